/*
 * Fetches one booker's year report from the cloud repository and maps each response through
 * Precondition::checkSuccess. bookerID is the only key the Builder can set, so no year or paging
 * value is ever sent from here.
 */
package com.pelvatix.core.domain.interactor.usecase.manage;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.manage.OrderYearReportReqModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * A customer's order counts and amounts per month and year.
 */
public class GetOrderYearReportUseCase extends DingduoduoUseCase<OrderYearReportReqModel, GetOrderYearReportUseCase.Params> {

    public GetOrderYearReportUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<OrderYearReportReqModel> buildUseCaseObservable(Params params) {
        // A null params throws NullPointerException here.
        return mRepositoryFactory.getCloudRepository()
                .getOrderYearReport(params.mParamsMap)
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
             * Stored boxed and unchecked; a second call replaces the first ID.
             */
            public Builder bookerID(int bookerID) {
                params.put("bookerID", bookerID);
                return this;
            }

            /**
             * If bookerID was never set, the map is empty. The map is handed over uncopied, so
             * later calls to bookerID change this Params.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
