/*
 * Fetches the reservation and pre-order details for one record ID, meal date and meal time type
 * from the cloud repository, through getReserveOrderItemDetail. All values travel as strings in
 * one map, and the response is mapped through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.detail;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.OrderReserveDetailModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 预约预点详情
 */
public class GetOrderReserveDetailUseCase extends DingduoduoUseCase<OrderReserveDetailModel, GetOrderReserveDetailUseCase.Params> {

    public GetOrderReserveDetailUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<OrderReserveDetailModel> buildUseCaseObservable(Params params) {
        // The repository method's name differs from this class's name. The map is passed
        // unchanged.
        return mRepositoryFactory.getCloudRepository()
                .getReserveOrderItemDetail(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one string key; a key never set is not sent.
     */
    public static final class Params {

        /**
         * Holds the Builder's own map rather than a copy.
         */
        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            public Builder id(String id) {
                // The key is the plain "id", not "orderID". The string is stored as given,
                // including null.
                params.put("id", id);
                return this;
            }

            public Builder mealDate(String mealDate) {
                // The caller provides mealDate and mealTimeTypeID as text, and nothing checks
                // their format.
                params.put("mealDate", mealDate);
                return this;
            }

            public Builder mealTimeTypeID(String mealTimeTypeID) {
                params.put("mealTimeTypeID", mealTimeTypeID);
                // A second call replaces the first value.
                return this;
            }

            public Params build() {
                // Unset keys are simply left out of the map.
                return new Params(params);
            }
        }
    }
}
