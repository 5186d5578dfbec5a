/*
 * Runs a full-screen landscape display that keeps the screen on while visible. It shows media in a
 * ViewPager2, a lock overlay, optional call-service and self-service buttons, and a private
 * welcome line along the bottom. onCreate builds the views, then the presenter, then an
 * EScreenHandler that holds both. The presenter reports back through showQueryScreen,
 * showCallServicer and onNeedRetryQueryScreen, and these pass the work to the shared handler.
 * Resume, stop and destroy are forwarded to the handler too, so it can track the activity's
 * lifecycle.
 */
package com.pelvatix.dingduoduo.module.edoorid.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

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

public class EScreenLandscapeFullActivity extends BaseActivity
        implements HasPresenter<EScreenLandscapePresenter>, EScreenLandscapeView {

    @BindView(R.id.vp_center)
    ViewPager2 vpCenter;
    @BindView(R.id.tv_private_welcome)
    TextView tvPrivateWelCome;
    @BindView(R.id.v_lock)
    View vLock;
    @BindView(R.id.im_call_service)
    ImageView vCallService;
    @BindView(R.id.im_self_service)
    ImageView vSelfService;
    @BindView(R.id.fl_btm)
    View flBtm;

    /**
     * Created once in initPresenter and passed to the handler, so the activity and the handler
     * drive the same presenter instance.
     */
    private EScreenLandscapePresenter mPresenter;
    private EScreenHandler mEScreenHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_e_screen_landscape_full);
        StatusBarUtil.fullScreen(this);
        ButterKnife.bind(this);
        // Order matters: the presenter must exist before initEScreenHandler, or attachPresenter
        // would receive null. Binding must come before initView, because initView changes the
        // bound buttons.
        initPresenter();
        initEScreenHandler();
        initView();
    }

    private void initPresenter() {
        // A second call keeps the existing presenter, but it is still pointed back at this view.
        if (mPresenter == null) mPresenter = new EScreenLandscapePresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        Config config = Config.getInstance();
        // A Config switch counts as on only when it equals exactly 1; 0 or any other value hides
        // the button. GONE also frees its layout space.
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
        // A null result leaves whatever is on screen unchanged.
        if (dataDTO == null) return;
        // A screen state of 1 shows the lock overlay; any other state hides it.
        vLock.setVisibility(dataDTO.getScreenState() == 1 ? View.VISIBLE : View.GONE);

        Config config = Config.getInstance();
        QueryScreenWrapModel.DataDTO.ScreenContentDTO screenContent = dataDTO.getScreenContent();
        // New content must be attached before showImageVideos, so the pager is filled from this
        // result and not the previous one.
        mEScreenHandler.attachContent(dataDTO);
        mEScreenHandler.showImageVideos(vpCenter);

        //处理私人欢迎语
        String privateCustomWelcomeMessage = screenContent.getPrivateCustomWelcomeMessage();
        boolean isShowPrivate = config.getEScreenShowPrivateWelcome() == 1;
        String colorStr = config.getEScreenPrivateWelcomeColor();
        if (isShowPrivate) {
            // Color.parseColor throws on a colour string it cannot parse. The catch keeps the
            // previous text colour, and the message below is still shown.
            try {
                tvPrivateWelCome.setTextColor(Color.parseColor(colorStr));
            } catch (Exception e) {
                e.printStackTrace();
            }
            setPrivateText(privateCustomWelcomeMessage);
        } else {
            // When the Config switch is off, passing null clears the text and hides the bottom
            // strip.
            setPrivateText(null);
        }

    }

    @Override
    public void onNeedRetryQueryScreen() {
        if (mEScreenHandler != null) mEScreenHandler.startTimerRefresh();
    }

    /**
     * Shows or clears the welcome text and sizes the TextView to it. If the current text equals
     * msg, it returns early, which skips re-measuring and re-layout on repeated polls. A null msg
     * never equals the current text, so null always goes to the clearing branch.
     */
    private void setPrivateText(String msg) {
        if (tvPrivateWelCome.getText().toString().equals(msg)) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            flBtm.setVisibility(View.VISIBLE);
            // The width is the measured pixel width of msg in the view's current paint, minus 10.
            // For example, a message measuring 300.6 px gives (int) 290.6 = 290.
            int marginStart = (int) (tvPrivateWelCome.getPaint().measureText(msg) - 10);
            ViewGroup.LayoutParams layoutParams = tvPrivateWelCome.getLayoutParams();
            layoutParams.width = marginStart;
            tvPrivateWelCome.setLayoutParams(layoutParams);

            tvPrivateWelCome.requestFocus();
        } else {
            flBtm.setVisibility(View.GONE);
        }
        // The text is set last, so the early-return check above compares against the text from the
        // previous call.
        tvPrivateWelCome.setText(msg);
    }

    /**
     * Each button is handed to the shared handler. im_login is always clickable, while the two
     * service buttons can be hidden by initView.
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
        // Each lifecycle forward skips a handler that is null, so these callbacks never
        // dereference a missing handler.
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

    /**
     * The activity itself is the Context that the view interface exposes to its presenter.
     */
    @Override
    public Context getContext() {
        return this;
    }

}
