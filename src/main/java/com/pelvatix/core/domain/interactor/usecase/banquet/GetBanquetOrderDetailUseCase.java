/*
 * Loads the detail of one banquet order by its id. The Builder fills an Integer-valued map, Params
 * wraps it, and buildUseCaseObservable hands it to getBanquetOrderDetail, passing each response
 * through Precondition::checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.banquet;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 宴会单详情（七个模块）
 */
public class GetBanquetOrderDetailUseCase extends DingduoduoUseCase<BanquetOrderDetailResModel, GetBanquetOrderDetailUseCase.Params> {

    public GetBanquetOrderDetailUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<BanquetOrderDetailResModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getBanquetOrderDetail(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one key; a key never set is not sent.
     */
    public static final class Params {

        /**
         * Values stay Integer here, unlike the String maps of several other use cases in this
         * package, so the repository method receives the id as a number.
         */
        private final Map<String, Integer> mParamsMap;

        private Params(Map<String, Integer> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, Integer> params = new HashMap<>();

            public Builder id(int id) {
                params.put("id", id);
                return this;
            }

            /**
             * build() passes the builder's own map, not a copy, so later id calls on the same
             * builder also change a Params already built.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
