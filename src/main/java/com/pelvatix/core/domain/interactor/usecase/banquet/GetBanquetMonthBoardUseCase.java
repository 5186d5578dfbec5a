/*
 * Loads the banquet month board for a place, a service user and a month. The result has the same
 * model type as the day board, and it is delivered only after checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.banquet;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.place.BanquetDataDayModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 宴会月看板
 */
public class GetBanquetMonthBoardUseCase extends DingduoduoUseCase<BanquetDataDayModel, GetBanquetMonthBoardUseCase.Params> {

    public GetBanquetMonthBoardUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<BanquetDataDayModel> buildUseCaseObservable(Params params) {
        // A failed envelope ends the stream in onError, with the server's code and message kept in
        // RequestFailedException.
        return mRepositoryFactory.getCloudRepository()
                .getBanquetMonthBoard(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Params wraps a string map that can only be built through its Builder. A key that is never
     * set is not sent.
     */
    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            public Builder placeID(int placeID) {
                // The int ids here become decimal text, for example placeID 8 becomes "8".
                params.put("placeID", String.valueOf(placeID));
                return this;
            }
            public Builder userServiceID(int userServiceID) {
                params.put("userServiceID", String.valueOf(userServiceID));
                return this;
            }
            public Builder statMonth(String statMonth) {
                // The text is passed as given. Its month format is the caller's concern.
                params.put("statMonth", statMonth);
                return this;
            }

            /**
             * Shares the builder's map with the returned Params instead of copying it.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
