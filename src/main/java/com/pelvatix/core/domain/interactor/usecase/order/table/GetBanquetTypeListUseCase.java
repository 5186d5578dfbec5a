/*
 * Fetches the list of banquet types from the cloud repository. Unlike the string-map use cases,
 * Params holds Integer values, so isAll is handed over as a number. The response is mapped through
 * Precondition::checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.table;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.BanquetTypeListResModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取宴会类型列表
 */
public class GetBanquetTypeListUseCase extends DingduoduoUseCase<BanquetTypeListResModel, GetBanquetTypeListUseCase.Params> {

    public GetBanquetTypeListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<BanquetTypeListResModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getBanquetTypeListList(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one integer key; a key never set is not sent.
     */
    public static final class Params {

        /**
         * Integer-valued, so the repository method receives a Map of String to Integer rather than
         * string text.
         */
        private final Map<String, Integer> mParamsMap;

        private Params(Map<String, Integer> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, Integer> params = new HashMap<>();

            /**
             * The int is boxed to an Integer on put; calling isAll again replaces the earlier
             * value.
             */
            public Builder isAll(int isAll) {
                params.put("isAll", isAll);
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
