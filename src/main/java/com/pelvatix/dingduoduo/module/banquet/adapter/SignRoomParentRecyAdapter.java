/*
 * Shows the guest rooms on the signing page, grouped by stay period. Each parent row formats the
 * period's start and end into one text. It also gets a fresh SignRoomChildRecyAdapter, with its
 * own vertical layout manager, which owns the rows for the rooms booked in that period.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 签约页的客房：每个入住时段一行（入住到离店），其下列出该时段的客房
 */
public class SignRoomParentRecyAdapter extends RecyclerView.Adapter<SignRoomParentRecyAdapter.ContentViewHolder> {

    private List<BanquetOrderDetailResModel.BanquetRoomTimeModel> mBanquetRoomTimeList = new ArrayList<>();
    private final Context mContext;
    private final LayoutInflater mInflater;

    public SignRoomParentRecyAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setBanquetRoomTimeList(List<BanquetOrderDetailResModel.BanquetRoomTimeModel> list) {
        mBanquetRoomTimeList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(mInflater.inflate(R.layout.item_banquet_sign_room_parent, parent, false));
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        BanquetOrderDetailResModel.BanquetRoomTimeModel item = mBanquetRoomTimeList.get(position);
        // Start and end are yyyyMMddHHmm integers reformatted to yyyy-MM-dd HH:mm and joined as
        // "start 至 end".
        holder.tvRoomTime.setText(TimeUtil.getDateTextByFormatTransform(String.valueOf(item.getBookStartDate()), "yyyyMMddHHmm", "yyyy-MM-dd HH:mm")
                + " 至 " + TimeUtil.getDateTextByFormatTransform(String.valueOf(item.getBookEndDate()), "yyyyMMddHHmm", "yyyy-MM-dd HH:mm"));
        // Creating the child adapter on every bind keeps a recycled row from showing the previous
        // period's rooms, at the cost of rebuilding the nested list each time.
        SignRoomChildRecyAdapter childAdapter = new SignRoomChildRecyAdapter(mContext);
        holder.rvChild.setLayoutManager(new LinearLayoutManager(mContext));
        holder.rvChild.setAdapter(childAdapter);
        // A null room list becomes an empty one, so the child shows no rows rather than receiving
        // null.
        childAdapter.setBanquetRoomList(item.getRoomListReq() == null ? new ArrayList<>() : item.getRoomListReq());
    }

    @Override
    public int getItemCount() {
        return mBanquetRoomTimeList.size();
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        final TextView tvRoomTime;
        final RecyclerView rvChild;

        ContentViewHolder(View view) {
            super(view);
            tvRoomTime = view.findViewById(R.id.tv_room_time);
            rvChild = view.findViewById(R.id.rv_room_child);
        }
    }
}
