/*
 * Asks the cloud repository's getCustomerControlPatrolList call for a day's list and emits the
 * result as a CustomerControlPatrolListModel. Params.Builder takes up to three user ids and a
 * date, all ints, and stores each as a decimal string; buildUseCaseObservable passes the String
 * map on unchanged and maps each result through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.manage;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.manage.CustomerControlPatrolListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * The patrol and meal-check list of a day: a staff member's own orders (userServiceID), or the orders he patrols for others (patrolUserID, replaceUserID).
 */
public class GetCustomerControlPatrolListUseCase extends DingduoduoUseCase<CustomerControlPatrolListModel, GetCustomerControlPatrolListUseCase.Params> {

    public GetCustomerControlPatrolListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CustomerControlPatrolListModel> buildUseCaseObservable(Params params) {
        // Nothing here makes the id keys exclusive: setting userServiceID together with
        // patrolUserID sends both keys in one request.
        return mRepositoryFactory.getCloudRepository()
                .getCustomerControlPatrolList(params.mParamsMap)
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
             * String.valueOf gives the decimal form, e.g. userServiceID(15) stores "15".
             */
            public Builder userServiceID(int userServiceID) {
                params.put("userServiceID", String.valueOf(userServiceID));
                return this;
            }

            public Builder patrolUserID(int patrolUserID) {
                params.put("patrolUserID", String.valueOf(patrolUserID));
                return this;
            }

            public Builder replaceUserID(int replaceUserID) {
                params.put("replaceUserID", String.valueOf(replaceUserID));
                return this;
            }

            /**
             * date(0) still adds a "0" entry; only a setter never called leaves its key out.
             */
            public Builder date(int date) {
                params.put("date", String.valueOf(date));
                return this;
            }

            public Params build() {
                // Params keeps this map, not a copy, so later setter calls alter it.
                return new Params(params);
            }
        }
    }
}
