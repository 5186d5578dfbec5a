/*
 * Fetches dish category lists for pre-ordering from the cloud repository's
 * getAllPreOrderDishClassifyList. Params.Builder offers eight integer filters and stores them as
 * Integer values: spec, flavor set type, menu source, menu type, order id, meal date, meal time
 * and a reserve-order flag. The use case sends the map and maps each response through
 * Precondition::checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.table;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 菜品的分类列表
 */
public class GetPreOrderClassifyListUseCase extends DingduoduoUseCase<PreOrderDishesClassifyResModel, GetPreOrderClassifyListUseCase.Params> {

    public GetPreOrderClassifyListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<PreOrderDishesClassifyResModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getAllPreOrderDishClassifyList(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one integer key; a key never set is not sent.
     */
    public static final class Params {

        /**
         * Integer-valued map, so values are passed as numbers rather than text.
         */
        private final Map<String, Integer> mParamsMap;

        private Params(Map<String, Integer> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            /**
             * Holds only the filters the caller set; build() accepts any combination, so none of
             * the eight is enforced here.
             */
            private final Map<String, Integer> params = new HashMap<>();

            /**
             * Each int is autoboxed on put, so isSingleSpec(1) stores Integer 1 under
             * "isSingleSpec".
             */
            public Builder isSingleSpec(int isSingleSpec) {
                params.put("isSingleSpec", isSingleSpec);
                return this;
            }

            public Builder dishFlavorSetType(int dishFlavorSetType) {
                params.put("dishFlavorSetType", dishFlavorSetType);
                return this;
            }

            public Builder inputMenuSource(int inputMenuSource) {
                params.put("inputMenuSource", inputMenuSource);
                return this;
            }

            public Builder queryWhichMenuType(int queryWhichMenuType) {
                params.put("queryWhichMenuType", queryWhichMenuType);
                return this;
            }

            public Builder orderID(int orderID) {
                params.put("orderID", orderID);
                return this;
            }

            public Builder mealDate(int mealDate) {
                params.put("mealDate", mealDate);
                return this;
            }

            public Builder mealTime(int mealTime) {
                params.put("mealTime", mealTime);
                return this;
            }

            /**
             * As with the other setters, a second call replaces the first: isReserveOrder(0)
             * followed by isReserveOrder(1) sends 1.
             */
            public Builder isReserveOrder(int isReserveOrder) {
                params.put("isReserveOrder", isReserveOrder);
                return this;
            }

            /**
             * Hands this map to Params directly, so setters called afterwards still change it.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
