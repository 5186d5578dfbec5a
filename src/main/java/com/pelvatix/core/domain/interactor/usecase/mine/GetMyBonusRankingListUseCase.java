/*
 * Fetches bonus ranking data for a meal date through the cloud repository's getMyBonusRankingList
 * call, sending mealDate and userID as Integer values and passing each response through
 * Precondition.checkSuccess to yield a MyBonusRankingListResModel.
 */
package com.pelvatix.core.domain.interactor.usecase.mine;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.mine.MyBonusRankingListResModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的奖金排名
 */
public class GetMyBonusRankingListUseCase extends DingduoduoUseCase<MyBonusRankingListResModel, GetMyBonusRankingListUseCase.Params> {

    public GetMyBonusRankingListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<MyBonusRankingListResModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getMyBonusRankingList(params.mParamsMap)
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
             * The value is kept as a boxed Integer, not text, so the int the caller passes goes on
             * unchanged.
             */
            public Builder mealDate(int mealDate) {
                params.put("mealDate", mealDate);
                return this;
            }

            public Builder userID(int userID) {
                params.put("userID", userID);
                return this;
            }

            /**
             * Params wraps this builder's map without copying, so a setter called after build()
             * also alters that Params.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
