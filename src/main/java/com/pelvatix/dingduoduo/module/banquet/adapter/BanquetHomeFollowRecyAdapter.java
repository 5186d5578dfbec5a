/*
 * Lists banquet orders awaiting follow-up on the banquet home screen, as one two-line row per
 * BanquetOrderListModel from the list given to setBanquetOrderList. The first line joins the
 * booker name and the banquet date. The second joins the most recent follow date and the first
 * follow content. A click passes the view and the row's current position to the listener, which
 * can read the order back with getItem.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.place.BanquetOrderListResModel;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 宴会首页的待跟进：预订人、宴会日期和最近一次跟进
 */
public class BanquetHomeFollowRecyAdapter extends RecyclerView.Adapter<BanquetHomeFollowRecyAdapter.ContentViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private List<BanquetOrderListResModel.BanquetOrderListModel> mList = new ArrayList<>();
    private final Context mContext;
    private final LayoutInflater mInflater;
    private OnItemClickListener mListener;

    public BanquetHomeFollowRecyAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list itself; null shows nothing.
     */
    public void setBanquetOrderList(List<BanquetOrderListResModel.BanquetOrderListModel> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Null for a position out of range.
     */
    public BanquetOrderListResModel.BanquetOrderListModel getItem(int position) {
        if (position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(mInflater.inflate(R.layout.item_banquet_home_follow, parent, false));
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        BanquetOrderListResModel.BanquetOrderListModel item = mList.get(position);
        // The two spaces are always written, so a missing name still leaves them before the date.
        // A date of 0 or less shows as nothing; any other date has its yyyyMMdd digits turned into
        // yyyy-MM-dd.
        holder.tvName.setText((item.getBookerName() == null ? "" : item.getBookerName())
                + "  " + (item.getBanquetDateReq() > 0 ? TimeUtil.getDateTextByFormatTransform(String.valueOf(item.getBanquetDateReq()), "yyyyMMdd", "yyyy-MM-dd") : ""));
        // Only the first entry of the follow content list is shown; a null or empty list gives an
        // empty string.
        String follow = item.getFollowContentList() == null || item.getFollowContentList().isEmpty()
                ? "" : item.getFollowContentList().get(0);
        // The date string and its two trailing spaces appear only when the date is non-null.
        holder.tvContent.setText((item.getRecentlyFollowDateStr() == null ? "" : item.getRecentlyFollowDateStr() + "  ") + follow);
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(v, holder.getAdapterPosition());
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
