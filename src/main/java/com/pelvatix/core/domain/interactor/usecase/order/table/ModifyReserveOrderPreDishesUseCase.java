/*
 * Sends an edited pre-order dish list for a reserved order to the cloud repository and passes the
 * reply through two Precondition checks. Callers build Params through the nested Builder. The
 * scalar setters and orderMenuItemList all write into one JSON object, and build turns that object
 * into a single string entry next to the client ID. buildUseCaseObservable reads only the string
 * map inside Params, so every setter must run before build. Set-meal dishes carry a nested list of
 * choice groups, and each group carries its own items.
 */
package com.pelvatix.core.domain.interactor.usecase.order.table;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.data.util.DataUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***************************************************************
 * 描        述: 修改预点菜菜品信息
 */

public class ModifyReserveOrderPreDishesUseCase extends DingduoduoUseCase<CommonModel, ModifyReserveOrderPreDishesUseCase.Params> {
    /**
     * mRepositoryFactory, used below, is not declared in this class and comes from
     * DingduoduoUseCase.
     */
    public ModifyReserveOrderPreDishesUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable buildUseCaseObservable(Params params) {
        // The whole flattened map goes out in one call, and the reply passes through checkSuccess
        // and then checkMessageSuccess, in that order. The return type is the raw Observable, so
        // the compiler does not check the element type here.
        return mRepositoryFactory.getCloudRepository()
                .modifyReserveOrderPreDishes(params.mParamsMap)
                .map(Precondition::checkSuccess)
                .map(Precondition::checkMessageSuccess);
    }

    public static final class Params {
        private Map<String, String> mParamsMap;

        /**
         * This constructor is public, so a caller may skip the Builder. In that case nothing adds
         * the updateOrderMenuItem string or the clientID that build would put in.
         */
        public Params(Map<String, String> mParamsMap) {
            this.mParamsMap = mParamsMap;
        }

        public static class Builder {
           /**
            * This outer request map is filled only in build, and it is the same instance handed to
            * Params. Calling build again rewrites its two keys in the map that an earlier Params
            * also holds.
            */
           private Map<String, String> params = new HashMap<> ();
           /**
            * Collects every setter's value under its JSON key; calling a setter again replaces the
            * earlier value instead of adding a second one.
            */
           private JSONObject childObjParams = new JSONObject();
            /**
             * Each setter returns this for chaining. The declared JSONException comes from
             * JSONObject.put, which does not raise it for a constant key and an int value.
             */
            public Builder mealDate(int mealDate) throws JSONException {
                childObjParams.put("mealDate", mealDate);
                return this;
            }
            public Builder mealTimeTypeID(int mealTimeTypeID) throws JSONException {
                childObjParams.put("mealTimeTypeID", mealTimeTypeID);
                return this;
            }
            /**
             * JSONObject.put removes the key when the value is null, so a null remark leaves
             * menuRemark out of the JSON rather than storing null.
             */
            public Builder menuRemark(String menuRemark) throws JSONException {
                childObjParams.put("menuRemark", menuRemark);
                return this;
            }
            public Builder menuSource(int menuSource) throws JSONException {
                childObjParams.put("menuSource", menuSource);
                return this;
            }
            public Builder orderID(int orderID) throws JSONException {
                childObjParams.put("orderID", orderID);
                return this;
            }

