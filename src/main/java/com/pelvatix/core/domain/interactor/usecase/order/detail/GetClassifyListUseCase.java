/*
 * Fetches the member category list from the cloud repository, passing a map of integer parameters.
 * The response is mapped through Precondition.checkSuccess before it is emitted. The only
 * parameter the Builder offers is onlySearchShop.
 */
package com.pelvatix.core.domain.interactor.usecase.order.detail;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.ClassifyListResultModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取会员类别列表
 */
public class GetClassifyListUseCase extends DingduoduoUseCase<ClassifyListResultModel, GetClassifyListUseCase.Params> {

    public GetClassifyListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<ClassifyListResultModel> buildUseCaseObservable(Params params) {
        // The integer map is handed to getClassifyModelList as it is. Any conversion to a wire
        // format happens inside the repository.
        return mRepositoryFactory.getCloudRepository()
                .getClassifyModelList(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one integer key; a key never set is not sent.
     */
    public static final class Params {

        /**
         * This is the Builder's own map, not a copy.
         */
        private final Map<String, Integer> mParamsMap;

        private Params(Map<String, Integer> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, Integer> params = new HashMap<>();

            public Builder onlySearchShop(int onlySearchShop) {
                // The int is boxed into an Integer and stored under the same name. Calling the
                // method again replaces the earlier value.
                params.put("onlySearchShop", onlySearchShop);
                return this;
            }

            public Params build() {
                // If onlySearchShop was never called, the map is empty and no key is sent.
                return new Params(params);
            }
        }
    }
}
