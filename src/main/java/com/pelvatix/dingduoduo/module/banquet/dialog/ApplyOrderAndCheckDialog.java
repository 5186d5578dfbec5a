/*
 * A centered dialog that collects a reason as text and passes the trimmed text to a registered
 * callback when confirm is tapped. The constructor arguments set the hint, the title, and whether
 * a close icon and a flag label appear. onCreate inflates the layout, binds the views through
 * ButterKnife and then applies those settings in initViews, so they take effect only if they are
 * passed before the dialog is first shown. A text watcher keeps a character counter in step with
 * the input, and show() resizes the window each time the dialog is displayed.
 */
package com.pelvatix.dingduoduo.module.banquet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;

public class ApplyOrderAndCheckDialog extends Dialog {


    @BindView(R.id.et_reasons)
    EditText etReasons;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_close)
    ImageView imClose;
    @BindView(R.id.tv_text_num)
    TextView tvTextNum;
    @BindView(R.id.tv_flag)
    TextView tvFlag;

    /**
     * Receives the reason on confirm; it may stay null, and then confirm does nothing.
     */
    private OnTextChangeListener onTextChangeListener;

    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }
    /**
     * Both stay null with the one-argument constructor, so the layout's own hint and title remain.
     */
    private String hint;
    private String title;

    /**
     * With the defaults, the close icon keeps its layout visibility and the flag is hidden.
     */
    private boolean needClose=false;
    private boolean needFlag=false;


    public ApplyOrderAndCheckDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    public ApplyOrderAndCheckDialog(@NonNull Context context,String hint,String title) {
        super(context, R.style.common_dialog);
        this.hint =hint;
        this.title=title;
    }

    public ApplyOrderAndCheckDialog(@NonNull Context context,String hint,String title,boolean needClose,boolean needFlag) {
        super(context, R.style.common_dialog);
        this.hint =hint;
        this.title=title;
        this.needClose=needClose;
        this.needFlag=needFlag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_apply_order_and_check);
        // Binding has to come before initViews, which uses the bound fields.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initViews();
    }


    private void initViews() {
        // A null or empty hint or title leaves the layout's text unchanged.
        if (!TextUtils.isEmpty(hint)) {
            etReasons.setHint(hint);
        }
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if(needClose){
            imClose.setVisibility(View.VISIBLE);
            imClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        // INVISIBLE rather than GONE keeps the flag's space, so the rest of the layout does not
        // shift.
        if(needFlag){
            tvFlag.setVisibility(View.VISIBLE);
        }else{
            tvFlag.setVisibility(View.INVISIBLE);
        }
        // The counter starts at zero; 50 is only fixed text in the label, and no limit on the
        // input is set here.
        tvTextNum.setText("0/50");
        etReasons.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This counts the raw length, spaces included: typing " ab " shows 4/50, while
                // confirm would send "ab".
                tvTextNum.setText(editable.length()+"/50");
            }
        });
    }


    /**
     * The generated binding calls this for both buttons.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            // Confirm does not dismiss the dialog; closing it is left to the listener.
            case R.id.tv_confirm:
                String reason = etReasons.getText().toString().trim();
                if (onTextChangeListener != null) {
                    onTextChangeListener.onText(reason);
                }
                break;
            default:
                break;
        }
    }

    public interface OnTextChangeListener {
        void onText(String reason);
    }

    @Override
    public void show() {
        // The attributes are changed after super.show(). The width is a fixed 300 dp converted to
        // pixels, and the height wraps the content.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewUtil.dpToPxInt(300);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

}
