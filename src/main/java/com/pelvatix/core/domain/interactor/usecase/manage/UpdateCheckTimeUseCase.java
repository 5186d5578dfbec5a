/*
 * Reports to the server when a customer was contacted and returns the CommonModel reply as an
 * RxJava Observable. Params.Builder converts checkType, sourceType, id and mealDate to decimal
 * strings in a HashMap, and build() hands that same map to Params. buildUseCaseObservable sends
 * the map to updateCheckTime and maps the reply through Precondition.checkSuccess.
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
 * Records when a customer was contacted: checkType 1 meal check (id: order), 2 return visit (id: return record); sourceType 1 SMS, 2 phone.
 */
public class UpdateCheckTimeUseCase extends DingduoduoUseCase<CommonModel, UpdateCheckTimeUseCase.Params> {

    public UpdateCheckTimeUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .updateCheckTime(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {
        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        /**
         * Each setter adds one key; a key never set stays out of the request.
         */
        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * Any int is accepted and sent as text. Nothing limits it to the codes the class
             * comment lists, so checkType(3) goes out as "3".
             */
            public Builder checkType(int checkType) {
                params.put("checkType", String.valueOf(checkType));
                return this;
            }

            public Builder sourceType(int sourceType) {
                params.put("sourceType", String.valueOf(sourceType));
                return this;
            }

            /**
             * What id refers to depends on checkType, but the builder does not enforce that
             * pairing. The long is sent as full decimal text.
             */
            public Builder id(long id) {
                params.put("id", String.valueOf(id));
                return this;
            }

            public Builder mealDate(int mealDate) {
                params.put("mealDate", String.valueOf(mealDate));
                return this;
            }

            public Params build() {
                return new Params(params);
            }
        }
    }
}
