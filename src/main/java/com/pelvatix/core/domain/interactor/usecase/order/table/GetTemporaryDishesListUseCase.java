/*
 * Fetches the store's existing temporary dishes by sending groupID and shopID, as strings taken
 * unchanged from the caller, to the cloud repository's getTemporaryDishesList and mapping each
 * response through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.table;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.TemporaryDishesListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 门店已有的临时菜列表
 */
public class GetTemporaryDishesListUseCase extends DingduoduoUseCase<TemporaryDishesListModel, GetTemporaryDishesListUseCase.Params> {

    public GetTemporaryDishesListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<TemporaryDishesListModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getTemporaryDishesList(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one string key; a key never set is not sent.
     */
    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            public Builder groupID(String groupID) {
                // The string is stored as given, without conversion or trimming, unlike the
                // int-based setters in the sibling use cases.
                params.put("groupID", groupID);
                return this;
            }

            public Builder shopID(String shopID) {
                // Calling shopID again replaces the earlier value, because the map holds one entry
                // per key.
                params.put("shopID", shopID);
                return this;
            }

            public Params build() {
                // Params keeps this same map rather than a copy, so later setter calls on this
                // Builder show up in it.
                return new Params(params);
            }
        }
    }
}
