/*
 * Asks the server for the good days between a start and an end date and hands them to the attached
 * view. Each request builds a fresh use case and runs it with an observer that forwards only
 * non-null data, and destroy disposes the use case held in the field.
 */
package com.pelvatix.dingduoduo.module.order.action;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.GetCalendarGooddaysUseCase;
import com.pelvatix.data.model.order.CalendarGooddaysResModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.Action;
import com.pelvatix.dingduoduo.module.order.view.GetGoodDaysView;

/**
 * Loads the good days of a date span (yyyyMMdd) for the calendars and boards.
 */
public class GetGoodDaysAction extends Action<GetGoodDaysView> {

    /**
     * Holds the use case from the latest request only, since each call replaces it; destroy
     * disposes whichever one is stored.
     */
    private GetCalendarGooddaysUseCase mGetCalendarGooddaysUseCase;

    public void requestGoodDays(String startDate, String endDate) {
        mGetCalendarGooddaysUseCase = App.getDingduoduoService().create(GetCalendarGooddaysUseCase.class);
        GetCalendarGooddaysUseCase.Params params = new GetCalendarGooddaysUseCase.Params.Builder()
                .startDate(startDate)
                .endDate(endDate)
                .build();
        mGetCalendarGooddaysUseCase.execute(new GoodDaysObserver(), params);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mGetCalendarGooddaysUseCase != null) {
            mGetCalendarGooddaysUseCase.dispose();
        }
    }

    /**
     * Good days only decorate a calendar, so a failure is not shown.
     */
    private class GoodDaysObserver extends DefaultObserver<CalendarGooddaysResModel> {
        @Override
        public void onNext(CalendarGooddaysResModel model) {
            super.onNext(model);
            // The view may be detached by the time the reply arrives, and a reply with no data is
            // dropped without telling the view.
            if (mView == null || model.getData() == null) return;
            mView.showGoodDays(model.getData());
        }
    }
}
