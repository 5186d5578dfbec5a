/*
 * Shows the logged-in user's profile and a set of local settings, and sends each tap to an edit
 * screen, a version check or logout. onCreate binds the views through ButterKnife, builds the
 * presenter with a version-check action attached, ties each switch to a stored boolean through
 * SpUtil, and fills the profile rows from the cached login user. Switch changes are written at
 * once, and two of them also post EventBus events. Logout runs a use case whose observer blanks
 * the stored credentials and login state, then opens the login screen in a new task. The use case
 * is disposed in onDestroy.
 */
package com.pelvatix.dingduoduo.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.login.LogoutUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.login.ShopUserModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.dingduoduo.BuildConfig;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.common.WebActivity;
import com.pelvatix.dingduoduo.module.common.action.CheckVisionAction;
import com.pelvatix.dingduoduo.module.common.view.CheckVisionView;
import com.pelvatix.dingduoduo.module.login.UserLoginActivity;
import com.pelvatix.dingduoduo.module.message.activity.MessageListActivity;
import com.pelvatix.dingduoduo.module.mine.presenter.PersonalMsgPresenter;
import com.pelvatix.dingduoduo.module.mine.view.PersonalMsgView;
import com.pelvatix.dingduoduo.module.order.event.ChangeExpressDepositManageEvent;
import com.pelvatix.dingduoduo.module.order.event.ChangeExpressOrderEvent;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.SpUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人信息界面，包含个人信息、消息通知、版本更新等
 *
 */
