/*
 * Shows one of two panes in a dialog: a hosted ServiceEvaluateFragment for entering an evaluation,
 * or a list of the customer's earlier evaluations. A RadioGroup switches between them, and
 * onCreate picks the starting pane by checking a button once the listener is set. The fragment is
 * built or recovered only once and given the return record read from the intent. The history is
 * fetched the first time its pane is shown, and only a successful reply stops later fetches. Any
 * request still running is disposed of in onDestroy.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.manage.GetCustomerEvaluationListUseCase;
import com.pelvatix.data.model.manage.CustomerControlReturnListModel;
import com.pelvatix.data.model.manage.CustomerEvaluationListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.module.manager.adapter.CustomerEvaluationAdapter;
import com.pelvatix.dingduoduo.module.manager.fragment.ServiceEvaluateFragment;

import java.util.ArrayList;

/**
 * Dialog-styled screen of a return visit, opened from customer control with the return record
 * ("return_model") and the tab to open ("evaluate_dialog_tab_id"): entering a service evaluation
 * (ServiceEvaluateFragment), or the customer's earlier evaluations.
 */
public class EvaluateDialogActivity extends BaseActivity {

    private RadioGroup rgEvaluate;
    private RecyclerView rvHistory;
    private ServiceEvaluateFragment mServiceEvaluateFragment;
    private CustomerEvaluationAdapter mHistoryAdapter;
    private GetCustomerEvaluationListUseCase mGetCustomerEvaluationListUseCase;
    private CustomerControlReturnListModel.ResModel mResModel;
    private boolean mIsHistoryLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_dialog);
        // May be null when the extra is missing; the fragment then gets null, and the history
        // request sends an empty phone.
        mResModel = (CustomerControlReturnListModel.ResModel) getIntent().getSerializableExtra("return_model");
        rgEvaluate = findViewById(R.id.rg_evaluate);
        rvHistory = findViewById(R.id.rv_history);
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        mHistoryAdapter = new CustomerEvaluationAdapter(R.layout.item_customer_evaluation);
        mHistoryAdapter.setEmptyView(R.layout.layout_empty_data, rvHistory);
        rvHistory.setAdapter(mHistoryAdapter);
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        // Set before the check below so that the first check already runs showTab and fills a
        // pane.
        rgEvaluate.setOnCheckedChangeListener((group, checkedId) -> showTab(checkedId));
        // Falls back to the entry pane when the caller names no tab.
        rgEvaluate.check(getIntent().getIntExtra("evaluate_dialog_tab_id", R.id.rb_create_evaluate));
    }

    private void showTab(int checkedId) {
        if (checkedId == R.id.rb_history_evaluate) {
            findViewById(R.id.fl_evaluate).setVisibility(View.GONE);
            rvHistory.setVisibility(View.VISIBLE);
            // mIsHistoryLoaded turns true only in onNext, so reopening this pane after a failed
            // request tries again.
            if (!mIsHistoryLoaded) {
                requestHistory();
            }
        } else {
            rvHistory.setVisibility(View.GONE);
            findViewById(R.id.fl_evaluate).setVisibility(View.VISIBLE);
            if (mServiceEvaluateFragment == null) {
                // The fragment reads its return record as soon as its view is made.
                Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fl_evaluate);
                // After the activity is recreated, the fragment manager puts the old fragment back
                // in fl_evaluate, so it is reused rather than adding a second one on top.
                boolean isRestored = restored instanceof ServiceEvaluateFragment;
                mServiceEvaluateFragment = isRestored ? (ServiceEvaluateFragment) restored : new ServiceEvaluateFragment();
                mServiceEvaluateFragment.setResModel(mResModel);
                if (!isRestored) {
                    // commitAllowingStateLoss does not throw if this runs after the state has been
                    // saved; the add may then be lost.
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.fl_evaluate, mServiceEvaluateFragment)
                            .commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * The customer's evaluations, by the phone of the return record.
     */
    private void requestHistory() {
        showLoading();
        // A new use case is built for each request, and the field keeps the latest so that
        // onDestroy can dispose of it.
        mGetCustomerEvaluationListUseCase = App.getDingduoduoService().create(GetCustomerEvaluationListUseCase.class);
        mGetCustomerEvaluationListUseCase.execute(new DefaultObserver<CustomerEvaluationListModel>() {
            @Override
            public void onNext(CustomerEvaluationListModel model) {
                hideLoading();
                mIsHistoryLoaded = true;
                // A missing data object or list gives an empty list, which shows the empty view
                // set in onCreate.
                mHistoryAdapter.setNewData(model.getData() != null && model.getData().getEvaluationList() != null
                        ? model.getData().getEvaluationList() : new ArrayList<>());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
                // The loaded flag stays false, so the next switch to this pane requests again.
                ErrorUtil.getInstance().handle(EvaluateDialogActivity.this, e);
            }
        }, new GetCustomerEvaluationListUseCase.Params.Builder()
                .phone(mResModel != null && mResModel.getBookerTel() != null ? mResModel.getBookerTel() : "")
                .type("1")
                .build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if the history pane was never opened.
        if (mGetCustomerEvaluationListUseCase != null) {
            mGetCustomerEvaluationListUseCase.dispose();
        }
    }
}
