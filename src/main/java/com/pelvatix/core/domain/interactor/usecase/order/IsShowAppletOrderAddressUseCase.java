/*
 * Asks the cloud repository whether the applet order address should be shown, emitting an
 * AppletConfigModel. buildUseCaseObservable hands the Params map straight to
 * isShowAppletOrderAddress and maps each response through Precondition.checkSuccess, whose result
 * becomes the emitted value.
 */
package com.pelvatix.core.domain.interactor.usecase.order;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.AppletConfigModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 是否显示小程序订单地址
 */
public class IsShowAppletOrderAddressUseCase extends DingduoduoUseCase<AppletConfigModel, IsShowAppletOrderAddressUseCase.Params> {

    public IsShowAppletOrderAddressUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<AppletConfigModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .isShowAppletOrderAddress(params.mParamsMap)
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
             * Hands the Builder's own map to Params without copying it. The Builder declares no
             * setters, so the map stays as the Builder holds it.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
