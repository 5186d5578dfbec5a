/*
 * Fetches custom sharing content for an invitation through getInvitationCustomizeSharing on the
 * cloud repository. The reply is mapped through Precondition::checkSuccess into a
 * WxMiniProShareContentWrapModel. The Builder has no setters, so the request map is always empty.
 */
package com.pelvatix.core.domain.interactor.usecase.order;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.WxMiniProShareContentWrapModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 邀请函自定义分享内容
 */
public class GetInvitationCustomizeSharingUseCase extends DingduoduoUseCase<WxMiniProShareContentWrapModel, GetInvitationCustomizeSharingUseCase.Params> {

    public GetInvitationCustomizeSharingUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<WxMiniProShareContentWrapModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getInvitationCustomizeSharing(params.mParamsMap)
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
            /**
             * No method writes to this map, so it stays empty for every Params built.
             */
            private final Map<String, String> params = new HashMap<>();

            public Params build() {
                return new Params(params);
            }
        }
    }
}
