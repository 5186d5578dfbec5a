/*
 * Builds the parameter map for adding a customer memo and sends it through the cloud repository's
 * addCustomerMemo call, mapping each response through Precondition.checkSuccess into a
 * CommonModel. bookerID and orderID are converted to decimal strings, while the memo text and the
 * image list go in as given.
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
 * Adds a memo to a customer: text and the addresses of uploaded images (JSON array).
 */
public class AddCustomerMemoUseCase extends DingduoduoUseCase<CommonModel, AddCustomerMemoUseCase.Params> {

    public AddCustomerMemoUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .addCustomerMemo(params.mParamsMap)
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

            public Builder bookerID(int bookerID) {
                params.put("bookerID", String.valueOf(bookerID));
                return this;
            }

            public Builder memoContent(String memoContent) {
                params.put("memoContent", memoContent);
                return this;
            }

            /**
             * A long keeps large ids intact: orderID(9876543210L) stores "9876543210".
             */
            public Builder orderID(long orderID) {
                params.put("orderID", String.valueOf(orderID));
                return this;
            }

            /**
             * The string is forwarded without parsing; the caller must build the JSON array text,
             * and malformed text is not caught here.
             */
            public Builder imgUrls(String imgUrls) {
                params.put("imgUrls", imgUrls);
                return this;
            }

            /**
             * No key is required; build() hands this map over without copying it.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
