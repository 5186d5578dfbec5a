/*
 * Requests the area and table list from the cloud repository's getAllAreaList and passes each
 * response through Precondition::checkSuccess. Params carries no filters: its Builder has no
 * setters, so every request sends an empty map.
 */
package com.pelvatix.core.domain.interactor.usecase.order.table;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.AreaListReqModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 当前门店的区域（含餐台）列表
 */
public class GetAllAreaListUseCase extends DingduoduoUseCase<AreaListReqModel, GetAllAreaListUseCase.Params> {

    public GetAllAreaListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<AreaListReqModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getAllAreaList(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            /**
             * Stays empty because nothing writes to it; build() still has to be called, since
             * Params has a private constructor.
             */
            private final Map<String, String> params = new HashMap<>();

            public Params build() {
                return new Params(params);
            }
        }
    }
}
