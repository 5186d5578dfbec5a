/*
 * Fetches the customer follow-up list for one order from the cloud repository. The Builder sets
 * orderID in an integer map, which is passed to getCustomerFeedBack. The response is mapped
 * through Precondition.checkSuccess before it is emitted.
 */
package com.pelvatix.core.domain.interactor.usecase.order.detail;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.CustomerFeedBackListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 顾客回访列表
 */
public class GetCustomerFeedBackUseCase extends DingduoduoUseCase<CustomerFeedBackListModel, GetCustomerFeedBackUseCase.Params> {

    public GetCustomerFeedBackUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CustomerFeedBackListModel> buildUseCaseObservable(Params params) {
        // The map goes to the repository unchanged, and the checked CustomerFeedBackListModel is
        // what subscribers receive.
        return mRepositoryFactory.getCloudRepository()
                .getCustomerFeedBack(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one integer key; a key never set is not sent.
     */
    public static final class Params {

        /**
         * Shares the Builder's map instead of copying it.
         */
        private final Map<String, Integer> mParamsMap;

        private Params(Map<String, Integer> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, Integer> params = new HashMap<>();

            public Builder orderID(int orderID) {
                // The ID is boxed into an Integer. A second call replaces the first, so only one
                // orderID is ever sent.
                params.put("orderID", orderID);
                return this;
            }

            public Params build() {
                // Without an orderID call, the map is empty.
                return new Params(params);
            }
        }
    }
}
