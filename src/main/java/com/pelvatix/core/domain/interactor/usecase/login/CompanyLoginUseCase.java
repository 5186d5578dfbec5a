/*
 * Logs in at group level. The caller sets groupUserName, username, password and website on
 * Params.Builder, and build() wraps that map in Params. buildUseCaseObservable then sends it to
 * the cloud repository's companyLogin call, mapping each response through
 * Precondition.checkSuccess into a CompanyLoginModel.
 */
package com.pelvatix.core.domain.interactor.usecase.login;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.login.CompanyLoginModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 集团登录
 */
public class CompanyLoginUseCase extends DingduoduoUseCase<CompanyLoginModel, CompanyLoginUseCase.Params> {

    public CompanyLoginUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CompanyLoginModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .companyLogin(params.mParamsMap)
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

            public Builder groupUserName(String groupUserName) {
                params.put("groupUserName", groupUserName);
                return this;
            }

            public Builder username(String username) {
                params.put("username", username);
                return this;
            }

            /**
             * The password is stored as given, in the same map as the other fields; nothing here
             * hashes or masks it.
             */
            public Builder password(String password) {
                params.put("password", password);
                return this;
            }

            /**
             * The value is stored under the key "website", not under the method's own name.
             */
            public Builder webiste(String webiste) {
                params.put("website", webiste);
                return this;
            }

            /**
             * build() requires none of the four keys, so a login built without them sends an empty
             * map.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
