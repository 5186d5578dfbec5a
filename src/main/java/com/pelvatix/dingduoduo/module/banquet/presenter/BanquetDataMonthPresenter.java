/*
 * Serves the month board screen with four independent loads: banquet halls, service users, one
 * hall's board for a month, and good days in a date range. Each use case is created on its first
 * request, reused afterwards and disposed in destroy. Only the month board request shows and hides
 * a loading indicator; the other requests report results silently. Gson converts the hall records
 * into the table model, so the view receives halls in that shape. Every observer drops results
 * once the view is gone and sends errors to the shared handler with getCContext.
 */
package com.pelvatix.dingduoduo.module.banquet.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetBanquetMonthBoardUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetBanquetPlaceListUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.GetCalendarGooddaysUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetStoreUserServiceListUseCase;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.CalendarGooddaysResModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.place.BanquetDataDayModel;
import com.pelvatix.data.model.place.BanquetPlaceListModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetDataMonthView;

import java.util.List;

/**
 * Month board: banquet halls, service users, one hall's month and the month's good days.
 */
public class BanquetDataMonthPresenter extends BasePresenter<BanquetDataMonthView> {

    /**
     * Created by requestBanquetMonthData. The four use-case fields are independent, so one request
     * can run while another field is still null.
     */
    private GetBanquetMonthBoardUseCase mGetBanquetMonthBoardUseCase;
    private GetBanquetPlaceListUseCase mGetBanquetPlaceListUseCase;
    private GetStoreUserServiceListUseCase mGetStoreUserServiceListUseCase;
    private GetCalendarGooddaysUseCase mGetCalendarGooddaysUseCase;

    public void requestBanquetPlaceList() {
        if (mGetBanquetPlaceListUseCase == null) {
            mGetBanquetPlaceListUseCase = App.getDingduoduoService().create(GetBanquetPlaceListUseCase.class);
        }
        // The builder sets no filter, so every hall the use case returns is passed on.
        mGetBanquetPlaceListUseCase.execute(new BanquetPlaceListObserver(), new GetBanquetPlaceListUseCase.Params.Builder().build());
    }

    public void requestStoreUserServiceList() {
        if (mGetStoreUserServiceListUseCase == null) {
            mGetStoreUserServiceListUseCase = App.getDingduoduoService().create(GetStoreUserServiceListUseCase.class);
        }
        mGetStoreUserServiceListUseCase.execute(new StoreUserServiceListObserver(),
                new GetStoreUserServiceListUseCase.Params.Builder().build());
    }

    public void requestBanquetMonthData(int placeId, int userServiceId, String statMonth) {
        // Checked before showLoading, so a detached screen neither starts the request nor leaves
        // the indicator pending.
        if (mView == null) return;
        mView.showLoading();
        if (mGetBanquetMonthBoardUseCase == null) {
            mGetBanquetMonthBoardUseCase = App.getDingduoduoService().create(GetBanquetMonthBoardUseCase.class);
        }
        // placeId and userServiceId are sent as given; the caller chooses which hall and which
        // user the month board covers.
        GetBanquetMonthBoardUseCase.Params params = new GetBanquetMonthBoardUseCase.Params.Builder()
                .placeID(placeId)
                .userServiceID(userServiceId)
                .statMonth(statMonth)
                .build();
        mGetBanquetMonthBoardUseCase.execute(new BanquetMonthBoardObserver(), params);
    }

    public void requestGoodDays(String startDate, String endDate) {
        if (mGetCalendarGooddaysUseCase == null) {
            mGetCalendarGooddaysUseCase = App.getDingduoduoService().create(GetCalendarGooddaysUseCase.class);
        }
        GetCalendarGooddaysUseCase.Params params = new GetCalendarGooddaysUseCase.Params.Builder()
                .startDate(startDate)
                .endDate(endDate)
                .build();
        mGetCalendarGooddaysUseCase.execute(new GoodDaysObserver(), params);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mGetBanquetMonthBoardUseCase != null) mGetBanquetMonthBoardUseCase.dispose();
        if (mGetBanquetPlaceListUseCase != null) mGetBanquetPlaceListUseCase.dispose();
        if (mGetStoreUserServiceListUseCase != null) mGetStoreUserServiceListUseCase.dispose();
        if (mGetCalendarGooddaysUseCase != null) mGetCalendarGooddaysUseCase.dispose();
    }

    private final class BanquetPlaceListObserver extends DefaultObserver<BanquetPlaceListModel> {
        @Override
        public void onNext(BanquetPlaceListModel model) {
            if (mView == null) return;
            // The halls come as a plain list of table-like records (id, tableName, peopleMin,
            // peopleMax).
            Gson gson = new Gson();
            // The data is turned into a JSON tree and read back as a list of TableModel, which
            // copies fields by their JSON names. Keys that TableModel lacks are dropped, and
            // fields the records lack keep their defaults. The data must serialize to a JSON array
            // for this to parse.
            List<AreaTableModel.TableModel> places = model.getData() == null ? null
                    : gson.fromJson(gson.toJsonTree(model.getData()), new TypeToken<List<AreaTableModel.TableModel>>() {
            }.getType());
            // When the reply has no data, a null list reaches the view.
            mView.getBanquetPlaceList(places);
        }

        @Override
        public void onError(Throwable e) {
            if (mView == null) return;
            ErrorUtil.getInstance().handle(mView.getCContext(), e);
        }
    }

    private final class StoreUserServiceListObserver extends DefaultObserver<StoreUserServiceListModel> {
        @Override
        public void onNext(StoreUserServiceListModel model) {
            if (mView == null) return;
            mView.getStoreUserServiceList(model.getData() == null ? null : model.getData().getResModels());
        }

        @Override
        public void onError(Throwable e) {
            if (mView == null) return;
            ErrorUtil.getInstance().handle(mView.getCContext(), e);
        }
    }

    private final class BanquetMonthBoardObserver extends DefaultObserver<BanquetDataDayModel> {
        @Override
        public void onNext(BanquetDataDayModel model) {
            if (mView == null) return;
            mView.hideLoading();
            // The whole model goes to the view, including its response fields and possibly null
            // data, while the hall and user lists are unwrapped before delivery.
            mView.showBanquetMonthBoard(model);
        }

        @Override
        public void onError(Throwable e) {
            if (mView == null) return;
            mView.hideLoading();
            ErrorUtil.getInstance().handle(mView.getCContext(), e);
        }
    }

    private final class GoodDaysObserver extends DefaultObserver<CalendarGooddaysResModel> {
        @Override
        public void onNext(CalendarGooddaysResModel model) {
            // Replies without data are skipped, leaving any good days already shown in place.
            if (mView == null || model.getData() == null) return;
            mView.showGoodDays(model.getData());
        }

        @Override
        public void onError(Throwable e) {
            if (mView == null) return;
            ErrorUtil.getInstance().handle(mView.getCContext(), e);
        }
    }
}
