/*
 * Shows a banquet table board as a grid of area headers and tables for one meal date, meal time
 * type and area, and lets the user lock a table, release it or open the orders on it. onCreateView
 * builds the presenter, restores the saved selection from Config and asks for table colors; that
 * response calls refreshData, whose table list arrives in showKanBanTableList to fill the adapter,
 * re-apply the area filter, show the totals and check the held table. Lock and unlock results come
 * back through the view callbacks, which share mLockedTable, mClickTable and two flags so that
 * locking a new table first releases the held one. Each change of date, meal type or area is saved
 * back to Config under the mIsJustBooking key, and a table still held is released in onDestroy.
 */
package com.pelvatix.dingduoduo.module.banquet.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelvatix.data.model.banquet.TableBoardSelection;
import com.pelvatix.data.model.banquet.TableBoardWrapModel;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.LineUpOrderListModel;
import com.pelvatix.data.model.order.ModifyOrderStatusModel;
import com.pelvatix.data.model.order.TableColorReqModel;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.base.ui.util.BanquetUtils;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.module.banquet.activity.BanquetDataActivity;
import com.pelvatix.dingduoduo.module.banquet.activity.BanquetOrderActivity;
import com.pelvatix.dingduoduo.module.banquet.activity.BanquetTableOrderListActivity;
import com.pelvatix.dingduoduo.module.banquet.adapter.AreaAdapter;
import com.pelvatix.dingduoduo.module.banquet.popup.MealTypePopupWindow;
import com.pelvatix.dingduoduo.module.banquet.popup.TableAreaPopupWindow;
import com.pelvatix.dingduoduo.module.banquet.presenter.BanquetDataTablePresenter;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetDataTableView;
import com.pelvatix.dingduoduo.module.order.action.GetTableColorAction;
import com.pelvatix.dingduoduo.module.order.action.GetTableLineUpOrderAction;
import com.pelvatix.dingduoduo.module.order.action.LockTableAction;
import com.pelvatix.dingduoduo.module.order.action.UnLockTableAction;
import com.pelvatix.dingduoduo.module.order.activity.OrderDetailActivity;
import com.pelvatix.dingduoduo.module.order.dialog.BanquetLineUpOrderListDialog;
import com.pelvatix.dingduoduo.module.order.listener.OnLineUpOrderListClicketListener;
import com.pelvatix.dingduoduo.module.order.view.GetTableColorView;
import com.pelvatix.dingduoduo.module.order.view.GetTableLineUpOrderView;
import com.pelvatix.dingduoduo.module.order.view.LockTableView;
import com.pelvatix.dingduoduo.module.order.view.UnLockTableView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements the lock, unlock, table color and line-up view interfaces so the actions registered
 * in initPresenter can report their results to this fragment.
 */
