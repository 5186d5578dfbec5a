/*
 * Drives the year board screen: a year's month summaries, the detail of one month, and the good
 * days of a range. Each is loaded by a use case created on first use and disposed in destroy. A
 * month with data is fetched from the server; a month without data gets a locally built reply.
 * Both go to showYearMonthData, so the screen expands them the same way. Summary and month
 * requests show loading and their observers hide it on success or failure; good-day requests do
 * not touch the indicator.
 */
package com.pelvatix.dingduoduo.module.banquet.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetBanquetMonthSummaryUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetBanquetYearMonthBoardUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.GetCalendarGooddaysUseCase;
import com.pelvatix.data.entity.BaseResponse;
import com.pelvatix.data.model.order.CalendarGooddaysResModel;
import com.pelvatix.data.model.place.BanquetDataYearModel;
import com.pelvatix.data.model.place.BanquetMonthSummaryModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetDataYearView;

import java.util.ArrayList;
import java.util.List;

/**
 * Year board: the month summaries of a year, one month's details and the good days.
 */
public class BanquetDataYearPresenter extends BasePresenter<BanquetDataYearView> {

    /**
     * Created by requestYearSummaryData and shared by all later summary requests.
     */
    private GetBanquetMonthSummaryUseCase mGetBanquetMonthSummaryUseCase;
    private GetBanquetYearMonthBoardUseCase mGetBanquetYearMonthBoardUseCase;
    private GetCalendarGooddaysUseCase mGetCalendarGooddaysUseCase;

    public void requestYearSummaryData(int statYear) {
        if (mView == null) return;
        mView.showLoading();
        if (mGetBanquetMonthSummaryUseCase == null) {
            mGetBanquetMonthSummaryUseCase = App.getDingduoduoService().create(GetBanquetMonthSummaryUseCase.class);
        }
        // Only statYear is set, so one request covers every month of that year.
        mGetBanquetMonthSummaryUseCase.execute(new MonthSummaryObserver(),
                new GetBanquetMonthSummaryUseCase.Params.Builder().statYear(statYear).build());
    }

    /**
     * statMonth is the yyyyMM month of a summary row that has data.
     */
    public void requestYearMonthData(int statYear, int statMonth) {
        // Without an attached view no request is made and no loading is shown.
        if (mView == null) return;
        mView.showLoading();
        if (mGetBanquetYearMonthBoardUseCase == null) {
            mGetBanquetYearMonthBoardUseCase = App.getDingduoduoService().create(GetBanquetYearMonthBoardUseCase.class);
        }
        GetBanquetYearMonthBoardUseCase.Params params = new GetBanquetYearMonthBoardUseCase.Params.Builder()
                .statYear(statYear)
                .statMonth(statMonth)
                .build();
        mGetBanquetYearMonthBoardUseCase.execute(new YearMonthObserver(), params);
    }

    /**
     * A month without data is not asked for: its detail row is built here, so it can still be
     * expanded and show the month's good days. month is 1-based.
     */
    public void requestYearMonthEmptyData(int statYear, int month) {
        if (mView == null) return;
        BanquetDataYearModel.DataDTO.ResModelsDTO detail = new BanquetDataYearModel.DataDTO.ResModelsDTO();
        // Builds the yyyyMM value: statYear 2000 and month 9 give 2000 * 100 + 9 = 200009. Only
        // this field is set; every other field of the row keeps its default.
        detail.setStatMonth(statYear * 100 + month);
        List<BanquetDataYearModel.DataDTO.ResModelsDTO> resModels = new ArrayList<>();
        resModels.add(detail);
        BanquetDataYearModel.DataDTO data = new BanquetDataYearModel.DataDTO();
        data.setResModels(resModels);
        BanquetDataYearModel model = new BanquetDataYearModel();
        // The success code lets the view handle this reply exactly like a server response.
        model.setCode(BaseResponse.SUCCESS_CODE);
        model.setData(data);
        // Delivered at once without showLoading, so there is no indicator to hide.
        mView.showYearMonthData(model);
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
        if (mGetBanquetMonthSummaryUseCase != null) mGetBanquetMonthSummaryUseCase.dispose();
        if (mGetBanquetYearMonthBoardUseCase != null) mGetBanquetYearMonthBoardUseCase.dispose();
        if (mGetCalendarGooddaysUseCase != null) mGetCalendarGooddaysUseCase.dispose();
    }

    private final class MonthSummaryObserver extends DefaultObserver<BanquetMonthSummaryModel> {
        @Override
        public void onNext(BanquetMonthSummaryModel model) {
            if (mView == null) return;
            mView.hideLoading();
            // The whole summary model is passed on, so the view checks its data and response
            // fields itself.
            mView.showYearSummary(model);
        }

        @Override
        public void onError(Throwable e) {
            if (mView == null) return;
            mView.hideLoading();
            ErrorUtil.getInstance().handle(mView.getCContext(), e);
        }
    }

    private final class YearMonthObserver extends DefaultObserver<BanquetDataYearModel> {
        @Override
        public void onNext(BanquetDataYearModel model) {
            if (mView == null) return;
            mView.hideLoading();
            mView.showYearMonthData(model);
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
            // Replies without data are ignored, leaving earlier good days in place.
            if (mView == null || model.getData() == null) return;
            mView.showGoodDays(model.getData());
        }

        @Override
        public void onError(Throwable e) {
            if (mView == null) return;
            // Good-day failures are reported without touching loading, since this request never
            // showed it.
            ErrorUtil.getInstance().handle(mView.getCContext(), e);
        }
    }
}
