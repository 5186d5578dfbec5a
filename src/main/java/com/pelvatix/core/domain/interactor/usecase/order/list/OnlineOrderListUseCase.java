/*
 * Queries the online order list. A Params.Builder gathers type, pageNo and pageSize into an
 * integer map, and buildUseCaseObservable passes that map to the cloud repository's
 * getOnlineOrderList, mapping each response through Precondition.checkSuccess only.
 */
package com.pelvatix.core.domain.interactor.usecase.order.list;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.OnlineOrderListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 线上点餐订单查询接口
 */
public class OnlineOrderListUseCase extends DingduoduoUseCase<OnlineOrderListModel, OnlineOrderListUseCase.Params> {

    public OnlineOrderListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<OnlineOrderListModel> buildUseCaseObservable(Params useCaseParams) {
        return mRepositoryFactory.getCloudRepository()
                .getOnlineOrderList(useCaseParams.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {
        private Map<String, Integer> mParamsMap;

        /**
         * Private, so a Params can only come from the Builder. The map is kept as given, not
         * copied.
         */
        private Params(Map<String, Integer> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private Map<String, Integer> params = new HashMap<>();

            public Builder type(Integer type) {
                params.put("type", type);
                return this;
            }

            public Builder pageNo(Integer pageNo) {
                params.put("pageNo", pageNo);
                return this;
            }

            public Builder pageSize(Integer pageSize) {
                params.put("pageSize", pageSize);
                return this;
            }

            /**
             * Fields that were never set are simply absent from the map. Calling a setter again
             * overwrites its value, and a null Integer is stored as a null entry.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
