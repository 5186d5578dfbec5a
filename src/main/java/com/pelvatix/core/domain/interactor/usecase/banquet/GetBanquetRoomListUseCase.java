/*
 * Lists free guest rooms for a date span. startDate and endDate strings go into a map that
 * buildUseCaseObservable hands to getBanquetRoomList, and each response passes through
 * Precondition::checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.banquet;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.place.BanquetRoomListResModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 空闲客房列表
 */
public class GetBanquetRoomListUseCase extends DingduoduoUseCase<BanquetRoomListResModel, GetBanquetRoomListUseCase.Params> {

    public GetBanquetRoomListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<BanquetRoomListResModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getBanquetRoomList(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one key; a key never set is not sent.
     */
    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * The date string is stored as given; nothing here checks its format or that it comes
             * before endDate.
             */
            public Builder startDate(String startDate) {
                params.put("startDate", startDate);
                return this;
            }
            public Builder endDate(String endDate) {
                params.put("endDate", endDate);
                return this;
            }

            /**
             * The returned Params shares the builder's map, so a later startDate or endDate call
             * on the same builder also changes it.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
