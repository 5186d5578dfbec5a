/*
 * setTaskModel loads a TaskModel's execute content and status into a text field and a success/fail
 * radio pair. Confirm reports the model, the edited text and the chosen status code to the
 * listener, and cancel dismisses the dialog. The model may be set before or after the first show,
 * because onCreate reapplies it once the views are bound.
 */
package com.pelvatix.dingduoduo.module.manager.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.manage.TaskModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.manager.listener.OnModifyTaskResultListener;

/**
 * 类描述：修改任务执行结果
 */
public class ModifyTaskReusltDialog extends Dialog {

    @BindView(R.id.et_result)
    EditText etResult;
    @BindView(R.id.rb_process_success)
    RadioButton rbSuccess;
    @BindView(R.id.rb_process_fail)
    RadioButton rbFail;
    private TaskModel mTaskModel;
    private OnModifyTaskResultListener mOnModifyTaskResultListener;

    public ModifyTaskReusltDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_modify_task_result);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Applies a model that was given before the first show, when setTaskModel could not yet
        // reach the unbound views.
        setTaskModel(mTaskModel);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                if (null != mOnModifyTaskResultListener) {
                    String result = etResult.getText().toString();
                    // Success maps to 2 and fail to 3. Because setTaskModel checks for 3, an
                    // unchanged failed task reports 3 again, while a task in any other status, say
                    // 1, opens on success and reports 2.
                    mOnModifyTaskResultListener.onClick(mTaskModel, result, rbSuccess.isChecked() ? 2 : 3);
                }
                break;
        }
    }

    public void setOnModifyTaskResultListener(OnModifyTaskResultListener onModifyTaskResultListener) {
        mOnModifyTaskResultListener = onModifyTaskResultListener;
    }

    public void setTaskModel(TaskModel taskModel) {
        mTaskModel = taskModel;
        // Until the views are bound, only the model is stored. A null model leaves the text and
        // radio state as they were.
        if (null != mTaskModel && null != etResult) {
            etResult.setText(mTaskModel.getTaskExecuteContent());
            if (3 == mTaskModel.getTaskStatus()) {
                rbFail.setChecked(true);
            } else {
                rbSuccess.setChecked(true);
            }

        }
    }
}
