/*
 * Connects MyCustomerSearchActivity to its layout. The constructor stores four views in the
 * activity's fields and sends clicks on tv_left and tv_search to the activity's onViewClicked,
 * which switches on the view id. The two clickable views are kept here so unbind can remove their
 * listeners. unbind nulls everything and throws if the binding was already cleared.
 */
package com.pelvatix.dingduoduo.module.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class MyCustomerSearchActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this is what makes a second unbind call throw.
     */
    private MyCustomerSearchActivity target;

    private View view7f090941;
    private View view7f090ab7;

    @UiThread
    public MyCustomerSearchActivity_ViewBinding(MyCustomerSearchActivity target) {
        // Searches the whole window's decor view for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCustomerSearchActivity_ViewBinding(final MyCustomerSearchActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the quoted field, if the id is absent or the view has another
        // type, so the layout must contain all four.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
        target.rvCustomerList = Utils.findRequiredViewAsType(source, R.id.rv_customer_list, "field 'rvCustomerList'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
        view7f090941 = view;
        // Debounced, so a quick double tap on back or search is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        view7f090ab7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCustomerSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields and listeners releases the views and drops the listeners' references
        // to the activity.
        target.tvTitle = null;
        target.etSearchContent = null;
        target.rvCustomerList = null;
        target.tvEmpty = null;

        view7f090941.setOnClickListener(null);
        view7f090941 = null;
        view7f090ab7.setOnClickListener(null);
        view7f090ab7 = null;

    }
}
