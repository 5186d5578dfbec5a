/*
 * Sends a phone number and an SMS code to the cloud repository's checkSmsVerifyCode and emits the
 * CommonModel that Precondition.checkSuccess returns. Both values are optional when the request is
 * built.
 */
package com.pelvatix.core.domain.interactor.usecase.market;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.base.CommonModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 校验短信验证码
 */
public class CheckSmsVerifyCodeUseCase extends DingduoduoUseCase<CommonModel, CheckSmsVerifyCodeUseCase.Params> {

    public CheckSmsVerifyCodeUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .checkSmsVerifyCode(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * A null phone is skipped, so the key is then absent rather than holding a null value.
             * An empty string is still stored.
             */
            public Builder phone(String phone) {
                if (phone != null) {
                    params.put("phone", phone);
                }
                return this;
            }

            /**
             * The null rule is the same as in phone(). verifyCode(null) after verifyCode("1234")
             * keeps "1234", because nothing is put.
             */
            public Builder verifyCode(String verifyCode) {
                if (verifyCode != null) {
                    params.put("verifyCode", verifyCode);
                }
                return this;
            }

            /**
             * Neither key is enforced here, so a Builder given only nulls yields an empty map,
             * shared with Params without a copy.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
