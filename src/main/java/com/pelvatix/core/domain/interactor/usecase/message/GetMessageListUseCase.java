/*
 * Fetches one page of message notifications from the cloud repository's getMessageList and emits
 * the MessageListResModel that Precondition.checkSuccess returns. Unlike the string maps in the
 * other requests, this map holds Integer values.
 */
package com.pelvatix.core.domain.interactor.usecase.message;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.message.MessageListResModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息通知列表
 */
public class GetMessageListUseCase extends DingduoduoUseCase<MessageListResModel, GetMessageListUseCase.Params> {

    public GetMessageListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<MessageListResModel> buildUseCaseObservable(Params params) {
        // The Integer map goes to the repository unchanged.
        return mRepositoryFactory.getCloudRepository()
                .getMessageList(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {

        /**
         * Values are boxed Integers, not text, so the repository method here receives a
         * Map<String, Integer>.
         */
        private final Map<String, Integer> mParamsMap;

        private Params(Map<String, Integer> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, Integer> params = new HashMap<>();

            /**
             * pageNo(2) stores the Integer 2 as is. No range is checked.
             */
            public Builder pageNo(int pageNo) {
                params.put("pageNo", pageNo);
                return this;
            }

            /**
             * If pageSize is omitted, the key is absent, and no default is put here.
             */
            public Builder pageSize(int pageSize) {
                params.put("pageSize", pageSize);
                return this;
            }

            /**
             * The Builder's map is shared with Params, so changing pages on the same Builder also
             * changes an earlier Params.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
