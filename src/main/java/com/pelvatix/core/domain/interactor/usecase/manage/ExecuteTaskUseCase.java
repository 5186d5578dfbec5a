/*
 * Sends a task's id, result text and status to the cloud repository's executeTask call and emits
 * the result as a CommonModel. Params.Builder stores all three as strings in one map, which
 * buildUseCaseObservable passes on unchanged before each result goes through
 * Precondition.checkSuccess.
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
 * Records a task's result: 2 success, 3 fail.
 */
public class ExecuteTaskUseCase extends DingduoduoUseCase<CommonModel, ExecuteTaskUseCase.Params> {

    public ExecuteTaskUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .executeTask(params.mParamsMap)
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

            public Builder id(long id) {
                params.put("id", String.valueOf(id));
                return this;
            }

            /**
             * The text is stored as given; a null is kept as a null value in the HashMap.
             */
            public Builder taskExecuteContent(String taskExecuteContent) {
                params.put("taskExecuteContent", taskExecuteContent);
                return this;
            }

            /**
             * Any int is accepted and sent, e.g. taskStatus(3) stores "3"; no range check happens
             * here.
             */
            public Builder taskStatus(int taskStatus) {
                params.put("taskStatus", String.valueOf(taskStatus));
                return this;
            }

            public Params build() {
                // Params holds this map itself, so setters called after build also change it.
                return new Params(params);
            }
        }
    }
}
