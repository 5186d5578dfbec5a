/*
 * Fetches the meal times already booked for one table on one date from the cloud repository's
 * getLineUpBookedMealTimeList. Params.Builder writes mealDate and tableID into a JSONObject, and
 * build() stores its text in the request map under "reqModel", so the request carries a single
 * key. Each response passes through Precondition::checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.table;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.LineUpBookedTimeListReqModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取已订餐时间
 */
public class GetLineUpBookedTimeListUseCase extends DingduoduoUseCase<LineUpBookedTimeListReqModel, GetLineUpBookedTimeListUseCase.Params> {

    public GetLineUpBookedTimeListUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<LineUpBookedTimeListReqModel> buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository()
                .getLineUpBookedMealTimeList(params.mParamsMap)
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
            /**
             * Only ever holds "reqModel"; no setter writes here directly.
             */
            private final Map<String, String> params = new HashMap<>();
            private final JSONObject reqModel = new JSONObject();

            public Builder mealDate(int mealDate) throws JSONException {
                reqModel.put("mealDate", mealDate);
                return this;
            }

            /**
             * Both setters declare JSONException from JSONObject.put, so the setter chain must
             * handle it.
             */
            public Builder tableID(int tableID) throws JSONException {
                reqModel.put("tableID", tableID);
                return this;
            }

            public Params build() {
                // mealDate(5) and tableID(12) give a string such as {"mealDate":5,"tableID":12};
                // with neither set, it is "{}".
                params.put("reqModel", reqModel.toString());
                return new Params(params);
            }
        }
    }
}
