/*
 * Fetches the place orders for one date as a GrabPlaceOrderListModel. The single placeOrderDate
 * value sits in an Integer map that buildUseCaseObservable sends to getGrabPlaceOrderList, mapping
 * each response through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.place;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.place.GrabPlaceOrderListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 按日期获取场地订单列表
 */
public class GetGrabPlaceOrderListUseCase extends DingduoduoUseCase<GrabPlaceOrderListModel, GetGrabPlaceOrderListUseCase.Params> {

    public GetGrabPlaceOrderListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<GrabPlaceOrderListModel> buildUseCaseObservable(Params params) {
        // Only the cloud repository is used, and the response must pass checkSuccess before
        // subscribers see it.
        return mRepositoryFactory.getCloudRepository()
                .getGrabPlaceOrderList(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one integer key; a key never set is not sent.
     */
    public static final class Params {

        private final Map<String, Integer> mParamsMap;

        private Params(Map<String, Integer> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, Integer> params = new HashMap<>();

            /**
             * The date travels as an Integer, not a String, in whatever encoding the caller
             * chooses. A null argument is stored under the key as a null value.
             */
            public Builder placeOrderDate(Integer placeOrderDate) {
                params.put("placeOrderDate", placeOrderDate);
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
