/*
 * Looks up all customer records for one phone number. Params.Builder puts the phone into a string
 * map, and buildUseCaseObservable passes it to the cloud repository's getAllCustomesMsgByPhone.
 * Each CustomerMsgModel is mapped through Precondition::checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.table;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.CustomerMsgModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 根据手机号获取所有顾客信息
 */
public class GetAllCustomerMsgByPhoneUseCase extends DingduoduoUseCase<CustomerMsgModel, GetAllCustomerMsgByPhoneUseCase.Params> {

    public GetAllCustomerMsgByPhoneUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CustomerMsgModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getAllCustomesMsgByPhone(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one string key; a key never set is not sent.
     */
    public static final class Params {

        private final Map<String, String> mParamsMap;

        /**
         * Only Builder.build() creates a Params, so the map always comes from a Builder.
         */
        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * The phone is stored exactly as given, with no trimming or format check; if phone()
             * is never called, the request has no phone key at all.
             */
            public Builder phone(String phone) {
                params.put("phone", phone);
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
