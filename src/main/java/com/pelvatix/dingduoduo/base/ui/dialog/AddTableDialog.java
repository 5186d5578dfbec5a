/*
 * Dialog for adding a table. The builder shows the chosen table's name and wires two number
 * inputs, and after confirm the caller reads the typed counts back through getPeoples and
 * getChildNum. The input fields are filled in only by Builder.onBind during createDoubleButton, so
 * reading them before then gives 0.
 */
package com.pelvatix.dingduoduo.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.dingduoduo.R;

/**
 * @Description : 加台对话框：显示所加台位，输入人数和儿童数
 */
public class AddTableDialog extends Dialog {

    private EditText mEtPeoples;
    private EditText mEtChildNum;

    public AddTableDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    /**
     * @return the number typed for people, 0 when empty
     */
    public int getPeoples() {
        return parse(mEtPeoples);
    }

    public int getChildNum() {
        return parse(mEtChildNum);
    }

    /**
     * Returns 0 for a field not yet bound, an empty field, or trimmed text that is not an int. For
     * example, " 4 " gives 4 and "4a" gives 0. "99999999999" overflows int, throws, and also gives
     * 0.
     */
    private static int parse(EditText editText) {
        if (editText == null || TextUtils.isEmpty(editText.getText())) {
            return 0;
        }
        try {
            return Integer.parseInt(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static class Builder extends BaseDialogBuilder<Builder, AddTableDialog> {

        private AreaTableModel.TableModel mTable;

        public Builder(Context context) {
            super(context);
        }

        public Builder setAddTable(AreaTableModel.TableModel table) {
            mTable = table;
            return this;
        }

        @Override
        protected AddTableDialog newDialog(Context context) {
            return new AddTableDialog(context);
        }

        @Override
        protected void onBind(AddTableDialog dialog, View root) {
            TextView tvTable = root.findViewById(R.id.tv_add_table);
            // A builder without setAddTable shows an empty name instead of failing.
            tvTable.setText(mTable == null ? "" : mTable.getTableName());
            dialog.mEtPeoples = root.findViewById(R.id.et_peoples);
            dialog.mEtChildNum = root.findViewById(R.id.et_child_num);
        }

        public AddTableDialog createDoubleButton() {
            return create(R.layout.dialog_add_table, true, true);
        }
    }
}
