/*
 * Requests a takeout activity's details from the cloud repository's
 * getTakeoutMarketingActivityDetail and emits the ActivityDetailWrapModel that
 * Precondition.checkSuccess returns. This is the same model type that
 * GetMarketingActivityDetailsUseCase produces.
 */
package com.pelvatix.core.domain.interactor.usecase.market;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.market.ActivityDetailWrapModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 外卖活动详情
 */
public class GetTakeoutMarketingActivityDetailUseCase extends DingduoduoUseCase<ActivityDetailWrapModel, GetTakeoutMarketingActivityDetailUseCase.Params> {

    public GetTakeoutMarketingActivityDetailUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<ActivityDetailWrapModel> buildUseCaseObservable(Params params) {
        // The Params map reaches the repository as is, and no keys are added here.
        return mRepositoryFactory.getCloudRepository()
                .getTakeoutMarketingActivityDetail(params.mParamsMap)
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
             * This is the only key. marketingActivityID(12) stores "12", and leaving it out sends
             * an empty map because build() checks nothing.
             */
            public Builder marketingActivityID(long marketingActivityID) {
                params.put("marketingActivityID", String.valueOf(marketingActivityID));
                return this;
            }

            /**
             * The map is passed without a copy, so a later setter call changes this Params.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
