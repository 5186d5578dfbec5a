/*
 * Adds a table to a WeChat reservation order through the cloud repository, emitting an
 * AddTableToWxModel. The Builder writes requestID and the two current meal values into a flat
 * string map, and all booking, table and SMS fields into a JSONObject. build() stores that
 * object's text under "reqModel" in the same map. buildUseCaseObservable hands the map to
 * addTableToWx and maps each response through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.detail;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.AddTableToWxModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加桌台到微信预订单
 */
public class AddTableToWxUseCase extends DingduoduoUseCase<AddTableToWxModel, AddTableToWxUseCase.Params> {

    public AddTableToWxUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<AddTableToWxModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .addTableToWx(params.mParamsMap)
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
             * Goes into the outer map, not reqModel. HashMap keeps a null value as an entry, so
             * requestID(null) still adds the key.
             */
            public Builder requestID(String requestID) throws JSONException {
                params.put("requestID", requestID);
                return this;
            }

            /**
             * id and orderID are separate keys in reqModel. Setting one leaves the other unset,
             * and only keys set before build() appear.
             */
            public Builder id(int id) throws JSONException {
                reqModel.put("id", id);
                return this;
            }

            public Builder outerOrderID(String outerOrderID) throws JSONException {
                reqModel.put("outerOrderID", outerOrderID);
                return this;
            }

            public Builder orderType(int orderType) throws JSONException {
                reqModel.put("orderType", orderType);
                return this;
            }

            /**
             * mealDate goes into reqModel as a JSON number, while currentMealDate goes into the
             * outer map as text. So mealDate(7) gives "mealDate":7 inside the JSON, and
             * currentMealDate(7) gives the map entry "7".
             */
            public Builder mealDate(int mealDate) throws JSONException {
                reqModel.put("mealDate", mealDate);
                return this;
            }

            public Builder mealTimeTypeID(int mealTimeTypeID) throws JSONException {
                reqModel.put("mealTimeTypeID", mealTimeTypeID);
                return this;
            }

            /**
             * String.valueOf turns the int into plain decimal text, so 20 becomes "20" and -1
             * becomes "-1". This body touches only the HashMap, so it never raises the declared
             * JSONException.
             */
            public Builder currentMealDate(int currentMealDate) throws JSONException {
                params.put("currentMealDate", String.valueOf(currentMealDate));
                return this;
            }

            public Builder currentMealTimeTypeID(int currentMealTimeTypeID) throws JSONException {
                params.put("currentMealTimeTypeID", String.valueOf(currentMealTimeTypeID));
                return this;
            }

            public Builder mealTime(String mealTime) throws JSONException {
                reqModel.put("mealTime", mealTime);
                return this;
            }

            public Builder orderID(int orderID) throws JSONException {
                reqModel.put("orderID", orderID);
                return this;
            }

            public Builder people(int people) throws JSONException {
                reqModel.put("people", people);
                return this;
            }

            public Builder bookerGender(int bookerGender) throws JSONException {
                reqModel.put("bookerGender", bookerGender);
                return this;
            }

            /**
             * Strings are stored as JSON strings and escaped when build() serializes reqModel, so
             * quotes or line breaks in a name stay inside the value.
             */
            public Builder bookerName(String bookerName) throws JSONException {
                reqModel.put("bookerName", bookerName);
                return this;
            }

            public Builder bookerTel(String bookerTel) throws JSONException {
                reqModel.put("bookerTel", bookerTel);
                return this;
            }

            public Builder requirement(String requirement) throws JSONException {
                reqModel.put("requirement", requirement);
                return this;
            }

            public Builder areaID(int areaID) throws JSONException {
                reqModel.put("areaID", areaID);
                return this;
            }

            public Builder areaName(String areaName) throws JSONException {
                reqModel.put("areaName", areaName);
                return this;
            }

            public Builder tableID(int tableID) throws JSONException {
                reqModel.put("tableID", tableID);
                return this;
            }

            public Builder tableName(String tableName) throws JSONException {
                reqModel.put("tableName", tableName);
                return this;
            }

            /**
             * isSendSms and isSendSmsWithTableID are independent ints. Each is written only when
             * its setter is called, so an unset flag is absent from reqModel rather than 0.
             */
            public Builder isSendSms(int isSendSms) throws JSONException {
                reqModel.put("isSendSms", isSendSms);
                return this;
            }

            public Builder isSendSmsWithTableID(int isSendSmsWithTableID) throws JSONException {
                reqModel.put("isSendSmsWithTableID", isSendSmsWithTableID);
                return this;
            }

            /**
             * temporaryNumber is a String, so it is sent quoted even when it holds digits, unlike
             * tableID, which is a JSON number.
             */
            public Builder temporaryNumber(String temporaryNumber) throws JSONException {
                reqModel.put("temporaryNumber", temporaryNumber);
                return this;
            }

            public Builder addTableSource(int addTableSource) throws JSONException {
                reqModel.put("addTableSource", addTableSource);
                return this;
            }

            public Builder intTelCode(String intTelCode) throws JSONException {
                reqModel.put("intTelCode", intTelCode);
                return this;
            }

            /**
             * intTelCode and internationalSms are stored side by side in reqModel with no check
             * between them. The Builder does not require one when the other is set.
             */
            public Builder internationalSms(int internationalSms) throws JSONException {
                reqModel.put("internationalSms", internationalSms);
                return this;
            }

            /**
             * Serializes reqModel now, so every JSON setter must run before this call. Outer-map
             * setters called later still change the returned Params, since it keeps this Builder's
             * map without a copy.
             */
            public Params build() {
                params.put("reqModel", reqModel.toString());
                return new Params(params);
            }
        }
    }
}
