/*
 * Marks a message as read through the cloud repository's updateReadStatus call. A caller fills
 * Params through Params.Builder, then buildUseCaseObservable hands the Builder's string map to the
 * repository and passes each response through Precondition.checkSuccess before it reaches the
 * subscriber.
 */
package com.pelvatix.core.domain.interactor.usecase.message;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.base.CommonModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 标记已读
 */
public class ModifyMessageStatusUseCase extends DingduoduoUseCase<CommonModel, ModifyMessageStatusUseCase.Params> {

    public ModifyMessageStatusUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        // Subscribers receive whatever checkSuccess returns for the response; if checkSuccess
        // throws, RxJava's map delivers that as onError instead of a value.
        return mRepositoryFactory.getCloudRepository()
                .updateReadStatus(params.mParamsMap)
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
             * The int is stored as text, so setOrderId(42) puts "42"; calling it again replaces
             * the earlier value.
             */
            public Builder setOrderId(int setOrderId) {
                params.put("orderId", String.valueOf(setOrderId));
                return this;
            }

            public Builder setOrderType(int setOrderType) {
                params.put("orderType", String.valueOf(setOrderType));
                return this;
            }

            /**
             * Params keeps this builder's own map, not a copy, so a setter called after build()
             * also changes the Params already built.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
