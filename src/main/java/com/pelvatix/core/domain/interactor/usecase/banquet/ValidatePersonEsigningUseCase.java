/*
 * Has the server verify a signer's real-name identity and return the address for signing. The
 * builder's placeOrderID and contractID go as decimal strings to validatePersonEsigning. The
 * ValidatePersonEsigningModel is emitted after Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.banquet;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.banquet.ValidatePersonEsigningModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 签署人实名校验，返回签署地址
 */
public class ValidatePersonEsigningUseCase extends DingduoduoUseCase<ValidatePersonEsigningModel, ValidatePersonEsigningUseCase.Params> {

    public ValidatePersonEsigningUseCase(Context context) {
        super(context);
    }

    /**
     * The map is forwarded without change. Missing ids are left out of the request, not defaulted.
     */
    @Override
    public Observable<ValidatePersonEsigningModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .validatePersonEsigning(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one key; a key never set is not sent.
     */
    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * Ints become decimal text, so 101 is sent as "101". Calling again overwrites.
             */
            public Builder placeOrderID(int placeOrderID) {
                params.put("placeOrderID", String.valueOf(placeOrderID));
                return this;
            }
            public Builder contractID(int contractID) {
                params.put("contractID", String.valueOf(contractID));
                return this;
            }

            /**
             * Hands over the builder's map directly rather than a copy.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
