/*
 * Lists the members attached to an order and lets staff sign each one in. show(model) shows the
 * dialog, then passes the member list to the adapter and writes the adult and child totals. A
 * sign-in tap in the adapter opens a confirmation dialog. On confirm, a sign-in request goes out
 * for that member with the logged-in user's group and shop ids, and a loading dialog covers the
 * wait. On success the member's sign-in status becomes 1 and the list is redrawn; on error the
 * loading dialog is hidden and the error goes to ErrorUtil.
 */
package com.pelvatix.dingduoduo.module.order.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.detail.OrderMemberSignInUsecase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.order.OrderMemberListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.dialog.LoadingDialog;
import com.pelvatix.dingduoduo.base.ui.dialog.RequestConfirmDialog;
import com.pelvatix.dingduoduo.module.order.adapter.OrderMemberAdapter;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import java.util.List;

public class OrderMemberListDialog extends Dialog {

    @BindView(R.id.tv_person_num)
    TextView tvPersonNum;
    @BindView(R.id.rv_order_member)
    RecyclerView rvOrderMember;

    /**
     * Created with the field, so show and the sign-in callback can use it even before onCreate has
     * run.
     */
    private OrderMemberAdapter mOrderMemberAdapter = new OrderMemberAdapter();
    /**
     * Created on the first request and reused after that.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Each sign-in request replaces it with a new instance from App's service.
     */
    private OrderMemberSignInUsecase mOrderMemberSignInUsecase;

    public OrderMemberListDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_member_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The adapter reports which member row was tapped; nothing is sent until the user
        // confirms.
        mOrderMemberAdapter.setOnSignInClickListener(model -> showConfirmDialog(model));
        rvOrderMember.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOrderMember.setAdapter(mOrderMemberAdapter);
        // With cancelable false, neither the back key nor an outside tap closes the dialog;
        // tv_confirm is the only way to dismiss it.
        setCancelable(false);
    }

    private void showConfirmDialog(OrderMemberListModel.OrderMemberModel model) {
        new RequestConfirmDialog.Builder(getContext())
                .setType(1)
                .setTitle("确认签到？")
                .setPositiveButton(getContext().getResources()
                        .getString(R.string.caption_common_confirm),
                        (dialog, which) -> {
                            // The request starts before the confirmation dialog closes; its result
                            // arrives later through OrderMemberSingInObserver.
                            requestOrderMemberSignIn(model);
                            dialog.dismiss();
                        })
                .setNegativeButton(getContext().getResources().getString(R.string.caption_common_cancel),
                        (dialog, which) -> dialog.dismiss())
                .setCancelableMethod(false)
                .createDoubleButton(true, true).show();

    }

    @OnClick(R.id.tv_confirm)
    public void onClick(View view) {
        dismiss();
    }

    private void requestOrderMemberSignIn(OrderMemberListModel.OrderMemberModel model) {
        mOrderMemberSignInUsecase = App.getDingduoduoService().create(OrderMemberSignInUsecase.class);
        // groupID and shopID come from the cached login user, so a logged-in user must be cached
        // before this runs.
        final OrderMemberSignInUsecase.Params params = new OrderMemberSignInUsecase.Params.Builder()
                .id(model.getId())
                .setOrderID(model.getOrderID())
                .setGroupID(DataCacheUtil.getInstance().getLoginUserBean().getGroupID())
                .setShopID(DataCacheUtil.getInstance().getLoginUserBean().getShopID())
                .build();
        // Loading is shown before execute, and both observer callbacks hide it again.
        showLoading();
        mOrderMemberSignInUsecase.execute(new OrderMemberSingInObserver(model), params);
    }

    public void show(OrderMemberListModel orderMemberListModel) {
        // Shown first so that onCreate binds tvPersonNum before it is written.
        super.show();
        List<OrderMemberListModel.OrderMemberModel> resModels = orderMemberListModel.getData().getResModels();
        mOrderMemberAdapter.setOrderMemberModelList(resModels);
        // E.g. 2 adults and 1 child display as "成人：2位    儿童：1位".
        tvPersonNum.setText("成人：" + orderMemberListModel.getData().getTotalAldultCount()
                + "位    儿童：" + orderMemberListModel.getData().getTotalChildCount() + "位");
    }

    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getContext());
        }
        mLoadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing if no request has created a loading dialog yet.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Holds the confirmed member so the success callback updates exactly that model object.
     */
    private class OrderMemberSingInObserver extends DefaultObserver<CommonModel> {

        OrderMemberListModel.OrderMemberModel mOrderMemberModel;

        private OrderMemberSingInObserver(OrderMemberListModel.OrderMemberModel orderMemberModel) {
            mOrderMemberModel = orderMemberModel;
        }

        @Override
        public void onNext(CommonModel commonModel) {
            super.onNext(commonModel);
            hideLoading();
            // Any emitted value counts as success, and the CommonModel content is not checked. The
            // model the adapter callback supplied is changed in place, and the refresh below
            // redraws the list.
            mOrderMemberModel.setSignInStatus(1);
            mOrderMemberAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            hideLoading();
            // On failure the member's status stays as it was.
            ErrorUtil.getInstance().handle(getContext(), e);
        }
    }
}
