/*
 * Draws the tables of a multi-table order as tappable cells whose look and clickability come from
 * a parallel list of type codes. Both the table list and the type list are held by reference, and
 * neither setter refreshes the view, so the caller changes them and then notifies. Taps go to
 * OnItemClickedListener with the current position; cells of type -1 get no click handler at all.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 多桌订单的桌台格子。type 1：当前选中，0：“全部”操作会包含，-1：不能操作（灰色，不可点）
 */
public class DetailOperateRecyAdapter extends RecyclerView.Adapter<DetailOperateRecyAdapter.TableViewHolder> {

    private final Context mContext;
    private List<ResModelsRecord> mResModelsRecordList = new ArrayList<>();
    /**
     * Parallel to the table list by index. An index past its end is read as -1.
     */
    private List<Integer> mTypeList = new ArrayList<>();
    private OnItemClickedListener mListener;

    public DetailOperateRecyAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept, not copied: the screen refills it and calls notifyDataSetChanged.
     */
    public void setResModelsRecordList(List<ResModelsRecord> resModelsRecordList) {
        mResModelsRecordList = resModelsRecordList;
    }

    public void setTypeList(List<Integer> typeList) {
        mTypeList = typeList;
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public TableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TableViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_detail_operate_table, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TableViewHolder holder, int position) {
        ResModelsRecord record = mResModelsRecordList.get(position);
        holder.tvTableName.setText(record.getTableName());
        // With 4 tables and 3 types, the fourth cell is treated as -1: grey, disabled and not
        // clickable.
        int type = position < mTypeList.size() ? mTypeList.get(position) : -1;
        holder.tvTableName.setSelected(type == 1);
        holder.tvTableName.setEnabled(type != -1);
        // The text color follows the type: white on the accent background for 1, the light color
        // for -1, and the content color otherwise.
        holder.tvTableName.setTextColor(mContext.getResources().getColor(
                type == 1 ? R.color.white : (type == -1 ? R.color.theme_text_light : R.color.theme_text_content)));
        holder.tvTableName.setBackgroundResource(type == 1 ? R.drawable.selector_bg_common_button_accent
                : R.drawable.shape_bg_round_gray_stroke);
        // Passing null clears any listener left from an earlier bind of this recycled holder, so a
        // disabled cell cannot keep an old handler.
        holder.itemView.setOnClickListener(type == -1 ? null : v -> {
            if (mListener != null) {
                mListener.onItemClicked(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null table list, so an unset or cleared list just shows nothing.
        return mResModelsRecordList == null ? 0 : mResModelsRecordList.size();
    }

    public interface OnItemClickedListener {
        void onItemClicked(View view, int position);
    }

    static final class TableViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTableName;

        TableViewHolder(View itemView) {
            super(itemView);
            tvTableName = itemView.findViewById(R.id.tv_table_name);
        }
    }
}
