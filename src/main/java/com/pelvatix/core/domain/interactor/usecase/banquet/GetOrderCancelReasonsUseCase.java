/*
 * Loads order cancel reasons. The Builder puts an isActive flag into a map of strings, and
 * buildUseCaseObservable hands that map to the cloud repository's getOrderCancelReasons. Each
 * response passes through Precondition.checkSuccess before it is emitted as
 * BanquetCancelReasonWrapModel.
 */
package com.pelvatix.core.domain.interactor.usecase.banquet;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.banquet.BanquetCancelReasonWrapModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单取消原因
 */
public class GetOrderCancelReasonsUseCase extends DingduoduoUseCase<BanquetCancelReasonWrapModel, GetOrderCancelReasonsUseCase.Params> {

    public GetOrderCancelReasonsUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<BanquetCancelReasonWrapModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getOrderCancelReasons(params.mParamsMap)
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

            /**
             * isActive(1) stores "1". No range check is made, so any int, including a negative
             * one, is sent in decimal form.
             */
            public Builder isActive(int isActive) {
                params.put("isActive", String.valueOf(isActive));
                return this;
            }

            /**
             * Params receives this very map rather than a copy, so later isActive calls on the
             * same Builder change the built Params too.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
