package com.pelvatix.dingduoduo.module.order.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.pelvatix.data.model.base.WeworkShareWrapModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.data.model.order.UnpayBillListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.RequestConfirmDialog;
import com.pelvatix.dingduoduo.base.ui.dialog.SendSmsInputDialog;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.module.common.view.WeworkShareConfigView;
import com.pelvatix.dingduoduo.module.market.popup.SharePopupWindow;
import com.pelvatix.dingduoduo.module.mine.window.CallWindow;
import com.pelvatix.dingduoduo.module.order.adapter.DishLikeAdapter;
import com.pelvatix.dingduoduo.module.order.presenter.OrderDetailPresenter;
import com.pelvatix.dingduoduo.module.order.view.OrderDetailView;
import com.pelvatix.dingduoduo.module.order.view.SendInvitationCountView;
import com.pelvatix.dingduoduo.module.printer.PrintResultEvent;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.EnvironmentUtil;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailActivity extends BaseActivity implements HasPresenter<OrderDetailPresenter>, OrderDetailView, WeworkShareConfigView, SendInvitationCountView {

    private List<CustomerMsgModel.RgjMemberDishPreferenceModel> mDishPreferenceList;
    private int mMealDate;
    private int mMealTimeTypeID;
    private SharePopupWindow mMiniProSharePopupWindow;
    private ResModelsRecord mOrderDetailModel;
    private int mOrderStatus;
    private int mPlaceOrderID;
    private OrderDetailPresenter mPresenter;
    private RequestConfirmDialog mPrinterDisconnectDialog;
    private SendSmsInputDialog.Builder mSmsBuilder;
    private WeworkShareWrapModel.WeworkShareConfig.ModelDTO mWeworkShareConfig;
    @BindView(R.id.tv_arrive)
    TextView tvArrive;
    @BindView(R.id.tv_overturn)
    TextView tvOverturn;
    private View tvWeworkShare;
    private boolean isShowOverTable = true;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1002) {
            // Request code 1002 goes with CALL_PHONE. The permission is checked again on top of
            // grantResults because ACTION_CALL dials right away and needs the permission at that
            // moment.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(OrderDetailActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mOrderDetailModel.getBookerTel())));
            } else {
                showToast(getStringRes(R.string.dialog_please_open_call_permission));
            }
        } else if (requestCode == 1003) {
            // Request code 1003 goes with SEND_SMS. The text and the carry flag are read from
            // mSmsBuilder only now, so it must still hold the dialog's input. isArriveShop is 1
            // when checked, 0 otherwise.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(OrderDetailActivity.this, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {
                String content = mSmsBuilder.getInputText();
                int isArriveShop = mSmsBuilder.getIsCarryChecked() ? 1 : 0;
                mPresenter.requestlocalSms(mOrderDetailModel.getId(), mOrderDetailModel.getMealDate(), mOrderDetailModel.getMealTimeTypeID(), content, isArriveShop);
            } else {
                showToast(getStringRes(R.string.dialog_please_open_sms_permission));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled child screen leaves this order's state and the
        // result sent back to the caller unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 103:
                case 104:
                case 105:
                case 121:
                    if (mOrderDetailModel != null) {
                        if (2001 == mOrderDetailModel.getOrderStatus()) {
                            mPresenter.requestReserveOrderItemDetail(mOrderDetailModel.getId());
                        } else {
                            mPresenter.requestOrderItemDetail(mOrderDetailModel.getId());
                        }
                    }
                    // The result is set even when no refresh ran, so the caller refreshes its own
                    // list.
                    setResult(RESULT_OK, null);
                    break;
                case 109:
                    if (mOrderDetailModel != null) {
                        mPresenter.requestPersonalTailor(mMealDate, mOrderDetailModel.getOrderID(), mPlaceOrderID);
                    }
                    setResult(RESULT_OK, null);
                    break;
                case 114:
                    if (mOrderDetailModel != null) {
                        mPresenter.requestCustomerFeedBack(mOrderDetailModel.getOrderID());
                    }
                    setResult(RESULT_OK, null);
                    break;
                case 154:
                    data.hasExtra("order_detail_item");
                    ResModelsRecord orderDetailModel = (ResModelsRecord) data.getSerializableExtra("order_detail_item");
                    int operateType = data.getIntExtra("operate_order_type", 0);
                    // Type 1 updates the buttons in place, and types 2 and 3 close this screen.
                    // Any other value, including the default 0, changes nothing. In every case the
                    // returned record must have the same id as the one shown here.
                    switch (operateType) {
                        case 1:
                            if (orderDetailModel.getId() == mOrderDetailModel.getId()) {
                                mOrderStatus = 1002;
                                tvArrive.setVisibility(View.GONE);
                                // After arrival the overturn button shows only while
                                // isShowOverTable is true.
                                if (isShowOverTable) {
                                    tvOverturn.setVisibility(View.VISIBLE);
                                } else {
                                    tvOverturn.setVisibility(View.GONE);
                                }
                            }
                            break;
                        case 2:
                        case 3:
                            if (orderDetailModel.getId() == mOrderDetailModel.getId()) {
                                setResult(RESULT_OK);
                                finishView();
                            }
                            break;
                    }
                    break;
                case 122:
                    if (mOrderDetailModel != null) {
                        if (data != null && data.hasExtra("meal_date") && data.hasExtra("meal_time_type_id")) {
                            // meal_date comes as a string extra and is parsed to an int, so a
                            // non-numeric value throws NumberFormatException. Both fields change
                            // only when both extras are present.
                            mMealDate = Integer.parseInt(data.getStringExtra("meal_date"));
                            mMealTimeTypeID = data.getIntExtra("meal_time_type_id", 0);
                        }
                        // Unlike the branch for codes 103 to 121, which reads the model's status,
                        // this one reads mOrderStatus. A value of 2001 picks the reserve-detail
                        // request.
                        if (2001 == mOrderStatus) {
                            mPresenter.requestReserveOrderItemDetail(mOrderDetailModel.getId());
                        } else {
                            mPresenter.requestOrderItemDetail(mOrderDetailModel.getId());
                        }
                    }
                    setResult(RESULT_OK, null);
                    // The result is set before finish() so the caller still receives it.
                    if (data != null && data.hasExtra("order_modify_pre_reserve_to_reserve")
                            && data.getBooleanExtra("order_modify_pre_reserve_to_reserve", false)) {
                        finish();
                    }
                    break;
            }
        }
    }

    @Override
    public void onGetWeworkShareConfig(WeworkShareWrapModel.WeworkShareConfig data) {
        // A null config, or one not active for Android, hides the WeWork share entry in both the
        // popup and the button.
        if (data != null && data.isActiveOfAndroid()) {
            mWeworkShareConfig = data.getModel();
            if (mMiniProSharePopupWindow != null) {
                mMiniProSharePopupWindow.addWeworkShareModel();
            }
            if (tvWeworkShare != null) {
                tvWeworkShare.setVisibility(View.VISIBLE);
            }
        } else {
            if (mMiniProSharePopupWindow != null) {
                mMiniProSharePopupWindow.removeWeworkShareModel();
            }
            if (tvWeworkShare != null) {
                tvWeworkShare.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 微信小程序页面路径
     */
    private String getWxMiniProgramPath(boolean isH5NeedSuffix) {
        // This needs mOrderDetailModel to be loaded. Values are joined without URL encoding. For
        // example, true, groupID 7, shopID 8, orderID 9, reserveID 10 and userServiceID 11 give
        // "/book/result/index.html?groupID=7&shopID=8&orderID=9&reserveID=10&userServiceID=11&channel=app&type=group".
        return "/book/result/index" + (isH5NeedSuffix ? ".html" : "") + "?groupID=" + DataCacheUtil.getInstance().getLoginUserBean().getGroupID()
                + "&shopID=" + DataCacheUtil.getInstance().getLoginUserBean().getShopID()
                + "&orderID=" + mOrderDetailModel.getOrderID() + "&reserveID=" + mOrderDetailModel.getId()
                + "&userServiceID=" + DataCacheUtil.getInstance().getLoginUserBean().getId()
                + "&channel=app" + "&type=group";
    }

    /**
     * 微信小程序跳转H5地址
     */
    private String getWxH5JumpMiniProgramUrl() {
        // "Minp" is appended straight to the base share URL with no separator added, so the base
        // URL must already end where a path segment can follow.
        return EnvironmentUtil.getInstance().getCurrentEnvironmentModel().getBaseWechatShareUrl() + "Minp?shopID=" +
                DataCacheUtil.getInstance().getLoginUserBean().getShopID() +
                "&orderID=" + mOrderDetailModel.getOrderID() + "&reserveID=" + mOrderDetailModel.getId()
                + "&groupID=" + DataCacheUtil.getInstance().getLoginUserBean().getGroupID()
                + "&userServiceID=" + DataCacheUtil.getInstance().getLoginUserBean().getId()
                + "&channel=app" + "&type=group";
    }

    @Override
    public OrderDetailPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When this screen was opened with this flag, the call window is shown again as the screen
        // goes away.
        if (getIntent().getBooleanExtra("is_show_call_window", false)) {
            CallWindow.getInstance().show();
        }
        // Unregistered here so the destroyed activity no longer receives print results.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because both branches touch the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PrintResultEvent event) {
        if (event.isSuccess()) {
            showToast(getStringRes(R.string.dialog_print_success));
        } else {
            // The printer is marked disconnected in the cache before the dialog opens.
            // mPrinterDisconnectDialog has to exist before any failed print event arrives.
            DataCacheUtil.getInstance().setBluePrinterConnect(false);
            mPrinterDisconnectDialog.show();
        }
    }

    @Override
    public void onSendTableImgSmsLeftTime(int time) {
        // A time of 0 means the send succeeded. Any other value is formatted into the failure
        // message.
        if (time == 0) {
            showToast(getStringRes(R.string.caption_detail_send_sms_success));
        } else {
            showToast(String.format(getStringRes(R.string.caption_detail_send_table_img_failed), time));
        }
    }

    @Override
    public void onUnpayBillList(List<UnpayBillListModel.UnpayBillModel> bills) {
        if (bills == null || bills.isEmpty()) {
            showToast("\u5f53\u524d\u684c\u53f0\u672a\u67e5\u8be2\u5230\u5f85\u7ed3\u8d26\u5355");
            return;
        }
        int size = bills.size();
        // More than one bill opens the list screen, and exactly one opens its detail. The bills
        // are copied into an ArrayList so they can be passed as a Serializable extra.
        if (size > 1) {
            Intent intent = new Intent(this, UnpayBillListActivity.class);
            ArrayList list = new ArrayList(bills);
            intent.putExtra("unpay_bill_list", list);
            startActivity(intent);
        } else if (size > 0) {
            Intent intent = new Intent(this, UnpayBillDetailActivity.class);
            intent.putExtra("unpay_bill", bills.get(0));
            startActivity(intent);
        }
    }

    @BindView(R.id.dl_classify)
    DrawerLayout dlClassify;
    private PopupWindow mDishesLikWindow;

    private void showDishesLikeWindow() {
        // The window is built once and reused. Later opens keep the adapter created with the list
        // reference held at the first open.
        if (mDishesLikWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.popup_dishes_like, null);
            mDishesLikWindow = ViewUtil.getBottomPopupWindow(view);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setText("\u83dc\u54c1\u504f\u597d");

            RecyclerView rv = view.findViewById(R.id.rv_dishes_like_list);
            LinearLayoutManager mDishesLikeLayoutManager = new LinearLayoutManager(this);
            rv.setLayoutManager(mDishesLikeLayoutManager);
            DishLikeAdapter mDishLikeAdapter = new DishLikeAdapter(R.layout.item_dish_like, mDishPreferenceList);
            rv.setAdapter(mDishLikeAdapter);

            view.findViewById(R.id.iv_cancel).setOnClickListener(v -> mDishesLikWindow.dismiss());
            view.findViewById(R.id.btn_back).setOnClickListener(v -> mDishesLikWindow.dismiss());
        }
        // Anchored to the drawer layout and shown at the bottom, centred horizontally, with no
        // offset.
        mDishesLikWindow.showAtLocation(dlClassify, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public Context getContext() {
        return this;
    }

}
