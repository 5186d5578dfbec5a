/*
 * Requests the list of unpaid bills from the cloud repository, sending a map of Integer values
 * built by Params.Builder and passing each response through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.detail;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.UnpayBillListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 未结账单列表
 */
public class GetUnpayBillListUseCase extends DingduoduoUseCase<UnpayBillListModel, GetUnpayBillListUseCase.Params> {

    public GetUnpayBillListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<UnpayBillListModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getUnpayBillList(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one integer key; a key never set is not sent.
     */
    public static final class Params {

        /**
         * Values stay Integer here, unlike the String maps of the other use cases in this package,
         * so tableID(12) reaches the repository method as the number 12.
         */
        private final Map<String, Integer> mParamsMap;

        private Params(Map<String, Integer> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, Integer> params = new HashMap<>();

            public Builder tableID(int tableID) {
                // A second tableID call replaces the first value, since HashMap keeps one entry
                // per key.
                params.put("tableID", tableID);
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
