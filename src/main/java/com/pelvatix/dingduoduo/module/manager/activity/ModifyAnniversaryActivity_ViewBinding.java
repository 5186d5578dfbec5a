/*
 * Binds the views of ModifyAnniversaryActivity's layout into the activity's fields with
 * ButterKnife, and routes clicks on nine views to the activity's single onViewClicked method. The
 * constructor looks up each id under the given root and writes fifteen view fields on the target.
 * It wraps each clickable view in a DebouncingOnClickListener that passes on the clicked view, so
 * onViewClicked must tell the cases apart by view id. Each clickable view is also kept in a
 * private field here so that unbind can detach its listener later. unbind may run only once;
 * afterwards the activity's bound fields are null.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.pelvatix.dingduoduo.R;

public class ModifyAnniversaryActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; a null value here is what makes a second
     * unbind call throw.
     */
    private ModifyAnniversaryActivity target;

    /**
     * Each of these nine fields keeps a view that got a click listener, so unbind can remove it
     * even for views the activity has no field for, such as tv_left or btn_back. The listeners
     * capture the target, so leaving them attached would keep the activity reachable from its
     * views.
     */
    private View viewRightText;
    private View viewYearMonth;
    private View viewLeft;
    private View viewAnniversaryType;
    private View viewAnniversaryRelation;
    private View viewAnniversaryDate;
    private View viewCancel;
    private View viewConfirm;
    private View viewBack;

    @UiThread
    public ModifyAnniversaryActivity_ViewBinding(ModifyAnniversaryActivity target) {
        // Uses the window's decor view as the search root, so any id in the activity's whole
        // window can be found; the content view must already be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyAnniversaryActivity_ViewBinding(final ModifyAnniversaryActivity target, View source) {
        this.target = target;

        View view;
        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // tv_right_text is both stored on the activity and made clickable, so the view is found
        // once, cast to TextView for the field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText' and method 'onViewClicked'");
        target.tvRightText = Utils.castView(view, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
        viewRightText = view;
        // The debouncing listener drops clicks that come in quick succession, so a double tap does
        // not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAnniversaryType = Utils.findRequiredViewAsType(source, R.id.tv_anniversary_type, "field 'tvAnniversaryType'", TextView.class);
        target.tvAnniversaryRelation = Utils.findRequiredViewAsType(source, R.id.tv_anniversary_relation, "field 'tvAnniversaryRelation'", TextView.class);
        target.tvAnniversaryDate = Utils.findRequiredViewAsType(source, R.id.tv_anniversary_date, "field 'tvAnniversaryDate'", TextView.class);
        target.rgAnniversaryDateType = Utils.findRequiredViewAsType(source, R.id.rg_anniversarydate_type, "field 'rgAnniversaryDateType'", RadioGroup.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
        target.llCalendar = Utils.findRequiredViewAsType(source, R.id.ll_calendar, "field 'llCalendar'", LinearLayout.class);
        target.cvMealDate = Utils.findRequiredViewAsType(source, R.id.cv_meal_date, "field 'cvMealDate'", CalendarView.class);
        target.tvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tvToday'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_year_month, "field 'tvYearMonth' and method 'onViewClicked'");
        target.tvYearMonth = Utils.castView(view, R.id.tv_year_month, "field 'tvYearMonth'", TextView.class);
        viewYearMonth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etAnniversaryRelationUserName = Utils.findRequiredViewAsType(source, R.id.et_anniversary_relation_username, "field 'etAnniversaryRelationUserName'", EditText.class);
        target.etAnniversaryRelationUserPhone = Utils.findRequiredViewAsType(source, R.id.et_anniversary_relation_userphone, "field 'etAnniversaryRelationUserPhone'", EditText.class);
        target.etAnniversaryRelationRemark = Utils.findRequiredViewAsType(source, R.id.et_anniversary_relation_remark, "field 'etAnniversaryRelationRemark'", EditText.class);
        // From here on the views are bound only for clicks; the activity has no field for them, so
        // the private field in this class is their only reference here.
        view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
        viewLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_anniversary_type, "method 'onViewClicked'");
        viewAnniversaryType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_anniversary_relation, "method 'onViewClicked'");
        viewAnniversaryRelation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_anniversary_date, "method 'onViewClicked'");
        viewAnniversaryDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        viewBack = view;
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
        ModifyAnniversaryActivity target = this.target;
        // A second unbind fails here instead of touching listeners on fields that were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the views; activity code that
        // reads them after unbind gets a NullPointerException.
        target.llParent = null;
        target.tvTitle = null;
        target.tvRightText = null;
        target.tvAnniversaryType = null;
        target.tvAnniversaryRelation = null;
        target.tvAnniversaryDate = null;
        target.rgAnniversaryDateType = null;
        target.btnSave = null;
        target.llCalendar = null;
        target.cvMealDate = null;
        target.tvToday = null;
        target.tvYearMonth = null;
        target.etAnniversaryRelationUserName = null;
        target.etAnniversaryRelationUserPhone = null;
        target.etAnniversaryRelationRemark = null;

        // Listeners are removed before the references are dropped, because each anonymous listener
        // holds the activity.
        viewRightText.setOnClickListener(null);
        viewRightText = null;
        viewYearMonth.setOnClickListener(null);
        viewYearMonth = null;
        viewLeft.setOnClickListener(null);
        viewLeft = null;
        viewAnniversaryType.setOnClickListener(null);
        viewAnniversaryType = null;
        viewAnniversaryRelation.setOnClickListener(null);
        viewAnniversaryRelation = null;
        viewAnniversaryDate.setOnClickListener(null);
        viewAnniversaryDate = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
