/*
 * Runs two cloud requests, the shop order summary and the calendar good days, and pairs their
 * checked responses into one MergeShopOrderSummaryAndCalendarGoodDaysModel. Params keeps two
 * separate string maps, one per request, and the Builder routes each value to its own map.
 * buildUseCaseObservable only takes the repository from the inherited factory and passes it, with
 * both maps, to the static merge.
 */
package com.pelvatix.core.domain.interactor.usecase.order.detail;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.manage.MergeShopOrderSummaryAndCalendarGoodDaysModel;
import com.pelvatix.data.repository.cloud.CloudRepository;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 门店订单汇总 of one day together with the 吉日日历 of a date range, delivered as one merged model
 * once both requests have succeeded.
 */
public class GetShopOrderSummaryAndCalendarGoodDaysUseCase extends
        DingduoduoUseCase<MergeShopOrderSummaryAndCalendarGoodDaysModel, GetShopOrderSummaryAndCalendarGoodDaysUseCase.Params> {

    public GetShopOrderSummaryAndCalendarGoodDaysUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<MergeShopOrderSummaryAndCalendarGoodDaysModel> buildUseCaseObservable(Params params) {
        // Only the repository and the two maps are passed, so merge does not depend on any use
        // case state.
        return merge(mRepositoryFactory.getCloudRepository(), params.mSummaryMap, params.mGoodDaysMap);
    }

    /**
     * Both requests run; each response passes checkSuccess, so either failing fails the whole.
     */
    static Observable<MergeShopOrderSummaryAndCalendarGoodDaysModel> merge(CloudRepository repository,
                                                                           Map<String, String> summaryMap,
                                                                           Map<String, String> goodDaysMap) {
        // Observable.zip waits for one item from each source and combines the nth item of one with
        // the nth item of the other. If either source completes without emitting, no merged model
        // is produced.
        return Observable.zip(
                repository.getShopOrderSummary(summaryMap).map(Precondition::checkSuccess),
                repository.getCalendarGooddays(goodDaysMap).map(Precondition::checkSuccess),
                (summary, goodDays) -> {
                    // A new model is built for each pair, so no state is shared between emissions.
                    MergeShopOrderSummaryAndCalendarGoodDaysModel model = new MergeShopOrderSummaryAndCalendarGoodDaysModel();
                    model.setShopOrderSummaryModel(summary);
                    model.setCalendarGooddaysResModel(goodDays);
                    return model;
                });
    }

    public static final class Params {
        /**
         * The map sent with getShopOrderSummary.
         */
        private final Map<String, String> mSummaryMap;
        /**
         * The map sent with getCalendarGooddays. It is kept apart from the summary map so that the
         * keys of one request never leak into the other.
         */
        private final Map<String, String> mGoodDaysMap;

        private Params(Map<String, String> summaryMap, Map<String, String> goodDaysMap) {
            mSummaryMap = summaryMap;
            mGoodDaysMap = goodDaysMap;
        }

        /**
         * mealDate (yyyyMMdd) goes to the summary request, startDate and endDate to the good-days
         * request.
         */
        public static class Builder {
            private final Map<String, String> summary = new HashMap<>();
            private final Map<String, String> goodDays = new HashMap<>();

            /**
             * mealDate is stored as the text given, with no format check.
             */
            public Builder mealDate(String mealDate) {
                summary.put("mealDate", mealDate);
                return this;
            }

            public Builder startDate(int startDate) {
                // The int is converted with String.valueOf before it is stored. Neither startDate
                // nor endDate is compared with the other.
                goodDays.put("startDate", String.valueOf(startDate));
                return this;
            }

            public Builder endDate(int endDate) {
                goodDays.put("endDate", String.valueOf(endDate));
                return this;
            }

            public Params build() {
                // Both maps are handed over without copying. An empty map is still sent, so both
                // requests run even if no setter was called.
                return new Params(summary, goodDays);
            }
        }
    }
}
