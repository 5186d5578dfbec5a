/*
 * Fetches pending orders for a caller's phone number through getUntreatedOrderList on the cloud
 * repository. The Builder adds phone only when it is non-null, and build() wraps the map in a
 * Params. buildUseCaseObservable sends that map and maps the reply through
 * Precondition::checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.mine;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.mine.UntreatedOrderListResModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 来电顾客的待处理订单
 */
public class GetUntreatedOrderListUseCase extends DingduoduoUseCase<UntreatedOrderListResModel, GetUntreatedOrderListUseCase.Params> {

    public GetUntreatedOrderListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<UntreatedOrderListResModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getUntreatedOrderList(params.mParamsMap)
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
             * A null phone is skipped, leaving the key absent from the map. Calling phone(null)
             * after a real number keeps the earlier number.
             */
            public Builder phone(String phone) {
                if (phone != null) {
                    params.put("phone", phone);
                }
                return this;
            }

            /**
             * The map is shared with the Params, not copied.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
