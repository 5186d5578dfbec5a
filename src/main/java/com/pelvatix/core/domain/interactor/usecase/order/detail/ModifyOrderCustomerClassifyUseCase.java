/*
 * Sends a change of a guest's customer class on an order to the cloud repository. Setters fill a
 * JSON object, build() stores its text under "reqModel" in the request map, and each response goes
 * through Precondition.checkSuccess. bookerTypeID and id are sent as JSON strings while orderID,
 * mealDate and mealTimeTypeID are JSON numbers, so id("5") gives "id":"5" but orderID(5) gives
 * "orderID":5.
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
 * 修改订单某客人类别
 */
public class ModifyOrderCustomerClassifyUseCase extends DingduoduoUseCase<CommonModel, ModifyOrderCustomerClassifyUseCase.Params> {

    public ModifyOrderCustomerClassifyUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .modifyOrderCustomerClassify(params.mParamsMap)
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
             * Each key keeps only its last value, and a null String argument removes the key,
             * since org.json's put drops null values.
             */
            private final JSONObject reqModel = new JSONObject();

            public Builder bookerTypeID(String bookerTypeID) throws JSONException {
                reqModel.put("bookerTypeID", bookerTypeID);
                return this;
            }

            public Builder bookerTypeName(String bookerTypeName) throws JSONException {
                reqModel.put("bookerTypeName", bookerTypeName);
                return this;
            }

            public Builder id(String id) throws JSONException {
                reqModel.put("id", id);
                return this;
            }

            public Builder orderID(int orderID) throws JSONException {
                reqModel.put("orderID", orderID);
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

            public Params build() {
                // The JSON text is fixed at this call, so setters used after build() are not sent
                // unless build() runs again, which rewrites reqModel in the map shared with
                // earlier Params.
                params.put("reqModel", reqModel.toString());
                return new Params(params);
            }
        }
    }
}
