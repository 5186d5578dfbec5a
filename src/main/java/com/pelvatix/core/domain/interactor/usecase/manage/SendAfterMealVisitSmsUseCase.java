/*
 * Asks the server to send a visit SMS and returns its CommonModel reply as an RxJava Observable.
 * Params.Builder fills a HashMap of String, turning ids and flags into decimal text with
 * String.valueOf and keeping text values as given. build() passes that same map to Params, and
 * buildUseCaseObservable sends it to sendAfterMealVisitSms, then through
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

/**
 * Sends the after-meal visit SMS of a return record (international with its code when internationalSms is 1).
 */
public class SendAfterMealVisitSmsUseCase extends DingduoduoUseCase<CommonModel, SendAfterMealVisitSmsUseCase.Params> {

    public SendAfterMealVisitSmsUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .sendAfterMealVisitSms(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {
        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        /**
         * Each setter adds one key; a key never set stays out of the request.
         */
        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * Both id and orderID take a long, so large ids keep every digit: id(5000000000L)
             * stores "5000000000".
             */
            public Builder id(long id) {
                params.put("id", String.valueOf(id));
                return this;
            }

            public Builder orderID(long orderID) {
                params.put("orderID", String.valueOf(orderID));
                return this;
            }

            /**
             * The message text is put in unchanged, with no length limit or encoding applied here.
             * A null stays in the map as a null value.
             */
            public Builder smsContent(String smsContent) {
                params.put("smsContent", smsContent);
                return this;
            }

            public Builder isCarry(int isCarry) {
                params.put("isCarry", String.valueOf(isCarry));
                return this;
            }

            /**
             * The builder does not link this flag to intTelCode. Either can be set without the
             * other, and each is sent only if its setter was called.
             */
            public Builder internationalSms(int internationalSms) {
                params.put("internationalSms", String.valueOf(internationalSms));
                return this;
            }

            public Builder intTelCode(String intTelCode) {
                params.put("intTelCode", intTelCode);
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
