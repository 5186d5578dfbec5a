/*
 * Hosts up to three dashboard fragments in fl_dashboard behind a TabLayout whose tabs depend on
 * the logged-in user's module permissions. A food tab is added when either food permission equals
 * 1, and banquet dashboard plus data-analysis tabs are added when either banquet permission equals
 * 1. Each tab carries an Integer tag 0, 1 or 2 that onTabSelected maps to a fragment created on
 * first use, and switchFragment swaps it in against the fragment last shown. The initial tab is
 * handled by calling onTabSelected directly before the activity registers itself as listener, so
 * that first selection is handled exactly once.
 */
package com.pelvatix.dingduoduo.module.rank.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.module.rank.fragment.BanquetDashboardFragment;
import com.pelvatix.dingduoduo.module.rank.fragment.BanquetDataAnalysisFragment;
import com.pelvatix.dingduoduo.module.rank.fragment.FoodDashboardFragment;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.FragmentUtil;

public class DashboardActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    //view
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tl_dashboard)
    TabLayout tlDashboard;

    //var
    private FoodDashboardFragment mFoodDashboardFragment;
    private BanquetDashboardFragment mBanquetDashboardFragment;
    private BanquetDataAnalysisFragment mBanquetDataAnalysisFragment;
    /**
     * Fragment currently shown; null until the first switch, and passed to FragmentUtil as the one
     * being replaced.
     */
    private BaseFragment mLastFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText(getStringRes(R.string.caption_dashboard));

        Intent intent = getIntent();
        // Compared below with tag values, not positions: 0 preselects the food tab and 1 the
        // banquet dashboard tab, whatever position each ends up at.
        int defaultSelectedPosition = intent.getIntExtra("dashboard_tab_selected_position", 0);

        int foodWork =
                DataCacheUtil.getInstance().getLoginUserBean()
                        .getModulePermission().getPermitssFoodDashboard();
        int foodSalerWork =
                DataCacheUtil.getInstance().getLoginUserBean()
                        .getModulePermission().getPermitssSalerFoodDashboard();
        if (foodWork == 1 || foodSalerWork == 1) {
            //餐饮仪表盘
            tlDashboard.addTab(tlDashboard.newTab().setText("餐饮仪表盘").setTag(0),
                    defaultSelectedPosition == 0);
        }


        int bnqWork =
                DataCacheUtil.getInstance().getLoginUserBean()
                        .getModulePermission().getPermitssBanquetDashboard();
        int bnqSalerWork =
                DataCacheUtil.getInstance().getLoginUserBean()
                        .getModulePermission().getPermitssSalerBanquetDashboard();
        if (bnqWork == 1 || bnqSalerWork == 1) {
            //宴会仪表盘
            tlDashboard.addTab(tlDashboard.newTab().setText("宴会仪表盘").setTag(1),
                    defaultSelectedPosition == 1);
            //宴会数据分析
            tlDashboard.addTab(tlDashboard.newTab().setText("宴会数据分析").setTag(2));

        }

        // No tab may be selected yet, e.g. extra 1 with only food permission; then position -1
        // gives null and the first tab is chosen. With no permitted tabs nothing is shown.
        TabLayout.Tab selectedTab = tlDashboard.getTabAt(tlDashboard.getSelectedTabPosition());
        if (selectedTab == null && tlDashboard.getTabCount() > 0) {
            selectedTab = tlDashboard.getTabAt(0);
            // select runs before the listener is attached, so it fires no callback; the direct
            // call below does the work.
            selectedTab.select();
        }
        if (selectedTab != null) {
            onTabSelected(selectedTab);
        }
        // Registered last so the explicit call above is the only handling of the initial tab.
        tlDashboard.addOnTabSelectedListener(this);
    }

    private void switchFragment(BaseFragment baseFragment) {
        // The outgoing fragment is passed along with the new one, then the new one is recorded as
        // current for the next switch.
        FragmentUtil.switchFragment(getSupportFragmentManager(), R.id.fl_dashboard, mLastFragment, baseFragment);
        mLastFragment = baseFragment;
    }

    @OnClick(R.id.tv_left)
    public void onClick(View view) {
        // tv_left is the only view bound to this handler.
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
            default:

                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Fragments are chosen by tab tag. The first visit to a tab creates its fragment, and
        // later visits reuse it and call refreshData.
        switch ((Integer) tab.getTag()) {
            case 0:
                if (mFoodDashboardFragment == null) {
                    mFoodDashboardFragment = new FoodDashboardFragment();
                    switchFragment(mFoodDashboardFragment);
                } else {
                    switchFragment(mFoodDashboardFragment);
                    mFoodDashboardFragment.refreshData();
                }
                break;
            case 1:
                if (mBanquetDashboardFragment == null) {
                    mBanquetDashboardFragment = new BanquetDashboardFragment();
                    switchFragment(mBanquetDashboardFragment);
                } else {
                    switchFragment(mBanquetDashboardFragment);
                    mBanquetDashboardFragment.refreshData();
                }
                break;
            case 2:
                if (mBanquetDataAnalysisFragment == null) {
                    mBanquetDataAnalysisFragment = new BanquetDataAnalysisFragment();
                    switchFragment(mBanquetDataAnalysisFragment);
                } else {
                    switchFragment(mBanquetDataAnalysisFragment);
                    mBanquetDataAnalysisFragment.refreshData();
                }
                break;
            // Tags are only 0 to 2 here, so this branch leaves the current fragment in place.
            default:
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
