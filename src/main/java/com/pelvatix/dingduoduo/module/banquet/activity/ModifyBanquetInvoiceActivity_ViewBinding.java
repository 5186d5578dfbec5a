/*
 * Fills the activity's annotated view fields by id from a source view and attaches the left
 * button's click handler, then clears them all again in unbind. The one-argument constructor uses
 * the window's decor view as that source. After unbind the target fields are null and a second
 * unbind throws.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;

public class ModifyBanquetInvoiceActivity_ViewBinding implements Unbinder {
    private ModifyBanquetInvoiceActivity target;

    private View tvLeft;

    @UiThread
    public ModifyBanquetInvoiceActivity_ViewBinding(ModifyBanquetInvoiceActivity target) {
        // The decor view is the root of the activity window, so every id set by setContentView can
        // be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyBanquetInvoiceActivity_ViewBinding(final ModifyBanquetInvoiceActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view is not of the given
        // type, and the quoted field name appears in that message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
        target.etInvoiceMoney = Utils.findRequiredViewAsType(source, R.id.et_invoice_money, "field 'etInvoiceMoney'", EditText.class);
        target.etInvoiceReceiver = Utils.findRequiredViewAsType(source, R.id.et_invoice_receiver, "field 'etInvoiceReceiver'", EditText.class);
        target.etInvoiceCompany = Utils.findRequiredViewAsType(source, R.id.et_invoice_company, "field 'etInvoiceCompany'", EditText.class);
        target.etInvoicePhone = Utils.findRequiredViewAsType(source, R.id.et_invoice_phone, "field 'etInvoicePhone'", EditText.class);
        target.etInvoiceCode = Utils.findRequiredViewAsType(source, R.id.et_invoice_code, "field 'etInvoiceCode'", EditText.class);
        target.etInvoiceMailCode = Utils.findRequiredViewAsType(source, R.id.et_invoice_mail_code, "field 'etInvoiceMailCode'", EditText.class);
        target.etInvoiceMailAddress = Utils.findRequiredViewAsType(source, R.id.et_invoice_mail_address, "field 'etInvoiceMailAddress'", EditText.class);
        View view;
        // The view is kept in a field so unbind can remove the listener it attaches here.
        view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
        tvLeft = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyBanquetInvoiceActivity target = this.target;
        // Clearing target first makes a second unbind fail fast instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvRightText = null;
        target.etInvoiceMoney = null;
        target.etInvoiceReceiver = null;
        target.etInvoiceCompany = null;
        target.etInvoicePhone = null;
        target.etInvoiceCode = null;
        target.etInvoiceMailCode = null;
        target.etInvoiceMailAddress = null;

        // Removing the listener drops the anonymous class's reference to the activity, so the view
        // no longer holds it.
        tvLeft.setOnClickListener(null);
        tvLeft = null;
    }
}
