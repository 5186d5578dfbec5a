/*
 * Feeds the banquet home screen from four independent requests: the calendar summary with good
 * days, the pending follow-up list with its counters, the group business count and the resource
 * check count. Each request disposes the previous use case of its kind before creating a new one,
 * so only the latest answer of each kind reaches the view. destroy disposes all four. Each answer
 * is handled by its own inner observer, which reads the presenter's mView and drops the answer
 * when the view is gone. The two count answers are normalised by toCount.
 */
package com.pelvatix.dingduoduo.module.banquet.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetBanquetOrderSummaryAndCalendarGoodDaysUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetGroupBusinessNumberUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetStatFeastPermitPayDepositCountUseCase;
import com.pelvatix.core.domain.interactor.usecase.place.GetBanquetFollowPlanListUseCase;
import com.pelvatix.data.model.banquet.StatFeastPermitPayDepositCountModel;
import com.pelvatix.data.model.manage.MergeBanquetOrderSummaryAndCalendarGoodDaysModel;
import com.pelvatix.data.model.manage.ShopOrderSummaryModel;
import com.pelvatix.data.model.place.BanquetFollowPlanListResModel;
import com.pelvatix.data.model.place.GroupBusinessNumberModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.presenter.util.LoginErrorUtil;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetFragmentView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import java.util.List;

/**
 * 宴会首页：日历汇总与吉日、待跟进列表与各状态计数、集团商机数、资源审核数
 */
public class BanquetFragmentPresenter extends BasePresenter<BanquetFragmentView> {

    /**
     * There is one slot per request kind; a new request disposes the use case in its slot and
     * replaces it.
     */
    private GetBanquetOrderSummaryAndCalendarGoodDaysUseCase mSummaryUseCase;
    private GetBanquetFollowPlanListUseCase mFollowPlanListUseCase;
    private GetGroupBusinessNumberUseCase mGroupBusinessNumberUseCase;
    private GetStatFeastPermitPayDepositCountUseCase mPermitPayDepositCountUseCase;

    public void requestShopOrderSummary(String mealDate, int startDate, int endDate) {
        // This form shows the loading indicator by default; the four-argument form lets a silent
        // refresh skip it.
        requestShopOrderSummary(mealDate, startDate, endDate, true);
    }

    public void requestShopOrderSummary(String mealDate, int startDate, int endDate, boolean needLoading) {
        // With no view attached nothing is requested, so no answer can arrive for a missing view.
        if (mView == null) {
            return;
        }
        if (needLoading) {
            mView.showLoading();
        }
        if (mSummaryUseCase != null) {
            // Disposing the earlier request keeps a slow answer for an old date range from
            // overwriting a newer one.
            mSummaryUseCase.dispose();
        }
        mSummaryUseCase = App.getDingduoduoService().create(GetBanquetOrderSummaryAndCalendarGoodDaysUseCase.class);
        // mealDate must be a string of digits, because Integer.parseInt throws
        // NumberFormatException otherwise, before anything is sent. startDate and endDate bound
        // the calendar range.
        GetBanquetOrderSummaryAndCalendarGoodDaysUseCase.Params params = new GetBanquetOrderSummaryAndCalendarGoodDaysUseCase.Params.Builder()
                .mealDate(Integer.parseInt(mealDate)).startDate(startDate).endDate(endDate).build();
        // The observer keeps the requested mealDate so the view is told which date the answer
        // belongs to.
        mSummaryUseCase.execute(new SummaryObserver(mealDate), params);
    }

    /**
     * The short follow-up list of the home page (flag 1: pending follow-ups) with the counters.
     */
    public void requestBanquetFollowList() {
        // This uses the same replace-and-dispose pattern as the summary request, but no loading
        // indicator is shown for this list.
        if (mFollowPlanListUseCase != null) {
            mFollowPlanListUseCase.dispose();
        }
        mFollowPlanListUseCase = App.getDingduoduoService().create(GetBanquetFollowPlanListUseCase.class);
        GetBanquetFollowPlanListUseCase.Params params = new GetBanquetFollowPlanListUseCase.Params.Builder()
                .flag(1).build();
        mFollowPlanListUseCase.execute(new FollowPlanListObserver(), params);
    }

    public void requestGroupBusinessNumber() {
        if (mGroupBusinessNumberUseCase != null) {
            mGroupBusinessNumberUseCase.dispose();
        }
        // This request carries no parameters of its own.
        mGroupBusinessNumberUseCase = App.getDingduoduoService().create(GetGroupBusinessNumberUseCase.class);
        mGroupBusinessNumberUseCase.execute(new GroupBusinessNumberObserver(),
                new GetGroupBusinessNumberUseCase.Params.Builder().build());
    }

    public void requestResourceCheckNumber() {
        if (mPermitPayDepositCountUseCase != null) {
            mPermitPayDepositCountUseCase.dispose();
        }
        mPermitPayDepositCountUseCase = App.getDingduoduoService().create(GetStatFeastPermitPayDepositCountUseCase.class);
        GetStatFeastPermitPayDepositCountUseCase.Params params = new GetStatFeastPermitPayDepositCountUseCase.Params.Builder()
                .shopID(DataCacheUtil.getInstance().getLoginUserBean().getShopID()).build();
        mPermitPayDepositCountUseCase.execute(new ResourceCheckNumberObserver(), params);
    }

