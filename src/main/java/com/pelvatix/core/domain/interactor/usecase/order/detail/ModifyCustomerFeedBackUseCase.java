/*
 * Sends an edit of a customer follow-up visit to the cloud repository. Every setter writes into
 * one JSON object, build() serializes it into the map under "reqModel", and that one key is the
 * whole request; each response is passed through Precondition.checkSuccess. The ids, mealDate,
 * mealTimeTypeID and status go out as JSON numbers, visitContent and visitTimeStr as JSON strings.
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
 * 修改顾客回访
 */
public class ModifyCustomerFeedBackUseCase extends DingduoduoUseCase<CommonModel, ModifyCustomerFeedBackUseCase.Params> {

    public ModifyCustomerFeedBackUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .modifyCustomerFeedBack(params.mParamsMap)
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
             * Setters only touch this object, so nothing reaches the request map until build()
             * serializes it, and a repeated setter call replaces the earlier value.
             */
            private final JSONObject reqModel = new JSONObject();

            public Builder id(int id) throws JSONException {
                reqModel.put("id", id);
                return this;
            }

            public Builder bookerID(int bookerID) throws JSONException {
                reqModel.put("bookerID", bookerID);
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

            public Builder visitContent(String visitContent) throws JSONException {
                // org.json removes the key when the value is null, so a null visitContent or
                // visitTimeStr is left out of the JSON rather than sent as null.
                reqModel.put("visitContent", visitContent);
                return this;
            }

            public Builder status(int status) throws JSONException {
                reqModel.put("status", status);
                return this;
            }

            public Builder visitTimeStr(String visitTimeStr) throws JSONException {
                reqModel.put("visitTimeStr", visitTimeStr);
                return this;
            }

            public Params build() {
                // The map is shared with every Params built from this Builder, so a second build()
                // overwrites reqModel for the first Params as well.
                params.put("reqModel", reqModel.toString());
                return new Params(params);
            }
        }
    }
}
