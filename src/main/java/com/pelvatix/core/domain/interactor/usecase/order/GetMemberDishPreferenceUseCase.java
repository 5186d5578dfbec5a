/*
 * Fetches a customer's dish preferences through getMemberDishPreference on the cloud repository.
 * The Builder stores customerMobile as given and topN as decimal text. buildUseCaseObservable
 * forwards that string map and maps the response through Precondition::checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.DishesLikeModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 菜品偏好列表
 */
public class GetMemberDishPreferenceUseCase extends DingduoduoUseCase<DishesLikeModel, GetMemberDishPreferenceUseCase.Params> {

    public GetMemberDishPreferenceUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<DishesLikeModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getMemberDishPreference(params.mParamsMap)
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
             * No null check here, so customerMobile(null) stores the key with a null value.
             */
            public Builder customerMobile(String customerMobile) {
                params.put("customerMobile", customerMobile);
                return this;
            }

            /**
             * topN(10) stores "10". Zero and negative values are not rejected and are sent as
             * text.
             */
            public Builder topN(int topN) {
                params.put("topN", String.valueOf(topN));
                return this;
            }

            /**
             * The Params wraps this same map, so the Builder should not be changed afterwards.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
