/*
 * Edits the contract section of the banquet order that is cached in DataCacheUtil, and returns the
 * edited contract model to the caller as the activity result. The form is filled from a serialized
 * contract model passed in the intent. The user can then set a sign date, pick a store service
 * person from a popup filtered by first letter, upload photo attachments, and create, delete or
 * send e-sign contracts through BanquetContractPresenter. Generating or sending a contract is a
 * chain of async callbacks: the whole cached order is saved first, modifyFinished continues
 * according to mNextStep, and later callbacks act on the e-contract row at mDeletePosition.
 * mBanquetContractModel is the shared state that the form fields, pickers and network callbacks
 * all write into.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetStoreReceptPersonListUseCase;
import com.pelvatix.data.model.banquet.ElectronContractSettingWrapModel;
import com.pelvatix.data.model.banquet.ElectronContractWrapModel;
import com.pelvatix.data.model.banquet.EsigningSettingWrapModel;
import com.pelvatix.data.model.banquet.ValidatePersonEsigningModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.StoreReceptPersonListModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.data.net.CloudService;
import com.pelvatix.data.net.RetrofitClient;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.RequestConfirmDialog;
import com.pelvatix.dingduoduo.base.ui.util.EditTextUtil;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.base.ui.view.FlowRadioGroup;
import com.pelvatix.dingduoduo.common.WebActivity;
import com.pelvatix.dingduoduo.module.banquet.action.ModifyBanquetOrderAction;
import com.pelvatix.dingduoduo.module.banquet.adapter.BanquetFileRecyAdapter;
import com.pelvatix.dingduoduo.module.banquet.adapter.EContractAdapter;
import com.pelvatix.dingduoduo.module.banquet.dialog.GetMediaWaysDialog;
import com.pelvatix.dingduoduo.module.banquet.popup.EContractTemplatePopupWindow;
import com.pelvatix.dingduoduo.module.banquet.popup.SendESignPopupWindow;
import com.pelvatix.dingduoduo.module.banquet.presenter.BanquetContractPresenter;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetContractView;
import com.pelvatix.dingduoduo.module.banquet.view.ModifyBanquetOrderView;
import com.pelvatix.dingduoduo.module.order.adapter.OrderUserServiceRecyAdapter;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.EnvironmentUtil;
import com.pelvatix.dingduoduo.util.FileUtil;
import com.pelvatix.dingduoduo.util.SDCardUtils;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.jakewharton.rxbinding2.view.RxView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the date picker's listener and as the view for both the presenter and its
 * ModifyBanquetOrderAction. The presenter's show... and success callbacks are the next steps of
 * the chains started from click handlers here.
 */
