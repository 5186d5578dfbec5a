/*
 * Loads month-by-month target figures for the user chosen by userServiceID over a range of months,
 * as an RxJava Observable. Params.Builder stores statYear, startMonth, endMonth and userServiceID
 * as Integer values in a HashMap, and build() shares that map with Params. buildUseCaseObservable
 * sends the map to getPersonMonthTarget and maps the reply with Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.manage;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.manage.PersonMonthTargetModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 宴会首页销售员月度目标完成数据
 */
public class PersonMonthTargetUseCase extends DingduoduoUseCase<PersonMonthTargetModel, PersonMonthTargetUseCase.Params> {

    public PersonMonthTargetUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<PersonMonthTargetModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getPersonMonthTarget(params.mParamsMap)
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
            private final Map<String, Integer> params = new HashMap<>();

            public Builder statYear(int statYear) {
                params.put("statYear", statYear);
                return this;
            }

            /**
             * The range is not checked: startMonth(5) with endMonth(3) goes out as 5 and 3.
             * Setting only one end sends just that key.
             */
            public Builder startMonth(int startMonth) {
                params.put("startMonth", startMonth);
                return this;
            }

            public Builder endMonth(int endMonth) {
                params.put("endMonth", endMonth);
                return this;
            }

            /**
             * As with every setter here, calling it again replaces the boxed value. The server
             * sees whatever the shared map holds when the repository reads it.
             */
            public Builder userServiceID(int userServiceID) {
                params.put("userServiceID", userServiceID);
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
