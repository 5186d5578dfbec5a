/*
 * Sends a group status change for an order. The Builder stores id, status, remark and
 * cancelOrderType as plain strings. buildUseCaseObservable passes them to the cloud repository's
 * modGroupStatus, and Precondition.checkSuccess maps each response into ModStatusModel.
 */
package com.pelvatix.core.domain.interactor.usecase.banquet;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.banquet.ModStatusModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 集团取消商机
 */
public class ModGroupStatusUseCase extends DingduoduoUseCase<ModStatusModel, ModGroupStatusUseCase.Params> {

    public ModGroupStatusUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<ModStatusModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .modGroupStatus(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one key; a key never set is not sent.
     */
    public static final class Params {

        /**
         * Every value is a String passed in by the caller. No setter here converts a number.
         */
        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * id and status are stored unchanged. The Builder does not check that they are present
             * or non-empty, so an unset id is simply absent from the map.
             */
            public Builder id(String id) {
                params.put("id", id);
                return this;
            }
            public Builder status(String status) {
                params.put("status", status);
                return this;
            }
            public Builder remark(String remark) {
                params.put("remark", remark);
                return this;
            }
            /**
             * Taken as a String and stored as given, so null stores a null value under the key.
             */
            public Builder cancelOrderType(String cancelOrderType) {
                params.put("cancelOrderType", cancelOrderType);
                return this;
            }

            /**
             * Params holds this map itself, so the Builder should not be reused for another
             * request.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
