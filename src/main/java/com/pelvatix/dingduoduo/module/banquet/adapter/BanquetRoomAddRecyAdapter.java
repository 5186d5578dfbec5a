/*
 * Lists the banquet rooms that can be added, showing room type, room number and, for open hotels,
 * the stock count. Selection lives on each model's isSelected flag, which decides the highlight.
 * Taps only report the view and position; the caller changes the flag and refreshes, and can read
 * the row back with getItem.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.place.BanquetRoomListResModel;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 可选的宴会客房（多选）：房型、房号、库存，选中项高亮
 */
public class BanquetRoomAddRecyAdapter extends RecyclerView.Adapter<BanquetRoomAddRecyAdapter.ContentViewHolder> {

    public interface OnItemClickedListener {
        void onItemClicked(View view, int position);
    }

    /**
     * Replaced as a whole by setBanquetRoomList and never copied, so changes to the caller's
     * models show on the next rebind.
     */
    private List<BanquetRoomListResModel.BanquetRoomModel> mList = new ArrayList<>();
    private final Context mContext;
    private final LayoutInflater mInflater;
    private OnItemClickedListener mListener;

    public BanquetRoomAddRecyAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list itself; null shows nothing.
     */
    public void setBanquetRoomList(List<BanquetRoomListResModel.BanquetRoomModel> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        mListener = listener;
    }

    /**
     * Null for a position out of range.
     */
    public BanquetRoomListResModel.BanquetRoomModel getItem(int position) {
        if (position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(mInflater.inflate(R.layout.item_banquet_room_add, parent, false));
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        BanquetRoomListResModel.BanquetRoomModel item = mList.get(position);
        // Null room type or number becomes empty, so a row with neither shows "  房号：".
        holder.tvName.setText((item.getRoomShape() == null ? "" : item.getRoomShape())
                + "  房号：" + (item.getRoomCode() == null ? "" : item.getRoomCode()));
        // Stock is shown only when getIsOpenHotel() is 1; any other value leaves the second line
        // blank.
        holder.tvContent.setText(item.getIsOpenHotel() == 1 ? "库存：" + item.getTxRoomCount() : "");
        // Selected state and text color both follow isSelected, so a selected row gets the
        // selected background and accent text, and the rest get the normal content color.
        holder.itemView.setSelected(item.isSelected());
        holder.tvName.setTextColor(mContext.getResources().getColor(item.isSelected() ? R.color.theme_accent : R.color.theme_text_content));
        // The tap does not toggle isSelected itself; the highlight only changes after the caller
        // updates the model and notifies the adapter.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // The position is read at tap time rather than captured at bind time, so it
                // matches the row's current place in the list.
                mListener.onItemClicked(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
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
