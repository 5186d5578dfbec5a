/*
 * Shows a banquet order's follow-up records as rows, one per BanquetFollowModel, in the order of
 * the list given to setBanquetFollowList, which copies it into the adapter's own list. Each row
 * shows the record's number, date, method and event, user, content and the leaders' advice. A row
 * click reaches the listener only while mHasFollowPermission is true. The listener gets the row's
 * current adapter position and can fetch the record with getItem.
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

import com.pelvatix.data.model.place.BanquetFollowListResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Follow-up records of a banquet order, newest first. A record opens for editing only when the
 * user may follow the order up.
 */
public class BanquetFollowRecyAdapter extends RecyclerView.Adapter<BanquetFollowRecyAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context mContext;
    /**
     * Owned by the adapter: setBanquetFollowList copies into it, so later changes to the caller's
     * list don't show until that list is passed again.
     */
    private final List<BanquetFollowListResModel.BanquetFollowModel> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private int mBanquetOrderStatus;
    private boolean mHasFollowPermission;

    public BanquetFollowRecyAdapter(Context context) {
        mContext = context;
    }

    public void setBanquetOrderStatus(int banquetOrderStatus) {
        mBanquetOrderStatus = banquetOrderStatus;
    }

    /**
     * Rebinds every row so they reflect the new permission; the click lambdas read the field at
     * the moment of the click.
     */
    public void setHasFollowPermission(boolean hasFollowPermission) {
        mHasFollowPermission = hasFollowPermission;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setBanquetFollowList(List<BanquetFollowListResModel.BanquetFollowModel> list) {
        mData.clear();
        // A null list leaves the adapter empty instead of failing.
        if (list != null) mData.addAll(list);
        notifyDataSetChanged();
    }

    public BanquetFollowListResModel.BanquetFollowModel getItem(int position) {
        // Null for any position outside the list, e.g. NO_POSITION (-1) for a row that has already
        // been removed.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_banquet_follow, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BanquetFollowListResModel.BanquetFollowModel model = mData.get(position);
        // Records are numbered from the oldest: with 5 records the first row is number 5.
        holder.tvIndex.setText(String.format(mContext.getString(R.string.caption_banquet_follow_index), mData.size() - position));
        // A follow date of 0 or less counts as unset and shows as empty; otherwise its digits are
        // reread as yyyyMMddHHmmss and shown to the minute.
        holder.tvDate.setText(model.getFollowDate() > 0
                ? TimeUtil.getDateTextByFormatTransform(String.valueOf(model.getFollowDate()), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm")
                : "");
        String method = TextUtils.isEmpty(model.getFollowMethod()) ? "" : model.getFollowMethod();
        String event = TextUtils.isEmpty(model.getFollowEvent()) ? "" : model.getFollowEvent();
        // Either part may be missing; trim drops the joining space, so a method with no event
        // shows as the method alone.
        holder.tvEvent.setText((method + " " + event).trim());
        holder.tvUser.setText(model.getFollowUser());
        holder.tvContent.setText(model.getFollowContent());
        holder.tvAdvice.setVisibility(TextUtils.isEmpty(model.getAdviceOfLeaders()) ? View.GONE : View.VISIBLE);
        // The text is set even when the row is hidden, with an empty advice, so a recycled row
        // never keeps another record's advice.
        holder.tvAdvice.setText(String.format(mContext.getString(R.string.caption_banquet_follow_advice),
                TextUtils.isEmpty(model.getAdviceOfLeaders()) ? "" : model.getAdviceOfLeaders()));
        holder.itemView.setOnClickListener(v -> {
            if (mHasFollowPermission && mOnItemClickListener != null) {
                // The position is read at click time rather than captured at bind, so rows moved
                // by later changes still report where they are now.
                mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvIndex;
        TextView tvDate;
        TextView tvEvent;
        TextView tvUser;
        TextView tvContent;
        TextView tvAdvice;

        ViewHolder(View itemView) {
            super(itemView);
            tvIndex = itemView.findViewById(R.id.tv_follow_item_index);
            tvDate = itemView.findViewById(R.id.tv_follow_item_date);
            tvEvent = itemView.findViewById(R.id.tv_follow_item_event);
            tvUser = itemView.findViewById(R.id.tv_follow_item_user);
            tvContent = itemView.findViewById(R.id.tv_follow_item_content);
            tvAdvice = itemView.findViewById(R.id.tv_follow_item_advice);
        }
    }
}
