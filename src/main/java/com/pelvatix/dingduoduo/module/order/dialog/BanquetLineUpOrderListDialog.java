/*
 * Shows a table's queued orders in a list that can only be closed through the dismiss view, since
 * back presses and outside touches are disabled in onCreate. The adapter exists from construction,
 * so a click listener can be handed to it before show. show(tableName, list) first lets the dialog
 * build its views, then sizes the window and fills the header and list.
 */
package com.pelvatix.dingduoduo.module.order.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.order.LineUpOrderListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.ScreenUtil;
import com.pelvatix.dingduoduo.module.order.adapter.LineUpOrderAdapter;
import com.pelvatix.dingduoduo.module.order.listener.OnLineUpOrderListClicketListener;

import java.util.List;

/**
 * 宴会排队订单列表Dialog
 */
public class BanquetLineUpOrderListDialog extends Dialog {

    @BindView(R.id.tv_table)
    TextView tvTable;
    @BindView(R.id.rv_order_list)
    RecyclerView rvOrderList;
    @BindView(R.id.tv_creat_line_up)
    TextView tvCreateLineUp;
    @BindView(R.id.v_line)
    View vLine;

    private LineUpOrderAdapter mLineUpOrderAdapter = new LineUpOrderAdapter();

    public BanquetLineUpOrderListDialog(@NonNull Context context) {
        super(context, R.style.commom_input_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_line_up_order_list);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }

    private void initView() {
        mLineUpOrderAdapter.setFrom(1);
        // The create-queue entry and its divider line are always hidden in this dialog.
        tvCreateLineUp.setVisibility(View.GONE);
        vLine.setVisibility(View.GONE);
        rvOrderList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOrderList.setAdapter(mLineUpOrderAdapter);
    }


    @OnClick({R.id.tv_dismiss})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dismiss:
                dismiss();
                break;
        }
    }

    public void show(String tableName, List<LineUpOrderListModel.LineUpOrderModel> lineUpOrderModelList) {
        // Must come first: onCreate, which binds tvTable and sets up the list, runs during the
        // first super.show().
        super.show();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is 94% of the screen width, truncated; a 1080-pixel-wide screen gives 1015.
        lp.width = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.94);
        getWindow().setAttributes(lp);
        // The name is wrapped in full-width brackets, so a name of A1 shows as 【A1】.
        tvTable.setText("【" + tableName + "】");
        mLineUpOrderAdapter.setLineUpOrderModelList(lineUpOrderModelList);
    }


    public void setOnLineUpOrderListClickListener(OnLineUpOrderListClicketListener onLineUpOrderListClickListener) {
        mLineUpOrderAdapter.setOnLineUpOrderListClicketListener(onLineUpOrderListClickListener);
    }

}
