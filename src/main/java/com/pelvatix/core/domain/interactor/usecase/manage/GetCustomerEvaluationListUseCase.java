/*
 * Asks the cloud repository's getCustomerEvaluationList call for a list keyed by phone and type
 * and emits the result as a CustomerEvaluationListModel. Both values are strings passed through
 * Params.Builder as given, and buildUseCaseObservable hands the map on unchanged before mapping
 * each result through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.manage;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.manage.CustomerEvaluationListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * A customer's complaints (type 0) or evaluations (type 1), by phone.
 */
public class GetCustomerEvaluationListUseCase extends DingduoduoUseCase<CustomerEvaluationListModel, GetCustomerEvaluationListUseCase.Params> {

    public GetCustomerEvaluationListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CustomerEvaluationListModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getCustomerEvaluationList(params.mParamsMap)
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
             * The phone is stored with no trimming or format check; a null goes in as a null
             * value.
             */
            public Builder phone(String phone) {
                params.put("phone", phone);
                return this;
            }

            /**
             * type is a String, so the 0 or 1 is passed as text, e.g. type("1"); any other text is
             * sent as well.
             */
            public Builder type(String type) {
                params.put("type", type);
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
