/*
 * Connects PrinterConnectActivity to its layout. The constructor looks up each required view in a
 * source view, stores it in the activity's fields, and attaches debounced click listeners on
 * iv_right and tv_left that forward to onViewClicked. unbind nulls those fields and detaches the
 * listeners. It may run only once; a second call throws IllegalStateException.
 */
package com.pelvatix.dingduoduo.module.printer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.view.SwitchView;

public class PrinterConnectActivity_ViewBinding implements Unbinder {
    private PrinterConnectActivity target;

    /**
     * The clickable views are kept here only so that unbind can remove their listeners.
     */
    private View viewIvRight;
    private View viewTvLeft;

    @UiThread
    public PrinterConnectActivity_ViewBinding(PrinterConnectActivity target) {
        // With no source given, lookups search the window's decor view, which covers the whole
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrinterConnectActivity_ViewBinding(PrinterConnectActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // iv_right serves as both a field and a click target, so it is found once and the same
        // view is cast and reused.
        View view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
        target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
        viewIvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvConnectedDevice = Utils.findRequiredViewAsType(source, R.id.tv_connected_device, "field 'tvConnectedDevice'", TextView.class);
        target.rvBlueDevicePairedList = Utils.findRequiredViewAsType(source, R.id.rv_blue_device_paired_list, "field 'rvBlueDevicePairedList'", RecyclerView.class);
        target.rvBlueDeviceFoundList = Utils.findRequiredViewAsType(source, R.id.rv_blue_device_found_list, "field 'rvBlueDeviceFoundList'", RecyclerView.class);
        target.svBlueSwitch = Utils.findRequiredViewAsType(source, R.id.sv_blue_switch, "field 'svBlueSwitch'", SwitchView.class);
        // tv_left has no field in the activity; it is looked up only to attach the click listener.
        view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
        viewTvLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PrinterConnectActivity target = this.target;
        // target doubles as the bound marker: once it is null, bindings are treated as already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivRight = null;
        target.tvConnectedDevice = null;
        target.rvBlueDevicePairedList = null;
        target.rvBlueDeviceFoundList = null;
        target.svBlueSwitch = null;

        // Removing the listeners drops the references their anonymous classes hold to the
        // activity.
        viewIvRight.setOnClickListener(null);
        viewIvRight = null;
        viewTvLeft.setOnClickListener(null);
        viewTvLeft = null;
    }
}
