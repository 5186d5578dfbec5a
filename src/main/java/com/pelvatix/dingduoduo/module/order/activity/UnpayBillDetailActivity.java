/*
 * Shows the details of one unpaid POS bill that arrives as the intent extra "unpay_bill". initView
 * fills the bill number, area, table, open time and creator from that object. It then shows either
 * an empty-list message or a RecyclerView of the bill's dishes, and finally shows the bill amount.
 * The back button on tv_left closes the screen.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.mine.PosOrderDetailResModel;
import com.pelvatix.data.model.order.UnpayBillListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.module.mine.adapter.PosOrderDishesRecyAdapter;

import java.util.List;

public class UnpayBillDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_pos_order_number)
    TextView tvPosOrderNumber;
    @BindView(R.id.tv_pos_table_area)
    TextView tvPosTableArea;
    @BindView(R.id.tv_pos_table_name)
    TextView tvPosTableName;
    @BindView(R.id.tv_pos_open_time)
    TextView tvPosOpenTime;
    @BindView(R.id.tv_pos_open_person)
    TextView tvPosOpenPerson;
    @BindView(R.id.rv_pos_dishes_list)
    RecyclerView rvPosDishesList;
    @BindView(R.id.tv_dishes_empty)
    TextView tvDishesEmpty;
    @BindView(R.id.tv_pos_settle_account)
    TextView tvPosSettleAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unpay_bill_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("POS待结账单明细");

        Intent intent = getIntent();
        // The extra is required: every field below dereferences unpayBill with no null check.
        UnpayBillListModel.UnpayBillModel unpayBill = (UnpayBillListModel.UnpayBillModel) intent.getSerializableExtra("unpay_bill");

        tvPosOrderNumber.setText(unpayBill.getBillNo());
        tvPosTableArea.setText(unpayBill.getAreaName());
        tvPosTableName.setText(unpayBill.getTableName());
        tvPosOpenTime.setText(unpayBill.getStartTime());
        tvPosOpenPerson.setText(unpayBill.getCreateBy());

        // A null or empty food list shows tvDishesEmpty and hides the RecyclerView; otherwise the
        // two swap visibility.
        if (unpayBill.getFoodList() == null || unpayBill.getFoodList().isEmpty()) {
            tvDishesEmpty.setVisibility(View.VISIBLE);
            rvPosDishesList.setVisibility(View.GONE);
        } else {
            tvDishesEmpty.setVisibility(View.GONE);
            rvPosDishesList.setVisibility(View.VISIBLE);
            PosOrderDishesRecyAdapter posOrderDishesRecyAdapter = new PosOrderDishesRecyAdapter(this);
            posOrderDishesRecyAdapter.setIsShowRealPrice(false);
            rvPosDishesList.setAdapter(posOrderDishesRecyAdapter);
            rvPosDishesList.setHasFixedSize(true);
            rvPosDishesList.setNestedScrollingEnabled(false);
            rvPosDishesList.setItemAnimator(new DefaultItemAnimator());
            rvPosDishesList.setLayoutManager(new LinearLayoutManager(this));
            List<PosOrderDetailResModel.FoodModel> foodList = unpayBill.getFoodList();
            // A blank FoodModel is inserted at index 0 of the bill's own list before it goes to
            // the adapter, so n dishes give n+1 items; for example, 3 dishes become 4 entries, and
            // the first one is empty.
            foodList.add(0,new PosOrderDetailResModel.FoodModel());
            posOrderDishesRecyAdapter.setPosOrderDishesList(foodList);
        }

        // The amount goes through TextFormatUtil.formatDoubleNoZero and is prefixed with the
        // bill-amount label.
        tvPosSettleAccount.setText("账单金额：" + TextFormatUtil.formatDoubleNoZero(unpayBill.getBillAmount()));

    }

    @OnClick(R.id.tv_left)
    public void onViewClicked(View view) {
        // Only tv_left is bound to this handler, so the single case is the only path.
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
        }
    }
}