    /**
     * A count answer carries the number as its data; anything else counts as 0.
     */
    private static int toCount(Object data) {
        // A data value of 3 (or 3.0) gives 3. Null or the text "3" gives 0, since only Number
        // instances are converted.
        return data instanceof Number ? ((Number) data).intValue() : 0;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Disposing all four slots stops answers from reaching observers after the screen is gone.
        if (mSummaryUseCase != null) mSummaryUseCase.dispose();
        if (mFollowPlanListUseCase != null) mFollowPlanListUseCase.dispose();
        if (mGroupBusinessNumberUseCase != null) mGroupBusinessNumberUseCase.dispose();
        if (mPermitPayDepositCountUseCase != null) mPermitPayDepositCountUseCase.dispose();
    }

    private final class SummaryObserver extends DefaultObserver<MergeBanquetOrderSummaryAndCalendarGoodDaysModel> {
        /**
         * This is the meal date the request was made for, passed back to the view with the
         * summary.
         */
        private final String mMealDate;

        SummaryObserver(String mealDate) {
            mMealDate = mealDate;
        }

        @Override
        public void onNext(MergeBanquetOrderSummaryAndCalendarGoodDaysModel value) {
            if (mView == null) {
                return;
            }
            // Loading and the login dialog are cleared before the data checks, so an empty answer
            // still ends the spinner.
            mView.hideLoading();
            LoginErrorUtil.getInstance().hideDialog();
            // A missing summary model or missing data ends here without touching the view further.
            if (value == null || value.getBanquetOrderSummaryModel() == null || value.getBanquetOrderSummaryModel().getData() == null) {
                return;
            }
            if (value.getBanquetOrderSummaryModel().getData().getResModel() != null) {
                // Meal type IDs: 1 breakfast, 2 lunch, 3 dinner, 4 supper.
                boolean isBreakfast = false;
                boolean isLunch = false;
                boolean isDinner = false;
                boolean isSupper = false;
                List<ShopOrderSummaryModel.MealTimeSummary> mealTimeSummaryList = value.getBanquetOrderSummaryModel().getData().getResModel().getMealTimeSummary();
                if (mealTimeSummaryList != null) {
                    // Each type ID in the list sets its flag; unknown IDs are ignored, and types
                    // absent from the answer stay false. A list holding only types 2 and 3 yields
                    // false, true, true, false.
                    for (ShopOrderSummaryModel.MealTimeSummary mealTimeSummary : mealTimeSummaryList) {
                        switch (mealTimeSummary.getMealTimeTypeID()) {
                            case 1:
                                isBreakfast = true;
                                break;
                            case 2:
                                isLunch = true;
                                break;
                            case 3:
                                isDinner = true;
                                break;
                            case 4:
                                isSupper = true;
                                break;
                            default:
                                break;
                        }
                    }
                }
                // This is sent even when the meal time list is null, in which case all four flags
                // are false.
                mView.getMealTimeType(isBreakfast, isLunch, isDinner, isSupper);
                mView.getShopOrderSummary(value.getBanquetOrderSummaryModel().getData().getResModel(), mMealDate);
            }
            // The calendar part is independent of the summary part, and either may be present
            // without the other. The view receives the whole merged value.
            if (value.getBanquetOrderSummaryModel().getData().getBookedTableCountVOList() != null) {
                mView.getCalendarSummary(value);
            }
        }

        @Override
        public void onError(Throwable exception) {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            LoginErrorUtil.getInstance().hideDialog();
            // Network failures go to the view's own requestNetworkError, and all other errors go
            // through ErrorUtil.
            if (ErrorUtil.getInstance().anaylzeNetWorkError(exception)) {
                mView.requestNetworkError(exception);
            } else {
                ErrorUtil.getInstance().handle(mView.getContext(), exception);
            }
        }
    }

    private final class FollowPlanListObserver extends DefaultObserver<BanquetFollowPlanListResModel> {
        @Override
        public void onNext(BanquetFollowPlanListResModel value) {
            // value itself is assumed non-null; only its data is checked.
            if (mView == null || value.getData() == null) {
                return;
            }
            mView.getBanquetFollowList(value.getData().getResModels(), value.getData().getBanquetOrderTypeSummary());
        }

        @Override
        public void onError(Throwable exception) {
            if (mView == null) {
                return;
            }
            // Network errors are dropped silently here, while other errors are shown through
            // ErrorUtil.
            if (!ErrorUtil.getInstance().anaylzeNetWorkError(exception)) {
                ErrorUtil.getInstance().handle(mView.getContext(), exception);
            }
        }
    }

    private final class GroupBusinessNumberObserver extends DefaultObserver<GroupBusinessNumberModel> {
        @Override
        public void onNext(GroupBusinessNumberModel value) {
            if (mView == null) {
                return;
            }
            int count = toCount(value.getData());
            mView.onGroupBusinessNumber(count);
            // The marker is only shown for a positive count. This observer never clears it, so a
            // later count of 0 leaves an earlier marker in place.
            if (count > 0) {
                mView.showBusinessPoint();
            }
        }
    }

    private final class ResourceCheckNumberObserver extends DefaultObserver<StatFeastPermitPayDepositCountModel> {
        @Override
        public void onNext(StatFeastPermitPayDepositCountModel value) {
            if (mView != null) {
                // Neither this observer nor GroupBusinessNumberObserver overrides onError, so
                // their failures get DefaultObserver's handling.
                mView.onResourceCheckNumber(toCount(value.getData()));
            }
        }
    }
}
