/*
 * Requests the progress data of a banquet order. The Builder fills feastOrderID and isHis as
 * strings, and buildUseCaseObservable passes the map to the cloud repository's getProgress.
 * Precondition.checkSuccess is applied to each response before it is emitted as
 * BanquetProgressWrapModel.
 */
package com.pelvatix.core.domain.interactor.usecase.banquet;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.banquet.BanquetProgressWrapModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 宴会订单进度
 */
public class GetProgressUseCase extends DingduoduoUseCase<BanquetProgressWrapModel, GetProgressUseCase.Params> {

    public GetProgressUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<BanquetProgressWrapModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getProgress(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one string key; a key never set is not sent.
     */
    public static final class Params {

        /**
         * All values are text. Both ints are converted with String.valueOf before they are stored.
         */
        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * feastOrderID(1024) stores "1024". Calling it twice keeps only the last id, because
             * HashMap.put replaces the value.
             */
            public Builder feastOrderID(int feastOrderID) {
                params.put("feastOrderID", String.valueOf(feastOrderID));
                return this;
            }

            /**
             * Each setter writes its own key, so the order of the feastOrderID and isHis calls
             * does not matter.
             */
            public Builder isHis(int isHis) {
                params.put("isHis", String.valueOf(isHis));
                return this;
            }

            /**
             * The returned Params shares this map, so the Builder should not be reused for a
             * second request.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
