/*
 * Shows the people attached to an order, namely its service, receive, follow, planner, sign and
 * plan users, plus its shop-entry, undertake and source fields, with the booker's name on top.
 * show(model) stores the order, and onCreate fills every field through setData on the first show.
 * formatContent replaces empty values with 无, but the booker name is set as given. The dialog
 * closes only through its cancel or close views; back presses and outside touches are ignored.
 */
package com.pelvatix.dingduoduo.module.banquet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.place.BanquetOrderListResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;

public class RelationshipPicDialog extends Dialog {
    @BindView(R.id.tv_user_service)
    TextView tvUserService;
    @BindView(R.id.tv_user_receive)
    TextView tvUserReceive;
    @BindView(R.id.tv_user_follow)
    TextView tvUserFollow;
    @BindView(R.id.tv_user_plan_master)
    TextView tvUserPlanMaster;
    @BindView(R.id.tv_user_sign)
    TextView tvUserSign;
    @BindView(R.id.tv_inshop_type)
    TextView tvInShopType;
    @BindView(R.id.tv_user_plan)
    TextView tvUserPlan;
    @BindView(R.id.tv_undertake_way)
    TextView tvUndertakeWay;
    @BindView(R.id.tv_booker_from)
    TextView tvBookerFrom;
    @BindView(R.id.tv_booker_name)
    TextView tvBookerName;
    /**
     * Order to display; it must be set by show(model) before the first show, because setData runs
     * only from onCreate.
     */
    private BanquetOrderListResModel.BanquetOrderListModel mOrderModel;

    public RelationshipPicDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_relationships);
        ButterKnife.bind(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Binding comes first so the text views exist when setData writes into them.
        setData();
    }

    private void setData() {
        // With no order, every text view keeps its layout text.
        if (mOrderModel != null) {
            tvBookerName.setText(mOrderModel.getBookerName());
            tvUserService.setText(formatContent(mOrderModel.getUserSeviceName()));
            tvUserReceive.setText(formatContent(mOrderModel.getOrderReceiveUserName()));
            tvUserFollow.setText(formatContent(mOrderModel.getOrderFollowUserName()));
            tvUserPlanMaster.setText(formatContent(mOrderModel.getPlannerName()));
            tvUserSign.setText(formatContent(mOrderModel.getReceiveUserNameStr()));
            tvInShopType.setText(formatContent(mOrderModel.getEnterShop()));
            tvUserPlan.setText(formatContent(mOrderModel.getPlanUserName()));
            tvUndertakeWay.setText(formatContent(mOrderModel.getUnderTake()));
            tvBookerFrom.setText(formatContent(mOrderModel.getBookerSource()));
        }
    }

    /**
     * Returns 无 for null or an empty string, and the content otherwise; TextUtils.isEmpty checks
     * only for null or zero length, so a single space stays a space.
     */
    private String formatContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return "无";
        }
        return content;
    }

    @OnClick({R.id.tv_cancel, R.id.im_close})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
            case R.id.im_close:
                dismiss();
                break;
        }
    }

    /**
     * Assigns the model before show(), since onCreate reads it during the first show.
     */
    public void show(BanquetOrderListResModel.BanquetOrderListModel model) {
        mOrderModel = model;
        show();
    }

    @Override
    public void show() {
        // Shown first so the window exists, then centered at 310dp wide with wrap-content height.
        super.show();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = ViewUtil.dpToPxInt(310);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(lp);
        }
    }
}
