/*
 * Sends one or more temporary dishes to the cloud repository's addTemporaryDishes call. groupID
 * and shopID go into a flat string map, and each dishesModel call appends one JSON object to an
 * array. build() serializes that array into the "reqModel" entry, and the response is then mapped
 * through Precondition.checkSuccess.
 */
package com.pelvatix.core.domain.interactor.usecase.order.table;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加临时菜
 */
public class AddTemporaryDishesUseCase extends DingduoduoUseCase<CommonModel, AddTemporaryDishesUseCase.Params> {

    public AddTemporaryDishesUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<CommonModel> buildUseCaseObservable(Params useCaseParams) {
        return mRepositoryFactory.getCloudRepository()
                .addTemporaryDishes(useCaseParams.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    public static final class Params {
        private Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private Map<String, String> params = new HashMap<>();
            /**
             * Package-private and shared by every dishesModel call. It is turned into text only in
             * build().
             */
            JSONArray childArrayParams = new JSONArray();

            public Builder groupID(String groupID) {
                params.put("groupID", groupID);
                return this;
            }

            public Builder shopID(String shopID) {
                params.put("shopID", shopID);
                return this;
            }

            /**
             * Appends rather than replaces, so calling it three times sends three dishes. With no
             * calls at all, reqModel is "[]".
             */
            public Builder dishesModel(PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel modelsRecord) throws JSONException {
                JSONObject childArrayParamsChild = new JSONObject();
                childArrayParamsChild.put("menuItemName", modelsRecord.getMenuItemName());
                childArrayParamsChild.put("unitKey", modelsRecord.getUnitKey());
                childArrayParamsChild.put("skuUnit", modelsRecord.getSkuUnit());
                childArrayParamsChild.put("skuPrice", modelsRecord.getSkuPrice());
                childArrayParamsChild.put("skuQty", modelsRecord.getSkuQty());
                childArrayParamsChild.put("isSetFood", modelsRecord.getIsSetFood());
                childArrayParamsChild.put("menuTypeName", modelsRecord.getMenuTypeName());
                childArrayParamsChild.put("unitCode", modelsRecord.getUnitCode());
                childArrayParamsChild.put("skuIDStr", modelsRecord.getSkuIDStr());
                childArrayParamsChild.put("menuRemark", modelsRecord.getMenuRemark());
                // number, skuID and sortKey are fixed at 1, 0 and 0 for every dish, whatever the
                // model holds. The SKU identifier is sent only as skuIDStr.
                childArrayParamsChild.put("number", 1);
                childArrayParamsChild.put("skuID", 0);
                // Computed here as price times quantity, so a price of 12 and a quantity of 3
                // sends 36.
                childArrayParamsChild.put("skuAmount", modelsRecord.getSkuPrice() * modelsRecord.getSkuQty());
                childArrayParamsChild.put("sortKey", 0);
                childArrayParams.put(childArrayParamsChild);
                return this;
            }

            /**
             * The map is handed to Params without copying. Calling build() again after more
             * dishesModel calls therefore also changes the reqModel seen by earlier Params.
             */
            public Params build() {
                params.put("reqModel", childArrayParams.toString());
                return new Params(params);
            }
        }
    }
}
