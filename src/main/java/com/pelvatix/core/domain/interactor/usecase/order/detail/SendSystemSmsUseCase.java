/*
 * Sends an order SMS through sendSystemSms and emits the returned SendSystemSmsResModel after
 * Precondition.checkSuccess. Params.Builder collects string values in a HashMap, converting its
 * int arguments to decimal text, and build() wraps that map for buildUseCaseObservable.
 */
package com.pelvatix.core.domain.interactor.usecase.order.detail;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.SendSystemSmsResModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送订单短信
 */
public class SendSystemSmsUseCase extends DingduoduoUseCase<SendSystemSmsResModel, SendSystemSmsUseCase.Params> {

    public SendSystemSmsUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<SendSystemSmsResModel> buildUseCaseObservable(Params params) {
        // Unlike most of these requests, this returns its own model type, which is passed through
        // Precondition.checkSuccess.
        return mRepositoryFactory.getCloudRepository()
                .sendSystemSms(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one string key; a key never set is not sent.
     */
    public static final class Params {

        /**
         * This is the Builder's own map, so later Builder calls change it too.
         */
        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * String setters store their argument unchanged, and a null argument leaves the key
             * mapped to null.
             */
            public Builder id(String id) {
                params.put("id", id);
                return this;
            }

            public Builder mealDate(String mealDate) {
                params.put("mealDate", mealDate);
                return this;
            }

            public Builder mealTimeTypeID(String mealTimeTypeID) {
                params.put("mealTimeTypeID", mealTimeTypeID);
                return this;
            }

            public Builder orderID(String orderID) {
                params.put("orderID", orderID);
                return this;
            }

            public Builder temporaryNumber(String temporaryNumber) {
                params.put("temporaryNumber", temporaryNumber);
                return this;
            }

            /**
             * The flag is stored as text: isSendSmsWithTableID(0) stores "0" and 1 stores "1".
             */
            public Builder isSendSmsWithTableID(int isSendSmsWithTableID) {
                params.put("isSendSmsWithTableID", String.valueOf(isSendSmsWithTableID));
                return this;
            }

            public Builder intTelCode(String intTelCode) {
                params.put("intTelCode", intTelCode);
                return this;
            }

            /**
             * This uses the same text conversion as isSendSmsWithTableID, so internationalSms(1)
             * stores "1".
             */
            public Builder internationalSms(int internationalSms) {
                params.put("internationalSms", String.valueOf(internationalSms));
                return this;
            }

            /**
             * No key is required or checked here, so missing fields reach sendSystemSms as absent
             * keys.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
