/*
 * Shows a salesperson's sales summary in two tabs, year and month, each backed by a fragment in
 * the fl_sale container. A tab's fragment is created on first selection and afterwards only shown
 * or hidden. The user id, year and month come from the launching intent; without a user_id extra
 * the logged-in user is used. With a user_id, a grid of selectable users is shown, and a tap
 * switches the user and reloads whichever tab is visible. The tab listener and the grid's tap
 * handler share mUserId, mYear and mLastVisibleFragment, and a tab is checked only after these are
 * set.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.module.manager.fragment.SaleMonthSumaryFragment;
import com.pelvatix.dingduoduo.module.manager.fragment.SaleYearSumaryFragment;
import com.pelvatix.dingduoduo.module.manager.presenter.SaleSummaryPresenter;
import com.pelvatix.dingduoduo.module.manager.view.SaleSummaryView;
import com.pelvatix.dingduoduo.module.order.adapter.OrderUserServiceRecyAdapter;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class SaleSummaryActivity extends BaseActivity implements HasPresenter<SaleSummaryPresenter>, SaleSummaryView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rg_order_type)
    RadioGroup rgOrderType;
    @BindView(R.id.rv_person)
    RecyclerView rvPerson;

    /**
     * Fragment currently shown in fl_sale; add and swap hide it before showing the next, and the
     * user grid uses it to decide which tab to reload.
     */
    private Fragment mLastVisibleFragment;
    private SaleSummaryPresenter mPresenter;
    private SaleYearSumaryFragment mSaleYearSumaryFragment;
    private SaleMonthSumaryFragment mSaleMonthSumaryFragment;
    private OrderUserServiceRecyAdapter mServiceAdapter;
    /**
     * One flag per entry of the user list, matched by index, marking which user is highlighted in
     * the grid.
     */
    private List<Boolean> mIsUserServiceSelectedList;

    /**
     * Id of the user whose sales are shown; passed to every initData call.
     */
    private int mUserId;
    private int mYear;
    /**
     * Used only to choose the starting tab: 0 selects the year tab, anything else the month tab.
     */
    private int mMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_summary);
        ButterKnife.bind(this);

        initPresenter();
        initView();
    }

    /**
     * Creates the presenter and gives it this activity as its view; getPresenter returns this same
     * instance.
     */
    private void initPresenter() {
        mPresenter = new SaleSummaryPresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        tvTitle.setText("销售目标管理");
        // Registered before any tab is checked, so the check at the end of initView already
        // creates and loads the first fragment.
        rgOrderType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_month:
                    // A fragment is added only once and afterwards just shown or hidden, so it
                    // survives tab switches; initData then reloads it for the current user and
                    // year in both cases.
                    if (null == mSaleMonthSumaryFragment) {
                        mSaleMonthSumaryFragment = new SaleMonthSumaryFragment();
                        addFragment(mSaleMonthSumaryFragment);
                    } else {
                        swapFragment(mSaleMonthSumaryFragment);
                    }
                    mSaleMonthSumaryFragment.initData(mUserId, mYear);
                    break;

                case R.id.rb_year:
                    if (null == mSaleYearSumaryFragment) {
                        mSaleYearSumaryFragment = new SaleYearSumaryFragment();
                        addFragment(mSaleYearSumaryFragment);
                    } else {
                        swapFragment(mSaleYearSumaryFragment);
                    }
                    mSaleYearSumaryFragment.initData(mUserId, mYear);
                    break;
            }
        });
        // A missing month extra gives 0, which selects the year tab below.
        mMonth = getIntent().getIntExtra("month", 0);
        // When a user_id is passed, the user list from the same intent is shown so another user
        // can be picked; a missing or empty list makes onStoreUserServiceList do nothing.
        if (getIntent().hasExtra("user_id")) {
            mUserId = getIntent().getIntExtra("user_id", 0);
            onStoreUserServiceList((List<StoreUserServiceListModel.StoreUserServiceModel>) getIntent().getSerializableExtra("user_list"));
        } else {
            // Without a user_id extra, the logged-in user's own summary is shown.
            mUserId = DataCacheUtil.getInstance().getLoginUserBean().getId();
        }
        // Falls back to the current year from TimeUtil when no year extra is present.
        mYear = getIntent().getIntExtra("year", TimeUtil.getRealNowTimeYear());
        // Checking a button fires the listener above, which is why this runs last, after mUserId
        // and mYear are set. For example, month 3 checks rb_month, which creates the month
        // fragment and calls initData(mUserId, mYear).
        if (mMonth == 0) {
            rgOrderType.check(R.id.rb_year);
        } else {
            rgOrderType.check(R.id.rb_month);
        }
    }

    /**
     * Only the back control is bound to this handler; it closes the screen through finishView.
     */
    @OnClick(R.id.tv_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
        }
    }

    /**
     * In one transaction, hides the current fragment, adds the new one to fl_sale and records it
     * as visible. commitAllowingStateLoss lets the commit run even after state is saved, but the
     * change is then lost if the activity is restored.
     */
    private void addFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (null != mLastVisibleFragment) {
            transaction.hide(mLastVisibleFragment);
        }
        transaction.add(R.id.fl_sale, fragment);
        mLastVisibleFragment = fragment;
        transaction.commitAllowingStateLoss();
    }

    /**
     * Works like addFragment but shows a fragment that was already added, so the fragment is never
     * added twice.
     */
    private void swapFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (null != mLastVisibleFragment) {
            transaction.hide(mLastVisibleFragment);
        }
        transaction.show(fragment);
        mLastVisibleFragment = fragment;
        transaction.commitAllowingStateLoss();
    }

    @Override
    public SaleSummaryPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Builds a five-column user grid with the entry whose id equals mUserId highlighted; a null or
     * empty list leaves the grid untouched.
     */
    public void onStoreUserServiceList(List<StoreUserServiceListModel.StoreUserServiceModel> storeUserServiceList) {
        if (null != storeUserServiceList && storeUserServiceList.size() > 0) {
            rvPerson.setVisibility(View.VISIBLE);
            rvPerson.setLayoutManager(new GridLayoutManager(this, 5));
            mServiceAdapter = new OrderUserServiceRecyAdapter(this);
            rvPerson.setAdapter(mServiceAdapter);
            // A tap clears every flag and sets only the tapped position, so one user is
            // highlighted, then the visible tab is reloaded for that user's id.
            mServiceAdapter.setOnItemClickedListener((view, position) -> {
                for (int i = 0; i < mIsUserServiceSelectedList.size(); i++) {
                    mIsUserServiceSelectedList.set(i, false);
                }
                mIsUserServiceSelectedList.set(position, true);
                mServiceAdapter.setIsSelectList(mIsUserServiceSelectedList);
                mUserId = storeUserServiceList.get(position).getId();
                // Before any tab has been shown there is nothing to reload; any visible fragment
                // other than the year one is treated as the month fragment.
                if (null != mLastVisibleFragment) {
                    if (mLastVisibleFragment == mSaleYearSumaryFragment) {
                        mSaleYearSumaryFragment.initData(mUserId, mYear);
                    } else {
                        mSaleMonthSumaryFragment.initData(mUserId, mYear);
                    }
                }
            });
            // Filled after the tap listener is set, which works because taps can only arrive once
            // the adapter shows items. For example, ids [4, 7, 9] with mUserId 7 give [false,
            // true, false]; if several entries share that id, each of them is flagged.
            mIsUserServiceSelectedList = new ArrayList<>();
            for (StoreUserServiceListModel.StoreUserServiceModel storeUserServiceModel : storeUserServiceList) {
                if (storeUserServiceModel.getId() == mUserId) {
                    mIsUserServiceSelectedList.add(true);
                } else {
                    mIsUserServiceSelectedList.add(false);
                }
            }
            mServiceAdapter.setStoreUserServiceList(storeUserServiceList);
            mServiceAdapter.setIsSelectList(mIsUserServiceSelectedList);
        }
    }

}
