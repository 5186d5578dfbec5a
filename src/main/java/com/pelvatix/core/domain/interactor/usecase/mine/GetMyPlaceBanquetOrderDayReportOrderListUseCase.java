/*
 * Fetches the order list behind one day of the banquet order day report from the cloud repository.
 * A caller fills a Params through its Builder and passes it to the use case.
 * buildUseCaseObservable then hands the integer map unchanged to
 * getMyPlaceBanquetOrderDayReportOrderList. Each response is mapped through
 * Precondition::checkSuccess, and its result is what subscribers receive.
 */
package com.pelvatix.core.domain.interactor.usecase.mine;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.mine.MyOrderDayReportOrderListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单日报的订单列表；不传 shopUserID 时为全店
 */
public class GetMyPlaceBanquetOrderDayReportOrderListUseCase extends DingduoduoUseCase<MyOrderDayReportOrderListModel, GetMyPlaceBanquetOrderDayReportOrderListUseCase.Params> {

    public GetMyPlaceBanquetOrderDayReportOrderListUseCase(Context context) {
        super(context);
    }

    /**
     * Reads params.mParamsMap directly, so a null Params fails with a NullPointerException before
     * any repository call is made.
     */
    @Override
    public Observable<MyOrderDayReportOrderListModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getMyPlaceBanquetOrderDayReportOrderList(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {

        private final Map<String, Integer> mParamsMap;

        private Params(Map<String, Integer> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            /**
             * Values are boxed Integers keyed by field name. Calling a setter twice keeps only the
             * last value: statDay(3) then statDay(4) leaves 4.
             */
            private final Map<String, Integer> params = new HashMap<>();

            public Builder shopUserID(int shopUserID) {
                params.put("shopUserID", shopUserID);
                return this;
            }

            public Builder statYear(int statYear) {
                params.put("statYear", statYear);
                return this;
            }

            public Builder statMonth(int statMonth) {
                params.put("statMonth", statMonth);
                return this;
            }

            public Builder statDay(int statDay) {
                params.put("statDay", statDay);
                return this;
            }

            /**
             * Params keeps this same map rather than a copy. Setters called on this Builder after
             * build() therefore also change the Params already built.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
