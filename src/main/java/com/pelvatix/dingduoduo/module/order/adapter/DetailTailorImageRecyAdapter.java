/*
 * Shows a grid of tailor-order pictures in which each entry is either an image loaded with Glide
 * plus a delete button, or, when its url equals PersonalTailorActivity.TAG_ADD, a camera icon
 * without a delete button. The owner hands in the whole list through setImagePathList and gets
 * taps through OnItemClickedListener. Both the image tap and the delete tap report the row's
 * current adapter position. The owner can then read getImagePath at that position to tell the add
 * entry from a real picture.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvatix.data.model.order.OrderPersonalTailorModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.order.activity.PersonalTailorActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 个性定制的图片格子。url 为 PersonalTailorActivity.TAG_ADD 的一项是添加图标，其余显示图片并带删除按钮
 */
public class DetailTailorImageRecyAdapter extends RecyclerView.Adapter<DetailTailorImageRecyAdapter.ImageViewHolder> {

    private final Context mContext;
    private List<OrderPersonalTailorModel.ImagePaths> mImagePathList = new ArrayList<>();
    private OnItemClickedListener mListener;

    public DetailTailorImageRecyAdapter(Context context) {
        mContext = context;
    }

    public void setImagePathList(List<OrderPersonalTailorModel.ImagePaths> imagePathList) {
        // A null list is replaced by an empty one, so getItemCount and getImagePath never see
        // null. A non-null list is kept by reference, so later edits by the caller show only after
        // another notify.
        mImagePathList = imagePathList == null ? new ArrayList<>() : imagePathList;
        notifyDataSetChanged();
    }

    public String getImagePath(int position) {
        return mImagePathList.get(position).getUrl();
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_detail_tailor_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        String path = getImagePath(position);
        // equals is called on the constant, so a null url does not throw; it falls to the else
        // branch and is handed to Glide.
        if (PersonalTailorActivity.TAG_ADD.equals(path)) {
            holder.ivImage.setImageResource(R.drawable.ic_detail_take_photo);
            holder.ivDelete.setVisibility(View.GONE);
        } else {
            Glide.with(mContext).load(path).into(holder.ivImage);
            holder.ivDelete.setVisibility(View.VISIBLE);
        }
        holder.ivImage.setOnClickListener(v -> {
            if (mListener != null) {
                // The position is read when the tap happens rather than captured at bind time, so
                // it still matches the row if items have moved without a rebind.
                mListener.onClick(v, holder.getAdapterPosition());
            }
        });
        holder.ivDelete.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDeleteClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mImagePathList.size();
    }

    public interface OnItemClickedListener {
        void onClick(View view, int position);

        void onDeleteClick(View view, int position);
    }

    static final class ImageViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImage;
        final ImageView ivDelete;

        ImageViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_tailor_image);
            ivDelete = itemView.findViewById(R.id.iv_tailor_delete);
        }
    }
}
