/*
 * Fetches one place order's detail as a PlaceOrderDetailReqModel. The caller builds Params with
 * orderID, and buildUseCaseObservable forwards the Integer map to getPlaceOrderDetail and maps
 * each response through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.place;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.place.PlaceOrderDetailReqModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 场地订单详情
 */
public class GetPlaceOrderDetailUseCase extends DingduoduoUseCase<PlaceOrderDetailReqModel, GetPlaceOrderDetailUseCase.Params> {

    public GetPlaceOrderDetailUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<PlaceOrderDetailReqModel> buildUseCaseObservable(Params params) {
        // Whatever checkSuccess returns is what subscribers get. If it throws, the stream ends
        // with that error.
        return mRepositoryFactory.getCloudRepository()
                .getPlaceOrderDetail(params.mParamsMap)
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
             * orderID is boxed into the map as an Integer, and a second call replaces the first.
             */
            public Builder orderID(int orderID) {
                params.put("orderID", orderID);
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
