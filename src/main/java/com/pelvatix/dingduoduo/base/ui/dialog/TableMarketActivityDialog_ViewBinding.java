/*
 * Binds TableMarketActivityDialog's title view and routes clicks on the confirm view to the
 * dialog's onClick. Construction looks up both views, throws if either is missing, and attaches a
 * debouncing listener to the confirm view. unbind() clears the field and the listener. It throws
 * if called twice, and the dialog's dismiss relies on that by nulling its Unbinder after each
 * unbind.
 */
package com.pelvatix.dingduoduo.base.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class TableMarketActivityDialog_ViewBinding implements Unbinder {
    private TableMarketActivityDialog target;

    /**
     * Holds the confirm view so unbind can remove its click listener.
     */
    private View view2131298301;

    @UiThread
    public TableMarketActivityDialog_ViewBinding(TableMarketActivityDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TableMarketActivityDialog_ViewBinding(final TableMarketActivityDialog target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);


        View view;
        // The confirm view is bound only for its click, not stored in a dialog field.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        view2131298301 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TableMarketActivityDialog target = this.target;
        // Guards against a second unbind, which would otherwise touch the already-cleared view
        // reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;


        // Removing the listener stops further confirm clicks from reaching a dialog whose views
        // have been cleared.
        view2131298301.setOnClickListener(null);
        view2131298301 = null;
    }
}
