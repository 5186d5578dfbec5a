/*
 * Saves a banquet follow-up record and emits the checked result as a CommonModel. Builder setters
 * write each field into one JSONObject, and build() turns that object into a string under the
 * single map key reqModel. buildUseCaseObservable sends the map to one of two cloud repository
 * calls, chosen by mIsGroupEmptyShop, then maps the response through Precondition.checkSuccess.
 * setIsGroupEmptyShop has to be called before the Observable is built for the choice to apply.
 */
package com.pelvatix.core.domain.interactor.usecase.place;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.base.CommonModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存跟进记录
 */
public class ModifyBanquetFollowUseCase extends DingduoduoUseCase<CommonModel, ModifyBanquetFollowUseCase.Params> {

    /**
     * True for a headquarters follow-up on an order with no shop assigned yet; it is saved
     * through the endpoint for such orders.
     */
    private boolean mIsGroupEmptyShop;

    public ModifyBanquetFollowUseCase(Context context) {
        super(context);
    }

    /**
     * The flag starts false and stays on this instance across builds until it is set again.
     */
    public void setIsGroupEmptyShop(boolean isGroupEmptyShop) {
        mIsGroupEmptyShop = isGroupEmptyShop;
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params params) {
        // Both branches receive the same map holding only reqModel, so only the endpoint differs
        // between them.
        return (mIsGroupEmptyShop
                ? mRepositoryFactory.getCloudRepository().modifyBanquetFollowEmptyShop(params.mParamsMap)
                : mRepositoryFactory.getCloudRepository().modifyBanquetFollow(params.mParamsMap))
                .map(Precondition::checkSuccess);
    }

    /**
     * requestID and the current meal keys are sent as they are; every other field goes into
     * the JSON object sent as the string "reqModel" (lists as arrays of their items).
     */
    public static final class Params {

        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();
            /**
             * All setters write here, not to params. Nothing reaches the request until build()
             * serialises this object.
             */
            private final JSONObject reqModel = new JSONObject();

            /**
             * JSONObject.put declares JSONException, so every setter passes it on and callers must
             * handle it even for plain ints.
             */
            public Builder placeOrderID(int placeOrderID) throws JSONException {
                reqModel.put("placeOrderID", placeOrderID);
                return this;
            }

            public Builder isTargetCustomer(int isTargetCustomer) throws JSONException {
                reqModel.put("isTargetCustomer", isTargetCustomer);
                return this;
            }

            public Builder id(int id) throws JSONException {
                reqModel.put("id", id);
                return this;
            }

            /**
             * followDate is stored as a JSON number taken from a long, so the caller picks its
             * unit. The builder does not convert it.
             */
            public Builder followDate(long followDate) throws JSONException {
                reqModel.put("followDate", followDate);
                return this;
            }

            /**
             * For the String setters, put with a null value removes any earlier entry for that
             * name, so the field is then absent from reqModel.
             */
            public Builder followMethod(String followMethod) throws JSONException {
                reqModel.put("followMethod", followMethod);
                return this;
            }

            public Builder followEvent(String followEvent) throws JSONException {
                reqModel.put("followEvent", followEvent);
                return this;
            }

            public Builder followContent(String followContent) throws JSONException {
                reqModel.put("followContent", followContent);
                return this;
            }

            public Builder adviceOfLeaders(String adviceOfLeaders) throws JSONException {
                reqModel.put("adviceOfLeaders", adviceOfLeaders);
                return this;
            }

            public Builder wishWarn(String wishWarn) throws JSONException {
                reqModel.put("wishWarn", wishWarn);
                return this;
            }

            public Builder enteringSituation(int enteringSituation) throws JSONException {
                reqModel.put("enteringSituation", enteringSituation);
                return this;
            }

            public Builder followStage(int followStage) throws JSONException {
                reqModel.put("followStage", followStage);
                return this;
            }

            /**
             * Serialising at build time means each build() captures the fields set so far. A
             * second build() replaces the reqModel string in the same map, and every Params built
             * from this Builder shares that map.
             */
            public Params build() {
                params.put("reqModel", reqModel.toString());
                return new Params(params);
            }
        }
    }
}
