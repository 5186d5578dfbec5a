/*
 * Sends an order ID and new status to the cloud repository's modifyPlaceOrderStatus call, and
 * returns the CommonModel stream with each item passed through Precondition.checkSuccess. Callers
 * fill a Params.Builder, call build(), and hand the Params to the use case, whose
 * buildUseCaseObservable reads the builder's map directly.
 */
package com.pelvatix.core.domain.interactor.usecase.place;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.base.CommonModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改场地订单状态
 */
public class ModifyPlaceOrderStatusUseCase extends DingduoduoUseCase<CommonModel, ModifyPlaceOrderStatusUseCase.Params> {

    public ModifyPlaceOrderStatusUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .modifyPlaceOrderStatus(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one string key; a key never set is not sent.
     */
    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            public Builder orderID(int orderID) {
                // String.valueOf turns the int into its decimal text, so 42 becomes "42"; calling
                // this a second time replaces the earlier value.
                params.put("orderID", String.valueOf(orderID));
                return this;
            }

            public Builder orderStatus(int orderStatus) {
                params.put("orderStatus", String.valueOf(orderStatus));
                return this;
            }

            public Params build() {
                // The builder's own map is passed, not a copy, so setters called after build()
                // still change this Params.
                return new Params(params);
            }
        }
    }
}
