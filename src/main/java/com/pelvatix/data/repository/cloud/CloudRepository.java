/*
 * Each method takes a map of named options and returns an RxJava 2 Observable of a response model;
 * uploadFile is the exception and returns a Retrofit Call. The option maps use one of two value
 * types, String or Integer. Java generics are invariant, so a map built for one type cannot be
 * passed to a method that declares the other. Many calls share a response model, which lets code
 * that reads a model serve several related requests. CommonModel is the result type for most of
 * the add, modify, delete, update and send methods. Callers reach the implementation through
 * RepositoryFactory.getCloudRepository.
 */
package com.pelvatix.data.repository.cloud;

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

/**
 * The shop cloud API as the use cases see it: one method per CloudService endpoint, implemented
 * by CloudRepositoryImpl.
 */
public interface CloudRepository {

    Observable<SystemTimeModel> getSystemTime(Map<String, String> options);

    /**
     * login returns LoginModel and companyLogin returns CompanyLoginModel, so the two login paths
     * give back different shapes and each must be read with its own model; logout returns only the
     * shared CommonModel.
     */
    Observable<LoginModel> login(Map<String, String> options);

    /**
     * According to RestClientConfig, a group login comes before authorization is fetched, so this
     * request can go out while authToken still holds its empty default.
     */
    Observable<CompanyLoginModel> companyLogin(Map<String, String> options);

    Observable<CommonModel> logout(Map<String, String> options);

    /**
     * The config is read at request time, so whatever stores the result of getAuth into
     * RestClientConfig.authToken must do so before any call that needs the Authorization header.
     */
    Observable<AuthModel> getAuth(Map<String, String> options);

    Observable<FrontModel> getFront(Map<String, String> options);

    /**
     * getCancelOrderReason uses the base-package CancelOrderReasonModel, which is separate from
     * getOrderCancelReasons further down (that one returns BanquetCancelReasonWrapModel), so the
     * two results cannot be swapped.
     */
    Observable<CancelOrderReasonModel> getCancelOrderReason(Map<String, String> options);

    Observable<PersonalMsgModel> getPersonalMsg(Map<String, String> options);

    /**
     * getOrderItems and getReserveOrders take the same String option map but return different
     * models, OrderItemsModel and ReserveOrdersModel, so a change to one response shape leaves the
     * other untouched.
     */
    Observable<OrderItemsModel> getOrderItems(Map<String, String> options);

    Observable<ReserveOrdersModel> getReserveOrders(Map<String, String> options);

    Observable<ShopOrderSummaryModel> getShopOrderSummary(Map<String, String> options);

    Observable<LineUpBookedTimeListReqModel> getLineUpBookedMealTimeList(Map<String, String> options);

    Observable<AreaListReqModel> getAllAreaList(Map<String, String> options);

    Observable<AreaTableModel> getAllAreaTable(Map<String, String> options);

    Observable<TableOrderListReqModel> getTableOrderList(Map<String, String> options);

    /**
     * lockTable, releaseTable, releaseTableList and modifyOrderStatus all resolve to
     * ModifyOrderStatusModel, so one result handler can serve all four. The list variant still
     * takes a flat String map, so the caller must put any list into string values.
     */
    Observable<ModifyOrderStatusModel> lockTable(Map<String, String> options);

    Observable<ModifyOrderStatusModel> releaseTable(Map<String, String> options);

    Observable<ModifyOrderStatusModel> releaseTableList(Map<String, String> options);

    Observable<StorelabelListModel> getStoreLabelList(Map<String, String> options);

    Observable<TableColorReqModel> getTableColors(Map<String, String> options);

    /**
     * The store and group variants return different models. listShopReceiptUsers also returns the
     * group model, and getPlaceStoreUserServiceList also returns the store model.
     */
    Observable<StoreUserServiceListModel> getStoreUserServiceList(Map<String, String> options);

    Observable<GroupStoreUserServiceListModel> getGroupStoreUserServiceList(Map<String, String> options);

    Observable<StoreReceptPersonListModel> getStoreReceptPersonList(Map<String, String> options);

    /**
     * getBanquetTypeListList is the first method here that takes Integer-valued options, so an
     * identifier held as text must be parsed to an Integer before the map is built.
     */
    Observable<BanquetTypeListResModel> getBanquetTypeListList(Map<String, Integer> options);

    /**
     * getCustomesMsgByPhone and getAllCustomesMsgByPhone share CustomerMsgModel, but
     * getCustomesMsgByID returns CustomerArchiveModel and takes Integer options, so a lookup by
     * phone and a lookup by ID give different shapes.
     */
    Observable<CustomerMsgModel> getCustomesMsgByPhone(Map<String, String> options);

    Observable<CustomerMsgModel> getAllCustomesMsgByPhone(Map<String, String> options);

    Observable<SmsPreviewReqModel> getSmsPreview(Map<String, String> options);

    /**
     * createSeparateOrder and createNormalOrder both return CreateOrderModel, while
     * createPreReserveOrder and createRemainOrder each have their own result type, so result
     * handling must use the model that matches the creation method.
     */
    Observable<CreateOrderModel> createSeparateOrder(Map<String, String> options);

    Observable<CreatePreOrderModel> createPreReserveOrder(Map<String, String> options);

    Observable<CreateOrderModel> createNormalOrder(Map<String, String> options);

    Observable<CreateRemainOrderModel> createRemainOrder(Map<String, String> options);

