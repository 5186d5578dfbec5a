/*
 * Binds the views of EScreenPortraitFullActivity by id into its fields and sends clicks on the
 * login, call-service and self-service views to its onClick. The constructor looks up each view in
 * the given root and fails if a required view is missing or has the wrong type. It keeps the three
 * clickable views so that unbind can remove their listeners. unbind clears every bound field and
 * listener once; a second call throws.
 */
package com.pelvatix.dingduoduo.module.edoorid.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class EScreenPortraitFullActivity_ViewBinding implements Unbinder {
    private EScreenPortraitFullActivity target;

    private View view2131296795;
    private View view2131296818;
    private View view2131296813;

    @UiThread
    public EScreenPortraitFullActivity_ViewBinding(EScreenPortraitFullActivity target) {
        // With no explicit root, the activity's window decor view is searched, so setContentView
        // must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EScreenPortraitFullActivity_ViewBinding(final EScreenPortraitFullActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // type. The quoted text names the field in that error message.
        target.imBg = Utils.findRequiredViewAsType(source, R.id.im_bg, "field 'imBg'", ImageView.class);
        target.tvBookerName = Utils.findRequiredViewAsType(source, R.id.tv_booker_name, "field 'tvBookerName'", TextView.class);
        target.tvBookerPhone = Utils.findRequiredViewAsType(source, R.id.tv_booker_phone, "field 'tvBookerPhone'", TextView.class);
        target.tvBookerTime = Utils.findRequiredViewAsType(source, R.id.tv_booker_time, "field 'tvBookerTime'", TextView.class);
        target.vLock = Utils.findRequiredView(source, R.id.v_lock, "field 'vLock'");
        // This one view fills vCallService and also gets a click listener. It is kept in a field
        // so that unbind can detach the listener later.
        view = Utils.findRequiredView(source, R.id.im_call_service, "field 'vCallService' and method 'onClick'");
        target.vCallService = Utils.castView(view, R.id.im_call_service, "field 'vCallService'", ImageView.class);
        view2131296795 = view;
        // Each accepted click reaches doClick, which calls the activity's onClick with the clicked
        // view. The activity's switch on the view id then chooses the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.onClick(p0);
                                    }
                                }
        );
        view = Utils.findRequiredView(source, R.id.im_self_service, "field 'vSelfService' and method 'onClick'");
        target.vSelfService = Utils.castView(view, R.id.im_self_service, "field 'vSelfService'", ImageView.class);
        view2131296818 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.onClick(p0);
                                    }
                                }
        );
        target.tvTableName = Utils.findRequiredViewAsType(source, R.id.tv_table_name, "field 'tvTableName'", TextView.class);
        // The login view is not stored in an activity field; it is looked up only to receive a
        // listener and kept here for unbind.
        view = Utils.findRequiredView(source, R.id.im_login, "method 'onClick'");
        view2131296813 = view;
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
        EScreenPortraitFullActivity target = this.target;
        // target also serves as the bound flag. It is cleared first, so a second unbind throws
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imBg = null;
        target.tvBookerName = null;
        target.tvBookerPhone = null;
        target.tvBookerTime = null;
        target.vLock = null;
        target.vCallService = null;
        target.vSelfService = null;
        target.tvTableName = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // back into the activity.
        view2131296795.setOnClickListener(null);
        view2131296795 = null;
        view2131296818.setOnClickListener(null);
        view2131296818 = null;
        view2131296813.setOnClickListener(null);
        view2131296813 = null;
    }
}
