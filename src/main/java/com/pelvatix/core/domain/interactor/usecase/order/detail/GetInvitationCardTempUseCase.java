/*
 * Fetches the shop's invitation card template from the cloud repository, with the response mapped
 * through Precondition.checkSuccess. Its Builder has no setters, so every Params it builds carries
 * an empty integer map. Params also has a public constructor, which lets a caller pass any map
 * directly.
 */
package com.pelvatix.core.domain.interactor.usecase.order.detail;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.InvitationCardTempModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 门店邀请函卡片模板（queryShopAppInvitationTemp）
 */
public class GetInvitationCardTempUseCase extends DingduoduoUseCase<InvitationCardTempModel, GetInvitationCardTempUseCase.Params> {

    public GetInvitationCardTempUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<InvitationCardTempModel> buildUseCaseObservable(Params params) {
        // The map given to getInvitationCardTemp is empty when it comes from the Builder, or
        // whatever map was handed to the public constructor.
        return mRepositoryFactory.getCloudRepository()
                .getInvitationCardTemp(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {
        /**
         * This field is not final and holds the caller's map reference as it is.
         */
        private Map<String, Integer> mParamsMap;

        public Params(Map<String, Integer> mParamsMap) {
            this.mParamsMap = mParamsMap;
        }

        public static class Builder {
            private Map<String, Integer> params = new HashMap<>();


            public Params build() {
                // Always wraps the same empty HashMap, because nothing ever adds to it.
                return new Params(params);
            }
        }
    }
}
