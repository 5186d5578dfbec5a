/*
 * Renders a timeline of operation log entries, each with a date, an operator, optional text and an
 * optional grid of images. createBaseViewHolder builds a three-column nested image adapter once
 * per row, and convert only swaps that adapter's data, so convert relies on it having been
 * installed. Image taps forward the tapped image's URL to the listener set through
 * setOnImageClickListener, which is read at tap time.
 */
package com.pelvatix.dingduoduo.module.manager.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.manage.CustomerMemoListModel;
import com.pelvatix.data.model.manage.ImageModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.module.manager.listener.OnImageClickListener;

/**
 * 描述: 操作日志列表adapter
 */
public class CustomerMemoAdapter extends BaseQuickAdapter<CustomerMemoListModel.ResModel, BaseViewHolder> {

    /**
     * May be null; image taps are then ignored.
     */
    private OnImageClickListener mOnImageClickListener; // 图片点击的监听

    public CustomerMemoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, CustomerMemoListModel.ResModel resModel) {
        // The connector line is hidden on the first row only. The date joins year, month and day
        // with slashes, then a space and the operation time.
        baseViewHolder
                .setGone(R.id.v_line, baseViewHolder.getAdapterPosition() != 0)
                .setText(R.id.tv_date, resModel.getYear() + "/" + resModel.getMonth() + "/" + resModel.getDay() + " " + resModel.getOptTime())
                .setText(R.id.tv_name, resModel.getOptUser());
        // Content is hidden when empty so a recycled row does not keep old text.
        if (TextUtils.isEmpty(resModel.getLogContent())) {
            baseViewHolder.setGone(R.id.tv_content, false);
        } else {
            baseViewHolder.setGone(R.id.tv_content, true)
                    .setText(R.id.tv_content, resModel.getLogContent());
        }

        RecyclerView recyclerView = baseViewHolder.getView(R.id.rv_image_list);
        // Reuses the nested adapter created in createBaseViewHolder. The cast and the setNewData
        // call depend on that adapter being present.
        if (resModel.getLogModuleImage() != null && !resModel.getLogModuleImage().isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
            adapter.setNewData(resModel.getLogModuleImage());
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        BaseViewHolder holder = super.createBaseViewHolder(view);
        View vPoint = holder.getView(R.id.v_point);
        // Setup runs only for layouts containing v_point; other layouts get the holder back
        // unchanged.
        if (vPoint != null) {
            // The same radius of 50 is used on every corner of the dot, and 5 on every corner of
            // the content background.
            ViewUtil.initBackground(holder.getView(R.id.v_point), R.color.color_03C090, new float[]{50, 50, 50, 50, 50, 50, 50, 50}, 0, 0);
            ViewUtil.initBackground(((TextView) holder.getView(R.id.tv_content)), R.color.grayF8, new float[]{5, 5, 5, 5, 5, 5, 5, 5}, 0, 0);
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_image_list);
            GridLayoutManager layoutManager = new GridLayoutManager(vPoint.getContext(), 3);
            recyclerView.setLayoutManager(layoutManager);
            ImageRecyAdapter adapter = new ImageRecyAdapter(R.layout.item_order_detail_tailor_image);
            // Images in the log are view-only, so deletion is turned off in the nested grid.
            adapter.setCanDelete(false);
            adapter.setOnItemClickListener((baseQuickAdapter, v, position) -> {
                if (mOnImageClickListener != null) {
                    // The tapped item is cast to ImageModel and only its URL is passed on.
                    mOnImageClickListener.onClick(((ImageModel) baseQuickAdapter.getItem(position)).getImgUrl());
                }
            });
            recyclerView.setAdapter(adapter);
            // iv_delete taps go to the adapter's child-click listener.
            holder.addOnClickListener(R.id.iv_delete);
        }
        return holder;
    }

    /**
     * Can be called after rows exist, because each image tap reads the field at the moment of the
     * tap.
     */
    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        mOnImageClickListener = onImageClickListener;
    }
}
