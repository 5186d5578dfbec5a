/*
 * Shows the banquet orders for one chosen day, split into meal-period tabs, with per-row actions
 * that open dialogs or screens. Picking a day in the calendar stores it in mMealDate and calls
 * requestBanquetOrderList, which replaces any earlier use case and sends the day as an integer.
 * GetBanquetOrderListObserver groups the response into mBanquetOrderMap by meal-period label, and
 * initMealTypeRadioGroup turns that map into radio buttons whose tags hold the lists. Checking a
 * button hands its list to the adapter. The list reloads on activity results 139 and 140, after an
 * assignment dialog reports a change, and when an EventBus push carries the day on screen.
 */
package com.pelvatix.dingduoduo.module.banquet.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.TimePickerView;
import com.haibin.calendarview.CalendarView;
import com.pelvatix.core.core.websocket.model.response.BanquetCancelPush;
import com.pelvatix.core.core.websocket.model.response.PlaceOrderChangePush;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.place.GetBanquetOrderListUseCase;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.place.BanquetOrderListResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.presenter.util.LoginErrorUtil;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.module.banquet.activity.BanquetEoOrderActivity;
import com.pelvatix.dingduoduo.module.banquet.activity.BanquetFollowListActivity;
import com.pelvatix.dingduoduo.module.banquet.activity.BanquetOrderActivity;
import com.pelvatix.dingduoduo.module.banquet.activity.BigPictureActivity;
import com.pelvatix.dingduoduo.module.banquet.adapter.BanquetOrderRecyAdapter;
import com.pelvatix.dingduoduo.module.banquet.dialog.AssignmentPersonDialog;
import com.pelvatix.dingduoduo.module.banquet.dialog.BanquetOperateLogDialog;
import com.pelvatix.dingduoduo.module.banquet.dialog.BanquetProgressDialog;
import com.pelvatix.dingduoduo.module.banquet.dialog.RelationshipPicDialog;
import com.pelvatix.dingduoduo.module.manager.activity.CustomerMemoActivity;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BanquetOrderListFragment
        extends BaseFragment
        implements CalendarView.OnCalendarSelectListener, TimePickerView.OnTimeSelectListener {

    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.tv_year_and_month)
    TextView tvYearAndMonth;
    @BindView(R.id.rv_banquet_order_list)
    RecyclerView rvBanquetOrderList;
    @BindView(R.id.btn_occupy)
    Button btnOccupy;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.v_line_meal_type)
    View vLineMealType;
    @BindView(R.id.rg_meal_type)
    RadioGroup rgMealType;

    /**
     * Selected year, month and day; the month is 1-based, which is why onTimeSelect adds 1 to
     * Calendar.MONTH.
     */
    private int mYear, mMonth, mDay;
    /**
     * Selected day as a string; it is parsed with Integer.parseInt for the request, so it must
     * hold digits only, and push handlers compare it with a push's order date.
     */
    private String mMealDate;
    private BanquetOrderRecyAdapter mAdapter;
    /**
     * The list the adapter is currently showing: either every order or one meal period's share.
     */
    private List<BanquetOrderListResModel.BanquetOrderListModel> mBanquetOrderList;
    /**
     * Orders keyed by the meal-period label from TimeUtil.getMealTimeTypeOld; cleared and refilled
     * on each response.
     */
    private Map<String, List<BanquetOrderListResModel.BanquetOrderListModel>> mBanquetOrderMap;
    /**
     * Logged-in user; the row handlers reload it from DataCacheUtil before checking permissions.
     */
    private PersonalMsgModel.LoginUserBean mLoginUserBean;
    /**
     * The latest order request; it is disposed before a new one is created and in onDestroyView.
     */
    private GetBanquetOrderListUseCase mGetBanquetOrderListUseCase;
    private EventBus mEventBus = EventBus.getDefault();


    public BanquetOrderListFragment() {
        // Registration happens first in the constructor. onDestroyView undoes it, and onCreateView
        // registers the fragment again when its view is rebuilt.
        mEventBus.register(this);

    }

    public static BanquetOrderListFragment newInstance() {
        return new BanquetOrderListFragment();
    }

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Year-month-day picker opened from the header text; it reports back through onTimeSelect.
     */
    TimePickerView pvTime;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_banquet_order_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // EventBus rejects a second registration of the same subscriber, so the check skips it
        // when the constructor's registration is still active.
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
        // Order matters: initView creates mAdapter and sets mMealDate from the calendar, and
        // initStateAndData then sends the first request that parses mMealDate; initListener only
        // attaches handlers to the adapter that already exists.
        initView();
        initStateAndData();
        initListener();
        return rootView;
    }

    private void initView() {
        initRecyclerView();
        initCalendar();
        initTimePicker();
        // Each meal-period button carries its order list as a tag, so a change of check shows that
        // list; checking the first button in initMealTypeRadioGroup also fires this and shows
        // every order.
        rgMealType.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton radioButton = group.findViewById(checkedId);
            List<BanquetOrderListResModel.BanquetOrderListModel> banquetOrderList =
                    (List<BanquetOrderListResModel.BanquetOrderListModel>) radioButton.getTag();
            getBanquetOrderList(banquetOrderList);
        });
    }

    private void initRecyclerView() {
        mAdapter = new BanquetOrderRecyAdapter(getActivity(), true);
        rvBanquetOrderList.setAdapter(mAdapter);
        rvBanquetOrderList.setHasFixedSize(true);
        rvBanquetOrderList.setItemAnimator(new DefaultItemAnimator());
        rvBanquetOrderList.setNestedScrollingEnabled(true);
        rvBanquetOrderList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Uses the same date range as the time picker, opens on today's date and seeds mMealDate from
     * the selected calendar day, so a first request can be made before the user picks anything.
     */
    private void initCalendar() {
        calendarView.setRange(1901, 1, 1, 2098, 12, 31);
        calendarView.setOnCalendarSelectListener(this);
        mYear = calendarView.getCurYear();
        mMonth = calendarView.getCurMonth();
        mDay = calendarView.getCurDay();
        calendarView.scrollToCalendar(mYear, mMonth, mDay);
        com.haibin.calendarview.Calendar selectedCalendar = calendarView.getSelectedCalendar();
        mMealDate = selectedCalendar.toString();

    }

    private void initTimePicker() {
        Calendar nowCalendar = TimeUtil.getSystemRealNowTimeCalendar();
        Calendar startCalendar = TimeUtil.getSystemRealNowTimeCalendar();
        Calendar endCalendar = TimeUtil.getSystemRealNowTimeCalendar();

        // java.util.Calendar months are 0-based, so 0 and 11 give January 1 and December 31,
        // matching the calendar view's range.
        startCalendar.set(1901, 0, 1);
        endCalendar.set(2098, 11, 31);

        // The type array enables only the year, month and day columns and turns off hour, minute
        // and second; the labels follow that same order.
        pvTime = new TimePickerView.Builder(getActivity(), this)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)//是否只显示中间选中项的label文字,false则每项item全部都带有label.
                .setSubCalSize(15)
                .setContentSize(18)
                .setSubmitColor(getResources().getColor(R.color.theme_accent))
                .setCancelColor(getResources().getColor(R.color.theme_text_light))
                .setDividerColor(getResources().getColor(R.color.theme_text_light))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setDate(nowCalendar)
                .setRangDate(startCalendar, endCalendar)
                .setDecorView(null)
                .build();
    }

    /**
     * The map must exist before the first response arrives, because the observer clears it and
     * fills it again.
     */
    private void initStateAndData() {
        mBanquetOrderMap = new HashMap<>();
        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        tvYearAndMonth.setText(
                String.format(getActivity().getResources().getString(R.string.caption_year_month), mYear, mMonth));
        requestBanquetOrderList();
    }

    private void initListener() {
        // One listener handles every button inside a row; each callback looks up its order by
        // adapter position.
        mAdapter.setOnItemButtonClickedListener(new BanquetOrderRecyAdapter.onExtraClickListener() {
                    @Override
                    public void onAssignmentPersonClick(View view, int position) {
                        BanquetOrderListResModel.BanquetOrderListModel banquetOrderBean = mAdapter.getItem(position);
                        AssignmentPersonDialog mAssignmentPersonDialog =new AssignmentPersonDialog(getContext());
                        mAssignmentPersonDialog
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        // A reload happens only when the dialog reports that it
                                        // changed something, so merely closing it costs no
                                        // request.
                                        if (mAssignmentPersonDialog.isHasChanged())
                                            refreshData();
                                    }
                                });
                        mAssignmentPersonDialog.show(banquetOrderBean);
                    }

                    @Override
                    public void onBanquetProcessClick(View view, int position) {
                        BanquetOrderListResModel.BanquetOrderListModel item =
                                mAdapter.getItem(position);
                        new BanquetProgressDialog(getContext()).show(item);
                    }

                    @Override
                    public void onRelationshipClick(View view, int position) {
                        BanquetOrderListResModel.BanquetOrderListModel item =
                                mAdapter.getItem(position);
                        new RelationshipPicDialog(getContext()).show(item);
                    }

                    // Builds a customer record from the booker fields of the order; request code
                    // 156 is not one of the codes onActivityResult handles, so coming back from
                    // the memo screen does not reload the list.
                    @Override
                    public void onMemoryRecordClick(View view, int position) {
                        BanquetOrderListResModel.BanquetOrderListModel item =
                                mAdapter.getItem(position);
                        Intent intent = new Intent(getContext(), CustomerMemoActivity.class);

                        CustomerMsgModel.CustomerModel customerModel = new CustomerMsgModel.CustomerModel();
                        customerModel.setBookerGender(item.getBookerGender());
                        customerModel.setPhone(item.getBookerTel());
                        customerModel.setBookerName(item.getBookerName());
                        customerModel.setId(item.getBookerID());
                        intent.putExtra("customer_msg_model", customerModel);
                        intent.putExtra("is_hide_phone", item.isHidePhone());
                        intent.putExtra("order_id", item.getId());

                        startActivityForResult(intent, 156);
                    }

                    @Override
                    public void onOperateLogClick(View view, int position) {
                        BanquetOrderListResModel.BanquetOrderListModel item =
                                mAdapter.getItem(position);
                        new BanquetOperateLogDialog(getContext()).show(item);
                    }

                    // Started from the fragment with code 139, so this fragment's onActivityResult
                    // reloads the list on return.
                    @Override
                    public void onDetailClicked(View view, int position) {
                        BanquetOrderListResModel.BanquetOrderListModel item =
                                mAdapter.getItem(position);
                        if (item != null) {
                            Intent intent = new Intent(getActivity(), BanquetOrderActivity.class);
                            intent.putExtra("is_detail_banquet", true);
                            intent.putExtra("banquet_order_status", item.getOrderStatus());
                            intent.putExtra("banquet_order_id", item.getId());
                            startActivityForResult(intent, 139);
                        }
                    }

                    // Open only to users in group type 1 or 4 or to a user linked to the order;
                    // anyone else gets no response to the tap. The phone number comes from the
                    // clicked view's tag.
                    @Override
                    public void onFollowListClicked(View view, int position) {
                        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
                        BanquetOrderListResModel.BanquetOrderListModel item =
                                mAdapter.getItem(position);
                        if (item != null) {
                            if (mLoginUserBean.getGroupType() == 1
                                    || mLoginUserBean.getGroupType() == 4
                                    || isHavePersonPermission(item)) {
                                Intent intent = new Intent(getActivity(), BanquetFollowListActivity.class);
                                intent.putExtra("banquet_order_id", item.getId());
                                intent.putExtra("banquet_order_status", item.getOrderStatus());
                                intent.putExtra("banquet_customer_name", item.getBookerName());
                                intent.putExtra("banquet_customer_phone", String.valueOf(view.getTag()));
                                // Started from the host activity, so the result goes to the
                                // activity; the 140 case in this fragment's onActivityResult runs
                                // only if the host passes the result on.
                                getActivity().startActivityForResult(intent, 140);
                            }
                        }
                    }

                    // Uses the same permission gate as the follow list; like it, the edit screen
                    // is started through the host activity with code 139.
                    @Override
                    public void onModifyClicked(View view, int position) {
                        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
                        BanquetOrderListResModel.BanquetOrderListModel item =
                                mAdapter.getItem(position);
                        if (item != null) {
                            if (mLoginUserBean.getGroupType() == 1
                                    || mLoginUserBean.getGroupType() == 4
                                    || isHavePersonPermission(item)) {
                                Intent intent = new Intent(getActivity(), BanquetOrderActivity.class);
                                intent.putExtra("is_modify_banquet", true);
                                intent.putExtra("banquet_order_status", item.getOrderStatus());
                                intent.putExtra("banquet_order_id", item.getId());
                                getActivity().startActivityForResult(intent, 139);
                            }
                        }
                    }

                    // Started without asking for a result, so returning from this screen does not
                    // reload the list.
                    @Override
                    public void onEoOrderClicked(View view, int position) {
                        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
                        BanquetOrderListResModel.BanquetOrderListModel item =
                                mAdapter.getItem(position);
                        if (item != null) {
                            Intent intent = new Intent(getActivity(), BanquetEoOrderActivity.class);
                            intent.putExtra("banquet_order_id", item.getId());
                            intent.putExtra("banquet_order_status", item.getOrderStatus());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onReceiveClicked(View view, int position) {
                    }

                    /**
                     * 打开图片
                     * @param koubeiUrl
                     * @param thumb
                     */
                    @Override
                    public void openPic(String koubeiUrl, String thumb) {
                        Intent intent = new Intent(getActivity(), BigPictureActivity.class);
                        intent.putExtra("image_url", koubeiUrl);
                        startActivity(intent);
                    }
                }
        );
    }

    /**
     * "Today" moves the calendar back to the current date; the header opens the picker set to the
     * selected day.
     */
    @OnClick({R.id.tv_today, R.id.tv_year_and_month})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_today:
                calendarView.refreshDate();
                calendarView.scrollToCurrent();
                break;
            case R.id.tv_year_and_month:
                pvTime.setDate(TimeUtil.getCalendarByStrDate(mMealDate));
                pvTime.show();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
    }

    /**
     * Stores the chosen day, updates the header and reloads that day's orders; a user click also
     * shrinks the calendar.
     */
    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        mMealDate = calendar.toString();
        mYear = calendar.getYear();
        mMonth = calendar.getMonth();
        mDay = calendar.getDay();
        tvYearAndMonth.setText(
                String.format(getActivity().getResources().getString(R.string.caption_year_month),
                        calendar.getYear(), calendar.getMonth()));
        requestBanquetOrderList();
        if (isClick) {
            calendarView.shrink();
        }
    }

    /**
     * Copies the picked date into the fields and moves the calendar to it; this method sends no
     * request itself. Picking a day in March gives Calendar.MONTH 2, so mMonth becomes 3.
     */
    @Override
    public void onTimeSelect(Date date, View v) {
        Calendar calendar = TimeUtil.getCalendarByDate(date);
        mMealDate = TimeUtil.getStringByDate(date);
        mYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH 从 0 开始
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        tvYearAndMonth.setText(
                String.format(getActivity().getResources().getString(R.string.caption_year_month),
                        mYear, mMonth));
        calendarView.scrollToCalendar(mYear, mMonth, mDay);
    }

    /**
     * True when the logged-in user's id matches the order's service, follow or receive user.
     */
    private boolean isHavePersonPermission(BanquetOrderListResModel.BanquetOrderListModel item) {
        return item.getUserSeviceID() == mLoginUserBean.getId()
                || item.getOrderFollowUser() == mLoginUserBean.getId()
                || item.getOrderReceiveUser() == mLoginUserBean.getId();
    }

    /**
     * Shows the empty-state text for a null or empty list, then passes the list unchanged to the
     * adapter.
     */
    private void getBanquetOrderList(List<BanquetOrderListResModel.BanquetOrderListModel> banquetOrderList) {
        mBanquetOrderList = banquetOrderList;
        if (mBanquetOrderList == null || mBanquetOrderList.size() == 0)
            tvEmpty.setVisibility(View.VISIBLE);
        else
            tvEmpty.setVisibility(View.GONE);
        mAdapter.setBanquetOrderList(mBanquetOrderList);
    }

    /**
     * 获取订单
     */
    private void requestBanquetOrderList() {
        requestBanquetOrderList(true);
    }

    /**
     * The previous use case is disposed before a new one is created, so only the latest request is
     * kept. The meal date is parsed from mMealDate at this point, and a non-numeric value would
     * throw NumberFormatException here.
     */
    private void requestBanquetOrderList(boolean isShowLoad) {
        if (mGetBanquetOrderListUseCase != null)
            mGetBanquetOrderListUseCase.dispose();
        mGetBanquetOrderListUseCase = App.getDingduoduoService().create(GetBanquetOrderListUseCase.class);
        GetBanquetOrderListUseCase.Params params = new GetBanquetOrderListUseCase.Params
                .Builder()
                .statusFlag(5)
                .mealDate(Integer.parseInt(mMealDate))
                .build();
        mGetBanquetOrderListUseCase.execute(new GetBanquetOrderListObserver(), params);
        // The loading indicator is shown after execute; the observer hides it in onNext and in
        // onError.
        if (isShowLoad)
            showLoading();
    }

    /**
     * 初始化用餐时段单选按钮组
     */
    private void initMealTypeRadioGroup(List<BanquetOrderListResModel.BanquetOrderListModel> banquetOrderListModels) {
        if (mBanquetOrderMap.isEmpty()) {
            rgMealType.setVisibility(View.GONE);
            vLineMealType.setVisibility(View.GONE);
            getBanquetOrderList(new ArrayList<>());
        } else {
            rgMealType.setVisibility(View.VISIBLE);
            vLineMealType.setVisibility(View.VISIBLE);
            // This runs on every response, so the old buttons are removed first; without it the
            // tabs would pile up.
            rgMealType.removeAllViews();
            addMealTypeRadioButton(getResources().getString(R.string.caption_order_all), banquetOrderListModels);
            RadioButton radioButton = (RadioButton) rgMealType.getChildAt(0);
            radioButton.setChecked(true);

            // A period tab appears only when this resource string equals a key produced by
            // TimeUtil.getMealTimeTypeOld; orders under any other label show up only in the "all"
            // tab.
            String allDay = App.getContext().getResources().getString(R.string.caption_order_all_day);
            List<BanquetOrderListResModel.BanquetOrderListModel> allDayList = mBanquetOrderMap.get(allDay);
            if (null != allDayList && allDayList.size() > 0) {
                addMealTypeRadioButton(allDay, allDayList);
            }

            String breakfast = App.getContext().getResources().getString(R.string.caption_order_breakfast);
            List<BanquetOrderListResModel.BanquetOrderListModel> breakfastList = mBanquetOrderMap.get(breakfast);
            if (null != breakfastList && breakfastList.size() > 0) {
                addMealTypeRadioButton(breakfast, breakfastList);
            }
            String lunch = App.getContext().getResources().getString(R.string.caption_order_lunch);
            List<BanquetOrderListResModel.BanquetOrderListModel> lunchList = mBanquetOrderMap.get(lunch);
            if (null != lunchList && lunchList.size() > 0) {
                addMealTypeRadioButton(lunch, lunchList);
            }
            String dinner = App.getContext().getResources().getString(R.string.caption_order_dinner);
            List<BanquetOrderListResModel.BanquetOrderListModel> dinnerList = mBanquetOrderMap.get(dinner);
            if (null != dinnerList && dinnerList.size() > 0) {
                addMealTypeRadioButton(dinner, dinnerList);
            }
            String supper = App.getContext().getResources().getString(R.string.caption_order_supper);
            List<BanquetOrderListResModel.BanquetOrderListModel> supperList = mBanquetOrderMap.get(supper);
            if (null != supperList && supperList.size() > 0) {
                addMealTypeRadioButton(supper, supperList);
            }
        }
    }

    /**
     * Builds a text-only tab: the empty StateListDrawable hides the radio circle, the background
     * is cleared, and the colour state list marks which tab is checked. The tag holds the list
     * that the check listener reads.
     */
    private void addMealTypeRadioButton(String text, List<BanquetOrderListResModel.BanquetOrderListModel> tag) {
        RadioButton radioButton = new RadioButton(getContext());
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.margin_18);
        radioButton.setLayoutParams(layoutParams);
        radioButton.setGravity(Gravity.CENTER_VERTICAL);
        radioButton.setText(text);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_14));
        radioButton.setTextColor(getResources().getColorStateList(R.color.selector_tab_text_accent_dark));
        StateListDrawable drawable = new StateListDrawable();
        radioButton.setButtonDrawable(drawable);
        radioButton.setBackground(null);
        radioButton.setTag(tag);
        rgMealType.addView(radioButton);
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        refreshData(true);
    }

    /**
     * The flag only decides whether the loading indicator appears; a request is sent either way.
     */
    public void refreshData(boolean isRequest) {
        requestBanquetOrderList(isRequest);
    }

    /**
     * Hands network errors to LoginErrorUtil with a retry action. On retry it flags the retry,
     * reloads quietly, and 500 ms later refreshes the auth token. The delay is posted through
     * btnOccupy, so it runs on the main thread.
     */
    public void requestNetworkError(Throwable e) {
        LoginErrorUtil.getInstance().handle(
                getContext(),
                e,
                (dialog1, which) -> {
                    LoginErrorUtil.getInstance().setRetrying();
                    refreshData(false);
                    btnOccupy.postDelayed(() -> ErrorUtil.getInstance().refreshAuthToken(), 500);
                });
    }

    /**
     * resultCode is not checked, so any return from the detail, edit or follow-list screens
     * reloads the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 139:
            case 140:
                refreshData();
                break;
            default:
                break;
        }
    }

    /**
     * Reloads quietly only when the push's order date, turned into a string, equals the day on
     * screen; a zero date is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlaceOrderChangePush changePush) {
        if (changePush.getMqData().getOrderDate() != 0 && String.valueOf(changePush.getMqData().getOrderDate()).equals(mMealDate)) {
            refreshData(false);
        }
    }

    /**
     * Same match as the change push, but without the zero-date check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BanquetCancelPush changePush) {
        if (String.valueOf(changePush.getMqData().getOrderDate()).equals(mMealDate)) {
            refreshData(false);
        }
    }

    /**
     * Reads strings through the application context, so the lookup does not depend on the fragment
     * being attached.
     */
    @Override
    public String getStringRes(int resId) {
        return App.getContext().getString(resId);
    }

    /**
     * Unbinds the views, stops EventBus delivery and disposes the pending request, so no callback
     * reaches views that are already unbound.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The check keeps unregister from running when the fragment is not registered.
        if (mEventBus != null && mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
        if (mGetBanquetOrderListUseCase != null)
            mGetBanquetOrderListUseCase.dispose();
    }

    /**
     * Receives order responses, turns them into meal-period groups and tabs, and sends errors
     * either to the retry path or to the general handler.
     */
    private final class GetBanquetOrderListObserver extends DefaultObserver<BanquetOrderListResModel> {
        @Override
        public void onNext(BanquetOrderListResModel banquetOrderListResModel) {
            // A null order list is treated as empty, so an empty day still reaches
            // initMealTypeRadioGroup and hides the tabs.
            hideLoading();
            LoginErrorUtil.getInstance().hideDialog();
            BanquetOrderListResModel.Data data = banquetOrderListResModel.getData();
            List<BanquetOrderListResModel.BanquetOrderListModel> banquetOrders = data.getResModels();
            if (banquetOrders == null)
                banquetOrders = new ArrayList<>();
            //每次获取新的订单列表重新装入map
            if (banquetOrders != null) {
                mBanquetOrderMap.clear();
                for (BanquetOrderListResModel.BanquetOrderListModel item : banquetOrders) {
                    // Each order is stamped with the day currently held in mMealDate.
                    item.setBanquetDateReq(Integer.parseInt(mMealDate));
                    // An order is marked as followed only when it has a recent follow date and at
                    // least one non-empty follow entry: ["", "called"] marks it, while ["", ""]
                    // leaves it as it was.
                    if (!TextUtils.isEmpty(item.getRecentlyFollowDateStr())) {
                        if (item.getFollowContentList() != null) {
                            List<String> followList = item.getFollowContentList();
                            for (String s : followList) {
                                if (!TextUtils.isEmpty(s)) {
                                    item.setFollowed(true);
                                    break;
                                }
                            }
                        }
                    }
                    // Groups orders by the meal-period label for their eat type, creating a group
                    // the first time a label appears.
                    int mealTime = item.getEatType();
                    String mealTimeType = TimeUtil.getMealTimeTypeOld(mealTime);
                    List<BanquetOrderListResModel.BanquetOrderListModel> list = mBanquetOrderMap.get(mealTimeType);
                    if (null == list) {
                        list = new ArrayList<>();
                        mBanquetOrderMap.put(mealTimeType, list);
                    }
                    list.add(item);
                }
                // The full list goes to the "all" tab; the map supplies the per-period tabs.
                initMealTypeRadioGroup(banquetOrders);
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        /**
         * Network failures, as judged by ErrorUtil, open the retry dialog; any other error goes to
         * ErrorUtil's general handler.
         */
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            hideLoading();
            LoginErrorUtil.getInstance().hideDialog();
            if (ErrorUtil.getInstance().anaylzeNetWorkError(e)) {
                requestNetworkError(e);
            } else {
                ErrorUtil.getInstance().handle(getContext(), e);
            }
        }
    }
}
