/*
 * Requests the channel list from the cloud repository and passes each response through
 * Precondition::checkSuccess before subscribers see it. Params wraps the request map, and its
 * private constructor means Builder.build is the only way to create one.
 */
package com.pelvatix.core.domain.interactor.usecase.manage;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.manage.ManageChannelListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * The customer channels (staff and outside channels) to filter the shop's customer list by.
 */
public class GetManageChannelListUseCase extends DingduoduoUseCase<ManageChannelListModel, GetManageChannelListUseCase.Params> {

    public GetManageChannelListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<ManageChannelListModel> buildUseCaseObservable(Params params) {
        // Reading params.mParamsMap throws NullPointerException when params is null, so callers
        // must always pass a built Params.
        return mRepositoryFactory.getCloudRepository()
                .getManageChannelList(params.mParamsMap)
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

            /**
             * This builder has no setters, so build always returns a Params holding an empty map
             * and the request carries no keys from it.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
