/*
 * Presenter for the table-booking order screen: each public request method builds a fresh use case
 * from App.getDingduoduoService(), executes it with a matching inner observer, and the observer
 * forwards the result or error to the attached OrderTableView. Order creation comes in four shapes
 * (normal, separate, remain and a table-less pre-receive order), and after success each ends in a
 * toast, a share screen, an SMS hand-off or a return home. When the cached FrontModel reports POS
 * ordering (getIsOpenPos() == 1), normal and separate orders only show a POS wait state. The final
 * outcome then arrives as a PosOrderStatusChangePush on the default EventBus. The share mode,
 * pre-order flag and SMS flags are stored in fields before a request and read later in the
 * callbacks, so they must be set before the matching request is made. destroy() disposes the
 * stored use cases and unregisters from the bus.
 */
package com.pelvatix.dingduoduo.module.order.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelvatix.core.core.websocket.model.response.PosOrderStatusChangePush;
import com.pelvatix.core.core.websocket.model.response.StoreSettingChangePush;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.base.CancelPosOperateUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.GetAnniversaryMsgListUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.GetInvitationCustomizeSharingUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.GetMemberDishPreferenceUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.GetMemberLabelUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.IsShowAppletOrderAddressUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.GetInvitationTempListUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.CreateNormalOrderUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.CreatePreReceiveOrderUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.CreateRemainOrderUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.CreateSeparateOrderUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetAllCustomerMsgByPhoneUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetBanquetTypeListUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetGroupStoreUserServiceListUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetSmsPreviewUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetStoreLabelListUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetWechatBindCodeUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.ReleaseTableListUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.manage.AnniversaryMsgListResModel;
import com.pelvatix.data.model.order.AppletConfigModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.BanquetTypeListResModel;
import com.pelvatix.data.model.order.CreateOrderModel;
import com.pelvatix.data.model.order.CreatePreOrderModel;
import com.pelvatix.data.model.order.CreateRemainOrderModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.order.DishesLikeModel;
import com.pelvatix.data.model.order.GroupStoreUserServiceListModel;
import com.pelvatix.data.model.order.InvitationTempListModel;
import com.pelvatix.data.model.order.ModifyOrderStatusModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.data.model.order.SmsPreviewReqModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.order.StorelabelListModel;
import com.pelvatix.data.model.order.TagModel;
import com.pelvatix.data.model.order.WechatBindCodeModel;
import com.pelvatix.data.model.order.WxMiniProShareContentWrapModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.data.model.websocket.TableReservePushModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.order.event.AddTableEvent;
import com.pelvatix.dingduoduo.module.order.event.CleanCallEvent;
import com.pelvatix.dingduoduo.module.order.view.OrderTableView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DeviceInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * Every observer below returns early when mView is null, so a response or push that arrives with
 * no view attached is dropped without any UI work.
 */
public class OrderTablePresenter extends BasePresenter<OrderTableView> {

    /**
     * Each use-case field holds only the instance created by the most recent call of its request
     * method; a new call replaces the reference, and destroy() disposes whatever instance the
     * field holds at that time.
     */
    private GetInvitationTempListUseCase mGetInvitationTempListUseCase;
    private GetMemberDishPreferenceUseCase mGetMemberDishPreferenceUseCase;
    private GetInvitationCustomizeSharingUseCase mGetInvitationCustomizeSharingUseCase;
    private IsShowAppletOrderAddressUseCase mIsShowAppletOrderAddressUseCase;
    private GetMemberLabelUseCase mGetMemberLabelUseCase;
    private ReleaseTableListUseCase mReleaseTableListUseCase;
    private CancelPosOperateUseCase mCancelPosOperateUseCase;
    private CreateSeparateOrderUseCase mCreateSeparateOrderUseCase;
    private CreatePreReceiveOrderUseCase mCreatePreReceiveOrderUseCase;
    private CreateNormalOrderUseCase mCreateNormalOrderUseCase;
    private CreateRemainOrderUseCase mCreateRemainOrderUseCase;
    private GetStoreLabelListUseCase mGetStoreLabelListUseCase;
    /**
     * Read only by the POS push handler, which passes it unchanged to shareAfterCreate; the direct
     * creation observers pass their own fixed values instead.
     */
    private int               mIsPreOrder;                      //是否是预订
    /**
     * Values 1 and 2 both route a created order to shareAfterCreate with this value passed
     * through; any other value, including the default 0, falls through to the SMS or return-home
     * logic.
     */
    private int               mShareAfterCreateOrder;           //分享
    /**
     * Both SMS flags start at 0 and are overwritten only by requestCreateNormallOrder; when both
     * are 1, the WeChat branch is checked first and wins, so the local SMS is never sent.
     */
    private int               mIsSendWxSms                   = 0;        //是否微信通知
    private int               mIsSendLocalSms                   = 0;        //是否短信通知

    private GetGroupStoreUserServiceListUseCase mGetGroupStoreUserServiceListUseCase;
    private GetBanquetTypeListUseCase           mGetBanquetTypeListUseCase;
    private GetAllCustomerMsgByPhoneUseCase     mGetAllCustomerMsgByPhoneUseCase;
    private GetWechatBindCodeUseCase            mGetWechatBindCodeUseCase;
    private GetSmsPreviewUseCase                mGetSmsPreviewUseCase;
    /**
     * Used only to turn the JSON string in a POS push's mqData into a TableReservePushModel.
     */
    private Gson                                mGson;
    /**
     * The default bus is shared app-wide, so this presenter also receives events posted by other
     * components, and the CleanCallEvent it posts itself reaches other subscribers.
     */
    private EventBus                            mEventBus         = EventBus.getDefault();
    private GetAnniversaryMsgListUseCase        mGetAnniversaryMsgListUseCase;

    public OrderTablePresenter() {
        mEventBus.register(this);
        mGson = new Gson();
    }

    /**
     * Must be called before the order request whose POS push will read it, because the value is
     * read only when that push arrives.
     */
    public void setIsPreOrder(int isPreOrder) {
        mIsPreOrder = isPreOrder;
    }

    /**
     * Must be set before an order is created; the creation observers and the push handler read it
     * when the response comes back, not when the request is made.
     */
    public void setShareAfterCreateOrder(int shareAfterCreateOrder) {
        mShareAfterCreateOrder = shareAfterCreateOrder;
    }

