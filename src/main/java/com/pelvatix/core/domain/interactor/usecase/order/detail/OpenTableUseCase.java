/*
 * Builds and runs the request that opens a table order: callers fill an
 * OpenTableUseCase.Params.Builder, whose build() produces a flat string map, and
 * buildUseCaseObservable sends that map through the cloud repository's openTable call. Three
 * setters write plain string entries straight into the map. All the others write typed values into
 * one nested JSON object, which build() serializes into the single "reqModel" entry. The response
 * is mapped through Precondition.checkSuccess and then checkMessageSuccess, in that order, before
 * it reaches subscribers. Setters may be called in any order, but only those called before build()
 * reach the request.
 */
package com.pelvatix.core.domain.interactor.usecase.order.detail;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.AreaTableModel;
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
 * 开单接口
 */
public class OpenTableUseCase extends DingduoduoUseCase<ModifyOrderResModel, OpenTableUseCase.Params> {

    public OpenTableUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable buildUseCaseObservable(Params useCaseParams) {
        // The observable is returned without being subscribed. mRepositoryFactory comes from the
        // superclass, and each emitted response is mapped first by checkSuccess, then by
        // checkMessageSuccess.
        return mRepositoryFactory.getCloudRepository()
                .openTable(useCaseParams.mParamsMap)
                .map(Precondition::checkSuccess)
                .map(Precondition::checkMessageSuccess);
    }

    /**
     * Holds the finished form map. Its constructor is public here, unlike in the list and dish use
     * cases, so a caller may pass a hand-built map that bypasses the Builder and its "reqModel"
     * serialization.
     */
    public static final class Params {
        private Map<String, String> mParamsMap;

        public Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            /**
             * Top-level form fields, all stored as strings. build() adds "reqModel" here and
             * passes this same map to Params without copying it.
             */
            private Map<String, String> params = new HashMap<>();
            /**
             * Collects every nested field and becomes the text of "reqModel", so a key that is set
             * twice keeps only its last value.
             */
            private JSONObject paramsChild = new JSONObject();

            /**
             * requestID, currentMealDate and currentMealTimeTypeID are the only setters that write
             * to the top-level map, and the only ones that do not declare JSONException.
             */
            public Builder requestID(String id) {
                params.put("requestID", id);
                return this;
            }

            /**
             * Converted with String.valueOf, so currentMealDate(7) stores "7" at the top level
             * rather than inside reqModel.
             */
            public Builder currentMealDate(int currentMealDate) {
                params.put("currentMealDate", String.valueOf(currentMealDate));
                return this;
            }

            public Builder currentMealTimeTypeID(int id) {
                params.put("currentMealTimeTypeID", String.valueOf(id));
                return this;
            }

            public Builder banquetTypeName(String typeName) throws JSONException {
                paramsChild.put("banquetTypeName", typeName);
                return this;
            }

            public Builder bookerCompany(String bookerCompany) throws JSONException {
                paramsChild.put("bookerCompany", bookerCompany);
                return this;
            }

            /**
             * Stored as a JSON number inside reqModel, unlike the top-level int setters, which
             * store strings.
             */
            public Builder bookerGender(int bookerGender) throws JSONException {
                paramsChild.put("bookerGender", bookerGender);
                return this;
            }

            public Builder bookerName(String bookerName) throws JSONException {
                paramsChild.put("bookerName", bookerName);
                return this;
            }

            public Builder bookerTel(String bookerTel) throws JSONException {
                paramsChild.put("bookerTel", bookerTel);
                return this;
            }

            public Builder deposit(int deposit) throws JSONException {
                paramsChild.put("deposit", deposit);
                return this;
            }

            /**
             * Maps each deposit, in list order, to an object of eight fields. A null list still
             * writes an empty array, so depositList(null) yields "depositList":[] rather than
             * leaving the key out.
             */
            public Builder depositList(List<ResModelsRecord.DepositModel> depositList) throws JSONException {
                JSONArray depositListArray = new JSONArray();
                if (depositList != null) {
                    for (ResModelsRecord.DepositModel depositModel : depositList) {
                        JSONObject object = new JSONObject();
                        object.put("id", depositModel.getId());
                        object.put("amount", depositModel.getAmount());
                        object.put("orderID", depositModel.getOrderID());
                        object.put("payWay", depositModel.getPayWay());
                        object.put("receiptCode", depositModel.getReceiptCode());
                        object.put("receiveDate", depositModel.getReceiveDate());
                        object.put("depositRemark", depositModel.getDepositRemark());
                        object.put("receiveUserID", depositModel.getReceiveUserID());
                        depositListArray.put(object);
                    }
                }
                paramsChild.put("depositList", depositListArray);
                return this;
            }

            public Builder bookTableCount(int bookTableCount) throws JSONException {
                paramsChild.put("bookTableCount", bookTableCount);
                return this;
            }

            public Builder id(int id) throws JSONException {
                paramsChild.put("id", id);
                return this;
            }

