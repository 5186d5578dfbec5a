/*
 * Fetches monthly staff statistics through getUserStatisticsReport on the cloud repository. The
 * reply type comes from the manage model package. A Params carries an optional Integer shopUserID,
 * and buildUseCaseObservable forwards its map and maps the response through
 * Precondition::checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.mine;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.manage.UserStatisticsReportModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 员工月度统计
 */
public class GetUserStatisticsReportUseCase extends DingduoduoUseCase<UserStatisticsReportModel, GetUserStatisticsReportUseCase.Params> {

    public GetUserStatisticsReportUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<UserStatisticsReportModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getUserStatisticsReport(params.mParamsMap)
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
            /**
             * An empty map results if shopUserID is never called. Repeated calls overwrite,
             * keeping only the last id.
             */
            private final Map<String, Integer> params = new HashMap<>();

            public Builder shopUserID(int shopUserID) {
                params.put("shopUserID", shopUserID);
                return this;
            }

            /**
             * Params holds this exact map, so changes made through the Builder after build() reach
             * it.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
