/*
 * Fetches a page of marketing activities from the cloud repository's getMarketActivityList and
 * emits the MarketActivityListModel that Precondition.checkSuccess returns. Every filter is
 * optional, and only the keys set on the Builder enter the map sent to the repository.
 */
package com.pelvatix.core.domain.interactor.usecase.market;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.market.MarketActivityListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 营销中心列表
 */
public class GetMarketActivityListUseCase extends DingduoduoUseCase<MarketActivityListModel, GetMarketActivityListUseCase.Params> {

    public GetMarketActivityListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<MarketActivityListModel> buildUseCaseObservable(Params params) {
        // The filter map is passed through unchanged, so any defaults for unset filters are not
        // applied on this side.
        return mRepositoryFactory.getCloudRepository()
                .getMarketActivityList(params.mParamsMap)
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
             * key has no null check. key(null) stores a null value, while a key that was never set
             * is absent altogether.
             */
            public Builder key(String key) {
                params.put("key", key);
                return this;
            }
            /**
             * Integer filters are sent as decimal text, so activityType(2) stores "2". Their
             * meanings are not defined in this code.
             */
            public Builder activityType(int activityType) {
                params.put("activityType", String.valueOf(activityType));
                return this;
            }
            public Builder status(int status) {
                params.put("status", String.valueOf(status));
                return this;
            }
            public Builder isShare(int isShare) {
                params.put("isShare", String.valueOf(isShare));
                return this;
            }
            /**
             * Dates are passed through as given, with no format check. startDate and endDate are
             * independent keys, and neither requires the other.
             */
            public Builder startDate(String startDate) {
                params.put("startDate", startDate);
                return this;
            }
            public Builder endDate(String endDate) {
                params.put("endDate", endDate);
                return this;
            }
            /**
             * dateType is stored as text like the other integer filters, and nothing here ties it
             * to startDate or endDate.
             */
            public Builder dateType(int dateType) {
                params.put("dateType", String.valueOf(dateType));
                return this;
            }
            /**
             * Paging is optional too. pageNo(1).pageSize(20) adds "1" and "20", and leaving both
             * out sends no paging keys.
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
             * The map is handed to Params without a copy, so reusing this Builder for the next
             * page changes the earlier Params as well.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
