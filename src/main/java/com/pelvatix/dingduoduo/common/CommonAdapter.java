/*
 * A BaseQuickAdapter that hands the binding of each row to a Convert given at construction. The
 * Convert also gets the layout id and the attached RecyclerView, so one Convert can serve several
 * lists.
 */
package com.pelvatix.dingduoduo.common;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 通用列表适配器：条目的绑定交给持有方实现的 Convert，
 * 一个 Convert 可通过 layoutId 区分服务多个列表
 */
public class CommonAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public interface Convert<T> {
        /**
         * @param layoutId     the item layout this adapter was built with
         * @param recyclerView the list the adapter is attached to, may be null
         */
        void onConvert(@NonNull BaseViewHolder holder, T item, int layoutId, RecyclerView recyclerView);
    }

    private final int mLayoutId;
    /**
     * Typed as ? super T so a Convert written for a supertype of the items can be reused.
     */
    private final Convert<? super T> mConvert;
    /**
     * Set when the adapter is attached and never cleared, so after a detach it still points at the
     * last list.
     */
    private RecyclerView mRecyclerView;

    public CommonAdapter(int layoutId, Convert<? super T> convert) {
        super(layoutId);
        mLayoutId = layoutId;
        mConvert = convert;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, T item) {
        // With a null Convert, rows stay exactly as inflated.
        if (mConvert != null) {
            mConvert.onConvert(helper, item, mLayoutId, mRecyclerView);
        }
    }
}
