/*
 * Lists the guest room bookings of an EO work order, one row per stay period. The title shows the
 * stay as a start and end date. rooms builds the content from the rooms booked for that period,
 * one line per room entry.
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
 * Guest rooms of an EO work order, per stay.
 */
public class BanquetEoRoomOutRecyAdapter extends RecyclerView.Adapter<BanquetEoRoomOutRecyAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * The adapter's own copy of the list given to setRoomTimeList; null leaves it empty.
     */
    private final List<BanquetEoOrderResModel.EoOrderRoomTimeModel> mData = new ArrayList<>();

    public BanquetEoRoomOutRecyAdapter(Context context) {
        mContext = context;
    }

    public void setRoomTimeList(List<BanquetEoOrderResModel.EoOrderRoomTimeModel> list) {
        mData.clear();
        if (list != null) mData.addAll(list);
        notifyDataSetChanged();
    }

    public BanquetEoOrderResModel.EoOrderRoomTimeModel getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /**
     * Each room becomes a line of shape, "×", count and remark, and lines are joined by newlines
     * with none before the first. For example, a period with two room entries gives two lines, and
     * a null item list gives an empty string.
     */
    private String rooms(BanquetEoOrderResModel.EoOrderRoomTimeModel item) {
        StringBuilder builder = new StringBuilder();
        if (item.getItemList() != null) {
            for (BanquetEoOrderResModel.EoOrderRoomModel room : item.getItemList()) {
                if (builder.length() > 0) builder.append("\n");
                builder.append(nz(room.getRoomShape())).append(" × ").append(room.getRoomCount()).append(" ").append(nz(room.getRemark()));
            }
        }
        return builder.toString();
    }

    private void bindExtra(ViewHolder holder, BanquetEoOrderResModel.EoOrderRoomTimeModel item, int position) {
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_banquet_eo_line, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BanquetEoOrderResModel.EoOrderRoomTimeModel item = mData.get(position);
        // Both ends are yyyyMMdd numbers reformatted to month and day without the year, then
        // joined by a hyphen.
        holder.tvTitle.setText(TimeUtil.getDateTextByFormatTransform(String.valueOf(item.getBookStartDate()), "yyyyMMdd", "M月d日") + "-" + TimeUtil.getDateTextByFormatTransform(String.valueOf(item.getBookEndDate()), "yyyyMMdd", "M月d日"));
        holder.tvContent.setText(rooms(item));
        bindExtra(holder, item, position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Turns null or empty into an empty string, so a missing shape or remark is not printed as
     * "null".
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
