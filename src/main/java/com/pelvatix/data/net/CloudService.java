package com.pelvatix.data.net;

import com.pelvatix.data.model.banquet.ApplyCancelOrderModel;
import com.pelvatix.data.model.banquet.BanquetCancelReasonWrapModel;
import com.pelvatix.data.model.banquet.BanquetProgressWrapModel;
import com.pelvatix.data.model.banquet.CustomerFromListModel;
import com.pelvatix.data.model.banquet.DeleteElectronContractModel;
import com.pelvatix.data.model.banquet.ElectronContractSettingWrapModel;
import com.pelvatix.data.model.banquet.ElectronContractWrapModel;
import com.pelvatix.data.model.banquet.EnterShopWayListModel;
import com.pelvatix.data.model.banquet.EsigningSettingWrapModel;
import com.pelvatix.data.model.banquet.FeasOrderLogWrapModel;
import com.pelvatix.data.model.banquet.GetSalesLabelListModel;
import com.pelvatix.data.model.banquet.GetUserSmsShopsModel;
import com.pelvatix.data.model.banquet.IntentionHotelListModel;
import com.pelvatix.data.model.banquet.IsTableExitsResourceModel;
import com.pelvatix.data.model.banquet.ModStatusModel;
import com.pelvatix.data.model.banquet.SaveClueByGroupModel;
import com.pelvatix.data.model.banquet.SendEsigningSmsModel;
import com.pelvatix.data.model.banquet.StatFeastPermitPayDepositCountModel;
import com.pelvatix.data.model.banquet.TableBoardWrapModel;
import com.pelvatix.data.model.banquet.TableDateWrapModel;
import com.pelvatix.data.model.banquet.UndertakeWayListModel;
import com.pelvatix.data.model.banquet.ValidatePersonEsigningModel;
import com.pelvatix.data.model.base.CancelOrderReasonModel;
import com.pelvatix.data.model.base.CheckVisionModel;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.base.SystemTimeModel;
import com.pelvatix.data.model.base.WeworkShareWrapModel;
import com.pelvatix.data.model.edoorid.CallServiceWrapModel;
import com.pelvatix.data.model.edoorid.EScreenDefaultSettingModel;
import com.pelvatix.data.model.edoorid.QueryScreenWrapModel;
import com.pelvatix.data.model.edoorid.ReplyListWrapModel;
import com.pelvatix.data.model.edoorid.ReplyWrapModel;
import com.pelvatix.data.model.edoorid.SavePriceTagSettingWrapModel;
import com.pelvatix.data.model.edoorid.SaveScreenSettingWrapModel;
import com.pelvatix.data.model.edoorid.ScreenSettingWrapModel;
import com.pelvatix.data.model.edoorid.ScreenStateListWrapModel;
import com.pelvatix.data.model.edoorid.UpdateScreenStateWrapModel;
import com.pelvatix.data.model.login.AuthModel;
import com.pelvatix.data.model.login.CompanyLoginModel;
import com.pelvatix.data.model.login.LoginModel;
import com.pelvatix.data.model.manage.AfterMealVisitSmsContentModel;
import com.pelvatix.data.model.manage.AnniversaryListResModel;
import com.pelvatix.data.model.manage.AnniversaryMsgListResModel;
import com.pelvatix.data.model.manage.CustomerArchiveModel;
import com.pelvatix.data.model.manage.CustomerControlDayReportModel;
import com.pelvatix.data.model.manage.CustomerControlPatrolListModel;
import com.pelvatix.data.model.manage.CustomerControlReturnListModel;
import com.pelvatix.data.model.manage.CustomerControlTrackOneListModel;
import com.pelvatix.data.model.manage.CustomerControlTrackThreeListModel;
import com.pelvatix.data.model.manage.CustomerControlTrackTwoListModel;
import com.pelvatix.data.model.manage.CustomerEvaluationListModel;
import com.pelvatix.data.model.manage.CustomerMemoListModel;
import com.pelvatix.data.model.manage.ExcutorListModel;
import com.pelvatix.data.model.manage.ManageChannelListModel;
import com.pelvatix.data.model.manage.ManageCustomeListModel;
import com.pelvatix.data.model.manage.ManageCustomerDayReportModel;
import com.pelvatix.data.model.manage.ManageCustomerMonthReportModel;
import com.pelvatix.data.model.manage.ManageCustomerNumReportModel;
import com.pelvatix.data.model.manage.ManageFoodOrderMonthReportModel;
import com.pelvatix.data.model.manage.ManageOrderYearReportListModel;
import com.pelvatix.data.model.manage.ManagePlaceOrderMonthReportModel;
import com.pelvatix.data.model.manage.MonthRevenueModel;
import com.pelvatix.data.model.manage.OrderStatisticsListReqModel;
import com.pelvatix.data.model.manage.OrderYearReportReqModel;
import com.pelvatix.data.model.manage.PersonMonthTargetModel;
import com.pelvatix.data.model.manage.SaleDaySummaryModel;
import com.pelvatix.data.model.manage.SaleMonthSummaryModel;
import com.pelvatix.data.model.manage.SaleYearRankModel;
import com.pelvatix.data.model.manage.SaleYearSummaryModel;
import com.pelvatix.data.model.manage.ShopOrderSummaryModel;
import com.pelvatix.data.model.manage.TaskFinishRateListModel;
import com.pelvatix.data.model.manage.TaskListModel;
import com.pelvatix.data.model.manage.TaskMonthDaySummaryModel;
import com.pelvatix.data.model.manage.TaskMonthSummaryModel;
import com.pelvatix.data.model.manage.TaskYearSummaryModel;
import com.pelvatix.data.model.manage.TodayTaskModel;
import com.pelvatix.data.model.manage.UserStatisticsReportModel;
import com.pelvatix.data.model.manage.WorkerMonthSummaryModel;
import com.pelvatix.data.model.market.ActivityAreaWrapModel;
import com.pelvatix.data.model.market.ActivityDetailWrapModel;
import com.pelvatix.data.model.market.MarketActivityJoinedWrapModel;
import com.pelvatix.data.model.market.MarketActivityListModel;
import com.pelvatix.data.model.market.MarketActivityWrapModel;
import com.pelvatix.data.model.market.MarketSharePosterWrapModel;
import com.pelvatix.data.model.market.ObjectModel;
import com.pelvatix.data.model.market.TicketDetailWrapModel;
import com.pelvatix.data.model.market.TicketWrapModel;
import com.pelvatix.data.model.message.MessageCountResModel;
import com.pelvatix.data.model.message.MessageListResModel;
import com.pelvatix.data.model.mine.AddCustomerModel;
import com.pelvatix.data.model.mine.CustomerAnniversaryListModel;
import com.pelvatix.data.model.mine.GroupAccountPromotionBackgroundImgModel;
import com.pelvatix.data.model.mine.MyBonusDetailListResModel;
import com.pelvatix.data.model.mine.MyBonusRankingListResModel;
import com.pelvatix.data.model.mine.MyCustomerIncreaseReportModel;
import com.pelvatix.data.model.mine.MyCustomerListModel;
import com.pelvatix.data.model.mine.MyCustomerReportModel;
import com.pelvatix.data.model.mine.MyOrderDayReportOrderListModel;
import com.pelvatix.data.model.mine.MyOrderMonthReportModel;
import com.pelvatix.data.model.mine.MyOrderYearReportListModel;
import com.pelvatix.data.model.mine.MyResourceArrangeListModel;
import com.pelvatix.data.model.mine.MyResourceReportModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.mine.PosOrderDetailResModel;
import com.pelvatix.data.model.mine.PosOrderListResModel;
import com.pelvatix.data.model.mine.PosShopMessageResModel;
import com.pelvatix.data.model.mine.UntreatedOrderListResModel;
import com.pelvatix.data.model.order.ActvieTableListModel;
import com.pelvatix.data.model.order.AddTableToWxModel;
import com.pelvatix.data.model.order.AppletConfigModel;
import com.pelvatix.data.model.order.AreaListReqModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.BanquetTypeListResModel;
import com.pelvatix.data.model.order.CalendarGooddaysResModel;
import com.pelvatix.data.model.order.CheckTakeOrderModel;
import com.pelvatix.data.model.order.ClassifyListResultModel;
import com.pelvatix.data.model.order.ClassifyResultModel;
import com.pelvatix.data.model.order.CompanyWrapModel;
import com.pelvatix.data.model.order.CreateOrderModel;
import com.pelvatix.data.model.order.CreatePreOrderModel;
import com.pelvatix.data.model.order.CreateRemainOrderModel;
import com.pelvatix.data.model.order.CustomerFeedBackListModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.order.DishMenuSettingWrapModel;
import com.pelvatix.data.model.order.DishesLikeModel;
import com.pelvatix.data.model.order.DishesUnitModel;
import com.pelvatix.data.model.order.FreeTableListModel;
import com.pelvatix.data.model.order.GroupStoreUserServiceListModel;
import com.pelvatix.data.model.order.InvitationCardTempModel;
import com.pelvatix.data.model.order.InvitationTempListModel;
import com.pelvatix.data.model.order.LineUpBookedTimeListReqModel;
import com.pelvatix.data.model.order.LineUpOrderListModel;
import com.pelvatix.data.model.order.MakeMethodListModel;
import com.pelvatix.data.model.order.ModifyOrderResModel;
import com.pelvatix.data.model.order.ModifyOrderStatusModel;
import com.pelvatix.data.model.order.OnlineOrderListModel;
import com.pelvatix.data.model.order.OrderChangeToMtModel;
import com.pelvatix.data.model.order.OrderItemDetailListModel;
import com.pelvatix.data.model.order.OrderItemDetailModel;
import com.pelvatix.data.model.order.OrderItemsModel;
import com.pelvatix.data.model.order.OrderLocalSmsModel;
import com.pelvatix.data.model.order.OrderMemberListModel;
import com.pelvatix.data.model.order.OrderPersonalTailorModel;
import com.pelvatix.data.model.order.OrderReserveDetailModel;
import com.pelvatix.data.model.order.OrderTagListResultModel;
import com.pelvatix.data.model.order.PayCodeModel;
import com.pelvatix.data.model.order.ReserveMenuSummaryModel;
import com.pelvatix.data.model.order.ReserveOrdersModel;
import com.pelvatix.data.model.order.SendSystemSmsResModel;
import com.pelvatix.data.model.order.ShopNoticeListModel;
import com.pelvatix.data.model.order.SmsPreviewReqModel;
import com.pelvatix.data.model.order.StoreReceptPersonListModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.order.StorelabelListModel;
import com.pelvatix.data.model.order.TableColorReqModel;
import com.pelvatix.data.model.order.TableOrderListReqModel;
import com.pelvatix.data.model.order.TagModel;
import com.pelvatix.data.model.order.TemporaryDishesListModel;
import com.pelvatix.data.model.order.UnpayBillListModel;
import com.pelvatix.data.model.order.UpdateOrderMealTimeModel;
import com.pelvatix.data.model.order.WechatBindCodeModel;
import com.pelvatix.data.model.order.WineListModel;
import com.pelvatix.data.model.order.WinesQrCodeModel;
import com.pelvatix.data.model.order.WxMiniProShareContentWrapModel;
import com.pelvatix.data.model.place.BanquetCelebrateListResModel;
import com.pelvatix.data.model.place.BanquetDataDayModel;
import com.pelvatix.data.model.place.BanquetDataYearModel;
import com.pelvatix.data.model.place.BanquetEoOrderResModel;
import com.pelvatix.data.model.place.BanquetFollowListResModel;
import com.pelvatix.data.model.place.BanquetFollowPlanListResModel;
import com.pelvatix.data.model.place.BanquetGiftListResModel;
import com.pelvatix.data.model.place.BanquetHomeOrderListResModel;
import com.pelvatix.data.model.place.BanquetMonthSummaryModel;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.data.model.place.BanquetOrderListResModel;
import com.pelvatix.data.model.place.BanquetOrderSummaryModel;
import com.pelvatix.data.model.place.BanquetPlaceListModel;
import com.pelvatix.data.model.place.BanquetRoomListResModel;
import com.pelvatix.data.model.place.BanquetRoomPriceListResModel;
import com.pelvatix.data.model.place.DepartmentListResMode;
import com.pelvatix.data.model.place.DepartmentUserListResModel;
import com.pelvatix.data.model.place.GrabOrderListModel;
import com.pelvatix.data.model.place.GrabPlaceOrderListModel;
import com.pelvatix.data.model.place.GroupBusinessNumberModel;
import com.pelvatix.data.model.place.ModifyBanquetOrderResModel;
import com.pelvatix.data.model.place.PlaceOrderDetailReqModel;
import com.pelvatix.data.model.place.PlaceOrderListModel;
import com.pelvatix.data.model.place.PlaceReserveMoenyListModel;
import com.pelvatix.data.model.place.TableListModel;
import com.pelvatix.data.model.place.TaskOrderDetailReqModel;
import com.pelvatix.data.model.place.TaskOrderListReqModel;
import com.pelvatix.data.model.preorder.PackageClassifyDetailResModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.data.model.rank.BanquetDashboardModel;
import com.pelvatix.data.model.rank.BanquetReportListModel;
import com.pelvatix.data.model.rank.BookerRankListModel;
import com.pelvatix.data.model.rank.FoodDashboardModel;
import com.pelvatix.data.model.rank.OrderAnalysisModel;
import com.pelvatix.data.model.rank.SalesRankListModel;
import com.pelvatix.data.model.rank.SourceAnalysisModel;
import com.pelvatix.data.model.rank.TableAnalysisModel;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 功能描述：网络请求接口
 */

