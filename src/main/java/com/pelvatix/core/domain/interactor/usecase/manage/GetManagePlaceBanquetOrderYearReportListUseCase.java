/*
 * Fetches the banquet-order year report from the cloud repository and maps each response through
 * Precondition::checkSuccess. Its result type, ManageOrderYearReportListModel, is shared with the
 * food and venue year reports. Params is created only through Builder.build.
 */
package com.pelvatix.core.domain.interactor.usecase.manage;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.manage.ManageOrderYearReportListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * The shop's banquet order counts per month, for every year.
 */
public class GetManagePlaceBanquetOrderYearReportListUseCase extends DingduoduoUseCase<ManageOrderYearReportListModel, GetManagePlaceBanquetOrderYearReportListUseCase.Params> {

    public GetManagePlaceBanquetOrderYearReportListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<ManageOrderYearReportListModel> buildUseCaseObservable(Params params) {
        // Throws NullPointerException if params is null.
        return mRepositoryFactory.getCloudRepository()
                .getManagePlaceBanquetOrderYearReportList(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {
        /**
         * Holds the map the builder filled, by reference; Params itself never changes it.
         */
        private final Map<String, Integer> mParamsMap;

        private Params(Map<String, Integer> paramsMap) {
            mParamsMap = paramsMap;
        }

        /**
         * Each setter adds one key; a key never set stays out of the request.
         */
        public static class Builder {
            private final Map<String, Integer> params = new HashMap<>();

            /**
             * With no setters on this builder, build always wraps an empty map, handed over
             * uncopied.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
