/*
 * Sends an update of a member's custom preferences for an order to the cloud repository and emits
 * the checked CommonModel. Every Builder setter writes into one JSONObject, reqModel, including
 * requestless keys such as id and mealDate. build() then serialises that object into the map under
 * the single key reqModel, so the request map holds exactly one entry. List setters first turn the
 * list into JSON text with Gson, and org.json then parses that text back into a JSONArray.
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
 * 更新会员定制喜好
 */
public class ModifyPersonalTailorUseCase extends DingduoduoUseCase<CommonModel, ModifyPersonalTailorUseCase.Params> {

    /**
     * One shared Gson instance, used only to turn the media path lists into JSON text.
     */
    private static final Gson GSON = new Gson();

    public ModifyPersonalTailorUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        // The single reqModel entry is what updatePersonalTailor receives, and its response is
        // passed through Precondition.checkSuccess.
        return mRepositoryFactory.getCloudRepository()
                .updatePersonalTailor(params.mParamsMap)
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
             * Collects every field the setters write. It stays a JSON object until build() turns
             * it into text.
             */
            private final JSONObject reqModel = new JSONObject();

            /**
             * Integer setters store JSON numbers, not strings, so flag(1) becomes "flag":1 inside
             * reqModel.
             */
            public Builder flag(int flag) throws JSONException {
                reqModel.put("flag", flag);
                return this;
            }

            public Builder placeOrderID(int placeOrderID) throws JSONException {
                reqModel.put("placeOrderID", placeOrderID);
                return this;
            }

            public Builder id(int id) throws JSONException {
                reqModel.put("id", id);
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

            public Builder bookerID(int bookerID) throws JSONException {
                reqModel.put("bookerID", bookerID);
                return this;
            }

            public Builder orderID(int orderID) throws JSONException {
                reqModel.put("orderID", orderID);
                return this;
            }

            public Builder theme(String theme) throws JSONException {
                reqModel.put("theme", theme);
                return this;
            }

            public Builder doorplate(String doorplate) throws JSONException {
                reqModel.put("doorplate", doorplate);
                return this;
            }

            public Builder sandTable(String sandTable) throws JSONException {
                reqModel.put("sandTable", sandTable);
                return this;
            }

            public Builder welcomeScreen(String welcomeScreen) throws JSONException {
                reqModel.put("welcomeScreen", welcomeScreen);
                return this;
            }

            /**
             * The list is serialised with Gson and parsed into a JSONArray, so a list holding the
             * string a.jpg ends up as ["a.jpg"] inside reqModel. A null list makes Gson write the
             * text null, which is not an array, so the JSONArray constructor throws JSONException.
             */
            public Builder imagePaths(List<?> imagePaths) throws JSONException {
                reqModel.put("imagePaths", new JSONArray(GSON.toJson(imagePaths)));
                return this;
            }

            /**
             * This works the same way as imagePaths, including the exception on a null list.
             */
            public Builder videoPaths(List<?> videoPaths) throws JSONException {
                reqModel.put("videoPaths", new JSONArray(GSON.toJson(videoPaths)));
                return this;
            }

            public Builder sourceWay(int sourceWay) throws JSONException {
                reqModel.put("sourceWay", sourceWay);
                return this;
            }

            public Params build() {
                // The object is serialised only at this point, so every setter called before
                // build() is included. Calling build() again rewrites the same key in the same map
                // that earlier Params objects share.
                params.put("reqModel", reqModel.toString());
                return new Params(params);
            }
        }
    }
}
