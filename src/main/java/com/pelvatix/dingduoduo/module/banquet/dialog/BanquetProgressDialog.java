/*
 * Shows a centered dialog with an order's booker header and a progress list, and lets permitted
 * users open the follow-up plan list. show(model) stores the order, and on the first show onCreate
 * fills the header from that order, builds the list and asks GetProgressUseCase for progress.
 * GetProgressObserver hides the host's loading indicator and passes the response, together with
 * four fixed stage heads, to ProgressAdapter. The host activity, the order and the cached login
 * user are shared by the header code, the permission check and the item click handler.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetProgressUseCase;
import com.pelvatix.data.entity.BanquetProgressHead;
import com.pelvatix.data.model.banquet.BanquetProgressWrapModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.place.BanquetOrderListResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.BanquetUtils;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.base.ui.view.MaxHeightRecyclerView;
import com.pelvatix.dingduoduo.module.banquet.activity.BanquetFollowListActivity;
import com.pelvatix.dingduoduo.module.banquet.adapter.ProgressAdapter;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DigitalUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 宴会进度对话框
 */

public class BanquetProgressDialog extends Dialog {

    /**
     * Host screen, cast from the constructor's context; it shows and hides the loading indicator,
     * handles request errors and starts the follow list.
     */
    private BaseActivity mHostActivity;
    private ProgressAdapter mProgressAdapter;
    @BindView(R.id.rv_progress)
    MaxHeightRecyclerView rvProgress;
    @BindView(R.id.im_gender)
    ImageView imGender;
    @BindView(R.id.tv_booker_name)
    TextView tvBookerName;
    @BindView(R.id.tv_booker_phone)
    TextView tvBookerPhone;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    /**
     * Order being shown; set by show(model) and read by onCreate, the request, the click handler
     * and the permission check, so it must be set before the first show.
     */
    private BanquetOrderListResModel.BanquetOrderListModel mOrderModel;
    private GetProgressUseCase mGetProgressUseCase;
    /**
     * Logged-in user read from DataCacheUtil in onCreate; the item click handler and
     * isHavePersonPermission depend on it being set there first.
     */
    private PersonalMsgModel.LoginUserBean mLoginUserBean;

    public BanquetProgressDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
        // The context must be a BaseActivity; any other Context makes this cast throw
        // ClassCastException.
        mHostActivity = (BaseActivity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_banquet_progress);
        // Binding must follow setContentView, because the bound views come from that layout.
        ButterKnife.bind(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();

        // Without a model the header keeps its layout text and no request is made.
        if (mOrderModel != null) {
            tvOrderType.setText(BanquetUtils.isOrderAreBusiness(mOrderModel.getOrderStatus()) ?
                    "商机"
                    : "宴会单"
            );
            tvBookerName.setText(mOrderModel.getBookerName());
            // When isHidePhone is true the number goes through DigitalUtil.phoneHide before
            // display; otherwise it is shown as given.
            tvBookerPhone.setText(mOrderModel.isHidePhone() ?
                    DigitalUtil.phoneHide(mOrderModel.getBookerTel()) : mOrderModel.getBookerTel());
            // Gender 0 picks ic_detail_customer_male; any other value, not only 1, picks the
            // female icon.
            imGender.setImageResource(mOrderModel.getBookerGender() == 0 ?
                    R.drawable.ic_detail_customer_male : R.drawable.ic_detail_customer_female);
        }
        // The list must exist before the request below, because its observer writes into
        // mProgressAdapter.
        initRecyclerView();
        // 订单状态 3008 / 3009 时查询历史进度
        if (mOrderModel != null) {
            // For example, status 3009 sends isHis 1 and status 3010 sends 0.
            requestProcess(mOrderModel.getOrderStatus() == 3008
                    || mOrderModel.getOrderStatus() == 3009 ? 1 : 0);
        }
    }

    /**
     * Builds params from the order id and the isHis flag, starts the use case with a new
     * GetProgressObserver, then shows the host's loading indicator, which the observer hides on
     * success or error.
     */
    private void requestProcess(int isHis) {
        mGetProgressUseCase = App.getDingduoduoService().create(GetProgressUseCase.class);
        GetProgressUseCase.Params params = new GetProgressUseCase.Params.Builder()
                .feastOrderID(mOrderModel.getId())
                .isHis(isHis)
                .build();
        mGetProgressUseCase.execute(new GetProgressObserver(), params);
        mHostActivity.showLoading();
    }

