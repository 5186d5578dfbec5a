/*
 * Fetches the shops available to the account. The Builder stores a flag as text, and
 * buildUseCaseObservable passes the map to the cloud repository's getUserSmsShops. Each response
 * is mapped through Precondition.checkSuccess before it is emitted as GetUserSmsShopsModel.
 */
package com.pelvatix.core.domain.interactor.usecase.banquet;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.banquet.GetUserSmsShopsModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 集团账号可选的门店
 */
public class GetUserSmsShopsUseCase extends DingduoduoUseCase<GetUserSmsShopsModel, GetUserSmsShopsUseCase.Params> {

    public GetUserSmsShopsUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<GetUserSmsShopsModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getUserSmsShops(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one key; a key never set is not sent.
     */
    public static final class Params {

        /**
         * Read directly in buildUseCaseObservable, so a null params fails there with
         * NullPointerException.
         */
        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * flag(0) stores "0". The Builder gives the value no meaning of its own and sends any
             * int as decimal text.
             */
            public Builder flag(int flag) {
                params.put("flag", String.valueOf(flag));
                return this;
            }

            /**
             * Params keeps this same map, not a copy.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
