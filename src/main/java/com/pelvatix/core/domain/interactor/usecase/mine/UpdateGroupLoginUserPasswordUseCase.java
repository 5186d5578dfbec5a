/*
 * Submits a password change through updateGroupLoginUserPassword on the cloud repository. The
 * Builder stores the original, new and confirmation passwords as strings under their own keys.
 * buildUseCaseObservable sends that map and maps the resulting CommonModel through
 * Precondition::checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.mine;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.base.CommonModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改集团登录用户密码
 */
public class UpdateGroupLoginUserPasswordUseCase extends DingduoduoUseCase<CommonModel, UpdateGroupLoginUserPasswordUseCase.Params> {

    public UpdateGroupLoginUserPasswordUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .updateGroupLoginUserPassword(params.mParamsMap)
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
            /**
             * Null values are accepted and stored under their key, unlike the null-skipping phone
             * setters. A second call with the same key replaces the first value.
             */
            private final Map<String, String> params = new HashMap<>();

            public Builder oriPassword(String oriPassword) {
                params.put("oriPassword", oriPassword);
                return this;
            }

            public Builder newPassword(String newPassword) {
                params.put("newPassword", newPassword);
                return this;
            }

            public Builder confirmPassword(String confirmPassword) {
                params.put("confirmPassword", confirmPassword);
                return this;
            }

            /**
             * Params shares this map instead of copying it.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
