/*
 * Fetches the queued orders of one table for a given date and meal period. Params.Builder collects
 * mealDate, tableID and mealTimeTypeID as Integer values, and buildUseCaseObservable passes that
 * map to the cloud repository's getLineUpOrderList. Each result goes through
 * Precondition::checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.table;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.LineUpOrderListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 餐台在某日某餐段的排队订单
 */
public class GetLineUpOrderListUseCase extends DingduoduoUseCase<LineUpOrderListModel, GetLineUpOrderListUseCase.Params> {

    public GetLineUpOrderListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<LineUpOrderListModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getLineUpOrderList(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one integer key; a key never set is not sent.
     */
    public static final class Params {

        /**
         * Integer values, so unlike the string-map requests, the numbers reach the repository
         * unconverted.
         */
        private final Map<String, Integer> mParamsMap;

        private Params(Map<String, Integer> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            /**
             * No key is required by this code: build() succeeds with any subset, including none,
             * and sends only the keys that were set.
             */
            private final Map<String, Integer> params = new HashMap<>();

            public Builder mealDate(int mealDate) {
                params.put("mealDate", mealDate);
                return this;
            }

            public Builder tableID(int tableID) {
                params.put("tableID", tableID);
                return this;
            }

            /**
             * tableID(8).mealTimeTypeID(2) yields a map holding tableID=8 and mealTimeTypeID=2;
             * repeating a setter overwrites the earlier value.
             */
            public Builder mealTimeTypeID(int mealTimeTypeID) {
                params.put("mealTimeTypeID", mealTimeTypeID);
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
