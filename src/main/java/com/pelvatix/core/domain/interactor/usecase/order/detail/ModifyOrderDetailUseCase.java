/*
 * Builds and sends the update of an ordering sheet to the cloud repository. Params.Builder keeps
 * two pieces of state: an outer String map and a nested JSON object that almost every setter
 * writes into. build() serializes the JSON under "reqModel" and hands the same outer map to
 * Params, which buildUseCaseObservable passes to modifyOrderDetail before running both
 * Precondition checks on the response. Setters may be called in any order and any number of times;
 * for a given key the last call wins, and keys never set are absent from reqModel. Lists become
 * JSON arrays of selected fields of each item.
 */
package com.pelvatix.core.domain.interactor.usecase.order.detail;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.order.ModifyOrderResModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.data.model.order.StorelabelListModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改点餐单信息（updateOrderItemForApp），与修改预订单同样的参数，另带订单、明细和标记字段
 */
public class ModifyOrderDetailUseCase extends DingduoduoUseCase<ModifyOrderResModel, ModifyOrderDetailUseCase.Params> {

    public ModifyOrderDetailUseCase(Context context) {
        super(context);
    }

    /**
     * Either check may throw inside its map, which RxJava turns into onError for the subscriber,
     * so when the first check throws the second never runs.
     */
    @Override
    public Observable buildUseCaseObservable(Params params) {
        // The response goes through checkSuccess first and then through checkMessageSuccess, in
        // this fixed order.
        return mRepositoryFactory.getCloudRepository().modifyOrderDetail(params.mParamsMap)
                .map(Precondition::checkSuccess)
                .map(Precondition::checkMessageSuccess);
    }

    /**
     * The constructor is public and the field is not final, so a Params can also be made directly
     * from any map, without Builder and its reqModel step.
     */
    public static final class Params {

        /**
         * This is the map handed in by the builder, not a copy.
         */
        private Map<String, String> mParamsMap;

        public Params(Map<String, String> mParamsMap) {
            this.mParamsMap = mParamsMap;
        }

        /**
         * Only requestID goes straight into the outer map. Every other setter writes into the
         * nested JSON, which build() sends as one "reqModel" string. Unlike the pre-order builder,
         * no clientID is added here.
         */
        public static class Builder {

            /**
             * Outer request map; the only keys ever written to it are requestID, when set, and
             * reqModel from build().
             */
            private Map<String, String> params;

            /**
             * Nested request body; every setter except requestID writes here, and JSONObject keeps
             * one value per key, so calling a setter twice replaces the first value.
             */
            private JSONObject paramsChild;


            /**
             * Both containers live as long as the Builder and are never cleared, so reusing one
             * Builder for a second request carries over every key already set.
             */
            public Builder() {
                this.params = new HashMap<>();
                paramsChild = new JSONObject();
            }

            //requestID
            public Builder requestID(String requestID) {
                // Params keeps this same map. Calling requestID after build() therefore also
                // changes a Params that has already been built.
                params.put("requestID", requestID);
                return this;
            }

            //开单日期
            public Builder currentMealDate(int currentMealDate) throws JSONException {
                // currentMealDate and currentMealTimeTypeID are sent as JSON strings, while
                // mealDate and mealTimeTypeID below are sent as numbers. For example, 20 is sent
                // here as "20".
                paramsChild.put("currentMealDate", String.valueOf(currentMealDate));
                return this;
            }

            //开单餐段
            public Builder currentMealTimeTypeID(int currentMealTimeTypeID) throws JSONException {
                paramsChild.put("currentMealTimeTypeID", String.valueOf(currentMealTimeTypeID));
                return this;
            }

            //banquetTypeName
            public Builder banquetTypeName(String banquetTypeName) throws JSONException {
                // A null String removes the key, so the field is left out of reqModel rather than
                // sent as null. This holds for every String setter in this builder.
                paramsChild.put("banquetTypeName", banquetTypeName);
                return this;
            }

            //bookerCompany
            public Builder bookerCompany(String bookerCompany) throws JSONException {
                paramsChild.put("bookerCompany", bookerCompany);
                return this;
            }

            //bookerGender 性别
            public Builder bookerGender(int bookerGender) throws JSONException {
                // bookerGender is sent as a JSON number, and the builder accepts any int without
                // checking it against a set of values.
                paramsChild.put("bookerGender", bookerGender);
                return this;
            }

