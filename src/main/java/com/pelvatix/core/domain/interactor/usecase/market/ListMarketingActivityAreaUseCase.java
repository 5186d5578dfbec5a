/*
 * Fetches the list of marketing activity areas from the cloud repository's
 * listMarketingActivityArea and emits the ActivityAreaWrapModel that Precondition.checkSuccess
 * returns.
 */
package com.pelvatix.core.domain.interactor.usecase.market;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.market.ActivityAreaWrapModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 营销活动区域
 */
public class ListMarketingActivityAreaUseCase extends DingduoduoUseCase<ActivityAreaWrapModel, ListMarketingActivityAreaUseCase.Params> {

    public ListMarketingActivityAreaUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<ActivityAreaWrapModel> buildUseCaseObservable(Params params) {
        // Every request sends the same empty map, so repeated calls differ only in when they run.
        return mRepositoryFactory.getCloudRepository()
                .listMarketingActivityArea(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            /**
             * There are no setters, so this map is never filled.
             */
            private final Map<String, String> params = new HashMap<>();


            /**
             * build() exists only because Params cannot be made any other way, given its private
             * constructor.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
