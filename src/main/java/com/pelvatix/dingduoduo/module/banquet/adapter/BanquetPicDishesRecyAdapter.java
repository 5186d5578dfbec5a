/*
 * Shows a list of menu pictures, one row per picture with its name as the title and the same fixed
 * caption under it. The caller fills the rows with setPicList and listens through
 * OnPicDishesOperateListener. Tapping a row passes that picture's URL and name to onClickDishes,
 * so the caller decides how to open it.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu pictures of a set meal or wine package, by name; tapping one opens the picture.
 */
public class BanquetPicDishesRecyAdapter extends RecyclerView.Adapter<BanquetPicDishesRecyAdapter.ViewHolder> {

    /**
     * Callbacks to the caller; of these, this adapter only ever calls onClickDishes.
     */
    public interface OnPicDishesOperateListener {
        void onDeleteImgName(View v, int position);

        void onModifyImgName(View v, int position);

        void onClickDishes(View v, String url, String imgName);
    }

    private final Context mContext;
    /**
     * Holds a private copy of the caller's list, so the caller changing its own list later does
     * not change the rows until setPicList is called again.
     */
    private final List<BanquetOrderDetailResModel.PicturePackageModel> mData = new ArrayList<>();
    private OnPicDishesOperateListener mListener;

    public BanquetPicDishesRecyAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces every row; null leaves the list empty, and notifyDataSetChanged rebinds all visible
     * rows.
     */
    public void setPicList(List<BanquetOrderDetailResModel.PicturePackageModel> list) {
        mData.clear();
        if (list != null) mData.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnPicDishesOperateListener(OnPicDishesOperateListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the Context given to the constructor, not the parent's, so that Context
        // must stay valid while the list is shown.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_banquet_eo_line, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BanquetOrderDetailResModel.PicturePackageModel model = mData.get(position);
        holder.tvTitle.setText(model.getImgName());
        // Every row shows the same caption from resources; only the title changes per picture.
        holder.tvContent.setText(R.string.caption_banquet_eo_view_picture);
        // The listener is read when the row is tapped, not when it is bound, so a listener set
        // after binding still gets the tap; with none set, the tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) mListener.onClickDishes(v, model.getImgUrl(), model.getImgName());
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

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
