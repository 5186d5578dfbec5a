/*
 * Deletes one stored-wine record. The Builder stores wineId as decimal text, build wraps it in
 * Params, and buildUseCaseObservable sends the map to the cloud repository's deleteWine, mapping
 * each response through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.wine;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.base.CommonModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除存酒
 */
public class DeleteWineUseCase extends DingduoduoUseCase<CommonModel, DeleteWineUseCase.Params> {

    public DeleteWineUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .deleteWine(params.mParamsMap)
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

            public Builder wineId(long wineId) {
                // The id is a long, so values past the int range keep all their digits; for
                // example, 3000000000 becomes "3000000000".
                params.put("wineId", String.valueOf(wineId));
                return this;
            }

            public Params build() {
                // Params shares this map; without wineId the request map is empty.
                return new Params(params);
            }
        }
    }
}
