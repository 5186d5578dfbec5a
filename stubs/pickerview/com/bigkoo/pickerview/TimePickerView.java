/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview / com.contrarywind:Android-PickerView),
 * which the registry does not serve. Only the members the app calls.
 */
package com.bigkoo.pickerview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Date/time picker: one NumberPicker per part the boolean[6] type asks for (year, month, day,
 * hour, minute, second), kept inside the range. Shown inside the decor view when one is given,
 * else over the activity's content (or in a Dialog when isDialog is set or there is no activity). Confirm (or {@link #returnData()}) reports the picked Date to the listener.
 */
public class TimePickerView {

    /** The view passed to {@link #show(View)}, reported back with the picked date. */
    private View clickView;

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Builder b;
    private final LinearLayout root;
    private final LinearLayout wheels;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar current = Calendar.getInstance();
    private Dialog dialog;
    private FrameLayout overlay;
    private boolean showing;

    TimePickerView(Builder builder) {
        this.b = builder;
        Context ctx = builder.context;
        root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(ctx);
        bar.setBackgroundColor(builder.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(ctx, "取消", builder.cancelColor);
        cancel.setOnClickListener(v -> dismiss());
        TextView titleView = button(ctx, builder.title, Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        TextView submit = button(ctx, "确定", builder.submitColor);
        submit.setOnClickListener(v -> {
            returnData(clickView != null ? clickView : v);
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        if (builder.showTitleBar) {
            root.addView(bar);
        }
        wheels = new LinearLayout(ctx);
        wheels.setGravity(Gravity.CENTER);
        root.addView(wheels);
        current.setTimeInMillis(builder.date != null ? builder.date.getTimeInMillis() : System.currentTimeMillis());
        rebuild();
    }

    private TextView button(Context ctx, String text, int color) {
        TextView view = new TextView(ctx);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.subCalSize);
        int pad = Math.round(12 * ctx.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** Recreates the pickers for the current type, labels, range and date. */
    private void rebuild() {
        wheels.removeAllViews();
        clamp();
        for (int i = 0; i < 6; i++) {
            pickers[i] = null;
            if (b.type == null || i >= b.type.length || !b.type[i]) {
                continue;
            }
            NumberPicker picker = new NumberPicker(b.context);
            final int index = i;
            picker.setOnValueChangedListener((p, oldVal, newVal) -> {
                // The day picked stays; another part keeps the day within its month.
                int day = index == 2 ? newVal : current.get(Calendar.DAY_OF_MONTH);
                current.set(Calendar.DAY_OF_MONTH, 1);
                current.set(FIELDS[index], index == 1 ? newVal - 1 : newVal);
                current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
                clamp();
                refreshBounds();
            });
            pickers[i] = picker;
            wheels.addView(picker);
            String label = b.labels != null && i < b.labels.length ? b.labels[i] : null;
            if (label != null && !label.isEmpty()) {
                TextView labelView = new TextView(b.context);
                labelView.setText(label);
                labelView.setTextColor(b.textColorCenter);
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.contentSize);
                wheels.addView(labelView);
            }
        }
        refreshBounds();
    }

    private void clamp() {
        if (b.start != null && current.before(b.start)) {
            current.setTimeInMillis(b.start.getTimeInMillis());
        }
        if (b.end != null && current.after(b.end)) {
            current.setTimeInMillis(b.end.getTimeInMillis());
        }
    }

    /** Sets each picker's bounds from the range and the parts already chosen, then its value. */
    private void refreshBounds() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            int field = FIELDS[i];
            int min = current.getActualMinimum(field);
            int max = current.getActualMaximum(field);
            if (i == 0) {
                min = b.start != null ? b.start.get(field) : 1900;
                max = b.end != null ? b.end.get(field) : 2100;
            } else {
                if (atStart && b.start != null) min = b.start.get(field);
                if (atEnd && b.end != null) max = b.end.get(field);
            }
            int value = current.get(field);
            atStart = atStart && b.start != null && value == b.start.get(field);
            atEnd = atEnd && b.end != null && value == b.end.get(field);
            NumberPicker picker = pickers[i];
            if (picker != null) {
                int offset = i == 1 ? 1 : 0;
                picker.setMinValue(min + offset);
                picker.setMaxValue(Math.max(min, max) + offset);
                picker.setValue(value + offset);
                picker.setWrapSelectorWheel(b.cyclic);
            }
        }
    }

    public void setDate(Calendar date) {
        if (date != null) {
            current.setTimeInMillis(date.getTimeInMillis());
            clamp();
            refreshBounds();
        }
    }

    public void setRangDate(Calendar startDate, Calendar endDate) {
        b.start = startDate;
        b.end = endDate;
        clamp();
        refreshBounds();
    }

    public void setType(boolean[] type) {
        b.type = type;
        rebuild();
    }

    public void setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        b.labels = new String[]{year, month, day, hours, mins, seconds};
        rebuild();
    }

    /** Reports the picked date to the listener. */
    public void returnData() {
        returnData(clickView != null ? clickView : root);
    }

    private void returnData(View clicked) {
        if (b.listener != null) {
            b.listener.onTimeSelect(current.getTime(), clicked);
        }
    }

    public void show() {
        if (showing) {
            return;
        }
        showing = true;
        if (b.decorView != null && !b.isDialog) {
            attach(b.decorView, root, ViewGroup.LayoutParams.WRAP_CONTENT);
            return;
        }
        if (!b.isDialog && b.context instanceof Activity) {
            // As in the library: without a decor view the picker covers the activity's content.
            if (overlay == null) {
                overlay = new FrameLayout(b.context);
                overlay.setBackgroundColor(0x60000000);
                overlay.setOnClickListener(v -> {
                    if (b.outSideCancelable) {
                        dismiss();
                    }
                });
                root.setClickable(true);
                attach(overlay, root, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            attach(((Activity) b.context).findViewById(android.R.id.content), overlay, ViewGroup.LayoutParams.MATCH_PARENT);
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(b.context);
            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(b.outSideCancelable);
            dialog.setOnDismissListener(d -> showing = false);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
        }
        dialog.show();
    }

    private static void attach(ViewGroup parent, View child, int height) {
        if (child.getParent() == null) {
            parent.addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
        }
    }

    /** Shows the picker; the picked date is reported with this view, as in the library. */
    public void show(View v) {
        clickView = v;
        show();
    }

    /** Same as {@link #show()}; there is no animation to skip. */
    public void show(boolean withAnim) {
        show();
    }

    public void dismiss() {
        showing = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        View shown = overlay != null && overlay.getParent() != null ? overlay : root;
        if (shown.getParent() instanceof ViewGroup && shown.getParent() != overlay) {
            ((ViewGroup) shown.getParent()).removeView(shown);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /** Receives the picked date and the clicked view. */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /** Collects the options; {@link #build()} makes the picker. */
    public static class Builder {
        final Context context;
        final OnTimeSelectListener listener;
        boolean[] type = {true, true, true, true, true, true};
        String[] labels;
        String title = "";
        Calendar date;
        Calendar start;
        Calendar end;
        ViewGroup decorView;
        boolean isDialog;
        boolean outSideCancelable = true;
        boolean cyclic;
        boolean showTitleBar = true;
        int subCalSize = 17;
        int contentSize = 18;
        int submitColor = 0xFF057DFF;
        int cancelColor = 0xFF057DFF;
        int titleBgColor = 0xFFF5F5F5;
        int textColorCenter = 0xFF2A2A2A;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            // The argument is ignored here, so labels sit beside every picker; the library can
            // draw each label only at the centre item.
            return this;
        }

        public Builder setSubCalSize(int size) {
            this.subCalSize = size;
            return this;
        }

        public Builder setContentSize(int size) {
            this.contentSize = size;
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            // The argument is ignored here; in the library it sets the spacing between wheel
            // items.
            return this;
        }

        public Builder setTextColorCenter(int color) {
            this.textColorCenter = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            this.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        public Builder setDividerColor(int color) {
            // The argument is ignored here; in the library it colours the dividers around the
            // selected item.
            return this;
        }

        public Builder setTitleBgColor(int color) {
            this.titleBgColor = color;
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.start = startDate;
            this.end = endDate;
            return this;
        }

        /** The view the picker is shown in instead of a dialog; null means a dialog. */
        public Builder setDecorView(ViewGroup decorView) {
            this.decorView = decorView;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setVisibleItem(int count) {
            return this;
        }

        public Builder setIsShowTitleBar(boolean show) {
            this.showTitleBar = show;
            return this;
        }

        public Builder setIsShow3D(boolean show3D) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