public class PersonalMsgActivity extends BaseActivity implements HasPresenter<PersonalMsgPresenter>, PersonalMsgView, CheckVisionView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_avator)
    ImageView ivAvator;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    /**
     * Unread-message dot, shown or hidden in onResume from the cached message count.
     */
    @BindView(R.id.v_read_state)
    View vReadState;
    @BindView(R.id.sc_express_order)
    Switch swExpressOrder;
    @BindView(R.id.sc_express_deposit_manage)
    Switch swExpressDepositManage;
    @BindView(R.id.ll_change_password)
    LinearLayout llChangePassword;
    @BindView(R.id.iv_change_password)
    ImageView ivChangePassword;
    @BindView(R.id.sc_message_voice)
    Switch swMessageVoice;
    @BindView(R.id.sc_task_voice)
    Switch swTaskVoice;
    /**
     * Shows mPlayNum followed by the suffix 次, and is rewritten after every change to the count.
     */
    @BindView(R.id.tv_play_num)
    TextView tvPlayNum;
    @BindView(R.id.sc_auto_check_version)
    Switch swAutoCheckVersion;
    @BindView(R.id.sc_good_day)
    Switch swGoodDay;

    /**
     * Holds mCheckVisionAction, which is registered on it through addAction in initPresenter.
     */
    private PersonalMsgPresenter mPresenter;
    /**
     * Assigned only when logout is tapped and null before that, so onDestroy has to check it.
     */
    private LogoutUseCase mLogoutUseCase;
    private CheckVisionAction mCheckVisionAction;
    /**
     * Login user read from DataCacheUtil in initStateAndData. When it is null the profile rows
     * keep their layout text.
     */
    private PersonalMsgModel.LoginUserBean mLoginUserBean;
    /**
     * Phone number handed to ChangeMobileActivity. It is an empty string rather than null when the
     * cached user has none, and request 1008 replaces it.
     */
    private String mMobile;
    /**
     * Count shown in tvPlayNum. The plus and minus buttons keep it between 0 and 10 and copy it
     * into Config on every change.
     */
    private int mPlayNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before initView touches the switches, and the
        // action must exist before a tap on the version row can reach it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_msg);
        ButterKnife.bind(this);
        initPresenter();
        initView();
        initStateAndData();
    }

    /**
     * 初始化Presenter
     */
    private void initPresenter() {
        mPresenter = new PersonalMsgPresenter();
        mPresenter.setView(this);

        mCheckVisionAction = new CheckVisionAction();
        mCheckVisionAction.setView(this);
        // The same action instance stays in mCheckVisionAction so the version-update row can call
        // it directly.
        mPresenter.addAction(mCheckVisionAction);
    }

    /**
     * 初始化View
     */
    private void initView() {
        tvTitle.setText(getStringRes(R.string.caption_personal_msg));

        // Each switch is set from its stored value before its listener is attached, so restoring
        // the state neither writes back nor posts an event. Every switch defaults to off except
        // auto version check, which defaults to on.
        swExpressOrder.setChecked(SpUtil.getBoolean("express_order_settings", false));
        swExpressOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtil.putBoolean("express_order_settings", isChecked);
                // The flag is written before the event is posted.
                EventBus.getDefault().post(new ChangeExpressOrderEvent());
            }
        });

        swExpressDepositManage.setChecked(SpUtil.getBoolean("express_deposit_manage", false));
        swExpressDepositManage.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SpUtil.putBoolean("express_deposit_manage", isChecked);
            EventBus.getDefault().post(new ChangeExpressDepositManageEvent());
        });

        swMessageVoice.setChecked(SpUtil.getBoolean("is_open_message_voice", false));
        // The two voice switches and the two switches below only store their value; nothing else
        // is told.
        swMessageVoice.setOnCheckedChangeListener((buttonView, isChecked) -> SpUtil.putBoolean("is_open_message_voice", isChecked));

        swTaskVoice.setChecked(SpUtil.getBoolean("is_open_task_voice", false));
        swTaskVoice.setOnCheckedChangeListener((buttonView, isChecked) -> SpUtil.putBoolean("is_open_task_voice", isChecked));

        swAutoCheckVersion.setChecked(SpUtil.getBoolean("is_auto_check_version", true));
        swAutoCheckVersion.setOnCheckedChangeListener((buttonView, isChecked) -> SpUtil.putBoolean("is_auto_check_version", isChecked));

        swGoodDay.setChecked(SpUtil.getBoolean("is_show_good_day", false));
        swGoodDay.setOnCheckedChangeListener((buttonView, isChecked) -> SpUtil.putBoolean("is_show_good_day", isChecked));
    }

    /**
     * 初始化状态和数据
     */
    private void initStateAndData() {
        // Reads the cache afresh each time, which lets onActivityResult call this method again to
        // refresh the rows after an avatar change.
        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        if (mLoginUserBean != null) {
            // If the image fails to load, Glide shows the default avatar drawable; dontAnimate
            // turns off Glide's transition animation.
            Glide.with(this).load(mLoginUserBean.getHeadImgPath()).apply(new RequestOptions().error(R.drawable.ic_mine_default_avator).dontAnimate()).into(ivAvator);
            tvName.setText(mLoginUserBean.getRealName() == null ? "" : mLoginUserBean.getRealName());
            // Sex code 0 shows the male caption; any other value shows the female caption.
            tvSex.setText(mLoginUserBean.getSex() == 0 ? getStringRes(R.string.caption_mine_sex_man) : getStringRes(R.string.caption_mine_sex_woman));
            tvPosition.setText(mLoginUserBean.getPosition() == null ? "" : mLoginUserBean.getPosition());
            mMobile = mLoginUserBean.getMobile() == null ? "" : mLoginUserBean.getMobile();
            tvPhone.setText(mMobile);
            // The play count comes from Config rather than from the login user, but it is only
            // shown when a login user is cached.
            mPlayNum = Config.getInstance().getPlayNum();
            tvPlayNum.setText(mPlayNum + "次");
        }
        // The version row is filled even when no login user is cached.
        tvVersion.setText(getVersionName());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from the message list updates the dot.
        if (DataCacheUtil.getInstance().getMessageNum() > 0) {
            vReadState.setVisibility(View.VISIBLE);
        } else {
            vReadState.setVisibility(View.GONE);
        }
    }

    /**
     * ButterKnife sends a click on any listed id here through the binding class. Because the ids
     * are used as case labels, they must be compile-time constants.
     */
    @OnClick({R.id.tv_left, R.id.ll_avator, R.id.ll_name, R.id.ll_sex, R.id.ll_position, R.id.ll_phone,
            R.id.ll_message_notify, R.id.ll_version_update, R.id.ll_change_password, R.id.btn_logout,
            R.id.iv_delete_play_num, R.id.iv_add_play_num, R.id.ll_call_dialog})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
            case R.id.ll_avator:
                // 修改头像
                Intent intent = new Intent(this, ChangeAvatorActivity.class);
                // Request code 113 is matched in onActivityResult to reload the profile.
                startActivityForResult(intent, 113);
                break;
            case R.id.ll_phone:
                // 修改手机
                ChangeMobileActivity.start(this, 1008, mMobile);
                break;
            case R.id.ll_change_password:
                // 修改密码
                Intent intentPassword = new Intent(this, ChangePasswordActivity.class);
                startActivity(intentPassword);
                break;
            case R.id.ll_message_notify:
                // 消息通知
                Intent intent2 = new Intent(this, MessageListActivity.class);
                startActivity(intent2);
                break;
            case R.id.ll_version_update:
                // 版本更新
                if (BuildConfig.IS_MIX_ENVIRONMENT) {
                    Intent webIntent = new Intent(this, WebActivity.class);
                    webIntent.putExtra("title", "版本更新");
                    // 按产品打开对应的下载页
                    String product = BuildConfig.PRODUCT;
                    switch (product) {
                        case "DINGDUODUO":
                            webIntent.putExtra("web_url", "https://www.pgyer.com/PGYER_APP_SHORTCUT_1");
                            break;
                        case "TIANCAI":
                            webIntent.putExtra("web_url", "https://www.pgyer.com/PGYER_APP_SHORTCUT_2");
                            break;
                        case "KUAIDING":
                            webIntent.putExtra("web_url", "https://www.pgyer.com/PGYER_APP_SHORTCUT_3");
                            break;
                        case "QUDING":
                            webIntent.putExtra("web_url", "");
                            break;
                        case "YANXIAOER":
                            webIntent.putExtra("web_url", "https://www.pgyer.com/PGYER_APP_SHORTCUT_4");
                            break;
                        default:
                            break;
                    }
                    startActivity(webIntent);
                } else {
                    // 检查新版本
                    mCheckVisionAction.checkVision(true);
                }
                break;
            case R.id.btn_logout:
                // 退出登录
                requestLogout();
                break;
            case R.id.iv_delete_play_num:
                // The decrement stops at 0: from 1 a tap stores 0, and a further tap is ignored.
                if (mPlayNum > 0) {
                    mPlayNum--;
                    Config.getInstance().setPlayNum(mPlayNum);
                    tvPlayNum.setText(mPlayNum + "次");
                }
                break;
            case R.id.iv_add_play_num:
                // The increment stops at 10: from 9 a tap stores 10, and a further tap is ignored.
                if (mPlayNum < 10) {
                    mPlayNum++;
                    Config.getInstance().setPlayNum(mPlayNum);
                    tvPlayNum.setText(mPlayNum + "次");
                }
                break;
            case R.id.ll_call_dialog:
                //来电弹屏设置
                Intent intentCall = new Intent(this,CallSetActivity.class);
                startActivity(intentCall);
                break;
            default:
                break;
        }
    }

    /**
     * 请求退出登录
     */
    private void requestLogout() {
        // A new use case is built on each logout tap and replaces the field, so onDestroy disposes
        // only the latest one.
        mLogoutUseCase = App.getDingduoduoService().create(LogoutUseCase.class);
        mLogoutUseCase.execute(new LogoutObserver(), new LogoutUseCase.Params.Builder().build());
    }

    /**
     * Observer for the logout request. Success clears the local login state and opens the login
     * screen; failure passes the error to ErrorUtil and stays on this screen.
     */
    private final class LogoutObserver extends DefaultObserver<CommonModel> {
        @Override
        public void onNext(CommonModel model) {
            hideLoading();
            // 删除极光推送别名
            JPushInterface.deleteAlias(App.getContext(), 0);
            // Account and password are blanked on the current shop user. The user is then saved
            // back as the group shop user when the cached login user has a group id above 0, and
            // as the plain shop user otherwise.
            ShopUserModel shopUserModel = Config.getInstance().getCurrentShopUser();
            shopUserModel.setUserAccount("");
            shopUserModel.setPassword("");
            if (DataCacheUtil.getInstance().getLoginUserBean() != null && DataCacheUtil.getInstance().getLoginUserBean().getGroupUserID() > 0) {
                Config.getInstance().setCurrentGroupShopUser(shopUserModel);
            } else {
                Config.getInstance().setCurrentShopUser(shopUserModel);
            }
            // The current user is dropped from the saved list and the login flag is cleared before
            // the screen changes, so the login screen starts in the logged-out state.
            Config.getInstance().removeCurrentUserFromList();
            Config.getInstance().setIsLogin(false);
            //在用户点击退出时，清空电话加入的界面
            Config.getInstance().setPhoneJoinedActivity(null);
            // Clears the order-creation cache so nothing from it is left for the next login.
            DataCacheUtil.getInstance().clearCreatePlaceOrderCache();
            // 跳转到登录界面
            jumpToLogin();
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            // After the default handling, the error goes to ErrorUtil with this activity as its
            // context.
            super.onError(e);
            ErrorUtil.getInstance().handle(getContext(), e);
            hideLoading();
        }
    }

    @Override
    public PersonalMsgPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * 跳转到登录界面
     */
    private void jumpToLogin() {
        Intent intent = new Intent(this, UserLoginActivity.class);
        // The jump_from extra tells UserLoginActivity which screen started it.
        intent.putExtra("jump_from", "personal_msg_activity");
        // CLEAR_TASK together with NEW_TASK removes every activity in the current task, this one
        // included, so Back cannot return here after logout.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 获取版本号名称
     */
    public String getVersionName() {
        // If the lookup throws NameNotFoundException, the stack trace is printed and the empty
        // string is returned.
        String versionName = "";
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // After an avatar change, every profile row is reloaded from the cache, and this
                // screen's own result is set to RESULT_OK for its caller.
                case 113:
                    // 更换头像
                    initStateAndData();
                    // 置结果码
                    setResult(RESULT_OK, null);
                    break;
                // After a phone change, only mMobile and the phone row are updated, from the
                // customer_phone extra.
                case 1008:
                    // 更换手机号
                    mMobile = data.getStringExtra("customer_phone");
                    tvPhone.setText(mMobile);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public Context getContext() {
        // LogoutObserver.onError uses this to give ErrorUtil a context.
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // mLogoutUseCase stays null unless logout was tapped, hence the check.
        if (mLogoutUseCase != null) {
            mLogoutUseCase.dispose();
        }
    }
}
