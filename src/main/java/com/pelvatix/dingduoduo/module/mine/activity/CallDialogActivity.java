/*
 * Shows an incoming caller's profile on a screen with three tabs: pending orders, stored-value or
 * member cards, and POS online orders. The phone number comes from the launching intent (onCreate,
 * onNewIntent) or from the static CALL_PHONE on resume. Each of these paths selects tab 1 and
 * calls refreshData, which clears the previous caller's data and sends three presenter requests.
 * Results come back through the CallDialogView callbacks. These store data in fields and change
 * only the views of the tab recorded in mSelectTab. The showUnTreatedOrder, showCustomerCard and
 * showCustomerOrder methods swap which list, empty label and tab underline are visible, and POS
 * orders are requested only after the bind check reports a bound shop.
 */
package com.pelvatix.dingduoduo.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.pelvatix.data.model.base.PageInfo;
import com.pelvatix.data.model.mine.PosOrderListResModel;
import com.pelvatix.data.model.mine.PosShopMessageResModel;
import com.pelvatix.data.model.mine.UntreatedOrderListResModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.module.manager.activity.CustomerEvaluationActivity;
import com.pelvatix.dingduoduo.module.mine.adapter.CallCustomerCardRecyAdapter;
import com.pelvatix.dingduoduo.module.mine.adapter.PosOrderRecyAdapter;
import com.pelvatix.dingduoduo.module.mine.adapter.UntreatedOrderRecyAdapter;
import com.pelvatix.dingduoduo.module.mine.presenter.CallDialogPresenter;
import com.pelvatix.dingduoduo.module.mine.view.CallDialogView;
import com.pelvatix.dingduoduo.module.order.activity.OrderDetailActivity;
import com.pelvatix.dingduoduo.module.order.adapter.tag.TagComAdapter;
import com.pelvatix.dingduoduo.module.order.event.CreatOrderEvent;
import com.pelvatix.dingduoduo.util.DigitalUtil;
import com.pelvatix.dingduoduo.util.PermissionUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.lpf.lib.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is both the presenter holder and the view that the presenter reports to:
 * initPresenter and refreshData pass this to setView.
 */
public class CallDialogActivity extends BaseActivity implements HasPresenter<CallDialogPresenter>, CallDialogView {

