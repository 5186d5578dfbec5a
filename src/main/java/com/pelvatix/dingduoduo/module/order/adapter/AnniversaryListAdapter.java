/*
 * Lists a customer's anniversaries, one row each showing type, relation and a formatted date, and
 * forwards modify and delete taps to an OnAnniversaryClickListener by position. The list is
 * replaced whole through setAnniversaryList and held by reference. The adapter never changes the
 * list itself, so any edit or removal has to happen in the listener's owner.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.order.listener.OnAnniversaryClickListener;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单里顾客的纪念日：类型、关系、日期，可修改或删除
 */
public class AnniversaryListAdapter extends RecyclerView.Adapter<AnniversaryListAdapter.AnniversaryViewHolder> {

    private final LayoutInflater mInflater;
    /**
     * Never null, because the setter swaps null for an empty list; counting and binding therefore
     * need no null check.
     */
    private List<CustomerMsgModel.AnniversaryModel> mAnniversaryList = new ArrayList<>();
    private OnAnniversaryClickListener mListener;

    public AnniversaryListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setAnniversaryList(List<CustomerMsgModel.AnniversaryModel> anniversaryList) {
        mAnniversaryList = anniversaryList == null ? new ArrayList<>() : anniversaryList;
        notifyDataSetChanged();
    }

    public void setOnAnniversaryClickedListener(OnAnniversaryClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public AnniversaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AnniversaryViewHolder(mInflater.inflate(R.layout.item_anniversary_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AnniversaryViewHolder holder, int position) {
        CustomerMsgModel.AnniversaryModel model = mAnniversaryList.get(position);
        // A null type or relation shows as blank text. On the following date line, 0 means no date
        // and shows blank. Any other value is turned into text and reformatted from yyyyMMdd to
        // yyyy-MM-dd, with the lunar prefix added in front only when the flag is 0.
        holder.tvAnniversaryType.setText(model.getAnniversaryTypeName() == null ? "" : model.getAnniversaryTypeName());
        holder.tvAnniversaryRelation.setText(model.getRelations() == null ? "" : model.getRelations());
        // anniversaryFlag 0 is a lunar date, 1 a solar one (as the editor writes it).
        holder.tvAnniversaryDate.setText(model.getAnniversaryDate() == 0 ? ""
                : (model.getAnniversaryFlag() == 0 ? "农历 " : "")
                + TimeUtil.getDateTextByFormatTransform(String.valueOf(model.getAnniversaryDate()), "yyyyMMdd", "yyyy-MM-dd"));
        // getAdapterPosition is read at tap time, so the listener gets the row's current place
        // after earlier inserts or removals, not its place at bind time.
        holder.tvModify.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onModifyClick(v, holder.getAdapterPosition());
            }
        });
        holder.tvDelete.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDeleteClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAnniversaryList.size();
    }

    /**
     * Looks up the five views once per inflated row, so binding only sets text and listeners.
     */
    static final class AnniversaryViewHolder extends RecyclerView.ViewHolder {
        final TextView tvAnniversaryType;
        final TextView tvAnniversaryRelation;
        final TextView tvAnniversaryDate;
        final TextView tvModify;
        final TextView tvDelete;

        AnniversaryViewHolder(View itemView) {
            super(itemView);
            tvAnniversaryType = itemView.findViewById(R.id.tv_anniversary_type);
            tvAnniversaryRelation = itemView.findViewById(R.id.tv_anniversary_relation);
            tvAnniversaryDate = itemView.findViewById(R.id.tv_anniversary_date);
            tvModify = itemView.findViewById(R.id.tv_anniversary_modify);
            tvDelete = itemView.findViewById(R.id.tv_anniversary_delete);
        }
    }
}