public class BanquetDataTableFragment extends BaseFragment
        implements HasPresenter<BanquetDataTablePresenter>, BanquetDataTableView,
        LockTableView, UnLockTableView, GetTableColorView,
        TimePickerView.OnTimeSelectListener, GetTableLineUpOrderView {

    /**
     * Holds the area header items and table items in one flat list; filterTableDataByAreaID
     * narrows what it shows.
     */
    private AreaAdapter mAreaAdapter;
    private BanquetDataTablePresenter mPresenter;
    private MealTypePopupWindow mMealTypePopupWindow;
    private TableAreaPopupWindow mTableAreaPopupWindow;
    private TimePickerView mPvDatePicker;
    /**
     * Meal date as a yyyyMMdd integer, so a plain integer comparison orders dates the same way as
     * the calendar does.
     */
    private int mDate;
    /**
     * Area chosen from the saved selection or the area popup; it is re-applied each time a table
     * list loads.
     */
    private int mAreaID;
    private int mMealTimeTypeId;
    private List<AreaTableModel.AreaModel> mAreaList;
    private List<FrontModel.MealtimeType> mMealTimeTypeList;
    /**
     * Read from the host activity; it picks which saved selection Config uses and whether the
     * banquet order button starts out visible.
     */
    private boolean mIsJustBooking;
    /**
     * Table this screen holds locked; it is passed to a new banquet order as the preselected table
     * and released in onDestroy.
     */
    private AreaTableModel.TableModel mLockedTable;
    /**
     * Last tapped table; it is the target of the lock that follows an unlock and gives the title
     * of the line-up dialog.
     */
    private AreaTableModel.TableModel mClickTable;
    /**
     * When true, unLockTableSuccess locks mClickTable right after releasing the held table.
     */
    private boolean mShouldLockTableAfterUnLock;
    /**
     * While true, taps on tables are ignored until the unlock-then-lock chain ends.
     */
    private boolean mRequestingLockAndUnLock;
    private BanquetLineUpOrderListDialog mLineUpOrderListDialog;
    private AreaTableModel.AreaModel mTableAreaModel;
    /**
     * Taps less than 250 ms after the last accepted tap are dropped.
     */
    private long mLastClickTime;
    private Unbinder unbinder;
    private String TAG = getClass().getSimpleName() + "Clock";

    @BindView(R.id.ll_filter)
    View llFilter;

    @BindView(R.id.rv_area)
    RecyclerView rvArea;


    @BindView(R.id.btn_banquet_order)
    Button btnBanquetOrder;

    @BindView(R.id.tv_date)
    TextView tvDate;


    @BindView(R.id.tv_table_area)
    TextView tvTableArea;

    @BindView(R.id.tv_mealtime_type)
    TextView tvMealTimeType;

    @BindView(R.id.tv_table_count_state_all)
    TextView tvTableCountStateAll;

    @BindView(R.id.tv_table_count_state_empty)
    TextView tvTableCountStateEmpty;

    @BindView(R.id.tv_table_count_state_confirming)
    TextView tvTableCountStateConfirming;

    @BindView(R.id.tv_table_count_state_checking)
    TextView tvTableCountStateChecking;

    @BindView(R.id.tv_table_count_state_checked)
    TextView tvTableCountStateChecked;

    @BindView(R.id.tv_table_count_state_normal)
    TextView tvTableCountStateNormal;

    @BindView(R.id.tv_table_count_state_set_table_all_num)
    TextView tvTableCountStateSetTableAllNum;

    @BindView(R.id.tv_table_count_state_set_table_num)
    TextView tvTableCountStateSetTableNum;

    @BindView(R.id.tv_table_count_state_prepare_table_num)
    TextView tvTableCountStatePrepareTableNum;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before initData runs, because initData writes text into them.
        View view = inflater.inflate(R.layout.fragment_banquet_data_table, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Only a BanquetDataActivity host supplies the booking flag; with any other host it stays
        // false.
        FragmentActivity activity = getActivity();
        if (activity instanceof BanquetDataActivity) {
            BanquetDataActivity banquetDataActivity = (BanquetDataActivity) activity;
            mIsJustBooking = banquetDataActivity.isJustBooking();
        }

        // The presenter must exist before initData, which calls requestTableColor, and initData
        // must run before initView, because initDatePicker reads mDate.
        initPresenter();
        initData();
        initView();

        return view;
    }

    /**
     * A saved date earlier than today is replaced by today, and a saved meal type is kept only if
     * it is in the open list; otherwise the first open type is used, or 2 if none are open. The
     * saved area ID is taken as it is and checked when the table list loads.
     */
    private void initData() {
        initMealTypeList();
        TableBoardSelection tableBoardSelection = Config.getInstance().getTableBoardSelection(mIsJustBooking);
        int date = Integer.parseInt(TimeUtil.getRealNowTimeString("yyyyMMdd"));
        // The fallback id is taken before the saved selection is read, so an empty open list still
        // yields a meal type.
        int mealTimeTypeId = mMealTimeTypeList.size() > 0 ? mMealTimeTypeList.get(0).getMealtimeTypeID() : 2;
        if (tableBoardSelection != null) {
            if (tableBoardSelection.getMealDate() >= date) {
                date = tableBoardSelection.getMealDate();
            }
            if (mMealTimeTypeList != null) {
                for (FrontModel.MealtimeType mealtimeType : mMealTimeTypeList) {
                    if (mealtimeType.getMealtimeTypeID() == tableBoardSelection.getMealTimeTypeID()) {
                        mealTimeTypeId = tableBoardSelection.getMealTimeTypeID();
                        break;
                    }
                }
            }
            mAreaID = tableBoardSelection.getAreaID();
        }

        mDate = date;
        // Shows the all-areas label until the real area list arrives.
        mTableAreaModel = new AreaTableModel.AreaModel(getString(R.string.caption_table_area_all));
        mMealTimeTypeId = mealTimeTypeId;
        // Counts stay at zero until the server totals arrive in showKanBanTableList.
        setTableCount(0, 0, 0, 0, 0, 0, 0,0,0);
        setDate();
        setTableArea();
        setMealTimeTypeName();
        // The table list is not requested here; it is loaded from getTableColors once the color
        // response comes back.
        mPresenter.requestTableColor();
    }

    /**
     * Maps bits of the open meal mask to meal type ids in a fixed order: 16 to 1, 8 to 2, 4 to 5,
     * 2 to 3 and 1 to 4. For example, a mask of 24 (16 + 8) gives ids 1 then 2, and the first id
     * becomes the default in initData. The list is built only once.
     */
    private void initMealTypeList() {
        if (mMealTimeTypeList == null) {
            mMealTimeTypeList = new ArrayList<>();
            int mealTimeType = DataCacheUtil.getInstance().getOpenMealTimeType();
            if ((mealTimeType & 16) == 16)
                mMealTimeTypeList.add(new FrontModel.MealtimeType(1, DataCacheUtil.getInstance().getMealTimeTypeNameById(1)));
            if ((mealTimeType & 8) == 8)
                mMealTimeTypeList.add(new FrontModel.MealtimeType(2, DataCacheUtil.getInstance().getMealTimeTypeNameById(2)));
            if ((mealTimeType & 4) == 4)
                mMealTimeTypeList.add(new FrontModel.MealtimeType(5, DataCacheUtil.getInstance().getMealTimeTypeNameById(5)));
            if ((mealTimeType & 2) == 2)
                mMealTimeTypeList.add(new FrontModel.MealtimeType(3, DataCacheUtil.getInstance().getMealTimeTypeNameById(3)));
            if ((mealTimeType & 1) == 1)
                mMealTimeTypeList.add(new FrontModel.MealtimeType(4, DataCacheUtil.getInstance().getMealTimeTypeNameById(4)));
        }
    }

    private void initView() {
        // Outside booking mode the button stays hidden until a table is locked.
        btnBanquetOrder.setVisibility(mIsJustBooking ? View.VISIBLE : View.GONE);

        initRecyclerView();
        initDatePicker();
    }

    /**
     * Shows only year, month and day, preselects mDate, and allows dates from the current real
     * time up to 31 December 2098.
     */
    private void initDatePicker() {
        Calendar date = TimeUtil.getCalendarByLongDateFormater(mDate, "yyyyMMdd");

        Calendar endDate = TimeUtil.getSystemRealNowTimeCalendar();

        Calendar startDate = TimeUtil.getSystemRealNowTimeCalendar();

        // This calendar is passed as the upper bound of the picker range.
        startDate.set(2098, Calendar.DECEMBER, 31);

        //时间选择器
        mPvDatePicker = new TimePickerView.Builder(requireContext(), this)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setSubCalSize(15)
                .setContentSize(18)
                .setSubmitColor(getResources().getColor(R.color.theme_accent))
                .setCancelColor(getResources().getColor(R.color.theme_text_light))
                .setDividerColor(getResources().getColor(R.color.theme_text_light))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setDate(date)
                .setRangDate(endDate, startDate)
                .setDecorView(null)
                .build();
    }

    /**
     * Builds a four-column grid in which area headers span the full row and each table takes one
     * cell, and routes table taps by table status.
     */
    private void initRecyclerView() {
        mAreaAdapter = new AreaAdapter(null);
        mAreaAdapter.setEmptyView(R.layout.layout_empty_data, rvArea);
        mAreaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on area headers do nothing.
                int itemType = ((MultiItemEntity) adapter.getItem(position)).getItemType();
                if (itemType == AreaTableModel.TYPE_TABLE) {
                    if (System.currentTimeMillis() - mLastClickTime < 250L)
                        return;
                    // Blocks a new tap while the previous release is still waiting for its
                    // follow-up lock.
                    if (mRequestingLockAndUnLock)
                        return;
                    mLastClickTime = System.currentTimeMillis();
                    mClickTable = (AreaTableModel.TableModel) adapter.getItem(position);
                    // Statuses 998, 1003, 1005 and 1006 are the ones unLockTableSuccess treats as
                    // released, so tapping them locks the table; 999 is the status
                    // onLockTableSuccess treats as held, so tapping it releases the table.
                    switch (mClickTable.getStatus()) {
                        case 998:
                        case 1003:
                        case 1005:
                        case 1006: {
                            // The grid is disabled until onLockFinish, onUnLockFinish or onFinish
                            // enables it again.
                            rvArea.setEnabled(false);
                            // With a table already held, it is released first and the tapped table
                            // is locked from unLockTableSuccess, so at most one table is held at a
                            // time.
                            if (mLockedTable != null) {
                                mPresenter.unLockTable(mDate, mMealTimeTypeId, mLockedTable, false);
                                mShouldLockTableAfterUnLock = true;
                                mRequestingLockAndUnLock = true;
                            } else {
                                mPresenter.lockTable(mDate, mMealTimeTypeId, mClickTable);
                            }
                            break;
                        }
                        // Releasing a held table by tapping it starts no follow-up lock.
                        case 999: {
                            rvArea.setEnabled(false);
                            mPresenter.unLockTable(mDate, mMealTimeTypeId, mClickTable, false);
                            mShouldLockTableAfterUnLock = false;
                            break;
                        }
                        // For status 1001, more than one order opens the line-up list; a single
                        // order opens that order item's detail.
                        case 1001:
                            if (mClickTable.getOrderCount() > 1){
                                mPresenter.requestLineUpOrderList(mDate,mClickTable.getTableID(),mMealTimeTypeId);
                            }else{
                                jumpOrderDetails(mClickTable.getOrderItemID());
                            }
                            break;
                        // For statuses 3001 and 3002, more than one order opens the line-up list;
                        // otherwise the banquet order list for the table opens.
                        case 3001:
                        case 3002:
                            if (mClickTable.getOrderCount() > 1){
                                mPresenter.requestLineUpOrderList(mDate,mClickTable.getTableID(),mMealTimeTypeId);
                            }else{
                                jumpBanquetOrders();
                            }
                            break;
                        case 2000:
                            jumpBanquetOrders();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        rvArea.setItemAnimator(new DefaultItemAnimator());
        // Four columns per row; getSpanSize returns 4 for area headers so each header starts its
        // own row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemType = mAreaAdapter.getItem(position).getItemType();
                if (itemType == AreaTableModel.TYPE_AREA)
                    return 4;
                return 1;
            }
        });
        rvArea.setLayoutManager(gridLayoutManager);
        rvArea.setAdapter(mAreaAdapter);
    }

    private void jumpBanquetOrders() {
        // Uses request code 141, which onActivityResult refreshes on whatever the result code.
        BanquetTableOrderListActivity.start(this,141,mDate,mMealTimeTypeId,mClickTable);
    }

    @OnClick({R.id.ll_date,
            R.id.ll_area,
            R.id.ll_mealtime_type,
            R.id.btn_banquet_order})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_date:
                mPvDatePicker.show();
                break;
            case R.id.ll_area:
                showTableAreaPopupWindow();
                break;
            case R.id.ll_mealtime_type:
                showMealTypePopupWindow();
                break;
            case R.id.btn_banquet_order:
                jumpBanquetOrder();
                break;
        }
    }

    /**
     * A new popup is built each time; the data and the current area are passed in after it is
     * shown.
     */
    private void showTableAreaPopupWindow() {
        initTableAreaPopupWindow();
        mTableAreaPopupWindow.showAsDropDown(llFilter);
        mTableAreaPopupWindow.updateData(mAreaList, mTableAreaModel);
    }

    private void initTableAreaPopupWindow() {
        // Picking an area changes only the local filter and the saved selection; no new table list
        // is requested.
        mTableAreaPopupWindow = new TableAreaPopupWindow(requireContext(), areaModel -> {
            mTableAreaPopupWindow.dismiss();
            mAreaID = areaModel.getId();
            mTableAreaModel = areaModel;
            tvTableArea.setText(areaModel.getAreaName());

            filterTableDataByAreaID(areaModel.getId());
        });
    }

    /**
     * Narrows the adapter to one area and saves the current date, meal type and area as a fresh
     * selection. If the adapter finds no such area, it returns null and the area ID is left unset
     * in the saved selection.
     */
    private AreaTableModel.AreaModel filterTableDataByAreaID(int areaId) {
        // A new selection object replaces the saved one, unlike refreshData, which updates the
        // saved object.
        TableBoardSelection tableBoardSelection = new TableBoardSelection();
        tableBoardSelection.setMealTimeTypeID(mMealTimeTypeId);
        tableBoardSelection.setMealDate(mDate);

        AreaTableModel.AreaModel areaModel = mAreaAdapter.filterTableDataByAreaID(areaId);

        if (areaModel != null)
            tableBoardSelection.setAreaID(areaModel.getId());

        Config.getInstance().setTableBoardSelection(tableBoardSelection, mIsJustBooking);

        return areaModel;
    }

    /**
     * Finds the current meal type to mark it in the popup; it stays null if the id is not in the
     * open list.
     */
    private void showMealTypePopupWindow() {
        initMealTypePopupWindow();
        mMealTypePopupWindow.showAsDropDown(llFilter);
        FrontModel.MealtimeType mealTimeType = null;
        if (mMealTimeTypeList != null) {
            for (FrontModel.MealtimeType mealtimeType : mMealTimeTypeList) {
                if (mealtimeType.getMealtimeTypeID() == mMealTimeTypeId) {
                    mealTimeType = mealtimeType;
                    break;
                }
            }
        }
        mMealTypePopupWindow.updateData(mMealTimeTypeList, mealTimeType);
    }

    private void initMealTypePopupWindow() {
        // A new meal type reloads the table list through refreshData.
        mMealTypePopupWindow = new MealTypePopupWindow(requireContext(), mealTimeType -> {
            mMealTypePopupWindow.dismiss();
            mMealTimeTypeId = mealTimeType.getMealtimeTypeID();
            tvMealTimeType.setText(mealTimeType.getMealTimeTypeName());
            refreshData();
        });
    }

    /**
     * Disables the grid until the reload calls onFinish, requests the table list for the current
     * date and meal type, then saves those two values while keeping the saved area ID.
     */
    private void refreshData() {
        rvArea.setEnabled(false);
        mPresenter.requestKanBanTableList(0, mDate, mMealTimeTypeId);
        TableBoardSelection tableBoardSelection = Config.getInstance().getTableBoardSelection(mIsJustBooking);
        // With no saved selection yet, a new one is created so the date and meal type are still
        // saved.
        if (tableBoardSelection == null)
            tableBoardSelection = new TableBoardSelection();
        tableBoardSelection.setMealTimeTypeID(mMealTimeTypeId);
        tableBoardSelection.setMealDate(mDate);
        Config.getInstance().setTableBoardSelection(tableBoardSelection, mIsJustBooking);
    }

    /**
     * Request code 102 reloads the board only when the detail screen returns RESULT_OK.
     */
    private void jumpOrderDetails(int orderItemID) {
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("jump_from", "order_table_activity");
        intent.putExtra("meal_date", mDate);
        intent.putExtra("meal_time_type_id", mMealTimeTypeId);
        intent.putExtra("order_item_id", orderItemID);
        startActivityForResult(intent, 102);
    }

    /**
     * Opens a new banquet order for the current date and meal type, with the locked table
     * preselected when there is one; request code 138 reloads on RESULT_OK.
     */
    private void jumpBanquetOrder() {
        Intent intent = new Intent(getActivity(), BanquetOrderActivity.class);
        intent.putExtra("is_modify_banquet", false);
        intent.putExtra("banquet_order_status", 2002);
        intent.putExtra("meal_date", mDate);
        intent.putExtra("meal_time_type_id", mMealTimeTypeId);
        ArrayList<BanquetOrderDetailResModel.BanquetFoodTimeModel> tableParams = createTableParams();
        if (tableParams != null)
            intent.putExtra("select_table_time_list", tableParams);
        startActivityForResult(intent, 138);
    }

    /**
     * Builds a one-entry list through BanquetUtils, using the default meal time for the date and
     * meal type. It returns null when nothing is held, so the extra is left out.
     */
    private ArrayList<BanquetOrderDetailResModel.BanquetFoodTimeModel> createTableParams() {
        if (mLockedTable != null) {
            ArrayList<BanquetOrderDetailResModel.BanquetFoodTimeModel> banquetFoodTimeList = new ArrayList<>();
            return BanquetUtils.addTable(mDate, mMealTimeTypeId, DataCacheUtil.getInstance().getDefaultMealTime(mDate, mMealTimeTypeId), mLockedTable, banquetFoodTimeList);
        } else {
            return null;
        }
    }

    private void setTableArea() {
        if (mTableAreaModel != null)
            tvTableArea.setText(mTableAreaModel.getAreaName());
    }

    private void setMealTimeTypeName() {
        tvMealTimeType.setText(DataCacheUtil.getInstance().getMealTimeTypeNameById(mMealTimeTypeId));
    }

    /**
     * A date of zero or less shows a toast and leaves the label unchanged; otherwise yyyyMMdd is
     * shown as yyyy-MM-dd.
     */
    private void setDate() {
        if (mDate <= 0) {
            showToast(getStringRes(R.string.date_not_legel));
            return;
        }
        tvDate.setText(TimeUtil.getDateTextByFormatTransform(String.valueOf(mDate), "yyyyMMdd", "yyyy-MM-dd"));
    }

    /**
     * Writes the nine totals in parameter order to the nine count labels.
     */
    private void setTableCount(int all, int free, int clue, int auditing, int audited, int food, int totalNumberAndTableCountSum,int totalSetTableCountSum,int totalNumberOfTablesSum) {
        tvTableCountStateAll.setText(String.valueOf(all));
        tvTableCountStateEmpty.setText(String.valueOf(free));
        tvTableCountStateConfirming.setText(String.valueOf(clue));
        tvTableCountStateChecking.setText(String.valueOf(auditing));
        tvTableCountStateChecked.setText(String.valueOf(audited));
        tvTableCountStateNormal.setText(String.valueOf(food));
        tvTableCountStateSetTableAllNum.setText(String.valueOf(totalNumberAndTableCountSum));
        tvTableCountStateSetTableNum.setText(String.valueOf(totalSetTableCountSum));
        tvTableCountStatePrepareTableNum.setText(String.valueOf(totalNumberOfTablesSum));
    }

    /**
     * Creates the presenter and its four actions only once, each action reporting back to this
     * fragment; setView runs on every call so a new view is attached again.
     */
    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new BanquetDataTablePresenter();
            LockTableAction lockTableAction = new LockTableAction();
            lockTableAction.setView(this);
            UnLockTableAction unLockTableAction = new UnLockTableAction();
            unLockTableAction.setView(this);
            GetTableColorAction getTableColorAction = new GetTableColorAction();
            getTableColorAction.setView(this);
            GetTableLineUpOrderAction getTableLineUpOrderAction = new GetTableLineUpOrderAction();
            getTableLineUpOrderAction.setView(this);
            mPresenter.addAction(lockTableAction);
            mPresenter.addAction(unLockTableAction);
            mPresenter.addAction(getTableColorAction);
            mPresenter.addAction(getTableLineUpOrderAction);
        }
        mPresenter.setView(this);
    }

    @Override
    public BanquetDataTablePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Re-enables the grid that refreshData disabled.
     */
    @Override
    public void onFinish() {
        rvArea.setEnabled(true);
    }

    @Override
    public void onLockFinish() {
        rvArea.setEnabled(true);
        // mRequestingLockAndUnLock is reset here when the lock followed an unlock, or in
        // onUnLockFinish when the unlock left the table held.
        // mShouldLockTableAfterUnLock is reset only by a tap on a table with status 999.
        if (mShouldLockTableAfterUnLock) {
            mRequestingLockAndUnLock = false;
        }
    }

    @Override
    public void onUnLockFinish() {
        rvArea.setEnabled(true);
        // A table still held here means the unlock did not succeed, so no follow-up lock comes.
        if (mLockedTable != null) {
            mRequestingLockAndUnLock = false;
        }
    }

    /**
     * Merges the returned statuses into the grid, and if the locked table now reports 999, records
     * mClickTable as the held table and shows the order button outside booking mode.
     */
    @Override
    public void onLockTableSuccess(AreaTableModel.TableModel lockTable, List<ModifyOrderStatusModel.TableStatusEntity> tableStatusEntityList) {
        if (tableStatusEntityList != null && !tableStatusEntityList.isEmpty()) {
            updateTableStatus(tableStatusEntityList);
            for (ModifyOrderStatusModel.TableStatusEntity tableStatusEntity : tableStatusEntityList) {
                if (tableStatusEntity.getTableID() == lockTable.getId()
                        && tableStatusEntity.getStatus() == 999) {
                    if (!mIsJustBooking)
                        btnBanquetOrder.setVisibility(View.VISIBLE);
                    mLockedTable = mClickTable;
                    break;
                }
            }
        }
    }

    /**
     * Merges the returned statuses, hides the order button outside booking mode when the table
     * reports a released status, and always clears the held table. When the tap started an
     * unlock-then-lock chain, it then locks mClickTable.
     */
    @Override
    public void unLockTableSuccess(AreaTableModel.TableModel lockTable, List<ModifyOrderStatusModel.TableStatusEntity> tableStatusEntityList) {
        if (tableStatusEntityList != null && !tableStatusEntityList.isEmpty()) {
            updateTableStatus(tableStatusEntityList);
            for (ModifyOrderStatusModel.TableStatusEntity tableStatusEntity : tableStatusEntityList) {
                if (tableStatusEntity.getTableID() == lockTable.getId()
                        && (tableStatusEntity.getStatus() == 1003
                        || tableStatusEntity.getStatus() == 1005
                        || tableStatusEntity.getStatus() == 1006
                        || tableStatusEntity.getStatus() == 998)) {
                    if (!mIsJustBooking)
                        btnBanquetOrder.setVisibility(View.GONE);
                    break;
                }
            }
        }
        mLockedTable = null;
        if (mShouldLockTableAfterUnLock) {
            mPresenter.lockTable(mDate, mMealTimeTypeId, mClickTable);
        }
    }

    /**
     * After a reload, drops the held table if the grid shows it with any status other than 999, or
     * if there is no area list. A held table that appears in no area is kept.
     */
    private void updateTableParams() {
        if (mLockedTable == null)
            return;
        if (mAreaList != null && !mAreaList.isEmpty()) {
            for (AreaTableModel.AreaModel areaModel : mAreaList) {
                List<AreaTableModel.TableModel> tableBeans = areaModel.getTableBeans();
                if (tableBeans != null && !tableBeans.isEmpty()) {
                    for (AreaTableModel.TableModel tableModel : tableBeans) {
                        if (tableModel.getId() == mLockedTable.getId() && tableModel.getStatus() != 999) {
                            mLockedTable = null;
                            if (!mIsJustBooking)
                                btnBanquetOrder.setVisibility(View.GONE);
                            return;
                        }
                    }
                }
            }
        } else {
            mLockedTable = null;
            if (!mIsJustBooking)
                btnBanquetOrder.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the status of each table item whose id matches an entry, checking every entry against
     * every item, then redraws the whole list once.
     */
    private void updateTableStatus(List<ModifyOrderStatusModel.TableStatusEntity> tableStatusEntityList) {
        if (tableStatusEntityList != null && !tableStatusEntityList.isEmpty()) {
            List<MultiItemEntity> data = mAreaAdapter.getData();
            for (ModifyOrderStatusModel.TableStatusEntity tableStatusEntity : tableStatusEntityList) {
                if (data != null && !data.isEmpty()) {
                    for (MultiItemEntity multiItemEntity : data) {
                        int itemType = multiItemEntity.getItemType();
                        if (itemType == AreaTableModel.TYPE_TABLE) {
                            AreaTableModel.TableModel tableModel = (AreaTableModel.TableModel) multiItemEntity;
                            if (tableModel.getId() == tableStatusEntity.getTableID()) {
                                tableModel.setStatus(tableStatusEntity.getStatus());
                            }
                        }
                    }
                }
            }
            mAreaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Request codes 102 and 138 reload only on RESULT_OK; 141 reloads on any result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 102
                    || requestCode == 138) {
                refreshData();
            }
        }
        if (requestCode == 141){
            refreshData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView.
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * The color model is not used here; the response only starts the first table list load.
     */
    @Override
    public void getTableColors(TableColorReqModel.TableColorModel tableColorModel) {
        refreshData();
    }

    /**
     * Stores the picked day as yyyyMMdd, updates the label and reloads the board.
     */
    @Override
    public void onTimeSelect(Date date, View v) {
        mDate = Integer.parseInt(TimeUtil.getStringByDate(date, "yyyyMMdd"));
        setDate();
        refreshData();
    }

    @Override
    public void onLineUpOrderList(List<LineUpOrderListModel.LineUpOrderModel> lineUpOrderModelList) {
        showLineUpDialog(lineUpOrderModelList);
    }

    /**
     * Creates the dialog once and reuses it. A modify tap opens the banquet order list when the
     * entry has a positive place order ID, otherwise the order detail when it has a positive order
     * item ID, and then closes the dialog.
     */
    private void initLineUpDialogList() {
        if (mLineUpOrderListDialog == null) {
            mLineUpOrderListDialog = new BanquetLineUpOrderListDialog(getContext());
            mLineUpOrderListDialog.setOnLineUpOrderListClickListener(new OnLineUpOrderListClicketListener() {
                @Override
                public void onModifyClick(LineUpOrderListModel.LineUpOrderModel lineUpOrderModel) {
                    if (lineUpOrderModel.getPlaceOrderID() > 0){
                        jumpBanquetOrders();
                    }else  if (lineUpOrderModel.getOrderItemID() > 0){
                        jumpOrderDetails(lineUpOrderModel.getOrderItemID());
                    }
                    mLineUpOrderListDialog.dismiss();
                }

                @Override
                public void onCreateLineUpClick() {

                }
            });
        }
    }

    private void showLineUpDialog(List<LineUpOrderListModel.LineUpOrderModel> lineUpOrderModelList) {
        initLineUpDialogList();
        // mClickTable is the table whose tap asked for this list.
        mLineUpOrderListDialog.show(mClickTable.getTableName(), lineUpOrderModelList);
    }

    /**
     * Puts an all-areas entry at index 0 of the server's area list, re-applies the saved area
     * filter and shows the totals when a sum model is present. It then checks whether the held
     * table is still held.
     */
    @Override
    public void showKanBanTableList(TableBoardWrapModel.DataDTO dataDTO) {
        List<AreaTableModel.AreaModel> areas = dataDTO.getAreas();
        if (areas == null)
            areas = new ArrayList<>();
        // The all-areas entry is inserted into the list returned by getAreas, or into a new list
        // if that was null.
        areas.add(0, new AreaTableModel.AreaModel(getString(R.string.caption_table_area_all)));
        mAreaList = areas;
        mAreaAdapter.setAreaModelList(areas);
        mTableAreaModel = filterTableDataByAreaID(mAreaID);

        setTableArea();

        TableBoardWrapModel.DataDTO.SumModelDTO sumModel = dataDTO.getSumModel();
        if (sumModel != null)
            setTableCount(sumModel.getTotal(),sumModel.getFree(),sumModel.getClue(),sumModel.getAuditing(),sumModel.getAudited(),sumModel.getFood(),sumModel.getTotalNumberAndTableCountSum(),sumModel.getTotalSetTableCountSum(),sumModel.getTotalNumberOfTablesSum());
        updateTableParams();
    }

    @Override
    public void onDestroy() {
        if (mLockedTable != null) {
            // A table still held is released before the fragment goes away; here the last argument
            // is true, while the taps pass false.
            mPresenter.unLockTable(mDate, mMealTimeTypeId, mLockedTable, true);
        }
        super.onDestroy();
    }

    /**
     * Lets the host read the table this screen holds, or null if none.
     */
    public AreaTableModel.TableModel getLockedTable() {
        return mLockedTable;
    }
}
