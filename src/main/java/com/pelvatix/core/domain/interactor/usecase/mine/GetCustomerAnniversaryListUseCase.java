/*
 * Fetches a page of the user's customer anniversaries through the cloud repository's
 * getCustomesAnniversaryList call. The Builder turns every setting into a string entry, and
 * buildUseCaseObservable sends that map and passes each response through Precondition.checkSuccess
 * to yield a CustomerAnniversaryListModel.
 */
package com.pelvatix.core.domain.interactor.usecase.mine;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.mine.CustomerAnniversaryListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的顾客纪念日列表
 */
public class GetCustomerAnniversaryListUseCase extends DingduoduoUseCase<CustomerAnniversaryListModel, GetCustomerAnniversaryListUseCase.Params> {

    public GetCustomerAnniversaryListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CustomerAnniversaryListModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getCustomesAnniversaryList(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one string key; a key never set is not sent.
     */
    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * Int settings are converted with String.valueOf, so dateType(2) puts "2"; advanceDay
             * and condition already take strings and are stored unchanged, null included.
             */
            public Builder dateType(int dateType) {
                params.put("dateType", String.valueOf(dateType));
                return this;
            }

            public Builder advanceDay(String advanceDay) {
                params.put("advanceDay", advanceDay);
                return this;
            }

            public Builder condition(String condition) {
                params.put("condition", condition);
                return this;
            }

            /**
             * Paging values go in as text, e.g. pageNo(1) with pageSize(20) gives "1" and "20"; no
             * range check is made, so zero or negative numbers are passed on as given.
             */
            public Builder pageNo(int pageNo) {
                params.put("pageNo", String.valueOf(pageNo));
                return this;
            }

            public Builder pageSize(int pageSize) {
                params.put("pageSize", String.valueOf(pageSize));
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
