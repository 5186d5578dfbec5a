/*
 * Fetches a share configuration from the cloud repository's getQywxShareConfig and emits the
 * WeworkShareWrapModel that Precondition.checkSuccess returns.
 */
package com.pelvatix.core.domain.interactor.usecase.market;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.base.WeworkShareWrapModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 企业微信分享配置
 */
public class GetQywxShareConfigUseCase extends DingduoduoUseCase<WeworkShareWrapModel, GetQywxShareConfigUseCase.Params> {

    public GetQywxShareConfigUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<WeworkShareWrapModel> buildUseCaseObservable(Params params) {
        // The same empty map instance travels from the Builder through Params to the repository.
        return mRepositoryFactory.getCloudRepository()
                .getQywxShareConfig(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            /**
             * The Builder has no setters, so this map always stays empty and every request sends
             * no parameters.
             */
            private final Map<String, String> params = new HashMap<>();


            /**
             * build() is still needed because Params has only a private constructor, so callers
             * write new Params.Builder().build().
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
