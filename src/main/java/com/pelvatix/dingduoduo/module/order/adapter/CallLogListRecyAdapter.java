/*
 * Shows call-log entries as name and number rows and narrows them with a text filter. mSourceList
 * keeps the full set and mCallLogList holds the rows on screen. The Filter builds a new list from
 * mSourceList on a worker thread and swaps it into mCallLogList when it publishes, so every filter
 * starts from the full set rather than from the last result. Taps report positions within the
 * shown list, which getItem resolves against that same list.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.order.ContactModel;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话记录列表：按通话时间倒序，支持按姓名或号码过滤
 */
public class CallLogListRecyAdapter extends RecyclerView.Adapter<CallLogListRecyAdapter.MyViewHolder> implements Filterable {

    private LayoutInflater mInflater;
    /**
     * The full set that the filter searches; the rows actually bound come from mCallLogList.
     */
    private List<ContactModel> mSourceList = new ArrayList<>();
    private List<ContactModel> mCallLogList = new ArrayList<>();
    private OnItemClickedListener mOnItemClickedListener;

    public CallLogListRecyAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Both fields point at the caller's list, so rows appear in the order given and no sorting
     * happens here. A later filter replaces only mCallLogList.
     */
    public void setCallLogList(List<ContactModel> callLogList) {
        mSourceList = callLogList;
        mCallLogList = callLogList;
        notifyDataSetChanged();
    }

    /**
     * The position is into the shown, possibly filtered, list, matching what the click listener
     * reports.
     */
    public ContactModel getItem(int position) {
        return mCallLogList.get(position);
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        mOnItemClickedListener = onItemClickedListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_call_log_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ContactModel model = mCallLogList.get(position);
        // A number not in the contacts has no name; the number is shown in its place.
        holder.tvName.setText(TextUtils.isEmpty(model.getContactName()) ? model.getContactPhone() : model.getContactName());
        holder.tvPhone.setText(model.getContactPhone());
    }

    @Override
    public int getItemCount() {
        return mCallLogList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null or empty constraint matches every entry, which restores the full list.
                String key = constraint == null ? "" : constraint.toString();
                List<ContactModel> result = new ArrayList<>();
                for (ContactModel model : mSourceList) {
                    // Uses ContactListRecyAdapter.contains, so spaces inside the name or number
                    // are ignored but the key must appear as typed. An entry with no name can
                    // still match by its number.
                    if (key.isEmpty() || ContactListRecyAdapter.contains(model.getContactName(), key)
                            || ContactListRecyAdapter.contains(model.getContactPhone(), key)) {
                        result.add(model);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = result;
                results.count = result.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the shown list with the filtered one; from here on, getItem and click
                // positions refer to it.
                mCallLogList = (List<ContactModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvPhone;

        MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvPhone = view.findViewById(R.id.tv_phone);
            // Set once per holder; the current adapter position is read at tap time.
            view.setOnClickListener(v -> {
                if (mOnItemClickedListener != null) {
                    mOnItemClickedListener.onClick(v, getAdapterPosition());
                }
            });
        }
    }

    public interface OnItemClickedListener {
        void onClick(View view, int position);
    }
}
