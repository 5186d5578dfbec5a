/*
 * Shows a banquet's guests in the order of the list passed to setGuestList, as one two-line row
 * per GuestModel. The first line holds the name with a sex title and a key-guest mark, the second
 * the identity and mobile. A click hands the view and the row's current position to the listener,
 * and getItem turns the position back into the GuestModel.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.place.GuestModel;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 宴会嘉宾：姓名、性别、身份和电话，点击编辑
 */
public class BanquetGuestRecyAdapter extends RecyclerView.Adapter<BanquetGuestRecyAdapter.ContentViewHolder> {

    public interface OnItemClickedListener {
        void onItemClicked(View view, int position);
    }

    private List<GuestModel> mList = new ArrayList<>();
    private final Context mContext;
    private final LayoutInflater mInflater;
    private OnItemClickedListener mListener;

    public BanquetGuestRecyAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list itself; null shows nothing.
     */
    public void setGuestList(List<GuestModel> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        mListener = listener;
    }

    /**
     * Null for a position out of range.
     */
    public GuestModel getItem(int position) {
        if (position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(mInflater.inflate(R.layout.item_banquet_guest, parent, false));
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        GuestModel item = mList.get(position);
        // Stored as the guest editor stores it: 0 male, 1 female.
        String sex = item.getGuestSex() == 0 ? "先生" : item.getGuestSex() == 1 ? "女士" : "";
        // The name comes first, then the title, then （主宾） when getIsKeyGuest is 1; with a null
        // name, the title and mark still show.
        holder.tvName.setText((item.getGuestName() == null ? "" : item.getGuestName()) + sex
                + (item.getIsKeyGuest() == 1 ? "（主宾）" : ""));
        // The two spaces follow the identity only when there is one, so a guest without an
        // identity shows just the mobile, and one with neither gets an empty line.
        holder.tvContent.setText((item.getIdentity() == null ? "" : item.getIdentity() + "  ")
                + (item.getMobile() == null ? "" : item.getMobile()));
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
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
