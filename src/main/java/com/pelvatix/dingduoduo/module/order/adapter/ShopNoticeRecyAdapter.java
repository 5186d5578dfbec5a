/*
 * Lists the shop notices by their content text. Each holder gets its click listener once, in its
 * constructor, and reports the adapter position at click time. The caller turns that position back
 * into a notice with getItem, which returns null for any position outside the list.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.order.ShopNoticeListModel;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店公告列表（分享窗口中），点击一条分享其内容
 */
public class ShopNoticeRecyAdapter extends RecyclerView.Adapter<ShopNoticeRecyAdapter.MyViewHolder> {

    private final LayoutInflater mInflater;
    private List<ShopNoticeListModel.ShopNoticeModel> mShopNoticeList = new ArrayList<>();
    private OnItemClickedListener mOnItemClickedListener;

    public ShopNoticeRecyAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setShopNoticeList(List<ShopNoticeListModel.ShopNoticeModel> shopNoticeList) {
        // A null list becomes empty. Otherwise the given list is kept as it is and every row is
        // redrawn.
        mShopNoticeList = shopNoticeList == null ? new ArrayList<>() : shopNoticeList;
        notifyDataSetChanged();
    }

    /**
     * Null for a position outside the list.
     */
    public ShopNoticeListModel.ShopNoticeModel getItem(int position) {
        // For example, RecyclerView.NO_POSITION (-1), or a position that is stale after the list
        // shrank, returns null instead of throwing.
        return position >= 0 && position < mShopNoticeList.size() ? mShopNoticeList.get(position) : null;
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        mOnItemClickedListener = onItemClickedListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_shop_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.tvNoticeContent.setText(mShopNoticeList.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        return mShopNoticeList.size();
    }

    /**
     * This is an inner class, not a static one, so the click lambda reads the adapter's listener
     * field when the click happens. A listener set after the holders were created still receives
     * clicks.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvNoticeContent;

        MyViewHolder(View view) {
            super(view);
            tvNoticeContent = view.findViewById(R.id.tv_notice_content);
            // The listener is attached once per holder rather than on each bind, so rebinding
            // never stacks or replaces it.
            view.setOnClickListener(v -> {
                if (mOnItemClickedListener != null) {
                    mOnItemClickedListener.onClick(v, getAdapterPosition());
                }
            });
        }
    }

    public interface OnItemClickedListener {
        void onClick(View view, int position);
    }
}
