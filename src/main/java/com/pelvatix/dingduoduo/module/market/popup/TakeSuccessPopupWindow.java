/*
 * Shows a popup confirming that a ticket was taken for a given phone number, with a close button
 * and a confirm button that both dismiss it; confirm also calls back the caller. While shown
 * through showAtLocation, the host activity's window is dimmed, and the dismiss listener undoes
 * that however the popup closes. The context passed in must be an Activity, because the dimming
 * casts the content view's context to one.
 */
package com.pelvatix.dingduoduo.module.market.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.ScreenUtil;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;

public class TakeSuccessPopupWindow extends PopupWindow {

    @BindView(R.id.tv_has_take_to)
    TextView tvHasTakeTo;

    private OnActionClickListener listener;
    private String phone;

    public interface OnActionClickListener{
        void onConfirm();
    }

    public TakeSuccessPopupWindow(Context context, String phone, OnActionClickListener listener){
        super(context);

        this.listener = listener;
        this.phone = phone;

        init(context);
    }

    private void init(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_take_tickets_success, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);


        // Leaves a 20 dp margin on each side: if dpToPx returns 60 for 20 dp, a 1080 px wide
        // screen gives 1080 - 120 = 960 px.
        setWidth((int)(ScreenUtil.getScreenWidth(context) - ViewUtil.dpToPx(20.0F) * 2.0F));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable());
        // Restoring alpha 1.0 on every dismissal, whatever triggers it, keeps the activity from
        // staying dimmed.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1.0f);
            }
        });

        // The string resource is a format whose placeholder receives the phone number given to the
        // constructor.
        tvHasTakeTo.setText(String.format(context.getResources().getString(R.string.caption_ticket_has_taken), phone));
    }

    @OnClick({R.id.im_close, R.id.tv_confirm})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.im_close:
                dismiss();
                break;
            case R.id.tv_confirm:
                // Dismissing before the callback means the background is already restored when
                // onConfirm runs.
                dismiss();
                if(listener != null){
                    listener.onConfirm();
                }
                break;
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        // Only this show path dims; other ways of showing the popup leave the activity's alpha
        // unchanged.
        darkenBackground(0.4F);
    }

    private void darkenBackground(float bgcolor){
        // Throws ClassCastException if the popup was built with a non-Activity context.
        // FLAG_DIM_BEHIND is added on each call, including the restore at 1.0, and is not cleared
        // here.
        Activity activity = (Activity)getContentView().getContext();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgcolor;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }
}