    /**
     * On success the observer caches the returned mpID and then calls
     * getWechatBindCode(isShowDialog); on failure it returns to the home screen.
     */
    public void requestWechatBindCode(boolean isShowLoading, boolean isShowDialog) {
        mGetWechatBindCodeUseCase = App.getDingduoduoService()
                .create(GetWechatBindCodeUseCase.class);
        GetWechatBindCodeUseCase.Params params = new GetWechatBindCodeUseCase.Params.Builder()
                .build();
        // setIsShowDialog returns the observer itself, so the flag is fixed on this observer
        // before execute starts the request.
        mGetWechatBindCodeUseCase.execute(new GetWechatBindCodeObserver().setIsShowDialog(isShowDialog),
                params);
        // The loading indicator is optional here, but both observer paths call hideLoading
        // regardless, which is harmless when nothing was shown.
        if (isShowLoading) {
            mView.showLoading();
        }
    }

    /**
     * No loading indicator is shown; a failure sends the user back to the home screen instead of
     * showing an error message.
     */
    public void requestShareContent() {
        mGetInvitationCustomizeSharingUseCase = App.getDingduoduoService()
                .create(GetInvitationCustomizeSharingUseCase.class);
        GetInvitationCustomizeSharingUseCase.Params params = new GetInvitationCustomizeSharingUseCase.Params.Builder()
                .build();
        mGetInvitationCustomizeSharingUseCase
                .execute(new InvitationCustomizeSharingObserver(), params);
    }

    public void requestInvitationTempList() {
        mGetInvitationTempListUseCase = App.getDingduoduoService()
                .create(GetInvitationTempListUseCase.class);
        // Group and shop IDs come from the cached login user, so this assumes a logged-in user is
        // cached; getLoginUserBean() is called once for each ID.
        GetInvitationTempListUseCase.Params params = new GetInvitationTempListUseCase.Params.Builder()
                .setGroupID(DataCacheUtil.getInstance().getLoginUserBean().getGroupID())
                .setShopID(DataCacheUtil.getInstance().getLoginUserBean().getShopID())
                .build();

        mGetInvitationTempListUseCase.execute(new GetInvitationTempListObserver(), params);
        // Loading is shown after execute; the observer hides it on success and on failure, and a
        // failure also leaves the screen via backToHomeActivity.
        mView.showLoading();
    }

    public void requestIsShowApplet() {
        mIsShowAppletOrderAddressUseCase = App.getDingduoduoService()
                .create(IsShowAppletOrderAddressUseCase.class);
        IsShowAppletOrderAddressUseCase.Params params = new IsShowAppletOrderAddressUseCase.Params.Builder()
                .build();
        mIsShowAppletOrderAddressUseCase.execute(new IsShowAppletObserver(), params);
    }

    public void requestCustomerTag(String mobile) {
        mGetMemberLabelUseCase = App.getDingduoduoService()
                .create(GetMemberLabelUseCase.class);
        // showLimit is fixed at 0. Failures reach only DefaultObserver.onError, so the view gets
        // no tag list and no error message.
        GetMemberLabelUseCase.Params params = new GetMemberLabelUseCase.Params.Builder()
                .customerMobile(mobile)
                .showLimit(0)
                .build();
        mGetMemberLabelUseCase.execute(new GetMemberLabelObserver(), params);
    }

    public void requestCustomerDishesLike(String mobile) {
        mGetMemberDishPreferenceUseCase = App.getDingduoduoService()
                .create(GetMemberDishPreferenceUseCase.class);
        // topN is fixed at 30; as with customer tags, a failure produces no view callback.
        GetMemberDishPreferenceUseCase.Params params = new GetMemberDishPreferenceUseCase.Params.Builder()
                .customerMobile(mobile)
                .topN(30)
                .build();
        mGetMemberDishPreferenceUseCase.execute(new GetMemberDishPreferenceObserver(), params);
    }

    public void requestAnniversaryMsgList(CustomerMsgModel.AnniversaryModel model) {
        // Loading is shown before the request is built, unlike most other request methods here,
        // which show it after execute.
        mView.showLoading();
        mGetAnniversaryMsgListUseCase = App.getDingduoduoService()
                .create(GetAnniversaryMsgListUseCase.class);
        GetAnniversaryMsgListUseCase.Params params = new GetAnniversaryMsgListUseCase.Params.Builder()
                .build();
        mGetAnniversaryMsgListUseCase.execute(new GetAnniversaryMsgListObserver(model), params);
    }

