package com.pelvatix.dingduoduo.module.order.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.order.OrderDetailButtonModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.data.model.order.WxMiniProShareContentWrapModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.module.common.view.WeworkShareConfigView;
import com.pelvatix.dingduoduo.module.order.adapter.tag.TagComAdapter;
import com.pelvatix.dingduoduo.module.order.presenter.OrderDetailPresenter;
import com.pelvatix.dingduoduo.module.order.view.OrderDetailView;
import com.pelvatix.dingduoduo.module.order.view.SendInvitationCountView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.PermissionUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity implements HasPresenter<OrderDetailPresenter>, OrderDetailView, WeworkShareConfigView, SendInvitationCountView{

    @BindView(R.id.rl_customer_tag)
    RelativeLayout rlCustomerTag;
    @BindView(R.id.rv_tag_list)
    RecyclerView rvTagList;
    @BindView(R.id.ll_pre_order_title)
    LinearLayout llPreOrderTitle;
    @BindView(R.id.ll_dishes_like_list_title)
    LinearLayout llDishesLikeTitle;
    @BindView(R.id.rv_dishes_like_list)
    RecyclerView rvDishesLikeList;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_dishes_like)
    TextView tvDishesLike;
    @BindView(R.id.tv_arrive)
    TextView tvArrive;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.tv_custom)
    TextView tvCustom;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.view_line_1)
    View viewLine1;
    @BindView(R.id.view_line_2)
    View viewLine2;
    @BindView(R.id.tv_to_dishes_like_detail)
    TextView tvToDishesLikeDetail;//菜品喜好
    @BindView(R.id.tv_dishes_modify)
    TextView tvDishesModify;//点菜预览
    @BindView(R.id.ll_customer_like)
    LinearLayout llCustomerLike;
    @BindView(R.id.tv_customer_like)
    TextView tvCustomerLike;
    @BindView(R.id.ll_customer_hate)
    LinearLayout llCustomerHate;
    @BindView(R.id.tv_customer_hate)
    TextView tvCustomerHate;
    @BindView(R.id.ll_customer_remark)
    LinearLayout llCustomerRemark;
    @BindView(R.id.tv_customer_remark)
    TextView tvCustomerRemark;
    @BindView(R.id.tv_unpay_bill)
    TextView tvUnpayBill;
    @BindView(R.id.view_line_3)
    View viewLine3;
    @BindView(R.id.view_line_4)
    View viewLine4;

    private TagComAdapter mCustomerTagAdapter;
    private TagComAdapter mCustomerDishesLikeAdapter;
    private List<CustomerMsgModel.RgjMemberDishPreferenceModel> mDishPreferenceList;
    private ResModelsRecord mOrderDetailModel;
    private FrontModel mFrontModel;
    private PersonalMsgModel.LoginUserBean mLoginUserBean;
    private String mShareContent;//分享文案
    private boolean isAddTableShow;
    ImageView ivShareQrCode;
    private int mMealDate;
    private int mMealTimeTypeID;
    private int mOrderStatus;
    private int mPlaceOrderID;
    private int mOrderType = 0;
    private boolean mIsManageTablePermission = false;
    private List<OrderDetailButtonModel> mButtonList = new ArrayList<>();

    /**
     * 初始化顾客标签RecyclerView数据列表
     */
    private void initCustomerTag() {
        // The adapter is created once; later calls reuse it, so the layout manager and adapter are
        // attached only on the first call.
        if (mCustomerTagAdapter == null) {
            mCustomerTagAdapter = new TagComAdapter() {
                @Override
                public float textSizeSp() {
                    return 12;
                }
            };
            FlexboxLayoutManager fbLayoutManager = new FlexboxLayoutManager(this);
            rvTagList.setLayoutManager(fbLayoutManager);
            rvTagList.setAdapter(mCustomerTagAdapter);
        }
    }

    /**
     * 初始化顾客喜好菜品RecyclerView数据列表
     */
    private void initCustomerDishesLike() {
        // Created once and reused, like the customer tag adapter.
        if (mCustomerDishesLikeAdapter == null) {
            mCustomerDishesLikeAdapter = new TagComAdapter() {

                @Override
                public int textBgSolidColor() {
                    // This background color sets dish tags apart from customer tags, which use the
                    // default.
                    return R.color.tag_text_solid_style03;
                }

                @Override
                public float textSizeSp() {
                    return 12;
                }
            };
            FlexboxLayoutManager fbLayoutManager = new FlexboxLayoutManager(this);
            rvDishesLikeList.setLayoutManager(fbLayoutManager);
            rvDishesLikeList.setAdapter(mCustomerDishesLikeAdapter);
        }
    }
    /**
     * 展示RGJ菜品喜好信息{@link CustomerMsgModel.RgjMemberDishPreferenceModel}
     *
     * @param rgjMemberDishPreferenceList rgj菜品喜好信息
     */
    @Override
    public void showCustomerDishesLike(List<CustomerMsgModel.RgjMemberDishPreferenceModel> rgjMemberDishPreferenceList) {
        // The RGJ display mode shows a single text line, so the tag list stays hidden whatever the
        // input.
        rvDishesLikeList.setVisibility(View.GONE);
        if (rgjMemberDishPreferenceList != null && !rgjMemberDishPreferenceList.isEmpty()) {
            mDishPreferenceList = rgjMemberDishPreferenceList;
            llDishesLikeTitle.setVisibility(View.VISIBLE);
            tvToDishesLikeDetail.setVisibility(View.VISIBLE);
            tvToDishesLikeDetail.setVisibility(View.VISIBLE);
            rvDishesLikeList.setVisibility(View.GONE);
            tvDishesLike.setVisibility(View.VISIBLE);
            // Only the first RGJ entry is shown as text. The full list is kept in
            // mDishPreferenceList.
            CustomerMsgModel.RgjMemberDishPreferenceModel dishPreferenceModel = rgjMemberDishPreferenceList.get(0);
            tvDishesLike.setText(dishPreferenceModel.getBusinessUnitName() + " " + dishPreferenceModel.getFoodPreference());
        } else {
            llDishesLikeTitle.setVisibility(View.GONE);
            tvDishesLike.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCustomerDishesLikeList(List<String> memberDishPreferenceList) {
        // This is the list display mode. It hides the single-line text and the detail link that
        // the RGJ mode shows.
        tvDishesLike.setVisibility(View.GONE);
        tvToDishesLikeDetail.setVisibility(View.GONE);
        if (memberDishPreferenceList != null && !memberDishPreferenceList.isEmpty()) {
            rvDishesLikeList.setVisibility(View.VISIBLE);
            llDishesLikeTitle.setVisibility(View.VISIBLE);
            initCustomerDishesLike();
            // Shows at most 10 entries. Math.min keeps the end index within size, so 15 items give
            // 10 and 3 items give 3. subList is a view that is backed by the caller's list.
            mCustomerDishesLikeAdapter.setNewData(memberDishPreferenceList.subList(0, Math.min(memberDishPreferenceList.size(), 10)));
        } else {
            rvDishesLikeList.setVisibility(View.GONE);
            llDishesLikeTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateOrderMealTimeSuccess() {
        // -1 is Activity.RESULT_OK, so the caller sees the meal time update as successful.
        setResult(-1, null);
        finish();
    }

    /**
     * 分享微信小程序文案
     */
    @Override
    public void showShareContent(WxMiniProShareContentWrapModel.DataDTO.ModelDTO shareContent) {
        if (shareContent != null && shareContent.isActive()) {
            String afterTimeSetting = shareContent.getAfterTimeSetting();
            String beforeTimeSetting = shareContent.getBeforeTimeSetting();
            // Custom wording is used when either the before or the after text is non-empty, and
            // the formatted date and meal time go between them.
            if (!TextUtils.isEmpty(beforeTimeSetting) || !TextUtils.isEmpty(afterTimeSetting)) {
                // This needs mOrderDetailModel, so it relies on getOrderItemDetailModel having run
                // first. The meal date is an int in yyyyMMdd form and is rendered as MM月dd日.
                mShareContent = beforeTimeSetting + TimeUtil.getDateTextByFormatTransform(String.valueOf(mOrderDetailModel.getMealDate()), "yyyyMMdd", "MM月dd日") + TimeUtil.getMealTimeText(mOrderDetailModel.getMealTime()) + " " + afterTimeSetting;
            }
        }

        // mShareContent is a field and is never cleared here, so text built by an earlier call is
        // kept. The default wording is used only while nothing has been set yet.
        if (TextUtils.isEmpty(mShareContent)) {
            mShareContent = "已为您预订"
                    + TimeUtil.getDateTextByFormatTransform(String.valueOf(mOrderDetailModel.getMealDate()), "yyyyMMdd", "MM月dd日")
                    + TimeUtil.getMealTimeType(mOrderDetailModel.getMealTimeTypeID())
                    + TimeUtil.getMealTimeText(mOrderDetailModel.getMealTime())
                    + "的餐位，请您按时就餐！";
        }

        shareWxMini();
    }

    @Override
    public void getOrderItemDetailModel(ResModelsRecord resRecords) {
        // Every view is reset to its default state before the order is applied. This method can
        // run again on the same screen, and the views would otherwise keep whatever the previous
        // order set.
        mOrderDetailModel = resRecords;
        // isAddTableShow becomes true again only for status 1001 and for status 1002 with a
        // non-zero booker ID.
        isAddTableShow = false;
        mFrontModel = DataCacheUtil.getInstance().getFrontModel();
        llBottom.setVisibility(View.VISIBLE);
        // The arrive button depends on checkMealDate, while the other bottom buttons always start
        // visible.
        tvArrive.setVisibility(checkMealDate() ? View.VISIBLE : View.GONE);
        tvCancel.setVisibility(View.VISIBLE);
        tvChange.setVisibility(View.VISIBLE);
        tvCustom.setVisibility(View.VISIBLE);
        viewLine1.setVisibility(View.VISIBLE);
        viewLine2.setVisibility(View.VISIBLE);
        viewLine3.setVisibility(View.VISIBLE);
        viewLine4.setVisibility(View.VISIBLE);
        llPreOrderTitle.setClickable(true);
        tvDishesModify.setEnabled(true);
        tvCustomerLike.setVisibility(View.GONE);
        llCustomerLike.setVisibility(View.GONE);
        tvCustomerHate.setVisibility(View.GONE);
        llCustomerHate.setVisibility(View.GONE);
        tvCustomerRemark.setVisibility(View.GONE);
        llCustomerRemark.setVisibility(View.GONE);
        if (mOrderDetailModel != null) {
            // mButtonList is read by fixed position (4, 5, 7 and 11 here), so it must already hold
            // at least 12 entries before an order arrives. Moving a button in that list changes
            // which control each index drives.
            if (mOrderDetailModel.getIsShowInnvitation() == 0) {
                //没有邀约
                mButtonList.get(7).setShow(false);
                mButtonList.get(4).setText(getStringRes(R.string.caption_detail_share_wechat));
            } else {
                //有邀约且订单状态不是2001时展示
                mButtonList.get(7).setShow(mOrderDetailModel.getOrderStatus() != 2001);
                mButtonList.get(4).setText(getStringRes(R.string.caption_detail_send_invitation));
            }
            // The change-follow button is hidden for status 2001 even when the user holds
            // manage-order permission.
            boolean changeFollow = !(2001 == mOrderDetailModel.getOrderStatus()) && PermissionUtil.isHaveManageOrderPermission(mOrderDetailModel.getUserSeviceID(), mOrderDetailModel.getOrderFollowUser(), mOrderDetailModel.getOrderReceiveUser());
            mButtonList.get(5).setShow(changeFollow);
            StringBuilder likeStr = new StringBuilder();
            StringBuilder hateStr = new StringBuilder();
            String remarkStr = mOrderDetailModel.getBookerRemark();
            List<CustomerMsgModel.BookerTagsModel> bookerTags = mOrderDetailModel.getBookerTags();
            if (bookerTags != null && !bookerTags.isEmpty()) {
                for (CustomerMsgModel.BookerTagsModel tagsModel : bookerTags) {
                    // Tag type 0 feeds the like text and 1 feeds the hate text; any other type is
                    // dropped. Each name gets two trailing spaces, so a single tag "A" gives "A
                    // ".
                    switch (tagsModel.getTagType()) {
                        case 0:
                            likeStr.append(tagsModel.getTagName()).append("  ");
                            break;
                        case 1:
                            hateStr.append(tagsModel.getTagName()).append("  ");
                            break;
                        default:
                            break;
                    }

                }
            }
            if (!TextUtils.isEmpty(likeStr.toString())) {
                llCustomerLike.setVisibility(View.VISIBLE);
                tvCustomerLike.setVisibility(View.VISIBLE);
                tvCustomerLike.setText("喜好：" + likeStr);
            }
            if (!TextUtils.isEmpty(hateStr.toString())) {
                llCustomerHate.setVisibility(View.VISIBLE);
                tvCustomerHate.setVisibility(View.VISIBLE);
                tvCustomerHate.setText("忌口：" + hateStr);
            }
            if (!TextUtils.isEmpty(remarkStr)) {
                llCustomerRemark.setVisibility(View.VISIBLE);
                tvCustomerRemark.setVisibility(View.VISIBLE);
                tvCustomerRemark.setText("备注：" + remarkStr);
            }
            mPlaceOrderID = mOrderDetailModel.getPlaceOrderID();
            mIsManageTablePermission = PermissionUtil.isHaveTablePermission(mOrderDetailModel.getLinkTableNames());
            mMealDate = mOrderDetailModel.getMealDate();
            mMealTimeTypeID = mOrderDetailModel.getMealTimeTypeID();
            mOrderStatus = mOrderDetailModel.getOrderStatus();
            // The unpaid-bill entry needs all four conditions to hold. The front model is read
            // again from the cache here rather than taken from mFrontModel, and mLoginUserBean
            // must be non-null by this point.
            if (mLoginUserBean.getPosProvider() == 1
                    && DataCacheUtil.getInstance().getFrontModel().getIsTrueOpenPos() == 1
                    && mOrderStatus == 1002
                    && mOrderDetailModel.getTableID() != 0) {//有餐位
                // With booker ID 0 the bill shows as the tvUnpayBill text and needs only the bill
                // permission. Otherwise it shows as button 11, which also needs manage-order
                // permission.
                if (mOrderDetailModel.getBookerID() == 0) {
                    if (mLoginUserBean.getModulePermission().getPermitssAllowViewUnpayBill() == 1) {//查询账单权限
                        tvUnpayBill.setVisibility(View.VISIBLE);
                    } else {
                        tvUnpayBill.setVisibility(View.GONE);
                    }
                } else {
                    tvUnpayBill.setVisibility(View.GONE);
                    if (mLoginUserBean.getModulePermission().getPermitssAllowViewUnpayBill() == 1
                            && PermissionUtil.isHaveManageOrderPermission(mOrderDetailModel.getUserSeviceID(), mOrderDetailModel.getOrderFollowUser(), mOrderDetailModel.getOrderReceiveUser())) {
                        mButtonList.get(11).setShow(true);
                    } else {
                        mButtonList.get(11).setShow(false);
                    }
                }
            } else {
                tvUnpayBill.setVisibility(View.GONE);
                mButtonList.get(11).setShow(false);
            }

            // mOrderType is set only by statuses 1001, 1002, 1007 and 2001–2004. Statuses 1003,
            // 1006 and any other value keep the value from an earlier call, or the initial 0.
            switch (mOrderStatus) {
                case 1001:
                    isAddTableShow = true;
                    showRestaurantMsg();
                    showCustomerMsg();
                    showTableMsg();
                    showRequirementMsg();
                    //底部按钮逻辑
                    changeOrderStatus(mOrderStatus, false);
                    showPreOrderMsg(true);
                    showTailorAndFeedBackMsg();
                    mOrderType = 1;
                    break;
                case 1002:
                    // For status 1002, booker ID 0 leaves only the cancel button and skips the
                    // requirement and pre-order sections.
                    if (0 == (mOrderDetailModel.getBookerID())) {
                        //底部只有取消按钮
                        showRestaurantMsg();
                        showCustomerMsg();
                        showTableMsg();
                        hideOtherBtnExceptCancel(false);
                        mOrderType = 3;
                    } else {
                        isAddTableShow = true;
                        showRestaurantMsg();
                        showCustomerMsg();
                        showTableMsg();
                        showRequirementMsg();
                        //底部按钮逻辑
                        changeOrderStatus(mOrderStatus, false);
                        showPreOrderMsg(true);
                        showTailorAndFeedBackMsg();
                        mOrderType = 1;
                    }
                    break;
                case 1003:
                case 1006:
                    showRestaurantMsg();
                    if (0 == (mOrderDetailModel.getBookerID())) {
                        showCustomerMsg();
                        showTableMsg();
                    } else if (-1 == (mOrderDetailModel.getBookerID())) {
                        showTableMsg();
                    } else {
                        showCustomerMsg();
                        showTableMsg();
                        showRequirementMsg();
                        showPreOrderMsg(false);
                        showTailorAndFeedBackMsg();
                    }
                    break;
                case 1007:
                    //底部只有取消按钮
                    showRestaurantMsg();
                    showTableMsg();
                    hideOtherBtnExceptCancel(false);
                    mOrderType = 5;
                    break;
                case 2001:
                case 2002:
                case 2003:
                case 2004:
                    //底部按钮逻辑
                    mButtonList.get(4).setShow(true);
                    showRestaurantMsg();
                    showCustomerMsg();
                    showTableMsg();
                    showRequirementMsg();
                    showPreOrderMsg(true);
                    hideOtherBtnExceptCancel(true);
                    mOrderType = 4;
                    break;
                default:
                    break;
            }
            //操作权限
            verifyOperatePermission();
            ivShareQrCode.setImageBitmap(encodeAsBitmap(getUrlByOrderType()));
            List<CustomerMsgModel.RgjMemberDishPreferenceModel> rgjreferenceList = mOrderDetailModel.getRongguanjiaMemberDishPreferenceList();
            // RGJ preferences take precedence. The member preference list is shown only when the
            // RGJ list is null or empty.
            if (rgjreferenceList != null && !rgjreferenceList.isEmpty()) {
                //有rgj菜品喜好则展示，否则展示会员菜品喜好列表
                showCustomerDishesLike(rgjreferenceList);
            } else {
                showCustomerDishesLikeList(mOrderDetailModel.getMemberDishPreferenceList());
            }
            List<String> customerTagList = mOrderDetailModel.getMemberLabelList();
            if (customerTagList != null && !customerTagList.isEmpty()) {
                rlCustomerTag.setVisibility(View.VISIBLE);
                initCustomerTag();
                // Same 10-item cap as the dish preference list, so 25 labels show the first 10.
                mCustomerTagAdapter.setNewData(customerTagList.subList(0, Math.min(customerTagList.size(), 10)));
            } else {
                rlCustomerTag.setVisibility(View.GONE);
            }
        }
    }

}
