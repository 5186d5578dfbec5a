/*
 * Marks all messages as read through the cloud repository's updateAllReadStatus call, sending the
 * Params map and passing each response through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.message;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.base.CommonModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 全部消息标为已读
 */
public class UpdateAllReadStatusUseCase extends DingduoduoUseCase<CommonModel, UpdateAllReadStatusUseCase.Params> {

    public UpdateAllReadStatusUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        // What subscribers receive is the value checkSuccess returns for each response.
        return mRepositoryFactory.getCloudRepository()
                .updateAllReadStatus(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * The Builder has no setters, so every built Params carries an empty map and the repository
     * receives no use-case parameters.
     */
    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();


            public Params build() {
                return new Params(params);
            }
        }
    }
}
