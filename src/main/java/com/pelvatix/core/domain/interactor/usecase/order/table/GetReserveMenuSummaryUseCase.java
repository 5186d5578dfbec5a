/*
 * Fetches a summary of pre-ordered dishes over a date range for one meal period from the cloud
 * repository's getReserveMenuSummary. Params.Builder stores startDate and endDate as given and
 * mealTimeTypeID as decimal text in a string map. Each response is mapped through
 * Precondition::checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.table;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.ReserveMenuSummaryModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 预点菜汇总（按日期范围和餐段）
 */
public class GetReserveMenuSummaryUseCase extends DingduoduoUseCase<ReserveMenuSummaryModel, GetReserveMenuSummaryUseCase.Params> {

    public GetReserveMenuSummaryUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<ReserveMenuSummaryModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getReserveMenuSummary(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one string key; a key never set is not sent.
     */
    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            /**
             * Passed to Params by reference in build(), so later setter calls reach the built
             * Params.
             */
            private final Map<String, String> params = new HashMap<>();

            public Builder startDate(String startDate) {
                params.put("startDate", startDate);
                return this;
            }

            /**
             * Nothing checks that endDate is not before startDate, or that either date is set; the
             * strings are sent as given.
             */
            public Builder endDate(String endDate) {
                params.put("endDate", endDate);
                return this;
            }

            /**
             * The int is sent as decimal text, so mealTimeTypeID(1) stores "1".
             */
            public Builder mealTimeTypeID(int mealTimeTypeID) {
                params.put("mealTimeTypeID", String.valueOf(mealTimeTypeID));
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
