package com.pelvatix.dingduoduo.module.order.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.pelvatix.data.model.base.WeworkShareWrapModel;
import com.pelvatix.data.model.manage.AnniversaryMsgListResModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.order.StorelabelListModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.SendInternationalSmsDialog;
import com.pelvatix.dingduoduo.base.ui.dialog.SendSmsDialog;
import com.pelvatix.dingduoduo.base.ui.dialog.SmsPreviewDialog;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.module.common.action.WeworkShareConfigAction;
import com.pelvatix.dingduoduo.module.common.view.WeworkShareConfigView;
import com.pelvatix.dingduoduo.module.market.view.MarketActivityListView;
import com.pelvatix.dingduoduo.module.market.view.MarketPosterView;
import com.pelvatix.dingduoduo.module.order.adapter.tag.TagComAdapter;
import com.pelvatix.dingduoduo.module.order.fragment.OrderTableListFragment;
import com.pelvatix.dingduoduo.module.order.presenter.OrderTablePresenter;
import com.pelvatix.dingduoduo.module.order.view.OrderTableView;
import com.pelvatix.dingduoduo.module.order.view.SendInvitationCountView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DeviceInfoUtil;
import java.util.ArrayList;
import java.util.List;

public class OrderTableActivity extends BaseActivity implements HasPresenter<OrderTablePresenter>, OrderTableView, TimePickerView.OnTimeSelectListener, WeworkShareConfigView, SendInvitationCountView,MarketActivityListView,MarketPosterView {

    @BindView(R.id.et_banquet_watery)
    EditText etBanquetWatery;
    @BindView(R.id.et_customer_company)
    EditText etCustomerCompany;
    @BindView(R.id.et_customer_license_plate)
    EditText etCustomerLicensePlate;
    @BindView(R.id.et_customer_name)
    EditText etCustomerName;
    @BindView(R.id.et_customer_phone)
    EditText etCustomerPhone;
    @BindView(R.id.et_customer_remark)
    EditText etCustomerRemark;
    @BindView(R.id.et_customer_special)
    EditText etCustomerSpecial;
    @BindView(R.id.et_price_standard)
    EditText etPriceStandard;
    @BindView(R.id.et_table_count)
    EditText etTableCount;
    @BindView(R.id.ll_customer_dishes_like)
    LinearLayout llCustomerDishesLike;
    @BindView(R.id.ll_customer_tag)
    LinearLayout llCustomerTag;
    @BindView(R.id.rg_price_standard)
    RadioGroup rgPriceStandard;
    @BindView(R.id.rg_select_date_type)
    RadioGroup rgSelectDateType;
    @BindView(R.id.rv_dishes_like_list)
    RecyclerView rvDishesLikeList;
    @BindView(R.id.sc_receive_sms)
    Switch scReceiveSms;
    @BindView(R.id.tv_dishes_like)
    TextView tvDishesLike;
    @BindView(R.id.tv_to_dishes_like_detail)
    TextView tvToDishesLikeDetail;

    private OrderTablePresenter mPresenter;

    private String mRequestID;
    private int mIsPreOrder;
    private String mBanquetType;

    private int mPersonNum;
    private int mCustomerSex;
    private String mCustomerName;
    private String mCustomerPhone;
    private int mDeposit;
    private int mDepositPayWay;
    private String mDepositCode;
    private int mDepositPersonID;
    private int mDepositDate;
    private String mDepositRemark;
    private int mIsSendWxSms;
    private int mIsSendLocalSms;
    private int mIsShowTableNum;
    private String mCustomerSpecial;
    private String mMealDate;
    private int mMealtimeTypeID;
    private String mMealTime;
    private int mUserServiceID;
    private String mUserServiceName;
    private String mUserSeviceMobile;
    private String mUserSevicePosition;
    private int mUserServiceShopID;
    private String mUserServiceShopName;
    private String mBanquetWatery;
    private List<AreaTableModel.TableModel> mSelectTableModelList;