public class ModifyBanquetContractActivity extends BaseActivity implements TimePickerView.OnTimeSelectListener,
        HasPresenter<BanquetContractPresenter>, BanquetContractView, ModifyBanquetOrderView {
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.et_contract_code)
    EditText etContractCode;
    @BindView(R.id.tv_contract_date)
    TextView tvContractDate;
    @BindView(R.id.tv_contract_shop_person)
    TextView tvContractShopPerson;
    @BindView(R.id.et_contract_customer)
    EditText etContractCustomer;
    @BindView(R.id.et_contract_name)
    EditText etContractName;

    @BindView(R.id.et_contract_customer_id)
    EditText etContractCustomerId;
    @BindView(R.id.et_contract_customer_phone)
    EditText etContractCustomerPhone;

    @BindView(R.id.rv_electron_contract)
    RecyclerView rvElectronContract;
    @BindView(R.id.fl_create_electron_contract)
    View flCreateElectronContract;

    /**
     * Lists the contract's e-contract attachments. Its rows are addressed by mDeletePosition in
     * the delete, validate and send callbacks.
     */
    private EContractAdapter mEContractAdapter;

    @BindView(R.id.et_contract_remark)
    EditText etContractRemark;
    @BindView(R.id.tv_add_contract)
    TextView tvAddContract;
    @BindView(R.id.rv_accessary_list)
    RecyclerView rvAccessaryPicList;


    /**
     * Built once in initDatePicker and shows only year, month and day columns. The tap handler
     * sets its date to the stored sign date before each show.
     */
    private TimePickerView pvDatePicker;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_create_electron_contract_tips)
    View tvCreateElectronContractTips;

    private BanquetFileRecyAdapter mBanquetFileRecyAdapter;
    /**
     * When set, this is the same list instance the model holds as its attachments, so an upload
     * that appends here also changes the model.
     */
    private List<BanquetOrderDetailResModel.AccessoryModel> mAccessoryList;

    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;
    private PopupWindow mUserServicePopupWindow;
    private OrderUserServiceRecyAdapter mOrderUserServiceRecyAdapter;
    private FlowRadioGroup frgFirstLetters;
    /**
     * Text of the letter button currently checked in the popup. It is copied to
     * mConfirmUserServiceLetter only when a person is actually chosen.
     */
    private String mSelectUserServiceLetter;
    private List<StoreUserServiceListModel.StoreUserServiceModel> mStoreUserServiceList;
    /**
     * One flag per person in the list the adapter currently shows, rebuilt whenever that list
     * changes. At most one flag is true after a click.
     */
    private List<Boolean> mIsUserServiceSelectedList;
    /**
     * The letter tab that held the last confirmed person. changeUserServiceEdit re-checks it when
     * the popup is reopened.
     */
    private String mConfirmUserServiceLetter;
    private BanquetOrderDetailResModel.BanquetContractModel mBanquetContractModel;


    private BanquetContractPresenter mPresenter;

    private ModifyBanquetOrderAction mModifyBanquetOrderAction;

    /**
     * Read by modifyFinished after the order save returns. 1 means validate e-signing for the
     * selected row; 2 means generate a contract from mElectroncFileID; any other value does
     * nothing.
     */
    private int mNextStep;

    /**
     * Position of the last tapped e-contract row, set for both the close and send buttons. The
     * delete, validate, sign-link, SMS and send-success steps all read the row at this position.
     */
    private int mDeletePosition;


    private List<ElectronContractSettingWrapModel.DataDTO.FilesDTO> mEFile;
    /**
     * Template file ID stored before the order save. It is read in modifyFinished when mNextStep
     * is 2.
     */
    private long mElectroncFileID;
    private EContractTemplatePopupWindow mEContractTemplatePopupWindow;
    private SendESignPopupWindow mSendESignPopupWindow;

    /**
     * The order of these calls matters. initView creates the adapters that initStateAndData fills,
     * and initPresenter must run before initStateAndData issues its first presenter request.
     * initListener attaches to the attachment adapter that initView created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_banquet_contract);
        ButterKnife.bind(this);
        initView();
        initPresenter();
        initStateAndData();
        initListener();
    }

    /**
     * The action's view is this activity, so modifyBanquetOrder results come back through
     * modifyFinished. Adding the action to the presenter ties it to the presenter's lifecycle.
     */
    private void initPresenter() {
        mPresenter = new BanquetContractPresenter();
        mModifyBanquetOrderAction = new ModifyBanquetOrderAction();
        mModifyBanquetOrderAction.setView(this);
        mPresenter.addAction(mModifyBanquetOrderAction);
        mPresenter.setView(this);
    }


    private void initView() {
        tvTitle.setText(getStringRes(R.string.caption_sign_contract));
        tvRightText.setVisibility(View.VISIBLE);
        tvRightText.setText(getStringRes(R.string.caption_common_save));
        // Limits the name, customer and code fields to 20 characters and the remark to 600,
        // through EditTextUtil.
        EditTextUtil.setEditTextMaxLengthAndNoSpace(etContractName, 20);
        EditTextUtil.setEditTextMaxLengthAndNoSpace(etContractCustomer, 20);
        EditTextUtil.setEditTextMaxLengthAndNoSpace(etContractCode, 20);
        EditTextUtil.setEditTextMaxLengthAndNoSpace(etContractRemark, 600);
        initRecyclerView();
        initDatePicker();
        initEContractRecyclerView();
    }


    /**
     * Stores the row position before branching, so the async callbacks that follow act on the
     * tapped row. Send validates the customer fields and then requests e-sign settings in mode 1.
     * That response checks the table count and may show the save dialog.
     */
    private void initEContractRecyclerView() {
        mEContractAdapter = new EContractAdapter(R.layout.item_e_contract);
        mEContractAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BanquetOrderDetailResModel.ContractAttachmentsDTO item = mEContractAdapter.getItem(position);
                mDeletePosition = position;
                switch (view.getId()) {
                    case R.id.iv_close:
                        showDeleteContractConfirmDialog();
                        break;
                    case R.id.tv_send:
                        if (checkParams()) {
                            mPresenter.requestGetCompanyEsigningSettingOfShop(1);
                        }

                        break;
                    default:
                        break;
                }
            }
        });
        rvElectronContract.setAdapter(mEContractAdapter);
    }


    /**
     * A confirm saves the order with next step 1. Once the save finishes, modifyFinished validates
     * e-signing for the row at mDeletePosition.
     */
    private void showSaveOrderConfirmDialog() {
        new RequestConfirmDialog
                .Builder(this)
                .setType(1)
                .setTitle(getStringRes(R.string.tips_save_banquet_order))
                .setNegativeButton(R.string.caption_common_cancel, (dialog, which) -> {
                    dialog.dismiss();
                })
                .setPositiveButton(R.string.caption_save_banquet_order, (dialog, which) -> {
                    requestModifyOrder(1);
                    dialog.dismiss();
                })
                .setCancelableMethod(true)
                .createDoubleButton(true, true)
                .show();
    }

    /**
     * saveSignData must run before the contract model is attached to the cached order, or the
     * saved order would carry stale field text. The whole cached order is sent, and the reply
     * arrives in modifyFinished.
     */
    private void requestModifyOrder(int nextStep) {
        mNextStep = nextStep;
        saveSignData();
        DataCacheUtil.getInstance().getCurrentBanquetOrderModel().setContractReq(mBanquetContractModel);
        mModifyBanquetOrderAction.modifyBanquetOrder(DataCacheUtil.getInstance().getCurrentBanquetOrderModel());
    }


    /**
     * Only sends the delete request for the row at mDeletePosition. The row is removed from the
     * list in deleteElectronContractSuccess.
     */
    private void showDeleteContractConfirmDialog() {
        new RequestConfirmDialog
                .Builder(this)
                .setType(1)
                .setTitle(getStringRes(R.string.tips_confirm_delete))
                .setNegativeButton(R.string.caption_common_cancel, (dialog, which) -> {
                    dialog.dismiss();
                })
                .setPositiveButton(R.string.caption_common_confirm, (dialog, which) -> {
                    BanquetOrderDetailResModel.ContractAttachmentsDTO item = mEContractAdapter.getItem(mDeletePosition);
                    mPresenter.requestDeleteElectronContract(item.getId());
                    dialog.dismiss();
                })
                .setCancelableMethod(true)
                .createDoubleButton(true, true)
                .show();
    }


    /**
     * Checks customer name, then phone, then ID, and only for emptiness. The first empty field
     * shows its own toast and stops the check, so a form missing both phone and ID reports only
     * the phone.
     */
    private boolean checkParams() {
        String customerName = etContractCustomer.getText().toString();
        String customerPhone = etContractCustomerPhone.getText().toString();
        String customerID = etContractCustomerId.getText().toString();
        if (TextUtils.isEmpty(customerName)) {
            showToast(getStringRes(R.string.hint_no_sign_customer));
            return false;
        }
        if (TextUtils.isEmpty(customerPhone)) {
            showToast(getStringRes(R.string.hint_no_sign_phone));
            return false;
        }
        if (TextUtils.isEmpty(customerID)) {
            showToast(getStringRes(R.string.hint_no_sign_id));
            return false;
        }
        return true;
    }

    /**
     * Attachments are shown in a three-column grid with nested scrolling off, so the list scrolls
     * with the page that holds it.
     */
    private void initRecyclerView() {
        mBanquetFileRecyAdapter = new BanquetFileRecyAdapter(this);
        rvAccessaryPicList.setAdapter(mBanquetFileRecyAdapter);
        rvAccessaryPicList.setHasFixedSize(true);
        rvAccessaryPicList.setNestedScrollingEnabled(false);
        rvAccessaryPicList.setItemAnimator(new DefaultItemAnimator());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvAccessaryPicList.setLayoutManager(gridLayoutManager);
    }

    /**
     * Calendar months are zero-based, so (1901, 0, 1) is January 1 and (2098, 11, 31) is December
     * 31. Those two dates bound the picker's range. The boolean array enables year, month and day
     * and hides the time columns.
     */
    private void initDatePicker() {
        Calendar startDate = TimeUtil.getSystemRealNowTimeCalendar();
        startDate.set(1901, 0, 1);
        Calendar endDate = TimeUtil.getSystemRealNowTimeCalendar();
        endDate.set(2098, 11, 31);
        pvDatePicker = new TimePickerView.Builder(this, this)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("\u5e74", "\u6708", "\u65e5", "", "", "")
                .isCenterLabel(false)
                .setSubCalSize(15)
                .setContentSize(18)
                .setSubmitColor(getResources().getColor(R.color.theme_accent))
                .setCancelColor(getResources().getColor(R.color.theme_text_light))
                .setDividerColor(getResources().getColor(R.color.theme_text_light))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setDate(TimeUtil.getSystemRealNowTimeCalendar())
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
    }

    /**
     * Called only once the store person list has arrived, since the letter buttons are built from
     * mStoreUserServiceList. The popup has an "All" radio button plus one button per distinct
     * first letter. Checking a button swaps the adapter's list and rebuilds the selection flags
     * for it.
     */
    private void initUserServicePopupWindow() {
        View popUserService = LayoutInflater.from(this).inflate(R.layout.popup_user_service, null);
        mUserServicePopupWindow = ViewUtil.getBottomPopupWindow(popUserService);
        RecyclerView rvUserServiceList = popUserService.findViewById(R.id.rv_user_service_list);
        rvUserServiceList.setHasFixedSize(true);
        rvUserServiceList.setLayoutManager(new GridLayoutManager(this, 3));
        rvUserServiceList.setItemAnimator(new DefaultItemAnimator());
        mOrderUserServiceRecyAdapter = new OrderUserServiceRecyAdapter(this);
        rvUserServiceList.setAdapter(mOrderUserServiceRecyAdapter);
        // Single selection: every flag is cleared before the tapped one is set. The chosen
        // person's ID, name and mobile are written straight into the contract model, and the
        // current letter tab is remembered for reopening.
        mOrderUserServiceRecyAdapter.setOnItemClickedListener((view, position) -> {
            for(int i = 0; i < mIsUserServiceSelectedList.size(); i++) {
                mIsUserServiceSelectedList.set(i, false);
            }
            mIsUserServiceSelectedList.set(position, true);
            mOrderUserServiceRecyAdapter.setIsSelectList(mIsUserServiceSelectedList);
            mBanquetContractModel.setUserServiceID(mOrderUserServiceRecyAdapter.getUserServiceID(position));
            mBanquetContractModel.setUserServiceName(mOrderUserServiceRecyAdapter.getUserServiceName(position));
            mBanquetContractModel.setUserServiceMobile(mOrderUserServiceRecyAdapter.getUserSeviceMobile(position));
            mConfirmUserServiceLetter = mSelectUserServiceLetter;
            tvContractShopPerson.setText(TextUtils.isEmpty(mBanquetContractModel.getUserServiceName()) ? "" :
                    mBanquetContractModel.getUserServiceName());
            mUserServicePopupWindow.dismiss();
        });
        frgFirstLetters = popUserService.findViewById(R.id.frg_user_service_letters);
        ViewGroup.MarginLayoutParams marginLayoutParams = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        // Every margin is zero, so the letter buttons sit edge to edge in the flow group.
        marginLayoutParams.setMargins((int) ViewUtil.dpToPx(0f), (int) ViewUtil.dpToPx(0f), 0, 0);
        // "All" button, id 0, shows every service person
        RadioButton rbAll = ViewUtil.getNewUserServiceRadioButton(this);
        rbAll.setText(getStringRes(R.string.caption_order_all));
        // Id 0 lets frgFirstLetters.check(0) select this button. changeUserServiceEdit reaches it
        // as child 0 because it is added first.
        rbAll.setId(0);
        rbAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked) {
                mOrderUserServiceRecyAdapter.setStoreUserServiceList(mStoreUserServiceList);
                setUserServiceSelectStatus(mStoreUserServiceList);
                mSelectUserServiceLetter = buttonView.getText().toString();
            }
        });
        frgFirstLetters.addView(rbAll, marginLayoutParams);
        // Gives distinct first letters in sorted order. For example, persons with letters "B",
        // "A", "B" give buttons "A" then "B" after "All".
        List<String> userServiceLetters = getUserServiceFirstLetterList(mStoreUserServiceList);
        for (int i = 0; i < userServiceLetters.size(); i++) {
            RadioButton radioButton = ViewUtil.getNewUserServiceRadioButton(this);
            radioButton.setText(userServiceLetters.get(i));
            radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if(isChecked) {
                    List<StoreUserServiceListModel.StoreUserServiceModel> userServiceList = getUserServiceListByFirstLetter(buttonView.getText().toString(), mStoreUserServiceList);
                    mOrderUserServiceRecyAdapter.setStoreUserServiceList(userServiceList);
                    setUserServiceSelectStatus(userServiceList);
                    mSelectUserServiceLetter = buttonView.getText().toString();
                }
            });
            frgFirstLetters.addView(radioButton, marginLayoutParams);
        }
        // Checking "All" fires its listener. That loads the full list into the adapter and marks
        // the person already on the model as selected.
        frgFirstLetters.check(0);
        popUserService.findViewById(R.id.btn_back).setOnClickListener(v -> {
            mUserServicePopupWindow.dismiss();
        });
    }

    /**
     * The intent extra key must match the one used when returning the result. A null model is
     * replaced by an empty one and the fields stay blank. Otherwise every field is filled from the
     * model.
     */
    private void initStateAndData() {
        mBanquetContractModel = (BanquetOrderDetailResModel.BanquetContractModel) getIntent()
                .getSerializableExtra(" banquet_sign_contract_model");
        if (mBanquetContractModel == null) {
            mBanquetContractModel = new BanquetOrderDetailResModel.BanquetContractModel();
        } else {
            // The sign date is an int of eight yyyyMMdd digits, and 0 means unset. An unset date
            // becomes today, both on screen and in the model. A set date is reformatted as
            // yyyy-MM-dd for display.
            if (mBanquetContractModel.getSignDate() == 0) {
                // no sign date yet: default to today
                tvContractDate.setText(TimeUtil.getSystemRealNowTimeString("yyyy-MM-dd"));
                mBanquetContractModel.setSignDate(Integer.parseInt(TimeUtil.getSystemRealNowTimeString("yyyyMMdd")));
            } else {
                tvContractDate.setText(TimeUtil.getDateTextByFormatTransform(String.valueOf(mBanquetContractModel.getSignDate()),
                        "yyyyMMdd", "yyyy-MM-dd"));
            }
            etContractName.setText(TextUtils.isEmpty(mBanquetContractModel.getContractName()) ? "" :
                    mBanquetContractModel.getContractName());
            etContractCustomer.setText(TextUtils.isEmpty(mBanquetContractModel.getSigner()) ? "" :
                    mBanquetContractModel.getSigner());
            tvContractShopPerson.setText(TextUtils.isEmpty(mBanquetContractModel.getUserServiceName()) ? "" :
                    mBanquetContractModel.getUserServiceName());
            etContractCode.setText(TextUtils.isEmpty(mBanquetContractModel.getContractNo()) ? "" :
                    mBanquetContractModel.getContractNo());
            etContractRemark.setText(TextUtils.isEmpty(mBanquetContractModel.getRemark()) ? "" :
                    mBanquetContractModel.getRemark());
            etContractCustomerPhone.setText(mBanquetContractModel.getSignerMobile());
            etContractCustomerId.setText(mBanquetContractModel.getIdentity());
            // Keeps the model's own list instance, so uploads appended to mAccessoryList also land
            // on the model.
            mAccessoryList = mBanquetContractModel.getAttachments();
            if (mAccessoryList != null) {
                mBanquetFileRecyAdapter.setAccessoryList(mAccessoryList);
            }
        }
        // Runs for both new and passed-in models, so the e-contract list always reflects the
        // model.
        mEContractAdapter.setNewData(mBanquetContractModel.getContractAttachments());
        int electronContractPermission = DataCacheUtil.getInstance().getLoginUserBean().getModulePermission()
                .getPermirssAllowFeastOrderEditContract();
        // Only a permission value of exactly 1 shows the e-contract views. Any other value leaves
        // their visibility unchanged here.
        boolean isElectronAllowed = electronContractPermission == 1;

        if (isElectronAllowed) {
            rvElectronContract.setVisibility(View.VISIBLE);
            flCreateElectronContract.setVisibility(View.VISIBLE);
            tvCreateElectronContractTips.setVisibility(View.VISIBLE);
        }
        // Two requests start on open. The first is the store person list, which shows loading. The
        // second is e-sign settings in mode 0, which only enables or disables the e-contract
        // adapter and never toasts or opens a dialog.
        requestStoreReceptPersonList();
        mPresenter.requestGetCompanyEsigningSettingOfShop(0);

    }



    private void initListener() {
        // throttleFirst ignores repeat taps within one second of the first. Save copies the text
        // fields into the model before returning it with RESULT_OK.
        addDisposable(RxView.clicks(tvRightText)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    hideKeyboard();
                    saveSignData();
                    Intent intent = new Intent();
                    intent.putExtra(" banquet_sign_contract_model", mBanquetContractModel);
                    setResult(RESULT_OK, intent);
                    finishView();
                }));

        tvAddContract.setOnClickListener(v -> {
            showGetMediaWaysDialog();
        });
        // Tapping an attachment opens its file path in WebActivity. A null item at that position
        // is ignored.
        mBanquetFileRecyAdapter.setOnItemClickListener((view, position) -> {
            BanquetOrderDetailResModel.AccessoryModel item = mBanquetFileRecyAdapter.getItem(position);
            if (item != null) {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "\u5408\u540c\u9644\u4ef6");
                intent.putExtra("web_url", item.getFilePath());
                startActivity(intent);
            }
        });


    }


    /**
     * Each choice checks its permissions under its own request code, 1004 for camera and 1005 for
     * gallery. If they are not yet granted, onRequestPermissionsResult resumes the same action
     * under that code.
     */
    private void showGetMediaWaysDialog() {
        GetMediaWaysDialog selectPhotoDialog = new GetMediaWaysDialog(this);
        selectPhotoDialog.setOnChooseListener(new GetMediaWaysDialog.OnChooseListener() {
            @Override
            public void onTakePhotoSelect(Dialog selectPhotoDialog) {
                selectPhotoDialog.dismiss();
                if (checkPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 1004)) {
                    takePhoto();
                }
            }

            @Override
            public void onPickPhotoSelect(Dialog selectPhotoDialog) {
                selectPhotoDialog.dismiss();
                if (checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        1005)) {
                    pickPhoto();
                }

            }
        });
        selectPhotoDialog.show();
    }


    /**
     * The camera writes to a fixed file name in the app image directory. The 110 result branch
     * renames that file before uploading, so the next capture can reuse the name.
     */
    private void takePhoto() {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(SDCardUtils.getAppImageDirectoryPath(),
                        "photo_file_name.jpg")));
        startActivityForResult(takePhotoIntent, 110);
    }


    /**
     * The picked image comes back under request code 111 as a content Uri.
     */
    private void pickPhoto() {
        Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhotoIntent, 111);
    }

    /**
     * Copies only the six text fields. The sign date and service person are written to the model
     * directly by their pickers.
     */
    private void saveSignData() {
        mBanquetContractModel.setContractName(etContractName.getText().toString());
        mBanquetContractModel.setSigner(etContractCustomer.getText().toString());
        mBanquetContractModel.setContractNo(etContractCode.getText().toString());
        mBanquetContractModel.setRemark(etContractRemark.getText().toString());
        mBanquetContractModel.setIdentity(etContractCustomerId.getText().toString());
        mBanquetContractModel.setSignerMobile(etContractCustomerPhone.getText().toString());
    }

    /**
     * The e-contract create button runs the order status checks first, then fetches template
     * settings, which arrive in showGetElectronContractSetting. The shop person tap does nothing
     * until the person list has loaded and built the popup.
     */
    @OnClick({R.id.tv_left, R.id.tv_contract_date, R.id.tv_contract_shop_person, R.id.fl_create_electron_contract})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_create_electron_contract:
                if (checkESignConfig()) {
                    mPresenter.requestGetElectronContractSetting();
                }
                break;
            case R.id.tv_left:
                onBackPressed();
                break;
            case R.id.tv_contract_date:
                pvDatePicker.setDate(TimeUtil.getCalendarByStrDate(String.valueOf(mBanquetContractModel.getSignDate())));
                pvDatePicker.show();
                break;
            case R.id.tv_contract_shop_person:
                hideKeyboard();
                if (mUserServicePopupWindow != null) {
                    changeUserServiceEdit();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Returns the model under the same key and result as save, but without calling saveSignData.
     * Text field edits reach the result only if saveSignData ran earlier, for example during
     * requestModifyOrder.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(" banquet_sign_contract_model", mBanquetContractModel);
        setResult(RESULT_OK, intent);
        finishView();
    }

    /**
     * Any status up to 2002 is refused. Status 3001 is refused when sales review is off. With
     * review on, 3001 is refused only if the order needs a sales audit. For example, status 3001
     * with review on and audit 0 passes.
     */
    private boolean checkESignConfig() {
        BanquetOrderDetailResModel.BanquetOrderDetailModel currentBanquetOrderModel = DataCacheUtil.getInstance().getCurrentBanquetOrderModel();
        int orderStatus = currentBanquetOrderModel.getOrderStatus();
        if (orderStatus <= 2002) {
            showToast(getStringRes(R.string.caption_banquet_order_not_create));
            return false;
        }
        int openTagSalesReview = DataCacheUtil.getInstance().getFrontModel().getIsOpenFeastSalesReview();
        if (openTagSalesReview == 0) {
            if (orderStatus == 3001) {
                showToast(getStringRes(R.string.caption_banquet_order_not_passed));
                return false;
            }
        } else {
            if (orderStatus == 3001 && currentBanquetOrderModel.getIsNeedSalesAudit() == 1) {
                showToast(getStringRes(R.string.caption_banquet_order_not_passed));
                return false;
            }
        }

        return true;
    }


    /**
     * The picked date's string is parsed into the int sign date. The display text is then produced
     * by reading that int as yyyyMMdd.
     */
    @Override
    public void onTimeSelect(Date date, View v) {
        mBanquetContractModel.setSignDate(Integer.parseInt(TimeUtil.getStringByDate(date)));
        tvContractDate.setText(TimeUtil.getDateTextByFormatTransform(String.valueOf(mBanquetContractModel.getSignDate()),
                "yyyyMMdd", "yyyy-MM-dd"));
    }

    /**
     * Rebuilds the flags to match the given list's size. A person is flagged only when both the
     * display name (real name, or the outside channel name if that is empty) and the ID equal the
     * model's. The same flag list instance is handed back to the adapter.
     */
    private void setUserServiceSelectStatus(List<StoreUserServiceListModel.StoreUserServiceModel> userServiceList) {
        if (mIsUserServiceSelectedList == null) {
            mIsUserServiceSelectedList = new ArrayList<>();
        }
        mIsUserServiceSelectedList.clear();
        for (int i = 0; i < userServiceList.size(); i++) {
            mIsUserServiceSelectedList.add(false);
        }
        for (int i = 0; i < userServiceList.size(); i++) {
            StoreUserServiceListModel.StoreUserServiceModel userServiceModel = userServiceList.get(i);
            String userServiceName = TextUtils.isEmpty(userServiceModel.getRealName()) ? userServiceModel.getOutsideChannelName()
                    : userServiceModel.getRealName();
            if (userServiceName.equals(mBanquetContractModel.getUserServiceName()) &&
                    mBanquetContractModel.getUserServiceID() == userServiceModel.getId()) {
                mIsUserServiceSelectedList.set(i, true);
            }
        }
        mOrderUserServiceRecyAdapter.setIsSelectList(mIsUserServiceSelectedList);
    }

    /**
     * Resets the popup before showing it: switch to "All", clear the flags, and recompute the
     * selection from the model. It then re-checks the last confirmed letter tab, which filters the
     * list again. If no person was ever confirmed, no button matches and the popup stays on "All".
     */
    private void changeUserServiceEdit() {
        hideKeyboard();
        ((RadioButton) frgFirstLetters.getChildAt(0)).setChecked(true);
        for (int i = 0; i < mIsUserServiceSelectedList.size(); i++) {
            mIsUserServiceSelectedList.set(i, false);
        }
        mOrderUserServiceRecyAdapter.setIsSelectList(mIsUserServiceSelectedList);
        mOrderUserServiceRecyAdapter.setStoreUserServiceList(mStoreUserServiceList);
        setUserServiceSelectStatus(mStoreUserServiceList);
        for(int i = 0; i < frgFirstLetters.getChildCount(); i++) {
            RadioButton child = (RadioButton) frgFirstLetters.getChildAt(i);
            if(child.getText().toString().equals(mConfirmUserServiceLetter)) {
                child.setChecked(true);
            }
        }
        mUserServicePopupWindow.showAtLocation(rlParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Skips empty letters and duplicates, then sorts with String.compareTo, so the order is
     * case-sensitive and character-by-character.
     */
    public List<String> getUserServiceFirstLetterList(List<StoreUserServiceListModel.StoreUserServiceModel> userServiceList) {
        List<String> normalNameSequenceList = new ArrayList<>();
        for (StoreUserServiceListModel.StoreUserServiceModel userServiceModel : userServiceList) {
            if (!TextUtils.isEmpty(userServiceModel.getFirstLetter()) && !normalNameSequenceList.contains(userServiceModel.getFirstLetter())) {
                normalNameSequenceList.add(userServiceModel.getFirstLetter());
            }
        }
        Collections.sort(normalNameSequenceList, (o1, o2) -> o1.compareTo(o2));
        return normalNameSequenceList;
    }

    /**
     * Exact string match. A person with a null first letter is never returned, because equals with
     * null is false.
     */
    public List<StoreUserServiceListModel.StoreUserServiceModel> getUserServiceListByFirstLetter(
            String firstLetter, List<StoreUserServiceListModel.StoreUserServiceModel> userServiceList) {
        List<StoreUserServiceListModel.StoreUserServiceModel> selectedUserServiceList = new ArrayList<>();
        for (StoreUserServiceListModel.StoreUserServiceModel userServiceModel : userServiceList) {
            if (firstLetter.equals(userServiceModel.getFirstLetter())) {
                selectedUserServiceList.add(userServiceModel);
            }
        }
        return selectedUserServiceList;
    }

    /**
     * Runs only when the response holds a non-null list. Otherwise the popup is never built, and
     * tapping the shop person does nothing.
     */
    private void getStoreReceptPersonList(List<StoreUserServiceListModel.StoreUserServiceModel> storeUserServiceModelList) {
        mStoreUserServiceList = storeUserServiceModelList;
        initUserServicePopupWindow();
    }

    /**
     * A new use case is created for each call and kept in a field, so onDestroy can dispose it.
     * Loading is hidden by the observer in both onNext and onError.
     */
    private void requestStoreReceptPersonList() {
        mGetStoreReceptPersonListUseCase = App.getDingduoduoService().create(GetStoreReceptPersonListUseCase.class);
        GetStoreReceptPersonListUseCase.Params params = new GetStoreReceptPersonListUseCase.Params.Builder().build();
        mGetStoreReceptPersonListUseCase.execute(new GetStoreReceptPersonListObserver(), params);
        showLoading();
    }
    private GetStoreReceptPersonListUseCase mGetStoreReceptPersonListUseCase;

    @Override
    public BanquetContractPresenter getPresenter() {
        return this.mPresenter;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Becomes 0 if any requested permission was denied, so one denial blocks the action. The
        // code is then matched to resume picking (1005) or capturing (1004).
        int grantTips = 1;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                grantTips = 0;
            }
        }
        if (requestCode == 1005) {
            if (grantTips != 0) {
                pickPhoto();
            } else {
                showToast(getStringRes(R.string.dialog_please_open_save_permission));
            }
        }
        if (requestCode == 1004) {
            if (grantTips != 0) {
                takePhoto();
            } else {
                showToast(getStringRes(R.string.dialog_please_open_camera_save_permission));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked image's Uri is resolved to a file path through FileUtil and uploaded. A capture
        // result (110) renames the fixed photo file to a millisecond-timestamp name, so each
        // upload gets a distinct file name.
        if (requestCode == 111) {
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    String realFilePath = FileUtil.getRealFilePath(this, uri);
                    File file = new File(realFilePath);
                    requestUploadFile(file);
                }
            }
        } else if (requestCode == 110) {
            // give the captured photo a unique name before uploading
            File oldFile = new File(SDCardUtils.getAppImageDirectoryPath()
                    + File.separator
                    + "photo_file_name.jpg");
            File newFile = new File(SDCardUtils.getAppImageDirectoryPath()
                    + File.separator
                    + System.currentTimeMillis() + ".jpg");
            oldFile.renameTo(newFile);
            requestUploadFile(newFile);
        }
    }

    /**
     * Uploads the file as a multipart part named "upload". On success, the response body is a
     * relative path that is appended to a fixed base to form the attachment URL. A failed response
     * or empty body only hides loading. A network failure goes to ErrorUtil.
     */
    public void requestUploadFile(File upLoadFile) {
        showLoading();
        CloudService service = RetrofitClient.getCloudService();
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), upLoadFile);
        Call<String> call = service.uploadFile(MultipartBody.Part.createFormData("upload", upLoadFile.getName(), requestFile));
        // The file name is captured here so the async callback can label the attachment with it.
        String imgName = upLoadFile.getName();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                hideLoading();
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                String headerPath = response.body();
                final String imgUrl = "http://res.example/" + headerPath;

                BanquetOrderDetailResModel.AccessoryModel accessoryModel = new BanquetOrderDetailResModel.AccessoryModel();
                accessoryModel.setFileName(imgName);
                accessoryModel.setFilePath(imgUrl);
                // Created lazily on the first upload. The same instance is given to both the model
                // and the adapter, so later adds appear in both.
                if (mAccessoryList == null) {
                    mAccessoryList = new ArrayList<>();
                    mBanquetContractModel.setAttachments(mAccessoryList);
                    mBanquetFileRecyAdapter.setAccessoryList(mAccessoryList);
                }
                mAccessoryList.add(accessoryModel);
                mBanquetFileRecyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                hideLoading();
                ErrorUtil.getInstance().handle(getContext(), t);
            }
        });
    }

    /**
     * Stores the template ID, then saves the order with next step 2, and modifyFinished then
     * requests generation. If the customer fields fail the check, the ID stays stored and no
     * request is made.
     */
    private void requestGenerateElectronContract(long fileID) {
        mElectroncFileID = fileID;
        if (checkParams()) {
            requestModifyOrder(2);
        }

    }


    /**
     * Only active templates count. None shows a toast, one is generated directly, and several open
     * a picker popup.
     */
    @Override
    public void showGetElectronContractSetting(ElectronContractSettingWrapModel.DataDTO data) {
        mEFile = filterEfiles(data.getFiles());
        if (mEFile == null || mEFile.isEmpty()) {
            showToast(getStringRes(R.string.caption_no_contract_template));
        } else {
            if (mEFile.size() == 1) {
                long mElectroncFileID = mEFile.get(0).getId();
                requestGenerateElectronContract(mElectroncFileID);
            } else {
                showSelectEContractTemplatePopupWindow(mEFile);
            }
        }


    }

    /**
     * Uses the row's own order ID when it is positive, otherwise the cached order's ID. The result
     * arrives in showValidatePersonEsigning.
     */
    private void requestValidateData() {
        BanquetOrderDetailResModel.ContractAttachmentsDTO item = mEContractAdapter.getItem(mDeletePosition);
        mPresenter.requestValidatePersonEsigning(item.getPlaceOrderID() > 0 ? item.getPlaceOrderID() : DataCacheUtil.getInstance()
                .getCurrentBanquetOrderModel().getId(), item.getId());
    }


    /**
     * The item is read before the row is removed, so the same object can then be taken out of the
     * model's separate attachment list.
     */
    @Override
    public void deleteElectronContractSuccess() {
        BanquetOrderDetailResModel.ContractAttachmentsDTO item = mEContractAdapter.getItem(mDeletePosition);
        if (mEContractAdapter != null) {
            mEContractAdapter.remove(mDeletePosition);
        }
        mBanquetContractModel.getContractAttachments().remove(item);

    }

    /**
     * Resumes the chain that requestModifyOrder began, according to the step stored there.
     */
    @Override
    public void modifyFinished() {
        if (mNextStep == 1) {
            requestValidateData();
        } else if (mNextStep == 2) {
            BanquetOrderDetailResModel.BanquetOrderDetailModel currentBanquetOrderModel = DataCacheUtil.getInstance().getCurrentBanquetOrderModel();
            mPresenter.requestGenerateElectronContract(mElectroncFileID, currentBanquetOrderModel.getId());
        }
    }

    /**
     * Replaces the whole contract model with the one in the fetched detail and reloads the
     * e-contract rows from it. The text fields are not refilled here.
     */
    @Override
    public void getBanquetOrderDetail(BanquetOrderDetailResModel.BanquetOrderDetailModel detailModel) {
        mBanquetContractModel = detailModel.getContractReq();
        mEContractAdapter.setNewData(mBanquetContractModel.getContractAttachments());
    }

    /**
     * Disables a template if an existing attachment has the same name once the text after the last
     * dot is dropped. For example, attachment "A.pdf" and template "A.docx" both reduce to "A", so
     * the template is disabled. Taps on disabled templates are ignored.
     */
    private void showSelectEContractTemplatePopupWindow(List<ElectronContractSettingWrapModel.DataDTO.FilesDTO> filesDTOList) {
        if (mBanquetContractModel != null) {
            List<BanquetOrderDetailResModel.ContractAttachmentsDTO> contractAttachments = mBanquetContractModel.getContractAttachments();
            if (contractAttachments != null && !contractAttachments.isEmpty()) {
                // templates already used for a contract (same name without extension) are disabled
                for (ElectronContractSettingWrapModel.DataDTO.FilesDTO item : filesDTOList) {
                    boolean isContains = false;
                    for (BanquetOrderDetailResModel.ContractAttachmentsDTO attachment : contractAttachments) {
                        String attachmentName = attachment.getFileName();
                        String templateName = item.getFileName();
                        if (attachmentName.lastIndexOf(".") != -1) {
                            attachmentName = attachmentName.substring(0, attachmentName.lastIndexOf("."));
                        }
                        if (templateName.lastIndexOf(".") != -1) {
                            templateName = templateName.substring(0, templateName.lastIndexOf("."));
                        }
                        if (attachmentName.equals(templateName)) {
                            isContains = true;
                            break;
                        }

                    }
                    item.setEnable(!isContains);
                }
            }
        }
        mEContractTemplatePopupWindow = new EContractTemplatePopupWindow(this, filesDTOList, (adapter, view, position) -> {
            ElectronContractSettingWrapModel.DataDTO.FilesDTO item = (ElectronContractSettingWrapModel.DataDTO.FilesDTO) adapter.getItem(position);
            if (!item.isEnable()) {
                return;
            }
            mEContractTemplatePopupWindow.dismiss();
            requestGenerateElectronContract(item.getId());
        });
        mEContractTemplatePopupWindow.showAtLocation(rvElectronContract, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Returns a new list without null entries or entries whose active flag is not 1. It can be
     * empty.
     */
    private List<ElectronContractSettingWrapModel.DataDTO.FilesDTO> filterEfiles(List<ElectronContractSettingWrapModel.DataDTO.FilesDTO> filesDTOList) {
        List<ElectronContractSettingWrapModel.DataDTO.FilesDTO> result = new ArrayList<>();
        for (ElectronContractSettingWrapModel.DataDTO.FilesDTO filesDTO : filesDTOList) {
            if (filesDTO != null && filesDTO.getIsActive() == 1) {
                result.add(filesDTO);
            }
        }
        return result;
    }


    /**
     * The new row starts as not yet sent (0). The model gets a copy of the adapter's list, so the
     * adapter and model lists are separate, and deleteElectronContractSuccess removes from both.
     */
    @Override
    public void showGenerateElectronContract(ElectronContractWrapModel.DataDTO data) {
        BanquetOrderDetailResModel.ContractAttachmentsDTO contractAttachmentsDTO =
                new BanquetOrderDetailResModel.ContractAttachmentsDTO();
        contractAttachmentsDTO.setFileName(data.getFileName());
        contractAttachmentsDTO.setLinkEsigningContract(0);
        contractAttachmentsDTO.setId(data.getId());
        mEContractAdapter.addData(contractAttachmentsDTO);
        List<BanquetOrderDetailResModel.ContractAttachmentsDTO> data1 = mEContractAdapter.getData();
        List<BanquetOrderDetailResModel.ContractAttachmentsDTO> newData = new ArrayList<>(data1);
        mBanquetContractModel.setContractAttachments(newData);
    }

    /**
     * Mode 0 comes from opening the screen and mode 1 from a send tap. Missing or inactive
     * settings disable the adapter, with a toast only in mode 1. Active settings enable it. In
     * mode 1, the table count across all meal times is then compared with the minimum.
     */
    @Override
    public void showGetCompanyEsigningSettingOfShop(EsigningSettingWrapModel.DataDTO data, int mode) {
        EsigningSettingWrapModel.DataDTO.ResModelDTO resModel = data.getResModel();
        if (resModel == null) {
            if (mode == 1) {
                showToast(getStringRes(R.string.tips_shops_not_link_company_auth));
            }
            mEContractAdapter.setEnable(false);
        } else {
            if (resModel.getIsActive() == 0) {
                if (mode == 1) {
                    showToast(getStringRes(R.string.tips_shops_not_link_company_auth));
                }
                mEContractAdapter.setEnable(false);
            } else {
                mEContractAdapter.setEnable(true);
                if (mode == 1) {
                    // Sums the set table counts over every meal time's table items. For example, 5
                    // and 3 give 8, and a minimum of 10 then shows the limit toast instead of the
                    // save dialog.
                    int tableNum = 0;
                    BanquetOrderDetailResModel.BanquetOrderDetailModel currentBanquetOrderModel = DataCacheUtil.getInstance().getCurrentBanquetOrderModel();
                    List<BanquetOrderDetailResModel.BanquetFoodTimeModel> banquetFoodTimeModels = currentBanquetOrderModel.getBookOrderModels();
                    for (BanquetOrderDetailResModel.BanquetFoodTimeModel model : banquetFoodTimeModels) {
                        ArrayList<AreaTableModel.TableModel> tableItemModels = model.getTableItemModels();
                        if (tableItemModels != null && tableItemModels.size() > 0) {
                            for (AreaTableModel.TableModel tableModel : tableItemModels) {
                                tableNum += tableModel.getSetTableCount();
                            }
                        }
                    }

                    if (tableNum < resModel.getMinTableNum()) {
                        showToast(String.format(getStringRes(R.string.tips_contract_min_table_limit), resModel.getMinTableNum()));
                    } else {
                        showSaveOrderConfirmDialog();
                    }

                }

            }
        }

    }

    @Override
    public void showValidatePersonEsigning(ValidatePersonEsigningModel.DataDTO data) {

        // BalanceEnough 1:余额充足 0:余额不足
        int balance = data.getBalance();
        int isLegal = data.getIsLegal();
        // A balance of 0 stops with a toast. Otherwise, an isLegal of 0 offers to recreate the
        // contract, and anything else opens the send popup.
        if (balance == 0) {
            showToast(getStringRes(R.string.tips_constract_no_money));
        } else {
            if (isLegal == 0) {
                showRecreateContractDialog();
            } else {
                showSendESignPopupWindow();
            }
        }
    }


    /**
     * A confirm refetches the cached order's detail. The reply arrives in getBanquetOrderDetail,
     * which replaces the contract model.
     */
    private void showRecreateContractDialog() {
        new RequestConfirmDialog
                .Builder(this)
                .setType(0)
                .setTitle(getStringRes(R.string.tips_recreate_contract))
                .setNegativeButton(R.string.caption_common_cancel, (dialog, which) -> {
                    dialog.dismiss();
                })
                .setPositiveButton(R.string.caption_common_confirm2, (dialog, which) -> {
                    int banquetOrderID = DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getId();
                    mPresenter.requestBanquetOrderDetail(banquetOrderID, 0, 1);
                    dialog.dismiss();
                })
                .setCancelableMethod(true)
                .createDoubleButton(true, true)
                .show();
    }

    /**
     * The popup is given the customer name, ID and phone from the form, plus the sign link for the
     * selected row. On confirm, the SMS goes to the phone field's text as it is at confirm time,
     * using the row's order ID when positive, otherwise the cached order's ID.
     */
    private void showSendESignPopupWindow() {
        String userServiceName = etContractCustomer.getText().toString();
        String userServiceID = etContractCustomerId.getText().toString();
        String userServicePhone = etContractCustomerPhone.getText().toString();
        mSendESignPopupWindow = new SendESignPopupWindow(this, new String[]{userServiceName, userServiceID, userServicePhone, getESignLink()});
        mSendESignPopupWindow.setOnConfirmListener(() -> {
            BanquetOrderDetailResModel.ContractAttachmentsDTO item = mEContractAdapter.getItem(mDeletePosition);
            BanquetOrderDetailResModel.BanquetOrderDetailModel currentBanquetOrderModel = DataCacheUtil.getInstance().getCurrentBanquetOrderModel();
            mPresenter.requestSendEsigningSms(currentBanquetOrderModel.getBookerID(), item.getId(), item.getPlaceOrderID() > 0 ?
                            item.getPlaceOrderID() : DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getId()
                    , etContractCustomerPhone.getText().toString());
        });
        mSendESignPopupWindow.showAtLocation(etContractCode, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds the sign link by appending a "certification" path and query parameters to the current
     * environment's share URL. The parameters are the login shop and group, the order's booker and
     * ID, and the selected row's contract ID.
     */
    private String getESignLink() {
        PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        BanquetOrderDetailResModel.ContractAttachmentsDTO item = mEContractAdapter.getItem(mDeletePosition);
        BanquetOrderDetailResModel.BanquetOrderDetailModel currentBanquetOrderModel = DataCacheUtil.getInstance().getCurrentBanquetOrderModel();
        int shopID = loginUserBean.getShopID();
        int groupID = loginUserBean.getGroupID();

        return EnvironmentUtil.getInstance().getCurrentEnvironmentModel().getBaseWechatShareUrl()
                + "certification?shopID=" + shopID + "&groupID=" + groupID + "&bookerID=" + currentBanquetOrderModel.getBookerID() +
                "&feastOrderID=" + currentBanquetOrderModel.getId() + "&feastOrderContractID=" + item.getId();

    }

    /**
     * Marks the selected row as sent (1) and redraws only that row.
     */
    @Override
    public void sendEsigningSmsSuccess() {
        if (mSendESignPopupWindow != null) {
            mSendESignPopupWindow.dismiss();
        }
        BanquetOrderDetailResModel.ContractAttachmentsDTO item = mEContractAdapter.getItem(mDeletePosition);
        item.setLinkEsigningContract(1);
        mEContractAdapter.notifyItemChanged(mDeletePosition);
        showToast(getStringRes(R.string.tips_esign_send_success));
    }

    /**
     * Disposes the person list request, so its observer cannot call back after the activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGetStoreReceptPersonListUseCase != null) {
            mGetStoreReceptPersonListUseCase.dispose();
        }
    }

    /**
     * Receives the store person list. Any error hides loading and is passed to ErrorUtil with this
     * activity.
     */
    private class GetStoreReceptPersonListObserver extends DefaultObserver<StoreReceptPersonListModel> {

        @Override
        public void onNext(StoreReceptPersonListModel storeReceptPersonListModel) {
            hideLoading();
            if (storeReceptPersonListModel.getData().getResModels() != null) {
                getStoreReceptPersonList(storeReceptPersonListModel.getData().getResModels());
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            hideLoading();
            ErrorUtil.getInstance().handle(ModifyBanquetContractActivity.this, e);
        }
    }

    /**
     * The activity itself serves as the context, for example for ErrorUtil in the upload failure
     * callback.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
