/*
 * Hosts two child pages under a two-tab TabLayout and swaps them in one container as tabs are
 * selected. Each page is created the first time its tab is shown and reused afterwards.
 * mLastFragment tracks the page on screen, so switchFragment knows which page is being left and
 * initData knows which page to reload.
 */
package com.pelvatix.dingduoduo.module.rank.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.base.ui.util.TabLayoutUtil;
import com.pelvatix.dingduoduo.util.FragmentUtil;

/**
 * 首页“报表”标签：排行榜（RankFragment）和宴会报表（BanquetReportFragment）两个子页
 */
public class ReportFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {

    private TabLayout tlReport;

    private RankFragment mRankFragment;
    private BanquetReportFragment mBanquetReportFragment;
    /**
     * The child page now on screen. It is null until the first showTab and is compared by identity
     * with the two page fields.
     */
    private BaseFragment mLastFragment;

    public static ReportFragment getInstance() {
        return new ReportFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        tlReport = view.findViewById(R.id.tl_report);
        // The first tab is added already selected, and the listener is attached only afterwards,
        // so no onTabSelected fires for it. The showTab(0) call below shows its page instead.
        tlReport.addTab(tlReport.newTab().setText(R.string.caption_report_rank), true);
        tlReport.addTab(tlReport.newTab().setText(R.string.caption_report_banquet), false);
        // Posted so setIndicator runs later on the main thread instead of during onCreateView.
        tlReport.post(() -> TabLayoutUtil.setIndicator(tlReport, 20, 20));
        tlReport.addOnTabSelectedListener(this);
        showTab(0);
        return view;
    }

    /**
     * Called by Home each time the tab is shown again: the visible page reloads with the current
     * login user's permissions. A page whose view is not created yet loads itself on creation.
     */
    public void initData() {
        // Only the page on screen reloads. Before any page exists, all three fields are null, so
        // the first equality holds but both non-null checks fail and nothing is called.
        if (mLastFragment == mRankFragment && mRankFragment != null) {
            mRankFragment.initData();
        } else if (mLastFragment == mBanquetReportFragment && mBanquetReportFragment != null) {
            mBanquetReportFragment.initData();
        }
    }

    private void showTab(int position) {
        BaseFragment to;
        if (position == 0) {
            if (mRankFragment == null) {
                mRankFragment = new RankFragment();
            }
            to = mRankFragment;
        } else {
            if (mBanquetReportFragment == null) {
                mBanquetReportFragment = new BanquetReportFragment();
            }
            to = mBanquetReportFragment;
        }
        // mLastFragment is null on the first call. It must be updated right after the switch so
        // the next switch passes the page just shown as the one being left.
        FragmentUtil.switchFragment(getChildFragmentManager(), R.id.fl_report, mLastFragment, to);
        mLastFragment = to;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions follow the order the tabs were added. Position 0 shows the rank page and
        // any other position shows the banquet report page.
        showTab(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
