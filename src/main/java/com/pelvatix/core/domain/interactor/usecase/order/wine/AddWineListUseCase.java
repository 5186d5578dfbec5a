/*
 * Adds several stored-wine records in one request. The Builder stores the booker's phone, name and
 * a wine list string, build wraps them in Params, and buildUseCaseObservable sends the map to the
 * cloud repository's addWineList, mapping each response through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.wine;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.base.CommonModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 批量添加存酒
 */
public class AddWineListUseCase extends DingduoduoUseCase<CommonModel, AddWineListUseCase.Params> {

    public AddWineListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .addWineList(params.mParamsMap)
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
                // The phone text is stored as given, with no format check; TakeWineListUseCase and
                // GetWineListUseCase use the same bookerTel key.
                params.put("bookerTel", bookerTel);
                return this;
            }

            public Builder bookerName(String bookerName) {
                params.put("bookerName", bookerName);
                return this;
            }

            public Builder wineList(String wineList) {
                // The wine list arrives as one ready-made string and is stored unchanged; this
                // Builder does no serialization or validation of its contents.
                params.put("wineList", wineList);
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
