/*
 * Text input dialog for changing a name. The builder keeps the starting text and, once created,
 * the EditText. setInputText and getInputText work both before and after createDoubleButton: they
 * use the stored string before it and the live field after it.
 */
package com.pelvatix.dingduoduo.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.pelvatix.dingduoduo.R;

/**
 * @Description : 修改名称输入对话框
 */
public class ModifyNameInputDialog extends Dialog {

    public ModifyNameInputDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    public static class Builder extends BaseDialogBuilder<Builder, ModifyNameInputDialog> {

        private String mInputText;
        private EditText mEtInput;

        public Builder(Context context) {
            super(context);
        }

        /**
         * The text the input starts with.
         */
        public Builder setInputText(String inputText) {
            mInputText = inputText;
            if (mEtInput != null) {
                mEtInput.setText(inputText);
            }
            return this;
        }

        /**
         * @return the trimmed text typed so far
         */
        public String getInputText() {
            // Before create this returns the stored text untrimmed, possibly null. After create it
            // trims the typed text; for example, "  Hall A " gives "Hall A".
            return mEtInput == null ? mInputText : mEtInput.getText().toString().trim();
        }

        @Override
        protected ModifyNameInputDialog newDialog(Context context) {
            return new ModifyNameInputDialog(context);
        }

        @Override
        protected void onBind(ModifyNameInputDialog dialog, View root) {
            mEtInput = root.findViewById(R.id.et_input);
            mEtInput.setText(mInputText);
            if (mInputText != null) {
                // Puts the cursor after the starting text, e.g. at 5 for "Room1". With null, the
                // cursor stays at the start.
                mEtInput.setSelection(mInputText.length());
            }
        }

        public ModifyNameInputDialog createDoubleButton() {
            return create(R.layout.dialog_modify_name_input, true, true);
        }
    }
}
