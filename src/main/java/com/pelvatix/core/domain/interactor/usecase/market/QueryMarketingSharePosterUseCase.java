/*
 * Fetches a share-poster configuration from the cloud repository's queryMarketingSharePoster and
 * emits the MarketSharePosterWrapModel that Precondition.checkSuccess returns. Unlike the other
 * activity requests, the ids here are given as strings.
 */
package com.pelvatix.core.domain.interactor.usecase.market;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.market.MarketSharePosterWrapModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动分享海报配置
 */
public class QueryMarketingSharePosterUseCase extends DingduoduoUseCase<MarketSharePosterWrapModel, QueryMarketingSharePosterUseCase.Params> {

    public QueryMarketingSharePosterUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<MarketSharePosterWrapModel> buildUseCaseObservable(Params params) {
        // The map is passed on as built.
        return mRepositoryFactory.getCloudRepository()
                .queryMarketingSharePoster(params.mParamsMap)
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
             * The id is taken as a String and stored as given, with no number conversion, and null
             * is skipped. marketingActivityID("12") stores "12", while null leaves the key out.
             */
            public Builder marketingActivityID(String marketingActivityID) {
                if (marketingActivityID != null) {
                    params.put("marketingActivityID", marketingActivityID);
                }
                return this;
            }

            /**
             * This follows the same rule as marketingActivityID. Either key may be absent, so a
             * request can name an activity, an area, both or neither.
             */
            public Builder marketingAreaID(String marketingAreaID) {
                if (marketingAreaID != null) {
                    params.put("marketingAreaID", marketingAreaID);
                }
                return this;
            }

            /**
             * No key is required, and the map is shared with Params rather than copied.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
