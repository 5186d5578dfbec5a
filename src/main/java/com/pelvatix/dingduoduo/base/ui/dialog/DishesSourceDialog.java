/*
 * Dialog about where a dish order came from, in two forms that share one confirm layout. create()
 * shows a title and optional content with one confirm button that only closes the dialog.
 * createDoubleButton() builds its title, content and button captions from the old and new source
 * names. Its positive button keeps the old source and its negative button switches to the new one.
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
 * @Description : 点菜来源对话框。两种用法：create() 显示来源说明（标题和内容，一个确定按钮）；
 * createDoubleButton() 在原来源和新来源之间选择，确定为沿用原来源，取消为改用新来源
 */
public class DishesSourceDialog extends Dialog {

    public DishesSourceDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    public static class Builder extends BaseDialogBuilder<Builder, DishesSourceDialog> {

        private String mContent;
        private String mOldSource;
        private String mNewSource;

        public Builder(Context context) {
            super(context);
        }

        public Builder setContent(String content) {
            mContent = content;
            return this;
        }

        public Builder setOldSource(String oldSource) {
            mOldSource = oldSource;
            return this;
        }

        public Builder setNewSource(String newSource) {
            mNewSource = newSource;
            return this;
        }

        @Override
        protected DishesSourceDialog newDialog(Context context) {
            return new DishesSourceDialog(context);
        }

        @Override
        protected void onBind(DishesSourceDialog dialog, View root) {
            TextView tvContent = root.findViewById(R.id.tv_content);
            tvContent.setText(mContent);
            // Empty or unset content hides the content line.
            tvContent.setVisibility(TextUtils.isEmpty(mContent) ? View.GONE : View.VISIBLE);
        }

        /**
         * The source information with a single confirm button that closes it.
         */
        public DishesSourceDialog create() {
            mPositiveText = mContext.getString(R.string.caption_common_confirm);
            // The listener is cleared so the single button always just dismisses, whatever
            // setPositiveButton stored earlier.
            mPositiveListener = null;
            return create(R.layout.dialog_request_confirm, false, true);
        }

        /**
         * The choice between the old and the new source.
         */
        public DishesSourceDialog createDoubleButton() {
            mTitle = mContext.getString(R.string.dialog_dishes_source_title);
            // Overwrites anything passed to setContent and any button texts, while listeners set
            // earlier are kept. Unset sources format as the text null, so setOldSource and
            // setNewSource belong before this call.
            mContent = mContext.getString(R.string.dialog_dishes_source_content, mOldSource, mNewSource);
            mPositiveText = mContext.getString(R.string.dialog_dishes_source_keep, mOldSource);
            mNegativeText = mContext.getString(R.string.dialog_dishes_source_change, mNewSource);
            return create(R.layout.dialog_request_confirm, true, true);
        }
    }
}
