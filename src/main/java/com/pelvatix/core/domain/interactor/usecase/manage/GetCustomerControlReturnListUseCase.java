/*
 * Asks the cloud repository's getCustomerControlReturnList call for one shop user's list for a
 * date and emits the result as a CustomerControlReturnListModel. shopUserID and date are stored as
 * Integer values by Params.Builder, and buildUseCaseObservable passes the map unchanged before
 * mapping each result through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.manage;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.manage.CustomerControlReturnListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * The return visits a staff member owes for a day.
 */
public class GetCustomerControlReturnListUseCase extends DingduoduoUseCase<CustomerControlReturnListModel, GetCustomerControlReturnListUseCase.Params> {

    public GetCustomerControlReturnListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CustomerControlReturnListModel> buildUseCaseObservable(Params params) {
        // The values are not checked here; zero or negative numbers are sent just as set.
        return mRepositoryFactory.getCloudRepository()
                .getCustomerControlReturnList(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {
        private final Map<String, Integer> mParamsMap;

        private Params(Map<String, Integer> paramsMap) {
            mParamsMap = paramsMap;
        }

        /**
         * Each setter adds one key; a key never set stays out of the request.
         */
        public static class Builder {
            private final Map<String, Integer> params = new HashMap<>();

            /**
             * A second shopUserID call replaces the first, since HashMap.put overwrites the key.
             */
            public Builder shopUserID(int shopUserID) {
                params.put("shopUserID", shopUserID);
                return this;
            }

            public Builder date(int date) {
                params.put("date", date);
                return this;
            }

            public Params build() {
                // Params holds this same map, so reusing the Builder after build changes the built
                // Params too.
                return new Params(params);
            }
        }
    }
}
