/*
 * Loads all areas and tables of one meal through GetAllAreaTableUseCase, keeps them in
 * mAreaModelList, and gives AreaTableAdapter either that list or a copy filtered to free and
 * selected tables. Taps go through onTableClicked, which asks the host which tables are selected,
 * locks or releases tables on the server, and reports each pick or drop back through
 * OnTableSelectedListener. The fragment is registered with EventBus from onCreate to onDestroy.
 * Pushes either patch table statuses locally, trigger a full reload of the current meal, or are
 * passed to the host's listeners. Taps do nothing and reports are skipped while the matching
 * listener is null.
 */
package com.pelvatix.dingduoduo.module.order.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvatix.core.core.websocket.model.response.OrderStatusChangePush;
import com.pelvatix.core.core.websocket.model.response.PosOrderStatusChangePush;
import com.pelvatix.core.core.websocket.model.response.SelfOrderStatusChangePush;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetAllAreaTableUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.LockTableUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.ReleaseTableUseCase;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.ModifyOrderStatusModel;
import com.pelvatix.data.model.order.TableOrderListReqModel;
import com.pelvatix.data.model.websocket.PosErrorPushModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.module.order.adapter.AreaTableAdapter;
import com.pelvatix.dingduoduo.module.order.listener.OnChangePosResponseListener;
import com.pelvatix.dingduoduo.module.order.listener.OnReservePosResponseListener;
import com.pelvatix.dingduoduo.module.order.listener.OnTableChangeListener;
import com.pelvatix.dingduoduo.module.order.listener.OnTableSelectedListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The table board of one meal: areas and their tables with each table's status, four to a row.
 * <p>
 * From "change_table_activity" (change or add a table) one tap picks one table: a free table is
 * reported as type 1, a booked or seated one as type 2. From "order_table_activity" (booking,
 * editing) taps build a selection: a free table is locked and added, a selected table is released
 * and removed, and a booked table, with nothing selected, starts a line-up (queue) pick.
 * <p>
 * Table pushes keep the board current and reach the screen through the listeners.
 */
public class OrderTableListFragment extends BaseFragment {

    /**
     * These are the argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_MEAL_DATE = "meal_date";
    private static final String ARG_MEAL_TIME_TYPE_ID = "meal_time_type_id";
    private static final String ARG_JUMP_FROM = "jump_from";
    private static final String ARG_BOOK_TABLE_LIST = "book_table_list";

    /**
     * Compared with mJumpFrom. Any other value, including null, takes the multi-table selection
     * path in onTableClicked.
     */
    private static final String FROM_CHANGE_TABLE = "change_table_activity";

    /**
     * Free table statuses.
     */
    private static final int STATUS_EMPTY = 998;
    private static final int STATUS_CLEAN = 1003;
    /**
     * Locked (picked by someone) status.
     */
    private static final int STATUS_LOCK = 999;
    /**
     * Booked and seated statuses.
     */
    private static final int STATUS_RESERVE = 1001;
    private static final int STATUS_ARRIVE = 1002;

    /**
     * The meal currently shown. requestTableAreaListData and refreshMealDateAndType update it;
     * lock and release requests and the push meal check read it.
     */
    private int mMealDate;
    private int mMealTimeTypeID;
    private String mJumpFrom;
    /**
     * Tables picked on the booking board before this screen opened; selected once after the first
     * load.
     */
    private List<TableOrderListReqModel.TableOrderModel> mBookTableList;

    private AreaTableAdapter mAdapter;
    /**
     * Each successful load replaces this list with new objects, so local status changes made
     * through findTable last only until the next load.
     */
    private List<AreaTableModel.AreaModel> mAreaModelList = new ArrayList<>();
    /**
     * When true, showAreaTables keeps only free and selected tables.
     */
    private boolean mIsSeeOnlyEmpty;
    /**
     * 1 while the selection is a line-up pick on a booked table, 0 otherwise. It drops back to 0
     * when the selection empties and can also be set from outside through changeLineUpMode.
     */
    private int mIsLineUpMode;

    private OnTableSelectedListener mOnTableSelectedListener;
    private OnChangePosResponseListener mOnChangePosResponseListener;
    private OnReservePosResponseListener mOnPosResponseListener;
    private OnTableChangeListener mOnTableChangeListener;
    private GetActDataListener mGetActDataListener;
    private GetIsCanAddListener mGetIsCanAddListener;
    private OnAutoSelectTableListener mOnAutoSelectTableListener;

