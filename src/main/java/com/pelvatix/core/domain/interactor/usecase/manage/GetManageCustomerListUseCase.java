/*
 * Requests the customer list from the cloud repository, using the Builder's map as the request
 * parameters, and maps each response through Precondition::checkSuccess. Unlike the other use
 * cases in this package, every value is a String: the int setters convert with String.valueOf, and
 * condition stores its text unchanged. Params is only created through Builder.build, because its
 * constructor is private.
 */
package com.pelvatix.core.domain.interactor.usecase.manage;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.manage.ManageCustomeListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * The shop's customers, filtered by layer, classification, channel and keyword, sorted and paged.
 */
public class GetManageCustomerListUseCase extends DingduoduoUseCase<ManageCustomeListModel, GetManageCustomerListUseCase.Params> {

    public GetManageCustomerListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<ManageCustomeListModel> buildUseCaseObservable(Params params) {
        // A null params throws NullPointerException here when its map is read.
        return mRepositoryFactory.getCloudRepository()
                .getManageCustomerList(params.mParamsMap)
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
            /**
             * A HashMap, so calling a setter twice keeps only the last value; for example,
             * pageNo(1) and then pageNo(3) sends "3".
             */
            private final Map<String, String> params = new HashMap<>();

            public Builder pageNo(int pageNo) {
                params.put("pageNo", String.valueOf(pageNo));
                return this;
            }

            public Builder pageSize(int pageSize) {
                params.put("pageSize", String.valueOf(pageSize));
                return this;
            }

            public Builder rfmTypeID(int rfmTypeID) {
                params.put("rfmTypeID", String.valueOf(rfmTypeID));
                return this;
            }

            public Builder bookerTypeID(int bookerTypeID) {
                params.put("bookerTypeID", String.valueOf(bookerTypeID));
                return this;
            }

            public Builder groupType(int groupType) {
                params.put("groupType", String.valueOf(groupType));
                return this;
            }

            public Builder shopUserID(int shopUserID) {
                params.put("shopUserID", String.valueOf(shopUserID));
                return this;
            }

            public Builder sortType(int sortType) {
                params.put("sortType", String.valueOf(sortType));
                return this;
            }

            /**
             * The text is neither converted nor checked; a null argument puts the key with a null
             * value, which HashMap accepts.
             */
            public Builder condition(String condition) {
                params.put("condition", condition);
                return this;
            }

            /**
             * The builder's own map goes into Params uncopied, so a setter called after build also
             * changes every Params already built from this builder.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
