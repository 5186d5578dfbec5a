/*
 * Requests a sales ranking from the cloud repository and passes the reply through
 * Precondition.checkSuccess. The nested Builder collects the start and end dates, query type and
 * rank type as Integer values in one map, and Params carries that map unchanged.
 */
package com.pelvatix.core.domain.interactor.usecase.rank;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.rank.SalesRankListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class GetSalesRankUseCase extends DingduoduoUseCase<SalesRankListModel, GetSalesRankUseCase.Params> {

    public GetSalesRankUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<SalesRankListModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getSalesRank(params.mParamsMap )
                .map(Precondition::checkSuccess);
    }

    public static final class Params {
        private Map<String, Integer> mParamsMap;

        public Params(Map<String, Integer> mParamsMap) {
            this.mParamsMap = mParamsMap;
        }

        public static class Builder {
            /**
             * A key is present only if its setter ran, and a repeated setter call keeps only the
             * last value.
             */
            private Map<String, Integer> params = new HashMap<>();

            /**
             * Dates are plain ints here, and nothing checks that startDate is not after endDate.
             */
            public Builder startDate(int startDate) {
                params.put("startDate", startDate);
                return this;
            }

            public Builder endDate(int endDate) {
                params.put("endDate", endDate);
                return this;
            }

            public Builder queryType(int queryType) {
                params.put("queryType", queryType);
                return this;
            }

            public Builder rankType(int rankType) {
                params.put("rankType", rankType);
                return this;
            }

            public Params build() {
                // The builder's map is passed by reference, so setters called on the same Builder
                // after build also change this Params.
                return new Params(params);
            }
        }
    }
}
