/*
 * Lists a banquet order's guests. Each row is titled with the guest's name plus a key guest mark
 * and shows the identity and, off the EO order, the mobile number. setGuestList copies the given
 * list. setIsEoOrder only affects later binds, so call it before setting the list or refresh the
 * rows afterwards.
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

import com.pelvatix.data.model.place.GuestModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP guests of a banquet order.
 */
public class BanquetEoGuestRecyAdapter extends RecyclerView.Adapter<BanquetEoGuestRecyAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * A copy of the caller's list, so later changes to that list do not show until setGuestList is
     * called again.
     */
    private final List<GuestModel> mData = new ArrayList<>();
    private boolean mIsEoOrder;
    private int mUserServiceID;
    private int mReceivePersonID;
    private int mFollowPersonID;

    public BanquetEoGuestRecyAdapter(Context context) {
        mContext = context;
    }

    public void setGuestList(List<GuestModel> list) {
        // The list is cleared and then refilled, so a null list empties the view.
        mData.clear();
        if (list != null) mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns null for any position outside the list.
     */
    public GuestModel getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /**
     * On the EO work order the guests are shown without their phone numbers.
     */
    public void setIsEoOrder(boolean isEoOrder) {
        mIsEoOrder = isEoOrder;
    }

    public void setUserServiceID(int userServiceID) {
        mUserServiceID = userServiceID;
    }

    public void setReceivePersonID(int receivePersonID) {
        mReceivePersonID = receivePersonID;
    }

    public void setFollowPersonID(int followPersonID) {
        mFollowPersonID = followPersonID;
    }

    private void bindExtra(ViewHolder holder, GuestModel item, int position) {
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_banquet_eo_line, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GuestModel item = mData.get(position);
        // Only an isKeyGuest value of 1 appends the key guest caption; any other value shows the
        // bare name.
        holder.tvTitle.setText(nz(item.getGuestName()) + (item.getIsKeyGuest() == 1 ? mContext.getString(R.string.caption_banquet_eo_key_guest) : ""));
        // Identity and mobile are separated by a space, and that space remains even when the
        // mobile is left out.
        holder.tvContent.setText(nz(item.getIdentity()) + " " + (mIsEoOrder ? "" : nz(item.getMobile())));
        bindExtra(holder, item, position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Turns null into an empty string, since string concatenation would otherwise print "null" in
     * the row.
     */
    private static String nz(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }

    /**
     * Holds the title and content views of the EO line layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_eo_title);
            tvContent = itemView.findViewById(R.id.tv_eo_content);
        }
    }
}
