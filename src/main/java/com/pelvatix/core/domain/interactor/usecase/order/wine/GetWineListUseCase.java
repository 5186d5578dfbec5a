/*
 * Fetches a customer's wine records. The Builder stores bookerTel and type as strings, build wraps
 * them in Params, and buildUseCaseObservable sends the map to the cloud repository's getWineList,
 * mapping each response through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.wine;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.WineListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 客户的存酒列表（type 1 存酒，2 取酒记录）
 */
public class GetWineListUseCase extends DingduoduoUseCase<WineListModel, GetWineListUseCase.Params> {

    public GetWineListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<WineListModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getWineList(params.mParamsMap)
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

            public Builder bookerTel(String bookerTel) {
                params.put("bookerTel", bookerTel);
                return this;
            }

            public Builder type(String type) {
                // The type string is passed through unchecked, so any value other than those the
                // class comment names is sent as is.
                params.put("type", type);
                return this;
            }

            public Params build() {
                // Each build wraps the same map, so setting type again after build also changes
                // earlier Params.
                return new Params(params);
            }
        }
    }
}
