package com.pelvatix.dingduoduo.module.order.activity;
import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.ClassifyListResultModel;
import com.pelvatix.data.model.order.OrderDetailButtonModel;
import com.pelvatix.data.model.order.OrderLocalSmsModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.CallPhoneDialog;
import com.pelvatix.dingduoduo.base.ui.dialog.CommonMessageDialog;
import com.pelvatix.dingduoduo.base.ui.dialog.RequestConfirmDialog;
import com.pelvatix.dingduoduo.base.ui.dialog.SendInternationalSmsDialog;
import com.pelvatix.dingduoduo.base.ui.dialog.SendSmsInputDialog;
import com.pelvatix.dingduoduo.module.common.view.WeworkShareConfigView;
import com.pelvatix.dingduoduo.module.order.adapter.DetailClassifyListAdapter;
import com.pelvatix.dingduoduo.module.order.presenter.OrderDetailPresenter;
import com.pelvatix.dingduoduo.module.order.view.OrderDetailView;
import com.pelvatix.dingduoduo.module.order.view.SendInvitationCountView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DeviceInfoUtil;
import com.pelvatix.dingduoduo.util.EnvironmentUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.pelvatix.dingduoduo.util.WechatShareUtil;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity implements
        HasPresenter<OrderDetailPresenter>, OrderDetailView, WeworkShareConfigView,
        SendInvitationCountView {

    @BindView(R.id.dl_classify)
    DrawerLayout dlClassify;
    @BindView(R.id.tv_arrive)
    TextView tvArrive;
    @BindView(R.id.tv_overturn)
    TextView tvOverturn;
    @BindView(R.id.tv_customer_classify)
    TextView tvCustomerClassify;
    @BindView(R.id.tv_customer_classify_name)
    TextView tvCustomerClassifyName;

    private OrderDetailPresenter mPresenter;
    private DetailClassifyListAdapter mClassifyAdapter;
    private CallPhoneDialog.Builder mCallBuilder;
    private SendSmsInputDialog.Builder mSmsBuilder;
    private SendSmsInputDialog.Builder mWechatSmsBuilder;

    private List<Boolean> mIsSelectList;
    private PersonalMsgModel.LoginUserBean mLoginUserBean;
    private ResModelsRecord mOrderDetailModel;
    private Bitmap mShopLogoBitmap;
    private int mMealDate;
    private int mSmsType;
    private int mRequestType;
    private int mOrderStatus;
    private String mRequestID;
    private int mOrderType = 0;
    private boolean isShowOverTable = true;
    private boolean mIsHaveArrivePermission = false;
    private List<ClassifyListResultModel.ClassifyModel> mClassifyModelList = new ArrayList<>();
    private List<OrderDetailButtonModel> mButtonList = new ArrayList<>();

    private void showToWechartDialog() {
        new RequestConfirmDialog
                .Builder(this)
                .setType(0)
                .setTitle("\u7535\u8bdd\u53f7\u5df2\u6210\u529f\u590d\u5236\uff0c\n\u8bf7\u524d\u5f80\u5fae\u4fe1\u641c\u7d22\u5e76\u6dfb\u52a0\u597d\u53cb")
                .setPositiveButton(getStringRes(R.string.caption_goto_wechart), (dialog, which) -> {
                    PackageManager packageManager = getPackageManager();
                    Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
                    if (intent != null) {
                        // The number is copied only when the app can be launched, and it is always
                        // read from the first entry of mButtonList, so this expects mButtonList to
                        // hold at least one entry.
                        DeviceInfoUtil.copy(mButtonList.get(0).getText());
                        startActivity(intent);
                    } else {
                        showToast("启动微信失败");
                    }
                    dialog.dismiss();
                })
                .setNegativeButton(getStringRes(R.string.caption_common_cancel), (dialog, i) -> dialog.dismiss())
                .setCancelableMethod(false)
                .createDoubleButton(true, true)
                .show();
    }

    private void showToWorkWechartDialog() {
        new RequestConfirmDialog
                .Builder(this)
                .setType(0)
                .setTitle("\u7535\u8bdd\u53f7\u5df2\u6210\u529f\u590d\u5236\uff0c\n\u8bf7\u524d\u5f80\u4f01\u4e1a\u5fae\u4fe1\u641c\u7d22\u5e76\u6dfb\u52a0\u597d\u53cb")
                .setPositiveButton(getStringRes(R.string.caption_goto_work_wechart), (dialog, which) -> {
                    PackageManager packageManager = getPackageManager();
                    Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.wework");
                    if (intent != null) {
                        // Same rule as the personal chat dialog: the number is copied only when
                        // the app is present, and it comes from the first entry of mButtonList.
                        DeviceInfoUtil.copy(mButtonList.get(0).getText());
                        startActivity(intent);
                    } else {
                        showToast("启动企业微信失败");
                    }
                    dialog.dismiss();
                })
                .setNegativeButton(getStringRes(R.string.caption_common_cancel), (dialog, i) -> dialog.dismiss())
                .setCancelableMethod(false)
                .createDoubleButton(true, true)
                .show();
    }

    /**
     * 发起微信分享
     */
    private void shareToWechat(int shareType) {
        // The invitation count is requested as soon as the share call returns, whether or not the
        // user finishes sharing in WeChat.
        if (WechatShareUtil.isInstallWechat()) {
            String title = String.format("已为您预订%s%s%s的餐位，请您按时就餐！",
                    TimeUtil.getDateTextByFormatTransform(String.valueOf(mOrderDetailModel.getMealDate()), "yyyyMMdd", "MM月dd日"),
                    TimeUtil.getMealTimeType(mOrderDetailModel.getMealTimeTypeID()),
                    TimeUtil.getMealTimeText(mOrderDetailModel.getMealTime()));
            String content = mLoginUserBean.getShopName();
            Bitmap bitmap = mShopLogoBitmap;
            String url = getUrlByOrderType();

            WechatShareUtil.shareWebToWechatFriend(content,
                    title,
                    bitmap,
                    url,
                    shareType);
            requestCountInvitation();
        } else {
            showToast(getResources().getString(R.string.dialog_not_install_wechat));
        }
    }


    private String getUrlByOrderType() {
        // Type 4 links by reservation, with orderID fixed to 0 and reserveID taken from getId().
        // Every other type links by getOrderID() and sends no reserveID. isSerchHis is 1 only when
        // mMealDate lies before today. It reads the mMealDate field, not the model's meal date.
        return mOrderType == 4 ?
                EnvironmentUtil.getInstance().getCurrentEnvironmentModel().getBaseWechatShareUrl() + "result?orderID=0&reserveID="
                        + mOrderDetailModel.getId() + "&shopID="
                        + mLoginUserBean.getShopID() + "&isSerchHis="
                        + (TimeUtil.isTodayBefore(String.valueOf(mMealDate)) ? 1 : 0) + "&groupID="
                        + mLoginUserBean.getGroupID() + "&mpID="
                        + DataCacheUtil.getInstance().getMpID()
                : EnvironmentUtil.getInstance().getCurrentEnvironmentModel().getBaseWechatShareUrl() + "result?orderID="
                + mOrderDetailModel.getOrderID() + "&shopID="
                + mLoginUserBean.getShopID() + "&isSerchHis="
                + (TimeUtil.isTodayBefore(String.valueOf(mMealDate)) ? 1 : 0) + "&groupID="
                + mLoginUserBean.getGroupID() + "&mpID="
                + DataCacheUtil.getInstance().getMpID();
    }

    /**
     * 打开或关闭客户分类的Drawer
     */
    private void toggleDrawer() {
        // The classify drawer slides in from the end edge, so the open check and both calls must
        // use the same gravity.
        if (dlClassify.isDrawerOpen(Gravity.END)) {
            dlClassify.closeDrawer(Gravity.END);
        } else {
            dlClassify.openDrawer(Gravity.END);
        }
    }

    private void createMessageDialog(String content) {
        String table = "";
        if (!TextUtils.isEmpty(mOrderDetailModel.getTableName())) {
            table = String.format(getStringRes(R.string.dialog_detail_arrange_table), mOrderDetailModel.getTableName());
        }
        // The meal time is padded to four digits and then split into hours and minutes. For
        // example, 930 becomes "0930", which gives "09" and "30". Values with more than four
        // digits would shift the split.
        String time = String.format(getStringRes(R.string.dialog_detail_time_person),
                String.format(getStringRes(R.string.caption_detail_time),
                        TimeUtil.addZeroLeft(mOrderDetailModel.getMealTime(), 4).substring(0, 2),
                        TimeUtil.addZeroLeft(mOrderDetailModel.getMealTime(), 4).substring(2)),
                mOrderDetailModel.getPeople());
        String serviceName = "";
        if (!TextUtils.isEmpty(mOrderDetailModel.getUserSeviceName())) {
            serviceName = String.format(getStringRes(R.string.dialog_detail_reserve_user), mOrderDetailModel.getUserSeviceName());
        }
        new CommonMessageDialog
                .Builder(this)
                .setTitle(String.format(getStringRes(R.string.caption_cancel_order), content))
                .setContent1(table)
                .setContent2(time)
                .setContent3(serviceName)
                .setPositiveButton(getStringRes(R.string.hint_confirm_cancel_order), (dialog, which) -> {
                    // Which cancel request is sent depends on the title text matching a string
                    // resource. Separate and remain orders send a full cancel with a fresh UUID as
                    // the request ID, and mRequestType is set to 10. Pre-reserve orders send only
                    // the reservation ID. Any other title just closes the dialog.
                    if (getStringRes(R.string.caption_order_separate).equals(content) || getStringRes(R.string.caption_order_remain).equals(content)) {
                        mRequestType = 10;
                        mRequestID = DeviceInfoUtil.getNewUUID();
                        mPresenter.requestCancelOrder(mRequestID, mOrderDetailModel.getOrderID(), mOrderDetailModel.getId());
                    } else if (getStringRes(R.string.caption_order_pre_reserve).equals(content)) {
                        mPresenter.requestCancelPreReserveOrder(mOrderDetailModel.getId());
                    }
                    dialog.dismiss();
                })
                .setNegativeButton(getString(R.string.caption_common_cancel), ((dialog, which) -> dialog.dismiss()))
                .setCancelableMethod(false)
                .createDoubleButton()
                .show();
    }

    /**
     * 创建拨打电话的弹窗
     */
    private void createCallPhoneDialog() {
        mCallBuilder = new CallPhoneDialog.Builder(this);
        mCallBuilder.setTitle(mOrderDetailModel.getBookerTel());
        mCallBuilder.setPositiveButton(getStringRes(R.string.caption_detail_call), (dialog, which) -> {
            // The call is placed only if CALL_PHONE is already granted (request code 1002).
            // Otherwise the dialog still closes without dialing.
            if (checkPermission(Manifest.permission.CALL_PHONE, 1002)) {
                OrderDetailActivity.this.startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + mOrderDetailModel.getBookerTel())));
            }
            dialog.dismiss();
        });
        mCallBuilder.setNegativeButton(getString(R.string.caption_common_cancel), ((dialog, which) -> dialog.dismiss()));
        mCallBuilder.setCancelableMethod(false);
        mCallBuilder.createDoubleButton().show();
    }

    /**
     * 创建微信发送短信的弹窗
     */
    private void createWechatInputDialog() {
        if (!WechatShareUtil.isInstallWechat()) {
            showToast(getStringRes(R.string.dialog_not_install_wechat));
            return;
        }

        // Set before the dialog opens so that getLocalSms shares the returned text to WeChat
        // instead of opening the SMS app.
        mSmsType = 1;
        mWechatSmsBuilder = new SendSmsInputDialog.Builder(this);
        mWechatSmsBuilder.setTitle(getStringRes(R.string.caption_detail_send_wechat_sms_to_customer));
        mWechatSmsBuilder.setIsShowCloseIcon(true);
        mWechatSmsBuilder.setPositiveTextColor(getColorRes(R.color.theme_accent));
        mWechatSmsBuilder.setPositiveButton(getStringRes(R.string.caption_detail_send_wechat), (dialog, which) -> {
            //发送微信
            String content = mWechatSmsBuilder.getInputText();
            // The carry checkbox is passed to the request as 1 when checked and 0 when not.
            int type = mWechatSmsBuilder.getIsCarryChecked() ? 1 : 0;
            mPresenter.requestlocalSms(mOrderDetailModel.getId(),
                    mOrderDetailModel.getMealDate(),
                    mOrderDetailModel.getMealTimeTypeID(),
                    content,
                    type);
            dialog.dismiss();
        });
        mWechatSmsBuilder.setCancelableMethod(false);
        mWechatSmsBuilder.createDoubleButton().show();

        mWechatSmsBuilder.getDialog().setOnDismissListener(dialog -> {
            if (mSmsBuilder != null) {
                mSmsBuilder.cleaDisposable();
            }
        });
    }

    /**
     * 创建发送短信的弹窗
     */
    private void createInputDialog() {
        // 0 makes getLocalSms open the device messaging app with the returned text.
        mSmsType = 0;
        // The system SMS button is live unless the permission flag is exactly 1. When it is 1, the
        // button is drawn in the light colour, and tapping it neither sends nor dismisses the
        // dialog.
        boolean isIdton = DataCacheUtil.getInstance().getLoginUserBean().getModulePermission().getPermissEnableSmsButton() != 1;
        mSmsBuilder = new SendSmsInputDialog.Builder(this);
        mSmsBuilder.setTitle(getStringRes(R.string.caption_detail_send_sms_to_customer));
        mSmsBuilder.setIsShowCloseIcon(true);
        mSmsBuilder.setNegativeTextColor(isIdton ? getColorRes(R.color.theme_accent) : getColorRes(R.color.theme_text_light));
        mSmsBuilder.setPositiveTextColor(getColorRes(R.color.theme_accent));
        mSmsBuilder.setPositiveButton(getStringRes(R.string.caption_detail_local_sms), (dialog, which) -> {
            // Sends only if SEND_SMS is already granted (request code 1003). Either way the dialog
            // closes, so a first tap that triggers the permission prompt sends nothing.
            if (checkPermission(Manifest.permission.SEND_SMS, 1003)) {
                String content = mSmsBuilder.getInputText();
                int type = mSmsBuilder.getIsCarryChecked() ? 1 : 0;
                mPresenter.requestlocalSms(mOrderDetailModel.getId(),
                        mOrderDetailModel.getMealDate(),
                        mOrderDetailModel.getMealTimeTypeID(),
                        content,
                        type);
            }
            dialog.dismiss();
        });
        mSmsBuilder.setNegativeButton(getString(R.string.caption_detail_system_sms),
                (dialog, which) -> {
                    if (isIdton) {
                        {
                            String content = mSmsBuilder.getInputText();
                            int type = mSmsBuilder.getIsCarryChecked() ? 1 : 0;
                            checkInternationalSmsPermission(type, content);
                        }
                    }
                });
        mSmsBuilder.setCancelableMethod(false);
        mSmsBuilder.createDoubleButton().show();
        mSmsBuilder.getDialog().setOnDismissListener(dialog -> {
            if (mSmsBuilder != null) {
                mSmsBuilder.cleaDisposable();
            }
        });
    }

    private void checkInternationalSmsPermission(int isCarry, String content) {
        // With international sending on, the user picks the code. The positive button sends "86"
        // and the negative sends "853", both with mode 1. Otherwise the request goes out at once
        // with an empty code and mode 0.
        if (DataCacheUtil.getInstance().getFrontModel().getIsSendInternationalSms() == 1) {
            new SendInternationalSmsDialog.Builder(this)
                    .setClickListener((dialog, which) -> {
                        switch (which) {
                            case Dialog.BUTTON_POSITIVE:
                                mPresenter.requestSendSystemSms(mOrderDetailModel.getId(),
                                        mOrderDetailModel.getMealDate(),
                                        mOrderDetailModel.getMealTimeTypeID(),
                                        String.valueOf(mOrderDetailModel.getOrderID()),
                                        content,
                                        isCarry,
                                        "86",
                                        1);
                                dialog.dismiss();
                                break;
                            case Dialog.BUTTON_NEGATIVE:
                                mPresenter.requestSendSystemSms(mOrderDetailModel.getId(),
                                        mOrderDetailModel.getMealDate(),
                                        mOrderDetailModel.getMealTimeTypeID(),
                                        String.valueOf(mOrderDetailModel.getOrderID()),
                                        content,
                                        isCarry,
                                        "853",
                                        1);
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    })
                    .createDialog()
                    .show();
        } else {
            mPresenter.requestSendSystemSms(mOrderDetailModel.getId(),
                    mOrderDetailModel.getMealDate(),
                    mOrderDetailModel.getMealTimeTypeID(),
                    String.valueOf(mOrderDetailModel.getOrderID()),
                    content,
                    isCarry,
                    "",
                    0);
        }
    }

    /**
     * Requires getClassifyModelList to have run first, because mIsSelectList starts out null.
     */
    private void clearSelectStatus() {
        for (int i = 0; i < mIsSelectList.size(); i++) {
            mIsSelectList.set(i, false);
        }
    }

    @Override
    public void getClassifyModelList(List<ClassifyListResultModel.ClassifyModel> models) {
        mClassifyModelList.clear();
        mClassifyModelList.addAll(models);
        // The selection list is rebuilt in step with mClassifyModelList, with the same size and
        // order. An entry is true where the type name equals the order's current booker type name,
        // so none or several may be selected. Each model must have a non-null name.
        mIsSelectList = new ArrayList<>();

        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getBookTypeName().equals(mOrderDetailModel.getBookerTypeName())) {
                mIsSelectList.add(true);
            } else {
                mIsSelectList.add(false);
            }
        }

        mClassifyAdapter.setClassifyModelList(mClassifyModelList);
        mClassifyAdapter.setIsSelectList(mIsSelectList);
    }

    @Override
    public void getClassifyModified(ClassifyListResultModel.ClassifyModel classifyModel) {
        // The type is written back into the order model so that later classify lists preselect it.
        // RESULT_OK tells the caller to refresh. toggleDrawer closes the drawer here only because
        // it is open while a type is being picked.
        tvCustomerClassify.setText(classifyModel.getBookTypeName());
        mOrderDetailModel.setBookerTypeName(classifyModel.getBookTypeName());
        mOrderDetailModel.setBookerTypeID(classifyModel.getId());
        tvCustomerClassifyName.setText(mOrderDetailModel.getRealRfmTypeName());
        toggleDrawer();
        setResult(RESULT_OK, null);
    }

    private boolean checkMealDate() {
        // yyyyMMdd dates compared as integers sort in calendar order, so this is true for today or
        // any earlier meal date.
        return mOrderDetailModel.getMealDate() <= Integer.parseInt(TimeUtil.getRealNowTimeString("yyyyMMdd"));
    }

    public void changeOrderStatus(int status, boolean isHaveAuth) {
        // The status is stored even for codes this switch ignores.
        this.mOrderStatus = status;
        if (isHaveAuth) {
            setResult(RESULT_OK, null);
        }
        switch (status) {
            // The arrive button is shown only with arrive permission and a meal date no later than
            // today. It is never hidden here.
            case 1001:
                tvOverturn.setVisibility(View.GONE);
                if (mIsHaveArrivePermission && checkMealDate()) {
                    tvArrive.setVisibility(View.VISIBLE);
                }

                break;
            case 1002:
                tvArrive.setVisibility(View.GONE);
                if (isShowOverTable) {
                    tvOverturn.setVisibility(View.VISIBLE);
                } else {
                    tvOverturn.setVisibility(View.GONE);
                }
                break;
            // 998 and 1006 close the page only when the caller has the right to act. Without it,
            // the page stays open unchanged.
            case 998:
            case 1006:
                if (isHaveAuth) {
                    finishView();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void getOrderStatusModified(int status, boolean isHaveAuth) {
        // The server codes are mapped onto page codes: 2 becomes 1002 and 3 becomes 1006. Unlike
        // changeOrderStatus, this does not set RESULT_OK.
        switch (status) {
            case 2:
                tvArrive.setVisibility(View.GONE);
                mOrderStatus = 1002;
                if (isShowOverTable) {
                    tvOverturn.setVisibility(View.VISIBLE);
                } else {
                    tvOverturn.setVisibility(View.GONE);
                }
                break;
            case 3:
                mOrderStatus = 1006;
                if (isHaveAuth) {
                    finishView();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getLocalSms(OrderLocalSmsModel.LocalSmsModel model) {
        String content = model.getSmsContent();
        // mSmsType was set when the dialog was built. 0 pre-fills the messaging app through the
        // sms_body extra, 1 shares the text to a WeChat chat, and any other value does nothing.
        if (mSmsType == 0) {
            Uri uri = Uri.parse("smsto:" + model.getToMobile());
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra("sms_body", content);
            startActivity(intent);
        } else if (mSmsType == 1) {
            WechatShareUtil.shareTextToWechat(content, 0);
        }
    }
}
