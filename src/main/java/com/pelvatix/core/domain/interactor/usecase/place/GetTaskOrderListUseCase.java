/*
 * Fetches a page of task orders as a TaskOrderListReqModel. The Builder keeps pageNo and pageSize
 * as Integer values. buildUseCaseObservable passes the map to getTaskOrderList on the cloud
 * repository and maps each response through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.place;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.place.TaskOrderListReqModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class GetTaskOrderListUseCase extends DingduoduoUseCase<TaskOrderListReqModel, GetTaskOrderListUseCase.Params> {

    public GetTaskOrderListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<TaskOrderListReqModel> buildUseCaseObservable(Params params) {
        // A new repository call is made each time this method builds an Observable.
        return mRepositoryFactory.getCloudRepository()
                .getTaskOrderList(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one key; a key never set is not sent.
     */
    public static final class Params {

        private final Map<String, Integer> mParamsMap;

        private Params(Map<String, Integer> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, Integer> params = new HashMap<>();

            /**
             * Integer parameters accept null, which is stored as a null value under the key.
             * pageNo(3).pageSize(15) stores 3 and 15 with no range check.
             */
            public Builder pageNo(Integer pageNo) {
                params.put("pageNo", pageNo);
                return this;
            }

            public Builder pageSize(Integer pageSize) {
                params.put("pageSize", pageSize);
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
