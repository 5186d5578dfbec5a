/*
 * Fetches the celebration items and packages for a date range. Unlike the other banquet use cases,
 * it sends its values as Integer, so the repository receives a Map<String, Integer>.
 */
package com.pelvatix.core.domain.interactor.usecase.banquet;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.place.BanquetCelebrateListResModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 庆典礼仪项目与套餐
 */
public class GetBanquetCelebrateListUseCase extends DingduoduoUseCase<BanquetCelebrateListResModel, GetBanquetCelebrateListUseCase.Params> {

    public GetBanquetCelebrateListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<BanquetCelebrateListResModel> buildUseCaseObservable(Params params) {
        // The envelope must report success, otherwise RequestFailedException reaches onError.
        return mRepositoryFactory.getCloudRepository()
                .getBanquetCelebrateList(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one key; a key never set is not sent.
     */
    public static final class Params {

        private final Map<String, Integer> mParamsMap;

        private Params(Map<String, Integer> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, Integer> params = new HashMap<>();

            public Builder startDate(int startDate) {
                // Stored as a boxed Integer, not as text. Its date format is left to the caller.
                params.put("startDate", startDate);
                return this;
            }
            public Builder endDate(int endDate) {
                // Either bound may be omitted, in which case its key is not sent. Setting it twice
                // keeps the last value.
                params.put("endDate", endDate);
                return this;
            }

            /**
             * The built Params uses the builder's own map, so later calls on the builder change it
             * too.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
