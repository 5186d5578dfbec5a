/*
 * Sends a change to a reservation's requirement text and label tags to the cloud repository and
 * emits the checked CommonModel. Params.Builder writes string values into a HashMap, build() wraps
 * it, and buildUseCaseObservable passes it to modifyReserveOrderRequirement. Each setter
 * overwrites any earlier value for its key, so the order of calls does not matter.
 */
package com.pelvatix.core.domain.interactor.usecase.order.detail;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.order.StorelabelListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改预订单的备注要求与特殊标签
 */
public class ModifyReserveOrderRequirementUseCase extends DingduoduoUseCase<CommonModel, ModifyReserveOrderRequirementUseCase.Params> {

    public ModifyReserveOrderRequirementUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        // Each emitted CommonModel goes through Precondition.checkSuccess, and subscribers see
        // only its result.
        return mRepositoryFactory.getCloudRepository()
                .modifyReserveOrderRequirement(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one string key; tagModels is sent as a JSON array of id, labelType
     * and name.
     */
    public static final class Params {

        /**
         * This is the same map the Builder filled, not a copy.
         */
        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            public Builder requestID(String requestID) {
                params.put("requestID", requestID);
                return this;
            }

            /**
             * Integer arguments become decimal text here: orderID(7) stores "7".
             */
            public Builder id(int id) {
                params.put("id", String.valueOf(id));
                return this;
            }

            public Builder orderID(int orderID) {
                params.put("orderID", String.valueOf(orderID));
                return this;
            }

            public Builder bookerID(int bookerID) {
                params.put("bookerID", String.valueOf(bookerID));
                return this;
            }

            public Builder mealDate(int mealDate) {
                params.put("mealDate", String.valueOf(mealDate));
                return this;
            }

            /**
             * A null meal time becomes the empty string so the key is never mapped to null;
             * requirement does the same.
             */
            public Builder mealTime(String mealTime) {
                params.put("mealTime", mealTime == null ? "" : mealTime);
                return this;
            }

            public Builder mealTimeTypeID(int mealTimeTypeID) {
                params.put("mealTimeTypeID", String.valueOf(mealTimeTypeID));
                return this;
            }

            public Builder requirement(String requirement) {
                params.put("requirement", requirement == null ? "" : requirement);
                return this;
            }

            /**
             * Each label becomes a JSON object of its id, labelType and name from the getters, and
             * the array is stored as one string value.
             */
            public Builder tagModels(List<StorelabelListModel.StoreLabelModel> storeLabelModels) throws JSONException {
                JSONArray jsonArray = new JSONArray();
                // A null list is handled like an empty one, so the key is still set, to the text
                // [].
                if (storeLabelModels != null) {
                    for (StorelabelListModel.StoreLabelModel model : storeLabelModels) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", model.getId());
                        jsonObject.put("labelType", model.getLabelType());
                        jsonObject.put("name", model.getName());
                        jsonArray.put(jsonObject);
                    }
                }
                params.put("tagModels", jsonArray.toString());
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
