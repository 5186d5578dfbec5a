/*
 * Builds a confirm dialog on top of BaseDialogBuilder. Buttons, title and listeners come from the
 * base builder, and this builder adds a type, content text and optional colours. The setters only
 * store values, and onBind applies them after create inflates dialog_request_confirm, so every
 * setter must be called before createDoubleButton.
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
 * @Description : 请求确认对话框：标题、内容和取消/确定按钮，点击按钮回调调用方
 */
public class RequestConfirmDialog extends Dialog {

    public RequestConfirmDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    public static class Builder extends BaseDialogBuilder<Builder, RequestConfirmDialog> {

        /**
         * 1: question (title, optional content); 2: error (title and content); 3: content only.
         */
        private int mType = 1;
        private String mContent;
        /**
         * Boxed so that null means the layout's own colour is kept; only the colour setters make
         * these non-null.
         */
        private Integer mTitleColor;
        private Integer mContentColor;

        public Builder(Context context) {
            super(context);
        }

        public Builder setType(int type) {
            mType = type;
            return this;
        }

        public Builder setContent(String content) {
            mContent = content;
            return this;
        }

        public Builder setTitleColor(int color) {
            mTitleColor = color;
            return this;
        }

        public Builder setContentColor(int color) {
            mContentColor = color;
            return this;
        }

        @Override
        protected RequestConfirmDialog newDialog(Context context) {
            return new RequestConfirmDialog(context);
        }

        @Override
        protected void onBind(RequestConfirmDialog dialog, View root) {
            TextView tvTitle = root.findViewById(R.id.tv_title);
            TextView tvContent = root.findViewById(R.id.tv_content);
            // Only type 3 changes anything here, by hiding the title; this method treats types 1
            // and 2 alike.
            if (mType == 3) {
                tvTitle.setVisibility(View.GONE);
            }
            if (mTitleColor != null) {
                tvTitle.setTextColor(mTitleColor);
            }
            tvContent.setText(mContent);
            // Null or empty content hides the content view, so a type 1 question without content
            // shows just the title.
            tvContent.setVisibility(TextUtils.isEmpty(mContent) ? View.GONE : View.VISIBLE);
            if (mContentColor != null) {
                tvContent.setTextColor(mContentColor);
            }
        }

        /**
         * Both flags go straight to create; BanquetUtils passes false, true to get a single
         * confirm button.
         */
        public RequestConfirmDialog createDoubleButton(boolean showNegative, boolean showPositive) {
            return create(R.layout.dialog_request_confirm, showNegative, showPositive);
        }
    }
}
