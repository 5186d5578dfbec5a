/*
 * Adapts the CloudRepository interface to the service object that RestClient exposes. Each method
 * takes the caller's request parameters as a map with String or Integer values. It fetches the
 * service from mRestClient on every call and returns that service's Observable unchanged, or a
 * Call in the case of uploadFile. No threading, retries, caching or error mapping is added. The
 * only logic of the class's own is in some String-map methods: before forwarding, they write the
 * current client id from DataUtil into the caller's map under the CLIENT_ID key. Those callers
 * must therefore pass a mutable map, and they will find the extra entry in it afterwards. The
 * RestClient given to the constructor is the only state, and every request shares it.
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
import com.pelvatix.data.net.RestClient;
import com.pelvatix.data.util.DataUtil;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;

/**
 * Each public method mirrors a service method of the same name and signature, with the same
 * parameter and result types. To add an endpoint, declare it on CloudRepository and on the
 * service, then add a one-line forwarder here. If the server needs the client id for that call,
 * add the put line first. The put line only fits String-valued maps.
 */
public class CloudRepositoryImpl implements CloudRepository {

    /**
     * Set once, in the constructor, and never reassigned in this class. Methods call
     * getCloudService() on it for each request instead of keeping the service in a field, so every
     * call uses whatever service object RestClient returns at that moment.
     */
    private RestClient mRestClient;
    /**
     * Map key used by the stamping methods. Map.put replaces any existing value, so a
     * caller-supplied entry under the same key is overwritten. For example, options {"clientID" ->
     * "abc", "id" -> "7"} leaves lockTable as {"clientID" -> <id from DataUtil>, "id" -> "7"}.
     */
    private static final String CLIENT_ID = "clientID";

    /**
     * Stores the RestClient as given, with no null check. A null argument is accepted here and
     * only fails later, with a NullPointerException, when the first repository method calls
     * getCloudService() on it.
     */
    public CloudRepositoryImpl(RestClient restClient) {
        mRestClient = restClient;
    }

    /**
     * Pure pass-through. The map reaches the service untouched and the service's Observable comes
     * straight back. Errors, subscription timing and threads are whatever that Observable already
     * has. Every method below without a put line follows this same pattern.
     */
    @Override
    public Observable<SystemTimeModel> getSystemTime(Map<String, String> options) {
        return mRestClient.getCloudService().getSystemTime(options);
    }

    /**
     * Forwards the login map unchanged. No client id is added here, unlike the table and order
     * writes further down. Any identifying field the server needs at login must already be in the
     * caller's map.
     */
    @Override
    public Observable<LoginModel> login(Map<String, String> options) {
        return mRestClient.getCloudService().login(options);
    }

    /**
     * Same shape as login but yields CompanyLoginModel. The two share only the service lookup, so
     * a change to one login path does not touch the other.
     */
    @Override
    public Observable<CompanyLoginModel> companyLogin(Map<String, String> options) {
        return mRestClient.getCloudService().companyLogin(options);
    }

    /**
     * Returns CommonModel, the shared result type of many write operations in this class. Nothing
     * here clears local session data; any clean-up after the response is up to the subscriber.
     */
    @Override
    public Observable<CommonModel> logout(Map<String, String> options) {
        return mRestClient.getCloudService().logout(options);
    }

    @Override
    public Observable<AuthModel> getAuth(Map<String, String> options) {
        return mRestClient.getCloudService().getAuth(options);
    }

    /**
     * Forwards unchanged and returns FrontModel. There is no local caching, so each call produces
     * a new request through the service.
     */
    @Override
    public Observable<FrontModel> getFront(Map<String, String> options) {
        return mRestClient.getCloudService().getFront(options);
    }

    /**
     * Returns CancelOrderReasonModel from the base package. This is a different service call and a
     * different type from getOrderCancelReasons near the end of the class, which returns
     * BanquetCancelReasonWrapModel.
     */
    @Override
    public Observable<CancelOrderReasonModel> getCancelOrderReason(Map<String, String> options) {
        return mRestClient.getCloudService().getCancelOrderReason(options);
    }

    @Override
    public Observable<PersonalMsgModel> getPersonalMsg(Map<String, String> options) {
        return mRestClient.getCloudService().getPersonalMsg(options);
    }

    /**
     * The order list, reserve list and shop summary reads that follow all forward a String map
     * without stamping. Paging or date fields, if any, must be added by the caller as strings.
     */
    @Override
    public Observable<OrderItemsModel> getOrderItems(Map<String, String> options) {
        return mRestClient.getCloudService().getOrderItems(options);
    }

    @Override
    public Observable<ReserveOrdersModel> getReserveOrders(Map<String, String> options) {
        return mRestClient.getCloudService().getReserveOrders(options);
    }

    @Override
    public Observable<ShopOrderSummaryModel> getShopOrderSummary(Map<String, String> options) {
        return mRestClient.getCloudService().getShopOrderSummary(options);
    }

    /**
     * The result type's name ends in ReqModel, but it is the response payload of the Observable.
     * The same naming holds for getAllAreaList, getTableOrderList and getTableColors below.
     */
    @Override
    public Observable<LineUpBookedTimeListReqModel> getLineUpBookedMealTimeList(Map<String, String> options) {
        return mRestClient.getCloudService().getLineUpBookedMealTimeList(options);
    }

    @Override
    public Observable<AreaListReqModel> getAllAreaList(Map<String, String> options) {
        return mRestClient.getCloudService().getAllAreaList(options);
    }

    /**
     * Reads area and table data with a String map. Its sibling getFreeTableList takes Integer
     * values instead, so the two cannot share one parameter map.
     */
    @Override
    public Observable<AreaTableModel> getAllAreaTable(Map<String, String> options) {
        return mRestClient.getCloudService().getAllAreaTable(options);
    }

    @Override
    public Observable<TableOrderListReqModel> getTableOrderList(Map<String, String> options) {
        return mRestClient.getCloudService().getTableOrderList(options);
    }

    /**
     * First of the stamping methods. The client id is written into the caller's own map before
     * forwarding, so that map must be mutable. A map wrapped with Collections.unmodifiableMap
     * throws UnsupportedOperationException at the put, and no request is made.
     */
    @Override
    public Observable<ModifyOrderStatusModel> lockTable(Map<String, String> options) {
        // The id is read from the DataUtil singleton on each call rather than cached in this
        // class, so a changed client id applies from the next request on.
        options.put(CLIENT_ID, DataUtil.getInstance().getClientID());
        return mRestClient.getCloudService().lockTable(options);
    }

    /**
     * Stamps the client id like lockTable and returns the same ModifyOrderStatusModel. Lock and
     * release responses are therefore parsed into one type.
     */
    @Override
    public Observable<ModifyOrderStatusModel> releaseTable(Map<String, String> options) {
        options.put(CLIENT_ID, DataUtil.getInstance().getClientID());
        return mRestClient.getCloudService().releaseTable(options);
    }

    /**
     * Batch form of releaseTable with the same stamping and the same result type. Whatever list
     * encoding the server expects must already be in the string values of the caller's map.
     */
    @Override
    public Observable<ModifyOrderStatusModel> releaseTableList(Map<String, String> options) {
        options.put(CLIENT_ID, DataUtil.getInstance().getClientID());
        return mRestClient.getCloudService().releaseTableList(options);
    }

    /**
     * Forwarded unchanged. The label, colour, service-staff and reception-staff reads in this
     * block take String maps and add no client id.
     */
    @Override
    public Observable<StorelabelListModel> getStoreLabelList(Map<String, String> options) {
        return mRestClient.getCloudService().getStoreLabelList(options);
    }

    @Override
    public Observable<TableColorReqModel> getTableColors(Map<String, String> options) {
        return mRestClient.getCloudService().getTableColors(options);
    }

    @Override
    public Observable<StoreUserServiceListModel> getStoreUserServiceList(Map<String, String> options) {
        return mRestClient.getCloudService().getStoreUserServiceList(options);
    }

    /**
     * Returns GroupStoreUserServiceListModel, the same type as listShopReceiptUsers further down.
     * A change to that model affects both lists.
     */
    @Override
    public Observable<GroupStoreUserServiceListModel> getGroupStoreUserServiceList(Map<String, String> options) {
        return mRestClient.getCloudService().getGroupStoreUserServiceList(options);
    }

    @Override
    public Observable<StoreReceptPersonListModel> getStoreReceptPersonList(Map<String, String> options) {
        return mRestClient.getCloudService().getStoreReceptPersonList(options);
    }

