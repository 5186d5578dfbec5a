/*
 * Backs the order-edit screen. It sends three kinds of write: an edit of a seated order, an edit
 * of a reserve order, and opening a table for a reserve order. It also loads the customer, label,
 * staff and banquet-type data the form needs, and offers plain helpers that split the banquet-type
 * string and group staff by first letter. Every request creates a fresh use case from
 * App.getDingduoduoService(), keeps it in a field for destroy, and passes results to a private
 * observer that checks mView first. When the POS is on, a seated-order edit can end in a later
 * EventBus push rather than in the response. The class listens for those pushes from construction
 * until destroy.
 */
package com.pelvatix.dingduoduo.module.order.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelvatix.core.core.websocket.model.response.OrderStatusChangePush;
import com.pelvatix.core.core.websocket.model.response.PosOrderStatusChangePush;
import com.pelvatix.core.core.websocket.model.response.StoreSettingChangePush;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.base.CancelPosOperateUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.GetAnniversaryMsgListUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.GetMemberDishPreferenceUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.GetMemberLabelUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.ModifyOrderDetailUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.OpenTableUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetAllCustomerMsgByPhoneUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetBanquetTypeListUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetGroupStoreUserServiceListUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetStoreLabelListUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.ModifyReserveOrderDetailUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.manage.AnniversaryMsgListResModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.BanquetTypeListResModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.order.DishesLikeModel;
import com.pelvatix.data.model.order.GroupStoreUserServiceListModel;
import com.pelvatix.data.model.order.ModifyOrderResModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.order.StorelabelListModel;
import com.pelvatix.data.model.order.TagModel;
import com.pelvatix.data.model.websocket.OrderPosOpenTablePushModel;
import com.pelvatix.data.model.websocket.PosErrorPushModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.order.view.ModifyOrderView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * 修改订单：点餐单修改、预订单修改、预订单开台，以及页面需要的客户、标签、员工、宴会类型数据
 */
public class ModifyOrderPresenter extends BasePresenter<ModifyOrderView> {

    /**
     * POS request type of an order modification, as the POS status and error pushes report it.
     */
    private static final int POS_TYPE_MODIFY_ORDER = 10;

    /**
     * Each field holds only the most recent use case of its kind; destroy disposes all eleven
     * through the null-safe dispose helper.
     */
    private ModifyOrderDetailUseCase mModifyOrderDetailUseCase;
    private ModifyReserveOrderDetailUseCase mModifyReserveOrderDetailUseCase;
    private OpenTableUseCase mOpenTableUseCase;
    private CancelPosOperateUseCase mCancelPosOperateUseCase;
    private GetStoreLabelListUseCase mGetStoreLabelListUseCase;
    private GetGroupStoreUserServiceListUseCase mGetGroupStoreUserServiceListUseCase;
    private GetBanquetTypeListUseCase mGetBanquetTypeListUseCase;
    private GetAllCustomerMsgByPhoneUseCase mGetAllCustomerMsgByPhoneUseCase;
    private GetMemberLabelUseCase mGetMemberLabelUseCase;
    private GetMemberDishPreferenceUseCase mGetMemberDishPreferenceUseCase;
    private GetAnniversaryMsgListUseCase mGetAnniversaryMsgListUseCase;

    /**
     * Parses the JSON carried in the mqData string of POS and order pushes.
     */
    private final Gson mGson = new Gson();

    public ModifyOrderPresenter() {
        // Registration happens here and unregistration only in destroy, so every instance must be
        // destroyed or EventBus keeps delivering pushes to it.
        EventBus.getDefault().register(this);
    }

    /**
     * The banquet type is kept as "class,name". Returns the class whose value matches, or the
     * first class when none does.
     */
    public BanquetTypeListResModel.BanquetTypeModel getSelectBanquetClassify(String banquetType,
                                                                             List<BanquetTypeListResModel.BanquetTypeModel> banquetTypeList) {
        // An empty or null list gives a blank model rather than null, so callers can read it
        // without a null check.
        if (banquetTypeList == null || banquetTypeList.isEmpty()) {
            return new BanquetTypeListResModel.BanquetTypeModel();
        }
        if (!TextUtils.isEmpty(banquetType) && banquetType.contains(",")) {
            // Takes the part before the first comma: "3,Wedding" gives "3", which is then compared
            // with each model's value.
            String classify = banquetType.substring(0, banquetType.indexOf(","));
            for (BanquetTypeListResModel.BanquetTypeModel model : banquetTypeList) {
                if (classify.equals(model.getValue())) {
                    return model;
                }
            }
        }
        // Reached when no value matches, or when banquetType is empty or has no comma; the first
        // class is the default.
        return banquetTypeList.get(0);
    }

