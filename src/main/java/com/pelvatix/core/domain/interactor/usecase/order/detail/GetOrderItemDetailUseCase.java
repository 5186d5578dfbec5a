/*
 * Fetches the details of a single order item for a given meal date and meal time type from the
 * cloud repository. All three values are passed as strings in one map. The result is an
 * OrderItemDetailModel mapped through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.detail;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.OrderItemDetailModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取订单明细详情
 */
public class GetOrderItemDetailUseCase extends DingduoduoUseCase<OrderItemDetailModel, GetOrderItemDetailUseCase.Params> {

    public GetOrderItemDetailUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<OrderItemDetailModel> buildUseCaseObservable(Params params) {
        // The map goes to getOrderItemDetail without any conversion or checks.
        return mRepositoryFactory.getCloudRepository()
                .getOrderItemDetail(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one string key; a key never set is not sent.
     */
    public static final class Params {

        /**
         * Holds the Builder's map itself, so a Builder that is used after build() also changes
         * this Params.
         */
        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            public Builder orderItemID(String orderItemID) {
                // The string is stored as given, including null, because HashMap allows null
                // values. A later call replaces it.
                params.put("orderItemID", orderItemID);
                return this;
            }

            public Builder mealDate(String mealDate) {
                // mealDate and mealTimeTypeID are taken as text here, while other use cases in
                // this package take them as ints.
                params.put("mealDate", mealDate);
                return this;
            }

            public Builder mealTimeTypeID(String mealTimeTypeID) {
                params.put("mealTimeTypeID", mealTimeTypeID);
                return this;
            }

            public Params build() {
                // Keys that were not set are not included.
                return new Params(params);
            }
        }
    }
}
