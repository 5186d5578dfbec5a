/*
 * Supports the venue order form. It loads the form's choices through separate use cases: shop
 * labels, staff, deposit items, a customer found by phone, and an existing order's detail. Each
 * use case reports back through its own view callback. requestCreatePlaceOrder packs everything
 * the form collected into one create-or-modify request. Each use case is kept in a field only so
 * destroy can dispose it, and because a repeat request replaces its field, only the latest request
 * of each kind gets disposed. Most failures go through onFailed, while label and customer lookups
 * fall back quietly.
 */
package com.pelvatix.dingduoduo.module.place.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetCustomerMsgByPhoneUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetStoreLabelListUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetStoreUserServiceListUseCase;
import com.pelvatix.core.domain.interactor.usecase.place.CreatePlaceEnquiryOrderUseCase;
import com.pelvatix.core.domain.interactor.usecase.place.GetPlaceOrderDetailUseCase;
import com.pelvatix.core.domain.interactor.usecase.place.GetPlaceReserveMoneyListUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.order.StorelabelListModel;
import com.pelvatix.data.model.place.PlaceOrderDetailReqModel;
import com.pelvatix.data.model.place.PlaceOrderListModel;
import com.pelvatix.data.model.place.PlaceReserveMoenyListModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.place.view.PlaceOrderView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * 场地询单 / 场地单：标签、接待人、客户资料、定金项、单据详情，提交新建或修改
 */
public class PlaceOrderPresenter extends BasePresenter<PlaceOrderView> {

    /**
     * The budget choices offered for venue, food and room budgets.
     */
    private static final String[] BUDGETS = {"1万以下", "1-3万", "3-5万", "5-10万", "10万以上"};

    private GetStoreLabelListUseCase mGetStoreLabelListUseCase;
    private GetStoreUserServiceListUseCase mGetStoreUserServiceListUseCase;
    private GetCustomerMsgByPhoneUseCase mGetCustomerMsgByPhoneUseCase;
    private GetPlaceReserveMoneyListUseCase mGetPlaceReserveMoneyListUseCase;
    private GetPlaceOrderDetailUseCase mGetPlaceOrderDetailUseCase;
    private CreatePlaceEnquiryOrderUseCase mCreatePlaceEnquiryOrderUseCase;
    private final Gson mGson = new Gson();

    /**
     * Builds a fresh list on every call, one model per BUDGETS entry with only the tag set, so
     * callers may change the models freely.
     */
    public List<PlaceOrderListModel.PlaceLayoutModel> getPlaceBudgetList() {
        List<PlaceOrderListModel.PlaceLayoutModel> list = new ArrayList<>();
        for (String budget : BUDGETS) {
            PlaceOrderListModel.PlaceLayoutModel model = new PlaceOrderListModel.PlaceLayoutModel();
            model.setTag(budget);
            list.add(model);
        }
        return list;
    }

