/*
 * Fetches a paged list of POS orders through getPosOrderList on the cloud repository. The Builder
 * turns pageNo, pageSize, groupID and shopID into decimal strings and adds phone only when it is
 * non-null. buildUseCaseObservable sends the resulting map and maps the response through
 * Precondition::checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.mine;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.mine.PosOrderListResModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 顾客的 POS 消费记录
 */
public class GetPosOrderListUseCase extends DingduoduoUseCase<PosOrderListResModel, GetPosOrderListUseCase.Params> {

    public GetPosOrderListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<PosOrderListResModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getPosOrderList(params.mParamsMap)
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
             * Not range-checked. pageNo(1).pageSize(20) stores "1" and "20", and zero or negative
             * values pass through as text too.
             */
            public Builder pageNo(int pageNo) {
                params.put("pageNo", String.valueOf(pageNo));
                return this;
            }

            public Builder pageSize(int pageSize) {
                params.put("pageSize", String.valueOf(pageSize));
                return this;
            }

            public Builder groupID(int groupID) {
                params.put("groupID", String.valueOf(groupID));
                return this;
            }

            public Builder shopID(int shopID) {
                params.put("shopID", String.valueOf(shopID));
                return this;
            }

            /**
             * A null phone leaves the key out of the map entirely. A later phone(null) does not
             * remove a phone set earlier, so the earlier value is still sent.
             */
            public Builder phone(String phone) {
                if (phone != null) {
                    params.put("phone", phone);
                }
                return this;
            }

            /**
             * The built Params keeps a reference to this map, not a copy.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
