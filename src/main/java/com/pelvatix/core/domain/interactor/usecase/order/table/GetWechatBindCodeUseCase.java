/*
 * Fetches the store's WeChat binding code by passing a parameter map to the cloud repository's
 * getShopWechatBindCode and mapping each response through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.table;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.WechatBindCodeModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 门店微信绑定码
 */
public class GetWechatBindCodeUseCase extends DingduoduoUseCase<WechatBindCodeModel, GetWechatBindCodeUseCase.Params> {

    public GetWechatBindCodeUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<WechatBindCodeModel> buildUseCaseObservable(Params params) {
        // The Builder offers only build and the Params constructor is private, so this map is
        // always empty.
        return mRepositoryFactory.getCloudRepository()
                .getShopWechatBindCode(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one string key; a key never set is not sent.
     */
    public static final class Params {

        /**
         * Read only by buildUseCaseObservable in the enclosing class.
         */
        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            public Params build() {
                // Every Params from this Builder shares the one empty HashMap created with it.
                return new Params(params);
            }
        }
    }
}
