/*
 * Sends a new task, as five optional string fields, to the cloud repository's createTask call and
 * emits the result as a CommonModel. Values are set in Params.Builder and kept in a String map,
 * which is passed unchanged to the repository; every result then goes through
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
 * Creates a temporary task for the executors (comma list of user ids); modules "0,2" also sends an SMS.
 */
public class CreateTaskUseCase extends DingduoduoUseCase<CommonModel, CreateTaskUseCase.Params> {

    public CreateTaskUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        // No field is required here: whatever keys were set are sent, and an empty Builder sends
        // an empty map.
        return mRepositoryFactory.getCloudRepository()
                .createTask(params.mParamsMap)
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
             * The value is stored as given, with no check of its comma-separated form; a null goes
             * in as a null value, since HashMap allows it.
             */
            public Builder executor(String executor) {
                params.put("executor", executor);
                return this;
            }

            public Builder taskContent(String taskContent) {
                params.put("taskContent", taskContent);
                return this;
            }

            public Builder taskExecuteDate(String taskExecuteDate) {
                params.put("taskExecuteDate", taskExecuteDate);
                return this;
            }

            public Builder manualName(String manualName) {
                params.put("manualName", manualName);
                return this;
            }

            /**
             * Calling a setter twice keeps only the last value, because HashMap.put replaces it.
             */
            public Builder modules(String modules) {
                params.put("modules", modules);
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
