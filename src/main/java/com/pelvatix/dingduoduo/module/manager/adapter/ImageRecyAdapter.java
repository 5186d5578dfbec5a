/*
 * Shows an image grid through BaseQuickAdapter. convert picks for each entry between the
 * take-photo placeholder and its image, loaded with Glide. A canDelete switch, applied to all rows
 * at once, decides whether real images show their delete button.
 */
package com.pelvatix.dingduoduo.module.manager.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.manage.ImageModel;
import com.pelvatix.dingduoduo.R;

/**
 * A grid of images. An entry without an address is the add slot and shows the take-photo icon;
 * the others show their image and, when deleting is allowed, a delete button (a child click on
 * iv_delete).
 */
public class ImageRecyAdapter extends BaseQuickAdapter<ImageModel, BaseViewHolder> {

    /**
     * Starts true, so delete buttons show until setCanDelete(false) is called. setCanDelete
     * rebinds every row.
     */
    private boolean mCanDelete = true;

    public ImageRecyAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setCanDelete(boolean canDelete) {
        mCanDelete = canDelete;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ImageModel item) {
        // An entry whose address is null or empty is treated as the add slot even if it holds a
        // file. Its delete button is always gone.
        if (TextUtils.isEmpty(item.getImgUrl())) {
            helper.setImageResource(R.id.iv_image, R.drawable.ic_detail_take_photo)
                    .setGone(R.id.iv_delete, false);
        } else {
            // With both a non-empty address and a file, the local file wins over the address.
            if (item.getFile() != null) {
                Glide.with(mContext).load(item.getFile()).into((android.widget.ImageView) helper.getView(R.id.iv_image));
            } else {
                Glide.with(mContext).load(item.getImgUrl()).into((android.widget.ImageView) helper.getView(R.id.iv_image));
            }
            helper.setGone(R.id.iv_delete, mCanDelete);
        }
        // The delete view is registered on every bind, including the add slot, where it is hidden
        // and cannot be tapped.
        helper.addOnClickListener(R.id.iv_delete);
    }
}
