/*
 * Fetches the list of active tables for a shop. The shop id string is put in a map, and
 * getActvieTableList receives it. The ActvieTableListModel result is checked by
 * Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.edoorid;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.ActvieTableListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * It is keyed by shopID, not by a device id like the other edoorid use cases.
 */
public class GetActiveTableListUseCase extends DingduoduoUseCase<ActvieTableListModel, GetActiveTableListUseCase.Params> {

    public GetActiveTableListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<ActvieTableListModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getActvieTableList(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one key; a key never set is not sent.
     */
    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * The shop id is a string and is passed verbatim. Leaving it unset sends an empty map.
             */
            public Builder shopID(String shopID) {
                params.put("shopID", shopID);
                return this;
            }

            /**
             * Hands the same map to Params, without copying.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