    private boolean mIsImportant;
    private int mFollowPersonID;
    private int mReceptPersonID;
    private int mDishesSource;
    private ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> mSelectPreOrderDishesList;
    private List<StorelabelListModel.StoreLabelModel> mSelectStoreLabelModelList;
    private int mBirthday;
    private int mBirthdayType;
    private boolean mIsSendLocalSmsReturn;
    private String mCardLevelName;
    private String mCardNO;

    private TagComAdapter mCustomerTagAdapter;
    private List<String> mCustomerTagAll;
    private TagComAdapter mCustomerDishesLikeAdapter;
    private List<CustomerMsgModel.RgjMemberDishPreferenceModel> mDishPreferenceList;

    private List<CustomerMsgModel.BookerTagsModel> mSelectLikeLabelListCopy = new ArrayList<>();
    private List<CustomerMsgModel.BookerTagsModel> mSelectHateLabelListCopy = new ArrayList<>();
    private List<CustomerMsgModel.BookerTagsModel> mSelectRemarkLabelListCopy = new ArrayList<>();

    private List<StorelabelListModel.StoreLabelModel> mLikeLabelList;
    private List<StorelabelListModel.StoreLabelModel> mHateLabelList;
    private List<StorelabelListModel.StoreLabelModel> mRemarkLabelList;
    private ArrayList<AnniversaryMsgListResModel.AnniversaryTypeModel> mAnniversaryTypeModelList;

    private List<CustomerMsgModel.AnniversaryModel> mAnniversaryModelList = new ArrayList<>();
    private ArrayList<AnniversaryMsgListResModel.AnniversaryRelationModel> mAnniversaryRelationModelList;
    private int mChildNum;
    private SendSmsDialog.Builder mSmsBuilder;
    private WeworkShareWrapModel.WeworkShareConfig mWeworkConfig;
    private OrderTableListFragment mOrderTableListFragment;



