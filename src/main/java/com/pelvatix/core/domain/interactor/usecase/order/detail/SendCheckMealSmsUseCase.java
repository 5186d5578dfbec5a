/*
 * Sends a meal-check SMS for one or more orders through sendCheckMealSms and emits the checked
 * CommonModel. Params.Builder stores string values in a HashMap, with the order ID list turned
 * into JSON text by Gson, and build() wraps that map.
 */
package com.pelvatix.core.domain.interactor.usecase.order.detail;

import com.google.gson.Gson;
import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.base.CommonModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发送核餐短信
 */
public class SendCheckMealSmsUseCase extends DingduoduoUseCase<CommonModel, SendCheckMealSmsUseCase.Params> {

    /**
     * One shared Gson instance, used only to serialise orderIdList.
     */
    private static final Gson GSON = new Gson();

    public SendCheckMealSmsUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        // Each response passes through Precondition.checkSuccess before subscribers see it.
        return mRepositoryFactory.getCloudRepository()
                .sendCheckMealSms(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one string key; a key never set is not sent.
     */
    public static final class Params {

        /**
         * Params shares the Builder's map rather than copying it.
         */
        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * Gson turns the list into a JSON array string, so a list of 3 and 5 is sent as
             * "[3,5]". A null list is sent as the text null.
             */
            public Builder orderIdList(List<?> orderIdList) {
                params.put("orderIdList", GSON.toJson(orderIdList));
                return this;
            }

            public Builder intTelCode(String intTelCode) {
                params.put("intTelCode", intTelCode);
                return this;
            }

            /**
             * The int is stored as text, so internationalSms(1) stores "1".
             */
            public Builder internationalSms(int internationalSms) {
                params.put("internationalSms", String.valueOf(internationalSms));
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
