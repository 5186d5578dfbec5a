/*
 * Shows a changed booking from an outside channel and lets staff call the booker or accept or
 * reject the change through a listener. show(order, model) stores both objects, shows the dialog
 * and only then fills the views from the model's outside-channel update order, because the views
 * are bound in onCreate during the first show. onClick reads the same stored model, so the call,
 * cancel and confirm buttons rely on show(order, model) having run. Results leave the dialog only
 * through OnOrderChangeToMtClicketListener; with no listener set, every button except iv_dismiss
 * does nothing.
 */
package com.pelvatix.dingduoduo.module.order.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.order.OrderChangeToMtModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.order.adapter.OrderChangeAdapter;
import com.pelvatix.dingduoduo.module.order.listener.OnOrderChangeToMtClicketListener;
import com.pelvatix.dingduoduo.util.TimeUtil;

public class OrderChangeToMtDialog extends Dialog {

    @BindView(R.id.tv_customer_msg)
    TextView tvCustomerMsg;
    @BindView(R.id.g_call)
    Group gCall;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.tv_table_type)
    TextView tvTableType;
    @BindView(R.id.rv_order_change)
    RecyclerView rvOrderChange;

    /**
     * Set by show; onClick reads it without a null check for every button except iv_dismiss.
     */
    private OrderChangeToMtModel mOrderChangeToMtModel;
    private OnOrderChangeToMtClicketListener mOnOrderChangeToMtClicketListener;
    /**
     * Passed back unchanged to the listener on cancel or confirm.
     */
    private ResModelsRecord mOrder;

    public OrderChangeToMtDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_change_to_mt);
        ButterKnife.bind(this);
        // Neither outside taps nor the back key close the dialog; within this class only
        // iv_dismiss calls dismiss().
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }

    private void initView() {
        // Makes every view that the g_call Group references visible, whatever the layout declares.
        gCall.setVisibility(View.VISIBLE);
        rvOrderChange.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @OnClick({R.id.bt_one, R.id.bt_two, R.id.iv_dismiss, R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dismiss:
                dismiss();
                break;
            case R.id.bt_one:
                if (mOnOrderChangeToMtClicketListener != null) {
                    // bt_one passes the booker's number with a leading "0" added, e.g. "123"
                    // becomes "0123"; bt_two below passes it unchanged.
                    String bookerTel = "0" + mOrderChangeToMtModel.getData().getResModel().getOutsideChannelUpdateOrder()
                            .getBookerTel();
                    mOnOrderChangeToMtClicketListener.onCall(bookerTel);
                }
                break;
            case R.id.bt_two:
                if (mOnOrderChangeToMtClicketListener != null) {
                    String bookerTel = mOrderChangeToMtModel.getData().getResModel().getOutsideChannelUpdateOrder()
                            .getBookerTel();
                    mOnOrderChangeToMtClicketListener.onCall(bookerTel);
                }
                break;
            case R.id.tv_cancel:
                if (mOnOrderChangeToMtClicketListener != null) {
                    // tv_cancel reports code 6 and tv_confirm code 5, each with the stored order
                    // and resModel; neither case dismisses the dialog here.
                    mOnOrderChangeToMtClicketListener
                            .onClicket(mOrder, mOrderChangeToMtModel.getData().getResModel(), 6);
                }
                break;
            case R.id.tv_confirm:
                if (mOnOrderChangeToMtClicketListener != null) {
                    mOnOrderChangeToMtClicketListener
                            .onClicket(mOrder, mOrderChangeToMtModel.getData().getResModel(), 5);
                }
        }
    }

    public void show(ResModelsRecord order, OrderChangeToMtModel orderChangeToMtModel) {
        mOrder = order;
        mOrderChangeToMtModel = orderChangeToMtModel;
        // Shown first so that onCreate has run and the bound views are non-null before they are
        // written below.
        super.show();
        OrderChangeToMtModel.OrderChangeModel outsideChannelUpdateOrder = orderChangeToMtModel
                .getData().getResModel().getOutsideChannelUpdateOrder();
        String bookerName = outsideChannelUpdateOrder.getBookerName();
        // A gender of 0 selects "(先生)"; any other value, not only 1, selects "(女士)".
        String bookerGender = outsideChannelUpdateOrder.getBookerGender() == 0 ? "(先生)" : "(女士)";
        String bookerTel = outsideChannelUpdateOrder.getBookerTel();
        // Name, gender label and phone are joined with no separator.
        tvCustomerMsg.setText(bookerName + bookerGender + bookerTel);

        // The numeric meal date becomes text and is reformatted from the yyyyMMdd pattern to the
        // yyyy年MM月dd日 pattern.
        String mealDate = String.valueOf(outsideChannelUpdateOrder.getMealDate());
        String dateText = TimeUtil
                .getDateTextByFormatTransform(mealDate, "yyyyMMdd", "yyyy年MM月dd日");
        String mealTime = String.valueOf(outsideChannelUpdateOrder.getMealTime());
        // The numeric meal time becomes text and goes to TimeUtil with a width of 4 before it is
        // formatted for display.
        String addZeroLeft = TimeUtil.addZeroLeft(mealTime, 4);
        String mealTimeText = TimeUtil.getMealTimeText(addZeroLeft);
        tvDate.setText(dateText + " " + mealTimeText);

        tvPerson.setText(outsideChannelUpdateOrder.getPeople() + "人");
        tvTableType.setText(outsideChannelUpdateOrder.getTableTypeName());
        // Each show creates a new adapter, so showing again replaces the change list instead of
        // adding to it.
        OrderChangeAdapter orderChangeAdapter = new OrderChangeAdapter();
        orderChangeAdapter.setOrderChangeModelList(orderChangeToMtModel.getData().getResModel().getOutsideChannelUpdateOrderList());
        rvOrderChange.setAdapter(orderChangeAdapter);
    }

    public void setOnOrderChangeToMtClicketListener(OnOrderChangeToMtClicketListener onOrderChangeToMtClicketListener) {
        mOnOrderChangeToMtClicketListener = onOrderChangeToMtClicketListener;
    }
}
