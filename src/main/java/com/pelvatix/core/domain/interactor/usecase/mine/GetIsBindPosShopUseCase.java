/*
 * Requests PosShopMessageResModel data from the cloud repository's getIsBindPosShop call and
 * passes each response through Precondition.checkSuccess before subscribers see it.
 */
package com.pelvatix.core.domain.interactor.usecase.mine;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.mine.PosShopMessageResModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 门店是否对接 POS
 */
public class GetIsBindPosShopUseCase extends DingduoduoUseCase<PosShopMessageResModel, GetIsBindPosShopUseCase.Params> {

    public GetIsBindPosShopUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<PosShopMessageResModel> buildUseCaseObservable(Params params) {
        // Subscribers receive the value checkSuccess returns for the response.
        return mRepositoryFactory.getCloudRepository()
                .getIsBindPosShop(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * The Builder has no setters, so Params always wraps an empty map and the repository receives
     * no use-case parameters.
     */
    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();


            public Params build() {
                return new Params(params);
            }
        }
    }
}
