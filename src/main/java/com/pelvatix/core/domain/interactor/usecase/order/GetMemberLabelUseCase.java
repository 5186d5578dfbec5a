/*
 * Fetches member labels for a customer through getMemberLabel on the cloud repository. The Builder
 * records customerMobile as given and showLimit as decimal text. buildUseCaseObservable passes
 * that map and maps the reply through Precondition::checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.TagModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取会员标签
 */
public class GetMemberLabelUseCase extends DingduoduoUseCase<TagModel, GetMemberLabelUseCase.Params> {

    public GetMemberLabelUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<TagModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getMemberLabel(params.mParamsMap)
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
             * customerMobile is not null-checked, so a null is stored as the value for this key.
             */
            public Builder customerMobile(String customerMobile) {
                params.put("customerMobile", customerMobile);
                return this;
            }

            /**
             * showLimit(5) stores "5". No range check is applied, so any int, including negatives,
             * is accepted.
             */
            public Builder showLimit(int showLimit) {
                params.put("showLimit", String.valueOf(showLimit));
                return this;
            }

            /**
             * Returns a Params around this same map, not a copy. A repeated key keeps only its
             * last value.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
