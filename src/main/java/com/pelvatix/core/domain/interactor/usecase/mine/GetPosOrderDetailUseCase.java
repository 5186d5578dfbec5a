/*
 * Fetches the detail of one POS order through getPosOrderDetail on the cloud repository. The
 * Builder stores groupID and shopID as decimal text alongside the saasOrderKey string.
 * buildUseCaseObservable passes that string map unchanged and maps the response through
 * Precondition::checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.mine;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.mine.PosOrderDetailResModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * POS订单详情
 */
public class GetPosOrderDetailUseCase extends DingduoduoUseCase<PosOrderDetailResModel, GetPosOrderDetailUseCase.Params> {

    public GetPosOrderDetailUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<PosOrderDetailResModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getPosOrderDetail(params.mParamsMap)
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

            /**
             * The int is turned into decimal text, so groupID(42) stores "42". Negative values
             * keep their sign, as in "-1".
             */
            public Builder groupID(int groupID) {
                params.put("groupID", String.valueOf(groupID));
                return this;
            }

            public Builder shopID(int shopID) {
                params.put("shopID", String.valueOf(shopID));
                return this;
            }

            /**
             * No null check: saasOrderKey(null) stores the key with a null value, which HashMap
             * accepts.
             */
            public Builder saasOrderKey(String saasOrderKey) {
                params.put("saasOrderKey", saasOrderKey);
                return this;
            }

            /**
             * Params shares this map, so setters called after build() change it.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
