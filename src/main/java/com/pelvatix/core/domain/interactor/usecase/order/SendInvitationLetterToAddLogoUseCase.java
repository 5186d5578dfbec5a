/*
 * Records an invitation letter share for an order through the cloud repository, emitting a
 * CommonModel. The Builder fills a flat string map with orderID only. buildUseCaseObservable sends
 * that map unchanged and maps each response through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.base.CommonModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录一次邀请函分享（sendInvitationLetterToAddLogo）
 */
public class SendInvitationLetterToAddLogoUseCase extends DingduoduoUseCase<CommonModel, SendInvitationLetterToAddLogoUseCase.Params> {

    public SendInvitationLetterToAddLogoUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .sendInvitationLetterToAddLogo(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {
        private Map<String, String> mParamsMap;

        /**
         * This constructor is public, so a caller can also wrap any map directly and skip the
         * Builder. The map is stored without copying.
         */
        public Params(Map<String, String> mParamsMap) {
            this.mParamsMap = mParamsMap;
        }

        public static class Builder {
            private Map<String, String> params = new HashMap<>();

            public Builder orderID(String orderID) {
                params.put("orderID", orderID);
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
