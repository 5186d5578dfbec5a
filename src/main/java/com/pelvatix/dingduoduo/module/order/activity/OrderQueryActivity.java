/*
 * Shows the orders for one date and meal period, and lets the user narrow them by tab, by a row of
 * condition buttons and by a search box. The presenter's load result comes into getOrderSuccess.
 * setAllOrderList then folds linked-table rows under one lead record, and initData builds the
 * per-tab button labels and the badge counts. addRadioButton rebuilds the condition buttons: it
 * runs filterOrder once per button to get that button's badge, then restores the full view with
 * filterTotalOrder. Every filter rewrites mOrderListToShow, the one shared list that the adapter
 * shows and calculateDaySummary totals. Printing goes from the print button through the Bluetooth
 * permission check, the saved printer config and a connect attempt to the page-size dialog and
 * printOrderList.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.badgeview.BGABadgeRadioButton;
import cn.bingoogolapple.badgeview.BGABadgeViewHelper;

import com.google.android.material.tabs.TabLayout;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.ClassifyListResultModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.data.model.order.ReserveOrdersModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.PrintSettingDialog;
import com.pelvatix.dingduoduo.base.ui.dialog.RequestConfirmDialog;
import com.pelvatix.dingduoduo.base.ui.util.TabLayoutUtil;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.base.ui.view.FlowRadioGroup;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.module.order.adapter.OrderQueryRecyAdapter;
import com.pelvatix.dingduoduo.module.order.popup.TimePopupWindow;
import com.pelvatix.dingduoduo.module.order.presenter.QueryOrderPresenter;
import com.pelvatix.dingduoduo.module.order.view.QueryOrderView;
import com.pelvatix.dingduoduo.module.printer.FoodOrderPrintModel;
import com.pelvatix.dingduoduo.module.printer.PrintResultEvent;
import com.pelvatix.dingduoduo.module.printer.PrintTransFormUtil;
import com.pelvatix.dingduoduo.module.printer.PrinterConfigModel;
import com.pelvatix.dingduoduo.module.printer.PrinterConnectActivity;
import com.pelvatix.dingduoduo.module.printer.PrinterManager;
import com.pelvatix.dingduoduo.util.ChineseUtil;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.pelvatix.mendianbao.common.printer.bluetooth.BluetoothPrinter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity that acts as the QueryOrderView for QueryOrderPresenter and as the subscriber for
 * PrintResultEvent messages.
 */