    /**
     * getOrderItemDetail and getOrderDetail return the same OrderItemDetailModel but take
     * different option types, String for the first and Integer for the second, so a caller that
     * switches between them must rebuild its map.
     */
    Observable<OrderItemDetailModel> getOrderItemDetail(Map<String, String> options);

    Observable<OrderItemDetailModel> getOrderDetail(Map<String, Integer> options);

    Observable<OrderReserveDetailModel> getReserveOrderItemDetail(Map<String, String> options);

    /**
     * modifyOrderDetail, openTable and modifyReserveOrderDetail all return ModifyOrderResModel;
     * the reserve-order detail is fetched through getReserveOrderItemDetail as
     * OrderReserveDetailModel, which is a different type from the result of modifying it.
     */
    Observable<ModifyOrderResModel> modifyOrderDetail(Map<String, String> options);

    Observable<ModifyOrderResModel> openTable(Map<String, String> options);

    Observable<OrderItemDetailListModel> getOrderItemList(Map<String, String> options);

    /**
     * getClassifyModelList takes Integer options and returns ClassifyListResultModel, whereas
     * queryCustomerClassify takes String options and returns ClassifyResultModel; the three
     * classify modification methods between them return only CommonModel.
     */
    Observable<ClassifyListResultModel> getClassifyModelList(Map<String, Integer> options);

    Observable<CommonModel> modifyCustomerClassify(Map<String, String> options);

    Observable<CommonModel> modifyReserveCustomerClassify(Map<String, String> options);

    Observable<CommonModel> modifyOrderCustomerClassify(Map<String, String> options);

    Observable<ClassifyResultModel> queryCustomerClassify(Map<String, String> options);

    Observable<ModifyOrderStatusModel> modifyOrderStatus(Map<String, String> options);

    /**
     * getOrderTagList takes Integer options, and its OrderTagListResultModel is a different type
     * from the TagModel that getMemberLabel returns.
     */
    Observable<OrderTagListResultModel> getOrderTagList(Map<String, Integer> options);

    /**
     * sendSystemSms shares SendSystemSmsResModel with sendTableImgSms and sendFeastTableImgSms,
     * but getLocalSms returns OrderLocalSmsModel, so send results and fetched SMS content are read
     * through separate models.
     */
    Observable<SendSystemSmsResModel> sendSystemSms(Map<String, String> options);

    Observable<OrderLocalSmsModel> getLocalSms(Map<String, String> options);

    /**
     * cancelOrder and cancelPreReserveOrder both take String options and return CommonModel, while
     * applyCancelOrder further down returns its own ApplyCancelOrderModel.
     */
    Observable<CommonModel> cancelOrder(Map<String, String> options);

    Observable<CommonModel> cancelPreReserveOrder(Map<String, String> options);

    /**
     * changeTable, addTable, batchAddTable and exchangeTable share one signature shape (a String
     * option map in, CommonModel out), so they differ only in the endpoint they reach.
     */
    Observable<CommonModel> changeTable(Map<String, String> options);

    Observable<CommonModel> addTable(Map<String, String> options);

    Observable<CommonModel> batchAddTable(Map<String, String> options);

    Observable<CommonModel> exchangeTable(Map<String, String> options);

    /**
     * updatePersonalTailor writes with String options, while getPersonalTailor reads with Integer
     * options and returns OrderPersonalTailorModel, so the write side and the read side need
     * different map types.
     */
    Observable<CommonModel> updatePersonalTailor(Map<String, String> options);

    Observable<OrderPersonalTailorModel> getPersonalTailor(Map<String, Integer> options);

    /**
     * This is the only method that returns a Retrofit Call instead of an Observable and takes a
     * multipart part instead of an options map. Nothing is sent until the caller runs execute or
     * enqueue on the Call, and the body comes back typed as String, not as a model.
     */
    Call<String> uploadFile(MultipartBody.Part file);

    /**
     * getCustomerFeedBack reads with Integer options, while addCustomerFeedBack and
     * modifyCustomerFeedBack write with String options and return CommonModel.
     */
    Observable<CustomerFeedBackListModel> getCustomerFeedBack(Map<String, Integer> options);

    Observable<CommonModel> addCustomerFeedBack(Map<String, String> options);

    Observable<CommonModel> modifyCustomerFeedBack(Map<String, String> options);

    Observable<CommonModel> modifyOrderRequirement(Map<String, String> options);

    Observable<CommonModel> modifyReserveOrderRequirement(Map<String, String> options);

    /**
     * changeAvator and changePassword both return CommonModel; updateGroupLoginUserPassword
     * further down is a separate method with the same signature shape.
     */
    Observable<CommonModel> changeAvator(Map<String, String> options);

    Observable<CommonModel> changePassword(Map<String, String> options);

    Observable<CustomerArchiveModel> getCustomesMsgByID(Map<String, Integer> options);

    Observable<CommonModel> modifyCustomerMsg(Map<String, String> options);

    Observable<CommonModel> modifyCustomerHobbies(Map<String, String> options);

    /**
     * requestAnniversaryList and requestAnniversaryMsgList take Integer options and return
     * distinct models, while the add, modify and delete anniversary calls take String options.
     * getCustomesAnniversaryList further down returns a third type, CustomerAnniversaryListModel.
     */
    Observable<AnniversaryListResModel> requestAnniversaryList(Map<String, Integer> options);

