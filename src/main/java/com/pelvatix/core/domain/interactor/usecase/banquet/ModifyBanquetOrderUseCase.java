/*
 * Saves a banquet order. The whole request object is serialised by Gson into one "reqModel"
 * string, and buildUseCaseObservable passes that single-entry map to the cloud repository's
 * modifyBanquetOrder. Each response is mapped through Precondition.checkSuccess and emitted as
 * ModifyBanquetOrderResModel.
 */
package com.pelvatix.core.domain.interactor.usecase.banquet;

import com.google.gson.Gson;
import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.place.ModifyBanquetOrderResModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存宴会单（创建或修改，七个模块一起提交）
 */
public class ModifyBanquetOrderUseCase extends DingduoduoUseCase<ModifyBanquetOrderResModel, ModifyBanquetOrderUseCase.Params> {

    /**
     * One Gson instance is shared by all Builders of this class and turns the request object into
     * JSON.
     */
    private static final Gson GSON = new Gson();

    public ModifyBanquetOrderUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<ModifyBanquetOrderResModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .modifyBanquetOrder(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * The whole banquet order goes as JSON in the string "reqModel".
     */
    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * Gson serialises the object's runtime class. A null reqModel gives the text "null",
             * which is still stored under the key. A repeated call replaces the earlier JSON.
             */
            public Builder reqModel(Object reqModel) {
                params.put("reqModel", GSON.toJson(reqModel));
                return this;
            }

            /**
             * Params keeps this map itself. If reqModel is never called, the map is empty.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