    private void initRecyclerView() {
        // Caps the list at 400dp so a long progress list scrolls inside the dialog instead of
        // growing it.
        rvProgress.setMaxHeight(ViewUtil.dpToPxInt(400));
        mProgressAdapter = new ProgressAdapter(R.layout.item_banquet_progress);
        // Only the add-follow-plan child view reacts; when none of the permission checks pass, the
        // tap does nothing.
        mProgressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_add_follow_plan) {
                    // 群主 || 品牌管理员
                    // || 编辑建议权限 || 订单服务中相关的任一人
                    if (mLoginUserBean.getGroupType() == 1
                            || mLoginUserBean.getGroupType() == 4
                            || mLoginUserBean.getModulePermission().getPermitssAllowEditAdviceOfLeaders() == 1
                            || isHavePersonPermission()) {
                        BanquetFollowListActivity.start(
                                mHostActivity,
                                mOrderModel.getId(),
                                mOrderModel.getOrderStatus(),
                                mOrderModel.getBookerName(),
                                mOrderModel.getBookerTel()
                        );
                        // Closes this dialog once the follow list has been started.
                        dismiss();
                    }
                }
            }
        });
        // The empty layout stays visible until setNewData supplies data, which does not happen if
        // the request fails.
        mProgressAdapter.setEmptyView(R.layout.layout_empty_data, rvProgress);
        rvProgress.setAdapter(mProgressAdapter);
    }

    /**
     * 是否订单服中的相关人员（有建议修改权限）
     *
     * @return true, 是
     */
    private boolean isHavePersonPermission() {
        // True when the logged-in user's id equals the order's service, follow or receive user id;
        // one match is enough.
        return mOrderModel.getUserSeviceID() == mLoginUserBean.getId()
                || mOrderModel.getOrderFollowUser() == mLoginUserBean.getId()
                || mOrderModel.getOrderReceiveUser() == mLoginUserBean.getId();
    }

    /**
     * Hands the four stage heads and the response models to the adapter's two-argument setNewData.
     */
    private void showDatas(BanquetProgressWrapModel.DataDTO.ResModelsDTO models) {
        mProgressAdapter.setNewData(createProcessModels(), models);
    }

    @OnClick({R.id.im_close, R.id.tv_cancel})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.im_close:
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Creates four heads indexed 0 to 3 but adds them in reverse, so the list runs 3, 2, 1, 0:
     * element 0 is 准备执行 and element 3 is 创建商机.
     */
    private List<BanquetProgressHead> createProcessModels() {
        List<BanquetProgressHead> models = new ArrayList<>();
        BanquetProgressHead left2 = new BanquetProgressHead(0, "创建商机");
        BanquetProgressHead left1 = new BanquetProgressHead(1, "跟进计划");
        BanquetProgressHead right1 = new BanquetProgressHead(2, "签约订金");
        BanquetProgressHead right2 = new BanquetProgressHead(3, "准备执行");

        models.add(right2);
        models.add(right1);
        models.add(left1);
        models.add(left2);
        return models;
    }

    /**
     * Stores the order before showing; onCreate reads it only on the dialog's first show.
     */
    public void show(BanquetOrderListResModel.BanquetOrderListModel model) {
        mOrderModel = model;
        this.show();
    }

    @Override
    public void show() {
        // super.show() comes first so that onCreate has run and the window exists before its
        // attributes are changed.
        super.show();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            // Fixed 310dp width, centered, with height following the content.
            lp.width = ViewUtil.dpToPxInt(310);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * Receives the progress response; both paths hide the loading indicator that requestProcess
     * showed.
     */
    private class GetProgressObserver extends DefaultObserver<BanquetProgressWrapModel> {
        @Override
        public void onNext(BanquetProgressWrapModel banquetProgressWrapModel) {
            super.onNext(banquetProgressWrapModel);
            mHostActivity.hideLoading();
            BanquetProgressWrapModel.DataDTO.ResModelsDTO models = banquetProgressWrapModel.getData().getResModels();
            showDatas(models);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mHostActivity.hideLoading();
            // Errors go to ErrorUtil with the host activity; the list keeps its empty view.
            ErrorUtil.getInstance().handle(mHostActivity, e);
        }
    }
}
