/*
 * Fetches a paged group banquet order list. A caller sets any of eleven keys on the Builder. Int
 * setters store String.valueOf text, and String setters store their argument unchanged.
 * buildUseCaseObservable passes the finished map to the cloud repository's groupStatFeastDetermine
 * and maps each response through Precondition.checkSuccess into BanquetHomeOrderListResModel.
 * GroupStatFeastPredictUseCase uses the same key set and result type and differs only in the
 * repository method it calls.
 */
package com.pelvatix.core.domain.interactor.usecase.banquet;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.place.BanquetHomeOrderListResModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 集团约宴列表
 */
public class GroupStatFeastDetermineUseCase extends DingduoduoUseCase<BanquetHomeOrderListResModel, GroupStatFeastDetermineUseCase.Params> {

    public GroupStatFeastDetermineUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<BanquetHomeOrderListResModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .groupStatFeastDetermine(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {

        /**
         * Every value is a String, and a key is present only if its setter was called.
         */
        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        /**
         * Each setter writes one key and returns this, so calls can be chained in any order. A
         * repeated key keeps its last value.
         */
        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * pageNo(2).pageSize(20) stores "2" and "20". Nothing here checks that either value is
             * positive.
             */
            public Builder pageNo(int pageNo) {
                params.put("pageNo", String.valueOf(pageNo));
                return this;
            }
            public Builder pageSize(int pageSize) {
                params.put("pageSize", String.valueOf(pageSize));
                return this;
            }
            /**
             * The date strings are stored exactly as given. The Builder does not parse them or
             * check that startDate comes before endDate. A null argument stores a null value under
             * the key rather than leaving the key out.
             */
            public Builder startDate(String startDate) {
                params.put("startDate", startDate);
                return this;
            }
            public Builder endDate(String endDate) {
                params.put("endDate", endDate);
                return this;
            }
            public Builder key(String key) {
                params.put("key", key);
                return this;
            }
            public Builder dateFlag(int dateFlag) {
                params.put("dateFlag", String.valueOf(dateFlag));
                return this;
            }
            public Builder tab(int tab) {
                params.put("tab", String.valueOf(tab));
                return this;
            }
            /**
             * userServiceIds and shopIDs each take one string the caller has already built. The
             * Builder does no joining or splitting.
             */
            public Builder userServiceIds(String userServiceIds) {
                params.put("userServiceIds", userServiceIds);
                return this;
            }
            public Builder followFlag(int followFlag) {
                params.put("followFlag", String.valueOf(followFlag));
                return this;
            }
            public Builder shopIDs(String shopIDs) {
                params.put("shopIDs", shopIDs);
                return this;
            }
            public Builder type(int type) {
                params.put("type", String.valueOf(type));
                return this;
            }

            /**
             * The returned Params holds this HashMap itself, so the Builder should not be changed
             * after this call.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
