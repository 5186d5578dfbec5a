/*
 * Fetches the banquet source analysis from the cloud repository and maps each SourceAnalysisModel
 * through Precondition.checkSuccess. Its Params.Builder accepts the same three filters as the
 * order and table analyses: optional start and end date strings plus an int dateFlag. build()
 * hands that string map to the request.
 */
package com.pelvatix.core.domain.interactor.usecase.rank;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.rank.SourceAnalysisModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 宴会来源分析
 */
public class GetSourceAnalysisUseCase extends DingduoduoUseCase<SourceAnalysisModel, GetSourceAnalysisUseCase.Params> {

    public GetSourceAnalysisUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<SourceAnalysisModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getSourceAnalysis(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            public Builder startDate(String startDate) {
                // Only non-null dates are stored; passing null later does not remove a date set
                // before.
                if (startDate != null) {
                    params.put("startDate", startDate);
                }
                return this;
            }

            public Builder endDate(String endDate) {
                if (endDate != null) {
                    params.put("endDate", endDate);
                }
                return this;
            }

            public Builder dateFlag(int dateFlag) {
                // The int is stored as text, so 2 becomes "2".
                params.put("dateFlag", String.valueOf(dateFlag));
                return this;
            }

            public Params build() {
                // No copy is made, so the builder and this Params share one map.
                return new Params(params);
            }
        }
    }
}
