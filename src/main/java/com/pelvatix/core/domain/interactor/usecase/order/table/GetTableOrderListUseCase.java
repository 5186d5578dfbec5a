/*
 * Fetches one page of the reservation board for an area and date range. The Builder turns each int
 * argument into text, build wraps the map in Params, and buildUseCaseObservable passes it to the
 * cloud repository's getTableOrderList, mapping each response through Precondition.checkSuccess.
 * The caller drives paging through pageNo and pageSize, and no key has a default here.
 */
package com.pelvatix.core.domain.interactor.usecase.order.table;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.TableOrderListReqModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 预订看板：按区域、日期区间分页查询各餐台各餐段的状态
 */
public class GetTableOrderListUseCase extends DingduoduoUseCase<TableOrderListReqModel, GetTableOrderListUseCase.Params> {

    public GetTableOrderListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<TableOrderListReqModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getTableOrderList(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {

        /**
         * Only keys whose setter was called are present; for example,
         * areaID(3).pageNo(1).pageSize(20) yields {areaID="3", pageNo="1", pageSize="20"}.
         */
        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            public Builder areaID(int areaID) {
                params.put("areaID", String.valueOf(areaID));
                return this;
            }

            public Builder startDate(int startDate) {
                // The date is sent as the decimal text of the int exactly as given; nothing checks
                // its range or its order against endDate.
                params.put("startDate", String.valueOf(startDate));
                return this;
            }

            public Builder endDate(int endDate) {
                params.put("endDate", String.valueOf(endDate));
                return this;
            }

            public Builder pageNo(int pageNo) {
                params.put("pageNo", String.valueOf(pageNo));
                return this;
            }

            public Builder pageSize(int pageSize) {
                params.put("pageSize", String.valueOf(pageSize));
                return this;
            }

            public Builder isRefresh(int isRefresh) {
                // As with the other setters, no value is checked; isRefresh(0) stores "0", and a
                // repeat call replaces it.
                params.put("isRefresh", String.valueOf(isRefresh));
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
