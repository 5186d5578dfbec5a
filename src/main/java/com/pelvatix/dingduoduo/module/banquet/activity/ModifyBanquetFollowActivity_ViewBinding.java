/*
 * Binds the views of a follow-record editing screen to the activity's fields, sends clicks on six
 * views to the activity's single onViewClicked handler, and reverses both in unbind. The
 * one-argument constructor uses the window's decor view as the lookup root. The two-argument
 * constructor looks up each id, checks its type and assigns it to the target. For each clickable
 * view it also keeps the view in a private field so the listener can be removed later. unbind must
 * run after the constructor and only once, and it clears the target fields before detaching the
 * listeners.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.view.FlowRadioGroup;

public class ModifyBanquetFollowActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value means the bindings have already been cleared.
     */
    private ModifyBanquetFollowActivity target;

    /**
     * Each of these fields keeps a view that received a click listener so unbind can detach it;
     * tv_left is one of them, although the activity gets no field for it.
     */
    private View view7f090a8f;
    private View view7f0908dd;
    private View view7f0908e6;
    private View view7f09036d;
    private View view7f090380;
    private View view7f090941;

    @UiThread
    public ModifyBanquetFollowActivity_ViewBinding(ModifyBanquetFollowActivity target) {
        // The decor view is the root of the whole window, so every id below is searched across the
        // activity's full view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyBanquetFollowActivity_ViewBinding(final ModifyBanquetFollowActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type, so a
        // layout missing any of these ids fails here at bind time, not later with a null field.
        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // A view that is both a field and a click source is fetched once as a plain View and then
        // cast, so the field and the listener share the same instance.
        view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText' and method 'onViewClicked'");
        target.tvRightText = Utils.castView(view, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
        view7f090a8f = view;
        // The debouncing listener ignores a click that arrives while an earlier click is still
        // being handled. Every clickable view forwards to the same handler, which must tell them
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rgIsTargetCustomer = Utils.findRequiredViewAsType(source, R.id.rg_is_target_customer, "field 'rgIsTargetCustomer'", RadioGroup.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.rbIsTargetCustomer = Utils.findRequiredViewAsType(source, R.id.rb_is_target_customer, "field 'rbIsTargetCustomer'", RadioButton.class);
        target.rbNotTargetCustomer = Utils.findRequiredViewAsType(source, R.id.rb_not_target_customer, "field 'rbNotTargetCustomer'", RadioButton.class);
        target.tvFollowTitle = Utils.findRequiredViewAsType(source, R.id.tv_follow_title, "field 'tvFollowTitle'", TextView.class);
        target.tvFollowPerson = Utils.findRequiredViewAsType(source, R.id.tv_follow_person, "field 'tvFollowPerson'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_follow_date, "field 'tvFollowDate' and method 'onViewClicked'");
        target.tvFollowDate = Utils.castView(view, R.id.tv_follow_date, "field 'tvFollowDate'", TextView.class);
        view7f0908dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rgFollowType = Utils.findRequiredViewAsType(source, R.id.rg_follow_type, "field 'rgFollowType'", RadioGroup.class);
        target.frgFollowEvent = Utils.findRequiredViewAsType(source, R.id.frg_follow_event, "field 'frgFollowEvent'", FlowRadioGroup.class);
        target.etFollowContent = Utils.findRequiredViewAsType(source, R.id.et_follow_content, "field 'etFollowContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_follow_warning, "field 'tvFollowWarning' and method 'onViewClicked'");
        target.tvFollowWarning = Utils.castView(view, R.id.tv_follow_warning, "field 'tvFollowWarning'", TextView.class);
        view7f0908e6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.etLeaderAdvice = Utils.findRequiredViewAsType(source, R.id.et_leader_advice, "field 'etLeaderAdvice'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ll_enter_shop_count, "field 'llEnterShopCount' and method 'onViewClicked'");
        // No cast here, so the target field's declared type must accept a plain View.
        target.llEnterShopCount = view;
        view7f09036d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvEnterShopCount = Utils.findRequiredViewAsType(source, R.id.tv_enter_shop_count, "field 'tvEnterShopCount'", TextView.class);
        target.tvFollowState = Utils.findRequiredViewAsType(source, R.id.tv_follow_state, "field 'tvFollowState'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_follow_state, "field 'llFollowState' and method 'onViewClicked'");
        target.llFollowState = view;
        view7f090380 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // tv_left is bound only for its click; the activity has no field for it, so unbind just
        // detaches its listener.
        view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
        view7f090941 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyBanquetFollowActivity target = this.target;
        // Calling unbind a second time throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views so they are not used
        // after unbinding.
        target.llParent = null;
        target.tvTitle = null;
        target.tvRightText = null;
        target.rgIsTargetCustomer = null;
        target.tvName = null;
        target.tvPhone = null;
        target.rbIsTargetCustomer = null;
        target.rbNotTargetCustomer = null;
        target.tvFollowTitle = null;
        target.tvFollowPerson = null;
        target.tvFollowDate = null;
        target.rgFollowType = null;
        target.frgFollowEvent = null;
        target.etFollowContent = null;
        target.tvFollowWarning = null;
        target.etLeaderAdvice = null;
        target.llEnterShopCount = null;
        target.tvEnterShopCount = null;
        target.tvFollowState = null;
        target.llFollowState = null;

        // Removing each listener also drops that listener's captured reference to the target
        // activity.
        view7f090a8f.setOnClickListener(null);
        view7f090a8f = null;
        view7f0908dd.setOnClickListener(null);
        view7f0908dd = null;
        view7f0908e6.setOnClickListener(null);
        view7f0908e6 = null;
        view7f09036d.setOnClickListener(null);
        view7f09036d = null;
        view7f090380.setOnClickListener(null);
        view7f090380 = null;
        view7f090941.setOnClickListener(null);
        view7f090941 = null;
    }
}