            //bookerName 客户姓名
            public Builder bookerName(String bookerName) throws JSONException {
                paramsChild.put("bookerName", bookerName);
                return this;
            }

            //bookerTel bookerTel
            public Builder bookerTel(String bookerTel) throws JSONException {
                // bookerTel is sent exactly as given; the builder neither trims it nor checks its
                // format.
                paramsChild.put("bookerTel", bookerTel);
                return this;
            }


            //deposit 是否收定金
            public Builder deposit(int deposit) throws JSONException {
                // deposit is a flag separate from depositList; setting one never fills or clears
                // the other, so the two can disagree if the caller sets them that way.
                paramsChild.put("deposit", deposit);
                return this;
            }

            //receiveUserID receiveUserID
            public Builder receiveUserID(int receiveUserID) throws JSONException {
                paramsChild.put("receiveUserID", receiveUserID);
                return this;
            }


            //定金列表
            public Builder depositList(List<ResModelsRecord.DepositModel> depositModelList) throws JSONException {
                // A null or empty list sends an empty depositList array. Each deposit carries its
                // own receiveUserID, which is separate from the top-level receiveUserID setter.
                JSONArray depositListArray = new JSONArray();
                if (depositModelList != null) {
                    for (ResModelsRecord.DepositModel depositModel : depositModelList) {
                        // A fresh object per deposit keeps entries independent, and a null element
                        // in the list throws NullPointerException at getId below.
                        JSONObject depositJSONObject = new JSONObject();
                        depositJSONObject.put("id", depositModel.getId());
                        depositJSONObject.put("amount", depositModel.getAmount());
                        // This orderID comes from each deposit, not from the orderID setter
                        // further down, which writes reqModel's top-level orderID.
                        depositJSONObject.put("orderID", depositModel.getOrderID());
                        depositJSONObject.put("payWay", depositModel.getPayWay());
                        depositJSONObject.put("receiptCode", depositModel.getReceiptCode());
                        depositJSONObject.put("receiveDate", depositModel.getReceiveDate());
                        depositJSONObject.put("depositRemark", depositModel.getDepositRemark());
                        depositJSONObject.put("receiveUserID", depositModel.getReceiveUserID());
                        depositListArray.put(depositJSONObject);
                    }
                }

                // Written even when empty, and it replaces any depositList from an earlier call
                // rather than appending to it.
                paramsChild.put("depositList", depositListArray);
                return this;
            }

            //amount amount
            public Builder amount(double amount) throws JSONException {
                // org.json rejects NaN and infinite doubles, so such an amount makes put throw
                // JSONException.
                paramsChild.put("amount", amount);
                return this;
            }


            //payWay payWay
            public Builder payWay(int payWay) throws JSONException {
                // payWay, receiptCode, receiveDate and depositRemark use the same key names as a
                // depositList entry but are written at the top level of reqModel, so they neither
                // read from nor change the list.
                paramsChild.put("payWay", payWay);
                return this;
            }

            //receiptCode receiptCode
            public Builder receiptCode(String receiptCode) throws JSONException {
                paramsChild.put("receiptCode", receiptCode);
                return this;
            }

            //receiveDate receiveDate
            public Builder receiveDate(int receiveDate) throws JSONException {
                // receiveDate takes an int, so it goes out as a bare JSON number rather than a
                // quoted string.
                paramsChild.put("receiveDate", receiveDate);
                return this;
            }

            //depositRemark depositRemark
            public Builder depositRemark(String depositRemark) throws JSONException {
                paramsChild.put("depositRemark", depositRemark);
                return this;
            }


            //birthday birthday
            public Builder birthday(int birthday) throws JSONException {
                // birthday and birthdayFlag are independent keys; the builder does not derive the
                // flag from the birthday value.
                paramsChild.put("birthday", birthday);
                return this;
            }

            //birthdayFlag
            public Builder birthdayFlag(int birthdayFlag) throws JSONException {
                paramsChild.put("birthdayFlag", birthdayFlag);
                return this;
            }

