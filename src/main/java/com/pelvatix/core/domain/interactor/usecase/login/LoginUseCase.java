/*
 * Logs a user in. The caller fills Params.Builder with plat, system and account fields, and
 * build() wraps the map in Params. buildUseCaseObservable then passes it to the cloud repository's
 * login call and maps each response through Precondition.checkSuccess into a LoginModel.
 */
package com.pelvatix.core.domain.interactor.usecase.login;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.login.LoginModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户登陆
 */
public class LoginUseCase extends DingduoduoUseCase<LoginModel, LoginUseCase.Params> {

    public LoginUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<LoginModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .login(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one string key; a key never set is not sent.
     */
    public static final class Params {

        /**
         * Ready-made value for the plat key. It is not added automatically, so callers must pass
         * it to plat() themselves.
         */
        public static final String PLAT = "1";

        /**
         * Ready-made value for the system key; likewise it is sent only when passed to system().
         */
        public static final String SYSTEM = "android";

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            public Builder plat(String plat) {
                params.put("plat", plat);
                return this;
            }

            public Builder groupUserName(String groupUserName) {
                params.put("groupUserName", groupUserName);
                return this;
            }

            public Builder username(String username) {
                params.put("username", username);
                return this;
            }

            /**
             * The password goes into the map as plain text alongside the other keys.
             */
            public Builder password(String password) {
                params.put("password", password);
                return this;
            }

            public Builder system(String system) {
                params.put("system", system);
                return this;
            }

            /**
             * No copy is taken, so keys set on this Builder after build() also appear in the
             * returned Params.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
