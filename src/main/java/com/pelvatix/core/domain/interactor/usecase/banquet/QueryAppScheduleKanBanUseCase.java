/*
 * Fetches the schedule board as a TableDateWrapModel for a range bounded by startDate and endDate.
 * The builder stores both bounds as decimal strings, and build() wraps that map.
 * buildUseCaseObservable then passes the map to queryAppScheduleKanBan and checks each response
 * with Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.banquet;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.banquet.TableDateWrapModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 档期看板
 */
public class QueryAppScheduleKanBanUseCase extends DingduoduoUseCase<TableDateWrapModel, QueryAppScheduleKanBanUseCase.Params> {

    public QueryAppScheduleKanBanUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<TableDateWrapModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .queryAppScheduleKanBan(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Holds the request map. Only the enclosing use case reads it, through the private field.
     */
    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * Dates are ints here and are sent as their decimal text. A bound that is never set is
             * simply absent from the map, and nothing checks that start is not after end.
             */
            public Builder startDate(int startDate) {
                params.put("startDate", String.valueOf(startDate));
                return this;
            }
            public Builder endDate(int endDate) {
                params.put("endDate", String.valueOf(endDate));
                return this;
            }

            /**
             * Shares the builder's map rather than copying it, so later setter calls change this
             * Params too.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
