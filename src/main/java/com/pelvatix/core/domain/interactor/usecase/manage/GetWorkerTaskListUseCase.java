/*
 * Fetches a filtered, paged list of tasks as an RxJava Observable, for one worker or for all of
 * them. Seven optional integer filters are set on Params.Builder into a HashMap, and build() hands
 * that same map to Params. buildUseCaseObservable sends the map to getWorkerTaskList and maps each
 * page through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.manage;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.manage.TaskListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * A worker's tasks (0: all workers), filtered and paged.
 */
public class GetWorkerTaskListUseCase extends DingduoduoUseCase<TaskListModel, GetWorkerTaskListUseCase.Params> {

    public GetWorkerTaskListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<TaskListModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getWorkerTaskList(params.mParamsMap)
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

            public Builder shopUserID(int shopUserID) {
                params.put("shopUserID", shopUserID);
                return this;
            }

            /**
             * Dates travel as plain ints. The builder neither parses them nor checks that
             * startDate comes before endDate, so both go out exactly as passed.
             */
            public Builder startDate(int startDate) {
                params.put("startDate", startDate);
                return this;
            }

            public Builder endDate(int endDate) {
                params.put("endDate", endDate);
                return this;
            }

            public Builder taskStatus(int taskStatus) {
                params.put("taskStatus", taskStatus);
                return this;
            }

            public Builder taskType(int taskType) {
                params.put("taskType", taskType);
                return this;
            }

            /**
             * Because build() shares the map, changing pageNo on the same Builder after build()
             * also changes the page in every Params built from it. To keep an earlier Params
             * fixed, the next page needs a new Builder.
             */
            public Builder pageNo(int pageNo) {
                params.put("pageNo", pageNo);
                return this;
            }

            public Builder pageSize(int pageSize) {
                params.put("pageSize", pageSize);
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
