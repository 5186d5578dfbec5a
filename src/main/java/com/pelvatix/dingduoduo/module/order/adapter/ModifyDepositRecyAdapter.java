/*
 * Shows a list of deposit amounts in a RecyclerView, one row per DepositModel with its amount as
 * text. Callers pass a new list through setDepositList, which swaps the reference and redraws
 * every row. Each bound row shows a bottom spacer view except the last one.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

public class ModifyDepositRecyAdapter extends RecyclerView.Adapter<ModifyDepositRecyAdapter.MyViewHolder> {

    /**
     * Starts empty so getItemCount is zero before any list is set. setDepositList stores the
     * caller's list itself, so that list must not be null.
     */
    private List<ResModelsRecord.DepositModel> mDepositList = new ArrayList<>();
    private LayoutInflater mInflater;

    public void setDepositList(List<ResModelsRecord.DepositModel> list) {
        this.mDepositList = list;
        notifyDataSetChanged();
    }

    public ModifyDepositRecyAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_modify_deposit_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Rows are recycled, so the spacer is reset to visible before the last-row check;
        // otherwise a row once bound as the last one would keep its spacer hidden when reused
        // elsewhere.
        holder.viewOccupyBottom.setVisibility(View.VISIBLE);
        ResModelsRecord.DepositModel depositModel = mDepositList.get(position);
        holder.tvMoney.setText(String.valueOf(depositModel.getAmount()));
        if (position == mDepositList.size() - 1) {
            holder.viewOccupyBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDepositList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.view_occupy_bottom)
        View viewOccupyBottom;

        MyViewHolder( View itemView) {
            super(itemView);
            ButterKnife.bind( this, itemView);
        }
    }
}
