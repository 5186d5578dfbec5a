/*
 * Fetches one year's monthly banquet summary from the cloud repository. Callers fill a Params
 * through its Builder, and buildUseCaseObservable passes the resulting map to
 * getBanquetMonthSummary, mapping each response through Precondition::checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.banquet;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.place.BanquetMonthSummaryModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 宴会年看板月汇总
 */
public class GetBanquetMonthSummaryUseCase extends DingduoduoUseCase<BanquetMonthSummaryModel, GetBanquetMonthSummaryUseCase.Params> {

    public GetBanquetMonthSummaryUseCase(Context context) {
        super(context);
    }

    /**
     * The returned Observable emits whatever checkSuccess returns for the response; if
     * checkSuccess throws, RxJava delivers that as onError instead of an item.
     */
    @Override
    public Observable<BanquetMonthSummaryModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getBanquetMonthSummary(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * String.valueOf turns the int into its decimal text, so 2024 becomes "2024"; a second
             * call replaces the first value.
             */
            public Builder statYear(int statYear) {
                params.put("statYear", String.valueOf(statYear));
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
