/*
 * Sends a place enquiry order to the cloud repository and emits the checked result as a
 * CommonModel. A caller fills a Params.Builder with String fields, calls build(), and passes the
 * Params to the use case. buildUseCaseObservable then hands the collected map to
 * createPlaceEnquiryOrder and maps each response through Precondition.checkSuccess. The map is the
 * only state shared between the builder and the request.
 */
package com.pelvatix.core.domain.interactor.usecase.place;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.base.CommonModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class CreatePlaceEnquiryOrderUseCase extends DingduoduoUseCase<CommonModel, CreatePlaceEnquiryOrderUseCase.Params> {

    public CreatePlaceEnquiryOrderUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        // The cloud repository is fetched from the inherited factory each time an Observable is
        // built. Whatever checkSuccess returns is what subscribers receive, and if it throws, the
        // stream ends with that error.
        return mRepositoryFactory.getCloudRepository()
                .createPlaceEnquiryOrder(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one key; a key never set is not sent.
     */
    public static final class Params {

        /**
         * Holds the builder's own map, not a copy, so a setter called on the same Builder after
         * build() also changes this Params.
         */
        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            /**
             * Every value is a String. A setter called twice for one key keeps only the last
             * value, and a null argument is stored as a null value under the key.
             */
            private final Map<String, String> params = new HashMap<>();

            public Builder type(String type) {
                params.put("type", type);
                return this;
            }

            public Builder orderStatus(String orderStatus) {
                params.put("orderStatus", orderStatus);
                return this;
            }

            public Builder orderID(String orderID) {
                params.put("orderID", orderID);
                return this;
            }

            public Builder operateStatus(String operateStatus) {
                params.put("operateStatus", operateStatus);
                return this;
            }

            public Builder orderItems(String orderItems) {
                params.put("orderItems", orderItems);
                return this;
            }

            public Builder purpose(String purpose) {
                params.put("purpose", purpose);
                return this;
            }

            public Builder bookerTel(String bookerTel) {
                params.put("bookerTel", bookerTel);
                return this;
            }

            public Builder bookerName(String bookerName) {
                params.put("bookerName", bookerName);
                return this;
            }

            public Builder bookerGender(String bookerGender) {
                params.put("bookerGender", bookerGender);
                return this;
            }

            public Builder peoples(String peoples) {
                params.put("peoples", peoples);
                return this;
            }

            /**
             * The keys userSeviceID, userSeviceName and userSeviceMobile are sent exactly as
             * spelled here, so renaming them changes what the server receives.
             */
            public Builder userSeviceID(String userSeviceID) {
                params.put("userSeviceID", userSeviceID);
                return this;
            }

            public Builder userSeviceName(String userSeviceName) {
                params.put("userSeviceName", userSeviceName);
                return this;
            }

            public Builder userSeviceMobile(String userSeviceMobile) {
                params.put("userSeviceMobile", userSeviceMobile);
                return this;
            }

            public Builder subject(String subject) {
                params.put("subject", subject);
                return this;
            }

            public Builder offerEndDate(String offerEndDate) {
                params.put("offerEndDate", offerEndDate);
                return this;
            }

            /**
             * orderItems, orderChargeItems and orderItemTags each take one already formatted
             * String. The builder does no serialising, so the caller must pass the text the
             * endpoint expects.
             */
            public Builder orderChargeItems(String orderChargeItems) {
                params.put("orderChargeItems", orderChargeItems);
                return this;
            }

            public Builder fieldBudget(String fieldBudget) {
                params.put("fieldBudget", fieldBudget);
                return this;
            }

            public Builder fieldRemark(String fieldRemark) {
                params.put("fieldRemark", fieldRemark);
                return this;
            }

            public Builder foodBudget(String foodBudget) {
                params.put("foodBudget", foodBudget);
                return this;
            }

            public Builder foodRemark(String foodRemark) {
                params.put("foodRemark", foodRemark);
                return this;
            }

            public Builder roomBudget(String roomBudget) {
                params.put("roomBudget", roomBudget);
                return this;
            }

            public Builder roomRemark(String roomRemark) {
                params.put("roomRemark", roomRemark);
                return this;
            }

            public Builder requirement(String requirement) {
                params.put("requirement", requirement);
                return this;
            }

            public Builder orderItemTags(String orderItemTags) {
                params.put("orderItemTags", orderItemTags);
                return this;
            }

            /**
             * May be called more than once. Every Params it returns wraps the same map, so they
             * all reflect the latest setter calls.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