    @BindView(R.id.tv_customer_classify_name)
    TextView tvCustomerClassifyName;
    @BindView(R.id.tv_customer_sex)
    TextView tvCustomerSex;
    @BindView(R.id.tv_customer_phone)
    TextView tvCustomerPhone;
    @BindView(R.id.tv_phone_address)
    TextView tvPhoneAddress;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_customer_type)
    TextView tvCustomerType;
    @BindView(R.id.tv_value_type)
    TextView tvValueType;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R.id.tv_cancel_count)
    TextView tvCancelCount;
    @BindView(R.id.tv_average_people_cost)
    TextView tvAveragePeopleCost;
    @BindView(R.id.tv_customer_last_date)
    TextView tvCustomerLastDate;
    @BindView(R.id.tv_customer_like)
    TextView tvCustomerLike;
    @BindView(R.id.tv_customer_hate)
    TextView tvCustomerHate;
    @BindView(R.id.tv_customer_service)
    TextView tvCustomerService;
    @BindView(R.id.tv_untreated_order)
    TextView tvUntreatedOrder;
    @BindView(R.id.tv_customer_card)
    TextView tvCustomerCard;
    @BindView(R.id.tv_customer_card_tips)
    TextView tvCustomerCardTips;
    @BindView(R.id.tv_customer_order)
    TextView tvCustomerOrder;
    @BindView(R.id.rv_untreated_order_list)
    RecyclerView rvUntreatedOrderList;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_pos_not_bind)
    TextView tvPosNotBind;
    @BindView(R.id.tv_empty_order)
    TextView tvEmptyOrder;
    @BindView(R.id.tv_empty_pos)
    TextView tvEmptyPos;
    @BindView(R.id.rv_customer_card_list)
    RecyclerView rvCustomerCardList;
    @BindView(R.id.tv_dishes_like_title)
    TextView tvDishesLikeTitle;
    @BindView(R.id.rv_dishes_like_list)
    RecyclerView rvDishesLikeList;
    @BindView(R.id.tv_dishes_like)
    TextView tvDishesLike;
    @BindView(R.id.tv_customer_hate_title)
    TextView tvCustomerHateTitle;
    @BindView(R.id.tv_customer_like_title)
    TextView tvCustomerLikeTitle;
    @BindView(R.id.rv_customer_order_list)
    RecyclerView rvCustomerOrderList;
    @BindView(R.id.view_tab_untreated_order)
    View viewTabUntreatedOrder;
    @BindView(R.id.view_tab_customer_card)
    View viewTabCustomerCard;
    @BindView(R.id.view_tab_customer_order)
    View viewTabCustomerOrder;
    @BindView(R.id.ll_rgj_customer_msg)
    LinearLayout llRgjCustomerMsg;
    @BindView(R.id.tv_member_level)
    TextView tvMemberLevel;
    @BindView(R.id.tv_member_identity)
    TextView tvMemberIdentity;

    /**
     * Being static, it can be read without a reference to this activity; onResume sets it to false
     * and onPause sets it to true.
     */
    public static boolean IS_PAUSED = false;
    /**
     * Holds a number waiting to be shown. onResume takes it as the current number and resets it to
     * null, so each value is loaded only once.
     */
    public static String CALL_PHONE;

    /**
     * Created in initPresenter; refreshData destroys it and attaches this view again before each
     * round of requests.
     */
    private CallDialogPresenter mPresenter;

    /**
     * Null until getUntreatedOrderList runs; showUnTreatedOrder treats null the same as an empty
     * list.
     */
    private List<UntreatedOrderListResModel.UntreatedOrderModel> mUntreatedOrderList;
    /**
     * Set by getCustomerMsg and normalised there to an empty list, never left null once a profile
     * result or reset has arrived.
     */
    private List<CustomerMsgModel.CustomerCardModel> mCustomerCardList;

    private UntreatedOrderRecyAdapter mUntreatedOrderAdapter;
    private CallCustomerCardRecyAdapter mCustomerCardAdapter;
    private TagComAdapter mCustomerDishesLikeAdapter;
    private PosOrderRecyAdapter mPosOrderRecyAdapter;
    /**
     * Read by showCustomerCard only when mMemberType is 2, where it supplies the member level and
     * identity text.
     */
    private CustomerMsgModel.RgjMemberModel mRgjMemberModel;
    /**
     * A value of 2 switches the card tab to the member panel and the dish preference to
     * single-line text; getCustomerMsg(null) resets it to 0.
     */
    private int mMemberType;

    /**
     * Stays false until getIsBindPosShop reports a bound shop, so the online-order tab shows the
     * not-bound label while the check is pending.
     */
    private boolean mIsBindPos = false;
    /**
     * Every result callback compares against this value, so a response only makes views visible
     * for its own tab when that tab is selected.
     */
    private int mSelectTab = 1; //1 为待办订单  2为消费卡/餐赠卡   3为线上点餐     默认选中待办订单
    /**
     * Sent with all three requests, with the create-order event and to the evaluation screen.
     */
    private String mCustomerPhone = "";
    /**
     * Accumulates POS order pages: getPosOrderList clears it for page 1 and appends later pages.
     */
    private List<PosOrderListResModel.PosOrderModel> mPosOrderList = new ArrayList<>();

    /**
     * Supplies the group and shop IDs needed both for the POS order request and for opening a POS
     * order detail; null when unbound.
     */
    private PosShopMessageResModel.PosShopMessageModel mPosShopMessageModel;

    /**
     * The order matters: views must be bound before initView uses them, initView must create the
     * adapters before initListener attaches to them, and the presenter must exist before initPhone
     * calls refreshData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_dialog);
        ButterKnife.bind(this);

        initPresenter();
        initView();
        initListener();
        initPhone();

    }

    /**
     * Reads the number from the "customer_phone" extra, then selects tab 1 before refreshData, so
     * the visible views match the cleared data.
     */
    private void initPhone() {
        mCustomerPhone = getIntent().getStringExtra("customer_phone");
        tvCustomerPhone.setText(DigitalUtil.phoneAddSpace(mCustomerPhone));
        initPhoneAddress();
        mSelectTab = 1;
        showUnTreatedOrder();
        refreshData();
    }

    /**
     * A failed location lookup is only logged; the label is then set to an empty string, so text
     * from the previous number does not remain.
     */
    private void initPhoneAddress() {
        String address = "";
        try {
            address = PhoneUtil.getPhoneAttribution(mCustomerPhone);
        } catch (Exception e) {
            Log.d(getPackageName(), "获取号码归属地异常：" + e.getMessage());
        }
        tvPhoneAddress.setText(address);
    }

    private void initPresenter() {
        mPresenter = new CallDialogPresenter();
        mPresenter.setView(this);
    }

    /**
     * Handles a new intent delivered to the running instance and reloads the whole screen for the
     * number it carries.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // initPhone reads getIntent, so the new call's intent replaces the old one first.
        setIntent(intent);

        initPhone();
    }

    /**
     * Creates the three list adapters once; later data reaches these same instances through their
     * setter methods, which is why initListener must run after this.
     */
    private void initView() {

        tvCustomerLikeTitle.setText("喜　　好：");
        tvCustomerHateTitle.setText("忌　　口：");

        //待办订单
        mUntreatedOrderAdapter = new UntreatedOrderRecyAdapter(getContext());
        rvUntreatedOrderList.setAdapter(mUntreatedOrderAdapter);
        rvUntreatedOrderList.setHasFixedSize(true);
        rvUntreatedOrderList.setNestedScrollingEnabled(false);
        rvUntreatedOrderList.setItemAnimator(new DefaultItemAnimator());
        rvUntreatedOrderList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        //消费卡/餐赠卡
        mCustomerCardAdapter = new CallCustomerCardRecyAdapter(getContext());
        rvCustomerCardList.setAdapter(mCustomerCardAdapter);
        rvCustomerCardList.setHasFixedSize(true);
        rvCustomerCardList.setNestedScrollingEnabled(false);
        rvCustomerCardList.setItemAnimator(new DefaultItemAnimator());
        rvCustomerCardList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));


        //线上订单
        mPosOrderRecyAdapter = new PosOrderRecyAdapter(this);
        rvCustomerOrderList.setAdapter(mPosOrderRecyAdapter);
        rvCustomerOrderList.setHasFixedSize(true);
        rvCustomerCardList.setNestedScrollingEnabled(false);
        rvCustomerOrderList.setItemAnimator(new DefaultItemAnimator());
        rvCustomerOrderList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

    }

    /**
     * 顾客喜好
     */
    private void initCustomerDishesLike() {
        if (mCustomerDishesLikeAdapter == null) {
            mCustomerDishesLikeAdapter = new TagComAdapter() {
                @Override
                public int[] textMargin() {
                    return new int[]{3, 3, 3, 3};
                }

                @Override
                public int textBgSolidColor() {
                    return R.color.tag_text_solid_style02;
                }

                @Override
                public float textSizeSp() {
                    return 14;
                }
            };

            // FlexboxLayoutManager wraps the preference tags onto as many rows as needed instead
            // of a single column.
            rvDishesLikeList.setLayoutManager(new FlexboxLayoutManager(this));
            rvDishesLikeList.setAdapter(mCustomerDishesLikeAdapter);
        }
    }

    /**
     * Shows preferences as a tag grid and hides the single-line text first, so only one of the two
     * forms is ever visible. At most 10 tags are shown: 15 entries give subList(0, 10), and 4
     * entries give all 4.
     */
    private void showCustomerDishesLikeList(List<String> likesList) {
        tvDishesLike.setVisibility(View.GONE);

        if (likesList == null || likesList.isEmpty()) {
            tvDishesLikeTitle.setVisibility(View.GONE);
            rvDishesLikeList.setVisibility(View.GONE);
            return;
        }

        tvDishesLikeTitle.setVisibility(View.VISIBLE);
        rvDishesLikeList.setVisibility(View.VISIBLE);

        initCustomerDishesLike();
        mCustomerDishesLikeAdapter.setNewData(likesList.subList(0, Math.min(likesList.size(), 10)));
    }

    /**
     * Single-line variant used for member type 2. It hides the tag grid and shows only the first
     * entry as the business unit name, a space, then the preference; a list of three shows only
     * element 0.
     */
    private void showCustomerDishesLike(List<CustomerMsgModel.RgjMemberDishPreferenceModel> likesList) {
        rvDishesLikeList.setVisibility(View.GONE);

        if (likesList == null || likesList.isEmpty()) {
            tvDishesLikeTitle.setVisibility(View.GONE);
            tvDishesLike.setVisibility(View.GONE);
            return;
        }

        tvDishesLikeTitle.setVisibility(View.VISIBLE);
        tvDishesLike.setVisibility(View.VISIBLE);

        CustomerMsgModel.RgjMemberDishPreferenceModel model = likesList.get(0);
        tvDishesLike.setText(model.getBusinessUnitName() + " " + model.getFoodPreference());
    }

    /**
     * Wires row clicks on the two order lists to their detail screens.
     */
    private void initListener() {
        mUntreatedOrderAdapter.setOnEditClickListener((view, pos) -> {
            UntreatedOrderListResModel.UntreatedOrderModel model = mUntreatedOrderAdapter.getItem(pos);
            // Orders without items are ignored, because the detail screen is opened with the ID of
            // the first item.
            if (model.getBookOrderItemDOS() == null || model.getBookOrderItemDOS().size() == 0)
                return;

            int itemId = model.getBookOrderItemDOS().get(0).getId();
            int mealDate = model.getMealDate();
            int timeTypeId = model.getMealTimeTypeID();

            Intent intent = new Intent(CallDialogActivity.this, OrderDetailActivity.class);
            intent.putExtra("jump_from", "online_order_activity");
            intent.putExtra("meal_date", mealDate);
            intent.putExtra("meal_time_type_id", timeTypeId);
            intent.putExtra("order_item_id", itemId);
            startActivity(intent);
        });

        // A click does nothing until both the row and the shop message exist, for example when the
        // bind check has not answered yet.
        mPosOrderRecyAdapter.setOnItemClickedListener((view, position) -> {
            PosOrderListResModel.PosOrderModel posOrderModel = mPosOrderRecyAdapter.getItem(position);
            if (posOrderModel == null || mPosShopMessageModel == null) return;
            Intent intent = new Intent(getContext(), PosOrderDetailActivity.class);
            intent.putExtra("group_id", mPosShopMessageModel.getHLLGroupID());
            intent.putExtra("shop_id", mPosShopMessageModel.getHLLShopID());
            intent.putExtra("saas_order_key", posOrderModel.getSaasOrderKey());
            startActivity(intent);
        });
    }

    /**
     * Each tab click sets mSelectTab before calling its show method, so later result callbacks
     * know which tab owns the screen.
     */
    @OnClick({R.id.tv_treat_finish, R.id.iv_close, R.id.rl_untreated_order, R.id.rl_customer_card, R.id.rl_customer_order, R.id.tv_creat_order, R.id.ll_evaluation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_treat_finish:
            case R.id.iv_close:
                finishView();
                break;
            case R.id.rl_untreated_order:
                mSelectTab = 1;
                showUnTreatedOrder();
                break;
            case R.id.rl_customer_card:
                mSelectTab = 2;
                showCustomerCard();
                break;
            case R.id.tv_creat_order:
                if (PermissionUtil.isHaveCreateOrderPermission()) {
                    // The name is read from the label, so for an unknown caller it is the
                    // new-customer caption. Before the profile response arrives, it is the
                    // placeholder that refreshData set.
                    String customerName = tvCustomerName.getText().toString();
                    CreatOrderEvent event = new CreatOrderEvent(mCustomerPhone, customerName);
                    EventBus.getDefault().post(event);
                    // The dialog closes only after the event has been posted; without the
                    // permission it stays open and shows a toast.
                    finishView();
                } else {
                    showToast(getString(R.string.dialog_no_create_order_permission));
                }
                break;
            case R.id.rl_customer_order:
                mSelectTab = 3;
                showCustomerOrder();
                break;
            case R.id.ll_evaluation:
                Intent intent = new Intent(this, CustomerEvaluationActivity.class);
                intent.putExtra("customer_phone", mCustomerPhone);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Repeats initPhone's steps, but takes the number from CALL_PHONE instead of the intent. It
     * runs only when a number is waiting, so an ordinary return to this screen keeps the current
     * data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IS_PAUSED = false;
        if (CALL_PHONE != null) {
            mCustomerPhone = CALL_PHONE;
            CALL_PHONE = null;
            tvCustomerPhone.setText(DigitalUtil.phoneAddSpace(mCustomerPhone));
            initPhoneAddress();
            mSelectTab = 1;
            showUnTreatedOrder();
            refreshData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        IS_PAUSED = true;
    }

    /**
     * Highlights tab 1 and shows its underline. It hides the other tabs' lists and all their empty
     * or not-bound labels, then picks either the list or tvEmpty from mUntreatedOrderList. Each
     * show method sets every shared view explicitly; if one view were left out, a view from the
     * previous tab could stay visible.
     */
    private void showUnTreatedOrder() {
        tvUntreatedOrder.setTextColor(getResources().getColor(R.color.theme_text_accent));
        tvCustomerCard.setTextColor(getResources().getColor(R.color.theme_text_light));
        tvCustomerOrder.setTextColor(getResources().getColor(R.color.theme_text_light));

        viewTabUntreatedOrder.setVisibility(View.VISIBLE);
        viewTabCustomerCard.setVisibility(View.GONE);
        viewTabCustomerOrder.setVisibility(View.GONE);

        rvCustomerCardList.setVisibility(View.GONE);
        llRgjCustomerMsg.setVisibility(View.GONE);
        rvCustomerOrderList.setVisibility(View.GONE);


        if (mUntreatedOrderList == null || mUntreatedOrderList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            rvUntreatedOrderList.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.GONE);
            rvUntreatedOrderList.setVisibility(View.VISIBLE);
        }

        tvEmptyOrder.setVisibility(View.GONE);
        tvEmptyPos.setVisibility(View.GONE);
        tvPosNotBind.setVisibility(View.GONE);
    }

    /**
     * For member type 2, the member panel replaces the card list and takes its level and identity
     * from mRgjMemberModel. Otherwise the card list is shown, or tvEmptyPos when there are no
     * cards.
     */
    private void showCustomerCard() {
        tvCustomerCard.setTextColor(getResources().getColor(R.color.theme_text_accent));
        tvUntreatedOrder.setTextColor(getResources().getColor(R.color.theme_text_light));
        tvCustomerOrder.setTextColor(getResources().getColor(R.color.theme_text_light));

        viewTabCustomerCard.setVisibility(View.VISIBLE);
        viewTabUntreatedOrder.setVisibility(View.GONE);
        viewTabCustomerOrder.setVisibility(View.GONE);

        if (mMemberType == 2) {
            llRgjCustomerMsg.setVisibility(View.VISIBLE);
            tvEmptyPos.setVisibility(View.GONE);
            rvCustomerCardList.setVisibility(View.GONE);
            tvMemberLevel.setText("会员类别：" + mRgjMemberModel.getMemberLevelName());
            tvMemberIdentity.setText("会员身份：" + mRgjMemberModel.getMembershipName());
        } else {
            llRgjCustomerMsg.setVisibility(View.GONE);
            if (mCustomerCardList == null || mCustomerCardList.size() == 0) {
                tvEmptyPos.setVisibility(View.VISIBLE);
                rvCustomerCardList.setVisibility(View.GONE);
            } else {
                tvEmptyPos.setVisibility(View.GONE);
                rvCustomerCardList.setVisibility(View.VISIBLE);
            }
        }

        rvUntreatedOrderList.setVisibility(View.GONE);
        rvCustomerOrderList.setVisibility(View.GONE);

        tvEmpty.setVisibility(View.GONE);
        tvEmptyOrder.setVisibility(View.GONE);
        tvPosNotBind.setVisibility(View.GONE);
    }

    /**
     * Has three outcomes: not bound shows tvPosNotBind, bound with no orders shows tvEmptyOrder,
     * and bound with orders shows the list.
     */
    private void showCustomerOrder() {
        tvCustomerOrder.setTextColor(getResources().getColor(R.color.theme_text_accent));
        tvCustomerCard.setTextColor(getResources().getColor(R.color.theme_text_light));
        tvUntreatedOrder.setTextColor(getResources().getColor(R.color.theme_text_light));

        viewTabCustomerOrder.setVisibility(View.VISIBLE);
        viewTabCustomerCard.setVisibility(View.GONE);
        viewTabUntreatedOrder.setVisibility(View.GONE);

        rvCustomerCardList.setVisibility(View.GONE);
        llRgjCustomerMsg.setVisibility(View.GONE);
        rvUntreatedOrderList.setVisibility(View.GONE);

        if (mIsBindPos) {
            tvPosNotBind.setVisibility(View.GONE);
            if (mPosOrderList == null || mPosOrderList.size() == 0) {
                tvEmptyOrder.setVisibility(View.VISIBLE);
                rvCustomerOrderList.setVisibility(View.GONE);
            } else {
                tvEmptyOrder.setVisibility(View.GONE);
                rvCustomerOrderList.setVisibility(View.VISIBLE);
            }
        } else {
            tvPosNotBind.setVisibility(View.VISIBLE);
            tvEmptyOrder.setVisibility(View.GONE);
            rvCustomerOrderList.setVisibility(View.GONE);
        }


        tvEmpty.setVisibility(View.GONE);
        tvEmptyPos.setVisibility(View.GONE);

    }

    /**
     * 顾客信息
     *
     * @param customerModel
     */
    @Override
    public void getCustomerMsg(CustomerMsgModel.CustomerModel customerModel) {
        if (customerModel != null) {
            tvCustomerName.setText(TextUtils.isEmpty(customerModel.getBookerName()) ? getStringRes(R.string.caption_new_customer) : customerModel.getBookerName());
            // Gender 0 selects the male caption in blue; any other value selects the female
            // caption in red.
            tvCustomerSex.setText(customerModel.getBookerGender() == 0 ? getStringRes(R.string.caption_order_customer_male) : getStringRes(R.string.caption_order_customer_female));
            tvCustomerSex.setTextColor(customerModel.getBookerGender() == 0 ? getResources().getColor(R.color.blue_46) : getResources().getColor(R.color.red_f5));

            tvCustomerClassifyName.setText(customerModel.getRealRfmTypeName());

            String tagName = customerModel.getBookerTypeName();
            // Both null and the no-tag label from the data display as ---.
            if (tagName == null || "无标签".equals(tagName)) {
                tagName = "---";
            }
            tvCustomerType.setText(String.format(getStringRes(R.string.caption_customer_type), tagName));

            // The subtype name is appended directly, with no separator, to the name the presenter
            // maps from the type ID.
            String typeName = mPresenter.getRfmTypeName(customerModel.getRfmTypeID());
            if (!TextUtils.isEmpty(customerModel.getRfmSubTypeName())) {
                typeName += customerModel.getRfmSubTypeName();
            }

            tvValueType.setText(String.format(getStringRes(R.string.caption_value_type), typeName));

            tvOrderCount.setText(String.format(getStringRes(R.string.caption_order_count), String.valueOf(customerModel.getOrderCount())));
            tvCancelCount.setText(String.format(getStringRes(R.string.caption_cancel_count), String.valueOf(customerModel.getCancelOrderCount())));
            // a is the fractional part of the per-person amount. For 88.0, a is 0 and "88" is
            // shown; for 88.5, a is 0.5 and "88.5" is shown. The cast truncates toward zero, so
            // -3.5 also gives a non-zero a.
            double a = customerModel.getPerPersonConsume() - (int) customerModel.getPerPersonConsume();
            tvAveragePeopleCost.setText(String.format(getStringRes(R.string.caption_average_people_cost), a != 0 ? String.valueOf(customerModel.getPerPersonConsume()) : String.valueOf((int) customerModel.getPerPersonConsume())));

            // The recent meal date is an integer holding yyyyMMdd digits; it is turned into a
            // string and reformatted with dots.
            tvCustomerLastDate.setText(String.format(getStringRes(R.string.caption_customer_last_date), TimeUtil.getDateTextByFormatTransform(String.valueOf(customerModel.getRecentMealDate()), "yyyyMMdd", "yyyy.MM.dd")));

            List<CustomerMsgModel.BookerTagsModel> tags = customerModel.getBookerTags();
            StringBuilder like = new StringBuilder();
            StringBuilder hate = new StringBuilder();
            StringBuilder service = new StringBuilder();
            // 标签类型：0 喜好，1 忌口，2 服务
            for (CustomerMsgModel.BookerTagsModel tag : tags) {
                switch (tag.getTagType()) {
                    case 0:
                        if (like.length() == 0) {
                            like.append(tag.getTagName());
                        } else {
                            like.append("，").append(tag.getTagName());
                        }
                        break;
                    case 1:
                        if (hate.length() == 0) {
                            hate.append(tag.getTagName());
                        } else {
                            hate.append("，").append(tag.getTagName());
                        }
                        break;
                    case 2:
                        if (service.length() == 0) {
                            service.append(tag.getTagName());
                        } else {
                            service.append("，").append(tag.getTagName());
                        }
                        break;
                }
            }

            // A group with no tags shows ---.
            tvCustomerLike.setText(TextUtils.isEmpty(like.toString()) ? "---" : like.toString());
            tvCustomerHate.setText(TextUtils.isEmpty(hate.toString()) ? "---" : hate.toString());
            tvCustomerService.setText(TextUtils.isEmpty(service.toString()) ? "---" : service.toString());

            mCustomerCardList = customerModel.getCardList();
            mRgjMemberModel = customerModel.getRongguanjiaMemberModel();
            mMemberType = customerModel.getUseMemberType();
            // Replaces a null card list with an empty one, so the balance check and the adapter
            // below always receive a list.
            if (mCustomerCardList == null || mCustomerCardList.size() == 0) {
                mCustomerCardList = new ArrayList<>();
            }

            // Card balances are totalled only for customers that have cards and are not member
            // type 2. Blank balances are skipped, so "100", "" and "50.5" add up to 150.5, which
            // is then passed to TextFormatUtil.formatDoubleNoZero.
            if (!mCustomerCardList.isEmpty() && mMemberType != 2) {
                double balance = 0;
                for (CustomerMsgModel.CustomerCardModel model : mCustomerCardList) {
                    if (!TextUtils.isEmpty(model.getCardBalance())) {
                        balance += Double.parseDouble(model.getCardBalance());
                    }
                }

                tvCustomerCardTips.setVisibility(View.VISIBLE);
                tvCustomerCardTips.setText("[储值余额" + TextFormatUtil.formatDoubleNoZero(balance) + "元]");
            } else {
                tvCustomerCardTips.setVisibility(View.GONE);
            }

            // The adapter is given the list even when it is empty, so cards from the previous
            // caller disappear.
            mCustomerCardAdapter.setCustomerCardList(mCustomerCardList);

            // Member type 2 uses the single-line preference from the member-specific list; all
            // other types use the tag grid with the general preference list.
            if (customerModel.getUseMemberType() == 2) {
                showCustomerDishesLike(customerModel.getRongguanjiaMemberDishPreferenceList());
            } else {
                initCustomerDishesLike();
                showCustomerDishesLikeList(customerModel.getMemberDishPreferenceList());
            }
        } else {
            tvCustomerClassifyName.setText("");
            tvCustomerName.setText(getStringRes(R.string.caption_new_customer));
            tvCustomerSex.setText("");
            tvCustomerType.setText(String.format(getStringRes(R.string.caption_customer_type), "---"));
            tvValueType.setText(String.format(getStringRes(R.string.caption_value_type), "---"));
            tvOrderCount.setText(String.format(getStringRes(R.string.caption_order_count), "---"));
            tvCancelCount.setText(String.format(getStringRes(R.string.caption_cancel_count), "---"));
            tvAveragePeopleCost.setText(String.format(getStringRes(R.string.caption_average_people_cost), "---"));
            tvCustomerLastDate.setText(String.format(getStringRes(R.string.caption_customer_last_date), "---"));
            tvCustomerLike.setText("---");
            tvCustomerHate.setText("---");
            tvCustomerService.setText("---");
            mCustomerCardList = new ArrayList<>();
            mMemberType = 0;
            mRgjMemberModel = null;
            mCustomerCardAdapter.setCustomerCardList(mCustomerCardList);
            tvCustomerCardTips.setVisibility(View.GONE);
            initCustomerDishesLike();
            showCustomerDishesLikeList(null);
        }
    }

    /**
     * 待办订单
     *
     * @param list
     */
    @Override
    public void getUntreatedOrderList(List<UntreatedOrderListResModel.UntreatedOrderModel> list) {
        mUntreatedOrderList = list;
        if (mUntreatedOrderList != null && mUntreatedOrderList.size() > 0) {
            // The order count fills the caption format: three orders put 3 into the title.
            tvUntreatedOrder.setText(String.format(getStringRes(R.string.caption_untreated_order_fill), mUntreatedOrderList.size()));
            tvEmpty.setVisibility(View.GONE);
            if (mSelectTab == 1) {
                rvUntreatedOrderList.setVisibility(View.VISIBLE);
            }
        } else {
            tvUntreatedOrder.setText(getStringRes(R.string.caption_untreated_order));
            if (mSelectTab == 1) {
                tvEmpty.setVisibility(View.VISIBLE);
            }
        }

        mUntreatedOrderAdapter.setUntreatedOrderList(mUntreatedOrderList);
    }

    /**
     * 信息返回
     *
     * @param posShopMessageModel
     */
    @Override
    public void getIsBindPosShop(PosShopMessageResModel.PosShopMessageModel posShopMessageModel) {
        mPosShopMessageModel = posShopMessageModel;
        mIsBindPos = mPosShopMessageModel == null ? false : mPosShopMessageModel.isFlag();
        if (mIsBindPos) {
            tvPosNotBind.setVisibility(View.GONE);
            mPresenter.requestPosOrderList(1, mPosShopMessageModel.getHLLGroupID(), mPosShopMessageModel.getHLLShopID(), mCustomerPhone, false);
        } else if (mSelectTab == 3) {
            rvCustomerOrderList.setVisibility(View.GONE);
            tvEmptyOrder.setVisibility(View.GONE);
            tvPosNotBind.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 线上点餐
     *
     * @param orderList
     * @param pageInfo
     */
    @Override
    public void getPosOrderList(List<PosOrderListResModel.PosOrderModel> orderList, PageInfo pageInfo) {
        if (pageInfo.getPageNo() == 1) {
            mPosOrderList.clear();
        }
        if (orderList != null) {
            mPosOrderList.addAll(orderList);
        }

        if (mPosOrderList != null && mPosOrderList.size() > 0) {
            tvEmptyOrder.setVisibility(View.GONE);
            if (mSelectTab == 3) {
                rvCustomerOrderList.setVisibility(View.VISIBLE);
            }
        } else {
            // An empty result leaves an empty list; the empty label appears only while tab 3 is
            // selected.
            mPosOrderList = new ArrayList<>();
            if (mSelectTab == 3) {
                tvEmptyOrder.setVisibility(View.VISIBLE);
                rvCustomerOrderList.setVisibility(View.GONE);
            }
        }

        // The adapter receives the whole accumulated list, not just the latest page.
        mPosOrderRecyAdapter.setPosOrderList(mPosOrderList);
    }

    /**
     * Three separate requests. Each result callback stores its data in fields and checks
     * mSelectTab itself, so the screen stays consistent whichever response comes first. The
     * previous number's requests and data are dropped first, so neither a late answer for it nor a
     * slow or failed one for this number leaves the previous caller's name and orders in use.
     */
    public void refreshData() {
        mPresenter.destroy();
        mPresenter.setView(this);
        // The resets run before the new requests are sent, so they cannot overwrite a result
        // belonging to the new number.
        getCustomerMsg(null);
        getUntreatedOrderList(null);
        // The POS list is cleared in place and pushed to the adapter; the bind state stays as it
        // was until the bind check answers again.
        mPosOrderList.clear();
        mPosOrderRecyAdapter.setPosOrderList(mPosOrderList);
        mPresenter.requestCustomerMsgByPhone(mCustomerPhone);
        mPresenter.requestUntreatedOrderList(mCustomerPhone);
        // The bind check's callback starts the POS order request, so online orders load in two
        // steps after the other two requests.
        mPresenter.requestIsBindPosShop();
    }

    /**
     * The activity serves as the context for adapters and intents.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public CallDialogPresenter getPresenter() {
        return mPresenter;
    }
}
