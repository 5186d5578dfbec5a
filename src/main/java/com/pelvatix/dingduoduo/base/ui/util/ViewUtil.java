/*
 * View helpers: dp/sp to px conversion using the app's display metrics, a density override for
 * large screens, GradientDrawable backgrounds built in code, a bottom popup, and CompoundButtons
 * styled as option chips. Every chip factory goes through styleButton, which removes the check
 * mark and relies on selector drawables and color state lists to show the checked state. The label
 * and area chips store their model as the view tag, so a selection can be read back from the
 * checked views.
 */
package com.pelvatix.dingduoduo.base.ui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;

import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.StorelabelListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;

/**
 * 视图工具：尺寸换算、代码生成的背景、底部弹窗和流式选项按钮
 */
public class ViewUtil {

    private ViewUtil() {
    }

    /**
     * When App has no context yet, the system Resources are used, so the conversions still work
     * before the application is set up.
     */
    private static DisplayMetrics metrics() {
        Context context = App.getContext();
        return context != null ? context.getResources().getDisplayMetrics()
                : android.content.res.Resources.getSystem().getDisplayMetrics();
    }

    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics());
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Rounds to the nearest pixel. Example: 1.5 dp at density 2.75 is 4.125 px, which gives 4.
     */
    public static int dpToPxInt(float dp) {
        return Math.round(dpToPx(dp));
    }

    /**
     * SP conversion also applies the user's font scale, which is part of scaledDensity.
     */
    public static float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics());
    }

    /**
     * Scales the activity's density so that a screen designWidth x designHeight dp wide/high
     * (whichever side is the width now) fills the display, for the large-screen layouts.
     */
    public static void initPageSize(Activity activity, int designWidth, int designHeight) {
        // This changes the activity's DisplayMetrics object in place, so every later conversion
        // from these resources uses the new density. It must run before the layout is inflated for
        // the views to pick it up.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The design side is chosen to match the current width: landscape uses the larger design
        // value. Example: a 1280x800 design on a 1920x1200 landscape display gives design 1280 and
        // density 1.5.
        int design = dm.widthPixels >= dm.heightPixels ? Math.max(designWidth, designHeight)
                : Math.min(designWidth, designHeight);
        float density = (float) dm.widthPixels / design;
        // Keeps the user's font scale: scaledDensity keeps its ratio to density. Example: density
        // 2 and scaledDensity 2.4 give scale 1.2, so a new density 1.5 gives scaledDensity 1.8.
        float scale = dm.scaledDensity / dm.density;
        dm.density = density;
        dm.scaledDensity = density * scale;
        // 160 dpi corresponds to density 1, so density 1.5 gives 240.
        dm.densityDpi = (int) (density * 160);
    }

    /**
     * Gives view a filled background with the given corner radii (8 values, px) and an optional
     * border.
     *
     * @param colorRes       fill color resource
     * @param strokeWidth    border width in px, 0 for none
     * @param strokeColorRes border color resource, used when strokeWidth is above 0
     */
    public static void initBackground(View view, int colorRes, float[] radii, int strokeWidth, int strokeColorRes) {
        Context context = view.getContext();
        // The border color is looked up only when a border is drawn, so strokeColorRes may be 0
        // when strokeWidth is 0.
        int strokeColor = strokeWidth > 0 ? ContextCompat.getColor(context, strokeColorRes) : 0;
        setBackground(view, ContextCompat.getColor(context, colorRes), radii, strokeWidth, strokeColor);
    }

    /**
     * Same as above with the fill given as a color string such as "#FF8A00".
     */
    public static void initBackground(View view, String color, float[] radii, int strokeWidth, int strokeColorRes) {
        int strokeColor = strokeWidth > 0 ? ContextCompat.getColor(view.getContext(), strokeColorRes) : 0;
        int fill;
        // Color.parseColor throws on a null or malformed string; either case falls back to a
        // transparent fill instead of failing.
        try {
            fill = Color.parseColor(color);
        } catch (RuntimeException e) {
            fill = Color.TRANSPARENT;
        }
        setBackground(view, fill, radii, strokeWidth, strokeColor);
    }

    private static void setBackground(View view, int fill, float[] radii, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fill);
        // radii must hold 8 px values, an x/y pair for each corner starting at the top-left and
        // going clockwise; null leaves square corners.
        if (radii != null) {
            drawable.setCornerRadii(radii);
        }
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        view.setBackground(drawable);
    }

    /**
     * A full-width popup for contentView, focusable and closed by a touch outside or Back; show
     * it with showAtLocation(parent, Gravity.BOTTOM, 0, 0).
     */
    public static PopupWindow getBottomPopupWindow(View contentView) {
        // The final true makes the popup focusable, so it receives Back and key input; together
        // with setOutsideTouchable and the background drawable, a touch outside or Back dismisses
        // it.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.popupwindow_bottom_anim);
        return popupWindow;
    }

    private static <T extends CompoundButton> T styleButton(T button, int backgroundRes, int textColorRes,
                                                             int hPaddingDp, int vPaddingDp) {
        Context context = button.getContext();
        // A null button drawable removes the radio or check mark; the background selector shows
        // the checked state instead.
        button.setButtonDrawable(null);
        button.setBackgroundResource(backgroundRes);
        // A ColorStateList, so the text color follows the checked state together with the
        // background.
        button.setTextColor(ContextCompat.getColorStateList(context, textColorRes));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setGravity(Gravity.CENTER);
        button.setSingleLine(true);
        // Padding goes through dpToPxInt, so it uses the app-wide metrics and not the button's own
        // context.
        button.setPadding(dpToPxInt(hPaddingDp), dpToPxInt(vPaddingDp), dpToPxInt(hPaddingDp), dpToPxInt(vPaddingDp));
        return button;
    }

    /**
     * An option button for a FlowRadioGroup (banquet type, first letter...).
     */
    public static RadioButton getFlowRadioButton(Context context) {
        return styleButton(new RadioButton(context), R.drawable.selector_flow_radio_button,
                R.color.selector_flow_radio_text, 12, 6);
    }

    /**
     * An option button for the follow-state and similar choices.
     */
    public static RadioButton getFollowFlowRadioButton(Context context) {
        return styleButton(new RadioButton(context), R.drawable.selector_flow_radio_button,
                R.color.selector_flow_radio_text, 16, 8);
    }

    /**
     * A staff (user service) name button for the staff picker.
     */
    public static RadioButton getNewUserServiceRadioButton(Context context) {
        return styleButton(new RadioButton(context), R.drawable.selector_user_service_button,
                R.color.selector_flow_radio_text, 6, 10);
    }

    /**
     * A checkable label (customer like / avoid / remark) chip.
     */
    public static CheckBox getLabelCheckBox(Context context) {
        return styleButton(new CheckBox(context), R.drawable.selector_label_check_box,
                R.color.selector_flow_radio_text, 10, 5);
    }

    /**
     * A chip for a store label; its checked color follows the label type (1 like: green, 2 avoid:
     * red, other: theme color).
     */
    public static CheckBox getRemarkTagCheckBox(Context context, StorelabelListModel.StoreLabelModel model) {
        int background;
        // Label types other than 1 and 2, and a missing type, all fall to the default chip
        // background.
        switch (model.getLabelType()) {
            case 1:
                background = R.drawable.selector_label_like;
                break;
            case 2:
                background = R.drawable.selector_label_avoid;
                break;
            default:
                background = R.drawable.selector_label_check_box;
                break;
        }
        CheckBox checkBox = styleButton(new CheckBox(context), background, R.color.selector_flow_radio_text, 10, 5);
        checkBox.setText(model.getName());
        // The model is stored as the tag so the caller can map a checked chip back to its label
        // with getTag.
        checkBox.setTag(model);
        return checkBox;
    }

    /**
     * A chip for a store label in the single theme color.
     */
    public static CheckBox getRemarkTagCheckBoxNoColor(Context context, StorelabelListModel.StoreLabelModel model) {
        CheckBox checkBox = getLabelCheckBox(context);
        checkBox.setText(model.getName());
        checkBox.setTag(model);
        return checkBox;
    }

    /**
     * A chip for a dining area, showing its name.
     */
    public static CheckBox getAreaTagCheckBox(Context context, AreaTableModel.AreaModel model) {
        CheckBox checkBox = getLabelCheckBox(context);
        checkBox.setText(model.getAreaName());
        checkBox.setTag(model);
        return checkBox;
    }
}
