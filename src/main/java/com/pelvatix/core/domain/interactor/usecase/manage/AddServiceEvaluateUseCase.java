/*
 * Collects the fields of a service evaluation into one string map and submits it through the cloud
 * repository's addServiceEvaluate call, mapping each response through Precondition.checkSuccess
 * into a CommonModel. Numeric arguments are converted to text with String.valueOf and strings are
 * stored as given, so the map holds only strings. build() wraps the builder's own map in Params,
 * and buildUseCaseObservable reads it from there. Which keys are present depends only on which
 * setters were called.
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
 * Saves a service evaluation of a meal (scores, and the complaint with its handling when there is one).
 */
public class AddServiceEvaluateUseCase extends DingduoduoUseCase<CommonModel, AddServiceEvaluateUseCase.Params> {

    public AddServiceEvaluateUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .addServiceEvaluate(params.mParamsMap)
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
             * Keys are fixed names matching the setters; a later call for the same key replaces
             * the earlier value.
             */
            private final Map<String, String> params = new HashMap<>();

            public Builder bookerName(String bookerName) {
                params.put("bookerName", bookerName);
                return this;
            }

            public Builder bookerTel(String bookerTel) {
                params.put("bookerTel", bookerTel);
                return this;
            }

            /**
             * The three evaluation scores are strings, so the caller fixes their format; no range
             * is checked here.
             */
            public Builder serviceEvaluate(String serviceEvaluate) {
                params.put("serviceEvaluate", serviceEvaluate);
                return this;
            }

            public Builder environmentEvaluate(String environmentEvaluate) {
                params.put("environmentEvaluate", environmentEvaluate);
                return this;
            }

            public Builder dishEvaluate(String dishEvaluate) {
                params.put("dishEvaluate", dishEvaluate);
                return this;
            }

            /**
             * Any int is sent as given. build() does not tie the complaint keys to this flag, so
             * complaint fields set alongside isComplaint(0) are still sent.
             */
            public Builder isComplaint(int isComplaint) {
                params.put("isComplaint", String.valueOf(isComplaint));
                return this;
            }

            public Builder complaint(String complaint) {
                params.put("complaint", complaint);
                return this;
            }

            public Builder complaintResult(String complaintResult) {
                params.put("complaintResult", complaintResult);
                return this;
            }

            /**
             * complaintLevel(2) stores "2"; negative or large values pass through the same way.
             */
            public Builder complaintLevel(int complaintLevel) {
                params.put("complaintLevel", String.valueOf(complaintLevel));
                return this;
            }

            /**
             * Dates are ints sent as decimal text; this class neither validates nor converts their
             * format.
             */
            public Builder processingDate(int processingDate) {
                params.put("processingDate", String.valueOf(processingDate));
                return this;
            }

            public Builder processingUserID(int processingUserID) {
                params.put("processingUserID", String.valueOf(processingUserID));
                return this;
            }

            public Builder processingUserName(String processingUserName) {
                params.put("processingUserName", processingUserName);
                return this;
            }

            public Builder evaluateDate(int evaluateDate) {
                params.put("evaluateDate", String.valueOf(evaluateDate));
                return this;
            }

            public Builder evaluateUserID(int evaluateUserID) {
                params.put("evaluateUserID", String.valueOf(evaluateUserID));
                return this;
            }

            public Builder evaluateUserName(String evaluateUserName) {
                params.put("evaluateUserName", evaluateUserName);
                return this;
            }

            /**
             * Table items arrive as one preformatted string and are forwarded without parsing.
             */
            public Builder tableItemModels(String tableItemModels) {
                params.put("tableItemModels", tableItemModels);
                return this;
            }

            public Builder orderID(long orderID) {
                params.put("orderID", String.valueOf(orderID));
                return this;
            }

            /**
             * Doubles use String.valueOf form: 88.5 becomes "88.5", 100 becomes "100.0", and
             * 10000000 switches to exponent form as "1.0E7". Any rounding is left to the caller.
             */
            public Builder beDiscountAmount(double beDiscountAmount) {
                params.put("beDiscountAmount", String.valueOf(beDiscountAmount));
                return this;
            }

            public Builder amount(double amount) {
                params.put("amount", String.valueOf(amount));
                return this;
            }

            /**
             * Despite the set prefix, this is an ordinary builder setter for the setTableCount key
             * and returns this Builder.
             */
            public Builder setTableCount(int setTableCount) {
                params.put("setTableCount", String.valueOf(setTableCount));
                return this;
            }

            public Builder userServiceID(int userServiceID) {
                params.put("userServiceID", String.valueOf(userServiceID));
                return this;
            }

            public Builder userServiceName(String userServiceName) {
                params.put("userServiceName", userServiceName);
                return this;
            }

            public Builder leadersOpinions(String leadersOpinions) {
                params.put("leadersOpinions", leadersOpinions);
                return this;
            }

            /**
             * Params shares this map, so setters called after build() also change it; use a new
             * Builder for each evaluation.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
