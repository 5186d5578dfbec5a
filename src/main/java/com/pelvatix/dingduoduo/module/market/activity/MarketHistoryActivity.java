/*
 * Hosts two fragments, one for promotions and one for tickets, switched by a radio group. start
 * passes a marketing area id, which picks the tab shown first. showFragment records the fragment
 * last shown, so FragmentUtil can switch away from it. onNewIntent uses that record to refresh
 * whichever fragment is visible. A presenter is created once and given this activity as its view.
 */
package com.pelvatix.dingduoduo.module.market.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.module.market.fragment.PromotionHistoryFragment;
import com.pelvatix.dingduoduo.module.market.fragment.TicketHistoryFragment;
import com.pelvatix.dingduoduo.module.market.presenter.MarketHistoryPresenter;
import com.pelvatix.dingduoduo.module.market.view.MarketHistoryView;
import com.pelvatix.dingduoduo.util.FragmentUtil;

public class MarketHistoryActivity
        extends BaseActivity
        implements HasPresenter<MarketHistoryPresenter>, MarketHistoryView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rg_mine)
    RadioGroup rgMine;

    private MarketHistoryPresenter mPresenter;
    private PromotionHistoryFragment mPromotionFragment;
    private TicketHistoryFragment mTicketFragment;
    private Fragment mLastVisibleFragment;
    private long marketingAreaID;

    /**
     * The id is stored under "intent_marketing_area_id", and onCreate must read the same key.
     */
    public static void start(Activity activity, long marketingAreaID) {
        Intent intent = new Intent(activity, MarketHistoryActivity.class);
        intent.putExtra("intent_marketing_area_id", marketingAreaID);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_history);
        // Binding must come before initView, because initTitle and initRadioGroup use the bound
        // fields.
        ButterKnife.bind(this);
        // A missing extra yields 0, which falls into the ticket tab, since only 1 selects
        // promotions.
        marketingAreaID = getIntent().getLongExtra("intent_marketing_area_id", 0);
        initPresenter();
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the fragment last shown is refreshed. A fragment of any other type, or none, leaves
        // nothing to refresh.
        if(mLastVisibleFragment instanceof PromotionHistoryFragment){
            ((PromotionHistoryFragment)mLastVisibleFragment).refreshData();
        }else if(mLastVisibleFragment instanceof TicketHistoryFragment){
            ((TicketHistoryFragment)mLastVisibleFragment).refreshData();
        }
    }

    private void initPresenter(){
        // An existing presenter is kept, but setView runs on every call.
        if (mPresenter == null) {
            mPresenter = new MarketHistoryPresenter();
        }
        mPresenter.setView(this);
    }

    private void initView(){
        initTitle();
        initRadioGroup();
    }

    private void initRadioGroup(){
        // Both fragments are built up front with the same phone value and area id, so switching
        // tabs reuses them rather than recreating them.
        mPromotionFragment = PromotionHistoryFragment.getInstance(Config.getInstance().getPhoneJoinedActivity(),marketingAreaID);
        mTicketFragment = TicketHistoryFragment.getInstance(Config.getInstance().getPhoneJoinedActivity(),marketingAreaID);
        // For example, area 1 checks and shows promotions, while area 2, 3 or 0 shows tickets.
        if(marketingAreaID==1){
            // check runs before the listener is attached, so it does not trigger a second
            // showFragment.
            rgMine.check(R.id.rb_mine_promotion);
            showFragment(mPromotionFragment);
        }else{
            rgMine.check(R.id.rb_mine_ticket);
            showFragment(mTicketFragment);
        }
        rgMine.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the two tabs are ignored.
                if(checkedId == R.id.rb_mine_promotion){
                    showFragment(mPromotionFragment);
                }else if(checkedId == R.id.rb_mine_ticket){
                    showFragment(mTicketFragment);
                }
            }
        });
    }

    private void showFragment(Fragment fragment){
        // The previously shown fragment is passed in, and it is null on the first call. The field
        // is updated afterwards so the next switch knows which fragment to leave.
        FragmentUtil.switchFragment(getSupportFragmentManager(), R.id.fl_container,mLastVisibleFragment, fragment);
        mLastVisibleFragment = fragment;
    }

    @OnClick(R.id.tv_left)
    public void onViewClicked(View view) {
        // Only the back view is wired, and it closes the screen.
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
        }
    }
    private void initTitle(){
        tvTitle.setText(getStringRes(R.string.caption_mine));
    }
    @Override
    public MarketHistoryPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

}
