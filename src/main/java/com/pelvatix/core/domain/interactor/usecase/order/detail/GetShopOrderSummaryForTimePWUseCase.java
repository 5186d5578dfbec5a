/*
 * Requests the time picker's data: one map holds the chosen day for the order summary, the other
 * the first and last day of that day's month for the good-days calendar. Both maps and the cloud
 * repository go to GetShopOrderSummaryAndCalendarGoodDaysUseCase.merge, whose Observable is
 * returned unchanged. Params comes only from Builder, and both maps stay empty unless mealDate is
 * called before build().
 */
package com.pelvatix.core.domain.interactor.usecase.order.detail;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.manage.MergeShopOrderSummaryAndCalendarGoodDaysModel;

import io.reactivex.Observable;

import java.time.YearMonth;
import java.util.HashMap;
import java.util.Map;

/**
 * For the time picker: 门店订单汇总 of one day with the 吉日日历 of that day's whole month.
 */
public class GetShopOrderSummaryForTimePWUseCase extends
        DingduoduoUseCase<MergeShopOrderSummaryAndCalendarGoodDaysModel, GetShopOrderSummaryForTimePWUseCase.Params> {

    public GetShopOrderSummaryForTimePWUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<MergeShopOrderSummaryAndCalendarGoodDaysModel> buildUseCaseObservable(Params params) {
        return GetShopOrderSummaryAndCalendarGoodDaysUseCase.merge(mRepositoryFactory.getCloudRepository(),
                params.mSummaryMap, params.mGoodDaysMap);
    }

    public static final class Params {
        private final Map<String, String> mSummaryMap;
        private final Map<String, String> mGoodDaysMap;

        private Params(Map<String, String> summaryMap, Map<String, String> goodDaysMap) {
            mSummaryMap = summaryMap;
            mGoodDaysMap = goodDaysMap;
        }

        public static class Builder {
            private final Map<String, String> summary = new HashMap<>();
            private final Map<String, String> goodDays = new HashMap<>();

            /**
             * mealDate is yyyyMMdd; the good days asked for run from the first to the last day of
             * its month (20240215 gives 20240201 to 20240229).
             */
            public Builder mealDate(String mealDate) {
                summary.put("mealDate", mealDate);
                // Only the first six characters are parsed, so a shorter string throws
                // StringIndexOutOfBoundsException and non-digits throw NumberFormatException,
                // while the summary map keeps the full string as given.
                int yearMonth = Integer.parseInt(mealDate.substring(0, 6));
                // The six digits yyyyMM split as yyyyMM / 100 for the year and yyyyMM % 100 for
                // the month, so a month outside 1 to 12 makes YearMonth.of throw, and
                // lengthOfMonth handles leap years, giving 29 for a leap February.
                int days = YearMonth.of(yearMonth / 100, yearMonth % 100).lengthOfMonth();
                goodDays.put("startDate", String.valueOf(yearMonth * 100 + 1));
                goodDays.put("endDate", String.valueOf(yearMonth * 100 + days));
                return this;
            }

            public Params build() {
                return new Params(summary, goodDays);
            }
        }
    }
}
