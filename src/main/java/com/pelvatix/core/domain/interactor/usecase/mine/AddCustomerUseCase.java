/*
 * Adds a customer by packing the booker's details into one JSON object and sending it, as text
 * under "reqModel", to the cloud repository's addCustomer call. The Builder's setters write into a
 * JSONObject it holds; build() serialises that object into the plain string map that Params
 * carries. buildUseCaseObservable passes the map on and filters each response through
 * Precondition.checkSuccess to yield an AddCustomerModel.
 */
package com.pelvatix.core.domain.interactor.usecase.mine;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.mine.AddCustomerModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加顾客
 */
public class AddCustomerUseCase extends DingduoduoUseCase<AddCustomerModel, AddCustomerUseCase.Params> {

    public AddCustomerUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<AddCustomerModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .addCustomer(params.mParamsMap)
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
             * Every setter writes here rather than into params; nothing reaches params until
             * build() turns this object into text.
             */
            private final JSONObject reqModel = new JSONObject();

            /**
             * With org.json, putting a null String removes the key, so phone(null) leaves "phone"
             * out of the JSON rather than sending null.
             */
            public Builder phone(String phone) throws JSONException {
                reqModel.put("phone", phone);
                return this;
            }

            public Builder bookerName(String bookerName) throws JSONException {
                reqModel.put("bookerName", bookerName);
                return this;
            }

            /**
             * Int values are stored as JSON numbers, not strings, so bookerGender(1) appears as
             * "bookerGender":1 in the reqModel text.
             */
            public Builder bookerGender(int bookerGender) throws JSONException {
                reqModel.put("bookerGender", bookerGender);
                return this;
            }

            public Builder bookerCompany(String bookerCompany) throws JSONException {
                reqModel.put("bookerCompany", bookerCompany);
                return this;
            }

            public Builder birthday(int birthday) throws JSONException {
                reqModel.put("birthday", birthday);
                return this;
            }

            public Builder birthdayFlag(int birthdayFlag) throws JSONException {
                reqModel.put("birthdayFlag", birthdayFlag);
                return this;
            }

            public Builder bookerOwnerID(int bookerOwnerID) throws JSONException {
                reqModel.put("bookerOwnerID", bookerOwnerID);
                return this;
            }

            public Builder isPromotion(int isPromotion) throws JSONException {
                reqModel.put("isPromotion", isPromotion);
                return this;
            }

            public Builder licensePlate(String licensePlate) throws JSONException {
                reqModel.put("licensePlate", licensePlate);
                return this;
            }

            /**
             * The JSON text is taken at this moment: setters called afterwards change the
             * JSONObject but not the built Params, yet a second build() rewrites "reqModel" in the
             * same map the first Params holds.
             */
            public Params build() {
                params.put("reqModel", reqModel.toString());
                return new Params(params);
            }
        }
    }
}
