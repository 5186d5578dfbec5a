/*
 * Fetches table board data for one area and meal. The Builder turns areaID, mealDate and
 * mealTimeTypeID into text, and buildUseCaseObservable passes the map to the cloud repository's
 * kanBanTableList. Each response is mapped through Precondition.checkSuccess and emitted as
 * TableBoardWrapModel.
 */
package com.pelvatix.core.domain.interactor.usecase.banquet;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.banquet.TableBoardWrapModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 桌台看板列表
 */
public class KanBanTableListUseCase extends DingduoduoUseCase<TableBoardWrapModel, KanBanTableListUseCase.Params> {

    public KanBanTableListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<TableBoardWrapModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .kanBanTableList(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {

        /**
         * Every value is the decimal text of an int, because all three setters convert with
         * String.valueOf.
         */
        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * areaID(3) stores "3". A repeated call keeps the last value.
             */
            public Builder areaID(int areaID) {
                params.put("areaID", String.valueOf(areaID));
                return this;
            }
            /**
             * mealDate is taken as an int, not a String, and is sent as its plain decimal digits
             * with no formatting.
             */
            public Builder mealDate(int mealDate) {
                params.put("mealDate", String.valueOf(mealDate));
                return this;
            }
            public Builder mealTimeTypeID(int mealTimeTypeID) {
                params.put("mealTimeTypeID", String.valueOf(mealTimeTypeID));
                return this;
            }

            /**
             * Params receives this same map, so the Builder stays linked to it after this call.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
