/*
 * Fetches the store label list. The Builder collects string parameters, build wraps them in
 * Params, and buildUseCaseObservable sends that map to the cloud repository's getStoreLabelList,
 * mapping the response through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.table;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.StorelabelListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 门店标签列表
 */
public class GetStoreLabelListUseCase extends DingduoduoUseCase<StorelabelListModel, GetStoreLabelListUseCase.Params> {

    public GetStoreLabelListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<StorelabelListModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getStoreLabelList(params.mParamsMap)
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

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            public Builder cmd(int cmd) {
                // The int is turned into its decimal text, so cmd(5) stores "5"; a second call
                // replaces the first value.
                params.put("cmd", String.valueOf(cmd));
                return this;
            }

            public Params build() {
                // The Builder's own map is handed over without a copy, so setters called after
                // build also change the Params already returned.
                return new Params(params);
            }
        }
    }
}
