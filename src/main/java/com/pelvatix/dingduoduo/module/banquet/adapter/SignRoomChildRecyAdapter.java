/*
 * Lists banquet room models, one row each, with shape, room count and room code on one line and
 * the remark on a second. The list starts empty and is swapped out whole by setBanquetRoomList,
 * which triggers a full refresh, and rows bind through holders whose views ButterKnife injects.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvatix.data.model.place.BanquetRoomListResModel;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;

public class SignRoomChildRecyAdapter extends RecyclerView.Adapter<SignRoomChildRecyAdapter.ContentViewHolder> {

    private ArrayList<BanquetRoomListResModel.BanquetRoomModel> mBanquetRoomList;
    private Context mContext;
    private LayoutInflater mInflater;

    public SignRoomChildRecyAdapter(Context context) {
        mBanquetRoomList = new ArrayList<>();
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list appear only
     * after another notify.
     */
    public void setBanquetRoomList(ArrayList<BanquetRoomListResModel.BanquetRoomModel> list) {
        mBanquetRoomList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = mInflater.inflate(R.layout.item_banquet_sign_room_child, parent, false);
        return new ContentViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, final int position) {
        BanquetRoomListResModel.BanquetRoomModel item = mBanquetRoomList.get(position);
        // Builds "shape（count间） 房号：code"; an empty shape, count 2 and code A1 give "（2间） 房号：A1".
        // An empty shape or code becomes empty text instead of null.
        String roomInfo = (TextUtils.isEmpty(item.getRoomShape()) ? "" : item.getRoomShape()) +
                "（" + item.getRoomCountInput() + "间" + "）" +
                " 房号：" + (TextUtils.isEmpty(item.getRoomCode()) ? "" : item.getRoomCode());

        holder.tvRoomName.setText(roomInfo);

        String remark = "备注：" + (TextUtils.isEmpty(item.getRemark()) ? "" : item.getRemark());

        holder.tvRoomRemark.setText(remark);

    }

    @Override
    public int getItemCount() {
        return mBanquetRoomList.size();
    }

    /**
     * Returns null for an out-of-range position instead of throwing, unlike the direct get in
     * onBindViewHolder.
     */
    public BanquetRoomListResModel.BanquetRoomModel getItem(int position) {
        if (position < 0 || position >= mBanquetRoomList.size()) {
            return null;
        }
        return mBanquetRoomList.get(position);
    }

    private String getStringRes(int resId) {
        return mContext.getResources().getString(resId);
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_room_name)
        TextView tvRoomName;
        @BindView(R.id.tv_room_remark)
        TextView tvRoomRemark;


        ContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
