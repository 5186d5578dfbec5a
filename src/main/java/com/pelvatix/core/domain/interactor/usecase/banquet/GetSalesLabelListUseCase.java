/*
 * Fetches sales labels for a shop. The Builder stores shopID as text, and buildUseCaseObservable
 * passes the map to the cloud repository's getSalesLabelList. Each response is mapped through
 * Precondition.checkSuccess and emitted as GetSalesLabelListModel.
 */
package com.pelvatix.core.domain.interactor.usecase.banquet;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.banquet.GetSalesLabelListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 销售标签
 */
public class GetSalesLabelListUseCase extends DingduoduoUseCase<GetSalesLabelListModel, GetSalesLabelListUseCase.Params> {

    public GetSalesLabelListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<GetSalesLabelListModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getSalesLabelList(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one key; a key never set is not sent.
     */
    public static final class Params {

        /**
         * Values are strings here, even though shopID is taken as an int. This differs from the
         * use cases whose map holds Integer.
         */
        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * shopID(12) stores "12". A later call overwrites it.
             */
            public Builder shopID(int shopID) {
                params.put("shopID", String.valueOf(shopID));
                return this;
            }

            /**
             * Params keeps this map itself, not a copy.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
