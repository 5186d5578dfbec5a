/*
 * Sends a resource lock check to the cloud repository. The Builder gathers type, placeOrderID and
 * a resource list into a map of strings. buildUseCaseObservable passes that map to
 * getLockTableByResourceAllocation and maps each response through Precondition.checkSuccess before
 * it is emitted as IsTableExitsResourceModel.
 */
package com.pelvatix.core.domain.interactor.usecase.banquet;

import com.google.gson.Gson;
import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.banquet.IsTableExitsResourceModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 检查桌台（type 0）或场地（type 1）是否已被其他宴会单锁定
 */
public class GetLockTableByResourceAllocationUseCase extends DingduoduoUseCase<IsTableExitsResourceModel, GetLockTableByResourceAllocationUseCase.Params> {

    /**
     * One Gson instance is shared by every Builder of this class and is used only to turn
     * reqModels into JSON text.
     */
    private static final Gson GSON = new Gson();

    public GetLockTableByResourceAllocationUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<IsTableExitsResourceModel> buildUseCaseObservable(Params params) {
        // A null params throws NullPointerException here, before the repository is called.
        return mRepositoryFactory.getCloudRepository()
                .getLockTableByResourceAllocation(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * type and the order id are sent as they are; the resources go as a JSON array in "reqModels".
     */
    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * type(1) stores the text "1". Every value in this map is a String, so the int is
             * converted.
             */
            public Builder type(int type) {
                params.put("type", String.valueOf(type));
                return this;
            }

            public Builder placeOrderID(int placeOrderID) {
                params.put("placeOrderID", String.valueOf(placeOrderID));
                return this;
            }

            /**
             * Gson serialises whatever elements the list holds. An empty list gives "[]", and a
             * null list gives the text "null", which is still stored under the key.
             */
            public Builder reqModels(List<?> reqModels) {
                params.put("reqModels", GSON.toJson(reqModels));
                return this;
            }

            /**
             * The built Params keeps this same map, so setters called afterwards on the Builder
             * still change it.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
