/*
 * Lists the files attached to a banquet contract by file name. A row tap is reported to the item
 * click listener with the row's current position. The adapter only shows and reports; opening the
 * file is left to the caller, which looks it up through getItem.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同附件（文件名），点击查看
 */
public class BanquetFileRecyAdapter extends RecyclerView.Adapter<BanquetFileRecyAdapter.ContentViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Starts empty so the adapter can be bound before setAccessoryList is called.
     */
    private List<BanquetOrderDetailResModel.AccessoryModel> mList = new ArrayList<>();
    private final Context mContext;
    private final LayoutInflater mInflater;
    private OnItemClickListener mListener;

    public BanquetFileRecyAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list itself; null shows nothing.
     */
    public void setAccessoryList(List<BanquetOrderDetailResModel.AccessoryModel> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Null for a position out of range.
     */
    public BanquetOrderDetailResModel.AccessoryModel getItem(int position) {
        if (position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(mInflater.inflate(R.layout.item_banquet_file, parent, false));
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        BanquetOrderDetailResModel.AccessoryModel item = mList.get(position);
        holder.tvName.setText(item.getFileName());
        // The layout's second text line is hidden on every bind, because attachment rows show only
        // the file name.
        holder.tvContent.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // The position is read at click time, so it stays correct after rows are added or
                // removed above this one.
                mListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the name and content views of one inflated file row.
     */
    static class ContentViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvContent;

        ContentViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_item_name);
            tvContent = view.findViewById(R.id.tv_item_content);
        }
    }
}