            public Builder mealDate(int mealDate) throws JSONException {
                paramsChild.put("mealDate", mealDate);
                return this;
            }

            public Builder mealTime(int mealTime) throws JSONException {
                paramsChild.put("mealTime", mealTime);
                return this;
            }

            public Builder mealTimeTypeID(int mealTimeTypeID) throws JSONException {
                paramsChild.put("mealTimeTypeID", mealTimeTypeID);
                return this;
            }

            /**
             * Builds a new one-element array on every call, so calling it twice replaces the first
             * table instead of adding a second. The id argument goes to "id", while the table
             * model's own id goes to "tableID". The model must not be null, because its getters
             * are called directly.
             */
            public Builder tableItemModels(int id, AreaTableModel.TableModel areaTableModel) throws JSONException {
                JSONArray tableItemModelsArray = new JSONArray();
                JSONObject tableItemModelsArrayChild = new JSONObject();
                tableItemModelsArrayChild.put("id", id);
                tableItemModelsArrayChild.put("tableName", areaTableModel.getTableName());
                tableItemModelsArrayChild.put("areaID", areaTableModel.getAreaID());
                tableItemModelsArrayChild.put("areaName", areaTableModel.getAreaName());
                tableItemModelsArrayChild.put("tableID", areaTableModel.getId());
                tableItemModelsArray.put(tableItemModelsArrayChild);
                paramsChild.put("tableItemModels", tableItemModelsArray);
                return this;
            }

            public Builder userSeviceID(int userSeviceID) throws JSONException {
                paramsChild.put("userSeviceID", userSeviceID);
                return this;
            }

            public Builder userSeviceMobile(String userSeviceMobile) throws JSONException {
                paramsChild.put("userSeviceMobile", userSeviceMobile);
                return this;
            }

            public Builder userSeviceName(String userSeviceName) throws JSONException {
                paramsChild.put("userSeviceName", userSeviceName);
                return this;
            }

            public Builder userSevicePosition(String userSevicePosition) throws JSONException {
                paramsChild.put("userSevicePosition", userSevicePosition);
                return this;
            }

            public Builder userServiceShopID(int userServiceShopID) throws JSONException {
                paramsChild.put("userServiceShopID", userServiceShopID);
                return this;
            }

            public Builder userServiceShopName(String userServiceShopName) throws JSONException {
                paramsChild.put("userServiceShopName", userServiceShopName);
                return this;
            }

            public Builder isPromotion(int isPromotion) throws JSONException {
                paramsChild.put("isPromotion", isPromotion);
                return this;
            }

            public Builder orderFollowUser(int orderFollowUser) throws JSONException {
                paramsChild.put("orderFollowUser", orderFollowUser);
                return this;
            }

            public Builder orderReceiveUser(int orderReceiveUser) throws JSONException {
                paramsChild.put("orderReceiveUser", orderReceiveUser);
                return this;
            }

            public Builder requirement(String requirement) throws JSONException {
                paramsChild.put("requirement", requirement);
                return this;
            }

            /**
             * As with depositList, a null list produces an empty "tagModels" array, and each label
             * contributes its id, name and labelType.
             */
            public Builder tagModels(List<StorelabelListModel.StoreLabelModel> storeLabelModels) throws JSONException {
                JSONArray tagModelsArray = new JSONArray();
                if (storeLabelModels != null) {
                    for (StorelabelListModel.StoreLabelModel storeLabelModel : storeLabelModels) {
                        JSONObject tagModelsChildObject = new JSONObject();
                        tagModelsChildObject.put("id", storeLabelModel.getId());
                        tagModelsChildObject.put("name", storeLabelModel.getName());
                        tagModelsChildObject.put("labelType", storeLabelModel.getLabelType());
                        tagModelsArray.put(tagModelsChildObject);
                    }
                }
                paramsChild.put("tagModels", tagModelsArray);
                return this;
            }

            public Builder priceStandard(int priceStandard) throws JSONException {
                paramsChild.put("priceStandard", priceStandard);
                return this;
            }

            public Builder priceStandardType(int priceStandardType) throws JSONException {
                paramsChild.put("priceStandardType", priceStandardType);
                return this;
            }

            public Builder childrenNum(int childrenNum) throws JSONException {
                paramsChild.put("childrenNum", childrenNum);
                return this;
            }

            public Builder licensePlate(String licensePlate) throws JSONException {
                paramsChild.put("licensePlate", licensePlate);
                return this;
            }

            public Builder isSendSms(int isSendSms) throws JSONException {
                paramsChild.put("isSendSms", isSendSms);
                return this;
            }

            /**
             * Serializes the nested object at this moment, so setters called afterwards change
             * nothing until build() runs again. Because the map is shared, a second build() also
             * rewrites the "reqModel" held by the first Params. Example:
             * requestID("r1").bookerName("A").build() gives {requestID="r1",
             * reqModel="{"bookerName":"A"}"}.
             */
            public Params build() {
                params.put("reqModel", paramsChild.toString());
                return new Params(params);
            }
        }
    }
}
