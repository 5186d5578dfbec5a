/*
 * Requests a booker ranking from the cloud repository with an integer-valued parameter map, which
 * the nested Builder fills, and passes the reply through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.rank;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.rank.BookerRankListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class GetBookerRankUseCase extends DingduoduoUseCase<BookerRankListModel, GetBookerRankUseCase.Params> {

    public GetBookerRankUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<BookerRankListModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getBookerRank(params.mParamsMap )
                .map(Precondition::checkSuccess);
    }

    public static final class Params {
        /**
         * The map values are Integer, unlike the string maps that the order use cases send.
         */
        private Map<String, Integer> mParamsMap;

        public Params(Map<String, Integer> mParamsMap) {
            this.mParamsMap = mParamsMap;
        }

        public static class Builder {
            private Map<String, Integer> params = new HashMap<>();

            public Builder queryType(int queryType) {
                // Calling queryType again replaces the earlier value; if it is never called, build
                // passes an empty map.
                params.put("queryType", queryType);
                return this;
            }

            public Params build() {
                // Params receives the builder's own map, so a queryType call after build still
                // changes the Params already built.
                return new Params(params);
            }
        }
    }
}
