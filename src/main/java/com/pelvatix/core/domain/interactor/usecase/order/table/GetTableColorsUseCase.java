/*
 * Fetches the table colour settings by sending a parameter map to the cloud repository's
 * getTableColors and mapping each response through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.table;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.TableColorReqModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 桌台颜色设置
 */
public class GetTableColorsUseCase extends DingduoduoUseCase<TableColorReqModel, GetTableColorsUseCase.Params> {

    public GetTableColorsUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<TableColorReqModel> buildUseCaseObservable(Params params) {
        // The Builder has no setters and Params has a private constructor, so the map passed here
        // is always empty.
        return mRepositoryFactory.getCloudRepository()
                .getTableColors(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();


            /**
             * Each build wraps the Builder's single map without copying it.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
