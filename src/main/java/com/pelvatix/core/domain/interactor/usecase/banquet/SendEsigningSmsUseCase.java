/*
 * Asks the server to text a signer the link for signing an electronic contract. The builder
 * gathers the booker, contract, order and mobile number into a string map, and build() wraps it.
 * buildUseCaseObservable sends the map to sendEsigningSms and emits the SendEsigningSmsModel only
 * after Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.banquet;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.banquet.SendEsigningSmsModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 给签署人发送电子合同签署短信
 */
public class SendEsigningSmsUseCase extends DingduoduoUseCase<SendEsigningSmsModel, SendEsigningSmsUseCase.Params> {

    public SendEsigningSmsUseCase(Context context) {
        super(context);
    }

    /**
     * The request map goes out exactly as built. No key is checked for presence here.
     */
    @Override
    public Observable<SendEsigningSmsModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .sendEsigningSms(params.mParamsMap)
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
             * The three id setters turn ints into decimal strings, for example 7 into "7". Repeat
             * calls overwrite.
             */
            public Builder bookerID(int bookerID) {
                params.put("bookerID", String.valueOf(bookerID));
                return this;
            }
            public Builder contractID(int contractID) {
                params.put("contractID", String.valueOf(contractID));
                return this;
            }
            public Builder placeOrderID(int placeOrderID) {
                params.put("placeOrderID", String.valueOf(placeOrderID));
                return this;
            }
            /**
             * The number is stored exactly as given, with no format check. A null argument is kept
             * as a null value in the HashMap.
             */
            public Builder signerMobile(String signerMobile) {
                params.put("signerMobile", signerMobile);
                return this;
            }

            /**
             * No copy is made, so the Params and the builder share one map.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
