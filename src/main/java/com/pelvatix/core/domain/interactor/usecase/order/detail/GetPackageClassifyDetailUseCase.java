/*
 * Fetches the package contents for a set of dishes from the cloud repository through
 * getPackageClassifyDetail. The request is tied to an order, meal date, meal time and a
 * reserve-order flag. The Builder stores every value as a string: setFoodIDStr is kept as given,
 * and the int setters are converted with String.valueOf. The response is mapped through
 * Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.detail;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.preorder.PackageClassifyDetailResModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 菜品套餐
 */
public class GetPackageClassifyDetailUseCase extends DingduoduoUseCase<PackageClassifyDetailResModel, GetPackageClassifyDetailUseCase.Params> {

    public GetPackageClassifyDetailUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<PackageClassifyDetailResModel> buildUseCaseObservable(Params params) {
        // The string map goes to the repository as it is.
        return mRepositoryFactory.getCloudRepository()
                .getPackageClassifyDetail(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one string key; a key never set is not sent.
     */
    public static final class Params {

        /**
         * Shares the Builder's map instead of copying it.
         */
        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            public Builder setFoodIDStr(String setFoodIDStr) {
                // Unlike setOrderID elsewhere, this key keeps its full name "setFoodIDStr". The
                // string is passed through without being split or checked.
                params.put("setFoodIDStr", setFoodIDStr);
                return this;
            }

            public Builder orderID(int orderID) {
                // Ints become decimal text. For example, orderID(88) stores "88".
                params.put("orderID", String.valueOf(orderID));
                return this;
            }

            public Builder mealDate(int mealDate) {
                params.put("mealDate", String.valueOf(mealDate));
                return this;
            }

            public Builder mealTime(int mealTime) {
                // The key here is "mealTime", not the "mealTimeTypeID" used by other requests in
                // this package.
                params.put("mealTime", String.valueOf(mealTime));
                return this;
            }

            public Builder isReserveOrder(int isReserveOrder) {
                // The flag is sent as the text of whatever int the caller passes. For example, 1
                // becomes "1" and 0 becomes "0".
                params.put("isReserveOrder", String.valueOf(isReserveOrder));
                return this;
            }

            public Params build() {
                // Keys that were never set do not appear in the map.
                return new Params(params);
            }
        }
    }
}