            //bookerAnniversaryModels
            public Builder
            bookerAnniversaryModels(List<CustomerMsgModel.AnniversaryModel> anniversaryModelList) throws JSONException {
                // Unlike the other list setters, this one does not accept a null list. Pass an
                // empty list to send an empty bookerAnniversaryModels array.
                JSONArray bookerAnniversaryModelsArray = new JSONArray();
                // A null element throws NullPointerException at its first getter, the same as in
                // the other list setters.
                for (CustomerMsgModel.AnniversaryModel anniversaryModel : anniversaryModelList) {
                    JSONObject anniversaryModelJSONObject = new JSONObject();
                    // Eleven fields are copied per anniversary, including bookerID, which comes
                    // from each model since this builder has no bookerID setter of its own.
                    anniversaryModelJSONObject.put("anniversaryDate", anniversaryModel.getAnniversaryDate());
                    anniversaryModelJSONObject.put("anniversaryFlag", anniversaryModel.getAnniversaryFlag());
                    anniversaryModelJSONObject.put("anniversaryTypeID", anniversaryModel.getAnniversaryTypeID());
                    anniversaryModelJSONObject.put("anniversaryTypeName", anniversaryModel.getAnniversaryTypeName());
                    anniversaryModelJSONObject.put("bookerID", anniversaryModel.getBookerID());
                    anniversaryModelJSONObject.put("relations", anniversaryModel.getRelations());
                    anniversaryModelJSONObject.put("relationsID", anniversaryModel.getRelationsID());
                    anniversaryModelJSONObject.put("contactName", anniversaryModel.getContactName());
                    anniversaryModelJSONObject.put("contactNumber", anniversaryModel.getContactNumber());
                    anniversaryModelJSONObject.put("contactRemarks", anniversaryModel.getContactRemarks());
                    // This id is the anniversary's own id and is unrelated to reqModel's top-level
                    // id.
                    anniversaryModelJSONObject.put("id", anniversaryModel.getId());

                    bookerAnniversaryModelsArray.put(anniversaryModelJSONObject);
                }
                // Always written, so it replaces any bookerAnniversaryModels array from an earlier
                // call.
                paramsChild.put("bookerAnniversaryModels", bookerAnniversaryModelsArray);
                return this;

            }


            //bookerRemark
            public Builder bookerRemark(String bookerRemark) throws JSONException {
                paramsChild.put("bookerRemark", bookerRemark);
                return this;
            }

            //bookerTags 传List<BookerTagsModel>里的数组
            public Builder bookerTags(List<CustomerMsgModel.BookerTagsModel> bookerTagsModelList) throws JSONException {
                // A null list still writes an empty bookerTags array. Only tagName and tagType are
                // sent for each tag.
                JSONArray bookerTagsModelArray = new JSONArray();
                if (bookerTagsModelList != null) {
                    for (CustomerMsgModel.BookerTagsModel bookerTagsModel : bookerTagsModelList) {
                        // A null tag in the list throws NullPointerException at getTagName.
                        JSONObject bookerTagsModelJSONObject = new JSONObject();
                        bookerTagsModelJSONObject.put("tagName", bookerTagsModel.getTagName());
                        bookerTagsModelJSONObject.put("tagType", bookerTagsModel.getTagType());
                        bookerTagsModelArray.put(bookerTagsModelJSONObject);
                    }
                }
                // Replaces, rather than merges with, the array from an earlier bookerTags call.
                paramsChild.put("bookerTags", bookerTagsModelArray);

                return this;
            }


            //priceStandard priceStandard
            public Builder priceStandard(int priceStandard) throws JSONException {
                // priceStandard and priceStandardType are separate numbers, and nothing here
                // checks that they fit together.
                paramsChild.put("priceStandard", priceStandard);
                return this;
            }

            //priceStandardType
            public Builder priceStandardType(int priceStandardType) throws JSONException {
                paramsChild.put("priceStandardType", priceStandardType);
                return this;
            }


            //versionNo versionNo
            public Builder versionNo(String versionNo) throws JSONException {
                // versionNo is a String, so it goes out quoted, while the numeric fields around it
                // do not.
                paramsChild.put("versionNo", versionNo);
                return this;
            }

            //people 人数
            public Builder people(int people) throws JSONException {
                // people and childrenNum are independent keys; neither setter reads or adjusts the
                // other.
                paramsChild.put("people", people);
                return this;
            }

