/*
 * Locks a table for one meal slot. The Builder records mealDate, mealTimeTypeID and tableID as
 * decimal text, build wraps them in Params, and buildUseCaseObservable sends the map to the cloud
 * repository's lockTable, mapping each response through Precondition.checkSuccess.
 * ReleaseTableUseCase builds the same three keys for releaseTable.
 */
package com.pelvatix.core.domain.interactor.usecase.order.table;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.ModifyOrderStatusModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 宴会营业详情锁定桌台
 */
public class LockTableUseCase extends DingduoduoUseCase<ModifyOrderStatusModel, LockTableUseCase.Params> {

    public LockTableUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<ModifyOrderStatusModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .lockTable(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {

        /**
         * Keys not set by the Builder are simply absent; nothing here requires all three.
         */
        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            public Builder mealDate(int mealDate) {
                params.put("mealDate", String.valueOf(mealDate));
                return this;
            }
            public Builder mealTimeTypeID(int mealTimeTypeID) {
                params.put("mealTimeTypeID", String.valueOf(mealTimeTypeID));
                return this;
            }
            public Builder tableID(int tableID) {
                // tableID(8) stores "8"; a repeated call replaces the earlier value.
                params.put("tableID", String.valueOf(tableID));
                return this;
            }

            public Params build() {
                // The map is passed on without a copy.
                return new Params(params);
            }
        }
    }
}