    Observable<AnniversaryMsgListResModel> requestAnniversaryMsgList(Map<String, Integer> options);

    Observable<CommonModel> addAnniversary(Map<String, String> options);

    Observable<CommonModel> modifyAnniversary(Map<String, String> options);

    Observable<CommonModel> deleteAnniversary(Map<String, String> options);

    Observable<UserStatisticsReportModel> getUserStatisticsReport(Map<String, Integer> options);

    /**
     * The personal report methods come in food and place pairs that share one model per level:
     * year lists use MyOrderYearReportListModel, month lists MyOrderMonthReportModel and day lists
     * MyOrderDayReportOrderListModel. The place-banquet variants further down reuse the same three
     * types.
     */
    Observable<MyOrderYearReportListModel> getMyFoodOrderYearReportList(Map<String, Integer> options);

    Observable<MyOrderYearReportListModel> getMyPlaceOrderYearReportList(Map<String, Integer> options);

    Observable<MyOrderMonthReportModel> getMyFoodOrderMonthReportList(Map<String, Integer> options);

    Observable<MyOrderMonthReportModel> getMyPlaceOrderMonthReportList(Map<String, Integer> options);

    Observable<MyOrderDayReportOrderListModel> getMyFoodOrderDayReportOrderList(Map<String, Integer> options);

    Observable<MyOrderDayReportOrderListModel> getMyPlaceOrderDayReportOrderList(Map<String, Integer> options);

    /**
     * Both bonus calls take Integer options and return separate models, MyBonusDetailListResModel
     * and MyBonusRankingListResModel.
     */
    Observable<MyBonusDetailListResModel> getMyBonusDetailList(Map<String, Integer> options);

    Observable<MyBonusRankingListResModel> getMyBonusRankingList(Map<String, Integer> options);

    Observable<MyCustomerReportModel> getMyCustomerReport(Map<String, Integer> options);

    Observable<MyCustomerIncreaseReportModel> getMyCustomerIncreaseReport(Map<String, Integer> options);

    /**
     * getMyCustomerList takes String options even though the personal reports around it take
     * Integer ones, so its map has to be built separately.
     */
    Observable<MyCustomerListModel> getMyCustomerList(Map<String, String> options);

    Observable<MyResourceReportModel> getMyResourceReport(Map<String, Integer> options);

    Observable<MyResourceArrangeListModel> getMyResourceArrangeReport(Map<String, Integer> options);

    /**
     * changeCustomerTag is one of the few methods returning CommonModel that take Integer options,
     * so every one of its option values must be an Integer, unlike the String maps of most write
     * calls.
     */
    Observable<CommonModel> changeCustomerTag(Map<String, Integer> options);

    /**
     * The manage year reports for food, place and place-banquet all return
     * ManageOrderYearReportListModel, but the month reports split: food uses
     * ManageFoodOrderMonthReportModel, and place and place-banquet share
     * ManagePlaceOrderMonthReportModel.
     */
    Observable<ManageOrderYearReportListModel> getManageFoodOrderYearReportList(Map<String, Integer> options);

    Observable<ManageOrderYearReportListModel> getManagePlaceOrderYearReportList(Map<String, Integer> options);

    Observable<ManageFoodOrderMonthReportModel> getManageFoodOrderMonthReportList(Map<String, Integer> options);

    Observable<ManagePlaceOrderMonthReportModel> getManagePlaceOrderMonthReportList(Map<String, Integer> options);

    Observable<ManageCustomerNumReportModel> getManageCustomerNumReport(Map<String, Integer> options);

    /**
     * getManageCustomerList takes String options, unlike the manage report methods next to it,
     * which take Integer options.
     */
    Observable<ManageCustomeListModel> getManageCustomerList(Map<String, String> options);

    Observable<ManageChannelListModel> getManageChannelList(Map<String, Integer> options);

    Observable<OrderYearReportReqModel> getOrderYearReport(Map<String, Integer> options);

    Observable<OrderStatisticsListReqModel> getOrderStatisticsList(Map<String, Integer> options);

    Observable<CommonModel> cancelPosOperate(Map<String, String> options);

    /**
     * getPlaceOrderList and getPlaceReserveMoneyList take String options, but getPlaceOrderDetail,
     * getGrabOrderList and getGrabPlaceOrderList take Integer options, so the list calls and
     * detail calls in this group need different map types.
     */
    Observable<PlaceOrderListModel> getPlaceOrderList(Map<String, String> options);

    Observable<PlaceReserveMoenyListModel> getPlaceReserveMoneyList(Map<String, String> options);

    Observable<CommonModel> createPlaceEnquiryOrder(Map<String, String> options);

    Observable<PlaceOrderDetailReqModel> getPlaceOrderDetail(Map<String, Integer> options);

    Observable<GrabOrderListModel> getGrabOrderList(Map<String, Integer> options);

    Observable<GrabPlaceOrderListModel> getGrabPlaceOrderList(Map<String, Integer> options);

    Observable<CommonModel> modifyPlaceOrderStatus(Map<String, String> options);

    /**
     * getPlaceStoreUserServiceList returns the same StoreUserServiceListModel as
     * getStoreUserServiceList, so one parser can serve both.
     */
    Observable<StoreUserServiceListModel> getPlaceStoreUserServiceList(Map<String, String> options);

    Observable<TaskOrderListReqModel> getTaskOrderList(Map<String, Integer> options);

