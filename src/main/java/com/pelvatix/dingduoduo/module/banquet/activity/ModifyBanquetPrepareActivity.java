/*
 * Edits one banquet preparation item received in the "select_prepare_item" extra: the number of
 * days before the banquet, the derived date label, a remark, a department and who is responsible.
 * Setup always asks the presenter for the department list, then, depending on the
 * "is_modify_banquet_prepare" extra, either for the store user service list (pick one leader,
 * filtered by first letter) or for the department user list (pick several users, filtered by
 * group). Each presenter callback builds its bottom popup, so a popup button does nothing until
 * its data has arrived. Every popup writes its choices into the shared mBanquetPrepareModel.
 * Saving returns that model, plus any chosen department users, through setResult.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.data.model.place.DepartmentListResMode;
import com.pelvatix.data.model.place.DepartmentUserListResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.base.ui.view.FlowRadioGroup;
import com.pelvatix.dingduoduo.module.banquet.adapter.DepartmentAdapter;
import com.pelvatix.dingduoduo.module.banquet.adapter.DepartmentUserAdapter;
import com.pelvatix.dingduoduo.module.banquet.presenter.ModifyBanquetPreparePresenter;
import com.pelvatix.dingduoduo.module.banquet.view.ModifyBanquetPrepareView;
import com.pelvatix.dingduoduo.module.order.adapter.OrderUserServiceRecyAdapter;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Screen and view for the preparation-item edit. The presenter reports back through the
 * ModifyBanquetPrepareView callbacks defined below.
 */
