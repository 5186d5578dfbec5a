/*
 * Fetches a member's custom preferences from the cloud repository. The request is keyed by flag,
 * placeOrderID, mealDate and orderID, all boxed as Integers in one map. That map goes to
 * getPersonalTailor, and the response is mapped through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.detail;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.OrderPersonalTailorModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 会员定制喜好
 */
public class GetPersonalTailorUseCase extends DingduoduoUseCase<OrderPersonalTailorModel, GetPersonalTailorUseCase.Params> {

    public GetPersonalTailorUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<OrderPersonalTailorModel> buildUseCaseObservable(Params params) {
        // The integer map is passed unchanged. Subscribers get the checked
        // OrderPersonalTailorModel.
        return mRepositoryFactory.getCloudRepository()
                .getPersonalTailor(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one integer key; a key never set is not sent.
     */
    public static final class Params {

        /**
         * Holds the Builder's own map, so a Builder that is reused after build() changes this
         * Params.
         */
        private final Map<String, Integer> mParamsMap;

        private Params(Map<String, Integer> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, Integer> params = new HashMap<>();

            public Builder flag(int flag) {
                // The flag is stored as the int the caller passes. No set of allowed values is
                // checked here.
                params.put("flag", flag);
                return this;
            }

            public Builder placeOrderID(int placeOrderID) {
                // placeOrderID and orderID are separate keys, and both can be sent in the same
                // request.
                params.put("placeOrderID", placeOrderID);
                return this;
            }

            public Builder mealDate(int mealDate) {
                params.put("mealDate", mealDate);
                return this;
            }

            public Builder orderID(int orderID) {
                params.put("orderID", orderID);
                return this;
            }

            public Params build() {
                // Any setter that was skipped leaves its key out of the request.
                return new Params(params);
            }
        }
    }
}
