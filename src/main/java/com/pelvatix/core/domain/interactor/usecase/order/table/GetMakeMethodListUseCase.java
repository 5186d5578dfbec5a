/*
 * Fetches the cooking method list for dishes from the cloud repository's getMakeMethodList.
 * Params.Builder collects the menu source, menu type, meal date and time, order id and a menu item
 * id string into a string map. The use case sends that map and maps each response through
 * Precondition::checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.table;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.MakeMethodListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 菜品的做法列表
 */
public class GetMakeMethodListUseCase extends DingduoduoUseCase<MakeMethodListModel, GetMakeMethodListUseCase.Params> {

    public GetMakeMethodListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<MakeMethodListModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getMakeMethodList(params.mParamsMap)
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
            /**
             * All values end up as strings, because the int setters convert with String.valueOf;
             * build() passes this map itself, not a copy.
             */
            private final Map<String, String> params = new HashMap<>();

            public Builder inputMenuSource(int inputMenuSource) {
                params.put("inputMenuSource", String.valueOf(inputMenuSource));
                return this;
            }

            public Builder queryWhichMenuType(int queryWhichMenuType) {
                params.put("queryWhichMenuType", String.valueOf(queryWhichMenuType));
                return this;
            }

            public Builder mealDate(int mealDate) {
                params.put("mealDate", String.valueOf(mealDate));
                return this;
            }

            public Builder mealTime(int mealTime) {
                params.put("mealTime", String.valueOf(mealTime));
                return this;
            }

            /**
             * orderID(37) stores "37"; the int is never range-checked, so zero or negative ids are
             * sent as written.
             */
            public Builder orderID(int orderID) {
                params.put("orderID", String.valueOf(orderID));
                return this;
            }

            /**
             * Already a string, so it is stored as given; whatever list format the caller uses
             * goes through unparsed.
             */
            public Builder menuItemIDStr(String menuItemIDStr) {
                params.put("menuItemIDStr", menuItemIDStr);
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
