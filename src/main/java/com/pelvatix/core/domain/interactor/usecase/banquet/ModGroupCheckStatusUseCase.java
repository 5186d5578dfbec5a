/*
 * Submits a group audit result for a banquet order. The Builder collects id, status and remark as
 * given, plus auditStatus and shopID converted to text. buildUseCaseObservable sends the map
 * through the cloud repository's modGroupCheckStatus and maps each response through
 * Precondition.checkSuccess into ModStatusModel.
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
 * 集团审核宴会单：通过 / 驳回
 */
public class ModGroupCheckStatusUseCase extends DingduoduoUseCase<ModStatusModel, ModGroupCheckStatusUseCase.Params> {

    public ModGroupCheckStatusUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<ModStatusModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .modGroupCheckStatus(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one key; a key never set is not sent.
     */
    public static final class Params {

        /**
         * Values are all strings. Keys that are never set are absent from the map.
         */
        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * id, status and remark are stored exactly as passed. A null argument puts a null
             * value under its key rather than omitting the key.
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
             * auditStatus(1) stores "1". The Builder does not restrict the value.
             */
            public Builder auditStatus(int auditStatus) {
                params.put("auditStatus", String.valueOf(auditStatus));
                return this;
            }
            /**
             * The id is a long, so values beyond int range survive: shopID(3000000000L) stores
             * "3000000000".
             */
            public Builder shopID(long shopID) {
                params.put("shopID", String.valueOf(shopID));
                return this;
            }

            /**
             * The map is handed over without copying, so setters called later on this Builder
             * still change the built Params.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
