package com.pelvatix.dingduoduo.module.order.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.CustomerFeedBackListModel;
import com.pelvatix.data.model.order.OrderDetailButtonModel;
import com.pelvatix.data.model.order.OrderPersonalTailorModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.DishesSourceDialog;
import com.pelvatix.dingduoduo.base.ui.dialog.RequestConfirmDialog;
import com.pelvatix.dingduoduo.base.ui.dialog.SendInternationalSmsDialog;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.module.common.view.WeworkShareConfigView;
import com.pelvatix.dingduoduo.module.order.adapter.OrderDetailButtonAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.OrderFeedBackRecyAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.PreOrderDetailAdapter;
import com.pelvatix.dingduoduo.module.order.presenter.OrderDetailPresenter;
import com.pelvatix.dingduoduo.module.order.view.OrderDetailView;
import com.pelvatix.dingduoduo.module.order.view.SendInvitationCountView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DigitalUtil;
import com.pelvatix.dingduoduo.util.PermissionUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Order detail screen. It implements the presenter's view callbacks plus the WeChat Work
 * share-config and invitation-count views.
 */
public class OrderDetailActivity extends BaseActivity implements HasPresenter<OrderDetailPresenter>, OrderDetailView, WeworkShareConfigView, SendInvitationCountView {

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_overturn)
    TextView tvOverturn;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_arrive)
    TextView tvArrive;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.tv_custom)
    TextView tvCustom;
    @BindView(R.id.tv_send_dish_menu)
    TextView tvSendDishMenu;//发送菜单
    @BindView(R.id.ll_pre_order_title)
    LinearLayout llPreOrderTitle;//预点菜标题区域
    @BindView(R.id.tv_pre_order_content)
    TextView tvPreOrderContent;//预点菜汇总信息
    @BindView(R.id.tv_dishes_modify)
    TextView tvDishesModify;//预点菜修改
    @BindView(R.id.view_pre_order_dishes_list_line)
    View viewPreOrderDishesListLine;//预点菜虚线
    @BindView(R.id.rv_pre_order_dishes_list)
    RecyclerView rvPreOrderDishesList;//预点菜列表
    @BindView(R.id.view_pre_order_requirement_line)
    View viewPreOrderRequirementLine;//预点菜要求虚线
    @BindView(R.id.tv_pre_order_requirement)
    TextView tvPreOrderRequirement;//预点菜要求
    @BindView(R.id.tv_banquet_theme)
    TextView tvBanquetTheme;
    @BindView(R.id.tv_custom_door_num)
    TextView tvCustomDoorNum;
    @BindView(R.id.tv_sand_table)
    TextView tvSandTable;
    @BindView(R.id.tv_welcome_screen)
    TextView tvWelcomeScreen;
    @BindView(R.id.rl_banquet_theme)
    RelativeLayout rlBanquetTheme;
    @BindView(R.id.rl_custom_door_num)
    RelativeLayout rlCustomDoorNum;
    @BindView(R.id.rl_sand_table)
    RelativeLayout rlSandTable;
    @BindView(R.id.rl_welcome_screen)
    RelativeLayout rlWelcomeScreen;
    @BindView(R.id.ll_customer_tailor_content)
    LinearLayout llCustomerTailorContent;
    @BindView(R.id.ll_customer_feed_back_msg)
    LinearLayout llCustomerFeedBackMsg;
    @BindView(R.id.ll_pre_order_dishes)
    LinearLayout llPreOrderDishes;//预点菜区域控件
    @BindView(R.id.iv_add_feed_back)
    ImageView ivAddFeedBack;//添加客户跟进信息
    @BindView(R.id.ll_customer_tailor_msg)
    LinearLayout llCustomerTailorMsg;//客户定制信息

    private DishesSourceDialog.Builder mDishesSourceBuilder;//点单来源选择弹框
    private PreOrderDetailAdapter mPreOrderAdapter;

    /**
     * 0 by default; 4 marks a reserve order when opening the pre-order page.
     */
    private int mOrderType = 0;

    private OrderFeedBackRecyAdapter mFeedBackAdapter;

    private boolean isCanShowCancelBtn = true;//是否可以显示取消按钮
    private boolean mIsManageTablePermission = false;//是否管台权限
    private PersonalMsgModel.LoginUserBean mLoginUserBean;
    private OrderDetailPresenter mPresenter;
    private List<CustomerFeedBackListModel.CustomerFeedBackModel> mCustomerFeedBackList = new ArrayList<>();//客户跟进信息
    private OrderDetailButtonAdapter mOrderDetailButtonAdapter =
            new OrderDetailButtonAdapter(R.layout.item_order_detail_button);//订单按钮操作
    private List<OrderDetailButtonModel> mButtonList = new ArrayList<>();//订单按钮列表
    private ResModelsRecord mOrderDetailModel;
    private FrontModel mFrontModel;

    /**
     * 展示预点菜信息
     */
    private void showPreOrderMsg(boolean isCanShowPreOrderPermission) {
        llPreOrderDishes.setVisibility(View.VISIBLE);
        // Returning here leaves the summary, requirement text and title click listener as they
        // were before. The section is already visible, so with no item list it shows stale or
        // default content.
        if (mOrderDetailModel.getOrderMenuItemList() == null) {
            return;
        }
        ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> opreOrderDishesDetailList = mPresenter.statisticPackageDetailQtyPrice(mOrderDetailModel.getOrderMenuItemList(), mOrderDetailModel.getPeople());
        ResModelsRecord.PreOrderSummary summaryModel = mOrderDetailModel.getOrderMenuItemSum();
        String requireRemark = mOrderDetailModel.getMenuRemark();

        // When there is no summary, the content text keeps whatever it already showed.
        if (summaryModel != null) {

            int skuId = summaryModel.getSkuID();
            double skuQty = summaryModel.getSkuQty();
            double skuAmount = summaryModel.getSkuAmount();
            double estimateAmount = summaryModel.getEstimateAmount();
            //skuId不为0时显示数量、总价和折扣率，否则只显示标题
            if (skuId != 0) {
                // Discount is the percentage saved, rounded to 2 places. For example, skuAmount
                // 200 and estimateAmount 150 give 50 * 100 / 200 = 25. This runs only when skuId
                // is not 0.
                double discount = DigitalUtil.divide((skuAmount - estimateAmount) * 100, skuAmount, 2);
                tvPreOrderContent.setText(String.format(getStringRes(R.string.caption_pre_order_dishes_sum), skuId, TextFormatUtil.formatDoubleNoZero(skuQty), TextFormatUtil.formatDouble(skuAmount), TextFormatUtil.formatDoubleNoZero(discount)));
            } else {
                tvPreOrderContent.setText(getStringRes(R.string.caption_pre_order_dishes));
            }
        }

        if (opreOrderDishesDetailList == null || opreOrderDishesDetailList.size() == 0) {
            viewPreOrderDishesListLine.setVisibility(View.GONE);
            rvPreOrderDishesList.setVisibility(View.GONE);
            tvSendDishMenu.setVisibility(View.GONE);
        } else {
            viewPreOrderDishesListLine.setVisibility(View.VISIBLE);
            rvPreOrderDishesList.setVisibility(View.VISIBLE);
            tvSendDishMenu.setVisibility(View.VISIBLE);
            for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel detailModel : opreOrderDishesDetailList) {
                // Each row's id is set to its SKU id before the adapter receives the list.
                detailModel.setId(detailModel.getSkuID());
            }
            mPreOrderAdapter.setPreOrderDishesDetailList(opreOrderDishesDetailList);

        }

        //消费要求
        if (TextUtils.isEmpty(requireRemark)) {
            viewPreOrderRequirementLine.setVisibility(View.GONE);
            tvPreOrderRequirement.setVisibility(View.GONE);
        } else {
            viewPreOrderRequirementLine.setVisibility(View.VISIBLE);
            tvPreOrderRequirement.setVisibility(View.VISIBLE);
            tvPreOrderRequirement.setText(String.format(getStringRes(R.string.caption_pre_order_requirement), requireRemark));
        }

        //如果存在查看制定订单点单权限，且可以点单，则可以进入预点菜界面
        if (isCanShowPreOrderPermission) {
            // The pre-order section is locked only when all four checks hold. Being a merchant
            // account (group type 1), having table-management permission, being the account that
            // created the order, or passing the follow/receive check keeps it editable. The early
            // return skips the click listener below, and the send-menu button is hidden even when
            // dishes exist.
            if (mLoginUserBean.getGroupType() != 1//不是商家权限
                    && !mIsManageTablePermission //不是管台权限
                    && mLoginUserBean.getId() != mOrderDetailModel.getUserSeviceID() //不是创建账户
                    && PermissionUtil.isNotModifyOrderFollowReceptPermission(mOrderDetailModel.getOrderFollowUser(), mOrderDetailModel.getOrderReceiveUser())) {
                llPreOrderTitle.setOnClickListener(null);
                tvDishesModify.setEnabled(false);
                tvSendDishMenu.setVisibility(View.GONE);
                return;
            }
            llPreOrderTitle.setOnClickListener(v -> {//点击查看详细预点菜
                // Open the pre-order page directly when there are no dishes yet or the order's
                // menu source matches the current setting. Otherwise the user must choose a source
                // first. The list checked is the one captured when this method ran.
                if (opreOrderDishesDetailList == null || opreOrderDishesDetailList.size() == 0 || mFrontModel.getIsUseThirdMenu() == mOrderDetailModel.getMenuSource()) {
                    jumpPreOrderDishesAct(mFrontModel.getIsUseThirdMenu());
                } else {
                    createDishesSourceDialog(mOrderDetailModel.getMenuSource(), mFrontModel.getIsUseThirdMenu());
                }
            });
        } else {
            llPreOrderTitle.setOnClickListener(null);
            tvDishesModify.setEnabled(false);
            tvSendDishMenu.setVisibility(View.GONE);
        }
    }

    private void showTableImgSmsDialog() {
        // This local shadows the field of the same name, so the current cached front model is read
        // rather than the one stored on the activity.
        FrontModel mFrontModel = DataCacheUtil.getInstance().getFrontModel();
        if (mFrontModel.getIsSendInternationalSms() == 1) {//开启了前台发送国际短信功能
            // With international SMS enabled, the negative button sends with code "853" and the
            // positive with "86", both with flag 1. Dismissing any other way sends nothing.
            new SendInternationalSmsDialog.Builder(this)
                    .setClickListener((d, which) -> {
                        switch (which) {
                            case Dialog.BUTTON_NEGATIVE:
                                mPresenter.sendTableImgSms(mOrderDetailModel.getOrderID(), "853", 1);
                                d.dismiss();
                                break;
                            case Dialog.BUTTON_POSITIVE:
                                mPresenter.sendTableImgSms(mOrderDetailModel.getOrderID(), "86", 1);
                                d.dismiss();
                                break;
                        }
                    })
                    .createDialog().show();
        } else {
            // With international SMS disabled, an empty code and flag 0 are sent without asking.
            mPresenter.sendTableImgSms(mOrderDetailModel.getOrderID(), "", 0);
        }
    }

    /**
     * 确认发送核餐短信
     */
    private void showConfirmSendCheckMealSmsDialog() {
        new RequestConfirmDialog.Builder(this)
                .setType(1)
                .setTitle("确认发送核餐短信？")
                .setPositiveButton(getStringRes(R.string.caption_common_confirm), (dialog, which) -> {
                    List<Integer> orderIdList = new ArrayList<>();
                    // The check-meal request takes a list of order ids; only the current order is
                    // sent from this screen.
                    orderIdList.add(mOrderDetailModel.getOrderID());
                    checkInternationalSmsPermission(orderIdList);
                    dialog.dismiss();
                })
                .setNegativeButton(getStringRes(R.string.caption_common_cancel), (dialog, which) -> dialog.dismiss())
                .setCancelableMethod(false)
                .createDoubleButton(true, true)
                .show();
    }

    /**
     * 确认短信发送弹窗
     */
    private void checkInternationalSmsPermission(List<Integer> orderIdList) {
        // Same branching as the table-image SMS: a local front model read from the cache, a dialog
        // choosing the code when enabled, and an empty code with flag 0 otherwise.
        FrontModel mFrontModel = DataCacheUtil.getInstance().getFrontModel();
        if (mFrontModel.getIsSendInternationalSms() == 1) {//开启了前台发送国际短信功能
            new SendInternationalSmsDialog.Builder(this)
                    .setClickListener((d, which) -> {
                        switch (which) {
                            case Dialog.BUTTON_NEGATIVE:
                                mPresenter.sendCheckMealSms(orderIdList, "853", 1);
                                d.dismiss();
                                break;
                            case Dialog.BUTTON_POSITIVE:
                                mPresenter.sendCheckMealSms(orderIdList, "86", 1);
                                d.dismiss();
                                break;
                        }
                    })
                    .createDialog().show();
        } else {
            mPresenter.sendCheckMealSms(orderIdList, "", 0);
        }
    }

    /**
     * 确认客户到达
     */
    private void showConfirmCustomerArriveDialog() {
        new RequestConfirmDialog.Builder(this)
                .setType(1)
                .setTitle("请确认客户已经到达？")
                .setPositiveButton(getStringRes(R.string.caption_common_confirm), (dialog, which) -> {
                    // Arrival requests status 2; the turn-table dialog below sends 3 with the same
                    // other arguments.
                    mPresenter.requestChangeOrderStatus(mOrderDetailModel.getMealDate(), mOrderDetailModel.getMealTimeTypeID(), String.valueOf(mOrderDetailModel.getOrderID()), String.valueOf(mOrderDetailModel.getId()), 2);
                    dialog.dismiss();
                })
                .setNegativeButton(getStringRes(R.string.caption_common_cancel), (dialog, which) -> dialog.dismiss())
                .setCancelableMethod(false)
                .createDoubleButton(true, true)
                .show();
    }

    /**
     * 确认翻台
     */
    private void showConfirmOverturnDialog() {
        new RequestConfirmDialog.Builder(this)
                .setType(1)
                .setTitle("确认翻台吗？")
                .setPositiveButton(getStringRes(R.string.caption_common_confirm), (dialog, which) -> {
                    mPresenter.requestChangeOrderStatus(mOrderDetailModel.getMealDate(), mOrderDetailModel.getMealTimeTypeID(), String.valueOf(mOrderDetailModel.getOrderID()), String.valueOf(mOrderDetailModel.getId()), 3);
                    dialog.dismiss();
                })
                .setNegativeButton(getStringRes(R.string.caption_common_cancel), (dialog, which) -> dialog.dismiss())
                .setCancelableMethod(false)
                .createDoubleButton(true, true)
                .show();
    }

    /**
     * 弹出点单来源选择弹框
     */
    private void createDishesSourceDialog(int oldMenuType, int newMenuType) {
        mDishesSourceBuilder = new DishesSourceDialog.Builder(this);
        mDishesSourceBuilder.setOldSource(mPresenter.getDishesSource(oldMenuType));
        mDishesSourceBuilder.setNewSource(mPresenter.getDishesSource(newMenuType));
        mDishesSourceBuilder.setPositiveButton((dialog, which) -> {
            jumpPreOrderDishesAct(oldMenuType);
            dialog.dismiss();
        });

        mDishesSourceBuilder.setNegativeButton((dialog, which) -> {
            // Switching to the new source starts from an empty list, so the existing dishes are
            // not carried over. The positive button keeps the old source together with the order's
            // current items.
            jumpPreOrderDishesAct(newMenuType, new ArrayList<>());
            dialog.dismiss();
        });
        mDishesSourceBuilder.setCancelableMethod(false);
        mDishesSourceBuilder.createDoubleButton().show();
    }

    /**
     * 跳转到预点单页面
     */
    private void jumpPreOrderDishesAct(int menuType) {
        jumpPreOrderDishesAct(menuType, mOrderDetailModel.getOrderMenuItemList());
    }

    /**
     * 跳转到预点单页面
     *
     * @param menuType       点单来源
     * @param orderMenuItems 当前订单的点单列表
     */
    private void jumpPreOrderDishesAct(int menuType, ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> orderMenuItems) {
        Intent intent = new Intent(this, PreOrderDishesActivity.class);
        // table_name is put only when non-empty, so the receiving page sees no extra rather than
        // an empty string.
        if (mOrderDetailModel.getTableName() != null && !mOrderDetailModel.getTableName().isEmpty()) {
            intent.putExtra("table_name", mOrderDetailModel.getTableName());
        }
        intent.putExtra("jump_from", "order_detail_activity");  //订单详情页跳转
        intent.putExtra("order_status", mOrderDetailModel.getOrderStatus());
        intent.putExtra("meal_date", mOrderDetailModel.getMealDate());
        intent.putExtra("meal_time", Integer.valueOf(mOrderDetailModel.getMealTime()));
        intent.putExtra("meal_person", mOrderDetailModel.getPeople());
        // The pre-order page receives 1 only when mOrderType is 4.
        intent.putExtra("is_reserve_order", mOrderType == 4 ? 1 : 0);
        intent.putExtra("meal_time_type_id", mOrderDetailModel.getMealTimeTypeID());
        intent.putExtra("pre_order_requirement", mOrderDetailModel.getMenuRemark());
        intent.putExtra("pre_order_source", menuType);

        // For status 2001 the record id is passed as food_order_id; for every other status the
        // order id is used.
        if (2001 == mOrderDetailModel.getOrderStatus()) {
            intent.putExtra("food_order_id", mOrderDetailModel.getId());
        } else {
            intent.putExtra("food_order_id", mOrderDetailModel.getOrderID());
        }

        intent.putExtra("pre_order_select_dishes_list", orderMenuItems);
        // Request code 121; the result handler must match this value.
        startActivityForResult(intent, 121);
    }

    private String getRequirementStr(List<ResModelsRecord.OrderTagModel> tagList) {
        StringBuilder builder = new StringBuilder();
        if (tagList != null && tagList.size() > 0) {
            for (ResModelsRecord.OrderTagModel tag : tagList) {
                // Every tag name is followed by a space, so a non-empty result ends with a
                // trailing space. A null or empty list yields "".
                builder.append(tag.getName()).append(" ");
            }
        }
        return builder.toString();
    }

    /**
     * 展示客户定制信息和客户跟进信息
     */
    private void showTailorAndFeedBackMsg() {
        // Every customisation row is hidden first, so a reload without a field leaves no stale
        // row. The container becomes visible only if at least one field is non-empty.
        llCustomerTailorMsg.setVisibility(View.VISIBLE);
        llCustomerTailorContent.setVisibility(View.GONE);
        rlBanquetTheme.setVisibility(View.GONE);
        rlCustomDoorNum.setVisibility(View.GONE);
        rlSandTable.setVisibility(View.GONE);
        rlWelcomeScreen.setVisibility(View.GONE);
        OrderPersonalTailorModel.OrderPersonalTailor personalTailor = mOrderDetailModel.getBookOrderPersonalize();
        if (personalTailor != null) {
            //宴会主题
            if (!TextUtils.isEmpty(personalTailor.getTheme())) {
                llCustomerTailorContent.setVisibility(View.VISIBLE);
                rlBanquetTheme.setVisibility(View.VISIBLE);
                tvBanquetTheme.setText(personalTailor.getTheme());
            }
            //客户定制门牌号
            if (!TextUtils.isEmpty(personalTailor.getDoorplate())) {
                llCustomerTailorContent.setVisibility(View.VISIBLE);
                rlCustomDoorNum.setVisibility(View.VISIBLE);
                tvCustomDoorNum.setText(personalTailor.getDoorplate());
            }
            //沙盘
            if (!TextUtils.isEmpty(personalTailor.getSandTable())) {
                llCustomerTailorContent.setVisibility(View.VISIBLE);
                rlSandTable.setVisibility(View.VISIBLE);
                tvSandTable.setText(personalTailor.getSandTable());
            }
            //迎宾屏
            if (!TextUtils.isEmpty(personalTailor.getWelcomeScreen())) {
                llCustomerTailorContent.setVisibility(View.VISIBLE);
                rlWelcomeScreen.setVisibility(View.VISIBLE);
                tvWelcomeScreen.setText(personalTailor.getWelcomeScreen());
            }
        }

        llCustomerFeedBackMsg.setVisibility(View.VISIBLE);
        mCustomerFeedBackList = mOrderDetailModel.getBookOrderVisits();
        if (mCustomerFeedBackList != null) {
            // At 10 or more entries the add button is hidden, and nothing here shows it again.
            // When the list is null the adapter is not updated and keeps its previous data.
            if (mCustomerFeedBackList.size() >= 10) {
                ivAddFeedBack.setVisibility(View.GONE);
            }
            mFeedBackAdapter.setCustomerFeedBackList(mCustomerFeedBackList);
        }
    }

    /**
     * 隐藏取消按钮以外的按钮，无取消订单权限时隐藏底部区域
     */
    private void hideOtherBtnExceptCancel(boolean isPreOrderCancelPermission) {
        tvArrive.setVisibility(View.GONE);
        tvOverturn.setVisibility(View.GONE);
        tvChange.setVisibility(View.GONE);
        tvCustom.setVisibility(View.GONE);
        llCustomerTailorMsg.setVisibility(View.GONE);
        llCustomerFeedBackMsg.setVisibility(View.GONE);
        // Indexes 1, 2 and 3 assume mButtonList already holds at least four buttons in a fixed
        // order; a shorter list throws here. Index 0 is left as it was.
        mButtonList.get(1).setShow(isPreOrderCancelPermission);
        mButtonList.get(2).setShow(false);
        mButtonList.get(3).setShow(false);
        // Must run after the setShow changes above, because the adapter only receives a filtered
        // copy.
        initButtonShowHide();
        // Without merchant group type or cancel permission, the whole bottom bar is hidden and
        // isCanShowCancelBtn is cleared. That is the only place the flag becomes false.
        if (mLoginUserBean.getGroupType() == 1 || mLoginUserBean.getModulePermission().getPermissCancelOrder() != 0) {
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            tvCancel.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            isCanShowCancelBtn = false;
        }
    }

    /**
     * 筛选不显示的按钮
     */
    private void initButtonShowHide() {
        // Filtering into a new list leaves hidden entries in mButtonList, so they can be shown
        // again later by flipping their flag.
        List<OrderDetailButtonModel> list = new ArrayList<>();
        for (OrderDetailButtonModel model : mButtonList) {
            if (model.isShow()) {
                list.add(model);
            }
        }
        mOrderDetailButtonAdapter.setNewData(list);
    }
}
