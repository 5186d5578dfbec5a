/*
 * Fetches the shop's menu-image ordering setting from the cloud repository, sending the map held
 * in Params and passing each response through Precondition.checkSuccess before subscribers see it.
 */
package com.pelvatix.core.domain.interactor.usecase.order.detail;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.DishMenuSettingWrapModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 门店点餐单（菜单图片）设置（getShopWxArrangeMenu）
 */
public class GetShopWxArrangeMenuUseCase extends DingduoduoUseCase<DishMenuSettingWrapModel, GetShopWxArrangeMenuUseCase.Params> {

    public GetShopWxArrangeMenuUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<DishMenuSettingWrapModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getShopWxArrangeMenu(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {
        private Map<String, String> mParamsMap;

        public Params(Map<String, String> mParamsMap) {
            this.mParamsMap = mParamsMap;
        }

        public static class Builder {
            /**
             * Builder has no setters, so build() wraps this empty map; the public Params
             * constructor is the only way to send keys.
             */
            private Map<String, String> params = new HashMap<>();


            public Params build() {
                return new Params(params);
            }
        }
    }
}
