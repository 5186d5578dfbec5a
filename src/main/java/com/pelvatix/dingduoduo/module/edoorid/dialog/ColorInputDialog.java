/*
 * A dialog for typing a colour. Confirm normalises the text, checks it with Color.parseColor, and
 * hands the string to the listener only if it parses. Otherwise a toast is shown and the dialog
 * stays open. Open it with show(String) so that the current value is filled in.
 */
package com.pelvatix.dingduoduo.module.edoorid.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.Toast;

import com.pelvatix.dingduoduo.R;

/**
 * 输入颜色值（如 #FF0000）；只有能解析的颜色才回调
 */
public class ColorInputDialog extends Dialog {

    public interface OnColorListener {
        void onGetColor(String color);
    }

    private final OnColorListener mListener;
    private final EditText etColor;

    public ColorInputDialog(Context context, OnColorListener listener) {
        super(context, R.style.common_dialog);
        mListener = listener;
        setContentView(R.layout.dialog_color_input);
        etColor = findViewById(R.id.et_color);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            String color = etColor.getText().toString().trim();
            // A missing leading # is added, so "FF0000" becomes "#FF0000" both for parsing and in
            // the callback.
            if (!color.startsWith("#")) {
                color = "#" + color;
            }
            try {
                // Parsing is only a check; the listener receives the text, not the int colour.
                Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                Toast.makeText(getContext(), R.string.msg_escreen_color_invalid, Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog is closed before the listener runs.
            dismiss();
            if (mListener != null) {
                mListener.onGetColor(color);
            }
        });
    }

    /**
     * Shows the dialog with the current colour filled in.
     */
    public void show(String currentColor) {
        // Null shows an empty field. The text is reset on every call, so an earlier entry does not
        // linger.
        etColor.setText(currentColor == null ? "" : currentColor);
        show();
    }
}