    Observable<TaskOrderDetailReqModel> getTaskOrderDetail(Map<String, Integer> options);

    /**
     * getAllPreOrderDishClassifyList takes Integer options, while getDishesUnit and
     * getPackageClassifyDetail take String options; the pre-dish modifications for normal and
     * reserve orders both return CommonModel.
     */
    Observable<PreOrderDishesClassifyResModel> getAllPreOrderDishClassifyList(Map<String, Integer> options);

    Observable<DishesUnitModel> getDishesUnit(Map<String, String> options);

    Observable<PackageClassifyDetailResModel> getPackageClassifyDetail(Map<String, String> options);

    Observable<CommonModel> modifyNormalOrderPreDishes(Map<String, String> options);

    Observable<CommonModel> modifyReserveOrderPreDishes(Map<String, String> options);

    Observable<ShopNoticeListModel> getShopNoticeList(Map<String, Integer> options);

    Observable<WechatBindCodeModel> getShopWechatBindCode(Map<String, String> options);

    /**
     * getBanquetRoomList takes String options, but getBanquetCelebrateList and getBanquetGiftList
     * take Integer ones; modifyBanquetOrder is the only banquet write here that has its own result
     * type, ModifyBanquetOrderResModel.
     */
    Observable<BanquetRoomListResModel> getBanquetRoomList(Map<String, String> options);

    Observable<BanquetCelebrateListResModel> getBanquetCelebrateList(Map<String, Integer> options);

    Observable<BanquetGiftListResModel> getBanquetGiftList(Map<String, Integer> options);

    Observable<ModifyBanquetOrderResModel> modifyBanquetOrder(Map<String, String> options);

    Observable<CommonModel> modifyBusinessOrder(Map<String, String> options);

    Observable<CommonModel> modifyGroupBusiness(Map<String, String> options);

    /**
     * getBanquetHomeOrderList and getGroupBusinessList share BanquetHomeOrderListResModel, and so
     * do groupStatFeastDetermine, groupStatFeastPredict, statFeastPredict and
     * statFeastPermitPayDeposit below, so one list handler can take the result of any of these six
     * calls.
     */
    Observable<BanquetHomeOrderListResModel> getBanquetHomeOrderList(Map<String, String> options);

    Observable<BanquetHomeOrderListResModel> getGroupBusinessList(Map<String, String> options);

    Observable<CommonModel> receiveGroupBusiness(Map<String, String> options);

    /**
     * getGroupBusinessNumber has a model of its own, GroupBusinessNumberModel, separate from the
     * list model that getGroupBusinessList returns.
     */
    Observable<GroupBusinessNumberModel> getGroupBusinessNumber(Map<String, String> options);

    /**
     * getBanquetOrderList and getBanquetOrderListByPhone take String options and share
     * BanquetOrderListResModel. The detail calls (plain, His, group and group empty shop) all take
     * Integer options and return BanquetOrderDetailResModel.
     */
    Observable<BanquetOrderListResModel> getBanquetOrderList(Map<String, String> options);

    Observable<BanquetOrderDetailResModel> getBanquetOrderDetail(Map<String, Integer> options);

    Observable<BanquetOrderDetailResModel> getHisBanquetOrderDetail(Map<String, Integer> options);

    Observable<BanquetOrderSummaryModel> getBanquetOrderSummary(Map<String, Integer> options);

    /**
     * getBanquetFollowPlanList takes String options but getBanquetFollowList takes Integer ones;
     * groupListFollow further down returns the same BanquetFollowListResModel as
     * getBanquetFollowList.
     */
    Observable<BanquetFollowPlanListResModel> getBanquetFollowPlanList(Map<String, String> options);

    Observable<BanquetFollowListResModel> getBanquetFollowList(Map<String, Integer> options);

    Observable<CommonModel> modifyBanquetFollow(Map<String, String> options);

    Observable<CommonModel> modifyBanquetFollowEmptyShop(Map<String, String> options);

    /**
     * getBanquetEoOrderDetail takes Integer options, while modifyPrepareConfirmStatus and
     * getCalendarGooddays next to it take String options.
     */
    Observable<BanquetEoOrderResModel> getBanquetEoOrderDetail(Map<String, Integer> options);

    Observable<CommonModel> modifyPrepareConfirmStatus(Map<String, String> options);

    Observable<CalendarGooddaysResModel> getCalendarGooddays(Map<String, String> options);

    /**
     * The place-banquet report methods reuse the manage and personal report models above, so any
     * change to those models also affects these five calls.
     */
    Observable<ManageOrderYearReportListModel> getManagePlaceBanquetOrderYearReportList(Map<String, Integer> options);

    Observable<ManagePlaceOrderMonthReportModel> getManagePlaceBanquetOrderMonthReportList(Map<String, Integer> options);

    Observable<MyOrderDayReportOrderListModel> getMyPlaceBanquetOrderDayReportOrderList(Map<String, Integer> options);

    Observable<MyOrderMonthReportModel> getMyPlaceBanquetOrderMonthReportList(Map<String, Integer> options);

    Observable<MyOrderYearReportListModel> getMyPlaceBanquetOrderYearReportList(Map<String, Integer> options);

    /**
     * updateReadStatus and updateAllReadStatus take String options, while getMessageList and
     * getMessageCount take Integer options, so the read-status writes and the message reads build
     * different maps.
     */
    Observable<PayCodeModel> getPayCode(Map<String, String> options);