public interface CloudService {

    /**
     * 上传文件
     *
     * @param file 上传文件
     */
    @Multipart
    @POST("/upload!mobileClient.action")
    Call<String> uploadFile(@Part MultipartBody.Part file);

    /**
     * 用户登陆
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("loginMobile")
    Observable<LoginModel> login(@FieldMap Map<String, String> map);

    /**
     * 获取AUTH
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("auth/getToken.htm")
    Observable<AuthModel> getAuth(@FieldMap Map<String, String> map);

    /**
     * 用户退出登陆
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("logoff.htm")
    Observable<CommonModel> logout(@FieldMap Map<String, String> map);

    /**
     * 获取前置信息
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("app/front.htm")
    Observable<FrontModel> getFront(@FieldMap Map<String, String> map);

    /**
     * 获取订单统计列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/getBookerOrderList.htm")
    Observable<OrderStatisticsListReqModel> getOrderStatisticsList(@FieldMap Map<String, Integer> map);

    /**
     * 获取桌台预订状态列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/listTableBookStatus.htm")
    Observable<TableOrderListReqModel> getTableOrderList(@FieldMap Map<String, String> map);

    /**
     * 获取区域列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/table/getAppTableAreaList.htm")
    Observable<AreaListReqModel> getAllAreaList(@FieldMap Map<String, String> map);


    /**
     * 获取宴会桌台列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/table/listRiteActiveTables.htm")
    Observable<TableListModel> getBanquetTableList(@FieldMap Map<String, String> map);

    /**
     * 获取宴会类型列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/feast/getShopFeasts.htm")
    Observable<BanquetTypeListResModel> getBanquetTypeListList(@FieldMap Map<String, Integer> map);

    /**
     * 获取会场列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/placeroom/listRoom.htm")
    Observable<BanquetRoomListResModel> getBanquetRoomList(@FieldMap Map<String, String> map);

    /**
     * 获取宴会厅列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/placefield/listPlaceFields.htm")
    Observable<BanquetPlaceListModel> getBanquetPlaceList(@FieldMap Map<String, String> map);

    /**
     * 获取可用桌台列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("api/book/table/listActvieTables.htm")
    Observable<ActvieTableListModel> getActvieTableList(@FieldMap Map<String, String> map);

    /**
     * 获取所有区域桌台
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/table/listAppTableAreas.htm")
    Observable<AreaTableModel> getAllAreaTable(@FieldMap Map<String, String> map);

    /**
     * 获取订单详情
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/getOrderItemForAppNotice.htm")
    Observable<OrderItemDetailModel> getOrderDetail(@FieldMap Map<String, Integer> map);

    /**
     * 获取取消原因列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/base/listWorkbooksByWrokbookType.htm")
    Observable<CancelOrderReasonModel> getCancelOrderReason(@FieldMap Map<String, String> map);

    /**
     * 修改订单就餐时间
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/updateOrderMealTime.htm")
    Observable<UpdateOrderMealTimeModel> updateOrderMealTime(@FieldMap Map<String, String> map);

    /**
     * 添加桌台
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/addOrderTable.htm")
    Observable<CommonModel> addTable(@FieldMap Map<String, String> map);

    /**
     * 闲置餐台列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("api/book/table/getAreaFreeTables.htm")
    Observable<FreeTableListModel> getFreeTableList(@FieldMap Map<String, Integer> map);

    /**
     * 换桌
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/changeTable.htm")
    Observable<CommonModel> changeTable(@FieldMap Map<String, String> map);

    /**
     * 根据手机号获取所有顾客信息
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/getBookerByPhone.htm")
    Observable<CustomerMsgModel> getAllCustomesMsgByPhone(@FieldMap Map<String, String> map);

    /**
     * 菜品的单位列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("api/book/menu/getMenuItemUnit.htm")
    Observable<DishesUnitModel> getDishesUnit(@FieldMap Map<String, String> map);

    /**
     * 菜品的做法列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/menu/getMenuItemMakingMethodGroup.htm")
    Observable<MakeMethodListModel> getMakeMethodList(@FieldMap Map<String, String> map);

    /**
     * 取消订单
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/cancelOrderItems.htm")
    Observable<CommonModel> cancelOrder(@FieldMap Map<String, String> map);

    /**
     * 菜品的分类列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/menu/getAllMenuItemtypeAndAllMenuItem.htm")
    Observable<PreOrderDishesClassifyResModel> getAllPreOrderDishClassifyList(@FieldMap Map<String, Integer> map);

    /**
     * 菜品套餐
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/menu/getSetFoodByFoodID.htm")
    Observable<PackageClassifyDetailResModel> getPackageClassifyDetail(@FieldMap Map<String, String> map);

    /**
     * 获取会员标签
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/member/getMemberLabel.htm")
    Observable<TagModel> getMemberLabel(@FieldMap Map<String, String> map);

    /**
     * 获取订单标签列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/getOrderLabels.htm")
    Observable<OrderTagListResultModel> getOrderTagList(@FieldMap Map<String, Integer> map);

    /**
     * 菜品偏好列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/member/getMemberDishPreference.htm")
    Observable<DishesLikeModel> getMemberDishPreference(@FieldMap Map<String, String> map);

    /**
     * 下单（预留）
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/submitObligateOrder.htm")
    Observable<CreateRemainOrderModel> createRemainOrder(@FieldMap Map<String, String> map);

    /**
     * 下单（常规）
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/submitOrder.htm")
    Observable<CreateOrderModel> createNormalOrder(@FieldMap Map<String, String> map);

    /**
     * 下单（散客）
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/submitFITOrder.htm")
    Observable<CreateOrderModel> createSeparateOrder(@FieldMap Map<String, String> map);

    /**
     * 获取会员类别列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/booker/listActiveTypes.htm")
    Observable<ClassifyListResultModel> getClassifyModelList(@FieldMap Map<String, Integer> map);

    /**
     * 获取订单某客人类别
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/booker/getBookerTypeByBookerID.htm")
    Observable<ClassifyResultModel> queryCustomerClassify(@FieldMap Map<String, String> map);

    /**
     * 修改订单某客人类别
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/updateOrderBookerType.htm")
    Observable<CommonModel> modifyOrderCustomerClassify(@FieldMap Map<String, String> map);

    /**
     * 修改订单详情
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/updateOrderItemForApp.htm")
    Observable<ModifyOrderResModel> modifyOrderDetail(@FieldMap Map<String, String> map);

    /**
     * 预约预点列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/getReserveOrders.htm")
    Observable<ReserveOrdersModel> getReserveOrders(@FieldMap Map<String, String> map);

    /**
     * 预约预点详情
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/getReserverOrder.htm")
    Observable<OrderReserveDetailModel> getReserveOrderItemDetail(@FieldMap Map<String, String> map);

    /**
     * 预约预点预点信息
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/getReserveMenuSummary.htm")
    Observable<ReserveMenuSummaryModel> getReserveMenuSummary(@FieldMap Map<String, String> map);

    /**
     * 预约预点取消
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/cancelReserveOrder.htm")
    Observable<CommonModel> cancelPreReserveOrder(@FieldMap Map<String, String> map);

    /**
     * 添加桌台到微信预订单
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/addTableToWxSeHeReserveOrder.htm")
    Observable<AddTableToWxModel> addTableToWx(@FieldMap Map<String, String> map);

    /**
     * 微信取消预约
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/cancelReserveWxSeHeOrder.htm")
    Observable<CommonModel> cancelOrderToWx(@FieldMap Map<String, String> map);

    /**
     * 取消操作
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/cancelOperation.htm")
    Observable<CommonModel> cancelPosOperate(@FieldMap Map<String, String> map);

    /**
     * 微信预约订单列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("api/book/order/getReserveWxSeHeOrders.htm")
    Observable<OnlineOrderListModel> getOnlineOrderList(@FieldMap Map<String, Integer> map);

    /**
     * 批量取消占用
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/batchCancelTakeUp.htm")
    Observable<ModifyOrderStatusModel> releaseTableList(@FieldMap Map<String, String> map);

    /**
     * 修改订单桌台状态
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/updateOrderTableStatus.htm")
    Observable<ModifyOrderStatusModel> modifyOrderStatus(@FieldMap Map<String, String> map);

    /**
     * 获取订单明细
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/getOrderItems.htm")
    Observable<OrderItemsModel> getOrderItems(@FieldMap Map<String, String> map);

    /**
     * 修改订单备注
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/updateOrderRequirement.htm")
    Observable<CommonModel> modifyOrderRequirement(@FieldMap Map<String, String> map);

    /**
     * 订单详情桌台行明细列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/getOrderItemsByOrder.htm")
    Observable<OrderItemDetailListModel> getOrderItemList(@FieldMap Map<String, String> map);

    /**
     * 获取订单明细详情
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/getOrderItem.htm")
    Observable<OrderItemDetailModel> getOrderItemDetail(@FieldMap Map<String, String> map);

    /**
     * 获取支付码
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/getPayCode.htm")
    Observable<PayCodeModel> getPayCode(@FieldMap Map<String, String> map);

    /**
     * 获取系统时间
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/getNowDateTime.htm")
    Observable<SystemTimeModel> getSystemTime(@FieldMap Map<String, String> map);

    /**
     * 修改密码
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/auth/updatePassword.htm")
    Observable<CommonModel> changePassword(@FieldMap Map<String, String> map);

    /**
     * 修改头像
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/user/updateUserHeadImg.htm")
    Observable<CommonModel> changeAvator(@FieldMap Map<String, String> map);

    /**
     * 获取订单会员列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/listOrderMembershipByOrderID.htm")
    Observable<OrderMemberListModel> getOrderMemberList(@FieldMap Map<String, Integer> map);

    /**
     * 订单会员签到
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/signIn.htm")
    Observable<CommonModel> orderMemberSignIn(@FieldMap Map<String, Integer> map);

    /**
     * 根据ID获取顾客档案
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/booker/getOneBookerInfo.htm")
    Observable<CustomerArchiveModel> getCustomesMsgByID(@FieldMap Map<String, Integer> map);

    /**
     * 根据手机号获取顾客信息
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/getBooker.htm")
    Observable<CustomerMsgModel> getCustomesMsgByPhone(@FieldMap Map<String, String> map);

    /**
     * 获取宴会员工部门
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/placedepartment/listPlaceDepartments.htm")
    Observable<DepartmentListResMode> getDepartmentList(@FieldMap Map<String, Integer> map);

    /**
     * 获取部门用户列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/user/getUserListByDepartmentID.htm")
    Observable<DepartmentUserListResModel> getDepartmentUserList(@FieldMap Map<String, Integer> map);

    /**
     * 修改宴会订单负责人
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/place/app/updatePlaceOrderAdministrator.htm")
    Observable<CommonModel> updatePlaceOrderAdministrator(@FieldMap Map<String, String> map);

    /**
     * 宴会客户管理
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/listShopBookers.htm")
    Observable<ManageCustomeListModel> getManageCustomerList(@FieldMap Map<String, String> map);

    /**
     * 宴会客户管理跟进计划
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/order/shopFeastFollow.htm")
    Observable<BanquetFollowPlanListResModel> getBanquetFollowPlanList(@FieldMap Map<String, String> map);

    /**
     * 宴会客户管理宴会送礼
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/feast/getGiftList.htm")
    Observable<BanquetGiftListResModel> getBanquetGiftList(@FieldMap Map<String, Integer> map);

    /**
     * 宴会客户跟进列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/feast/listFollow.htm")
    Observable<BanquetFollowListResModel> getBanquetFollowList(@FieldMap Map<String, Integer> map);

    /**
     * 保存跟进记录
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/feast/saveFollow.htm")
    Observable<CommonModel> modifyBanquetFollow(@FieldMap Map<String, String> map);

    /**
     * 年度销售目标排行
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("api/book/shop/report/getSalesTargetYearAnalysisData.htm")
    Observable<SaleYearRankModel> getSaleYearRank(@FieldMap Map<String, Integer> map);

    /**
     * 个人月度销售数据
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("api/book/shop/report/getUserServiceSalesTargetMonthAnalysisData.htm")
    Observable<SaleMonthSummaryModel> getSaleMonthSummary(@FieldMap Map<String, Integer> map);

    /**
     * 个人日销售数据
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("api/book/shop/report/getUserServiceSalesTargetDayAnalysisData.htm")
    Observable<SaleDaySummaryModel> getSaleDaySummary(@FieldMap Map<String, Integer> map);

    /**
     * 宴会个人年度数据总结
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("api/book/shop/report/getUserServiceSalesTargetYearAnalysisData.htm")
    Observable<SaleYearSummaryModel> getSaleYearSummary(@FieldMap Map<String, Integer> map);

    /**
     * 宴会首页销售员月度目标完成数据
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("api/book/shop/report/getSalesTargetHomePageAnalysisData.htm")
    Observable<PersonMonthTargetModel> getPersonMonthTarget(@FieldMap Map<String, Integer> map);

    /**
     * 宴会营业看板
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/getShopFeastOrderBoardDayAnalysisData.htm")
    Observable<BanquetDataDayModel> getBanquetDataDay(@FieldMap Map<String, String> map);

    /**
     * 宴会月度营业看板
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/getShopFeastOrderBoardMonthAnalysisData.htm")
    Observable<BanquetDataDayModel> getBanquetMonthBoard(@FieldMap Map<String, String> map);

    /**
     * 宴会年度营业看板
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/getShopFeastOrderBoardYearAnalysisData.htm")
    Observable<BanquetDataYearModel> getBanquetYearMonthBoard(@FieldMap Map<String, String> map);

    /**
     * 宴会月度营业统计
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/getShopFeastOrderBoardYearSumAnalysisData.htm")
    Observable<BanquetMonthSummaryModel> getBanquetMonthSummary(@FieldMap Map<String, String> map);

    /**
     * 宴会营业详情
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/order/shopFeastOrderSummary.htm")
    Observable<BanquetOrderSummaryModel> getBanquetOrderSummary(@FieldMap Map<String, Integer> map);

    /**
     * 宴会首页等待处理列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/feast/order/listBanquetPlaceOrdersByStatus.htm")
    Observable<BanquetHomeOrderListResModel> getBanquetHomeOrderList(@FieldMap Map<String, String> map);

    /**
     * 宴会订单变更接口
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/feast/order/modStatus.htm")
    Observable<ModStatusModel> modStatus(@FieldMap Map<String, String> map);

    /**
     * 多店数据概览预定数据
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/getGroupFeastOrderCount.htm")
    Observable<GroupBusinessNumberModel> getGroupBusinessNumber(@FieldMap Map<String, String> map);

    /**
     * 多店待定宴会线索列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/statFeastDetermine.htm")
    Observable<BanquetHomeOrderListResModel> getGroupBusinessList(@FieldMap Map<String, String> map);

    /**
     * 模块信息和订单条信息
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/feast/order/get7ModulesInfo.htm")
    Observable<BanquetOrderDetailResModel> getBanquetOrderDetail(@FieldMap Map<String, Integer> map);

    /**
     * 获取临时菜品列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/menu/getAllTempMenuItems.htm")
    Observable<TemporaryDishesListModel> getTemporaryDishesList(@FieldMap Map<String, String> map);

    /**
     * 宴会营业详情修改定金状态
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/feast/order/updateConfirmStatus.htm")
    Observable<CommonModel> modifyPrepareConfirmStatus(@FieldMap Map<String, String> map);

    /**
     *宴会营业详情推迟定金时间
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/feast/order/permitPayDeposit.htm")
    Observable<CommonModel> permitPayDeposit(@FieldMap Map<String, String> map);

    /**
     *保存宴会订单
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/feast/order/save.htm")
    Observable<ModifyBanquetOrderResModel> modifyBanquetOrder(@FieldMap Map<String, String> map);

    /**
     * 批量添加临时菜品
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/menu/batchInsertTempMenu.htm")
    Observable<CommonModel> addTemporaryDishes(@FieldMap Map<String, String> map);

    /**
     * 宴会菜品模块修改菜品
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/menu/batchUpdateTempMenu.htm")
    Observable<CommonModel> modifyTemporaryDishes(@FieldMap Map<String, String> map);

    /**
     * 宴会营业详情删除临时菜品
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/menu/deleteShopTempMenuItem.htm")
    Observable<CommonModel> deleteTemporaryDishes(@FieldMap Map<String, String> map);

    /**
     * 宴会仪式设施列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/rite/allFacility.htm")
    Observable<BanquetCelebrateListResModel> getBanquetCelebrateList(@FieldMap Map<String, Integer> map);

    /**
     * 宴会营业详情锁定桌台
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/lockTable.htm")
    Observable<ModifyOrderStatusModel> lockTable(@FieldMap Map<String, String> map);

    /**
     * 宴会营业详情解锁桌台
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/unlockTable.htm")
    Observable<ModifyOrderStatusModel> releaseTable(@FieldMap Map<String, String> map);

    /**
     * 主动推送餐台资源调配
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/tableLock/getLockTableByResourceAllocation.htm")
    Observable<IsTableExitsResourceModel> getLockTableByResourceAllocation(@FieldMap Map<String, String> map);

    /**
     * 销售标签列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/salesLabel/listSalesLabels.htm")
    Observable<GetSalesLabelListModel> getSalesLabelList(@FieldMap Map<String, String> map);

    /**
     * 其他意向酒店列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/listFeastOtherIntentionHotel.htm")
    Observable<IntentionHotelListModel> getIntentionHotelList(@FieldMap Map<String, Integer> map);

    /**
     * 接单方式
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/feastUndertake/listFeastUndertakes.htm")
    Observable<UndertakeWayListModel> getUndertakeWayList(@FieldMap Map<String, Integer> map);

    /**
     * 宴会客户管理排菜规则
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/setting/getShopWxArrangeMenu.htm")
    Observable<DishMenuSettingWrapModel> getShopWxArrangeMenu(@FieldMap Map<String, String> map);

    /**
     * 保存线索
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/feast/clue/save.htm")
    Observable<CommonModel> modifyBusinessOrder(@FieldMap Map<String, String> map);

    /**
     * 收藏酒列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("api/book/shop/booker/wine/getBookerWineByBooker.htm")
    Observable<WineListModel> getWineList(@FieldMap Map<String, String> map);

    /**
     * 取酒
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("api/book/shop/booker/wine/batchTakeBookerWine.htm")
    Observable<CommonModel> takeWineList(@FieldMap Map<String, String> map);

    /**
     * 添加酒
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("api/book/shop/booker/wine/batchAddBookerWine.htm")
    Observable<CommonModel> addWineList(@FieldMap Map<String, String> map);

    /**
     * 发送取酒验证码
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("api/book/shop/booker/sendSmsCaptcha.htm")
    Observable<CommonModel> sendTakeWineCode(@FieldMap Map<String, String> map);

    /**
     * 删除收藏酒
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("api/book/shop/booker/wine/deleteBookerWine.htm")
    Observable<CommonModel> deleteWine(@FieldMap Map<String, String> map);

    /**
     * 未处理订单列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/untreatedShopOrder.htm")
    Observable<UntreatedOrderListResModel> getUntreatedOrderList(@FieldMap Map<String, String> map);

    /**
     * 拒绝预订单
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/rejectReserveOrder.htm")
    Observable<CommonModel> rejectOrderToMt(@FieldMap Map<String, String> map);

    /**
     * 获取外部渠道变更单
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/getOutsideChannelUpdateOrder.htm")
    Observable<OrderChangeToMtModel> getOrderChangeToMt(@FieldMap Map<String, String> map);

    /**
     * 审核外部渠道变更单
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/auditOutsideChannelOrder.htm")
    Observable<CommonModel> confirmOrderChangeToMt(@FieldMap Map<String, String> map);

    /**
     * POS来源订单管理
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/member/SelectOrderPays.htm")
    Observable<PosOrderListResModel> getPosOrderList(@FieldMap Map<String, String> map);

    /**
     * POS订单详情
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/member/SelectOrderPayItem.htm")
    Observable<PosOrderDetailResModel> getPosOrderDetail(@FieldMap Map<String, String> map);

    /**
     * 服务评价列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/BookerOrderCommentByPhone.htm")
    Observable<CustomerEvaluationListModel> getCustomerEvaluationList(@FieldMap Map<String, String> map);

    /**
     * 邀请函模板列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/customer/getInvitationTemps.htm")
    Observable<InvitationTempListModel> getInvitationTempList(@FieldMap Map<String, Integer> map);

    /**
     * 填写服务评价
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/addServiceReview.htm")
    Observable<CommonModel> addServiceEvaluate(@FieldMap Map<String, String> map);

    /**
     * 互换桌台
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/exchangeTable.htm")
    Observable<CommonModel> exchangeTable(@FieldMap Map<String, String> map);

    /**
     * 未结账单列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/getPosTableBillData.htm")
    Observable<UnpayBillListModel> getUnpayBillList(@FieldMap Map<String, Integer> map);

    /**
     * 顾客回访列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/getBookerVisits.htm")
    Observable<CustomerFeedBackListModel> getCustomerFeedBack(@FieldMap Map<String, Integer> map);

    /**
     * 店内接单服务员列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/user/listAcceptUsers.htm")
    Observable<StoreUserServiceListModel> getStoreUserServiceList(@FieldMap Map<String, String> map);


    /**
     * 存酒二维码
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/booker/wine/getBookerWinesQrCode.htm")
    Observable<WinesQrCodeModel> getWinesQrCode(@FieldMap Map<String, String> map);

    /**
     * 获取订单短信
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/getOrderSms.htm")
    Observable<OrderLocalSmsModel> getLocalSms(@FieldMap Map<String, String> map);

    /**
     * 是否显示小程序订单地址
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/isShowAppletOrderAddress.htm")
    Observable<AppletConfigModel> isShowAppletOrderAddress(@FieldMap Map<String, String> map);

    /**
     * 排队订单列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/getQueueOrdersByTableID.htm")
    Observable<LineUpOrderListModel> getLineUpOrderList(@FieldMap Map<String, Integer> map);

    /**
     * 获取已订餐时间
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/getBookMealTime.htm")
    Observable<LineUpBookedTimeListReqModel> getLineUpBookedMealTimeList(@FieldMap Map<String, String> map);


    /**
     * 添加顾客回访
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/addBookerVisit.htm")
    Observable<CommonModel> addCustomerFeedBack(@FieldMap Map<String, String> map);

    /**
     * 批量修改顾客标签
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/booker/batchUpdateTags.htm")
    Observable<CommonModel> modifyCustomerHobbies(@FieldMap Map<String, String> map);

    /**
     * 会员定制喜好
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/getOrderPersonalized.htm")
    Observable<OrderPersonalTailorModel> getPersonalTailor(@FieldMap Map<String, Integer> map);


    /**
     * 更新会员定制喜好
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/updateOrderPersonalized.htm")
    Observable<CommonModel> updatePersonalTailor(@FieldMap Map<String, String> map);

    /**
     * 保存餐前调查
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/saveOrderInvestigation.htm")
    Observable<CommonModel> updateInvestigateBefroMeal(@FieldMap Map<String, String> map);

    /**
     * 获取企业微信分享配置
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/setting/getQywxShareConfig.htm")
    Observable<WeworkShareWrapModel> getQywxShareConfig(@FieldMap Map<String, String> map);

    /**
     * EO工单详情
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/feast/order/getEoWorkOrder.htm")
    Observable<BanquetEoOrderResModel> getBanquetEoOrderDetail(@FieldMap Map<String, Integer> map);

    /**
     *生成电子合同
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/feast/order/generateElectronContract.htm")
    Observable<ElectronContractWrapModel> generateElectronContract(@FieldMap Map<String, String> map);

    /**
     *预留单开台
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/openTableForObligateOrderForPad.htm")
    Observable<ModifyOrderResModel> openTable(@FieldMap Map<String, String> map);

    /**
     *桌台看板列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/kanBanTableList.htm")
    Observable<TableBoardWrapModel> kanBanTableList(@FieldMap Map<String, String> map);

    /**
     *电子门牌保存价签设置
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/electronDoorPlate/savePriceTagSetting.htm")
    Observable<SavePriceTagSettingWrapModel> savePriceTagSetting(@FieldMap Map<String, String> map);

    /**
     *电子门牌查询屏幕设置
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/electronDoorPlate/queryScreenSetting.htm")
    Observable<ScreenSettingWrapModel> queryScreenSetting(@FieldMap Map<String, String> map);

    /**
     *电子门牌保存屏幕设置
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/electronDoorPlate/saveScreenSetting.htm")
    Observable<SaveScreenSettingWrapModel> saveScreenSetting(@FieldMap Map<String, String> map);

    /**
     *电子门牌默认设置
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/electronDoorPlate/defaultSetting.htm")
    Observable<EScreenDefaultSettingModel> defaultSetting(@FieldMap Map<String, String> map);

    /**
     *电子门牌查询屏幕
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/electronDoorPlate/queryScreen.htm")
    Observable<QueryScreenWrapModel> queryScreen(@FieldMap Map<String, String> map);

    /**
     *电子门牌更新屏幕状态
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/electronDoorPlate/updateScreenState.htm")
    Observable<UpdateScreenStateWrapModel> updateScreenState(@FieldMap Map<String, String> map);

    /**
     *电子门牌呼叫服务员
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/electronDoorPlate/callServicer.htm")
    Observable<CallServiceWrapModel> callServicer(@FieldMap Map<String, String> map);

    /**
     *电子门牌回复
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/electronDoorPlate/reply.htm")
    Observable<ReplyWrapModel> reply(@FieldMap Map<String, String> map);

    /**
     *电子门牌回复列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/electronDoorPlate/listReply.htm")
    Observable<ReplyListWrapModel> replyList(@FieldMap Map<String, String> map);

    /**
     *电子门牌屏幕状态列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/electronDoorPlate/screenStateList.htm")
    Observable<ScreenStateListWrapModel> screenStateList(@FieldMap Map<String, String> map);

    /**
     *修改宴会订单状态
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/feast/order/modStatus2.htm")
    Observable<ModStatusModel> modGroupStatus(@FieldMap Map<String, String> map);

    /**
     *发送订单短信
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/sendOrderSms.htm")
    Observable<SendSystemSmsResModel> sendSystemSms(@FieldMap Map<String, String> map);

    /**
     *营销活动详情
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/activity/getMarketingActivityDetails.htm")
    Observable<ActivityDetailWrapModel> getMarketingActivityDetails(@FieldMap Map<String, String> map);

    /**
     *营销活动列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/activity/listMarketingActivityForMarketing.htm")
    Observable<MarketActivityWrapModel> listMarketingActivityForMarketing(@FieldMap Map<String, String> map);

    /**
     *发送短信验证码
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/activity/sendSmsVerifyCode.htm")
    Observable<ObjectModel> sendSmsVerifyCode(@FieldMap Map<String, String> map);

    /**
     *校验短信验证码
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/activity/checkSmsVerifyCode.htm")
    Observable<CommonModel> checkSmsVerifyCode(@FieldMap Map<String, String> map);

    /**
     *参加活动
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/activity/joinActivity.htm")
    Observable<ObjectModel> joinActivity(@FieldMap Map<String, String> map);

    /**
     *增加分享次数
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/activity/increaseSharingCount.htm")
    Observable<ObjectModel> increaseSharingCount(@FieldMap Map<String, String> map);

    /**
     *月度营收
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("api/book/shop/report/getSalesTargetMonthAnalysisData.htm")
    Observable<MonthRevenueModel> getMonthRevenue(@FieldMap Map<String, Integer> map);

    /**
     *营销中心列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/activity/listMarketingActivity.htm")
    Observable<MarketActivityListModel> getMarketActivityList(@FieldMap Map<String, String> map);

    /**
     *发送带Logo的邀请函
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/sendInvitationLetterToAddLogo.htm")
    Observable<CommonModel> sendInvitationLetterToAddLogo(@FieldMap Map<String, String> map);

    /**
     *获取餐后回访短信内容
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/getAfterMealVisitSmsContent.htm")
    Observable<AfterMealVisitSmsContentModel> getAfterMealVisitSmsContent(@FieldMap Map<String, String> map);

    /**
     *发送核餐短信
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/sendCheckMealSms.htm")
    Observable<CommonModel> sendCheckMealSms(@FieldMap Map<String, String> map);

    /**
     *发送宴会桌台短信
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/order/sendFeastTableSms.htm")
    Observable<SendSystemSmsResModel> sendFeastTableImgSms(@FieldMap Map<String, String> map);

    /**
     *发送桌台图片短信
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/sendTableImgSms.htm")
    Observable<SendSystemSmsResModel> sendTableImgSms(@FieldMap Map<String, String> map);

    /**
     *获取电子合同设置
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/getElectronContractSetting.htm")
    Observable<ElectronContractSettingWrapModel> getElectronContractSetting(@FieldMap Map<String, String> map);

    /**
     *校验个人电子签约
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/validatePersonEsigning.htm")
    Observable<ValidatePersonEsigningModel> validatePersonEsigning(@FieldMap Map<String, String> map);

    /**
     *发送电子签约短信
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/sendEsigningSms.htm")
    Observable<SendEsigningSmsModel> sendEsigningSms(@FieldMap Map<String, String> map);

    /**
     *门店接待人列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/user/listReceiveUser.htm")
    Observable<StoreReceptPersonListModel> getStoreReceptPersonList(@FieldMap Map<String, String> map);

    /**
     *订单巡查列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/getOrderBookerVisitList.htm")
    Observable<CustomerControlPatrolListModel> getCustomerControlPatrolList(@FieldMap Map<String, String> map);

    /**
     *客控日报
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/queryUserBookerControlDayReport.htm")
    Observable<CustomerControlDayReportModel> getCustomerControlDayReport(@FieldMap Map<String, Integer> map);

    /**
     *宴会询价回访
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/queryUserReturnVisitData.htm")
    Observable<CustomerControlReturnListModel> getCustomerControlReturnList(@FieldMap Map<String, Integer> map);

    /**
     *宴会意向跟进
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/queryUserFeastOrderTrackData.htm")
    Observable<CustomerControlTrackOneListModel> getCustomerControlTrackOneList(@FieldMap Map<String, Integer> map);

    /**
     *宴会会员跟踪
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/queryUserBookerTrackData.htm")
    Observable<CustomerControlTrackThreeListModel> getCustomerControlTrackThreeList(@FieldMap Map<String, Integer> map);

    /**
     *营销分享海报
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST(" /api/book/shop/activity/queryMarketingSharePoster.htm")
    Observable<MarketSharePosterWrapModel> queryMarketingSharePoster(@FieldMap Map<String, String> map);

    /**
     *宴会首页公告
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/getShopNotice.htm")
    Observable<ShopNoticeListModel> getShopNoticeList(@FieldMap Map<String, Integer> map);

    /**
     *我的任务列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/listMyTaskItems.htm")
    Observable<TaskListModel> getMyTaskList(@FieldMap Map<String, Integer> map);

    /**
     *执行人列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/user/getTaskExecutor.htm")
    Observable<ExcutorListModel> getExecutorList(@FieldMap Map<String, Integer> map);

    /**
     *我创建的任务列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/queryICreateTaskItems.htm")
    Observable<TaskListModel> getMyCreateTaskList(@FieldMap Map<String, Integer> map);

    /**
     *员工任务列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/listUserTaskItems.htm")
    Observable<TaskListModel> getWorkerTaskList(@FieldMap Map<String, Integer> map);

    /**
     *任务确认执行
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/confirmTaskItem.htm")
    Observable<CommonModel> confirmTask(@FieldMap Map<String, Integer> map);

    /**
     *删除临时任务
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/deleteTemporaryTasks.htm")
    Observable<CommonModel> deleteTask(@FieldMap Map<String, Integer> map);

    /**
     *添加临时任务
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/addTempTask.htm")
    Observable<CommonModel> createTask(@FieldMap Map<String, String> map);

    /**
     *今日任务
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/getMyTaskItem.htm")
    Observable<TodayTaskModel> getTodayTask(@FieldMap Map<String, String> map);

    /**
     *更新任务跟踪状态
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/updateTaskTrackStatus.htm")
    Observable<CommonModel> updateTrackResult(@FieldMap Map<String, String> map);

    /**
     *更新任务跟踪通话时间
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/updateTaskTrackTelephoneTime.htm")
    Observable<CommonModel> updateTrackTime(@FieldMap Map<String, String> map);

    /**
     *执行任务
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/executeTaskItem.htm")
    Observable<CommonModel> executeTask(@FieldMap Map<String, String> map);

    /**
     *员工月度任务报表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/getUserMonthTaskReport.htm")
    Observable<WorkerMonthSummaryModel> getWorkerMonthSummary(@FieldMap Map<String, Integer> map);

    /**
     *宴会预测统计
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/statFeastPredict.htm")
    Observable<BanquetHomeOrderListResModel> statFeastPredict(@FieldMap Map<String, String> map);

    /**
     *宴会允许延期缴纳定金统计
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/statFeastPermitPayDeposit.htm")
    Observable<BanquetHomeOrderListResModel> statFeastPermitPayDeposit(@FieldMap Map<String, String> map);

    /**
     *顾客订单年度报表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/getBookerOrderReport.htm")
    Observable<OrderYearReportReqModel> getOrderYearReport(@FieldMap Map<String, Integer> map);

    /**
     *获取房间价格列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/queryTianXinRoomPrice.htm")
    Observable<BanquetRoomPriceListResModel> getRoomPriceList(@FieldMap Map<String, String> map);

    /**
     *添加顾客纪念日
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/booker/addBookerAnniversary.htm")
    Observable<CommonModel> addAnniversary(@FieldMap Map<String, String> map);

    /**
     *添加顾客
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("api/book/shop/booker/addBookerInfo.htm")
    Observable<AddCustomerModel> addCustomer(@FieldMap Map<String, String> map);

    /**
     *添加顾客备忘
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/booker/addBookerMemo.htm")
    Observable<CommonModel> addCustomerMemo(@FieldMap Map<String, String> map);

    /**
     *申请取消宴会订单
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/feast/order/applyCancelOrder.htm")
    Observable<ApplyCancelOrderModel> applyCancelOrder(@FieldMap Map<String, String> map);

    /**
     *批量添加桌台
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/batchAddOrderTable.htm")
    Observable<CommonModel> batchAddTable(@FieldMap Map<String, String> map);

    /**
     *修改顾客标签类型
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/booker/updateBookerLabelType.htm")
    Observable<CommonModel> changeCustomerTag(@FieldMap Map<String, Integer> map);

    /**
     *校验营销余额
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/checkMarketingBalance.htm")
    Observable<CheckTakeOrderModel> checkTakeOrder(@FieldMap Map<String, String> map);

    /**
     *检查版本更新
     *
     * @param map 请求参数
     */
    @POST("/sskf/client/checkVersionUpdate")
    Observable<CheckVisionModel> checkVision(@Body Map<String, String> map);

