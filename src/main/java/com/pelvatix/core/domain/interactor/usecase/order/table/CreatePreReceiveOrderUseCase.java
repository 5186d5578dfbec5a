/*
 * Sends a request to create a pre-receive order to the cloud repository and checks the reply.
 * Callers fill a Params.Builder, and every setter except requestID writes one key, or a JSON array
 * built from model lists, into a single JSONObject. build() serializes that object to a string
 * under "reqModel" and puts it, beside "requestID", into the string map that Params holds.
 * buildUseCaseObservable hands that map to createPreReserveOrder and runs the reply through three
 * Precondition checks in a fixed order.
 */
package com.pelvatix.core.domain.interactor.usecase.order.table;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.CreatePreOrderModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.order.StorelabelListModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The generic arguments name the result model and the Params type that buildUseCaseObservable
 * receives. The constructor passes the context to the parent, and mRepositoryFactory used below is
 * inherited from it.
 */
public class CreatePreReceiveOrderUseCase extends DingduoduoUseCase<CreatePreOrderModel,
        CreatePreReceiveOrderUseCase.Params> {
    public CreatePreReceiveOrderUseCase(Context context) {
        super(context);
    }

    /**
     * Sends nothing by itself. It returns an Observable whose map stages run on each emitted reply
     * in this order: success, message success, then data not null. If a check throws, RxJava ends
     * the stream with onError, so the later checks and the subscriber's onNext are skipped. The
     * return type is a raw Observable, so callers get no compile-time element type.
     */
    @Override
    public Observable buildUseCaseObservable(Params params) {
        return mRepositoryFactory.getCloudRepository().createPreReserveOrder(params.mParamsMap)
                .map(Precondition::checkSuccess)
                .map(Precondition::checkMessageSuccess)
                .map(Precondition::checkDataNotNull);
    }

    /**
     * Holds only the finished string map. It is created by Builder.build() and read by
     * buildUseCaseObservable through the private field, which the enclosing class may access.
     */
    public static final class Params {

        /**
         * This is the builder's own HashMap, not a copy, so calling requestID or build on the same
         * builder after build changes what this Params sends.
         */
        private Map<String, String> mParamsMap;

        public Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        /**
         * Fills two targets. params is the outer string map sent as request parameters, and
         * childObjParams collects the body fields that build() turns into one JSON string. Setters
         * return this for chaining and may be called in any order. Calling a setter twice replaces
         * the earlier value for that key. String values go through org.json put, which removes the
         * key when given null, so a null String leaves the field out instead of sending null.
         */
        public static class Builder {
            private Map<String, String> params = new HashMap<>();
            private JSONObject childObjParams = new JSONObject();

            public Builder() {

            }

            public Builder queueType(int value) throws JSONException {
                childObjParams.put("queueType", value);
                return this;
            }

            public Builder banquetTypeName(String value) throws JSONException {
                childObjParams.put("banquetTypeName", value);
                return this;
            }

            /**
             * This top-level count is a separate key from the per-table "people" values that
             * tableItemModels writes inside each array element.
             */
            public Builder people(int value) throws JSONException {
                childObjParams.put("people", value);
                return this;
            }

            public Builder bookerGender(int value) throws JSONException {
                childObjParams.put("bookerGender", value);
                return this;
            }

            public Builder bookerName(String value) throws JSONException {
                childObjParams.put("bookerName", value);
                return this;
            }

            public Builder bookerTel(String value) throws JSONException {
                childObjParams.put("bookerTel", value);
                return this;
            }

            public Builder bookerCompany(String value) throws JSONException {
                childObjParams.put("bookerCompany", value);
                return this;
            }

            /**
             * Sent as a number, not a JSON boolean. For example, isImportant(true) writes
             * "isImportant":1 and false writes 0.
             */
            public Builder isImportant(boolean value) throws JSONException {
                childObjParams.put("isImportant", value ? 1 : 0);
                return this;
            }

            public Builder birthday(int value) throws JSONException {
                childObjParams.put("birthday", value);
                return this;
            }

            public Builder birthdayFlag(int value) throws JSONException {
                childObjParams.put("birthdayFlag", value);
                return this;
            }

            /**
             * The list is iterated without a null check, so it must be non-null, and an empty list
             * sends an empty array. Each AnniversaryModel becomes one object with ten fixed keys,
             * in list order. The whole array replaces any one set by an earlier call.
             */
            public Builder bookerAnniversaryModels(List<CustomerMsgModel.AnniversaryModel> anniversaryModels) throws JSONException {
                JSONArray jsonArray = new JSONArray();
                for (CustomerMsgModel.AnniversaryModel model : anniversaryModels) {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("anniversaryDate", model.getAnniversaryDate());
                    jsonObj.put("anniversaryFlag", model.getAnniversaryFlag());
                    jsonObj.put("anniversaryTypeID", model.getAnniversaryTypeID());
                    jsonObj.put("anniversaryTypeName", model.getAnniversaryTypeName());
                    jsonObj.put("bookerID", model.getBookerID());
                    jsonObj.put("relations", model.getRelations());
                    jsonObj.put("relationsID", model.getRelationsID());
                    jsonObj.put("contactName", model.getContactName());
                    jsonObj.put("contactNumber", model.getContactNumber());
                    jsonObj.put("contactRemarks", model.getContactRemarks());
                    jsonArray.put(jsonObj);
                }
                childObjParams.put("bookerAnniversaryModels", jsonArray);
                return this;
            }

            public Builder setTableCount(int value) throws JSONException {
                childObjParams.put("setTableCount", value);
                return this;
            }

            public Builder priceStandard(int value) throws JSONException {
                childObjParams.put("priceStandard", value);
                return this;
            }

            public Builder priceStandardType(int value) throws JSONException {
                childObjParams.put("priceStandardType", value);
                return this;
            }

            public Builder bookerRemark(String value) throws JSONException {
                childObjParams.put("bookerRemark", value);
                return this;
            }

            /**
             * Unlike bookerAnniversaryModels, a null list is accepted here. It still writes
             * "bookerTags" as an empty array, because the array is put whether or not it was
             * filled.
             */
            public Builder bookerTags(List<CustomerMsgModel.BookerTagsModel> bookerTagsModels) throws JSONException {
                JSONArray jsonArray = new JSONArray();
                if (bookerTagsModels != null)
                    for (CustomerMsgModel.BookerTagsModel model : bookerTagsModels) {
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("tagName", model.getTagName());
                        jsonObj.put("tagType", model.getTagType());
                        jsonArray.put(jsonObj);
                    }
                childObjParams.put("bookerTags", jsonArray);
                return this;
            }

            public Builder versionNo(String value) throws JSONException {
                this.childObjParams.put("versionNo", value);
                return this;
            }

            public Builder deposit(int value) throws JSONException {
                childObjParams.put("deposit", value);
                return this;
            }

            public Builder payWay(int value) throws JSONException {
                childObjParams.put("payWay", value);
                return this;
            }

            public Builder receiptCode(String value) throws JSONException {
                childObjParams.put("receiptCode", value);
                return this;
            }

            public Builder receiveUserID(int value) throws JSONException {
                childObjParams.put("receiveUserID", value);
                return this;
            }

            public Builder receiveDate(int value) throws JSONException {
                childObjParams.put("receiveDate", value);
                return this;
            }

            public Builder depositRemark(String value) throws JSONException {
                childObjParams.put("depositRemark", value);
                return this;
            }

            public Builder isSendSms(int value) throws JSONException {
                childObjParams.put("isSendSms", value);
                return this;
            }

            public Builder mealDate(int value) throws JSONException {
                childObjParams.put("mealDate", value);
                return this;
            }

            public Builder mealTime(int value) throws JSONException {
                childObjParams.put("mealTime", value);
                return this;
            }

            public Builder mealTimeTypeID(int value) throws JSONException {
                childObjParams.put("mealTimeTypeID", value);
                return this;
            }

            public Builder orderType(int value) throws JSONException {
                childObjParams.put("orderType", value);
                return this;
            }

            public Builder waterLabel(String value) throws JSONException {
                childObjParams.put("waterLabel", value);
                return this;
            }

            public Builder requirement(String value) throws JSONException {
                childObjParams.put("requirement", value);
                return this;
            }

            public Builder isSendSmsWithTableID(int value) throws JSONException {
                childObjParams.put("isSendSmsWithTableID", value);
                return this;
            }

            public Builder isSendWx(int value) throws JSONException {
                childObjParams.put("isSendWx", value);
                return this;
            }

            public Builder temporaryNumber(String value) throws JSONException {
                childObjParams.put("temporaryNumber", value);
                return this;
            }

            public Builder userSeviceID(String value) throws JSONException {
                childObjParams.put("userSeviceID", value);
                return this;
            }

            public Builder userSeviceName(String value) throws JSONException {
                childObjParams.put("userSeviceName", value);
                return this;
            }

            public Builder userSeviceMobile(String value) throws JSONException {
                childObjParams.put("userSeviceMobile", value);
                return this;
            }

            public Builder userSevicePosition(String value) throws JSONException {
                childObjParams.put("userSevicePosition", value);
                return this;
            }

            public Builder userServiceShopID(int value) throws JSONException {
                childObjParams.put("userServiceShopID", value);
                return this;
            }

            public Builder userServiceShopName(String value) throws JSONException {
                childObjParams.put("userServiceShopName", value);
                return this;
            }

            public Builder isPromotion(int value) throws JSONException {
                childObjParams.put("isPromotion", value);
                return this;
            }

            public Builder orderFollowUser(int value) throws JSONException {
                childObjParams.put("orderFollowUser", value);
                return this;
            }

            public Builder orderReceiveUser(int value) throws JSONException {
                childObjParams.put("orderReceiveUser", value);
                return this;
            }

            public Builder menuRemark(String value) throws JSONException {
                childObjParams.put("menuRemark", value);
                return this;
            }

            public Builder menuSource(int value) throws JSONException {
                childObjParams.put("menuSource", value);
                return this;
            }

            /**
             * Each table becomes one object with areaID, areaName, people, tableID and tableName.
             * people carries getPeopleMax() and tableID carries getId(), so the wire names differ
             * from the getters. A null list writes an empty array rather than omitting the key.
             */
            public Builder tableItemModels(List<AreaTableModel.TableModel> tableList) throws JSONException {
                JSONArray jsonArray = new JSONArray();
                if (tableList != null) {
                    for (AreaTableModel.TableModel table : tableList) {
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("areaID", table.getAreaID());
                        jsonObj.put("areaName", table.getAreaName());
                        jsonObj.put("people", table.getPeopleMax());
                        jsonObj.put("tableID", table.getId());
                        jsonObj.put("tableName", table.getTableName());
                        jsonArray.put(jsonObj);
                    }
                }
                childObjParams.put("tableItemModels", jsonArray);
                return this;
            }

            /**
             * Each store label becomes {id, labelType, name}. A null list still writes an empty
             * "tagModels" array.
             */
            public Builder tagModels(List<StorelabelListModel.StoreLabelModel> storeLabelModelList) throws JSONException {
                JSONArray jsonArray = new JSONArray();
                if (storeLabelModelList != null) {
                    for (StorelabelListModel.StoreLabelModel model : storeLabelModelList) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", model.getId());
                        jsonObject.put("labelType", model.getLabelType());
                        jsonObject.put("name", model.getName());
                        jsonArray.put(jsonObject);
                    }
                }
                childObjParams.put("tagModels", jsonArray);
                return this;
            }

            /**
             * The result is stored under "orderMenuItemList", not under the method's name. Each
             * dish becomes one object with its SKU, menu and pricing fields. skuID comes from
             * getId() and addPriceTotalValue from getAddPriceValueSum(). Set-food data is added
             * only for the isSetFood values tested below, and a null list writes an empty array.
             */
            public Builder orderMenuItems(List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> list) throws JSONException {
                JSONArray jsonArray = new JSONArray();
                if (list != null) {
                    for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel model : list) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("skuID", model.getId());
                        jsonObject.put("skuQty", model.getSkuQty());
                        jsonObject.put("skuIDStr", model.getSkuIDStr());
                        jsonObject.put("skuPrice", model.getSkuPrice());
                        jsonObject.put("skuUnit", model.getSkuUnit());

                        jsonObject.put("menuItemName", model.getMenuItemName());
                        jsonObject.put("menuTypeName", model.getMenuTypeName());
                        jsonObject.put("sortKey", model.getSortKey());
                        jsonObject.put("unitKey", model.getUnitKey());
                        jsonObject.put("unitCode", model.getUnitCode());
                        jsonObject.put("isSetFood", model.getIsSetFood());
                        jsonObject.put("foodKey", model.getFoodKey());
                        jsonObject.put("estimatePrice", model.getEstimatePrice());

                        jsonObject.put("menuRemark", model.getMenuRemark());
                        jsonObject.put("menuItemID", model.getMenuItemID());
                        jsonObject.put("menuItemIDStr", model.getMenuItemIDStr());
                        jsonObject.put("selectedMakingMethod", model.getSelectedMakingMethod());
                        jsonObject.put("addPriceType", model.getAddPriceType());
                        jsonObject.put("addPriceValue", model.getAddPriceValue());
                        jsonObject.put("addPriceTotalValue", model.getAddPriceValueSum());
                        jsonObject.put("assistUnit", model.getAssistUnit());
                        jsonObject.put("assistNumber", model.getAssistNumber());
                        jsonObject.put("isNotFollowAmount", model.getIsNotFollowAmount());
                        jsonObject.put("isRaiseByQty", model.getIsRaiseByQty());
                        jsonObject.put("isRequired", model.getIsRequired());
                        jsonObject.put("limitedQty", model.getLimitedQty());


                        // Only isSetFood 1, 2 or 3 adds skuAmount and setFoodList. Any other
                        // value, such as 0, sends the dish without either key. skuAmount is
                        // computed here as quantity times unit price, so skuQty 2 and skuPrice 38
                        // give 76.
                        if (model.getIsSetFood() == 1||model.getIsSetFood()==2||model.getIsSetFood()==3) {
                            jsonObject.put("skuAmount", model.getSkuQty()*model.getSkuPrice());
                            JSONArray setFoodJsonArray = new JSONArray();
                            // A null set-food list still writes "setFoodList" as an empty array
                            // for these dishes, because the put after this block runs regardless.
                            if (model.getSetFoodList() != null) {
                                // Each group becomes one object holding its name, its chosen state
                                // and count, its min and max choice limits, and an "items" array
                                // of its member dishes.
                                for (PreOrderDishesClassifyResModel.DishesPackageClassifyModel dishesPackageClassifyModels : model.getSetFoodList()) {
                                    JSONObject setFoodJsonObject = new JSONObject();
                                    setFoodJsonObject.put("matchGroupName", dishesPackageClassifyModels.getMatchGroupName());
                                    setFoodJsonObject.put("chooseCount", dishesPackageClassifyModels.getChooseCount());
                                    setFoodJsonObject.put("isChoosed", dishesPackageClassifyModels.getIsChoosed());
                                    setFoodJsonObject.put("maxChooseCount", dishesPackageClassifyModels.getMaxChooseCount());
                                    setFoodJsonObject.put("minChooseCount", dishesPackageClassifyModels.getMinChooseCount());

                                    //items 套餐的套餐
                                    JSONArray setItemJsonArray = new JSONArray();
                                    // A group with null items still sends "items" as an empty
                                    // array.
                                    if (dishesPackageClassifyModels.getItems() != null) {
                                        for (PreOrderDishesClassifyResModel.DishesPackageDetailModel dishesPackageDetailModels : dishesPackageClassifyModels.getItems()) {
                                            JSONObject setItemJsonObject = new JSONObject();
                                            // A nonzero getSkuQtyMore() overrides the plain
                                            // quantity. skuQtyMore 0 with skuQty 1 sends 1, while
                                            // skuQtyMore 3 sends 3 whatever skuQty is. The value
                                            // is held as a double, and org.json put rejects NaN or
                                            // infinite doubles with JSONException.
                                            double skuQty = dishesPackageDetailModels.getSkuQtyMore() == 0 ? dishesPackageDetailModels.getSkuQty() : dishesPackageDetailModels.getSkuQtyMore();
                                            setItemJsonObject.put("addPrice", dishesPackageDetailModels.getAddPrice());
                                            setItemJsonObject.put("isSelected", dishesPackageDetailModels.getIsSelected());
                                            setItemJsonObject.put("menuTypeID", dishesPackageDetailModels.getMenuTypeID());
                                            setItemJsonObject.put("menuTypeIDStr", dishesPackageDetailModels.getMenuTypeIDStr());
                                            setItemJsonObject.put("menuItemName", dishesPackageDetailModels.getMenuItemName());
                                            setItemJsonObject.put("number", dishesPackageDetailModels.getNumber());
                                            setItemJsonObject.put("skuIDStr", dishesPackageDetailModels.getSkuIDStr());
                                            setItemJsonObject.put("skuPrice", dishesPackageDetailModels.getSkuPrice());
                                            setItemJsonObject.put("skuQty", skuQty);
                                            setItemJsonObject.put("skuUnit", dishesPackageDetailModels.getSkuUnit());
                                            setItemJsonObject.put("unitCode", dishesPackageDetailModels.getUnitCode());
                                            setItemJsonObject.put("unitKey", dishesPackageDetailModels.getUnitKey());
                                            setItemJsonObject.put("foodKey", dishesPackageDetailModels.getFoodKey());
                                            setItemJsonObject.put("menuRemark", dishesPackageDetailModels.getMenuRemark());
                                            setItemJsonObject.put("menuItemID", dishesPackageDetailModels.getMenuItemID());
                                            setItemJsonObject.put("menuItemIDStr", dishesPackageDetailModels.getMenuItemIDStr());
                                            setItemJsonObject.put("selectedMakingMethod", dishesPackageDetailModels.getSelectedMakingMethod());
                                            setItemJsonObject.put("addPriceType", dishesPackageDetailModels.getAddPriceType());
                                            setItemJsonObject.put("addPriceValue", dishesPackageDetailModels.getAddPriceValue());
                                            // As on the dish level, the getter
                                            // getAddPriceValueSum() is sent under the key
                                            // "addPriceTotalValue".
                                            setItemJsonObject.put("addPriceTotalValue", dishesPackageDetailModels.getAddPriceValueSum());
                                            setItemJsonObject.put("assistUnit", dishesPackageDetailModels.getAssistUnit());
                                            setItemJsonObject.put("assistNumber", dishesPackageDetailModels.getAssistNumber());
                                            setItemJsonObject.put("isNotFollowAmount", dishesPackageDetailModels.getIsNotFollowAmount());
                                            setItemJsonObject.put("isRaiseByQty", dishesPackageDetailModels.getIsRaiseByQty());
                                            setItemJsonObject.put("isRequired", dishesPackageDetailModels.getIsRequired());
                                            setItemJsonObject.put("limitedQty", dishesPackageDetailModels.getLimitedQty());

                                            // Items keep the order of getItems(), and groups and
                                            // dishes keep their list order too, because each
                                            // JSONArray.put appends.
                                            setItemJsonArray.put(setItemJsonObject);
                                        }
                                    }
                                    setFoodJsonObject.put("items", setItemJsonArray);

                                    setFoodJsonArray.put(setFoodJsonObject);
                                }
                            }
                            jsonObject.put("setFoodList", setFoodJsonArray);
                        }
                        jsonArray.put(jsonObject);
                    }
                }
                childObjParams.put("orderMenuItemList", jsonArray);
                return this;
            }

            public Builder intTelCode(String value) throws JSONException {
                childObjParams.put("intTelCode", value);
                return this;
            }

            public Builder internationalSms(int value) throws JSONException {
                childObjParams.put("internationalSms", value);
                return this;
            }

            public Builder childrenNum(int value) throws JSONException {
                childObjParams.put("childrenNum", value);
                return this;
            }

            public Builder licensePlate(String value) throws JSONException {
                childObjParams.put("licensePlate", value);
                return this;
            }

            /**
             * Goes into the outer map as its own parameter, not into the JSON body, so it travels
             * beside "reqModel". It does not throw, unlike the body setters.
             */
            public Builder requestID(String value) {
                params.put("requestID", value);
                return this;
            }

            /**
             * Serializes the body at this moment, so body setters called afterwards never reach
             * this string. It stores the result under "reqModel" beside any "requestID" and wraps
             * the same map in Params. Calling build again re-serializes into that same map and
             * overwrites "reqModel".
             */
            public Params build() {
                params.put("reqModel", childObjParams.toString());
                return new Params(params);
            }

        }


    }

}
