/*
 * Drives the booking board: it loads the area list, then for a chosen area and date range loads
 * the status colours followed by one page of tables and their bookings, and hands both to the
 * view. The board is a list of rows built by getInitAllTableOrderList, with one cell per table per
 * meal period. The selection list the caller keeps holds cells keyed by table ID, meal date and
 * meal period, and the helpers below match cells by that key. Locking and releasing run one
 * request each; on success the cell is set to STATUS_SELECTED or STATUS_FREE before the view is
 * told. Each use case field holds the latest request, so clearDisposable and destroy can dispose
 * it.
 */
package com.pelvatix.dingduoduo.module.order.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetAllAreaListUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetTableColorsUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetTableOrderListUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.LockTableUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.ReleaseTableListUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.ReleaseTableUseCase;
import com.pelvatix.data.model.base.PageInfo;
import com.pelvatix.data.model.order.AreaListReqModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.ModifyOrderStatusModel;
import com.pelvatix.data.model.order.TableColorReqModel;
import com.pelvatix.data.model.order.TableOrderListReqModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.common.Const;
import com.pelvatix.dingduoduo.module.order.view.BookingFragView;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 预订看板：区域、餐台状态表格、锁台与释放
 */
public class BookingFragPresenter extends BasePresenter<BookingFragView> {

    /**
     * 空闲
     */
    public static final int STATUS_FREE = 998;
    /**
     * 已被自己锁定（选中）
     */
    public static final int STATUS_SELECTED = 999;

    /**
     * Rows on the board per page.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Each field holds only the latest instance of its request; a new call replaces it, and the
     * disposes in the request methods and in clearDisposable act on whatever instance is stored at
     * that time.
     */
    private GetAllAreaListUseCase mGetAllAreaListUseCase;
    private GetTableColorsUseCase mGetTableColorsUseCase;
    private GetTableOrderListUseCase mGetTableOrderListUseCase;
    private LockTableUseCase mLockTableUseCase;
    private ReleaseTableUseCase mReleaseTableUseCase;
    private ReleaseTableListUseCase mReleaseTableListUseCase;

    /**
     * The areas are listed after an "all areas" entry with id 0.
     */
    public void requestTableAreaListData() {
        // A repeated call disposes the previous area request before creating and starting a new
        // one.
        if (mGetAllAreaListUseCase != null) {
            mGetAllAreaListUseCase.dispose();
        }
        mGetAllAreaListUseCase = App.getDingduoduoService().create(GetAllAreaListUseCase.class);
        mGetAllAreaListUseCase.execute(new GetAllAreaListObserver(), new GetAllAreaListUseCase.Params.Builder().build());
    }

    /**
     * The status colours are read first, then the board page; the view gets both together.
     */
    public void requestTableOrderListData(int areaId, int startDate, int endDate, int pageNo, boolean showLoading, boolean refresh) {
        // Both the colour request and the board request it leads to are disposed, because a page
        // load still in flight may be at either step.
        if (mGetTableColorsUseCase != null) {
            mGetTableColorsUseCase.dispose();
        }
        if (mGetTableOrderListUseCase != null) {
            mGetTableOrderListUseCase.dispose();
        }
        // isRefresh is sent as 1 or 0, and every page uses the fixed PAGE_SIZE.
        GetTableOrderListUseCase.Params params = new GetTableOrderListUseCase.Params.Builder()
                .areaID(areaId)
                .startDate(startDate)
                .endDate(endDate)
                .pageNo(pageNo)
                .pageSize(PAGE_SIZE)
                .isRefresh(refresh ? 1 : 0)
                .build();
        // Only the colour request starts here; its observer keeps these board params and starts
        // the board request once colours arrive.
        mGetTableColorsUseCase = App.getDingduoduoService().create(GetTableColorsUseCase.class);
        mGetTableColorsUseCase.execute(new GetTableColorsObserver(params), new GetTableColorsUseCase.Params.Builder().build());
        // Loading is shown only on request; it is hidden by GetTableOrderListObserver on success,
        // or by onRequestError when either step fails.
        if (showLoading) {
            mView.showLoading();
        }
    }

