/*
 * A store takes over a business lead pushed down from the group. The only request key is
 * placeOrderID, which goes to receiveGroupBusiness, and the emitted CommonModel has passed
 * Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.banquet;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.base.CommonModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 门店接收集团商机
 */
public class ReceiveGroupBusinessUseCase extends DingduoduoUseCase<CommonModel, ReceiveGroupBusinessUseCase.Params> {

    public ReceiveGroupBusinessUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .receiveGroupBusiness(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Wraps the single-key request map. It is read directly by buildUseCaseObservable.
     */
    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * If this is never called, the map is empty and the request carries no order id at
             * all.
             */
            public Builder placeOrderID(int placeOrderID) {
                params.put("placeOrderID", String.valueOf(placeOrderID));
                return this;
            }

            /**
             * Passes on the builder's map itself, not a copy.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
