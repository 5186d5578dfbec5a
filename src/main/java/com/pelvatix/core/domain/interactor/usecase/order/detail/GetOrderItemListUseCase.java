/*
 * Fetches the per-table item list for an order from the cloud repository. The request is keyed by
 * order ID, meal date and meal time type. The Builder takes ints but stores them as decimal
 * strings, and the response is mapped through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.detail;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.OrderItemDetailListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单下各桌台的明细列表（getOrderItemsByOrder）
 */
public class GetOrderItemListUseCase extends DingduoduoUseCase<OrderItemDetailListModel, GetOrderItemListUseCase.Params> {

    public GetOrderItemListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<OrderItemDetailListModel> buildUseCaseObservable(Params params) {
        // The string map is passed unchanged to getOrderItemList.
        return mRepositoryFactory.getCloudRepository()
                .getOrderItemList(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {
        /**
         * This field is not final and is assigned from whichever map the public constructor
         * receives.
         */
        private Map<String, String> mParamsMap;

        public Params(Map<String, String> mParamsMap) {
            this.mParamsMap = mParamsMap;
        }

        public static class Builder {
            private Map<String, String> params = new HashMap<>();

            public Builder orderID(int orderID) {
                // Converted with String.valueOf. For example, 1005 is sent as "1005".
                params.put("orderID", String.valueOf(orderID));
                return this;
            }
            public Builder mealDate(int mealDate) {
                // The meal date is an int turned into its decimal text. It is not reformatted.
                params.put("mealDate", String.valueOf(mealDate));
                return this;
            }
            public Builder mealTimeTypeID(int mealTimeTypeID) {
                params.put("mealTimeTypeID", String.valueOf(mealTimeTypeID));
                return this;
            }

            public Params build() {
                // Hands over the Builder's map without copying it. If no setter was called, the
                // map is empty.
                return new Params(params);
            }
        }
    }
}
