/*
 * Fetches customer-growth report data through the cloud repository's getMyCustomerIncreaseReport
 * call. The Builder collects shopUserID and statYear as Integer values; buildUseCaseObservable
 * sends them and passes each response through Precondition.checkSuccess to yield a
 * MyCustomerIncreaseReportModel.
 */
package com.pelvatix.core.domain.interactor.usecase.mine;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.mine.MyCustomerIncreaseReportModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的客源按月增长
 */
public class GetMyCustomerIncreaseReportUseCase extends DingduoduoUseCase<MyCustomerIncreaseReportModel, GetMyCustomerIncreaseReportUseCase.Params> {

    public GetMyCustomerIncreaseReportUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<MyCustomerIncreaseReportModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getMyCustomerIncreaseReport(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {

        private final Map<String, Integer> mParamsMap;

        private Params(Map<String, Integer> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, Integer> params = new HashMap<>();

            /**
             * Both values stay Integer objects; an unset one is simply absent from the map rather
             * than stored as zero, and a repeated call replaces the earlier value.
             */
            public Builder shopUserID(int shopUserID) {
                params.put("shopUserID", shopUserID);
                return this;
            }

            public Builder statYear(int statYear) {
                params.put("statYear", statYear);
                return this;
            }

            /**
             * Params shares this builder's map rather than copying it.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
