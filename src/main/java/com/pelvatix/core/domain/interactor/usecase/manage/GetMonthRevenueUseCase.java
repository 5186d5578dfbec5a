/*
 * Fetches one month's revenue report from the cloud repository, using the year, month and
 * userServiceID set on the Builder, and maps each response through Precondition::checkSuccess.
 * GetSaleDaySummaryUseCase uses the same three key names with the same Integer values.
 */
package com.pelvatix.core.domain.interactor.usecase.manage;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.manage.MonthRevenueModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * A month's revenue against its target, with the staff ranking.
 */
public class GetMonthRevenueUseCase extends DingduoduoUseCase<MonthRevenueModel, GetMonthRevenueUseCase.Params> {

    public GetMonthRevenueUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<MonthRevenueModel> buildUseCaseObservable(Params params) {
        // A null params throws NullPointerException here.
        return mRepositoryFactory.getCloudRepository()
                .getMonthRevenue(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {
        private final Map<String, Integer> mParamsMap;

        private Params(Map<String, Integer> paramsMap) {
            mParamsMap = paramsMap;
        }

        /**
         * Each setter adds one key; a key never set stays out of the request.
         */
        public static class Builder {
            private final Map<String, Integer> params = new HashMap<>();

            /**
             * Each setter boxes the int and overwrites any earlier value for its key.
             */
            public Builder year(int year) {
                params.put("year", year);
                return this;
            }

            public Builder month(int month) {
                params.put("month", month);
                return this;
            }

            /**
             * No check is made that the ID is positive; it is sent as given.
             */
            public Builder userServiceID(int userServiceID) {
                params.put("userServiceID", userServiceID);
                return this;
            }

            /**
             * Keys that were never set are left out, and the map is shared with this builder
             * rather than copied.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
