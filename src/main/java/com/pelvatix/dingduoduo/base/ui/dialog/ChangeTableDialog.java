/*
 * Confirmation dialog for moving to another table. The builder keeps the old and the new table
 * names, and onBind writes them into the layout's two labels before the usual two buttons are
 * bound. Both names must be set before createDoubleButton, since they are read only while the
 * dialog is built.
 */
package com.pelvatix.dingduoduo.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvatix.dingduoduo.R;

/**
 * @Description : 换台确认对话框：原台位 → 新台位
 */
public class ChangeTableDialog extends Dialog {

    public ChangeTableDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    public static class Builder extends BaseDialogBuilder<Builder, ChangeTableDialog> {

        private String mOldTable;
        private String mChangeTable;

        public Builder(Context context) {
            super(context);
        }

        /**
         * Stores the old table name. A call made after create does not change the label already
         * shown.
         */
        public Builder setOldTbale(String oldTable) {
            mOldTable = oldTable;
            return this;
        }

        public Builder setChangeTable(String changeTable) {
            mChangeTable = changeTable;
            return this;
        }

        @Override
        protected ChangeTableDialog newDialog(Context context) {
            return new ChangeTableDialog(context);
        }

        /**
         * Writes the names as they stand, so an unset name leaves its label empty.
         */
        @Override
        protected void onBind(ChangeTableDialog dialog, View root) {
            ((TextView) root.findViewById(R.id.tv_old_table)).setText(mOldTable);
            ((TextView) root.findViewById(R.id.tv_change_table)).setText(mChangeTable);
        }

        public ChangeTableDialog createDoubleButton() {
            return create(R.layout.dialog_change_table, true, true);
        }
    }
}
