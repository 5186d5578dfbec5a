/*
 * Fetches one page of activities for a marketing area from the cloud repository's
 * listMarketingActivityForMarketing and emits the MarketActivityWrapModel that
 * Precondition.checkSuccess returns. The area and the paging values are all optional keys.
 */
package com.pelvatix.core.domain.interactor.usecase.market;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.market.MarketActivityWrapModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 营销中心按区域的活动列表
 */
public class ListMarketingActivityForMarketingUseCase extends DingduoduoUseCase<MarketActivityWrapModel, ListMarketingActivityForMarketingUseCase.Params> {

    public ListMarketingActivityForMarketingUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<MarketActivityWrapModel> buildUseCaseObservable(Params params) {
        // The map goes to the repository unchanged.
        return mRepositoryFactory.getCloudRepository()
                .listMarketingActivityForMarketing(params.mParamsMap)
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
             * The long area id is sent as text, so marketingAreaID(4) stores "4".
             */
            public Builder marketingAreaID(long marketingAreaID) {
                params.put("marketingAreaID", String.valueOf(marketingAreaID));
                return this;
            }

            /**
             * pageNo(2) stores "2". Nothing here limits it to positive values, so zero or a
             * negative number is sent as given.
             */
            public Builder pageNo(int pageNo) {
                params.put("pageNo", String.valueOf(pageNo));
                return this;
            }

            /**
             * pageSize is passed through with no bound, and leaving it out sends no pageSize key.
             */
            public Builder pageSize(int pageSize) {
                params.put("pageSize", String.valueOf(pageSize));
                return this;
            }

            /**
             * The Builder's map is shared with Params, so moving to the next page on the same
             * Builder changes an earlier Params.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
