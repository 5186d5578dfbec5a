/*
 * Fetches the list of staff who take store orders. The Builder collects an optional shopID, build
 * wraps it in Params, and buildUseCaseObservable sends it to the cloud repository's
 * getStoreUserServiceList, mapping each response through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.table;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.StoreUserServiceListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 门店接单人员列表
 */
public class GetStoreUserServiceListUseCase extends DingduoduoUseCase<StoreUserServiceListModel, GetStoreUserServiceListUseCase.Params> {

    public GetStoreUserServiceListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<StoreUserServiceListModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getStoreUserServiceList(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {

        /**
         * Holds the Builder's map itself, not a copy; it is empty when shopID was never called.
         */
        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * The staff of the given shop (a group account picking a shop); without it, the
             * logged-in shop's staff.
             */
            public Builder shopID(int shopID) {
                // shopID(42) stores the text "42"; calling it again replaces the earlier value.
                params.put("shopID", String.valueOf(shopID));
                return this;
            }

            public Params build() {
                // Each build call wraps the same map, so two Params from one Builder share their
                // contents.
                return new Params(params);
            }
        }
    }
}
