/*
 * Asks the cloud repository's listActivitiesHaveJoined for the activities joined under a phone
 * number and emits the MarketActivityJoinedWrapModel that Precondition.checkSuccess returns. The
 * request carries the phone number and a marketingAreaID.
 */
package com.pelvatix.core.domain.interactor.usecase.market;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.market.MarketActivityJoinedWrapModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 某手机号已参加的活动
 */
public class ListActivitiesHaveJoinedUseCase extends DingduoduoUseCase<MarketActivityJoinedWrapModel, ListActivitiesHaveJoinedUseCase.Params> {

    public ListActivitiesHaveJoinedUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<MarketActivityJoinedWrapModel> buildUseCaseObservable(Params params) {
        // The map goes to the repository unchanged.
        return mRepositoryFactory.getCloudRepository()
                .listActivitiesHaveJoined(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * phone(null) adds nothing, so the request then holds only marketingAreaID, if that
             * was set.
             */
            public Builder phone(String phone) {
                if (phone != null) {
                    params.put("phone", phone);
                }
                return this;
            }

            /**
             * The long is sent as text, so marketingAreaID(3) stores "3". A second call overwrites
             * the first.
             */
            public Builder marketingAreaID(long marketingAreaID) {
                params.put("marketingAreaID", String.valueOf(marketingAreaID));
                return this;
            }

            /**
             * Neither key is required, and the map is shared with Params rather than copied.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
