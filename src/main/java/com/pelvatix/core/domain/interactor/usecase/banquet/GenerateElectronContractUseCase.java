/*
 * Asks the server to build the electronic contract of one banquet order from a template file. Both
 * ids go out as decimal text, and the contract wrapper is delivered only on a successful envelope.
 */
package com.pelvatix.core.domain.interactor.usecase.banquet;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.banquet.ElectronContractWrapModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 按模板生成宴会单的电子合同
 */
public class GenerateElectronContractUseCase extends DingduoduoUseCase<ElectronContractWrapModel, GenerateElectronContractUseCase.Params> {

    public GenerateElectronContractUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<ElectronContractWrapModel> buildUseCaseObservable(Params params) {
        // Errors from checkSuccess, and failures of the repository call, both end in onError on
        // the main thread.
        return mRepositoryFactory.getCloudRepository()
                .generateElectronContract(params.mParamsMap)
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

            public Builder electronFileID(long electronFileID) {
                // A long, so large file ids keep all their digits: 9000000000 is sent as
                // "9000000000".
                params.put("electronFileID", String.valueOf(electronFileID));
                return this;
            }
            public Builder placeOrderID(int placeOrderID) {
                // If this is left unset, the key is absent from the request rather than sent as 0.
                params.put("placeOrderID", String.valueOf(placeOrderID));
                return this;
            }

            /**
             * Returns a Params that shares the builder's map instead of copying it.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
