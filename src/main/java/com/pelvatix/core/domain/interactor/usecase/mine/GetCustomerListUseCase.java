/*
 * Fetches the user's customer list through the cloud repository's getMyCustomerList call. Every
 * Builder setting, paging included, is written into one JSONObject, which build() serialises into
 * the single "reqModel" string entry of the Params map. buildUseCaseObservable sends that map and
 * passes each response through Precondition.checkSuccess to yield a MyCustomerListModel.
 */
package com.pelvatix.core.domain.interactor.usecase.mine;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.mine.MyCustomerListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的顾客列表
 */
public class GetCustomerListUseCase extends DingduoduoUseCase<MyCustomerListModel, GetCustomerListUseCase.Params> {

    public GetCustomerListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<MyCustomerListModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getMyCustomerList(params.mParamsMap)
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
             * All setters write here; params stays empty until build() adds the serialised text,
             * so it never holds more than the one "reqModel" entry.
             */
            private final JSONObject reqModel = new JSONObject();

            public Builder flag(int flag) throws JSONException {
                reqModel.put("flag", flag);
                return this;
            }

            /**
             * With org.json a null condition removes the key instead of storing JSON null, so
             * condition(null) also drops any earlier condition.
             */
            public Builder condition(String condition) throws JSONException {
                reqModel.put("condition", condition);
                return this;
            }

            public Builder myMember(int myMember) throws JSONException {
                reqModel.put("myMember", myMember);
                return this;
            }

            public Builder rfmTypeID(int rfmTypeID) throws JSONException {
                reqModel.put("rfmTypeID", rfmTypeID);
                return this;
            }

            public Builder labelType(int labelType) throws JSONException {
                reqModel.put("labelType", labelType);
                return this;
            }

            /**
             * Paging values go in as JSON numbers, so pageNo(1) and pageSize(20) appear as
             * "pageNo":1 and "pageSize":20 inside the reqModel text; no range check is made.
             */
            public Builder pageNo(int pageNo) throws JSONException {
                reqModel.put("pageNo", pageNo);
                return this;
            }

            public Builder pageSize(int pageSize) throws JSONException {
                reqModel.put("pageSize", pageSize);
                return this;
            }

            public Builder shopUserID(int shopUserID) throws JSONException {
                reqModel.put("shopUserID", shopUserID);
                return this;
            }

            public Builder orderNum(int orderNum) throws JSONException {
                reqModel.put("orderNum", orderNum);
                return this;
            }

            /**
             * The text is fixed at this call; later setters don't reach the built Params, but
             * another build() overwrites "reqModel" in the map that Params shares with this
             * builder.
             */
            public Params build() {
                params.put("reqModel", reqModel.toString());
                return new Params(params);
            }
        }
    }
}
