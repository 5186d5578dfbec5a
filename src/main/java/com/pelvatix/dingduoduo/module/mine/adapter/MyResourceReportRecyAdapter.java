/*
 * Shows assignment records, one row per entry, with the record's time, the assigning user's name,
 * the number assigned and the number developed. It only displays data: there are no listeners, and
 * each new list rebinds all rows.
 */
package com.pelvatix.dingduoduo.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.pelvatix.data.model.mine.MyResourceArrangeListModel;
import com.pelvatix.dingduoduo.R;
import java.util.ArrayList;
import java.util.List;

/**
 * 资源分配记录：分配时间、分配人、分配数和已开发数
 */
public class MyResourceReportRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * Begins empty, so the list shows no rows before data arrives.
     */
    private List<MyResourceArrangeListModel.BookerAssginStatLogModels> mList = new ArrayList<>();

    public MyResourceReportRecyAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept by reference; a null list shows nothing.
     */
    public void setResourceArrangeList(List<MyResourceArrangeListModel.BookerAssginStatLogModels> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_resource_record, parent, false)) {
        };
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        MyResourceArrangeListModel.BookerAssginStatLogModels model = mList.get(position);
        setText(itemView, R.id.tv_time, model.getCreateTime());
        setText(itemView, R.id.tv_assign_user, model.getAssignUserName());
        // String.valueOf turns each count into text, because the setText helper only accepts a
        // CharSequence.
        setText(itemView, R.id.tv_assign_count, String.valueOf(model.getAssignCount()));
        setText(itemView, R.id.tv_develop_count, String.valueOf(model.getDevelopCount()));
    }

    /**
     * Each call looks the view up by id again, so these ids must exist in item_my_resource_record
     * or the cast line throws.
     */
    private static void setText(View itemView, int id, CharSequence text) {
        ((TextView) itemView.findViewById(id)).setText(text);
    }
}
