/*
 * Loads one customer's archive by id: the Builder's single Integer entry is sent to the cloud
 * repository's getCustomesMsgByID call, and each response passes through Precondition.checkSuccess
 * to yield a CustomerArchiveModel.
 */
package com.pelvatix.core.domain.interactor.usecase.mine;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.manage.CustomerArchiveModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 根据ID获取顾客档案
 */
public class GetCustomerMsgByIDUseCase extends DingduoduoUseCase<CustomerArchiveModel, GetCustomerMsgByIDUseCase.Params> {

    public GetCustomerMsgByIDUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CustomerArchiveModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getCustomesMsgByID(params.mParamsMap)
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

            /**
             * If id is never called the map stays empty and the repository receives no id; calling
             * it twice keeps only the last value.
             */
            public Builder id(int id) {
                params.put("id", id);
                return this;
            }

            /**
             * The built Params shares this builder's map rather than copying it.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
