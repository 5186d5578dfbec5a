/*
 * Releases several table occupations in one request. The Builder gathers the meal date, meal slot
 * and table models into a JSONObject, build stores its text under the key reqModel, and
 * buildUseCaseObservable sends the map to the cloud repository's releaseTableList, mapping each
 * response through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.table;

import com.google.gson.Gson;
import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.ModifyOrderStatusModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 批量取消占用
 */
public class ReleaseTableListUseCase extends DingduoduoUseCase<ModifyOrderStatusModel, ReleaseTableListUseCase.Params> {

    /**
     * Shared by all Builders and used only to serialize table model lists.
     */
    private static final Gson GSON = new Gson();

    public ReleaseTableListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<ModifyOrderStatusModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .releaseTableList(params.mParamsMap)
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

            public Builder mealDate(String mealDate) throws JSONException {
                reqModel.put("mealDate", mealDate);
                return this;
            }

            public Builder mealTimeTypeID(String mealTimeTypeID) throws JSONException {
                reqModel.put("mealTimeTypeID", mealTimeTypeID);
                return this;
            }

            public Builder tableModels(List<?> tableModels) throws JSONException {
                // Gson turns the list into JSON text, which is parsed back into a JSONArray so it
                // nests as an array rather than a quoted string; a null list gives the text null,
                // which JSONArray rejects.
                reqModel.put("tableModels", new JSONArray(GSON.toJson(tableModels)));
                return this;
            }

            public Params build() {
                // reqModel is always added, as {} when no setter ran; a second build rewrites it
                // from the current object.
                params.put("reqModel", reqModel.toString());
                return new Params(params);
            }
        }
    }
}