    /**
     * TableStatusObserver type 0 means lock: on success this same tableOrderModel object is set to
     * STATUS_SELECTED and sent to the view, so the cell changes in place.
     */
    public void requestLockTable(TableOrderListReqModel.TableOrderModel tableOrderModel, int mealDate, int mealTimeTypeID) {
        mLockTableUseCase = App.getDingduoduoService().create(LockTableUseCase.class);
        LockTableUseCase.Params params = new LockTableUseCase.Params.Builder()
                .mealDate(mealDate)
                .mealTimeTypeID(mealTimeTypeID)
                .tableID(tableOrderModel.getTableID())
                .build();
        mLockTableUseCase.execute(new TableStatusObserver(tableOrderModel, 0), params);
        mView.showLoading();
    }

    /**
     * TableStatusObserver type 1 means release: on success this cell object becomes STATUS_FREE.
     */
    public void requestReleaseTable(TableOrderListReqModel.TableOrderModel tableOrderModel, int mealDate, int mealTimeTypeID) {
        mReleaseTableUseCase = App.getDingduoduoService().create(ReleaseTableUseCase.class);
        ReleaseTableUseCase.Params params = new ReleaseTableUseCase.Params.Builder()
                .mealDate(mealDate)
                .mealTimeTypeID(mealTimeTypeID)
                .tableID(tableOrderModel.getTableID())
                .build();
        mReleaseTableUseCase.execute(new TableStatusObserver(tableOrderModel, 1), params);
        mView.showLoading();
    }

