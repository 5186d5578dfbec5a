/*
 * Requests one marketing activity's details from the cloud repository's
 * getMarketingActivityDetails and emits the ActivityDetailWrapModel that Precondition.checkSuccess
 * returns. The request map holds the activity id and, when one is given, a booker phone number.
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
 * 营销活动详情（促销、福利）
 */
public class GetMarketingActivityDetailsUseCase extends DingduoduoUseCase<ActivityDetailWrapModel, GetMarketingActivityDetailsUseCase.Params> {

    public GetMarketingActivityDetailsUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<ActivityDetailWrapModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getMarketingActivityDetails(params.mParamsMap)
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
             * A null bookerTel is dropped, so the request then has no bookerTel key. A null given
             * after a real value keeps the real value.
             */
            public Builder bookerTel(String bookerTel) {
                if (bookerTel != null) {
                    params.put("bookerTel", bookerTel);
                }
                return this;
            }

            /**
             * The long is stored as decimal text, so 900000000001L becomes "900000000001".
             */
            public Builder marketingActivityID(long marketingActivityID) {
                params.put("marketingActivityID", String.valueOf(marketingActivityID));
                return this;
            }

            /**
             * Nothing is checked at build time, so a missing marketingActivityID means a map
             * without that key is sent.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
