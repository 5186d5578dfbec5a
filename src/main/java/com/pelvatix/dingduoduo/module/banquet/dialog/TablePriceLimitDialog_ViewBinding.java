/*
 * Connects a TablePriceLimitDialog to its views: it assigns rvFoodList and routes clicks on
 * tv_confirm to the dialog's onClick. unbind undoes both and may be called only once.
 */
package com.pelvatix.dingduoduo.module.banquet.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class TablePriceLimitDialog_ViewBinding implements Unbinder {
    private TablePriceLimitDialog target;

    /**
     * The confirm view is kept so that unbind can detach its click listener.
     */
    private View view7f0907fd;

    @UiThread
    public TablePriceLimitDialog_ViewBinding(TablePriceLimitDialog target) {
        // The dialog's decor view is the lookup root, so this constructor only works after
        // setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TablePriceLimitDialog_ViewBinding(final TablePriceLimitDialog target, View source) {
        this.target = target;

        View view;
        // The required-view lookups fail with the quoted field or method name if the id is absent
        // from the layout.
        target.rvFoodList = Utils.findRequiredViewAsType(source, R.id.rv_food_list, "field 'rvFoodList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        view7f0907fd = view;
        // The debouncing listener drops a rapid repeat click, so a double tap dismisses the dialog
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TablePriceLimitDialog target = this.target;
        // A second unbind throws, because the target reference has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvFoodList = null;

        view7f0907fd.setOnClickListener(null);
        view7f0907fd = null;
    }
}