public class ModifyBanquetPrepareActivity extends BaseActivity implements HasPresenter<ModifyBanquetPreparePresenter>, ModifyBanquetPrepareView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.ll_department)
    LinearLayout llDepartment;
    @BindView(R.id.et_banquet_day)
    EditText etBanquetDay;
    @BindView(R.id.tv_banquet_date)
    TextView tvBanquetDate;
    @BindView(R.id.tv_service_name)
    TextView tvServiceName;
    @BindView(R.id.fbl_service_name)
    FlexboxLayout fblServiceName;
    @BindView(R.id.iv_service_name)
    ImageView ivServiceName;
    @BindView(R.id.et_item_description)
    EditText etItemDescription;
    @BindView(R.id.tv_department_name)
    TextView tvDepartmentName;
    /**
     * Stays null until getStoreUserServiceList builds it, which happens only in modify mode.
     */
    private PopupWindow mUserServicePopupWindow;
    /**
     * Full leader list from the presenter. The first-letter filters always start again from this
     * list rather than narrowing a list that is already filtered.
     */
    private List<StoreUserServiceListModel.StoreUserServiceModel> mStoreUserServiceList;
    private ModifyBanquetPreparePresenter mPresenter;
    private OrderUserServiceRecyAdapter mOrderUserServiceRecyAdapter;
    private FlowRadioGroup frgFirstLetters;
    private LayoutInflater mInflater;
    /**
     * Parallel to whichever list the leader adapter is showing at the moment, either the full list
     * or a letter-filtered one. Index i is true only for the current leader.
     * setUserServiceSelectStatus rebuilds it each time the shown list changes, so positions from
     * item clicks index it correctly.
     */
    private List<Boolean> mIsUserServiceSelectedList;
    /**
     * Banquet day as a yyyyMMdd string. getDate offsets from this value.
     */
    private String mBanquetTime;
    private BanquetOrderDetailResModel.BanquetPrepareModel mBanquetPrepareModel;
    private PopupWindow mDepartmentUserPopupWindow;
    private PopupWindow mDepartmentPopupWindow;
    private FlowRadioGroup frgDepartment;
    /**
     * Users that passed the filter in onDepartmentUserList. Whether a user is picked is stored on
     * each model's selected flag, not in a separate list, so picks survive switching between group
     * filters.
     */
    private List<DepartmentUserListResModel.UserModel> mDepartmentUserList = new ArrayList<>();
    /**
     * True selects single-leader mode; false selects multi-user mode with removable chips.
     */
    private boolean mIsModify;
    private DepartmentUserAdapter mDepartmentUserAdapter;
    /**
     * Users confirmed in the popup. It is kept in step with the chips in fblServiceName, and a
     * chip removed there is also removed here.
     */
    private ArrayList<DepartmentUserListResModel.UserModel> mSelectedDepartmentUserList = new ArrayList<>();
    List<DepartmentListResMode.DepartmentModel> mDepartmentModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView runs, and the presenter must exist first because
        // initView issues presenter requests.
        setContentView(R.layout.activity_modify_banquet_prepare);
        ButterKnife.bind(this);
        initPresenter();
        initView();
    }

    /**
     * Back finishes without a result. Save finishes with RESULT_OK. The service row or arrow opens
     * whichever person popup the mode uses, and the department text opens the department popup.
     */
    @OnClick({R.id.ll_service_name, R.id.iv_service_name, R.id.tv_department_name,R.id.tv_left, R.id.tv_right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
            case R.id.tv_right_text:
                hideKeyboard();
                // The remark has no text watcher, so it is copied from the field only here, at
                // save time.
                mBanquetPrepareModel.setRemark(etItemDescription.getText().toString());
                Intent intent = new Intent();
                intent.putExtra("select_prepare_item", mBanquetPrepareModel);
                // The user list extra is attached only when at least one user is confirmed, so the
                // caller finds no such extra when none are.
                if (!mSelectedDepartmentUserList.isEmpty()) {
                    intent.putExtra("select_prepare_item_user_service_list", mSelectedDepartmentUserList);
                }
                setResult(RESULT_OK, intent);
                finishView();
                break;
            case R.id.iv_service_name:
            case R.id.ll_service_name:
                // Each popup is null until its presenter callback has fired, so a tap before the
                // data loads does nothing.
                if (mIsModify) {
                    if (mUserServicePopupWindow != null) {
                        hideKeyboard();
                        // Checking the "All" button (child 0) fires its listener, which reloads
                        // the full list and rebuilds the flags. If it is already checked,
                        // setChecked would not fire the listener, so the flags are rebuilt
                        // directly to reflect the current leader.
                        if (!((RadioButton) frgFirstLetters.getChildAt(0)).isChecked()) {
                            ((RadioButton) frgFirstLetters.getChildAt(0)).setChecked(true);
                        } else {
                            setUserServiceSelectStatus(mStoreUserServiceList);
                        }
                        mUserServicePopupWindow.showAtLocation(llParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                } else {
                    if (mDepartmentUserPopupWindow != null) {
                        hideKeyboard();
                        // Same reset to "All" for department users. Otherwise a refresh is enough,
                        // so that users un-picked through their chips show as unselected.
                        if (!((RadioButton) frgDepartment.getChildAt(0)).isChecked()) {
                            ((RadioButton) frgDepartment.getChildAt(0)).setChecked(true);
                        } else {
                            mDepartmentUserAdapter.notifyDataSetChanged();
                        }
                        mDepartmentUserPopupWindow.showAtLocation(llParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }

                break;
            case R.id.tv_department_name:
                if (mDepartmentPopupWindow != null) {
                    hideKeyboard();
                    mDepartmentPopupWindow.showAtLocation(llParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
        }
    }

    private void initPresenter() {
        mPresenter = new ModifyBanquetPreparePresenter();
        mPresenter.setView(this);
    }

    /**
     * Fills the fields from the passed-in model and starts the presenter requests that later build
     * the popups.
     */
    private void initView() {
        tvTitle.setText("事项");
        tvRightText.setVisibility(View.VISIBLE);
        tvRightText.setText(getStringRes(R.string.caption_common_save));

        // The banquet day comes from the cached current banquet order, not from the intent.
        mBanquetTime = String.valueOf(DataCacheUtil.getInstance().getCurrentBanquetOrderModel().getBanquetTime());

        // The model is read without a null check, so the starting intent must carry it.
        mBanquetPrepareModel = (BanquetOrderDetailResModel.BanquetPrepareModel) getIntent().getSerializableExtra("select_prepare_item");
        mIsModify = getIntent().getBooleanExtra("is_modify_banquet_prepare", false);
        if (!TextUtils.isEmpty(mBanquetPrepareModel.getDepartmentName())) {
            tvDepartmentName.setText(mBanquetPrepareModel.getDepartmentName());
        }
        if (!TextUtils.isEmpty(mBanquetPrepareModel.getLeaderUserName())) {
            tvServiceName.setText(mBanquetPrepareModel.getLeaderUserName());
        }
        // The label shows the banquet day minus the preparation days. For example, 3 days leads to
        // getDate(-3), three days before the banquet.
        tvBanquetDate.setText("宴会前（" + getDate(-mBanquetPrepareModel.getBeforePrepareDays()) + ")");
        etBanquetDay.setText(mBanquetPrepareModel.getBeforePrepareDays() + "");
        etBanquetDay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field counts as 0 days, and the label is recomputed on every edit.
                int beforePrepareDays = !TextUtils.isEmpty(s) ? Integer.parseInt(s.toString()) : 0;
                mBanquetPrepareModel.setBeforePrepareDays(beforePrepareDays);
                tvBanquetDate.setText("宴会前（" + getDate(-mBanquetPrepareModel.getBeforePrepareDays()) + ")");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etItemDescription.setText(mBanquetPrepareModel.getRemark());

        mInflater = LayoutInflater.from(this);
        // The department list is requested in both modes, even though its row is hidden in
        // multi-user mode.
        mPresenter.requestDepartmentList();
        if (mIsModify) {
            mPresenter.requestStoreUserServiceList();

        } else {
            // Multi-user mode swaps the single-name text for the chip container plus arrow, and
            // hides the department row.
            tvServiceName.setVisibility(View.GONE);
            fblServiceName.setVisibility(View.VISIBLE);
            ivServiceName.setVisibility(View.VISIBLE);
            llDepartment.setVisibility(View.GONE);
            mPresenter.requestDepartmentUserList();
        }
    }

    /**
     * Shifts mBanquetTime by offcet days in yyyyMMdd form, then reformats the result as Chinese
     * year-month-day text.
     */
    private String getDate(int offcet) {
        String dateDistance = TimeUtil.getDateDistance(mBanquetTime, "yyyyMMdd", offcet);
        return TimeUtil.getDateTextByFormatTransform(dateDistance, "yyyyMMdd", "yyyy年MM月dd日");
    }

    /**
     * Reuses the person popup layout for departments, with the letter filter hidden and a clear
     * action shown. departmentModel holds the current department for this popup's lifetime.
     */
    private void initDepartmentPopupWindow() {
        View inflate = mInflater.inflate(R.layout.popup_user_service, null);
        mDepartmentPopupWindow = ViewUtil.getBottomPopupWindow(inflate);
        TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
        tvTitle.setText("选择部门");
        TextView tvClear = (TextView) inflate.findViewById(R.id.tv_clear);
        tvClear.setVisibility(View.VISIBLE);
        RecyclerView rvUserServiceList = (RecyclerView) inflate.findViewById(R.id.rv_user_service_list);

        //提高显示的效率,增加或删除item不影响RecyclerView本身的高度
        rvUserServiceList.setHasFixedSize(true);
        rvUserServiceList.setLayoutManager(new GridLayoutManager(ModifyBanquetPrepareActivity.this, 3));
        //设置增加或删除条目的动画
        rvUserServiceList.setItemAnimator(new DefaultItemAnimator());
        DepartmentListResMode.DepartmentModel departmentModel = new DepartmentListResMode.DepartmentModel();
        departmentModel.setId(mBanquetPrepareModel.getDepartmentID());
        departmentModel.setDepartmentName(mBanquetPrepareModel.getDepartmentName());
        // The adapter is given departmentModel, the same instance the click and clear handlers
        // below read from and reset.
        DepartmentAdapter departmentAdapter = new DepartmentAdapter(departmentModel);
        rvUserServiceList.setAdapter(departmentAdapter);
        // Ignores position and copies id and name from departmentModel into the item and the
        // visible text.
        departmentAdapter.setOnItemClicket((view, position) -> {
            mBanquetPrepareModel.setDepartmentID(departmentModel.getId());
            mBanquetPrepareModel.setDepartmentName(departmentModel.getDepartmentName());
            tvDepartmentName.setText(departmentModel.getDepartmentName());
            mDepartmentPopupWindow.dismiss();
        });
        departmentAdapter.setDepartmentModelList(mDepartmentModelList);
        FlowRadioGroup frgFirstLetters = (FlowRadioGroup) inflate.findViewById(R.id.frg_user_service_letters);
        frgFirstLetters.setVisibility(View.GONE);
        // Clearing uses id 0 and an empty name, both in the popup's holder (refreshed in the
        // adapter) and in the item being edited.
        addDisposable(RxView.clicks(tvClear).subscribe(o -> {
            departmentModel.setId(0);
            departmentModel.setDepartmentName("");
            departmentAdapter.notifyDataSetChanged();
            mBanquetPrepareModel.setDepartmentID(0);
            mBanquetPrepareModel.setDepartmentName("");
            tvDepartmentName.setText("");
            mDepartmentPopupWindow.dismiss();
        }));

        View mBtnBack = inflate.findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(o-> mDepartmentPopupWindow.dismiss());
    }

    /**
     * Multi-pick popup for department users. A tap toggles only the model's flag, and nothing is
     * committed until confirm is pressed.
     */
    private void initDepartmentUserPopupWindow() {
        View inflate = mInflater.inflate(R.layout.popup_user_service, null);
        mDepartmentUserPopupWindow = ViewUtil.getBottomPopupWindow(inflate);
        TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
        tvTitle.setText("选择负责人");
        RecyclerView rvUserServiceList = (RecyclerView) inflate.findViewById(R.id.rv_user_service_list);

        //提高显示的效率,增加或删除item不影响RecyclerView本身的高度
        rvUserServiceList.setHasFixedSize(true);
        rvUserServiceList.setLayoutManager(new GridLayoutManager(ModifyBanquetPrepareActivity.this, 3));
        //设置增加或删除条目的动画
        rvUserServiceList.setItemAnimator(new DefaultItemAnimator());
        mDepartmentUserAdapter = new DepartmentUserAdapter(R.layout.item_order_banquet_type);
        rvUserServiceList.setAdapter(mDepartmentUserAdapter);
        // The toggle flips the flag on the model object itself, so the same user keeps the state
        // under every group filter.
        mDepartmentUserAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            DepartmentUserListResModel.UserModel moudel = mDepartmentUserAdapter.getItem(position);
            moudel.setSelected(!moudel.isSelected());
            mDepartmentUserAdapter.notifyDataSetChanged();
        });
        frgDepartment = (FlowRadioGroup) inflate.findViewById(R.id.frg_user_service_letters);
        //RadioGroup内添加RadioButton
        RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rprms.setMargins((int) ViewUtil.dpToPx(0), (int) ViewUtil.dpToPx(0), 0, 0);

        //全部
        RadioButton radioButton0 = ViewUtil.getNewUserServiceRadioButton(getContext());
        radioButton0.setText(getStringRes(R.string.caption_order_all));
        // "All" shows the full filtered user list.
        radioButton0.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                mDepartmentUserAdapter.setNewData(mDepartmentUserList);
            }
        });
        frgDepartment.addView(radioButton0, rprms);
        // The presenter groups the users into entries of key and user list. Each entry becomes a
        // radio button whose tag carries its users, so checking the button shows just that group.
        List<Map.Entry<String, List<DepartmentUserListResModel.UserModel>>> departmentUserMapList = mPresenter.getDepartmentUserMapList(mDepartmentUserList);
        for (Map.Entry<String, List<DepartmentUserListResModel.UserModel>> stringListEntry : departmentUserMapList) {
            RadioButton radioButton = ViewUtil.getNewUserServiceRadioButton(getContext());
            radioButton.setText(stringListEntry.getKey());
            radioButton.setTag(stringListEntry.getValue());
            radioButton.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                if (isChecked) {
                    List<DepartmentUserListResModel.UserModel> userModels = (List<DepartmentUserListResModel.UserModel>) radioButton.getTag();
                    mDepartmentUserAdapter.setNewData(userModels);
                }
            });
            frgDepartment.addView(radioButton, rprms);
        }
        TextView tvConfirm = (TextView) inflate.findViewById(R.id.tv_confirm);
        tvConfirm.setVisibility(View.VISIBLE);
        // Confirm rebuilds both the selected list and the chips from scratch, walking
        // mDepartmentUserList in order and taking every user whose flag is set. Chips from earlier
        // confirms are cleared first, so nothing is duplicated.
        addDisposable(RxView.clicks(tvConfirm).subscribe(o -> {

            fblServiceName.removeAllViews();
            mSelectedDepartmentUserList.clear();
            for (DepartmentUserListResModel.UserModel userModel : mDepartmentUserList) {
                if (userModel.isSelected()) {
                    mSelectedDepartmentUserList.add(userModel);
                    addDepartmentUserView(userModel);
                }
            }

            mDepartmentUserPopupWindow.dismiss();
        }));
        frgDepartment.check(0);
        View mBtnBack = inflate.findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(o-> mDepartmentUserPopupWindow.dismiss());
    }

    /**
     * Single-pick leader popup with first-letter filters. A tap sets the leader at once and closes
     * the popup.
     */
    private void initUserServicePopupWindow() {
        View inflate = mInflater.inflate(R.layout.popup_user_service, null);
        mUserServicePopupWindow = ViewUtil.getBottomPopupWindow(inflate);
        TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
        tvTitle.setText("选择负责人");
        RecyclerView rvUserServiceList = (RecyclerView) inflate.findViewById(R.id.rv_user_service_list);

        //提高显示的效率,增加或删除item不影响RecyclerView本身的高度
        rvUserServiceList.setHasFixedSize(true);
        rvUserServiceList.setLayoutManager(new GridLayoutManager(ModifyBanquetPrepareActivity.this, 3));
        //设置增加或删除条目的动画
        rvUserServiceList.setItemAnimator(new DefaultItemAnimator());
        mOrderUserServiceRecyAdapter = new OrderUserServiceRecyAdapter(getContext());
        rvUserServiceList.setAdapter(mOrderUserServiceRecyAdapter);
        mOrderUserServiceRecyAdapter.setOnItemClickedListener((view, position) -> {
            // Clears every flag and sets only the tapped one, so at most one leader is marked.
            // position indexes the list currently shown, which matches how the flags were built.
            for (int i = 0; i < mIsUserServiceSelectedList.size(); i++) {
                mIsUserServiceSelectedList.set(i, false);
            }
            mIsUserServiceSelectedList.set(position, true);
            mOrderUserServiceRecyAdapter.setIsSelectList(mIsUserServiceSelectedList);
            // Name and id are both read from the adapter at the tapped position and written into
            // the item being edited.
            String userServiceName = mOrderUserServiceRecyAdapter.getUserServiceName(position);
            mBanquetPrepareModel.setLeaderUserName(userServiceName);
            mBanquetPrepareModel.setLeaderID(mOrderUserServiceRecyAdapter.getUserServiceID(position));
            tvServiceName.setText(TextUtils.isEmpty(userServiceName) ? "" : userServiceName);
            mUserServicePopupWindow.dismiss();
        });
        frgFirstLetters = (FlowRadioGroup) inflate.findViewById(R.id.frg_user_service_letters);
        //RadioGroup内添加RadioButton
        RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rprms.setMargins((int) ViewUtil.dpToPx(0), (int) ViewUtil.dpToPx(0), 0, 0);

        //全部
        RadioButton radioButton0 = ViewUtil.getNewUserServiceRadioButton(getContext());
        radioButton0.setText(getStringRes(R.string.caption_order_all));
        // Given id 0 so that check(0) below selects this button.
        radioButton0.setId(0);
        radioButton0.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                mOrderUserServiceRecyAdapter.setStoreUserServiceList(mStoreUserServiceList);
                setUserServiceSelectStatus(mStoreUserServiceList);
            }
        });
        frgFirstLetters.addView(radioButton0, rprms);


        // One button per first letter from the presenter. When checked, a button filters the full
        // leader list by its own text.
        List<String> userServiceFirstLetterList = mPresenter.getUserServiceFirstLetterList(mStoreUserServiceList);

        for (int i = 0; i < userServiceFirstLetterList.size(); i++) {
            RadioButton radioButton = ViewUtil.getNewUserServiceRadioButton(getContext());
            radioButton.setText(userServiceFirstLetterList.get(i));
            radioButton.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                if (isChecked) {
                    List<StoreUserServiceListModel.StoreUserServiceModel> userServiceListByFirstLetter =
                            mPresenter.getUserServiceListByFirstLetter(radioButton.getText().toString(), mStoreUserServiceList);
                    mOrderUserServiceRecyAdapter.setStoreUserServiceList(userServiceListByFirstLetter);
                    setUserServiceSelectStatus(userServiceListByFirstLetter);
                }
            });
            frgFirstLetters.addView(radioButton, rprms);
        }

        TextView tvClear = (TextView) inflate.findViewById(R.id.tv_clear);
        tvClear.setVisibility(View.VISIBLE);
        // Clearing sets the leader id to 0 and the name to empty, and unmarks every entry.
        addDisposable(RxView.clicks(tvClear).subscribe(o -> {
            for (int i = 0; i < mIsUserServiceSelectedList.size(); i++) {
                mIsUserServiceSelectedList.set(i, false);
            }
            mOrderUserServiceRecyAdapter.setIsSelectList(mIsUserServiceSelectedList);
            mBanquetPrepareModel.setLeaderID(0);
            mBanquetPrepareModel.setLeaderUserName("");
            tvServiceName.setText("");
            mUserServicePopupWindow.dismiss();
        }));
        // Checking "All" fires its listener, which fills the adapter with the full list and builds
        // the initial flags.
        frgFirstLetters.check(0);
        View mBtnBack = inflate.findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(o-> mUserServicePopupWindow.dismiss());
    }

    /**
     * Adds one removable chip for a confirmed user, tagged with its model. Tapping the chip clears
     * the model's flag, removes it from the selected list and removes the chip, which keeps all
     * three in step.
     */
    public void addDepartmentUserView(DepartmentUserListResModel.UserModel userModel) {
        LinearLayout selectedViewItem = (LinearLayout) mInflater.inflate(R.layout.view_order_selected_table, null);
        selectedViewItem.setGravity(Gravity.CENTER);
        selectedViewItem.setTag(userModel);
        FlexboxLayout.LayoutParams selectedViewParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 8dp-style margin on the left and top only, from the margin_8 dimension.
        selectedViewParams.setMargins(getResources().getDimensionPixelSize(R.dimen.margin_8), getResources().getDimensionPixelSize(R.dimen.margin_8), 0, 0);
        selectedViewItem.setLayoutParams(selectedViewParams);
        TextView tvTableNumber = (TextView) selectedViewItem.findViewById(R.id.iv_table_number);
        tvTableNumber.setText(userModel.getRealName());
        selectedViewItem.setOnClickListener(view -> {
            DepartmentUserListResModel.UserModel model = (DepartmentUserListResModel.UserModel) view.getTag();
            model.setSelected(false);
            mSelectedDepartmentUserList.remove(model);
            fblServiceName.removeView(view);
        });
        fblServiceName.addView(selectedViewItem);
    }

    /**
     * 设置负责人是否为选中状态
     *
     * @param mStoreUserServiceList
     */
    private void setUserServiceSelectStatus(List<StoreUserServiceListModel.StoreUserServiceModel> mStoreUserServiceList) {
        // The parameter shadows the field of the same name, so inside this method it is the list
        // being shown. The flag list is created lazily and refilled to the same length as that
        // list.
        if (mIsUserServiceSelectedList == null) {
            mIsUserServiceSelectedList = new ArrayList<>();
        }
        mIsUserServiceSelectedList.clear();
        for (int i = 0; i < mStoreUserServiceList.size(); i++) {
            StoreUserServiceListModel.StoreUserServiceModel storeUserServiceModel = mStoreUserServiceList.get(i);
            // The display name is the real name, or the outside channel name when the real name is
            // empty. For example, an entry with id 12, an empty real name and channel name "A" is
            // marked only if the leader id is 12 and the leader name is "A".
            String userName = TextUtils.isEmpty(storeUserServiceModel.getRealName()) ?
                    storeUserServiceModel.getOutsideChannelName() : storeUserServiceModel.getRealName();
            if (userName.equals(mBanquetPrepareModel.getLeaderUserName()) && mBanquetPrepareModel.getLeaderID() == storeUserServiceModel.getId()) {
                mIsUserServiceSelectedList.add(true);
            } else {
                mIsUserServiceSelectedList.add(false);
            }
        }
        mOrderUserServiceRecyAdapter.setIsSelectList(mIsUserServiceSelectedList);
    }

    @Override
    public ModifyBanquetPreparePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Presenter callback in modify mode. Only now does the leader popup exist.
     */
    @Override
    public void getStoreUserServiceList(List<StoreUserServiceListModel.StoreUserServiceModel> storeUserServiceList) {
        mStoreUserServiceList = storeUserServiceList;
        initUserServicePopupWindow();
    }

    /**
     * Presenter callback for departments. It builds the department popup from the list.
     */
    @Override
    public void getDepartmentList(List<DepartmentListResMode.DepartmentModel> departmentModelList) {
        mDepartmentModelList = departmentModelList;
        initDepartmentPopupWindow();
    }

    @Override
    public void onDepartmentUserList(List<DepartmentUserListResModel.UserModel> mInfo) {
        // Keeps only users whose status is 1 and whose group type is neither 1 nor 4. A null input
        // leaves the list empty, but the popup is still built.
        mDepartmentUserList.clear();
        if (mInfo != null) {
            for (DepartmentUserListResModel.UserModel model : mInfo) {
                if (model.getStatus() != 1) {
                    continue;
                }
                if (model.getGroupType() == 1 || model.getGroupType() == 4) {
                    continue;
                }
                mDepartmentUserList.add(model);
            }
        }
        initDepartmentUserPopupWindow();
    }

    /**
     * The activity itself serves as the Context that the presenter and the view helpers use.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
