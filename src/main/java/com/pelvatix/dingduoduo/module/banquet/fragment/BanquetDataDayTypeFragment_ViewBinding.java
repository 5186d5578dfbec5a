/*
 * Connects twelve views of the meal-type day layout to the fields of a BanquetDataDayTypeFragment
 * and sends taps on the expand-all text to its onViewClick. The constructor finds each view by id
 * under the given root, and a missing view or a view of the wrong type throws. unbind may run only
 * once. It nulls every field it set and removes the click listener, and a second call throws.
 */
package com.pelvatix.dingduoduo.module.banquet.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

/**
 * 功能描述：宴会数据日视图-餐次
 */

public class BanquetDataDayTypeFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and that null is what makes a repeated unbind throw.
     */
    private BanquetDataDayTypeFragment target;

    /**
     * Kept only so unbind can detach the listener from this view.
     */
    private View tvExpandAllView;

    @UiThread
    public BanquetDataDayTypeFragment_ViewBinding(final BanquetDataDayTypeFragment target, View source) {
        this.target = target;

        target.tvEmptyCount = Utils.findRequiredViewAsType(source, R.id.tv_empty_count, "field 'tvEmptyCount'", TextView.class);
        target.tvWannaCount = Utils.findRequiredViewAsType(source, R.id.tv_wanna_count, "field 'tvWannaCount'", TextView.class);
        target.tvLockCount = Utils.findRequiredViewAsType(source, R.id.tv_lock_count, "field 'tvLockCount'", TextView.class);
        target.tvSignCount = Utils.findRequiredViewAsType(source, R.id.tv_sign_count, "field 'tvSignCount'", TextView.class);
        target.llSetTableAllNum = Utils.findRequiredViewAsType(source, R.id.ll_set_table_all_num, "field 'llSetTableAllNum'", LinearLayout.class);
        target.llSetTableNum = Utils.findRequiredViewAsType(source, R.id.ll_set_table_num, "field 'llSetTableNum'", LinearLayout.class);
        target.llPrepareTableNum = Utils.findRequiredViewAsType(source, R.id.ll_prepare_table_num, "field 'llPrepareTableNum'", LinearLayout.class);
        target.tvSetTableAllNum = Utils.findRequiredViewAsType(source, R.id.tv_set_table_all_num, "field 'tvSetTableAllNum'", TextView.class);
        target.tvSetTableNum = Utils.findRequiredViewAsType(source, R.id.tv_set_table_num, "field 'tvSetTableNum'", TextView.class);
        target.tvPrepareTableNum = Utils.findRequiredViewAsType(source, R.id.tv_prepare_table_num, "field 'tvPrepareTableNum'", TextView.class);
        target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
        // One lookup serves both the tvExpandAll field and the click handler, and castView then
        // checks that the view is a TextView.
        View view = Utils.findRequiredView(source, R.id.tv_expanded_all, "field 'tvExpandAll' and method 'onViewClick'");
        target.tvExpandAll = Utils.castView(view, R.id.tv_expanded_all, "field 'tvExpandAll'", TextView.class);
        tvExpandAllView = view;
        // DebouncingOnClickListener ignores further taps until its re-enable step has run on the
        // main thread, so a quick double tap cannot expand and then collapse straight away.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BanquetDataDayTypeFragment target = this.target;
        // The check runs before anything is cleared, so a second call changes nothing and only
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvEmptyCount = null;
        target.tvWannaCount = null;
        target.tvLockCount = null;
        target.tvSignCount = null;
        target.llSetTableAllNum = null;
        target.llSetTableNum = null;
        target.llPrepareTableNum = null;
        target.tvSetTableAllNum = null;
        target.tvSetTableNum = null;
        target.tvPrepareTableNum = null;
        target.rvData = null;
        target.tvExpandAll = null;

        // The listener captures the fragment, so it is removed so the view no longer points back
        // to it.
        tvExpandAllView.setOnClickListener(null);
        tvExpandAllView = null;
    }
}
