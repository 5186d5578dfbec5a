/*
 * Lists the queued orders of a table, showing the booker, deposit and staff names, plus an extra
 * banquet line when mFrom is 1. setFrom has to be called before the list is set or refreshed,
 * because the banquet line is decided at bind time from mFrom. Every row passes its order model to
 * onModifyClick of OnLineUpOrderListClicketListener.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.order.LineUpOrderListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.module.order.listener.OnLineUpOrderListClicketListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Line-up (queued) orders of a table. Tapping a row opens it through the listener. From the banquet
 * boards (from 1) a row also shows the banquet type and the table counts.
 */
public class LineUpOrderAdapter extends RecyclerView.Adapter<LineUpOrderAdapter.ViewHolder> {

    private List<LineUpOrderListModel.LineUpOrderModel> mLineUpOrderModelList = new ArrayList<>();
    private OnLineUpOrderListClicketListener mOnLineUpOrderListClicketListener;
    /**
     * Chooses the row variant: 1 shows the banquet line, and any other value, including the
     * default 0, hides it.
     */
    private int mFrom;

    public void setFrom(int from) {
        mFrom = from;
    }

    public void setLineUpOrderModelList(List<LineUpOrderListModel.LineUpOrderModel> lineUpOrderModelList) {
        mLineUpOrderModelList = lineUpOrderModelList == null ? new ArrayList<>() : lineUpOrderModelList;
        notifyDataSetChanged();
    }

    public void setOnLineUpOrderListClicketListener(OnLineUpOrderListClicketListener onLineUpOrderListClicketListener) {
        mOnLineUpOrderListClicketListener = onLineUpOrderListClicketListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_line_up_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LineUpOrderListModel.LineUpOrderModel model = mLineUpOrderModelList.get(position);
        String tel = model.getBookerTel() == null ? "" : model.getBookerTel();
        // A null booker name or phone prints as empty, so a row with neither reads as just "/".
        holder.tvUserName.setText((model.getBookerName() == null ? "" : model.getBookerName()) + "/" + tel);
        holder.tvDeposit.setText("订金：" + TextFormatUtil.formatDoubleNoZero(model.getDeposit()));
        holder.tvServiceName.setText("接单人：" + (model.getUserSeviceName() == null ? "" : model.getUserSeviceName())
                + "  接待人：" + (model.getOrderReceiveUserName() == null ? "" : model.getOrderReceiveUserName()));
        // Visibility is set on every bind because a recycled row keeps whatever visibility its
        // last bind gave it.
        if (mFrom == 1) {
            holder.tvBanquetType.setVisibility(View.VISIBLE);
            // Shows the banquet type followed by the standard and actual table counts; for
            // example, counts 10 and 12 end the text with "  10桌/12桌".
            holder.tvBanquetType.setText((model.getBanquetTypeStr() == null ? "" : model.getBanquetTypeStr())
                    + "  " + model.getStandardTableCount() + "桌/" + model.getActualTableCount() + "桌");
        } else {
            holder.tvBanquetType.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            if (mOnLineUpOrderListClicketListener != null) {
                // The model captured at bind time is passed, so a tap opens the order that row
                // shows.
                mOnLineUpOrderListClicketListener.onModifyClick(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLineUpOrderModelList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvUserName, tvDeposit, tvServiceName, tvBanquetType;

        ViewHolder(View itemView) {
            super(itemView);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvDeposit = itemView.findViewById(R.id.tv_deposit);
            tvServiceName = itemView.findViewById(R.id.tv_service_name);
            tvBanquetType = itemView.findViewById(R.id.tv_banquet_type);
        }
    }
}