    private GetAllAreaTableUseCase mGetAllAreaTableUseCase;
    /**
     * Used only to parse the POS error payload of push type 304.
     */
    private final Gson mGson = new Gson();

    public static OrderTableListFragment newInstance(int mealDate, int mealTimeTypeID, String jumpFrom) {
        // With no board picks given, an empty list is passed on.
        return newInstance(mealDate, mealTimeTypeID, jumpFrom, new ArrayList<>());
    }

    public static OrderTableListFragment newInstance(int mealDate, int mealTimeTypeID, String jumpFrom,
                                                     List<TableOrderListReqModel.TableOrderModel> bookTableList) {
        OrderTableListFragment fragment = new OrderTableListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MEAL_DATE, mealDate);
        args.putInt(ARG_MEAL_TIME_TYPE_ID, mealTimeTypeID);
        args.putString(ARG_JUMP_FROM, jumpFrom);
        // A null list becomes an empty one, and a non-null list is copied into an ArrayList, so
        // the arguments always hold a serializable list detached from the caller's.
        args.putSerializable(ARG_BOOK_TABLE_LIST, bookTableList == null ? new ArrayList<>() : new ArrayList<>(bookTableList));
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mMealDate = args.getInt(ARG_MEAL_DATE);
            mMealTimeTypeID = args.getInt(ARG_MEAL_TIME_TYPE_ID);
            mJumpFrom = args.getString(ARG_JUMP_FROM);
            // getSerializable returns a plain Serializable, hence the unchecked cast to the list
            // type.
            mBookTableList = (List<TableOrderListReqModel.TableOrderModel>) args.getSerializable(ARG_BOOK_TABLE_LIST);
        }
        // This also covers missing arguments, so mBookTableList is never null once onCreate has
        // run.
        if (mBookTableList == null) {
            mBookTableList = new ArrayList<>();
        }
        // Registration lasts for the fragment's whole life, not just its view's, so push handlers
        // can run while mAdapter is null; showAreaTables returns early in that case.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_table_list, container, false);
        RecyclerView rvTableList = view.findViewById(R.id.rv_table_list);
        // The adapter starts with no data; showAreaTables fills it through setAreaModelList.
        mAdapter = new AreaTableAdapter(null);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // An area header takes the whole row.
                return mAdapter.getItemViewType(position) == 1 ? 4 : 1;
            }
        });
        rvTableList.setLayoutManager(layoutManager);
        rvTableList.setAdapter(mAdapter);
        // Area header items are not TableModel, so taps on them are ignored.
        mAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            MultiItemEntity item = mAdapter.getItem(position);
            if (item instanceof AreaTableModel.TableModel) {
                onTableClicked((AreaTableModel.TableModel) item);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every new view triggers a fresh load for the stored meal.
        requestTableAreaListData(mMealDate, mMealTimeTypeID);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Disposes the table load if one is still pending when the fragment is destroyed.
        if (mGetAllAreaTableUseCase != null) {
            mGetAllAreaTableUseCase.dispose();
        }
    }

    public void setOnTableSelectedListener(OnTableSelectedListener listener) {
        mOnTableSelectedListener = listener;
    }

    public void setOnChangePosResponseListener(OnChangePosResponseListener listener) {
        mOnChangePosResponseListener = listener;
    }

    public void setOnPosResponseListener(OnReservePosResponseListener listener) {
        mOnPosResponseListener = listener;
    }

    public void setOnTableChangeListener(OnTableChangeListener listener) {
        mOnTableChangeListener = listener;
    }

    public void setGetActDataListener(GetActDataListener listener) {
        mGetActDataListener = listener;
    }

    public void setGetIsCanAddListener(GetIsCanAddListener listener) {
        mGetIsCanAddListener = listener;
    }

    public void setOnAutoSelectTableListener(OnAutoSelectTableListener listener) {
        mOnAutoSelectTableListener = listener;
    }

    public int getmIsLineUpMode() {
        return mIsLineUpMode;
    }

    /**
     * Sets the line-up flag only; the board is not redrawn.
     */
    public void changeLineUpMode(int isLineUpMode) {
        mIsLineUpMode = isLineUpMode;
    }

    /**
     * Stores the meal only. It neither reloads nor clears board picks; the next load and the next
     * push meal check use the new values.
     */
    public void refreshMealDateAndType(int mealDate, int mealTimeTypeID) {
        mMealDate = mealDate;
        mMealTimeTypeID = mealTimeTypeID;
    }

    public void requestTableAreaListData(int mealDate, int mealTimeTypeID) {
        requestTableAreaListData(mealDate, mealTimeTypeID, false);
    }

    /**
     * @param isMealChanged true when the screen moved to another meal: tables picked on the board
     *                      for the old meal are no longer selected on load.
     */
    public void requestTableAreaListData(int mealDate, int mealTimeTypeID, boolean isMealChanged) {
        mMealDate = mealDate;
        mMealTimeTypeID = mealTimeTypeID;
        // Board picks belong to the old meal, so clearing them makes selectBookTables return at
        // once after this load.
        if (isMealChanged) {
            mBookTableList.clear();
        }
        // The previous use case is disposed before a new one is created, leaving only the latest
        // load active so a slow older response does not overwrite the new meal.
        if (mGetAllAreaTableUseCase != null) {
            mGetAllAreaTableUseCase.dispose();
        }
        mGetAllAreaTableUseCase = App.getDingduoduoService().create(GetAllAreaTableUseCase.class);
        GetAllAreaTableUseCase.Params params = new GetAllAreaTableUseCase.Params.Builder()
                .mealDate(mealDate)
                .mealTimeTypeID(mealTimeTypeID)
                .build();
        // Both callbacks of GetAllAreaTableObserver hide this indicator again.
        showLoading();
        mGetAllAreaTableUseCase.execute(new GetAllAreaTableObserver(), params);
    }

    /**
     * Redraws from the cached list, with or without the free-only filter, without asking the
     * server.
     */
    public void isSeeOnlyEmpty(boolean isSeeOnlyEmpty) {
        mIsSeeOnlyEmpty = isSeeOnlyEmpty;
        showAreaTables();
    }

    /**
     * Redraws the board, e.g. after the shop changed whether table details are shown.
     */
    public void refreshTableStatus() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void changeTableStatus(AreaTableModel.TableModel tableModel, int status) {
        // The board's copy and the passed object can be different instances, for example a table
        // the host kept from an earlier load, so both are updated. If the id is not in the current
        // load, only the passed object changes.
        AreaTableModel.TableModel table = findTable(tableModel.getId());
        if (table != null) {
            table.setStatus(status);
        }
        tableModel.setStatus(status);
        // A status change can move a table into or out of the free-only filter, so the filtered
        // list is rebuilt rather than just redrawn.
        showAreaTables();
    }

    public void changelineUpTableStatus(AreaTableModel.TableModel tableModel, boolean isLineUp) {
        AreaTableModel.TableModel table = findTable(tableModel.getId());
        if (table != null) {
            table.setLineUpMode(isLineUp);
        }
        tableModel.setLineUpMode(isLineUp);
        // The line-up flag plays no part in the filter, so a plain redraw is enough.
        refreshTableStatus();
    }

    /**
     * Unlocks a table this screen had locked.
     */
    public void releaseTable(AreaTableModel.TableModel tableModel) {
        // The request carries the stored meal date and type together with the table id.
        ReleaseTableUseCase useCase = App.getDingduoduoService().create(ReleaseTableUseCase.class);
        ReleaseTableUseCase.Params params = new ReleaseTableUseCase.Params.Builder()
                .mealDate(mMealDate)
                .mealTimeTypeID(mMealTimeTypeID)
                .tableID(tableModel.getId())
                .build();
        // Only errors are handled here: no loading indicator is shown, and callers update the
        // board without waiting for the reply.
        useCase.execute(new DefaultObserver<ModifyOrderStatusModel>() {
            @Override
            public void onError(Throwable e) {
                if (getContext() != null) {
                    ErrorUtil.getInstance().handle(getContext(), e);
                }
            }
        }, params);
    }

    private void lockTable(AreaTableModel.TableModel tableModel) {
        LockTableUseCase useCase = App.getDingduoduoService().create(LockTableUseCase.class);
        LockTableUseCase.Params params = new LockTableUseCase.Params.Builder()
                .mealDate(mMealDate)
                .mealTimeTypeID(mMealTimeTypeID)
                .tableID(tableModel.getId())
                .build();
        showLoading();
        useCase.execute(new DefaultObserver<ModifyOrderStatusModel>() {
            @Override
            public void onNext(ModifyOrderStatusModel model) {
                hideLoading();
                // If the fragment is no longer attached, it stops here after hiding the indicator,
                // so neither the board nor the host is updated.
                if (getContext() == null) {
                    return;
                }
                // The board marks the table locked and the host hears of it only after the server
                // confirms. The report passes the table id and the current line-up mode, which is
                // 0 here because free tables are refused in mode 1.
                changeTableStatus(tableModel, STATUS_LOCK);
                if (mOnTableSelectedListener != null) {
                    mOnTableSelectedListener.onTableSelected(true, tableModel, tableModel.getId(), mIsLineUpMode);
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                if (getContext() != null) {
                    ErrorUtil.getInstance().handle(getContext(), e);
                }
            }
        }, params);
    }

    private void onTableClicked(AreaTableModel.TableModel table) {
        // Without a selection listener there is nowhere to report a pick, so every tap is ignored.
        if (mOnTableSelectedListener == null) {
            return;
        }
        int status = table.getStatus();
        // Free means 998 or 1003 and booked means 1001 or 1002. Any other status, such as 999
        // locked, is neither and can only be refused below.
        boolean isFree = status == STATUS_EMPTY || status == STATUS_CLEAN;
        boolean isBooked = status == STATUS_RESERVE || status == STATUS_ARRIVE;

        // In change-table mode one tap picks one table. The third argument is a type (1 free, 2
        // booked) and the fourth is the table's index in the adapter data, which is the filtered
        // list when the free-only filter is on.
        if (FROM_CHANGE_TABLE.equals(mJumpFrom)) {
            if (isFree) {
                mOnTableSelectedListener.onTableSelected(true, table, 1, mAdapter.getData().indexOf(table));
            } else if (isBooked) {
                mOnTableSelectedListener.onTableSelected(true, table, 2, mAdapter.getData().indexOf(table));
            } else {
                showToast(getStringRes(R.string.hint_table_can_not_select));
            }
            return;
        }

        // The selected check matches by id against the host's list, so tapping a table the host
        // already holds always removes it.
        if (isSelected(table)) {
            // Tapping a picked table takes it out again.
            if (table.isLineUpMode()) {
                changelineUpTableStatus(table, false);
            } else {
                // The release request is sent and the table is shown as empty at once, without
                // waiting for the server.
                releaseTable(table);
                changeTableStatus(table, STATUS_EMPTY);
            }
            mOnTableSelectedListener.onTableSelected(false, table, table.getId(), mIsLineUpMode);
            // This check runs after the host is told, so the host has had the chance to drop the
            // table first. For example, tapping the only line-up table again clears its flag,
            // reports false, finds an empty list and sets the mode back to 0.
            if (getSelectTableList().isEmpty()) {
                mIsLineUpMode = 0;
            }
            return;
        }
        // The host can refuse a table before any status check; a null listener allows every table.
        if (mGetIsCanAddListener != null && !mGetIsCanAddListener.isCanAdd(table)) {
            showToast(getStringRes(R.string.hint_table_can_not_select));
            return;
        }
        if (isFree) {
            if (mIsLineUpMode == 1) {
                // A line-up pick stands alone.
                showToast(getStringRes(R.string.hint_table_can_not_select));
                return;
            }
            // Locking is asynchronous: nothing on the board changes until the server confirms.
            lockTable(table);
        } else if (isBooked && getSelectTableList().isEmpty()) {
            // Queue behind the guests already at this table.
            mIsLineUpMode = 1;
            changelineUpTableStatus(table, true);
            mOnTableSelectedListener.onTableSelected(true, table, table.getId(), mIsLineUpMode);
            mOnTableSelectedListener.onLineUpSelected();
        } else {
            showToast(getStringRes(R.string.hint_table_can_not_select));
        }
    }

    /**
     * The selection listener is asked first, and only a null answer falls back to
     * GetActDataListener. The result is never null, so callers can iterate it directly.
     */
    private List<AreaTableModel.TableModel> getSelectTableList() {
        List<AreaTableModel.TableModel> list = null;
        if (mOnTableSelectedListener != null) {
            list = mOnTableSelectedListener.getSelectTableList();
        }
        if (list == null && mGetActDataListener != null) {
            list = mGetActDataListener.getActData();
        }
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Matches by id rather than by object, because each load brings new table objects while the
     * host keeps the ones it was given.
     */
    private boolean isSelected(AreaTableModel.TableModel table) {
        for (AreaTableModel.TableModel selected : getSelectTableList()) {
            if (selected.getId() == table.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Searches every area of the current load and returns the first table with this id. It returns
     * null when the id is absent or nothing has loaded yet.
     */
    private AreaTableModel.TableModel findTable(int tableId) {
        for (AreaTableModel.AreaModel areaModel : mAreaModelList) {
            if (areaModel.getTableBeans() == null) {
                continue;
            }
            for (AreaTableModel.TableModel table : areaModel.getTableBeans()) {
                if (table.getId() == tableId) {
                    return table;
                }
            }
        }
        return null;
    }

    private void showAreaTables() {
        if (mAdapter == null) {
            return;
        }
        // Unfiltered, the adapter is given the cached list itself.
        if (!mIsSeeOnlyEmpty) {
            mAdapter.setAreaModelList(mAreaModelList);
            return;
        }
        // Filtered, new area objects carry only the id, the name and the kept tables. The table
        // objects are shared, so status changes still reach the cached data. For example, an area
        // with tables at 998, 1001 and a selected 999 keeps the first and the third, and an area
        // holding only a 1002 table is dropped.
        List<AreaTableModel.AreaModel> emptyAreaList = new ArrayList<>();
        for (AreaTableModel.AreaModel areaModel : mAreaModelList) {
            AreaTableModel.AreaModel emptyArea = new AreaTableModel.AreaModel();
            emptyArea.setId(areaModel.getId());
            emptyArea.setAreaName(areaModel.getAreaName());
            List<AreaTableModel.TableModel> tables = new ArrayList<>();
            if (areaModel.getTableBeans() != null) {
                for (AreaTableModel.TableModel table : areaModel.getTableBeans()) {
                    if (table.getStatus() == STATUS_EMPTY || table.getStatus() == STATUS_CLEAN || isSelected(table)) {
                        tables.add(table);
                    }
                }
            }
            if (!tables.isEmpty()) {
                emptyArea.setTableBeans(tables);
                emptyAreaList.add(emptyArea);
            }
        }
        mAdapter.setAreaModelList(emptyAreaList);
    }

    /**
     * Tables the board already picked are selected once the first load shows them.
     */
    private void selectBookTables() {
        // If the selection listener is not set yet, the list is kept and tried again after a later
        // load.
        if (mBookTableList.isEmpty() || mOnTableSelectedListener == null) {
            return;
        }
        boolean isSelectedAny = false;
        for (TableOrderListReqModel.TableOrderModel bookTable : mBookTableList) {
            // tableID is used when it is non-zero; otherwise the board row's own id is used.
            int tableId = bookTable.getTableID() != 0 ? bookTable.getTableID() : bookTable.getId();
            AreaTableModel.TableModel table = findTable(tableId);
            if (table != null && !isSelected(table)) {
                // Only the locked status is set locally; no lock request is sent from here. Tables
                // not in this load, or already selected, are skipped.
                table.setStatus(STATUS_LOCK);
                mOnTableSelectedListener.onTableSelected(true, table, table.getId(), mIsLineUpMode);
                isSelectedAny = true;
            }
        }
        // The list is cleared whether or not anything matched, so picks from the board are applied
        // on one load only.
        mBookTableList.clear();
        showAreaTables();
        // The host hears of the auto-selection only when at least one table was newly picked.
        if (isSelectedAny && mOnAutoSelectTableListener != null) {
            mOnAutoSelectTableListener.onAutoSelectTable();
        }
    }

    /**
     * A push belongs to this meal only when both keys are present and equal the stored meal. A
     * null body or a missing key counts as another meal.
     */
    private boolean isThisMeal(JsonObject body) {
        return body != null && body.has("mealDate") && body.has("mealTimeTypeID")
                && body.get("mealDate").getAsInt() == mMealDate
                && body.get("mealTimeTypeID").getAsInt() == mMealTimeTypeID;
    }

    /**
     * Returns null for a null or empty string and for JSON that is not an object, such as an
     * array.
     */
    private static JsonObject toJsonObject(String mqData) {
        if (TextUtils.isEmpty(mqData)) {
            return null;
        }
        JsonElement element = JsonParser.parseString(mqData);
        return element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderStatusChangePush push) {
        JsonObject body = toJsonObject(push.getMqData());
        // An empty or non-object payload causes no listener call and no reload.
        if (body == null) {
            return;
        }
        // Types 7 and 8 go to onTableChanged together with the type, and types 5 and 6 go to
        // onOrderCancelOrComplete. Every type, including unlisted ones, then reaches the meal
        // check below.
        switch (push.getType()) {
            case 7:
            case 8:
                if (mOnTableChangeListener != null) {
                    mOnTableChangeListener.onTableChanged(push.getType(), body);
                }
                break;
            case 5:
            case 6:
                if (mOnTableChangeListener != null) {
                    mOnTableChangeListener.onOrderCancelOrComplete(body);
                }
                break;
            default:
                break;
        }
        // Any change in this meal redraws the board from the server.
        if (isThisMeal(body) && isAdded()) {
            // isAdded keeps a detached fragment from starting a load and showing its loading
            // indicator.
            requestTableAreaListData(mMealDate, mMealTimeTypeID);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PosOrderStatusChangePush push) {
        // POS pushes are not checked against the meal; every listener that is set receives them.
        switch (push.getType()) {
            case 3:
                // A reserve order created at the POS.
                if (mOnPosResponseListener != null) {
                    mOnPosResponseListener.onPosResponse("");
                }
                break;
            case 7:
            case 8:
                // A table change (7) or swap (8) done at the POS.
                if (mOnChangePosResponseListener != null) {
                    mOnChangePosResponseListener.onPosResponse();
                }
                break;
            case 304:
                // A missing model or missing beans gives an empty message, and the same message
                // goes to both listeners.
                PosErrorPushModel errorModel = mGson.fromJson(push.getMqData(), PosErrorPushModel.class);
                String message = errorModel == null || errorModel.getBeans() == null ? "" : errorModel.getBeans().getMessage();
                if (mOnChangePosResponseListener != null) {
                    mOnChangePosResponseListener.onRequestError(message);
                }
                if (mOnPosResponseListener != null) {
                    mOnPosResponseListener.onRequestError(message);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Table statuses this device changed itself (e.g. a cancel freeing its table).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelfOrderStatusChangePush push) {
        // A push with no table list changes nothing.
        if (push.getTableModelList() == null) {
            return;
        }
        // Statuses are patched in place without asking the server. Ids not in the current load are
        // ignored.
        for (AreaTableModel.TableModel changed : push.getTableModelList()) {
            AreaTableModel.TableModel table = findTable(changed.getId());
            if (table != null) {
                table.setStatus(changed.getStatus());
            }
        }
        // Rebuilds the list through the filter, since changed statuses can add or remove free
        // tables.
        showAreaTables();
    }

    /**
     * Fallback source of the selected tables, asked only when OnTableSelectedListener returns
     * null.
     */
    public interface GetActDataListener {
        List<AreaTableModel.TableModel> getActData();
    }

    /**
     * Lets the host refuse a table before the fragment checks its status.
     */
    public interface GetIsCanAddListener {
        boolean isCanAdd(AreaTableModel.TableModel tableModel);
    }

    /**
     * Called after selectBookTables has picked at least one table from the board's list.
     */
    public interface OnAutoSelectTableListener {
        void onAutoSelectTable();
    }

    /**
     * Handles the result of requestTableAreaListData: it replaces the cached areas, restores
     * line-up flags and draws the board.
     */
    private final class GetAllAreaTableObserver extends DefaultObserver<AreaTableModel> {
        @Override
        public void onNext(AreaTableModel model) {
            hideLoading();
            // If the fragment is no longer attached, it stops after hiding the indicator, and the
            // cached list is left unchanged.
            if (getContext() == null) {
                return;
            }
            // Null data or a null area list gives an empty board rather than keeping the old
            // tables.
            mAreaModelList = model.getData() == null || model.getData().getAreaModels() == null
                    ? new ArrayList<>() : model.getData().getAreaModels();
            // Tables this screen has picked stay marked as picked.
            for (AreaTableModel.TableModel selected : getSelectTableList()) {
                // The loaded tables are new objects, so the host's tables are matched by id. Only
                // the line-up flag is copied; the status comes from the server.
                AreaTableModel.TableModel table = findTable(selected.getId());
                if (table != null) {
                    table.setLineUpMode(selected.isLineUpMode());
                }
            }
            // The board is drawn first so it appears even when selectBookTables returns early.
            // selectBookTables needs the new mAreaModelList for its findTable lookups.
            showAreaTables();
            selectBookTables();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            if (getContext() != null) {
                ErrorUtil.getInstance().handle(getContext(), e);
            }
        }
    }
}
