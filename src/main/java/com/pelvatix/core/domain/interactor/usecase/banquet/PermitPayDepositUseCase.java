/*
 * Approves a resource being used without a deposit, and returns the checked common result. Callers
 * fill a Params.Builder with the order id and the approval flag, then call build(). The use case
 * hands the resulting string map to the cloud repository's permitPayDeposit. Each response passes
 * through Precondition.checkSuccess before it reaches subscribers.
 */
package com.pelvatix.core.domain.interactor.usecase.banquet;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.base.CommonModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 运营经理批准无定金使用资源
 */
public class PermitPayDepositUseCase extends DingduoduoUseCase<CommonModel, PermitPayDepositUseCase.Params> {

    public PermitPayDepositUseCase(Context context) {
        super(context);
    }

    /**
     * The map is sent unchanged, and the map step runs once for each response the repository
     * emits.
     */
    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .permitPayDeposit(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one key; a key never set is not sent.
     */
    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * Integers are sent as decimal text, so id 42 becomes "42". Calling this again
             * replaces the earlier value.
             */
            public Builder id(int id) {
                params.put("id", String.valueOf(id));
                return this;
            }
            public Builder isPermitPayDeposit(int isPermitPayDeposit) {
                params.put("isPermitPayDeposit", String.valueOf(isPermitPayDeposit));
                return this;
            }

            /**
             * The builder's own map is handed over without copying, so keys set on this builder
             * after build() also show up in the Params already built.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
