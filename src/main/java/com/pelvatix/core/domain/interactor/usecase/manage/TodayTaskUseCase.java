/*
 * Requests TodayTaskModel data from the cloud repository as an RxJava Observable. The Builder has
 * no setters, so build() always wraps an empty HashMap. buildUseCaseObservable passes that empty
 * map to getTodayTask and maps the reply through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.manage;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.manage.TodayTaskModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 今日任务
 */
public class TodayTaskUseCase extends DingduoduoUseCase<TodayTaskModel, TodayTaskUseCase.Params> {

    public TodayTaskUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<TodayTaskModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getTodayTask(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one string key; a key never set is not sent.
     */
    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        /**
         * Outside this class, new Params.Builder().build() is the only way to get a Params, and
         * the resulting map is always empty.
         */
        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            public Params build() {
                return new Params(params);
            }
        }
    }
}
