/*
 * Loads the banquet day board for one meal time type, statistics date and service user. The long
 * ids become decimal text, statDate is passed as given, and a result arrives only after
 * checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.banquet;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.place.BanquetDataDayModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 宴会日看板
 */
public class GetBanquetDataDayUseCase extends DingduoduoUseCase<BanquetDataDayModel, GetBanquetDataDayUseCase.Params> {

    public GetBanquetDataDayUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<BanquetDataDayModel> buildUseCaseObservable(Params params) {
        // Only a successful envelope reaches onNext, and a failure code arrives as
        // RequestFailedException.
        return mRepositoryFactory.getCloudRepository()
                .getBanquetDataDay(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * A wrapper around a string map that can only be made through its Builder. Keys that are never
     * set are left out of the request.
     */
    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            public Builder mealTimeTypeID(long mealTimeTypeID) {
                // For example, mealTimeTypeID 2 is sent as "2".
                params.put("mealTimeTypeID", String.valueOf(mealTimeTypeID));
                return this;
            }
            public Builder statDate(String statDate) {
                params.put("statDate", statDate);
                return this;
            }
            public Builder userServiceID(long userServiceID) {
                params.put("userServiceID", String.valueOf(userServiceID));
                return this;
            }

            /**
             * Does not copy the map, so further builder calls also change the returned Params.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
