/*
 * Lists the chosen place orders with name, date-and-time span and a clear button. A clear tap only
 * reports the row's current position; the adapter removes nothing itself, so the caller must
 * change its list and pass it in again. The banquet flag hides the button.
 */
package com.pelvatix.dingduoduo.module.place.adapter;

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
 * 已选场地列表（预约表底部展开）：场地、日期时段，可逐个清除
 */
public class PlaceMainChosedRecyAdapter extends RecyclerView.Adapter<PlaceMainChosedRecyAdapter.ViewHolder> {

    public interface OnClearClickListener {
        void onClearClick(View view, int position);
    }

    private final Context mContext;
    private List<PlaceOrderListModel.PlaceOrderModel> mList = new ArrayList<>();
    private OnClearClickListener mListener;
    /**
     * False by default, so the clear button shows until setIsBanquet(true) is called.
     */
    private boolean mIsBanquet;

    public PlaceMainChosedRecyAdapter(Context context) {
        mContext = context;
    }

    public void setChosedPlaceOrderList(List<PlaceOrderListModel.PlaceOrderModel> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setOnClearClickListener(OnClearClickListener listener) {
        mListener = listener;
    }

    /**
     * In the banquet flow the places carry no clear button.
     */
    public void setIsBanquet(boolean isBanquet) {
        // No refresh here, so the flag reaches only rows bound afterwards; set it before the list.
        mIsBanquet = isBanquet;
    }

    public PlaceOrderListModel.PlaceOrderModel getItem(int position) {
        return mList.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_place_main_chosed, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PlaceOrderListModel.PlaceOrderModel model = mList.get(position);
        // A missing type leaves the name blank rather than failing.
        holder.tvPlaceName.setText(model.getPlaceTypeModel() == null ? "" : model.getPlaceTypeModel().getFieldName());
        // Same TimeUtil span as PlaceChosedRecyAdapter: arriveDate as a string plus begin and end
        // times, and empty when there is no time model.
        holder.tvPlaceTime.setText(model.getPlaceTimeModel() == null ? "" : TimeUtil.getDateTextWithTimeSpan(String.valueOf(model.getArriveDate()),
                model.getPlaceTimeModel().getBeginTime(), model.getPlaceTimeModel().getEndTime()));
        holder.ivClear.setVisibility(mIsBanquet ? View.GONE : View.VISIBLE);
        // The listener is set even when the button is hidden; a GONE view takes no taps.
        holder.ivClear.setOnClickListener(v -> {
            if (mListener != null) {
                // Can be RecyclerView.NO_POSITION (-1) while the row is being removed, so the
                // listener should check it before calling getItem.
                mListener.onClearClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvPlaceName;
        final TextView tvPlaceTime;
        final View ivClear;

        ViewHolder(View itemView) {
            super(itemView);
            tvPlaceName = itemView.findViewById(R.id.tv_place_name);
            tvPlaceTime = itemView.findViewById(R.id.tv_place_time);
            ivClear = itemView.findViewById(R.id.iv_clear);
        }
    }
}
