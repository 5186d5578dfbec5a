/*
 * Shows a full-screen portrait display that keeps the screen on. It has a configurable background
 * image, optional call-service and self-service buttons, a table name, a lock overlay and booking
 * details. onCreate creates the presenter before the EScreenHandler, so the handler is attached to
 * an existing presenter, and then builds the view from Config. The presenter reports back through
 * the view callbacks. showQueryScreen refreshes the lock state and booking text and passes the
 * data to the handler, showCallServicer asks the handler for a success dialog, and
 * onNeedRetryQueryScreen restarts the handler's timed refresh. Resume, stop and destroy are passed
 * on to the handler as well.
 */
package com.pelvatix.dingduoduo.module.edoorid.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelvatix.data.model.edoorid.QueryScreenWrapModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.StatusBarUtil;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.module.edoorid.presenter.EScreenHandler;
import com.pelvatix.dingduoduo.module.edoorid.presenter.EScreenLandscapePresenter;
import com.pelvatix.dingduoduo.module.edoorid.view.EScreenLandscapeView;
import com.pelvatix.dingduoduo.module.order.utils.FoodOrderUtils;
import com.pelvatix.dingduoduo.util.TimeUtil;

public class EScreenPortraitFullActivity extends BaseActivity implements HasPresenter<EScreenLandscapePresenter>, EScreenLandscapeView {

    @BindView(R.id.im_bg)
    ImageView imBg;
    @BindView(R.id.tv_booker_name)
    TextView tvBookerName;
    @BindView(R.id.tv_booker_phone)
    TextView tvBookerPhone;
    @BindView(R.id.tv_booker_time)
    TextView tvBookerTime;
    @BindView(R.id.v_lock)
    View vLock;
    @BindView(R.id.im_call_service)
    ImageView vCallService;
    @BindView(R.id.im_self_service)
    ImageView vSelfService;
    @BindView(R.id.tv_table_name)
    TextView tvTableName;


    /**
     * Created in initPresenter and shared with mEScreenHandler through attachPresenter;
     * getPresenter returns this same instance.
     */
    private EScreenLandscapePresenter mPresenter;
    private EScreenHandler mEScreenHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window flags are set before setContentView. FLAG_KEEP_SCREEN_ON stops the display
        // from sleeping while this activity is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_e_screen_portrait_full);
        StatusBarUtil.fullScreen(this);
        // Binding must come before initView, which reads the bound views. initPresenter must run
        // before initEScreenHandler so that attachPresenter receives a non-null presenter.
        ButterKnife.bind(this);
        initPresenter();
        initEScreenHandler();
        initView();
    }


    private void initPresenter() {
        // Because of the null check, a repeated call reuses the existing presenter and only sets
        // this activity as its view again.
        if (mPresenter == null) {
            mPresenter = new EScreenLandscapePresenter();
        }
        mPresenter.setView(this);
    }


    private void initView() {

        String bg = Config.getInstance().getEScreenBg();

        // The same drawable is the placeholder while the configured image loads and the fallback
        // if the load fails, so the background is never left blank.
        Glide.with(this).load(bg).apply(new RequestOptions()
                .placeholder(R.drawable.ic_escreen_portrait_full_bg)
                .error(R.drawable.ic_escreen_portrait_full_bg)).into(imBg);
        // INVISIBLE hides the booking fields but keeps their layout space; showQueryScreen makes
        // each field visible only when it has a value.
        tvBookerName.setVisibility(View.INVISIBLE);
        tvBookerTime.setVisibility(View.INVISIBLE);
        tvBookerPhone.setVisibility(View.INVISIBLE);
        Config config = Config.getInstance();

        // A config flag counts as on only when it is exactly 1. Any other value, for example 0 or
        // 2, hides the button with GONE, which also frees its space.
        boolean isShowRequestService = config.getEScreenShowCallService() == 1;
        boolean isShowSelfService = config.getEScreenShowSelfService() == 1;
        vCallService.setVisibility(isShowRequestService ? View.VISIBLE : View.GONE);
        vSelfService.setVisibility(isShowSelfService ? View.VISIBLE : View.GONE);
        boolean isShowName=config.getEScreenShowTableName()==1;
        if(!isShowName)
        {
            String tableName=config.getEScreenTableName();
            tvTableName.setText(tableName);
        }

    }

    private void initEScreenHandler() {

        // Both attach calls run before any click or presenter callback can reach the handler,
        // because they happen inside onCreate.
        mEScreenHandler = new EScreenHandler();
        mEScreenHandler.attach(this);
        mEScreenHandler.attachPresenter(mPresenter);
    }
    @OnClick({R.id.im_login, R.id.im_call_service, R.id.im_self_service})
    public void onClick(View v) {

        // Each bound id maps to one handler action. A view id not listed here falls through and
        // does nothing.
        switch (v.getId()) {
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
    public EScreenLandscapePresenter getPresenter() {
        return mPresenter;
    }


    @Override
    public void showCallServicer() {
        mEScreenHandler.showCallServiceSuccessDialog();
    }

    @Override
    public void showQueryScreen(QueryScreenWrapModel.DataDTO data) {
        // The booking fields are hidden again first, so text from an earlier call does not stay
        // when the new data lacks it. A null data returns right after this reset and leaves the
        // lock overlay as it was.
        tvBookerName.setVisibility(View.INVISIBLE);
        tvBookerTime.setVisibility(View.INVISIBLE);
        tvBookerPhone.setVisibility(View.INVISIBLE);
        if (data == null) return;
        // A screen state of 1 shows the lock overlay; any other value hides it with GONE.
        vLock.setVisibility(data.getScreenState() == 1 ? View.VISIBLE : View.GONE);
        // The handler receives the new data before the booking text is filled in here.
        mEScreenHandler.attachContent(data);

        Config config = Config.getInstance();
        QueryScreenWrapModel.DataDTO.ScreenContentDTO screenContent = data.getScreenContent();
        // Booking details appear only when this config flag equals 1, and even then each field
        // becomes visible only if it has its own value.
        boolean isShowReserveMsg = config.getEScreenShowReverseMsg() == 1;
        if (isShowReserveMsg) {
            QueryScreenWrapModel.DataDTO.ScreenContentDTO.ReserveMessageDTO reserveMsg = screenContent.getReserveMessage();
            if (!TextUtils.isEmpty(reserveMsg.getBookerName())) {
                tvBookerName.setText(reserveMsg.getBookerName());
                tvBookerName.setVisibility(View.VISIBLE);
            }
            // The meal time is shown only when it is positive. It is turned into a string before
            // formatting, so a value of 1200 is passed as "1200".
            if (reserveMsg.getMealTime() > 0) {
                tvBookerTime.setText(TimeUtil.getMealTimeText(reserveMsg.getMealTime() + ""));
                tvBookerTime.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(reserveMsg.getBookerTel())) {
                // The phone number is shown only after FoodOrderUtils.getPrivatePhone has
                // processed it, not exactly as received.
                tvBookerPhone.setText(FoodOrderUtils.getPrivatePhone(reserveMsg.getBookerTel()));
                tvBookerPhone.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onNeedRetryQueryScreen() {
        // The retry is delegated to the handler's timer. Nothing is scheduled if the handler was
        // never created.
        if (mEScreenHandler != null) {
            mEScreenHandler.startTimerRefresh();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Each lifecycle override calls super first and then passes the same event to the handler, if
     * one exists.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mEScreenHandler != null) {
            mEScreenHandler.onDestroy();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mEScreenHandler != null) {
            mEScreenHandler.onStop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mEScreenHandler != null) {
            mEScreenHandler.onResume();
        }
    }

}
