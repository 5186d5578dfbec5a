/*
 * Sends a change to a customer's type, by ID and name, to the cloud repository and emits the
 * checked CommonModel. Params.Builder collects string values in a HashMap, build() wraps that map,
 * and buildUseCaseObservable passes it to modifyReserveCustomerClassify.
 */
package com.pelvatix.core.domain.interactor.usecase.order.detail;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.base.CommonModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改集团顾客类别
 */
public class ModifyReserveCustomerClassifyUseCase extends DingduoduoUseCase<CommonModel, ModifyReserveCustomerClassifyUseCase.Params> {

    public ModifyReserveCustomerClassifyUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        // The response is passed through Precondition.checkSuccess before subscribers get it.
        return mRepositoryFactory.getCloudRepository()
                .modifyReserveCustomerClassify(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one string key; a key never set is not sent.
     */
    public static final class Params {

        /**
         * Params holds the Builder's own map, so later Builder calls still affect it.
         */
        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * Values are stored as given, with no null check or conversion. bookerTypeID and
             * bookerTypeName are separate keys, so setting one does not fill in the other.
             */
            public Builder bookerTypeID(String bookerTypeID) {
                params.put("bookerTypeID", bookerTypeID);
                return this;
            }

            public Builder bookerTypeName(String bookerTypeName) {
                params.put("bookerTypeName", bookerTypeName);
                return this;
            }

            public Builder id(String id) {
                params.put("id", id);
                return this;
            }

            public Builder bookerName(String bookerName) {
                params.put("bookerName", bookerName);
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
