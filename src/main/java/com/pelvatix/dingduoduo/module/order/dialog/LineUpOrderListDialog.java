/*
 * Dialog listing the line-up orders for one table, with one control to create another line-up and
 * one to close. Callers use show(tableName, list) rather than plain show so that the header and
 * list are filled. The same listener object is given to both the dialog and its adapter.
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

public class LineUpOrderListDialog extends Dialog {

    @BindView(R.id.tv_table)
    TextView tvTable;
    @BindView(R.id.rv_order_list)
    RecyclerView rvOrderList;

    private LineUpOrderAdapter mLineUpOrderAdapter = new LineUpOrderAdapter();

    private OnLineUpOrderListClicketListener mOnLineUpOrderListClicketListener;

    public LineUpOrderListDialog(@NonNull Context context) {
        super(context, R.style.commom_input_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_line_up_order_list);
        ButterKnife.bind(this);
        // Back presses and outside taps are ignored, so tv_dismiss is the only control in this
        // dialog that closes it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }

    private void initView() {
        rvOrderList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOrderList.setAdapter(mLineUpOrderAdapter);
    }

    @OnClick({R.id.tv_creat_line_up, R.id.tv_dismiss})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_creat_line_up:
                // Creating is left to the listener; the dialog stays open unless the listener
                // closes it.
                if (mOnLineUpOrderListClicketListener != null) {
                    mOnLineUpOrderListClicketListener.onCreateLineUpClick();
                }
                break;
            case R.id.tv_dismiss:
                dismiss();
                break;
        }
    }

    public void show(String tableName, List<LineUpOrderListModel.LineUpOrderModel> lineUpOrderModelList) {
        // super.show() runs first because on the first show it triggers onCreate, which binds
        // tvTable. The width is 94% of the screen: a 1080-pixel screen gives 1015 after 1015.2 is
        // truncated.
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.94);
        getWindow().setAttributes(lp);

        tvTable.setText("【" + tableName + "】");
        mLineUpOrderAdapter.setLineUpOrderModelList(lineUpOrderModelList);
    }

    public void setOnLineUpOrderListClicketListener(OnLineUpOrderListClicketListener onLineUpOrderListClicketListener) {
        mOnLineUpOrderListClicketListener = onLineUpOrderListClicketListener;
        // Also passed to the adapter so that row clicks reach the same listener as the create
        // control.
        mLineUpOrderAdapter.setOnLineUpOrderListClicketListener(onLineUpOrderListClicketListener);
    }
}