    /**
     * Carries the anniversary the request was made for, so the response can be handed to the view
     * together with the entry the user picked.
     */
    private final class GetAnniversaryMsgListObserver extends
            DefaultObserver<AnniversaryMsgListResModel> {

        private CustomerMsgModel.AnniversaryModel mAnniversaryModel;

        GetAnniversaryMsgListObserver(CustomerMsgModel.AnniversaryModel anniversaryModel) {
            mAnniversaryModel = anniversaryModel;
        }

        @Override
        public void onNext(AnniversaryMsgListResModel model) {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            // The list from getData() is passed on as-is, with no null or empty check; the view
            // must accept whatever the server returned.
            mView.onAnniversaryMsgList(mAnniversaryModel, model.getData());
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) {
                return;
            }
            // The error is reported through ErrorUtil with the view's context before the loading
            // indicator is hidden.
            ErrorUtil.getInstance().handle(mView.getContext(), e);
            mView.hideLoading();
        }
    }

    @Override
    public void setView(OrderTableView view) {
        // Plain assignment; a later call replaces the view that every observer and event handler
        // reads through mView.
        mView = view;
    }

    @Override
    public void destroy() {
        // The base cleanup runs first. After that, each use case that was ever created is
        // disposed, and fields still null because their request never ran are skipped.
        super.destroy();
        if (mGetStoreLabelListUseCase != null) {
            mGetStoreLabelListUseCase.dispose();
        }
        if (mGetGroupStoreUserServiceListUseCase != null) {
            mGetGroupStoreUserServiceListUseCase.dispose();
        }
        if (mGetBanquetTypeListUseCase != null) {
            mGetBanquetTypeListUseCase.dispose();
        }
        if (mGetAllCustomerMsgByPhoneUseCase != null) {
            mGetAllCustomerMsgByPhoneUseCase.dispose();
        }
        if (mCreateSeparateOrderUseCase != null) {
            mCreateSeparateOrderUseCase.dispose();
        }
        if (mCreateNormalOrderUseCase != null) {
            mCreateNormalOrderUseCase.dispose();
        }
        if (mGetSmsPreviewUseCase != null) {
            mGetSmsPreviewUseCase.dispose();
        }
        // The isRegistered check keeps a second destroy() call from unregistering twice, which
        // EventBus would otherwise only log.
        if (mEventBus != null && mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
        if (mGetAnniversaryMsgListUseCase != null) {
            mGetAnniversaryMsgListUseCase.dispose();
        }
        if (mGetMemberLabelUseCase != null) {
            mGetMemberLabelUseCase.dispose();
        }
    }

    /**
     * Runs on the main thread; any AddTableEvent on the default bus closes this screen through
     * finishView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddTableEvent event) {
        if (mView != null) {
            mView.finishView();
        }
    }

    /**
     * 门店设置信息变更
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StoreSettingChangePush storeSettingChangePush) {
        // The settings list is forwarded only when a FrontModel is cached and the push carries a
        // non-null list; otherwise the push is ignored.
        if (mView == null) {
            return;
        }
        FrontModel frontModel = DataCacheUtil.getInstance().getFrontModel();
        if (frontModel != null) {
            List<FrontModel.ShopSettingRecord> record = storeSettingChangePush.getSettingBeans();
            if (record != null) {
                mView.refreshShopSetting(record);
            }
        }
    }

    /**
     * Handles the POS result for orders created while POS ordering is on; it runs on the main
     * thread because it drives the view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PosOrderStatusChangePush posOrderStatusChangePush) {
        if (mView == null) {
            return;
        }
        // Only pushes of type 3 are acted on; every other type is ignored, and the POS loading
        // state stays visible.
        if (posOrderStatusChangePush.getType() == 3) {
            mView.hidePosLoading();
            // mqData is a JSON string parsed with the shared Gson into TableReservePushModel; only
            // the first child entity of the parsed model is used below.
            TableReservePushModel pushModel = mGson
                    .fromJson(posOrderStatusChangePush.getMqData(), TableReservePushModel.class);
            mView.showToast(
                    App.getContext().getResources().getString(R.string.hint_normal_order_create_success));
            // A null or empty bean list skips both sharing and SMS and goes straight back to the
            // home screen.
            List<TableReservePushModel.ChildEntity> childEntities = pushModel.getBeans();
            if (childEntities != null && !childEntities.isEmpty()) {
                String smsContent = childEntities.get(0).getSmsContent();
                // Sharing takes precedence over SMS: with share mode 1 or 2 no message is sent
                // even if smsContent is present.
                if (mShareAfterCreateOrder == 1 || mShareAfterCreateOrder == 2) {
                    TableReservePushModel.ChildEntity childEntity = childEntities.get(0);
                    // The share record is built fresh with only orderID and id copied from the
                    // pushed child entity; other record fields keep their defaults.
                    ResModelsRecord record = new ResModelsRecord();
                    record.setOrderID(childEntity.getOrderID());
                    record.setId(childEntity.getId());
                    childEntity.getOrderStatus();
                    // Passes the stored mIsPreOrder, whereas the direct creation observers pass a
                    // fixed 1 or 0.
                    mView.shareAfterCreate(mIsPreOrder, mShareAfterCreateOrder, record);
                } else {
                    // The SMS route is chosen as follows. With content "X" and mIsSendWxSms 1, a
                    // WeChat send happens. With mIsSendWxSms 0, mIsSendLocalSms 1 and a booker
                    // phone number, a local SMS goes to that number. With no number, or with both
                    // flags 0, the screen goes home. Empty content always goes home.
                    if (!TextUtils.isEmpty(smsContent)) {
                        if (mIsSendWxSms == 1) {
                            mView.sendWechatSms(smsContent);
                        } else if (mIsSendLocalSms == 1) {
                            String mobile = childEntities.get(0).getBookerTel();
                            if (!TextUtils.isEmpty(mobile)) {
                                mView.sendLocalSms(smsContent, mobile);
                            } else {
                                mView.backToHomeActivity();
                            }
                        } else {
                            mView.backToHomeActivity();
                        }
                    } else {
                        mView.backToHomeActivity();
                    }
                }
            } else {
                mView.backToHomeActivity();
            }
        }
    }

    /**
     * 请求特殊标签数据，备注和服务标签中的特殊标签
     */
    public void requestSpecialLabelData(int cmd) {
        // cmd is sent with the request and also stored in the observer, where 0 selects the
        // remark/service-tag callback and any other value selects onStorelabel.
        mGetStoreLabelListUseCase = App.getDingduoduoService()
                .create(GetStoreLabelListUseCase.class);
        GetStoreLabelListUseCase.Params params = new GetStoreLabelListUseCase.Params.Builder()
                .cmd(cmd)
                .build();
        mGetStoreLabelListUseCase.execute(new GetStoreLabelListObserver(cmd), params);
    }

    public void requestStoreUserServiceList() {
        // No loading is shown; the observer forwards only the current shop's user list and
        // silently drops the response when that list or its wrapper is null.
        mGetGroupStoreUserServiceListUseCase = App.getDingduoduoService()
                .create(GetGroupStoreUserServiceListUseCase.class);
        GetGroupStoreUserServiceListUseCase.Params params = new GetGroupStoreUserServiceListUseCase.Params.Builder()
                .build();
        mGetGroupStoreUserServiceListUseCase.execute(new GetStoreUserServiceListObserver(), params);
    }

    public void requestBanquetTypeList() {
        mGetBanquetTypeListUseCase = App.getDingduoduoService()
                .create(GetBanquetTypeListUseCase.class);
        // isAll is fixed at 2 for every call; a null feast list in the response produces no view
        // callback.
        GetBanquetTypeListUseCase.Params params = new GetBanquetTypeListUseCase.Params.Builder()
                .isAll(2)
                .build();
        mGetBanquetTypeListUseCase.execute(new GetBanquetTypeListObserver(), params);
    }

    public void requestCustomerMsgByPhone(String phone) {
        // The phone number is passed through unchanged; the observer hands getResModel() to the
        // view without a null check.
        mGetAllCustomerMsgByPhoneUseCase = App.getDingduoduoService()
                .create(GetAllCustomerMsgByPhoneUseCase.class);
        GetAllCustomerMsgByPhoneUseCase.Params params = new GetAllCustomerMsgByPhoneUseCase.Params.Builder()
                .phone(phone)
                .build();
        mGetAllCustomerMsgByPhoneUseCase.execute(new GetAllCustomerMsgByPhoneObserver(), params);
    }

    public void requestCreateSeparateOrder(String bookId, int count, int mealDate, int meal,
            int mealTimeTypeID, List<AreaTableModel.TableModel> list) {
        try {
            // The separate order is always sent with isSendSms 0 and orderType 3, and it carries
            // no booker details, only count, meal slot and tables.
            mCreateSeparateOrderUseCase = App.getDingduoduoService()
                    .create(CreateSeparateOrderUseCase.class);
            CreateSeparateOrderUseCase.Params params = new CreateSeparateOrderUseCase.Params.Builder()
                    .requestID(bookId)
                    .bookTableCount(count)
                    .isSendSms(0)
                    .mealDate(mealDate)
                    .mealTime(meal)
                    .mealTimeTypeID(mealTimeTypeID)
                    .orderType(3)
                    .tableItemModels(list)
                    .build();
            mCreateSeparateOrderUseCase.execute(new CreateSeparateOrderObserver(), params);
            // Loading is shown only with POS ordering off (0); with POS on, the observer switches
            // to the POS wait state instead. Both this check and the observer assume
            // getFrontModel() is non-null.
            if (DataCacheUtil.getInstance().getFrontModel().getIsOpenPos() == 0) {
                mView.showLoading();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void requestCreateRemainOrder(String requestId, int bookTableCount, int mealDate,
            int mealTime, int mealTimeTypeID, String requirement, int userServiceShopID,
            String userServiceShopName, int userSeviceID, String userSeviceMobile,
            String userSeviceName, String userSevicePosition, List<AreaTableModel.TableModel> list) {
        try {
            // Sent with isSendSms 0 and orderType 3, plus the service-staff fields passed through
            // unchanged.
            mCreateRemainOrderUseCase = App.getDingduoduoService()
                    .create(CreateRemainOrderUseCase.class);
            CreateRemainOrderUseCase.Params params = new CreateRemainOrderUseCase.Params.Builder()
                    .requestID(requestId)
                    .bookTableCount(bookTableCount)
                    .isSendSms(0)
                    .mealDate(mealDate)
                    .mealTime(mealTime)
                    .mealTimeTypeID(mealTimeTypeID)
                    .orderType(3)
                    .requirement(requirement)
                    .userServiceShopID(userServiceShopID)
                    .userServiceShopName(userServiceShopName)
                    .userSeviceID(userSeviceID)
                    .userSeviceMobile(userSeviceMobile)
                    .userSeviceName(userSeviceName)
                    .userSevicePosition(userSevicePosition)
                    .tableItemModels(list)
                    .build();
            mCreateRemainOrderUseCase.execute(new CreateRemainOrderObserver(), params);
            // Loading is always shown here, since remain orders have no POS branch; the observer
            // hides it on either outcome.
            mView.showLoading();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void requestSmsPreView(String requestID, int queueType, String banquetTypeName,
            int bookTableCount, int bookerGender, String bookerName, String bookerTel,
            String bookerCompany, int deposit, int mealDate, int mealTime, int mealTimeTypeID,
            String requirement, int userSeviceID, String userSeviceName, String userSeviceMobile,
            List<AreaTableModel.TableModel> list, List<StorelabelListModel.StoreLabelModel> tags,
            String menuRemark,
            int menuSource,
            List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> orderMenuItems) {
        try {
            mGetSmsPreviewUseCase = App.getDingduoduoService()
                    .create(GetSmsPreviewUseCase.class);
            // The preview request mirrors the normal-order fields so the server can render the
            // message text; userSeviceID is sent as its decimal string, so 12 becomes "12".
            GetSmsPreviewUseCase.Params params = new GetSmsPreviewUseCase.Params.Builder()
                    .requestID(requestID)
                    .queueType(queueType)
                    .banquetTypeName(banquetTypeName)
                    .bookTableCount(bookTableCount)
                    .bookerGender(bookerGender)
                    .bookerName(bookerName)
                    .bookerTel(bookerTel)
                    .bookerCompany(bookerCompany)
                    .deposit(deposit)
                    .mealDate(mealDate)
                    .mealTime(mealTime)
                    .mealTimeTypeID(mealTimeTypeID)
                    .orderType(3)
                    .requirement(requirement)
                    .tableItemModels(list)
                    .tagModels(tags)
                    .userSeviceID(String.valueOf(userSeviceID))
                    .userSeviceName(userSeviceName)
                    .userSeviceMobile(userSeviceMobile)
                    .menuRemark(menuRemark)
                    .menuSource(menuSource)
                    .orderMenuItems(orderMenuItems)
                    .build();
            mGetSmsPreviewUseCase.execute(new GetSmsPreviewObserver(), params);
            // The observer hides this loading and passes only the SMS text to getSmsPreview.
            mView.showLoading();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void requestCreateNormallOrder(String requestId, int queueType, String banquetTypeName,
            int bookTableCount, int bookerGender, String bookerName, String bookerTel,
            String bookerCompany, int isSendSms, int isSendLocalSms, int isSendWxSms,
            int isSendSmsWithTableID, String temporaryNumber, int mealDate, int mealTime,
            int mealTimeTypeID, String requirement,
            int userSeviceID, String userSeviceName, String userSeviceMobile,
            String userSevicePosition, int userServiceShopID, String userServiceShopName,
            int isAgent, int followUser,
            int receiveUser, String waterLabel, int deposit, int payWay, String receiptCode,
            int receiveUserID, int receiveDate, String depositRemark,
            List<AreaTableModel.TableModel> list,
            List<StorelabelListModel.StoreLabelModel> tagModels, String menuRemark,
            int menuSource,
            List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> orderMenuItems,
            boolean isImportant,
            int setTableCount, int priceStandard,
            int priceStandardType,
            List<CustomerMsgModel.BookerTagsModel> tags, String bookerRemark, int birthday,
            int birthdayFlag,
            List<CustomerMsgModel.AnniversaryModel> anniversaryModels, int isPromotion,
            String intTelCode, int internationalSms, int childrenNum,
            String reservePlate, String cardTypeName, String cardNumber) {
        try {
            // The two SMS flags are stored before the request, because the creation observer and
            // any later POS push read them to pick the SMS route.
            mIsSendWxSms = isSendWxSms;
            mIsSendLocalSms = isSendLocalSms;
            mCreateNormalOrderUseCase = App.getDingduoduoService()
                    .create(CreateNormalOrderUseCase.class);
            // isSendWx receives the bitwise OR of the two flags, so it is 1 when either kind of
            // notification was chosen: 1|0 and 0|1 both give 1, and only 0|0 gives 0. versionNo is
            // taken from the installed app's version name at call time.
            CreateNormalOrderUseCase.Params params = new CreateNormalOrderUseCase.Params.Builder()
                    .requestID(requestId)
                    .queueType(queueType)
                    .banquetTypeName(banquetTypeName)
                    .bookTableCount(bookTableCount)
                    .bookerGender(bookerGender)
                    .bookerName(bookerName)
                    .bookerTel(bookerTel)
                    .isSendSms(isSendSms)
                    .isSendWx(isSendLocalSms | isSendWxSms)//or运算
                    .temporaryNumber(temporaryNumber)
                    .mealDate(mealDate)
                    .mealTime(mealTime)
                    .mealTimeTypeID(mealTimeTypeID)
                    .orderType(3)
                    .requirement(requirement)
                    .isSendSmsWithTableID(isSendSmsWithTableID)
                    .tableItemModels(list)
                    .tagModels(tagModels)
                    .userSeviceID(String.valueOf(userSeviceID))
                    .userSeviceName(userSeviceName)
                    .userSeviceMobile(userSeviceMobile)
                    .userSevicePosition(userSevicePosition)
                    .userServiceShopID(userServiceShopID)
                    .userServiceShopName(userServiceShopName)
                    .isPromotion(isPromotion)
                    .orderSeviceUserIsAgent(isAgent)
                    .orderFollowUser(followUser)
                    .orderReceiveUser(receiveUser)
                    .bookerCompany(bookerCompany)
                    .waterLabel(waterLabel)
                    .deposit(deposit)
                    .payWay(payWay)
                    .receiptCode(receiptCode)
                    .receiveUserID(receiveUserID)
                    .receiveDate(receiveDate)
                    .depositRemark(depositRemark)
                    .menuRemark(menuRemark)
                    .menuSource(menuSource)
                    .orderMenuItems(orderMenuItems)
                    .isImportant(isImportant)
                    .setTableCount(setTableCount)
                    .priceStandard(priceStandard)
                    .priceStandardType(priceStandardType)
                    .bookerTags(tags)
                    .bookerRemark(bookerRemark)
                    .birthday(birthday)
                    .birthdayFlag(birthdayFlag)
                    .bookerAnniversaryModels(anniversaryModels)
                    .intTelCode(intTelCode)
                    .internationalSms(internationalSms)
                    .versionNo(DeviceInfoUtil.getAppVersionName(App.getContext()))
                    .childrenNum(childrenNum)
                    .licensePlate(reservePlate)
                    .cardLevelName(cardTypeName)
                    .cardNO(cardNumber)
                    .build();
            // Execution starts before the POS check below, so the loading decision does not delay
            // the request.
            mCreateNormalOrderUseCase.execute(new CreateNormalOrderObserver(), params);
            // As with separate orders, loading is shown only when POS ordering is off; with POS
            // on, the observer shows the POS wait state, which the type-3 push later clears.
            if (DataCacheUtil.getInstance().getFrontModel().getIsOpenPos() == 0) {
                mView.showLoading();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 创建预订订单，不带桌台
     */
    public void requestCreatePreReceiveOrder(String requestId, int queueType, String banquetTypeName,
            int people, int bookerGender, String bookName, String bookMobile, String contactCompany,
            int deposit, int payWay, String receiptCode, int receiveUserID, int receiveDate,
            String depositRemark, int isSendSms, int isSendSmsWithTableID, String temporaryNumber,
            int mealDate, int mealTime, int mealTimeTypeID, String waterLabel, String requirement,
            int userSeviceID,
            String userSeviceName, String userSeviceMobile, String userSevicePosition,
            int userServiceShopID,
            String userServiceShopName, List<StorelabelListModel.StoreLabelModel> tagModels,
            int menuSource,
            ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> orderMenuItems,
            boolean isImportant, int followUser, int receiveUser,
            List<CustomerMsgModel.BookerTagsModel> tags, String bookerRemark, int birthday,
            int birthdayFlag,
            List<CustomerMsgModel.AnniversaryModel> anniversaryModels, int isPromotion,
            int setTableCount, int priceStandard,
            int priceStandardType,
            String intTelCode, int internationalSms, int childrenNum, String licensePlate) {
        try {
            // This path always uses orderType 1 and an empty table list, and it sends people
            // rather than a table count; SMS flags are not stored, so the observer never sends an
            // SMS.
            mCreatePreReceiveOrderUseCase = App.getDingduoduoService()
                    .create(CreatePreReceiveOrderUseCase.class);
            CreatePreReceiveOrderUseCase.Params params = new CreatePreReceiveOrderUseCase.Params.Builder()
                    .requestID(requestId)
                    .queueType(queueType)
                    .banquetTypeName(banquetTypeName)
                    .people(people)
                    .bookerGender(bookerGender)
                    .bookerName(bookName)
                    .bookerTel(bookMobile)
                    .bookerCompany(contactCompany)
                    .deposit(deposit)
                    .payWay(payWay)
                    .receiptCode(receiptCode)
                    .receiveUserID(receiveUserID)
                    .receiveDate(receiveDate)
                    .depositRemark(depositRemark)
                    .isSendSms(isSendSms)
                    .temporaryNumber(temporaryNumber)
                    .mealDate(mealDate)
                    .mealTime(mealTime)
                    .mealTimeTypeID(mealTimeTypeID)
                    .orderType(1)
                    .waterLabel(waterLabel)
                    .requirement(requirement)
                    .isSendSmsWithTableID(isSendSmsWithTableID)
                    .tableItemModels(new ArrayList<>())
                    .tagModels(tagModels)
                    .userSeviceID(String.valueOf(userSeviceID))
                    .userSeviceName(userSeviceName)
                    .userSeviceMobile(userSeviceMobile)
                    .userSevicePosition(userSevicePosition)
                    .userServiceShopID(userServiceShopID)
                    .userServiceShopName(userServiceShopName)
                    .isPromotion(isPromotion)
                    .orderFollowUser(followUser)
                    .orderReceiveUser(receiveUser)
                    .menuSource(menuSource)
                    .orderMenuItems(orderMenuItems)
                    .isImportant(isImportant)
                    .bookerTags(tags)
                    .bookerRemark(bookerRemark)
                    .birthday(birthday)
                    .birthdayFlag(birthdayFlag)
                    .setTableCount(setTableCount)
                    .bookerAnniversaryModels(anniversaryModels)
                    .priceStandard(priceStandard)
                    .priceStandardType(priceStandardType)
                    .intTelCode(intTelCode)
                    .internationalSms(internationalSms)
                    .versionNo(DeviceInfoUtil.getAppVersionName(App.getContext()))
                    .childrenNum(childrenNum)
                    .licensePlate(licensePlate)
                    .build();
            mCreatePreReceiveOrderUseCase.execute(new CreatePreReceiveOrderObserver(), params);
            // Loading is shown unconditionally; there is no POS branch for this order type.
            mView.showLoading();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void requestReleaseTableList(String mealDate, int mealTimeTypeID,
            List<AreaTableModel.TableModel> tableModels, boolean isFinishRequest) {
        try {
            // mealDate is already a string, and mealTimeTypeID is converted to its decimal string
            // before building.
            mReleaseTableListUseCase = App.getDingduoduoService()
                    .create(ReleaseTableListUseCase.class);
            ReleaseTableListUseCase.Params params = new ReleaseTableListUseCase.Params.Builder()
                    .mealDate(mealDate)
                    .mealTimeTypeID(String.valueOf(mealTimeTypeID))
                    .tableModels(tableModels)
                    .build();
            // When isFinishRequest is true, a successful release triggers no view callback, so
            // callers that are leaving the screen are not called back.
            mReleaseTableListUseCase.execute(
                    new ReleaseTableListObserver().setIsFinishRequest(isFinishRequest), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消pos操作
     */
    public void requestCancelPosOperate(String mealDate, int mealTimeTypeID,
            int type) {
        // Builds the cancel request with the given meal slot and type; a successful response is
        // ignored, and only failures reach the view through ErrorUtil.
        mCancelPosOperateUseCase = App.getDingduoduoService()
                .create(CancelPosOperateUseCase.class);
        CancelPosOperateUseCase.Params params = new CancelPosOperateUseCase.Params.Builder()
                .mealDate(mealDate)
                .mealTimeTypeID(mealTimeTypeID)
                .type(type)
                .build();
        mCancelPosOperateUseCase.execute(new CancelPosOperateObserver(), params);
    }

    /**
     * Collects the distinct non-empty first letters and sorts them in natural String order. For
     * example, letters "B", "A", "B", "" and null give ["A", "B"]. Staff with an empty or null
     * letter are left out of the index. A null input list throws.
     */
    public List<String> getUserServiceFirstLetterList(
            List<StoreUserServiceListModel.StoreUserServiceModel> list) {
        List<String> firstLetterList = new ArrayList<>();
        for (StoreUserServiceListModel.StoreUserServiceModel model : list) {
            if (!TextUtils.isEmpty(model.getFirstLetter()) && !firstLetterList
                    .contains(model.getFirstLetter())) {
                firstLetterList.add(model.getFirstLetter());
            }
        }
        // String::compareTo orders by UTF-16 code units, so uppercase letters sort before
        // lowercase ones ("Z" before "a").
        Collections.sort(firstLetterList, String::compareTo);
        return firstLetterList;
    }

    /**
     * Returns a new list of the staff whose first letter equals the given one, in input order; an
     * unmatched letter gives an empty list.
     */
    public List<StoreUserServiceListModel.StoreUserServiceModel> getUserServiceListByFirstLetter(
            String firstLetter, List<StoreUserServiceListModel.StoreUserServiceModel> storeUserServiceModels) {
        List<StoreUserServiceListModel.StoreUserServiceModel> list = new ArrayList<>();
        for (StoreUserServiceListModel.StoreUserServiceModel model : storeUserServiceModels) {
            // The call is made on firstLetter, so it must be non-null; staff whose own letter is
            // null never match and cause no exception.
            if (firstLetter.equals(model.getFirstLetter())) {
                list.add(model);
            }
        }
        return list;
    }

    /**
     * Maps source 0 to the app name and 1 and 2 to their own caption strings; any other ID,
     * including negatives, gives an empty string.
     */
    public String getDishesSource(int sourceID) {
        String dishesSourceName = "";
        switch (sourceID) {
            case 0:
                dishesSourceName = App.getContext().getResources().getString(R.string.app_name);
                break;
            case 1:
                dishesSourceName = App.getContext().getResources()
                        .getString(R.string.caption_dishes_source_pelvatix);
                break;
            case 2:
                dishesSourceName = App.getContext().getResources()
                        .getString(R.string.caption_dishes_source_tiancai);
                break;
            default:
                dishesSourceName = "";
                break;
        }
        return dishesSourceName;
    }

    /**
     * Passes getData().getModel() straight to the view, so a response with no data would fail in
     * onNext rather than reach onError.
     */
    private final class InvitationCustomizeSharingObserver extends
            DefaultObserver<WxMiniProShareContentWrapModel> {
        @Override
        public void onNext(WxMiniProShareContentWrapModel wxMiniProShareContentWrapModel) {
            if (mView == null) {
                return;
            }
            mView.showShareContent(wxMiniProShareContentWrapModel.getData().getModel());
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) {
                return;
            }
            // Failure leaves the screen without an ErrorUtil message, unlike most observers here.
            mView.backToHomeActivity();
        }
    }

    /**
     * Pairs with requestInvitationTempList: both outcomes hide the loading it showed, and a
     * failure also leaves the screen.
     */
    private class GetInvitationTempListObserver extends
            DefaultObserver<InvitationTempListModel> {

        @Override
        public void onNext(InvitationTempListModel invitationTempListModel) {
            super.onNext(invitationTempListModel);
            if (mView != null) {
                mView.hideLoading();
                mView.onInvitationTempList(invitationTempListModel);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView != null) {
                mView.hideLoading();
                mView.backToHomeActivity();
            }
        }
    }

    private final class GetWechatBindCodeObserver extends DefaultObserver<WechatBindCodeModel> {

        /**
         * Set through setIsShowDialog before execution and forwarded unchanged to
         * getWechatBindCode.
         */
        boolean isShowDialog;

        public GetWechatBindCodeObserver setIsShowDialog(boolean isShowDialog) {
            this.isShowDialog = isShowDialog;
            return this;
        }

        @Override
        public void onNext(WechatBindCodeModel model) {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            // The mpID is cached before the view is notified, so the view can read it from
            // DataCacheUtil inside getWechatBindCode.
            DataCacheUtil.getInstance().setMpID(model.getData().getMpID());
            mView.getWechatBindCode(isShowDialog);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            mView.backToHomeActivity();
        }
    }

    /**
     * mCmd decides both the view callback and whether loading is hidden, so the two cmd paths stay
     * symmetric on success and failure.
     */
    private final class GetStoreLabelListObserver extends DefaultObserver<StorelabelListModel> {

        private int mCmd;

        public GetStoreLabelListObserver(int cmd) {
            this.mCmd = cmd;
        }

        @Override
        public void onNext(StorelabelListModel storelabelListModel) {
            if (mView == null) {
                return;
            }
            List<StorelabelListModel.StoreLabelModel> list = storelabelListModel
                    .getData()
                    .getResModels();
            if (list != null) {
                // cmd 0 delivers remark and service tags without touching the loading state; any
                // other cmd hides loading first. A null resModels list produces no callback and
                // leaves the loading state unchanged.
                if (mCmd == 0) {
                    mView.showRemarkAndServiceTag(list);
                } else {
                    mView.hideLoading();
                    mView.onStorelabel(list);
                }
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) {
                return;
            }
            // Loading is hidden only for non-zero cmd, matching onNext; both paths report the
            // error through ErrorUtil.
            if (mCmd != 0) {
                mView.hideLoading();
            }
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

    /**
     * Handles the direct response to a normal order. With POS off it finishes the flow here; with
     * POS on it only shows the POS wait state and leaves the rest to the type-3 push handler.
     */
    private final class CreateNormalOrderObserver extends
            DefaultObserver<CreateOrderModel> {

        @Override
        public void onNext(CreateOrderModel createOrderModel) {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            // CleanCallEvent is posted for every successful response, before the POS check, so it
            // is sent even when the final outcome waits for a push.
            EventBus.getDefault().post(new CleanCallEvent());
            if (DataCacheUtil.getInstance().getFrontModel().getIsOpenPos() == 0) {
                mView.showToast(
                        App.getContext().getResources().getString(R.string.hint_normal_order_create_success));
                if (mShareAfterCreateOrder == 1 || mShareAfterCreateOrder == 2) {
                    List<ResModelsRecord> records = createOrderModel.getData().getMqData().getBeans();
                    if (records != null && !records.isEmpty()) {
                        // Passes a fixed 1 as the pre-order argument together with the first
                        // returned record; an empty or null bean list goes home instead.
                        mView.shareAfterCreate(1, mShareAfterCreateOrder,
                                createOrderModel.getData().getMqData().getBeans().get(0));
                    } else {
                        mView.backToHomeActivity();
                    }
                } else {
                    // The SMS route depends on the smsVo content, not on the flags alone: without
                    // content the screen goes home. With content, WeChat is chosen when
                    // mIsSendWxSms is 1; otherwise a local SMS goes to the first bean's booker
                    // phone when mIsSendLocalSms is 1.
                    if (createOrderModel.getData().getMqData().getSmsVo() != null && !TextUtils
                            .isEmpty(createOrderModel.getData().getMqData().getSmsVo().getSmsContent())) {
                        if (mIsSendWxSms == 1) {
                            mView.sendWechatSms(createOrderModel
                                    .getData().getMqData().getSmsVo()
                                    .getSmsContent());
                        } else if (mIsSendLocalSms == 1) {
                            List<ResModelsRecord> beans = createOrderModel.getData().getMqData()
                                    .getBeans();
                            // Unlike the push handler, this path does not check the booker phone
                            // for emptiness before calling sendLocalSms.
                            if (beans != null && beans.size() > 0) {
                                ResModelsRecord resModelsRecord = beans.get(0);
                                mView.sendLocalSms(createOrderModel
                                                .getData().getMqData().getSmsVo()
                                                .getSmsContent(),
                                        resModelsRecord.getBookerTel());
                            } else {
                                mView.backToHomeActivity();
                            }
                        } else {
                            mView.backToHomeActivity();
                        }
                    } else {
                        mView.backToHomeActivity();
                    }
                }
            } else if (DataCacheUtil.getInstance().getFrontModel().getIsOpenPos() == 1) {
                //门店开启pos点餐服务
                mView.showPosLoading();
            }
        }

        /**
         * Only the normal loading is hidden on failure; no POS error callback is made here, unlike
         * the separate-order observer.
         */
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

    /**
     * With POS off, a success ends with a toast and a return home; with POS on, only the POS wait
     * state is shown.
     */
    private final class CreateSeparateOrderObserver extends
            DefaultObserver<CreateOrderModel> {

        @Override
        public void onNext(CreateOrderModel createOrderModel) {
            if (mView == null) {
                return;
            }
            if (DataCacheUtil.getInstance().getFrontModel().getIsOpenPos() == 0) {
                mView.hideLoading();
                mView.showToast(
                        App.getContext().getResources().getString(R.string.hint_separate_order_create_success));
                mView.backToHomeActivity();
            } else if (DataCacheUtil.getInstance().getFrontModel().getIsOpenPos() == 1) {
                //门店开启pos点餐服务
                mView.showPosLoading();
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) {
                return;
            }
            // With POS on, requestPosError runs first so the view can leave the POS wait state;
            // the loading is then hidden and the error reported in both modes.
            if (DataCacheUtil.getInstance().getFrontModel().getIsOpenPos() == 1) {
                //门店开启pos点餐服务时的失败处理
                mView.requestPosError();
            }
            mView.hideLoading();
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

    /**
     * Success always shows the remain-order toast and returns home; no sharing or SMS step
     * applies.
     */
    private final class CreateRemainOrderObserver extends
            DefaultObserver<CreateRemainOrderModel> {

        @Override
        public void onNext(CreateRemainOrderModel createRemainOrderModel) {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            mView.showToast(
                    App.getContext().getResources().getString(R.string.hint_remain_order_create_success));
            mView.backToHomeActivity();
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

    /**
     * Handles the table-less order created by requestCreatePreReceiveOrder; it posts
     * CleanCallEvent and shows the same success toast as normal orders.
     */
    private final class CreatePreReceiveOrderObserver extends
            DefaultObserver<CreatePreOrderModel> {
        @Override
        public void onNext(CreatePreOrderModel createPreOrderModel) {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            EventBus.getDefault().post(new CleanCallEvent());
            mView.showToast(
                    App.getContext().getResources().getString(R.string.hint_normal_order_create_success));
            if (mShareAfterCreateOrder == 1 || mShareAfterCreateOrder == 2) {
                // getBeans() here yields a single record, not a list, and it is passed to
                // shareAfterCreate with a fixed 0 as the pre-order argument.
                ResModelsRecord record = createPreOrderModel.getData().getMqData().getBeans();
                mView.shareAfterCreate(0, mShareAfterCreateOrder, record);
            } else {
                mView.backToHomeActivity();
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

    /**
     * mIsFinishRequest defaults to false, so the view is told about the release unless the caller
     * opts out through setIsFinishRequest.
     */
    private final class ReleaseTableListObserver extends
            DefaultObserver<ModifyOrderStatusModel> {
        private boolean mIsFinishRequest = false;

        public ReleaseTableListObserver setIsFinishRequest(boolean isFinishRequest) {
            mIsFinishRequest = isFinishRequest;
            return this;
        }

        @Override
        public void onNext(ModifyOrderStatusModel modifyOrderStatusModel) {
            if (mView == null) {
                return;
            }
            // A true flag skips the callback, so a release sent while leaving the screen does not
            // trigger getTableListReleased.
            if (!mIsFinishRequest) {
                mView.getTableListReleased();
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            // Failures go only to DefaultObserver.onError; the view is not notified.
            super.onError(e);
        }

    }

    private final class CancelPosOperateObserver extends
            DefaultObserver<CommonModel> {

        /**
         * A successful cancel needs no view update, so the response is ignored.
         */
        @Override
        public void onNext(CommonModel commonModel) {

        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) {
                return;
            }
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

    private final class GetMemberLabelObserver extends
            DefaultObserver<TagModel> {

        /**
         * The member label list is passed to the view without a null check on getData().
         */
        @Override
        public void onNext(TagModel model) {
            if (mView == null) {
                return;
            }
            mView.showCustomerTagList(model.getData().getMemberLabelList());
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        /**
         * After the base handling, the view check ends the method with nothing else to do, so the
         * user sees no error for a failed tag lookup.
         */
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) {
                return;
            }
        }
    }

    private final class GetMemberDishPreferenceObserver extends
            DefaultObserver<DishesLikeModel> {
        @Override
        public void onNext(DishesLikeModel dishesLikeModel) {
            if (mView == null) {
                return;
            }
            // Forwards the member dish-preference list from the response; like the tag lookup, a
            // failure shows nothing.
            mView.showCustomerDishesLikeList(dishesLikeModel.getData().getMemberDishPreferenceList());
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) {
                return;
            }
        }
    }

    /**
     * Declared public, unlike the other observers. The applet flag is true only when data is
     * present and getIsShowAppletOrderAddress() equals 1; a missing config reads as false.
     */
    public class IsShowAppletObserver extends
            DefaultObserver<AppletConfigModel> {
        @Override
        public void onNext(AppletConfigModel content) {
            if (mView == null) {
                return;
            }
            AppletConfigModel.Config data = content.getData();
            mView.isShowApplet(data != null && data.getIsShowAppletOrderAddress() == 1);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) {
                return;
            }
            // A failure to load the applet setting sends the user back to the home screen.
            mView.backToHomeActivity();
        }
    }

    private final class GetStoreUserServiceListObserver extends
            DefaultObserver<GroupStoreUserServiceListModel> {
        @Override
        public void onNext(GroupStoreUserServiceListModel content) {
            if (mView == null) {
                return;
            }
            // Only the current shop's user list is forwarded; a null resModel or list skips the
            // callback without any error message.
            if (content.getData().getResModel() != null) {
                List<StoreUserServiceListModel.StoreUserServiceModel> list = content.getData()
                        .getResModel().getCurrentShopUserList();
                if (list != null) {
                    mView.getStoreUserServiceList(list);
                }
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) {
                return;
            }
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

    private final class GetBanquetTypeListObserver extends
            DefaultObserver<BanquetTypeListResModel> {
        @Override
        public void onNext(BanquetTypeListResModel content) {
            if (mView == null) {
                return;
            }
            // The feast list is forwarded only when non-null; getData() itself is assumed present.
            if (content.getData().getFeastVOS() != null) {
                mView.getBanquetTypeList(content.getData().getFeastVOS());
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) {
                return;
            }
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

    private final class GetAllCustomerMsgByPhoneObserver extends
            DefaultObserver<CustomerMsgModel> {
        @Override
        public void onNext(CustomerMsgModel content) {

            if (mView == null) {
                return;
            }
            // getResModel() is forwarded as-is, so the view must handle a null customer for an
            // unknown phone.
            mView.getCustomerMsg(content.getData().getResModel());
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) {
                return;
            }
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

    private final class GetSmsPreviewObserver extends
            DefaultObserver<SmsPreviewReqModel> {
        @Override
        public void onNext(
                SmsPreviewReqModel content) {
            if (mView == null) {
                return;
            }
            // Hides the loading shown by requestSmsPreView before the preview text is delivered.
            mView.hideLoading();
            mView.getSmsPreview(content.getData().getSmsContent());
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) {
                return;
            }
            // On failure the loading is hidden and the error reported; the view receives no
            // preview text.
            mView.hideLoading();
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

}
