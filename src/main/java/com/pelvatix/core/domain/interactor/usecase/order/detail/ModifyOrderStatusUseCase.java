/*
 * Asks the cloud repository to change an order's table status and emits the returned
 * ModifyOrderStatusModel after Precondition.checkSuccess. Params.Builder collects string arguments
 * in a HashMap, build() wraps that map, and buildUseCaseObservable passes it to modifyOrderStatus.
 */
package com.pelvatix.core.domain.interactor.usecase.order.detail;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.ModifyOrderStatusModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改订单桌台状态
 */
public class ModifyOrderStatusUseCase extends DingduoduoUseCase<ModifyOrderStatusModel, ModifyOrderStatusUseCase.Params> {

    public ModifyOrderStatusUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<ModifyOrderStatusModel> buildUseCaseObservable(Params params) {
        // The response model passes through Precondition.checkSuccess before it reaches
        // subscribers.
        return mRepositoryFactory.getCloudRepository()
                .modifyOrderStatus(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one string key; a key never set is not sent.
     */
    public static final class Params {

        /**
         * Params shares the Builder's map rather than copying it.
         */
        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * Every setter here takes text and stores it unchanged, with no null check. A null
             * argument still adds the key, with a null value, because HashMap accepts null values.
             */
            public Builder mealDate(String mealDate) {
                params.put("mealDate", mealDate);
                return this;
            }

            public Builder mealTimeTypeID(String mealTimeTypeID) {
                params.put("mealTimeTypeID", mealTimeTypeID);
                return this;
            }

            public Builder orderID(String orderID) {
                params.put("orderID", orderID);
                return this;
            }

            /**
             * All item IDs travel as one string exactly as the caller passes it, and nothing here
             * joins or checks them.
             */
            public Builder orderItemIDs(String orderItemIDs) {
                params.put("orderItemIDs", orderItemIDs);
                return this;
            }

            public Builder orderOpearStatus(String orderOpearStatus) {
                params.put("orderOpearStatus", orderOpearStatus);
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
