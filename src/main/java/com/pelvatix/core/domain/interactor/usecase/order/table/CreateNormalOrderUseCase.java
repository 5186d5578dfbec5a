/*
 * Builds and sends the request for creating an order through the cloud repository. Callers fill a
 * Params.Builder, whose setters write order fields into one nested JSON object. build() turns that
 * object into the string entry "reqModel" and wraps it, together with an optional top-level
 * "requestID", in a flat string map. buildUseCaseObservable hands that map to createNormalOrder
 * and pipes each response through checkSuccess, checkMessageSuccess and checkDataNotNull in that
 * order. The builder must be fully populated before build(), because the JSON becomes a string
 * only at that moment.
 */
package com.pelvatix.core.domain.interactor.usecase.order.table;

import android.text.TextUtils;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.CreateOrderModel;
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
 * 预约下单
 */
public class CreateNormalOrderUseCase extends
    DingduoduoUseCase<CreateOrderModel, CreateNormalOrderUseCase.Params> {
  public CreateNormalOrderUseCase(Context context) {
    super(context);
  }

  /**
   * Runs the network call and validates the reply. params must not be null, because its map is
   * read directly. Each map step receives what the previous check returned, so a response reaches
   * checkDataNotNull only after passing the success and message checks. An exception thrown by any
   * check ends the stream with an error instead of emitting a value.
   */
  @Override
  public Observable buildUseCaseObservable(CreateNormalOrderUseCase.Params params) {
    return mRepositoryFactory.getCloudRepository()
        .createNormalOrder(params.mParamsMap)
        .map(Precondition::checkSuccess)
        .map(Precondition::checkMessageSuccess)
        .map(Precondition::checkDataNotNull);
  }

  /**
   * Holds the request map itself rather than a copy, so later changes to that map show up in the
   * request that is sent.
   */
  public final static class Params {

    /**
     * Flat map of string keys to string values handed to createNormalOrder. In the builder flow it
     * holds "reqModel" and, if it was set, "requestID".
     */
    private Map<String, String> mParamsMap;

    public Params(Map<String, String> paramsMap) {
      mParamsMap = paramsMap;
    }

    /**
     * Collects fields in two places: requestID goes straight into the flat params map, and every
     * other setter writes into childObjParams. Each setter returns this for chaining. Because
     * org.json put replaces an existing key, calling a setter twice keeps the last value. For the
     * plain String setters, a null argument removes the key from the JSON rather than sending a
     * null.
     */
    public static class Builder {
      private Map<String, String> params;
      /**
       * Nested request body; its keys become the fields of the reqModel string produced by
       * build().
       */
      private JSONObject childObjParams;

      public Builder() {
        params = new HashMap<>();
        childObjParams = new JSONObject();
      }

      public Builder queueType(int queueType) throws JSONException {
        childObjParams.put("queueType", queueType);
        return this;
      }

      public Builder banquetTypeName(String banquetTypeName) throws JSONException {
        childObjParams.put("banquetTypeName", banquetTypeName);
        return this;
      }

      public Builder bookTableCount(int bookTableCount) throws JSONException {
        childObjParams.put("bookTableCount", bookTableCount);
        return this;
      }

      public Builder bookerGender(int bookerGender) throws JSONException {
        childObjParams.put("bookerGender", bookerGender);
        return this;
      }

      public Builder bookerName(String bookerName) throws JSONException {
        childObjParams.put("bookerName", bookerName);
        return this;
      }

      public Builder bookerTel(String bookerTel) throws JSONException {
        childObjParams.put("bookerTel", bookerTel);
        return this;
      }

      /**
       * Null or empty card level names are left out entirely instead of being sent as an empty
       * string. In that case any value set earlier under this key stays in place.
       */
      public Builder cardLevelName(String cardLevelName) throws JSONException {
        if (!TextUtils.isEmpty(cardLevelName)) {
          childObjParams.put("cardLevelName", cardLevelName);
        }
        return this;
      }

      /**
       * Same rule as cardLevelName: an empty or null card number adds nothing, so passing ""
       * leaves the key absent or unchanged.
       */
      public Builder cardNO(String cardNO) throws JSONException {
        if (!TextUtils.isEmpty(cardNO)) {
          childObjParams.put("cardNO", cardNO);
        }

        return this;
      }

      public Builder birthday(int birthday) throws JSONException {
        childObjParams.put("birthday", birthday);
        return this;
      }

      public Builder birthdayFlag(int birthdayFlag) throws JSONException {
        childObjParams.put("birthdayFlag", birthdayFlag);
        return this;
      }

      /**
       * Writes one JSON object per anniversary, in list order, under "bookerAnniversaryModels".
       * There is no null guard here, so models must be non-null or the loop throws
       * NullPointerException. An empty list sends an empty array.
       */
      public Builder bookerAnniversaryModels(List<CustomerMsgModel.AnniversaryModel> models)
          throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (CustomerMsgModel.AnniversaryModel model : models) {
          JSONObject jsonObject = new JSONObject();
          jsonObject.put("anniversaryDate", model.getAnniversaryDate());
          jsonObject.put("anniversaryFlag", model.getAnniversaryFlag());
          jsonObject.put("anniversaryTypeID", model.getAnniversaryTypeID());
          jsonObject.put("anniversaryTypeName", model.getAnniversaryTypeName());
          jsonObject.put("bookerID", model.getBookerID());
          jsonObject.put("relations", model.getRelations());
          jsonObject.put("relationsID", model.getRelationsID());
          jsonObject.put("contactName", model.getContactName());
          jsonObject.put("contactNumber", model.getContactNumber());
          jsonObject.put("contactRemarks", model.getContactRemarks());

          jsonArray.put(jsonObject);
        }

        childObjParams.put("bookerAnniversaryModels", jsonArray);

        return this;
      }

      public Builder bookerRemark(String bookerRemark) throws JSONException {
        childObjParams.put("bookerRemark", bookerRemark);
        return this;
      }

      /**
       * A null list still writes the key, as an empty array, so the request carries "bookerTags"
       * once this setter has been called.
       */
      public Builder bookerTags(List<CustomerMsgModel.BookerTagsModel> models)
          throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (models != null) {
          for (CustomerMsgModel.BookerTagsModel model : models) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tagName", model.getTagName());
            jsonObject.put("tagType", model.getTagType());

            jsonArray.put(jsonObject);
          }
        }

        childObjParams.put("bookerTags", jsonArray);

        return this;
      }

      public Builder versionNo(String versionNo) throws JSONException {
        childObjParams.put("versionNo", versionNo);
        return this;
      }

      public Builder isSendSms(int isSendSms) throws JSONException {
        childObjParams.put("isSendSms", isSendSms);
        return this;
      }

      public Builder mealDate(int mealDate) throws JSONException {
        childObjParams.put("mealDate", mealDate);
        return this;
      }

      public Builder mealTime(int mealTime) throws JSONException {
        childObjParams.put("mealTime", mealTime);
        return this;
      }

      public Builder mealTimeTypeID(int mealTimeTypeID) throws JSONException {
        childObjParams.put("mealTimeTypeID", mealTimeTypeID);
        return this;
      }

      public Builder orderType(int orderType) throws JSONException {
        childObjParams.put("orderType", orderType);
        return this;
      }

      public Builder requirement(String requirement) throws JSONException {
        childObjParams.put("requirement", requirement);
        return this;
      }

      public Builder isSendSmsWithTableID(int isSendSmsWithTableID) throws JSONException {
        childObjParams.put("isSendSmsWithTableID", isSendSmsWithTableID);
        return this;
      }

      public Builder isSendWx(int isSendWx) throws JSONException {
        childObjParams.put("isSendWx", isSendWx);
        return this;
      }

      public Builder temporaryNumber(String temporaryNumber) throws JSONException {
        childObjParams.put("temporaryNumber", temporaryNumber);
        return this;
      }

      public Builder userSeviceID(String userSeviceID) throws JSONException {
        childObjParams.put("userSeviceID", userSeviceID);
        return this;
      }

      public Builder userSeviceName(String userSeviceName) throws JSONException {
        childObjParams.put("userSeviceName", userSeviceName);
        return this;
      }

      public Builder userSeviceMobile(String userSeviceMobile) throws JSONException {
        childObjParams.put("userSeviceMobile", userSeviceMobile);
        return this;
      }

      public Builder userSevicePosition(String userSevicePosition) throws JSONException {
        childObjParams.put("userSevicePosition", userSevicePosition);
        return this;
      }

      public Builder userServiceShopID(int userServiceShopID) throws JSONException {
        childObjParams.put("userServiceShopID", userServiceShopID);
        return this;
      }

      public Builder userServiceShopName(String userServiceShopName) throws JSONException {
        childObjParams.put("userServiceShopName", userServiceShopName);
        return this;
      }

      public Builder isPromotion(int isPromotion) throws JSONException {
        childObjParams.put("isPromotion", isPromotion);
        return this;
      }

      public Builder orderSeviceUserIsAgent(int orderSeviceUserIsAgent) throws JSONException {
        childObjParams.put("orderSeviceUserIsAgent", orderSeviceUserIsAgent);
        return this;
      }

      /**
       * The boolean is sent as an int: true becomes 1, false becomes 0.
       */
      public Builder isImportant(boolean isImportant) throws JSONException {
        childObjParams.put("isImportant", isImportant ? 1 : 0);
        return this;
      }

      public Builder setTableCount(int setTableCount) throws JSONException {
        childObjParams.put("setTableCount", setTableCount);
        return this;
      }

      public Builder priceStandard(int priceStandard) throws JSONException {
        childObjParams.put("priceStandard", priceStandard);
        return this;
      }

      public Builder priceStandardType(int priceStandardType) throws JSONException {
        childObjParams.put("priceStandardType", priceStandardType);
        return this;
      }

      public Builder orderFollowUser(int orderFollowUser) throws JSONException {
        childObjParams.put("orderFollowUser", orderFollowUser);
        return this;
      }

      public Builder orderReceiveUser(int orderReceiveUser) throws JSONException {
        childObjParams.put("orderReceiveUser", orderReceiveUser);
        return this;
      }

      public Builder bookerCompany(String bookerCompany) throws JSONException {
        childObjParams.put("bookerCompany", bookerCompany);
        return this;
      }

      public Builder licensePlate(String licensePlate) throws JSONException {
        childObjParams.put("licensePlate", licensePlate);
        return this;
      }

      public Builder waterLabel(String waterLabel) throws JSONException {
        childObjParams.put("waterLabel", waterLabel);
        return this;
      }

      public Builder deposit(int deposit) throws JSONException {
        childObjParams.put("deposit", deposit);
        return this;
      }

      public Builder payWay(int payWay) throws JSONException {
        childObjParams.put("payWay", payWay);
        return this;
      }

      public Builder receiptCode(String receiptCode) throws JSONException {
        childObjParams.put("receiptCode", receiptCode);
        return this;
      }

      public Builder receiveUserID(int receiveUserID) throws JSONException {
        childObjParams.put("receiveUserID", receiveUserID);
        return this;
      }

      public Builder receiveDate(int receiveDate) throws JSONException {
        childObjParams.put("receiveDate", receiveDate);
        return this;
      }

      public Builder depositRemark(String depositRemark) throws JSONException {
        childObjParams.put("depositRemark", depositRemark);
        return this;
      }

      public Builder menuRemark(String menuRemark) throws JSONException {
        childObjParams.put("menuRemark", menuRemark);
        return this;
      }

      public Builder menuSource(int menuSource) throws JSONException {
        childObjParams.put("menuSource", menuSource);
        return this;
      }

      /**
       * Maps each table to its area, table name and ids. The JSON key "tableID" takes getId() and
       * "people" takes getPeopleMax(). A null list gives an empty array under "tableItemModels".
       */
      public Builder tableItemModels(List<AreaTableModel.TableModel> models)
          throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (models != null) {
          for (AreaTableModel.TableModel model : models) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("areaID", model.getAreaID());
            jsonObject.put("areaName", model.getAreaName());
            jsonObject.put("people", model.getPeopleMax());
            jsonObject.put("tableID", model.getId());
            jsonObject.put("tableName", model.getTableName());
            jsonArray.put(jsonObject);
          }
        }
        childObjParams.put("tableItemModels", jsonArray);
        return this;
      }

      /**
       * Each store label becomes an object with id, labelType and name, in list order. A null list
       * produces an empty "tagModels" array.
       */
      public Builder tagModels(List<StorelabelListModel.StoreLabelModel> storeLabelModels)
          throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (storeLabelModels != null) {
          for (StorelabelListModel.StoreLabelModel model : storeLabelModels) {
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
       * Serializes the chosen dishes under the key "orderMenuItemList", not under the method's
       * name. Every dish gets the same flat fields, with "skuID" taken from getId() and
       * "addPriceTotalValue" from getAddPriceValueSum(). A null list leaves an empty array.
       */
      public Builder orderMenuItems(List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> menuItems) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (menuItems != null) {
          for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel model : menuItems) {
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

            // set-meal dishes also carry their amount and chosen group items
            if (model.getIsSetFood() == 1 || model.getIsSetFood() == 2 || model.getIsSetFood() == 3) {
              // Only items whose isSetFood flag is 1, 2 or 3 reach here. For them, the line amount
              // is quantity times unit price: skuQty 2 and skuPrice 38 give skuAmount 76. Any
              // other flag value sends neither skuAmount nor setFoodList.
              jsonObject.put("skuAmount", model.getSkuQty() * model.getSkuPrice());

              // Built even when getSetFoodList() is null, so a set item always carries
              // "setFoodList", possibly as an empty array.
              JSONArray skuArray = new JSONArray();
              if (model.getSetFoodList() != null) {
                for (PreOrderDishesClassifyResModel.DishesPackageClassifyModel classifyModel : model.getSetFoodList()) {

                  // One object per choice group, copying its name, chosen state and choose-count
                  // limits, with that group's dishes nested under "items".
                  JSONObject jsonObject1 = new JSONObject();

                  jsonObject1.put("matchGroupName", classifyModel.getMatchGroupName());
                  jsonObject1.put("chooseCount", classifyModel.getChooseCount());
                  jsonObject1.put("isChoosed", classifyModel.getIsChoosed());
                  jsonObject1.put("maxChooseCount", classifyModel.getMaxChooseCount());
                  jsonObject1.put("minChooseCount", classifyModel.getMinChooseCount());

                  // A group whose items list is null still gets an empty "items" array.
                  JSONArray skuArray1 = new JSONArray();

                  if (classifyModel.getItems() != null) {
                    for (PreOrderDishesClassifyResModel.DishesPackageDetailModel detailModel : classifyModel.getItems()) {

                      // falls back to skuQty when no extra quantity is set
                      double skuQtyMore = detailModel.getSkuQtyMore() == 0.0 ? detailModel.getSkuQty() : detailModel.getSkuQtyMore();

                      JSONObject jsonObject11 = new JSONObject();
                      jsonObject11.put("addPrice", detailModel.getAddPrice());
                      jsonObject11.put("isSelected", detailModel.getIsSelected());
                      jsonObject11.put("menuTypeID", detailModel.getMenuTypeID());
                      jsonObject11.put("menuTypeIDStr", detailModel.getMenuTypeIDStr());
                      jsonObject11.put("menuItemName", detailModel.getMenuItemName());
                      jsonObject11.put("number", detailModel.getNumber());
                      jsonObject11.put("skuIDStr", detailModel.getSkuIDStr());
                      jsonObject11.put("skuPrice", detailModel.getSkuPrice());
                      // Sends the fallback quantity, not the raw detail skuQty. With skuQtyMore
                      // 0.0 and skuQty 1 this is 1; with skuQtyMore 3 it is 3 whatever skuQty
                      // holds.
                      jsonObject11.put("skuQty", skuQtyMore);
                      jsonObject11.put("skuUnit", detailModel.getSkuUnit());
                      jsonObject11.put("unitCode", detailModel.getUnitCode());
                      jsonObject11.put("unitKey", detailModel.getUnitKey());
                      jsonObject11.put("foodKey", detailModel.getFoodKey());
                      jsonObject11.put("menuRemark", detailModel.getMenuRemark());
                      jsonObject11.put("menuItemID", detailModel.getMenuItemID());
                      jsonObject11.put("menuItemIDStr", detailModel.getMenuItemIDStr());
                      jsonObject11.put("selectedMakingMethod", detailModel.getSelectedMakingMethod());
                      jsonObject11.put("addPriceType", detailModel.getAddPriceType());
                      jsonObject11.put("addPriceValue", detailModel.getAddPriceValue());
                      jsonObject11.put("addPriceTotalValue", detailModel.getAddPriceValueSum());
                      jsonObject11.put("assistUnit", detailModel.getAssistUnit());
                      jsonObject11.put("assistNumber", detailModel.getAssistNumber());
                      jsonObject11.put("isNotFollowAmount", detailModel.getIsNotFollowAmount());
                      jsonObject11.put("isRaiseByQty", detailModel.getIsRaiseByQty());
                      jsonObject11.put("isRequired", detailModel.getIsRequired());
                      jsonObject11.put("limitedQty", detailModel.getLimitedQty());

                      skuArray1.put(jsonObject11);
                    }
                  }

                  jsonObject1.put("items", skuArray1);

                  skuArray.put(jsonObject1);
                }
              }

              jsonObject.put("setFoodList", skuArray);

            }

            // Each dish is appended only after its optional set-meal data is attached, so the
            // array order follows the menuItems order.
            jsonArray.put(jsonObject);
          }
        }
        childObjParams.put("orderMenuItemList", jsonArray);
        return this;
      }

      public Builder intTelCode(String intTelCode) throws JSONException {
        childObjParams.put("intTelCode", intTelCode);
        return this;
      }

      public Builder internationalSms(int internationalSms) throws JSONException {
        childObjParams.put("internationalSms", internationalSms);
        return this;
      }

      public Builder childrenNum(int childrenNum) throws JSONException {
        childObjParams.put("childrenNum", childrenNum);
        return this;
      }

      /**
       * The only setter that writes to the top-level map, so requestID travels beside reqModel
       * rather than inside it. It is also the only setter that cannot throw JSONException.
       */
      public Builder requestID(String requestID) {
        params.put("requestID", requestID);
        return this;
      }

      /**
       * Captures childObjParams as a string at this moment, so setters called afterwards do not
       * reach the built Params. With no setters called, reqModel is "{}". The same params map is
       * reused, so calling build() again overwrites reqModel in the map that an earlier Params
       * already holds.
       */
      public Params build() {
        params.put("reqModel", childObjParams.toString());
        return new Params(params);
      }
    }
  }
}
