/*
 * Cancels a point-of-sale operation for a given meal date and meal period. The builder stores the
 * date string and the two ints in a map, and build() wraps it. cancelPosOperate receives the map,
 * and the CommonModel result is checked by Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.base;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.base.CommonModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消操作
 */
public class CancelPosOperateUseCase extends DingduoduoUseCase<CommonModel, CancelPosOperateUseCase.Params> {

    public CancelPosOperateUseCase(Context context) {
        super(context);
    }

    /**
     * The map is forwarded as is. No key is required by this code.
     */
    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .cancelPosOperate(params.mParamsMap)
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
             * The date is sent exactly as given, with no parsing or format check. A null is kept
             * as a null value.
             */
            public Builder mealDate(String mealDate) {
                params.put("mealDate", mealDate);
                return this;
            }

            /**
             * The meal period id is sent as decimal text. Its meaning comes from the server.
             */
            public Builder mealTimeTypeID(int mealTimeTypeID) {
                params.put("mealTimeTypeID", String.valueOf(mealTimeTypeID));
                return this;
            }

            /**
             * The type is also decimal text. A later call replaces an earlier one.
             */
            public Builder type(int type) {
                params.put("type", String.valueOf(type));
                return this;
            }

            /**
             * The builder's map is handed over uncopied.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
