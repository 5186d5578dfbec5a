/*
 * Lets the user pick staff for six roles on one banquet order and saves them in a single update
 * request. show(model) stores the order; onCreate then copies its current IDs and names into
 * per-role fields, shows the names and enables rows by the login user's permissions. Tapping a
 * role row moves one shared picker panel, with letter filters and a user list, under that row,
 * loading the store's user list on first use. Picking a user writes that role's ID and name.
 * Confirm sends all IDs, and only a successful response sets hasChanged and closes the dialog.
 */
package com.pelvatix.dingduoduo.module.banquet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.banquet.UpdatePlaceOrderAdministratorUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetGroupStoreUserServiceListUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.GroupStoreUserServiceListModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.place.BanquetOrderListResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.ScreenUtil;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.base.ui.view.FlowRadioGroup;
import com.pelvatix.dingduoduo.base.ui.view.MaxHeightRecyclerView;
import com.pelvatix.dingduoduo.module.banquet.adapter.UserAdapter;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Row containers map to roles: ll_01 service, ll_02 follow, ll_03 receive, ll_04 plan, ll_05 plan
 * master, ll_06 supervisor; the role of the picker's current host row is found from these
 * container ids.
 */
public class AssignmentPersonDialog extends Dialog {
    @BindView(R.id.im_01)
    ImageView im01;
    @BindView(R.id.tv_user_service_title)
    TextView tvUserServiceTitle;
    @BindView(R.id.tv_user_service)
    TextView tvUserService;
    @BindView(R.id.ll_user_service)
    View llUserService;
    @BindView(R.id.ll_01)
    LinearLayout ll01;
    @BindView(R.id.im_02)
    ImageView im02;
    @BindView(R.id.tv_user_follow_title)
    TextView tvUserFollowTitle;
    @BindView(R.id.tv_user_follow)
    TextView tvUserFollow;
    @BindView(R.id.ll_user_follow)
    View llUserFollow;
    @BindView(R.id.ll_02)
    LinearLayout ll02;
    @BindView(R.id.im_03)
    ImageView im03;
    @BindView(R.id.tv_user_receive_title)
    TextView tvUserReceiveTitle;
    @BindView(R.id.tv_user_receive)
    TextView tvUserReceive;
    @BindView(R.id.ll_user_receive)
    View llUserReceive;
    @BindView(R.id.ll_03)
    LinearLayout ll03;
    @BindView(R.id.im_04)
    ImageView im04;
    @BindView(R.id.tv_user_plan_title)
    TextView tvUserPlanTitle;
    @BindView(R.id.tv_user_plan)
    TextView tvUserPlan;
    @BindView(R.id.ll_user_plan)
    View llUserPlan;
    @BindView(R.id.ll_04)
    LinearLayout ll04;
    @BindView(R.id.im_05)
    ImageView im05;
    @BindView(R.id.tv_user_plan_master_title)
    TextView tvUserPlanMasterTitle;
    @BindView(R.id.tv_user_plan_master)
    TextView tvUserPlanMaster;
    @BindView(R.id.ll_user_plan_master)
    View llUserPlanMaster;
    @BindView(R.id.im_06)
    ImageView im06;
    @BindView(R.id.ll_06)
    LinearLayout ll06;
    @BindView(R.id.ll_05)
    LinearLayout ll05;
    @BindView(R.id.tv_user_supervisor)
    TextView tvUserSupervisor;

    private BaseActivity mHostActivity;
    private BanquetOrderListResModel.BanquetOrderListModel mOrderModel;
    private List<StoreUserServiceListModel.StoreUserServiceModel> mUsers;
    private String mPreNames;
    /**
     * Target row, arrow and preselected name from the latest row tap, kept so the list-loaded
     * callback can reopen the picker in the same place.
     */
    private LinearLayout llPreUserContainer;
    private ImageView imPreUserArrow;

    private GetGroupStoreUserServiceListUseCase mGetGroupStoreUserServiceListUseCase;
    private UpdatePlaceOrderAdministratorUseCase mUpdatePlaceOrderAdministratorUseCase;

    private int mUserServiceID;
    private String mUserServiceName;
    private int mFollowPersonID;
    private String mFollowPersonName;
    private int mReceptPersonID;
    private String mReceptPersonName;
    private int mPlanPersonID;
    private String mPlanPersonName;
    private int mPlanMasterID;
    private String mPlanMasterName;
    private int mSupervisorID;
    private String mSupervisorName;
    private UserAdapter mUserAdapter;
    /**
     * Set only after the update request succeeds, so a caller can check it after dismissal to
     * decide whether to reload.
     */
    private boolean hasChanged;
    private PersonalMsgModel.LoginUserBean mLoginUserBean;