    Observable<CommonModel> updateReadStatus(Map<String, String> options);

    Observable<CommonModel> updateAllReadStatus(Map<String, String> options);

    Observable<MessageListResModel> getMessageList(Map<String, Integer> options);

    Observable<MessageCountResModel> getMessageCount(Map<String, Integer> options);

    Observable<DepartmentListResMode> getDepartmentList(Map<String, Integer> options);

    Observable<SalesRankListModel> getSalesRank(Map<String, Integer> options);

    Observable<BookerRankListModel> getBookerRank(Map<String, Integer> options);

    /**
     * Of the wine calls, only getWineList returns data (WineListModel); the add, take, delete and
     * code-sending calls return CommonModel, and all five take String options.
     */
    Observable<CommonModel> addWineList(Map<String, String> options);

    Observable<CommonModel> takeWineList(Map<String, String> options);

    Observable<WineListModel> getWineList(Map<String, String> options);

    Observable<CommonModel> deleteWine(Map<String, String> options);

    Observable<CommonModel> sendTakeWineCode(Map<String, String> options);

    Observable<BanquetReportListModel> getBanquetReportList(Map<String, Integer> options);

    Observable<CustomerAnniversaryListModel> getCustomesAnniversaryList(Map<String, String> options);

    /**
     * The personal target and sale summary calls, from year down to day plus the rank and month
     * revenue, all take Integer options, and each has its own result model.
     */
    Observable<PersonMonthTargetModel> getPersonMonthTarget(Map<String, Integer> options);

    Observable<SaleYearSummaryModel> getSaleYearSummary(Map<String, Integer> options);

    Observable<SaleMonthSummaryModel> getSaleMonthSummary(Map<String, Integer> options);

    Observable<SaleDaySummaryModel> getSaleDaySummary(Map<String, Integer> options);

    Observable<SaleYearRankModel> getSaleYearRank(Map<String, Integer> options);

    Observable<MonthRevenueModel> getMonthRevenue(Map<String, Integer> options);

    Observable<MakeMethodListModel> getMakeMethodList(Map<String, String> options);

    Observable<TodayTaskModel> getTodayTask(Map<String, String> options);

    /**
     * getMyTaskList, getMyCreateTaskList and getWorkerTaskList all return TaskListModel with
     * Integer options. Among the task writes, createTask and executeTask take String options, but
     * confirmTask and deleteTask take Integer options.
     */
    Observable<TaskListModel> getMyTaskList(Map<String, Integer> options);

    Observable<TaskListModel> getMyCreateTaskList(Map<String, Integer> options);

    Observable<TaskListModel> getWorkerTaskList(Map<String, Integer> options);

    Observable<CommonModel> createTask(Map<String, String> options);

    Observable<CommonModel> confirmTask(Map<String, Integer> options);

    Observable<CommonModel> deleteTask(Map<String, Integer> options);

    Observable<CommonModel> executeTask(Map<String, String> options);

    Observable<ExcutorListModel> getExecutorList(Map<String, Integer> options);

    /**
     * The task finish-rate and summary calls all take Integer options and return distinct models
     * at the year, month-day, month and worker-month levels.
     */
    Observable<TaskFinishRateListModel> getTaskFinishRateList(Map<String, Integer> options);

    Observable<TaskYearSummaryModel> getTaskYearSummary(Map<String, Integer> options);

    Observable<TaskMonthDaySummaryModel> getTaskMonthDaySummary(Map<String, Integer> options);

    Observable<TaskMonthSummaryModel> getTaskMonthSummary(Map<String, Integer> options);

    Observable<WorkerMonthSummaryModel> getWorkerMonthSummary(Map<String, Integer> options);

    /**
     * getOrderMemberList, getInvitationTempList and getInvitationCardTemp take Integer options,
     * while sendCheckMealSms and getWinesQrCode next to them take String options.
     */
    Observable<OrderMemberListModel> getOrderMemberList(Map<String, Integer> options);

    Observable<InvitationTempListModel> getInvitationTempList(Map<String, Integer> options);

    Observable<InvitationCardTempModel> getInvitationCardTemp(Map<String, Integer> options);

    Observable<CommonModel> sendCheckMealSms(Map<String, String> options);

    Observable<WinesQrCodeModel> getWinesQrCode(Map<String, String> options);

    /**
     * getLineUpOrderList and getOnlineOrderList take Integer options, but the Wx and Mt calls
     * below take String options.
     */
    Observable<LineUpOrderListModel> getLineUpOrderList(Map<String, Integer> options);

    Observable<OnlineOrderListModel> getOnlineOrderList(Map<String, Integer> options);

    /**
     * addTableToWx is the only Wx call with its own result, AddTableToWxModel; cancelOrderToWx
     * returns CommonModel.
     */
    Observable<AddTableToWxModel> addTableToWx(Map<String, String> options);

    Observable<CommonModel> cancelOrderToWx(Map<String, String> options);

    /**
     * rejectOrderToMt and confirmOrderChangeToMt return CommonModel, while getOrderChangeToMt
     * returns OrderChangeToMtModel.
     */
    Observable<CommonModel> rejectOrderToMt(Map<String, String> options);

    Observable<OrderChangeToMtModel> getOrderChangeToMt(Map<String, String> options);

    Observable<CommonModel> confirmOrderChangeToMt(Map<String, String> options);

