/*
 * Fetches banquet customer follow-up plans as a BanquetFollowPlanListResModel. Params.Builder
 * gathers filters into a String map, turning int arguments into decimal text.
 * buildUseCaseObservable passes that map to getBanquetFollowPlanList and maps each response
 * through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.place;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.place.BanquetFollowPlanListResModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 宴会客户管理跟进计划
 */
public class GetBanquetFollowPlanListUseCase extends DingduoduoUseCase<BanquetFollowPlanListResModel, GetBanquetFollowPlanListUseCase.Params> {

    public GetBanquetFollowPlanListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<BanquetFollowPlanListResModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getBanquetFollowPlanList(params.mParamsMap)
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
             * Ints are stored as their decimal text, so flag(1) puts "1" and flag(-1) puts "-1".
             * No range is checked here.
             */
            public Builder flag(int flag) {
                params.put("flag", String.valueOf(flag));
                return this;
            }

            public Builder placeOrderID(int placeOrderID) {
                params.put("placeOrderID", String.valueOf(placeOrderID));
                return this;
            }

            /**
             * startDate and endDate are passed through as given, so their format is whatever the
             * caller supplies. They are not checked against each other.
             */
            public Builder startDate(String startDate) {
                params.put("startDate", startDate);
                return this;
            }

            public Builder endDate(String endDate) {
                params.put("endDate", endDate);
                return this;
            }

            /**
             * The argument is stored under the literal key "key". A null argument is kept as a
             * null value in the map.
             */
            public Builder key(String keyValue) {
                params.put("key", keyValue);
                return this;
            }

            public Builder followFlag(int followFlag) {
                params.put("followFlag", String.valueOf(followFlag));
                return this;
            }

            /**
             * Takes one String for all ids, so joining several ids is the caller's job.
             */
            public Builder userServiceIds(String userServiceIds) {
                params.put("userServiceIds", userServiceIds);
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
