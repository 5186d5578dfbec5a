/*
 * Places a walk-in order through the cloud repository's createSeparateOrder call. Params.Builder
 * keeps requestID in a top-level string map and writes the meal, table count, order type and table
 * item fields into a JSONObject. build() stores that JSONObject in the map as the string
 * "reqModel", and buildUseCaseObservable sends the map and maps each response through
 * Precondition::checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.table;

import com.google.gson.Gson;
import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.CreateOrderModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单（散客）
 */
public class CreateSeparateOrderUseCase extends DingduoduoUseCase<CreateOrderModel, CreateSeparateOrderUseCase.Params> {

    private static final Gson GSON = new Gson();

    public CreateSeparateOrderUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CreateOrderModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .createSeparateOrder(params.mParamsMap)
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
            /**
             * Holds the nested order fields; the last value written for a key wins, so
             * orderType(1) then orderType(2) sends 2.
             */
            private final JSONObject reqModel = new JSONObject();

            public Builder requestID(String requestID) throws JSONException {
                params.put("requestID", requestID);
                return this;
            }

            public Builder bookTableCount(int bookTableCount) throws JSONException {
                reqModel.put("bookTableCount", bookTableCount);
                return this;
            }

            public Builder isSendSms(int isSendSms) throws JSONException {
                reqModel.put("isSendSms", isSendSms);
                return this;
            }

            /**
             * Takes the date as an int, so it becomes a JSON number inside reqModel, not a string.
             */
            public Builder mealDate(int mealDate) throws JSONException {
                reqModel.put("mealDate", mealDate);
                return this;
            }

            public Builder mealTime(int mealTime) throws JSONException {
                reqModel.put("mealTime", mealTime);
                return this;
            }

            public Builder mealTimeTypeID(int mealTimeTypeID) throws JSONException {
                reqModel.put("mealTimeTypeID", mealTimeTypeID);
                return this;
            }

            public Builder orderType(int orderType) throws JSONException {
                reqModel.put("orderType", orderType);
                return this;
            }

            public Builder tableItemModels(List<?> tableItemModels) throws JSONException {
                // The Gson output is reparsed into a JSONArray so the items appear as a nested
                // array; each element holds the fields Gson reads from the item objects.
                reqModel.put("tableItemModels", new JSONArray(GSON.toJson(tableItemModels)));
                return this;
            }

            public Params build() {
                // Serializing here freezes reqModel into the string; calling build() twice re-puts
                // the current JSON, and both Params share the same map.
                params.put("reqModel", reqModel.toString());
                return new Params(params);
            }
        }
    }
}
