/*
 * Takes string fields filled in through a Params.Builder, sends them to the cloud repository's
 * updateInvestigateBefroMeal, and emits whatever Precondition.checkSuccess returns for the reply.
 * A caller creates a Builder, calls any setters in any order, calls build(), and hands the Params
 * to buildUseCaseObservable. The map filled by the setters reaches the repository unchanged.
 */
package com.pelvatix.core.domain.interactor.usecase.manage;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.base.CommonModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves the before-meal investigation of an order: 1 passed, 2 failed with its text, photo addresses (JSON array) and the leader's opinion.
 */
public class UpdateInvestigateBeforeMealUseCase extends DingduoduoUseCase<CommonModel, UpdateInvestigateBeforeMealUseCase.Params> {

    public UpdateInvestigateBeforeMealUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        // The repository comes from the inherited mRepositoryFactory, and every emitted
        // CommonModel has already passed through checkSuccess.
        return mRepositoryFactory.getCloudRepository()
                .updateInvestigateBefroMeal(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {
        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        /**
         * Each setter adds one key; a key never set stays out of the request.
         */
        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * The long is stored as decimal text, so orderID(1024) stores "1024". Calling a setter
             * twice keeps only the last value.
             */
            public Builder orderID(long orderID) {
                params.put("orderID", String.valueOf(orderID));
                return this;
            }

            public Builder investigateType(int investigateType) {
                params.put("investigateType", String.valueOf(investigateType));
                return this;
            }

            /**
             * There is no null check, so investigation(null) stores a null value under the key
             * instead of leaving the key out.
             */
            public Builder investigation(String investigation) {
                params.put("investigation", investigation);
                return this;
            }

            public Builder imgUrls(String imgUrls) {
                params.put("imgUrls", imgUrls);
                return this;
            }

            public Builder leadersOpinions(String leadersOpinions) {
                params.put("leadersOpinions", leadersOpinions);
                return this;
            }

            /**
             * The Builder's own map goes to Params without a copy, so setters called after build()
             * still change the built Params.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
