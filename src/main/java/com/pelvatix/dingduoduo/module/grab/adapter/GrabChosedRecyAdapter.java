/*
 * Lists an enquiry's venue-and-time entries, one row per PlaceOrderModel. Each row shows the place
 * type's field name and the arrive date with its begin and end time. setChosedPlaceOrderList swaps
 * in a whole new list and redraws every row; rows are then bound from that list by position.
 */
package com.pelvatix.dingduoduo.module.grab.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.place.PlaceOrderListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 询单详情里客人要的场地与时段
 */
public class GrabChosedRecyAdapter extends RecyclerView.Adapter<GrabChosedRecyAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Never null: it starts empty, and a null list passed in is replaced by an empty one, so
     * getItemCount returns 0.
     */
    private List<PlaceOrderListModel.PlaceOrderModel> mList = new ArrayList<>();

    public GrabChosedRecyAdapter(Context context) {
        mContext = context;
    }

    public void setChosedPlaceOrderList(List<PlaceOrderListModel.PlaceOrderModel> list) {
        // The caller's list is kept by reference rather than copied, and every row is redrawn
        // because there are no item-level notifications.
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_grab_chosed, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PlaceOrderListModel.PlaceOrderModel model = mList.get(position);
        // A missing place type leaves the name empty instead of failing.
        holder.tvPlaceName.setText(model.getPlaceTypeModel() == null ? "" : model.getPlaceTypeModel().getFieldName());
        // The arrive date is passed to TimeUtil as the decimal text of its number, together with
        // the begin and end times. A missing time model leaves the text empty.
        holder.tvPlaceTime.setText(model.getPlaceTimeModel() == null ? "" : TimeUtil.getDateTextWithTimeSpan(String.valueOf(model.getArriveDate()),
                model.getPlaceTimeModel().getBeginTime(), model.getPlaceTimeModel().getEndTime()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvPlaceName;
        final TextView tvPlaceTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvPlaceName = itemView.findViewById(R.id.tv_place_name);
            tvPlaceTime = itemView.findViewById(R.id.tv_place_time);
        }
    }
}
