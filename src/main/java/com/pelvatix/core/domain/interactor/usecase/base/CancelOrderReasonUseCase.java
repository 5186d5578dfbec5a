/*
 * Fetches the list of order cancellation reasons as a CancelOrderReasonModel. The builder offers
 * no setters, so the request map is always empty. The call to getCancelOrderReason is therefore
 * the same every time, and its result passes Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.base;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.base.CancelOrderReasonModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取取消原因列表
 */
public class CancelOrderReasonUseCase extends DingduoduoUseCase<CancelOrderReasonModel, CancelOrderReasonUseCase.Params> {

    public CancelOrderReasonUseCase(Context context) {
        super(context);
    }

    /**
     * The parameter object is still required, since its empty map is what gets passed to the
     * repository.
     */
    @Override
    public Observable<CancelOrderReasonModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getCancelOrderReason(params.mParamsMap)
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
             * Returns Params over an empty HashMap, because no method adds keys to it.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
