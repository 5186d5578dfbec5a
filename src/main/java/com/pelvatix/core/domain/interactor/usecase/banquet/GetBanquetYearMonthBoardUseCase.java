/*
 * Loads one month of the yearly banquet board. statYear and statMonth become strings in a map that
 * buildUseCaseObservable sends to getBanquetYearMonthBoard, passing each response through
 * Precondition::checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.banquet;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.place.BanquetDataYearModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 宴会年看板某月数据
 */
public class GetBanquetYearMonthBoardUseCase extends DingduoduoUseCase<BanquetDataYearModel, GetBanquetYearMonthBoardUseCase.Params> {

    public GetBanquetYearMonthBoardUseCase(Context context) {
        super(context);
    }

    /**
     * Subscribers receive checkSuccess's return value; an exception thrown there arrives as
     * onError.
     */
    @Override
    public Observable<BanquetDataYearModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getBanquetYearMonthBoard(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        /**
         * Leaving out either setter sends the request without that key.
         */
        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            public Builder statYear(int statYear) {
                params.put("statYear", String.valueOf(statYear));
                return this;
            }
            /**
             * String.valueOf does not pad, so statMonth(3) stores "3", not "03"; nothing here
             * keeps the value within 1 to 12.
             */
            public Builder statMonth(int statMonth) {
                params.put("statMonth", String.valueOf(statMonth));
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
