/*
 * Loads the venues, time slots and existing orders for one arrive date and works with a grid of
 * one row per venue and one cell per slot. requestPlaceOrderList starts the load, and its observer
 * hands the three lists to the view. getInitPlaceOrderAllList builds a grid of free cells from the
 * venue and slot lists. executeFilledDataPlaceOrderList then marks the orders in that grid and
 * drops any chosen place that an order now holds, and executeResumeSelectPlaceList marks the
 * chosen places. Cells and chosen places are matched by arrive date, field id and time id.
 */
package com.pelvatix.dingduoduo.module.place.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.place.GetPlaceOrderListUseCase;
import com.pelvatix.data.model.place.PlaceOrderListModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.module.place.view.PlaceFragmentView;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 场地预约表：取某日的场地、时段与已被占用的场地单，组成场地（行）× 时段（列）的格子，
 * 填入占用，恢复已选。
 */
public class PlaceFragmentPresenter extends BasePresenter<PlaceFragmentView> {

    /**
     * The load in flight, kept so that a newer request or destroy can dispose it.
     */
    private GetPlaceOrderListUseCase mGetPlaceOrderListUseCase;

    public void requestPlaceOrderList(String date) {
        // The one-argument form always shows the loading indicator.
        requestPlaceOrderList(date, true);
    }

    public void requestPlaceOrderList(String date, boolean isShowLoading) {
        if (isShowLoading) {
            mView.showLoading();
        }
        if (mGetPlaceOrderListUseCase != null) {
            // The previous load is disposed first, so when the date is changed quickly only the
            // latest request stays live.
            mGetPlaceOrderListUseCase.dispose();
        }
        mGetPlaceOrderListUseCase = App.getDingduoduoService().create(GetPlaceOrderListUseCase.class);
        mGetPlaceOrderListUseCase.execute(new PlaceOrderListObserver(), new GetPlaceOrderListUseCase.Params.Builder()
                .arriveDate(date)
                .build());
    }

    /**
     * Today's slots that have already ended are dropped.
     */
    public List<PlaceOrderListModel.PlaceTimeModel> getNoOutTimeList(List<PlaceOrderListModel.PlaceTimeModel> timeList) {
        List<PlaceOrderListModel.PlaceTimeModel> list = new ArrayList<>();
        // now is compared with getEndTime as plain ints, so both must use the encoding that
        // TimeUtil.getRealNowTimeHourMinute returns. A slot whose end equals now is dropped. The
        // method itself does not check the date, and a null list gives an empty list.
        int now = TimeUtil.getRealNowTimeHourMinute();
        if (timeList != null) {
            for (PlaceOrderListModel.PlaceTimeModel time : timeList) {
                if (time.getEndTime() > now) {
                    list.add(time);
                }
            }
        }
        return list;
    }

    /**
     * One free cell per venue (row) and time slot (column) on the shown date.
     */
    public List<List<PlaceOrderListModel.PlaceOrderModel>> getInitPlaceOrderAllList(List<PlaceOrderListModel.PlaceTypeModel> typeList,
                                                                                  List<PlaceOrderListModel.PlaceTimeModel> timeList) {
        List<List<PlaceOrderListModel.PlaceOrderModel>> all = new ArrayList<>();
        // The shown date is parsed as an int and stamped on every cell. A date that is not a plain
        // number becomes 0.
        int arriveDate = parseDate(mView.getDate());
        if (typeList == null || timeList == null) {
            return all;
        }
        // For example, 3 venues and 4 slots give 3 rows of 4 cells in venue order, and either list
        // being null gives an empty grid.
        for (PlaceOrderListModel.PlaceTypeModel type : typeList) {
            List<PlaceOrderListModel.PlaceOrderModel> row = new ArrayList<>();
            for (PlaceOrderListModel.PlaceTimeModel time : timeList) {
                PlaceOrderListModel.PlaceOrderModel cell = new PlaceOrderListModel.PlaceOrderModel();
                // Each cell gets its own copy of the venue, but it shares the slot object with the
                // other cells in that column.
                cell.setPlaceTypeModel(copyType(type));
                cell.setFieldID(type.getId());
                cell.setPlaceTimeModel(time);
                cell.setTimeID(time.getId());
                cell.setArriveDate(arriveDate);
                row.add(cell);
            }
            all.add(row);
        }
        return all;
    }

