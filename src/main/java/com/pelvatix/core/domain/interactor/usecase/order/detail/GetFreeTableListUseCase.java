/*
 * Fetches the list of free tables for an area, meal date and meal time type from the cloud
 * repository. The Builder fills an integer map that goes unchanged to getFreeTableList. The
 * response is mapped through Precondition.checkSuccess before it is emitted.
 */
package com.pelvatix.core.domain.interactor.usecase.order.detail;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.FreeTableListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 闲置餐台列表
 */
public class GetFreeTableListUseCase extends DingduoduoUseCase<FreeTableListModel, GetFreeTableListUseCase.Params> {

    public GetFreeTableListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<FreeTableListModel> buildUseCaseObservable(Params params) {
        // The repository receives the raw Integer values. Unlike the string-map use cases, nothing
        // here converts them to text.
        return mRepositoryFactory.getCloudRepository()
                .getFreeTableList(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one integer key; a key never set is not sent.
     */
    public static final class Params {

        /**
         * The Builder's map itself, so reusing the Builder after build() alters this Params.
         */
        private final Map<String, Integer> mParamsMap;

        private Params(Map<String, Integer> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, Integer> params = new HashMap<>();

            public Builder areaID(int areaID) {
                // Each setter boxes its int under a fixed key. Calling a setter twice keeps only
                // the later value.
                params.put("areaID", areaID);
                return this;
            }

            public Builder mealDate(int mealDate) {
                // mealDate is kept as a plain int with no format check, so whatever number the
                // caller passes is sent.
                params.put("mealDate", mealDate);
                return this;
            }

            public Builder mealTimeTypeID(int mealTimeTypeID) {
                params.put("mealTimeTypeID", mealTimeTypeID);
                return this;
            }

            public Params build() {
                // Any setter that was not called simply leaves its key out of the map.
                return new Params(params);
            }
        }
    }
}