    /**
     * The name part of "class,name"; a value without a comma is the name itself.
     */
    public String getSelectBanquetName(String banquetType) {
        if (TextUtils.isEmpty(banquetType)) {
            // An empty or null type gives an empty name.
            return "";
        }
        int index = banquetType.indexOf(",");
        // "3,Wedding" gives "Wedding", "Wedding" stays "Wedding", and "3," gives an empty string.
        return index < 0 ? banquetType : banquetType.substring(index + 1);
    }

    /**
     * The distinct non-empty first letters, sorted.
     */
    public List<String> getUserServiceFirstLetterList(List<StoreUserServiceListModel.StoreUserServiceModel> list) {
        List<String> firstLetterList = new ArrayList<>();
        // The list must not be null; an empty list gives an empty result.
        for (StoreUserServiceListModel.StoreUserServiceModel model : list) {
            // Staff with an empty first letter are skipped, so they never appear under any letter
            // group. contains keeps each letter once, in first-seen order, until the sort.
            if (!TextUtils.isEmpty(model.getFirstLetter()) && !firstLetterList.contains(model.getFirstLetter())) {
                firstLetterList.add(model.getFirstLetter());
            }
        }
        // Natural String order: first letters W, L, W become [L, W].
        Collections.sort(firstLetterList, String::compareTo);
        return firstLetterList;
    }

    public List<StoreUserServiceListModel.StoreUserServiceModel> getUserServiceListByFirstLetter(
            String firstLetter, List<StoreUserServiceListModel.StoreUserServiceModel> storeUserServiceModels) {
        List<StoreUserServiceListModel.StoreUserServiceModel> list = new ArrayList<>();
        for (StoreUserServiceListModel.StoreUserServiceModel model : storeUserServiceModels) {
            // firstLetter must not be null, since equals is called on it; the match is exact and
            // case-sensitive, so "l" does not pick up staff under "L".
            if (firstLetter.equals(model.getFirstLetter())) {
                list.add(model);
            }
        }
        return list;
    }

    public void requestSpecialLabelData(int cmd) {
        // Both paths of GetStoreLabelListObserver hide this loading indicator.
        mView.showLoading();
        mGetStoreLabelListUseCase = App.getDingduoduoService().create(GetStoreLabelListUseCase.class);
        GetStoreLabelListUseCase.Params params = new GetStoreLabelListUseCase.Params.Builder()
                .cmd(cmd)
                .build();
        mGetStoreLabelListUseCase.execute(new GetStoreLabelListObserver(), params);
    }

    public void requestStoreUserServiceList() {
        // This request shows no loading, and its observer never hides it.
        mGetGroupStoreUserServiceListUseCase = App.getDingduoduoService().create(GetGroupStoreUserServiceListUseCase.class);
        mGetGroupStoreUserServiceListUseCase.execute(new GetStoreUserServiceListObserver(),
                new GetGroupStoreUserServiceListUseCase.Params.Builder().build());
    }

    public void requestBanquetTypeList() {
        mGetBanquetTypeListUseCase = App.getDingduoduoService().create(GetBanquetTypeListUseCase.class);
        GetBanquetTypeListUseCase.Params params = new GetBanquetTypeListUseCase.Params.Builder()
                .isAll(2)
                .build();
        mGetBanquetTypeListUseCase.execute(new GetBanquetTypeListObserver(), params);
    }

    public void requestCustomerMsgByPhone(String phone) {
        mGetAllCustomerMsgByPhoneUseCase = App.getDingduoduoService().create(GetAllCustomerMsgByPhoneUseCase.class);
        GetAllCustomerMsgByPhoneUseCase.Params params = new GetAllCustomerMsgByPhoneUseCase.Params.Builder()
                .phone(phone)
                .build();
        mGetAllCustomerMsgByPhoneUseCase.execute(new GetAllCustomerMsgByPhoneObserver(), params);
    }

