/*
 * Fetches a user's bonus details over a meal-date range through the cloud repository's
 * getMyBonusDetailList call. The Builder gathers startMealDate, endMealDate and userID as Integer
 * values; buildUseCaseObservable sends that map and passes each response through
 * Precondition.checkSuccess to yield a MyBonusDetailListResModel.
 */
package com.pelvatix.core.domain.interactor.usecase.mine;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.mine.MyBonusDetailListResModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的奖金明细
 */
public class GetMyBonusDetailListUseCase extends DingduoduoUseCase<MyBonusDetailListResModel, GetMyBonusDetailListUseCase.Params> {

    public GetMyBonusDetailListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<MyBonusDetailListResModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getMyBonusDetailList(params.mParamsMap)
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
             * The dates are plain ints; nothing here checks that startMealDate is not after
             * endMealDate, so both are passed on exactly as given.
             */
            public Builder startMealDate(int startMealDate) {
                params.put("startMealDate", startMealDate);
                return this;
            }

            public Builder endMealDate(int endMealDate) {
                params.put("endMealDate", endMealDate);
                return this;
            }

            /**
             * Setters may be called in any order, since the map imposes none, and a repeated call
             * replaces the earlier value.
             */
            public Builder userID(int userID) {
                params.put("userID", userID);
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
