/*
 * Changes an order's meal time through the cloud repository. The Builder splits its input in two.
 * currentMealDate, currentMealTimeTypeID and requestID go straight into a flat string map. The new
 * meal date, time and type, plus the order and client ids, go into a JSONObject whose text build()
 * adds under "reqModel". buildUseCaseObservable sends the finished map to updateOrderMealTime and
 * maps each response through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.UpdateOrderMealTimeModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改订单就餐时间
 */
public class UpdateOrderMealTimeUseCase extends DingduoduoUseCase<UpdateOrderMealTimeModel, UpdateOrderMealTimeUseCase.Params> {

    public UpdateOrderMealTimeUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<UpdateOrderMealTimeModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .updateOrderMealTime(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * requestID and the current meal keys are sent as they are; every other field goes into
     * the JSON object sent as the string "reqModel" (lists as arrays of their items).
     */
    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();
            private final JSONObject reqModel = new JSONObject();

            /**
             * Only the HashMap is written here, so this body never raises the declared
             * JSONException, though callers must still handle it. A value set after build() still
             * reaches the built Params, because the map is shared, not copied.
             */
            public Builder currentMealDate(String currentMealDate) throws JSONException {
                params.put("currentMealDate", currentMealDate);
                return this;
            }

            public Builder currentMealTimeTypeID(String currentMealTimeTypeID) throws JSONException {
                params.put("currentMealTimeTypeID", currentMealTimeTypeID);
                return this;
            }

            public Builder mealDate(String mealDate) throws JSONException {
                reqModel.put("mealDate", mealDate);
                return this;
            }

            public Builder mealTime(String mealTime) throws JSONException {
                reqModel.put("mealTime", mealTime);
                return this;
            }

            public Builder mealTimeTypeID(String mealTimeTypeID) throws JSONException {
                reqModel.put("mealTimeTypeID", mealTimeTypeID);
                return this;
            }

            /**
             * orderID is a String here, so it is stored as a quoted JSON string: orderID("12")
             * gives "orderID":"12" inside reqModel.
             */
            public Builder orderID(String orderID) throws JSONException {
                reqModel.put("orderID", orderID);
                return this;
            }

            public Builder clientID(String clientID) throws JSONException {
                reqModel.put("clientID", clientID);
                return this;
            }

            public Builder requestID(String requestID) throws JSONException {
                params.put("requestID", requestID);
                return this;
            }

            /**
             * Writes "reqModel" last, so it holds every JSON setter call made before this point.
             * Any JSON setter called later needs another build().
             */
            public Params build() {
                params.put("reqModel", reqModel.toString());
                return new Params(params);
            }
        }
    }
}
