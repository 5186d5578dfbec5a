/*
 * Searches agreement units by name. The Builder stores unitName, build wraps the map in Params,
 * and buildUseCaseObservable sends it to the cloud repository's listAgreementUnit, mapping each
 * response through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.table;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.CompanyWrapModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 按名称搜索协议单位
 */
public class ListAgreementUnitUseCase extends DingduoduoUseCase<CompanyWrapModel, ListAgreementUnitUseCase.Params> {

    public ListAgreementUnitUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CompanyWrapModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .listAgreementUnit(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {
        private Map<String, String> mParamsMap;

        /**
         * Unlike the other use cases' Params, this constructor is public, so a caller can supply
         * any map directly and skip the Builder.
         */
        public Params(Map<String, String> mParamsMap) {
            this.mParamsMap = mParamsMap;
        }

        public static class Builder {
            private Map<String, String> params = new HashMap<>();

            public Builder unitName(String unitName) {
                // A null name is sent as the empty string, so once unitName is called the key is
                // always present.
                params.put("unitName", unitName == null ? "" : unitName);
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
