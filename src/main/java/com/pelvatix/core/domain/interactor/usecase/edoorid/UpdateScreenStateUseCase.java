/*
 * Sets the state of a screen. The caller puts appDeviceID and screenState on Params.Builder,
 * build() wraps the map in Params, and buildUseCaseObservable sends it through the cloud
 * repository's updateScreenState call and maps each response through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.edoorid;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.edoorid.UpdateScreenStateWrapModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class UpdateScreenStateUseCase extends DingduoduoUseCase<UpdateScreenStateWrapModel, UpdateScreenStateUseCase.Params> {

    public UpdateScreenStateUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<UpdateScreenStateWrapModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .updateScreenState(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one key; a key never set is not sent.
     */
    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            public Builder appDeviceID(String appDeviceID) {
                params.put("appDeviceID", appDeviceID);
                return this;
            }

            /**
             * screenState is sent as the given string, with no set of allowed values enforced
             * here; a second call replaces the first.
             */
            public Builder screenState(String screenState) {
                params.put("screenState", screenState);
                return this;
            }

            /**
             * Either key may be missing, because build() checks nothing; the map goes to Params
             * without a copy.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
