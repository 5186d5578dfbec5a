/*
 * Changes a customer's tag type: the Builder collects id and labelType as Integer values, and
 * buildUseCaseObservable sends that map to the cloud repository's changeCustomerTag call, passing
 * each response through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.mine;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.base.CommonModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改顾客标签类型
 */
public class ChangeCustomerTagUseCase extends DingduoduoUseCase<CommonModel, ChangeCustomerTagUseCase.Params> {

    public ChangeCustomerTagUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .changeCustomerTag(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one integer key; a key never set is not sent.
     */
    public static final class Params {

        /**
         * Unlike the string maps of several other use cases, values stay Integer objects here; any
         * conversion to text happens beyond this class.
         */
        private final Map<String, Integer> mParamsMap;

        private Params(Map<String, Integer> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, Integer> params = new HashMap<>();

            /**
             * Calling id twice keeps only the last value, because HashMap.put replaces the
             * mapping.
             */
            public Builder id(int id) {
                params.put("id", id);
                return this;
            }

            public Builder labelType(int labelType) {
                params.put("labelType", labelType);
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