    /**
     * The member labels and the member's dish preferences of the phone.
     */
    public void requestCustomerTag(String mobile) {
        mGetMemberLabelUseCase = App.getDingduoduoService().create(GetMemberLabelUseCase.class);
        GetMemberLabelUseCase.Params params = new GetMemberLabelUseCase.Params.Builder()
                .customerMobile(mobile)
                .showLimit(0)
                .build();
        mGetMemberLabelUseCase.execute(new GetMemberLabelObserver(), params);

        mGetMemberDishPreferenceUseCase = App.getDingduoduoService().create(GetMemberDishPreferenceUseCase.class);
        GetMemberDishPreferenceUseCase.Params dishParams = new GetMemberDishPreferenceUseCase.Params.Builder()
                .customerMobile(mobile)
                .topN(30)
                .build();
        mGetMemberDishPreferenceUseCase.execute(new GetMemberDishPreferenceObserver(), dishParams);
    }

    public void requestAnniversaryMsgList(CustomerMsgModel.AnniversaryModel model) {
        mView.showLoading();
        mGetAnniversaryMsgListUseCase = App.getDingduoduoService().create(GetAnniversaryMsgListUseCase.class);
        // The anniversary is handed to the observer so the response is paired with the entry that
        // asked for it, even if several requests overlap.
        mGetAnniversaryMsgListUseCase.execute(new GetAnniversaryMsgListObserver(model),
                new GetAnniversaryMsgListUseCase.Params.Builder().build());
    }

