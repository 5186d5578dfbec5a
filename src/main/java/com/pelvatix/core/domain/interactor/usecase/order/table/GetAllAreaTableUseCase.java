/*
 * Loads the state of every area and table for one meal date and meal period from the cloud
 * repository's getAllAreaTable. Params.Builder turns both integers into strings in a map, and the
 * use case sends that map. Each response goes through Precondition::checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.table;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.AreaTableModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 某餐段全部区域及桌台的状态（listAppTableAreas）
 */
public class GetAllAreaTableUseCase extends DingduoduoUseCase<AreaTableModel, GetAllAreaTableUseCase.Params> {

    public GetAllAreaTableUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<AreaTableModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getAllAreaTable(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {
        private Map<String, String> mParamsMap;

        /**
         * Public, unlike most Params here, so any map, including null, can be handed in directly
         * and is passed to the repository unchanged.
         */
        public Params(Map<String, String> mParamsMap) {
            this.mParamsMap = mParamsMap;
        }

        public static class Builder {
            private Map<String, String> params = new HashMap<>();

            /**
             * mealDate is an int here and is sent as its decimal text, so mealDate(7) stores "7".
             */
            public Builder mealDate(int mealDate) {
                params.put("mealDate", String.valueOf(mealDate));
                return this;
            }
            public Builder mealTimeTypeID(int mealTimeTypeID) {
                params.put("mealTimeTypeID", String.valueOf(mealTimeTypeID));
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
