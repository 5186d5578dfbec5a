/*
 * Shows how one POS bill was settled: one row per payment, with the payment subject name and the
 * amount paid with a ￥ prefix. It holds no listeners and rebinds every row whenever a new payment
 * list is set.
 */
package com.pelvatix.dingduoduo.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.pelvatix.data.model.mine.PosOrderDetailResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * POS 账单的结算方式和金额
 */
public class PosOrderSettleRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * Begins empty, so nothing shows until setSaasOrderPayList is called.
     */
    private List<PosOrderDetailResModel.SaasOrderPayModel> mList = new ArrayList<>();

    public PosOrderSettleRecyAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept by reference; a null list shows nothing.
     */
    public void setSaasOrderPayList(List<PosOrderDetailResModel.SaasOrderPayModel> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_pos_order_settle, parent, false)) {
        };
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        PosOrderDetailResModel.SaasOrderPayModel model = mList.get(position);
        // The name is passed as it is; a TextView given null shows empty text.
        setText(itemView, R.id.tv_pay_name, model.getPaySubjectName());
        // The amount is formatted by TextFormatUtil.formatDoubleNoZero and prefixed with ￥, the
        // same way as the paid amount in the record list.
        setText(itemView, R.id.tv_pay_amount, "￥" + TextFormatUtil.formatDoubleNoZero(model.getPayAmount()));
    }

    private static void setText(View itemView, int id, CharSequence text) {
        ((TextView) itemView.findViewById(id)).setText(text);
    }
}
