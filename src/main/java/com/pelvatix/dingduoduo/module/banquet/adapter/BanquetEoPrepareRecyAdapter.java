/*
 * Lists the departments that prepare an EO work order, each row showing the leader, the remark and
 * the confirmation state. The caption for an unconfirmed department depends on the order status
 * given through setBanquetOrderStatus. Only unconfirmed rows forward taps to the item click
 * listener, which lets the caller confirm them.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.place.BanquetEoOrderResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Departments preparing an EO work order, each confirmed by its leader.
 */
public class BanquetEoPrepareRecyAdapter extends RecyclerView.Adapter<BanquetEoPrepareRecyAdapter.ViewHolder> {

    private final Context mContext;
    private final List<BanquetEoOrderResModel.EoOrderPrepareModel> mData = new ArrayList<>();
    /**
     * Read only at bind time; changing it does not rebind rows already shown.
     */
    private int mBanquetOrderStatus;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public BanquetEoPrepareRecyAdapter(Context context) {
        mContext = context;
    }

    public void setPrepareList(List<BanquetEoOrderResModel.EoOrderPrepareModel> list) {
        mData.clear();
        if (list != null) mData.addAll(list);
        notifyDataSetChanged();
    }

    public BanquetEoOrderResModel.EoOrderPrepareModel getItem(int position) {
        // Returns null for any position outside the list.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setBanquetOrderStatus(int banquetOrderStatus) {
        mBanquetOrderStatus = banquetOrderStatus;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private void bindExtra(ViewHolder holder, BanquetEoOrderResModel.EoOrderPrepareModel item, int position) {
        // Only departments not yet confirmed can be tapped to confirm their preparation.
        holder.itemView.setOnClickListener(item.getConfirmStatus() == 1 ? null : v -> {
            // The position is read at click time, so it matches the row's current place in the
            // list.
            if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_banquet_eo_line, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BanquetEoOrderResModel.EoOrderPrepareModel item = mData.get(position);
        holder.tvTitle.setText(nz(item.getDepartmentName()) + " " + nz(item.getLeaderUserName()));
        // A confirmation status of 1 shows the confirmed caption. Otherwise an order status of
        // 3002 shows the tap-to-confirm caption and any other status shows the plain unconfirmed
        // one, after the remark and two spaces.
        holder.tvContent.setText(nz(item.getRemark()) + "  " + mContext.getString(item.getConfirmStatus() == 1 ? R.string.caption_banquet_eo_confirmed : (mBanquetOrderStatus == 3002 ? R.string.caption_banquet_eo_tap_confirm : R.string.caption_banquet_eo_unconfirmed)));
        bindExtra(holder, item, position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private static String nz(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_eo_title);
            tvContent = itemView.findViewById(R.id.tv_eo_content);
        }
    }
}