    /**
     * Routes order creation through an optional area-code choice. With an empty table selection
     * the order is created as a pre-reserve order, otherwise as a normal order. Only when the
     * front model's international SMS flag is 1 is the dialog shown, and then verifyCode is 1;
     * otherwise the area code is empty and verifyCode is 0.
     */
    private void checkInternationalSmsPermission(int createType, int orderStatus, int payStatus, int isCarry, String smsContent) {
        if (DataCacheUtil.getInstance().getFrontModel().getIsSendInternationalSms() == 1) {
            new SendInternationalSmsDialog.Builder(this)
                    .setClickListener((dialog, which) -> {
                        switch (which) {
                            // The negative button sends area code "853" and the positive button
                            // sends "86". Both close the dialog after the request is issued.
                            case DialogInterface.BUTTON_NEGATIVE:
                                if (mSelectTableModelList.isEmpty()) {
                                    requestPreReverseOrder(createType, "853", 1, isCarry, smsContent);
                                } else {
                                    requestNormalOrder(createType, orderStatus, payStatus, "853", 1, isCarry, smsContent);
                                }
                                dialog.dismiss();
                                break;
                            case DialogInterface.BUTTON_POSITIVE:
                                if (mSelectTableModelList.isEmpty()) {
                                    requestPreReverseOrder(createType, "86", 1, isCarry, smsContent);
                                } else {
                                    requestNormalOrder(createType, orderStatus, payStatus, "86", 1, isCarry, smsContent);
                                }
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    })
                    .createDialog()
                    .show();
        } else {
            if (mSelectTableModelList.isEmpty()) {
                requestPreReverseOrder(createType, "", 0, isCarry, smsContent);
            } else {
                requestNormalOrder(createType, orderStatus, payStatus, "", 0, isCarry, smsContent);
            }
        }
    }

    @Override
    public void getSmsPreview(String content) {
        showSmsPreviewDialog(mCustomerPhone, "\n" + content + "\n");
    }

    @Override
    public void sendLocalSms(String content, String phone) {
        // "smsto:" plus the sms_body extra hands the text to the device's messaging app. Nothing
        // is sent from here.
        Uri uri = Uri.parse("smsto:" + phone);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", content);
        startActivity(intent);
        // Set as soon as the messaging app is launched. It does not mean the user actually sent
        // the message.
        mIsSendLocalSmsReturn = true;
    }

    @Override
    public void onStorelabel(List<StorelabelListModel.StoreLabelModel> list) {
        // All three lists are rebuilt on every call, so labels from an earlier response never
        // accumulate.
        mLikeLabelList = new ArrayList<>();
        mHateLabelList = new ArrayList<>();
        mRemarkLabelList = new ArrayList<>();
        for (StorelabelListModel.StoreLabelModel model : list) {
            // Label type 5 goes to like, 6 to hate and 7 to remark. Any other type is dropped.
            switch (model.getLabelType()) {
                case 5:
                    mLikeLabelList.add(model);
                    break;
                case 6:
                    mHateLabelList.add(model);
                    break;
                case 7:
                    mRemarkLabelList.add(model);
                    break;
                default:
                    break;
            }
        }
        // Runs only after the three lists are filled, so the popup sees this response's labels.
        showSelectLabelPopupWindow();

    }

    @Override
    public void onAnniversaryMsgList(CustomerMsgModel.AnniversaryModel model, AnniversaryMsgListResModel.Data data) {
        // Both workbook lists must be present before the dialog opens. A missing list only shows a
        // toast and leaves the older copy in the field.
        if (data.getAnniversayWorkBookModels() != null) {
            mAnniversaryTypeModelList = new ArrayList<>(data.getAnniversayWorkBookModels());
            if(data.getRelationWorkBookModels() != null){
                mAnniversaryRelationModelList = new ArrayList<>(data.getRelationWorkBookModels());
                showModifyAnniversaryDialog(model);
            }else {
                showToast("无本人关系");
            }
        } else {
            showToast("无纪念日类型");
        }
    }

    @Override
    public void showCustomerTagList(List<String> list) {
        if (list == null || list.isEmpty()) {
            llCustomerTag.setVisibility(View.GONE);
            return;
        }
        llCustomerTag.setVisibility(View.VISIBLE);
        initCustomerTag();


        // Shows at most 10 tags, e.g. 15 tags shows the first 10. The full list is kept in
        // mCustomerTagAll.
        mCustomerTagAdapter.setNewData(list.subList(0, Math.min(list.size(), 10)));
        // Keeps the caller's list itself, and the adapter was given a subList view of it. Later
        // changes to that list show up in both.
        mCustomerTagAll = list;
    }

    /**
     * This is the list mode of the dishes-like row. showCustomerDishesLike uses the same container
     * in detail mode, so each one sets all four visibilities.
     */
    @Override
    public void showCustomerDishesLikeList(List<String> list) {
        if (list == null || list.isEmpty()) {
            llCustomerDishesLike.setVisibility(View.GONE);
            return;
        }
        llCustomerDishesLike.setVisibility(View.VISIBLE);
        tvToDishesLikeDetail.setVisibility(View.GONE);
        rvDishesLikeList.setVisibility(View.VISIBLE);
        tvDishesLike.setVisibility(View.GONE);
        initCustomerDishesLike();
        mCustomerDishesLikeAdapter.setNewData(list.subList(0, Math.min(list.size(), 10)));
    }

    public void showCustomerDishesLike(List<CustomerMsgModel.RgjMemberDishPreferenceModel> list) {
        if (list == null || list.isEmpty()) {
            llCustomerDishesLike.setVisibility(View.GONE);
            return;
        }
        this.mDishPreferenceList = list;
        llCustomerDishesLike.setVisibility(View.VISIBLE);
        tvToDishesLikeDetail.setVisibility(View.VISIBLE);
        rvDishesLikeList.setVisibility(View.GONE);
        tvDishesLike.setVisibility(View.VISIBLE);

        // Only the first preference is shown as text. The whole list is kept in
        // mDishPreferenceList.
        CustomerMsgModel.RgjMemberDishPreferenceModel model = list.get(0);
        tvDishesLike.setText(model.getBusinessUnitName() + " " + model.getFoodPreference());
    }

    private void showSmsPreviewDialog(String customerPhone, String content) {
        new SmsPreviewDialog.Builder(this)
                .setSendNumber(TextFormatUtil.addPhoneSpace(customerPhone))
                .setSmsContent(content)
                .setNegativeButton((dialog, witch) -> dialog.dismiss())
                .setPositiveButton((dialog, witch) -> {
                    dialog.dismiss();

                    // When table number, WeChat SMS and local SMS are all off, the send dialog is
                    // skipped. The order is created right away with createType 1, isCarry 1 and
                    // empty SMS content.
                    if (mIsShowTableNum == 0
                            && mIsSendWxSms == 0
                            && mIsSendLocalSms == 0) {
                        checkInternationalSmsPermission(1, 0, 0, 1, "");
                    } else {
                        createInputDialog();
                    }
                })
                .setCancelableMethod(false)
                .createButtonDialog()
                .show();
    }

    private void requestWeworkConfig() {
        WeworkShareConfigAction action
                = (WeworkShareConfigAction) mPresenter.getActionByType(WeworkShareConfigAction.class);
        action.requestGetWeworkShareConfig();
    }


    /**
     * Builds the send-to-customer dialog. Each button creates the order in its own way and closes
     * the dialog.
     */
    private void createInputDialog() {
        // Without the share config this call only requests it and returns, so nothing is shown
        // yet.
        if (mWeworkConfig == null) {
            requestWeworkConfig();
            return;
        }
        String positiveText = getStringRes(R.string.caption_detail_system_sms);
        String negativeText = getStringRes(R.string.caption_detail_wechat_sms);

        // The local-SMS and WeChat-SMS float buttons appear only when at least one table is
        // selected.
        boolean isSufficient = !mSelectTableModelList.isEmpty();

        mSmsBuilder = new SendSmsDialog.Builder(this);
        mSmsBuilder.setTitle(getStringRes(R.string.caption_detail_send_sms_to_customer));
        mSmsBuilder.setNegativeTextColor(getResources().getColor(R.color.theme_accent));
        mSmsBuilder.setPositiveTextColor(getResources().getColor(R.color.theme_accent));
        mSmsBuilder.setIsShowFloatButton(true,
                isSufficient && mIsSendLocalSms == 1,
                isSufficient && mIsSendWxSms == 1);
        mSmsBuilder.setIsShowTempView(mIsShowTableNum == 1);
        mSmsBuilder.setIsShowShareInvitation(true);
        mSmsBuilder.setIsShowWeworkInvitation(mWeworkConfig != null
                && mWeworkConfig.isActiveOfAndroid()
                && mWeworkConfig.getModel() != null);
        // The negative button carries the system SMS caption. It is the only button that goes
        // through the area-code check.
        mSmsBuilder.setNegativeButton(positiveText, (dialog, which) -> {
            String content = mSmsBuilder.getInputText();
            checkInternationalSmsPermission(1, 0, 0, mSmsBuilder.getIsCarryChecked() ? 1 : 0, content);
            dialog.dismiss();
        });
        mSmsBuilder.setLocalSmsButton((dialog, which) -> {
            // The order is created only if SEND_SMS is already granted (request code 1003). The
            // dialog closes either way.
            if (checkPermission(Manifest.permission.SEND_SMS, 1003)) {
                String content = mSmsBuilder.getInputText();
                // Always a normal order with orderStatus 1, whatever the table selection.
                requestNormalOrder(1, 1, 0, "", 0, mSmsBuilder.getIsCarryChecked() ? 1 : 0, content);
            }
            dialog.dismiss();
        });
        mSmsBuilder.setWechatShareButton((dialog, which) -> {
            String content = mSmsBuilder.getInputText();
            int isCarryChecked = mSmsBuilder.getIsCarryChecked() ? 1 : 0;
            if (mSelectTableModelList.isEmpty()) {
                requestPreReverseOrder(0, "", 0, isCarryChecked, content);
            } else {
                requestNormalOrder(0, 0, 0, "", 0, isCarryChecked, content);
            }
            // The share mode is set after the create call: 1 here and 2 for the Wework button.
            mPresenter.setShareAfterCreateOrder(1);
            dialog.dismiss();
        });
        mSmsBuilder.setWeworkShareButton((dialog, which) -> {
            String content = mSmsBuilder.getInputText();
            int isCarryChecked = mSmsBuilder.getIsCarryChecked() ? 1 : 0;
            if (mSelectTableModelList.isEmpty()) {
                requestPreReverseOrder(0, "", 0, isCarryChecked, content);
            } else {
                requestNormalOrder(0, 0, 0, "", 0, isCarryChecked, content);
            }
            mPresenter.setShareAfterCreateOrder(2);
            dialog.dismiss();

        });
        mSmsBuilder.setPositiveButton(negativeText, (dialog, which) -> {
            String content = mSmsBuilder.getInputText();
            // Always a normal order with modifyType 1, even when no table is selected.
            requestNormalOrder(1, 0, 1, "", 0, mSmsBuilder.getIsCarryChecked() ? 1 : 0, content);
            dialog.dismiss();

        });
        mSmsBuilder.setCancelableMethod(false);

        mSmsBuilder.createDoubleButton().show();

    }

    /**
     * Creates a pre-reserve order (mIsPreOrder 1). Unlike requestNormalOrder, it reads name,
     * phone, company, plate, special request and watery text from the inputs at call time.
     */
    private void requestPreReverseOrder(int isSendWxSms, String areaCode, int verifyCode, int isCarry, String smsContent) {

        mIsPreOrder = 1;

        String strTableCount = etTableCount.getText().toString();
        // An empty table count defaults to 1. Non-numeric input makes parseInt throw, and no order
        // is sent.
        int tableCount = TextUtils.isEmpty(strTableCount) ? 1 : Integer.parseInt(strTableCount);
        String customerPhone = etCustomerPhone.getText().toString();
        String customerName = etCustomerName.getText().toString();
        // A fresh request ID is made on every call. requestNormalOrder reuses whatever mRequestID
        // holds.
        mRequestID = DeviceInfoUtil.getNewUUID();
        int isLineUpMode = mOrderTableListFragment.getmIsLineUpMode();
        String customerCompany = etCustomerCompany.getText().toString();
        String customerLicensePlate = etCustomerLicensePlate.getText().toString();
        String customerSpecial = etCustomerSpecial.getText().toString();
        String banquetWatery = etBanquetWatery.getText().toString();
        // Tags are sent in the order like, hate, then remark. The source lists start empty, so
        // addAll never sees null.
        List<CustomerMsgModel.BookerTagsModel> bookerTagsList = new ArrayList<>();
        bookerTagsList.addAll(mSelectLikeLabelListCopy);
        bookerTagsList.addAll(mSelectHateLabelListCopy);
        bookerTagsList.addAll(mSelectRemarkLabelListCopy);

        String customerRemark = etCustomerRemark.getText().toString();
        // Birthday type is 1 when the solar button is checked, otherwise 0.
        mBirthdayType = rgSelectDateType.getCheckedRadioButtonId() == R.id.rb_solar ? 1 : 0;
        int isReceiveSms = scReceiveSms.isChecked() ? 1 : 0;
        String strPsStandardz = etPriceStandard.getText().toString();
        // An empty price standard is sent as 0. Its type is 1 only when the second option is
        // checked.
        int PsStandardz = TextUtils.isEmpty(strPsStandardz) ? 0 : Integer.parseInt(strPsStandardz);
        int PsStandardzType = rgPriceStandard.getCheckedRadioButtonId() == R.id.rb_price_standard_two ? 1 : 0;
        mPresenter.setIsPreOrder(mIsPreOrder);
        mPresenter.requestCreatePreReceiveOrder(mRequestID, isLineUpMode, mBanquetType,
                mPersonNum, mCustomerSex, customerName, customerPhone, customerCompany, mDeposit, mDepositPayWay, mDepositCode,
                mDepositPersonID, mDepositDate, mDepositRemark,
                isSendWxSms, isCarry, smsContent,
                Integer.parseInt(mMealDate), Integer.parseInt(mMealTime), mMealtimeTypeID, banquetWatery, customerSpecial,
                mUserServiceID, mUserServiceName, mUserSeviceMobile, mUserSevicePosition, mUserServiceShopID, mUserServiceShopName,
                mSelectStoreLabelModelList, mDishesSource, mSelectPreOrderDishesList, mIsImportant, mFollowPersonID, mReceptPersonID,
                bookerTagsList, customerRemark, mBirthday, mBirthdayType, mAnniversaryModelList, isReceiveSms, tableCount,
                PsStandardz,PsStandardzType, areaCode, verifyCode, mChildNum, customerLicensePlate);
    }


    /**
     * Creates a normal order (mIsPreOrder 0). The customer fields come from the stored members,
     * not from the input views.
     */
    private void requestNormalOrder(int isSendWxSms, int orderStatus, int modifyType, String areaCode, int verifyCode, int isCarry, String smsContent) {

        mIsPreOrder = 0;
        String strTableCount = etTableCount.getText().toString();
        int tableCount = TextUtils.isEmpty(strTableCount) ? 1 : Integer.parseInt(strTableCount);
        String strPsStandardz = etPriceStandard.getText().toString();
        int PsStandardz = TextUtils.isEmpty(strPsStandardz) ? 0 : Integer.parseInt(strPsStandardz);
        int PsStandardzType = rgPriceStandard.getCheckedRadioButtonId() == R.id.rb_price_standard_two ? 1 : 0;
        List<CustomerMsgModel.BookerTagsModel> bookerTagsList = new ArrayList<>();
        bookerTagsList.addAll(mSelectLikeLabelListCopy);
        bookerTagsList.addAll(mSelectHateLabelListCopy);
        bookerTagsList.addAll(mSelectRemarkLabelListCopy);

        String customerRemark = etCustomerRemark.getText().toString();
        mBirthdayType = rgSelectDateType.getCheckedRadioButtonId() == R.id.rb_solar ? 1 : 0;
        int isReceiveSms = scReceiveSms.isChecked() ? 1 : 0;
        mPresenter.setIsPreOrder(mIsPreOrder);
        mPresenter.requestCreateNormallOrder(mRequestID, mIsLineUpMode, mBanquetType,
                mPersonNum, mCustomerSex, mCustomerName, mCustomerPhone, mCustomerCompany,
                isSendWxSms, orderStatus, modifyType, isCarry, smsContent,
                Integer.valueOf(mMealDate), Integer.valueOf(mMealTime.replace(":","")), mMealtimeTypeID, mCustomerSpecial, mUserServiceID, mUserServiceName, mUserSeviceMobile,
                mUserSevicePosition, mUserServiceShopID, mUserServiceShopName, mIsTakeBook, mFollowPersonID, mReceptPersonID,
                mBanquetWatery, mDeposit, mDepositPayWay, mDepositCode, mDepositPersonID, mDepositDate, mDepositRemark,
                mSelectTableModelList, mSelectStoreLabelModelList, mPreOrderRequirement, mDishesSource, mSelectPreOrderDishesList,
                mIsImportant, tableCount,PsStandardz,PsStandardzType, bookerTagsList, customerRemark, mBirthday,
                mBirthdayType,
                mAnniversaryModelList, isReceiveSms, areaCode, verifyCode, mChildNum, mCustomerLicensePlate, mCardLevelName, mCardNO);

    }

    /**
     * Each selected table counts its minimum seats, but never fewer than 4. For example, tables
     * with minimums 2 and 6 give 4 + 6 = 10. No tables gives 0.
     */
    private int getPersonNum() {
        int personNum = 0;
        for (AreaTableModel.TableModel model : mSelectTableModelList) {
            if (model.getPeopleMin() < 4) {
                personNum = personNum + 4;
            } else {
                personNum = personNum + model.getPeopleMin();
            }
        }
        return personNum;
    }

}