public class OrderQueryActivity extends BaseActivity implements HasPresenter<QueryOrderPresenter>, QueryOrderView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_right_two)
    TextView tvRightTwo;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rb_all_type)
    BGABadgeRadioButton rbAllType;
    @BindView(R.id.rb_order)
    BGABadgeRadioButton rbOrder;
    @BindView(R.id.rb_line_up)
    BGABadgeRadioButton rbLineUp;
    @BindView(R.id.rb_fit)
    BGABadgeRadioButton rbFit;
    @BindView(R.id.rb_obigate)
    BGABadgeRadioButton rbObigate;
    @BindView(R.id.rb_pre_reserve)
    BGABadgeRadioButton rbPreReserve;
    @BindView(R.id.frg_order_type)
    FlowRadioGroup frgOrderType;
    @BindView(R.id.rel_search)
    LinearLayout relSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.frg_condition_type)
    FlowRadioGroup frgConditionType;
    @BindView(R.id.rv_order_list)
    RecyclerView rvOrderList;
    @BindView(R.id.frg_sort_type)
    FlowRadioGroup frgSortType;
    @BindView(R.id.view_line_sort)
    View viewLineSort;
    @BindView(R.id.view_line_table)
    View viewLineTable;
    @BindView(R.id.tv_day_summary)
    TextView tvDaySummary;

    /**
     * Created in initPresenter before any load is requested. It supplies the sorting, letter-test
     * and source-name helpers used by the filters.
     */
    private QueryOrderPresenter mPresenter;
    private OrderQueryRecyAdapter mOrderQueryAdapter;
    private TimePopupWindow mTimePopupWindow;
    private TabLayout mTabLayout;
    /**
     * Built once, on first use, and then reused. Each caller removes it before adding it again, so
     * it is attached to etSearch at most once at any time.
     */
    private TextWatcher mSerchTextWatcher;
    /**
     * Read from Config each time the print button is pressed. The page-size dialog then changes
     * its page size and saves it back.
     */
    private PrinterConfigModel mPrinterConfigModel;
    private RequestConfirmDialog mPrinterDisconnectDialog;
    private PrintSettingDialog mPrintSettingDialog;

    /**
     * The six order-type buttons, gathered so the same badge colour swap on check can be attached
     * to each of them in one loop.
     */
    private BGABadgeRadioButton[] buttonArray;

    /**
     * Date, meal text, week and meal type come from the launching intent's extras. A time-popup
     * choice replaces them, and the next load and the header both use the new values.
     */
    private String mDate;
    private String mDefaultMealTime;
    private int mWeek;
    private int mMealtimeTypeID;

    /**
     * The tabs are added in this same order with these values as tags, so a tab's tag always
     * equals its position. The code compares these constants with both tab.getTag() and
     * getSelectedTabPosition().
     */
    private final int TAB_PERSON = 0;
    private final int TAB_TABLE = 1;
    private final int TAB_SOURCE = 2;
    private final int TAB_MOBLIE = 3;
    private final int TAB_SURNAME = 4;
    private final int TAB_CLASSIFY = 5;
    private final int TAB_OVER = 6;
    private final int TAB_CANCEL = 7;

    /**
     * Holds the load result. Its data's resModels list alone feeds the rb_pre_reserve filter and
     * that button's badge count.
     */
    private ReserveOrdersModel mReserveOrdersModel;

    /**
     * The presenter's list exactly as delivered, with linked rows not folded. The order-type
     * listener lists areas from it, and printOrderList prints from it.
     */
    private List<ResModelsRecord> mOrderItemsModelList = new ArrayList<>();
    /**
     * The folded list built by setAllOrderList: lead records and single orders only, with each
     * lead's linked rows kept on the lead itself. It is the source for every filter.
     */
    private List<ResModelsRecord> mAllOrderList = new ArrayList<>();
    /**
     * The list now on screen. Filters clear it, refill it and sometimes replace it with the list
     * the presenter's sort returns, then hand it to the adapter again.
     */
    private List<ResModelsRecord> mOrderListToShow = new ArrayList<>();

    /**
     * These label lists stay null until the first initData. initData creates a fresh instance of
     * each on every full load.
     */
    private List<String> bookerTelList;   //手机号
    private List<String> bookerNameList;  //首字母
    private List<Integer> orderTypeIDList;  //订单来源ID
    private List<String> orderTypeNameList;  //订单来源名称
    private List<String> classifyList;  //分类
    private List<String> areaNameList; //区域
    private List<String> userSeviceNameList; // 服务员
    private List<Integer> bookerIDList;  // ID

    /**
     * One shared manager, used for connecting, disconnecting and printing on the front Bluetooth
     * printer.
     */
    private PrinterManager mPrintManager = PrinterManager.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_query);
        ButterKnife.bind(this);

        // With no extras, mDate and mDefaultMealTime stay null and the ints stay 0. With extras
        // but a key missing, the given defaults ("" or 0) apply.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDate = bundle.getString("OrderFragment.extra_date", "");
            mMealtimeTypeID = bundle.getInt("OrderFragment.extra_mealtimetypeid", 0);
            mDefaultMealTime = bundle.getString("OrderFragment.extra_default_meal_time", "");
            mWeek = bundle.getInt("OrderFragment.extra_week", 0);
        }

        // initView must come before initListener, because initListener attaches to the adapter
        // created in initRecyclerView. The presenter must exist before requestOrderItems asks it
        // to load.
        initPresenter();
        initView();
        initListener();
        requestOrderItems();

        // 注册 EventBus
        EventBus.getDefault().register(this);
    }

    /**
     * Creates the presenter and gives it this activity as its view. The view getters at the end of
     * this class supply the date, meal type and status that the presenter can read.
     */
    private void initPresenter() {
        mPresenter = new QueryOrderPresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        initTitle();
        initHeaderView();
        initTabLayout();
        initRecyclerView();

        initPrintDialog();
        initPrinterDisconnectDialog();
    }

    private void initTitle() {
        tvRight.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.caption_order_query);
        initPrintView();
    }

    /**
     * The second title button is shown only when the cached login user's group type is 1 or 4 and
     * mDate is not before today. With no cached user its visibility is left as it was. The method
     * runs again after each date change.
     */
    private void initPrintView() {
        PersonalMsgModel.LoginUserBean userBean = DataCacheUtil.getInstance().getLoginUserBean();
        if (userBean != null) {
            int groupType = userBean.getGroupType();
            if ((groupType == 1 || groupType == 4) && !TimeUtil.isTodayBefore(mDate)) {
                tvRightTwo.setVisibility(View.VISIBLE);
            } else {
                tvRightTwo.setVisibility(View.GONE);
            }
        }
    }

    private void initHeaderView() {
        // Header text is the date with its lunar form, then the week text, the meal-time type and
        // the meal-time text, joined with no separators. The time-popup listener repeats this same
        // build.
        String dateText = TimeUtil.getDateTextWithLunar(mDate)
                + TimeUtil.getWeekText(mWeek)
                + TimeUtil.getMealTimeType(mMealtimeTypeID)
                + TimeUtil.getMealTimeText(mDefaultMealTime);
        tvDate.setText(dateText);

        // A checked button gets a grey badge with red text, and an unchecked one gets a red badge
        // with white text. The same swap is attached to every condition button made in
        // addRadioButton.
        buttonArray = new BGABadgeRadioButton[]{rbAllType,
                rbOrder, rbFit, rbObigate, rbPreReserve, rbLineUp};
        for (BGABadgeRadioButton button : buttonArray) {
            button.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    button.getBadgeViewHelper().setBadgeBgColorInt(getResources().getColor(R.color.grayEB));
                    button.getBadgeViewHelper().setBadgeTextColorInt(getResources().getColor(R.color.red_fa));

                } else {
                    button.getBadgeViewHelper().setBadgeBgColorInt(getResources().getColor(R.color.red_fa));
                    button.getBadgeViewHelper().setBadgeTextColorInt(getResources().getColor(R.color.white));
                }
            });
        }

        // Each change of order type hides the sort row and empties the shared area list in place.
        // It then rebuilds the list from the unfolded load, so areas of linked rows count too, and
        // remakes the condition buttons from it. Areas keep the order in which they are first
        // seen, with no duplicates.
        frgOrderType.setOnCheckedChangeListener((group, checkedId) -> {
            frgSortType.setVisibility(View.GONE);
            if (areaNameList != null) {
                areaNameList.clear();
            }

            switch (checkedId) {
                // Any record with a non-empty area contributes that area, whatever its status or
                // queue type.
                case R.id.rb_all_type:
                    for (ResModelsRecord orderListModel : mOrderItemsModelList) {
                        if (!TextUtils.isEmpty(orderListModel.getAreaName()) &&
                                !areaNameList.contains(orderListModel.getAreaName())) {
                            areaNameList.add(orderListModel.getAreaName());
                        }
                    }
                    addRadioButton(areaNameList);
                    break;
                case R.id.rb_order:
                    // A record qualifies with status 1001 and any booker ID, or with status 1002,
                    // 1006 or 1003 and a booker ID that is neither 0 nor -1. Its area is added
                    // only if its queue type is 0. For example, status 1006, booker 8, queue 0 and
                    // area "Hall" adds "Hall", while the same record with queue type 1 adds
                    // nothing.
                    for (ResModelsRecord orderListModel : mOrderItemsModelList) {
                        if ((orderListModel.getOrderStatus() == 1001 ||
                                (orderListModel.getOrderStatus() == 1002 && orderListModel.getBookerID() != 0 && orderListModel.getBookerID() != -1) ||
                                (orderListModel.getOrderStatus() == 1006 && orderListModel.getBookerID() != 0 && orderListModel.getBookerID() != -1) ||
                                (orderListModel.getOrderStatus() == 1003 && orderListModel.getBookerID() != 0 && orderListModel.getBookerID() != -1)) &&
                                !TextUtils.isEmpty(orderListModel.getAreaName())) {
                            if (!areaNameList.contains(orderListModel.getAreaName()) &&
                                    orderListModel.getQueueType() == 0) {
                                areaNameList.add(orderListModel.getAreaName());
                            }
                        }
                    }
                    addRadioButton(areaNameList);
                    break;
                case R.id.rb_fit:
                    for (ResModelsRecord orderListModel : mOrderItemsModelList) {
                        // Uses isCustomer: status 1002, 1006 or 1003 with booker ID 0.
                        if (isCustomer(orderListModel.getOrderStatus(), orderListModel.getBookerID()) &&
                                !TextUtils.isEmpty(orderListModel.getAreaName())) {
                            if (!areaNameList.contains(orderListModel.getAreaName())) {
                                areaNameList.add(orderListModel.getAreaName());
                            }
                        }
                    }
                    addRadioButton(areaNameList);
                    break;
                case R.id.rb_obigate:
                    for (ResModelsRecord orderListModel : mOrderItemsModelList) {
                        // Uses isRemain: status 1007, 1006 or 1003 with booker ID -1.
                        if (isRemain(orderListModel.getOrderStatus(), orderListModel.getBookerID()) &&
                                !TextUtils.isEmpty(orderListModel.getAreaName())) {
                            if (!areaNameList.contains(orderListModel.getAreaName())) {
                                areaNameList.add(orderListModel.getAreaName());
                            }
                        }
                    }
                    addRadioButton(areaNameList);
                    break;
                // The area list was just cleared and is not refilled here, so addRadioButton
                // builds only the "all" button. Because rb_pre_reserve is checked, it hides the
                // condition row. The sort then orders whatever filterTotalOrder has just put on
                // screen.
                case R.id.rb_pre_reserve:
                    frgSortType.setVisibility(View.VISIBLE);
                    addRadioButton(areaNameList);
                    sortPreReserveOrder();
                    break;
                case R.id.rb_line_up:
                    // Queue type 1 alone decides this case, whatever the status or booker ID.
                    for (ResModelsRecord orderListModel : mOrderItemsModelList) {
                        if (orderListModel.getQueueType() == 1 &&
                                !TextUtils.isEmpty(orderListModel.getAreaName())) {
                            if (!areaNameList.contains(orderListModel.getAreaName())) {
                                areaNameList.add(orderListModel.getAreaName());
                            }
                        }
                    }
                    addRadioButton(areaNameList);
                    break;
            }
        });

        // Any change of sort button sorts the current view again. The first check, made here
        // during setup, reaches sortPreReserveOrder while the list is still empty, so that sort
        // returns at once.
        frgSortType.setOnCheckedChangeListener((group, checkedId) -> sortPreReserveOrder());
        frgSortType.check(R.id.rb_order_number);

        // Gives the six order-type badges the same red background, top-right placement and zero
        // margins.
        rbAllType.getBadgeViewHelper().setBadgeBgColorInt(getResources().getColor(R.color.red_fa));
        rbAllType.getBadgeViewHelper().setBadgeGravity(BGABadgeViewHelper.BadgeGravity.RightTop);
        rbAllType.getBadgeViewHelper().setBadgeHorizontalMarginDp(0);
        rbAllType.getBadgeViewHelper().setBadgeVerticalMarginDp(0);
        rbOrder.getBadgeViewHelper().setBadgeBgColorInt(getResources().getColor(R.color.red_fa));
        rbOrder.getBadgeViewHelper().setBadgeGravity(BGABadgeViewHelper.BadgeGravity.RightTop);
        rbOrder.getBadgeViewHelper().setBadgeHorizontalMarginDp(0);
        rbOrder.getBadgeViewHelper().setBadgeVerticalMarginDp(0);
        rbFit.getBadgeViewHelper().setBadgeBgColorInt(getResources().getColor(R.color.red_fa));
        rbFit.getBadgeViewHelper().setBadgeGravity(BGABadgeViewHelper.BadgeGravity.RightTop);
        rbFit.getBadgeViewHelper().setBadgeHorizontalMarginDp(0);
        rbFit.getBadgeViewHelper().setBadgeVerticalMarginDp(0);
        rbObigate.getBadgeViewHelper().setBadgeBgColorInt(getResources().getColor(R.color.red_fa));
        rbObigate.getBadgeViewHelper().setBadgeGravity(BGABadgeViewHelper.BadgeGravity.RightTop);
        rbObigate.getBadgeViewHelper().setBadgeHorizontalMarginDp(0);
        rbObigate.getBadgeViewHelper().setBadgeVerticalMarginDp(0);
        rbPreReserve.getBadgeViewHelper().setBadgeBgColorInt(getResources().getColor(R.color.red_fa));
        rbPreReserve.getBadgeViewHelper().setBadgeGravity(BGABadgeViewHelper.BadgeGravity.RightTop);
        rbPreReserve.getBadgeViewHelper().setBadgeHorizontalMarginDp(0);
        rbPreReserve.getBadgeViewHelper().setBadgeVerticalMarginDp(0);
        rbLineUp.getBadgeViewHelper().setBadgeBgColorInt(getResources().getColor(R.color.red_fa));
        rbLineUp.getBadgeViewHelper().setBadgeGravity(BGABadgeViewHelper.BadgeGravity.RightTop);
        rbLineUp.getBadgeViewHelper().setBadgeHorizontalMarginDp(0);
        rbLineUp.getBadgeViewHelper().setBadgeVerticalMarginDp(0);
    }

    private void initTabLayout() {
        mTabLayout = findViewById(R.id.tl_type);
        mTabLayout.addTab(mTabLayout.newTab()
                .setText(R.string.caption_order_tab_person).setTag(TAB_PERSON));
        mTabLayout.addTab(mTabLayout.newTab()
                .setText(R.string.caption_order_tab_table).setTag(TAB_TABLE));
        mTabLayout.addTab(mTabLayout.newTab()
                .setText(R.string.caption_order_tab_source).setTag(TAB_SOURCE));
        mTabLayout.addTab(mTabLayout.newTab()
                .setText(R.string.caption_order_tab_moblie).setTag(TAB_MOBLIE));
        mTabLayout.addTab(mTabLayout.newTab()
                .setText(R.string.caption_order_tab_surname).setTag(TAB_SURNAME));
        mTabLayout.addTab(mTabLayout.newTab()
                .setText(R.string.caption_order_tab_classify).setTag(TAB_CLASSIFY));
        mTabLayout.addTab(mTabLayout.newTab()
                .setText(R.string.caption_order_tab_over).setTag(TAB_OVER));
        mTabLayout.addTab(mTabLayout.newTab()
                .setText(R.string.caption_order_tab_cancel).setTag(TAB_CANCEL));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab switch first hides the keyboard, the search bar, the order-type row,
                // the sort row and the table divider, and shows the condition row. The cases below
                // then show only what that tab needs.
                hideKeyboard();
                relSearch.setVisibility(View.GONE);
                frgOrderType.setVisibility(View.GONE);
                frgConditionType.setVisibility(View.VISIBLE);
                frgSortType.setVisibility(View.GONE);
                viewLineTable.setVisibility(View.GONE);
                // The tag is an Integer set in the tab setup above. It is turned into a string and
                // parsed back to an int for the switch.
                switch (Integer.parseInt(String.valueOf(tab.getTag()))) {
                    case TAB_PERSON:
                        addRadioButton(userSeviceNameList);
                        break;
                    case TAB_TABLE:
                        // addRadioButton runs while frgOrderType is still hidden from the reset
                        // above, so it leaves the condition row visible. If rb_pre_reserve is
                        // already checked, the block below hides that row again, shows the sort
                        // row and sorts.
                        viewLineTable.setVisibility(View.VISIBLE);
                        addRadioButton(areaNameList);
                        frgOrderType.setVisibility(View.VISIBLE);

                        if (frgOrderType.getCheckedRadioButtonId() == R.id.rb_pre_reserve) {
                            frgConditionType.setVisibility(View.GONE);
                            frgSortType.setVisibility(View.VISIBLE);
                            sortPreReserveOrder();
                        }
                        // showSearch attaches the search watcher and then clears the text. The
                        // clear fires the watcher, which filters again against the checked "all
                        // area" button.
                        showSearch();
                        break;
                    case TAB_SOURCE:
                        addRadioButton(orderTypeNameList);
                        break;
                    case TAB_MOBLIE:
                        // The phone tab has no condition buttons. showSearch removes them, and the
                        // phone match in filterOrder reads only the search text.
                        showSearch();
                        break;
                    case TAB_SURNAME:
                        addRadioButton(bookerNameList);
                        break;
                    case TAB_CLASSIFY:
                        addRadioButton(classifyList);
                        break;
                    // These two tabs load again instead of filtering locally. getOrderStatus
                    // reports 1006 for TAB_OVER and 1003 for TAB_CANCEL, and 0 for every other
                    // tab.
                    case TAB_OVER:
                    case TAB_CANCEL:
                        frgConditionType.setVisibility(View.GONE);
                        requestOrderItems();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Posted so that the indicator adjustment runs after the tab layout has been laid out.
        mTabLayout.post(() -> TabLayoutUtil.setIndicator(mTabLayout, 2, 2));
    }

    /**
     * Fixed size is declared because the list's own bounds do not depend on how many orders it
     * shows.
     */
    private void initRecyclerView() {
        mOrderQueryAdapter = new OrderQueryRecyAdapter(getContext());
        rvOrderList.setAdapter(mOrderQueryAdapter);
        rvOrderList.setHasFixedSize(true);
        rvOrderList.setItemAnimator(new DefaultItemAnimator());
        rvOrderList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    /**
     * Each page-size button stores 58 or 80 in the config, saves it to Config, passes it to the
     * print manager, prints at that width and closes. The dialog cannot be cancelled, so one of
     * the two must be chosen.
     */
    private void initPrintDialog() {
        mPrintSettingDialog = new PrintSettingDialog.Builder(this)
                .setCancelableMethod(false)
                .setPrint58Listener((dialog, which) -> {
                    mPrinterConfigModel.setPageSize(58);
                    Config.getInstance().setPrinterConfigModel(mPrinterConfigModel);
                    mPrintManager.setBtPrinterConfig(mPrinterConfigModel);
                    printOrderList(58);
                    dialog.dismiss();
                }).setPrint80Listener((dialog, which) -> {
                    mPrinterConfigModel.setPageSize(80);
                    Config.getInstance().setPrinterConfigModel(mPrinterConfigModel);
                    mPrintManager.setBtPrinterConfig(mPrinterConfigModel);
                    printOrderList(80);
                    dialog.dismiss();
                }).createButtonDialog();
    }

    /**
     * The "go to settings" button opens PrinterConnectActivity with request code 128.
     * onActivityResult reacts only to 102, so coming back from that screen does not reload
     * anything.
     */
    private void initPrinterDisconnectDialog() {
        mPrinterDisconnectDialog = new RequestConfirmDialog.Builder(this)
                .setType(1)
                .setTitle(getStringRes(R.string.dialog_printer_disconnect))
                .setContent(getStringRes(R.string.dialog_please_retry_connect))
                .setTitleColor(getResources().getColor(R.color.theme_text_content))
                .setContentColor(getResources().getColor(R.color.theme_text_content))
                .setNegativeColor(getResources().getColor(R.color.theme_accent))
                .setPositiveColor(getResources().getColor(R.color.theme_accent))
                .setNegativeButton(getStringRes(R.string.caption_common_know), (dialog, which) -> {
                    dialog.dismiss();
                }).setPositiveButton(getStringRes(R.string.dialog_go_to_setting), (dialog, which) -> {
                    dialog.dismiss();
                    startActivityForResult(new Intent(OrderQueryActivity.this,
                            PrinterConnectActivity.class), 128);
                }).setCancelableMethod(false)
                .createDoubleButton(true, true);
    }

    private void initListener() {
        // Ignores clicks on a position outside the shown list, such as -1 or one past its end.
        // Only statuses 1001, 1002, 1007, 2001, 1006 and 1003 open the detail screen, with request
        // code 102, whose OK result reloads the orders.
        mOrderQueryAdapter.setOnItemClickedListener((view, position) -> {
            if (mOrderListToShow == null || mOrderListToShow.size() == 0 || position == -1 || position >= mOrderListToShow.size()) {
                return;
            }
            ResModelsRecord orderListModel = mOrderListToShow.get(position);
            int orderStatus = orderListModel.getOrderStatus();
            if (1001 == orderStatus ||
                    1002 == orderStatus ||
                    1007 == orderStatus ||
                    2001 == orderStatus ||
                    1006 == orderStatus ||
                    1003 == orderStatus) {
                Intent intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("jump_from", "order_query_activity");
                intent.putExtra("meal_date", orderListModel.getMealDate());
                intent.putExtra("meal_time_type_id", orderListModel.getMealTimeTypeID());
                intent.putExtra("order_status", orderListModel.getOrderStatus());
                intent.putExtra("order_item_id", orderListModel.getId());
                startActivityForResult(intent, 102);
            }
        });

        // Tells the adapter to use its alternate style exactly while the TAB_CLASSIFY tab is
        // selected.
        mOrderQueryAdapter.setOnUiStyle(() -> mTabLayout.getSelectedTabPosition() == TAB_CLASSIFY);
    }

    private void initSearchListener() {
        if (mSerchTextWatcher == null) {
            mSerchTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // If the checked condition button is labelled "all area" (table tab) or "all"
                    // (other tabs), the whole set for the tab is shown with the search applied.
                    // Otherwise the checked button's own filter runs again with the current search
                    // text.
                    if (getStringRes(R.string.caption_order_all_area).equals(frgConditionType.getCheckedRadioButtonText()) ||
                            getStringRes(R.string.caption_order_all).equals(frgConditionType.getCheckedRadioButtonText())) {
                        filterTotalOrder(null);
                    } else {
                        filterOrder((BGABadgeRadioButton) frgConditionType
                                .getChildAt(frgConditionType.getCheckedRadioButtonIndex()));
                    }
                    calculateDaySummary();
                }
            };
        }
        etSearch.addTextChangedListener(mSerchTextWatcher);
    }

    /**
     * Handles the title bar's back, refresh and print buttons, the search clear icon and the date
     * row.
     */
    @OnClick({R.id.tv_left, R.id.tv_right, R.id.iv_delete, R.id.tv_right_two,
            R.id.rl_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
            case R.id.tv_right:
                refresh();
                break;
            case R.id.rl_date:
                showTimePopup();
                break;
            case R.id.iv_delete:
                etSearch.setText("");
                break;
            case R.id.tv_right_two:
                // Request code 1006 is passed to checkPermissions. With no saved printer config,
                // the disconnect dialog asks the user to set one up. If the cached flag says the
                // printer is connected, the page-size dialog opens at once. Otherwise a connect
                // attempt runs behind a loading view, and mConnectListener decides what follows.
                if (checkPermissions(new String[]{Manifest.permission.BLUETOOTH,
                        Manifest.permission.BLUETOOTH_ADMIN}, 1006)) {
                    mPrinterConfigModel = Config.getInstance().getPrinterConfigModel();
                    if (mPrinterConfigModel != null) {
                        if (DataCacheUtil.getInstance().isBluePrinterConnect()) {
                            mPrintSettingDialog.show();
                        } else {
                            showLoading();
                            mPrintManager.connectFrontBtPrinter(mPrinterConfigModel, mConnectListener);
                        }
                    } else {
                        mPrinterDisconnectDialog.show();
                    }
                }
                break;
        }
    }

    /**
     * Reloads with the current date and meal period, and the status the selected tab implies.
     */
    private void refresh() {
        requestOrderItems();
    }

    /**
     * A new popup is built each time from the current date fields and the front model's out-sale
     * flag. The negative y offset places its top level with the top of tvRight instead of below
     * it.
     */
    private void showTimePopup() {
        mTimePopupWindow = new TimePopupWindow(this, mDate, mWeek, mMealtimeTypeID,
                mDefaultMealTime, true, 0, 0, DataCacheUtil.getInstance().getFrontModel().getIsOutSale());
        mTimePopupWindow.setListener((date, mealTimeTypeID, defaultMealTime, week) -> {
            mDate = date;
            mWeek = week;
            mMealtimeTypeID = mealTimeTypeID;
            mDefaultMealTime = defaultMealTime;

            String dateText = TimeUtil.getDateTextWithLunar(mDate)
                    + TimeUtil.getWeekText(mWeek)
                    + TimeUtil.getMealTimeType(mMealtimeTypeID)
                    + TimeUtil.getMealTimeText(mDefaultMealTime);
            tvDate.setText(dateText);
            initPrintView();

            // Dropping the reference once a choice is made means the back-key check in onKeyDown
            // no longer finds this popup.
            mTimePopupWindow = null;
            requestOrderItems();
        });
        mTimePopupWindow.showAsDropDown(tvRight, 0, -tvRight.getHeight());

    }

    @Override
    public void getOrderSuccess(ReserveOrdersModel reserveOrdersModel, List<ResModelsRecord> modelList) {
        mReserveOrdersModel = reserveOrdersModel;
        mOrderItemsModelList = modelList;
        setAllOrderList(mAllOrderList, modelList);
        mOrderListToShow.clear();
        mOrderListToShow.addAll(mAllOrderList);
        viewLineSort.setVisibility(View.VISIBLE);
        mOrderQueryAdapter.setOrderList(mOrderListToShow);
        calculateDaySummary();
        initData();
        initCondition();
        mPresenter.requestClassifyList();
    }

    @Override
    public void getOrderSuccess(List<ResModelsRecord> modelList) {
        mOrderListToShow.clear();
        setAllOrderList(mOrderListToShow, modelList);
        viewLineSort.setVisibility(View.VISIBLE);
        mOrderQueryAdapter.setOrderList(mOrderListToShow);
        calculateDaySummary();
    }

    @Override
    public void getClassifyModelList(List<ClassifyListResultModel.ClassifyModel> modelList) {
        classifyList.clear();
        for (ClassifyListResultModel.ClassifyModel classifyModel : modelList) {
            classifyList.add(classifyModel.getBookTypeName());
        }
        if (mTabLayout.getSelectedTabPosition() == TAB_CLASSIFY) {
            addRadioButton(classifyList);
        }
    }

    /**
     * Clears the target list, then folds linked-table rows. For each order ID with a link-table
     * count above 1, the row whose table name equals the first entry of its link-table names
     * becomes the lead and is listed. The other rows of that order go into shared per-order lists
     * that are attached to the lead. Records with a count of 1 or less are listed as they are.
     */
    private void setAllOrderList(List<ResModelsRecord> orderListToShow, List<ResModelsRecord> modelList) {
        orderListToShow.clear();

        // Two lists are kept per order: the full set of linked rows, and a second list holding the
        // same rows. Filters later replace the second with an area-trimmed list, and the summary
        // totals use it.
        Map<Integer, List<ResModelsRecord>> linkTableListMap = new HashMap<>();
        Map<Integer, List<ResModelsRecord>> linkTableListShowMap = new HashMap<>();
        for (ResModelsRecord orderListModel : modelList) {
            boolean isLinkOrder = orderListModel.getLinkTableNum() > 1;
            if (isLinkOrder) {
                String tableName = orderListModel.getTableName();
                int orderId = orderListModel.getOrderID();
                // The per-order lists are made on first sight of either a lead or a linked row,
                // and the lead holds them by reference. Rows that come after the lead therefore
                // still end up in its lists. For order 7 with rows A2, A1, A3 and names [A1, A2,
                // A3], A1 is listed and its lists hold A2 and A3.
                List<ResModelsRecord> linkTableList = linkTableListMap.get(orderId);
                List<ResModelsRecord> linkTableListShow = linkTableListShowMap.get(orderId);
                if (linkTableList == null) {
                    linkTableList = new ArrayList<>();
                    linkTableListMap.put(orderId, linkTableList);
                }
                if (linkTableListShow == null) {
                    linkTableListShow = new ArrayList<>();
                    linkTableListShowMap.put(orderId, linkTableListShow);
                }

                // A row is the lead only by matching the first link-table name. If no row of an
                // order matches it, that order's other rows sit only in the maps and none of them
                // is listed.
                if (tableName.equals(orderListModel.getLinkTableNames().get(0))) {
                    orderListModel.setLinkTableList(linkTableList);
                    orderListModel.setLinkTableListShow(linkTableListShow);
                    orderListToShow.add(orderListModel);
                } else {
                    linkTableList.add(orderListModel);
                    linkTableListShow.add(orderListModel);
                }
            } else {
                orderListToShow.add(orderListModel);
            }
        }
    }

    /**
     * Remakes every label list from the folded view and sets the six order-type badges. The area
     * list built here is cleared and rebuilt by the order-type listener when the closing check
     * selects rb_all_type.
     */
    private void initData() {
        userSeviceNameList = new ArrayList<>();
        areaNameList = new ArrayList<>();
        classifyList = new ArrayList<>();
        orderTypeIDList = new ArrayList<>();
        bookerTelList = new ArrayList<>();
        bookerNameList = new ArrayList<>();
        orderTypeNameList = new ArrayList<>();
        bookerIDList = new ArrayList<>();

        int countAllType = 0;
        int countOrder = 0;
        int countLineUp = 0;
        int countFit = 0;
        int countObigate = 0;
        int countPreReserve = 0;

        // When this runs, mOrderListToShow holds the same records as mAllOrderList: leads and
        // single orders, with linked rows reached only through getLinkTableList.
        for (ResModelsRecord orderListModel : mOrderListToShow) {
            if (!TextUtils.isEmpty(orderListModel.getUserSeviceName()) &&
                    !userSeviceNameList.contains(orderListModel.getUserSeviceName())) {
                userSeviceNameList.add(orderListModel.getUserSeviceName());
            }

            // Same status and booker rule as the rb_order area case, but with no queue-type test,
            // applied to the record and then to each of its linked rows.
            if ((orderListModel.getOrderStatus() == 1001 ||
                    (orderListModel.getOrderStatus() == 1002 && orderListModel.getBookerID() != 0 && orderListModel.getBookerID() != -1) ||
                    (orderListModel.getOrderStatus() == 1006 && orderListModel.getBookerID() != 0 && orderListModel.getBookerID() != -1) ||
                    (orderListModel.getOrderStatus() == 1003 && orderListModel.getBookerID() != 0 && orderListModel.getBookerID() != -1)) &&
                    !TextUtils.isEmpty(orderListModel.getAreaName())) {
                if (!areaNameList.contains(orderListModel.getAreaName())) {
                    areaNameList.add(orderListModel.getAreaName());
                }
            }

            if (orderListModel.getLinkTableList() != null) {
                for (ResModelsRecord linkTableListModel : orderListModel.getLinkTableList()) {
                    if ((linkTableListModel.getOrderStatus() == 1001 ||
                            (linkTableListModel.getOrderStatus() == 1002 && linkTableListModel.getBookerID() != 0 && linkTableListModel.getBookerID() != -1) ||
                            (linkTableListModel.getOrderStatus() == 1006 && linkTableListModel.getBookerID() != 0 && linkTableListModel.getBookerID() != -1) ||
                            (linkTableListModel.getOrderStatus() == 1003 && linkTableListModel.getBookerID() != 0 && linkTableListModel.getBookerID() != -1)) &&
                            !TextUtils.isEmpty(linkTableListModel.getAreaName())) {
                        if (!areaNameList.contains(linkTableListModel.getAreaName())) {
                            areaNameList.add(linkTableListModel.getAreaName());
                        }
                    }
                }
            }

            // Each new source ID is added once. The whole ID list is then checked again, and IDs 1
            // to 12 each add their own caption string once. Any other ID gets no name, so it gets
            // no condition button on the source tab.
            if (!orderTypeIDList.contains(orderListModel.getOrderType()))
                orderTypeIDList.add(orderListModel.getOrderType());
            for (int i = 0; i < orderTypeIDList.size(); i++) {
                if (orderTypeIDList.get(i) == 1) {
                    if (!orderTypeNameList.contains(getResources().getString(R.string.caption_order_table_order)))
                        orderTypeNameList.add(getResources().getString(R.string.caption_order_table_order));
                } else if (orderTypeIDList.get(i) == 2) {
                    if (!orderTypeNameList.contains(getResources().getString(R.string.caption_order_third_order)))
                        orderTypeNameList.add(getResources().getString(R.string.caption_order_third_order));
                } else if (orderTypeIDList.get(i) == 3) {
                    if (!orderTypeNameList.contains(getResources().getString(R.string.caption_order_app_order)))
                        orderTypeNameList.add(getResources().getString(R.string.caption_order_app_order));
                } else if (orderTypeIDList.get(i) == 4) {
                    if (!orderTypeNameList.contains(getResources().getString(R.string.caption_order_native_order)))
                        orderTypeNameList.add(getResources().getString(R.string.caption_order_native_order));
                } else if (orderTypeIDList.get(i) == 5) {
                    if (!orderTypeNameList.contains(getResources().getString(R.string.caption_order_wechat_order)))
                        orderTypeNameList.add(getResources().getString(R.string.caption_order_wechat_order));
                } else if (orderTypeIDList.get(i) == 6) {
                    if (!orderTypeNameList.contains(getResources().getString(R.string.caption_order_toc_order)))
                        orderTypeNameList.add(getResources().getString(R.string.caption_order_toc_order));
                } else if (orderTypeIDList.get(i) == 7) {
                    if (!orderTypeNameList.contains(getResources().getString(R.string.caption_order_smart_phone)))
                        orderTypeNameList.add(getResources().getString(R.string.caption_order_smart_phone));
                } else if (orderTypeIDList.get(i) == 8) {
                    if (!orderTypeNameList.contains(getResources().getString(R.string.caption_order_ipad)))
                        orderTypeNameList.add(getResources().getString(R.string.caption_order_ipad));
                } else if (orderTypeIDList.get(i) == 9) {
                    if (!orderTypeNameList.contains(getResources().getString(R.string.caption_order_meituan)))
                        orderTypeNameList.add(getResources().getString(R.string.caption_order_meituan));
                } else if (orderTypeIDList.get(i) == 10) {
                    if (!orderTypeNameList.contains(getResources().getString(R.string.caption_order_baidu)))
                        orderTypeNameList.add(getResources().getString(R.string.caption_order_baidu));
                } else if (orderTypeIDList.get(i) == 11) {
                    if (!orderTypeNameList.contains(getResources().getString(R.string.caption_order_gaode)))
                        orderTypeNameList.add(getResources().getString(R.string.caption_order_gaode));
                } else if (orderTypeIDList.get(i) == 12) {
                    if (!orderTypeNameList.contains(getResources().getString(R.string.caption_order_zhifubao)))
                        orderTypeNameList.add(getResources().getString(R.string.caption_order_zhifubao));
                }

            }

            // Phone numbers are kept without duplicates, in the order first seen, including a null
            // or empty number.
            if (!bookerTelList.contains(orderListModel.getBookerTel()))

                bookerTelList.add(orderListModel.getBookerTel());

            // The initial is the uppercased first character when the presenter's isLetter reports
            // true, the first character when isNum reports true, and otherwise ChineseUtil's
            // pinyin first letter. filterOrder derives initials in the same way, so its matches
            // line up with these labels.
            if (!TextUtils.isEmpty(orderListModel.getBookerName())) {
                String nameFirstLetter;
                if (mPresenter.isLetter(orderListModel.getBookerName())) {
                    nameFirstLetter = orderListModel.getBookerName().substring(0, 1).toUpperCase();
                } else if (mPresenter.isNum(orderListModel.getBookerName())) {
                    nameFirstLetter = orderListModel.getBookerName().substring(0, 1);
                } else {
                    nameFirstLetter = ChineseUtil.getPinYinFirstLetter(orderListModel.getBookerName());
                }

                if (!bookerNameList.contains(nameFirstLetter))
                    bookerNameList.add(nameFirstLetter);
            }

            if (!bookerIDList.contains(orderListModel.getBookerID()))

                bookerIDList.add(orderListModel.getBookerID());

            // Each lead counts once plus the number of its linked rows. The categories are tried
            // in order (queue type 1, then isReserve, isCustomer, isRemain), and the first match
            // wins. For example, a queue-0 lead with status 1001 and two linked rows adds 3 to
            // both the all-type count and the order count. A record matching none of them, such as
            // status 1007 with booker 5, is not counted at all.
            int sum = orderListModel.getLinkTableList() == null ?
                    0 :
                    orderListModel.getLinkTableList().size();
            if (orderListModel.getQueueType() == 1) {
                countAllType++;
                countLineUp++;
                countAllType += sum;
                countLineUp += sum;
            } else if (isReserve(orderListModel.getOrderStatus(), orderListModel.getBookerID())) {
                countAllType++;
                countOrder++;
                countAllType += sum;
                countOrder += sum;
            } else if (isCustomer(orderListModel.getOrderStatus(), orderListModel.getBookerID())) {
                countAllType++;
                countFit++;
                countAllType += sum;
                countFit += sum;
            } else if (isRemain(orderListModel.getOrderStatus(), orderListModel.getBookerID())) {
                countAllType++;
                countObigate++;
                countAllType += sum;
                countObigate += sum;
            }
        }

        // The pre-reserve count is the size of the reserve list, or 0 when that list is null or
        // empty, and it is also added to the all-type total. getData() is read here with no null
        // check.
        int reserveOrderSize = mReserveOrdersModel.getData().getResModels() == null ||
                mReserveOrdersModel.getData().getResModels().isEmpty() ?
                0 :
                mReserveOrdersModel.getData().getResModels().size();

        countAllType += reserveOrderSize;
        countPreReserve = reserveOrderSize;

        // A zero count hides the badge. Counts up to 99 are shown as they are, and larger ones are
        // capped, so 120 shows "99+".
        if (countAllType != 0) {
            rbAllType
                    .showTextBadge(countAllType <= 99 ? String.valueOf(countAllType) : 99 + "+");
        } else {
            rbAllType.hiddenBadge();
        }

        if (countOrder != 0) {
            rbOrder
                    .showTextBadge(countOrder <= 99 ? String.valueOf(countOrder) : 99 + "+");
        } else {
            rbOrder.hiddenBadge();
        }

        if (countLineUp != 0) {
            rbLineUp
                    .showTextBadge(countLineUp <= 99 ? String.valueOf(countLineUp) : 99 + "+");
        } else {
            rbLineUp.hiddenBadge();
        }

        if (countFit != 0) {
            rbFit
                    .showTextBadge(countFit <= 99 ? String.valueOf(countFit) : 99 + "+");
        } else {
            rbFit.hiddenBadge();
        }

        if (countObigate != 0) {
            rbObigate
                    .showTextBadge(countObigate <= 99 ? String.valueOf(countObigate) : 99 + "+");
        } else {
            rbObigate.hiddenBadge();
        }

        if (countPreReserve != 0) {
            rbPreReserve
                    .showTextBadge(countPreReserve <= 99 ? String.valueOf(countPreReserve) : 99 + "+");
        } else {
            rbPreReserve.hiddenBadge();
        }

        //对首字母进行排序
        bookerNameList = mPresenter.sortByFirstLetter(bookerNameList);
        //对服务员进行首字母排序
        userSeviceNameList = mPresenter.sortServiceNameByFirstLetter(userSeviceNameList);
        //对订单来源排序
        orderTypeNameList = mPresenter.sortOrderSource(orderTypeNameList);

        // Runs last, after the lists are built and sorted. Checking the all-type button runs the
        // order-type listener, which rebuilds areaNameList and the condition buttons from the new
        // data. The check is cleared first so the listener also runs when the button is already
        // checked.
        frgOrderType.clearCheck();
        frgOrderType.check(R.id.rb_all_type);
    }

    /**
     * True for status 1002, 1006 or 1003 when the booker ID is exactly 0.
     */
    private boolean isCustomer(int orderStatus, int bookerID) {
        return ((1002 == orderStatus || orderStatus == 1006 || orderStatus == 1003) &&
                bookerID == 0);
    }

    /**
     * True for status 1007, 1006 or 1003 when the booker ID is exactly -1.
     */
    private boolean isRemain(int orderStatus, int bookerID) {
        return ((1007 == orderStatus || orderStatus == 1006 || orderStatus == 1003) &&
                bookerID == -1);
    }

    /**
     * Status 1001 passes with any booker ID, and 1002 passes with any booker ID but 0, including
     * -1. 1006 and 1003 pass only with a booker ID that is neither 0 nor -1.
     */
    private boolean isReserve(int orderStatus, int bookerID) {
        return (1001 == orderStatus ||
                (1002 == orderStatus && bookerID != 0) ||
                (orderStatus == 1006 && bookerID != 0 && bookerID != -1) ||
                (orderStatus == 1003 && bookerID != 0 && bookerID != -1));
    }

    /**
     * 默认显示
     */
    private void initCondition() {
        switch (mTabLayout.getSelectedTabPosition()) {
            case TAB_PERSON:
                addRadioButton(userSeviceNameList);
                break;
            case TAB_TABLE:
                showSearch();
                addRadioButton(areaNameList);
                break;
            case TAB_MOBLIE:
                showSearch();
                break;
            case TAB_SURNAME:
                addRadioButton(bookerNameList);
                break;
            case TAB_SOURCE:
                addRadioButton(orderTypeNameList);
                break;
            default:
                break;
        }
    }

    /**
     * Sorts the shown list in place, ascending. It sorts by party size when rb_person_number is
     * checked and by reserve number otherwise. For example, with people 4 and 2 the comparator
     * returns 1, so the party of 2 comes first, and equal values compare as 0. An empty list
     * returns before the adapter or summary is touched.
     */
    private void sortPreReserveOrder() {
        if (mOrderListToShow == null || mOrderListToShow.size() == 0) {
            return;
        }

        Collections.sort(mOrderListToShow, (o1, o2) -> {
            if (frgSortType.getCheckedRadioButtonId() == R.id.rb_person_number) {
                if (o1.getPeople() > o2.getPeople()) {
                    return 1;
                }

                if (o1.getPeople() == o2.getPeople()) {
                    return 0;
                }
            } else {
                if (o1.getReserveNumber() > o2.getReserveNumber()) {
                    return 1;
                }

                if (o1.getReserveNumber() == o2.getReserveNumber()) {
                    return 0;
                }
            }
            return -1;
        });
        mOrderQueryAdapter.setOrderList(mOrderListToShow);

        calculateDaySummary();
    }

    /**
     * A null list returns before anything is cleared, so the old buttons stay. Otherwise the "all"
     * button gets ID 0 and the list entries get IDs 1 to n in list order. Each entry button runs
     * its own filter, which overwrites the shown list, so that setOrderNum can badge it with its
     * match count. The closing filterTotalOrder puts the view back to the full set.
     */
    private void addRadioButton(List<String> list) {

        if (list == null) {
            return;
        }
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins((int) ViewUtil.dpToPx(0), (int) ViewUtil.dpToPx(0), 0, 0);

        // On the table tab with rb_pre_reserve checked, the condition row stays hidden even though
        // it is rebuilt. The sort row is used instead.
        if (frgOrderType.getVisibility() == View.VISIBLE &&
                frgOrderType.getCheckedRadioButtonId() == R.id.rb_pre_reserve) {
            frgConditionType.setVisibility(View.GONE);
        } else {
            frgConditionType.setVisibility(View.VISIBLE);
        }
        frgConditionType.removeAllViews();
        frgConditionType.clearCheck();
        // The watcher is taken off before the text is cleared, so clearing here starts no filter
        // pass, and it is attached again right after.
        etSearch.removeTextChangedListener(mSerchTextWatcher);
        etSearch.setText("");
        initSearchListener();


        BGABadgeRadioButton button = new BGABadgeRadioButton(this);
        button.setButtonDrawable(ContextCompat.getDrawable(this, R.drawable.shape_rb_bg_null));
        button.setId(0);
        button.setPadding((int) ViewUtil.dpToPx(18), (int) ViewUtil.dpToPx(13), (int) ViewUtil.dpToPx(18), (int) ViewUtil.dpToPx(13));
        button.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_bg_radio_button_qurey_order));
        button.getBadgeViewHelper().setBadgeGravity(BGABadgeViewHelper.BadgeGravity.RightTop);
        button.getBadgeViewHelper().setBadgeHorizontalMarginDp(0);
        button.getBadgeViewHelper().setBadgeVerticalMarginDp(0);
        button.getBadgeViewHelper().setBadgeBgColorInt(getResources().getColor(R.color.red_fa));
        button.setTextColor(ContextCompat.getColorStateList(this, R.color.selector_text_common_radio_button_light));
        button.setTextSize(12);
        // The label differs by tab, and the search watcher treats either label as the "all"
        // button.
        if (mTabLayout.getSelectedTabPosition() == TAB_TABLE) {
            button.setText(R.string.caption_order_all_area);
        } else {
            button.setText(R.string.caption_order_all);
        }
        // Clicking a condition button checks it before this listener runs. Clearing the text then
        // fires the attached watcher, which filters by the button just checked.
        button.setOnClickListener(v -> etSearch.setText(""));
        button.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                button.getBadgeViewHelper().setBadgeBgColorInt(getResources().getColor(R.color.grayEB));
                button.getBadgeViewHelper().setBadgeTextColorInt(getResources().getColor(R.color.red_fa));

            } else {
                button.getBadgeViewHelper().setBadgeBgColorInt(getResources().getColor(R.color.red_fa));
                button.getBadgeViewHelper().setBadgeTextColorInt(getResources().getColor(R.color.white));
            }
        });
        frgConditionType.addView(button, lp);

        for (int i = 0; i < list.size(); i++) {
            BGABadgeRadioButton editRadioButton = new BGABadgeRadioButton(this);
            editRadioButton.setId(i + 1);
            editRadioButton.setButtonDrawable(ContextCompat.getDrawable(this, R.drawable.shape_rb_bg_null));
            editRadioButton.setPadding((int) ViewUtil.dpToPx(18), (int) ViewUtil.dpToPx(13), (int) ViewUtil.dpToPx(18), (int) ViewUtil.dpToPx(13));
            editRadioButton.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_bg_radio_button_qurey_order));
            editRadioButton.getBadgeViewHelper().setBadgeGravity(BGABadgeViewHelper.BadgeGravity.RightTop);
            editRadioButton.getBadgeViewHelper().setBadgeHorizontalMarginDp(0);
            editRadioButton.getBadgeViewHelper().setBadgeVerticalMarginDp(0);
            editRadioButton.getBadgeViewHelper().setBadgeBgColorInt(getResources().getColor(R.color.red_fa));
            editRadioButton.setTextColor(ContextCompat.getColorStateList(this, R.color.selector_text_common_radio_button_light));
            editRadioButton.setTextSize(12);
            editRadioButton.setText(list.get(i));
            filterOrder(editRadioButton);
            setOrderNum(editRadioButton);
            editRadioButton.setOnClickListener(v -> etSearch.setText(""));
            editRadioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    editRadioButton.getBadgeViewHelper().setBadgeBgColorInt(getResources().getColor(R.color.grayEB));
                    editRadioButton.getBadgeViewHelper().setBadgeTextColorInt(getResources().getColor(R.color.red_fa));
                } else {
                    editRadioButton.getBadgeViewHelper().setBadgeBgColorInt(getResources().getColor(R.color.red_fa));
                    editRadioButton.getBadgeViewHelper().setBadgeTextColorInt(getResources().getColor(R.color.white));
                }
            });
            frgConditionType.addView(editRadioButton, lp);
        }
        // Checks the "all" button (ID 0) and shows the full set. Without this last call, the view
        // would keep the matches of the final entry button's badge filter.
        frgConditionType.check(0);
        filterTotalOrder(button);
    }

    /**
     * 筛选全部订单
     */
    private void filterTotalOrder(BGABadgeRadioButton button) {
        mOrderListToShow.clear();
        switch (mTabLayout.getSelectedTabPosition()) {
            case TAB_PERSON:
                mOrderListToShow.addAll(mPresenter.sortServiceModelByFirstLetter(mAllOrderList));
                break;
            case TAB_TABLE:
                // The search is a plain substring test on the table name. "A" matches both "A12"
                // and "BA". An empty search lets every record through, while a record with no
                // table name passes only when the search is empty.
                String searchContent = etSearch.getText().toString();
                switch (frgOrderType.getCheckedRadioButtonId()) {
                    case R.id.rb_all_type:
                        for (ResModelsRecord orderListModel : mAllOrderList) {
                            if (TextUtils.isEmpty(searchContent) ||
                                    (orderListModel.getTableName() != null &&
                                            orderListModel.getTableName().contains(searchContent)))
                                mOrderListToShow.add(orderListModel);
                        }
                        // Replaces the field with whatever list sortByTableNumber returns. That
                        // list then becomes the one the adapter and later filters use.
                        mOrderListToShow = mPresenter.sortByTableNumber(mOrderListToShow);
                        break;
                    case R.id.rb_order:
                        for (ResModelsRecord orderListModel : mAllOrderList) {
                            // Queue type 0 is required, plus the same status and booker rule as
                            // isReserve.
                            if ((0 == orderListModel.getQueueType()) &&
                                    (1001 == orderListModel.getOrderStatus() ||
                                            (1002 == orderListModel.getOrderStatus() && orderListModel.getBookerID() != 0) ||
                                            (orderListModel.getOrderStatus() == 1006 && orderListModel.getBookerID() != 0 && orderListModel.getBookerID() != -1) ||
                                            (orderListModel.getOrderStatus() == 1003 && orderListModel.getBookerID() != 0 && orderListModel.getBookerID() != -1))) {
                                if (TextUtils.isEmpty(searchContent) ||
                                        (orderListModel.getTableName() != null &&
                                                orderListModel.getTableName().contains(searchContent))) {
                                    mOrderListToShow.add(orderListModel);
                                }
                            }
                        }
                        mOrderListToShow = mPresenter.sortByTableNumber(mOrderListToShow);
                        break;
                    case R.id.rb_line_up:
                        for (ResModelsRecord orderListModel : mAllOrderList) {
                            if ((1 == orderListModel.getQueueType())) {
                                if (TextUtils.isEmpty(searchContent) ||
                                        (orderListModel.getTableName() != null &&
                                                orderListModel.getTableName().contains(searchContent))) {
                                    mOrderListToShow.add(orderListModel);
                                }
                            }
                        }
                        mOrderListToShow = mPresenter.sortByTableNumber(mOrderListToShow);
                        break;
                    case R.id.rb_fit:
                        for (ResModelsRecord orderListModel : mAllOrderList) {
                            if ((1002 == orderListModel.getOrderStatus() ||
                                    orderListModel.getOrderStatus() == 1006 ||
                                    orderListModel.getOrderStatus() == 1003) &&
                                    orderListModel.getBookerID() == 0) {
                                if (TextUtils.isEmpty(searchContent) ||
                                        (orderListModel.getTableName() != null &&
                                                orderListModel.getTableName().contains(searchContent))) {
                                    mOrderListToShow.add(orderListModel);
                                }
                            }
                        }
                        mOrderListToShow = mPresenter.sortByTableNumber(mOrderListToShow);
                        break;
                    case R.id.rb_obigate:
                        for (ResModelsRecord orderListModel : mAllOrderList) {
                            if ((1007 == orderListModel.getOrderStatus() ||
                                    orderListModel.getOrderStatus() == 1006 ||
                                    orderListModel.getOrderStatus() == 1003) &&
                                    orderListModel.getBookerID() == -1) {
                                if (TextUtils.isEmpty(searchContent) ||
                                        (orderListModel.getTableName() != null &&
                                                orderListModel.getTableName().contains(searchContent))) {
                                    mOrderListToShow.add(orderListModel);
                                }
                            }
                        }
                        mOrderListToShow = mPresenter.sortByTableNumber(mOrderListToShow);
                        break;
                    case R.id.rb_pre_reserve:
                        // Pre-reserve records come from the reserve list, not the folded load, and
                        // are not sorted here. A null reserve list leaves the view empty, but the
                        // adapter and summary are still updated below.
                        List<ResModelsRecord> reserveOrderList = mReserveOrdersModel.getData().getResModels();
                        if (reserveOrderList == null) {
                            break;
                        }
                        for (ResModelsRecord orderListModel : reserveOrderList) {
                            if (TextUtils.isEmpty(searchContent) ||
                                    (orderListModel.getTableName() != null &&
                                            orderListModel.getTableName().contains(searchContent))) {
                                mOrderListToShow.add(orderListModel);
                            }
                        }
                        break;
                }
                break;
            case TAB_SOURCE:
                mOrderListToShow.addAll(mAllOrderList);
                break;
            case TAB_MOBLIE:
                mOrderListToShow.addAll(mAllOrderList);
                break;
            case TAB_SURNAME:
                mOrderListToShow.addAll(mPresenter.sortModelByFirstLetter(mAllOrderList));
                break;
            case TAB_CLASSIFY:
                mOrderListToShow.addAll(mPresenter.sortModelByClassify(classifyList, mAllOrderList));
                break;
            default:
                break;
        }

        // Undoes any area trimming left by an earlier filterOrder or setLinkTableByAreaName pass
        // on these records.
        for (ResModelsRecord m : mOrderListToShow) {
            m.setLinkTableListShow(m.getLinkTableList());
        }

        mOrderQueryAdapter.setOrderList(mOrderListToShow);

        calculateDaySummary();
    }

    /**
     * 筛选订单
     */
    private void filterOrder(BGABadgeRadioButton button) {
        mOrderListToShow.clear();
        frgSortType.setVisibility(View.GONE);
        switch (mTabLayout.getSelectedTabPosition()) {
            case TAB_PERSON:
                for (ResModelsRecord orderListModel : mAllOrderList) {
                    if (button.getText().equals(orderListModel.getUserSeviceName())) {
                        mOrderListToShow.add(orderListModel);
                    }
                }
                mOrderListToShow = mPresenter.sortServiceModelByFirstLetter(mOrderListToShow);
                break;
            case TAB_TABLE:
                // On the table tab, the order type narrows the records first, using the same rules
                // as filterTotalOrder. setLinkTableByAreaName then decides which records are
                // listed for the button's area, and which of their linked rows show with them.
                if (frgOrderType.getCheckedRadioButtonId() == R.id.rb_all_type) {
                    for (ResModelsRecord orderListModel : mAllOrderList) {
                        setLinkTableByAreaName(orderListModel, String.valueOf(button.getText()));
                    }
                    mOrderListToShow = mPresenter.sortByTableNumber(mOrderListToShow);
                } else if (frgOrderType.getCheckedRadioButtonId() == R.id.rb_order) {
                    for (ResModelsRecord orderListModel : mAllOrderList) {
                        if ((0 == orderListModel.getQueueType()) &&
                                (1001 == orderListModel.getOrderStatus() ||
                                        (1002 == orderListModel.getOrderStatus() && orderListModel.getBookerID() != 0) ||
                                        (orderListModel.getOrderStatus() == 1006 && orderListModel.getBookerID() != 0 && orderListModel.getBookerID() != -1) ||
                                        (orderListModel.getOrderStatus() == 1003 && orderListModel.getBookerID() != 0 && orderListModel.getBookerID() != -1))) {
                            setLinkTableByAreaName(orderListModel, String.valueOf(button.getText()));
                        }
                    }
                    mOrderListToShow = mPresenter.sortByTableNumber(mOrderListToShow);
                } else if (frgOrderType.getCheckedRadioButtonId() == R.id.rb_line_up) {
                    for (ResModelsRecord orderListModel : mAllOrderList) {
                        if ((1 == orderListModel.getQueueType())) {
                            setLinkTableByAreaName(orderListModel, String.valueOf(button.getText()));
                        }
                    }
                    mOrderListToShow = mPresenter.sortByTableNumber(mOrderListToShow);
                } else if (frgOrderType.getCheckedRadioButtonId() == R.id.rb_fit) {
                    for (ResModelsRecord orderListModel : mAllOrderList) {
                        if ((1002 == orderListModel.getOrderStatus() ||
                                orderListModel.getOrderStatus() == 1006 ||
                                orderListModel.getOrderStatus() == 1003) &&
                                orderListModel.getBookerID() == 0) {
                            setLinkTableByAreaName(orderListModel, String.valueOf(button.getText()));
                        }
                    }
                    mOrderListToShow = mPresenter.sortByTableNumber(mOrderListToShow);
                } else if (frgOrderType.getCheckedRadioButtonId() == R.id.rb_obigate) {
                    for (ResModelsRecord orderListModel : mAllOrderList) {
                        if ((1007 == orderListModel.getOrderStatus() ||
                                orderListModel.getOrderStatus() == 1006 ||
                                orderListModel.getOrderStatus() == 1003) &&
                                orderListModel.getBookerID() == -1) {
                            setLinkTableByAreaName(orderListModel, String.valueOf(button.getText()));
                        }
                    }
                    mOrderListToShow = mPresenter.sortByTableNumber(mOrderListToShow);
                } else if (frgOrderType.getCheckedRadioButtonId() == R.id.rb_pre_reserve) {
                    frgSortType.setVisibility(View.VISIBLE);
                    List<ResModelsRecord> reserveOrderList = mReserveOrdersModel.getData().getResModels();
                    if (reserveOrderList == null) {
                        break;
                    }
                    for (ResModelsRecord orderListModel : reserveOrderList) {
                        setLinkTableByAreaName(orderListModel, String.valueOf(button.getText()));
                    }
                }
                break;
            case TAB_SOURCE:
                for (ResModelsRecord orderListModel : mAllOrderList) {
                    // The presenter turns the button's label back into a source ID, and a record
                    // matches when its order type equals that ID.
                    if (mPresenter.getOrderType(button.getText().toString()) == orderListModel.getOrderType()) {
                        mOrderListToShow.add(orderListModel);
                    }
                }
                break;
            case TAB_MOBLIE:
                for (ResModelsRecord orderListModel : mAllOrderList) {
                    // Matches booker phone numbers that contain the search text. The button
                    // argument is not read in this case.
                    if (orderListModel.getBookerTel().contains(etSearch.getText().toString())) {
                        mOrderListToShow.add(orderListModel);
                    }
                }
                break;
            case TAB_SURNAME:
                for (ResModelsRecord orderListModel : mAllOrderList) {
                    if (!TextUtils.isEmpty(orderListModel.getBookerName())) {
                        String firstName;
                        // Derives the initial exactly as initData does, so a record matches the
                        // button whose label it produced there.
                        if (mPresenter.isLetter(orderListModel.getBookerName())) {
                            firstName = orderListModel.getBookerName().substring(0, 1).toUpperCase();
                        } else if (mPresenter.isNum(orderListModel.getBookerName())) {
                            firstName = orderListModel.getBookerName().substring(0, 1);
                        } else {
                            firstName = ChineseUtil.getPinYinFirstLetter(orderListModel.getBookerName());
                        }

                        if (!TextUtils.isEmpty(button.getText()) && button.getText().equals(firstName)) {
                            mOrderListToShow.add(orderListModel);
                        }
                    }
                }
                mOrderListToShow = mPresenter.sortModelByFirstLetter(mOrderListToShow);
                break;
            case TAB_CLASSIFY:
                for (ResModelsRecord orderListModel : mAllOrderList) {
                    // Matches the record's booker type name against the button label, which comes
                    // from the classify list.
                    if (button.getText().equals(orderListModel.getBookerTypeName())) {
                        mOrderListToShow.add(orderListModel);
                    }
                }
                mOrderListToShow = mPresenter.sortModelByClassify(classifyList, mOrderListToShow);
                break;
        }

        mOrderQueryAdapter.setOrderList(mOrderListToShow);
        calculateDaySummary();
    }

    /**
     * 设置数量
     */
    private void setOrderNum(BGABadgeRadioButton button) {
        if (mOrderListToShow.size() > 0) {
            int num = mOrderListToShow.size();
            for (ResModelsRecord orderListModel : mOrderListToShow) {
                List<ResModelsRecord> linkTableList = orderListModel.getLinkTableList();
                if (linkTableList != null) {
                    num += linkTableList.size();
                }
            }
            button.showTextBadge(num <= 99 ? String.valueOf(num) : 99 + "+");
        } else {
            button.hiddenBadge();
        }
    }

    /**
     * 根据区域分组设置联台
     */
    private void setLinkTableByAreaName(ResModelsRecord orderListModel, String areaName) {
        List<ResModelsRecord> linkTableList = orderListModel.getLinkTableList();
        List<ResModelsRecord> linkTableListShow = new ArrayList<>();
        // The lead's shown list is replaced even when the lead is not listed, so no trimming from
        // an earlier area pass carries over.
        orderListModel.setLinkTableListShow(linkTableListShow);

        String searchContent = etSearch.getText().toString();
        if (areaName.equals(orderListModel.getAreaName())) {
            if (TextUtils.isEmpty(searchContent) ||
                    (orderListModel.getTableName() != null &&
                            orderListModel.getTableName().contains(searchContent))) {
                mOrderListToShow.add(orderListModel);
                if (linkTableList != null) {
                    for (int i = linkTableList.size() - 1; i >= 0; i--) {
                        ResModelsRecord linkTableListModel = linkTableList.get(i);
                        if (areaName.equals(linkTableListModel.getAreaName())) {
                            linkTableListShow.add(linkTableListModel);
                        }
                    }
                }
            }
        } else if (linkTableList != null) {
            ResModelsRecord newLinkTableListModel = null;
            for (ResModelsRecord linkTableListModel : linkTableList) {
                if (areaName.equals(linkTableListModel.getAreaName())) {
                    if (newLinkTableListModel == null) {
                        // The promoted linked row gets a fresh shown list, which replaces whatever
                        // an earlier pass put on it.
                        linkTableListModel.setLinkTableListShow(new ArrayList<>());
                        newLinkTableListModel = linkTableListModel;
                    } else {
                        newLinkTableListModel.getLinkTableListShow().add(linkTableListModel);
                    }
                }
            }

            // The search is tested against the promoted row's own table name, not the lead's.
            if (newLinkTableListModel != null &&
                    (TextUtils.isEmpty(searchContent) ||
                            (newLinkTableListModel.getTableName() != null &&
                                    newLinkTableListModel.getTableName().contains(searchContent)))) {
                mOrderListToShow.add(newLinkTableListModel);
            }
        }
    }

    /**
     * 搜索框显示
     */
    private void showSearch() {
        relSearch.setVisibility(View.VISIBLE);

        if (mTabLayout.getSelectedTabPosition() == TAB_MOBLIE) {
            frgConditionType.removeAllViews();
            frgConditionType.setVisibility(View.GONE);
            frgConditionType.clearCheck();
            etSearch.setHint(getStringRes(R.string.hint_order_phone_search));

        } else {
            etSearch.setHint(getStringRes(R.string.hint_order_table_name_search));
        }

        // Unlike addRadioButton, the watcher is attached before the text is cleared. The clear
        // therefore runs one filter pass for the tab.
        etSearch.removeTextChangedListener(mSerchTextWatcher);
        initSearchListener();
        etSearch.setText("");

    }

    /**
     * Sums party sizes, and counts tables with a non-zero table ID, over the shown records and
     * their shown linked rows. For example, a lead with 4 people at table 12 and one shown linked
     * row with 3 people at table 13 gives 2 tables and 7 people. The format string takes the table
     * count first, then the person count.
     */
    private void calculateDaySummary() {
        int totalPerson = 0;
        int totalTable = 0;
        if (mOrderListToShow.size() > 0) {
            for (ResModelsRecord orderListModel : mOrderListToShow) {
                totalPerson += orderListModel.getPeople();
                if (orderListModel.getTableID() != 0) {
                    totalTable++;
                }
                List<ResModelsRecord> linkTableList = orderListModel.getLinkTableListShow();
                if (linkTableList != null && !linkTableList.isEmpty()) {
                    for (ResModelsRecord linkTableListModel : linkTableList) {
                        totalPerson += linkTableListModel.getPeople();
                        if (linkTableListModel.getTableID() != 0) {
                            totalTable++;
                        }
                    }
                }
            }
        }

        int summaryResId;
        // TAB_OVER and TAB_CANCEL each use their own summary wording, and every other tab uses the
        // general one.
        switch (mTabLayout.getSelectedTabPosition()) {
            case TAB_OVER:
                summaryResId = R.string.caption_over_order_summary;
                break;
            case TAB_CANCEL:
                summaryResId = R.string.caption_cancel_order_summary;
                break;
            default:
                summaryResId = R.string.caption_order_query_summary;
                break;
        }

        tvDaySummary.setText(String.format(getResources().getString(summaryResId), totalTable, totalPerson));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mTimePopupWindow != null && mTimePopupWindow.isShowing()) {
            mTimePopupWindow.dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Prints the whole load as delivered, sorted by table number, whatever filter is on screen.
     * Printing goes ahead only when the transform yields more than one print model. With one or
     * none, a toast is shown instead.
     */
    private void printOrderList(int pageSize) {
        List<ResModelsRecord> orderList = mPresenter.sortByTableNumber(mOrderItemsModelList);
        List<FoodOrderPrintModel> printModelList = PrintTransFormUtil
                .transformFoodOrderPrintList(orderList, pageSize);
        if (printModelList.size() > 1) {
            String title = PrintTransFormUtil.getTtitle("餐位订单", pageSize);
            // Reads the shop name from the cached login user, which is not null-checked here.
            String shopName = String.format(getStringRes(R.string.caption_notice_shop_name),
                    DataCacheUtil.getInstance().getLoginUserBean().getShopName());
            String service = String.format(getStringRes(R.string.caption_notice_date),
                    TimeUtil.getDateTextByFormatTransform(mDate, "yyyyMMdd", "yyyy/MM/dd")
                            + TimeUtil.getMealTimeType(mMealtimeTypeID)
                            + TimeUtil.getMealTimeText(mDefaultMealTime));
            String dottedLine = PrintTransFormUtil.getDottedLine(pageSize);
            String foodOrderPrintStr = PrintTransFormUtil.getFoodOrderPrintStr(printModelList, pageSize);
            mPrintManager.printFoodOrderList(title, shopName, service, dottedLine, foodOrderPrintStr);
        } else {
            showToast("无需要打印的订单");
        }
    }

    /**
     * On success, the printer is marked connected, the config used is saved, and the page-size
     * dialog opens. On error, the printer is marked disconnected, a toast is shown and the
     * disconnect dialog is offered.
     */
    private BluetoothPrinter.ConnectListener mConnectListener = new BluetoothPrinter.ConnectListener() {
        @Override
        public void onSuccess() {
            hideLoading();
            DataCacheUtil.getInstance().setBluePrinterConnect(true);
            Config.getInstance().setPrinterConfigModel(mPrinterConfigModel);
            mPrintSettingDialog.show();
        }

        @Override
        public void onError(Throwable throwable) {
            hideLoading();
            showToast(getStringRes(R.string.dialog_connect_default_printer_failed));
            DataCacheUtil.getInstance().setBluePrinterConnect(false);
            mPrinterDisconnectDialog.show();
        }
    };

    /**
     * Used by the refresh button, date changes, the over and cancel tabs, onNewIntent and
     * detail-screen results. The presenter does the loading, and its result comes back through one
     * of the getOrderSuccess methods.
     */
    public void requestOrderItems() {
        mPresenter.getOrderItems();
    }

    @Override
    public String getMealDate() {
        return mDate;
    }

    @Override
    public int getMealTimeTypeID() {
        return mMealtimeTypeID;
    }

    /**
     * 1006 while TAB_OVER is selected, 1003 while TAB_CANCEL is selected, and 0 for every other
     * tab.
     */
    @Override
    public int getOrderStatus() {
        int orderStatus = 0;
        switch (mTabLayout.getSelectedTabPosition()) {
            case TAB_OVER:
                orderStatus = 1006;
                break;
            case TAB_CANCEL:
                orderStatus = 1003;
                break;
        }
        return orderStatus;
    }

    @Override
    public Context getContext() {
        return OrderQueryActivity.this;
    }

    @Override
    public QueryOrderPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * A new intent reloads only when it carries is_refresh set to true. Otherwise the screen stays
     * as it is.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean refresh = intent.getBooleanExtra("is_refresh", false);
        if (refresh) {
            requestOrderItems();
        }
    }

    // 打印结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PrintResultEvent result) {
        if (result.isSuccess()) {
            showToast(getStringRes(R.string.dialog_print_success));
        } else {
            DataCacheUtil.getInstance().setBluePrinterConnect(false);
            mPrinterDisconnectDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
        mPrintManager.disconnectFrontBtPrinter();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            requestOrderItems();
        }
    }
}
