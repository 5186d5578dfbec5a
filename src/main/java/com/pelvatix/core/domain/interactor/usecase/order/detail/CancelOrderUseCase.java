/*
 * Cancels an order through the cloud repository and emits a CommonModel. requestID goes into a
 * flat string map. The remark, cancel type, meal, order, item ids and SMS fields go into a
 * JSONObject that build() serializes under "reqModel". buildUseCaseObservable sends the map to
 * cancelOrder and maps each response through Precondition.checkSuccess.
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
 * 取消订单
 */
public class CancelOrderUseCase extends DingduoduoUseCase<CommonModel, CancelOrderUseCase.Params> {

    public CancelOrderUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .cancelOrder(params.mParamsMap)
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
             * Writes only the outer map, so this body never raises the declared JSONException,
             * though callers must still catch or declare it.
             */
            public Builder requestID(String requestID) throws JSONException {
                params.put("requestID", requestID);
                return this;
            }

            public Builder cancelOrderRemark(String cancelOrderRemark) throws JSONException {
                reqModel.put("cancelOrderRemark", cancelOrderRemark);
                return this;
            }

            /**
             * cancelOrderType is taken as a String and sent as a quoted JSON string:
             * cancelOrderType("2") gives "cancelOrderType":"2", not a number.
             */
            public Builder cancelOrderType(String cancelOrderType) throws JSONException {
                reqModel.put("cancelOrderType", cancelOrderType);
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

            public Builder orderID(String orderID) throws JSONException {
                reqModel.put("orderID", orderID);
                return this;
            }

            /**
             * orderItemIDs is passed as one string and stored unchanged; the Builder does not
             * split or check it.
             */
            public Builder orderItemIDs(String orderItemIDs) throws JSONException {
                reqModel.put("orderItemIDs", orderItemIDs);
                return this;
            }

            /**
             * isSendSms is an int and becomes a JSON number. So within one reqModel the ids are
             * quoted strings, while isSendSms and internationalSms are bare numbers.
             */
            public Builder isSendSms(int isSendSms) throws JSONException {
                reqModel.put("isSendSms", isSendSms);
                return this;
            }

            public Builder intTelCode(String intTelCode) throws JSONException {
                reqModel.put("intTelCode", intTelCode);
                return this;
            }

            public Builder internationalSms(int internationalSms) throws JSONException {
                reqModel.put("internationalSms", internationalSms);
                return this;
            }

            /**
             * Captures reqModel as it stands, so JSON setter calls made after this need a fresh
             * build() to be sent. Each build() overwrites "reqModel" in the map shared with
             * earlier Params.
             */
            public Params build() {
                params.put("reqModel", reqModel.toString());
                return new Params(params);
            }
        }
    }
}
