/*
 * Fetches one EO work order's detail as a BanquetEoOrderResModel from the cloud repository. The
 * caller builds Params with the id, and buildUseCaseObservable forwards the Integer map to
 * getBanquetEoOrderDetail and maps each response through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.place;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.place.BanquetEoOrderResModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * EO工单详情
 */
public class GetBanquetEoOrderDetailUseCase extends DingduoduoUseCase<BanquetEoOrderResModel, GetBanquetEoOrderDetailUseCase.Params> {

    public GetBanquetEoOrderDetailUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<BanquetEoOrderResModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getBanquetEoOrderDetail(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one integer key; a key never set is not sent.
     */
    public static final class Params {

        private final Map<String, Integer> mParamsMap;

        private Params(Map<String, Integer> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, Integer> params = new HashMap<>();

            /**
             * id is boxed into an Integer with no range check, and a second call replaces the
             * first value under the same key.
             */
            public Builder id(int id) {
                params.put("id", id);
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
