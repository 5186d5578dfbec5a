/*
 * Sends only a track record's id to the cloud repository's updateTrackTime and emits the
 * CommonModel that Precondition.checkSuccess returns. The request carries no time value of its
 * own.
 */
package com.pelvatix.core.domain.interactor.usecase.manage;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.base.CommonModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Records the time a track call was made.
 */
public class UpdateTrackTimeUseCase extends DingduoduoUseCase<CommonModel, UpdateTrackTimeUseCase.Params> {

    public UpdateTrackTimeUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        // The single-key map goes to the repository unchanged.
        return mRepositoryFactory.getCloudRepository()
                .updateTrackTime(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {
        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        /**
         * Each setter adds one key; a key never set stays out of the request.
         */
        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * id is the only key. id(15) sends {"id": "15"}, and without this call build() yields
             * an empty map.
             */
            public Builder id(long id) {
                params.put("id", String.valueOf(id));
                return this;
            }

            /**
             * Params keeps the Builder's map itself, so a later id() call alters an already built
             * Params.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