    public boolean isHasChanged() {
        return hasChanged;
    }

    /**
     * The context must be a BaseActivity, since the cast fails otherwise and its loading indicator
     * is used around both requests.
     */
    public AssignmentPersonDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
        mHostActivity = (BaseActivity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_assignment_person);
        // Binding must come before initData and the rest, which write to the bound views.
        ButterKnife.bind(this);
        // The dialog can only be closed through the close or cancel controls, or by a successful
        // confirm.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // onCreate runs on the first show, so initData sees the order passed to show(model);
        // without one the role fields stay 0 and null.
        initData();
        setUserNames();
        setPermissions();
    }

    /**
     * Only five rows are toggled here; the supervisor row is left in its layout state.
     */
    private void setPermissions() {
        // A row is editable for group types 1 or 4, or when its own edit flag is 1; for example
        // group type 2 with flag 0 disables the title, value and clickable row together.
        boolean itemUserServiceEnabled=(mLoginUserBean.getGroupType()==1)||(mLoginUserBean.getGroupType()==4)||(mLoginUserBean.getModulePermission().getPermissEditServiceUser()==1);
        tvUserServiceTitle.setEnabled(itemUserServiceEnabled);
        tvUserService.setEnabled(itemUserServiceEnabled);
        llUserService.setEnabled(itemUserServiceEnabled);
        boolean itemUserFollowEnabled=(mLoginUserBean.getGroupType()==1)||(mLoginUserBean.getGroupType()==4)||(mLoginUserBean.getModulePermission().getPermissEditFollowUser()==1);
        tvUserFollowTitle.setEnabled(itemUserFollowEnabled);
        tvUserFollow.setEnabled(itemUserFollowEnabled);
        llUserFollow.setEnabled(itemUserFollowEnabled);
        boolean itemUserReceiveEnabled=(mLoginUserBean.getGroupType()==1)||(mLoginUserBean.getGroupType()==4)||(mLoginUserBean.getModulePermission().getPermissEditReceiveUser()==1);
        tvUserReceiveTitle.setEnabled(itemUserReceiveEnabled);
        tvUserReceive.setEnabled(itemUserReceiveEnabled);
        llUserReceive.setEnabled(itemUserReceiveEnabled);
        boolean itemUserPlanEnabled=(mLoginUserBean.getGroupType()==1)||(mLoginUserBean.getGroupType()==4)||(mLoginUserBean.getModulePermission().getPermissEditPlanUser()==1);
        tvUserPlanTitle.setEnabled(itemUserPlanEnabled);
        tvUserPlan.setEnabled(itemUserPlanEnabled);
        llUserPlan.setEnabled(itemUserPlanEnabled);
        // The plan-master row is gated by the same plan-user flag as the row above.
        boolean itemUserPlanMasterEnabled=(mLoginUserBean.getGroupType()==1)||(mLoginUserBean.getGroupType()==4)||(mLoginUserBean.getModulePermission().getPermissEditPlanUser()==1);
        tvUserPlanMasterTitle.setEnabled(itemUserPlanMasterEnabled);
        tvUserPlanMaster.setEnabled(itemUserPlanMasterEnabled);
        llUserPlanMaster.setEnabled(itemUserPlanMasterEnabled);
    }

    private void initData() {
        mLoginUserBean=DataCacheUtil.getInstance().getLoginUserBean();
        if (mOrderModel != null) {
            mUserServiceID = mOrderModel.getUserSeviceID();
            mUserServiceName = mOrderModel.getUserSeviceName();
            mFollowPersonID = mOrderModel.getOrderFollowUser();
            mFollowPersonName = mOrderModel.getOrderFollowUserName();
            mReceptPersonID = mOrderModel.getOrderReceiveUser();
            mReceptPersonName = mOrderModel.getOrderReceiveUserName();
            mPlanPersonID = mOrderModel.getPlanUser();
            mPlanPersonName = mOrderModel.getPlanUserName();
            mPlanMasterID = mOrderModel.getPlannerID();
            mPlanMasterName = mOrderModel.getPlannerName();
            mSupervisorID = mOrderModel.getSupervisorID();
            mSupervisorName = mOrderModel.getSupervisorName();
        }
    }

    private void setUserNames() {
        tvUserService.setText(mUserServiceName);
        tvUserFollow.setText(mFollowPersonName);
        tvUserReceive.setText(mReceptPersonName);
        tvUserPlan.setText(mPlanPersonName);
        tvUserPlanMaster.setText(mPlanMasterName);
        tvUserSupervisor.setText(mSupervisorName);
    }

    /**
     * Letters are kept in the order they first appear, without duplicates; with users lettered A,
     * B, A, C the group shows the all entry followed by A, B, C, with ids 0 to 3.
     */
    private void initUserLetters() {
        List<String> letters = null;
        if (mUsers != null && !mUsers.isEmpty()) {
            letters = new ArrayList<>();
            for (StoreUserServiceListModel.StoreUserServiceModel user : mUsers) {
                if (!letters.contains(user.getFirstLetter())) {
                    letters.add(user.getFirstLetter());
                }
            }
        }
        // Cleared on every call, so reopening the picker never stacks buttons; with no users the
        // group stays empty.
        frgUserLetters.removeAllViews();
        if (letters != null && !letters.isEmpty()) {
            // The leading entry is the one filterUsersByFirstLetter treats as matching every user,
            // so it sits at position 0 and starts checked.
            letters.add(0, "全部");
            for (int i = 0; i < letters.size(); i++) {
                String letter = letters.get(i);
                RadioButton rbLetter = getNewDataRadioButton(letter, i);
                frgUserLetters.addView(rbLetter);
            }
        }
        // Replaces any listener from an earlier call, so only one filter handler is active.
        frgUserLetters.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Button ids are their positions in the group
                RadioButton child = (RadioButton) group.getChildAt(checkedId);
                // getChildAt returns null for an index out of range, such as -1 when the check is
                // cleared, so only a real checked button filters.
                if (child != null && child.isChecked()) {
                    filterUsersByFirstLetter(child.getText().toString());
                }
            }
        });
    }

    private RadioButton getNewDataRadioButton(String lettrer, int position) {
        Context context = getContext();
        RadioButton rbLetter = new RadioButton(context);
        // The id equals the button's index in the group, which is what lets the listener fetch it
        // with getChildAt(checkedId).
        rbLetter.setId(position);
        rbLetter.setChecked(position == 0);
        rbLetter.setButtonDrawable(ContextCompat.getDrawable(context, R.drawable.shape_rb_bg_null));
        rbLetter.setPadding((int) ViewUtil.dpToPx(6), (int) ViewUtil.dpToPx(10), (int) ViewUtil.dpToPx(6), (int) ViewUtil.dpToPx(10));
        rbLetter.setTextColor(ContextCompat.getColorStateList(context, R.color.selector_text_common_radio_button_accent));
        rbLetter.setTextSize(12);
        rbLetter.setText(lettrer);
        return rbLetter;
    }

    /**
     * Builds a fresh list from the full mUsers each time, so switching letters never narrows an
     * already filtered list; with no users loaded it does nothing.
     */
    private void filterUsersByFirstLetter(String text) {
        if (mUsers != null && !mUsers.isEmpty()) {
            List<StoreUserServiceListModel.StoreUserServiceModel> users = new ArrayList<>();
            for (StoreUserServiceListModel.StoreUserServiceModel user : mUsers) {
                if (text.equals("全部") || user.getFirstLetter().equals(text)) {
                    users.add(user);
                }
            }
            mUserAdapter.setNewData(users);
        }
    }

    /**
     * One panel inflated once and moved between rows; its parent tells which row the picker is
     * open under.
     */
    private View mUserViews;

    /**
     * Creates the panel, list, filter group and adapter only on the first row tap; rvUsers and
     * frgUserLetters are null until then.
     */
    private void initSelectUserViews() {
        if (mUserViews == null) {
            mUserViews = getLayoutInflater().inflate(R.layout.item_users, null);
            frgUserLetters = (FlowRadioGroup) mUserViews.findViewById(R.id.frg_user_letters);
            rvUsers = (RecyclerView) mUserViews.findViewById(R.id.rv_users);
            // The list is capped at a quarter of the screen height, for example 480 px on a 1920
            // px screen.
            int rvMaxHeight = ScreenUtil.getScreenHeight(getContext()) / 4;
            ((MaxHeightRecyclerView) rvUsers).setMaxHeight(rvMaxHeight);
            mUserAdapter = new UserAdapter(R.layout.item_user);
            mUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    StoreUserServiceListModel.StoreUserServiceModel user = mUserAdapter.getItem(position);
                    // The second argument is false only when the panel sits under the service row
                    // ll01, matching the value passed when the panel is opened.
                    mUserAdapter.selectUser(user.getServiceName(), rvUsers.getParent().getParent() != ll01);
                    setUserValues();
                }
            });
            rvUsers.setAdapter(mUserAdapter);
        }
    }

    private void setUserValues() {
        // The row the user list is currently shown in decides which role gets the selection
        ViewGroup llBar = (ViewGroup) rvUsers.getParent().getParent();
        StoreUserServiceListModel.StoreUserServiceModel selectedUser = mUserAdapter.getSelectUser();
        // With no selected user the role is cleared to a null name and ID 0.
        String userName = selectedUser == null ? null : selectedUser.getServiceName();
        int id = selectedUser == null ? 0 : selectedUser.getId();
        switch (llBar.getId()) {
            case R.id.ll_01:
                mUserServiceID = id;
                mUserServiceName = userName;
                tvUserService.setText(userName);
                break;
            case R.id.ll_02:
                mFollowPersonID = id;
                mFollowPersonName = userName;
                tvUserFollow.setText(userName);
                break;
            case R.id.ll_03:
                mReceptPersonID = id;
                mReceptPersonName = userName;
                tvUserReceive.setText(userName);
                break;
            case R.id.ll_04:
                mPlanPersonID = id;
                mPlanPersonName = userName;
                tvUserPlan.setText(userName);
                break;
            case R.id.ll_05:
                mPlanMasterID = id;
                mPlanMasterName = userName;
                tvUserPlanMaster.setText(userName);
                break;
            case R.id.ll_06:
                mSupervisorID = id;
                mSupervisorName = userName;
                tvUserSupervisor.setText(userName);
                break;
        }
    }

    /**
     * Role rows open or close the picker with that role's current name preselected; close and
     * cancel dismiss without saving.
     */
    @OnClick({R.id.ll_user_service, R.id.ll_user_follow, R.id.ll_user_receive, R.id.ll_user_plan, R.id.ll_user_plan_master, R.id.ll_user_supervisor, R.id.tv_confirm, R.id.tv_cancel, R.id.im_close})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_user_service:
                showOrHideUserSelect(ll01, mUserServiceName, im01);
                break;
            case R.id.ll_user_follow:
                showOrHideUserSelect(ll02, mFollowPersonName, im02);
                break;
            case R.id.ll_user_receive:
                showOrHideUserSelect(ll03, mReceptPersonName, im03);
                break;
            case R.id.ll_user_plan:
                showOrHideUserSelect(ll04, mPlanPersonName, im04);
                break;
            case R.id.ll_user_plan_master:
                showOrHideUserSelect(ll05, mPlanMasterName, im05);
                break;
            case R.id.ll_user_supervisor:
                showOrHideUserSelect(ll06, mSupervisorName, im06);
                break;
            case R.id.im_close:
            case R.id.tv_cancel:
                this.dismiss();
                break;
            case R.id.tv_confirm:
                updateBanquetOrderUser();
                break;
        }
    }

    /**
     * Acts as a toggle: tapping the row that already holds the panel removes it and resets its
     * arrow; tapping another row moves the panel there and resets the previous arrow.
     */
    private void showOrHideUserSelect(LinearLayout llContainer, String userName, ImageView imArrow) {
        initSelectUserViews();
        if (mUserViews.getParent() != null) {
            ViewGroup preParent = ((ViewGroup) mUserViews.getParent());
            preParent.removeView(mUserViews);
            if (preParent == llContainer){
                imArrow.setRotation(0);
                return;
            }
            if (imPreUserArrow!=null){
                imPreUserArrow.setRotation(0);
            }
        }
        // Saved before the possible fetch so the callback can call back into this method with the
        // same row, name and arrow.
        llPreUserContainer=llContainer;
        imPreUserArrow=imArrow;
        mPreNames =userName;
        // The first open loads users and returns; the load callback reopens here with mUsers set,
        // so the panel is added then.
        if (mUsers == null) {
            requestStoreUserServiceList();
            return;
        }

        if (mUserViews.getParent() != null) {
            ((ViewGroup) mUserViews.getParent()).removeView(mUserViews);
        }
        llContainer.addView(mUserViews);
        // The arrow turns 90 degrees while the panel is open under its row and back to 0 when
        // closed.
        imArrow.setRotation(90);
        // Letters are rebuilt and the full list shown on each open, so a filter chosen under
        // another row does not carry over.
        initUserLetters();
        mUserAdapter.setNewData(mUsers);
        mUserAdapter.selectUser(userName, llContainer != ll01);

    }

    /**
     * Needs the order from show(model) for its ID. All six roles are sent by ID, and only the
     * service role also sends its name.
     */
    public void updateBanquetOrderUser() {
        mUpdatePlaceOrderAdministratorUseCase = App.getDingduoduoService().create(UpdatePlaceOrderAdministratorUseCase.class);
        UpdatePlaceOrderAdministratorUseCase.Params params = new UpdatePlaceOrderAdministratorUseCase.Params.Builder()
                .orderFollowUser(mFollowPersonID)
                .placeOrderID(mOrderModel.getId())
                .userServiceID(mUserServiceID)
                .userServiceName(mUserServiceName)
                .orderReceiveUser(mReceptPersonID)
                .planUser(mPlanPersonID)
                .plannerID(mPlanMasterID)
                .supervisorID(mSupervisorID)
                .build();
        mUpdatePlaceOrderAdministratorUseCase.execute(new UpdatePlaceOrderObserver(), params);
        mHostActivity.showLoading();
    }

    /**
     * Runs only from the update's success callback; failures leave the dialog open with the
     * choices intact.
     */
    private void setUserSuccess() {
        hasChanged = true;
        this.dismiss();
    }

    /**
     * The request sends empty parameters; the loading indicator is hidden again in either observer
     * callback.
     */
    public void requestStoreUserServiceList() {
        mGetGroupStoreUserServiceListUseCase = App.getDingduoduoService().create(GetGroupStoreUserServiceListUseCase.class);
        GetGroupStoreUserServiceListUseCase.Params params = new GetGroupStoreUserServiceListUseCase.Params.Builder()
                .build();
        mGetGroupStoreUserServiceListUseCase.execute(new GetStoreUserServiceListObserver(), params);
        mHostActivity.showLoading();
    }

    private final class GetStoreUserServiceListObserver extends DefaultObserver<GroupStoreUserServiceListModel> {
        @Override
        public void onNext(GroupStoreUserServiceListModel model) {
            mHostActivity.hideLoading();
            // When the response has no result model, mUsers stays null and the picker stays
            // closed, so the next row tap requests again.
            if (model.getData().getResModel() != null) {
                List<StoreUserServiceListModel.StoreUserServiceModel> users = model.getData().getResModel().getCurrentShopUserList();
                // A null list becomes an empty one, so later taps open an empty picker instead of
                // requesting again.
                mUsers = users == null ? new ArrayList<StoreUserServiceListModel.StoreUserServiceModel>() : users;
                showOrHideUserSelect(llPreUserContainer, mPreNames, imPreUserArrow);
            }
        }

        @Override
        public void onError(Throwable e) {
            mHostActivity.hideLoading();
            super.onError(e);
            ErrorUtil.getInstance().handle(getContext(), e);
        }
    }

    /**
     * Disposes any request still running once the dialog leaves the window, so their callbacks do
     * not touch the closed dialog.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mGetGroupStoreUserServiceListUseCase != null) {
            mGetGroupStoreUserServiceListUseCase.dispose();
        }
        if (mUpdatePlaceOrderAdministratorUseCase != null) {
            mUpdatePlaceOrderAdministratorUseCase.dispose();
        }
    }

    /**
     * The way to open this dialog for an order, since the update reads that order's ID.
     */
    public void show(BanquetOrderListResModel.BanquetOrderListModel model) {
        mOrderModel = model;
        show();
    }

    @Override
    public void show() {
        // Window attributes are set after super.show so they apply to the created window:
        // centered, 310 dp wide, height fitting content.
        super.show();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            attributes.width = ViewUtil.dpToPxInt(310);
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(attributes);
        }
    }

    private final class UpdatePlaceOrderObserver extends DefaultObserver<CommonModel> {
        @Override
        public void onNext(CommonModel model) {
            mHostActivity.hideLoading();
            // Loading is hidden before the shared handling runs, then the success path records the
            // change and closes the dialog.
            super.onNext(model);
            setUserSuccess();
        }

        @Override
        public void onError(Throwable e) {
            // Errors only hide loading and report; the dialog stays open so the user can retry
            // confirm.
            mHostActivity.hideLoading();
            super.onError(e);
            ErrorUtil.getInstance().handle(getContext(), e);
        }
    }

    /**
     * Not bound by ButterKnife; set from the picker panel in initSelectUserViews.
     */
    RecyclerView rvUsers;
    FlowRadioGroup frgUserLetters;
}
