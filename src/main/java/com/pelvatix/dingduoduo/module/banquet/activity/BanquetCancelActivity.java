/*
 * Shows a screen where a banquet order is either cancelled outright or has a cancellation
 * requested, with a reason picked from a cached list and an optional remark. Callers launch it
 * through start, which puts the mode, the order and any prefilled reason into the intent. onCreate
 * binds the views, attaches the presenter and then reads those extras to build one radio button
 * per cached reason. Tapping the button sends the chosen reason number and the remark to the
 * presenter. showModStatus returns RESULT_OK to the caller and closes the screen.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.banquet.BanquetCancelReasonWrapModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.module.banquet.presenter.BanquetCancelPresenter;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetCancelView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import java.util.List;

public class BanquetCancelActivity extends BaseActivity implements HasPresenter<BanquetCancelPresenter>, BanquetCancelView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_requirement)
    EditText etRemark;
    @BindView(R.id.button)
    Button btnCancelOrApplyCancel;
    @BindView(R.id.rg_cancel_reasons)
    RadioGroup rgCancelReasons;

    /**
     * Intent extra keys shared by both start methods and by initStateAndData; "from" and "shop_id"
     * are passed as literal keys instead.
     */
    public static final String CANCEL_REASON_TYPE = "cancel_reason_type";
    public static final String CANCEL_OR_APPLY_CANCEL = "cancel_or_apply_cancel";
    public static final String BANQUET_ORDER_ID = "banquet_order_id";
    public static final String BANQUET_ORDER_STATUS = "banquet_order_status";
    public static final String BANQUET_ORDER_CANCEL_REMARK = "banquet_order_cancel_remark";
    /**
     * Reason number used when the caller sends none; if no cached reason has this number, the
     * first reason is preselected.
     */
    public static final int CANCEL_REASON_TYPE_DEFAULT = 0;

    private BanquetCancelPresenter mPresenter;

    /**
     * This variant also passes the caller's origin and shop id, which together decide the last
     * flag sent with a direct cancellation.
     */
    public static void start(Activity context, int requestCode, int cancelReasonType, String cancelRemark, int cancelOrApplyCancel, long orderId, int orderStatus, long shopID, int from) {
        Intent intent = new Intent(context, BanquetCancelActivity.class);
        intent.putExtra(CANCEL_REASON_TYPE, cancelReasonType);
        intent.putExtra(CANCEL_OR_APPLY_CANCEL, cancelOrApplyCancel);
        intent.putExtra(BANQUET_ORDER_ID, orderId);
        intent.putExtra(BANQUET_ORDER_STATUS, orderStatus);
        intent.putExtra(BANQUET_ORDER_CANCEL_REMARK, cancelRemark);
        intent.putExtra("from", from);
        intent.putExtra("shop_id", shopID);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Without origin and shop id, both default to 0 when read, so the flag sent with a direct
     * cancellation is false.
     */
    public static void start(Activity context, int requestCode, int cancelReasonType, String cancelRemark, int cancelOrApplyCancel, long orderId, int orderStatus) {
        Intent intent = new Intent(context, BanquetCancelActivity.class);
        intent.putExtra(CANCEL_REASON_TYPE, cancelReasonType);
        intent.putExtra(CANCEL_OR_APPLY_CANCEL, cancelOrApplyCancel);
        intent.putExtra(BANQUET_ORDER_ID, orderId);
        intent.putExtra(BANQUET_ORDER_STATUS, orderStatus);
        intent.putExtra(BANQUET_ORDER_CANCEL_REMARK, cancelRemark);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banquet_cancel);
        // Binding comes first because initView and initStateAndData write to the bound views.
        ButterKnife.bind(this);
        initPresenter();
        initView();
        initStateAndData();
    }


    private int cancelReasonType;   // 取消单原因类型
    private String cancelRemark;    // 取消单原因(备注)
    private long orderId;   // 订单id
    private int orderStatus;    // 订单状态
    /**
     * 0 means cancel directly and 1 means request a cancellation; any other value leaves the
     * button caption unchanged and makes the button do nothing.
     */
    private int cancelOrApplyCancel;    // 取消单还是申请取消
    private List<BanquetCancelReasonWrapModel.DataDTO.BanquetCancelReason> mCancelOrderReasonList;
    private int from;
    private long shopID;
    private void initStateAndData()
    {
        cancelReasonType = getIntent().getIntExtra(CANCEL_REASON_TYPE, CANCEL_REASON_TYPE_DEFAULT);
        cancelRemark = getIntent().getStringExtra(BANQUET_ORDER_CANCEL_REMARK);
        orderId = getIntent().getLongExtra(BANQUET_ORDER_ID, 0l);
        orderStatus = getIntent().getIntExtra(BANQUET_ORDER_STATUS, 0);
        cancelOrApplyCancel = getIntent().getIntExtra(CANCEL_OR_APPLY_CANCEL, 0);
        from =getIntent().getIntExtra("from",0);
        shopID =getIntent().getLongExtra("shop_id",0);
        if (cancelOrApplyCancel == 0)
        {
            btnCancelOrApplyCancel.setText(R.string.caption_banquet_cancel);
        }else if (cancelOrApplyCancel == 1)
        {
            btnCancelOrApplyCancel.setText(R.string.caption_banquet_apply_cancel);
        }

        // 动态设置RadioButton
        rgCancelReasons.setOnCheckedChangeListener((radioGroup, i) ->
                cancelReasonType = mCancelOrderReasonList.get(i).getCancelReasonNo());

        // If the cache returns null, no buttons are built and cancelReasonType keeps the value
        // from the intent.
        mCancelOrderReasonList = DataCacheUtil.getInstance().getActiveBanquetCancelReasonList();
        boolean isContainsCancelReasonType = false;
        if (mCancelOrderReasonList != null) {
            for (int i = 0; i < mCancelOrderReasonList.size(); i++) {
                RadioButton radioButton = new RadioButton(this);
                radioButton.setId(i);
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_small));
                radioButton.setTextColor(getResources().getColor(R.color.theme_text_content));
                radioButton.setText(mCancelOrderReasonList.get(i).getCancelReasonDesc());
                radioButton.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                rgCancelReasons.addView(radioButton);

                // Example: with cached reason numbers 5, 7 and 9 and an incoming type of 7, the
                // button with id 1 is checked. With a type of 0 nothing matches, so id 0 is
                // checked below and the type becomes 5.
                if (mCancelOrderReasonList.get(i).getCancelReasonNo() == cancelReasonType) {
                    rgCancelReasons.check(i);
                    isContainsCancelReasonType = true;
                }
            }

            if (!isContainsCancelReasonType && mCancelOrderReasonList.size() > 0) {
                rgCancelReasons.check(0);
            }
        }

        if (!TextUtils.isEmpty(cancelRemark))
        {
            etRemark.setText(cancelRemark);
            // Places the cursor after the prefilled remark so that typing continues from its end.
            etRemark.setSelection(cancelRemark.length());
        }
    }

    /**
     * Reuses an existing presenter and attaches this activity as its view again on each call.
     */
    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new BanquetCancelPresenter();
        }
        mPresenter.setView(this);
    }

    @OnClick({R.id.tv_left, R.id.button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
            case R.id.button://取消单，申请取消单
                // Both requests send the reason number and the order id as strings. The direct
                // cancellation also sends the fixed value "3009" and a flag that is true only when
                // from is 1 and the shop id is 0.
                if (cancelOrApplyCancel == 0) {
                    mPresenter.requestModStatus(etRemark.getText().toString(), String.valueOf(cancelReasonType), String.valueOf(orderId), "3009",from==1&&shopID==0);
                } else if (cancelOrApplyCancel == 1) {
                    mPresenter.requestApplyCancelOrder(etRemark.getText().toString(), String.valueOf(cancelReasonType), String.valueOf(orderId));
                }
                break;
        }
    }


    private void initView() {
        initTitle();
    }

    private void initTitle() {
        // The title always shows the cancel caption, whichever mode the button shows.
        tvTitle.setText(getStringRes(R.string.caption_banquet_cancel));
    }


    @Override
    public BanquetCancelPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Reports a completed request. The caller receives RESULT_OK in onActivityResult, and the
     * toast text follows the mode: for example, the cancel caption followed by "成功" when
     * cancelOrApplyCancel is 0.
     */
    @Override
    public void showModStatus() {
        setResult(RESULT_OK);
        finish();
        showToast((cancelOrApplyCancel == 0 ? getStringRes(R.string.caption_banquet_cancel) : getStringRes(R.string.caption_banquet_apply_cancel)) + "成功");
    }

    @Override
    public Context getContext() {
        return this;
    }
}
