/*
 * Fetches resource assignment records through getMyResourceArrangeReport on the cloud repository.
 * The Builder can set only an Integer shopUserID, and build() wraps the map in a Params.
 * buildUseCaseObservable forwards that map and maps the response through
 * Precondition::checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.mine;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.mine.MyResourceArrangeListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的资源分配记录
 */
public class GetResourceArrangeReportUseCase extends DingduoduoUseCase<MyResourceArrangeListModel, GetResourceArrangeReportUseCase.Params> {

    public GetResourceArrangeReportUseCase(Context context) {
        super(context);
    }

    /**
     * A null Params fails here with a NullPointerException, because its map is read without a
     * check.
     */
    @Override
    public Observable<MyResourceArrangeListModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getMyResourceArrangeReport(params.mParamsMap)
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
             * Empty until shopUserID is called. A second call replaces the first value:
             * shopUserID(7) then shopUserID(9) sends 9.
             */
            private final Map<String, Integer> params = new HashMap<>();

            public Builder shopUserID(int shopUserID) {
                params.put("shopUserID", shopUserID);
                return this;
            }

            /**
             * Params shares this map, so the Builder should not be reused after building.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
