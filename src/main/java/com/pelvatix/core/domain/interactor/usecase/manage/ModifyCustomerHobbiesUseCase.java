/*
 * Posts a customer's tag data and returns the server's CommonModel reply as an RxJava Observable.
 * Params.Builder stores bookerID, tagType, tagNames and orderID as strings in a HashMap, and
 * build() wraps that same map in Params. buildUseCaseObservable forwards the map to
 * modifyCustomerHobbies and maps the reply with Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.manage;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.base.CommonModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 批量修改顾客标签
 */
public class ModifyCustomerHobbiesUseCase extends DingduoduoUseCase<CommonModel, ModifyCustomerHobbiesUseCase.Params> {

    public ModifyCustomerHobbiesUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .modifyCustomerHobbies(params.mParamsMap)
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
             * The id is stored as decimal text, so bookerID(15) becomes "15". If the setter is
             * called twice, the last value wins.
             */
            public Builder bookerID(int bookerID) {
                params.put("bookerID", String.valueOf(bookerID));
                return this;
            }

            public Builder tagType(int tagType) {
                params.put("tagType", String.valueOf(tagType));
                return this;
            }

            /**
             * tagNames is a single string put in unchanged. The builder does no splitting or
             * joining, so any list of names must already be packed into this one value by the
             * caller.
             */
            public Builder tagNames(String tagNames) {
                params.put("tagNames", tagNames);
                return this;
            }

            public Builder orderID(long orderID) {
                params.put("orderID", String.valueOf(orderID));
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
