/*
 * Binds the title and table-list views of EScreenSelectTableActivity and sends clicks on the back
 * view to its onClick. A lookup fails if the view is missing or of the wrong type. unbind clears
 * the fields and the back view's listener, and throws if it is called a second time.
 */
package com.pelvatix.dingduoduo.module.edoorid.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class EScreenSelectTableActivity_ViewBinding implements Unbinder {
    private EScreenSelectTableActivity target;

    private View view2131298625;

    @UiThread
    public EScreenSelectTableActivity_ViewBinding(EScreenSelectTableActivity target) {
        // Uses the window decor view as the root, which holds the content views only after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EScreenSelectTableActivity_ViewBinding(final EScreenSelectTableActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rvTable = Utils.findRequiredViewAsType(source, R.id.rv_table, "field 'rvTable'", RecyclerView.class);
        // The back view gets no activity field; it is stored here only so that unbind can remove
        // its listener.
        view = Utils.findRequiredView(source, R.id.tv_left, "method 'onClick'");
        view2131298625 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.onClick(p0);
                                    }
                                }
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        EScreenSelectTableActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rvTable = null;

        view2131298625.setOnClickListener(null);
        view2131298625 = null;
    }
}
