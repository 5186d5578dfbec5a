/*
 * Sends a change to a normal pre-order's dishes to the cloud repository and passes the reply
 * through two success checks. Callers fill a Params.Builder, whose setters write order fields into
 * one nested JSON object. The dish-list setter walks the dish models, their set-food groups and
 * each group's items into nested arrays. build then turns that object into text under
 * "updateOrderMenuItem" in a flat string map and adds the client ID, and buildUseCaseObservable
 * hands that map to modifyNormalOrderPreDishes. Setters may run in any order before build, and a
 * repeated setter replaces the earlier value for its key.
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

/**
 * 修改普通预点单订单信息 Usecase
 */
public class ModifyNormalOrderPreDishesUseCase extends DingduoduoUseCase<CommonModel, ModifyNormalOrderPreDishesUseCase.Params> {
    /**
     * The mRepositoryFactory used below is inherited from the DingduoduoUseCase base, not set by
     * this constructor.
     */
    public ModifyNormalOrderPreDishesUseCase(Context context) {
        super(context);
    }

    /**
     * The two map stages run in order on what modifyNormalOrderPreDishes emits, so
     * checkMessageSuccess receives whatever checkSuccess returns. The Observable is returned
     * without its CommonModel type argument.
     */
    @Override
    public Observable buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository().modifyNormalOrderPreDishes(params.mParamsMap)
                .map(Precondition::checkSuccess)
                .map(Precondition::checkMessageSuccess);
    }

    /**
     * Carries the finished request map from the builder to buildUseCaseObservable. The public
     * constructor also accepts any map directly, which skips the two entries that build adds.
     */
    public static final class Params {
        /**
         * A flat string-to-string map, so nested order data reaches the request only as JSON text
         * inside one of its values.
         */
        private Map<String, String> mParamsMap;

        public Params(Map<String, String> mParamsMap) {
            this.mParamsMap = mParamsMap;
        }

        /**
         * The Params returned by build holds this builder's own params map, not a copy. Calling
         * build again therefore rewrites the map inside any Params built earlier.
         */
        public static class Builder {

            /**
             * Filled only by build, with exactly two entries: "updateOrderMenuItem" and
             * "clientID".
             */
            private Map<String, String> params;

            /**
             * Every setter writes into this order body. Its text is captured only when build runs,
             * so setter calls made after build are missing from the stored string until build runs
             * again.
             */
            private JSONObject childObjParams;

            /**
             * Both containers start empty, so build with no setters sends "{}" as the order body
             * plus the client ID.
             */
            public Builder() {
                this.params = new HashMap<>();
                childObjParams = new JSONObject();
            }

            //就餐日期
            public Builder mealDate(int mealDate) throws JSONException {
                childObjParams.put("mealDate", mealDate);
                return this;
            }

            //餐段id
            public Builder mealTimeTypeID(int mealTimeTypeID) throws JSONException {
                childObjParams.put("mealTimeTypeID", mealTimeTypeID);
                return this;
            }

            //订单备注
            public Builder menuRemark(String menuRemark) throws JSONException {
                // Under org.json, a null remark removes the menuRemark key instead of sending a
                // JSON null.
                childObjParams.put("menuRemark", menuRemark);
                return this;
            }

            //订单来源
            public Builder menuSource(int menuSource) throws JSONException {
                childObjParams.put("menuSource", menuSource);
                return this;
            }

            //订单ID
            public Builder orderID(int orderID) throws JSONException {
                childObjParams.put("orderID", orderID);
                return this;
            }

            //点单菜品列表
            public Builder orderMenuItemList(ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> orderMenuItemList) throws JSONException {
                // Replaces the whole orderMenuItemList, and a null list still sends an empty array
                // rather than omitting the key. Each dish becomes one object, and only set-food
                // dishes also get skuAmount and a nested setFoodList.
                JSONArray orderMenuItemListArray = new JSONArray();
                if (orderMenuItemList != null) {
                    for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel itemListModel : orderMenuItemList) {
                        JSONObject itemListJSONObject = new JSONObject();
                        // The skuID key is filled from the model's getId. The server sees only the
                        // key names chosen here, not the model's getter names.
                        itemListJSONObject.put("skuID", itemListModel.getId());
                        itemListJSONObject.put("skuQty", itemListModel.getSkuQty());
                        itemListJSONObject.put("skuIDStr", itemListModel.getSkuIDStr());
                        itemListJSONObject.put("skuPrice", itemListModel.getSkuPrice());
                        itemListJSONObject.put("skuUnit", itemListModel.getSkuUnit());
                        itemListJSONObject.put("menuItemName", itemListModel.getMenuItemName());
                        itemListJSONObject.put("menuTypeName", itemListModel.getMenuTypeName());
                        itemListJSONObject.put("sortKey", itemListModel.getSortKey());
                        itemListJSONObject.put("unitKey", itemListModel.getUnitKey());
                        itemListJSONObject.put("unitCode", itemListModel.getUnitCode());
                        itemListJSONObject.put("isSetFood", itemListModel.getIsSetFood());
                        itemListJSONObject.put("foodKey", itemListModel.getFoodKey());
                        itemListJSONObject.put("estimatePrice", itemListModel.getEstimatePrice());
                        itemListJSONObject.put("menuRemark", itemListModel.getMenuRemark());
                        itemListJSONObject.put("menuItemID", itemListModel.getMenuItemID());
                        itemListJSONObject.put("menuItemIDStr", itemListModel.getMenuItemIDStr());
                        itemListJSONObject.put("selectedMakingMethod", itemListModel.getSelectedMakingMethod());
                        itemListJSONObject.put("addPriceType", itemListModel.getAddPriceType());
                        itemListJSONObject.put("addPriceValue", itemListModel.getAddPriceValue());
                        // The wire key is addPriceTotalValue while the value comes from
                        // getAddPriceValueSum, so keep the two paired if either side is renamed.
                        // The same pairing is repeated for package items further down.
                        itemListJSONObject.put("addPriceTotalValue", itemListModel.getAddPriceValueSum());
                        itemListJSONObject.put("assistUnit", itemListModel.getAssistUnit());
                        itemListJSONObject.put("assistNumber", itemListModel.getAssistNumber());
                        itemListJSONObject.put("isNotFollowAmount", itemListModel.getIsNotFollowAmount());
                        itemListJSONObject.put("isRaiseByQty", itemListModel.getIsRaiseByQty());
                        itemListJSONObject.put("isRequired", itemListModel.getIsRequired());
                        itemListJSONObject.put("limitedQty", itemListModel.getLimitedQty());

                        // Only isSetFood values 1, 2 and 3 take this branch. Any other value, such
                        // as 0, sends the dish without skuAmount or setFoodList. skuAmount is
                        // computed here rather than read from the model: skuQty 2 with skuPrice 30
                        // gives 60.
                        if (itemListModel.getIsSetFood() == 1 || itemListModel.getIsSetFood() == 2 || itemListModel.getIsSetFood() == 3) {
                            //skuAmount = skuQty * skuPrice
                            itemListJSONObject.put("skuAmount", itemListModel.getSkuQty() * itemListModel.getSkuPrice());
                            // A set-food dish whose setFoodList is null still gets an empty
                            // setFoodList array.
                            JSONArray setFoodListArray = new JSONArray();
                            if (itemListModel.getSetFoodList() != null) {
                                for (PreOrderDishesClassifyResModel.DishesPackageClassifyModel dishesPackageClassifyModel : itemListModel.getSetFoodList()) {
                                    JSONObject dishesPackageClassifyModelObject = new JSONObject();
                                    // Each group object carries its choice counts and limits,
                                    // alongside its own items array built below.
                                    dishesPackageClassifyModelObject.put("matchGroupName", dishesPackageClassifyModel.getMatchGroupName());
                                    dishesPackageClassifyModelObject.put("chooseCount", dishesPackageClassifyModel.getChooseCount());
                                    dishesPackageClassifyModelObject.put("isChoosed", dishesPackageClassifyModel.getIsChoosed());
                                    dishesPackageClassifyModelObject.put("maxChooseCount", dishesPackageClassifyModel.getMaxChooseCount());
                                    dishesPackageClassifyModelObject.put("minChooseCount", dishesPackageClassifyModel.getMinChooseCount());

                                    JSONArray itemsArray = new JSONArray();
                                    // A null items list yields an empty items array for that group
                                    // rather than a missing key.
                                    if (dishesPackageClassifyModel.getItems() != null) {
                                        for (PreOrderDishesClassifyResModel.DishesPackageDetailModel dishesPackageDetailModel : dishesPackageClassifyModel.getItems()) {

                                            // The quantity is chosen per item, and skuQtyMore wins
                                            // whenever it is nonzero. skuQtyMore 0 with skuQty 1
                                            // sends 1, while skuQtyMore 3 sends 3 whatever skuQty
                                            // holds.
                                            double skuQty;
                                            if (dishesPackageDetailModel.getSkuQtyMore() == 0) {
                                                //skuQtyMore为0 就传skuQty
                                                skuQty = dishesPackageDetailModel.getSkuQty();
                                            } else {
                                                //否则传skuQtyMore
                                                skuQty = dishesPackageDetailModel.getSkuQtyMore();
                                            }

                                            JSONObject dishesPackageDetailModelJSONObject = new JSONObject();
                                            dishesPackageDetailModelJSONObject.put("addPrice", dishesPackageDetailModel.getAddPrice());
                                            dishesPackageDetailModelJSONObject.put("isSelected", dishesPackageDetailModel.getIsSelected());
                                            dishesPackageDetailModelJSONObject.put("menuTypeID", dishesPackageDetailModel.getMenuTypeID());
                                            dishesPackageDetailModelJSONObject.put("menuTypeIDStr", dishesPackageDetailModel.getMenuTypeIDStr());
                                            dishesPackageDetailModelJSONObject.put("menuItemName", dishesPackageDetailModel.getMenuItemName());
                                            dishesPackageDetailModelJSONObject.put("number", dishesPackageDetailModel.getNumber());
                                            dishesPackageDetailModelJSONObject.put("skuIDStr", dishesPackageDetailModel.getSkuIDStr());
                                            dishesPackageDetailModelJSONObject.put("skuPrice", dishesPackageDetailModel.getSkuPrice());
                                            // This uses the quantity chosen above, not the item's
                                            // raw getSkuQty.
                                            dishesPackageDetailModelJSONObject.put("skuQty", skuQty);
                                            dishesPackageDetailModelJSONObject.put("skuUnit", dishesPackageDetailModel.getSkuUnit());
                                            dishesPackageDetailModelJSONObject.put("unitCode", dishesPackageDetailModel.getUnitCode());
                                            dishesPackageDetailModelJSONObject.put("unitKey", dishesPackageDetailModel.getUnitKey());
                                            dishesPackageDetailModelJSONObject.put("foodKey", dishesPackageDetailModel.getFoodKey());
                                            dishesPackageDetailModelJSONObject.put("menuRemark", dishesPackageDetailModel.getMenuRemark());
                                            dishesPackageDetailModelJSONObject.put("menuItemID", dishesPackageDetailModel.getMenuItemID());
                                            dishesPackageDetailModelJSONObject.put("menuItemIDStr", dishesPackageDetailModel.getMenuItemIDStr());
                                            dishesPackageDetailModelJSONObject.put("selectedMakingMethod", dishesPackageDetailModel.getSelectedMakingMethod());
                                            dishesPackageDetailModelJSONObject.put("addPriceType", dishesPackageDetailModel.getAddPriceType());
                                            dishesPackageDetailModelJSONObject.put("addPriceValue", dishesPackageDetailModel.getAddPriceValue());
                                            dishesPackageDetailModelJSONObject.put("addPriceTotalValue", dishesPackageDetailModel.getAddPriceValueSum());
                                            dishesPackageDetailModelJSONObject.put("assistUnit", dishesPackageDetailModel.getAssistUnit());
                                            dishesPackageDetailModelJSONObject.put("assistNumber", dishesPackageDetailModel.getAssistNumber());
                                            dishesPackageDetailModelJSONObject.put("isNotFollowAmount", dishesPackageDetailModel.getIsNotFollowAmount());
                                            dishesPackageDetailModelJSONObject.put("isRaiseByQty", dishesPackageDetailModel.getIsRaiseByQty());
                                            dishesPackageDetailModelJSONObject.put("isRequired", dishesPackageDetailModel.getIsRequired());
                                            dishesPackageDetailModelJSONObject.put("limitedQty", dishesPackageDetailModel.getLimitedQty());

                                            // Items keep the order of getItems, groups the order
                                            // of getSetFoodList, and dishes the order of the input
                                            // list.
                                            itemsArray.put(dishesPackageDetailModelJSONObject);
                                        }
                                    }

                                    dishesPackageClassifyModelObject.put("items", itemsArray);
                                    setFoodListArray.put(dishesPackageClassifyModelObject);
                                }
                            }

                            itemListJSONObject.put("setFoodList", setFoodListArray);
                        }
                        orderMenuItemListArray.put(itemListJSONObject);
                    }
                }
                // The array is written only after the whole loop. A JSONException thrown partway
                // through leaves any earlier orderMenuItemList value untouched.
                childObjParams.put("orderMenuItemList", orderMenuItemListArray);
                return this;
            }


            /**
             * clientID is read from DataUtil at this moment, not when the request is later sent. A
             * second build overwrites both keys in the shared map.
             */
            public Params build() {
                params.put("updateOrderMenuItem", childObjParams.toString());
                params.put("clientID", DataUtil.getInstance().getClientID());
                return new Params(params);
            }

        }

    }
}
