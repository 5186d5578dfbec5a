/*
 * Lists the coupons a phone number has received in one marketing area. getInstance stores the
 * phone and area id as arguments. onCreateView builds the list with a TicketAdapter and the
 * presenter, then calls refreshData, which asks MarketHistoryPresenter for received coupons. They
 * come back through showReceivedCoupons, which toggles the empty hint and fills the adapter.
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

import com.pelvatix.data.model.market.ActivityDetailWrapModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.module.market.adapter.TicketAdapter;
import com.pelvatix.dingduoduo.module.market.presenter.MarketHistoryPresenter;
import com.pelvatix.dingduoduo.module.market.view.MarketHistoryView;

import java.util.List;

/**
 * 营销记录：该手机号已领取的券
 */
public class TicketHistoryFragment extends BaseFragment implements HasPresenter<MarketHistoryPresenter>, MarketHistoryView {

    /**
     * Same key strings as PromotionHistoryFragment.
     */
    private static final String ARG_PHONE = "arg_phone";
    private static final String ARG_AREA_ID = "arg_marketing_area_id";

    private MarketHistoryPresenter mPresenter;
    private TicketAdapter mAdapter;
    private TextView tvEmpty;

    /**
     * Use this rather than the constructor: without arguments refreshData sends nothing.
     */
    public static TicketHistoryFragment getInstance(String phone, long marketingAreaID) {
        TicketHistoryFragment fragment = new TicketHistoryFragment();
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
        // Mode 1 makes each row show the receiver's phone and receive time instead of a coupon
        // count.
        mAdapter = new TicketAdapter(R.layout.item_ticket, 1);
        rvHistory.setAdapter(mAdapter);
        mPresenter = new MarketHistoryPresenter();
        mPresenter.setView(this);
        refreshData();
        return view;
    }

    /**
     * Before onCreateView mPresenter is null and this does nothing.
     */
    public void refreshData() {
        if (mPresenter != null && getArguments() != null) {
            // A missing phone becomes "" and a missing area id 0.
            mPresenter.requestReceivedCoupons(getArguments().getString(ARG_PHONE, ""), getArguments().getLong(ARG_AREA_ID));
        }
    }

    @Override
    public void showReceivedCoupons(List<ActivityDetailWrapModel.DataDTO.ResModelDTO.Ticket> list) {
        // Null and empty both show the hint; the list reaches the adapter unchanged.
        tvEmpty.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.setNewData(list);
    }

    @Override
    public MarketHistoryPresenter getPresenter() {
        return mPresenter;
    }
}
