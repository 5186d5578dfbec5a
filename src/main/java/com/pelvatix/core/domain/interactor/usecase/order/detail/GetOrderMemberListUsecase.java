/*
 * Fetches the member list of an order, scoped by group and shop, from the cloud repository. The
 * Builder's setters fill an integer map under keys without the "set" prefix. That map is passed to
 * getOrderMemberList, and the response is mapped through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.detail;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.OrderMemberListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取订单会员列表
 */
public class GetOrderMemberListUsecase extends DingduoduoUseCase<OrderMemberListModel, GetOrderMemberListUsecase.Params> {

    public GetOrderMemberListUsecase(Context context) {
        super(context);
    }

    @Override
    public Observable<OrderMemberListModel> buildUseCaseObservable(Params params) {
        // The integer map goes to the repository as it is. Subscribers get the checked
        // OrderMemberListModel.
        return mRepositoryFactory.getCloudRepository()
                .getOrderMemberList(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one integer key; a key never set is not sent.
     */
    public static final class Params {

        /**
         * Shares the Builder's map, so a Builder that is reused after build() changes this Params.
         */
        private final Map<String, Integer> mParamsMap;

        private Params(Map<String, Integer> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, Integer> params = new HashMap<>();

            public Builder setOrderID(int setOrderID) {
                // Stored under "orderID". For example, setOrderID(9) stores orderID=9, and a
                // repeated call overwrites it.
                params.put("orderID", setOrderID);
                return this;
            }

            public Builder setGroupID(int setGroupID) {
                // setGroupID and setShopID follow the same pattern, storing groupID and shopID.
                params.put("groupID", setGroupID);
                return this;
            }

            public Builder setShopID(int setShopID) {
                params.put("shopID", setShopID);
                return this;
            }

            public Params build() {
                // Any of the three keys that was never set is missing from the request.
                return new Params(params);
            }
        }
    }
}
