/*
 * Sends the feast table image SMS through the cloud repository. Builder setters collect fields in
 * a JSONObject, and build() serializes it once into the "reqModel" entry of a string map.
 * buildUseCaseObservable passes that map to sendFeastTableImgSms and maps each response through
 * Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.SendSystemSmsResModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送宴会桌台短信
 */
public class SendFeastTableImgSmsUseCase extends DingduoduoUseCase<SendSystemSmsResModel, SendFeastTableImgSmsUseCase.Params> {

    public SendFeastTableImgSmsUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<SendSystemSmsResModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .sendFeastTableImgSms(params.mParamsMap)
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
             * Stores a JSON number, so id(15) ends up as "id":15 in reqModel, not as a quoted
             * string. Calling it again replaces the earlier value.
             */
            public Builder id(int id) throws JSONException {
                reqModel.put("id", id);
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
             * Serializes reqModel at this moment, so a setter called after build() is missing from
             * the returned Params unless build() runs again. If no setter was called, the entry is
             * "{}".
             */
            public Params build() {
                params.put("reqModel", reqModel.toString());
                return new Params(params);
            }
        }
    }
}
