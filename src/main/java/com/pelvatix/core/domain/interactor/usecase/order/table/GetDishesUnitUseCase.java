/*
 * Fetches dish unit data for a group and shop. Params.Builder stores groupID and shopID as
 * strings, and the use case passes the map to the cloud repository's getDishesUnit. Each response
 * goes through Precondition::checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.table;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.DishesUnitModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 菜品规格（单位）列表
 */
public class GetDishesUnitUseCase extends DingduoduoUseCase<DishesUnitModel, GetDishesUnitUseCase.Params> {

    public GetDishesUnitUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<DishesUnitModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getDishesUnit(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one string key; a key never set is not sent.
     */
    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            /**
             * Handed to Params by reference in build(), so a Builder reused after build() changes
             * the earlier Params too.
             */
            private final Map<String, String> params = new HashMap<>();

            public Builder groupID(String groupID) {
                params.put("groupID", groupID);
                return this;
            }

            /**
             * Both ids are strings here and are passed through untouched; no check ties shopID to
             * groupID.
             */
            public Builder shopID(String shopID) {
                params.put("shopID", shopID);
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
