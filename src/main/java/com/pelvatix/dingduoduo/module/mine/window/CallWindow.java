/*
 * Shows a call overlay window for an incoming number, built once and reused for every call.
 * show(context, phone) resets every section to placeholder data, adds the window to the
 * WindowManager at once, and starts three requests on CallDialogPresenter. The presenter answers
 * through the CallDialogView callbacks, which store the data and redraw whichever of the three
 * tabs is selected. Opening an order, POS order or evaluation screen hides the window, and those
 * screens call show() to add it back. An empty mCustomerPhone marks that no call is open, which is
 * why dismiss() blanks it.
 */
package com.pelvatix.dingduoduo.module.mine.window;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelvatix.data.model.base.PageInfo;
import com.pelvatix.data.model.mine.PosOrderListResModel;
import com.pelvatix.data.model.mine.PosShopMessageResModel;
import com.pelvatix.data.model.mine.UntreatedOrderListResModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.ui.view.MaxHeightScrollNestScrollView;
import com.pelvatix.dingduoduo.module.manager.activity.CustomerEvaluationActivity;
import com.pelvatix.dingduoduo.module.mine.activity.PosOrderDetailActivity;
import com.pelvatix.dingduoduo.module.mine.adapter.CallCustomerCardRecyAdapter;
import com.pelvatix.dingduoduo.module.mine.adapter.PosOrderRecyAdapter;
import com.pelvatix.dingduoduo.module.mine.adapter.UntreatedOrderRecyAdapter;
import com.pelvatix.dingduoduo.module.mine.presenter.CallDialogPresenter;
import com.pelvatix.dingduoduo.module.mine.view.CallDialogView;
import com.pelvatix.dingduoduo.module.order.activity.OrderDetailActivity;
import com.pelvatix.dingduoduo.module.order.event.CreatOrderEvent;
import com.pelvatix.dingduoduo.util.DigitalUtil;
import com.pelvatix.dingduoduo.util.PermissionUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 来电悬浮窗：有悬浮窗权限时代替 CallDialogActivity 显示来电顾客的档案、待处理订单、会员卡和 POS 消费。
 * 打开订单等页面时窗口暂时隐藏，那些页面关闭时调用 show() 再显示
 */
