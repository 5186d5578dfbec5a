/*
 * Fetches the banquet hall list from the cloud repository through getBanquetPlaceList, passing
 * each response through Precondition::checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.banquet;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.place.BanquetPlaceListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 宴会场地（宴会厅）列表
 */
public class GetBanquetPlaceListUseCase extends DingduoduoUseCase<BanquetPlaceListModel, GetBanquetPlaceListUseCase.Params> {

    public GetBanquetPlaceListUseCase(Context context) {
        super(context);
    }

    /**
     * Any failure, including an exception from checkSuccess, reaches subscribers as onError.
     */
    @Override
    public Observable<BanquetPlaceListModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getBanquetPlaceList(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        /**
         * The Builder has no setters, so build() always yields an empty map and the request never
         * carries keys from this class.
         */
        public static class Builder {
            private final Map<String, String> params = new HashMap<>();


            public Params build() {
                return new Params(params);
            }
        }
    }
}
