/*
 * Looks up the activity's views by id and stores them in its fields. It sends clicks on the phone
 * view and the back view to onViewClicked, and unbind clears the fields and listeners again.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.pelvatix.dingduoduo.R;

public class ModifyFeedBackActivity_ViewBinding implements Unbinder {
    private ModifyFeedBackActivity target;

    private View tvPhoneView;
    private View tvLeftView;

    @UiThread
    public ModifyFeedBackActivity_ViewBinding(ModifyFeedBackActivity target) {
        // Looks views up under the window's decor view, which holds the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyFeedBackActivity_ViewBinding(final ModifyFeedBackActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing from the layout or the view is of another
        // type, so a layout change fails at bind time.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvFeedBackPerson = Utils.findRequiredViewAsType(source, R.id.tv_feed_back_person, "field 'tvFeedBackPerson'", TextView.class);
        target.tvFeedBackDate = Utils.findRequiredViewAsType(source, R.id.tv_feed_back_date, "field 'tvFeedBackDate'", TextView.class);
        target.rgFeedResult = Utils.findRequiredViewAsType(source, R.id.rg_feed_result, "field 'rgFeedResult'", RadioGroup.class);
        target.etFeedBackContent = Utils.findRequiredViewAsType(source, R.id.et_feed_back_content, "field 'etFeedBackContent'", EditText.class);
        target.fblFeedTab = Utils.findRequiredViewAsType(source, R.id.fbl_feed_tab, "field 'fblFeedTab'", FlexboxLayout.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
        target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        tvPhoneView = view;
        // The debouncing listener ignores a click that comes right after another one, so a double
        // tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_left has no field and only gets a click listener. The view is kept here so that
        // unbind can remove that listener.
        view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
        tvLeftView = view;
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
        ModifyFeedBackActivity target = this.target;
        // A second unbind throws, because the target was cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvFeedBackPerson = null;
        target.tvFeedBackDate = null;
        target.rgFeedResult = null;
        target.etFeedBackContent = null;
        target.fblFeedTab = null;
        target.btnSave = null;
        target.tvName = null;
        target.tvPhone = null;

        // Removing the listeners stops them from calling into an activity that has already been
        // released.
        tvPhoneView.setOnClickListener(null);
        tvPhoneView = null;
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
    }
}
