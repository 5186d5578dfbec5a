/*
 * Fetches a page of one booker's orders for a year from the cloud repository and maps each
 * response through Precondition::checkSuccess. bookerID, year, pageNo and pageSize are boxed
 * Integers in a single HashMap that becomes the request parameters.
 */
package com.pelvatix.core.domain.interactor.usecase.manage;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.manage.OrderStatisticsListReqModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * A customer's orders of a year, paged.
 */
public class GetOrderStatisticsListUseCase extends DingduoduoUseCase<OrderStatisticsListReqModel, GetOrderStatisticsListUseCase.Params> {

    public GetOrderStatisticsListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<OrderStatisticsListReqModel> buildUseCaseObservable(Params params) {
        // Throws NullPointerException when params is null.
        return mRepositoryFactory.getCloudRepository()
                .getOrderStatisticsList(params.mParamsMap)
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
             * The ID is sent as given. Without it the key is absent, and nothing here rejects
             * that.
             */
            public Builder bookerID(int bookerID) {
                params.put("bookerID", bookerID);
                return this;
            }

            public Builder year(int year) {
                params.put("year", year);
                return this;
            }

            /**
             * Page values are not validated; for example, pageNo(3) with pageSize(10) simply
             * stores 3 and 10.
             */
            public Builder pageNo(int pageNo) {
                params.put("pageNo", pageNo);
                return this;
            }

            public Builder pageSize(int pageSize) {
                params.put("pageSize", pageSize);
                return this;
            }

            /**
             * build passes this builder's map by reference, so reusing the builder for the next
             * page also changes the Params built for the previous one.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
