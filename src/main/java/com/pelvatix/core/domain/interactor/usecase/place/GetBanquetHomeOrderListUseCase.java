/*
 * Fetches the pending list on the banquet home screen as a BanquetHomeOrderListResModel.
 * Params.Builder collects paging, date, keyword, status and staff filters into one String map,
 * converting every int to decimal text. buildUseCaseObservable sends that map to
 * getBanquetHomeOrderList and maps each response through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.place;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.place.BanquetHomeOrderListResModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 宴会首页等待处理列表
 */
public class GetBanquetHomeOrderListUseCase extends DingduoduoUseCase<BanquetHomeOrderListResModel, GetBanquetHomeOrderListUseCase.Params> {

    public GetBanquetHomeOrderListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<BanquetHomeOrderListResModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getBanquetHomeOrderList(params.mParamsMap)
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
             * pageNo(1).pageSize(20) stores "1" and "20". The values are not checked, so zero or
             * negative numbers are sent as they are.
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
             * Dates are Strings here while statusFlag, dateFlag and followFlag are ints. The dates
             * go into the map unchanged, and the flags go through String.valueOf.
             */
            public Builder startDate(String startDate) {
                params.put("startDate", startDate);
                return this;
            }

            public Builder endDate(String endDate) {
                params.put("endDate", endDate);
                return this;
            }

            public Builder key(String keyValue) {
                params.put("key", keyValue);
                return this;
            }

            public Builder statusFlag(int statusFlag) {
                params.put("statusFlag", String.valueOf(statusFlag));
                return this;
            }

            public Builder dateFlag(int dateFlag) {
                params.put("dateFlag", String.valueOf(dateFlag));
                return this;
            }

            /**
             * A single String carries every staff id for the filter, and the builder neither
             * splits nor joins it.
             */
            public Builder userServiceIds(String userServiceIds) {
                params.put("userServiceIds", userServiceIds);
                return this;
            }

            public Builder followFlag(int followFlag) {
                params.put("followFlag", String.valueOf(followFlag));
                return this;
            }

            /**
             * Params keeps this Builder's map itself, so setters called after build() also change
             * the returned Params.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
