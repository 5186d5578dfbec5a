/*
 * Lists the unpaid POS bills received as the intent extra "unpay_bill_list" in a RecyclerView.
 * Tapping a row opens UnpayBillDetailActivity with that bill under the key "unpay_bill", which is
 * the key the detail screen reads. The tv_left button closes the screen.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.order.UnpayBillListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.module.order.adapter.UnpayBillListAdapter;

import java.util.List;

public class UnpayBillListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_unpay_bill_list)
    RecyclerView rvUnpayBillList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unpay_bill_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("POS待结账单信息");
        rvUnpayBillList.setLayoutManager(new LinearLayoutManager(this));
        Intent intent = getIntent();
        // This same list object is given to the adapter and read in the click handler, so a row
        // position maps directly to the bill shown in that row.
        List<UnpayBillListModel.UnpayBillModel> unpayBillList = (List<UnpayBillListModel.UnpayBillModel>) intent.getSerializableExtra("unpay_bill_list");
        UnpayBillListAdapter unpayBillListAdapter = new UnpayBillListAdapter(R.layout.item_pos_order, unpayBillList);
        unpayBillListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // For example, a tap on the third row gives position 2 and sends unpayBillList.get(2)
            // to the detail screen.
            UnpayBillListModel.UnpayBillModel unpayBillModel = unpayBillList.get(position);
            Intent intent1 = new Intent(UnpayBillListActivity.this, UnpayBillDetailActivity.class);
            intent1.putExtra("unpay_bill",unpayBillModel);
            startActivity(intent1);
        });
        rvUnpayBillList.setAdapter(unpayBillListAdapter);
    }

    @OnClick(R.id.tv_left)
    public void onViewClicked(View view) {
        // tv_left is the only view bound to this handler.
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
        }
    }
}
