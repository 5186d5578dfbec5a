/*
 * Asks the cloud repository to swap two tables, the current item and table with the exchange item
 * and table, for one meal date and meal time type. It returns the repository's CommonModel after
 * it has been mapped through Precondition.checkSuccess. The caller fills Params through its
 * Builder, and the resulting string map is passed unchanged to exchangeTable.
 */
package com.pelvatix.core.domain.interactor.usecase.order.detail;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.base.CommonModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 互换桌台
 */
public class ExchangeTableUseCase extends DingduoduoUseCase<CommonModel, ExchangeTableUseCase.Params> {

    public ExchangeTableUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        // Nothing is checked before the request, so the server receives whichever keys the builder
        // set, even none.
        return mRepositoryFactory.getCloudRepository()
                .exchangeTable(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one string key; a key never set is not sent.
     */
    public static final class Params {

        /**
         * Holds the Builder's map itself, so the Builder must not be reused after build().
         */
        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            public Builder requestID(String requestID) {
                params.put("requestID", requestID);
                return this;
            }

            /**
             * Integers are sent as decimal strings; for example, 12 becomes "12" and -3 becomes
             * "-3".
             */
            public Builder currentOrderItemID(int currentOrderItemID) {
                params.put("currentOrderItemID", String.valueOf(currentOrderItemID));
                return this;
            }

            /**
             * Repeating a setter replaces the earlier value, because HashMap.put keeps only the
             * last value for a key.
             */
            public Builder currentTableID(int currentTableID) {
                params.put("currentTableID", String.valueOf(currentTableID));
                return this;
            }

            public Builder exchangeOrderItemID(int exchangeOrderItemID) {
                params.put("exchangeOrderItemID", String.valueOf(exchangeOrderItemID));
                return this;
            }

            public Builder exchangeTableID(int exchangeTableID) {
                params.put("exchangeTableID", String.valueOf(exchangeTableID));
                return this;
            }

            public Builder mealDate(int mealDate) {
                params.put("mealDate", String.valueOf(mealDate));
                return this;
            }

            public Builder mealTimeTypeID(int mealTimeTypeID) {
                params.put("mealTimeTypeID", String.valueOf(mealTimeTypeID));
                return this;
            }

            /**
             * No key is required. A Builder with no setter calls produces an empty map.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