    /**
     * getFreeTableList takes Integer options, while modifyReserveOrderDetail and checkTakeOrder
     * after it take String options.
     */
    Observable<FreeTableListModel> getFreeTableList(Map<String, Integer> options);

    Observable<ModifyOrderResModel> modifyReserveOrderDetail(Map<String, String> options);

    Observable<CheckTakeOrderModel> checkTakeOrder(Map<String, String> options);

    /**
     * getBanquetDataDay and getBanquetMonthBoard both return BanquetDataDayModel.
     * getBanquetYearMonthBoard returns BanquetDataYearModel and getBanquetMonthSummary returns
     * BanquetMonthSummaryModel. All six banquet board calls here take String options.
     */
    Observable<BanquetDataDayModel> getBanquetDataDay(Map<String, String> options);

    Observable<BanquetPlaceListModel> getBanquetPlaceList(Map<String, String> options);

    Observable<BanquetDataDayModel> getBanquetMonthBoard(Map<String, String> options);

    Observable<BanquetMonthSummaryModel> getBanquetMonthSummary(Map<String, String> options);

    Observable<BanquetDataYearModel> getBanquetYearMonthBoard(Map<String, String> options);

    Observable<TableListModel> getBanquetTableList(Map<String, String> options);

    /**
     * addCustomer is one of the few add calls with its own result, AddCustomerModel, instead of
     * CommonModel.
     */
    Observable<AddCustomerModel> addCustomer(Map<String, String> options);

    /**
     * The untreated-order and POS calls all take String options, and each returns its own model
     * from the mine package.
     */
    Observable<UntreatedOrderListResModel> getUntreatedOrderList(Map<String, String> options);

    Observable<PosShopMessageResModel> getIsBindPosShop(Map<String, String> options);

    Observable<PosOrderListResModel> getPosOrderList(Map<String, String> options);

    Observable<PosOrderDetailResModel> getPosOrderDetail(Map<String, String> options);

    /**
     * getMemberLabel, getMemberDishPreference and getCustomerEvaluationList take String options
     * and return TagModel, DishesLikeModel and CustomerEvaluationListModel.
     */
    Observable<TagModel> getMemberLabel(Map<String, String> options);

    Observable<DishesLikeModel> getMemberDishPreference(Map<String, String> options);

    Observable<CustomerEvaluationListModel> getCustomerEvaluationList(Map<String, String> options);

    Observable<UpdateOrderMealTimeModel> updateOrderMealTime(Map<String, String> options);

    /**
     * modStatus, modGroupCheckStatus and modGroupStatus share ModStatusModel and String options,
     * so one handler can read all three results.
     */
    Observable<ModStatusModel> modStatus(Map<String, String> options);

    Observable<ModStatusModel> modGroupCheckStatus(Map<String, String> options);

    Observable<ModStatusModel> modGroupStatus(Map<String, String> options);

    /**
     * getUserSmsShops and saveClueByGroup take String options and return models from the banquet
     * package.
     */
    Observable<GetUserSmsShopsModel> getUserSmsShops(Map<String, String> options);

    Observable<SaveClueByGroupModel> saveClueByGroup(Map<String, String> options);

    Observable<BanquetHomeOrderListResModel> groupStatFeastDetermine(Map<String, String> options);

    /**
     * groupListFollow takes Integer options and returns the same BanquetFollowListResModel as
     * getBanquetFollowList.
     */
    Observable<BanquetFollowListResModel> groupListFollow(Map<String, Integer> options);

    Observable<BanquetOrderDetailResModel> getGroupBanquetOrderDetail(Map<String, Integer> options);

    Observable<BanquetOrderDetailResModel> getGroupBanquetOrderDetailEmptyShop(Map<String, Integer> options);

    Observable<ApplyCancelOrderModel> applyCancelOrder(Map<String, String> options);

    Observable<BanquetHomeOrderListResModel> groupStatFeastPredict(Map<String, String> options);

    /**
     * orderMemberSignIn takes Integer options even though it returns the common write result.
     */
    Observable<CommonModel> orderMemberSignIn(Map<String, Integer> options);

    /**
     * increaseSharingCount, sendSmsVerifyCode and joinActivity all return ObjectModel from the
     * market package; checkSmsVerifyCode, whose name pairs it with sendSmsVerifyCode, returns
     * CommonModel instead.
     */
    Observable<ObjectModel> increaseSharingCount(Map<String, String> options);

    Observable<ObjectModel> sendSmsVerifyCode(Map<String, String> options);

    Observable<ObjectModel> joinActivity(Map<String, String> options);

    /**
     * The marketing activity list, detail, joined list and coupon calls all take String options,
     * and each returns its own wrap model.
     */
    Observable<MarketActivityWrapModel> listMarketingActivityForMarketing(Map<String, String> options);

    Observable<ActivityDetailWrapModel> getMarketingActivityDetails(Map<String, String> options);

    Observable<WeworkShareWrapModel> getQywxShareConfig(Map<String, String> options);

    Observable<MarketActivityJoinedWrapModel> listActivitiesHaveJoined(Map<String, String> options);

    Observable<CommonModel> checkSmsVerifyCode(Map<String, String> options);

    Observable<TicketWrapModel> listCouponHaveReceived(Map<String, String> options);

    Observable<TicketDetailWrapModel> queryCouponDetail(Map<String, String> options);

