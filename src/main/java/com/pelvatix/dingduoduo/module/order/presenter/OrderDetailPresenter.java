/*
 * Drives the order detail screen. Public request methods build use-case parameters from their
 * arguments, from the view's meal date and meal time type ID, or from cached login data, then run
 * the use case with a private observer. Each observer passes the result or error back to the view
 * and shows or hides loading around it. Item and reserve detail responses are cached in
 * mOrderDetailModel, and the EventBus push handlers compare incoming store pushes against it to
 * decide whether to reload the shown order, jump to another meal period or close the screen. The
 * constructor registers on the default EventBus and destroy unregisters; a few helpers format
 * captions and recompute set-meal prices and deposit lists for the view.
 */
package com.pelvatix.dingduoduo.module.order.presenter;

import com.google.gson.Gson;
import com.pelvatix.core.core.websocket.model.response.OrderStatusChangePush;
import com.pelvatix.core.core.websocket.model.response.PosOrderStatusChangePush;
import com.pelvatix.core.core.websocket.model.response.StoreSettingChangePush;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.base.CancelPosOperateUseCase;
import com.pelvatix.core.domain.interactor.usecase.message.ModifyMessageStatusUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.GetInvitationCustomizeSharingUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.GetMemberDishPreferenceUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.GetMemberLabelUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.SendFeastTableImgSmsUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.SendTableImgSmsUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.UpdateOrderMealTimeUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.CancelOrderUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.CancelPreReserveOrderUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.GetClassifyListUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.GetCustomerFeedBackUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.GetInvitationTempListUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.GetOrderDetailUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.GetOrderItemDetailUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.GetOrderMemberListUsecase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.GetOrderReserveDetailUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.GetPersonalTailorUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.GetUnpayBillListUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.GetlocalSmsUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.ModifyOrderCustomerClassifyUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.ModifyOrderStatusUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.ModifyReserveCustomerClassifyUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.SendCheckMealSmsUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.SendSystemSmsUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetWechatBindCodeUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.order.ClassifyListResultModel;
import com.pelvatix.data.model.order.CustomerFeedBackListModel;
import com.pelvatix.data.model.order.DishesLikeModel;
import com.pelvatix.data.model.order.InvitationTempListModel;
import com.pelvatix.data.model.order.ModifyOrderStatusModel;
import com.pelvatix.data.model.order.OrderItemDetailModel;
import com.pelvatix.data.model.order.OrderLocalSmsModel;
import com.pelvatix.data.model.order.OrderMemberListModel;
import com.pelvatix.data.model.order.OrderPersonalTailorModel;
import com.pelvatix.data.model.order.OrderReserveDetailModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.data.model.order.SendSystemSmsResModel;
import com.pelvatix.data.model.order.TagModel;
import com.pelvatix.data.model.order.UnpayBillListModel;
import com.pelvatix.data.model.order.UpdateOrderMealTimeModel;
import com.pelvatix.data.model.order.WechatBindCodeModel;
import com.pelvatix.data.model.order.WxMiniProShareContentWrapModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.data.model.websocket.CancelOrderPushModel;
import com.pelvatix.data.model.websocket.CancelPreReservePushModel;
import com.pelvatix.data.model.websocket.OrderModifyPushModel;
import com.pelvatix.data.model.websocket.OrderPosOpenTablePushModel;
import com.pelvatix.data.model.websocket.OrderTailorBackPushModel;
import com.pelvatix.data.model.websocket.PosErrorPushModel;
import com.pelvatix.data.model.websocket.PreOrderModifyPushModel;
import com.pelvatix.data.model.websocket.TableArrivePushModel;
import com.pelvatix.data.model.websocket.TableBasePushModel;
import com.pelvatix.data.model.websocket.TableChangePushModel;
import com.pelvatix.data.model.websocket.TableExChangePushModel;
import com.pelvatix.data.util.DataUtil;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.message.event.ReadStatusEvent;
import com.pelvatix.dingduoduo.module.order.event.AddTableEvent;
import com.pelvatix.dingduoduo.module.order.utils.FoodOrderUtils;
import com.pelvatix.dingduoduo.module.order.view.OrderDetailView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DeviceInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class OrderDetailPresenter extends BasePresenter<OrderDetailView> {

    //请求用例
    private GetOrderDetailUseCase mGetOrderDetailUseCase;
    /**
     * Use cases are held in fields so destroy can dispose them. Most are replaced by a fresh
     * instance on each request, so a field only ever holds the instance from the latest call.
     */
    private ModifyMessageStatusUseCase mModifyMessageStatusUseCase;
    private GetInvitationCustomizeSharingUseCase mGetInvitationCustomizeSharingUseCase;
    private GetOrderItemDetailUseCase mGetOrderItemDetailUseCase;
    /**
     * The order currently shown, written by item-detail and reserve-detail responses. It stays
     * null until the first such response arrives, and every OrderStatusChangePush case ignores
     * pushes while it is null. Its meal date and meal time type ID gate each push, and its id and
     * orderID pick out whether the push concerns this order.
     */
    private ResModelsRecord mOrderDetailModel;
    private GetOrderReserveDetailUseCase mGetOrderReserveDetailUseCase;
    private GetClassifyListUseCase mGetClassifyListUseCase;//获取分类列表
    private ModifyOrderCustomerClassifyUseCase mModifyOrderCustomerClassifyUseCase;//修改点餐单顾客分类
    private ModifyReserveCustomerClassifyUseCase mModifyReserveCustomerClassifyUseCase;//修改预留单顾客分类
    private ModifyOrderStatusUseCase mModifyOrderStatusUseCase;//修改点餐单状态

    private SendSystemSmsUseCase mSendSystemSmsUseCase;//发送系统短信
    private GetlocalSmsUseCase mGetlocalSmsUseCase;
    private CancelOrderUseCase mCancelOrderUseCase;
    private CancelPreReserveOrderUseCase mCancelPreReserveOrderUseCase;

    private GetPersonalTailorUseCase mGetPersonalTailorUseCase;

    private GetCustomerFeedBackUseCase mGetCustomerFeedBackUseCase;

    private CancelPosOperateUseCase mCancelPosOperateUseCase;

    private GetWechatBindCodeUseCase mGetWechatBindCodeUseCase;

    private GetOrderMemberListUsecase mGetOrderMemberListUsecase;
    private GetInvitationTempListUseCase mGetInvitationTempListUseCase;
    private SendCheckMealSmsUseCase mSendCheckMealSmsUseCase;
    private SendTableImgSmsUseCase mSendTableImgSmsUseCase;
    private SendFeastTableImgSmsUseCase mSendFeastTableImgSmsUseCase;
    private GetUnpayBillListUseCase mGetUnpayBillListUseCase;
    private UpdateOrderMealTimeUseCase mUpdateOrderMealTimeUseCase;

    private GetMemberLabelUseCase mGetMemberLabelUseCase;

    private GetMemberDishPreferenceUseCase mGetMemberDishPreferenceUseCase;

    /**
     * Shared parser for push payloads; each handled push case turns getMqData() into the matching
     * push model class with it.
     */
    private Gson mGson = new Gson();
    private EventBus mEventBus;

    /**
     * Only these three use cases exist from construction on, because requestOrderDetail,
     * modifyMessageStatus and requestShareContent use their fields without creating them. All
     * other use cases are created inside their own request methods.
     */
    public OrderDetailPresenter() {
        mGetOrderDetailUseCase = App.getDingduoduoService().create(GetOrderDetailUseCase.class);
        mModifyMessageStatusUseCase = App.getDingduoduoService().create(ModifyMessageStatusUseCase.class);
        mGetInvitationCustomizeSharingUseCase = App.getDingduoduoService().create(GetInvitationCustomizeSharingUseCase.class);

        // Registration happens here, before setView, so events can arrive while there is no view
        // yet; every handler checks mView for null first.
        mEventBus = EventBus.getDefault();
        mEventBus.register(this);
    }

    // 请求邀请分享内容
    public void requestShareContent() {
        // No parameters are set on the builder. The result goes to
        // InvitationCustomizeSharingObserver, and no loading is shown for this request.
        GetInvitationCustomizeSharingUseCase.Params params = new GetInvitationCustomizeSharingUseCase.Params.Builder()
                .build();
        mGetInvitationCustomizeSharingUseCase.execute(new InvitationCustomizeSharingObserver(), params);
    }

    /**
     * On success passes data.model to showShareContent; on error passes null instead, so the view
     * still gets a call, and no ErrorUtil message is shown for this request.
     */
    private final class InvitationCustomizeSharingObserver extends DefaultObserver<WxMiniProShareContentWrapModel> {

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
            mView.showShareContent(null);
        }
    }

    // 请求会员标签
    public void requestCustomerTag(String customerMobile) {
        // Loading is shown before the request, and GetMemberLabelObserver hides it on both the
        // success and the error path.
        mView.showLoading();
        // A fresh use case replaces the field on each call, with the customer's mobile number and
        // showLimit fixed at 0.
        this.mGetMemberLabelUseCase = App.getDingduoduoService().create(GetMemberLabelUseCase.class);
        GetMemberLabelUseCase.Params params = new GetMemberLabelUseCase.Params.Builder()
                .customerMobile(customerMobile)
                .showLimit(0)
                .build();
        this.mGetMemberLabelUseCase.execute(new OrderDetailPresenter.GetMemberLabelObserver(), params);
    }

    /**
     * Shows the member label list read from data, or hands the error to ErrorUtil for display;
     * both paths hide the loading shown by requestCustomerTag.
     */
    private final class GetMemberLabelObserver extends DefaultObserver<TagModel> {

        @Override
        public void onNext(TagModel tagModel) {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            mView.showCustomerTagList(tagModel.getData().getMemberLabelList());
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


    // 请求会员菜品偏好/菜品偏好
    public void requestCustomerDishesLike(String customerMobile) {
        // No loading is shown for this request, and topN is fixed at 30. The observer picks which
        // of two preference lists to show.
        mGetMemberDishPreferenceUseCase = App.getDingduoduoService().create(GetMemberDishPreferenceUseCase.class);
        GetMemberDishPreferenceUseCase.Params params = new GetMemberDishPreferenceUseCase.Params.Builder()
                .customerMobile(customerMobile).topN(30)
                .build();
        mGetMemberDishPreferenceUseCase.execute(new GetMemberDishPreferenceObserver(), params);
    }


    private final class GetMemberDishPreferenceObserver extends DefaultObserver<DishesLikeModel> {
        @Override
        public void onNext(DishesLikeModel model) {
            if (mView == null) {
                return;
            }
            // The first list wins whenever it is non-null and non-empty. Otherwise the second list
            // is passed through as received, which may itself be null or empty. Example: an empty
            // first list with ten entries in the second list shows those ten through
            // showCustomerDishesLikeList.
            if (model.getData().getRongguanjiaMemberDishPreferenceList() != null && !model.getData().getRongguanjiaMemberDishPreferenceList().isEmpty()) {//判软管家偏好
                mView.showCustomerDishesLike(model.getData().getRongguanjiaMemberDishPreferenceList());
            } else {
                mView.showCustomerDishesLikeList(model.getData().getMemberDishPreferenceList());
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();

        }

        /**
         * Errors only go to the default handling in the superclass; the view is not told and
         * nothing is shown to the user.
         */
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) {
                return;
            }
        }
    }

    /**
     * Any AddTableEvent closes this screen through finishView, whatever order is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddTableEvent event) {
        if (mView == null) {
            return;
        }
        mView.finishView();
    }

    /**
     * Handles store pushes by type. Each handled case parses getMqData() into its model and acts
     * only when mOrderDetailModel is set and its meal date and meal time type ID equal the push's.
     * Within that, the push must name this order by id before the screen reloads or closes. Types
     * not listed fall to default and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final OrderStatusChangePush message) {
        if (mView == null) {
            return;
        }
        switch (message.getType()) {
            // Types 4, 5 and 6 share one payload shape. A matching entry in getOrderItemIDs()
            // reloads the detail for type 4 and closes the screen through completeFinishView for
            // types 5 and 6.
            case 4:
            case 5:
            case 6:
                TableArrivePushModel tableOpen = mGson.fromJson(message.getMqData(), TableArrivePushModel.class);
                if (mOrderDetailModel != null &&
                        mOrderDetailModel.getMealDate() == tableOpen.getMealDate() &&
                        mOrderDetailModel.getMealTimeTypeID() == tableOpen.getMealTimeTypeID()) {
                    if (tableOpen.getBeans() != null) {
                        // The loop does not stop at a match, so each listed copy of this id acts
                        // again.
                        for (Integer orderItemId : tableOpen.getBeans().getOrderItemIDs()) {
                            if (orderItemId == mOrderDetailModel.getId()) {
                                if (message.getType() == 4) {
                                    requestOrderItemDetail(mOrderDetailModel.getId());
                                } else {
                                    mView.completeFinishView();
                                }
                            }
                        }
                        // For an order with queue type 1, a match among the queue beans reloads
                        // the detail whatever the push type, after the item-id check above has
                        // run.
                        if (mOrderDetailModel.getQueueType() == 1 && tableOpen.getBeans().getQueueOrderMqBeans() != null) {
                            for (TableChangePushModel.LineUpOrderModel lineUpOrderModel : tableOpen.getBeans().getQueueOrderMqBeans()) {
                                if (lineUpOrderModel.getId() == mOrderDetailModel.getId()) {
                                    requestOrderItemDetail(mOrderDetailModel.getId());
                                }
                            }
                        }
                    }
                }
                break;
            case 7:
                // Type 7 reloads when a table status entry carries both this order's orderID and
                // its id; a match on only one of the two does nothing.
                TableChangePushModel tableChange = mGson.fromJson(message.getMqData(), TableChangePushModel.class);
                if (mOrderDetailModel != null &&
                        mOrderDetailModel.getMealDate() == tableChange.getMealDate() &&
                        mOrderDetailModel.getMealTimeTypeID() == tableChange.getMealTimeTypeID()) {
                    List<ModifyOrderStatusModel.TableStatusEntity> modifyTables = tableChange.getTableStatus();
                    if (modifyTables != null) {
                        for (ModifyOrderStatusModel.TableStatusEntity modifyTable : modifyTables) {
                            if (mOrderDetailModel.getOrderID() == modifyTable.getOrderID() &&
                                    mOrderDetailModel.getId() == modifyTable.getId()) {
                                requestOrderItemDetail(mOrderDetailModel.getId());
                            }
                        }
                    }
                    // As in cases 4 to 6, the queue beans are read only when getBeans() is present.
                    if (mOrderDetailModel.getQueueType() == 1 && tableChange.getBeans() != null
                            && tableChange.getBeans().getQueueOrderMqBeans() != null) {
                        for (TableChangePushModel.LineUpOrderModel lineUpOrderModel : tableChange.getBeans().getQueueOrderMqBeans()) {
                            if (lineUpOrderModel.getId() == mOrderDetailModel.getId()) {
                                requestOrderItemDetail(mOrderDetailModel.getId());
                            }
                        }
                    }
                }
                break;
            case 8:
                // Type 8 reloads when any change-table entry has this item's id; orderID is not
                // compared for this type.
                TableExChangePushModel tableExChange = mGson.fromJson(
                        message.getMqData(), TableExChangePushModel.class);
                if (mOrderDetailModel != null &&
                        mOrderDetailModel.getMealDate() ==
                                tableExChange.getMealDate() &&
                        mOrderDetailModel.getMealTimeTypeID() == tableExChange.getMealTimeTypeID()) {
                    if (tableExChange.getBeans() != null) {
                        for (ModifyOrderStatusModel.ChangeTableInfoEntity changeTableInfoEntity : tableExChange.getBeans().getChangeTableInfos()) {
                            if (changeTableInfoEntity.getId() == mOrderDetailModel.getId()) {
                                requestOrderItemDetail(mOrderDetailModel.getId());
                            }
                        }
                    }

                }
                break;
            case 10:
                // Type 10 is handled in two passes over the book-order records. If the viewed id
                // is in getOrderItemIDs() and any record's meal date or meal time type ID differs
                // from the cached order, the detail is requested under that record's date and type
                // and the method returns. Otherwise each record carrying the viewed id triggers a
                // reload under the view's current date and type.
                OrderModifyPushModel orderModify = mGson.fromJson(message.getMqData(), OrderModifyPushModel.class);
                if (mOrderDetailModel != null &&
                        mOrderDetailModel.getMealDate() == orderModify.getMealDate() &&
                        mOrderDetailModel.getMealTimeTypeID() == orderModify.getMealTimeTypeID()) {
                    if (orderModify.getBeans() != null && orderModify.getBeans().getBookOrderItemModels() != null) {
                        List<ResModelsRecord> bookOrderItemEntities =
                                orderModify.getBeans().getBookOrderItemModels();
                        List<Integer> orderItemIds = orderModify.getBeans().getOrderItemIDs();
                        // Example: the cached order has id 12, meal date A and type 1. A push
                        // listing item 12 with a record of date A and type 2 calls
                        // requestOrderItemDetail(12, A, 2) and skips the second pass.
                        if (orderItemIds != null && orderItemIds.size() > 0) {
                            //判断推送消息OrderItemID数组中是否包含当前正在查看的点餐单
                            for (Integer orderItemId : orderItemIds) {
                                //意味着返回列表包含当前查看的点餐单
                                if (orderItemId == mOrderDetailModel.getId()) {
                                    // bookOrderItemEntities is known to be non-null here and in
                                    // the second pass below.
                                    for (ResModelsRecord bookOrderItemEntity : bookOrderItemEntities) {
                                        //判断polist中是否是调整餐段
                                        // 意味着正在操作的点餐单已经调整餐段了 此时跳转至调整后的餐台详情
                                        if (bookOrderItemEntity.getMealDate() != mOrderDetailModel.getMealDate() ||
                                                bookOrderItemEntity.getMealTimeTypeID() != mOrderDetailModel.getMealTimeTypeID()) {
                                            //需跳转至调整后的餐段
                                            requestOrderItemDetail(mOrderDetailModel.getId(),
                                                    bookOrderItemEntity.getMealDate(),
                                                    bookOrderItemEntity.getMealTimeTypeID());
                                            // 存在调整餐段的餐台 只主动跳转至第一个调整后的餐台详情页 无需刷新当前点餐单信息
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                        // 当推送消息mealDate和TimeType与正在操作的点餐单一致时候
                        // 开启判断正在操作的点餐单是否在推送消息polist内
                        // 如果在 则立即更新当前点餐单信息
                        for (ResModelsRecord bookOrderItemEntity : bookOrderItemEntities) {
                            // Second pass, reached when the viewed id is absent from
                            // getOrderItemIDs() or no record moved meal period.
                            if (bookOrderItemEntity.getId() == mOrderDetailModel.getId()) {
                                requestOrderItemDetail(mOrderDetailModel.getId());
                            }
                        }
                    }
                }
                break;

            //预留单推送信息集中处理
            case 110:
            case 111:
                // Types 110 and 111 reload the matching linked entry. An order whose status is
                // 2001 reloads through the reserve-detail endpoint, any other status through the
                // item-detail endpoint; either response replaces mOrderDetailModel.
                PreOrderModifyPushModel preOrderModifyPushModel = mGson.fromJson(
                        message.getMqData(), PreOrderModifyPushModel.class);
                if (mOrderDetailModel != null &&
                        mOrderDetailModel.getMealDate() == preOrderModifyPushModel.getMealDate() &&
                        mOrderDetailModel.getMealTimeTypeID() == preOrderModifyPushModel.getMealTimeTypeID()) {
                    List<PreOrderModifyPushModel.OrderLinkTableMqBean> orderLinkTableMqBeans =
                            preOrderModifyPushModel.getBeans().getOrderLinkTableMqBeans();
                    if (orderLinkTableMqBeans != null) {
                        for (PreOrderModifyPushModel.OrderLinkTableMqBean orderLinkTableMqBean : orderLinkTableMqBeans) {
                            if (mOrderDetailModel.getId() == orderLinkTableMqBean.getId()) {
                                if (2001 == mOrderDetailModel.getOrderStatus()) {
                                    requestReserveOrderItemDetail(orderLinkTableMqBean.getId());
                                } else {
                                    requestOrderItemDetail(orderLinkTableMqBean.getId());
                                }
                            }
                        }
                    }

                }
                break;

            case 117:
                // Type 117 reloads only when the beans' orderID and orderItemID both equal the
                // cached order's orderID and id.
                OrderPosOpenTablePushModel orderPosOpenTablePushModel = mGson.fromJson(message.getMqData(), OrderPosOpenTablePushModel.class);
                if (mOrderDetailModel != null &&
                        mOrderDetailModel.getMealDate() == orderPosOpenTablePushModel.getMealDate() &&
                        mOrderDetailModel.getMealTimeTypeID() == orderPosOpenTablePushModel.getMealTimeTypeID()) {
                    if (mOrderDetailModel.getOrderID() == orderPosOpenTablePushModel.getBeans().getOrderID() &&
                            mOrderDetailModel.getId() == orderPosOpenTablePushModel.getBeans().getOrderItemID()) {
                        requestOrderItemDetail(mOrderDetailModel.getId());
                    }
                }
                break;
            case 108:
                // Type 108 uses the same table-status match as type 7, on both orderID and id, but
                // without the queue-bean check.
                TableBasePushModel tableBase = mGson.fromJson(message.getMqData(), TableBasePushModel.class);
                if (mOrderDetailModel != null &&
                        mOrderDetailModel.getMealDate() == tableBase.getMealDate() &&
                        mOrderDetailModel.getMealTimeTypeID() == tableBase.getMealTimeTypeID()) {
                    List<ModifyOrderStatusModel.TableStatusEntity> modifyTables = tableBase.getTableStatus();
                    if (modifyTables != null) {
                        for (ModifyOrderStatusModel.TableStatusEntity modifyTable : modifyTables) {
                            if (mOrderDetailModel.getOrderID() == modifyTable.getOrderID() &&
                                    mOrderDetailModel.getId() == modifyTable.getId()) {
                                requestOrderItemDetail(mOrderDetailModel.getId());
                            }
                        }
                    }
                }
                break;

            case 101:
            case 102:
                // Types 101 and 102 carry the affected entry's id directly as the beans value;
                // when it equals the cached id the screen closes through completeFinishView.
                CancelPreReservePushModel cancelOrder = mGson.fromJson(
                        message.getMqData(), CancelPreReservePushModel.class);
                if (mOrderDetailModel != null &&
                        mOrderDetailModel.getMealDate() == cancelOrder.getMealDate() &&
                        mOrderDetailModel.getMealTimeTypeID() == cancelOrder.getMealTimeTypeID()) {
                    if (cancelOrder.getBeans() == mOrderDetailModel.getId()) {
                        mView.completeFinishView();
                    }
                }
                break;

            case 105:
            case 106:
                // Types 105 and 106 reload when any linked-table entry in the beans has the cached
                // id; a null beans value is skipped.
                OrderTailorBackPushModel orderTailorBackPushModel = mGson.fromJson(message.getMqData(),
                        OrderTailorBackPushModel.class);
                if (null != mOrderDetailModel) {
                    if (mOrderDetailModel.getMealDate() == orderTailorBackPushModel.getMealDate() &&
                            mOrderDetailModel.getMealTimeTypeID() == orderTailorBackPushModel.getMealTimeTypeID()) {
                        if (null != orderTailorBackPushModel.getBeans()) {
                            for (ModifyOrderStatusModel.OrderLinkTableMqBeansEntity entity :
                                    orderTailorBackPushModel.getBeans().getOrderLinkTableMqBeans()) {
                                if (entity.getId() == mOrderDetailModel.getId()) {
                                    requestOrderItemDetail(mOrderDetailModel.getId());
                                }
                            }
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StoreSettingChangePush storeSettingChangePush) {
        if (mView == null) {
            return;
        }
        if (DataCacheUtil.getInstance().getFrontModel() != null) {
            List<FrontModel.ShopSettingRecord> records = storeSettingChangePush.getSettingBeans();
            if (records != null) {
                mView.refreshShopSetting(records);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PosOrderStatusChangePush posOrderStatusChangePush) {
        if (mView == null) {
            return;
        }
        switch (posOrderStatusChangePush.getType()) {
            case 5:
                // Type 5 passes the push's show flag and message straight to onCancelPosResponse.
                // This case parses with a new Gson rather than mGson, which is also a default
                // Gson.
                CancelOrderPushModel cancelOrderPushModel = new Gson().fromJson(
                        posOrderStatusChangePush.getMqData(), CancelOrderPushModel.class);
                mView.onCancelPosResponse(cancelOrderPushModel.getIsShowMessage(), cancelOrderPushModel.getShowMessage());
                break;
            case 304:
                // Type 304 reaches requestPosError only when the inner beans type is 6; other
                // inner types are dropped.
                PosErrorPushModel posErrorPushModel = mGson.fromJson(
                        posOrderStatusChangePush.getMqData(), PosErrorPushModel.class);
                if (posErrorPushModel.getBeans().getType() == 6) {
                    mView.requestPosError(posErrorPushModel.getBeans().getMessage());
                }
                break;
            case 102:
                // Type 102 reports a cancel response with flag 0 and an empty message, without
                // parsing the payload.
                mView.onCancelPosResponse(0, "");
                break;
            default:
                break;
        }
    }

    /**
     * Reloads one order item under the meal date and meal time type ID currently held by the view,
     * which is how the push handlers refresh the shown order. The response goes through
     * GetOrderItemDetailModelObserver, which replaces mOrderDetailModel. Loading is shown after
     * execute has been called.
     */
    public void requestOrderItemDetail(int id) {
        // A new use case replaces the previous one in the field, so destroy disposes the instance
        // held at that time.
        mGetOrderItemDetailUseCase = App.getDingduoduoService().create(GetOrderItemDetailUseCase.class);
        GetOrderItemDetailUseCase.Params params = new GetOrderItemDetailUseCase.Params.Builder()
                .orderItemID(String.valueOf(id))
                .mealDate(String.valueOf(mView.getMealDate()))
                .mealTimeTypeID(String.valueOf(mView.getMealTimeTypeID()))
                .build();
        mGetOrderItemDetailUseCase.execute(new GetOrderItemDetailModelObserver(), params);
        mView.showLoading();
    }

    /**
     * Fetches by order ID rather than item ID, through the use case made in the constructor, but
     * hands the result to the same observer as the item-detail request, so it too replaces
     * mOrderDetailModel and calls getOrderItemDetailModel.
     */
    public void requestOrderDetail(int orderID) {
        GetOrderDetailUseCase.Params params = new GetOrderDetailUseCase.Params.Builder()
                .setOrderID(orderID).build();
        this.mGetOrderDetailUseCase.execute(new OrderDetailPresenter.GetOrderItemDetailModelObserver(), params);
        mView.showLoading();
    }

    /**
     * Updates the message state for the order with order type fixed at 0. On success
     * ModifyMessageStatusObserver posts a ReadStatusEvent for this order id; no loading is shown.
     */
    public void modifyMessageStatus(int orderId) {
        ModifyMessageStatusUseCase.Params params = new ModifyMessageStatusUseCase.Params.Builder()
                .setOrderId(orderId).setOrderType(0).build();
        mModifyMessageStatusUseCase.execute(new ModifyMessageStatusObserver(orderId), params);
    }

    /**
     * Sends both the current meal date and meal time type and the target ones for the order. The
     * use case is created on the first call and reused after that. Each call sends a new UUID as
     * requestID and the client ID from DataUtil.
     */
    public void requestUpdateOrderMealTime(int currentMealDate, int currentMealTimeTypeID, String MealDate, String mealTime, int mealTimeTypeID, int orderID) {
        if (mUpdateOrderMealTimeUseCase == null) {
            mUpdateOrderMealTimeUseCase = App.getDingduoduoService().create(UpdateOrderMealTimeUseCase.class);
        }

        try {
            UpdateOrderMealTimeUseCase.Params params = new UpdateOrderMealTimeUseCase.Params.Builder()
                    .currentMealDate(String.valueOf(currentMealDate))
                    .currentMealTimeTypeID(String.valueOf(currentMealTimeTypeID))
                    .mealDate(MealDate)
                    .mealTime(mealTime)
                    .mealTimeTypeID(String.valueOf(mealTimeTypeID))
                    .orderID(String.valueOf(orderID))
                    .clientID(DataUtil.getInstance().getClientID())
                    .requestID(DeviceInfoUtil.getNewUUID())
                    .build();
            mUpdateOrderMealTimeUseCase.execute(new UpdateOrderMealTimeUseCaseObserver(), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request as the one-argument overload but with an explicit meal date and meal time type
     * ID, used when a type 10 push shows the order under another meal period. The response then
     * replaces mOrderDetailModel with the record for that period, so later pushes are matched
     * against it.
     */
    public void requestOrderItemDetail(int id, int mealDate, int timeTypeID) {
        mGetOrderItemDetailUseCase = App.getDingduoduoService().create(GetOrderItemDetailUseCase.class);
        GetOrderItemDetailUseCase.Params params = new GetOrderItemDetailUseCase.Params.Builder()
                .orderItemID(String.valueOf(id))
                .mealDate(String.valueOf(mealDate))
                .mealTimeTypeID(String.valueOf(timeTypeID))
                .build();
        mGetOrderItemDetailUseCase.execute(new GetOrderItemDetailModelObserver(), params);
        mView.showLoading();

    }

    /**
     * Reserve variant: fetches by id under the view's meal date and type. Its observer reads
     * getReserveOrderDTO() into mOrderDetailModel and passes it to the same
     * getOrderItemDetailModel callback as item detail.
     */
    public void requestReserveOrderItemDetail(int id) {
        mGetOrderReserveDetailUseCase = App.getDingduoduoService().create(GetOrderReserveDetailUseCase.class);
        GetOrderReserveDetailUseCase.Params params = new GetOrderReserveDetailUseCase.Params.Builder()
                .id(String.valueOf(id))
                .mealDate(String.valueOf(mView.getMealDate()))
                .mealTimeTypeID(String.valueOf(mView.getMealTimeTypeID()))
                .build();
        mGetOrderReserveDetailUseCase.execute(new GetOrderReserveDetailObserver(), params);
        mView.showLoading();
    }

    /**
     * orderItemIDs is passed through as one string. orderOpearStatus is both sent and stored in
     * the observer, so getOrderStatusModified reports which operation succeeded. String.valueOf on
     * the String orderID returns it unchanged, or the text null for a null value.
     */
    public void requestChangeOrderStatus(int mealDate, int mealTimeTypeID, String orderID, String orderItemIDs, int orderOpearStatus) {
        mModifyOrderStatusUseCase = App.getDingduoduoService().create(ModifyOrderStatusUseCase.class);
        ModifyOrderStatusUseCase.Params params = new ModifyOrderStatusUseCase.Params.Builder()
                .mealDate(String.valueOf(mealDate))
                .mealTimeTypeID(String.valueOf(mealTimeTypeID))
                .orderID(String.valueOf(orderID))
                .orderItemIDs(orderItemIDs)
                .orderOpearStatus(String.valueOf(orderOpearStatus))
                .build();
        mModifyOrderStatusUseCase.execute(new ModifyOrderStatusObserver().setOperateType(orderOpearStatus), params);
        mView.showLoading();
    }

    public void requestClassifyList() {
        // onlySearchShop is fixed at 0 and no loading is shown; the observer forwards the booker
        // type list only when it is non-null.
        mGetClassifyListUseCase = App.getDingduoduoService().create(GetClassifyListUseCase.class);
        GetClassifyListUseCase.Params params = new GetClassifyListUseCase.Params.Builder()
                .onlySearchShop(0).build();
        mGetClassifyListUseCase.execute(new GetClassifyResultModelObserver(), params);
    }

    /**
     * Sends the chosen classify model's id and name for one order item. The same model is stored
     * in the observer and handed back to the view on success, so the view learns the applied
     * classify without a reload.
     */
    public void requestModifyOrderCustomerClassify(ClassifyListResultModel.ClassifyModel model, int id, int orderID, int mealDate, int mealTimeTypeID) {
        try {
            mModifyOrderCustomerClassifyUseCase = App.getDingduoduoService().create(ModifyOrderCustomerClassifyUseCase.class);
            ModifyOrderCustomerClassifyUseCase.Params params = new ModifyOrderCustomerClassifyUseCase.Params.Builder()
                    .bookerTypeID(String.valueOf(model.getId()))
                    .bookerTypeName(model.getBookTypeName())
                    .id(String.valueOf(id))
                    .orderID(orderID)
                    .mealDate(mealDate)
                    .mealTimeTypeID(mealTimeTypeID)
                    .build();
            mModifyOrderCustomerClassifyUseCase.execute(new ModifyOrderCustomerClassifyObserver().setClassifyModel(model), params);
            mView.showLoading();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reserve-order counterpart: it sends bookerName instead of order and meal fields, and shares
     * ModifyOrderCustomerClassifyObserver, so both paths end in getClassifyModified with the
     * chosen model.
     */
    public void requestModifyReserveCustomerClassify(ClassifyListResultModel.ClassifyModel model, int id, String bookerName) {
        mModifyReserveCustomerClassifyUseCase = App.getDingduoduoService().create(ModifyReserveCustomerClassifyUseCase.class);
        ModifyReserveCustomerClassifyUseCase.Params params = new ModifyReserveCustomerClassifyUseCase.Params.Builder()
                .bookerTypeID(String.valueOf(model.getId()))
                .bookerTypeName(model.getBookTypeName())
                .id(String.valueOf(id))
                .bookerName(bookerName)
                .build();
        mModifyReserveCustomerClassifyUseCase.execute(new ModifyOrderCustomerClassifyObserver().setClassifyModel(model), params);
        mView.showLoading();
    }

    public void requestSendSystemSms(int id, int mealDate, int mealTimeTypeID, String orderID, String temporaryNumber, int isSendSmsWithTableID, String intTelCode, int internationalSms) {
        // On success the observer passes data.time to getSendSmsLeftTime when data is present;
        // loading is hidden in onComplete or onError.
        mSendSystemSmsUseCase = App.getDingduoduoService().create(SendSystemSmsUseCase.class);
        SendSystemSmsUseCase.Params params = new SendSystemSmsUseCase.Params.Builder()
                .id(String.valueOf(id))
                .mealDate(String.valueOf(mealDate))
                .mealTimeTypeID(String.valueOf(mealTimeTypeID))
                .orderID(orderID)
                .temporaryNumber(temporaryNumber)
                .isSendSmsWithTableID(isSendSmsWithTableID)
                .intTelCode(intTelCode)//手机区号
                .internationalSms(internationalSms)//是否国际短信
                .build();

        mSendSystemSmsUseCase.execute(new SendSystemSmsObserver(), params);
        mView.showLoading();
    }

    public void requestlocalSms(int id, int mealDate, int mealTimeTypeID, String temporaryNumber, int isSendSmsWithTableID) {
        // Fetches the SMS content for the order rather than sending it; the observer passes
        // resModel to getLocalSms when it is present.
        mGetlocalSmsUseCase = App.getDingduoduoService().create(GetlocalSmsUseCase.class);
        GetlocalSmsUseCase.Params params = new GetlocalSmsUseCase.Params.Builder()
                .id(String.valueOf(id))
                .mealDate(String.valueOf(mealDate))
                .mealTimeTypeID(String.valueOf(mealTimeTypeID))
                .temporaryNumber(temporaryNumber)
                .isSendSmsWithTableID(isSendSmsWithTableID)
                .build();

        mGetlocalSmsUseCase.execute(new GetlocalSmsObserver(), params);
        mView.showLoading();
    }

    public void requestCancelOrder(String requestId, int orderID, int orderItemID) {
        try {
            // Cancels one order item, with cancel type 0 and an empty remark, under the view's
            // meal date and type. Loading is shown only when getIsOpenPos() is 0, matching
            // CancelOrderObserver, which hides it and closes the screen in that case.
            mCancelOrderUseCase = App.getDingduoduoService().create(CancelOrderUseCase.class);
            CancelOrderUseCase.Params params = new CancelOrderUseCase.Params.Builder()
                    .requestID(requestId)
                    .cancelOrderRemark("")
                    .cancelOrderType(String.valueOf(0))
                    .mealDate(String.valueOf(mView.getMealDate()))
                    .mealTimeTypeID(String.valueOf(mView.getMealTimeTypeID()))
                    .orderID(String.valueOf(orderID))
                    .orderItemIDs(String.valueOf(orderItemID))
                    .build();
            mCancelOrderUseCase.execute(new CancelOrderObserver(), params);

            if (DataCacheUtil.getInstance().getFrontModel().getIsOpenPos() == 0) {
                mView.showLoading();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void requestCancelPreReserveOrder(int id) {
        // Cancels a reserve entry by id under the view's meal date and type; success hides loading
        // and closes the screen through cancelFinishView.
        mCancelPreReserveOrderUseCase = App.getDingduoduoService().create(CancelPreReserveOrderUseCase.class);
        CancelPreReserveOrderUseCase.Params params = new CancelPreReserveOrderUseCase.Params.Builder()
                .mealDate(String.valueOf(mView.getMealDate()))
                .mealTimeTypeID(String.valueOf(mView.getMealTimeTypeID()))
                .id(String.valueOf(id))
                .build();

        mCancelPreReserveOrderUseCase.execute(new CancelPreReserveOrderObserver(), params);
        mView.showLoading();
    }

    public void requestPersonalTailor(int mealDate, int orderID, int placeOrderID) {
        // flag is derived from placeOrderID: 0 gives flag 0 and any other value flag 1, so
        // placeOrderID 35 sends flag 1 together with 35. No loading is shown.
        mGetPersonalTailorUseCase = App.getDingduoduoService().create(GetPersonalTailorUseCase.class);
        GetPersonalTailorUseCase.Params params = new GetPersonalTailorUseCase.Params.Builder()
                .flag(placeOrderID == 0 ? 0 : 1)
                .placeOrderID(placeOrderID)
                .mealDate(mealDate)
                .orderID(orderID)
                .build();

        mGetPersonalTailorUseCase.execute(new GetPersonalTailorObserver(), params);
    }

    public void requestCustomerFeedBack(int id) {
        // The id argument is sent as the order ID. Results go to getCustomerFeedBack and errors to
        // ErrorUtil, with no loading either way.
        mGetCustomerFeedBackUseCase = App.getDingduoduoService().create(GetCustomerFeedBackUseCase.class);
        GetCustomerFeedBackUseCase.Params params = new GetCustomerFeedBackUseCase.Params.Builder()
                .orderID(id).build();

        mGetCustomerFeedBackUseCase.execute(new GetCustomerFeedBackObserver(), params);
    }


    public void requestCancelPosOperate(int mealDate, int mealTimeTypeID, int type) {
        // Sends a cancel for the given POS operation type and meal period;
        // CancelPosOperateObserver ignores the result and only reports errors through ErrorUtil.
        mCancelPosOperateUseCase = App.getDingduoduoService().create(CancelPosOperateUseCase.class);
        CancelPosOperateUseCase.Params params = new CancelPosOperateUseCase.Params.Builder()
                .mealDate(String.valueOf(mealDate))
                .mealTimeTypeID(mealTimeTypeID)
                .type(type)
                .build();
        mCancelPosOperateUseCase.execute(new CancelPosOperateObserver(), params);
    }

    private final class CancelPosOperateObserver extends DefaultObserver<CommonModel> {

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

    /**
     * 获取微信小程序绑定二维码
     */
    public void requestWechatBindCode(boolean showLoading, boolean isFirst) {
        // showLoading decides whether a spinner is shown. isFirst travels to the observer as
        // isShowDialog and is handed back to getWechatBindCode unchanged. The observer hides
        // loading either way, even when none was shown.
        mGetWechatBindCodeUseCase = App.getDingduoduoService().create(GetWechatBindCodeUseCase.class);
        GetWechatBindCodeUseCase.Params params = new GetWechatBindCodeUseCase.Params.Builder()
                .build();
        mGetWechatBindCodeUseCase.execute(new GetWechatBindCodeObserver()
                .setIsShowDialog(isFirst), params);
        if (showLoading) {
            mView.showLoading();
        }
    }

    private final class GetWechatBindCodeObserver extends DefaultObserver<WechatBindCodeModel> {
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
            // The mpID is written to DataCacheUtil before the view is called, so it is already
            // cached when getWechatBindCode runs.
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
        }
    }

    public void requestOrderMemberList(int OrderId) {
        // Group and shop IDs come from the cached login user, not from the order. Results and
        // errors both hide loading.
        mGetOrderMemberListUsecase = App.getDingduoduoService().create(GetOrderMemberListUsecase.class);
        GetOrderMemberListUsecase.Params params = new GetOrderMemberListUsecase.Params.Builder()
                .setOrderID(OrderId)
                .setGroupID(DataCacheUtil.getInstance().getLoginUserBean().getGroupID())
                .setShopID(DataCacheUtil.getInstance().getLoginUserBean().getShopID())
                .build();
        mGetOrderMemberListUsecase.execute(new OrderMemberListObserver(), params);
        mView.showLoading();
    }

    public void requestInvitationTempList() {
        // Takes no arguments; group and shop IDs again come from the cached login user, and the
        // template list is handed to onInvitationTempList.
        mGetInvitationTempListUseCase = App.getDingduoduoService().create(GetInvitationTempListUseCase.class);
        GetInvitationTempListUseCase.Params params = new GetInvitationTempListUseCase.Params.Builder()
                .setGroupID(DataCacheUtil.getInstance().getLoginUserBean().getGroupID())
                .setShopID(DataCacheUtil.getInstance().getLoginUserBean().getShopID())
                .build();
        mGetInvitationTempListUseCase.execute(new GetInvitationTempListObserver(), params);
        mView.showLoading();
    }

    public void sendCheckMealSms(List<Integer> orderIdList, String telCode, int isInternational) {
        // Loading is shown before the use case is created. One request covers every order ID in
        // the list, and success shows a fixed toast.
        mView.showLoading();
        mSendCheckMealSmsUseCase = App.getDingduoduoService().create(SendCheckMealSmsUseCase.class);
        SendCheckMealSmsUseCase.Params params = new SendCheckMealSmsUseCase.Params.Builder()
                .orderIdList(orderIdList)
                .intTelCode(telCode)
                .internationalSms(isInternational)
                .build();
        mSendCheckMealSmsUseCase.execute(new SendCheckMealSmsObserver(), params);
    }

    public void sendTableImgSms(int orderID, String nationCode, int b) {
        // The use case is created before the try block, so it is held for destroy even if building
        // params throws. On success SendTableImgSmsObserver passes data.time to
        // onSendTableImgSmsLeftTime.
        mSendTableImgSmsUseCase = App.getDingduoduoService().create(SendTableImgSmsUseCase.class);
        try {
            SendTableImgSmsUseCase.Params params = new SendTableImgSmsUseCase.Params.Builder()
                    .orderID(orderID)
                    .intTelCode(nationCode)
                    .internationalSms(b)
                    .build();
            mSendTableImgSmsUseCase.execute(new SendTableImgSmsObserver(), params);
            mView.showLoading();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendFeastTableImgSms(int id, String nationCode, int b) {
        // Same flow keyed by id instead of orderID. It reuses SendTableImgSmsObserver, so the view
        // receives onSendTableImgSmsLeftTime from both requests.
        mSendFeastTableImgSmsUseCase = App.getDingduoduoService().create(SendFeastTableImgSmsUseCase.class);
        try {
            SendFeastTableImgSmsUseCase.Params params = new SendFeastTableImgSmsUseCase.Params.Builder()
                    .id(id)
                    .intTelCode(nationCode)
                    .internationalSms(b)
                    .build();
            mSendFeastTableImgSmsUseCase.execute(new SendTableImgSmsObserver(), params);
            mView.showLoading();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void requestUnpayBillList(int tableId) {
        // Fetches unpaid bills by table ID; an error only hides loading, with no message to the
        // user.
        mView.showLoading();
        mGetUnpayBillListUseCase = App.getDingduoduoService().create(GetUnpayBillListUseCase.class);
        GetUnpayBillListUseCase.Params params = new GetUnpayBillListUseCase.Params.Builder()
                .tableID(tableId)
                .build();
        mGetUnpayBillListUseCase.execute(new UnpayBillListObserver(), params);
    }

    /**
     * Serves both requestOrderItemDetail overloads and requestOrderDetail. The cache is written
     * before the view is told, so a push handled after this point is matched against the new
     * record.
     */
    private final class GetOrderItemDetailModelObserver extends
            DefaultObserver<OrderItemDetailModel> {

        @Override
        public void onNext(OrderItemDetailModel orderItemDetailModel) {
            if (mView == null) {
                return;
            }
            mOrderDetailModel = orderItemDetailModel.getData().getResModel();
            mView.hideLoading();
            mView.getOrderItemDetailModel(orderItemDetailModel.getData().getResModel());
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
     * Keeps the order id from the request, since the event needs it and the CommonModel result is
     * not read. The event goes to the default bus, reaching any registered ReadStatusEvent
     * subscriber whether or not this presenter still has a view.
     */
    private final class ModifyMessageStatusObserver extends DefaultObserver<CommonModel> {

        private int mOrderId;

        public ModifyMessageStatusObserver(int orderId) {
            mOrderId = orderId;
        }

        @Override
        public void onNext(CommonModel commonModel) {
            super.onNext(commonModel);
            ReadStatusEvent readStatusEvent = new ReadStatusEvent();
            readStatusEvent.setOrderId(mOrderId);
            EventBus.getDefault().post(readStatusEvent);
        }
    }

    /**
     * Mirrors the item-detail observer for reserve orders: the reserve DTO becomes
     * mOrderDetailModel, and errors hide loading and go to ErrorUtil.
     */
    private final class GetOrderReserveDetailObserver extends DefaultObserver<OrderReserveDetailModel> {

        @Override
        public void onNext(OrderReserveDetailModel orderReserveDetailModel) {
            if (mView == null) {
                return;
            }
            mOrderDetailModel = orderReserveDetailModel.getData().getReserveOrderDTO();
            mView.hideLoading();
            mView.getOrderItemDetailModel(orderReserveDetailModel.getData().getReserveOrderDTO());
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
     * Success only calls updateOrderMealTimeSuccess; it neither reloads the detail nor changes
     * mOrderDetailModel.
     */
    private final class UpdateOrderMealTimeUseCaseObserver extends DefaultObserver<UpdateOrderMealTimeModel> {

        @Override
        public void onNext(UpdateOrderMealTimeModel updateOrderMealTimeModel) {
            super.onNext(updateOrderMealTimeModel);
            if (mView == null) {
                return;
            }
            mView.updateOrderMealTimeSuccess();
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

    public String getOrderType(int orderType) {
        // Caption lookup delegated to FoodOrderUtils with the order type as given.
        return FoodOrderUtils.getOrderType(orderType);
    }

    public String getDishesSource(int source) {
        // Source 0 yields the app name string, 1 and 2 their own caption strings, and any other
        // value an empty string.
        switch (source) {
            case 0:
                if (DataCacheUtil.getInstance().getLoginUserBean().getPosProvider() == 1) {
                    return App.getContext().getResources().getString(R.string.app_name);
                }
                return App.getContext().getResources().getString(R.string.app_name);
            case 1:
                return App.getContext().getResources().getString(R.string.caption_dishes_source_pelvatix);
            case 2:
                return App.getContext().getResources().getString(R.string.caption_dishes_source_tiancai);
            default:
                return "";
        }
    }

    public ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> statisticPackageDetailQtyPrice(
            ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> list, int isMargin) {
        // Fills display fields on set-meal dishes in place and returns the same list. Only dishes
        // whose isSetFood is 1, 2 or 3 are touched; each gets a new UUID in skuIDStrMore and a
        // total in skuPriceMore built from base price times quantity plus add-on prices.
        for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel dishes : list) {
            if (dishes.getIsSetFood() == 1 ||
                    dishes.getIsSetFood() == 2 ||
                    dishes.getIsSetFood() == 3) {
                dishes.setSkuIDStrMore(DeviceInfoUtil.getNewUUID());
                // Example: skuPrice 50 and skuQty 2 start price at 100. A component with number 2
                // and skuQty 3 in an isSetFood 1 dish gets skuQtyReal 6; with addPrice 5 and
                // isRaiseByQty 1 it adds 30, otherwise 5 once. A make-method sum of 4 then adds 4
                // to both price and priceValue, giving 134 and 4.
                double price = dishes.getSkuPrice() * dishes.getSkuQty();
                double priceValue = 0;// 套餐配菜加价
                if (dishes.getSetFoodList() != null) {
                    for (PreOrderDishesClassifyResModel.DishesPackageClassifyModel classify : dishes.getSetFoodList()) {
                        if (classify.getItems() != null) {
                            for (PreOrderDishesClassifyResModel.DishesPackageDetailModel detail : classify.getItems()) {
                                //SkuQtyMore,SkuQtyReal 仅在操作配菜时需要进行价格计算的字段。初始设置值
                                detail.setSkuQtyMore(detail.getSkuQty());
                                // Only isSetFood 1 multiplies the component quantity by number;
                                // types 2 and 3 take skuQty as the real quantity.
                                if (dishes.getIsSetFood() == 1) {
                                    detail.setSkuQtyReal(detail.getNumber() * detail.getSkuQty());
                                } else {
                                    detail.setSkuQtyReal(detail.getSkuQty());
                                }
                                if (detail.getAddPrice() > 0) {
                                    if (detail.getIsRaiseByQty() == 1) {
                                        price += detail.getAddPrice() * detail.getSkuQtyReal();
                                    } else {
                                        // A flat add price counts once, and only when the real
                                        // quantity is positive; a zero quantity adds nothing.
                                        if (detail.getSkuQtyReal() > 0) {
                                            price += detail.getAddPrice();
                                        }
                                    }
                                }
                                // refreshMakeMethodAddPrice runs with isMargin before
                                // getAddPriceValueSum is read, so the sum added here reflects that
                                // refresh.
                                detail.refreshMakeMethodAddPrice(isMargin);
                                priceValue += detail.getAddPriceValueSum();
                                price += detail.getAddPriceValueSum();
                            }
                        }
                    }
                }
                // skuPriceMore holds the full total, while addPriceValueSum holds only the
                // make-method sums collected in priceValue.
                dishes.setSkuPriceMore(price);
                dishes.setAddPriceValueSum(priceValue);
            }
        }
        return list;
    }

    /**
     * 去除金额为零的定金数据
     */
    public List<ResModelsRecord.DepositModel> removeZeroDeposit(
            List<ResModelsRecord.DepositModel> depositList) {
        // Iterates a copy so that removing from depositList does not disturb the loop; the passed
        // list itself is changed and returned. Example: amounts 0, 200 and 0 leave one entry of
        // 200. remove(Object) drops the first element equal to each zero-amount entry.
        List<ResModelsRecord.DepositModel> copyList = new ArrayList<>(depositList);
        for (ResModelsRecord.DepositModel depositModel : copyList) {
            if (depositModel.getAmount() == 0) {
                depositList.remove(depositModel);
            }
        }
        return depositList;
    }

    private final class GetClassifyResultModelObserver extends DefaultObserver<ClassifyListResultModel> {

        @Override
        public void onNext(ClassifyListResultModel classifyListResultModel) {
            if (mView == null) {
                return;
            }
            // A null booker type list skips the view call, so the view is not told in that case;
            // no loading is involved in this request.
            if (classifyListResultModel.getData().getBookerTypeBeans() != null) {
                mView.getClassifyModelList(classifyListResultModel.getData().getBookerTypeBeans());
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

    /**
     * Loading is hidden in onComplete rather than onNext, so the spinner stays until the stream
     * completes; on error it is hidden after ErrorUtil runs.
     */
    private final class ModifyOrderCustomerClassifyObserver extends DefaultObserver<CommonModel> {

        private ClassifyListResultModel.ClassifyModel mClassifyModel;

        ModifyOrderCustomerClassifyObserver setClassifyModel(ClassifyListResultModel.ClassifyModel classifyModel) {
            mClassifyModel = classifyModel;
            return this;
        }

        @Override
        public void onNext(CommonModel modifyOrderCustomerClassifyResultModel) {
            if (mView == null) {
                return;
            }
            mView.getClassifyModified(mClassifyModel);
        }

        @Override
        public void onComplete() {
            super.onComplete();
            if (mView == null) {
                return;
            }
            mView.hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) {
                return;
            }
            ErrorUtil.getInstance().handle(mView.getContext(), e);
            mView.hideLoading();
        }
    }

    /**
     * Success always reports true with the stored operation type; failure goes to ErrorUtil and
     * getOrderStatusModified is not called.
     */
    private final class ModifyOrderStatusObserver extends DefaultObserver<ModifyOrderStatusModel> {

        private int operateType;

        public ModifyOrderStatusObserver setOperateType(int operateType) {
            this.operateType = operateType;
            return this;
        }

        @Override
        public void onNext(ModifyOrderStatusModel modifyOrderStatusResultModel) {
            if (mView == null) {
                return;
            }
            mView.getOrderStatusModified(operateType, true);
        }

        @Override
        public void onComplete() {
            super.onComplete();
            if (mView == null) {
                return;
            }
            mView.hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) {
                return;
            }
            ErrorUtil.getInstance().handle(mView.getContext(), e);
            mView.hideLoading();
        }
    }

    /**
     * The left time is shown only when data is non-null; loading is hidden in onComplete, as in
     * the classify observer.
     */
    private final class SendSystemSmsObserver extends DefaultObserver<SendSystemSmsResModel> {

        @Override
        public void onNext(SendSystemSmsResModel sendSystemSmsResultModel) {
            if (mView == null) {
                return;
            }
            if (sendSystemSmsResultModel.getData() != null) {
                mView.getSendSmsLeftTime(sendSystemSmsResultModel.getData().getTime());
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
            if (mView == null) {
                return;
            }
            mView.hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) {
                return;
            }
            ErrorUtil.getInstance().handle(mView.getContext(), e);
            mView.hideLoading();
        }
    }

    private final class GetlocalSmsObserver extends DefaultObserver<OrderLocalSmsModel> {

        @Override
        public void onNext(OrderLocalSmsModel orderLocalSmsResultModel) {
            if (mView == null) {
                return;
            }
            // Loading is hidden before the model is checked, so a null resModel still clears the
            // spinner without calling getLocalSms.
            mView.hideLoading();
            if (orderLocalSmsResultModel.getData().getResModel() != null) {
                mView.getLocalSms(orderLocalSmsResultModel.getData().getResModel());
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
            mView.hideLoading();
        }
    }

    private final class SendTableImgSmsObserver extends DefaultObserver<SendSystemSmsResModel> {

        @Override
        public void onNext(SendSystemSmsResModel sendTableImgSmsResultModel) {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            if (sendTableImgSmsResultModel.getData() != null) {
                mView.onSendTableImgSmsLeftTime(sendTableImgSmsResultModel.getData().getTime());
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) {
                return;
            }
            ErrorUtil.getInstance().handle(mView.getContext(), e);
            mView.hideLoading();
        }
    }

    /**
     * Reads getIsOpenPos() again when the response arrives. With 0 it hides loading and closes the
     * screen; with 1 it only shows POS loading, and onCancelPosResponse and requestPosError come
     * from the PosOrderStatusChangePush handler; other values do nothing.
     */
    private final class CancelOrderObserver extends DefaultObserver<CommonModel> {

        @Override
        public void onNext(CommonModel cancelOrderResultModel) {
            if (mView == null) {
                return;
            }
            if (DataCacheUtil.getInstance().getFrontModel().getIsOpenPos() == 0) {
                mView.hideLoading();
                mView.cancelFinishView();
            } else if (DataCacheUtil.getInstance().getFrontModel().getIsOpenPos() == 1) {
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
            // On error with getIsOpenPos() 1, requestPosError gets an empty message before the
            // general error handling and the loading is hidden.
            if (DataCacheUtil.getInstance().getFrontModel().getIsOpenPos() == 1) {
                mView.requestPosError("");
            }
            ErrorUtil.getInstance().handle(mView.getContext(), e);
            mView.hideLoading();
        }
    }

    /**
     * Success hides loading and closes the screen; failure reports through ErrorUtil and hides
     * loading, leaving the screen open.
     */
    private final class CancelPreReserveOrderObserver extends DefaultObserver<CommonModel> {

        @Override
        public void onNext(CommonModel cancelPreReserveOrderResultModel) {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            mView.cancelFinishView();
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
            mView.hideLoading();
        }
    }

    /**
     * No loading is tied to this request; the resModel goes to getPersonalTailor and errors only
     * to ErrorUtil.
     */
    private final class GetPersonalTailorObserver extends DefaultObserver<OrderPersonalTailorModel> {

        @Override
        public void onNext(OrderPersonalTailorModel orderPersonalTailorResultModel) {
            if (mView == null) {
                return;
            }
            mView.getPersonalTailor(orderPersonalTailorResultModel.getData().getResModel());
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

    private final class GetCustomerFeedBackObserver extends DefaultObserver<CustomerFeedBackListModel> {

        @Override
        public void onNext(CustomerFeedBackListModel customerFeedBackResultModel) {
            if (mView == null) {
                return;
            }
            mView.getCustomerFeedBack(customerFeedBackResultModel.getData().getResModels());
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


    /**
     * This observer and the three after it test mView != null around their work instead of
     * returning early; the effect is the same.
     */
    private class OrderMemberListObserver extends DefaultObserver<OrderMemberListModel> {
        @Override
        public void onNext(OrderMemberListModel model) {
            super.onNext(model);
            if (mView != null) {
                mView.hideLoading();
                mView.onOrderMemberList(model);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView != null) {
                mView.hideLoading();
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }

    private class GetInvitationTempListObserver extends DefaultObserver<InvitationTempListModel> {
        @Override
        public void onNext(InvitationTempListModel model) {
            super.onNext(model);
            if (mView != null) {
                mView.hideLoading();
                mView.onInvitationTempList(model);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView != null) {
                mView.hideLoading();
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }

    private class SendCheckMealSmsObserver extends DefaultObserver<CommonModel> {
        @Override
        public void onNext(CommonModel model) {
            super.onNext(model);
            if (mView != null) {
                // The toast text is fixed here rather than taken from the response.
                mView.showToast("发送核餐短信成功");
                mView.hideLoading();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView != null) {
                mView.hideLoading();
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }

    private class UnpayBillListObserver extends DefaultObserver<UnpayBillListModel> {
        @Override
        public void onNext(UnpayBillListModel model) {
            super.onNext(model);
            if (mView != null) {
                mView.hideLoading();
                mView.onUnpayBillList(model.getData().getResModels());
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView != null) {
                mView.hideLoading();
            }
        }
    }

    /**
     * Assigns mView directly; the EventBus registration made in the constructor does not depend on
     * it.
     */
    @Override
    public void setView(OrderDetailView view) {
        this.mView = view;
    }

    @Override
    public void destroy() {
        // Calls super.destroy first, then disposes each use case listed below that is non-null and
        // unregisters from the bus.
        super.destroy();
        if (mGetOrderItemDetailUseCase != null) {
            mGetOrderItemDetailUseCase.dispose();
        }
        if (mGetOrderDetailUseCase != null) {
            mGetOrderDetailUseCase.dispose();
        }
        if (mModifyMessageStatusUseCase != null) {
            mModifyMessageStatusUseCase.dispose();
        }
        if (mGetOrderReserveDetailUseCase != null) {
            mGetOrderReserveDetailUseCase.dispose();
        }
        if (mGetClassifyListUseCase != null) {
            mGetClassifyListUseCase.dispose();
        }
        if (mModifyOrderCustomerClassifyUseCase != null) {
            mModifyOrderCustomerClassifyUseCase.dispose();
        }
        if (mModifyReserveCustomerClassifyUseCase != null) {
            mModifyReserveCustomerClassifyUseCase.dispose();
        }
        if (mModifyOrderStatusUseCase != null) {
            mModifyOrderStatusUseCase.dispose();
        }
        if (mSendSystemSmsUseCase != null) {
            mSendSystemSmsUseCase.dispose();
        }

        if (mGetlocalSmsUseCase != null) {
            mGetlocalSmsUseCase.dispose();
        }

        if (mCancelOrderUseCase != null) {
            mCancelOrderUseCase.dispose();
        }

        if (mCancelPreReserveOrderUseCase != null) {
            mCancelPreReserveOrderUseCase.dispose();
        }
        if (mGetPersonalTailorUseCase != null) {
            mGetPersonalTailorUseCase.dispose();
        }
        if (mGetCustomerFeedBackUseCase != null) {
            mGetCustomerFeedBackUseCase.dispose();
        }

        if (mCancelPosOperateUseCase != null) {
            mCancelPosOperateUseCase.dispose();
        }

        if (mGetWechatBindCodeUseCase != null) {
            mGetWechatBindCodeUseCase.dispose();
        }

        // The isRegistered check keeps a second destroy from unregistering again; after this no
        // push reaches the @Subscribe methods.
        if (mEventBus != null && mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
        if (null != mGetOrderMemberListUsecase) {
            mGetOrderMemberListUsecase.dispose();
        }

        if (null != mGetInvitationTempListUseCase) {
            mGetInvitationTempListUseCase.dispose();
        }
        if (null != mSendCheckMealSmsUseCase) {
            mSendCheckMealSmsUseCase.dispose();
        }
        if (null != mSendTableImgSmsUseCase) {
            mSendTableImgSmsUseCase.dispose();
        }
        if (null != mSendFeastTableImgSmsUseCase) {
            mSendFeastTableImgSmsUseCase.dispose();
        }
        if (null != mGetUnpayBillListUseCase) {
            mGetUnpayBillListUseCase.dispose();
        }
    }


}