            //id id
            public Builder id(int id) throws JSONException {
                // This is the top-level id; tableItemModels takes its own bookingID and writes it
                // into every table entry, so the two are set separately and nothing here makes
                // them match.
                paramsChild.put("id", id);
                return this;
            }

            //mealDate 就餐日期
            public Builder mealDate(int mealDate) throws JSONException {
                // The current… pair and this mealDate and mealTimeTypeID pair are separate keys,
                // and both pairs may be set in one request.
                paramsChild.put("mealDate", mealDate);
                return this;
            }

            //mealTime mealTime
            public Builder mealTime(int mealTime) throws JSONException {
                paramsChild.put("mealTime", mealTime);
                return this;
            }

            //mealTimeTypeID mealTimeTypeID
            public Builder mealTimeTypeID(int mealTimeTypeID) throws JSONException {
                paramsChild.put("mealTimeTypeID", mealTimeTypeID);
                return this;
            }

            //餐桌参数
            public Builder tableItemModels(int bookingID, List<AreaTableModel.TableModel> tableList) throws JSONException {
                //第一桌
                JSONArray tableItemModelsArray = new JSONArray();
                //其余的桌台
                JSONArray addTableItemListArray = new JSONArray();

                // The first table in the list goes to tableItemModels, and every later one goes to
                // addTableItemList, so list order decides which table comes first. With one table,
                // addTableItemList is an empty array. With an empty list, both arrays are empty. A
                // null list is not accepted.
                for (int i = 0; i < tableList.size(); i++) {
                    // An index loop is used because the position decides which of the two arrays
                    // the entry joins.
                    AreaTableModel.TableModel tableModel = tableList.get(i);
                    JSONObject tableModelJSONObject = new JSONObject();
                    // Every entry carries the booking's id under "id", and the table's own id goes
                    // under "tableID". Example: bookingID 88 with tables 5 and 7 gives {id:88,
                    // tableID:5} in tableItemModels and {id:88, tableID:7} in addTableItemList.
                    tableModelJSONObject.put("id", bookingID);
                    // tableName, areaID and areaName are copied from the table model, and a null
                    // value from a getter leaves that key out of the entry.
                    tableModelJSONObject.put("tableName", tableModel.getTableName());
                    tableModelJSONObject.put("areaID", tableModel.getAreaID());
                    tableModelJSONObject.put("areaName", tableModel.getAreaName());
                    tableModelJSONObject.put("tableID", tableModel.getId());

                    //把第一桌放到tableItemModels里面
                    if (i == 0) {
                        tableItemModelsArray.put(tableModelJSONObject);
                    } else {
                        addTableItemListArray.put(tableModelJSONObject);
                    }

                }
                // Both keys are always written, which replaces any arrays from an earlier call.
                paramsChild.put("tableItemModels", tableItemModelsArray);
                paramsChild.put("addTableItemList", addTableItemListArray);

                return this;
            }

            //userSeviceID userSeviceID
            public Builder userSeviceID(int userSeviceID) throws JSONException {
                // The key strings are sent exactly as written. The "userSevice…" keys and the
                // "userService…" keys below differ in spelling, so each must stay as it is.
                paramsChild.put("userSeviceID", userSeviceID);
                return this;
            }

            //userSeviceMobile userSeviceMobile
            public Builder userSeviceMobile(String userSeviceMobile) throws JSONException {
                paramsChild.put("userSeviceMobile", userSeviceMobile);
                return this;
            }

            //userSeviceName  userSeviceName
            public Builder userSeviceName(String userSeviceName) throws JSONException {
                paramsChild.put("userSeviceName", userSeviceName);
                return this;
            }

            //userSevicePosition  userSevicePosition
            public Builder userSevicePosition(String userSevicePosition) throws JSONException {
                paramsChild.put("userSevicePosition", userSevicePosition);
                return this;
            }

            //userServiceShopID userServiceShopID
            public Builder userServiceShopID(int userServiceShopID) throws JSONException {
                paramsChild.put("userServiceShopID", userServiceShopID);
                return this;
            }


            //userServiceShopName userServiceShopName
            public Builder userServiceShopName(String userServiceShopName) throws JSONException {
                paramsChild.put("userServiceShopName", userServiceShopName);
                return this;
            }

