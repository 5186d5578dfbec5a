/*
 * Shows a customer's complaints and evaluations in two tabbed lists, each with its own adapter and
 * RecyclerView, and only one visible at a time. Data comes from CustomerEvaluationPresenter, which
 * is asked with the customer phone and a type string: "0" for the complaint tab and "1" for the
 * evaluation tab. Results return through onCustomerComplaintList and onCustomerEvaluationList. Two
 * flags record which list has already answered, so switching tabs only requests a list that has
 * not loaded yet. The complaint list is requested on creation, and a new intent reloads it for the
 * new phone.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.pelvatix.data.model.manage.CustomerEvaluationListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.module.manager.adapter.CustomerComplaintAdapter;
import com.pelvatix.dingduoduo.module.manager.adapter.CustomerEvaluationAdapter;
import com.pelvatix.dingduoduo.module.manager.presenter.CustomerEvaluationPresenter;
import com.pelvatix.dingduoduo.module.manager.view.CustomerEvaluationView;
import com.pelvatix.dingduoduo.module.mine.window.CallWindow;

import java.util.List;

public class CustomerEvaluationActivity extends BaseActivity implements HasPresenter<CustomerEvaluationPresenter>, CustomerEvaluationView {

    @BindView(R.id.tl_evaluation)
    TabLayout tlEvaluation;
    @BindView(R.id.rv_complaint)
    RecyclerView rvComplaint;
    @BindView(R.id.rv_evaluation)
    RecyclerView rvEvaluation;

    /**
     * Unmasked phone sent to the presenter; the adapters get the display form instead, which may
     * be the masked copy from customer_phone_hide.
     */
    private String mPhone;
    /**
     * Set by the presenter callback even when the list is null, so after any reply the tab
     * listener stops requesting that list again.
     */
    private boolean mIsSuccessGetComplaintList;
    private boolean mIsSuccessGetEvaluationList;
    private CustomerEvaluationPresenter mPresenter;
    private CustomerComplaintAdapter mCustomerComplaintAdapter;
    private CustomerEvaluationAdapter mCustomerEvaluationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Uses the same alpha animations as finish, so opening and closing both fade.
        overridePendingTransition(R.anim.activity_alpha_enter_anim, R.anim.activity_alpha_exit_anim);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_evaluation);
        ButterKnife.bind(this);
        initPresenter();
        mCustomerComplaintAdapter = new CustomerComplaintAdapter(R.layout.item_customer_complaint);
        rvComplaint.setLayoutManager(new LinearLayoutManager(this));
        // Shows layout_empty_data while the list has no rows; the evaluation list below gets the
        // same empty view.
        mCustomerComplaintAdapter.setEmptyView(R.layout.layout_empty_data, rvComplaint);
        rvComplaint.setAdapter(mCustomerComplaintAdapter);
        mCustomerEvaluationAdapter = new CustomerEvaluationAdapter(R.layout.item_customer_evaluation);
        rvEvaluation.setLayoutManager(new LinearLayoutManager(this));
        mCustomerEvaluationAdapter.setEmptyView(R.layout.layout_empty_data, rvEvaluation);
        rvEvaluation.setAdapter(mCustomerEvaluationAdapter);

        tlEvaluation.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 shows complaints and requests type "0"; tab 1 shows evaluations and
                // requests type "1"; any other position changes nothing. The evaluation list is
                // first fetched only when its tab is selected.
                switch (tab.getPosition()) {
                    case 0:
                        rvComplaint.setVisibility(View.VISIBLE);
                        rvEvaluation.setVisibility(View.GONE);
                        if (!mIsSuccessGetComplaintList) {
                            mPresenter.requestCustomerEvaluationList(mPhone, "0");
                        }
                        break;
                    case 1:
                        rvComplaint.setVisibility(View.GONE);
                        rvEvaluation.setVisibility(View.VISIBLE);
                        if (!mIsSuccessGetEvaluationList) {
                            mPresenter.requestCustomerEvaluationList(mPhone, "1");
                        }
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

        // Without the customer_phone_hide extra, the adapters display the same raw phone that the
        // presenter receives.
        mPhone = getIntent().getStringExtra("customer_phone");
        String phoneHide = mPhone;
        if (getIntent().hasExtra("customer_phone_hide")) {
            phoneHide = getIntent().getStringExtra("customer_phone_hide");
        }
        mCustomerComplaintAdapter.setPhone(phoneHide);
        mCustomerEvaluationAdapter.setPhone(phoneHide);
        // Only the complaint list loads up front; the evaluation list waits for its tab.
        mPresenter.requestCustomerEvaluationList(mPhone, "0");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Takes the phone from the new intent and reloads the complaint list; the evaluation list is
        // marked as not loaded so it is requested again for the new customer.
        mPhone = intent.getStringExtra("customer_phone");
        mIsSuccessGetEvaluationList = false;
        String phoneHide = mPhone;
        if (intent.hasExtra("customer_phone_hide")) {
            phoneHide = intent.getStringExtra("customer_phone_hide");
        }
        mCustomerComplaintAdapter.setPhone(phoneHide);
        mCustomerEvaluationAdapter.setPhone(phoneHide);
        mPresenter.requestCustomerEvaluationList(mPhone, "0");
        // If the evaluation tab is already showing, no selection event will fire to fetch it, so
        // it is requested here directly.
        if (tlEvaluation.getSelectedTabPosition() == 1) {
            mPresenter.requestCustomerEvaluationList(mPhone, "1");
        }
    }

    private void initPresenter() {
        mPresenter = new CustomerEvaluationPresenter();
        mPresenter.setView(this);
    }

    @OnClick({R.id.v_occupy, R.id.iv_close})
    public void onClick(View view) {
        finishView();
    }

    @Override
    public CustomerEvaluationPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onCustomerComplaintList(List<CustomerEvaluationListModel.CustomerComplaintModel> complaintList) {
        mIsSuccessGetComplaintList = true;
        // A null list leaves the adapter's previous rows in place, but the flag above still marks
        // the list as loaded.
        if (complaintList != null)
            mCustomerComplaintAdapter.setNewData(complaintList);
    }

    @Override
    public void onCustomerEvaluationList(List<CustomerEvaluationListModel.CustomerEvaluationModel> evaluationList) {
        mIsSuccessGetEvaluationList = true;
        if (evaluationList != null)
            mCustomerEvaluationAdapter.setNewData(evaluationList);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the fade replaces the default closing transition.
        overridePendingTransition(R.anim.activity_alpha_enter_anim, R.anim.activity_alpha_exit_anim);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reopens the shared CallWindow on destroy only when the launching intent set
        // is_show_call_window.
        if (getIntent().getBooleanExtra("is_show_call_window", false)) {
            CallWindow.getInstance().show();
        }
    }
}
