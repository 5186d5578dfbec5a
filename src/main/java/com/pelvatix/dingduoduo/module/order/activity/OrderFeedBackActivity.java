/*
 * Shows the feedback records of one order, with the customer's name, gender text and icon above
 * them, and lets the user add a record or edit one in place. onCreate binds views, creates the
 * presenter and gives it this view. It then reads the order from the intent, requests its records
 * and registers the adapter's edit callback. The presenter answers through the OrderFeedBackView
 * methods: the record list arrives in getCustomerFeedBackResult, and successful saves set
 * RESULT_OK. Every request takes its booker, meal date, meal time type and order id from the
 * intent's order.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.order.CustomerFeedBackListModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.module.order.adapter.OrderFeedBackDetailRecyAdapter;
import com.pelvatix.dingduoduo.module.order.presenter.OrderFeedBackPresenter;
import com.pelvatix.dingduoduo.module.order.view.OrderFeedBackView;

import java.util.ArrayList;
import java.util.List;

public class OrderFeedBackActivity extends BaseActivity implements HasPresenter<OrderFeedBackPresenter>,
        OrderFeedBackView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_customer_icon)
    ImageView ivCustomerIcon;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_customer_sex)
    TextView tvCustomerSex;
    @BindView(R.id.rv_customer_feed_back_list)
    RecyclerView rvCustomerFeedBackList;
    @BindView(R.id.btn_save)
    Button btnSave;
    /**
     * Hidden in initView and shown once the first record list arrives.
     */
    @BindView(R.id.ll_place_demand_container)
    LinearLayout llContainer;

    private OrderFeedBackPresenter mPresenter;
    private OrderFeedBackDetailRecyAdapter mAdapter;

    /**
     * Records from the presenter followed by one blank entry that serves as the input row for a
     * new record.
     */
    private List<CustomerFeedBackListModel.CustomerFeedBackModel> mCustomerFeedBackList;
    /**
     * Order from the order_detail_item extra; when it is absent no records are requested and the
     * customer header stays unfilled.
     */
    private ResModelsRecord mOrderDetailModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_feed_back);
        ButterKnife.bind(this);
        // Order matters: the presenter must exist before initStateAndData sends the first request,
        // and mAdapter must exist before initListener registers on it.
        initPresenter();
        initView();
        initStateAndData();
        initListener();
    }

    private void initPresenter() {
        mPresenter = new OrderFeedBackPresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        tvTitle.setText(getStringRes(R.string.caption_detail_feed_back_record));
        llContainer.setVisibility(View.GONE);
        mAdapter = new OrderFeedBackDetailRecyAdapter(this);
        rvCustomerFeedBackList.setAdapter(mAdapter);
        rvCustomerFeedBackList.setHasFixedSize(true);
        rvCustomerFeedBackList.setItemAnimator(new DefaultItemAnimator());
        rvCustomerFeedBackList.setNestedScrollingEnabled(false);
        rvCustomerFeedBackList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    private void initStateAndData() {
        mCustomerFeedBackList = new ArrayList<>();
        mOrderDetailModel = (ResModelsRecord) getIntent().getSerializableExtra("order_detail_item");
        if (mOrderDetailModel != null) {
            mPresenter.requestCustomerFeedBack(mOrderDetailModel.getOrderID());
            tvCustomerName.setText(mOrderDetailModel.getBookerName() == null? "" : mOrderDetailModel.getBookerName());
            // Gender 0 selects the male text and icon; any other value selects the female ones.
            tvCustomerSex.setText(mOrderDetailModel.getBookerGender() == 0 ? getStringRes(R.string.caption_order_customer_male) :
                    getStringRes(R.string.caption_order_customer_female));
            ivCustomerIcon.setImageResource(mOrderDetailModel.getBookerGender() == 0 ? R.drawable.ic_detail_customer_male :
                    R.drawable.ic_detail_customer_female);
        }

    }

    private void initListener() {
        // Editing uses the row's own record id and booker id, while meal date, meal time type and
        // order id come from the order.
        mAdapter.setOnModifyFeedBackClickListener((position, feedBackContent) -> {
            hideKeyboard();
            CustomerFeedBackListModel.CustomerFeedBackModel itemModel = mAdapter.getItemModel(position);
            mPresenter.requestModifyCustomerFeedBack(itemModel.getId(),
                    itemModel.getBookerID(), mOrderDetailModel.getMealDate(),
                    mOrderDetailModel.getMealTimeTypeID(), mOrderDetailModel.getOrderID(), feedBackContent);
        });
    }

    @OnClick({R.id.tv_left, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
            case R.id.btn_save:
                hideKeyboard();
                // The new record's text is read from the RecyclerView child at index size minus
                // one, the trailing blank row: with 3 records the list holds 4 entries and child 3
                // is read.
                View viewItem = rvCustomerFeedBackList.getChildAt(mCustomerFeedBackList.size() - 1);
                String content = ((EditText) viewItem.findViewById(R.id.et_feed_back_content)).getText().toString().trim();
                // Text is trimmed first, so input of only spaces counts as empty and shows the
                // hint instead.
                if (!TextUtils.isEmpty(content)) {
                    // Save stays unclickable until getAddCustomerFeedBackResult runs, so a second
                    // add cannot start while one is pending.
                    btnSave.setClickable(false);
                    mPresenter.requestAddCustomerFeedBack(mOrderDetailModel.getBookerID(),
                            mOrderDetailModel.getMealDate(), mOrderDetailModel.getMealTimeTypeID(),
                            mOrderDetailModel.getOrderID(), content);
                } else {
                    showToast(getStringRes(R.string.hint_order_input_feed_back));
                }
                break;
        }
    }

    @Override
    public void getCustomerFeedBackResult(List<CustomerFeedBackListModel.CustomerFeedBackModel> customerFeedBackList) {
        llContainer.setVisibility(View.VISIBLE);
        mCustomerFeedBackList.clear();
        mCustomerFeedBackList.addAll(customerFeedBackList);

        // At 10 or more records the save button is hidden: 9 records keep it visible, 10 hide it.
        // The count is taken before the blank row is added.
        if (mCustomerFeedBackList.size() >= 10) {
            btnSave.setVisibility(View.GONE);
        } else {
            btnSave.setVisibility(View.VISIBLE);
        }
        // This blank entry is appended after the list is passed to the adapter; it is the input
        // row that onViewClicked reads when saving.
        CustomerFeedBackListModel.CustomerFeedBackModel model = new CustomerFeedBackListModel.CustomerFeedBackModel();
        model.setVisitContent("");
        mAdapter.setCustomerFeedBackList(mCustomerFeedBackList);
        mCustomerFeedBackList.add(model);
    }

    @Override
    public void getAddCustomerFeedBackResult(boolean bool) {
        // Re-enabled on either outcome; only on success are the records requested again and
        // RESULT_OK set.
        btnSave.setClickable(true);
        if (bool) {
            mPresenter.requestCustomerFeedBack(mOrderDetailModel.getOrderID());
            showToast(getStringRes(R.string.dialog_common_save_success));
            setResult(RESULT_OK, null);
        }
    }

    @Override
    public void getModifyCustomerFeedBackResult() {
        showToast(getStringRes(R.string.dialog_common_update_success));
        setResult(RESULT_OK, null);
    }

    @Override
    public ResModelsRecord getOrderDetailModel() {
        return mOrderDetailModel;
    }

    @Override
    public OrderFeedBackPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
