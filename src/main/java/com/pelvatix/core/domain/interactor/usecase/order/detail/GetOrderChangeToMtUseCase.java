/*
 * Fetches an order's pending outside-channel change from the cloud repository. The lookup uses the
 * order ID, meal date and meal time type, all passed as strings. The response is mapped through
 * Precondition.checkSuccess. The model it yields is the one whose OrderChangeModel can be sent
 * back through ConfirmOrderChangeToMtUseCase.
 */
package com.pelvatix.core.domain.interactor.usecase.order.detail;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.OrderChangeToMtModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取外部渠道变更单
 */
public class GetOrderChangeToMtUseCase extends DingduoduoUseCase<OrderChangeToMtModel, GetOrderChangeToMtUseCase.Params> {

    public GetOrderChangeToMtUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<OrderChangeToMtModel> buildUseCaseObservable(Params params) {
        // The string map goes to getOrderChangeToMt as it was built.
        return mRepositoryFactory.getCloudRepository()
                .getOrderChangeToMt(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one string key; a key never set is not sent.
     */
    public static final class Params {

        /**
         * Holds the Builder's map itself, so reusing the Builder after build() changes this
         * Params.
         */
        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            public Builder orderID(String orderID) {
                // Values are stored exactly as given, with no parsing or trimming. Because HashMap
                // accepts nulls, a null argument is stored under the key as null.
                params.put("orderID", orderID);
                return this;
            }

            public Builder mealDate(String mealDate) {
                // The caller must supply mealDate already formatted as text. This Builder does no
                // conversion.
                params.put("mealDate", mealDate);
                return this;
            }

            public Builder mealTimeTypeID(String mealTimeTypeID) {
                params.put("mealTimeTypeID", mealTimeTypeID);
                return this;
            }

            public Params build() {
                // Keys that were never set are left out.
                return new Params(params);
            }
        }
    }
}
