/*
 * Submits a new lead entered at group level. A caller-supplied object is serialized to JSON and
 * stored in the request map, the map goes to saveClueByGroup, and a checked SaveClueByGroupModel
 * is returned.
 */
package com.pelvatix.core.domain.interactor.usecase.banquet;

import com.google.gson.Gson;
import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.banquet.SaveClueByGroupModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 集团录入新商机
 */
public class SaveClueByGroupUseCase extends DingduoduoUseCase<SaveClueByGroupModel, SaveClueByGroupUseCase.Params> {

    /**
     * One Gson instance is shared by every builder. Gson instances are thread-safe, so sharing
     * needs no locking.
     */
    private static final Gson GSON = new Gson();

    public SaveClueByGroupUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<SaveClueByGroupModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .saveClueByGroup(params.mParamsMap)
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
             * Gson serializes the object's fields by reflection and by default leaves out fields
             * that are null. A null reqModel becomes the text "null". A second call replaces the
             * earlier JSON.
             */
            public Builder reqModel(Object reqModel) {
                params.put("reqModel", GSON.toJson(reqModel));
                return this;
            }

            /**
             * Returns Params backed by the same map the builder keeps writing to.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
