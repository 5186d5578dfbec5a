/*
 * Legend dialog for the calendar. One layout holds two legend blocks: the builder shows the
 * calendar legend for sample mode 0 or the booking legend for mode 1, with a single acknowledge
 * button.
 */
package com.pelvatix.dingduoduo.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.pelvatix.dingduoduo.R;

/**
 * @Description : 日历图例对话框：sampleMode 0 为日历模式的图例，1 为订台模式的图例
 */
public class CalendarSampleDialog extends Dialog {

    public CalendarSampleDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    public static class Builder extends BaseDialogBuilder<Builder, CalendarSampleDialog> {

        /**
         * Defaults to 0, the calendar legend. Any value other than 0 or 1 hides both blocks.
         */
        private int mSampleMode;

        public Builder(Context context) {
            super(context);
        }

        public Builder setSampleMode(int sampleMode) {
            mSampleMode = sampleMode;
            return this;
        }

        @Override
        protected CalendarSampleDialog newDialog(Context context) {
            return new CalendarSampleDialog(context);
        }

        @Override
        protected void onBind(CalendarSampleDialog dialog, View root) {
            root.findViewById(R.id.ll_sample_calendar).setVisibility(mSampleMode == 0 ? View.VISIBLE : View.GONE);
            root.findViewById(R.id.ll_sample_booking).setVisibility(mSampleMode == 1 ? View.VISIBLE : View.GONE);
        }

        public CalendarSampleDialog createButtonDialog() {
            // The title is always replaced here, so setTitle has no effect on this dialog. A
            // positive text set earlier is kept, and the default caption is used only when none
            // was set.
            mTitle = mContext.getString(R.string.dialog_calendar_sample_title);
            if (mPositiveText == null) {
                mPositiveText = mContext.getString(R.string.caption_common_known);
            }
            return create(R.layout.dialog_calendar_sample, false, true);
        }
    }
}
