/*
 * Requests a yearly report, counted per month, via getMyPlaceOrderYearReportList on the cloud
 * repository. The only key the Builder can set is shopUserID. buildUseCaseObservable passes the
 * built map through and maps the response through Precondition::checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.mine;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.mine.MyOrderYearReportListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的订单年报（按月统计）
 */
public class GetMyPlaceOrderYearReportListUseCase extends DingduoduoUseCase<MyOrderYearReportListModel, GetMyPlaceOrderYearReportListUseCase.Params> {

    public GetMyPlaceOrderYearReportListUseCase(Context context) {
        super(context);
    }

    /**
     * Each call creates a new repository Observable. The Params map is read as it stands at this
     * moment.
     */
    @Override
    public Observable<MyOrderYearReportListModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getMyPlaceOrderYearReportList(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {

        private final Map<String, Integer> mParamsMap;

        private Params(Map<String, Integer> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            /**
             * Stays empty unless shopUserID is called. It is handed to Params by reference, not
             * copied.
             */
            private final Map<String, Integer> params = new HashMap<>();

            public Builder shopUserID(int shopUserID) {
                params.put("shopUserID", shopUserID);
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