    /**
     * 修改点餐单
     */
    public void requestModifyOrderDetail(String requestID, String oldMealDate, int oldMealTimeTypeID, int orderID, int orderItemID,
                                         String mealDate, String mealTime, int mealTimeTypeID, String banquetType,
                                         String customerName, int customerSex, String customerPhone, String customerCompany,
                                         int personNum, int userServiceID, String userServiceName, String userSeviceMobile,
                                         String userSevicePosition, int userServiceShopID, String userServiceShopName,
                                         int isTakeBook, int followPersonID, int receptPersonID, String banquetWatery,
                                         List<ResModelsRecord.DepositModel> depositList, boolean isImportant, int tableCount,
                                         int priceStandard, int priceStandardType, List<CustomerMsgModel.BookerTagsModel> bookerTags,
                                         String customerRemark, int birthday, int birthdayType,
                                         List<CustomerMsgModel.AnniversaryModel> anniversaryList, AreaTableModel.TableModel tableModel,
                                         int childNum, String licensePlate, String cardLevelName, String cardNO) {
        // Only the JSONException that the builder can throw is caught. oldMealDate, mealDate and
        // mealTime must be numeric strings, since a NumberFormatException from parseInt is not
        // caught here.
        try {
            // The table model carries its table in tableID; the request sends a table's own id.
            AreaTableModel.TableModel table = new AreaTableModel.TableModel();
            // A tableID of 0 falls back to the model's own id: tableID 0 with id 12 sends 12,
            // while tableID 7 sends 7.
            table.setId(tableModel.getTableID() != 0 ? tableModel.getTableID() : tableModel.getId());
            table.setTableName(tableModel.getTableName());
            table.setAreaID(tableModel.getAreaID());
            table.setAreaName(tableModel.getAreaName());
            List<AreaTableModel.TableModel> tables = new ArrayList<>();
            // Exactly one table is sent with an edit of a seated order.
            tables.add(table);

            mModifyOrderDetailUseCase = App.getDingduoduoService().create(ModifyOrderDetailUseCase.class);
            ModifyOrderDetailUseCase.Params params = new ModifyOrderDetailUseCase.Params.Builder()
                    .requestID(requestID)
                    .currentMealDate(Integer.parseInt(oldMealDate))
                    .currentMealTimeTypeID(oldMealTimeTypeID)
                    .orderID(orderID)
                    .orderItemID(orderItemID)
                    .id(orderItemID)
                    .mealDate(Integer.parseInt(mealDate))
                    .mealTime(Integer.parseInt(mealTime))
                    .mealTimeTypeID(mealTimeTypeID)
                    .banquetTypeName(banquetType)
                    .bookerName(customerName)
                    .bookerGender(customerSex)
                    .bookerTel(customerPhone)
                    .bookerCompany(customerCompany)
                    .people(personNum)
                    .userSeviceID(userServiceID)
                    .userSeviceName(userServiceName)
                    .userSeviceMobile(userSeviceMobile)
                    .userSevicePosition(userSevicePosition)
                    .userServiceShopID(userServiceShopID)
                    .userServiceShopName(userServiceShopName)
                    .isTakeBook(isTakeBook)
                    .orderFollowUser(followPersonID)
                    .orderReceiveUser(receptPersonID)
                    .waterLabel(banquetWatery)
                    .depositList(depositList)
                    .isImportant(isImportant ? 1 : 0)
                    .setTableCount(tableCount)
                    .priceStandard(priceStandard)
                    .priceStandardType(priceStandardType)
                    .bookerTags(bookerTags)
                    .bookerRemark(customerRemark)
                    .birthday(birthday)
                    .birthdayFlag(birthdayType)
                    .bookerAnniversaryModels(anniversaryList == null ? new ArrayList<>() : anniversaryList)
                    .tableItemModels(orderItemID, tables)
                    .childrenNum(childNum)
                    .licensePlate(licensePlate)
                    .cardLevelName(cardLevelName)
                    .cardNO(cardNO)
                    .build();
            // Passing true lets the observer wait for the POS, and the deposit list is kept so it
            // can be restored if the request fails.
            mModifyOrderDetailUseCase.execute(new ModifyOrderObserver(true, depositList), params);
            // With the POS off, the normal loading indicator is shown. With it on, the observer
            // shows the POS loading state once the server answers.
            if (DataCacheUtil.getInstance().getFrontModel().getIsOpenPos() == 0) {
                mView.showLoading();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改预订单（按桌台数预订、还未排桌的订单）
     */
    public void requestModifyReserveOrderDetail(ResModelsRecord orderDetailModel, int oldMealDate, int oldMealTimeTypeID,
                                                String banquetType, int customerSex, int userServiceID, String userServiceName,
                                                String userSeviceMobile, String userSevicePosition, int userServiceShopID,
                                                String userServiceShopName, int followPersonID, int receptPersonID, int personNum,
                                                int mealDate, int mealTimeTypeID, int mealTime, String customerName,
                                                String customerPhone, String customerCompany, List<AreaTableModel.TableModel> tableList,
                                                String banquetWatery, List<StorelabelListModel.StoreLabelModel> labels,
                                                int priceStandard, int priceStandardType, int tableCount, int childNum,
                                                String licensePlate, List<CustomerMsgModel.AnniversaryModel> anniversaryList) {
        try {
            // A reserve order's own id serves both as the item id and as the key of its table
            // items.
            mModifyReserveOrderDetailUseCase = App.getDingduoduoService().create(ModifyReserveOrderDetailUseCase.class);
            ModifyReserveOrderDetailUseCase.Params params = new ModifyReserveOrderDetailUseCase.Params.Builder()
                    .currentMealDate(oldMealDate)
                    .currentMealTimeTypeID(oldMealTimeTypeID)
                    .id(orderDetailModel.getId())
                    .banquetTypeName(banquetType)
                    .bookerGender(customerSex)
                    .bookerName(customerName)
                    .bookerTel(customerPhone)
                    .bookerCompany(customerCompany)
                    .userSeviceID(userServiceID)
                    .userSeviceName(userServiceName)
                    .userSeviceMobile(userSeviceMobile)
                    .userSevicePosition(userSevicePosition)
                    .userServiceShopID(userServiceShopID)
                    .userServiceShopName(userServiceShopName)
                    .orderFollowUser(followPersonID)
                    .orderReceiveUser(receptPersonID)
                    .people(personNum)
                    .mealDate(mealDate)
                    .mealTimeTypeID(mealTimeTypeID)
                    .mealTime(mealTime)
                    .tableItemModels(orderDetailModel.getId(), tableList == null ? new ArrayList<>() : tableList)
                    .waterLabel(banquetWatery)
                    .requirement(orderDetailModel.getRequirement())
                    .tagModels(labels)
                    .priceStandard(priceStandard)
                    .priceStandardType(priceStandardType)
                    .setTableCount(tableCount)
                    .childrenNum(childNum)
                    .licensePlate(licensePlate)
                    .bookerAnniversaryModels(anniversaryList == null ? new ArrayList<>() : anniversaryList)
                    .build();
            mView.showLoading();
            // A reserve order is not at the POS, so its result is final.
            mModifyReserveOrderDetailUseCase.execute(new ModifyOrderObserver(false, null), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 预留单开台
     */
    public void requestOpenTable(int mealDate, int mealTimeTypeID, int mealTime, ResModelsRecord orderDetailModel,
                                 String customerName, String customerPhone, String customerCompany,
                                 AreaTableModel.TableModel tableModel, String requirement,
                                 List<StorelabelListModel.StoreLabelModel> labels, int isReceiveSms,
                                 int priceStandard, int priceStandardType, String licensePlate) {
        // Most fields are copied from the stored order. Only the meal slot, booker contact, table,
        // requirement, labels, price standard, plate and SMS flag come from the caller.
        try {
            mOpenTableUseCase = App.getDingduoduoService().create(OpenTableUseCase.class);
            OpenTableUseCase.Params params = new OpenTableUseCase.Params.Builder()
                    .currentMealDate(orderDetailModel.getMealDate())
                    .currentMealTimeTypeID(orderDetailModel.getMealTimeTypeID())
                    .id(orderDetailModel.getId())
                    .mealDate(mealDate)
                    .mealTimeTypeID(mealTimeTypeID)
                    .mealTime(mealTime)
                    .bookerName(customerName)
                    .bookerTel(customerPhone)
                    .bookerCompany(customerCompany)
                    .bookerGender(orderDetailModel.getBookerGender())
                    .banquetTypeName(orderDetailModel.getBanquetTypeName())
                    .bookTableCount(1)
                    .tableItemModels(orderDetailModel.getId(), tableModel)
                    .userSeviceID(orderDetailModel.getUserSeviceID())
                    .userSeviceName(orderDetailModel.getUserSeviceName())
                    .userSeviceMobile(orderDetailModel.getUserSeviceMobile())
                    .userSevicePosition(orderDetailModel.getUserSevicePosition())
                    .userServiceShopID(orderDetailModel.getUserServiceShopID())
                    .userServiceShopName(orderDetailModel.getUserServiceShopName())
                    .orderFollowUser(orderDetailModel.getOrderFollowUser())
                    .orderReceiveUser(orderDetailModel.getOrderReceiveUser())
                    .requirement(TextUtils.isEmpty(requirement) ? orderDetailModel.getRequirement() : requirement)
                    .tagModels(labels)
                    .priceStandard(priceStandard)
                    .priceStandardType(priceStandardType)
                    .childrenNum(orderDetailModel.getChildrenNum())
                    .licensePlate(licensePlate)
                    .isSendSms(isReceiveSms)
                    .build();
            mView.showLoading();
            mOpenTableUseCase.execute(new ModifyOrderObserver(false, null), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Success is ignored and only failures reach the view; no loading is shown.
     */
    public void requestCancelPosOperate(int mealDate, int mealTimeTypeID, int type) {
        mCancelPosOperateUseCase = App.getDingduoduoService().create(CancelPosOperateUseCase.class);
        CancelPosOperateUseCase.Params params = new CancelPosOperateUseCase.Params.Builder()
                .mealDate(String.valueOf(mealDate))
                .mealTimeTypeID(mealTimeTypeID)
                .type(type)
                .build();
        mCancelPosOperateUseCase.execute(new DefaultObserver<CommonModel>() {
            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    ErrorUtil.getInstance().handle(mView.getContext(), e);
                }
            }
        }, params);
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN. The view is refreshed only when a cached
     * front model exists and the push carries settings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StoreSettingChangePush storeSettingChangePush) {
        if (mView == null) {
            return;
        }
        FrontModel frontModel = DataCacheUtil.getInstance().getFrontModel();
        if (frontModel != null && storeSettingChangePush.getSettingBeans() != null) {
            mView.refreshShopSetting(storeSettingChangePush.getSettingBeans());
        }
    }

    /**
     * Type 10 (POS_TYPE_MODIFY_ORDER) means the POS answered the edit. Type 304 carries an error
     * payload in mqData, which counts only when its own type is also 10.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PosOrderStatusChangePush push) {
        if (mView == null) {
            return;
        }
        if (push.getType() == POS_TYPE_MODIFY_ORDER) {
            mView.onChangePosResponse();
        } else if (push.getType() == 304) {
            PosErrorPushModel errorModel = mGson.fromJson(push.getMqData(), PosErrorPushModel.class);
            if (errorModel.getBeans() != null && errorModel.getBeans().getType() == POS_TYPE_MODIFY_ORDER) {
                mView.requestPosError(errorModel.getBeans().getMessage());
            }
        }
    }

    /**
     * Once the POS opens this order's table, its time, people and deposit can no longer change here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderStatusChangePush message) {
        // Only type 117 pushes are handled; all others return at once.
        if (mView == null || message.getType() != 117) {
            return;
        }
        ResModelsRecord orderDetailModel = mView.getOrderDetailModel();
        OrderPosOpenTablePushModel pushModel = mGson.fromJson(message.getMqData(), OrderPosOpenTablePushModel.class);
        // All four keys (meal date, meal slot, order ID and item ID) must match, so pushes about
        // other orders are ignored.
        if (orderDetailModel != null && pushModel != null && pushModel.getBeans() != null
                && orderDetailModel.getMealDate() == pushModel.getMealDate()
                && orderDetailModel.getMealTimeTypeID() == pushModel.getMealTimeTypeID()
                && orderDetailModel.getOrderID() == pushModel.getBeans().getOrderID()
                && orderDetailModel.getId() == pushModel.getBeans().getOrderItemID()) {
            // The view is told about the open table and its deposit editing is switched off.
            mView.getPosOpenTableMessage();
            mView.disableDeposit();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregistering here stops the push handlers from running after the view is gone.
        EventBus.getDefault().unregister(this);
        dispose(mModifyOrderDetailUseCase);
        dispose(mModifyReserveOrderDetailUseCase);
        dispose(mOpenTableUseCase);
        dispose(mCancelPosOperateUseCase);
        dispose(mGetStoreLabelListUseCase);
        dispose(mGetGroupStoreUserServiceListUseCase);
        dispose(mGetBanquetTypeListUseCase);
        dispose(mGetAllCustomerMsgByPhoneUseCase);
        dispose(mGetMemberLabelUseCase);
        dispose(mGetMemberDishPreferenceUseCase);
        dispose(mGetAnniversaryMsgListUseCase);
    }

    /**
     * Null-safe, because a use case field stays null until its request is first made.
     */
    private static void dispose(com.pelvatix.core.domain.interactor.DingduoduoUseCase<?, ?> useCase) {
        if (useCase != null) {
            useCase.dispose();
        }
    }

    /**
     * Shared by the three write requests. The two flags passed in decide whether the result may be
     * deferred to the POS and whether deposits are restored on failure.
     */
    private final class ModifyOrderObserver extends DefaultObserver<ModifyOrderResModel> {

        /**
         * True for a request the POS may hold: with POS on, the result comes later in a push.
         */
        private final boolean mMayWaitForPos;
        /**
         * Null for the reserve-order edit and the table opening, which send no deposits, so their
         * failures skip the restore.
         */
        private final List<ResModelsRecord.DepositModel> mDepositList;

        ModifyOrderObserver(boolean mayWaitForPos, List<ResModelsRecord.DepositModel> depositList) {
            mMayWaitForPos = mayWaitForPos;
            mDepositList = depositList;
        }

        @Override
        public void onNext(ModifyOrderResModel model) {
            if (mView == null) {
                return;
            }
            // Loading is hidden first in every branch below.
            mView.hideLoading();
            ModifyOrderResModel.PosOpenTableModel posOpenTableModel =
                    model.getData() == null ? null : model.getData().getPosOpenTableModel();
            // A table-open model in the response takes priority over both the POS and the success
            // branch.
            if (posOpenTableModel != null) {
                // The POS opened the table meanwhile: the change was refused.
                mView.modifyOrderDetailFailed(posOpenTableModel);
            } else if (mMayWaitForPos && DataCacheUtil.getInstance().getFrontModel().getIsOpenPos() == 1) {
                mView.showPosLoading();
            } else {
                mView.modifyOrderDetailSuccess();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            // Deposits with both id 0 and amount 0 are dropped: [{id 0, amount 0}, {id 5, amount
            // 200}] becomes [{id 5, amount 200}].
            if (mDepositList != null) {
                // The blank deposit added only to carry the order ID is dropped again.
                List<ResModelsRecord.DepositModel> depositList = new ArrayList<>();
                for (ResModelsRecord.DepositModel depositModel : mDepositList) {
                    if (depositModel.getId() != 0 || depositModel.getAmount() != 0) {
                        depositList.add(depositModel);
                    }
                }
                mView.resetDepositList(depositList);
            }
            // An empty message ends the POS waiting state when the request itself failed and no
            // POS push will follow.
            if (mMayWaitForPos && DataCacheUtil.getInstance().getFrontModel().getIsOpenPos() == 1) {
                mView.requestPosError("");
            }
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

    private final class GetStoreLabelListObserver extends DefaultObserver<StorelabelListModel> {
        @Override
        public void onNext(StorelabelListModel model) {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            // A missing data object or list is sent as an empty list.
            List<StorelabelListModel.StoreLabelModel> list = model.getData() == null ? null : model.getData().getResModels();
            mView.onStorelabel(list == null ? new ArrayList<>() : list);
        }

        @Override
        public void onError(Throwable e) {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

    private final class GetStoreUserServiceListObserver extends DefaultObserver<GroupStoreUserServiceListModel> {
        @Override
        public void onNext(GroupStoreUserServiceListModel content) {
            if (mView == null) {
                return;
            }
            // Only the current shop's staff list is used, and nothing is sent to the view when any
            // level is missing. This observer never touches loading.
            if (content.getData() != null && content.getData().getResModel() != null
                    && content.getData().getResModel().getCurrentShopUserList() != null) {
                mView.getStoreUserServiceList(content.getData().getResModel().getCurrentShopUserList());
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView == null) {
                return;
            }
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

    private final class GetBanquetTypeListObserver extends DefaultObserver<BanquetTypeListResModel> {
        @Override
        public void onNext(BanquetTypeListResModel content) {
            if (mView == null) {
                return;
            }
            // The list is passed on only when the data and the feast list are both present.
            if (content.getData() != null && content.getData().getFeastVOS() != null) {
                mView.getBanquetTypeList(content.getData().getFeastVOS());
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView == null) {
                return;
            }
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

    private final class GetAllCustomerMsgByPhoneObserver extends DefaultObserver<CustomerMsgModel> {
        @Override
        public void onNext(CustomerMsgModel content) {
            if (mView == null) {
                return;
            }
            // The view receives null when the response has no data, for example when no customer
            // matches the phone.
            mView.getCustomerMsg(content.getData() == null ? null : content.getData().getResModel());
        }

        @Override
        public void onError(Throwable e) {
            if (mView == null) {
                return;
            }
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

    /**
     * There is no onError override, so failures go to DefaultObserver's own handler and this
     * presenter shows nothing.
     */
    private final class GetMemberLabelObserver extends DefaultObserver<TagModel> {
        @Override
        public void onNext(TagModel model) {
            // A response without data is ignored, which leaves the view's tag list as it was.
            if (mView == null || model.getData() == null) {
                return;
            }
            mView.showCustomerTagList(model.getData().getMemberLabelList());
        }
    }

    private final class GetMemberDishPreferenceObserver extends DefaultObserver<DishesLikeModel> {
        @Override
        public void onNext(DishesLikeModel model) {
            // Like the label observer, this one handles only success; a null data object is
            // ignored.
            if (mView == null || model.getData() == null) {
                return;
            }
            mView.showCustomerDishesLikeList(model.getData().getMemberDishPreferenceList());
        }
    }

    private final class GetAnniversaryMsgListObserver extends DefaultObserver<AnniversaryMsgListResModel> {

        private final CustomerMsgModel.AnniversaryModel mAnniversaryModel;

        GetAnniversaryMsgListObserver(CustomerMsgModel.AnniversaryModel anniversaryModel) {
            mAnniversaryModel = anniversaryModel;
        }

        @Override
        public void onNext(AnniversaryMsgListResModel model) {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            // The anniversary captured at request time is sent back together with the list, and
            // the list may be null.
            mView.onAnniversaryMsgList(mAnniversaryModel, model.getData());
        }

        @Override
        public void onError(Throwable e) {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }
}
