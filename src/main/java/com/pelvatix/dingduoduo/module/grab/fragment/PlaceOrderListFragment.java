/*
 * Shows a month calendar and the list of grab place orders for the chosen day, fetched through a
 * use case keyed by that day's date string. The chosen day is held in mDate, mYear, mMonth and
 * mDay, set first from the calendar's current day and later by the calendar's selection callback
 * or by the year-month-day picker. The first load, each calendar selection and refreshData issue a
 * request, and each request disposes the one before it. The observer fills the adapter and toggles
 * the empty label, or sends network errors to a retry dialog that reloads and refreshes the auth
 * token. Tapping a row opens the order screen only for some group types and order statuses.
 */
package com.pelvatix.dingduoduo.module.grab.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.place.GetGrabPlaceOrderListUseCase;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.place.GrabPlaceOrderListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.presenter.util.LoginErrorUtil;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.module.grab.adapter.GrabPlaceOrderListRecyAdapter;
import com.pelvatix.dingduoduo.module.place.activity.PlaceOrderActivity;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Listens to day selection in the calendar view and to confirmed dates in the year-month-day
 * picker.
 */
public class PlaceOrderListFragment extends BaseFragment implements CalendarView.OnCalendarSelectListener, TimePickerView.OnTimeSelectListener {

    @BindView(R.id.btn_occupy)
    Button btnOccupy;

