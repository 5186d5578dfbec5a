/*
 * Requests an order's SMS text from the cloud repository. Params.Builder collects string-valued
 * keys, build() wraps the builder's own map, and the use case sends that map and passes each
 * response through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.detail;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.OrderLocalSmsModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取订单短信
 */
public class GetlocalSmsUseCase extends DingduoduoUseCase<OrderLocalSmsModel, GetlocalSmsUseCase.Params> {

    public GetlocalSmsUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<OrderLocalSmsModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getLocalSms(params.mParamsMap)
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
            /**
             * HashMap accepts null values, so a null argument to any setter is stored under its
             * key rather than dropped.
             */
            private final Map<String, String> params = new HashMap<>();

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

            public Builder temporaryNumber(String temporaryNumber) {
                params.put("temporaryNumber", temporaryNumber);
                return this;
            }

            public Builder isSendSmsWithTableID(int isSendSmsWithTableID) {
                // The int flag becomes its decimal string, so 1 is sent as "1" and 0 as "0"; every
                // value in this map is a String.
                params.put("isSendSmsWithTableID", String.valueOf(isSendSmsWithTableID));
                return this;
            }

            public Params build() {
                // Params keeps this same map, so setters called after build() also change what an
                // already built Params sends.
                return new Params(params);
            }
        }
    }
}
