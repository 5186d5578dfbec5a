/*
 * Changes the status of a banquet order. The Builder stores id, status, remark and cancelOrderType
 * as given, and isSalesAudit and isReject as decimal text. buildUseCaseObservable sends the map
 * through the cloud repository's modStatus, and Precondition.checkSuccess maps each response into
 * ModStatusModel. The Builder does not enforce which keys go together, so the caller decides which
 * ones to set for each action.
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
 * 修改宴会单状态：审核通过 / 驳回、取消
 */
public class ModStatusUseCase extends DingduoduoUseCase<ModStatusModel, ModStatusUseCase.Params> {

    public ModStatusUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<ModStatusModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .modStatus(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one key; a key never set is not sent.
     */
    public static final class Params {

        /**
         * All values are strings. A key appears only after its setter has been called.
         */
        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * Stored unchanged. A null id puts a null value under "id" rather than leaving the key
             * out.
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
             * isSalesAudit(1) stores "1". Any int is accepted and sent in decimal form.
             */
            public Builder isSalesAudit(int isSalesAudit) {
                params.put("isSalesAudit", String.valueOf(isSalesAudit));
                return this;
            }
            /**
             * isReject(0) stores "0". This key is independent of status, and nothing here keeps
             * the two consistent.
             */
            public Builder isReject(int isReject) {
                params.put("isReject", String.valueOf(isReject));
                return this;
            }
            /**
             * Unlike the two int flags, this value is a String and is stored exactly as given.
             */
            public Builder cancelOrderType(String cancelOrderType) {
                params.put("cancelOrderType", cancelOrderType);
                return this;
            }

            /**
             * The built Params shares this HashMap with the Builder, so the two stay linked.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
