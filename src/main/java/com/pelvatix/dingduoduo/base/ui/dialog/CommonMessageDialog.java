/*
 * Information dialog with up to three content lines under the title and two buttons. The builder
 * stores the lines, and onBind writes each into its label. An unset or empty line is hidden so the
 * remaining lines close up.
 */
package com.pelvatix.dingduoduo.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvatix.dingduoduo.R;

/**
 * @Description : 通用信息对话框：标题下显示三行信息（如台位、时间、客服）和两个按钮
 */
public class CommonMessageDialog extends Dialog {

    public CommonMessageDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    public static class Builder extends BaseDialogBuilder<Builder, CommonMessageDialog> {

        private String mContent1;
        private String mContent2;
        private String mContent3;

        public Builder(Context context) {
            super(context);
        }

        public Builder setContent1(String content) {
            mContent1 = content;
            return this;
        }

        public Builder setContent2(String content) {
            mContent2 = content;
            return this;
        }

        public Builder setContent3(String content) {
            mContent3 = content;
            return this;
        }

        @Override
        protected CommonMessageDialog newDialog(Context context) {
            return new CommonMessageDialog(context);
        }

        @Override
        protected void onBind(CommonMessageDialog dialog, View root) {
            // Each line is passed straight to setLine, so the layout must contain all three ids.
            setLine(root.findViewById(R.id.tv_content1), mContent1);
            setLine(root.findViewById(R.id.tv_content2), mContent2);
            setLine(root.findViewById(R.id.tv_content3), mContent3);
        }

        /**
         * Sets both text and visibility, so null and "" behave the same and the label is gone. The
         * view is used without a null check.
         */
        private static void setLine(TextView view, String text) {
            view.setText(text);
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }

        public CommonMessageDialog createDoubleButton() {
            return create(R.layout.dialog_common_message, true, true);
        }
    }
}
