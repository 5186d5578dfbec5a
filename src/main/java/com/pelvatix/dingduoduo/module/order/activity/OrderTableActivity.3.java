package com.pelvatix.dingduoduo.module.order.activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.manage.AnniversaryMsgListResModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.order.TableOrderListReqModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.EditTextUtil;
import com.pelvatix.dingduoduo.module.common.view.WeworkShareConfigView;
import com.pelvatix.dingduoduo.module.market.view.MarketActivityListView;
import com.pelvatix.dingduoduo.module.market.view.MarketPosterView;
import com.pelvatix.dingduoduo.module.order.adapter.AnniversaryListAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.CustomerCardRecyAdapter;
import com.pelvatix.dingduoduo.module.order.listener.OnAnniversaryClickListener;
import com.pelvatix.dingduoduo.module.order.presenter.OrderTablePresenter;
import com.pelvatix.dingduoduo.module.order.view.OrderTableView;
import com.pelvatix.dingduoduo.module.order.view.SendInvitationCountView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.pelvatix.dingduoduo.util.WechatShareUtil;
import java.util.ArrayList;

/**
 * This is the screen for creating a table order. It implements the view interfaces its presenters
 * call back into, and it is also the time picker's selection listener.
 */
public class OrderTableActivity extends BaseActivity implements HasPresenter<OrderTablePresenter>, OrderTableView, TimePickerView.OnTimeSelectListener, WeworkShareConfigView, SendInvitationCountView, MarketActivityListView, MarketPosterView {


    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_reserve_and_msg)
    Button btnReserveAndMsg;
    @BindView(R.id.btn_remain)
    Button btnRemain;
    @BindView(R.id.btn_separate)
    Button btnSeparate;
    @BindView(R.id.et_table_count)
    EditText etTableCount;
    @BindView(R.id.et_child_nums)
    EditText etChildNums;
    @BindView(R.id.et_price_standard)
    EditText etPriceStandard;
    @BindView(R.id.et_customer_special)
    EditText etCustomerSpecial;
    @BindView(R.id.et_customer_remark)
    EditText etCustomerRemark;
    @BindView(R.id.iv_right_two)
    ImageView imHeaderRight;
    @BindView(R.id.ll_table_count)
    LinearLayout llTableCount;
    @BindView(R.id.ll_child_nums)
    LinearLayout llChildNums;
    @BindView(R.id.ll_price_standard)
    LinearLayout llPriceStandard;
    @BindView(R.id.rl_follow_person)
    RelativeLayout rlFollowPerson;
    @BindView(R.id.rl_recept_person)
    RelativeLayout rlReceptPerson;
    @BindView(R.id.ll_follow_recept_person)
    LinearLayout llFollowReceptPerson;
    @BindView(R.id.ll_birthday_type)
    LinearLayout llBirthdayType;
    @BindView(R.id.ll_anniversary)
    LinearLayout llAnniversary;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.ll_hate)
    LinearLayout llHate;
    @BindView(R.id.ll_customer_remark)
    LinearLayout llCustomerRemark;
    @BindView(R.id.ll_customer_banquet_watery)
    LinearLayout llCustomerBanquetWatery;
    @BindView(R.id.ll_customer_license_plate)
    LinearLayout llCustomerLicensePlate;
    @BindView(R.id.et_customer_department)
    EditText etCustomerDepartment;
    @BindView(R.id.et_customer_position)
    EditText etCustomerPosition;
    @BindView(R.id.cb_is_take_book)
    CheckBox cbIsTakeBook;
    private boolean mIsExpressOrder;
    private int mIsShowTableNum;
    private String mConfirmUserServiceLetter;
    private String mConfirmFollowPersonLetter;
    private String mConfirmReceptPersonLetter;
    private boolean mIsImportant;
    private PersonalMsgModel.LoginUserBean mLoginUserBean;


    private int mDishesSource;
    private boolean mIsShowChildrenNum;
    private int mIsSendWxSms;        //  是否启用微信短信功能
    private int mIsSendLocalSms;     //  是否启用本地短信功能
    private int mIsShowSmsPreview;
    private AnniversaryListAdapter mAnniversaryAdapter;
    private ArrayList<AnniversaryMsgListResModel.AnniversaryRelationModel> mAnniversaryRelationModelList;
    private ArrayList<AnniversaryMsgListResModel.AnniversaryTypeModel> mAnniversaryTypeModelList;
    private CustomerCardRecyAdapter mCustomerCardRecyAdapter;
    private String mFollowPersonName;
    private LayoutInflater mInflater;
    private int mMaxRemarkNum;
    private String mMealDate;
    private String mMealTime;
    private int mMealtimeTypeID;
    private String mPhone;
    private OrderTablePresenter mPresenter;
    private String mReceptPersonName;
    private ArrayList<TableOrderListReqModel.TableOrderModel> mSelectBookTableList;
    private Bitmap mShopLogoBitmap;
    private String mUserName;
    private int mUserServiceID;
    private String mUserServiceName;
    private int mUserServiceShopID;
    private String mUserServiceShopName;
    private String mUserSeviceMobile;
    private String mUserSevicePosition;
    private int mWeek;
    private int mIsTakeBook = 1;


    @BindView(R.id.et_customer_name)
    EditText etCustomerName;
    @BindView(R.id.et_customer_phone)
    EditText etCustomerPhone;
    @BindView(R.id.et_nums)
    EditText etNums;
    /**
     * This sets up the order-creation form. It reads the intent extras, then shows or hides fields
     * and buttons using the cached front model and the login user's group type and module
     * permissions.
     */
    private void initView() {
        mInflater = LayoutInflater.from(this);
        tvRight.setVisibility(View.INVISIBLE);
        tvTitle.setText(getResources().getString(R.string.caption_order_create));
        imHeaderRight.setVisibility(View.VISIBLE);
        imHeaderRight.setImageResource(R.drawable.ic_logo_water_marker);
        PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        if (loginUserBean != null) {
            // POS provider 1 allows 200 characters in 3 lines, and any other provider allows 600
            // in 8. The length filter and the counter text both use this same limit.
            if (loginUserBean.getPosProvider() == 1) {
                mMaxRemarkNum = 200;
                etCustomerSpecial.setMinLines(3);
            } else {
                mMaxRemarkNum = 600;
                etCustomerSpecial.setMinLines(8);
            }
        }
        etCustomerSpecial.setFilters(new InputFilter[] {new InputFilter.LengthFilter(mMaxRemarkNum)});
        // The counter starts at 0 typed characters out of mMaxRemarkNum, for example 0 of 600.
        tvRequirementNum.setText(String.format(getStringRes(R.string.caption_order_requirement_num_input), 0, mMaxRemarkNum));
        EditTextUtil.setEditTextMaxLengthAndNoSpace(etCustomerDepartment, 10);
        EditTextUtil.setEditTextMaxLengthAndNoSpace(etCustomerPosition, 10);
        setDepartmentAndPosition("");
        Bundle bundle = getIntent().getExtras();
        // With no extras this is not an express order, and the fields below keep their defaults.
        mIsExpressOrder = bundle != null && bundle.getBoolean("OrderFragment.express_order", false);
        if (bundle != null) {
            mMealDate = bundle.getString("OrderFragment.extra_date", "");
            mMealtimeTypeID = bundle.getInt("OrderFragment.extra_mealtimetypeid", 0);
            mMealTime = bundle.getString("OrderFragment.extra_default_meal_time", "");
            mWeek = bundle.getInt("OrderFragment.extra_week", 0);
            // This is null when the caller passed no table list.
            mSelectBookTableList = (ArrayList<TableOrderListReqModel.TableOrderModel>) bundle.getSerializable("select_table_list");
            mPhone = bundle.getString("OrderFragment.extra_phone", "");
            if (!TextUtils.isEmpty(mPhone)) {
                etCustomerPhone.setText(mPhone);
            }
            mUserName = bundle.getString("OrderFragment.extra_username", "");
            if (!TextUtils.isEmpty(mUserName)) {
                etCustomerName.setText(mUserName);
            }
            // This runs before the table count, price and permission fields below are set, so
            // confirmTable() sees the table count and price unset and every permission flag still
            // false; the defaults written later replace whatever it put in those fields.
            if (mIsExpressOrder) {
                confirmTable();
            }
        }
        scImportant.setChecked(mIsImportant);
        etTableCount.setText("1");
        etPriceStandard.setText("0");
        FrontModel frontModel = DataCacheUtil.getInstance().getFrontModel();
        // The header joins the date with its lunar text, weekday, meal-time type and meal time.
        // Without extras these come from an empty date, week 0 and type 0.
        String mealTime = TimeUtil.getDateTextWithLunar(mMealDate) + TimeUtil.getWeekText(mWeek) + TimeUtil.getMealTimeType(mMealtimeTypeID) + TimeUtil.getMealTimeText(mMealTime);
        tvTime.setText(mealTime);
        etNums.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etChildNums.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Without a cached front model, the table-number, SMS and dishes-source settings stay 0.
        if (DataCacheUtil.getInstance() != null && DataCacheUtil.getInstance().getFrontModel() != null) {
            mIsShowTableNum = DataCacheUtil.getInstance().getFrontModel().getIsShowTableNum();
            mIsSendWxSms = DataCacheUtil.getInstance().getFrontModel().getIsSendWxSms();
            mIsShowSmsPreview = DataCacheUtil.getInstance().getFrontModel().getIsShowSmsPreview();
            if (DataCacheUtil.getInstance().getFrontModel().getIsCanCreateSeparate() == 0) {
                btnSeparate.setVisibility(View.GONE);
            }
            mDishesSource = DataCacheUtil.getInstance().getFrontModel().getIsUseThirdMenu();
            // mLoginUserBean is assigned only when a front model is cached. Otherwise the whole
            // permission block below is skipped.
            mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        }
        if (null != mLoginUserBean) {
            mIsSendLocalSms = mLoginUserBean.getModulePermission().getPermissLocalSms();
            // For each module permission, 1 grants it and any other value denies it. These three
            // flags are set before isAllowCreateReverseOrder() is called below.
            mIsCanBookerWine = (mLoginUserBean.getModulePermission().getPermissBookerWine() == 1) ? true : false;  // 1 可以设置酒水  0 不可以设置酒水
            mHasBookingPermission = (mLoginUserBean.getModulePermission().getPermissCreateOrder() == 1) ? true : false;
            mHasReversePermission = (mLoginUserBean.getModulePermission().getPermissShopAppReserveOrder() == 1) ? true : false;
            // When reverse orders are allowed the table count starts at 0, otherwise at 1. This
            // replaces the "1" written earlier.
            if (isAllowCreateReverseOrder()) {
                etTableCount.setText("0");
            } else {
                etTableCount.setText("1");
            }
            // Group types 1 and 4 get the "no owner" placeholder, keyed by the booking platform
            // user ID with empty mobile and position. Other groups default to the logged-in user
            // as service person and get the picker popup.
            if (mLoginUserBean.getGroupType() == 1 || mLoginUserBean.getGroupType() == 4) {
                mUserServiceName = getStringRes(R.string.hint_order_no_ower);
                mUserServiceID = mLoginUserBean.getBookPlatUserID();
                mUserSeviceMobile = "";
                mUserSevicePosition = "";
                mUserServiceShopID = mLoginUserBean.getShopID();
                mUserServiceShopName = mLoginUserBean.getShopName();
            } else {
                initUserServicePopupWindowTwo();
                mUserServiceName = mLoginUserBean.getRealName();
                mUserServiceID = mLoginUserBean.getId();
                mUserSeviceMobile = mLoginUserBean.getMobile();
                mUserSevicePosition = mLoginUserBean.getPosition();
                mUserServiceShopID = mLoginUserBean.getShopID();
                mUserServiceShopName = mLoginUserBean.getShopName();
            }
            tvUserService.setText(TextUtils.isEmpty(mUserServiceName) ? "" : mUserServiceName);
            // Only group types 1, 2 and 4 can choose follow and reception persons. Every other
            // group sees both rows greyed and not clickable.
            if (mLoginUserBean.getGroupType() == 1 || mLoginUserBean.getGroupType() == 4 || mLoginUserBean.getGroupType() == 2) {
                rlFollowPerson.setClickable(true);
                rlFollowPerson.setBackground(getResources().getDrawable(R.drawable.shape_bg_round_gray_stroke));
                tvFollowPerson.setTextColor(getResources().getColor(R.color.theme_text_hint));
                tvFollowPersonTitle.setTextColor(getResources().getColor(R.color.theme_text_title));
                rlReceptPerson.setClickable(true);
                rlReceptPerson.setBackground(getResources().getDrawable(R.drawable.shape_bg_round_gray_stroke));
                tvReceptPerson.setTextColor(getResources().getColor(R.color.theme_text_hint));
                tvReceptPersonTitle.setTextColor(getResources().getColor(R.color.theme_text_title));
            } else {
                rlFollowPerson.setClickable(false);
                rlFollowPerson.setBackground(getResources().getDrawable(R.drawable.shape_bg_round_gray_trans));
                tvFollowPerson.setTextColor(getResources().getColor(R.color.theme_text_light));
                tvFollowPersonTitle.setTextColor(getResources().getColor(R.color.theme_text_light));
                rlReceptPerson.setClickable(false);
                rlReceptPerson.setBackground(getResources().getDrawable(R.drawable.shape_bg_round_gray_trans));
                tvReceptPerson.setTextColor(getResources().getColor(R.color.theme_text_light));
                tvReceptPersonTitle.setTextColor(getResources().getColor(R.color.theme_text_light));
            }
            // Both names are shown as "not mandatory" until a person is chosen.
            tvFollowPerson.setText(TextUtils.isEmpty(mFollowPersonName) ? getStringRes(R.string.caption_order_not_mandatory) : mFollowPersonName);
            tvReceptPerson.setText(TextUtils.isEmpty(mReceptPersonName) ? getStringRes(R.string.caption_order_not_mandatory) : mReceptPersonName);
            mConfirmUserServiceLetter = getStringRes(R.string.caption_order_all);
            mConfirmFollowPersonLetter = getStringRes(R.string.caption_order_all);
            mConfirmReceptPersonLetter = getStringRes(R.string.caption_order_all);
            // INVISIBLE keeps the checkbox's space in the layout. mIsTakeBook is forced to 0 so a
            // hidden box never submits its default of 1.
            if (DataCacheUtil.getInstance().getFrontModel().getIsTakeBook() == 1) {
                cbIsTakeBook.setVisibility(View.VISIBLE);
            } else {
                cbIsTakeBook.setVisibility(View.INVISIBLE);
                mIsTakeBook = 0;
            }
            PersonalMsgModel.ModulePermission permission = mLoginUserBean.getModulePermission();
            if (permission != null) {
                // Group type 1 skips both checks and keeps the layout's default state for the Mine
                // and SMS buttons. A permission value of 1 here disables the button, and any other
                // value enables it.
                if (mLoginUserBean.getGroupType() != 1) { // 【我】按钮和短信提醒根据权限判断
                    if (permission.getPermissEnableMineButton() == 1) {
                        tvAutoFit.setEnabled(false);
                        tvAutoFit.setBackgroundColor(getResources().getColor(R.color.grayE9));
                    } else {
                        tvAutoFit.setEnabled(true);
                        tvAutoFit.setBackground(getResources().getDrawable(R.drawable.shape_rb_bg_null));
                    }
                    if (permission.getPermissEnableSmsButton() == 1) {
                        btnReserveAndMsg.setEnabled(false);
                    } else {
                        btnReserveAndMsg.setEnabled(true);
                    }
                }
                // Without create-order permission, the confirm button is still shown when reverse
                // orders are allowed.
                if (permission.getPermissCreateOrder() != 1) {//预定权限
                    if (isAllowCreateReverseOrder()) {
                        btnConfirm.setVisibility(View.VISIBLE);
                    } else {
                        btnConfirm.setVisibility(View.GONE);
                    }
                } else {
                    btnConfirm.setVisibility(View.VISIBLE);
                }
                // This only ever shows the remain button. Without the permission it keeps its
                // layout visibility.
                if (permission.getPermissRemain() == 1) {
                    btnRemain.setVisibility(View.VISIBLE);
                }
                // The separate button stays only if the front model allows separate orders and the
                // user's fit-order permission is not 0; the visibility check makes this step only
                // ever hide the button.
                if ((btnSeparate.getVisibility() == View.VISIBLE) && (permission.getPermissFitOrder() == 0)) {
                    btnSeparate.setVisibility(View.GONE);
                }
            }
            // The logo loads asynchronously, so mShopLogoBitmap stays null until onResourceReady
            // delivers the thumbnail. Without a logo path the bundled default share image is used
            // at once.
            if (!TextUtils.isEmpty(mLoginUserBean.getLogoImgPath())) {
                Glide.with(this)
                        .asBitmap()
                        .load(mLoginUserBean.getLogoImgPath())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                mShopLogoBitmap = WechatShareUtil.createBitmapThumbnail(resource, false);
                            }
                        });
            } else {
                mShopLogoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_default);
            }
        }
        checkPosLoadingDialog();
        // Phone input is capped at 18 characters.
        EditTextUtil.setPhoneInputLimit(etCustomerPhone, 18);
        mCustomerCardRecyAdapter = new CustomerCardRecyAdapter(this);
        rvCustomerCardList.setAdapter(mCustomerCardRecyAdapter);
        rvCustomerCardList.setHasFixedSize(true);
        // The list does not scroll on its own, so it moves with its parent.
        rvCustomerCardList.setNestedScrollingEnabled(false);
        rvCustomerCardList.setItemAnimator(new DefaultItemAnimator());
        rvCustomerCardList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        initSelectLabelPopupWindow();
        initBirthdayView();
        mAnniversaryAdapter = new AnniversaryListAdapter(this);
        mAnniversaryAdapter.setOnAnniversaryClickedListener(new OnAnniversaryClickListener() {
            @Override
            public void onModifyClick(View view, int position) {
                // If the anniversary type and relation lists are already loaded, the edit dialog
                // opens directly. Otherwise the presenter first fetches them for this item.
                if (mAnniversaryTypeModelList != null && mAnniversaryRelationModelList != null) {
                    showModifyAnniversaryDialog(mAnniversaryModelList.get(position));
                } else {
                    mPresenter.requestAnniversaryMsgList(mAnniversaryModelList.get(position));
                }
            }

            @Override
            public void onDeleteClick(View view, int position) {
                // The item is removed by adapter position, and the full list is handed back to the
                // adapter. The divider disappears once the last anniversary is gone.
                mAnniversaryModelList.remove(position);
                mAnniversaryAdapter.setAnniversaryList(mAnniversaryModelList);
                if (mAnniversaryModelList.size() == 0) {
                    vLineAnniversary.setVisibility(View.GONE);
                }
            }
        });
        rvAnniversary.setAdapter(mAnniversaryAdapter);
        rvAnniversary.setHasFixedSize(true);
        rvAnniversary.setItemAnimator(new DefaultItemAnimator());
        rvAnniversary.setNestedScrollingEnabled(false);
        rvAnniversary.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        if (frontModel.getIsShowSetTableCount() == 1) {
            llTableCount.setVisibility(View.VISIBLE);
        } else {
            llTableCount.setVisibility(View.GONE);
        }
        if (frontModel.getIsShowPriceStandard() == 1) {
            llPriceStandard.setVisibility(View.VISIBLE);
        } else {
            llPriceStandard.setVisibility(View.GONE);
        }
        // The container starts hidden and is shown if either the follow or the reception row is
        // enabled, so it stays hidden only when both flags are off.
        llFollowReceptPerson.setVisibility(View.GONE);
        if (frontModel.getIsShowOrderFollowUser() == 1) {
            llFollowReceptPerson.setVisibility(View.VISIBLE);
            rlFollowPerson.setVisibility(View.VISIBLE);
        } else {
            rlFollowPerson.setVisibility(View.GONE);
        }
        if (frontModel.getIsShowOrderReceiveUser() == 1) {
            llFollowReceptPerson.setVisibility(View.VISIBLE);
            rlReceptPerson.setVisibility(View.VISIBLE);
        } else {
            rlReceptPerson.setVisibility(View.GONE);
        }
        if (frontModel.getIsShowBookerLike() == 1) {
            llLike.setVisibility(View.VISIBLE);
        } else {
            llLike.setVisibility(View.GONE);
        }
        if (frontModel.getIsShowBookerAvoid() == 1) {
            llHate.setVisibility(View.VISIBLE);
        } else {
            llHate.setVisibility(View.GONE);
        }
        if (frontModel.getIsShowBookerBirthday() == 1) {
            llBirthdayType.setVisibility(View.VISIBLE);
        } else {
            llBirthdayType.setVisibility(View.GONE);
        }
        if (frontModel.getIsShowBookerAnniversary() == 1) {
            llAnniversary.setVisibility(View.VISIBLE);
        } else {
            llAnniversary.setVisibility(View.GONE);
        }
        if (frontModel.getIsShowLicensePlate() == 1) {
            llCustomerLicensePlate.setVisibility(View.VISIBLE);
        } else {
            llCustomerLicensePlate.setVisibility(View.GONE);
        }
        // The container and the edit text are toggled together.
        if (frontModel.getIsShowBookerRemark() == 1) {
            llCustomerRemark.setVisibility(View.VISIBLE);
            etCustomerRemark.setVisibility(View.VISIBLE);
        } else {
            llCustomerRemark.setVisibility(View.GONE);
            etCustomerRemark.setVisibility(View.GONE);
        }
        if (frontModel.getIsShowWaterLabel() == 1) {
            llCustomerBanquetWatery.setVisibility(View.VISIBLE);
        } else {
            llCustomerBanquetWatery.setVisibility(View.GONE);
        }
        // The child-count row and its divider appear only for express orders when the front model
        // enables child counts.
        mIsShowChildrenNum = frontModel.getIsShowChildrenNum() == 1 ? true : false;
        llChildNums.setVisibility((mIsExpressOrder && mIsShowChildrenNum) ? View.VISIBLE : View.GONE);
        viewLineChildNums.setVisibility((mIsExpressOrder && mIsShowChildrenNum) ? View.VISIBLE : View.GONE);


        // Receiving SMS is on by default for a new order.
        scReceiveSms.setChecked(true);
    }
}
