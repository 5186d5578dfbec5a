/*
 * Reports that a user shared an activity, naming both the sharing user and the activity, to the
 * cloud repository's increaseSharingCount. It emits the ObjectModel that Precondition.checkSuccess
 * returns.
 */
package com.pelvatix.core.domain.interactor.usecase.market;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.market.ObjectModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动分享次数加一
 */
public class IncreaseSharingCountUseCase extends DingduoduoUseCase<ObjectModel, IncreaseSharingCountUseCase.Params> {

    public IncreaseSharingCountUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<ObjectModel> buildUseCaseObservable(Params params) {
        // The two-key map goes to the repository unchanged.
        return mRepositoryFactory.getCloudRepository()
                .increaseSharingCount(params.mParamsMap)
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
             * sharingUserID takes an int and marketingActivityID takes a long. Both become decimal
             * text, so sharingUserID(5) stores "5".
             */
            public Builder sharingUserID(int sharingUserID) {
                params.put("sharingUserID", String.valueOf(sharingUserID));
                return this;
            }

            public Builder marketingActivityID(long marketingActivityID) {
                params.put("marketingActivityID", String.valueOf(marketingActivityID));
                return this;
            }

            /**
             * Each build() result shares the Builder's map, so reusing one Builder for a second
             * share changes the first Params too.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