    /**
     * Marks the cells the shop's orders hold (the cell takes the order's id); an order marked
     * occupied stays selected.
     */
    public void executeFilledDataPlaceOrderList(List<List<PlaceOrderListModel.PlaceOrderModel>> all,
                                                List<PlaceOrderListModel.PlaceOrderModel> orderList) {
        // Every order is checked against every cell, so the work is orders × venues × slots. An
        // order that matches no cell is ignored, and a later order for the same cell overwrites
        // the id and flag of an earlier one.
        for (PlaceOrderListModel.PlaceOrderModel order : orderList) {
            for (List<PlaceOrderListModel.PlaceOrderModel> row : all) {
                for (PlaceOrderListModel.PlaceOrderModel cell : row) {
                    if (cell.getFieldID() == order.getFieldID() && cell.getTimeID() == order.getTimeID()) {
                        cell.setId(order.getId());
                        cell.setOccupied(order.isOccupied());
                    }
                }
            }
        }
        // Even when the view is gone the grid has already been filled, because the cells were
        // changed in place.
        if (mView == null) {
            return;
        }
        // A chosen place that another order took meanwhile is dropped from the choice.
        List<PlaceOrderListModel.PlaceOrderModel> chosen = mView.getChosePlaceOrderList();
        if (chosen != null && !chosen.isEmpty()) {
            ArrayList<PlaceOrderListModel.PlaceOrderModel> kept = new ArrayList<>();
            for (PlaceOrderListModel.PlaceOrderModel model : chosen) {
                boolean taken = false;
                for (List<PlaceOrderListModel.PlaceOrderModel> row : all) {
                    for (PlaceOrderListModel.PlaceOrderModel cell : row) {
                        // For example, a chosen place on field 5, slot 2 whose cell now carries
                        // order id 31 with occupied false is dropped, while the same cell with
                        // occupied true lets the place stay. A cell with id 0 never drops
                        // anything.
                        if (cell.getArriveDate() == model.getArriveDate() && cell.getFieldID() == model.getFieldID()
                                && cell.getTimeID() == model.getTimeID() && cell.getId() > 0 && !cell.isOccupied()) {
                            taken = true;
                        }
                    }
                }
                if (!taken) {
                    kept.add(model);
                }
            }
            // The view hears about a new choice only when something was dropped, so an unchanged
            // choice causes no callback.
            if (kept.size() != chosen.size()) {
                mView.getChosePlaceOrderListChanged(kept);
            }
        }
        mView.getFilledPlaceOrderList(all);
    }

    /**
     * Marks the chosen places of the shown date as selected again, e.g. after the date changed.
     */
    public void executeResumeSelectPlaceList(List<List<PlaceOrderListModel.PlaceOrderModel>> all,
                                             List<PlaceOrderListModel.PlaceOrderModel> chosenList) {
        // Works on a copy, so the list handed back to the view is a new one. chosenList must not
        // be null.
        ArrayList<PlaceOrderListModel.PlaceOrderModel> chosen = new ArrayList<>(chosenList);
        for (List<PlaceOrderListModel.PlaceOrderModel> row : all) {
            for (PlaceOrderListModel.PlaceOrderModel cell : row) {
                for (PlaceOrderListModel.PlaceOrderModel model : chosen) {
                    if (cell.getArriveDate() == model.getArriveDate() && cell.getFieldID() == model.getFieldID()
                            && cell.getTimeID() == model.getTimeID()) {
                        // Here occupied is used as the selected flag. It is set on every cell that
                        // a chosen place matches and is never cleared, so cells outside the choice
                        // keep the flag they already had.
                        cell.setOccupied(true);
                    }
                }
            }
        }
        if (mView != null) {
            mView.getResumeSelectPlaceList(all, chosen);
        }
    }

