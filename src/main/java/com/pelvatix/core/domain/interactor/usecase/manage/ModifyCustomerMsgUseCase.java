/*
 * Sends edited customer details and returns the server's CommonModel reply as an RxJava
 * Observable. Every Builder setter writes into an org.json JSONObject rather than into the request
 * map. build() serialises that object once and stores the text under the key reqModel.
 * buildUseCaseObservable then passes the map to modifyCustomerMsg and maps the reply through
 * Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.manage;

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
 * 修改顾客信息
 */
public class ModifyCustomerMsgUseCase extends DingduoduoUseCase<CommonModel, ModifyCustomerMsgUseCase.Params> {

    public ModifyCustomerMsgUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .modifyCustomerMsg(params.mParamsMap)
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
             * Numbers are stored here as JSON numbers, not as quoted text as in the string maps of
             * the other modify use cases. For example, id(7) appears as 7 in the JSON.
             */
            private final JSONObject reqModel = new JSONObject();

            /**
             * Every setter declares JSONException because JSONObject.put does. Callers must catch
             * or rethrow it even though each key is a fixed literal.
             */
            public Builder birthday(int birthday) throws JSONException {
                reqModel.put("birthday", birthday);
                return this;
            }

            public Builder birthdayFlag(int birthdayFlag) throws JSONException {
                reqModel.put("birthdayFlag", birthdayFlag);
                return this;
            }

            public Builder bookerGender(int bookerGender) throws JSONException {
                reqModel.put("bookerGender", bookerGender);
                return this;
            }

            /**
             * Passing null makes JSONObject.put remove any existing bookerName entry. A null
             * therefore drops the field from reqModel rather than sending a JSON null.
             */
            public Builder bookerName(String bookerName) throws JSONException {
                reqModel.put("bookerName", bookerName);
                return this;
            }

            public Builder bookerPhoneID(int bookerPhoneID) throws JSONException {
                reqModel.put("bookerPhoneID", bookerPhoneID);
                return this;
            }

            public Builder phone(String phone) throws JSONException {
                reqModel.put("phone", phone);
                return this;
            }

            public Builder bookerCompany(String bookerCompany) throws JSONException {
                reqModel.put("bookerCompany", bookerCompany);
                return this;
            }

            public Builder id(int id) throws JSONException {
                reqModel.put("id", id);
                return this;
            }

            public Builder orderID(long orderID) throws JSONException {
                reqModel.put("orderID", orderID);
                return this;
            }

            public Builder licensePlate(String licensePlate) throws JSONException {
                reqModel.put("licensePlate", licensePlate);
                return this;
            }

            /**
             * The JSON text is captured at this moment. With id(7) and orderID(88) set, reqModel
             * holds text such as {"id":7,"orderID":88}, and with nothing set it is {}. Later
             * setter calls change the JSONObject but not this string. A second build() overwrites
             * reqModel in the map that earlier Params share.
             */
            public Params build() {
                params.put("reqModel", reqModel.toString());
                return new Params(params);
            }
        }
    }
}
