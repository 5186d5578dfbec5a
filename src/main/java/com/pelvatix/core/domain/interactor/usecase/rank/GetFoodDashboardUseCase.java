/*
 * Loads the food dashboard from the cloud repository, passing a string map built by Params.Builder
 * and mapping each FoodDashboardModel through Precondition.checkSuccess. Unlike the banquet
 * dashboard there is no date flag. The request is shaped only by the optional start date, end date
 * and staff IDs, each included only when the caller passes a non-null value.
 */
package com.pelvatix.core.domain.interactor.usecase.rank;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.rank.FoodDashboardModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 料理看板
 */
public class GetFoodDashboardUseCase extends DingduoduoUseCase<FoodDashboardModel, GetFoodDashboardUseCase.Params> {

    public GetFoodDashboardUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<FoodDashboardModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getFoodDashboard(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            public Builder startDate(String startDate) {
                // Null skips the put, so it never clears a value set earlier; an empty string is
                // kept and sent.
                if (startDate != null) {
                    params.put("startDate", startDate);
                }
                return this;
            }

            public Builder endDate(String endDate) {
                // There is no check that endDate follows startDate; the strings go out exactly as
                // given.
                if (endDate != null) {
                    params.put("endDate", endDate);
                }
                return this;
            }

            /**
             * Null (no staff chosen) leaves the key out, which asks for the whole shop.
             */
            public Builder userServiceIDs(String userServiceIDs) {
                if (userServiceIDs != null) {
                    params.put("userServiceIDs", userServiceIDs);
                }
                return this;
            }

            public Params build() {
                // The map is shared with Params, not copied.
                return new Params(params);
            }
        }
    }
}