    /**
     * Both customer day reports, manage and customer control, take Integer options but return
     * different models.
     */
    Observable<ManageCustomerDayReportModel> getManagerCustomerDayReport(Map<String, Integer> options);

    Observable<CustomerControlDayReportModel> getCustomerControlDayReport(Map<String, Integer> options);

    Observable<ManageCustomerMonthReportModel> getManagerCustomerMonthReport(Map<String, Integer> options);

    Observable<CustomerControlReturnListModel> getCustomerControlReturnList(Map<String, Integer> options);

    /**
     * getCustomerControlPatrolList is the only customer-control list that takes String options;
     * the return list and the three track lists take Integer options.
     */
    Observable<CustomerControlPatrolListModel> getCustomerControlPatrolList(Map<String, String> options);

    Observable<CustomerControlTrackOneListModel> getCustomerControlTrackOneList(Map<String, Integer> options);

    Observable<CustomerControlTrackTwoListModel> getCustomerControlTrackTwoList(Map<String, Integer> options);

    Observable<CustomerControlTrackThreeListModel> getCustomerControlTrackThreeList(Map<String, Integer> options);

    /**
     * updateCheckTime, updateTrackResult, updateTrackTime and sendAfterMealVisitSms return
     * CommonModel; getAfterMealVisitSmsContent is the only call in this group with its own model.
     */
    Observable<CommonModel> updateCheckTime(Map<String, String> options);

    Observable<AfterMealVisitSmsContentModel> getAfterMealVisitSmsContent(Map<String, String> options);

    Observable<CommonModel> sendAfterMealVisitSms(Map<String, String> options);

    Observable<CommonModel> updateTrackResult(Map<String, String> options);

    Observable<CommonModel> updateTrackTime(Map<String, String> options);

    Observable<CommonModel> updateShopUserMobile(Map<String, String> options);

    /**
     * addServiceEvaluate and updateShopUserMobile return CommonModel with String options, while
     * getInvitationCustomizeSharing returns WxMiniProShareContentWrapModel.
     */
    Observable<CommonModel> addServiceEvaluate(Map<String, String> options);

    Observable<WxMiniProShareContentWrapModel> getInvitationCustomizeSharing(Map<String, String> options);

    Observable<CommonModel> updateGroupLoginUserPassword(Map<String, String> options);

    /**
     * Of the temporary dish calls, only getTemporaryDishesList returns data; the add, delete and
     * modify calls return CommonModel.
     */
    Observable<CommonModel> addTemporaryDishes(Map<String, String> options);

    Observable<TemporaryDishesListModel> getTemporaryDishesList(Map<String, String> options);

    Observable<CommonModel> deleteTemporaryDishes(Map<String, String> options);

    Observable<CommonModel> modifyTemporaryDishes(Map<String, String> options);

    Observable<BanquetRoomPriceListResModel> getRoomPriceList(Map<String, String> options);

    Observable<CompanyWrapModel> listAgreementUnit(Map<String, String> options);

    /**
     * getGroupAccountPromotionBackgroundImg is the only method in this group that takes Integer
     * options; getRoomPriceList, listAgreementUnit and queryMarketingSharePoster take String
     * options.
     */
    Observable<GroupAccountPromotionBackgroundImgModel> getGroupAccountPromotionBackgroundImg(Map<String, Integer> options);

    Observable<MarketSharePosterWrapModel> queryMarketingSharePoster(Map<String, String> options);

    Observable<GroupStoreUserServiceListModel> listShopReceiptUsers(Map<String, String> options);

    /**
     * The electronic contract and e-signing calls take String options, and each returns its own
     * model from the banquet package, including the delete call, which returns
     * DeleteElectronContractModel instead of CommonModel.
     */
    Observable<ElectronContractSettingWrapModel> getElectronContractSetting(Map<String, String> options);

    Observable<ElectronContractWrapModel> generateElectronContract(Map<String, String> options);

    Observable<SendEsigningSmsModel> sendEsigningSms(Map<String, String> options);

    Observable<ValidatePersonEsigningModel> validatePersonEsigning(Map<String, String> options);

    Observable<EsigningSettingWrapModel> getCompanyEsigningSettingOfShop(Map<String, String> options);

    Observable<DeleteElectronContractModel> deleteElectronContract(Map<String, String> options);

    /**
     * isShowAppletOrderAddress and checkVision take String options, but getDepartmentUserList
     * takes Integer options, like getDepartmentList above.
     */
    Observable<AppletConfigModel> isShowAppletOrderAddress(Map<String, String> options);

    Observable<CheckVisionModel> checkVision(Map<String, String> options);

    Observable<DepartmentUserListResModel> getDepartmentUserList(Map<String, Integer> options);

    Observable<CommonModel> updateInvestigateBefroMeal(Map<String, String> options);

    /**
     * getLockTableByResourceAllocation returns IsTableExitsResourceModel, which is separate from
     * the ModifyOrderStatusModel returned by lockTable.
     */
    Observable<IsTableExitsResourceModel> getLockTableByResourceAllocation(Map<String, String> options);

    Observable<BanquetHomeOrderListResModel> statFeastPredict(Map<String, String> options);

    Observable<BanquetHomeOrderListResModel> statFeastPermitPayDeposit(Map<String, String> options);

    /**
     * permitPayDeposit returns CommonModel; the matching count comes from
     * getStatFeastPermitPayDepositCount and the list from statFeastPermitPayDeposit.
     */
    Observable<CommonModel> permitPayDeposit(Map<String, String> options);

