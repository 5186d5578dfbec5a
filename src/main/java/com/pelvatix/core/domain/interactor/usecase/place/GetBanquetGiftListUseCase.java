/*
 * Fetches the banquet gift list as a BanquetGiftListResModel. The only filter is flag, which the
 * Builder stores as an Integer. buildUseCaseObservable passes the map to getBanquetGiftList on the
 * cloud repository and maps each response through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.place;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.place.BanquetGiftListResModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 宴会客户管理宴会送礼
 */
public class GetBanquetGiftListUseCase extends DingduoduoUseCase<BanquetGiftListResModel, GetBanquetGiftListUseCase.Params> {

    public GetBanquetGiftListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<BanquetGiftListResModel> buildUseCaseObservable(Params params) {
        // The cloud repository is asked for anew each time this method builds an Observable.
        return mRepositoryFactory.getCloudRepository()
                .getBanquetGiftList(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one integer key; a key never set is not sent.
     */
    public static final class Params {

        private final Map<String, Integer> mParamsMap;

        private Params(Map<String, Integer> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, Integer> params = new HashMap<>();

            /**
             * Calling flag twice keeps only the last value, and the Integer is stored as given
             * with no range check.
             */
            public Builder flag(int flag) {
                params.put("flag", flag);
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