    /**
     * The chosen places by date, then begin time, then venue order.
     */
    public List<PlaceOrderListModel.PlaceOrderModel> sortChosedPlaceOrderList(List<PlaceOrderListModel.PlaceOrderModel> list) {
        // Sorts a copy, so the caller's list is left unchanged, and null gives an empty list.
        ArrayList<PlaceOrderListModel.PlaceOrderModel> sorted = list == null ? new ArrayList<>() : new ArrayList<>(list);
        Collections.sort(sorted, (a, b) -> {
            if (a.getArriveDate() != b.getArriveDate()) {
                return Integer.compare(a.getArriveDate(), b.getArriveDate());
            }
            // A missing slot or venue counts as 0, so such places sort first within their date or
            // time. For example, two places on one date with begin times 10 and 8 order 8 then 10,
            // and two with equal begin times order by the venue's sort key.
            int ta = a.getPlaceTimeModel() == null ? 0 : a.getPlaceTimeModel().getBeginTime();
            int tb = b.getPlaceTimeModel() == null ? 0 : b.getPlaceTimeModel().getBeginTime();
            if (ta != tb) {
                return Integer.compare(ta, tb);
            }
            int sa = a.getPlaceTypeModel() == null ? 0 : a.getPlaceTypeModel().getSortKey();
            int sb = b.getPlaceTypeModel() == null ? 0 : b.getPlaceTypeModel().getSortKey();
            return Integer.compare(sa, sb);
        });
        return sorted;
    }

    /**
     * Each chosen place keeps its own copy of the venue, since its layout and head count are
     * edited per place.
     */
    private static PlaceOrderListModel.PlaceTypeModel copyType(PlaceOrderListModel.PlaceTypeModel type) {
        // Any field of the model not set here keeps its default value in the copy.
        PlaceOrderListModel.PlaceTypeModel copy = new PlaceOrderListModel.PlaceTypeModel();
        copy.setId(type.getId());
        copy.setFieldName(type.getFieldName());
        copy.setFieldLayout(type.getFieldLayout());
        copy.setFieldLayoutOfPeoples(type.getFieldLayoutOfPeoples());
        copy.setPeoples(type.getPeoples());
        copy.setSortKey(type.getSortKey());
        copy.setPlaceFieldTags(type.getPlaceFieldTags());
        return copy;
    }

    /**
     * Returns 0 for any date that is not a plain decimal int, including null, because
     * Integer.parseInt throws NumberFormatException in both cases.
     */
    private static int parseDate(String date) {
        try {
            return Integer.parseInt(date);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private final class PlaceOrderListObserver extends DefaultObserver<PlaceOrderListModel> {
        @Override
        public void onNext(PlaceOrderListModel model) {
            // A reply that arrives after the view has detached is dropped, and the loading
            // indicator is left untouched.
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            PlaceOrderListModel.Data data = model.getData();
            // Missing data or a missing list becomes an empty list, so the view always receives
            // three non-null lists.
            List<PlaceOrderListModel.PlaceOrderModel> orders = data == null || data.getResModels() == null ? new ArrayList<>() : data.getResModels();
            List<PlaceOrderListModel.PlaceTypeModel> types = data == null || data.getPlaceTypeList() == null ? new ArrayList<>() : data.getPlaceTypeList();
            List<PlaceOrderListModel.PlaceTimeModel> times = data == null || data.getPlaceTimeList() == null ? new ArrayList<>() : data.getPlaceTimeList();
            mView.getPlaceOrderList(orders, types, times);
        }

        @Override
        public void onError(Throwable e) {
            // On failure the view gets the error, and the grid is not rebuilt.
            if (mView != null) {
                mView.hideLoading();
                mView.requestNetworkError(e);
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Stops the last load so it cannot reach a destroyed view.
        if (mGetPlaceOrderListUseCase != null) {
            mGetPlaceOrderListUseCase.dispose();
        }
    }
}