    /**
     * Of the memo calls, only getCustomerMemoList returns data; addCustomerMemo and
     * deleteCustomerMemo return CommonModel.
     */
    Observable<CommonModel> addCustomerMemo(Map<String, String> options);

    Observable<CustomerMemoListModel> getCustomerMemoList(Map<String, String> options);

    Observable<CommonModel> deleteCustomerMemo(Map<String, String> options);

    /**
     * sendTableImgSms and sendFeastTableImgSms return the same SendSystemSmsResModel as
     * sendSystemSms.
     */
    Observable<SendSystemSmsResModel> sendTableImgSms(Map<String, String> options);

    Observable<SendSystemSmsResModel> sendFeastTableImgSms(Map<String, String> options);

    /**
     * getTakeoutMarketingActivityDetail returns the same ActivityDetailWrapModel as
     * getMarketingActivityDetails, so one detail view can read either result.
     */
    Observable<ActivityDetailWrapModel> getTakeoutMarketingActivityDetail(Map<String, String> options);

    Observable<ActivityAreaWrapModel> listMarketingActivityArea(Map<String, String> options);

    Observable<StatFeastPermitPayDepositCountModel> getStatFeastPermitPayDepositCount(Map<String, String> options);

    /**
     * getCustomerFromList, getUndertakeWayList and getEnterShopWayList are Integer-option list
     * lookups, and each returns its own banquet model.
     */
    Observable<CustomerFromListModel> getCustomerFromList(Map<String, Integer> options);

    Observable<UndertakeWayListModel> getUndertakeWayList(Map<String, Integer> options);

    Observable<EnterShopWayListModel> getEnterShopWayList(Map<String, Integer> options);

    /**
     * getBanquetOrderListByPhone returns the same BanquetOrderListResModel as getBanquetOrderList
     * but is a separate call; getUnpayBillList takes Integer options.
     */
    Observable<BanquetOrderListResModel> getBanquetOrderListByPhone(Map<String, String> options);

    Observable<UnpayBillListModel> getUnpayBillList(Map<String, Integer> options);

    /**
     * kanBanTableList and queryAppScheduleKanBan take String options and return
     * TableBoardWrapModel and TableDateWrapModel.
     */
    Observable<TableBoardWrapModel> kanBanTableList(Map<String, String> options);

    Observable<TableDateWrapModel> queryAppScheduleKanBan(Map<String, String> options);

    /**
     * sendInvitationLetterToAddLogo and updatePlaceOrderAdministrator return CommonModel, while
     * getShopWxArrangeMenu, feastorderlog, getProgress and getOrderCancelReasons each return their
     * own wrap model.
     */
    Observable<CommonModel> sendInvitationLetterToAddLogo(Map<String, String> options);

    Observable<DishMenuSettingWrapModel> getShopWxArrangeMenu(Map<String, String> options);

    Observable<CommonModel> updatePlaceOrderAdministrator(Map<String, String> options);

    Observable<FeasOrderLogWrapModel> feastorderlog(Map<String, String> options);

    Observable<BanquetProgressWrapModel> getProgress(Map<String, String> options);

    Observable<BanquetCancelReasonWrapModel> getOrderCancelReasons(Map<String, String> options);

    /**
     * The dashboard and analysis calls and getReserveMenuSummary all take String options, unlike
     * the report methods further up, which take Integer options.
     */
    Observable<FoodDashboardModel> getFoodDashboard(Map<String, String> options);

    Observable<SourceAnalysisModel> getSourceAnalysis(Map<String, String> options);

    Observable<TableAnalysisModel> getTableAnalysis(Map<String, String> options);

    Observable<OrderAnalysisModel> getOrderAnalysis(Map<String, String> options);

    Observable<BanquetDashboardModel> getBanquetDashboard(Map<String, String> options);

    Observable<ReserveMenuSummaryModel> getReserveMenuSummary(Map<String, String> options);

    Observable<MarketActivityListModel> getMarketActivityList(Map<String, String> options);

    /**
     * The calls from updateScreenState through defaultSetting each return a model from the edoorid
     * package and all take String options.
     */
    Observable<UpdateScreenStateWrapModel> updateScreenState(Map<String, String> options);

    Observable<ScreenSettingWrapModel> queryScreenSetting(Map<String, String> options);

    Observable<SavePriceTagSettingWrapModel> savePriceTagSetting(Map<String, String> options);

    Observable<SaveScreenSettingWrapModel> saveScreenSetting(Map<String, String> options);

    Observable<CallServiceWrapModel> callServicer(Map<String, String> options);

    Observable<QueryScreenWrapModel> queryScreen(Map<String, String> options);

    Observable<ReplyListWrapModel> replyList(Map<String, String> options);

    Observable<ReplyWrapModel> reply(Map<String, String> options);

    Observable<ScreenStateListWrapModel> screenStateList(Map<String, String> options);

    Observable<EScreenDefaultSettingModel> defaultSetting(Map<String, String> options);

    Observable<ActvieTableListModel> getActvieTableList(Map<String, String> options);

    /**
     * getIntentionHotelList is the last method that takes Integer options; getActvieTableList and
     * getSalesLabelList take String options.
     */
    Observable<IntentionHotelListModel> getIntentionHotelList(Map<String, Integer> options);

    Observable<GetSalesLabelListModel> getSalesLabelList(Map<String, String> options);
}
