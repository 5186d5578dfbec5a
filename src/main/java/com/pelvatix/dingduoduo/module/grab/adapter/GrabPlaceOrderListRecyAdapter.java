/*
 * Shows grabbed venue orders as rows of booker name, subject, people count and status text, and
 * passes row taps to an optional listener. setGrabPlaceOrderList replaces the whole list and
 * redraws it. getItem lets the listener look up the tapped order from the position it receives.
 * statusText maps each order status to a caption resource.
 */
package com.pelvatix.dingduoduo.module.grab.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.place.GrabPlaceOrderListModel;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 某日已抢到的场地单：客人、主题、人数、状态
 */
public class GrabPlaceOrderListRecyAdapter extends RecyclerView.Adapter<GrabPlaceOrderListRecyAdapter.ViewHolder> {

    /**
     * Receives the tapped row's view and its adapter position at the moment of the tap.
     */
    public interface OnItemClickedListener {
        void onItemClicked(View view, int position);
    }

    private final Context mContext;
    /**
     * Never null: it starts empty, and a null list passed to the setter becomes an empty list.
     */
    private List<GrabPlaceOrderListModel.GrabPlaceOrderModel> mList = new ArrayList<>();
    /**
     * Optional; taps are ignored while it is null.
     */
    private OnItemClickedListener mListener;

    public GrabPlaceOrderListRecyAdapter(Context context) {
        mContext = context;
    }

    public void setGrabPlaceOrderList(List<GrabPlaceOrderListModel.GrabPlaceOrderModel> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        mListener = listener;
    }

    /**
     * Uses List.get, so a position outside the list throws IndexOutOfBoundsException.
     */
    public GrabPlaceOrderListModel.GrabPlaceOrderModel getItem(int position) {
        return mList.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_grab_place_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GrabPlaceOrderListModel.GrabPlaceOrderModel model = mList.get(position);
        holder.tvCustomerName.setText(model.getBookerName());
        holder.tvSubject.setText(model.getSubject());
        // The people count is formatted into the resource string as text, so 8 people fills its
        // placeholder with "8".
        holder.tvPeople.setText(String.format(mContext.getString(R.string.caption_grab_people_num_content), String.valueOf(model.getPeoples())));
        holder.tvOrderStatus.setText(statusText(model.getOrderStatus()));
        // The position is read when the tap happens rather than when the row is bound, so it stays
        // right after rows move. It can be RecyclerView.NO_POSITION (-1) while the row is being
        // removed.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClicked(v, holder.getAdapterPosition());
            }
        });
    }

    /**
     * 2001, 2002, 2003 and 3002 each map to their own caption. Any other value, 3001 included,
     * falls back to the 3001 caption.
     */
    private int statusText(int status) {
        switch (status) {
            case 2001:
                return R.string.caption_place_status_2001;
            case 2002:
                return R.string.caption_place_status_2002;
            case 2003:
                return R.string.caption_place_status_2003;
            case 3002:
                return R.string.caption_place_status_3002;
            default:
                return R.string.caption_place_status_3001;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvCustomerName;
        final TextView tvSubject;
        final TextView tvPeople;
        final TextView tvOrderStatus;

        ViewHolder(View itemView) {
            super(itemView);
            tvCustomerName = itemView.findViewById(R.id.tv_customer_name);
            tvSubject = itemView.findViewById(R.id.tv_subject);
            tvPeople = itemView.findViewById(R.id.tv_people);
            tvOrderStatus = itemView.findViewById(R.id.tv_order_status);
        }
    }
}
