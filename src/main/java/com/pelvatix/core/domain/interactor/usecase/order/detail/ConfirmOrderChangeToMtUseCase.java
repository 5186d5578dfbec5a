/*
 * Sends a decision on an outside-channel order change to the cloud repository and emits the
 * response model once it has been mapped through Precondition.checkSuccess. Params.Builder
 * collects two kinds of values. requestID and the current meal keys go straight into a flat string
 * map. Every other value is written into a JSONObject, which build() turns into a string stored
 * under "reqModel". That map goes to confirmOrderChangeToMt when the use case builds its
 * observable.
 */
package com.pelvatix.core.domain.interactor.usecase.order.detail;

import com.google.gson.Gson;
import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.order.OrderChangeToMtModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审核外部渠道变更单
 */
public class ConfirmOrderChangeToMtUseCase extends DingduoduoUseCase<CommonModel, ConfirmOrderChangeToMtUseCase.Params> {

    /**
     * One Gson instance is shared by all builders and used only to turn models and lists into JSON
     * text, which org.json then parses.
     */
    private static final Gson GSON = new Gson();

    public ConfirmOrderChangeToMtUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        // Returns the repository call mapped through Precondition.checkSuccess, so subscribers
        // receive whatever that check returns for the CommonModel.
        return mRepositoryFactory.getCloudRepository()
                .confirmOrderChangeToMt(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * requestID and the current meal keys are sent as they are; every other field goes into
     * the JSON object sent as the string "reqModel" (lists as arrays of their items).
     */
    public static final class Params {

        /**
         * Holds the builder's own map, not a copy, so a Builder that is used after build() also
         * changes this Params.
         */
        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();
            /**
             * Collects the nested fields. build() serializes it only at that moment, so anything
             * put here after build() is missing from the sent string.
             */
            private final JSONObject reqModel = new JSONObject();

            public Builder currentMealDate(int currentMealDate) throws JSONException {
                params.put("currentMealDate", String.valueOf(currentMealDate));
                return this;
            }

            public Builder currentMealTimeTypeID(int currentMealTimeTypeID) throws JSONException {
                params.put("currentMealTimeTypeID", String.valueOf(currentMealTimeTypeID));
                return this;
            }

            /**
             * The changed order goes into reqModel as an object, with the staff's answer added to
             * it as isAgree.
             */
            public Builder outsideChannelUpdateOrder(OrderChangeToMtModel.OrderChangeModel order, int isAgree)
                    throws JSONException {
                // The order is serialized by Gson and then parsed back into a JSONObject so that
                // one more key can be added. A null order gives the text "null", which JSONObject
                // cannot parse, and the call throws JSONException.
                JSONObject orderObject = new JSONObject(GSON.toJson(order));
                // put replaces any isAgree key that Gson already wrote from the model.
                orderObject.put("isAgree", isAgree);
                reqModel.put("outsideChannelUpdateOrder", orderObject);
                return this;
            }

            public Builder tableItemModels(List<?> tableItemModels) throws JSONException {
                // A list of two items becomes a JSONArray of two objects. A null list gives
                // "null", which JSONArray rejects with a JSONException.
                reqModel.put("tableItemModels", new JSONArray(GSON.toJson(tableItemModels)));
                return this;
            }

            public Builder groupID(String groupID) throws JSONException {
                reqModel.put("groupID", groupID);
                return this;
            }

            public Builder shopID(String shopID) throws JSONException {
                reqModel.put("shopID", shopID);
                return this;
            }

            public Builder requestID(String requestID) throws JSONException {
                params.put("requestID", requestID);
                return this;
            }

            public Params build() {
                // Calling build() again overwrites "reqModel" with the current snapshot of the
                // JSONObject.
                params.put("reqModel", reqModel.toString());
                return new Params(params);
            }
        }
    }
}
