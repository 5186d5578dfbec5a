/*
 * Fetches calendar data for a date range through getCalendarGooddays on the cloud repository. The
 * Builder stores startDate and endDate strings as given, and build() wraps them in a Params.
 * buildUseCaseObservable forwards the map and maps the response through
 * Precondition::checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.CalendarGooddaysResModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 动态日历（吉日）
 */
public class GetCalendarGooddaysUseCase extends DingduoduoUseCase<CalendarGooddaysResModel, GetCalendarGooddaysUseCase.Params> {

    public GetCalendarGooddaysUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CalendarGooddaysResModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getCalendarGooddays(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * No format or order check is done: an endDate earlier than startDate is stored as is.
             * A null value is stored under the key, since HashMap accepts nulls.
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
             * Params keeps a reference to this map, so later setter calls alter it.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
