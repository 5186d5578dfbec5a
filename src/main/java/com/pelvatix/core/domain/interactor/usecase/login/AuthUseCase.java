/*
 * Requests auth data from the cloud repository and passes each response through
 * Precondition.checkSuccess before subscribers see it. Its Builder has no setters, so the map sent
 * is always empty.
 */
package com.pelvatix.core.domain.interactor.usecase.login;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.login.AuthModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取AUTH
 */
public class AuthUseCase extends DingduoduoUseCase<AuthModel, AuthUseCase.Params> {

    public AuthUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<AuthModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getAuth(params.mParamsMap)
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
             * This is the only way to get a Params, because its constructor is private. The Params
             * it returns holds an empty HashMap, never null.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
