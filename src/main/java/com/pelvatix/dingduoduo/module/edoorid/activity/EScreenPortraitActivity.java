/*
 * Runs the portrait version of the full-screen display. It uses the same presenter and view
 * interface as the landscape activity, with a media pager, a lock overlay, and call-service and
 * self-service buttons. It has no private welcome line or bottom strip. onCreate keeps the screen
 * on, builds the views, then creates the presenter before the EScreenHandler that receives it.
 * Presenter callbacks, button clicks and resume, stop and destroy events are all passed to that
 * handler.
 */
package com.pelvatix.dingduoduo.module.edoorid.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.edoorid.QueryScreenWrapModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.StatusBarUtil;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.module.edoorid.presenter.EScreenHandler;
import com.pelvatix.dingduoduo.module.edoorid.presenter.EScreenLandscapePresenter;
import com.pelvatix.dingduoduo.module.edoorid.view.EScreenLandscapeView;

public class EScreenPortraitActivity extends BaseActivity
        implements HasPresenter<EScreenLandscapePresenter>, EScreenLandscapeView {

    @BindView(R.id.vp_center)
    ViewPager2 vpCenter;
    @BindView(R.id.v_lock)
    View vLock;
    @BindView(R.id.im_call_service)
    ImageView vCallService;
    @BindView(R.id.im_self_service)
    ImageView vSelfService;

    private EScreenLandscapePresenter mPresenter;
    private EScreenHandler mEScreenHandler;
    /**
     * Window flags are set before setContentView, so the layout is inflated into a full-screen,
     * keep-on window.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_e_screen_portrait);
        StatusBarUtil.fullScreen(this);
        ButterKnife.bind(this);
        // The presenter is created before the handler, because attachPresenter copies the current
        // field; reversing the order would pass null.
        initPresenter();
        initEScreenHandler();
        initView();
    }

    private void initPresenter() {
        // A repeated call keeps the presenter instance but re-attaches this view.
        if (mPresenter == null) mPresenter = new EScreenLandscapePresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        Config config = Config.getInstance();
        // Only a Config value of exactly 1 shows a button; any other value removes it with GONE.
        boolean showCallService = config.getEScreenShowCallService() == 1;
        boolean showSelfService = config.getEScreenShowSelfService() == 1;
        vCallService.setVisibility(showCallService ? View.VISIBLE : View.GONE);
        vSelfService.setVisibility(showSelfService ? View.VISIBLE : View.GONE);
    }

    private void initEScreenHandler() {
        mEScreenHandler = new EScreenHandler();
        mEScreenHandler.attach(this);
        mEScreenHandler.attachPresenter(mPresenter);
    }

    @Override
    public EScreenLandscapePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void showCallServicer() {
        mEScreenHandler.showCallServiceSuccessDialog();
    }

    @Override
    public void showQueryScreen(QueryScreenWrapModel.DataDTO dataDTO) {
        // A null result is ignored, so the current lock state and pager content stay as they are.
        if (dataDTO == null) return;
        // A screen state of 1 raises the lock overlay; every other value hides it.
        vLock.setVisibility(dataDTO.getScreenState() == 1 ? View.VISIBLE : View.GONE);
        // The content is attached before showImageVideos, so the pager is filled from this result.
        mEScreenHandler.attachContent(dataDTO);
        mEScreenHandler.showImageVideos(vpCenter);
    }

    @Override
    public void onNeedRetryQueryScreen() {
        // When the presenter reports that the query must be retried, the handler's timed refresh
        // is started again.
        if (mEScreenHandler != null) mEScreenHandler.startTimerRefresh();
    }

    /**
     * The login button is never hidden, while the service buttons may be GONE and so cannot be
     * tapped.
     */
    @OnClick({R.id.im_login, R.id.im_call_service, R.id.im_self_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_login:
                mEScreenHandler.jumpToLogin();
                break;
            case R.id.im_call_service:
                mEScreenHandler.showCallServiceDialog();
                break;
            case R.id.im_self_service:
                mEScreenHandler.showSelfService();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is guarded so a lifecycle callback never dereferences a null handler.
        if (mEScreenHandler != null) {
            mEScreenHandler.onDestroy();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mEScreenHandler != null) mEScreenHandler.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mEScreenHandler != null) mEScreenHandler.onResume();
    }

    @Override
    public Context getContext() {
        // The activity serves as the Context exposed through the view interface.
        return this;
    }
}
