/*
 * Fetches a payment code. The Builder stores a requestID string, build wraps it in Params, and
 * buildUseCaseObservable passes the map to the cloud repository's getPayCode, mapping each
 * response through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.table;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.PayCodeModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取支付码
 */
public class PayCodeUseCase extends DingduoduoUseCase<PayCodeModel, PayCodeUseCase.Params> {

    public PayCodeUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<PayCodeModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getPayCode(params.mParamsMap)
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

            public Builder requestID(String requestID) {
                // The requestID is stored exactly as given, with no format or length check.
                params.put("requestID", requestID);
                return this;
            }

            public Params build() {
                // Params holds this Builder's map itself, so a requestID set after build also
                // reaches that Params.
                return new Params(params);
            }
        }
    }
}
