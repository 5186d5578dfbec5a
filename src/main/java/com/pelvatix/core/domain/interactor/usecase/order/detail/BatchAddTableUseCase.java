/*
 * Adds several tables to an order in one cloud call, emitting a CommonModel. Setters write
 * requestID into a flat string map, and the meal, order, remark and table list into a JSONObject.
 * build() stores that object's text under "reqModel", and buildUseCaseObservable sends the map to
 * batchAddTable, mapping each response through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.detail;

import com.google.gson.Gson;
import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.base.CommonModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 批量添加桌台
 */
public class BatchAddTableUseCase extends DingduoduoUseCase<CommonModel, BatchAddTableUseCase.Params> {

    /**
     * One Gson instance shared by every Builder, used only to turn the table item list into JSON
     * text.
     */
    private static final Gson GSON = new Gson();

    public BatchAddTableUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .batchAddTable(params.mParamsMap)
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

            public Builder requestID(String requestID) throws JSONException {
                params.put("requestID", requestID);
                return this;
            }

            public Builder mealDate(int mealDate) throws JSONException {
                reqModel.put("mealDate", mealDate);
                return this;
            }

            public Builder mealTimeTypeID(int mealTimeTypeID) throws JSONException {
                reqModel.put("mealTimeTypeID", mealTimeTypeID);
                return this;
            }

            public Builder orderID(int orderID) throws JSONException {
                reqModel.put("orderID", orderID);
                return this;
            }

            public Builder remark(String remark) throws JSONException {
                reqModel.put("remark", remark);
                return this;
            }

            /**
             * Round-trips the list through Gson: toJson gives JSON text, which JSONArray parses
             * back, so reqModel nests a real array rather than a quoted string. Item fields appear
             * as Gson writes them, and an empty list gives []. A null list becomes the text null,
             * which the JSONArray constructor rejects with a JSONException.
             */
            public Builder tableItemList(List<?> tableItemList) throws JSONException {
                reqModel.put("tableItemList", new JSONArray(GSON.toJson(tableItemList)));
                return this;
            }

            public Params build() {
                params.put("reqModel", reqModel.toString());
                return new Params(params);
            }
        }
    }
}
