/*
 * Checks for a newer app version. The builder collects the current version, client type and group
 * id as strings. checkVision receives that map, and the CheckVisionModel returned has passed
 * Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.base;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.base.CheckVisionModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 检查版本更新
 */
public class CheckVisionUseCase extends DingduoduoUseCase<CheckVisionModel, CheckVisionUseCase.Params> {

    public CheckVisionUseCase(Context context) {
        super(context);
    }

    /**
     * Sends the three optional keys as set. An unset key is simply absent from the map.
     */
    @Override
    public Observable<CheckVisionModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .checkVision(params.mParamsMap)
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
             * All three setters store their strings unchanged. Nothing compares or normalises
             * version text here, so any comparison happens on the server.
             */
            public Builder versionNo(String versionNo) {
                params.put("versionNo", versionNo);
                return this;
            }

            public Builder clientType(String clientType) {
                params.put("clientType", clientType);
                return this;
            }

            /**
             * The group id is a string here, unlike the int ids in other use cases. It is sent
             * verbatim.
             */
            public Builder groupID(String groupID) {
                params.put("groupID", groupID);
                return this;
            }

            /**
             * Returns Params sharing the builder's map.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
