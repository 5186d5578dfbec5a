/*
 * Sends one or more temporary dishes to the cloud repository and passes the reply through
 * Precondition.checkSuccess. The Builder puts groupID and shopID straight into the string map and
 * appends one JSON object to an array for each dishesModel call. build then stores that array as a
 * JSON string under reqModel. Params has a private constructor, so only the Builder can create it.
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

/***************************************************************
 * 备        注: 修改临时菜
 */
public class ModifyTemporaryDishesUseCase extends DingduoduoUseCase<CommonModel, ModifyTemporaryDishesUseCase.Params> {

        public ModifyTemporaryDishesUseCase(Context context) {
            super(context);
        }

        @Override
        public Observable<CommonModel> buildUseCaseObservable(Params params) {
            // Unlike the reserve-order use case, only checkSuccess is applied to the reply, with
            // no checkMessageSuccess step.
            return mRepositoryFactory.getCloudRepository().modifyTemporaryDishes(params.mParamsMap )
                    .map(Precondition::checkSuccess);
        }

        public static final class Params {
            private Map<String, String> mParamsMap;

            private Params(Map<String, String> mParamsMap) {
                this.mParamsMap = mParamsMap;
            }

            public static class Builder {
                private Map<String, String> params = new HashMap<>();
                /**
                 * The array is shared across dishesModel calls; each call adds one entry, and
                 * entries are never replaced or removed.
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
                 * @param dishesModel  菜品对象
                 * @param temporaryDishesName  新增点菜名
                 * @param temporaryDishesPrice  新增点菜价格
                 */
                public Builder dishesModel(PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel dishesModel, String temporaryDishesName, double temporaryDishesPrice) throws JSONException {
                    // Name and price come from the arguments, not from the model; the other fields
                    // are copied from dishesModel. A null dishesModel throws NullPointerException
                    // at the first getter.
                    JSONObject childObjParams = new JSONObject();
                    childObjParams.put("id", dishesModel.getId());
                    childObjParams.put("menuItemName", temporaryDishesName);
                    childObjParams.put("unitKey", dishesModel.getUnitKey());
                    childObjParams.put("skuUnit", dishesModel.getSkuUnit());
                    childObjParams.put("skuPrice", temporaryDishesPrice);
                    childObjParams.put("skuQty", dishesModel.getSkuQty());
                    childObjParams.put("isSetFood", dishesModel.getIsSetFood());
                    childObjParams.put("menuTypeName", dishesModel.getMenuTypeName());

                    childObjParams.put("unitCode", dishesModel.getUnitCode());
                    childObjParams.put("skuIDStr", dishesModel.getSkuIDStr());
                    childObjParams.put("menuRemark", dishesModel.getMenuRemark());
                    // number is fixed at 1, and skuID and sortKey at 0, for every temporary dish
                    // whatever the model holds.
                    childObjParams.put("number",1);
                    childObjParams.put("skuID",0);

                    // The line amount uses the new price, e.g. price 12.0 and skuQty 2 give 24.0.
                    // A NaN or infinite price already makes the skuPrice put throw JSONException
                    // before this line.
                    double skuAmount = temporaryDishesPrice * dishesModel.getSkuQty();
                    childObjParams.put("skuAmount", skuAmount);
                    childObjParams.put("sortKey", 0);
                    childArrayParams.put(childObjParams);
                    return this;
                }

                public Params build() {
                    // With no dishesModel call, reqModel is sent as the string "[]". groupID and
                    // shopID are present only if their setters ran.
                    params.put("reqModel", childArrayParams.toString());
                    return new Params(params);
                }
            }
        }
    }
