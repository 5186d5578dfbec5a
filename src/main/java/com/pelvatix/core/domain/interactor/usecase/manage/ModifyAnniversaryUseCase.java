/*
 * Sends a change to one customer anniversary record and returns the server's CommonModel reply as
 * an RxJava Observable. Unlike the integer-map use cases, Params here holds a HashMap of String.
 * Numeric setters convert with String.valueOf, and text setters store their argument unchanged.
 * build() wraps the Builder's own map, and buildUseCaseObservable passes it to modifyAnniversary
 * and maps the reply through Precondition.checkSuccess.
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
 * Changes a customer's anniversary.
 */
public class ModifyAnniversaryUseCase extends DingduoduoUseCase<CommonModel, ModifyAnniversaryUseCase.Params> {

    public ModifyAnniversaryUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .modifyAnniversary(params.mParamsMap)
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
             * All values are text, so the request carries every number as its decimal string. For
             * example, anniversaryTypeID(3) stores "3".
             */
            private final Map<String, String> params = new HashMap<>();

            public Builder id(int id) {
                params.put("id", String.valueOf(id));
                return this;
            }

            public Builder anniversaryTypeID(int anniversaryTypeID) {
                params.put("anniversaryTypeID", String.valueOf(anniversaryTypeID));
                return this;
            }

            /**
             * The value is stored as given. HashMap accepts null, so anniversaryTypeName(null)
             * keeps the key with a null value rather than leaving it out.
             */
            public Builder anniversaryTypeName(String anniversaryTypeName) {
                params.put("anniversaryTypeName", anniversaryTypeName);
                return this;
            }

            public Builder relationsID(int relationsID) {
                params.put("relationsID", String.valueOf(relationsID));
                return this;
            }

            public Builder relations(String relations) {
                params.put("relations", relations);
                return this;
            }

            /**
             * The date is sent as the decimal text of whatever int is passed, with no parsing or
             * range check.
             */
            public Builder anniversaryDate(int anniversaryDate) {
                params.put("anniversaryDate", String.valueOf(anniversaryDate));
                return this;
            }

            public Builder anniversaryFlag(int anniversaryFlag) {
                params.put("anniversaryFlag", String.valueOf(anniversaryFlag));
                return this;
            }

            public Builder bookerID(int bookerID) {
                params.put("bookerID", String.valueOf(bookerID));
                return this;
            }

            public Builder shopID(int shopID) {
                params.put("shopID", String.valueOf(shopID));
                return this;
            }

            /**
             * This setter takes a long, so ids beyond the int range keep every digit:
             * orderID(3000000000L) stores "3000000000".
             */
            public Builder orderID(long orderID) {
                params.put("orderID", String.valueOf(orderID));
                return this;
            }

            public Builder contactName(String contactName) {
                params.put("contactName", contactName);
                return this;
            }

            public Builder contactNumber(String contactNumber) {
                params.put("contactNumber", contactNumber);
                return this;
            }

            public Builder contactRemarks(String contactRemarks) {
                params.put("contactRemarks", contactRemarks);
                return this;
            }

            /**
             * Returns a Params over this same map, so later setter calls on this Builder also
             * alter the Params already returned.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
