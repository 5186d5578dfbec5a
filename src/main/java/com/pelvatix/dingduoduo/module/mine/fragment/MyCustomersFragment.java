/*
 * Shows the logged-in user's customer summary and one row for each month of this year's new
 * customers. The summary covers the total, the active, sleeping and lost counts, and the number of
 * new customers; tapping it opens the customer list. onCreateView builds the views and the month
 * list, creates the presenter with this fragment as its view, and calls refreshData, which sends
 * two separate requests. Each answer comes back through its own callback, onMyCustomerReport or
 * onMyCustomerIncreaseReport, and fills its own part of the page. The month rows are bound in
 * onConvert, since this fragment is the adapter's Convert callback.
 */
package com.pelvatix.dingduoduo.module.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.mine.MyCustomerIncreaseReportModel;
import com.pelvatix.data.model.mine.MyCustomerReportModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.common.CommonAdapter;
import com.pelvatix.dingduoduo.module.mine.activity.MyCustomerListActivity;
import com.pelvatix.dingduoduo.module.mine.presenter.MyCustomersPresenter;
import com.pelvatix.dingduoduo.module.mine.view.MyCustomersView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * “我的”中的我的顾客：顾客总数、活跃/睡眠/流失人数、今年每月新增，点击进入顾客列表
 */
public class MyCustomersFragment extends BaseFragment implements HasPresenter<MyCustomersPresenter>, MyCustomersView,
        CommonAdapter.Convert<MyCustomerIncreaseReportModel.MonthIncreaseModel> {

    private TextView tvTotalCount;
    private TextView tvActiveCount;
    private TextView tvSleepCount;
    private TextView tvLoseCount;
    private TextView tvNewCount;
    /**
     * Holds the month rows; CommonAdapter hands each item it binds to onConvert.
     */
    private CommonAdapter<MyCustomerIncreaseReportModel.MonthIncreaseModel> mIncreaseAdapter;
    /**
     * Null until onCreateView, which is why refreshData checks it.
     */
    private MyCustomersPresenter mPresenter;

    public static MyCustomersFragment newInstance() {
        return new MyCustomersFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_customers, container, false);
        tvTotalCount = view.findViewById(R.id.tv_total_count);
        tvActiveCount = view.findViewById(R.id.tv_active_count);
        tvSleepCount = view.findViewById(R.id.tv_sleep_count);
        tvLoseCount = view.findViewById(R.id.tv_lose_count);
        tvNewCount = view.findViewById(R.id.tv_new_count);
        RecyclerView rvIncrease = view.findViewById(R.id.rv_increase);
        rvIncrease.setLayoutManager(new LinearLayoutManager(getContext()));
        // Stops this list from taking part in nested scrolling with its parent.
        rvIncrease.setNestedScrollingEnabled(false);
        // The adapter inflates item_my_customer_increase for each month and passes the item to
        // onConvert below.
        mIncreaseAdapter = new CommonAdapter<>(R.layout.item_my_customer_increase, this);
        rvIncrease.setAdapter(mIncreaseAdapter);
        view.findViewById(R.id.ll_customer_list).setOnClickListener(v -> startActivity(new Intent(getContext(), MyCustomerListActivity.class)));
        mPresenter = new MyCustomersPresenter();
        mPresenter.setView(this);
        refreshData();
        return view;
    }

    /**
     * Reloads the counts; the Mine tab calls it each time this page is shown again.
     */
    public void refreshData() {
        PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        if (mPresenter == null || loginUserBean == null) {
            return;
        }
        mPresenter.requestMyCustomerReport(loginUserBean.getId());
        // The month list is requested for the current year only, as given by
        // TimeUtil.getRealNowTimeYear.
        mPresenter.requestMyCustomerIncreaseReport(loginUserBean.getId(), TimeUtil.getRealNowTimeYear());
    }

    @Override
    public void onMyCustomerReport(MyCustomerReportModel.UserBookerStatBean statBean) {
        // Skips a null summary, and a summary that arrives while the views were never set.
        if (statBean == null || tvTotalCount == null) {
            return;
        }
        // Converting to String keeps TextView.setText from treating a numeric count as a string
        // resource id.
        tvTotalCount.setText(String.valueOf(statBean.getTotalBookerCount()));
        tvActiveCount.setText(String.valueOf(statBean.getActiveBookerCount()));
        tvSleepCount.setText(String.valueOf(statBean.getSleepBookerCount()));
        tvLoseCount.setText(String.valueOf(statBean.getLoseBookerCount()));
        tvNewCount.setText(String.valueOf(statBean.getNewBookerCount()));
    }

    @Override
    public void onMyCustomerIncreaseReport(List<MyCustomerIncreaseReportModel.MonthIncreaseModel> list) {
        if (mIncreaseAdapter != null) {
            // A null answer is passed as an empty list, so setNewData always receives a list.
            mIncreaseAdapter.setNewData(list == null ? new ArrayList<>() : list);
        }
    }

    @Override
    public void onConvert(@NonNull BaseViewHolder holder, MyCustomerIncreaseReportModel.MonthIncreaseModel item, int layoutId, RecyclerView recyclerView) {
        // For month 3 with five new customers, the row reads "3月" and "新增5人".
        holder.setText(R.id.tv_month, item.getStatMonth() + "月")
                .setText(R.id.tv_increase, "新增" + item.getNewBookerCount() + "人");
    }

    @Override
    public MyCustomersPresenter getPresenter() {
        return mPresenter;
    }
}
