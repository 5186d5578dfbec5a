/*
 * Asks the cloud repository's getCustomerMemoList call for memos, keyed by a booker id and a
 * phone, and emits the result as a CustomerMemoListModel. The Builder stores both as strings in
 * one map, which buildUseCaseObservable passes on unchanged before mapping each result through
 * Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.manage;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.manage.CustomerMemoListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * A customer's memos, newest first.
 */
public class GetCustomerMemoListUseCase extends DingduoduoUseCase<CustomerMemoListModel, GetCustomerMemoListUseCase.Params> {

    public GetCustomerMemoListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CustomerMemoListModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getCustomerMemoList(params.mParamsMap)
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
             * The int id becomes its decimal string, e.g. bookerID(207) stores "207".
             */
            public Builder bookerID(int bookerID) {
                params.put("bookerID", String.valueOf(bookerID));
                return this;
            }

            /**
             * The phone is stored as given, with no format check; null is kept as a null value.
             */
            public Builder phone(String phone) {
                params.put("phone", phone);
                return this;
            }

            public Params build() {
                // Params keeps this map itself, not a copy.
                return new Params(params);
            }
        }
    }
}
