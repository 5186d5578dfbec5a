/*
 * Loads the log of one banquet order. The id is sent as text, and the result passes through
 * checkSuccess before any observer sees it.
 */
package com.pelvatix.core.domain.interactor.usecase.banquet;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.banquet.FeasOrderLogWrapModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 宴会订单日志
 */
public class FeastorderlogUseCase extends DingduoduoUseCase<FeasOrderLogWrapModel, FeastorderlogUseCase.Params> {

    public FeastorderlogUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<FeasOrderLogWrapModel> buildUseCaseObservable(Params params) {
        // checkSuccess alone does not guard against null data, so observers must handle a wrapper
        // without data.
        return mRepositoryFactory.getCloudRepository()
                .feastorderlog(params.mParamsMap)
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

            public Builder id(int id) {
                // For example, id 305 is sent as "305". A second call replaces the first.
                params.put("id", String.valueOf(id));
                return this;
            }

            /**
             * Shares the builder's map, so reuse the builder only after the previous Params is
             * done.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