    /**
     * The special labels of the shop (labels of type 2 on customers), each added as a check box.
     */
    public void requestSpecialLabelData() {
        // Each label is passed to the view one at a time. addSpecialLabelViewFinished is always
        // called last, after the labels on success or alone on failure.
        mGetStoreLabelListUseCase = App.getDingduoduoService().create(GetStoreLabelListUseCase.class);
        mGetStoreLabelListUseCase.execute(new DefaultObserver<StorelabelListModel>() {
            @Override
            public void onNext(StorelabelListModel model) {
                if (mView == null) {
                    return;
                }
                if (model.getData() != null && model.getData().getResModels() != null) {
                    for (StorelabelListModel.StoreLabelModel label : model.getData().getResModels()) {
                        mView.addSpecialLabelView(label);
                    }
                }
                mView.addSpecialLabelViewFinished();
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    // The form still works without labels.
                    mView.addSpecialLabelViewFinished();
                }
            }
        }, new GetStoreLabelListUseCase.Params.Builder().cmd(2).build());
    }

    public void requestStoreUserServiceList() {
        mGetStoreUserServiceListUseCase = App.getDingduoduoService().create(GetStoreUserServiceListUseCase.class);
        mGetStoreUserServiceListUseCase.execute(new DefaultObserver<StoreUserServiceListModel>() {
            @Override
            public void onNext(StoreUserServiceListModel model) {
                if (mView != null) {
                    // A missing data block or list is sent as an empty list, never as null.
                    mView.getStoreUserServiceList(model.getData() == null || model.getData().getResModels() == null
                            ? new ArrayList<>() : model.getData().getResModels());
                }
            }

            @Override
            public void onError(Throwable e) {
                onFailed(e);
            }
        }, new GetStoreUserServiceListUseCase.Params.Builder().build());
    }

    public void requestCustomerMsgByPhone(String phone) {
        mGetCustomerMsgByPhoneUseCase = App.getDingduoduoService().create(GetCustomerMsgByPhoneUseCase.class);
        mGetCustomerMsgByPhoneUseCase.execute(new DefaultObserver<CustomerMsgModel>() {
            @Override
            public void onNext(CustomerMsgModel model) {
                if (mView != null) {
                    // Null means no customer. The view gets null both when the reply has no record
                    // and when the lookup fails, so a failed lookup is not shown as an error.
                    mView.getCustomerMsg(model.getData() == null ? null : model.getData().getResModel());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.getCustomerMsg(null);
                }
            }
        }, new GetCustomerMsgByPhoneUseCase.Params.Builder().phone(phone).build());
    }

    public void requestPlaceReserveMoneylist() {
        mGetPlaceReserveMoneyListUseCase = App.getDingduoduoService().create(GetPlaceReserveMoneyListUseCase.class);
        mGetPlaceReserveMoneyListUseCase.execute(new DefaultObserver<PlaceReserveMoenyListModel>() {
            @Override
            public void onNext(PlaceReserveMoenyListModel model) {
                if (mView != null) {
                    // A missing data block or deposit list is sent as an empty list.
                    mView.getPlaceReserveMoneyList(model.getData() == null || model.getData().getPlaceDepositDOs() == null
                            ? new ArrayList<>() : model.getData().getPlaceDepositDOs());
                }
            }

            @Override
            public void onError(Throwable e) {
                onFailed(e);
            }
        }, new GetPlaceReserveMoneyListUseCase.Params.Builder().build());
    }

    public void requestPlaceOrderDetail(int orderID) {
        // Unlike the other loads, this one shows loading and uses mView without a null check, so
        // it must be called while the view is attached.
        mView.showLoading();
        mGetPlaceOrderDetailUseCase = App.getDingduoduoService().create(GetPlaceOrderDetailUseCase.class);
        mGetPlaceOrderDetailUseCase.execute(new DefaultObserver<PlaceOrderDetailReqModel>() {
            @Override
            public void onNext(PlaceOrderDetailReqModel model) {
                if (mView != null) {
                    mView.hideLoading();
                    // Loading is hidden even when the reply holds no order, and in that case the
                    // view gets no further callback.
                    if (model.getData() != null && model.getData().getResModel() != null) {
                        mView.getPlaceOrderDetail(model.getData().getResModel());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                onFailed(e);
            }
        }, new GetPlaceOrderDetailUseCase.Params.Builder().orderID(orderID).build());
    }

    /**
     * Creates (type 0) or modifies (type 1) the venue order with its places, budgets, deposits
     * and labels; on success the screen shows successMsg.
     */
    public void requestCreatePlaceOrder(int type, int orderStatus, int orderID, int operateStatus,
                                        List<PlaceOrderListModel.PlaceOrderModel> placeList, int purpose,
                                        String phone, String name, int sex, int people, int userServiceID,
                                        String userServiceName, String userServiceMobile, String subject,
                                        long offerEndDate, List<PlaceReserveMoenyListModel.PlaceReserveMoneyModel> reserveMoneyList,
                                        String fieldBudget, String fieldRemark, String foodBudget, String foodRemark,
                                        String roomBudget, String roomRemark, String requirement,
                                        List<StorelabelListModel.StoreLabelModel> labelList, String successMsg) {
        // Each place becomes an insertion-ordered map, so its JSON keys come out in the order
        // written here. The venue keys or slot keys are left out when the place lacks that model.
        // placeList must not be null.
        List<Map<String, Object>> items = new ArrayList<>();
        for (PlaceOrderListModel.PlaceOrderModel place : placeList) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("arriveDate", place.getArriveDate());
            item.put("fieldID", place.getFieldID());
            item.put("timeID", place.getTimeID());
            if (place.getPlaceTypeModel() != null) {
                item.put("fieldName", place.getPlaceTypeModel().getFieldName());
                item.put("fieldLayout", place.getPlaceTypeModel().getFieldLayout());
                item.put("peoples", place.getPlaceTypeModel().getPeoples());
            }
            if (place.getPlaceTimeModel() != null) {
                item.put("beginTime", place.getPlaceTimeModel().getBeginTime());
                item.put("endTime", place.getPlaceTimeModel().getEndTime());
            }
            items.add(item);
        }
        List<Map<String, Object>> charges = new ArrayList<>();
        if (reserveMoneyList != null) {
            for (PlaceReserveMoenyListModel.PlaceReserveMoneyModel money : reserveMoneyList) {
                // Only deposits with a positive amount are sent, so items left at 0, which the
                // amount field shows as empty, are dropped. The id sent is chargeID when it is
                // positive and the item's own id otherwise; for example, chargeID 0 with id 7
                // sends 7.
                if (money.getAmount() > 0) {
                    Map<String, Object> charge = new LinkedHashMap<>();
                    charge.put("chargeID", money.getChargeID() > 0 ? money.getChargeID() : money.getId());
                    charge.put("chargeName", money.getChargeName());
                    charge.put("amount", money.getAmount());
                    charges.add(charge);
                }
            }
        }
        // Loading is shown only after the payload has been built.
        mView.showLoading();
        mCreatePlaceEnquiryOrderUseCase = App.getDingduoduoService().create(CreatePlaceEnquiryOrderUseCase.class);
        // Every parameter goes out as a string. Numbers go through String.valueOf, null strings
        // become empty through nonNull, and lists become JSON through mGson, with a null labelList
        // sent as an empty array.
        mCreatePlaceEnquiryOrderUseCase.execute(new DefaultObserver<CommonModel>() {
            @Override
            public void onNext(CommonModel model) {
                if (mView != null) {
                    mView.hideLoading();
                    // A non-empty successMsg wins over the server's message. An empty or null
                    // successMsg shows model.getMessage() instead.
                    mView.createPlaceOrderSuccess(TextUtils.isEmpty(successMsg) ? model.getMessage() : successMsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                onFailed(e);
            }
        }, new CreatePlaceEnquiryOrderUseCase.Params.Builder()
                .type(String.valueOf(type))
                .orderStatus(String.valueOf(orderStatus))
                .orderID(String.valueOf(orderID))
                .operateStatus(String.valueOf(operateStatus))
                .orderItems(mGson.toJson(items))
                .purpose(String.valueOf(purpose))
                .bookerTel(nonNull(phone))
                .bookerName(nonNull(name))
                .bookerGender(String.valueOf(sex))
                .peoples(String.valueOf(people))
                .userSeviceID(String.valueOf(userServiceID))
                .userSeviceName(nonNull(userServiceName))
                .userSeviceMobile(nonNull(userServiceMobile))
                .subject(nonNull(subject))
                .offerEndDate(String.valueOf(offerEndDate))
                .orderChargeItems(mGson.toJson(charges))
                .fieldBudget(nonNull(fieldBudget))
                .fieldRemark(nonNull(fieldRemark))
                .foodBudget(nonNull(foodBudget))
                .foodRemark(nonNull(foodRemark))
                .roomBudget(nonNull(roomBudget))
                .roomRemark(nonNull(roomRemark))
                .requirement(nonNull(requirement))
                .orderItemTags(mGson.toJson(labelList == null ? new ArrayList<>() : labelList))
                .build());
    }

    /**
     * A place of a loaded order as a chosen place.
     */
    public PlaceOrderListModel.PlaceOrderModel getTransformPlaceOrderModel(PlaceOrderDetailReqModel.OrderItemsModel item) {
        // Builds fresh venue and slot models from the loaded item so the place looks like one
        // picked from the grid and sorts the same way in sortChosedPlaceOrderList. Its order id is
        // left unset.
        PlaceOrderListModel.PlaceOrderModel model = new PlaceOrderListModel.PlaceOrderModel();
        model.setArriveDate(item.getArriveDate());
        model.setFieldID(item.getFieldID());
        model.setTimeID(item.getTimeID());
        PlaceOrderListModel.PlaceTypeModel type = new PlaceOrderListModel.PlaceTypeModel();
        type.setId(item.getFieldID());
        type.setFieldName(item.getFieldName());
        type.setSortKey(item.getFieldSortKey());
        type.setFieldLayout(item.getFieldLayout());
        type.setPeoples(item.getPeoples());
        // The item has no layout head count, so the largest int is set in its place.
        type.setFieldLayoutOfPeoples(Integer.MAX_VALUE);
        model.setPlaceTypeModel(type);
        PlaceOrderListModel.PlaceTimeModel time = new PlaceOrderListModel.PlaceTimeModel();
        time.setId(item.getTimeID());
        time.setBeginTime(item.getBeginTime());
        time.setEndTime(item.getEndTime());
        model.setPlaceTimeModel(time);
        return model;
    }

    /**
     * The first letters of the staff names, in order, without repeats.
     */
    public List<String> getUserServiceFirstLetterList(List<StoreUserServiceListModel.StoreUserServiceModel> list) {
        // TreeSet both removes repeats and keeps the letters in natural String order. For example,
        // first letters "w", "Li" and "L" give [L, W].
        TreeSet<String> letters = new TreeSet<>();
        if (list != null) {
            for (StoreUserServiceListModel.StoreUserServiceModel model : list) {
                if (!TextUtils.isEmpty(model.getFirstLetter())) {
                    letters.add(model.getFirstLetter().substring(0, 1).toUpperCase());
                }
            }
        }
        return new ArrayList<>(letters);
    }

    public List<StoreUserServiceListModel.StoreUserServiceModel> getUserServiceListByFirstLetter(String letter,
                                                                                                List<StoreUserServiceListModel.StoreUserServiceModel> list) {
        List<StoreUserServiceListModel.StoreUserServiceModel> result = new ArrayList<>();
        if (list != null) {
            for (StoreUserServiceListModel.StoreUserServiceModel model : list) {
                // The whole first-letter field, upper-cased, must start with letter, and letter
                // must not be null. An empty letter matches every staff member who has a first
                // letter.
                if (!TextUtils.isEmpty(model.getFirstLetter()) && model.getFirstLetter().toUpperCase().startsWith(letter.toUpperCase())) {
                    result.add(model);
                }
            }
        }
        return result;
    }

    /**
     * Keeps the request builder from receiving null strings.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Shared by the staff, deposit, order detail and submit failures. It hides loading and leaves
     * the handling to ErrorUtil with the view's context.
     */
    private void onFailed(Throwable e) {
        if (mView != null) {
            mView.hideLoading();
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Every use case that was started is disposed, so no reply reaches the view after destroy.
        if (mGetStoreLabelListUseCase != null) {
            mGetStoreLabelListUseCase.dispose();
        }
        if (mGetStoreUserServiceListUseCase != null) {
            mGetStoreUserServiceListUseCase.dispose();
        }
        if (mGetCustomerMsgByPhoneUseCase != null) {
            mGetCustomerMsgByPhoneUseCase.dispose();
        }
        if (mGetPlaceReserveMoneyListUseCase != null) {
            mGetPlaceReserveMoneyListUseCase.dispose();
        }
        if (mGetPlaceOrderDetailUseCase != null) {
            mGetPlaceOrderDetailUseCase.dispose();
        }
        if (mCreatePlaceEnquiryOrderUseCase != null) {
            mCreatePlaceEnquiryOrderUseCase.dispose();
        }
    }
}
