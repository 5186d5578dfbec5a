/*
 * Lists the left-column filter choices as plain strings in a RecyclerView and colors each one by a
 * parallel list of Boolean flags. The screen supplies the names with setManageCustomerFilterList
 * and the flags with setIsSelectList, and receives row taps through OnItemClickedListener. Index i
 * of the flags belongs to name i.
 */
package com.pelvatix.dingduoduo.module.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The left column of the customer filter: the choices of the open tab (layers, sources or sort orders). The entry whose flag in the select list is true is highlighted.
 */
public class ManageCustomerFilterLeftListAdapter extends RecyclerView.Adapter<ManageCustomerFilterLeftListAdapter.ViewHolder> {

    private final Context mContext;
    private List<String> mList = new ArrayList<>();
    private List<Boolean> mIsSelectList = new ArrayList<>();
    private OnItemClickedListener mOnItemClickedListener;

    public interface OnItemClickedListener {
        void onClick(View view, int position);
    }

    public ManageCustomerFilterLeftListAdapter(Context context) {
        mContext = context;
    }

    /**
     * The array is copied into a new list, so later edits to the array do not change the rows. A
     * null array makes Arrays.asList throw.
     */
    public void setManageCustomerFilterList(String[] list) {
        mList = new ArrayList<>(Arrays.asList(list));
        notifyDataSetChanged();
    }

    /**
     * The flag list is kept by reference, so the caller's later edits show after the next rebind.
     */
    public void setIsSelectList(List<Boolean> isSelectList) {
        mIsSelectList = isSelectList != null ? isSelectList : new ArrayList<>();
        notifyDataSetChanged();
    }

    public String getItemName(int position) {
        return mList.get(position);
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        mOnItemClickedListener = onItemClickedListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_customer_filter_left, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvName.setText(getItemName(position));
        // A flag list shorter than the names counts the missing positions as unselected. For 3
        // names and flags [true], only row 0 is highlighted.
        boolean selected = position < mIsSelectList.size() && mIsSelectList.get(position);
        holder.tvName.setTextColor(mContext.getResources().getColor(selected ? R.color.theme_accent : R.color.theme_text_title));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            // The listener is read at click time, so it may be set after rows exist. Clicks are
            // dropped while the holder has no adapter position, for example during removal.
            itemView.setOnClickListener(v -> {
                if (mOnItemClickedListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mOnItemClickedListener.onClick(v, getAdapterPosition());
                }
            });
        }
    }
}
