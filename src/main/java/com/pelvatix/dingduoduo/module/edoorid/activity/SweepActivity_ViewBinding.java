/*
 * Binds the title, scanner view and flashlight button of SweepActivity and sends clicks on the
 * flashlight button and the back view to its onViewClick. Each lookup fails if the view is missing
 * or of another type. The two clickable views are kept so that unbind can detach their listeners.
 * unbind clears everything once and throws on a second call.
 */
package com.pelvatix.dingduoduo.module.edoorid.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class SweepActivity_ViewBinding implements Unbinder {
    private SweepActivity target;

    private View view2131298045;
    private View view2131298625;

    @UiThread
    public SweepActivity_ViewBinding(SweepActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SweepActivity_ViewBinding(final SweepActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The scanner view is cast to DecoratedBarcodeView, so the view at this layout id must be
        // of that type or binding throws.
        target.barcodeScannerView = Utils.findRequiredViewAsType(source, R.id.zxing_barcode_scanner, "field 'barcodeScannerView'", DecoratedBarcodeView.class);
        // The flashlight button is both a field and a click source. The same view is cast, stored
        // and given a listener.
        view = Utils.findRequiredView(source, R.id.switch_flashlight, "field 'btnSwitchFlashlight' and method 'onViewClick'");
        target.btnSwitchFlashlight = Utils.castView(view, R.id.switch_flashlight, "field 'btnSwitchFlashlight'", Button.class);
        view2131298045 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.onViewClick(p0);
                                    }
                                }
        );
        view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClick'");
        view2131298625 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.onViewClick(p0);
                                    }
                                }
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        SweepActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks this binding as released, so a repeated unbind throws.
        this.target = null;

        target.tvTitle = null;
        target.barcodeScannerView = null;
        target.btnSwitchFlashlight = null;

        // Detaching the listeners stops later clicks from reaching the activity after unbind.
        view2131298045.setOnClickListener(null);
        view2131298045 = null;
        view2131298625.setOnClickListener(null);
        view2131298625 = null;
    }
}
