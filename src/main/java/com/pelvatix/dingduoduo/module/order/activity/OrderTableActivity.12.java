package com.pelvatix.dingduoduo.module.order.activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.order.StorelabelListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.module.common.view.WeworkShareConfigView;
import com.pelvatix.dingduoduo.module.market.view.MarketActivityListView;
import com.pelvatix.dingduoduo.module.market.view.MarketPosterView;
import com.pelvatix.dingduoduo.module.order.adapter.AnniversaryListAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.CustomerCardRecyAdapter;
import com.pelvatix.dingduoduo.module.order.presenter.OrderTablePresenter;
import com.pelvatix.dingduoduo.module.order.view.OrderTableView;
import com.pelvatix.dingduoduo.module.order.view.SendInvitationCountView;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.pelvatix.dingduoduo.util.WechatShareUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This is the order table screen. It fills customer details, member cards, tags, birthday and
 * anniversaries from a CustomerMsgModel, and it also acts as the view for several presenters.
 */
public class OrderTableActivity extends BaseActivity implements HasPresenter<OrderTablePresenter>, OrderTableView,
        TimePickerView.OnTimeSelectListener, WeworkShareConfigView, SendInvitationCountView, MarketActivityListView,
        MarketPosterView {
    //顾客信息
    @BindView(R.id.ll_customer_name)
    LinearLayout llCustomerName;
    @BindView(R.id.et_customer_name)
    EditText etCustomerName;
    // 是否可以更改用户姓名和性别
    private boolean mIsCanChangeNameSex = false;
    private boolean mIsCustomerCardFold = true;
    @BindView(R.id.iv_card_fold)
    ImageView ivCardFold;
    @BindView(R.id.rg_select_sex)
    RadioGroup rgSelectSex;
    @BindView(R.id.btn_sex_cover)
    Button btnSexCover;
    //公司
    private String mCustomerCompany = "";
    //车牌号
    @BindView(R.id.et_customer_license_plate)
    EditText etCustomerLicensePlate;
    private String mCustomerLicensePlate = "";
    //允许点酒水
    @BindView(R.id.ll_wine)
    LinearLayout llWine;
    private boolean mIsCanBookerWine = false;
    //客户分类
    @BindView(R.id.tv_customer_classify_name)
    TextView tvCustomerClassifyName;
    //客户掌柜
    @BindView(R.id.ll_order)
    LinearLayout llCustomerOrder;
    @BindView(R.id.tv_customer_msg_line1)
    TextView tvCustomerMsgLine1;
    @BindView(R.id.tv_customer_msg_line2)
    TextView tvCustomerMsgLine2;
    @BindView(R.id.tv_customer_msg_line3)
    TextView tvCustomerMsgLine3;
    @BindView(R.id.tv_customer_msg_line4)
    TextView tvCustomerMsgLine4;
    @BindView(R.id.tv_customer_msg_line5)
    TextView tvCustomerMsgLine5;

    @BindView(R.id.tv_member_level)
    TextView tvMemberLevel;
    @BindView(R.id.tv_member_identity)
    TextView tvMemberIdentity;
    // 会员卡
    @BindView(R.id.ll_customer_card)
    LinearLayout llCustomerCard;
    @BindView(R.id.rv_customer_card_list)
    RecyclerView rvCustomerCardList;
    private CustomerCardRecyAdapter mCustomerCardRecyAdapter;
    @BindView(R.id.tv_customer_card_count)
    TextView tvCustomerCardCount;
    @BindView(R.id.tv_customer_card_tips)
    TextView tvCustomerCardTips;
    private String mCardLevelName;
    private String mCardNO;
    private List<CustomerMsgModel.CustomerCardModel> mCustomerCardList;
    private List<CustomerMsgModel.CustomerCardModel> mSingleCustomerCardList;
    //评价
    @BindView(R.id.rl_evaluation)
    RelativeLayout rlEvaluation;
    @BindView(R.id.tv_like)
    TextView tvLike;
    private List<CustomerMsgModel.BookerTagsModel> mSelectLikeLabelList = new ArrayList<>();
    @BindView(R.id.tv_hate)
    TextView tvHate;
    private List<CustomerMsgModel.BookerTagsModel> mSelectHateLabelList = new ArrayList<>();
    @BindView(R.id.et_customer_remark)
    EditText etCustomerRemark;
    private List<CustomerMsgModel.BookerTagsModel> mSelectRemarkLabelList = new ArrayList<>();
    private List<CustomerMsgModel.BookerTagsModel> mSelectLikeLabelListCopy = new ArrayList<>();
    private List<CustomerMsgModel.BookerTagsModel> mSelectHateLabelListCopy = new ArrayList<>();
    private List<CustomerMsgModel.BookerTagsModel> mSelectRemarkLabelListCopy = new ArrayList<>();
    @BindView(R.id.sc_important)
    Switch scImportant;
    @BindView(R.id.et_customer_special)
    EditText etCustomerSpecial;

    //div 营销信息
    @BindView(R.id.sc_receive_sms)
    Switch scReceiveSms;

    private List<StorelabelListModel.StoreLabelModel> mSelectStoreLabelModelList;
    private boolean mIsImportant;

    // 客户信息字段
    private int mCustomerSex;
    private int mBirthday;
    private int mBirthdayType;
    @BindView(R.id.v_line_anniversary)
    View vLineAnniversary;
    private List<CustomerMsgModel.AnniversaryModel> mAnniversaryModelList = new ArrayList<>();
    private AnniversaryListAdapter mAnniversaryAdapter;
    private String mCustomerName;

    @Override
    public void getCustomerMsg(CustomerMsgModel.CustomerModel customerModel) {
        // A null customer resets the form to an editable, empty state, and marketing reception
        // defaults to on.
        if (customerModel != null) {//客户信息
            // When name and sex are locked, the name field is disabled and greyed out and the
            // cover button is shown over the sex choices. Both branches set every property so that
            // a previous state never carries over.
            if (!mIsCanChangeNameSex) {// 不能修改用户姓名和性别
                etCustomerName.setEnabled(false);
                etCustomerName.setTextColor(getResources().getColor(R.color.theme_text_light));
                llCustomerName.setBackground(getResources().getDrawable(R.drawable.shape_bg_round_gray_trans));
                btnSexCover.setVisibility(View.VISIBLE);
            } else {// 能修改用户姓名和性别
                etCustomerName.setEnabled(true);
                etCustomerName.setTextColor(getResources().getColor(R.color.theme_text_title));
                llCustomerName.setBackground(getResources().getDrawable(R.drawable.shape_bg_round_gray_stroke));
                btnSexCover.setVisibility(View.GONE);
            }
            // This branch only ever shows the wine row; it is hidden only when there is no
            // customer.
            if (mIsCanBookerWine) {
                llWine.setVisibility(View.VISIBLE);
            }

            // 客户分类
            tvCustomerClassifyName.setText(customerModel.getRealRfmTypeName());

            // 客户掌柜
            llCustomerOrder.setVisibility(View.VISIBLE);

            String bookerTypeName = customerModel.getBookerTypeName();
            String bookerOwerName = customerModel.getBookerOwnerName();
            String comsumeAverage = TextFormatUtil.formatDouble(customerModel.getPerPersonConsume());
            // An empty type name, or one equal to the no-VIP caption, uses the shorter line format
            // that leaves out the type.
            if (!TextUtils.isEmpty(bookerTypeName) && !getStringRes(R.string.caption_customer_no_vip_classify).equals(bookerTypeName)) {
                tvCustomerMsgLine1.setText(String.format(getStringRes(R.string.caption_order_customer_line1),
                        bookerTypeName, comsumeAverage, TextUtils.isEmpty(bookerOwerName) ? getStringRes(R.string.hint_order_no_ower) : bookerOwerName));
            } else {
                tvCustomerMsgLine1.setText(String.format(getStringRes(R.string.caption_order_customer_line1_copy),
                        comsumeAverage, TextUtils.isEmpty(bookerOwerName) ? getStringRes(R.string.hint_order_no_ower) : bookerOwerName));
            }

            int orderCount = customerModel.getOrderCount();
            int cancelOrderCount = customerModel.getCancelOrderCount();
            tvCustomerMsgLine2.setText(String.format(getStringRes(R.string.caption_order_customer_line2), orderCount, cancelOrderCount));

            int reserveDate = customerModel.getRecentMealDate();
            String orderName = customerModel.getRecentMealTableName();
            // Names longer than 8 characters keep their first 8 and are wrapped in the "more"
            // caption, for example "ABCDEFGHIJ" becomes the caption around "ABCDEFGH".
            if (!TextUtils.isEmpty(orderName) && orderName.length() > 8) {
                orderName = String.format(getStringRes(R.string.caption_mine_order_name_more), orderName.substring(0, 8));
            }
            // A date of 0 means there is no meal record, and it shows the no-record hint instead
            // of a formatted date.
            tvCustomerMsgLine3.setText(String.format(getStringRes(R.string.caption_order_customer_line3),
                    reserveDate == 0 ? getStringRes(R.string.hint_order_no_consume_record) : TimeUtil.getSimpleDateText(String.valueOf(reserveDate)),
                    TextUtils.isEmpty(orderName) ? getStringRes(R.string.hint_order_no_consume_record) : orderName));

            tvCustomerMsgLine4.setText(String.format(getStringRes(R.string.caption_order_customer_line4),
                    customerModel.getRecentMealPeople() + "人", customerModel.getRecentMealAmount() + "元"));

            // 协议单位
            tvCustomerMsgLine5.setText(String.format(getStringRes(R.string.caption_order_customer_line5),
                    customerModel.getAgreementUnitName() == null ? "" : customerModel.getAgreementUnitName()));

            // Member type 2 shows member level and identity from the member model and hides the
            // card list. Every other type shows the card section instead.
            if (customerModel.getUseMemberType() == 2) {
                llCustomerCard.setVisibility(View.VISIBLE);
                tvCustomerCardCount.setVisibility(View.GONE);
                rvCustomerCardList.setVisibility(View.GONE);
                tvCustomerCardTips.setVisibility(View.GONE);
                ivCardFold.setVisibility(View.GONE);

                tvMemberLevel.setVisibility(View.VISIBLE);
                tvMemberIdentity.setVisibility(View.VISIBLE);
                CustomerMsgModel.RgjMemberModel mMemberModel = customerModel.getRongguanjiaMemberModel();
                tvMemberLevel.setText("会员类别：" + mMemberModel.getMemberLevelName());
                tvMemberIdentity.setText("会员身份：" + mMemberModel.getMembershipName());
            } else {
                tvMemberLevel.setVisibility(View.GONE);
                tvMemberIdentity.setVisibility(View.GONE);

                // 会员卡部分
                mCustomerCardList = customerModel.getCardList();
                mSingleCustomerCardList = new ArrayList<>();
                // With no cards, an empty list replaces null so later code can read it without a
                // null check.
                if (mCustomerCardList == null || mCustomerCardList.size() <= 0) {
                    mCustomerCardList = new ArrayList<>();
                    llCustomerCard.setVisibility(View.GONE);
                    tvCustomerCardTips.setVisibility(View.GONE);
                } else {
                    // The first card supplies the level name and number, and the list starts
                    // folded with only that card in the adapter.
                    mCardLevelName = mCustomerCardList.get(0).getCardLevelName();
                    mCardNO = mCustomerCardList.get(0).getCardNO();
                    llCustomerCard.setVisibility(View.VISIBLE);
                    tvCustomerCardCount.setText(String.format(getStringRes(R.string.caption_order_customer_card_count), mCustomerCardList.size()));
                    mSingleCustomerCardList.add(mCustomerCardList.get(0));
                    mIsCustomerCardFold = true;
                    mCustomerCardRecyAdapter.setBookerCardList(mSingleCustomerCardList);

                    double balance = 0;
                    for (CustomerMsgModel.CustomerCardModel cardModel : mCustomerCardList) {
                        if (!TextUtils.isEmpty(cardModel.getCardBalance())) {
                            // The balance is summed across every card, not only the one shown.
                            // Empty balance strings are skipped, and any other value must parse as
                            // a number. For example, "10.5" and "20" give 30.5.
                            balance += Double.parseDouble(cardModel.getCardBalance());
                        }
                    }
                    tvCustomerCardTips.setVisibility(View.VISIBLE);
                    tvCustomerCardTips.setText("[储值余额" + TextFormatUtil.formatDoubleNoZero(balance) + "元]");
                }
            }

            // 评价
            rlEvaluation.setVisibility(View.VISIBLE);
            // 姓名
            mCustomerName = customerModel.getBookerName();
            etCustomerName.setText(TextUtils.isEmpty(mCustomerName) ? "" : mCustomerName);
            // 性别
            mCustomerSex = customerModel.getBookerGender();
            // The gender value is used directly as a child index in the sex radio group, so gender
            // codes must match the order of the radio buttons in the layout, starting at 0.
            RadioButton radioButton = (RadioButton) rgSelectSex.getChildAt(mCustomerSex);
            radioButton.setChecked(true);
            // 公司
            mCustomerCompany = customerModel.getBookerCompany();
            setClearCompany(mCustomerCompany);
            // 车牌号
            mCustomerLicensePlate = customerModel.getLicensePlate();
            etCustomerLicensePlate.setText(TextUtils.isEmpty(mCustomerLicensePlate) ? "" : mCustomerLicensePlate);

            /**
             * 顾客标签
             * 0喜爱标签 1忌讳标签 2服务标签 3客户备注
             */
            mSelectLikeLabelList.clear();
            mSelectHateLabelList.clear();
            mSelectRemarkLabelList.clear();
            mSelectLikeLabelListCopy.clear();
            mSelectHateLabelListCopy.clear();
            mSelectRemarkLabelListCopy.clear();
            StringBuilder serviceMesssge = new StringBuilder();
            List<CustomerMsgModel.BookerTagsModel> tagsModelList = customerModel.getBookerTags();
            if (tagsModelList != null && !tagsModelList.isEmpty()) {
                // This sorts the model's own list in place by ascending tag type, so the service
                // text lists like tags first, then hate tags, then service tags. initRemarkView
                // receives the sorted list.
                Collections.sort(tagsModelList, (tagsModel1, tagsModel2) ->
                        tagsModel1.getTagType() - tagsModel2.getTagType());
                for (CustomerMsgModel.BookerTagsModel tagsModel : tagsModelList) {
                    // Types 0, 1 and 2 all go into the service text, while only 0 and 1 also fill
                    // the like and hate lists. Type 3 feeds only the remark list, and any other
                    // type is ignored.
                    switch (tagsModel.getTagType()) {
                        case 0:
                            serviceMesssge.append(tagsModel.getTagName());
                            serviceMesssge.append(" ");
                            mSelectLikeLabelList.add(tagsModel);
                            break;
                        case 1:
                            serviceMesssge.append(tagsModel.getTagName());
                            serviceMesssge.append(" ");
                            mSelectHateLabelList.add(tagsModel);
                            break;
                        case 2:
                            serviceMesssge.append(tagsModel.getTagName());
                            serviceMesssge.append(" ");
                            break;
                        case 3:
                            mSelectRemarkLabelList.add(tagsModel);
                            break;
                    }
                }
            }
            // The copies are filled only after the selected lists are complete, so they hold the
            // tags exactly as loaded for this customer.
            mSelectLikeLabelListCopy.addAll(mSelectLikeLabelList);
            mSelectHateLabelListCopy.addAll(mSelectHateLabelList);
            mSelectRemarkLabelListCopy.addAll(mSelectRemarkLabelList);
            // 客户生日
            mBirthday = customerModel.getBirthday();
            mBirthdayType = customerModel.getBirthdayFlag();

            // A null anniversary list becomes an empty list so that the size check further down
            // works.
            mAnniversaryModelList = customerModel.getBookerAnniversaryModels() == null ?
                    new ArrayList<>() : customerModel.getBookerAnniversaryModels();

            /**
             * 营销信息
             * 是否接收营销
             */
            scReceiveSms.setChecked(customerModel.getIsPromotion() == 1);

            // 客情备注
            etCustomerSpecial.setText(serviceMesssge);
            // This puts the cursor after the loaded text.
            etCustomerSpecial.setSelection(etCustomerSpecial.getText().length());
            initRemarkView(tagsModelList);
            // 客户爱点
            // 会员类型 2 为荣管家会员
            if (customerModel.getUseMemberType() == 2) {
                showCustomerDishesLike(customerModel.getRongguanjiaMemberDishPreferenceList());
            } else {
                showCustomerDishesLikeList(customerModel.getMemberDishPreferenceList());
            }
            // 重要客户
            mIsImportant = customerModel.getIsImportant() == 1;
            scImportant.setChecked(mIsImportant);
        } else {
            etCustomerName.setEnabled(true);
            etCustomerName.setTextColor(getResources().getColor(R.color.theme_text_title));
            llCustomerName.setBackground(getResources().getDrawable(R.drawable.shape_bg_round_gray_stroke));
            btnSexCover.setVisibility(View.GONE);
            // 客户分类
            tvCustomerClassifyName.setText("");

            llWine.setVisibility(View.GONE);

            // 客户掌柜
            llCustomerOrder.setVisibility(View.GONE);

            // 会员卡
            llCustomerCard.setVisibility(View.GONE);

            // 评价
            rlEvaluation.setVisibility(View.GONE);

            mCustomerCompany = "";
            setClearCompany(mCustomerCompany);
            // 车牌号
            mCustomerLicensePlate = "";
            etCustomerLicensePlate.setText(mCustomerLicensePlate);
            // 客户生日
            mBirthday = 0;
            mBirthdayType = 0;
            // 接收营销
            scReceiveSms.setChecked(true);
            // 客情备注
            etCustomerSpecial.setText("");
            initRemarkView(null);
            // 客户爱点
            showCustomerDishesLikeList(null);
        }

        // This runs for both branches and fills the label views from whatever the selected lists
        // hold at this point.
        initLabelView();

        // 备注
        etCustomerRemark.setText(customerModel == null ? "" : customerModel.getBookerRemark());

        initBirthdayView();
        mAnniversaryAdapter.setAnniversaryList(mAnniversaryModelList);

        // The anniversary divider is shown only when there is at least one anniversary.
        if (mAnniversaryModelList.size() == 0) {
            vLineAnniversary.setVisibility(View.GONE);
        } else {
            vLineAnniversary.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each tag name is followed by two spaces, trailing ones included. An empty list clears the
     * view.
     */
    private void initLabelView() {
        // 标签
        String mLikeLabelNames = "";
        for (CustomerMsgModel.BookerTagsModel mLikeLabel : mSelectLikeLabelList) {
            mLikeLabelNames += mLikeLabel.getTagName() + "  ";
        }
        tvLike.setText(mLikeLabelNames);
        String mHateLabelNames = "";
        for (CustomerMsgModel.BookerTagsModel mHateLabel : mSelectHateLabelList) {
            mHateLabelNames += mHateLabel.getTagName() + "  ";
        }
        tvHate.setText(mHateLabelNames);

        String mRemrakLableNames = "";
        for (CustomerMsgModel.BookerTagsModel mRemarkLabel : mSelectRemarkLabelList) {
            mRemrakLableNames += mRemarkLabel.getTagName() + "  ";
        }
        etCustomerRemark.setText(mRemrakLableNames);
    }

    private void initRemarkView(List<CustomerMsgModel.BookerTagsModel> bookerTags) {
        // The selection is rebuilt from scratch each time. Every child of both layouts must be a
        // CheckBox whose tag is a StoreLabelModel.
        mSelectStoreLabelModelList.clear();
        for (int i = 0; i < fblSpecial.getChildCount(); i++) {
            CheckBox cb = (CheckBox) fblSpecial.getChildAt(i);
            cb.setChecked(false);
        }
        for (int i = 0; i < fblTagService.getChildCount(); i++) {
            CheckBox cb = (CheckBox) fblTagService.getChildAt(i);
            cb.setChecked(false);
        }
        // A null list leaves every box unchecked. Type 3 remark tags never check a box.
        if (bookerTags != null) {
            for (CustomerMsgModel.BookerTagsModel tagsModel : bookerTags) {
                switch (tagsModel.getTagType()) {
                    case 0:
                    case 1:
                    case 2:
                        for (int i = 0; i < fblSpecial.getChildCount(); i++) {
                            CheckBox cb = (CheckBox) fblSpecial.getChildAt(i);
                            StorelabelListModel.StoreLabelModel storeLabelModel = (StorelabelListModel.StoreLabelModel) cb.getTag();
                            // Tags match checkboxes by name only. The contains check keeps a label
                            // from being added twice when the same name appears in both layouts or
                            // in several tags.
                            if (tagsModel.getTagName().equals(storeLabelModel.getName())) {
                                cb.setChecked(true);
                                if (!mSelectStoreLabelModelList.contains(storeLabelModel)) {
                                    mSelectStoreLabelModelList.add(storeLabelModel);
                                }
                            }
                        }
                        for (int i = 0; i < fblTagService.getChildCount(); i++) {
                            CheckBox cb = (CheckBox) fblTagService.getChildAt(i);
                            StorelabelListModel.StoreLabelModel storeLabelModel = (StorelabelListModel.StoreLabelModel) cb.getTag();
                            if (tagsModel.getTagName().equals(storeLabelModel.getName())) {
                                cb.setChecked(true);
                                if (!mSelectStoreLabelModelList.contains(storeLabelModel)) {
                                    mSelectStoreLabelModelList.add(storeLabelModel);
                                }
                            }
                        }
                        break;
                }
            }
        }
    }

    // 获取桌台、包厢列表
    @Override
    public void getTableListReleased() {
        // The meal date string must parse as an integer here.
        mOrderTableListFragment.requestTableAreaListData(Integer.valueOf(mMealDate), mMealtimeTypeID);
    }

    @Override
    public void sendWechatSms(String smsText) {
        if (WechatShareUtil.isInstallWechat()) {// 如果微信已安装
            WechatShareUtil.shareTextToWechat(smsText, 0);
            // This records that the WeChat share was launched.
            mIsSenWxSmsReturn = true;
        } else {
            showToast(getStringRes(R.string.dialog_not_install_wechat));
            // Without WeChat installed, the screen closes right after the toast.
            backToHomeActivity();
        }
    }

    @Override
    public void backToHomeActivity() {
        // The table selection is cleared before leaving. RESULT_OK is set only when booked tables
        // exist, so the caller refreshes only after a booking.
        mSelectTableModelList.clear();
        if (mSelectBookTableList != null && mSelectBookTableList.size() > 0) {
            // 如果预定成功 需强制刷新
            setResult(RESULT_OK, new Intent());
        }

        finish();
    }

    @Override
    public void requestPosError() {
        // This dismisses the POS dialog only if it is still showing.
        if (mCommonPosDialog.isShowing()) {// POS 对话框仍在显示时关闭
            mCommonPosDialog.dismiss();
        }
    }
}