            /**
             * Each call builds a fresh array and stores it under orderMenuItemList, so only the
             * dishes from the last call are sent.
             */
            public Builder orderMenuItemList(ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> preOrderDishes) throws JSONException {
                JSONArray menuItemArray = new JSONArray();
                // A null list still yields an empty array, so orderMenuItemList is sent as []
                // rather than left out.
                if (preOrderDishes != null) {
                    for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel dishModel : preOrderDishes) {
                        JSONObject menuItemObject = new JSONObject();
                        // The dish's getId value goes out under the skuID key, while skuIDStr
                        // comes from its own getter.
                        menuItemObject.put("skuID", dishModel.getId());
                        menuItemObject.put("skuQty", dishModel.getSkuQty());
                        menuItemObject.put("skuIDStr", dishModel.getSkuIDStr());
                        menuItemObject.put("skuPrice", dishModel.getSkuPrice());
                        menuItemObject.put("skuUnit", dishModel.getSkuUnit());
                        menuItemObject.put("menuItemName", dishModel.getMenuItemName());
                        menuItemObject.put("menuTypeName", dishModel.getMenuTypeName());
                        menuItemObject.put("sortKey", dishModel.getSortKey());
                        menuItemObject.put("unitKey", dishModel.getUnitKey());
                        menuItemObject.put("unitCode", dishModel.getUnitCode());
                        menuItemObject.put("isSetFood", dishModel.getIsSetFood());
                        menuItemObject.put("foodKey", dishModel.getFoodKey());
                        menuItemObject.put("estimatePrice", dishModel.getEstimatePrice());
                        menuItemObject.put("menuRemark", dishModel.getMenuRemark());
                        menuItemObject.put("menuItemID", dishModel.getMenuItemID());
                        menuItemObject.put("menuItemIDStr", dishModel.getMenuItemIDStr());
                        menuItemObject.put("selectedMakingMethod", dishModel.getSelectedMakingMethod());
                        menuItemObject.put("addPriceType", dishModel.getAddPriceType());
                        menuItemObject.put("addPriceValue", dishModel.getAddPriceValue());
                        // The key addPriceTotalValue takes the model's getAddPriceValueSum;
                        // set-meal items below use the same pairing.
                        menuItemObject.put("addPriceTotalValue", dishModel.getAddPriceValueSum());
                        menuItemObject.put("assistUnit",dishModel.getAssistUnit());
                        menuItemObject.put("assistNumber",dishModel.getAssistNumber());
                        menuItemObject.put("isNotFollowAmount", dishModel.getIsNotFollowAmount());
                        menuItemObject.put("isRaiseByQty", dishModel.getIsRaiseByQty());
                        menuItemObject.put("isRequired", dishModel.getIsRequired());
                        menuItemObject.put("limitedQty", dishModel.getLimitedQty());

                        /******************************子项******************************************************/
                        if (dishModel.getIsSetFood() == 1 ||
                                dishModel.getIsSetFood() == 2 ||
                                dishModel.getIsSetFood() == 3) {
                            // Only isSetFood values 1, 2 and 3 add skuAmount and setFoodList; any
                            // other value, such as 0, sends the dish without either key. The
                            // amount is quantity times unit price, e.g. 2 × 18.5 = 37.0. A NaN or
                            // infinite product makes put throw JSONException.
                            double skuAmount = dishModel.getSkuQty() * dishModel.getSkuPrice();
                            menuItemObject.put("skuAmount", skuAmount);
                            JSONArray setFoodArray = new JSONArray();
                            // A set-meal dish with a null setFoodList still gets an empty
                            // setFoodList array.
                            if (dishModel.getSetFoodList() != null) {
                                for (PreOrderDishesClassifyResModel.DishesPackageClassifyModel setFoodModel : dishModel.getSetFoodList()) {
                                    JSONObject setFoodObject = new JSONObject();
                                    setFoodObject.put("matchGroupName", setFoodModel.getMatchGroupName());
                                    setFoodObject.put("chooseCount", setFoodModel.getChooseCount());
                                    setFoodObject.put("isChoosed", setFoodModel.getIsChoosed());
                                    setFoodObject.put("maxChooseCount", setFoodModel.getMaxChooseCount());
                                    setFoodObject.put("minChooseCount", setFoodModel.getMinChooseCount());

                                    JSONArray setFoodItemArray = new JSONArray();
                                    // A group whose items are null still gets an empty items
                                    // array.
                                    if (setFoodModel.getItems() != null) {
                                        for (PreOrderDishesClassifyResModel.DishesPackageDetailModel setFoodItemModel : setFoodModel.getItems()) {
                                            double skuQty;
                                            // A non-zero skuQtyMore wins. For example, skuQtyMore
                                            // 3 with skuQty 1 sends 3, while skuQtyMore 0 falls
                                            // back to skuQty 1.
                                            if (setFoodItemModel.getSkuQtyMore() == 0) {
                                                skuQty = setFoodItemModel.getSkuQty();
                                            } else {
                                                skuQty = setFoodItemModel.getSkuQtyMore();
                                            }
                                            JSONObject setFoodItemObject = new JSONObject();
                                            setFoodItemObject.put("addPrice", setFoodItemModel.getAddPrice());
                                            setFoodItemObject.put("isSelected", setFoodItemModel.getIsSelected());
                                            setFoodItemObject.put("menuTypeID", setFoodItemModel.getMenuTypeID());
                                            setFoodItemObject.put("menuTypeIDStr", setFoodItemModel.getMenuTypeIDStr());
                                            setFoodItemObject.put("menuItemName", setFoodItemModel.getMenuItemName());
                                            setFoodItemObject.put("number", setFoodItemModel.getNumber());

                                            setFoodItemObject.put("skuIDStr", setFoodItemModel.getSkuIDStr());
                                            setFoodItemObject.put("skuPrice", setFoodItemModel.getSkuPrice());
                                            // The quantity chosen above, not the raw getSkuQty, is
                                            // what goes out under skuQty.
                                            setFoodItemObject.put("skuQty", skuQty);
                                            setFoodItemObject.put("skuUnit", setFoodItemModel.getSkuUnit());
                                            setFoodItemObject.put("unitCode", setFoodItemModel.getUnitCode());
                                            setFoodItemObject.put("unitKey", setFoodItemModel.getUnitKey());
                                            setFoodItemObject.put("foodKey", setFoodItemModel.getFoodKey());
                                            setFoodItemObject.put("menuRemark", setFoodItemModel.getMenuRemark());
                                            setFoodItemObject.put("menuItemID", setFoodItemModel.getMenuItemID());
                                            setFoodItemObject.put("menuItemIDStr", setFoodItemModel.getMenuItemIDStr());
                                            setFoodItemObject.put("selectedMakingMethod", setFoodItemModel.getSelectedMakingMethod());
                                            setFoodItemObject.put("addPriceType", setFoodItemModel.getAddPriceType());
                                            setFoodItemObject.put("addPriceValue", setFoodItemModel.getAddPriceValue());
                                            setFoodItemObject.put("addPriceTotalValue", setFoodItemModel.getAddPriceValueSum());
                                            setFoodItemObject.put("assistUnit",setFoodItemModel.getAssistUnit());
                                            setFoodItemObject.put("assistNumber",setFoodItemModel.getAssistNumber());
                                            setFoodItemObject.put("isNotFollowAmount", setFoodItemModel.getIsNotFollowAmount());
                                            setFoodItemObject.put("isRaiseByQty", setFoodItemModel.getIsRaiseByQty());
                                            setFoodItemObject.put("isRequired", setFoodItemModel.getIsRequired());
                                            setFoodItemObject.put("limitedQty", setFoodItemModel.getLimitedQty());
                                            setFoodItemArray.put(setFoodItemObject);
                                        }
                                    }

                                    setFoodObject.put("items", setFoodItemArray);
                                    setFoodArray.put(setFoodObject);
                                }
                            }
                            menuItemObject.put("setFoodList", setFoodArray);
                        }

                        /******************************子项******************************************************/
                        menuItemArray.put(menuItemObject);
                    }
                }
                // The array is stored even when empty and overwrites any array from an earlier
                // call.
                childObjParams.put("orderMenuItemList", menuItemArray);
                return this;
            }

            public  Params build(){
                // The JSON object is turned into a string as it stands now. Setters called after
                // build do not reach the returned Params unless build runs again, and a setter
                // that was never called leaves its key out.
                params.put("updateOrderMenuItem", childObjParams.toString());
                // clientID is read from the DataUtil singleton when build runs, not when the
                // Observable is subscribed.
                params.put("clientID", DataUtil.getInstance().getClientID());
                return new Params(params);
            }
        }
    }
}
