/*
 * Fetches a page of banquet orders as a BanquetOrderListResModel. Params.Builder gathers up to
 * fourteen filters into a String map: int setters go through String.valueOf, and String setters
 * are stored unchanged. buildUseCaseObservable hands the finished map to getBanquetOrderList on
 * the cloud repository and maps every response through Precondition.checkSuccess, so subscribers
 * see its result.
 */
package com.pelvatix.core.domain.interactor.usecase.place;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.place.BanquetOrderListResModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 宴会订单列表
 */
public class GetBanquetOrderListUseCase extends DingduoduoUseCase<BanquetOrderListResModel, GetBanquetOrderListUseCase.Params> {

    public GetBanquetOrderListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<BanquetOrderListResModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getBanquetOrderList(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one string key; a key never set is not sent.
     */
    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * Ints become decimal text, so isGetSelfOrderFlag(1) stores "1". No range is checked,
             * and each setter overwrites any earlier value for its key.
             */
            public Builder isGetSelfOrderFlag(int isGetSelfOrderFlag) {
                params.put("isGetSelfOrderFlag", String.valueOf(isGetSelfOrderFlag));
                return this;
            }

            public Builder pageNo(int pageNo) {
                params.put("pageNo", String.valueOf(pageNo));
                return this;
            }

            /**
             * mealDate, startDate and endDate take ints here, unlike the String dates in the other
             * list use cases, and are sent as their decimal text.
             */
            public Builder mealDate(int mealDate) {
                params.put("mealDate", String.valueOf(mealDate));
                return this;
            }

            public Builder statusFlag(int statusFlag) {
                params.put("statusFlag", String.valueOf(statusFlag));
                return this;
            }

            public Builder pageSize(int pageSize) {
                params.put("pageSize", String.valueOf(pageSize));
                return this;
            }

            public Builder startDate(int startDate) {
                params.put("startDate", String.valueOf(startDate));
                return this;
            }

            public Builder endDate(int endDate) {
                params.put("endDate", String.valueOf(endDate));
                return this;
            }

            /**
             * key and banquetType are free-text filters. A null argument is stored as a null value
             * rather than being skipped.
             */
            public Builder key(String keyValue) {
                params.put("key", keyValue);
                return this;
            }

            public Builder queryDateFlag(int queryDateFlag) {
                params.put("queryDateFlag", String.valueOf(queryDateFlag));
                return this;
            }

            /**
             * The key userSeviceID is sent exactly as spelled and holds one String, not a list.
             */
            public Builder userSeviceID(String userSeviceID) {
                params.put("userSeviceID", userSeviceID);
                return this;
            }

            public Builder banquetType(String banquetType) {
                params.put("banquetType", banquetType);
                return this;
            }

            /**
             * mealTimeTypeID, tableID and bookType all pass through String.valueOf, so tableID(12)
             * stores "12".
             */
            public Builder mealTimeTypeID(int mealTimeTypeID) {
                params.put("mealTimeTypeID", String.valueOf(mealTimeTypeID));
                return this;
            }

            public Builder tableID(int tableID) {
                params.put("tableID", String.valueOf(tableID));
                return this;
            }

            public Builder bookType(int bookType) {
                params.put("bookType", String.valueOf(bookType));
                return this;
            }

            /**
             * Each call wraps the same map, so two Params built from one Builder always hold equal
             * contents.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
