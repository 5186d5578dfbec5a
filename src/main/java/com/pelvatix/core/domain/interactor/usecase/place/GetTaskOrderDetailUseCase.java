/*
 * Fetches one task order's detail as a TaskOrderDetailReqModel. Params carries the id in an
 * Integer map, which buildUseCaseObservable sends to getTaskOrderDetail before mapping the
 * response through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.place;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.place.TaskOrderDetailReqModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务单详情
 */
public class GetTaskOrderDetailUseCase extends DingduoduoUseCase<TaskOrderDetailReqModel, GetTaskOrderDetailUseCase.Params> {

    public GetTaskOrderDetailUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<TaskOrderDetailReqModel> buildUseCaseObservable(Params params) {
        // params must not be null, since its map is read directly.
        return mRepositoryFactory.getCloudRepository()
                .getTaskOrderDetail(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one integer key; a key never set is not sent.
     */
    public static final class Params {

        private final Map<String, Integer> mParamsMap;

        private Params(Map<String, Integer> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, Integer> params = new HashMap<>();

            /**
             * id is boxed into an Integer, and calling this again keeps only the last id.
             */
            public Builder id(int id) {
                params.put("id", id);
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
