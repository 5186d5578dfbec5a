/*
 * Sends a task id to the cloud repository's deleteTask call and emits the result as a CommonModel.
 * The Params map here holds Integer values rather than strings, and buildUseCaseObservable passes
 * it on unchanged before mapping each result through Precondition.checkSuccess.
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
 * Deletes a temporary task.
 */
public class DeleteTaskUseCase extends DingduoduoUseCase<CommonModel, DeleteTaskUseCase.Params> {

    public DeleteTaskUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .deleteTask(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {
        private final Map<String, Integer> mParamsMap;

        private Params(Map<String, Integer> paramsMap) {
            mParamsMap = paramsMap;
        }

        /**
         * Each setter adds one key; a key never set stays out of the request.
         */
        public static class Builder {
            private final Map<String, Integer> params = new HashMap<>();

            public Builder id(int id) {
                // The int is boxed into the map as is; calling id twice keeps the last value.
                params.put("id", id);
                return this;
            }

            public Params build() {
                // The built Params shares this map, so an empty Builder sends an empty map.
                return new Params(params);
            }
        }
    }
}
