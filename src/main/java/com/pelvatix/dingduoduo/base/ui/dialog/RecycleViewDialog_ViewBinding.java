/*
 * Binds RecycleViewDialog's views: it finds each required view under a root view, assigns it to
 * the dialog's package-visible fields, and routes clicks on the two close views to the dialog's
 * onClick. Construction performs every lookup at once and throws if an id is missing or has the
 * wrong type. unbind() undoes the work by clearing the fields and listeners, and it may run only
 * once.
 */
package com.pelvatix.dingduoduo.base.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.view.MaxHeightRecyclerView;

public class RecycleViewDialog_ViewBinding implements Unbinder {
    private RecycleViewDialog target;

    /**
     * The two close views are kept so unbind can detach their click listeners.
     */
    private View view2131296898;
    private View view2131298295;

    @UiThread
    public RecycleViewDialog_ViewBinding(RecycleViewDialog target) {
        // Uses the window's decor view as the search root, so the dialog's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecycleViewDialog_ViewBinding(final RecycleViewDialog target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name if the id is absent or the view is of
        // another type.
        target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rvLabel = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'rvLabel'", RecyclerView.class);
        target.rvContents = Utils.findRequiredViewAsType(source, R.id.rv_contents, "field 'rvContents'", MaxHeightRecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        view2131296898 = view;
        // The debouncing listener suppresses repeated clicks arriving in quick succession before
        // forwarding to the dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onClick'");
        target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);

        view2131298295 = view;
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
        RecycleViewDialog target = this.target;
        // A second unbind throws, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlParent = null;
        target.tvTitle = null;
        target.rvLabel = null;
        target.rvContents = null;
        target.ivClose = null;
        target.tvClose = null;

        // Detaching the listeners drops their references to the dialog, so the views no longer
        // call into it.
        view2131296898.setOnClickListener(null);
        view2131296898 = null;
        view2131298295.setOnClickListener(null);
        view2131298295 = null;
    }
}
