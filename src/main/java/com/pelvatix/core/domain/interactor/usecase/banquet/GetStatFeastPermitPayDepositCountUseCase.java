/*
 * Fetches a count model for one shop. The Builder turns shopID into text, and
 * buildUseCaseObservable passes the map to the cloud repository's
 * getStatFeastPermitPayDepositCount. Precondition.checkSuccess then runs on each response before
 * it is emitted as StatFeastPermitPayDepositCountModel.
 */
package com.pelvatix.core.domain.interactor.usecase.banquet;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.banquet.StatFeastPermitPayDepositCountModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 待资源审核（免定金）的宴会单数
 */
public class GetStatFeastPermitPayDepositCountUseCase extends DingduoduoUseCase<StatFeastPermitPayDepositCountModel, GetStatFeastPermitPayDepositCountUseCase.Params> {

    public GetStatFeastPermitPayDepositCountUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<StatFeastPermitPayDepositCountModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getStatFeastPermitPayDepositCount(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one key; a key never set is not sent.
     */
    public static final class Params {

        /**
         * Filled only by the Builder and read only in buildUseCaseObservable, where a null params
         * would throw NullPointerException.
         */
        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * shopID(5) stores "5". No check rejects zero or negative ids.
             */
            public Builder shopID(int shopID) {
                params.put("shopID", String.valueOf(shopID));
                return this;
            }

            /**
             * The map is handed over by reference, so setters called after build() still affect
             * this Params.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
