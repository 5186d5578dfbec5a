/*
 * Fetches the place orders for an arrival date as a PlaceOrderListModel. Its Params map holds only
 * arriveDate, as a String. buildUseCaseObservable passes the map to getPlaceOrderList on the cloud
 * repository and maps each response through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.place;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.place.PlaceOrderListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class GetPlaceOrderListUseCase extends DingduoduoUseCase<PlaceOrderListModel, GetPlaceOrderListUseCase.Params> {

    public GetPlaceOrderListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<PlaceOrderListModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getPlaceOrderList(params.mParamsMap)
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
             * arriveDate is stored unchanged, so its format is set by the caller. A null argument
             * is kept as a null value under the key.
             */
            public Builder arriveDate(String arriveDate) {
                params.put("arriveDate", arriveDate);
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