public class CallWindow implements CallDialogView {

    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.sv_container)
    MaxHeightScrollNestScrollView svContainer;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_customer_sex)
    TextView tvCustomerSex;
    @BindView(R.id.tv_customer_phone)
    TextView tvCustomerPhone;
    @BindView(R.id.tv_phone_address)
    TextView tvPhoneAddress;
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
    @BindView(R.id.tv_customer_like_title)
    TextView tvCustomerLikeTitle;
    @BindView(R.id.tv_customer_like)
    TextView tvCustomerLike;
    @BindView(R.id.tv_customer_hate_title)
    TextView tvCustomerHateTitle;
    @BindView(R.id.tv_customer_hate)
    TextView tvCustomerHate;
    @BindView(R.id.tv_customer_service)
    TextView tvCustomerService;
    @BindView(R.id.tv_untreated_order)
    TextView tvUntreatedOrder;
    @BindView(R.id.view_tab_untreated_order)
    View viewTabUntreatedOrder;
    @BindView(R.id.rv_untreated_order_list)
    RecyclerView rvUntreatedOrderList;
    @BindView(R.id.tv_customer_card)
    TextView tvCustomerCard;
    @BindView(R.id.view_tab_customer_card)
    View viewTabCustomerCard;
    @BindView(R.id.rv_customer_card_list)
    RecyclerView rvCustomerCardList;
    @BindView(R.id.ll_rgj_customer_msg)
    LinearLayout llRgjCustomerMsg;
    @BindView(R.id.tv_member_level)
    TextView tvMemberLevel;
    @BindView(R.id.tv_member_identity)
    TextView tvMemberIdentity;
    @BindView(R.id.tv_customer_order)
    TextView tvCustomerOrder;
    @BindView(R.id.view_tab_customer_order)
    View viewTabCustomerOrder;
    @BindView(R.id.rv_customer_order_list)
    RecyclerView rvCustomerOrderList;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_empty_pos)
    TextView tvEmptyPos;
    @BindView(R.id.tv_empty_order)
    TextView tvEmptyOrder;
    @BindView(R.id.tv_pos_not_bind)
    TextView tvPosNotBind;
    @BindView(R.id.tv_dishes_like_title)
    TextView tvDishesLikeTitle;
    @BindView(R.id.rv_dishes_like_list)
    RecyclerView rvDishesLikeList;
    @BindView(R.id.tv_dishes_like)
    TextView tvDishesLike;
    @BindView(R.id.tv_customer_classify_name)
    TextView tvCustomerClassifyName;
    @BindView(R.id.tv_customer_card_tips)
    TextView tvCustomerCardTips;

    /**
     * One window holder per process; the view, presenter and adapters inside it are reused across
     * calls.
     */
    private static CallWindow sInstance;

    private Context mContext;
    private WindowManager mWindowManager;
    private View mView;
    private Unbinder mUnbinder;
    /**
     * Tracks whether mView is currently added to the WindowManager; attach() and hide() check it
     * before adding or removing.
     */
    private boolean mIsAdded;

    private CallDialogPresenter mPresenter;
    private UntreatedOrderRecyAdapter mUntreatedOrderAdapter;
    private CallCustomerCardRecyAdapter mCustomerCardAdapter;
    private PosOrderRecyAdapter mPosOrderRecyAdapter;

    /**
     * 1 待办订单，2 会员卡，3 POS 消费
     */
    private int mSelectTab = 1;
    /**
     * Empty means no call is open; show() with no arguments then does nothing.
     */
    private String mCustomerPhone = "";
    private List<UntreatedOrderListResModel.UntreatedOrderModel> mUntreatedOrderList = new ArrayList<>();
    private List<CustomerMsgModel.CustomerCardModel> mCustomerCardList = new ArrayList<>();
    /**
     * Final so the POS adapter is handed this same list on every update, with pages appended to it
     * in place.
     */
    private final List<PosOrderListResModel.PosOrderModel> mPosOrderList = new ArrayList<>();
    private PosShopMessageResModel.PosShopMessageModel mPosShopMessageModel;
    private CustomerMsgModel.RgjMemberModel mRgjMemberModel;
    /**
     * The value 2 switches the card tab to the member block from mRgjMemberModel, hides the stored
     * balance tip and enables the dish preference line.
     */
    private int mMemberType;
    /**
     * True only when the shop message answer is present and its flag is set; decides whether the
     * POS tab shows orders or the not-bound text.
     */
    private boolean mIsBindPos;

    private CallWindow() {
    }

    /**
     * Creates the holder on first use only; the view is built later, on the first show(context,
     * phone).
     */
    public static CallWindow getInstance() {
        if (sInstance == null) {
            sInstance = new CallWindow();
        }
        return sInstance;
    }

    /**
     * Shows the window for a new call and loads everything for the number.
     */
    public void show(Context context, String phone) {
        // The application context is kept, since this singleton outlives the screen that calls it.
        mContext = context.getApplicationContext();
        // The layout is inflated once; later calls only refresh the existing views.
        if (mView == null) {
            createView();
        }
        // A null number becomes "", the same value that marks no open call.
        mCustomerPhone = phone == null ? "" : phone;
        tvCustomerPhone.setText(DigitalUtil.phoneAddSpace(mCustomerPhone));
        tvPhoneAddress.setText("");
        // Each new call starts on the pending-order tab.
        mSelectTab = 1;
        // Drops the previous call's requests and data, so neither a late answer for it nor a slow
        // or failed one for this number leaves the previous caller's name and orders in use.
        mPresenter.destroy();
        // setView after destroy() reconnects the same presenter to this window for the new call's
        // requests.
        mPresenter.setView(this);
        // Null inputs reset each section to its empty state: the new-customer caption and "---"
        // fields, no pending orders, and an emptied POS list, since a null page info clears it.
        getCustomerMsg(null);
        getUntreatedOrderList(null);
        getPosOrderList(null, null);
        showUnTreatedOrder();
        // The window is added before the requests, so it appears at once with placeholders and
        // each answer redraws it in place.
        attach();
        mPresenter.requestCustomerMsgByPhone(mCustomerPhone);
        mPresenter.requestUntreatedOrderList(mCustomerPhone);
        // POS orders are not requested here; getIsBindPosShop requests page 1 once the shop
        // binding is known.
        mPresenter.requestIsBindPosShop();
    }

    /**
     * Shows again the window of the current call, after a screen opened from it closes. Does
     * nothing when no call was shown or the window was closed.
     */
    public void show() {
        // Requires both a built view and an open call, so a screen closing after dismiss() brings
        // nothing back.
        if (mView != null && !TextUtils.isEmpty(mCustomerPhone)) {
            attach();
        }
    }

    /**
     * Hides the window; the call stays, so show() can bring it back.
     */
    public void hide() {
        // removeView on a view that is not in the WindowManager throws IllegalArgumentException,
        // hence the flag check.
        if (mIsAdded && mWindowManager != null) {
            mWindowManager.removeView(mView);
            mIsAdded = false;
        }
    }

    /**
     * Closes the window and forgets the call.
     */
    public void dismiss() {
        // The view and presenter are kept for the next call; only the number is cleared.
        hide();
        mCustomerPhone = "";
    }

    private void createView() {
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // No parent root, since the view goes straight to the WindowManager and gets its layout
        // params in attach().
        mView = LayoutInflater.from(mContext).inflate(R.layout.window_call, null);
        mUnbinder = ButterKnife.bind(this, mView);
        mPresenter = new CallDialogPresenter();
        mPresenter.setView(this);

        // The full-width spaces pad these two-character labels to the width of the window's
        // four-character labels.
        tvCustomerLikeTitle.setText("喜　　好：");
        tvCustomerHateTitle.setText("忌　　口：");
        // The dish preference list is kept hidden; getCustomerMsg shows the preference as one line
        // in tvDishesLike instead.
        rvDishesLikeList.setVisibility(View.GONE);

        mUntreatedOrderAdapter = new UntreatedOrderRecyAdapter(mContext);
        rvUntreatedOrderList.setLayoutManager(new LinearLayoutManager(mContext));
        rvUntreatedOrderList.setAdapter(mUntreatedOrderAdapter);
        mCustomerCardAdapter = new CallCustomerCardRecyAdapter(mContext);
        rvCustomerCardList.setLayoutManager(new LinearLayoutManager(mContext));
        rvCustomerCardList.setAdapter(mCustomerCardAdapter);
        mPosOrderRecyAdapter = new PosOrderRecyAdapter(mContext);
        rvCustomerOrderList.setLayoutManager(new LinearLayoutManager(mContext));
        rvCustomerOrderList.setAdapter(mPosOrderRecyAdapter);

        // Screens opened from the window show it again when they close ("is_show_call_window").
        mUntreatedOrderAdapter.setOnEditClickListener((view, pos) -> {
            UntreatedOrderListResModel.UntreatedOrderModel model = mUntreatedOrderAdapter.getItem(pos);
            // Only an order with at least one item can be opened, because the first item's id is
            // what the detail screen gets.
            if (model == null || model.getBookOrderItemDOS() == null || model.getBookOrderItemDOS().isEmpty()) {
                return;
            }
            Intent intent = new Intent(mContext, OrderDetailActivity.class);
            intent.putExtra("jump_from", "online_order_activity");
            intent.putExtra("meal_date", model.getMealDate());
            intent.putExtra("meal_time_type_id", model.getMealTimeTypeID());
            intent.putExtra("order_item_id", model.getBookOrderItemDOS().get(0).getId());
            intent.putExtra("is_show_call_window", true);
            startActivity(intent);
        });
        mPosOrderRecyAdapter.setOnItemClickedListener((view, position) -> {
            PosOrderListResModel.PosOrderModel posOrderModel = mPosOrderRecyAdapter.getItem(position);
            // The group and shop ids come from the shop message, so a tap before the binding
            // answer arrives does nothing.
            if (posOrderModel == null || mPosShopMessageModel == null) {
                return;
            }
            Intent intent = new Intent(mContext, PosOrderDetailActivity.class);
            intent.putExtra("group_id", mPosShopMessageModel.getHLLGroupID());
            intent.putExtra("shop_id", mPosShopMessageModel.getHLLShopID());
            intent.putExtra("saas_order_key", posOrderModel.getSaasOrderKey());
            intent.putExtra("is_show_call_window", true);
            startActivity(intent);
        });
    }

    private void attach() {
        // Adding a view that is already in the WindowManager throws, so repeated show calls must
        // stop here.
        if (mIsAdded) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From Android 8.0 an app overlay window must use TYPE_APPLICATION_OVERLAY; older versions
        // use TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable: key input and the soft keyboard stay with the window below, and touches
        // outside this window pass to what is behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowManager.addView(mView, params);
        mIsAdded = true;
    }

    /**
     * Opening another screen hides the window until that screen shows it again.
     */
    private void startActivity(Intent intent) {
        // The application context has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK or Android throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The overlay is removed first so it does not cover the opened screen.
        hide();
        mContext.startActivity(intent);
    }

    @OnClick({R.id.tv_treat_finish, R.id.iv_close, R.id.rl_untreated_order, R.id.rl_customer_card, R.id.rl_customer_order, R.id.tv_creat_order, R.id.ll_evaluation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_treat_finish:
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.rl_untreated_order:
                // mSelectTab is stored so later data answers, via refreshSelectedTab, redraw this
                // same tab.
                mSelectTab = 1;
                showUnTreatedOrder();
                break;
            case R.id.rl_customer_card:
                mSelectTab = 2;
                showCustomerCard();
                break;
            case R.id.rl_customer_order:
                mSelectTab = 3;
                showCustomerOrder();
                break;
            case R.id.tv_creat_order:
                if (PermissionUtil.isHaveCreateOrderPermission()) {
                    // The name sent is whatever the window shows, which is the new-customer
                    // caption when no customer was found.
                    EventBus.getDefault().post(new CreatOrderEvent(mCustomerPhone, tvCustomerName.getText().toString()));
                    dismiss();
                } else {
                    showToast(mContext.getString(R.string.dialog_no_create_order_permission));
                }
                break;
            case R.id.ll_evaluation:
                Intent intent = new Intent(mContext, CustomerEvaluationActivity.class);
                intent.putExtra("customer_phone", mCustomerPhone);
                intent.putExtra("is_show_call_window", true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Resets all three tab titles and indicators and hides every list and empty text, so each show
     * method only turns on what its own tab needs.
     */
    private void selectTab(TextView selected, View indicator) {
        int light = mContext.getResources().getColor(R.color.theme_text_light);
        tvUntreatedOrder.setTextColor(light);
        tvCustomerCard.setTextColor(light);
        tvCustomerOrder.setTextColor(light);
        selected.setTextColor(mContext.getResources().getColor(R.color.theme_text_accent));
        viewTabUntreatedOrder.setVisibility(indicator == viewTabUntreatedOrder ? View.VISIBLE : View.GONE);
        viewTabCustomerCard.setVisibility(indicator == viewTabCustomerCard ? View.VISIBLE : View.GONE);
        viewTabCustomerOrder.setVisibility(indicator == viewTabCustomerOrder ? View.VISIBLE : View.GONE);
        rvUntreatedOrderList.setVisibility(View.GONE);
        rvCustomerCardList.setVisibility(View.GONE);
        llRgjCustomerMsg.setVisibility(View.GONE);
        rvCustomerOrderList.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.GONE);
        tvEmptyPos.setVisibility(View.GONE);
        tvEmptyOrder.setVisibility(View.GONE);
        tvPosNotBind.setVisibility(View.GONE);
    }

    private void showUnTreatedOrder() {
        selectTab(tvUntreatedOrder, viewTabUntreatedOrder);
        boolean empty = mUntreatedOrderList == null || mUntreatedOrderList.isEmpty();
        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        rvUntreatedOrderList.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void showCustomerCard() {
        selectTab(tvCustomerCard, viewTabCustomerCard);
        // Member type 2 with a member model shows the member level and identity block; type 2 with
        // no model falls back to the card list.
        if (mMemberType == 2 && mRgjMemberModel != null) {
            llRgjCustomerMsg.setVisibility(View.VISIBLE);
            tvMemberLevel.setText("会员类别：" + mRgjMemberModel.getMemberLevelName());
            tvMemberIdentity.setText("会员身份：" + mRgjMemberModel.getMembershipName());
        } else {
            boolean empty = mCustomerCardList == null || mCustomerCardList.isEmpty();
            tvEmptyPos.setVisibility(empty ? View.VISIBLE : View.GONE);
            rvCustomerCardList.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }

    private void showCustomerOrder() {
        selectTab(tvCustomerOrder, viewTabCustomerOrder);
        // An unbound shop shows only the not-bound text, whatever the list holds.
        if (mIsBindPos) {
            boolean empty = mPosOrderList.isEmpty();
            tvEmptyOrder.setVisibility(empty ? View.VISIBLE : View.GONE);
            rvCustomerOrderList.setVisibility(empty ? View.GONE : View.VISIBLE);
        } else {
            tvPosNotBind.setVisibility(View.VISIBLE);
        }
    }

    private void refreshSelectedTab() {
        switch (mSelectTab) {
            case 2:
                showCustomerCard();
                break;
            case 3:
                showCustomerOrder();
                break;
            // Covers tab 1 and any other value.
            default:
                showUnTreatedOrder();
                break;
        }
    }

    private String getStringRes(int id) {
        return mContext.getString(id);
    }

    @Override
    public void getCustomerMsg(CustomerMsgModel.CustomerModel customerModel) {
        if (mView == null) {
            return;
        }
        // A null customer also clears the card list and member state, so the previous caller's
        // cards and member block are not shown.
        if (customerModel == null) {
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
            tvDishesLikeTitle.setVisibility(View.GONE);
            tvDishesLike.setVisibility(View.GONE);
            mCustomerCardList = new ArrayList<>();
            mMemberType = 0;
            mRgjMemberModel = null;
            tvCustomerCardTips.setVisibility(View.GONE);
            mCustomerCardAdapter.setCustomerCardList(mCustomerCardList);
            refreshSelectedTab();
            return;
        }
        tvCustomerName.setText(TextUtils.isEmpty(customerModel.getBookerName()) ? getStringRes(R.string.caption_new_customer) : customerModel.getBookerName());
        // Gender 0 gets the male caption in blue; any other value gets the female caption in red.
        tvCustomerSex.setText(customerModel.getBookerGender() == 0 ? getStringRes(R.string.caption_order_customer_male) : getStringRes(R.string.caption_order_customer_female));
        tvCustomerSex.setTextColor(customerModel.getBookerGender() == 0 ? mContext.getResources().getColor(R.color.blue_46) : mContext.getResources().getColor(R.color.red_f5));
        tvCustomerClassifyName.setText(customerModel.getRealRfmTypeName());
        String tagName = customerModel.getBookerTypeName();
        // A missing tag name and the "无标签" tag name both show as "---".
        if (tagName == null || "无标签".equals(tagName)) {
            tagName = "---";
        }
        tvCustomerType.setText(String.format(getStringRes(R.string.caption_customer_type), tagName));
        // The presenter's name for the type id, with the sub type name appended directly, without
        // a separator.
        String typeName = mPresenter.getRfmTypeName(customerModel.getRfmTypeID());
        if (!TextUtils.isEmpty(customerModel.getRfmSubTypeName())) {
            typeName += customerModel.getRfmSubTypeName();
        }
        tvValueType.setText(String.format(getStringRes(R.string.caption_value_type), typeName));
        tvOrderCount.setText(String.format(getStringRes(R.string.caption_order_count), String.valueOf(customerModel.getOrderCount())));
        tvCancelCount.setText(String.format(getStringRes(R.string.caption_cancel_count), String.valueOf(customerModel.getCancelOrderCount())));
        double perPerson = customerModel.getPerPersonConsume();
        // Whole values drop the decimals: 85.0 shows "85", while 85.5 shows "85.5".
        tvAveragePeopleCost.setText(String.format(getStringRes(R.string.caption_average_people_cost),
                perPerson - (int) perPerson != 0 ? String.valueOf(perPerson) : String.valueOf((int) perPerson)));
        // The recent meal date is a yyyyMMdd number, rewritten in yyyy.MM.dd form.
        tvCustomerLastDate.setText(String.format(getStringRes(R.string.caption_customer_last_date),
                TimeUtil.getDateTextByFormatTransform(String.valueOf(customerModel.getRecentMealDate()), "yyyyMMdd", "yyyy.MM.dd")));

        // 标签类型：0 喜好，1 忌口，2 服务
        StringBuilder like = new StringBuilder();
        StringBuilder hate = new StringBuilder();
        StringBuilder service = new StringBuilder();
        if (customerModel.getBookerTags() != null) {
            for (CustomerMsgModel.BookerTagsModel tag : customerModel.getBookerTags()) {
                // Types other than 0, 1 and 2 are dropped. Tags (0, "A"), (1, "B"), (0, "C") give
                // like "A，C" and hate "B", joined with a full-width comma.
                StringBuilder target = tag.getTagType() == 0 ? like : tag.getTagType() == 1 ? hate : tag.getTagType() == 2 ? service : null;
                if (target != null) {
                    target.append(target.length() == 0 ? "" : "，").append(tag.getTagName());
                }
            }
        }
        tvCustomerLike.setText(like.length() == 0 ? "---" : like.toString());
        tvCustomerHate.setText(hate.length() == 0 ? "---" : hate.toString());
        tvCustomerService.setText(service.length() == 0 ? "---" : service.toString());

        mCustomerCardList = customerModel.getCardList() == null ? new ArrayList<>() : customerModel.getCardList();
        mRgjMemberModel = customerModel.getRongguanjiaMemberModel();
        mMemberType = customerModel.getUseMemberType();
        // The stored balance tip is shown only for a non-empty card list when member type is not
        // 2.
        if (!mCustomerCardList.isEmpty() && mMemberType != 2) {
            double balance = 0;
            for (CustomerMsgModel.CustomerCardModel model : mCustomerCardList) {
                // Balances arrive as text; empty ones are skipped, and "100.5" plus "20" sums to
                // 120.5. Double.parseDouble throws NumberFormatException on text that is not a
                // number.
                if (!TextUtils.isEmpty(model.getCardBalance())) {
                    balance += Double.parseDouble(model.getCardBalance());
                }
            }
            tvCustomerCardTips.setVisibility(View.VISIBLE);
            tvCustomerCardTips.setText("[储值余额" + com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil.formatDoubleNoZero(balance) + "元]");
        } else {
            tvCustomerCardTips.setVisibility(View.GONE);
        }
        mCustomerCardAdapter.setCustomerCardList(mCustomerCardList);

        // The window shows the first dish preference as one line of text.
        List<CustomerMsgModel.RgjMemberDishPreferenceModel> likes = customerModel.getRongguanjiaMemberDishPreferenceList();
        // Only the first dish preference is shown, as its business unit name and preference text.
        if (mMemberType == 2 && likes != null && !likes.isEmpty()) {
            tvDishesLikeTitle.setVisibility(View.VISIBLE);
            tvDishesLike.setVisibility(View.VISIBLE);
            tvDishesLike.setText(likes.get(0).getBusinessUnitName() + " " + likes.get(0).getFoodPreference());
        } else {
            tvDishesLikeTitle.setVisibility(View.GONE);
            tvDishesLike.setVisibility(View.GONE);
        }
        // Redraws the selected tab so the card tab picks up the new card and member data.
        refreshSelectedTab();
    }

    @Override
    public void getUntreatedOrderList(List<UntreatedOrderListResModel.UntreatedOrderModel> list) {
        if (mView == null) {
            return;
        }
        // A null list becomes empty. With 3 orders the tab title uses the fill format with 3; with
        // none it shows the plain caption.
        mUntreatedOrderList = list == null ? new ArrayList<>() : list;
        tvUntreatedOrder.setText(mUntreatedOrderList.isEmpty() ? getStringRes(R.string.caption_untreated_order)
                : String.format(getStringRes(R.string.caption_untreated_order_fill), mUntreatedOrderList.size()));
        mUntreatedOrderAdapter.setUntreatedOrderList(mUntreatedOrderList);
        refreshSelectedTab();
    }

    @Override
    public void getIsBindPosShop(PosShopMessageResModel.PosShopMessageModel posShopMessageModel) {
        if (mView == null) {
            return;
        }
        mPosShopMessageModel = posShopMessageModel;
        // The binding counts only when the answer exists and its flag is set.
        mIsBindPos = posShopMessageModel != null && posShopMessageModel.isFlag();
        if (mIsBindPos) {
            // Asks for page 1 of this number's POS orders; getPosOrderList receives the answer.
            mPresenter.requestPosOrderList(1, posShopMessageModel.getHLLGroupID(), posShopMessageModel.getHLLShopID(), mCustomerPhone, false);
        }
        refreshSelectedTab();
    }

    @Override
    public void getPosOrderList(List<PosOrderListResModel.PosOrderModel> orderList, PageInfo pageInfo) {
        if (mView == null) {
            return;
        }
        // A null page info or page 1 replaces the list, while later pages append: page 2 with 10
        // orders after page 1's 20 gives 30.
        if (pageInfo == null || pageInfo.getPageNo() <= 1) {
            mPosOrderList.clear();
        }
        if (orderList != null) {
            mPosOrderList.addAll(orderList);
        }
        mPosOrderRecyAdapter.setPosOrderList(mPosOrderList);
        refreshSelectedTab();
    }

    /**
     * The window shows no loading state, so both loading callbacks are empty.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showToast(String msg) {
        // Empty messages are skipped rather than shown as a blank toast.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Context getContext() {
        // Before the first show(context, phone), mContext is null and the App context is used.
        return mContext != null ? mContext : App.getContext();
    }
}
