/*
 * Lets the logged-in user add a new follow-up visit on a customer's booking, or edit an existing
 * one, and saves it to the server. The screen shows the booker's name and phone, offers four
 * result choices that each fill in a default text, and adds tappable store label tags that append
 * their names to the text. onCreate binds the views, reads the intent extras into fields, and then
 * attaches the listeners, which rely on those fields. A feed_back_model extra makes the save a
 * modify request; without it the save is an add request. A successful save sets RESULT_OK and
 * closes the screen, and a matching order status push also closes it.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.pelvatix.core.core.websocket.model.response.OrderStatusChangePush;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.detail.AddCustomerFeedBackUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.ModifyCustomerFeedBackUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetStoreLabelListUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.CustomerFeedBackListModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.data.model.order.StorelabelListModel;
import com.pelvatix.data.model.websocket.TableArrivePushModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DigitalUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class ModifyFeedBackActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_feed_back_person)
    TextView tvFeedBackPerson;
    @BindView(R.id.tv_feed_back_date)
    TextView tvFeedBackDate;
    @BindView(R.id.rg_feed_result)
    RadioGroup rgFeedResult;
    @BindView(R.id.et_feed_back_content)
    EditText etFeedBackContent;
    @BindView(R.id.fbl_feed_tab)
    FlexboxLayout fblFeedTab;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * Set only when editing. Its id and booker ID are sent by the modify request in place of the
     * order's booker ID.
     */
    private CustomerFeedBackListModel.CustomerFeedBackModel mCustomerFeedBackModel;
    private PersonalMsgModel.LoginUserBean mLoginUserBean;
    private ResModelsRecord mOrderDetailModel;
    private String mFeedBackPerson;
    private String mFeedBackDate;
    /**
     * Result code from 1 to 4, one per radio button in the order confirm, not attach, wait,
     * cancel. An existing record with any other status is reset to 1 at load.
     */
    private int mFeedBackResult;
    /**
     * Holds the default text for the chosen result until save. At save, verifyParams replaces it
     * with the trimmed editor text, and that text is what gets sent.
     */
    private String mFeedBackContent;
    /**
     * Mirrors the editor text through the text-change subscription, so a label tap appends to
     * whatever the user has typed so far.
     */
    private StringBuilder mSbContent;
    private List<StorelabelListModel.StoreLabelModel> mSelectStoreLabelModelList;
    /**
     * Chooses between the modify and add requests on save. It is set from whether a
     * feed_back_model extra was present.
     */
    private boolean mIsModify = false;
    private AddCustomerFeedBackUseCase mAddCustomerFeedBackUseCase;
    private ModifyCustomerFeedBackUseCase mModifyCustomerFeedBackUseCase;
    private EventBus mEventBus;
    private int mFeedBackNum;
    private GetStoreLabelListUseCase mGetStoreLabelListUseCase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_feed_back);
        ButterKnife.bind(this);
        initView();
        // This must run before initListener. The radio check made while loading then fires no
        // listener, so an existing record's saved content is not replaced by the default text.
        initStatusAndData();
        initListener();
    }

    private void initView() {
        tvTitle.setText(getStringRes(R.string.caption_detail_feed_back));
    }

    private void initStatusAndData() {
        mSbContent = new StringBuilder();
        mSelectStoreLabelModelList = new ArrayList<>();
        // The label request starts before the intent is read. Its tags are added later, when
        // GetStoreLabelListObserver receives the list.
        requestSpecialLabelData();

        mEventBus = EventBus.getDefault();
        mEventBus.register(this);
        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();

        mOrderDetailModel =
                (ResModelsRecord) getIntent().getSerializableExtra("order_detail_item");
        // Without an order_detail_item extra, the name, phone, person, date, result and content
        // are all left unset.
        if (mOrderDetailModel != null) {

            // Gender 0 picks the male caption and any other value picks the female one. For
            // example, a booker named X with gender 0 gives "X(" followed by the male caption and
            // then ")".
            String nameText =
                    new StringBuilder()
                            .append(mOrderDetailModel.getBookerName())
                            .append("(")
                            .append(
                                    mOrderDetailModel.getBookerGender() == 0 ?
                                            getStringRes(R.string.caption_order_customer_male)
                                            :
                                            getStringRes(R.string.caption_order_customer_female))
                            .append(")")
                            .toString();
            tvName.setText(nameText);
            showPhone();

            if (getIntent().hasExtra("feed_back_model")) {
                mCustomerFeedBackModel =
                        (CustomerFeedBackListModel.CustomerFeedBackModel) getIntent()
                                .getSerializableExtra("feed_back_model");
                mFeedBackNum =
                        getIntent().getIntExtra("feed_back_model_index",
                                0);
                mIsModify = true;
                // Restores the saved result and text, so the edited record starts from its stored
                // values.
                mFeedBackResult = mCustomerFeedBackModel.getStatus();
                mFeedBackContent = mCustomerFeedBackModel.getVisitContent();
            } else {
                mIsModify = false;
                // A new record starts at result 1, the confirm option.
                mFeedBackNum = 1;
                mFeedBackResult = 1;
            }
            // Person and date always come from the current user and the current time, even when
            // editing. The date string is sent as visitTimeStr.
            mFeedBackPerson = mLoginUserBean.getRealName();
            mFeedBackDate =
                    TimeUtil.getSystemRealNowTimeString("yyyy-MM-dd HH:mm:ss");
            tvFeedBackPerson.setText(mFeedBackPerson);
            tvFeedBackDate.setText(mFeedBackDate);
            String feedBackContent;
            // Selects the radio button and picks the default text that matches the result. An
            // unknown status falls back to confirm and is stored as 1.
            switch (mFeedBackResult) {
                case 1:
                    rgFeedResult.check(R.id.rb_feed_confirm);
                    feedBackContent = getStringRes(R.string.caption_detail_feed_back_confirm);
                    break;
                case 2:
                    rgFeedResult.check(R.id.rb_feed_not_attach);
                    feedBackContent = getStringRes(R.string.caption_detail_feed_back_not_attach);
                    break;
                case 3:
                    rgFeedResult.check(R.id.rb_feed_wait);
                    feedBackContent = getStringRes(R.string.caption_detail_feed_back_wait);
                    break;
                case 4:
                    rgFeedResult.check(R.id.rb_feed_cancel);
                    feedBackContent = getStringRes(R.string.caption_detail_feed_back_cancel);
                    break;
                default:
                    rgFeedResult.check(R.id.rb_feed_confirm);
                    mFeedBackResult = 1;
                    feedBackContent = getStringRes(R.string.caption_detail_feed_back_confirm);
                    break;
            }

            // The default text is used only when there is no saved content, so non-empty saved
            // content is kept as it is.
            if (TextUtils.isEmpty(mFeedBackContent)) {
                mFeedBackContent = feedBackContent;
            }

            etFeedBackContent.setText(mFeedBackContent);
            // Puts the cursor after the last character.
            etFeedBackContent.setSelection(mFeedBackContent.length());
        }
    }

    /**
     * Masks the booker's phone by the user's protect mode and group type. In mode 1, every group
     * type except 1 sees it masked. In mode 2, group types 2 and 3 compare the user id, and group
     * type 4 compares the booking platform user ID, against the order's service, follow and
     * receive users; a match on any of the three shows the full number. For example, mode 2, group
     * 3, id 7, service user 5 and follow user 7 shows it in full. Any other mode or group type
     * shows it in full.
     */
    private void showPhone() {
        int userCmd = mLoginUserBean.getGroupType();
        String phone = mOrderDetailModel.getBookerTel();
        switch (mLoginUserBean.getIsProtectPhone()) {
            case 1:
                if (userCmd != 1) {
                    phone = DigitalUtil.phoneHide(phone);
                }
                break;
            case 2:
                if (userCmd == 2 || userCmd == 3) {
                    int userId = mLoginUserBean.getId();
                    if ((mOrderDetailModel.getUserSeviceID() != userId) &&
                            (mOrderDetailModel.getOrderFollowUser() != userId)
                            && (mOrderDetailModel.getOrderReceiveUser() != userId)) {//非本桌服务员、跟进员或接待员时隐藏号码
                        phone = DigitalUtil.phoneHide(phone);
                    }
                } else if (userCmd == 4) {
                    int userId = mLoginUserBean.getBookPlatUserID();
                    if ((mOrderDetailModel.getUserSeviceID() != userId) &&
                            (mOrderDetailModel.getOrderFollowUser() != userId)
                            && (mOrderDetailModel.getOrderReceiveUser() != userId)) {//非本桌服务员、跟进员或接待员时隐藏号码
                        phone = DigitalUtil.phoneHide(phone);
                    }
                }

                break;
        }
        tvPhone.setText(phone);
    }

    private void initListener() {
        // Switching the result overwrites the editor with that result's default text, so anything
        // typed before is replaced.
        rgFeedResult.setOnCheckedChangeListener((radioGroup, checkId) -> {
            switch (checkId) {
                case R.id.rb_feed_confirm:
                    mFeedBackResult = 1;
                    mFeedBackContent = getStringRes(R.string.caption_detail_feed_back_confirm);
                    break;
                case R.id.rb_feed_not_attach:
                    mFeedBackResult = 2;
                    mFeedBackContent = getStringRes(R.string.caption_detail_feed_back_not_attach);
                    break;
                case R.id.rb_feed_wait:
                    mFeedBackResult = 3;
                    mFeedBackContent = getStringRes(R.string.caption_detail_feed_back_wait);
                    break;
                case R.id.rb_feed_cancel:
                    mFeedBackResult = 4;
                    mFeedBackContent = getStringRes(R.string.caption_detail_feed_back_cancel);
                    break;
            }
            etFeedBackContent.setText(mFeedBackContent);
            etFeedBackContent.setSelection(mFeedBackContent.length());
        });
        // throttleFirst passes the first tap and drops taps for the next 500 ms, so a quick double
        // tap sends only one request.
        addDisposable(RxView.clicks(btnSave)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    hideKeyboard();
                    // verifyParams also refreshes mFeedBackContent from the editor, so the request
                    // carries the text on screen rather than the radio default.
                    if (verifyParams()) {
                        if (mIsModify) {
                            // An edit sends the saved record's id and booker ID, together with the
                            // order's meal date, meal time type and order ID.
                            requestModifyCustomerFeedBack(mCustomerFeedBackModel.getId(),
                                    mCustomerFeedBackModel.getBookerID(),
                                    mOrderDetailModel.getMealDate(),
                                    mOrderDetailModel.getMealTimeTypeID(),
                                    mOrderDetailModel.getOrderID(), mFeedBackContent,
                                    mFeedBackResult, mFeedBackDate);
                        } else {
                            requestAddCustomerFeedBack(mOrderDetailModel.getBookerID(),
                                    mOrderDetailModel.getMealDate(),
                                    mOrderDetailModel.getMealTimeTypeID(),
                                    mOrderDetailModel.getOrderID(), mFeedBackContent,
                                    mFeedBackResult, mFeedBackDate);
                        }
                    }
                })
        );

        // Every change to the editor, including the setText calls made by label taps, resets
        // mSbContent to the current text.
        addDisposable(RxTextView.textChanges(etFeedBackContent)
                .subscribe(s -> {
                    mSbContent.setLength(0);
                    mSbContent.append(s);
                }));
    }

    @OnClick({R.id.tv_left, R.id.tv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
            case R.id.tv_phone:
                // The call starts only when the shown number contains no '*'. When it starts, it
                // dials the full number stored on the order.
                if (!tvPhone.getText().toString().contains("*")) {
                    toCall();
                }
                break;
        }
    }

    private void toCall() {
        // If CALL_PHONE is not yet granted, the call waits for onRequestPermissionsResult with
        // request code 1002, which tries again after a grant.
        if (checkPermission(Manifest.permission.CALL_PHONE, 1002)) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                    + mOrderDetailModel.getBookerTel()));
            startActivity(intent);
        }
    }

    /**
     * Returns false and shows a hint when the editor holds only whitespace or nothing. Otherwise
     * it stores the trimmed text for the request.
     */
    private boolean verifyParams() {
        mFeedBackContent = etFeedBackContent.getText().toString().trim();
        if (TextUtils.isEmpty(mFeedBackContent)) {
            showToast(getStringRes(R.string.hint_order_input_feed_back));
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1002) {
            // The call is retried only if the first result is a grant and the permission check
            // also reports it granted. Any other outcome shows a hint asking the user to enable
            // the call permission.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                toCall();
            } else {
                showToast(getStringRes(R.string.dialog_please_open_call_permission));
            }
        }
    }

    /**
     * Builds one label checkbox and adds it to the flex row. The label model is read back from the
     * checkbox tag when the box changes.
     */
    public void addSpecialLabelView(StorelabelListModel.StoreLabelModel storeLabelModel) {
        CheckBox cbRemarkTag = ViewUtil.getRemarkTagCheckBoxNoColor(this, storeLabelModel);

        // Runs on every change of checked state, both checking and unchecking, and appends the
        // label name each time. A space is put before it unless the editor is empty; for example,
        // "ok" plus label "VIP" gives "ok VIP".
        cbRemarkTag.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            StorelabelListModel.StoreLabelModel storeLabel =
                    (StorelabelListModel.StoreLabelModel) compoundButton.getTag();
            if (etFeedBackContent.length() == 0) {
                mSbContent.append(storeLabel.getName());
            } else {
                mSbContent.append(" ").append(storeLabel.getName());
            }
            etFeedBackContent.setText(mSbContent);
            etFeedBackContent.setSelection(mSbContent.length());
        });

        int cbPadding = getResources().getDimensionPixelSize(R.dimen.padding_9);
        ViewCompat.setPaddingRelative(cbRemarkTag, cbPadding, cbPadding, cbPadding, cbPadding);
        FlexboxLayout.LayoutParams layoutParams =
                new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        int bottomMargin = getResources().getDimensionPixelSize(R.dimen.margin_8);
        int rightMargin = getResources().getDimensionPixelSize(R.dimen.margin_6);
        // setMargins takes left, top, right and bottom in that order, so margin_6 goes on the left
        // and margin_8 at the bottom.
        layoutParams.setMargins(rightMargin, 0, 0, bottomMargin);
        cbRemarkTag.setLayoutParams(layoutParams);
        fblFeedTab.addView(cbRemarkTag);
    }

    /**
     * Only true shows the success message, returns RESULT_OK and closes the screen. The false that
     * the error path passes does nothing here.
     */
    public void getAddCustomerFeedBackResult(boolean isSaveSuccess) {
        if (isSaveSuccess) {
            showToast(getStringRes(R.string.dialog_common_save_success));
            setResult(Activity.RESULT_OK);
            finishView();
        }
    }

    public void getModifyCustomerFeedBackResult() {
        showToast(getStringRes(R.string.dialog_common_update_success));
        setResult(Activity.RESULT_OK);
        finishView();
    }

    /**
     * Asks for the store labels with cmd 2. The loading indicator is hidden by
     * GetStoreLabelListObserver on either outcome.
     */
    public void requestSpecialLabelData() {
        mGetStoreLabelListUseCase =
                App.getDingduoduoService()
                        .create(GetStoreLabelListUseCase.class);
        GetStoreLabelListUseCase.Params params =
                new GetStoreLabelListUseCase.Params.Builder()
                        .cmd(2)
                        .build();
        mGetStoreLabelListUseCase.execute(new ModifyFeedBackActivity.GetStoreLabelListObserver(),
                params);
        showLoading();
    }

    public void requestAddCustomerFeedBack(int bookerID, int mealDate, int mealTimeTypeID,
                                           int orderID, String visitContent, int status,
                                           String visitTimeStr) {
        // A JSONException thrown while building or starting the request is only printed.
        // showLoading is then skipped and no message appears.
        try {
            mAddCustomerFeedBackUseCase =
                    App.getDingduoduoService().create(AddCustomerFeedBackUseCase.class);
            AddCustomerFeedBackUseCase.Params params =
                    new AddCustomerFeedBackUseCase.Params.Builder()
                            .bookerID(bookerID)
                            .mealDate(mealDate)
                            .mealTimeTypeID(mealTimeTypeID)
                            .orderID(orderID)
                            .visitContent(visitContent)
                            .status(status)
                            .visitTimeStr(visitTimeStr)
                            .build();
            mAddCustomerFeedBackUseCase.execute(new ModifyFeedBackActivity.AddCustomerFeedBackObserver(),
                    params);
            showLoading();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void requestModifyCustomerFeedBack(int id, int bookerID, int mealDate, int mealTimeTypeID,
                                              int orderID, String visitContent, int status,
                                              String visitTimeStr) {
        try {
            mModifyCustomerFeedBackUseCase =
                    App.getDingduoduoService().create(ModifyCustomerFeedBackUseCase.class);
            ModifyCustomerFeedBackUseCase.Params params =
                    new ModifyCustomerFeedBackUseCase.Params.Builder()
                            .id(id)
                            .bookerID(bookerID)
                            .mealDate(mealDate)
                            .mealTimeTypeID(mealTimeTypeID)
                            .orderID(orderID)
                            .visitContent(visitContent)
                            .status(status)
                            .visitTimeStr(visitTimeStr)
                            .build();
            mModifyCustomerFeedBackUseCase.execute(new ModifyFeedBackActivity.ModifyCustomerFeedBackObserver(),
                    params);
            showLoading();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /* 客户订单状态变化推送 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderStatusChangePush orderStatusChangePush) {
        // Only push types 5 and 6 are handled; their mqData is parsed as a TableArrivePushModel.
        // The screen closes when the meal date and meal time type match this order and the pushed
        // order item IDs include this order's id.
        switch (orderStatusChangePush.getType()) {
            case 5:
            case 6:
                TableArrivePushModel tableArrivePushModel =
                        new Gson().fromJson(orderStatusChangePush.getMqData(),
                                TableArrivePushModel.class);
                if (mOrderDetailModel != null &&
                        mOrderDetailModel.getMealDate() == tableArrivePushModel.getMealDate()
                        && mOrderDetailModel.getMealTimeTypeID() == tableArrivePushModel.getMealTimeTypeID()) {
                    if (tableArrivePushModel.getBeans() != null) {
                        for (Integer integer : tableArrivePushModel.getBeans().getOrderItemIDs()) {
                            if (integer == mOrderDetailModel.getId()) {
                                finishView();
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each use case is disposed only if it was created, since the add and modify ones exist
        // only after a save. Unregistering stops pushes from reaching the destroyed screen.
        if (mGetStoreLabelListUseCase != null) {
            mGetStoreLabelListUseCase.dispose();
        }
        if (mAddCustomerFeedBackUseCase != null) {
            mAddCustomerFeedBackUseCase.dispose();
        }
        if (mModifyCustomerFeedBackUseCase != null) {
            mModifyCustomerFeedBackUseCase.dispose();
        }
        if (mEventBus != null && mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
    }

    /**
     * On success it hides the loading indicator and closes the screen with RESULT_OK. On error it
     * hides the indicator and passes the error to ErrorUtil, leaving the screen open.
     */
    private final class AddCustomerFeedBackObserver extends DefaultObserver<CommonModel> {

        @Override
        public void onNext(CommonModel commonModel) {
            hideLoading();
            getAddCustomerFeedBackResult(true);
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            hideLoading();
            getAddCustomerFeedBackResult(false);
            ErrorUtil.getInstance().handle(ModifyFeedBackActivity.this, e);
        }
    }

    /**
     * On success it reports an update, sets RESULT_OK and closes the screen. On error the screen
     * stays open and ErrorUtil handles the error.
     */
    private final class ModifyCustomerFeedBackObserver extends DefaultObserver<CommonModel> {

        @Override
        public void onNext(CommonModel commonModel) {
            hideLoading();
            getModifyCustomerFeedBackResult();
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            hideLoading();
            ErrorUtil.getInstance().handle(ModifyFeedBackActivity.this, e);
        }
    }


    /**
     * Adds one tag view per store label. If the response has a null list, no tags are added.
     */
    private final class GetStoreLabelListObserver extends DefaultObserver<StorelabelListModel> {

        @Override
        public void onNext(StorelabelListModel storelabelListModel) {
            hideLoading();
            List<StorelabelListModel.StoreLabelModel> storeLabelModelList =
                    storelabelListModel.getData().getResModels();
            if (storeLabelModelList != null) {
                for (StorelabelListModel.StoreLabelModel storeLabelModel : storeLabelModelList) {
                    addSpecialLabelView(storeLabelModel);
                }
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
            ErrorUtil.getInstance().handle(ModifyFeedBackActivity.this, e);
        }
    }
}
