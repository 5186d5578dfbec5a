/*
 * Requests an SMS preview for a reservation from the cloud repository and checks the reply. It
 * uses the same two-level request shape as the pre-receive order use case: setters other than
 * requestID write into one JSONObject, and build() serializes it under "reqModel" in a string map.
 * buildUseCaseObservable passes that map to getSmsPreview and then through three Precondition
 * checks in order. The builder takes a smaller field set, and its dish list carries only
 * identifiers and quantities.
 */
package com.pelvatix.core.domain.interactor.usecase.order.table;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.SmsPreviewReqModel;
import com.pelvatix.data.model.order.StorelabelListModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSmsPreviewUseCase extends DingduoduoUseCase<SmsPreviewReqModel,
        GetSmsPreviewUseCase.Params> {
    public GetSmsPreviewUseCase(Context context) {
        super(context);
    }

    /**
     * Returns the stream without sending anything. Each reply passes checkSuccess, then
     * checkMessageSuccess, then checkDataNotNull. A check that throws ends the stream with onError
     * and skips the rest.
     */
    @Override
    public Observable buildUseCaseObservable(Params requestParams) {
        return mRepositoryFactory.getCloudRepository().getSmsPreview(requestParams.mParamsMap)
                .map(Precondition::checkSuccess)
                .map(Precondition::checkMessageSuccess)
                .map(Precondition::checkDataNotNull);
    }

    public static final class Params {

        /**
         * This is the builder's own map, so a later requestID or build call on that builder
         * changes what this Params holds.
         */
        private Map<String, String> mParamsMap;

        public Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        /**
         * params receives only "requestID" and "reqModel", and every other setter writes into
         * childObjParams. Setters chain and overwrite on repeated calls. org.json put drops a key
         * when given a null String.
         */
        public static class Builder {
            private Map<String, String> params = new HashMap<>();
            private JSONObject childObjParams = new JSONObject();

            public Builder() {

            }

            public Builder queueType(int value) throws JSONException {
                childObjParams.put("queueType",value);
                return this;
            }

            public Builder banquetTypeName(String value) throws JSONException {
                childObjParams.put("banquetTypeName",value);
                return this;
            }
            /**
             * The table count is sent under "bookTableCount" in this request body.
             */
            public Builder bookTableCount(int value) throws JSONException {
                childObjParams.put("bookTableCount",value);
                return this;
            }
            public Builder bookerGender(int value) throws JSONException {
                childObjParams.put("bookerGender",value);
                return this;
            }
            public Builder bookerName(String value) throws JSONException {
                childObjParams.put("bookerName",value);
                return this;
            }
            public Builder bookerTel(String value) throws JSONException {
                childObjParams.put("bookerTel",value);
                return this;
            }
            public Builder bookerCompany(String value) throws JSONException {
                childObjParams.put("bookerCompany",value);
                return this;
            }
            public Builder deposit(int value) throws JSONException {
                childObjParams.put("deposit",value);
                return this;
            }
            public Builder isSendSms(int value) throws JSONException {
                childObjParams.put("isSendSms",value);
                return this;
            }
            public Builder mealDate(int value) throws JSONException {
                childObjParams.put("mealDate",value);
                return this;
            }
            public Builder mealTime(int value) throws JSONException {
                childObjParams.put("mealTime",value);
                return this;
            }
            public Builder mealTimeTypeID(int value) throws JSONException {
                childObjParams.put("mealTimeTypeID",value);
                return this;
            }
            public Builder orderType(int value) throws JSONException {
                childObjParams.put("orderType",value);
                return this;
            }

            public Builder requirement(String value) throws JSONException {
                childObjParams.put("requirement",value);
                return this;
            }
            public Builder isSendSmsWithTableID(int value) throws JSONException {
                childObjParams.put("isSendSmsWithTableID",value);
                return this;
            }
            public Builder isSendWx(int value) throws JSONException {
                childObjParams.put("isSendWx",value);
                return this;
            }
            public Builder temporaryNumber(String value) throws JSONException {
                childObjParams.put("temporaryNumber",value);
                return this;
            }
            public Builder userSeviceID(String value) throws JSONException {
                childObjParams.put("userSeviceID",value);
                return this;
            }
            public Builder userSeviceName(String value) throws JSONException {
                childObjParams.put("userSeviceName",value);
                return this;
            }
            public Builder userSeviceMobile(String value) throws JSONException {
                childObjParams.put("userSeviceMobile",value);
                return this;
            }

            public Builder menuRemark(String value) throws JSONException {
                childObjParams.put("menuRemark",value);
                return this;
            }
            public Builder menuSource(int value) throws JSONException {
                childObjParams.put("menuSource",value);
                return this;
            }
            /**
             * Uses the same per-table mapping as order creation: people comes from getPeopleMax()
             * and tableID from getId(). A null list writes an empty array.
             */
            public Builder tableItemModels(List<AreaTableModel.TableModel> tableList)throws JSONException{
                JSONArray jsonArray = new JSONArray();
                if (tableList!=null){
                    for (AreaTableModel.TableModel table : tableList){
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("areaID",table.getAreaID());
                        jsonObj.put("areaName",table.getAreaName());
                        jsonObj.put("people",table.getPeopleMax());
                        jsonObj.put("tableID",table.getId());
                        jsonObj.put("tableName",table.getTableName());
                        jsonArray.put(jsonObj);
                    }
                }
                childObjParams.put("tableItemModels",jsonArray);
                return this;
            }
            /**
             * Each label becomes {id, labelType, name}. A null list still writes an empty
             * "tagModels" array.
             */
            public Builder tagModels(List<StorelabelListModel.StoreLabelModel> storeLabelModelList)throws JSONException{
                JSONArray jsonArray = new JSONArray();
                if (storeLabelModelList!=null){
                    for (StorelabelListModel.StoreLabelModel model : storeLabelModelList){
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id",model.getId());
                        jsonObject.put("labelType",model.getLabelType());
                        jsonObject.put("name",model.getName());
                        jsonArray.put(jsonObject);
                    }
                }
                childObjParams.put("tagModels",jsonArray);
                return this;
            }

            /**
             * Stores under "orderMenuItemList" only skuID (from getId()), skuQty and skuIDStr for
             * each dish. Prices, remarks and set-food contents are not written, and a null list
             * writes an empty array.
             */
            public Builder orderMenuItems(List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> list)throws JSONException{
                JSONArray jsonArray = new JSONArray();
                if (list!=null) {
                    for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel model : list) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("skuID", model.getId());
                        jsonObject.put("skuQty", model.getSkuQty());
                        jsonObject.put("skuIDStr", model.getSkuIDStr());
                        jsonArray.put(jsonObject);
                    }
                }
                childObjParams.put("orderMenuItemList",jsonArray);
                return this;
            }

            /**
             * Written to the outer map, not the JSON body, so it is sent as a separate parameter
             * beside "reqModel".
             */
            public Builder requestID(String value){
                params.put("requestID",value);
                return this;
            }

            /**
             * Takes a snapshot of the body as a string now, so body setters called later are not
             * included. It returns Params wrapping this same map.
             */
            public Params build(){
                params.put("reqModel",childObjParams.toString());
                return new Params(params);
            }

        }
    }
}
