/*
 * Full-screen activity that switches between a table fragment and a call fragment in fl_container
 * through a radio group; the left title button closes it. While alive, it listens on the default
 * EventBus for EDoorCallPush events and answers each one with a reused customer-handling dialog.
 * Confirming that dialog moves to the call tab and refreshes its list. After recreation, fragments
 * restored by the FragmentManager are reused instead of new ones. mCurrentFragment tracks the
 * fragment on screen and is passed to FragmentUtil as the one being left on every switch.
 */
package com.pelvatix.dingduoduo.module.edoorid.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.core.core.websocket.model.response.EDoorCallPush;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.OnOperateListener;
import com.pelvatix.dingduoduo.module.edoorid.dialog.HandleCustomerDialog;
import com.pelvatix.dingduoduo.module.edoorid.fragment.EDoorManageCallFragment;
import com.pelvatix.dingduoduo.module.edoorid.fragment.EDoorManageTableFragment;
import com.pelvatix.dingduoduo.module.edoorid.presenter.EDoorManagePresenter;
import com.pelvatix.dingduoduo.module.edoorid.view.EDoorManageView;
import com.pelvatix.dingduoduo.util.FragmentUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EDoorManageActivity extends BaseActivity implements HasPresenter<EDoorManagePresenter>, EDoorManageView {

    /**
     * Created once and kept. initPresenter attaches this activity as its view.
     */
    private EDoorManagePresenter mPresenter;


    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.rg_manage) RadioGroup rgManage;

    private EDoorManageTableFragment mFragmentTable;
    private EDoorManageCallFragment mFragmentCall;

    /**
     * Null until the first switch, so FragmentUtil receives null as the previous fragment on that
     * call.
     */
    private Fragment mCurrentFragment;
    /**
     * Created on the first push and reused for every later push.
     */
    private HandleCustomerDialog handleCustomerDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which is why it comes before the
        // layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_e_door_manage);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so pushes arrive only between the two.
        EventBus.getDefault().register(this);
        initPresenter();
        // initView reads the bound views, so it must follow ButterKnife.bind.
        initView(savedInstanceState);
    }


    private void initPresenter() {
        if (mPresenter == null)
            mPresenter = new EDoorManagePresenter();
        mPresenter.setView(this);
    }

    @OnClick({R.id.tv_left})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finishView();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EDoorCallPush callPush) {
        // The dialog appears only while the radio group is bound. Another push while the dialog is
        // open calls show again on the same instance.
        if (rgManage != null) {
            showHandleDialog();
        }
    }

    private void showHandleDialog() {
        if (handleCustomerDialog == null) {
            handleCustomerDialog = new HandleCustomerDialog(this, new OnOperateListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                    // Confirm always ends on the call fragment with its list refreshed. From the
                    // table tab it checks the call radio button, whose listener switches and refreshes.
                    if (rgManage.getCheckedRadioButtonId() == R.id.rb_manage_table) {
                        rgManage.check(R.id.rb_manage_call);
                    } else {
                        mFragmentCall.refreshReplayList();
                    }
                }

                @Override
                public void onCancel(Dialog dialog) {
                }
            });
        }
        handleCustomerDialog.show();
    }

    private void initView(Bundle savedInstanceState) {
        initTitle();
        findFragment(savedInstanceState);

        initRadioGroup();
    }

    private void findFragment(Bundle savedInstanceState) {
        // After recreation, the FragmentManager has already re-added the old fragments. Reusing
        // them keeps a second copy from being added to the container.
        if (savedInstanceState != null) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null && !fragments.isEmpty()) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof EDoorManageTableFragment)
                        mFragmentTable = (EDoorManageTableFragment) fragment;
                    else if (fragment instanceof EDoorManageCallFragment) {
                        mFragmentCall = (EDoorManageCallFragment) fragment;
                    }

                }
            }
        }
        // Any fragment not found among the restored ones is created new, so both fields are
        // non-null after this method.
        if (mFragmentTable == null) {
            mFragmentTable = new EDoorManageTableFragment();
        }
        if (mFragmentCall == null) {
            mFragmentCall = new EDoorManageCallFragment();
        }
    }


    private void initRadioGroup() {
        // Installed before check below so that check can trigger the first switch. Selecting the
        // call tab refreshes its list every time.
        rgManage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_manage_table) {
                    switchFragment(mFragmentTable);
                } else if (checkedId == R.id.rb_manage_call) {
                    switchFragment(mFragmentCall);
                    mFragmentCall.refreshReplayList();
                }
            }
        });
        // RadioGroup.check fires the listener only when the checked id changes. If the layout
        // already checks the table button, the explicit switch below is what shows the table
        // fragment.
        rgManage.check(R.id.rb_manage_table);
        switchFragment(mFragmentTable);

    }

    private void switchFragment(Fragment target) {
        FragmentUtil.switchFragment(getSupportFragmentManager(), R.id.fl_container, mCurrentFragment, target);
        // Updated after every switch so the next call passes the correct previous fragment.
        mCurrentFragment = target;
    }

    private void initTitle() {
        tvTitle.setText(getStringRes(R.string.caption_edoorid_edoormanage));
    }

    @Override
    public EDoorManagePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus keeps a reference to the destroyed activity and keeps delivering
        // events to it.
        EventBus.getDefault().unregister(this);
    }

}
