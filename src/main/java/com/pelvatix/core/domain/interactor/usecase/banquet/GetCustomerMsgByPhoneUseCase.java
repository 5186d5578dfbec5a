/*
 * Looks up customer details by phone number. The phone goes into a String map, and
 * buildUseCaseObservable sends it through the repository method getCustomesMsgByPhone, then passes
 * each response through Precondition::checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.banquet;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.CustomerMsgModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 按电话查客户资料
 */
public class GetCustomerMsgByPhoneUseCase extends DingduoduoUseCase<CustomerMsgModel, GetCustomerMsgByPhoneUseCase.Params> {

    public GetCustomerMsgByPhoneUseCase(Context context) {
        super(context);
    }

    /**
     * Subscribers receive checkSuccess's return value, or onError if it throws.
     */
    @Override
    public Observable<CustomerMsgModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getCustomesMsgByPhone(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one key; a key never set is not sent.
     */
    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * The value is stored as given; nothing here normalises or validates it, and a null
             * argument becomes a null map value.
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
