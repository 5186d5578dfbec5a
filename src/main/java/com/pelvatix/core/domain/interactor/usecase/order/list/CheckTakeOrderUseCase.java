/*
 * Asks the cloud repository, through checkTakeOrder, whether an order can be taken, and emits the
 * returned CheckTakeOrderModel after Precondition.checkSuccess. Params.Builder collects string
 * values in a HashMap, and build() wraps that map for buildUseCaseObservable.
 */
package com.pelvatix.core.domain.interactor.usecase.order.list;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.CheckTakeOrderModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 校验营销余额
 */
public class CheckTakeOrderUseCase extends DingduoduoUseCase<CheckTakeOrderModel, CheckTakeOrderUseCase.Params> {

    public CheckTakeOrderUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CheckTakeOrderModel> buildUseCaseObservable(Params params) {
        // The result model passes through Precondition.checkSuccess before it reaches subscribers.
        return mRepositoryFactory.getCloudRepository()
                .checkTakeOrder(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one string key; a key never set is not sent.
     */
    public static final class Params {

        /**
         * Params holds the Builder's own map, not a copy.
         */
        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            public Builder id(String id) {
                params.put("id", id);
                return this;
            }

            /**
             * orderType is the one int argument and is stored as decimal text, so orderType(1)
             * stores "1". The other values are stored as given.
             */
            public Builder orderType(int orderType) {
                params.put("orderType", String.valueOf(orderType));
                return this;
            }

            public Builder productType(String productType) {
                params.put("productType", productType);
                return this;
            }

            /**
             * Nothing is validated here, so any key left unset is simply absent from the map.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
