/*
 * Changes who is responsible for a banquet order. Callers set any of the order id and the staff
 * ids, including the follow, receive and plan users, planner, supervisor and service user with
 * their name. The resulting map goes to updatePlaceOrderAdministrator, and a CommonModel is
 * emitted only after Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.banquet;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.base.CommonModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改宴会订单负责人
 */
public class UpdatePlaceOrderAdministratorUseCase extends DingduoduoUseCase<CommonModel, UpdatePlaceOrderAdministratorUseCase.Params> {

    public UpdatePlaceOrderAdministratorUseCase(Context context) {
        super(context);
    }

    /**
     * Sends the map as built. Which roles change depends only on which setters were called.
     */
    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .updatePlaceOrderAdministrator(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one string key; a key never set is not sent.
     */
    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * The int ids become decimal text, for example 15 as "15". Setting the same role twice
             * keeps only the last value.
             */
            public Builder orderFollowUser(int orderFollowUser) {
                params.put("orderFollowUser", String.valueOf(orderFollowUser));
                return this;
            }

            public Builder placeOrderID(int placeOrderID) {
                params.put("placeOrderID", String.valueOf(placeOrderID));
                return this;
            }

            /**
             * userServiceID and userServiceName are separate keys, and nothing here ties them
             * together. Setting one without the other sends only that one.
             */
            public Builder userServiceID(int userServiceID) {
                params.put("userServiceID", String.valueOf(userServiceID));
                return this;
            }

            /**
             * The name is put in unchanged. A null is stored as a null value.
             */
            public Builder userServiceName(String userServiceName) {
                params.put("userServiceName", userServiceName);
                return this;
            }

            public Builder orderReceiveUser(int orderReceiveUser) {
                params.put("orderReceiveUser", String.valueOf(orderReceiveUser));
                return this;
            }

            public Builder planUser(int planUser) {
                params.put("planUser", String.valueOf(planUser));
                return this;
            }

            public Builder plannerID(int plannerID) {
                params.put("plannerID", String.valueOf(plannerID));
                return this;
            }

            public Builder supervisorID(int supervisorID) {
                params.put("supervisorID", String.valueOf(supervisorID));
                return this;
            }

            /**
             * Returns Params over the same map. Later setter calls still reach it.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
