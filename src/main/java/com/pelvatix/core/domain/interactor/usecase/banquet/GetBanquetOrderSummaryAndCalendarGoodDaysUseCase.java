/*
 * Combines two cloud requests into one result: getBanquetOrderSummary with an Integer map and
 * getCalendarGooddays with a String map, each checked through Precondition::checkSuccess.
 * Observable.zip waits until both have emitted, then the combiner puts the two results into a new
 * MergeBanquetOrderSummaryAndCalendarGoodDaysModel. The Builder fills both maps together, so one
 * set of calls configures both requests.
 */
package com.pelvatix.core.domain.interactor.usecase.banquet;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.manage.MergeBanquetOrderSummaryAndCalendarGoodDaysModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 宴会首页：一天的宴会汇总与一段日期的吉日日历，两者都成功后合并成一个结果
 */
public class GetBanquetOrderSummaryAndCalendarGoodDaysUseCase extends
        DingduoduoUseCase<MergeBanquetOrderSummaryAndCalendarGoodDaysModel, GetBanquetOrderSummaryAndCalendarGoodDaysUseCase.Params> {

    public GetBanquetOrderSummaryAndCalendarGoodDaysUseCase(Context context) {
        super(context);
    }

    /**
     * zip pairs the nth item of each source. If either request errors, including an exception from
     * checkSuccess, the whole Observable errors and no merged model is emitted, so a failed
     * good-days call also discards a successful summary.
     */
    @Override
    public Observable<MergeBanquetOrderSummaryAndCalendarGoodDaysModel> buildUseCaseObservable(Params params) {
        return Observable.zip(
                mRepositoryFactory.getCloudRepository().getBanquetOrderSummary(params.mSummaryMap).map(Precondition::checkSuccess),
                mRepositoryFactory.getCloudRepository().getCalendarGooddays(params.mGoodDaysMap).map(Precondition::checkSuccess),
                (summary, goodDays) -> {
                    // A fresh model is built for each pair, so every emission owns its own
                    // instance.
                    MergeBanquetOrderSummaryAndCalendarGoodDaysModel model = new MergeBanquetOrderSummaryAndCalendarGoodDaysModel();
                    model.setBanquetOrderSummaryModel(summary);
                    model.setCalendarGooddaysResModel(goodDays);
                    return model;
                });
    }

    public static final class Params {
        /**
         * These two maps hold the same date range in different types: Integer for the summary
         * request and String for the good-days request.
         */
        private final Map<String, Integer> mSummaryMap;
        private final Map<String, String> mGoodDaysMap;

        private Params(Map<String, Integer> summaryMap, Map<String, String> goodDaysMap) {
            mSummaryMap = summaryMap;
            mGoodDaysMap = goodDaysMap;
        }

        /**
         * mealDate (yyyyMMdd) and the month range go to the summary request, the range also to the
         * good-days request.
         */
        public static class Builder {
            private final Map<String, Integer> summary = new HashMap<>();
            private final Map<String, String> goodDays = new HashMap<>();

            public Builder mealDate(int mealDate) {
                summary.put("mealDate", mealDate);
                return this;
            }

            /**
             * The same int goes to both maps, once boxed and once as text (7 becomes Integer 7 and
             * "7"), so both requests share one start date.
             */
            public Builder startDate(int startDate) {
                summary.put("startDate", startDate);
                goodDays.put("startDate", String.valueOf(startDate));
                return this;
            }

            public Builder endDate(int endDate) {
                summary.put("endDate", endDate);
                goodDays.put("endDate", String.valueOf(endDate));
                return this;
            }

            public Params build() {
                return new Params(summary, goodDays);
            }
        }
    }
}
