/*
 * Lists the venues of an EO work order. Each row is titled with the field name and layout and
 * shows the arrival date, subject and remark. setPlaceList copies the given list into the
 * adapter's own, and every row uses the same two-line layout as the other EO lists.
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
 * Venues (places) of an EO work order.
 */
public class BanquetEoPlaceRecyAdapter extends RecyclerView.Adapter<BanquetEoPlaceRecyAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * The adapter's own copy; a null list from setPlaceList leaves it empty.
     */
    private final List<BanquetEoOrderResModel.EoOrderPlaceModel> mData = new ArrayList<>();

    public BanquetEoPlaceRecyAdapter(Context context) {
        mContext = context;
    }

    public void setPlaceList(List<BanquetEoOrderResModel.EoOrderPlaceModel> list) {
        mData.clear();
        if (list != null) mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns null for any position outside the list.
     */
    public BanquetEoOrderResModel.EoOrderPlaceModel getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    private void bindExtra(ViewHolder holder, BanquetEoOrderResModel.EoOrderPlaceModel item, int position) {
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_banquet_eo_line, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BanquetEoOrderResModel.EoOrderPlaceModel item = mData.get(position);
        // Name and layout are joined by a space, and missing parts become empty strings through
        // nz.
        holder.tvTitle.setText(nz(item.getFieldName()) + " " + nz(item.getFieldLayout()));
        // The arrival date is a yyyyMMdd number. It is turned into a string and reformatted to
        // yyyy-MM-dd, and then the subject and remark are appended, each after a space.
        holder.tvContent.setText(TimeUtil.getDateTextByFormatTransform(String.valueOf(item.getArriveDate()), "yyyyMMdd", "yyyy-MM-dd") + " " + nz(item.getSubject()) + " " + nz(item.getRemark()));
        bindExtra(holder, item, position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Turns null or empty into an empty string, so concatenation never prints "null".
     */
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
