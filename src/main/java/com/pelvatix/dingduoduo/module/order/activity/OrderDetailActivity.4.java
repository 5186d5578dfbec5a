package com.pelvatix.dingduoduo.module.order.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.CustomerFeedBackListModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.order.OrderDetailButtonModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.module.common.view.WeworkShareConfigView;
import com.pelvatix.dingduoduo.module.order.adapter.CustomerCardRecyAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.OrderFeedBackRecyAdapter;
import com.pelvatix.dingduoduo.module.order.presenter.OrderDetailPresenter;
import com.pelvatix.dingduoduo.module.order.view.OrderDetailView;
import com.pelvatix.dingduoduo.module.order.view.SendInvitationCountView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DigitalUtil;
import com.pelvatix.dingduoduo.util.PermissionUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity implements HasPresenter<OrderDetailPresenter>,
        OrderDetailView, WeworkShareConfigView, SendInvitationCountView {

    @BindView(R.id.ll_pos_consume_message)
    LinearLayout llPosConsumeMessage;
    @BindView(R.id.rl_customer_tailor_title)
    RelativeLayout rlCustomerTailorTitle;
    @BindView(R.id.tv_customer_card_count)
    TextView tvCustomerCardCount;
    @BindView(R.id.tv_customer_card_tips)
    TextView tvCustomerCardTips;
    @BindView(R.id.rv_customer_card_list)
    RecyclerView rvCustomerCardList;
    @BindView(R.id.v_line_customer_card)
    View vLineCustomerCard;
    @BindView(R.id.ll_customer_card)
    LinearLayout llCustomerCard;
    @BindView(R.id.iv_card_fold)
    ImageView ivCardFold;
    @BindView(R.id.iv_add_feed_back)
    ImageView ivAddFeedBack;
    @BindView(R.id.tv_member_level)
    TextView tvMemberLevel;
    @BindView(R.id.tv_member_identity)
    TextView tvMemberIdentity;
    @BindView(R.id.tv_customer_classify)
    TextView tvCustomerClassify;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_table_msg)
    LinearLayout llTableMsg;
    @BindView(R.id.rl_requirement_msg)
    RelativeLayout rlRequirementMsg;
    @BindView(R.id.ll_phone_button)
    LinearLayout llPhoneButton;
    @BindView(R.id.ll_pre_order_title)
    LinearLayout llPreOrderTitle;
    @BindView(R.id.tv_arrive)
    TextView tvArrive;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.tv_dishes_modify)
    TextView tvDishesModify;
    @BindView(R.id.tv_modify_order)
    TextView tvModifyOrder;
    @BindView(R.id.tv_overturn)
    TextView tvOverturn;
    @BindView(R.id.tv_remark_modify)
    TextView tvRemarkModify;
    @BindView(R.id.tv_service_modify)
    TextView tvServiceModify;
    @BindView(R.id.tv_tailor_modify)
    TextView tvTailorModify;

    private PersonalMsgModel.LoginUserBean mLoginUserBean;
    private FrontModel mFrontModel;
    private int mMealDate;
    private ResModelsRecord mOrderDetailModel;
    private int mOrderStatus;
    /**
     * 0 until an order type is assigned. The rules below only act on types 1, 3, 4 and 5.
     */
    private int mOrderType = 0;
    private boolean isShowOverTable = true;
    /**
     * Once cleared, cancel stays hidden for the rest of verifyOperatePermission.
     */
    private boolean isCanShowCancelBtn = true;
    private boolean mIsManageTablePermission = false;
    private boolean mIsHaveArrivePermission = false;
    private boolean mIsHidePhone;
    /**
     * true keeps feedback editing off until verifyOperatePermission allows it.
     */
    private boolean mIsHideFeedEdit = true;
    private List<CustomerMsgModel.CustomerCardModel> mCustomerCardList;
    private List<CustomerMsgModel.CustomerCardModel> mSingleCustomerCardList;
    private CustomerCardRecyAdapter mCustomerCardRecyAdapter;
    private OrderFeedBackRecyAdapter mFeedBackAdapter;
    private List<CustomerFeedBackListModel.CustomerFeedBackModel> mCustomerFeedBackList = new ArrayList<>();
    private boolean mIsCustomerCardFold = true;

    /**
     * Entries are addressed by fixed index. Index 0 carries the booker phone text, and the others
     * are toggled with setShow.
     */
    private List<OrderDetailButtonModel> mButtonList = new ArrayList<>();

    /**
     * Decides which controls and data this order shows to the logged-in user. It needs
     * mLoginUserBean, mOrderDetailModel, mFrontModel and mFeedBackAdapter to be set, and
     * mButtonList to hold at least 11 entries, because index 10 is used. Every path ends in
     * initButtonShowHide, either directly or through setCanNotOperateByHistory, so the show flags
     * set along the way take effect.
     */
    private void verifyOperatePermission() {

        int grouptype = mLoginUserBean.getGroupType();

        if (grouptype != 1 && !mIsManageTablePermission) {

            if (mLoginUserBean.getId() != mOrderDetailModel.getUserSeviceID()) {
                if (PermissionUtil.isNotModifyOrderFollowReceptPermission(mOrderDetailModel
                        .getOrderFollowUser(), mOrderDetailModel.getOrderReceiveUser())) {
                    setCanNotOperateByService();
                }

                // This check comes after the one above on purpose. Follow or receive permission
                // shows the phone again even if setCanNotOperateByService has just masked it.
                if (PermissionUtil.isHaveFollowReceptPermission(mOrderDetailModel.getOrderFollowUser
                        (), mOrderDetailModel.getOrderReceiveUser())) {
                    mIsHidePhone = false;
                    mButtonList.get(0).setText(mOrderDetailModel.getBookerTel());
                }
            }
        }

        String phone = mOrderDetailModel.getBookerTel();
        // The phone rule runs after the service check above. Values here can only set mIsHidePhone
        // to true, never back to false, so a hide decided earlier stays. Value 0 keeps whatever
        // text button 0 already holds. Value 1 hides the phone for every group except 1. Value 2
        // hides it for groups 2 and 3 unless the user id is the service, follow or receive user.
        // Group 4 makes the same check with bookPlatUserID. Any other value changes nothing.
        switch (mLoginUserBean.getIsProtectPhone()) {
            case 0:
                phone = mButtonList.get(0).getText();
                break;
            case 1:
                if (grouptype != 1) {
                    mIsHidePhone = true;
                }
                break;
            case 2:
                switch (grouptype) {
                    case 2:
                    case 3:
                        int serviceId = mLoginUserBean.getId();
                        if (mOrderDetailModel.getUserSeviceID() != serviceId && mOrderDetailModel
                                .getOrderFollowUser() != serviceId && mOrderDetailModel
                                .getOrderReceiveUser() !=
                                serviceId) {
                            mIsHidePhone = true;
                        }
                        break;
                    case 4:
                        int bookPlatUserID = mLoginUserBean.getBookPlatUserID();
                        if (mOrderDetailModel.getUserSeviceID() != bookPlatUserID &&
                                mOrderDetailModel.getOrderFollowUser() != bookPlatUserID &&
                                mOrderDetailModel.getOrderReceiveUser() != bookPlatUserID) {
                            mIsHidePhone = true;
                        }
                        break;
                }
                break;
        }
        // The masking is applied here for the final text, so button 0 and llPhoneButton always
        // agree with mIsHidePhone.
        String phoneShow = (mIsHidePhone) ? DigitalUtil.phoneHide(phone) : phone;
        mButtonList.get(0).setText(phoneShow);

        if (mIsHidePhone) {
            llPhoneButton.setVisibility(View.GONE);
        } else {
            llPhoneButton.setVisibility(View.VISIBLE);
        }

        // This must come after the phone decision. Without the view-other-cards permission, card
        // and consumption data appear only when the user can manage the order and the phone is not
        // hidden.
        if ((mLoginUserBean.getModulePermission().getPermissAllowViewOtherMemberCard() == 1) ||
                (PermissionUtil.isHaveManageOrderPermission(mOrderDetailModel.getUserSeviceID(),
                        mOrderDetailModel.getOrderFollowUser(), mOrderDetailModel
                                .getOrderReceiveUser()) && !mIsHidePhone)) {

            llPosConsumeMessage.setVisibility(View.VISIBLE);

            if (mOrderDetailModel.getUseMemberType() == 2) {

                llCustomerCard.setVisibility(View.VISIBLE);
                tvCustomerCardCount.setVisibility(View.GONE);
                rvCustomerCardList.setVisibility(View.GONE);
                tvCustomerCardTips.setVisibility(View.GONE);
                ivCardFold.setVisibility(View.GONE);
                tvMemberLevel.setVisibility(View.VISIBLE);
                tvMemberIdentity.setVisibility(View.VISIBLE);

                // Member type 2 uses the member model instead of the card list. The model is read
                // without a null check.
                CustomerMsgModel.RgjMemberModel mRgjMemberModel = mOrderDetailModel
                        .getRongguanjiaMemberModel();
                tvMemberLevel.setText("会员类别：" + mRgjMemberModel.getMemberLevelName());
                tvMemberIdentity.setText("会员身份：" + mRgjMemberModel.getMembershipName());

            } else {

                tvMemberLevel.setVisibility(View.GONE);
                tvMemberIdentity.setVisibility(View.GONE);

                ResModelsRecord.BookerOrderStatVO bookerOrderStatVO = mOrderDetailModel.getBookerOrderStatVO();
                if (bookerOrderStatVO != null && bookerOrderStatVO.getCardList() != null &&
                        !bookerOrderStatVO.getCardList().isEmpty()) {

                    // Card balances are summed for the tips line. Empty balances are skipped, and
                    // non-numeric text throws NumberFormatException. For example, "100.5", "" and
                    // "20" give 120.5.
                    double cardAmount = 0;
                    mCustomerCardList = bookerOrderStatVO.getCardList();
                    // The folded state shows only the first card. The full list stays in
                    // mCustomerCardList.
                    mSingleCustomerCardList = new ArrayList<>();
                    mSingleCustomerCardList.add(mCustomerCardList.get(0));

                    for (CustomerMsgModel.CustomerCardModel cardModel : mCustomerCardList) {
                        if (!TextUtils.isEmpty(cardModel.getCardBalance())) {
                            cardAmount += Double.parseDouble(cardModel.getCardBalance());
                        }
                    }

                    llCustomerCard.setVisibility(View.VISIBLE);
                    tvCustomerCardTips.setText("[储值余额" + TextFormatUtil.formatDoubleNoZero
                            (cardAmount) + "元]");
                    vLineCustomerCard.setVisibility(View.VISIBLE);
                    rvCustomerCardList.setVisibility(View.VISIBLE);
                    tvCustomerCardCount.setText(String.format(getStringRes(R.string
                            .caption_order_customer_card_count), mCustomerCardList.size()));
                    mIsCustomerCardFold = true;
                    mCustomerCardRecyAdapter.setBookerCardList(mSingleCustomerCardList);

                } else {
                    // This keeps mCustomerCardList non-null when there are no cards.
                    mCustomerCardList = new ArrayList<>();
                    llCustomerCard.setVisibility(View.GONE);
                }
            }
        } else {
            llCustomerCard.setVisibility(View.GONE);
            llPosConsumeMessage.setVisibility(View.GONE);
        }

        /**
         * 根据当前时间校验就餐时间
         */
        if (!TimeUtil.isTodayBefore(String.valueOf(mMealDate))) {
            // These status codes lock the order even when the meal date is not in the past.
            if (mOrderStatus == 1003 || mOrderStatus ==
                    1006 || mOrderStatus == 1005 || mOrderStatus ==
                    2003 || mOrderStatus == 2004) {
                setCanNotOperateByHistory();
            } else {
                // A non-zero placeOrderID locks the order like history but keeps the tailor
                // section editable. The re-enable must follow setCanNotOperateByHistory, which
                // disables it.
                if (mOrderDetailModel.getPlaceOrderID() != 0) {
                    setCanNotOperateByHistory();
                    rlCustomerTailorTitle.setClickable(true);
                    tvTailorModify.setEnabled(true);
                } else {

                    if (!mIsHaveArrivePermission) {
                        tvArrive.setVisibility(View.GONE);
                    }
                    if (mLoginUserBean.getModulePermission().getPermissOrderChange() == 0 &&
                            mLoginUserBean.getModulePermission().getPermissOrderExchange() == 0) {
                        tvChange.setVisibility(View.GONE);
                    }
                    if (grouptype != 1 && mLoginUserBean.getModulePermission().getPermissCancelOrder() == 0) {
                        tvCancel.setVisibility(View.GONE);
                        isCanShowCancelBtn = false;
                    }
                    // With the POS open, overturn starts hidden. It comes back only when overturn
                    // after table is allowed, for type 1 orders, or for type 3 orders with the
                    // permission and a meal date of today. Arrive is shown only when before-arrive
                    // is on.
                    if (mFrontModel.getIsTrueOpenPos() == 1) {
                        isShowOverTable = false;
                        tvOverturn.setVisibility(View.GONE);
                        if (DataCacheUtil.getInstance().getFrontModel().getIsAfterOverTable() == 1) {
                            if (mOrderType == 1) {
                                isShowOverTable = true;
                                if (mOrderStatus == 1002) {
                                    tvOverturn.setVisibility(View.VISIBLE);
                                }
                            } else if (mOrderType == 3) {
                                if (mLoginUserBean.getModulePermission().getPermissOverTable() ==
                                        1 && TimeUtil.isToday(String.valueOf(mMealDate))) {
                                    isShowOverTable = true;
                                    if (mOrderStatus == 1002) {
                                        tvOverturn.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                        if (mFrontModel.getIsBeforeArrive() == 0) {
                            tvArrive.setVisibility(View.GONE);
                        } else {
                            if (mOrderType == 1 && mOrderStatus ==
                                    1001) {
                                if (mIsHaveArrivePermission) {
                                    if (checkMealDate()) {
                                        tvArrive.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    } else {
                        isShowOverTable = true;
                        if (mOrderType == 1) {
                            if (mOrderStatus == 1002) {
                                tvOverturn.setVisibility(View.VISIBLE);
                            } else if (mOrderStatus == 1001) {
                                if (mIsHaveArrivePermission) {
                                    if (checkMealDate()) {
                                        tvArrive.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else if (mOrderType == 3) {
                            if (mLoginUserBean.getModulePermission().getPermissOverTable() == 1 &&
                                    TimeUtil.isToday(String.valueOf(mMealDate))) {
                                isShowOverTable = true;
                                if (mOrderStatus == 1002) {
                                    tvOverturn.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    // This permission overrides every overturn decision made above, so it has to
                    // stay after those branches.
                    if (isShowOverTable) {
                        if (mLoginUserBean.getModulePermission().getPermitssNotAllowOverturn() == 1) {
                            isShowOverTable = false;
                            tvOverturn.setVisibility(View.GONE);
                        }
                    }

                    // A table opened through the POS removes cancel for good in this pass.
                    // Clearing isCanShowCancelBtn stops the cancel rule below from showing it
                    // again. Dishes stay editable only for type 4 orders.
                    if (mFrontModel.getIsTrueOpenPos() == 1) {
                        if (mOrderDetailModel.getIsPosOpenTable() == 1) {

                            tvCancel.setVisibility(View.GONE);
                            isCanShowCancelBtn = false;
                            if (mOrderDetailModel.getIsOrderPosOpenTable() == 1) {

                                if (mOrderType != 4) {
                                    llPreOrderTitle.setClickable(false);
                                    tvDishesModify.setEnabled(false);
                                }
                            }
                        }
                    }

                    // A missing cached front model counts as 0. When app-order cancel is flagged,
                    // cancel is hidden for every order type except 3. Otherwise cancel comes back
                    // only if no earlier rule cleared isCanShowCancelBtn.
                    if ((DataCacheUtil.getInstance().getFrontModel() != null ?
                            DataCacheUtil.getInstance().getFrontModel().getIsAllowCancelAppOrder()
                            : 0) == 1 && mOrderDetailModel.getOrderType() != 3) {
                        tvCancel.setVisibility(View.GONE);
                    } else {
                        if (isCanShowCancelBtn) {
                            tvCancel.setVisibility(View.VISIBLE);
                        }
                    }

                    // Only these order types recompute llTableMsg here. Other types keep its
                    // current enabled state, and that state still drives the buttons below.
                    if (mOrderType == 1 || mOrderType ==
                            3 || mOrderType == 4 || mOrderType ==
                            5) {

                        int isCanChangeMsg = 0;
                        PersonalMsgModel.ModulePermission modulePermission = mLoginUserBean.getModulePermission();
                        if (modulePermission != null) {
                            isCanChangeMsg = modulePermission.getPermissModifyOrder();
                        }

                        if (mOrderType == 5) {
                            // This is a bitwise AND of 0/1 flags. Type 5 orders can be edited only
                            // when both are 1, since 1 & 0 gives 0.
                            isCanChangeMsg &= modulePermission.getPermitssAllowReserveToBook();
                        }

                        // Group 1 can always edit the table message, whatever its module
                        // permissions are.
                        if (grouptype == 1) {
                            llTableMsg.setEnabled(true);
                            tvModifyOrder.setVisibility(View.VISIBLE);
                        } else {
                            if (isCanChangeMsg == 1) {
                                if (mIsManageTablePermission || mLoginUserBean.getId() ==
                                        mOrderDetailModel.getUserSeviceID()) {
                                    llTableMsg.setEnabled(true);
                                    tvModifyOrder.setVisibility(View.VISIBLE);
                                } else {
                                    if (PermissionUtil.isNotModifyOrderFollowReceptPermission
                                            (mOrderDetailModel.getOrderFollowUser(),
                                                    mOrderDetailModel.getOrderReceiveUser())) {
                                        llTableMsg.setEnabled(false);
                                        tvModifyOrder.setVisibility(View.GONE);
                                    } else {
                                        llTableMsg.setEnabled(true);
                                        tvModifyOrder.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                llTableMsg.setEnabled(false);
                                tvModifyOrder.setVisibility(View.GONE);
                            }
                        }
                    }

                    // The mButtonList entries 10, 3, 8, 9 and 6 are shown only while the table
                    // message is editable. The list order must match these indexes.
                    if (llTableMsg.isEnabled()) {
                        if (mOrderStatus == 1001) {
                            mButtonList.get(10).setShow(true);
                        } else {
                            mButtonList.get(10).setShow(false);
                        }
                        if (mFrontModel.getIsSendTableImg() == 1 && mOrderType ==
                                1) {
                            mButtonList.get(3).setShow(true);
                        } else {
                            mButtonList.get(3).setShow(false);
                        }
                        // This reads the order status from the model, not from mOrderStatus. Last
                        // visit statuses 1 and 4 suppress this button.
                        if (mFrontModel.getIsSendCheckOrderSms() == 1 && mOrderDetailModel
                                .getLastVisitStatus() != 1 && mOrderDetailModel
                                .getLastVisitStatus() != 4 && mOrderDetailModel.getOrderStatus() ==
                                1001) {
                            mButtonList.get(8).setShow(true);
                        } else {
                            mButtonList.get(8).setShow(false);
                        }
                        if (mOrderType == 1) {
                            mButtonList.get(9).setShow(true);
                        } else {
                            mButtonList.get(9).setShow(false);
                        }
                        if (mOrderType == 1) {
                            mButtonList.get(6).setShow(true);
                        } else {
                            mButtonList.get(6).setShow(false);
                        }
                    } else {
                        mButtonList.get(10).setShow(false);
                        mButtonList.get(3).setShow(false);
                        mButtonList.get(8).setShow(false);
                        mButtonList.get(9).setShow(false);
                        mButtonList.get(6).setShow(false);
                    }

                    initButtonShowHide();

                    // Feedback editing follows tvModifyOrder's visibility decided above. The add
                    // icon also needs fewer than 10 existing entries.
                    if (tvModifyOrder.getVisibility() == View.VISIBLE) {
                        if (mCustomerFeedBackList.size() < 10) {
                            ivAddFeedBack.setVisibility(View.VISIBLE);
                        }
                        mIsHideFeedEdit = false;
                    } else {
                        ivAddFeedBack.setVisibility(View.GONE);
                        mIsHideFeedEdit = true;
                    }

                    mFeedBackAdapter.setIsHideEdit(mIsHideFeedEdit);
                }
            }
        } else {
            setCanNotOperateByHistory();
        }
    }

    /**
     * Locks an order outside its operable window. Editing is disabled, feedback editing is hidden
     * and the bottom bar is removed. Buttons 10 and 8 are hidden before initButtonShowHide applies
     * the flags.
     */
    private void setCanNotOperateByHistory() {

        mButtonList.get(10).setShow(false);
        mButtonList.get(8).setShow(false);
        initButtonShowHide();
        tvCustomerClassify.setClickable(false);
        rlRequirementMsg.setClickable(false);
        tvRemarkModify.setEnabled(false);
        tvServiceModify.setEnabled(false);

        rlCustomerTailorTitle.setClickable(false);
        tvTailorModify.setEnabled(false);

        ivAddFeedBack.setVisibility(View.GONE);
        mIsHideFeedEdit = true;
        mFeedBackAdapter.setIsHideEdit(mIsHideFeedEdit);

        llPreOrderTitle.setClickable(false);
        tvDishesModify.setEnabled(false);

        llBottom.setVisibility(View.GONE);
    }

    /**
     * Locks the order for a user who is not its service user. The current button 0 text is masked
     * and mIsHidePhone is set. Buttons 1–4 and 6–8 are hidden, while 5, 9 and 10 are left as they
     * are. initButtonShowHide is not called here; the flags take effect when
     * verifyOperatePermission reaches it later.
     */
    private void setCanNotOperateByService() {

        tvCustomerClassify.setClickable(false);
        mIsHidePhone = true;
        mButtonList.get(0).setText(DigitalUtil.phoneHide(mButtonList.get(0).getText()));
        mButtonList.get(1).setShow(false);
        mButtonList.get(2).setShow(false);
        mButtonList.get(3).setShow(false);
        mButtonList.get(4).setShow(false);
        mButtonList.get(6).setShow(false);
        mButtonList.get(7).setShow(false);
        mButtonList.get(8).setShow(false);
        rlRequirementMsg.setClickable(false);
        tvRemarkModify.setEnabled(false);
        tvServiceModify.setEnabled(false);

        rlCustomerTailorTitle.setClickable(false);
        tvTailorModify.setEnabled(false);

        ivAddFeedBack.setVisibility(View.GONE);
        mIsHideFeedEdit = true;
        mFeedBackAdapter.setIsHideEdit(mIsHideFeedEdit);

        llBottom.setVisibility(View.GONE);
    }

    /**
     * Renders content as a square QR bitmap. It returns null when encoding fails or when ZXing
     * rejects the arguments.
     */
    private Bitmap encodeAsBitmap(String content) {

        MultiFormatWriter barcodeWriter = new MultiFormatWriter();
        Bitmap bitmap = null;
        BitMatrix matrix = null;

        try {
            matrix = barcodeWriter.encode(
                    content,
                    BarcodeFormat.QR_CODE,
                    (int) getResources().getDimension(R.dimen.common_item_height_155),
                    (int) getResources().getDimension(R.dimen.common_item_height_155)
            );
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            bitmap = barcodeEncoder.createBitmap(matrix);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            return null;
        }

        return bitmap;
    }
}
