/*
 * Asks the cloud repository's requestAnniversaryMsgList call for a list and emits the result as an
 * AnniversaryMsgListResModel after mapping it through Precondition.checkSuccess. Its Params carry
 * no values: the Builder has no setters, so every request passes an empty Integer map.
 */
package com.pelvatix.core.domain.interactor.usecase.manage;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.manage.AnniversaryMsgListResModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 纪念日类型列表
 */
public class GetAnniversaryMsgListUseCase extends DingduoduoUseCase<AnniversaryMsgListResModel, GetAnniversaryMsgListUseCase.Params> {

    public GetAnniversaryMsgListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<AnniversaryMsgListResModel> buildUseCaseObservable(Params params) {
        // The map passed here is always empty, since nothing can add to it.
        return mRepositoryFactory.getCloudRepository()
                .requestAnniversaryMsgList(params.mParamsMap)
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

        /**
         * Only build exists; a fresh Builder is enough to make Params.
         */
        public static class Builder {
            private final Map<String, Integer> params = new HashMap<>();

            public Params build() {
                return new Params(params);
            }
        }
    }
}
