/*
 * Connects MyCustomerListActivity to its layout. The constructor looks up eleven views by id and
 * stores them in the activity's fields. It also sends clicks on four views to the activity's
 * single onViewClicked handler. Those four clickable views are kept in fields here so that unbind
 * can later remove their listeners. unbind undoes every assignment and can run only once per
 * binding, because a second call finds target already null and throws.
 */
package com.pelvatix.dingduoduo.module.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelvatix.dingduoduo.R;

public class MyCustomerListActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    private MyCustomerListActivity target;

    /**
     * These fields exist only so unbind can clear the listeners; each one holds one of the four
     * views wired in the constructor.
     */
    private View view7f090083;
    private View view7f090941;
    private View view7f090ab7;
    private View view7f090288;

    @UiThread
    public MyCustomerListActivity_ViewBinding(MyCustomerListActivity target) {
        // The window's decor view is the search root, so every id must exist somewhere in the
        // activity's view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCustomerListActivity_ViewBinding(final MyCustomerListActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception that names the quoted field if the id is
        // missing or the view has another type. A layout change that drops or retypes one of these
        // views therefore breaks binding as soon as the activity binds.
        target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tlRfmType = Utils.findRequiredViewAsType(source, R.id.tl_rfm_type, "field 'tlRfmType'", TabLayout.class);
        target.rgSortType = Utils.findRequiredViewAsType(source, R.id.rg_sort_type, "field 'rgSortType'", RadioGroup.class);
        target.rvCustomerList = Utils.findRequiredViewAsType(source, R.id.rv_customer_list, "field 'rvCustomerList'", RecyclerView.class);
        // btn_create_sms gets both a field and a click handler, so it is first looked up untyped
        // and then cast for the field.
        view = Utils.findRequiredView(source, R.id.btn_create_sms, "field 'btnCreateSms' and method 'onViewClicked'");
        target.btnCreateSms = Utils.castView(view, R.id.btn_create_sms, "field 'btnCreateSms'", Button.class);
        view7f090083 = view;
        // The listener is debounced, so a quick second tap is dropped while the first is still
        // being handled. All four clickable views forward to the same onViewClicked, which has to
        // tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.clAnniversary = Utils.findRequiredViewAsType(source, R.id.cl_anniversary, "field 'clAnniversary'", ConstraintLayout.class);
        target.rgDateType = Utils.findRequiredViewAsType(source, R.id.rg_date_type, "field 'rgDateType'", RadioGroup.class);
        target.etDayValue = Utils.findRequiredViewAsType(source, R.id.et_day_value, "field 'etDayValue'", EditText.class);
        target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
        // tv_left, tv_search and iv_day only get a click handler; the activity holds no field for
        // them.
        view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
        view7f090941 = view;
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
        view = Utils.findRequiredView(source, R.id.iv_day, "method 'onViewClicked'");
        view7f090288 = view;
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
        MyCustomerListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the views, so the binding counts as released even if a
        // later line throws.
        this.target = null;

        // Nulling the activity's view fields lets the views be released while the activity object
        // itself stays alive.
        target.rlParent = null;
        target.tvTitle = null;
        target.tlRfmType = null;
        target.rgSortType = null;
        target.rvCustomerList = null;
        target.btnCreateSms = null;
        target.tvEmpty = null;
        target.clAnniversary = null;
        target.rgDateType = null;
        target.etDayValue = null;
        target.etSearchContent = null;

        // Removing each listener drops the anonymous listener's reference to the activity; the
        // field is then nulled as well.
        view7f090083.setOnClickListener(null);
        view7f090083 = null;
        view7f090941.setOnClickListener(null);
        view7f090941 = null;
        view7f090ab7.setOnClickListener(null);
        view7f090ab7 = null;
        view7f090288.setOnClickListener(null);
        view7f090288 = null;

    }
}
