/*
 * Sends a rejection or cancellation of an order through rejectOrderToMt and emits the checked
 * CommonModel. Every Builder setter writes into one JSONObject, and build() serialises it into the
 * map as the single string entry reqModel, so the request map holds only that key.
 */
package com.pelvatix.core.domain.interactor.usecase.order.detail;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.base.CommonModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拒绝预订单
 */
public class RejectOrderToMtUseCase extends DingduoduoUseCase<CommonModel, RejectOrderToMtUseCase.Params> {

    public RejectOrderToMtUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        // The response goes through Precondition.checkSuccess before reaching subscribers.
        return mRepositoryFactory.getCloudRepository()
                .rejectOrderToMt(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * requestID and the current meal keys are sent as they are; every other field goes into
     * the JSON object sent as the string "reqModel" (lists as arrays of their items).
     */
    public static final class Params {

        /**
         * This map holds only the reqModel entry, and it is the Builder's own map.
         */
        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();
            /**
             * Collects every field, and it is serialised only when build() runs.
             */
            private final JSONObject reqModel = new JSONObject();

            /**
             * Setters that take a String store JSON strings, so id("12") becomes "id":"12" inside
             * reqModel.
             */
            public Builder id(String id) throws JSONException {
                reqModel.put("id", id);
                return this;
            }

            public Builder outerOrderID(String outerOrderID) throws JSONException {
                reqModel.put("outerOrderID", outerOrderID);
                return this;
            }

            /**
             * orderType is the only int setter, so it is stored as a JSON number: orderType(2)
             * gives "orderType":2, while the other fields are quoted.
             */
            public Builder orderType(int orderType) throws JSONException {
                reqModel.put("orderType", orderType);
                return this;
            }

            public Builder mealDate(String mealDate) throws JSONException {
                reqModel.put("mealDate", mealDate);
                return this;
            }

            public Builder mealTimeTypeID(String mealTimeTypeID) throws JSONException {
                reqModel.put("mealTimeTypeID", mealTimeTypeID);
                return this;
            }

            public Builder requirement(String requirement) throws JSONException {
                reqModel.put("requirement", requirement);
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

            public Builder cancelOrderType(String cancelOrderType) throws JSONException {
                reqModel.put("cancelOrderType", cancelOrderType);
                return this;
            }

            public Builder remark(String remark) throws JSONException {
                reqModel.put("remark", remark);
                return this;
            }

            public Params build() {
                // Setters called after build() change the JSONObject, but they do not change the
                // text already stored, unless build() runs again.
                params.put("reqModel", reqModel.toString());
                return new Params(params);
            }
        }
    }
}