    @BindView(R.id.tv_year_and_month)
    TextView tvYearAndMonth;

    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.rv_place_order_list)
    RecyclerView rvPlaceOrderList;

    TimePickerView pvTime;

    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * Released in onDestroyView, which nulls every bound view.
     */
    Unbinder unbinder;

    /**
     * Month here counts from 1 to 12, as the calendar view gives it; mDate is the same day as a
     * string and is the value sent with each request.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private String mDate;

    /**
     * Last list handed over by the observer; it may be null.
     */
    private List<GrabPlaceOrderListModel.GrabPlaceOrderModel> mGrabPlaceOrderList;
    private GrabPlaceOrderListRecyAdapter mAdapter;
    private GetGrabPlaceOrderListUseCase mGetGrabPlaceOrderListUseCase;
    /**
     * Re-read from the cache in refreshData; while null, both the permission check and the
     * row-click handling do nothing.
     */
    private PersonalMsgModel.LoginUserBean mLoginUserBean;

    public static PlaceOrderListFragment newInstance() {
        return new PlaceOrderListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_place_order_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        // A permission flag of 0 shows the occupy button and a toast, and any other value hides
        // the button; with no user or no permission data the button keeps its layout visibility.
        // The list still loads here either way.
        if (mLoginUserBean != null && mLoginUserBean.getModulePermission() != null) {
            if (mLoginUserBean.getModulePermission().getPermissGrabPlaceOrder() == 0) {
                btnOccupy.setVisibility(View.VISIBLE);
                showToast(getStringRes(R.string.dialog_grab_place_order_permission));
            } else {
                btnOccupy.setVisibility(View.GONE);
            }
        }

        // Order matters: initCalendar sets mDate, mYear and mMonth used by initStateAndData, and
        // initRecyclerView creates mAdapter used by initListener.
        initView();
        initStateAndData();

        initListener();
        return view;
    }

    private void initView() {
        initRecyclerView();
        initCalendar();
        initTimePicker();
    }

    private void initRecyclerView() {
        mAdapter = new GrabPlaceOrderListRecyAdapter(getActivity());
        rvPlaceOrderList.setAdapter(mAdapter);
        rvPlaceOrderList.setHasFixedSize(true);
        rvPlaceOrderList.setItemAnimator(new DefaultItemAnimator());
        rvPlaceOrderList.setNestedScrollingEnabled(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvPlaceOrderList.setLayoutManager(linearLayoutManager);
    }

    private void initCalendar() {
        // The picker in initTimePicker gets the same 1901-01-01 to 2098-12-31 span, so both
        // controls accept the same days.
        calendarView.setRange(1901, 1, 1, 2098, 12, 31);
        calendarView.setOnCalendarSelectListener(this);
        mYear = calendarView.getCurYear();
        mMonth = calendarView.getCurMonth();
        mDay = calendarView.getCurDay();
        calendarView.scrollToCalendar(mYear, mMonth, mDay);
        // The string form of the selected day becomes the request date, the same form
        // onCalendarSelect stores.
        mDate = calendarView.getSelectedCalendar().toString();
    }

    private void initTimePicker() {
        Calendar selectedDate = TimeUtil.getSystemRealNowTimeCalendar();

        Calendar startDate = TimeUtil.getSystemRealNowTimeCalendar();
        Calendar endDate = TimeUtil.getSystemRealNowTimeCalendar();
        // java.util.Calendar counts months from 0, so 0 and 11 mean January and December, matching
        // the calendar view's 1-based range.
        startDate.set(1901, 0, 1);
        endDate.set(2098, 11, 31);

        // Only the year, month and day columns are shown; this fragment is the listener, so a
        // confirmed pick arrives in onTimeSelect.
        pvTime = new TimePickerView.Builder(getActivity(), this)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setSubCalSize(15)//确定取消按钮大小
                .setContentSize(18)
                .setSubmitColor(getResources().getColor(R.color.theme_accent))
                .setCancelColor(getResources().getColor(R.color.theme_text_light))
                .setDividerColor(getResources().getColor(R.color.theme_text_light))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
    }

    private void initStateAndData() {
        tvYearAndMonth.setText(String.format(getActivity().getResources().getString(R.string.caption_year_month),
                mYear,
                mMonth));
        // The first request shows the loading indicator.
        requestGrabPlaceOrderList(mDate);

    }

    private void initListener() {
        // Group types 1 and 4 may open orders with status 3001 or 3002; group types 2 and 3 may
        // open only status 3001 orders whose service user id equals the login user's id. Every
        // other case does nothing, e.g. group type 2 with status 3002 opens nothing.
        mAdapter.setOnItemClickedListener((view, position) -> {
            GrabPlaceOrderListModel.GrabPlaceOrderModel grabPlaceOrderModel = mAdapter.getItem(position);
            if (mLoginUserBean != null) {
                if (mLoginUserBean.getGroupType() == 1
                        || mLoginUserBean.getGroupType() == 4) {
                    if (grabPlaceOrderModel.getOrderStatus() == 3001
                            || grabPlaceOrderModel.getOrderStatus() == 3002) {
                        jumpToPlaceOrderDetail(grabPlaceOrderModel.getOrderID());
                    }
                } else if (mLoginUserBean.getGroupType() == 2
                        || mLoginUserBean.getGroupType() == 3) {
                    if (grabPlaceOrderModel.getUserSeviceID() == mLoginUserBean.getId()) {
                        if (grabPlaceOrderModel.getOrderStatus() == 3001) {
                            jumpToPlaceOrderDetail(grabPlaceOrderModel.getOrderID());
                        }
                    }
                }
            }
        });
    }

    private void jumpToPlaceOrderDetail(int placeOrderId) {
        Intent intentDetail = new Intent(getActivity(), PlaceOrderActivity.class);
        intentDetail.putExtra("jump_from", "place_order_list");
        intentDetail.putExtra("place_order_id", placeOrderId);
        // Started on the host activity, so the result for request code 119 goes to the activity's
        // onActivityResult, not to this fragment's.
        getActivity().startActivityForResult(intentDetail, 119);
    }

    @OnClick({R.id.tv_year_and_month, R.id.tv_today})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_year_and_month:
                // Opens the picker on the current choice by parsing mDate back into a Calendar.
                pvTime.setDate(TimeUtil.getCalendarByStrDate(mDate));
                pvTime.show();
                break;
            case R.id.tv_today:
                // Moves the calendar back to today.
                calendarView.refreshDate();
                calendarView.scrollToCurrent();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
        //超出指定日期范围
    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // Every selection, by click or otherwise, updates the date fields and caption and starts a
        // new request; only a click also collapses the calendar.
        mDate = calendar.toString();
        mYear = calendar.getYear();
        mMonth = calendar.getMonth();
        mDay = calendar.getDay();
        tvYearAndMonth.setText(String.format(getActivity().getResources().getString(R.string.caption_year_month),
                calendar.getYear(),
                calendar.getMonth()));

        requestGrabPlaceOrderList(mDate);
        if (isClick) {
            calendarView.shrink();
        }
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // In this path mDate comes from TimeUtil rather than from the calendar's toString as in
        // onCalendarSelect.
        Calendar calendar = TimeUtil.getCalendarByDate(date);
        mDate = TimeUtil.getStringByDate(date);
        mYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so a date in March gives 2, stored as 3 to match the
        // calendar view's months.
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        tvYearAndMonth.setText(String.format(getActivity().getResources().getString(R.string.caption_year_month),
                mYear,
                mMonth));
        // Only moves the calendar to the picked day; no request is made in this method.
        calendarView.scrollToCalendar(mYear, mMonth, mDay);
    }

    private void getGrabPlaceOrderList(List<GrabPlaceOrderListModel.GrabPlaceOrderModel> grabPlaceOrderList) {
        mGrabPlaceOrderList = grabPlaceOrderList;
        // Null and empty lists both show the empty label, and the list, even when null, is still
        // passed to the adapter.
        if (mGrabPlaceOrderList == null || mGrabPlaceOrderList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
        mAdapter.setGrabPlaceOrderList(mGrabPlaceOrderList);
    }

    private void requestGrabPlaceOrderList(String date) {
        requestGrabPlaceOrderList(date, true);
    }

    private void requestGrabPlaceOrderList(String date, boolean loading) {
        // A null or empty date makes no request and leaves any running use case untouched.
        if (TextUtils.isEmpty(date)) {
            return;
        }
        // A new use case is made for each request. The previous one is disposed first, and the
        // latest one is disposed in onDestroyView.
        if (mGetGrabPlaceOrderListUseCase != null) {
            mGetGrabPlaceOrderListUseCase.dispose();
        }
        mGetGrabPlaceOrderListUseCase = App.getDingduoduoService().create(GetGrabPlaceOrderListUseCase.class);
        // Integer.valueOf needs the date to be a plain integer string; otherwise it throws
        // NumberFormatException before execute runs.
        GetGrabPlaceOrderListUseCase.Params params = new GetGrabPlaceOrderListUseCase.Params.Builder()
                .placeOrderDate(Integer.valueOf(date))
                .build();

        mGetGrabPlaceOrderListUseCase.execute(new GetGrabPlaceOrderListObserver(), params);
        // The loading indicator appears after execute; the retry path passes false to skip it.
        if (loading) {
            showLoading();
        }
    }

    @Override
    public String getStringRes(int resID) {
        return App.getContext().getString(resID);
    }

    public void refreshData() {
        refreshData(true);
    }

    public void refreshData(boolean loading) {
        // Re-reads the cached user so permission changes take effect; a flag of 0 returns before
        // any request, unlike onCreateView, which still loads.
        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        if (mLoginUserBean != null && mLoginUserBean.getModulePermission() != null) {
            if (mLoginUserBean.getModulePermission().getPermissGrabPlaceOrder() == 0) {
                btnOccupy.setVisibility(View.VISIBLE);
                showToast(getStringRes(R.string.dialog_grab_place_order_permission));
                return;
            } else {
                btnOccupy.setVisibility(View.GONE);
            }
        }
        requestGrabPlaceOrderList(mDate, loading);
    }

    public void requestNetworkError(Throwable error) {
        // The retry callback marks LoginErrorUtil as retrying, reloads the list without the
        // loading indicator, and half a second later refreshes the auth token through a post on
        // btnOccupy.
        LoginErrorUtil.getInstance().handle(getContext(), error, (dialog, which) -> {
            LoginErrorUtil.getInstance().setRetrying();
            refreshData(false);
            btnOccupy.postDelayed(() -> {
                //刷新 token
                ErrorUtil.getInstance().refreshAuthToken();
            }, 500L);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (mGetGrabPlaceOrderListUseCase != null) {
            mGetGrabPlaceOrderListUseCase.dispose();
        }
    }

    /**
     * Both the result and error paths hide the loading indicator and the login dialog first.
     */
    private final class GetGrabPlaceOrderListObserver extends DefaultObserver<GrabPlaceOrderListModel> {
        @Override
        public void onNext(GrabPlaceOrderListModel grabPlaceOrderListModel) {
            hideLoading();
            LoginErrorUtil.getInstance().hideDialog();
            // A null result list leaves the shown list and the empty label as they were.
            if (grabPlaceOrderListModel.getData().getResModels() != null) {
                getGrabPlaceOrderList(grabPlaceOrderListModel.getData().getResModels());
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            hideLoading();
            LoginErrorUtil.getInstance().hideDialog();
            // Errors that anaylzeNetWorkError flags go to the retry dialog; every other error goes
            // to ErrorUtil's general handler.
            if (ErrorUtil.getInstance().anaylzeNetWorkError(e)) {
                requestNetworkError(e);
            } else {
                ErrorUtil.getInstance().handle(getContext(), e);
            }
        }
    }
}
