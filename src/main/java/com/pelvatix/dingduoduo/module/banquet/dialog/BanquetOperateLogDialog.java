/*
 * Shows a centred dialog with one banquet order's booker name, phone, gender icon and order type,
 * and lists that order's operation log fetched through a use case. Callers use show(orderModel),
 * which stores the model before the base show() triggers onCreate. onCreate fills the header and
 * starts the request only when a model is present. FeastOrderLogObserver hides the host activity's
 * loading indicator, then either passes the log list to the adapter or hands the error to
 * ErrorUtil. Detaching from the window disposes the use case.
 */
package com.pelvatix.dingduoduo.module.banquet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.banquet.FeastorderlogUseCase;
import com.pelvatix.data.model.banquet.FeasOrderLogWrapModel;
import com.pelvatix.data.model.place.BanquetOrderListResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.BanquetUtils;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.base.ui.view.MaxHeightRecyclerView;
import com.pelvatix.dingduoduo.module.banquet.adapter.FeastOrderLogAdapter;
import com.pelvatix.dingduoduo.util.DigitalUtil;

import java.util.List;

/**
 * 宴会：查询操作日志
 */
public class BanquetOperateLogDialog extends Dialog {

    /**
     * Taken from the constructor's context; it drives the loading indicator and error handling.
     */
    private final BaseActivity mHostActivity;

    @BindView(R.id.rv_logs)
    MaxHeightRecyclerView rvLogs;
    @BindView(R.id.im_gender)
    ImageView imGender;
    @BindView(R.id.tv_booker_name)
    TextView tvBookerName;
    @BindView(R.id.tv_booker_phone)
    TextView tvBookerPhone;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;

    private FeastorderlogUseCase mFeastorderlogUseCase;
    private FeastOrderLogAdapter mFeastOrderLogAdapter;
    private BanquetOrderListResModel.BanquetOrderListModel mOrderModel;

    public BanquetOperateLogDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
        // The context must be a BaseActivity, otherwise this cast throws ClassCastException.
        mHostActivity = (BaseActivity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_banquet_operate_logs);
        ButterKnife.bind(this);
        // Back and outside taps do not close the dialog, so only the close and cancel buttons
        // dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        initRecyclerView();

        // onCreate runs once per dialog instance, so the header and the log request use the model
        // that was set at first display; with no model the header stays empty and nothing is
        // requested.
        if (mOrderModel != null) {
            tvBookerName.setText(mOrderModel.getBookerName());
            tvBookerPhone.setText(mOrderModel.isHidePhone() ? DigitalUtil.phoneHide(mOrderModel.getBookerTel()) : mOrderModel.getBookerTel());
            // A gender value of 0 selects the male icon; any other value selects the female one.
            imGender.setImageResource(mOrderModel.getBookerGender() == 0 ? R.drawable.ic_detail_customer_male : R.drawable.ic_detail_customer_female);
            tvOrderType.setText(BanquetUtils.isOrderAreBusiness(mOrderModel.getOrderStatus()) ? "商机" : "宴会单");

            requestFeastLogs();
        }
    }

    private void initRecyclerView() {
        // Caps the list at 400dp so a long log scrolls inside the dialog instead of growing the
        // window.
        rvLogs.setMaxHeight(ViewUtil.dpToPxInt(400));
        mFeastOrderLogAdapter = new FeastOrderLogAdapter(R.layout.item_banquet_logs);
        // The empty-data layout shows while the adapter has no items, including before the
        // response arrives.
        mFeastOrderLogAdapter.setEmptyView(R.layout.layout_empty_data, rvLogs);
        rvLogs.setAdapter(mFeastOrderLogAdapter);
    }

    private void requestFeastLogs() {
        // Kept in a field so onDetachedFromWindow can dispose the subscription if the dialog
        // closes mid-request.
        mFeastorderlogUseCase = App.getDingduoduoService().create(FeastorderlogUseCase.class);
        FeastorderlogUseCase.Params params = new FeastorderlogUseCase.Params.Builder().id(mOrderModel.getId()).build();

        mFeastorderlogUseCase.execute(new FeastOrderLogObserver(), params);
        // The loading indicator stays up until the observer's onNext or onError hides it.
        mHostActivity.showLoading();
    }

    @OnClick({R.id.im_close, R.id.tv_cancel})
    public void onViewClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.im_close:
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    private void showLogs(List<FeasOrderLogWrapModel.DataDTO.LogListDTO> logList) {
        // setNewData replaces the adapter's whole list rather than appending to it.
        mFeastOrderLogAdapter.setNewData(logList);
    }

    public void show(BanquetOrderListResModel.BanquetOrderListModel orderModel) {
        // The model must be assigned before show(), because the base show() is what runs onCreate,
        // and onCreate reads it.
        mOrderModel = orderModel;
        show();
    }

    @Override
    public void show() {
        super.show();
        // Window attributes are applied after super.show(): 310dp wide, content height, centred.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = ViewUtil.dpToPxInt(310);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(layoutParams);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Null when onCreate had no model and so no request was made.
        if (mFeastorderlogUseCase != null) {
            mFeastorderlogUseCase.dispose();
        }
    }

    final class FeastOrderLogObserver extends DefaultObserver<FeasOrderLogWrapModel> {

        @Override
        public void onNext(FeasOrderLogWrapModel feasOrderLogWrapModel) {
            super.onNext(feasOrderLogWrapModel);
            mHostActivity.hideLoading();

            // Assumes getData() is non-null in a successful response.
            showLogs(feasOrderLogWrapModel.getData().getLogList());
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mHostActivity.hideLoading();
            ErrorUtil.getInstance().handle(mHostActivity, e);
        }
    }

}
