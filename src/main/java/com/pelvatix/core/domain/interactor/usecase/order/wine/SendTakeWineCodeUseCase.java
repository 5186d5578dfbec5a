/*
 * Sends the verification code for taking wine. The Builder stores the phone string, build wraps it
 * in Params, and buildUseCaseObservable sends the map to the cloud repository's sendTakeWineCode,
 * mapping each response through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.wine;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.base.CommonModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送取酒验证码
 */
public class SendTakeWineCodeUseCase extends DingduoduoUseCase<CommonModel, SendTakeWineCodeUseCase.Params> {

    public SendTakeWineCodeUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .sendTakeWineCode(params.mParamsMap)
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

            public Builder phone(String phone) {
                // The number is stored as given, with no format or length check, and a repeat call
                // replaces it.
                params.put("phone", phone);
                return this;
            }

            public Params build() {
                // If phone was never called, the Params built here carries an empty map.
                return new Params(params);
            }
        }
    }
}
