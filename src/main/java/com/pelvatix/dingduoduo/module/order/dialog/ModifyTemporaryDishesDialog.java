/*
 * Dialog for editing a temporary dish's name and price. show(model) fills the two fields from the
 * model. Confirm checks that neither field is empty, then passes the same model with the edited
 * text to OnModifyTemporaryDishesListener.
 */
package com.pelvatix.dingduoduo.module.order.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.order.listener.OnModifyTemporaryDishesListener;
import com.pelvatix.dingduoduo.util.FloatInputFilter;

/**
 * 修改临时菜弹窗
 */
public class ModifyTemporaryDishesDialog extends Dialog {

    @BindView(R.id.et_dishes_name)
    EditText etDishesName;
    @BindView(R.id.et_dishes_price)
    EditText etDishesPrice;

    /**
     * Set by show and handed back unchanged to the listener; the edited values travel separately
     * as strings.
     */
    private PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel mDeshesModel;

    private OnModifyTemporaryDishesListener mModifyTemporaryDishesListener;

    public ModifyTemporaryDishesDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_modify_temporary_dishes);
        ButterKnife.bind(this);
        // Set after binding, since etDishesPrice is null until ButterKnife.bind runs.
        etDishesPrice.setFilters(new InputFilter[]{new FloatInputFilter(2, 6)});
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onClicket(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                String name = etDishesName.getText().toString();
                // The name is checked before the price, so when both are empty only the name
                // prompt is shown.
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(getContext(), "请输入菜品名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                String price = etDishesPrice.getText().toString();
                if (TextUtils.isEmpty(price)) {
                    Toast.makeText(getContext(), "请输入菜品价格", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The dialog is not dismissed here; with no listener set, confirm does nothing
                // after validation.
                if (mModifyTemporaryDishesListener != null) {
                    mModifyTemporaryDishesListener.onModify(mDeshesModel, name, price);
                }
                break;
        }
    }

    public void show(PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel model) {
        // super.show() goes first because on the first show it runs onCreate, which binds the
        // EditTexts these setText calls need.
        super.show();
        mDeshesModel = model;

        etDishesName.setText(model.getMenuItemName());
        etDishesPrice.setText(String.valueOf(model.getSkuPrice()));
    }

    public void setModifyTemporaryDishesListener(OnModifyTemporaryDishesListener modifyTemporaryDishesListener) {
        mModifyTemporaryDishesListener = modifyTemporaryDishesListener;
    }
}
