/*
 * Counts the business opportunities awaiting acceptance at group level. mealDate, a String, is the
 * only key, and buildUseCaseObservable sends the map to getGroupBusinessNumber, passing each
 * response through Precondition::checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.banquet;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.place.GroupBusinessNumberModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 集团待接收商机数
 */
public class GetGroupBusinessNumberUseCase extends DingduoduoUseCase<GroupBusinessNumberModel, GetGroupBusinessNumberUseCase.Params> {

    public GetGroupBusinessNumberUseCase(Context context) {
        super(context);
    }

    /**
     * An exception from checkSuccess becomes onError, so subscribers see either the count model or
     * an error.
     */
    @Override
    public Observable<GroupBusinessNumberModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getGroupBusinessNumber(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one key; a key never set is not sent.
     */
    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * The date text is stored as given, with no format check here; in
             * GetBanquetOrderSummaryAndCalendarGoodDaysUseCase the same key name takes an int
             * instead.
             */
            public Builder mealDate(String mealDate) {
                params.put("mealDate", mealDate);
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