            //orderFollowUser orderFollowUser
            public Builder orderFollowUser(int orderFollowUser) throws JSONException {
                // orderFollowUser, orderReceiveUser and the earlier receiveUserID are three
                // distinct keys, each set only by its own setter.
                paramsChild.put("orderFollowUser", orderFollowUser);
                return this;
            }

            //orderReceiveUser orderReceiveUser
            public Builder orderReceiveUser(int orderReceiveUser) throws JSONException {
                paramsChild.put("orderReceiveUser", orderReceiveUser);
                return this;
            }

            //waterLabel waterLabel
            public Builder waterLabel(String waterLabel) throws JSONException {
                paramsChild.put("waterLabel", waterLabel);
                return this;
            }

            //requirement
            public Builder requirement(String requirement) throws JSONException {
                paramsChild.put("requirement", requirement);
                return this;
            }

            //tagModels 传List<StoreLabelModel>里的数组
            public Builder tagModels(List<StorelabelListModel.StoreLabelModel> storeLabelList) throws JSONException {
                // A null list still writes an empty tagModels array. Each label sends its id, name
                // and labelType.
                JSONArray tagModelsArray = new JSONArray();
                // A null element in the list throws NullPointerException at getId.
                if (storeLabelList != null) {
                    for (StorelabelListModel.StoreLabelModel storeLabelModel : storeLabelList) {
                        JSONObject storeLabelModelJSONObject = new JSONObject();
                        // The label's id sits inside each tagModels entry and is independent of
                        // reqModel's top-level id.
                        storeLabelModelJSONObject.put("id", storeLabelModel.getId());
                        storeLabelModelJSONObject.put("name", storeLabelModel.getName());
                        storeLabelModelJSONObject.put("labelType", storeLabelModel.getLabelType());
                        tagModelsArray.put(storeLabelModelJSONObject);
                    }
                }
                // Replaces any tagModels array from an earlier call.
                paramsChild.put("tagModels", tagModelsArray);

                return this;
            }

            //setTableCount
            public Builder setTableCount(int setTableCount) throws JSONException {
                // The key sent is the literal "setTableCount", the same as the method name.
                paramsChild.put("setTableCount", setTableCount);
                return this;
            }


            //childrenNum
            public Builder childrenNum(int childrenNum) throws JSONException {
                paramsChild.put("childrenNum", childrenNum);
                return this;
            }


            //licensePlate
            public Builder licensePlate(String licensePlate) throws JSONException {
                paramsChild.put("licensePlate", licensePlate);
                return this;
            }

            public Builder orderID(int orderID) throws JSONException {
                // orderID and orderItemID are separate keys in reqModel, next to the top-level id,
                // and each takes only the value given here.
                paramsChild.put("orderID", orderID);
                return this;
            }

            public Builder orderItemID(int orderItemID) throws JSONException {
                paramsChild.put("orderItemID", orderItemID);
                return this;
            }

            public Builder isTakeBook(int isTakeBook) throws JSONException {
                // isTakeBook and isImportant take any int, so a flag is sent as 0 or 1 only if the
                // caller passes those values.
                paramsChild.put("isTakeBook", isTakeBook);
                return this;
            }

            public Builder isImportant(int isImportant) throws JSONException {
                paramsChild.put("isImportant", isImportant);
                return this;
            }

            public Builder cardLevelName(String cardLevelName) throws JSONException {
                // cardLevelName and cardNO are sent as strings, and cardNO keeps its capital NO in
                // the key.
                paramsChild.put("cardLevelName", cardLevelName);
                return this;
            }

            public Builder cardNO(String cardNO) throws JSONException {
                paramsChild.put("cardNO", cardNO);
                return this;
            }


            /**
             * Calling build() a second time serializes paramsChild again and overwrites reqModel
             * in the shared map, so every Params from this Builder then sends the newer JSON.
             */
            public Params build() {
                // reqModel is serialized at this moment, so changes to paramsChild made after
                // build() are not sent. Only requestID, which writes to the shared outer map,
                // still takes effect afterwards.
                params.put("reqModel", paramsChild.toString());
                // Params keeps the outer map itself, so what it sends stays fixed only while the
                // Builder is left alone.
                return new Params(params);
            }
        }
    }
}
