/*
 * Fetches reservation orders for one meal date and meal period type from the cloud repository.
 * Params.Builder collects the two filters into a string map, and buildUseCaseObservable passes
 * that map to getReserveOrders. Every emitted model is mapped through Precondition::checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.list;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.ReserveOrdersModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 按日期、餐段查询预订（未订台）订单
 */
public class GetReserveOrdersUseCase extends DingduoduoUseCase<ReserveOrdersModel, GetReserveOrdersUseCase.Params> {

    public GetReserveOrdersUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<ReserveOrdersModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getReserveOrders(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {
        private Map<String, String> mParamsMap;

        public Params(Map<String, String> mParamsMap) {
            this.mParamsMap = mParamsMap;
        }

        public static class Builder {
            /**
             * Shared with the Params it builds: build() passes this same map, so setters called
             * after build() also change that Params.
             */
            private Map<String, String> params = new HashMap<>();

            public Builder mealDate(String mealDate) {
                params.put("mealDate", mealDate);
                return this;
            }

            public Builder mealTimeTypeID(int mealTimeTypeID) {
                // mealTimeTypeID(3) stores "3"; keys that are never set are simply absent from the
                // request.
                params.put("mealTimeTypeID", String.valueOf(mealTimeTypeID));
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
