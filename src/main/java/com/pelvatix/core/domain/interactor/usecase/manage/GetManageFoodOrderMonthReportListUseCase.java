/*
 * Fetches one month's food-order report from the cloud repository, keyed by the statYear and
 * statMonth set on the Builder, and maps each response through Precondition::checkSuccess. Values
 * are stored as boxed Integers. The map built here is the same object that is handed to the
 * repository.
 */
package com.pelvatix.core.domain.interactor.usecase.manage;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.manage.ManageFoodOrderMonthReportModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * The shop's food orders of one month, per day.
 */
public class GetManageFoodOrderMonthReportListUseCase extends DingduoduoUseCase<ManageFoodOrderMonthReportModel, GetManageFoodOrderMonthReportListUseCase.Params> {

    public GetManageFoodOrderMonthReportListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<ManageFoodOrderMonthReportModel> buildUseCaseObservable(Params params) {
        // Throws NullPointerException when params is null.
        return mRepositoryFactory.getCloudRepository()
                .getManageFoodOrderMonthReportList(params.mParamsMap)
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
             * No range check is made, so a month outside 1 to 12 or any year is stored unchanged;
             * calling a setter twice keeps the last value.
             */
            public Builder statYear(int statYear) {
                params.put("statYear", statYear);
                return this;
            }

            public Builder statMonth(int statMonth) {
                params.put("statMonth", statMonth);
                return this;
            }

            /**
             * build requires no key, so a missing statYear or statMonth is simply absent from the
             * request rather than defaulted.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
