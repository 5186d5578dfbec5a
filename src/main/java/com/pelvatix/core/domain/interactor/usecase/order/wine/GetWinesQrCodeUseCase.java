/*
 * Fetches the QR code for the wine-storage mini program. The Builder stores shopID as text, build
 * wraps it in Params, and buildUseCaseObservable sends the map to the cloud repository's
 * getWinesQrCode, mapping each response through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.wine;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.WinesQrCodeModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 存酒商城小程序二维码
 */
public class GetWinesQrCodeUseCase extends DingduoduoUseCase<WinesQrCodeModel, GetWinesQrCodeUseCase.Params> {

    public GetWinesQrCodeUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<WinesQrCodeModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getWinesQrCode(params.mParamsMap)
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

            public Builder shopID(int shopID) {
                // shopID(15) stores "15"; the int is not checked for sign or range, and a repeat
                // call replaces it.
                params.put("shopID", String.valueOf(shopID));
                return this;
            }

            public Params build() {
                // The returned Params holds this Builder's own map rather than a copy.
                return new Params(params);
            }
        }
    }
}
