/*
 * Fetches the undertake way list for a shop. The Builder stores shopID as an Integer, and
 * buildUseCaseObservable passes the map to the cloud repository's getUndertakeWayList. Each
 * response is mapped through Precondition.checkSuccess and emitted as UndertakeWayListModel.
 */
package com.pelvatix.core.domain.interactor.usecase.banquet;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.banquet.UndertakeWayListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 承接方式
 */
public class GetUndertakeWayListUseCase extends DingduoduoUseCase<UndertakeWayListModel, GetUndertakeWayListUseCase.Params> {

    public GetUndertakeWayListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<UndertakeWayListModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getUndertakeWayList(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one key; a key never set is not sent.
     */
    public static final class Params {

        /**
         * The map holds Integer values, unlike the use cases in this package whose maps hold
         * strings.
         */
        private final Map<String, Integer> mParamsMap;

        private Params(Map<String, Integer> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, Integer> params = new HashMap<>();

            /**
             * shopID(9) stores the boxed Integer 9. Repeating the call replaces the earlier value.
             */
            public Builder shopID(int shopID) {
                params.put("shopID", shopID);
                return this;
            }

            /**
             * Params receives the Builder's HashMap without copying it, so the two stay linked.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
