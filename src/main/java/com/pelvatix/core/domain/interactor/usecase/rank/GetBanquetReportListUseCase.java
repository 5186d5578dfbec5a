/*
 * Fetches the banquet report list from the cloud repository and maps each BanquetReportListModel
 * through Precondition.checkSuccess. Unlike the sibling rank use cases, its Params map holds
 * Integer values. The flag and both dates are therefore passed as numbers, and every setter stores
 * its value unconditionally.
 */
package com.pelvatix.core.domain.interactor.usecase.rank;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.rank.BanquetReportListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 宴会报表（按宴会类型统计）
 */
public class GetBanquetReportListUseCase extends DingduoduoUseCase<BanquetReportListModel, GetBanquetReportListUseCase.Params> {

    public GetBanquetReportListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<BanquetReportListModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getBanquetReportList(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {

        private final Map<String, Integer> mParamsMap;

        private Params(Map<String, Integer> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, Integer> params = new HashMap<>();

            public Builder queryDateFlag(int queryDateFlag) {
                params.put("queryDateFlag", queryDateFlag);
                return this;
            }

            public Builder startDate(int startDate) {
                // Because the parameter is a primitive int, no null check is possible; a key never
                // set is just absent, and repeating a setter overwrites the value.
                params.put("startDate", startDate);
                return this;
            }

            public Builder endDate(int endDate) {
                params.put("endDate", endDate);
                return this;
            }

            public Params build() {
                // Hands over the builder's map itself, so later setter calls reach this Params
                // too.
                return new Params(params);
            }
        }
    }
}
