/*
 * Lets the user edit the invoice details of a banquet signing parameter model and hands the edited
 * model back to the caller as the activity result. onCreate binds the views, sets input limits,
 * fills the fields from the model passed in the intent extra, then wires the save button. The
 * single model field is shared across these steps: it is read or created at start, changed in
 * place on save, and returned under the same extra key. The left button closes the screen without
 * setting a result, so edits are then discarded.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.EditTextUtil;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.util.FloatInputFilter;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class ModifyBanquetInvoiceActivity extends BaseActivity {
    @BindView(R.id.et_invoice_money)
    EditText etInvoiceMoney;
    @BindView(R.id.et_invoice_receiver)
    EditText etInvoiceReceiver;
    @BindView(R.id.et_invoice_company)
    EditText etInvoiceCompany;
    @BindView(R.id.et_invoice_phone)
    EditText etInvoicePhone;
    @BindView(R.id.et_invoice_code)
    EditText etInvoiceCode;
    @BindView(R.id.et_invoice_mail_code)
    EditText etInvoiceMailCode;
    @BindView(R.id.et_invoice_mail_address)
    EditText etInvoiceMailAddress;
    private BanquetOrderDetailResModel.BanquetSignParamsModel mSignParamsModel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_banquet_invoice);
        // Binding must run before the init methods, because every @BindView field is null until
        // this call fills it.
        ButterKnife.bind(this);
        initView();
        initStateAndData();
        initListener();
    }

    private void initView() {
        tvTitle.setText(getStringRes(R.string.caption_sign_invoice));
        tvRightText.setVisibility(View.VISIBLE);
        tvRightText.setText(getStringRes(R.string.caption_common_save));
        // Only the amount field gets the float filter; the save handler parses this text with
        // Double.parseDouble.
        etInvoiceMoney.setFilters(new InputFilter[]{new FloatInputFilter()});
        EditTextUtil.setEditTextMaxLengthAndNoSpace(etInvoiceReceiver, 50);
        EditTextUtil.setEditTextMaxLengthAndNoSpace(etInvoiceCompany, 50);
        // Phone input goes through its own helper with an 18-character cap, unlike the
        // 50-character no-space limit on the text fields.
        EditTextUtil.setPhoneInputLimit(etInvoicePhone, 18);
        EditTextUtil.setEditTextMaxLengthAndNoSpace(etInvoiceCode, 50);
        EditTextUtil.setEditTextMaxLengthAndNoSpace(etInvoiceMailCode, 50);
        EditTextUtil.setEditTextMaxLengthAndNoSpace(etInvoiceMailAddress, 50);
    }

    private void initStateAndData() {
        // This key must match the one the save handler puts back, so the caller can read the
        // result from the same extra.
        mSignParamsModel = (BanquetOrderDetailResModel.BanquetSignParamsModel) getIntent().getSerializableExtra("banquet_sign_params_model");
        // With no extra, a blank model is used so the save handler never works on null, and all
        // fields stay empty.
        if (mSignParamsModel == null) {
            mSignParamsModel = new BanquetOrderDetailResModel.BanquetSignParamsModel();
        } else {
            // An amount of 0 is shown as an empty field rather than "0"; saving maps empty text
            // back to 0, so the value round-trips unchanged.
            etInvoiceMoney.setText(mSignParamsModel.getInvoiceAmount() == 0 ? "" : TextFormatUtil.formatDouble(mSignParamsModel.getInvoiceAmount()));
            // TextUtils.isEmpty is true for null too, so a null string becomes "" before it
            // reaches setText.
            etInvoiceReceiver.setText(TextUtils.isEmpty(mSignParamsModel.getInvoicePayee()) ? "" : mSignParamsModel.getInvoicePayee());
            etInvoiceCompany.setText(TextUtils.isEmpty(mSignParamsModel.getInvoiceCompany()) ? "" : mSignParamsModel.getInvoiceCompany());
            etInvoicePhone.setText(TextUtils.isEmpty(mSignParamsModel.getInvoiceTel()) ? "" : mSignParamsModel.getInvoiceTel());
            etInvoiceCode.setText(TextUtils.isEmpty(mSignParamsModel.getInvoiceTaxpayerNo()) ? "" : mSignParamsModel.getInvoiceTaxpayerNo());
            etInvoiceMailCode.setText(TextUtils.isEmpty(mSignParamsModel.getInvoiceZipCode()) ? "" : mSignParamsModel.getInvoiceZipCode());
            etInvoiceMailAddress.setText(TextUtils.isEmpty(mSignParamsModel.getInvoiceMailAddr()) ? "" : mSignParamsModel.getInvoiceMailAddr());
        }
    }

    private void initListener() {
        // throttleFirst passes the first tap and drops any others within one second, so a double
        // tap cannot set the result and finish twice.
        addDisposable(RxView.clicks(tvRightText).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            hideKeyboard();
            // An empty amount is saved as 0, for example a cleared field gives 0.0; the text
            // fields are stored as typed, so cleared ones become empty strings.
            mSignParamsModel.setInvoiceAmount(TextUtils.isEmpty(etInvoiceMoney.getText().toString()) ? 0 : Double.parseDouble(etInvoiceMoney.getText().toString()));
            mSignParamsModel.setInvoicePayee(etInvoiceReceiver.getText().toString());
            mSignParamsModel.setInvoiceCompany(etInvoiceCompany.getText().toString());
            mSignParamsModel.setInvoiceTel(etInvoicePhone.getText().toString());
            mSignParamsModel.setInvoiceTaxpayerNo(etInvoiceCode.getText().toString());
            mSignParamsModel.setInvoiceZipCode(etInvoiceMailCode.getText().toString());
            mSignParamsModel.setInvoiceMailAddr(etInvoiceMailAddress.getText().toString());
            Intent intent = new Intent();
            intent.putExtra("banquet_sign_params_model", mSignParamsModel);
            // RESULT_OK with the intent is the only path that returns data; the left button
            // finishes with the default canceled result.
            setResult(RESULT_OK, intent);
            finishView();
        }));
    }

    @OnClick(R.id.tv_left)
    public void onViewClicked() {
        finishView();
    }
}