    /**
     * The list is copied, since the caller clears it right after this call.
     */
    public void requestReleaseTableList(String mealDate, int mealTimeTypeID, List<TableOrderListReqModel.TableOrderModel> tableList) {
        List<TableOrderListReqModel.TableOrderModel> releaseList = new ArrayList<>(tableList);
        // The builder can throw JSONException; in that case no request is sent, the view gets no
        // callback and the trace is only printed.
        try {
            mReleaseTableListUseCase = App.getDingduoduoService().create(ReleaseTableListUseCase.class);
            ReleaseTableListUseCase.Params params = new ReleaseTableListUseCase.Params.Builder()
                    .mealDate(mealDate)
                    .mealTimeTypeID(String.valueOf(mealTimeTypeID))
                    .tableModels(releaseList)
                    .build();
            // The observer keeps the copy and sets each of its cells to STATUS_FREE when the
            // release succeeds.
            mReleaseTableListUseCase.execute(new ReleaseTableListObserver(releaseList), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One row per table (the first two entries of tableList are the header rows), one cell per
     * meal-period column. A table with no record in a period gets a free cell.
     */
    public List<List<TableOrderListReqModel.TableOrderModel>> getInitAllTableOrderList(List<TableOrderListReqModel.MealDateModel> mealDateList,
                                                                                       List<AreaTableModel.TableModel> tableList,
                                                                                       List<TableOrderListReqModel.TableOrderModel> tableOrderList) {
        // The result has tableList.size() - 2 rows; with 3 tables after the two header entries and
        // 4 meal periods it is 3 rows of 4 cells, and a tableList of two or fewer entries gives an
        // empty board.
        List<List<TableOrderListReqModel.TableOrderModel>> allList = new ArrayList<>();
        for (int i = 2; i < tableList.size(); i++) {
            AreaTableModel.TableModel tableModel = tableList.get(i);
            List<TableOrderListReqModel.TableOrderModel> rowList = new ArrayList<>();
            for (TableOrderListReqModel.MealDateModel mealDateModel : mealDateList) {
                // A cell found in tableOrderList is the server's own record, so the name, area and
                // default time set below are written onto that record.
                TableOrderListReqModel.TableOrderModel cell = findTableOrder(tableOrderList, tableModel.getId(),
                        mealDateModel.getMealDate(), mealDateModel.getMealTimeTypeID());
                if (cell == null) {
                    cell = new TableOrderListReqModel.TableOrderModel();
                    cell.setStatus(STATUS_FREE);
                    cell.setTableID(tableModel.getId());
                    cell.setMealDate(mealDateModel.getMealDate());
                    cell.setMealTimeTypeID(mealDateModel.getMealTimeTypeID());
                }
                // Table and area names always come from the table entry, whether the cell was
                // found or newly created.
                cell.setTableName(tableModel.getTableName());
                cell.setAreaID(tableModel.getAreaID());
                cell.setAreaName(tableModel.getAreaName());
                // A default time of 0 counts as unset and is filled from the meal period; a
                // non-zero value from the server is kept.
                if (cell.getDefaultTime() == 0) {
                    cell.setDefaultTime(mealDateModel.getDefaultTime());
                }
                rowList.add(cell);
            }
            allList.add(rowList);
        }
        return allList;
    }

    /**
     * Linear search by table ID, meal date and meal period; the first match wins if the server
     * sends duplicates, and a null list returns null, so every cell becomes free.
     */
    private static TableOrderListReqModel.TableOrderModel findTableOrder(List<TableOrderListReqModel.TableOrderModel> tableOrderList,
                                                                         int tableID, int mealDate, int mealTimeTypeID) {
        if (tableOrderList == null) {
            return null;
        }
        for (TableOrderListReqModel.TableOrderModel model : tableOrderList) {
            if (model.getTableID() == tableID && model.getMealDate() == mealDate && model.getMealTimeTypeID() == mealTimeTypeID) {
                return model;
            }
        }
        return null;
    }

    /**
     * One entry per date, the first meal period of each date.
     */
    public List<TableOrderListReqModel.MealDateModel> getOnlyMealDateList(List<TableOrderListReqModel.MealDateModel> mealDateList) {
        // Keeps the first entry seen for each meal date and preserves input order. For entries
        // (date 5, period 1), (5, 2), (6, 1), the result is (5, 1), (6, 1). The nested scan is
        // quadratic in the number of entries.
        List<TableOrderListReqModel.MealDateModel> list = new ArrayList<>();
        for (TableOrderListReqModel.MealDateModel model : mealDateList) {
            boolean found = false;
            for (TableOrderListReqModel.MealDateModel added : list) {
                if (added.getMealDate() == model.getMealDate()) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                list.add(model);
            }
        }
        return list;
    }

    /**
     * Drops from the selection the tables that are no longer on the board.
     */
    public void analyzeSelectTableIsContains(List<AreaTableModel.TableModel> tableList, List<TableOrderListReqModel.TableOrderModel> selectTableList) {
        // Walking from the end means remove(i) shifts only entries already checked. A selected
        // cell stays if any table in tableList has its table ID, whatever its date or period.
        for (int i = selectTableList.size() - 1; i >= 0; i--) {
            boolean contains = false;
            for (AreaTableModel.TableModel tableModel : tableList) {
                if (tableModel.getId() == selectTableList.get(i).getTableID()) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                selectTableList.remove(i);
            }
        }
    }

    /**
     * Marks the still-selected tables on the new board and greys the other meal periods.
     */
    public void resumeSelectTableOrder(List<List<TableOrderListReqModel.TableOrderModel>> tableOrderList, List<TableOrderListReqModel.TableOrderModel> selectTableList) {
        // Each selected entry is replaced by the matching board cell. Afterwards the selection and
        // the board share cell objects, so a later status change on a board cell is also seen
        // through the selection.
        for (int i = 0; i < selectTableList.size(); i++) {
            TableOrderListReqModel.TableOrderModel select = selectTableList.get(i);
            for (List<TableOrderListReqModel.TableOrderModel> row : tableOrderList) {
                for (TableOrderListReqModel.TableOrderModel cell : row) {
                    if (isSameTable(cell, select)) {
                        cell.setStatus(STATUS_SELECTED);
                        selectTableList.set(i, cell);
                    }
                }
            }
        }
        // An empty changed list means no status is copied; the call only recomputes the grey flags
        // from the first selected cell and notifies the view.
        changeTableOrderStatus(tableOrderList, new ArrayList<>(), selectTableList);
    }

    /**
     * Matches by table ID, meal date and meal period rather than by object, so a freshly built
     * board cell still counts as selected.
     */
    public boolean isContainsInSelectList(TableOrderListReqModel.TableOrderModel tableOrderModel, List<TableOrderListReqModel.TableOrderModel> selectTableList) {
        for (TableOrderListReqModel.TableOrderModel select : selectTableList) {
            if (isSameTable(select, tableOrderModel)) {
                return true;
            }
        }
        return false;
    }

    public void removeTableInSelectList(TableOrderListReqModel.TableOrderModel tableOrderModel, List<TableOrderListReqModel.TableOrderModel> selectTableList) {
        // Removes every entry with that key, so duplicates go as well; walking backward keeps the
        // remaining indexes valid.
        for (int i = selectTableList.size() - 1; i >= 0; i--) {
            if (isSameTable(selectTableList.get(i), tableOrderModel)) {
                selectTableList.remove(i);
            }
        }
    }

    /**
     * Copies the status of the changed cells onto the board. While tables are selected, only
     * cells of the same date and meal period stay usable; the others turn grey.
     */
    public void changeTableOrderStatus(List<List<TableOrderListReqModel.TableOrderModel>> tableOrderList,
                                       List<TableOrderListReqModel.TableOrderModel> changedList,
                                       List<TableOrderListReqModel.TableOrderModel> selectTableList) {
        // A null board is ignored, and the view is not notified.
        if (tableOrderList == null) {
            return;
        }
        // Grey is decided only against the first selected cell; with an empty selection no cell is
        // grey.
        TableOrderListReqModel.TableOrderModel first = selectTableList.isEmpty() ? null : selectTableList.get(0);
        for (List<TableOrderListReqModel.TableOrderModel> row : tableOrderList) {
            for (TableOrderListReqModel.TableOrderModel cell : row) {
                for (TableOrderListReqModel.TableOrderModel changed : changedList) {
                    // The identity check skips a cell that is itself the changed object, whose
                    // status is already set. The loop costs rows × cells × changed entries.
                    if (cell != changed && isSameTable(cell, changed)) {
                        cell.setStatus(changed.getStatus());
                    }
                }
                // For example, if the first selected cell is at meal date 5, period 2, a cell at
                // (5, 1) or (6, 2) turns grey and a cell at (5, 2) stays usable.
                cell.setGray(first != null && (cell.getMealDate() != first.getMealDate()
                        || cell.getMealTimeTypeID() != first.getMealTimeTypeID()));
            }
        }
        if (mView != null) {
            mView.notifyDataSetChanged();
        }
    }

    /**
     * Status is not part of the key, so a free cell and a selected cell for the same table and
     * slot match.
     */
    private static boolean isSameTable(TableOrderListReqModel.TableOrderModel a, TableOrderListReqModel.TableOrderModel b) {
        return a.getTableID() == b.getTableID() && a.getMealDate() == b.getMealDate() && a.getMealTimeTypeID() == b.getMealTimeTypeID();
    }

    /**
     * Disposes the area, colour, board, lock and single-release requests that have been created;
     * destroy runs this before the base class teardown.
     */
    public void clearDisposable() {
        if (mGetAllAreaListUseCase != null) {
            mGetAllAreaListUseCase.dispose();
        }
        if (mGetTableColorsUseCase != null) {
            mGetTableColorsUseCase.dispose();
        }
        if (mGetTableOrderListUseCase != null) {
            mGetTableOrderListUseCase.dispose();
        }
        if (mLockTableUseCase != null) {
            mLockTableUseCase.dispose();
        }
        if (mReleaseTableUseCase != null) {
            mReleaseTableUseCase.dispose();
        }
    }

    @Override
    public void destroy() {
        clearDisposable();
        super.destroy();
    }

    /**
     * Both the loading dialog and the swipe-refresh indicator are ended before the error is
     * reported, so neither stays on after a failed request; nothing is done once the view is
     * detached.
     */
    private void onRequestError(Throwable e) {
        if (mView == null) {
            return;
        }
        mView.hideLoading();
        mView.setSwipeRefreshLoadedState();
        mView.requestNetworkError(e);
    }

    /**
     * Fallback colours used when the colour response carries no data, so the board can still be
     * drawn.
     */
    private static TableColorReqModel.TableColorModel defaultColors() {
        TableColorReqModel.TableColorModel colors = new TableColorReqModel.TableColorModel();
        colors.setFree("#FFFFFF");
        colors.setBooked("#FF8A00");
        colors.setCustomerArrived("#E8483F");
        colors.setSuccess("#4CAF50");
        colors.setTakeup("#9E9E9E");
        colors.setLock("#607D8B");
        colors.setEnquiry(Const.colorQuery);
        colors.setReserve(Const.colorRemain);
        return colors;
    }

    private final class GetAllAreaListObserver extends DefaultObserver<AreaListReqModel> {
        @Override
        public void onNext(AreaListReqModel model) {
            if (mView == null) {
                return;
            }
            List<AreaTableModel.AreaModel> areaList = new ArrayList<>();
            // The "all areas" caption comes from a string resource; a response without area data
            // leaves this entry as the only one.
            AreaTableModel.AreaModel allArea = new AreaTableModel.AreaModel(mView.getStringRes(R.string.caption_booking_all_area));
            allArea.setId(0);
            areaList.add(allArea);
            if (model.getData() != null && model.getData().getAreaModels() != null) {
                areaList.addAll(model.getData().getAreaModels());
            }
            mView.getAllAreaTableList(areaList);
        }

        @Override
        public void onError(Throwable e) {
            onRequestError(e);
        }
    }

    private final class GetTableColorsObserver extends DefaultObserver<TableColorReqModel> {
        private final GetTableOrderListUseCase.Params mParams;

        GetTableColorsObserver(GetTableOrderListUseCase.Params params) {
            mParams = params;
        }

        @Override
        public void onNext(TableColorReqModel model) {
            // A missing colour body falls back to defaultColors instead of failing the page load.
            TableColorReqModel.TableColorModel colors = model.getData() == null || model.getData().getResModel() == null
                    ? defaultColors() : model.getData().getResModel();
            // The board request is stored in the shared field, so a later page request or
            // clearDisposable can dispose it. If the colour request fails, onError reports it and
            // the board is never requested.
            mGetTableOrderListUseCase = App.getDingduoduoService().create(GetTableOrderListUseCase.class);
            mGetTableOrderListUseCase.execute(new GetTableOrderListObserver(colors), mParams);
        }

        @Override
        public void onError(Throwable e) {
            onRequestError(e);
        }
    }

    private final class GetTableOrderListObserver extends DefaultObserver<TableOrderListReqModel> {
        private final TableColorReqModel.TableColorModel mColors;

        GetTableOrderListObserver(TableColorReqModel.TableColorModel colors) {
            mColors = colors;
        }

        @Override
        public void onNext(TableOrderListReqModel model) {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            mView.setSwipeRefreshLoadedState();
            // Every missing part of the response is replaced by an empty value, so the view always
            // gets non-null lists and page info.
            TableOrderListReqModel.Data data = model.getData() == null ? new TableOrderListReqModel.Data() : model.getData();
            List<TableOrderListReqModel.MealDateModel> mealDateList = data.getMealDateList() == null ? new ArrayList<>() : data.getMealDateList();
            // The first two rows of the board are the date and meal-period headers.
            List<AreaTableModel.TableModel> tableList = new ArrayList<>();
            // These placeholders carry no table data; getInitAllTableOrderList starts at index 2
            // to skip them.
            tableList.add(new AreaTableModel.TableModel());
            tableList.add(new AreaTableModel.TableModel());
            if (data.getTableList() != null) {
                tableList.addAll(data.getTableList());
            }
            List<TableOrderListReqModel.TableOrderModel> tableOrderList = data.getTableOrderList() == null ? new ArrayList<>() : data.getTableOrderList();
            PageInfo pageInfo = data.getPageInfo() == null ? new PageInfo() : data.getPageInfo();
            // A page count of 0 is raised to 1, so the view always sees at least one page.
            if (pageInfo.getPageCount() == 0) {
                pageInfo.setPageCount(1);
            }
            mView.getTableOrderList(mealDateList, tableList, tableOrderList, mColors, pageInfo);
        }

        @Override
        public void onError(Throwable e) {
            onRequestError(e);
        }
    }

    private final class TableStatusObserver extends DefaultObserver<ModifyOrderStatusModel> {
        private final TableOrderListReqModel.TableOrderModel mTableOrderModel;
        private final int mType;

        TableStatusObserver(TableOrderListReqModel.TableOrderModel tableOrderModel, int type) {
            mTableOrderModel = tableOrderModel;
            mType = type;
        }

        @Override
        public void onNext(ModifyOrderStatusModel model) {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            // Type 0 marks the table selected and any other type marks it free; the change is made
            // on the caller's cell object before the view sees it.
            mTableOrderModel.setStatus(mType == 0 ? STATUS_SELECTED : STATUS_FREE);
            mView.changeTableStatus(Collections.singletonList(mTableOrderModel), mTableOrderModel, mType);
        }

        @Override
        public void onError(Throwable e) {
            onRequestError(e);
        }
    }

    private final class ReleaseTableListObserver extends DefaultObserver<ModifyOrderStatusModel> {
        private final List<TableOrderListReqModel.TableOrderModel> mReleaseList;

        ReleaseTableListObserver(List<TableOrderListReqModel.TableOrderModel> releaseList) {
            mReleaseList = releaseList;
        }

        @Override
        public void onNext(ModifyOrderStatusModel model) {
            if (mView == null) {
                return;
            }
            // The copy holds the same cell objects the caller passed in, so setting them free
            // changes those cells themselves.
            for (TableOrderListReqModel.TableOrderModel tableOrderModel : mReleaseList) {
                tableOrderModel.setStatus(STATUS_FREE);
            }
            mView.changeTableStatus(mReleaseList);
        }
    }
}
