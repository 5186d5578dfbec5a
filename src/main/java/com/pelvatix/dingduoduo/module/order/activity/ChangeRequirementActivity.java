/*
 * Lets a user edit an order's free-text requirement and its special-requirement labels, then sends
 * the change through ChangeRequirementPresenter. onCreate runs binding, presenter, view setup,
 * data load and listeners in that order. Loading the order calls requestSpecialLabelData, whose
 * result builds one CheckBox per store label and then asks for the order's current tags, which get
 * ticked. The typed text is kept in mSbSpecal, and the ticked labels in
 * mSelectStoreLabelModelList, which both the checkbox listener and lightSpecialLabels update.
 * Confirm sends either the reserve-order request or the regular request, and a success callback
 * returns RESULT_OK.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.order.OrderTagListResultModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.data.model.order.StorelabelListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.module.order.presenter.ChangeRequirementPresenter;
import com.pelvatix.dingduoduo.module.order.view.ChangeRequirementView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DeviceInfoUtil;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChangeRequirementActivity extends BaseActivity implements HasPresenter<ChangeRequirementPresenter>,ChangeRequirementView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_requirement)
    EditText etRequirement;
    @BindView(R.id.tv_requirement_num)
    TextView tvRequirementNum;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.fbl_special)
    FlexboxLayout fblSpecial;

    private ChangeRequirementPresenter mPresenter;
    private StringBuilder mSbSpecal;
    private ResModelsRecord mOrderDetailModel;
    private List<CustomerMsgModel.BookerTagsModel> bookerTagsModelList;
    private ArrayList<StorelabelListModel.StoreLabelModel> mSelectStoreLabelModelList;
    private String mCustomerSpecial;
    private int mMaxRemarkNum;

    /**
     * A value of 12 is the only one the POS retry handler resends; 13 is set but not resent.
     */
    private int mRequestType; //请求类型 12:调整订单请求 13:调整预订单请求
    /**
     * Kept so a POS retry resends the same id instead of generating a fresh one.
     */
    private String mRequestID;//调整订单 requestID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_requirement);
        ButterKnife.bind(this);
        initPresenter();
        // Must run before initStateAndData, because onOrderItemChanged formats the counter with
        // mMaxRemarkNum.
        initView();
        initStateAndData();
        // The text watcher is added last, after onOrderItemChanged has created mSbSpecal, which
        // the watcher writes to.
        initListener();
    }

    private void initPresenter(){
        mPresenter = new ChangeRequirementPresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        tvTitle.setText(getStringRes(R.string.caption_detail_modify_requirement));

        // A posProvider of 1 caps the text at 200 characters with 3 visible lines; any other value
        // allows 600 with 8.
        if (DataCacheUtil.getInstance().getLoginUserBean().getPosProvider() == 1){
            mMaxRemarkNum = 200;
            etRequirement.setMinLines(3);
        }else {
            mMaxRemarkNum = 600;
            etRequirement.setMinLines(8);
        }

        // The LengthFilter enforces the cap while typing, so the counter can never exceed
        // mMaxRemarkNum.
        etRequirement.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxRemarkNum)});
        tvRequirementNum.setText(String.format(getStringRes(R.string.caption_order_requirement_num_input),0,mMaxRemarkNum));

        checkPosLoadingDialog();
    }

    private void initStateAndData(){
        ResModelsRecord home_detail_item = (ResModelsRecord) getIntent().getSerializableExtra("order_detail_item");
        onOrderItemChanged(home_detail_item);
    }

    private void initListener(){
        etRequirement.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Replaces the whole buffer on each change rather than applying the delta, so
                // mSbSpecal always equals the field's text.
                mSbSpecal.setLength(0);
                mSbSpecal.append(s);

                tvRequirementNum.setText(String.format(getStringRes(R.string.caption_order_requirement_num_input),s.length(),mMaxRemarkNum));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Retry reloads the dialog and resends only a type-12 request, using the stored mRequestID
        // and mCustomerSpecial; cancel asks the presenter to cancel the POS operation and closes
        // the dialog.
        mCommonPosDialog.setOnRetryClickListener((dialog, which) -> {
            mCommonPosDialog.reloadData();
            if (mRequestType==12){
              mPresenter.requestModifyRequirement(mRequestID,mOrderDetailModel.getBookerID(),mOrderDetailModel.getMealDate(),mOrderDetailModel.getMealTime(),
                                                mOrderDetailModel.getMealTimeTypeID(),mOrderDetailModel.getOrderID(), mCustomerSpecial,mSelectStoreLabelModelList);
            }
        }).setOnCancelClickListener((dialog, which) -> {
            mPresenter.requestCancelPosOperate(mOrderDetailModel.getMealDate(),mOrderDetailModel.getMealTimeTypeID(),3);
            mCommonPosDialog.dismiss();
        });

        // throttleFirst passes the first click and drops any others within the next second, so a
        // double tap sends one request.
        addDisposable(RxView.clicks(btnConfirm)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {

                    // When the front model's flag is 1, at least one selected label must have
                    // labelType 0; otherwise a toast appears and nothing is sent.
                    if(DataCacheUtil.getInstance().getFrontModel()!=null && (DataCacheUtil.getInstance().getFrontModel().getIsNeedSelectRemarkTags()==1)){
                        boolean isHasSelectStoreLabelRemarks = false;
                        for (StorelabelListModel.StoreLabelModel storeLabelModel : mSelectStoreLabelModelList){
                            if(storeLabelModel.getLabelType() == 0){
                                isHasSelectStoreLabelRemarks = true;
                                break;
                            }
                        }

                        if(!isHasSelectStoreLabelRemarks){
                            showToast(getResources().getString(R.string.hint_order_please_select_remark_tags));
                            return;
                        }
                    }

                    // Trimmed at send time, so "  no ice " is sent as "no ice".
                    mCustomerSpecial = mSbSpecal.toString().trim();

                    // Status 2001 goes to the reserve endpoint with getId(); every other status
                    // goes to the regular endpoint with getOrderID() and a new UUID.
                    if (2001 == mOrderDetailModel.getOrderStatus()){ //预订单走这个接口
                        mRequestType = 13;
                        mPresenter.requestModifyReserveRequirement(mOrderDetailModel.getBookerID(),mOrderDetailModel.getMealDate(),mOrderDetailModel.getMealTime(),
                                mOrderDetailModel.getMealTimeTypeID(),mOrderDetailModel.getId(),mCustomerSpecial,mSelectStoreLabelModelList);
                    }else {
                        mRequestType = 12;
                        mRequestID = DeviceInfoUtil.getNewUUID();
                        mPresenter.requestModifyRequirement(mRequestID,mOrderDetailModel.getBookerID(),mOrderDetailModel.getMealDate(),mOrderDetailModel.getMealTime(),
                                mOrderDetailModel.getMealTimeTypeID(),mOrderDetailModel.getOrderID(), mCustomerSpecial,mSelectStoreLabelModelList);
                    }
                }));
    }

    @OnClick({R.id.tv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
        }
    }

    @Override
    public void getStoreLabelListSuccess(List<StorelabelListModel.StoreLabelModel> mStoreLabelModelList) {
        // With orderID 0, the record's own id and type 2 are sent; otherwise orderID and type 1
        // are sent, so orderID 0 and id 57 give (bookerID, 57, 2).
        mPresenter.requestOrderTagListData(mOrderDetailModel.getBookerID(),(mOrderDetailModel.getOrderID()==0)?mOrderDetailModel.getId():mOrderDetailModel.getOrderID(),(mOrderDetailModel.getOrderID()==0)?2:1);

        // Clears the previous boxes so reloading an order does not duplicate labels.
        fblSpecial.removeAllViews();
        for (StorelabelListModel.StoreLabelModel storeLabelModel : mStoreLabelModelList){
            addSpecialLabelView(storeLabelModel);
        }
    }

    @Override
    public void getOrderTagListSuccess(List<OrderTagListResultModel.OrderTagModel> mOrderTagModelList) {
        //默认全部取消选中
        for (int i = 0; i< fblSpecial.getChildCount();i++){
            // The cast holds because addSpecialLabelView adds only CheckBox children to
            // fblSpecial.
            CheckBox cb = (CheckBox) fblSpecial.getChildAt(i);
            // Unchecking fires each box's listener, which removes its label from the selection, so
            // the selection is rebuilt from the order's tags alone.
            cb.setChecked(false);
        }

        for (OrderTagListResultModel.OrderTagModel orderTagModel: mOrderTagModelList){
            lightSpecialLabels(orderTagModel.getLabelID());
        }
    }

    @Override
    public void getModifyOrderRequirementSuccess() {
        showToast(getStringRes(R.string.dialog_change_order_requirement));
        setResult(RESULT_OK,null);
        finishView();
    }

    @Override
    public void onOrderItemChanged(ResModelsRecord orderDetailModel) {
        // Fresh buffer and selection for each order, so state from an earlier order is not carried
        // over.
        mSbSpecal = new StringBuilder();
        mSelectStoreLabelModelList = new ArrayList<>();

        mOrderDetailModel = orderDetailModel;

        mCustomerSpecial = mOrderDetailModel.getRequirement();
        // A null requirement is treated as empty text.
        mSbSpecal.append(mCustomerSpecial == null ? "" : mCustomerSpecial);
        etRequirement.setText(mSbSpecal.toString());
        // Puts the cursor after the last character.
        etRequirement.setSelection(mSbSpecal.length());

        tvRequirementNum.setText(String.format(getStringRes(R.string.caption_order_requirement_num_input), mSbSpecal.length(), mMaxRemarkNum));

        bookerTagsModelList = mOrderDetailModel.getBookerTagModels();
        if (bookerTagsModelList == null) {
            bookerTagsModelList = new ArrayList<>();
        }
        // Starts the label-load chain that ends in getOrderTagListSuccess.
        mPresenter.requestSpecialLabelData();
    }

    @Override
    public void onChangePosResponse() {
        // Acts only while the POS dialog is showing; with the dialog closed, the response is
        // ignored.
        if (mCommonPosDialog.isShowing()){
            mCommonPosDialog.dismiss();
            showToast(getStringRes(R.string.dialog_change_order_requirement));
            setResult(RESULT_OK,null);
            finishView();
        }
    }

    @Override
    public void requestPosError(String error) {
        // Skipped while the activity is finishing; an empty error message shows no toast.
        if (!isFinishing()){
            if(!TextUtils.isEmpty(error))
                showToast(error);

            if (mCommonPosDialog.isShowing()){
                mCommonPosDialog.dismiss();
            }
        }
    }

    @Override
    public ResModelsRecord getOrderDetailModel() {
        return mOrderDetailModel;
    }

    //添加特殊要求标签
    public void addSpecialLabelView(StorelabelListModel.StoreLabelModel storeLabelModel) {
        CheckBox cb = new CheckBox(this);
        cb.setGravity(Gravity.CENTER);
        cb.setButtonDrawable(getResources().getDrawable(R.drawable.shape_rb_bg_null));
        cb.setText(storeLabelModel.getName());
        cb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_10));
        cb.setTextColor(getResources().getColorStateList(R.color.selector_tab_text_white_content));
        cb.setBackgroundResource(R.drawable.selector_bg_common_label);
        // The tag holds the label model, so both the check listener and lightSpecialLabels can map
        // a box back to its label.
        cb.setTag(storeLabelModel);

        cb.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            StorelabelListModel.StoreLabelModel labelModel = (StorelabelListModel.StoreLabelModel) compoundButton.getTag();
            if (isChecked) {
                // The contains guards keep each label in the list at most once, compared by the
                // model's equals.
                if (!mSelectStoreLabelModelList.contains(labelModel))
                    mSelectStoreLabelModelList.add(labelModel);
            } else {
                if (mSelectStoreLabelModelList.contains(labelModel))
                    mSelectStoreLabelModelList.remove(labelModel);
            }
        });

        int padding = getResources().getDimensionPixelSize(R.dimen.padding_9);
        ViewCompat.setPaddingRelative(cb, padding, padding, padding, padding);

        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        int marginBottom = getResources().getDimensionPixelSize(R.dimen.margin_8);
        lp.setMargins(getResources().getDimensionPixelSize(R.dimen.margin_6), 0, 0, marginBottom);
        cb.setLayoutParams(lp);

        fblSpecial.addView(cb);
    }

    //根据选择点亮特殊要求标签
    public void lightSpecialLabels(int labelID) {
        for (int i = 0; i < fblSpecial.getChildCount(); i++) {
            CheckBox cb = (CheckBox) fblSpecial.getChildAt(i);
            StorelabelListModel.StoreLabelModel labelModel = (StorelabelListModel.StoreLabelModel) cb.getTag();
            // Matches on the label's id; every box with that id is ticked.
            if (labelID == labelModel.getId()) {
                cb.setChecked(true);
                // setChecked notifies the listener only when the state changes, so this add keeps
                // an already-ticked label selected; the contains guard prevents a duplicate.
                if (!mSelectStoreLabelModelList.contains(labelModel))
                    mSelectStoreLabelModelList.add(labelModel);
            }
        }
    }

    @Override
    public ChangeRequirementPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
