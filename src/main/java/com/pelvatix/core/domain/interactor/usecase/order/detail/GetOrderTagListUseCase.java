/*
 * Fetches the special labels already chosen for an order from the cloud repository, using the
 * booker ID, order ID and type. The Builder stores these as Integers in a map, which goes
 * unchanged to getOrderTagList. The response is mapped through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.detail;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.OrderTagListResultModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单已选的特殊标签（getOrderLabels）
 */
public class GetOrderTagListUseCase extends DingduoduoUseCase<OrderTagListResultModel, GetOrderTagListUseCase.Params> {

    public GetOrderTagListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<OrderTagListResultModel> buildUseCaseObservable(Params params) {
        // The integer map is passed through, and subscribers get the checked
        // OrderTagListResultModel.
        return mRepositoryFactory.getCloudRepository()
                .getOrderTagList(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {
        /**
         * This field is not final and is set from the map given to the public constructor.
         */
        private Map<String, Integer> mParamsMap;

        public Params(Map<String, Integer> mParamsMap) {
            this.mParamsMap = mParamsMap;
        }

        public static class Builder {
            private Map<String, Integer> params = new HashMap<>();

            public Builder bookerID(int bookerID) {
                // The int is boxed under the key "bookerID". A repeated call replaces the earlier
                // value.
                params.put("bookerID", bookerID);
                return this;
            }
            public Builder orderID(int orderID) {
                params.put("orderID", orderID);
                return this;
            }
            public Builder type(int type) {
                // type is sent as the raw int the caller passes. No value range is enforced here.
                params.put("type", type);
                return this;
            }

            public Params build() {
                // Returns Params holding the Builder's map. Any setter that was skipped leaves its
                // key absent.
                return new Params(params);
            }
        }
    }
}