    /**
     * Takes Map<String, Integer>, so every parameter value must be a boxed Integer. Methods with
     * this value type cannot receive the String client id, and none of them adds it.
     */
    @Override
    public Observable<BanquetTypeListResModel> getBanquetTypeListList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getBanquetTypeListList(options);
    }

    /**
     * Returns CustomerMsgModel, shared with getAllCustomesMsgByPhone below. The phone number goes
     * in the caller's map as a string.
     */
    @Override
    public Observable<CustomerMsgModel> getCustomesMsgByPhone(Map<String, String> options) {
        return mRestClient.getCloudService().getCustomesMsgByPhone(options);
    }

    /**
     * Same result type as getCustomesMsgByPhone. Only the service method differs, so both lookups
     * reach the subscriber in one shape.
     */
    @Override
    public Observable<CustomerMsgModel> getAllCustomesMsgByPhone(Map<String, String> options) {
        return mRestClient.getCloudService().getAllCustomesMsgByPhone(options);
    }

    /**
     * Forwards the SMS preview request without stamping. Compare sendSystemSms, which also goes
     * through unstamped.
     */
    @Override
    public Observable<SmsPreviewReqModel> getSmsPreview(Map<String, String> options) {
        return mRestClient.getCloudService().getSmsPreview(options);
    }

    /**
     * Stamped. Returns CreateOrderModel, shared with createNormalOrder, while
     * createPreReserveOrder and createRemainOrder each return their own type.
     */
    @Override
    public Observable<CreateOrderModel> createSeparateOrder(Map<String, String> options) {
        // The put runs before the service lookup. If the lookup or the request fails, the caller's
        // map still holds the client id, and reusing that map for a retry just overwrites the same
        // key.
        options.put(CLIENT_ID, DataUtil.getInstance().getClientID());
        return mRestClient.getCloudService().createSeparateOrder(options);
    }

    /**
     * Stamped. Its result, CreatePreOrderModel, differs from the normal-order result, so
     * subscribers cannot treat the create methods interchangeably.
     */
    @Override
    public Observable<CreatePreOrderModel> createPreReserveOrder(Map<String, String> options) {
        options.put(CLIENT_ID, DataUtil.getInstance().getClientID());
        return mRestClient.getCloudService().createPreReserveOrder(options);
    }

    /**
     * Stamped like the other create calls, with the same CreateOrderModel result as
     * createSeparateOrder.
     */
    @Override
    public Observable<CreateOrderModel> createNormalOrder(Map<String, String> options) {
        options.put(CLIENT_ID, DataUtil.getInstance().getClientID());
        return mRestClient.getCloudService().createNormalOrder(options);
    }

    /**
     * Stamped. It returns CreateRemainOrderModel, a type used by no other method in this class.
     */
    @Override
    public Observable<CreateRemainOrderModel> createRemainOrder(Map<String, String> options) {
        options.put(CLIENT_ID, DataUtil.getInstance().getClientID());
        return mRestClient.getCloudService().createRemainOrder(options);
    }

    /**
     * Returns OrderItemDetailModel from a String map. getOrderDetail below returns the same type
     * from an Integer map.
     */
    @Override
    public Observable<OrderItemDetailModel> getOrderItemDetail(Map<String, String> options) {
        return mRestClient.getCloudService().getOrderItemDetail(options);
    }

    /**
     * Integer-valued counterpart of getOrderItemDetail. Both parse to OrderItemDetailModel, but
     * the service receives integer values here and strings there, so a caller cannot pass one map
     * to both.
     */
    @Override
    public Observable<OrderItemDetailModel> getOrderDetail(Map<String, Integer> options) {
        return mRestClient.getCloudService().getOrderDetail(options);
    }

    /**
     * Reserve-order detail read. Unlike the two order-detail reads above, it returns
     * OrderReserveDetailModel.
     */
    @Override
    public Observable<OrderReserveDetailModel> getReserveOrderItemDetail(Map<String, String> options) {
        return mRestClient.getCloudService().getReserveOrderItemDetail(options);
    }

    /**
     * Stamped. It shares ModifyOrderResModel with openTable and modifyReserveOrderDetail, so one
     * parsing path serves all three.
     */
    @Override
    public Observable<ModifyOrderResModel> modifyOrderDetail(Map<String, String> options) {
        options.put(CLIENT_ID, DataUtil.getInstance().getClientID());
        return mRestClient.getCloudService().modifyOrderDetail(options);
    }

    /**
     * Stamped before forwarding, and returns the same ModifyOrderResModel as modifyOrderDetail.
     */
    @Override
    public Observable<ModifyOrderResModel> openTable(Map<String, String> options) {
        options.put(CLIENT_ID, DataUtil.getInstance().getClientID());
        return mRestClient.getCloudService().openTable(options);
    }

    /**
     * Returns OrderItemDetailListModel, the list form of the per-order detail type, from a String
     * map without stamping.
     */
    @Override
    public Observable<OrderItemDetailListModel> getOrderItemList(Map<String, String> options) {
        return mRestClient.getCloudService().getOrderItemList(options);
    }

    /**
     * Integer-valued read of classify entries. Writing a classification goes through the stamped
     * modify methods below.
     */
    @Override
    public Observable<ClassifyListResultModel> getClassifyModelList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getClassifyModelList(options);
    }

    /**
     * Stamped. It and the two reserve and order variants that follow all add the client id, while
     * queryCustomerClassify, the read, does not.
     */
    @Override
    public Observable<CommonModel> modifyCustomerClassify(Map<String, String> options) {
        options.put(CLIENT_ID, DataUtil.getInstance().getClientID());
        return mRestClient.getCloudService().modifyCustomerClassify(options);
    }

    /**
     * Stamped variant for reserve records, with the generic CommonModel result.
     */
    @Override
    public Observable<CommonModel> modifyReserveCustomerClassify(Map<String, String> options) {
        options.put(CLIENT_ID, DataUtil.getInstance().getClientID());
        return mRestClient.getCloudService().modifyReserveCustomerClassify(options);
    }

    /**
     * Stamped variant for orders. Its put and forward order matches the other two classify writes.
     */
    @Override
    public Observable<CommonModel> modifyOrderCustomerClassify(Map<String, String> options) {
        options.put(CLIENT_ID, DataUtil.getInstance().getClientID());
        return mRestClient.getCloudService().modifyOrderCustomerClassify(options);
    }

    /**
     * Read side of customer classification, not stamped. The map reaches the service exactly as
     * built.
     */
    @Override
    public Observable<ClassifyResultModel> queryCustomerClassify(Map<String, String> options) {
        return mRestClient.getCloudService().queryCustomerClassify(options);
    }

    /**
     * Not stamped, even though it returns the same ModifyOrderStatusModel as lockTable and
     * releaseTable, which are. The map reaches the service exactly as the caller built it.
     */
    @Override
    public Observable<ModifyOrderStatusModel> modifyOrderStatus(Map<String, String> options) {
        return mRestClient.getCloudService().modifyOrderStatus(options);
    }

    /**
     * Integer-valued tag list read.
     */
    @Override
    public Observable<OrderTagListResultModel> getOrderTagList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getOrderTagList(options);
    }

    /**
     * Returns SendSystemSmsResModel, also used by sendTableImgSms and sendFeastTableImgSms. No
     * client id is added.
     */
    @Override
    public Observable<SendSystemSmsResModel> sendSystemSms(Map<String, String> options) {
        return mRestClient.getCloudService().sendSystemSms(options);
    }

    /**
     * Forwards unchanged and returns OrderLocalSmsModel.
     */
    @Override
    public Observable<OrderLocalSmsModel> getLocalSms(Map<String, String> options) {
        return mRestClient.getCloudService().getLocalSms(options);
    }

    /**
     * Stamped. Cancellation of a normal order carries the client id, as does cancelPreReserveOrder
     * below.
     */
    @Override
    public Observable<CommonModel> cancelOrder(Map<String, String> options) {
        options.put(CLIENT_ID, DataUtil.getInstance().getClientID());
        return mRestClient.getCloudService().cancelOrder(options);
    }

    /**
     * Stamped counterpart of cancelOrder for pre-reserve orders, with the CommonModel result.
     */
    @Override
    public Observable<CommonModel> cancelPreReserveOrder(Map<String, String> options) {
        options.put(CLIENT_ID, DataUtil.getInstance().getClientID());
        return mRestClient.getCloudService().cancelPreReserveOrder(options);
    }

    /**
     * The table operations from here to exchangeTable are all stamped before forwarding, and all
     * return CommonModel.
     */
    @Override
    public Observable<CommonModel> changeTable(Map<String, String> options) {
        options.put(CLIENT_ID, DataUtil.getInstance().getClientID());
        return mRestClient.getCloudService().changeTable(options);
    }

    /**
     * Stamped. Parameters for the table being added travel as strings in the caller's map.
     */
    @Override
    public Observable<CommonModel> addTable(Map<String, String> options) {
        options.put(CLIENT_ID, DataUtil.getInstance().getClientID());
        return mRestClient.getCloudService().addTable(options);
    }

    /**
     * Stamped batch form of addTable. The caller's single map carries whatever list encoding the
     * server expects.
     */
    @Override
    public Observable<CommonModel> batchAddTable(Map<String, String> options) {
        options.put(CLIENT_ID, DataUtil.getInstance().getClientID());
        return mRestClient.getCloudService().batchAddTable(options);
    }

    /**
     * Stamped. It follows the same put-then-forward sequence as changeTable.
     */
    @Override
    public Observable<CommonModel> exchangeTable(Map<String, String> options) {
        options.put(CLIENT_ID, DataUtil.getInstance().getClientID());
        return mRestClient.getCloudService().exchangeTable(options);
    }

    /**
     * Stamped write. The matching read, getPersonalTailor, takes an Integer map and is not
     * stamped.
     */
    @Override
    public Observable<CommonModel> updatePersonalTailor(Map<String, String> options) {
        options.put(CLIENT_ID, DataUtil.getInstance().getClientID());
        return mRestClient.getCloudService().updatePersonalTailor(options);
    }

    /**
     * Integer-valued read of the data written by updatePersonalTailor.
     */
    @Override
    public Observable<OrderPersonalTailorModel> getPersonalTailor(Map<String, Integer> options) {
        return mRestClient.getCloudService().getPersonalTailor(options);
    }

    /**
     * The only method that returns a Call instead of an Observable, and the only one taking a
     * MultipartBody.Part instead of a map. The caller must run the Call with execute(), which
     * blocks the calling thread, or with enqueue() for a callback. A Call instance can be run
     * once; clone() gives a fresh one for another attempt. The body arrives as a String, so any
     * parsing is left to the caller.
     */
    @Override
    public Call<String> uploadFile(MultipartBody.Part file) {
        return mRestClient.getCloudService().uploadFile(file);
    }

    /**
     * Integer-valued feedback read. The add and modify calls below use String maps.
     */
    @Override
    public Observable<CustomerFeedBackListModel> getCustomerFeedBack(Map<String, Integer> options) {
        return mRestClient.getCloudService().getCustomerFeedBack(options);
    }

    /**
     * Forwarded without a client id, as is modifyCustomerFeedBack.
     */
    @Override
    public Observable<CommonModel> addCustomerFeedBack(Map<String, String> options) {
        return mRestClient.getCloudService().addCustomerFeedBack(options);
    }

    @Override
    public Observable<CommonModel> modifyCustomerFeedBack(Map<String, String> options) {
        return mRestClient.getCloudService().modifyCustomerFeedBack(options);
    }

    /**
     * Stamped. Its reserve counterpart, modifyReserveOrderRequirement, forwards without adding the
     * id.
     */
    @Override
    public Observable<CommonModel> modifyOrderRequirement(Map<String, String> options) {
        options.put(CLIENT_ID, DataUtil.getInstance().getClientID());
        return mRestClient.getCloudService().modifyOrderRequirement(options);
    }

    /**
     * Unlike modifyOrderRequirement just above, this passes the map unchanged, so no client id
     * entry is added.
     */
    @Override
    public Observable<CommonModel> modifyReserveOrderRequirement(Map<String, String> options) {
        return mRestClient.getCloudService().modifyReserveOrderRequirement(options);
    }

    /**
     * Forwards the avatar change unchanged. A file would first go through uploadFile; this call
     * only sends string values.
     */
    @Override
    public Observable<CommonModel> changeAvator(Map<String, String> options) {
        return mRestClient.getCloudService().changeAvator(options);
    }

    @Override
    public Observable<CommonModel> changePassword(Map<String, String> options) {
        return mRestClient.getCloudService().changePassword(options);
    }

    /**
     * Returns CustomerArchiveModel from an Integer map, not the CustomerMsgModel of the by-phone
     * lookups. The two kinds of customer lookup therefore yield different shapes.
     */
    @Override
    public Observable<CustomerArchiveModel> getCustomesMsgByID(Map<String, Integer> options) {
        return mRestClient.getCloudService().getCustomesMsgByID(options);
    }

    /**
     * Customer profile and hobby writes forward String maps without stamping, and both return
     * CommonModel.
     */
    @Override
    public Observable<CommonModel> modifyCustomerMsg(Map<String, String> options) {
        return mRestClient.getCloudService().modifyCustomerMsg(options);
    }

    @Override
    public Observable<CommonModel> modifyCustomerHobbies(Map<String, String> options) {
        return mRestClient.getCloudService().modifyCustomerHobbies(options);
    }

    /**
     * Anniversary reads use Integer maps. The add, modify and delete calls below use String maps,
     * so a read map cannot be reused for a write.
     */
    @Override
    public Observable<AnniversaryListResModel> requestAnniversaryList(Map<String, Integer> options) {
        return mRestClient.getCloudService().requestAnniversaryList(options);
    }

    /**
     * Integer-valued read returning AnniversaryMsgListResModel, a type distinct from the plain
     * anniversary list.
     */
    @Override
    public Observable<AnniversaryMsgListResModel> requestAnniversaryMsgList(Map<String, Integer> options) {
        return mRestClient.getCloudService().requestAnniversaryMsgList(options);
    }

    /**
     * Forwarded unchanged. modifyAnniversary and deleteAnniversary follow with the same
     * CommonModel result.
     */
    @Override
    public Observable<CommonModel> addAnniversary(Map<String, String> options) {
        return mRestClient.getCloudService().addAnniversary(options);
    }

    @Override
    public Observable<CommonModel> modifyAnniversary(Map<String, String> options) {
        return mRestClient.getCloudService().modifyAnniversary(options);
    }

    @Override
    public Observable<CommonModel> deleteAnniversary(Map<String, String> options) {
        return mRestClient.getCloudService().deleteAnniversary(options);
    }

    /**
     * Integer-valued report read. The personal reports through getMyResourceArrangeReport all take
     * Integer maps except getMyCustomerList.
     */
    @Override
    public Observable<UserStatisticsReportModel> getUserStatisticsReport(Map<String, Integer> options) {
        return mRestClient.getCloudService().getUserStatisticsReport(options);
    }

    /**
     * Returns MyOrderYearReportListModel, also produced by getMyPlaceOrderYearReportList and
     * getMyPlaceBanquetOrderYearReportList.
     */
    @Override
    public Observable<MyOrderYearReportListModel> getMyFoodOrderYearReportList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getMyFoodOrderYearReportList(options);
    }

    @Override
    public Observable<MyOrderYearReportListModel> getMyPlaceOrderYearReportList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getMyPlaceOrderYearReportList(options);
    }

    /**
     * MyOrderMonthReportModel is shared by the food, place and place-banquet month reports.
     */
    @Override
    public Observable<MyOrderMonthReportModel> getMyFoodOrderMonthReportList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getMyFoodOrderMonthReportList(options);
    }

    @Override
    public Observable<MyOrderMonthReportModel> getMyPlaceOrderMonthReportList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getMyPlaceOrderMonthReportList(options);
    }

    /**
     * MyOrderDayReportOrderListModel is shared by the food, place and place-banquet day reports.
     */
    @Override
    public Observable<MyOrderDayReportOrderListModel> getMyFoodOrderDayReportOrderList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getMyFoodOrderDayReportOrderList(options);
    }

    @Override
    public Observable<MyOrderDayReportOrderListModel> getMyPlaceOrderDayReportOrderList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getMyPlaceOrderDayReportOrderList(options);
    }

    /**
     * Bonus detail and ranking reads take Integer maps and return separate list types.
     */
    @Override
    public Observable<MyBonusDetailListResModel> getMyBonusDetailList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getMyBonusDetailList(options);
    }

    @Override
    public Observable<MyBonusRankingListResModel> getMyBonusRankingList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getMyBonusRankingList(options);
    }

    @Override
    public Observable<MyCustomerReportModel> getMyCustomerReport(Map<String, Integer> options) {
        return mRestClient.getCloudService().getMyCustomerReport(options);
    }

    @Override
    public Observable<MyCustomerIncreaseReportModel> getMyCustomerIncreaseReport(Map<String, Integer> options) {
        return mRestClient.getCloudService().getMyCustomerIncreaseReport(options);
    }

    /**
     * The one String-valued read among the personal reports in this block, so its filters can
     * carry text values.
     */
    @Override
    public Observable<MyCustomerListModel> getMyCustomerList(Map<String, String> options) {
        return mRestClient.getCloudService().getMyCustomerList(options);
    }

    @Override
    public Observable<MyResourceReportModel> getMyResourceReport(Map<String, Integer> options) {
        return mRestClient.getCloudService().getMyResourceReport(options);
    }

    @Override
    public Observable<MyResourceArrangeListModel> getMyResourceArrangeReport(Map<String, Integer> options) {
        return mRestClient.getCloudService().getMyResourceArrangeReport(options);
    }

    /**
     * A write that uses an Integer map. Because the values must be Integers, the client id string
     * cannot be stamped here.
     */
    @Override
    public Observable<CommonModel> changeCustomerTag(Map<String, Integer> options) {
        return mRestClient.getCloudService().changeCustomerTag(options);
    }

    /**
     * Returns ManageOrderYearReportListModel, shared with getManagePlaceOrderYearReportList and
     * getManagePlaceBanquetOrderYearReportList.
     */
    @Override
    public Observable<ManageOrderYearReportListModel> getManageFoodOrderYearReportList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getManageFoodOrderYearReportList(options);
    }

    @Override
    public Observable<ManageOrderYearReportListModel> getManagePlaceOrderYearReportList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getManagePlaceOrderYearReportList(options);
    }

    /**
     * The food month report has its own type, ManageFoodOrderMonthReportModel. The place and
     * place-banquet month reports share ManagePlaceOrderMonthReportModel.
     */
    @Override
    public Observable<ManageFoodOrderMonthReportModel> getManageFoodOrderMonthReportList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getManageFoodOrderMonthReportList(options);
    }

    @Override
    public Observable<ManagePlaceOrderMonthReportModel> getManagePlaceOrderMonthReportList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getManagePlaceOrderMonthReportList(options);
    }

    @Override
    public Observable<ManageCustomerNumReportModel> getManageCustomerNumReport(Map<String, Integer> options) {
        return mRestClient.getCloudService().getManageCustomerNumReport(options);
    }

    /**
     * String-valued list read, unlike the neighbouring Integer-valued manage reports.
     */
    @Override
    public Observable<ManageCustomeListModel> getManageCustomerList(Map<String, String> options) {
        return mRestClient.getCloudService().getManageCustomerList(options);
    }

    @Override
    public Observable<ManageChannelListModel> getManageChannelList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getManageChannelList(options);
    }

    /**
     * Integer-valued reads returning types named ReqModel, which are still the response payloads.
     */
    @Override
    public Observable<OrderYearReportReqModel> getOrderYearReport(Map<String, Integer> options) {
        return mRestClient.getCloudService().getOrderYearReport(options);
    }

    @Override
    public Observable<OrderStatisticsListReqModel> getOrderStatisticsList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getOrderStatisticsList(options);
    }

    /**
     * Stamped before forwarding, with the CommonModel result.
     */
    @Override
    public Observable<CommonModel> cancelPosOperate(Map<String, String> options) {
        options.put(CLIENT_ID, DataUtil.getInstance().getClientID());
        return mRestClient.getCloudService().cancelPosOperate(options);
    }

    /**
     * Place order and reserve-money lists are String-valued reads without stamping.
     */
    @Override
    public Observable<PlaceOrderListModel> getPlaceOrderList(Map<String, String> options) {
        return mRestClient.getCloudService().getPlaceOrderList(options);
    }

    @Override
    public Observable<PlaceReserveMoenyListModel> getPlaceReserveMoneyList(Map<String, String> options) {
        return mRestClient.getCloudService().getPlaceReserveMoneyList(options);
    }

    /**
     * Stamped. The place enquiry create call adds the client id like the normal-order create calls
     * do.
     */
    @Override
    public Observable<CommonModel> createPlaceEnquiryOrder(Map<String, String> options) {
        options.put(CLIENT_ID, DataUtil.getInstance().getClientID());
        return mRestClient.getCloudService().createPlaceEnquiryOrder(options);
    }

    /**
     * Integer-valued place order detail read.
     */
    @Override
    public Observable<PlaceOrderDetailReqModel> getPlaceOrderDetail(Map<String, Integer> options) {
        return mRestClient.getCloudService().getPlaceOrderDetail(options);
    }

    /**
     * Integer-valued grab list reads. The food and place variants return separate types.
     */
    @Override
    public Observable<GrabOrderListModel> getGrabOrderList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getGrabOrderList(options);
    }

    @Override
    public Observable<GrabPlaceOrderListModel> getGrabPlaceOrderList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getGrabPlaceOrderList(options);
    }

    /**
     * Stamped, in contrast to modifyOrderStatus, which forwards the map as is.
     */
    @Override
    public Observable<CommonModel> modifyPlaceOrderStatus(Map<String, String> options) {
        options.put(CLIENT_ID, DataUtil.getInstance().getClientID());
        return mRestClient.getCloudService().modifyPlaceOrderStatus(options);
    }

    /**
     * Returns StoreUserServiceListModel, the same type as getStoreUserServiceList.
     */
    @Override
    public Observable<StoreUserServiceListModel> getPlaceStoreUserServiceList(Map<String, String> options) {
        return mRestClient.getCloudService().getPlaceStoreUserServiceList(options);
    }

    /**
     * Task order list and detail reads take Integer maps and return types named ReqModel.
     */
    @Override
    public Observable<TaskOrderListReqModel> getTaskOrderList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getTaskOrderList(options);
    }

    @Override
    public Observable<TaskOrderDetailReqModel> getTaskOrderDetail(Map<String, Integer> options) {
        return mRestClient.getCloudService().getTaskOrderDetail(options);
    }

    /**
     * Integer-valued read returning PreOrderDishesClassifyResModel.
     */
    @Override
    public Observable<PreOrderDishesClassifyResModel> getAllPreOrderDishClassifyList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getAllPreOrderDishClassifyList(options);
    }

    /**
     * Stamped although it is a read. It is one of the few get methods that adds the client id;
     * getPayCode is another.
     */
    @Override
    public Observable<DishesUnitModel> getDishesUnit(Map<String, String> options) {
        options.put(CLIENT_ID, DataUtil.getInstance().getClientID());
        return mRestClient.getCloudService().getDishesUnit(options);
    }

    /**
     * String-valued package detail read, forwarded unchanged.
     */
    @Override
    public Observable<PackageClassifyDetailResModel> getPackageClassifyDetail(Map<String, String> options) {
        return mRestClient.getCloudService().getPackageClassifyDetail(options);
    }

    /**
     * Dish writes for normal and reserve orders forward without stamping and return CommonModel.
     */
    @Override
    public Observable<CommonModel> modifyNormalOrderPreDishes(Map<String, String> options) {
        return mRestClient.getCloudService().modifyNormalOrderPreDishes(options);
    }

    @Override
    public Observable<CommonModel> modifyReserveOrderPreDishes(Map<String, String> options) {
        return mRestClient.getCloudService().modifyReserveOrderPreDishes(options);
    }

    /**
     * Integer-valued notice list read.
     */
    @Override
    public Observable<ShopNoticeListModel> getShopNoticeList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getShopNoticeList(options);
    }

    @Override
    public Observable<WechatBindCodeModel> getShopWechatBindCode(Map<String, String> options) {
        return mRestClient.getCloudService().getShopWechatBindCode(options);
    }

    /**
     * Forwards the String map. The celebrate and gift lists that follow take Integer maps.
     */
    @Override
    public Observable<BanquetRoomListResModel> getBanquetRoomList(Map<String, String> options) {
        return mRestClient.getCloudService().getBanquetRoomList(options);
    }

    @Override
    public Observable<BanquetCelebrateListResModel> getBanquetCelebrateList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getBanquetCelebrateList(options);
    }

    @Override
    public Observable<BanquetGiftListResModel> getBanquetGiftList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getBanquetGiftList(options);
    }

    /**
     * Stamped. It returns ModifyBanquetOrderResModel, while the business and group-business
     * modifies that follow return CommonModel.
     */
    @Override
    public Observable<ModifyBanquetOrderResModel> modifyBanquetOrder(Map<String, String> options) {
        options.put(CLIENT_ID, DataUtil.getInstance().getClientID());
        return mRestClient.getCloudService().modifyBanquetOrder(options);
    }

    /**
     * Stamped with the same put-then-forward sequence as modifyBanquetOrder.
     */
    @Override
    public Observable<CommonModel> modifyBusinessOrder(Map<String, String> options) {
        options.put(CLIENT_ID, DataUtil.getInstance().getClientID());
        return mRestClient.getCloudService().modifyBusinessOrder(options);
    }

    /**
     * Stamped. The group-business read calls below do not add the client id.
     */
    @Override
    public Observable<CommonModel> modifyGroupBusiness(Map<String, String> options) {
        options.put(CLIENT_ID, DataUtil.getInstance().getClientID());
        return mRestClient.getCloudService().modifyGroupBusiness(options);
    }

    /**
     * Returns BanquetHomeOrderListResModel, also used by getGroupBusinessList,
     * groupStatFeastDetermine, groupStatFeastPredict, statFeastPredict and
     * statFeastPermitPayDeposit. A change to that model affects all of them.
     */
    @Override
    public Observable<BanquetHomeOrderListResModel> getBanquetHomeOrderList(Map<String, String> options) {
        return mRestClient.getCloudService().getBanquetHomeOrderList(options);
    }

    @Override
    public Observable<BanquetHomeOrderListResModel> getGroupBusinessList(Map<String, String> options) {
        return mRestClient.getCloudService().getGroupBusinessList(options);
    }

    /**
     * Forwarded without stamping, with the CommonModel result.
     */
    @Override
    public Observable<CommonModel> receiveGroupBusiness(Map<String, String> options) {
        return mRestClient.getCloudService().receiveGroupBusiness(options);
    }

    @Override
    public Observable<GroupBusinessNumberModel> getGroupBusinessNumber(Map<String, String> options) {
        return mRestClient.getCloudService().getGroupBusinessNumber(options);
    }

    /**
     * Returns BanquetOrderListResModel, shared with getBanquetOrderListByPhone.
     */
    @Override
    public Observable<BanquetOrderListResModel> getBanquetOrderList(Map<String, String> options) {
        return mRestClient.getCloudService().getBanquetOrderList(options);
    }

    /**
     * Returns BanquetOrderDetailResModel, shared with getHisBanquetOrderDetail,
     * getGroupBanquetOrderDetail and getGroupBanquetOrderDetailEmptyShop. All four take Integer
     * maps.
     */
    @Override
    public Observable<BanquetOrderDetailResModel> getBanquetOrderDetail(Map<String, Integer> options) {
        return mRestClient.getCloudService().getBanquetOrderDetail(options);
    }

    @Override
    public Observable<BanquetOrderDetailResModel> getHisBanquetOrderDetail(Map<String, Integer> options) {
        return mRestClient.getCloudService().getHisBanquetOrderDetail(options);
    }

    @Override
    public Observable<BanquetOrderSummaryModel> getBanquetOrderSummary(Map<String, Integer> options) {
        return mRestClient.getCloudService().getBanquetOrderSummary(options);
    }

    /**
     * String-valued follow-plan read, forwarded unchanged.
     */
    @Override
    public Observable<BanquetFollowPlanListResModel> getBanquetFollowPlanList(Map<String, String> options) {
        return mRestClient.getCloudService().getBanquetFollowPlanList(options);
    }

    /**
     * Returns BanquetFollowListResModel, the same type as groupListFollow.
     */
    @Override
    public Observable<BanquetFollowListResModel> getBanquetFollowList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getBanquetFollowList(options);
    }

    /**
     * Follow writes forward String maps unchanged. The EmptyShop variant below differs only in the
     * service method it calls.
     */
    @Override
    public Observable<CommonModel> modifyBanquetFollow(Map<String, String> options) {
        return mRestClient.getCloudService().modifyBanquetFollow(options);
    }

    @Override
    public Observable<CommonModel> modifyBanquetFollowEmptyShop(Map<String, String> options) {
        return mRestClient.getCloudService().modifyBanquetFollowEmptyShop(options);
    }

    /**
     * Integer-valued read of the EO detail.
     */
    @Override
    public Observable<BanquetEoOrderResModel> getBanquetEoOrderDetail(Map<String, Integer> options) {
        return mRestClient.getCloudService().getBanquetEoOrderDetail(options);
    }

    @Override
    public Observable<CommonModel> modifyPrepareConfirmStatus(Map<String, String> options) {
        return mRestClient.getCloudService().modifyPrepareConfirmStatus(options);
    }

    /**
     * String-valued read returning CalendarGooddaysResModel.
     */
    @Override
    public Observable<CalendarGooddaysResModel> getCalendarGooddays(Map<String, String> options) {
        return mRestClient.getCloudService().getCalendarGooddays(options);
    }

    /**
     * The place-banquet reports here reuse the place report result types, so their screens can
     * share parsing with the place reports.
     */
    @Override
    public Observable<ManageOrderYearReportListModel> getManagePlaceBanquetOrderYearReportList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getManagePlaceBanquetOrderYearReportList(options);
    }

    @Override
    public Observable<ManagePlaceOrderMonthReportModel> getManagePlaceBanquetOrderMonthReportList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getManagePlaceBanquetOrderMonthReportList(options);
    }

    @Override
    public Observable<MyOrderDayReportOrderListModel> getMyPlaceBanquetOrderDayReportOrderList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getMyPlaceBanquetOrderDayReportOrderList(options);
    }

    @Override
    public Observable<MyOrderMonthReportModel> getMyPlaceBanquetOrderMonthReportList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getMyPlaceBanquetOrderMonthReportList(options);
    }

    @Override
    public Observable<MyOrderYearReportListModel> getMyPlaceBanquetOrderYearReportList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getMyPlaceBanquetOrderYearReportList(options);
    }

    /**
     * Stamped although named as a read. The pay-code request carries the client id.
     */
    @Override
    public Observable<PayCodeModel> getPayCode(Map<String, String> options) {
        options.put(CLIENT_ID, DataUtil.getInstance().getClientID());
        return mRestClient.getCloudService().getPayCode(options);
    }

    /**
     * Read-status updates forward unchanged. The single and all-messages variants differ only in
     * the service method called.
     */
    @Override
    public Observable<CommonModel> updateReadStatus(Map<String, String> options) {
        return mRestClient.getCloudService().updateReadStatus(options);
    }

    @Override
    public Observable<CommonModel> updateAllReadStatus(Map<String, String> options) {
        return mRestClient.getCloudService().updateAllReadStatus(options);
    }

    /**
     * Message list and count reads take Integer maps.
     */
    @Override
    public Observable<MessageListResModel> getMessageList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getMessageList(options);
    }

    @Override
    public Observable<MessageCountResModel> getMessageCount(Map<String, Integer> options) {
        return mRestClient.getCloudService().getMessageCount(options);
    }

    @Override
    public Observable<DepartmentListResMode> getDepartmentList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getDepartmentList(options);
    }

    /**
     * Rank reads take Integer maps and return separate list types for sales and bookers.
     */
    @Override
    public Observable<SalesRankListModel> getSalesRank(Map<String, Integer> options) {
        return mRestClient.getCloudService().getSalesRank(options);
    }

    @Override
    public Observable<BookerRankListModel> getBookerRank(Map<String, Integer> options) {
        return mRestClient.getCloudService().getBookerRank(options);
    }

    /**
     * The wine calls that follow all forward String maps without stamping.
     */
    @Override
    public Observable<CommonModel> addWineList(Map<String, String> options) {
        return mRestClient.getCloudService().addWineList(options);
    }

    @Override
    public Observable<CommonModel> takeWineList(Map<String, String> options) {
        return mRestClient.getCloudService().takeWineList(options);
    }

    @Override
    public Observable<WineListModel> getWineList(Map<String, String> options) {
        return mRestClient.getCloudService().getWineList(options);
    }

    @Override
    public Observable<CommonModel> deleteWine(Map<String, String> options) {
        return mRestClient.getCloudService().deleteWine(options);
    }

    @Override
    public Observable<CommonModel> sendTakeWineCode(Map<String, String> options) {
        return mRestClient.getCloudService().sendTakeWineCode(options);
    }

    /**
     * Integer-valued report list read.
     */
    @Override
    public Observable<BanquetReportListModel> getBanquetReportList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getBanquetReportList(options);
    }

    @Override
    public Observable<CustomerAnniversaryListModel> getCustomesAnniversaryList(Map<String, String> options) {
        return mRestClient.getCloudService().getCustomesAnniversaryList(options);
    }

    /**
     * Sales target and summary reads take Integer maps, so year, month and day values go in as
     * Integers.
     */
    @Override
    public Observable<PersonMonthTargetModel> getPersonMonthTarget(Map<String, Integer> options) {
        return mRestClient.getCloudService().getPersonMonthTarget(options);
    }

    @Override
    public Observable<SaleYearSummaryModel> getSaleYearSummary(Map<String, Integer> options) {
        return mRestClient.getCloudService().getSaleYearSummary(options);
    }

    @Override
    public Observable<SaleMonthSummaryModel> getSaleMonthSummary(Map<String, Integer> options) {
        return mRestClient.getCloudService().getSaleMonthSummary(options);
    }

    @Override
    public Observable<SaleDaySummaryModel> getSaleDaySummary(Map<String, Integer> options) {
        return mRestClient.getCloudService().getSaleDaySummary(options);
    }

    @Override
    public Observable<SaleYearRankModel> getSaleYearRank(Map<String, Integer> options) {
        return mRestClient.getCloudService().getSaleYearRank(options);
    }

    @Override
    public Observable<MonthRevenueModel> getMonthRevenue(Map<String, Integer> options) {
        return mRestClient.getCloudService().getMonthRevenue(options);
    }

    /**
     * String-valued read returning MakeMethodListModel.
     */
    @Override
    public Observable<MakeMethodListModel> getMakeMethodList(Map<String, String> options) {
        return mRestClient.getCloudService().getMakeMethodList(options);
    }

    @Override
    public Observable<TodayTaskModel> getTodayTask(Map<String, String> options) {
        return mRestClient.getCloudService().getTodayTask(options);
    }

    /**
     * Returns TaskListModel, also used by getMyCreateTaskList and getWorkerTaskList.
     */
    @Override
    public Observable<TaskListModel> getMyTaskList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getMyTaskList(options);
    }

    @Override
    public Observable<TaskListModel> getMyCreateTaskList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getMyCreateTaskList(options);
    }

    @Override
    public Observable<TaskListModel> getWorkerTaskList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getWorkerTaskList(options);
    }

    /**
     * String-valued task creation. The confirm and delete calls below use Integer maps.
     */
    @Override
    public Observable<CommonModel> createTask(Map<String, String> options) {
        return mRestClient.getCloudService().createTask(options);
    }

    /**
     * Integer-valued write, so no client id can be stamped.
     */
    @Override
    public Observable<CommonModel> confirmTask(Map<String, Integer> options) {
        return mRestClient.getCloudService().confirmTask(options);
    }

    @Override
    public Observable<CommonModel> deleteTask(Map<String, Integer> options) {
        return mRestClient.getCloudService().deleteTask(options);
    }

    /**
     * String-valued execution write, forwarded unchanged.
     */
    @Override
    public Observable<CommonModel> executeTask(Map<String, String> options) {
        return mRestClient.getCloudService().executeTask(options);
    }

    @Override
    public Observable<ExcutorListModel> getExecutorList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getExecutorList(options);
    }

    /**
     * The finish-rate and task summary reads that follow take Integer maps.
     */
    @Override
    public Observable<TaskFinishRateListModel> getTaskFinishRateList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getTaskFinishRateList(options);
    }

    @Override
    public Observable<TaskYearSummaryModel> getTaskYearSummary(Map<String, Integer> options) {
        return mRestClient.getCloudService().getTaskYearSummary(options);
    }

    @Override
    public Observable<TaskMonthDaySummaryModel> getTaskMonthDaySummary(Map<String, Integer> options) {
        return mRestClient.getCloudService().getTaskMonthDaySummary(options);
    }

    @Override
    public Observable<TaskMonthSummaryModel> getTaskMonthSummary(Map<String, Integer> options) {
        return mRestClient.getCloudService().getTaskMonthSummary(options);
    }

    @Override
    public Observable<WorkerMonthSummaryModel> getWorkerMonthSummary(Map<String, Integer> options) {
        return mRestClient.getCloudService().getWorkerMonthSummary(options);
    }

    /**
     * Integer-valued member list read. orderMemberSignIn further down also takes Integer values.
     */
    @Override
    public Observable<OrderMemberListModel> getOrderMemberList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getOrderMemberList(options);
    }

    /**
     * The invitation template reads take Integer maps and return separate types.
     */
    @Override
    public Observable<InvitationTempListModel> getInvitationTempList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getInvitationTempList(options);
    }

    @Override
    public Observable<InvitationCardTempModel> getInvitationCardTemp(Map<String, Integer> options) {
        return mRestClient.getCloudService().getInvitationCardTemp(options);
    }

    @Override
    public Observable<CommonModel> sendCheckMealSms(Map<String, String> options) {
        return mRestClient.getCloudService().sendCheckMealSms(options);
    }

    /**
     * String-valued read returning WinesQrCodeModel.
     */
    @Override
    public Observable<WinesQrCodeModel> getWinesQrCode(Map<String, String> options) {
        return mRestClient.getCloudService().getWinesQrCode(options);
    }

    /**
     * Line-up and online order lists take Integer maps.
     */
    @Override
    public Observable<LineUpOrderListModel> getLineUpOrderList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getLineUpOrderList(options);
    }

    @Override
    public Observable<OnlineOrderListModel> getOnlineOrderList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getOnlineOrderList(options);
    }

    /**
     * Returns AddTableToWxModel. The map is forwarded as built.
     */
    @Override
    public Observable<AddTableToWxModel> addTableToWx(Map<String, String> options) {
        return mRestClient.getCloudService().addTableToWx(options);
    }

    @Override
    public Observable<CommonModel> cancelOrderToWx(Map<String, String> options) {
        return mRestClient.getCloudService().cancelOrderToWx(options);
    }

    /**
     * The Mt calls that follow forward String maps without stamping. getOrderChangeToMt returns
     * its own model, and confirmOrderChangeToMt returns CommonModel.
     */
    @Override
    public Observable<CommonModel> rejectOrderToMt(Map<String, String> options) {
        return mRestClient.getCloudService().rejectOrderToMt(options);
    }

    @Override
    public Observable<OrderChangeToMtModel> getOrderChangeToMt(Map<String, String> options) {
        return mRestClient.getCloudService().getOrderChangeToMt(options);
    }

    @Override
    public Observable<CommonModel> confirmOrderChangeToMt(Map<String, String> options) {
        return mRestClient.getCloudService().confirmOrderChangeToMt(options);
    }

    /**
     * Integer-valued read, unlike the String-valued area and table reads near the top.
     */
    @Override
    public Observable<FreeTableListModel> getFreeTableList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getFreeTableList(options);
    }

    /**
     * Stamped. This reserve variant adds the client id, while modifyReserveOrderRequirement does
     * not.
     */
    @Override
    public Observable<ModifyOrderResModel> modifyReserveOrderDetail(Map<String, String> options) {
        options.put(CLIENT_ID, DataUtil.getInstance().getClientID());
        return mRestClient.getCloudService().modifyReserveOrderDetail(options);
    }

    /**
     * String-valued check, forwarded unchanged.
     */
    @Override
    public Observable<CheckTakeOrderModel> checkTakeOrder(Map<String, String> options) {
        return mRestClient.getCloudService().checkTakeOrder(options);
    }

    /**
     * Returns BanquetDataDayModel, also produced by getBanquetMonthBoard.
     */
    @Override
    public Observable<BanquetDataDayModel> getBanquetDataDay(Map<String, String> options) {
        return mRestClient.getCloudService().getBanquetDataDay(options);
    }

    @Override
    public Observable<BanquetPlaceListModel> getBanquetPlaceList(Map<String, String> options) {
        return mRestClient.getCloudService().getBanquetPlaceList(options);
    }

    /**
     * Shares BanquetDataDayModel with getBanquetDataDay, so day and month boards parse into one
     * type.
     */
    @Override
    public Observable<BanquetDataDayModel> getBanquetMonthBoard(Map<String, String> options) {
        return mRestClient.getCloudService().getBanquetMonthBoard(options);
    }

    @Override
    public Observable<BanquetMonthSummaryModel> getBanquetMonthSummary(Map<String, String> options) {
        return mRestClient.getCloudService().getBanquetMonthSummary(options);
    }

    /**
     * Returns BanquetDataYearModel, the year counterpart of the day and month boards.
     */
    @Override
    public Observable<BanquetDataYearModel> getBanquetYearMonthBoard(Map<String, String> options) {
        return mRestClient.getCloudService().getBanquetYearMonthBoard(options);
    }

    @Override
    public Observable<TableListModel> getBanquetTableList(Map<String, String> options) {
        return mRestClient.getCloudService().getBanquetTableList(options);
    }

    /**
     * Forwards the new-customer map unchanged and returns AddCustomerModel.
     */
    @Override
    public Observable<AddCustomerModel> addCustomer(Map<String, String> options) {
        return mRestClient.getCloudService().addCustomer(options);
    }

    @Override
    public Observable<UntreatedOrderListResModel> getUntreatedOrderList(Map<String, String> options) {
        return mRestClient.getCloudService().getUntreatedOrderList(options);
    }

    /**
     * The POS reads that follow forward String maps and each return its own Pos model type.
     */
    @Override
    public Observable<PosShopMessageResModel> getIsBindPosShop(Map<String, String> options) {
        return mRestClient.getCloudService().getIsBindPosShop(options);
    }

    @Override
    public Observable<PosOrderListResModel> getPosOrderList(Map<String, String> options) {
        return mRestClient.getCloudService().getPosOrderList(options);
    }

    @Override
    public Observable<PosOrderDetailResModel> getPosOrderDetail(Map<String, String> options) {
        return mRestClient.getCloudService().getPosOrderDetail(options);
    }

    /**
     * Member label and dish preference reads forward String maps unchanged.
     */
    @Override
    public Observable<TagModel> getMemberLabel(Map<String, String> options) {
        return mRestClient.getCloudService().getMemberLabel(options);
    }

    @Override
    public Observable<DishesLikeModel> getMemberDishPreference(Map<String, String> options) {
        return mRestClient.getCloudService().getMemberDishPreference(options);
    }

    @Override
    public Observable<CustomerEvaluationListModel> getCustomerEvaluationList(Map<String, String> options) {
        return mRestClient.getCloudService().getCustomerEvaluationList(options);
    }

    /**
     * Returns UpdateOrderMealTimeModel rather than CommonModel.
     */
    @Override
    public Observable<UpdateOrderMealTimeModel> updateOrderMealTime(Map<String, String> options) {
        return mRestClient.getCloudService().updateOrderMealTime(options);
    }

    /**
     * Returns ModStatusModel, also used by modGroupCheckStatus and modGroupStatus.
     */
    @Override
    public Observable<ModStatusModel> modStatus(Map<String, String> options) {
        return mRestClient.getCloudService().modStatus(options);
    }

    @Override
    public Observable<ModStatusModel> modGroupCheckStatus(Map<String, String> options) {
        return mRestClient.getCloudService().modGroupCheckStatus(options);
    }

    @Override
    public Observable<ModStatusModel> modGroupStatus(Map<String, String> options) {
        return mRestClient.getCloudService().modGroupStatus(options);
    }

    @Override
    public Observable<GetUserSmsShopsModel> getUserSmsShops(Map<String, String> options) {
        return mRestClient.getCloudService().getUserSmsShops(options);
    }

    @Override
    public Observable<SaveClueByGroupModel> saveClueByGroup(Map<String, String> options) {
        return mRestClient.getCloudService().saveClueByGroup(options);
    }

    /**
     * Another of the methods returning BanquetHomeOrderListResModel, listed at
     * getBanquetHomeOrderList.
     */
    @Override
    public Observable<BanquetHomeOrderListResModel> groupStatFeastDetermine(Map<String, String> options) {
        return mRestClient.getCloudService().groupStatFeastDetermine(options);
    }

    /**
     * Integer-valued group counterpart of getBanquetFollowList, with the same result type.
     */
    @Override
    public Observable<BanquetFollowListResModel> groupListFollow(Map<String, Integer> options) {
        return mRestClient.getCloudService().groupListFollow(options);
    }

    /**
     * Integer-valued, and shares BanquetOrderDetailResModel with the other banquet detail reads.
     */
    @Override
    public Observable<BanquetOrderDetailResModel> getGroupBanquetOrderDetail(Map<String, Integer> options) {
        return mRestClient.getCloudService().getGroupBanquetOrderDetail(options);
    }

    @Override
    public Observable<BanquetOrderDetailResModel> getGroupBanquetOrderDetailEmptyShop(Map<String, Integer> options) {
        return mRestClient.getCloudService().getGroupBanquetOrderDetailEmptyShop(options);
    }

    /**
     * Returns ApplyCancelOrderModel. It is not stamped, unlike cancelOrder.
     */
    @Override
    public Observable<ApplyCancelOrderModel> applyCancelOrder(Map<String, String> options) {
        return mRestClient.getCloudService().applyCancelOrder(options);
    }

    @Override
    public Observable<BanquetHomeOrderListResModel> groupStatFeastPredict(Map<String, String> options) {
        return mRestClient.getCloudService().groupStatFeastPredict(options);
    }

    /**
     * Integer-valued write returning CommonModel.
     */
    @Override
    public Observable<CommonModel> orderMemberSignIn(Map<String, Integer> options) {
        return mRestClient.getCloudService().orderMemberSignIn(options);
    }

    /**
     * Returns ObjectModel, shared with sendSmsVerifyCode and joinActivity.
     */
    @Override
    public Observable<ObjectModel> increaseSharingCount(Map<String, String> options) {
        return mRestClient.getCloudService().increaseSharingCount(options);
    }

    @Override
    public Observable<ObjectModel> sendSmsVerifyCode(Map<String, String> options) {
        return mRestClient.getCloudService().sendSmsVerifyCode(options);
    }

    @Override
    public Observable<ObjectModel> joinActivity(Map<String, String> options) {
        return mRestClient.getCloudService().joinActivity(options);
    }

    /**
     * String-valued list read returning MarketActivityWrapModel.
     */
    @Override
    public Observable<MarketActivityWrapModel> listMarketingActivityForMarketing(Map<String, String> options) {
        return mRestClient.getCloudService().listMarketingActivityForMarketing(options);
    }

    /**
     * Returns ActivityDetailWrapModel, the same type as getTakeoutMarketingActivityDetail.
     */
    @Override
    public Observable<ActivityDetailWrapModel> getMarketingActivityDetails(Map<String, String> options) {
        return mRestClient.getCloudService().getMarketingActivityDetails(options);
    }

    @Override
    public Observable<WeworkShareWrapModel> getQywxShareConfig(Map<String, String> options) {
        return mRestClient.getCloudService().getQywxShareConfig(options);
    }

    @Override
    public Observable<MarketActivityJoinedWrapModel> listActivitiesHaveJoined(Map<String, String> options) {
        return mRestClient.getCloudService().listActivitiesHaveJoined(options);
    }

    /**
     * String-valued check returning CommonModel. sendSmsVerifyCode above returns ObjectModel
     * instead.
     */
    @Override
    public Observable<CommonModel> checkSmsVerifyCode(Map<String, String> options) {
        return mRestClient.getCloudService().checkSmsVerifyCode(options);
    }

    /**
     * Coupon list and detail reads forward String maps unchanged.
     */
    @Override
    public Observable<TicketWrapModel> listCouponHaveReceived(Map<String, String> options) {
        return mRestClient.getCloudService().listCouponHaveReceived(options);
    }

    @Override
    public Observable<TicketDetailWrapModel> queryCouponDetail(Map<String, String> options) {
        return mRestClient.getCloudService().queryCouponDetail(options);
    }

    /**
     * Customer control reports take Integer maps, except getCustomerControlPatrolList.
     */
    @Override
    public Observable<ManageCustomerDayReportModel> getManagerCustomerDayReport(Map<String, Integer> options) {
        return mRestClient.getCloudService().getManagerCustomerDayReport(options);
    }

    @Override
    public Observable<CustomerControlDayReportModel> getCustomerControlDayReport(Map<String, Integer> options) {
        return mRestClient.getCloudService().getCustomerControlDayReport(options);
    }

    @Override
    public Observable<ManageCustomerMonthReportModel> getManagerCustomerMonthReport(Map<String, Integer> options) {
        return mRestClient.getCloudService().getManagerCustomerMonthReport(options);
    }

    @Override
    public Observable<CustomerControlReturnListModel> getCustomerControlReturnList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getCustomerControlReturnList(options);
    }

    /**
     * The one String-valued call among the control lists, so its parameters cannot come from the
     * Integer maps used by its siblings.
     */
    @Override
    public Observable<CustomerControlPatrolListModel> getCustomerControlPatrolList(Map<String, String> options) {
        return mRestClient.getCloudService().getCustomerControlPatrolList(options);
    }

    /**
     * The three track lists share the Integer parameter type but return separate models.
     */
    @Override
    public Observable<CustomerControlTrackOneListModel> getCustomerControlTrackOneList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getCustomerControlTrackOneList(options);
    }

    @Override
    public Observable<CustomerControlTrackTwoListModel> getCustomerControlTrackTwoList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getCustomerControlTrackTwoList(options);
    }

    @Override
    public Observable<CustomerControlTrackThreeListModel> getCustomerControlTrackThreeList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getCustomerControlTrackThreeList(options);
    }

    /**
     * The check-time, track-result and track-time updates forward String maps and return
     * CommonModel.
     */
    @Override
    public Observable<CommonModel> updateCheckTime(Map<String, String> options) {
        return mRestClient.getCloudService().updateCheckTime(options);
    }

    /**
     * String-valued read returning AfterMealVisitSmsContentModel. sendAfterMealVisitSms follows.
     */
    @Override
    public Observable<AfterMealVisitSmsContentModel> getAfterMealVisitSmsContent(Map<String, String> options) {
        return mRestClient.getCloudService().getAfterMealVisitSmsContent(options);
    }

    @Override
    public Observable<CommonModel> sendAfterMealVisitSms(Map<String, String> options) {
        return mRestClient.getCloudService().sendAfterMealVisitSms(options);
    }

    @Override
    public Observable<CommonModel> updateTrackResult(Map<String, String> options) {
        return mRestClient.getCloudService().updateTrackResult(options);
    }

    @Override
    public Observable<CommonModel> updateTrackTime(Map<String, String> options) {
        return mRestClient.getCloudService().updateTrackTime(options);
    }

    /**
     * Forwarded unchanged, with the CommonModel result.
     */
    @Override
    public Observable<CommonModel> updateShopUserMobile(Map<String, String> options) {
        return mRestClient.getCloudService().updateShopUserMobile(options);
    }

    @Override
    public Observable<CommonModel> addServiceEvaluate(Map<String, String> options) {
        return mRestClient.getCloudService().addServiceEvaluate(options);
    }

    /**
     * Returns WxMiniProShareContentWrapModel. The map passes as is.
     */
    @Override
    public Observable<WxMiniProShareContentWrapModel> getInvitationCustomizeSharing(Map<String, String> options) {
        return mRestClient.getCloudService().getInvitationCustomizeSharing(options);
    }

    @Override
    public Observable<CommonModel> updateGroupLoginUserPassword(Map<String, String> options) {
        return mRestClient.getCloudService().updateGroupLoginUserPassword(options);
    }

    /**
     * The temporary dish calls that follow forward String maps without stamping.
     */
    @Override
    public Observable<CommonModel> addTemporaryDishes(Map<String, String> options) {
        return mRestClient.getCloudService().addTemporaryDishes(options);
    }

    @Override
    public Observable<TemporaryDishesListModel> getTemporaryDishesList(Map<String, String> options) {
        return mRestClient.getCloudService().getTemporaryDishesList(options);
    }

    @Override
    public Observable<CommonModel> deleteTemporaryDishes(Map<String, String> options) {
        return mRestClient.getCloudService().deleteTemporaryDishes(options);
    }

    @Override
    public Observable<CommonModel> modifyTemporaryDishes(Map<String, String> options) {
        return mRestClient.getCloudService().modifyTemporaryDishes(options);
    }

    /**
     * String-valued read returning BanquetRoomPriceListResModel.
     */
    @Override
    public Observable<BanquetRoomPriceListResModel> getRoomPriceList(Map<String, String> options) {
        return mRestClient.getCloudService().getRoomPriceList(options);
    }

    @Override
    public Observable<CompanyWrapModel> listAgreementUnit(Map<String, String> options) {
        return mRestClient.getCloudService().listAgreementUnit(options);
    }

    /**
     * Integer-valued read returning the background image model.
     */
    @Override
    public Observable<GroupAccountPromotionBackgroundImgModel> getGroupAccountPromotionBackgroundImg(Map<String, Integer> options) {
        return mRestClient.getCloudService().getGroupAccountPromotionBackgroundImg(options);
    }

    @Override
    public Observable<MarketSharePosterWrapModel> queryMarketingSharePoster(Map<String, String> options) {
        return mRestClient.getCloudService().queryMarketingSharePoster(options);
    }

    /**
     * Returns GroupStoreUserServiceListModel, shared with getGroupStoreUserServiceList.
     */
    @Override
    public Observable<GroupStoreUserServiceListModel> listShopReceiptUsers(Map<String, String> options) {
        return mRestClient.getCloudService().listShopReceiptUsers(options);
    }

    /**
     * The electronic contract and e-signing calls that follow forward String maps unchanged, each
     * with its own result type.
     */
    @Override
    public Observable<ElectronContractSettingWrapModel> getElectronContractSetting(Map<String, String> options) {
        return mRestClient.getCloudService().getElectronContractSetting(options);
    }

    @Override
    public Observable<ElectronContractWrapModel> generateElectronContract(Map<String, String> options) {
        return mRestClient.getCloudService().generateElectronContract(options);
    }

    @Override
    public Observable<SendEsigningSmsModel> sendEsigningSms(Map<String, String> options) {
        return mRestClient.getCloudService().sendEsigningSms(options);
    }

    @Override
    public Observable<ValidatePersonEsigningModel> validatePersonEsigning(Map<String, String> options) {
        return mRestClient.getCloudService().validatePersonEsigning(options);
    }

    @Override
    public Observable<EsigningSettingWrapModel> getCompanyEsigningSettingOfShop(Map<String, String> options) {
        return mRestClient.getCloudService().getCompanyEsigningSettingOfShop(options);
    }

    @Override
    public Observable<DeleteElectronContractModel> deleteElectronContract(Map<String, String> options) {
        return mRestClient.getCloudService().deleteElectronContract(options);
    }

    /**
     * Returns AppletConfigModel from an unchanged String map.
     */
    @Override
    public Observable<AppletConfigModel> isShowAppletOrderAddress(Map<String, String> options) {
        return mRestClient.getCloudService().isShowAppletOrderAddress(options);
    }

    /**
     * String-valued read returning CheckVisionModel.
     */
    @Override
    public Observable<CheckVisionModel> checkVision(Map<String, String> options) {
        return mRestClient.getCloudService().checkVision(options);
    }

    /**
     * Integer-valued read. getDepartmentList also takes Integer values.
     */
    @Override
    public Observable<DepartmentUserListResModel> getDepartmentUserList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getDepartmentUserList(options);
    }

    @Override
    public Observable<CommonModel> updateInvestigateBefroMeal(Map<String, String> options) {
        return mRestClient.getCloudService().updateInvestigateBefroMeal(options);
    }

    /**
     * A read despite Lock in its name. It is not stamped and returns IsTableExitsResourceModel.
     */
    @Override
    public Observable<IsTableExitsResourceModel> getLockTableByResourceAllocation(Map<String, String> options) {
        return mRestClient.getCloudService().getLockTableByResourceAllocation(options);
    }

    /**
     * Returns BanquetHomeOrderListResModel, like statFeastPermitPayDeposit below.
     */
    @Override
    public Observable<BanquetHomeOrderListResModel> statFeastPredict(Map<String, String> options) {
        return mRestClient.getCloudService().statFeastPredict(options);
    }

    @Override
    public Observable<BanquetHomeOrderListResModel> statFeastPermitPayDeposit(Map<String, String> options) {
        return mRestClient.getCloudService().statFeastPermitPayDeposit(options);
    }

    /**
     * String-valued write returning CommonModel, forwarded without stamping.
     */
    @Override
    public Observable<CommonModel> permitPayDeposit(Map<String, String> options) {
        return mRestClient.getCloudService().permitPayDeposit(options);
    }

    /**
     * Memo add, list and delete forward String maps unchanged.
     */
    @Override
    public Observable<CommonModel> addCustomerMemo(Map<String, String> options) {
        return mRestClient.getCloudService().addCustomerMemo(options);
    }

    @Override
    public Observable<CustomerMemoListModel> getCustomerMemoList(Map<String, String> options) {
        return mRestClient.getCloudService().getCustomerMemoList(options);
    }

    @Override
    public Observable<CommonModel> deleteCustomerMemo(Map<String, String> options) {
        return mRestClient.getCloudService().deleteCustomerMemo(options);
    }

    /**
     * Returns SendSystemSmsResModel, like sendSystemSms.
     */
    @Override
    public Observable<SendSystemSmsResModel> sendTableImgSms(Map<String, String> options) {
        return mRestClient.getCloudService().sendTableImgSms(options);
    }

    @Override
    public Observable<SendSystemSmsResModel> sendFeastTableImgSms(Map<String, String> options) {
        return mRestClient.getCloudService().sendFeastTableImgSms(options);
    }

    /**
     * The FieldMap annotation sits on this implementation's parameter only. The map is forwarded
     * as received.
     */
    @Override
    public Observable<ActivityDetailWrapModel> getTakeoutMarketingActivityDetail(@FieldMap Map<String, String> options) {
        return mRestClient.getCloudService().getTakeoutMarketingActivityDetail(options);
    }

    @Override
    public Observable<ActivityAreaWrapModel> listMarketingActivityArea(@FieldMap Map<String, String> options) {
        return mRestClient.getCloudService().listMarketingActivityArea(options);
    }

    /**
     * Returns StatFeastPermitPayDepositCountModel from an unchanged String map.
     */
    @Override
    public Observable<StatFeastPermitPayDepositCountModel> getStatFeastPermitPayDepositCount(Map<String, String> options) {
        return mRestClient.getCloudService().getStatFeastPermitPayDepositCount(options);
    }

    /**
     * The customer source, undertake and enter-shop reads take Integer maps.
     */
    @Override
    public Observable<CustomerFromListModel> getCustomerFromList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getCustomerFromList(options);
    }

    @Override
    public Observable<UndertakeWayListModel> getUndertakeWayList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getUndertakeWayList(options);
    }

    @Override
    public Observable<EnterShopWayListModel> getEnterShopWayList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getEnterShopWayList(options);
    }

    /**
     * Phone-based lookup with the same BanquetOrderListResModel result as getBanquetOrderList.
     */
    @Override
    public Observable<BanquetOrderListResModel> getBanquetOrderListByPhone(Map<String, String> options) {
        return mRestClient.getCloudService().getBanquetOrderListByPhone(options);
    }

    /**
     * Integer-valued read returning UnpayBillListModel.
     */
    @Override
    public Observable<UnpayBillListModel> getUnpayBillList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getUnpayBillList(options);
    }

    /**
     * The kanBan reads return TableBoardWrapModel and TableDateWrapModel respectively.
     */
    @Override
    public Observable<TableBoardWrapModel> kanBanTableList(Map<String, String> options) {
        return mRestClient.getCloudService().kanBanTableList(options);
    }

    @Override
    public Observable<TableDateWrapModel> queryAppScheduleKanBan(Map<String, String> options) {
        return mRestClient.getCloudService().queryAppScheduleKanBan(options);
    }

    /**
     * Forwarded unchanged, with the CommonModel result.
     */
    @Override
    public Observable<CommonModel> sendInvitationLetterToAddLogo(Map<String, String> options) {
        return mRestClient.getCloudService().sendInvitationLetterToAddLogo(options);
    }

    @Override
    public Observable<DishMenuSettingWrapModel> getShopWxArrangeMenu(Map<String, String> options) {
        return mRestClient.getCloudService().getShopWxArrangeMenu(options);
    }

    /**
     * String-valued write, not stamped.
     */
    @Override
    public Observable<CommonModel> updatePlaceOrderAdministrator(Map<String, String> options) {
        return mRestClient.getCloudService().updatePlaceOrderAdministrator(options);
    }

    @Override
    public Observable<FeasOrderLogWrapModel> feastorderlog(Map<String, String> options) {
        return mRestClient.getCloudService().feastorderlog(options);
    }

    @Override
    public Observable<BanquetProgressWrapModel> getProgress(Map<String, String> options) {
        return mRestClient.getCloudService().getProgress(options);
    }

    /**
     * Returns BanquetCancelReasonWrapModel. This is distinct from getCancelOrderReason near the
     * top.
     */
    @Override
    public Observable<BanquetCancelReasonWrapModel> getOrderCancelReasons(Map<String, String> options) {
        return mRestClient.getCloudService().getOrderCancelReasons(options);
    }

    /**
     * The dashboard and analysis reads that follow forward String maps and each return its own
     * model.
     */
    @Override
    public Observable<FoodDashboardModel> getFoodDashboard(Map<String, String> options) {
        return mRestClient.getCloudService().getFoodDashboard(options);
    }

    @Override
    public Observable<SourceAnalysisModel> getSourceAnalysis(Map<String, String> options) {
        return mRestClient.getCloudService().getSourceAnalysis(options);
    }

    @Override
    public Observable<TableAnalysisModel> getTableAnalysis(Map<String, String> options) {
        return mRestClient.getCloudService().getTableAnalysis(options);
    }

    @Override
    public Observable<OrderAnalysisModel> getOrderAnalysis(Map<String, String> options) {
        return mRestClient.getCloudService().getOrderAnalysis(options);
    }

    @Override
    public Observable<BanquetDashboardModel> getBanquetDashboard(Map<String, String> options) {
        return mRestClient.getCloudService().getBanquetDashboard(options);
    }

    @Override
    public Observable<ReserveMenuSummaryModel> getReserveMenuSummary(Map<String, String> options) {
        return mRestClient.getCloudService().getReserveMenuSummary(options);
    }

    /**
     * String-valued read returning MarketActivityListModel.
     */
    @Override
    public Observable<MarketActivityListModel> getMarketActivityList(Map<String, String> options) {
        return mRestClient.getCloudService().getMarketActivityList(options);
    }

    /**
     * The screen calls from here to defaultSetting forward String maps unchanged, each with its
     * own wrap model.
     */
    @Override
    public Observable<UpdateScreenStateWrapModel> updateScreenState(Map<String, String> options) {
        return mRestClient.getCloudService().updateScreenState(options);
    }

    @Override
    public Observable<ScreenSettingWrapModel> queryScreenSetting(Map<String, String> options) {
        return mRestClient.getCloudService().queryScreenSetting(options);
    }

    @Override
    public Observable<SavePriceTagSettingWrapModel> savePriceTagSetting(Map<String, String> options) {
        return mRestClient.getCloudService().savePriceTagSetting(options);
    }

    @Override
    public Observable<SaveScreenSettingWrapModel> saveScreenSetting(Map<String, String> options) {
        return mRestClient.getCloudService().saveScreenSetting(options);
    }

    @Override
    public Observable<CallServiceWrapModel> callServicer(Map<String, String> options) {
        return mRestClient.getCloudService().callServicer(options);
    }

    @Override
    public Observable<QueryScreenWrapModel> queryScreen(Map<String, String> options) {
        return mRestClient.getCloudService().queryScreen(options);
    }

    @Override
    public Observable<ReplyListWrapModel> replyList(Map<String, String> options) {
        return mRestClient.getCloudService().replyList(options);
    }

    @Override
    public Observable<ReplyWrapModel> reply(Map<String, String> options) {
        return mRestClient.getCloudService().reply(options);
    }

    @Override
    public Observable<ScreenStateListWrapModel> screenStateList(Map<String, String> options) {
        return mRestClient.getCloudService().screenStateList(options);
    }

    @Override
    public Observable<EScreenDefaultSettingModel> defaultSetting(Map<String, String> options) {
        return mRestClient.getCloudService().defaultSetting(options);
    }

    /**
     * String-valued read returning ActvieTableListModel.
     */
    @Override
    public Observable<ActvieTableListModel> getActvieTableList(Map<String, String> options) {
        return mRestClient.getCloudService().getActvieTableList(options);
    }

    /**
     * Integer-valued read returning IntentionHotelListModel.
     */
    @Override
    public Observable<IntentionHotelListModel> getIntentionHotelList(Map<String, Integer> options) {
        return mRestClient.getCloudService().getIntentionHotelList(options);
    }

    /**
     * The last forwarder, following the same pattern as the unstamped methods above.
     */
    @Override
    public Observable<GetSalesLabelListModel> getSalesLabelList(Map<String, String> options) {
        return mRestClient.getCloudService().getSalesLabelList(options);
    }
}
