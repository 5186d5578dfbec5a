/*
 * Lists the activities a phone number has joined in one marketing area. getInstance stores the
 * phone and area id as arguments. onCreateView builds the list and the presenter, then calls
 * refreshData, which reads those arguments and asks MarketHistoryPresenter for joined activities.
 * The reply arrives in showJoinedActivities, which toggles the empty hint and gives the list to
 * the adapter. onConvert then fills each row.
 */
package com.pelvatix.dingduoduo.module.market.fragment;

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
import com.pelvatix.data.model.market.MarketActivityJoinedWrapModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.common.CommonAdapter;
import com.pelvatix.dingduoduo.module.market.presenter.MarketHistoryPresenter;
import com.pelvatix.dingduoduo.module.market.view.MarketHistoryView;

import java.util.List;

/**
 * 营销记录：该手机号已参加的活动
 */
public class PromotionHistoryFragment extends BaseFragment implements HasPresenter<MarketHistoryPresenter>, MarketHistoryView,
        CommonAdapter.Convert<MarketActivityJoinedWrapModel.JoinedModel> {

    /**
     * The same key strings are used by TicketHistoryFragment.
     */
    private static final String ARG_PHONE = "arg_phone";
    private static final String ARG_AREA_ID = "arg_marketing_area_id";

    private MarketHistoryPresenter mPresenter;
    private CommonAdapter<MarketActivityJoinedWrapModel.JoinedModel> mAdapter;
    private TextView tvEmpty;

    /**
     * Use this rather than the constructor: refreshData does nothing when no arguments are set.
     */
    public static PromotionHistoryFragment getInstance(String phone, long marketingAreaID) {
        PromotionHistoryFragment fragment = new PromotionHistoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PHONE, phone);
        args.putLong(ARG_AREA_ID, marketingAreaID);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market_history_list, container, false);
        tvEmpty = view.findViewById(R.id.tv_empty);
        RecyclerView rvHistory = view.findViewById(R.id.rv_history);
        rvHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CommonAdapter<>(R.layout.item_market_joined, this);
        rvHistory.setAdapter(mAdapter);
        // Created after the adapter, so the first reply always has a list to fill.
        mPresenter = new MarketHistoryPresenter();
        mPresenter.setView(this);
        refreshData();
        return view;
    }

    /**
     * The owner can call this again to reload. Before onCreateView it does nothing, because
     * mPresenter is still null.
     */
    public void refreshData() {
        if (mPresenter != null && getArguments() != null) {
            // A missing phone becomes "". A missing area id reads as 0, getLong's default.
            mPresenter.requestJoinedActivities(getArguments().getString(ARG_PHONE, ""), getArguments().getLong(ARG_AREA_ID));
        }
    }

    @Override
    public void showJoinedActivities(List<MarketActivityJoinedWrapModel.JoinedModel> list) {
        // Null and empty both show the hint. The list goes to setNewData uncopied, null included.
        tvEmpty.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.setNewData(list);
    }

    @Override
    public void onConvert(@NonNull BaseViewHolder holder, MarketActivityJoinedWrapModel.JoinedModel item, int layoutId, RecyclerView recyclerView) {
        holder.setText(R.id.tv_activity_name, item.getActivityName())
                .setText(R.id.tv_join_time, item.getJoinTime())
                .setText(R.id.tv_coupon_count, item.getPhone() + "  领取" + item.getCouponCount() + "张券");
    }

    @Override
    public MarketHistoryPresenter getPresenter() {
        return mPresenter;
    }
}
