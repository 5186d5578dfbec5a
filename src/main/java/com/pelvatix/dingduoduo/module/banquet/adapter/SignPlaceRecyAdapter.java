/*
 * Shows the venue charges on the signing page, one read-only row per chosen venue. Each row has a
 * title line and a line with the date, time range and agreed price. The adapter keeps the given
 * list by reference and only reads it.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 签约页的场地消费：场地、日期时段、布局和价格（只读）
 */
public class SignPlaceRecyAdapter extends RecyclerView.Adapter<SignPlaceRecyAdapter.ContentViewHolder> {

    private List<BanquetOrderDetailResModel.BanquetPlaceModel> mChosedPlaceOrderList = new ArrayList<>();
    private final LayoutInflater mInflater;

    public SignPlaceRecyAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setChosedPlaceOrderList(List<BanquetOrderDetailResModel.BanquetPlaceModel> list) {
        mChosedPlaceOrderList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(mInflater.inflate(R.layout.item_banquet_sign_line, parent, false));
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        BanquetOrderDetailResModel.BanquetPlaceModel item = mChosedPlaceOrderList.get(position);
        // The venue name falls back to its numeric ID when empty. A non-empty layout follows in
        // full-width parentheses, so layout "U" after the name shows as name（U）.
        holder.tvName.setText((TextUtils.isEmpty(item.getFieldName()) ? String.valueOf(item.getFieldID()) : item.getFieldName())
                + (TextUtils.isEmpty(item.getFieldLayout()) ? "" : "（" + item.getFieldLayout() + "）"));
        // The arrival date is a yyyyMMdd integer shown as yyyy-MM-dd. Begin and end times go to
        // TimeUtil as plain decimal strings, so 900 is passed as "900". The agreed price follows
        // two spaces and a yuan sign.
        holder.tvContent.setText(TimeUtil.getDateTextByFormatTransform(String.valueOf(item.getArriveDate()), "yyyyMMdd", "yyyy-MM-dd")
                + " " + TimeUtil.getMealTimeText(String.valueOf(item.getBeginTime()))
                + "-" + TimeUtil.getMealTimeText(String.valueOf(item.getEndTime()))
                + "  ￥" + item.getAgreePrice());
    }

    @Override
    public int getItemCount() {
        return mChosedPlaceOrderList.size();
    }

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