    /**
     *集团登录
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/groupLogin.htm")
    Observable<CompanyLoginModel> companyLogin(@FieldMap Map<String, String> map);

    /**
     *提交场地询价订单
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/place/plat/order/submit.htm")
    Observable<CommonModel> createPlaceEnquiryOrder(@FieldMap Map<String, String> map);

    /**
     *提交预约预点订单
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/submitReserveOrder.htm")
    Observable<CreatePreOrderModel> createPreReserveOrder(@FieldMap Map<String, String> map);

    /**
     *删除顾客纪念日
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/booker/deleteAnniversaryByID.htm")
    Observable<CommonModel> deleteAnniversary(@FieldMap Map<String, String> map);

    /**
     *删除顾客备忘
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/booker/deleteBookerMemo.htm")
    Observable<CommonModel> deleteCustomerMemo(@FieldMap Map<String, String> map);

    /**
     *删除电子合同
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("api/feast/order/deleteElectronContract.htm")
    Observable<DeleteElectronContractModel> deleteElectronContract(@FieldMap Map<String, String> map);

    /**
     *宴会订单日志
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/feastorderlog.htm")
    Observable<FeasOrderLogWrapModel> feastorderlog(@FieldMap Map<String, String> map);

    /**
     *宴会看板
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/feastDashBoard.htm")
    Observable<BanquetDashboardModel> getBanquetDashboard(@FieldMap Map<String, String> map);

    /**
     *宴会订单列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/feast/order/listBanquetPlaceOrders.htm")
    Observable<BanquetOrderListResModel> getBanquetOrderList(@FieldMap Map<String, String> map);

    /**
     *根据手机号获取宴会订单列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/feast/order/listBanquetPlaceOrdersByPhone.htm")
    Observable<BanquetOrderListResModel> getBanquetOrderListByPhone(@FieldMap Map<String, String> map);

    /**
     *宴会订单统计报表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("api/feast/order/listBanquetPlaceOrdersStat.htm")
    Observable<BanquetReportListModel> getBanquetReportList(@FieldMap Map<String, Integer> map);

    /**
     *顾客到店排行
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("api/book/shop/report/getBookerAttendanceRankData.htm")
    Observable<BookerRankListModel> getBookerRank(@FieldMap Map<String, Integer> map);

    /**
     *吉日日历
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/goodday/listCalendarGooddays.htm")
    Observable<CalendarGooddaysResModel> getCalendarGooddays(@FieldMap Map<String, String> map);

    /**
     *获取门店电子签约设置
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/getCompanyEsigningSettingOfShop.htm")
    Observable<EsigningSettingWrapModel> getCompanyEsigningSettingOfShop(@FieldMap Map<String, String> map);

    /**
     *订单跟踪
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/queryUserBookOrderTrackData.htm")
    Observable<CustomerControlTrackTwoListModel> getCustomerControlTrackTwoList(@FieldMap Map<String, Integer> map);

    /**
     *宴会客户来源列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/feastBookerSource/listFeastBookerSources.htm")
    Observable<CustomerFromListModel> getCustomerFromList(@FieldMap Map<String, Integer> map);

    /**
     *顾客备忘列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/listLogs.htm")
    Observable<CustomerMemoListModel> getCustomerMemoList(@FieldMap Map<String, String> map);

    /**
     *我的顾客纪念日列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("api/book/shop/report/queryMyBookerAnniversary.htm")
    Observable<CustomerAnniversaryListModel> getCustomesAnniversaryList(@FieldMap Map<String, String> map);

    /**
     *宴会进店方式列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/feastEnterShop/listFeastEnterShops.htm")
    Observable<EnterShopWayListModel> getEnterShopWayList(@FieldMap Map<String, Integer> map);

    /**
     *餐饮看板
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/foodDashBoard.htm")
    Observable<FoodDashboardModel> getFoodDashboard(@FieldMap Map<String, String> map);

    /**
     *场地询价抢单列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/place/app/askprice/list.htm")
    Observable<GrabOrderListModel> getGrabOrderList(@FieldMap Map<String, Integer> map);

    /**
     *按日期获取场地订单列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/placeorder/listPlaceOrdersByDate.htm")
    Observable<GrabPlaceOrderListModel> getGrabPlaceOrderList(@FieldMap Map<String, Integer> map);

    /**
     *集团账号推广背景图
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/group/getGroupAccountPromotionBackgroundImg.htm")
    Observable<GroupAccountPromotionBackgroundImgModel> getGroupAccountPromotionBackgroundImg(@FieldMap Map<String, Integer> map);

    /**
     *集团宴会订单详情
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/feast/group/order/get7ModulesInfo.htm")
    Observable<BanquetOrderDetailResModel> getGroupBanquetOrderDetail(@FieldMap Map<String, Integer> map);

    /**
     *集团宴会订单详情（未分配门店）
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/feast/group/order/get7ModulesInfo2.htm")
    Observable<BanquetOrderDetailResModel> getGroupBanquetOrderDetailEmptyShop(@FieldMap Map<String, Integer> map);

    /**
     *集团接单人列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/user/listReceiptUsers.htm")
    Observable<GroupStoreUserServiceListModel> getGroupStoreUserServiceList(@FieldMap Map<String, String> map);

    /**
     *宴会订单历史详情
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/feast/order/get7ModulesHisInfo.htm")
    Observable<BanquetOrderDetailResModel> getHisBanquetOrderDetail(@FieldMap Map<String, Integer> map);

    /**
     *邀请函模板
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/app/invitation/queryShopAppInvitationTemp.htm")
    Observable<InvitationCardTempModel> getInvitationCardTemp(@FieldMap Map<String, Integer> map);

    /**
     *邀请函自定义分享内容
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/group/getInvitationCustomizeSharing.htm")
    Observable<WxMiniProShareContentWrapModel> getInvitationCustomizeSharing(@FieldMap Map<String, String> map);

    /**
     *是否对接POS
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/member/isAbutMentPos.htm")
    Observable<PosShopMessageResModel> getIsBindPosShop(@FieldMap Map<String, String> map);

    /**
     *渠道列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/booker/listShopUsers.htm")
    Observable<ManageChannelListModel> getManageChannelList(@FieldMap Map<String, Integer> map);

    /**
     *门店顾客数统计
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/listShopBookersStatData.htm")
    Observable<ManageCustomerNumReportModel> getManageCustomerNumReport(@FieldMap Map<String, Integer> map);

    /**
     *门店餐饮订单月报
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/listShopOrderMonthStat.htm")
    Observable<ManageFoodOrderMonthReportModel> getManageFoodOrderMonthReportList(@FieldMap Map<String, Integer> map);

    /**
     *门店餐饮订单年报
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/listShopOrderYearStat.htm")
    Observable<ManageOrderYearReportListModel> getManageFoodOrderYearReportList(@FieldMap Map<String, Integer> map);

    /**
     *门店宴会订单月报
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/place/report/listYanhuiShopOrderMonthStat.htm")
    Observable<ManagePlaceOrderMonthReportModel> getManagePlaceBanquetOrderMonthReportList(@FieldMap Map<String, Integer> map);

    /**
     *门店宴会订单年报
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/place/report/getYanhuiordercount.htm")
    Observable<ManageOrderYearReportListModel> getManagePlaceBanquetOrderYearReportList(@FieldMap Map<String, Integer> map);

    /**
     *门店场地订单月报
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/place/report/listShopOrderMonthStat.htm")
    Observable<ManagePlaceOrderMonthReportModel> getManagePlaceOrderMonthReportList(@FieldMap Map<String, Integer> map);

    /**
     *门店场地订单年报
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/place/report/getordercount.htm")
    Observable<ManageOrderYearReportListModel> getManagePlaceOrderYearReportList(@FieldMap Map<String, Integer> map);

    /**
     *门店客控日报
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/queryBookerControlDayReport.htm")
    Observable<ManageCustomerDayReportModel> getManagerCustomerDayReport(@FieldMap Map<String, Integer> map);

    /**
     *门店客控月报
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/queryBookerControlMonthReport.htm")
    Observable<ManageCustomerMonthReportModel> getManagerCustomerMonthReport(@FieldMap Map<String, Integer> map);

    /**
     *未读消息数
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/order/getUserNotReadMessageCount.htm")
    Observable<MessageCountResModel> getMessageCount(@FieldMap Map<String, Integer> map);

    /**
     *消息列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/order/listUserMessages.htm")
    Observable<MessageListResModel> getMessageList(@FieldMap Map<String, Integer> map);

    /**
     *我的奖金明细
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/user/shopUserSalaryItem.htm")
    Observable<MyBonusDetailListResModel> getMyBonusDetailList(@FieldMap Map<String, Integer> map);

    /**
     *我的奖金排名
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/user/shopUserRanking.htm")
    Observable<MyBonusRankingListResModel> getMyBonusRankingList(@FieldMap Map<String, Integer> map);

    /**
     *我的顾客年度增长统计
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/listUserYearBookerStatData.htm")
    Observable<MyCustomerIncreaseReportModel> getMyCustomerIncreaseReport(@FieldMap Map<String, Integer> map);

    /**
     *我的顾客列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/listShopUserBookers.htm")
    Observable<MyCustomerListModel> getMyCustomerList(@FieldMap Map<String, String> map);

    /**
     *我的顾客统计
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/getUserBookerStatData.htm")
    Observable<MyCustomerReportModel> getMyCustomerReport(@FieldMap Map<String, Integer> map);

    /**
     *我的餐饮订单日报
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/listShopUserOrderDayData.htm")
    Observable<MyOrderDayReportOrderListModel> getMyFoodOrderDayReportOrderList(@FieldMap Map<String, Integer> map);

    /**
     *我的餐饮订单月报
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/listUserDayStatData.htm")
    Observable<MyOrderMonthReportModel> getMyFoodOrderMonthReportList(@FieldMap Map<String, Integer> map);

    /**
     *我的餐饮订单年报
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/listUserYearStatData.htm")
    Observable<MyOrderYearReportListModel> getMyFoodOrderYearReportList(@FieldMap Map<String, Integer> map);

    /**
     *我的宴会订单日报
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/place/report/listYanhuiShopUserOrderDayData.htm")
    Observable<MyOrderDayReportOrderListModel> getMyPlaceBanquetOrderDayReportOrderList(@FieldMap Map<String, Integer> map);

    /**
     *我的宴会订单月报
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/place/report/listYanhuiUserOrderMonthStat.htm")
    Observable<MyOrderMonthReportModel> getMyPlaceBanquetOrderMonthReportList(@FieldMap Map<String, Integer> map);

    /**
     *我的宴会订单年报
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/place/report/getYanhuiusercount.htm")
    Observable<MyOrderYearReportListModel> getMyPlaceBanquetOrderYearReportList(@FieldMap Map<String, Integer> map);

    /**
     *我的场地订单日报
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/place/report/listShopUserOrderDayData.htm")
    Observable<MyOrderDayReportOrderListModel> getMyPlaceOrderDayReportOrderList(@FieldMap Map<String, Integer> map);

    /**
     *我的场地订单月报
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/place/report/listUserOrderMonthStat.htm")
    Observable<MyOrderMonthReportModel> getMyPlaceOrderMonthReportList(@FieldMap Map<String, Integer> map);

    /**
     *我的场地订单年报
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/place/report/getusercount.htm")
    Observable<MyOrderYearReportListModel> getMyPlaceOrderYearReportList(@FieldMap Map<String, Integer> map);

    /**
     *我的资源分配记录
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/booker/listUserAssginStatLogs.htm")
    Observable<MyResourceArrangeListModel> getMyResourceArrangeReport(@FieldMap Map<String, Integer> map);

    /**
     *我的资源数
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/getUserResourceNum.htm")
    Observable<MyResourceReportModel> getMyResourceReport(@FieldMap Map<String, Integer> map);

    /**
     *宴会订单分析
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/queryFeastOrderForm.htm")
    Observable<OrderAnalysisModel> getOrderAnalysis(@FieldMap Map<String, String> map);

    /**
     *订单取消原因
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/getOrderCancelReasons.htm")
    Observable<BanquetCancelReasonWrapModel> getOrderCancelReasons(@FieldMap Map<String, String> map);

    /**
     *获取登录用户信息
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/getLoginUserInfo.htm")
    Observable<PersonalMsgModel> getPersonalMsg(@FieldMap Map<String, String> map);

    /**
     *场地订单详情
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/place/plat/order/get.htm")
    Observable<PlaceOrderDetailReqModel> getPlaceOrderDetail(@FieldMap Map<String, Integer> map);

    /**
     *场地订单列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/place/plat/order/list.htm")
    Observable<PlaceOrderListModel> getPlaceOrderList(@FieldMap Map<String, String> map);

    /**
     *场地定金列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/placedeposit/listPlaceDeposits.htm")
    Observable<PlaceReserveMoenyListModel> getPlaceReserveMoneyList(@FieldMap Map<String, String> map);

    /**
     *场地接单人列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/user/listPlaceAcceptUsers.htm")
    Observable<StoreUserServiceListModel> getPlaceStoreUserServiceList(@FieldMap Map<String, String> map);

    /**
     *宴会订单进度
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/order/getProgress.htm")
    Observable<BanquetProgressWrapModel> getProgress(@FieldMap Map<String, String> map);

    /**
     *销售排行
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("api/book/shop/report/getSalesRankData.htm")
    Observable<SalesRankListModel> getSalesRank(@FieldMap Map<String, Integer> map);

    /**
     *门店订单汇总
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/summary/shopOrderSummary.htm")
    Observable<ShopOrderSummaryModel> getShopOrderSummary(@FieldMap Map<String, String> map);

    /**
     *门店微信绑定码
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/group/user/shopBinding.htm")
    Observable<WechatBindCodeModel> getShopWechatBindCode(@FieldMap Map<String, String> map);

    /**
     *短信预览
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/previewSmsContent.htm")
    Observable<SmsPreviewReqModel> getSmsPreview(@FieldMap Map<String, String> map);

    /**
     *宴会来源分析
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/queryFeastSource.htm")
    Observable<SourceAnalysisModel> getSourceAnalysis(@FieldMap Map<String, String> map);

    /**
     *宴会允许延期缴纳定金数量
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/statFeastPermitPayDepositCount.htm")
    Observable<StatFeastPermitPayDepositCountModel> getStatFeastPermitPayDepositCount(@FieldMap Map<String, String> map);

    /**
     *门店标签列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/label/getShopLabels.htm")
    Observable<StorelabelListModel> getStoreLabelList(@FieldMap Map<String, String> map);

    /**
     *宴会桌价分析
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/queryFeastTablePrice.htm")
    Observable<TableAnalysisModel> getTableAnalysis(@FieldMap Map<String, String> map);

    /**
     *桌台颜色设置
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/user/getTableColourSetting.htm")
    Observable<TableColorReqModel> getTableColors(@FieldMap Map<String, String> map);

    /**
     *外卖营销活动详情
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/activity/getTakeoutMarketingActivityDetail.htm")
    Observable<ActivityDetailWrapModel> getTakeoutMarketingActivityDetail(@FieldMap Map<String, String> map);

    /**
     *月度任务完成率
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/getUserMonthTaskCompletionRate.htm")
    Observable<TaskFinishRateListModel> getTaskFinishRateList(@FieldMap Map<String, Integer> map);

    /**
     *员工任务报表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/getUserTaskReport.htm")
    Observable<TaskMonthDaySummaryModel> getTaskMonthDaySummary(@FieldMap Map<String, Integer> map);

    /**
     *门店月度任务报表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/getShopMonthTaskReport.htm")
    Observable<TaskMonthSummaryModel> getTaskMonthSummary(@FieldMap Map<String, Integer> map);

    /**
     *任务单详情
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/placetask/getAppTaskorderInfo.htm")
    Observable<TaskOrderDetailReqModel> getTaskOrderDetail(@FieldMap Map<String, Integer> map);

    /**
     *任务单列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/placetask/listTaskorders.htm")
    Observable<TaskOrderListReqModel> getTaskOrderList(@FieldMap Map<String, Integer> map);

    /**
     *员工年度任务报表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/getUserYearTaskReport.htm")
    Observable<TaskYearSummaryModel> getTaskYearSummary(@FieldMap Map<String, Integer> map);

    /**
     *用户可发短信门店
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/group/setting/getUserSmsShops.htm")
    Observable<GetUserSmsShopsModel> getUserSmsShops(@FieldMap Map<String, String> map);

    /**
     *员工月度统计
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/listUserMonthStatData.htm")
    Observable<UserStatisticsReportModel> getUserStatisticsReport(@FieldMap Map<String, Integer> map);

    /**
     *集团宴会跟进列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/feast/group/listFollow.htm")
    Observable<BanquetFollowListResModel> groupListFollow(@FieldMap Map<String, Integer> map);

    /**
     *集团待定宴会统计
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/group/report/statFeastDetermine.htm")
    Observable<BanquetHomeOrderListResModel> groupStatFeastDetermine(@FieldMap Map<String, String> map);

    /**
     *集团宴会预测统计
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/group/report/statFeastPredict.htm")
    Observable<BanquetHomeOrderListResModel> groupStatFeastPredict(@FieldMap Map<String, String> map);

    /**
     *已参加活动列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/activity/listActivitiesHaveJoined.htm")
    Observable<MarketActivityJoinedWrapModel> listActivitiesHaveJoined(@FieldMap Map<String, String> map);

    /**
     *协议单位列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("api/book/shop/agreementunit/listAgreementUnit.htm")
    Observable<CompanyWrapModel> listAgreementUnit(@FieldMap Map<String, String> map);

    /**
     *已领取优惠券列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/activity/listCouponHaveReceived.htm")
    Observable<TicketWrapModel> listCouponHaveReceived(@FieldMap Map<String, String> map);

    /**
     *营销活动区域列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/activity/listMarketingActivityArea.htm")
    Observable<ActivityAreaWrapModel> listMarketingActivityArea(@FieldMap Map<String, String> map);

    /**
     *门店接单人列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/user/listShopReceiptUsers.htm")
    Observable<GroupStoreUserServiceListModel> listShopReceiptUsers(@FieldMap Map<String, String> map);

    /**
     *集团修改宴会订单状态
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/feast/group/order/modStatus.htm")
    Observable<ModStatusModel> modGroupCheckStatus(@FieldMap Map<String, String> map);

    /**
     *修改顾客纪念日
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/booker/updateBookerAnniversary.htm")
    Observable<CommonModel> modifyAnniversary(@FieldMap Map<String, String> map);

    /**
     *保存跟进记录（未分配门店）
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/feast/saveFollow2.htm")
    Observable<CommonModel> modifyBanquetFollowEmptyShop(@FieldMap Map<String, String> map);

    /**
     *修改顾客类别
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/booker/updateBookerTypeID.htm")
    Observable<CommonModel> modifyCustomerClassify(@FieldMap Map<String, String> map);

    /**
     *修改顾客回访
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/updateBookerVisit.htm")
    Observable<CommonModel> modifyCustomerFeedBack(@FieldMap Map<String, String> map);

    /**
     *修改顾客信息
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/booker/updateOneBookerInfo.htm")
    Observable<CommonModel> modifyCustomerMsg(@FieldMap Map<String, String> map);

    /**
     *集团保存线索
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/feast/group/clue/save.htm")
    Observable<CommonModel> modifyGroupBusiness(@FieldMap Map<String, String> map);

    /**
     *修改常规订单预点菜品
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/updateOrderMenuItems.htm")
    Observable<CommonModel> modifyNormalOrderPreDishes(@FieldMap Map<String, String> map);

    /**
     *修改场地订单状态
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/place/order/modStatus.htm")
    Observable<CommonModel> modifyPlaceOrderStatus(@FieldMap Map<String, String> map);

    /**
     *修改集团顾客类别
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/booker/updateGroupBookerTypeID.htm")
    Observable<CommonModel> modifyReserveCustomerClassify(@FieldMap Map<String, String> map);

    /**
     *修改预约预点订单
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/updateReserveOrder.htm")
    Observable<ModifyOrderResModel> modifyReserveOrderDetail(@FieldMap Map<String, String> map);

    /**
     *修改预约预点菜品
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/updateReserveOrderMenuItems.htm")
    Observable<CommonModel> modifyReserveOrderPreDishes(@FieldMap Map<String, String> map);

    /**
     *修改预约预点备注
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/updateReservOrderRequirement.htm")
    Observable<CommonModel> modifyReserveOrderRequirement(@FieldMap Map<String, String> map);

    /**
     *档期看板
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/report/queryAppScheduleKanBan.htm")
    Observable<TableDateWrapModel> queryAppScheduleKanBan(@FieldMap Map<String, String> map);

    /**
     *优惠券详情
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/activity/queryCouponDetail.htm")
    Observable<TicketDetailWrapModel> queryCouponDetail(@FieldMap Map<String, String> map);

    /**
     *门店接收集团线索
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("api/feast/order/shopReceiveGroupClue.htm")
    Observable<CommonModel> receiveGroupBusiness(@FieldMap Map<String, String> map);

    /**
     *顾客纪念日列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/booker/getBookerAllAnniversarys.htm")
    Observable<AnniversaryListResModel> requestAnniversaryList(@FieldMap Map<String, Integer> map);

    /**
     *纪念日类型列表
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/booker/getAnniversaryWorkBook.htm")
    Observable<AnniversaryMsgListResModel> requestAnniversaryMsgList(@FieldMap Map<String, Integer> map);

    /**
     *集团保存线索
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/feast/clue/saveClueByGroup.htm")
    Observable<SaveClueByGroupModel> saveClueByGroup(@FieldMap Map<String, String> map);

    /**
     *发送餐后回访短信
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/sendAfterMealVisitSms.htm")
    Observable<CommonModel> sendAfterMealVisitSms(@FieldMap Map<String, String> map);

    /**
     *全部标记已读
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/order/batchUpdateReadStatus.htm")
    Observable<CommonModel> updateAllReadStatus(@FieldMap Map<String, String> map);

    /**
     *更新核餐时间
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/order/updateCheckTime.htm")
    Observable<CommonModel> updateCheckTime(@FieldMap Map<String, String> map);

    /**
     *修改集团登录用户密码
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/auth/updateGroupLoginUserPassword.htm")
    Observable<CommonModel> updateGroupLoginUserPassword(@FieldMap Map<String, String> map);

    /**
     *标记已读
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/order/updateReadStatus.htm")
    Observable<CommonModel> updateReadStatus(@FieldMap Map<String, String> map);

    /**
     *修改员工手机号
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("/api/book/shop/user/updateShopUserMobile.htm")
    Observable<CommonModel> updateShopUserMobile(@FieldMap Map<String, String> map);

}
