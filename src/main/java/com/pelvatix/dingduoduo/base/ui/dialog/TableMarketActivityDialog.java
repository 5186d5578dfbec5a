/*
 * Shows a one-button prompt whose message is built from a title passed to show(String). Views are
 * bound in onCreate and unbound on every dismiss. Because of that, show(String) rebinds when
 * needed before writing the title.
 */
package com.pelvatix.dingduoduo.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelvatix.dingduoduo.R;

/**
 * @Description : 未创建台位宣传页提示对话框
 */
public class TableMarketActivityDialog extends Dialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private Unbinder bind;

    public TableMarketActivityDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_table_market_activity);
        bind = ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                dismiss();
                break;
            default:
                break;
        }
    }

    public void show(String title) {
        // show() runs first so that onCreate has set the content view before tvTitle is touched.
        show();
        // onCreate runs only once per dialog instance. So after show("A"), dismiss() and then
        // show("B"), bind is null here and the views are bound again before setText.
        if (bind == null) {
            bind = ButterKnife.bind(this);
        }
        // For a title "大厅" the text becomes 请先创建【大厅】台位宣传页.
        tvTitle.setText("请先创建【" + title + "】台位宣传页");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unbinding nulls tvTitle, which is why show(String) checks bind before using it.
        if (bind != null) {
            bind.unbind();
            bind = null;
        }
    }
}
