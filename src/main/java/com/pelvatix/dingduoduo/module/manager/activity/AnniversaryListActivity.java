/*
 * Shows one customer's anniversaries in a vertical list, under a header with the name and sex
 * taken from the launching intent. On creation it binds views, fills the header, and asks the
 * anniversary use case for that customer's list. The inner observer hides the loading indicator
 * and hands the result to the adapter. Edit taps and the add button open the modify screen with
 * request code 106, and a successful return refetches the list. Phone taps open a call dialog
 * whose number is also kept for the permission callback under request code 1002.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.manage.GetAnniversaryListUseCase;
import com.pelvatix.data.model.manage.AnniversaryListResModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.CallPhoneDialog;
import com.pelvatix.dingduoduo.module.manager.adapter.AnniversaryRecyAdapter;

import java.util.ArrayList;
import java.util.List;

public class AnniversaryListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_right)
    ImageView ivRight;

    @BindView(R.id.iv_customer_icon)
    ImageView ivCustomerIcon;

    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;

    @BindView(R.id.tv_customer_sex)
    TextView tvCustomerSex;

    @BindView(R.id.rv_customer_anniversary_list)
    RecyclerView rvCustomerAnniversaryList;


    /**
     * Starts as an empty list so the add-limit check works before any response, and is then
     * replaced by each non-null list from the server.
     */
    private List<CustomerMsgModel.AnniversaryModel> mAnniversaryList;
    private AnniversaryRecyAdapter mAdapter;
    private int mCustomerId; // 用户id
    private String mCustomerTel; // 用户电话号码
    private String mCustomerName; //用户名
    private long mOrderId; // 订单id
    /**
     * Number from the last call dialog, kept so the permission callback can still dial after the
     * dialog has closed.
     */
    private String mPhoneNum;

    /**
     * Holds only the most recent use case instance, which is the one onDestroy disposes.
     */
    private GetAnniversaryListUseCase mGetAnniversaryListUseCase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anniversary_list);
        // Must run before initView, because the annotated view fields stay null until binding.
        ButterKnife.bind(this);
        // Order matters: initView creates mAdapter before initListener registers on it, and
        // initStateAndData sets mCustomerId before requesting the list.
        initView();
        initStateAndData();
        initListener();
    }

    private void initView() {
        tvTitle.setText(getStringRes(R.string.caption_customer_anniversary));
        ivRight.setVisibility(View.VISIBLE);
        mAdapter = new AnniversaryRecyAdapter(this);
        rvCustomerAnniversaryList.setAdapter(mAdapter);
        rvCustomerAnniversaryList.setHasFixedSize(true);
        rvCustomerAnniversaryList.setItemAnimator(new DefaultItemAnimator());
        rvCustomerAnniversaryList.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        rvCustomerAnniversaryList.setLayoutManager(manager);
    }

    private void initStateAndData() {
        Intent intent = getIntent();
        // Missing extras fall back to 0 for the ids and the sex, and to null for the strings.
        mOrderId = getIntent().getLongExtra("order_id", 0);
        mCustomerId = intent.getIntExtra("customer_id", 0);
        mCustomerTel = intent.getStringExtra("customer_phone");
        mCustomerName = intent.getStringExtra("customer_name");
        // Only 0 selects the male icon and label; any other value, for example 1, selects the
        // female ones.
        int sex = intent.getIntExtra("customer_sex", 0);
        // A null or empty name shows as blank text.
        tvCustomerName.setText(TextUtils.isEmpty(mCustomerName)? "": mCustomerName);
        ivCustomerIcon.setImageResource(sex == 0? R.drawable.ic_detail_customer_male: R.drawable.ic_detail_customer_female);
        tvCustomerSex.setText(sex == 0? getStringRes(R.string.caption_order_customer_male): getStringRes(R.string.caption_order_customer_female));
        mAnniversaryList = new ArrayList<>();
        requestAnniversaryList(mCustomerId);
    }

    private void initListener() {
        mAdapter.setOnEditClickedListener(new AnniversaryRecyAdapter.OnEditClickedListener() {
            @Override
            public void onClick(View view, int pos) {
                // A null item skips navigation entirely.
                CustomerMsgModel.AnniversaryModel anniversaryModel = mAdapter.getItem(pos);
                if(anniversaryModel != null) {
                    Intent intent = new Intent(AnniversaryListActivity.this.getContext(), ModifyAnniversaryActivity.class);
                    // The jump_from value separates this edit launch from the add launch, which
                    // sends "add_anniversary" instead.
                    intent.putExtra("jump_from", "modify_anniversary");
                    intent.putExtra("customer_id", mCustomerId);
                    intent.putExtra("customer_name", mCustomerName);
                    intent.putExtra("customer_phone", mCustomerTel);
                    intent.putExtra("customer_anniversary", anniversaryModel);
                    intent.putExtra("order_id", mOrderId);
                    // Request code 106 is the one onActivityResult checks before refreshing.
                    startActivityForResult(intent, 106);
                }
            }

            @Override
            public void onPhoneClick(View view, int pos) {
                CustomerMsgModel.AnniversaryModel anniversaryModel = mAdapter.getItem(pos);
                createCallPhoneDialog(anniversaryModel.getContactNumber());
            }
        });
    }

    private void createCallPhoneDialog(final String telephone) {
        // A null or empty number opens no dialog and leaves mPhoneNum unchanged.
        if (!TextUtils.isEmpty(telephone)){
            mPhoneNum = telephone;
            AnniversaryListActivity activity = AnniversaryListActivity.this;
            CallPhoneDialog callPhoneDialog = new CallPhoneDialog.Builder(AnniversaryListActivity.this)
                    .setTitle(telephone)
                    .setPositiveButton(getStringRes(R.string.caption_detail_call), (dialogInterface, i) -> {
                        // Request code 1002 must match onRequestPermissionsResult. When
                        // checkPermission returns false, no call starts here, but the dialog is
                        // still dismissed.
                        if(checkPermission(Manifest.permission.CALL_PHONE, 1002)){
                            activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telephone)));
                        }
                        dialogInterface.dismiss();
                    })
                    .setNegativeButton(getString(R.string.caption_common_cancel), (dialogInterface, i) -> dialogInterface.dismiss())
                    .setCancelableMethod(false)
                    .createDoubleButton();
            callPhoneDialog.show();
        }
    }

    @OnClick({R.id.iv_right, R.id.tv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                // Caps the list at 100 entries: with 100 the add screen is refused with a toast,
                // while with 99 it opens.
                if (mAnniversaryList.size() >=100) {
                    showToast(getStringRes(R.string.dialog_no_more_anniversary));
                }else {
                    Intent intent = new Intent(this, ModifyAnniversaryActivity.class);
                    intent.putExtra("jump_from", "add_anniversary");
                    intent.putExtra("customer_id", mCustomerId);
                    intent.putExtra("order_id", mOrderId);
                    intent.putExtra("customer_name", mCustomerName);
                    intent.putExtra("customer_phone", mCustomerTel);
                    startActivityForResult(intent, 106);
                }
                break;
            case R.id.tv_left:
                finishView();
                break;
        }
    }

    /**
     * The adapter receives the same list object, so the size check in onViewClicked follows the
     * latest response.
     */
    private void getAnniversaryList(List<CustomerMsgModel.AnniversaryModel> anniversaryList) {
        mAnniversaryList = anniversaryList;
        mAdapter.setAnniversaryList(mAnniversaryList);
    }

    private void requestAnniversaryList(int customerId) {
        // Each request builds a fresh use case and overwrites the field.
        mGetAnniversaryListUseCase = App.getDingduoduoService().create(GetAnniversaryListUseCase.class);
        GetAnniversaryListUseCase.Params params = new GetAnniversaryListUseCase.Params.Builder().id(customerId).build();
        mGetAnniversaryListUseCase.execute(new GetAnniversaryListObserver(), params);
        // The loading indicator shown here is hidden in either onNext or onError.
        showLoading();
    }

    private final class GetAnniversaryListObserver extends DefaultObserver<AnniversaryListResModel> {
        @Override
        public void onNext(AnniversaryListResModel anniversaryListResModel) {
            hideLoading();
            // A null list leaves whatever list was already shown.
            if (anniversaryListResModel.getData().getResModels() != null) {
                getAnniversaryList(anniversaryListResModel.getData().getResModels());
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            hideLoading();
            // The error handler runs after the loading indicator is hidden.
            ErrorUtil.getInstance().handle(getContext(), throwable);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1002) {
            // Dials only if the first result was granted and a fresh self-check agrees. An empty
            // results array, as when the request is cancelled, falls through to the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhoneNum)));
            } else {
                showToast(getStringRes(R.string.dialog_please_open_call_permission));
            }
        }
        // The superclass is notified for every request code, not only 1002.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or non-106 result does nothing. On success, the list is reloaded and this
        // screen reports RESULT_OK to its own caller.
        if (resultCode == RESULT_OK && requestCode == 106) {
            requestAnniversaryList(mCustomerId);
            setResult(RESULT_OK, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGetAnniversaryListUseCase != null) {
            mGetAnniversaryListUseCase.dispose();
        }
    }

    /**
     * Returns the activity itself, so the observer and the edit listener can use it as a Context.
     */
    public Context getContext() {
        return this;
    }
}
