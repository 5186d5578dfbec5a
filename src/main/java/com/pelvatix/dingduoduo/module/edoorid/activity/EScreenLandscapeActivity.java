/*
 * Full-screen landscape display that keeps the screen on and shows a clock, the shop and table
 * names, optional call-service and self-service buttons, and whatever screen data the presenter
 * delivers. onCreate builds things in a set order: ButterKnife binding, EventBus registration, a
 * minute-tick broadcast receiver, the presenter, then an EScreenHandler that holds both this
 * activity and the presenter. The presenter reports back through the EScreenLandscapeView
 * callbacks. Those callbacks update the lock overlay, the image/video pager, the reservation lines
 * and the welcome text. Lifecycle calls are passed on to the handler, and onDestroy unregisters
 * what onCreate registered.
 */
package com.pelvatix.dingduoduo.module.edoorid.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.edoorid.QueryScreenWrapModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.StatusBarUtil;
import com.pelvatix.dingduoduo.broadcast.EScreenTimeChangeBroadcastReceiver;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.module.edoorid.event.TimeChangeEvent;
import com.pelvatix.dingduoduo.module.edoorid.presenter.EScreenHandler;
import com.pelvatix.dingduoduo.module.edoorid.presenter.EScreenLandscapePresenter;
import com.pelvatix.dingduoduo.module.edoorid.view.EScreenLandscapeView;
import com.pelvatix.dingduoduo.module.order.utils.FoodOrderUtils;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 横屏
 */
public class EScreenLandscapeActivity extends BaseActivity implements HasPresenter<EScreenLandscapePresenter>, EScreenLandscapeView {

    @BindView(R.id.fl_btm)
    View flBtm;
    @BindView(R.id.v_lock)
    View vLock;
    @BindView(R.id.vp_center)
    ViewPager2 vpCenter;
    @BindView(R.id.fl_call_service)
    View vCallService;
    @BindView(R.id.fl_self_service)
    View vSelfService;
    @BindView(R.id.tv_private_welcome)
    TextView tvPrivateWelCome;
    @BindView(R.id.tv_week_date)
    TextView tvWeekDate;
    @BindView(R.id.tv_time)
    TextView tvTime;


    @BindView(R.id.tv_booker_name)
    TextView tvBookerName;
    @BindView(R.id.tv_booker_time)
    TextView tvBookerTime;
    @BindView(R.id.tv_booker_phone)
    TextView tvBookerPhone;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_table_name)
    TextView tvTableName;
    /**
     * Created by initPresenter, which must run before initEScreenHandler, because the handler
     * receives this reference.
     */
    private EScreenLandscapePresenter mPresenter;
    /**
     * Handles dialogs, the content pager, navigation and timer refreshes. Created in onCreate, so
     * callbacks check it for null.
     */
    private EScreenHandler mEScreenHandler;
    private EventBus mEventBus;
    private EScreenTimeChangeBroadcastReceiver mTimeChangeReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_e_screen_landscape);
        StatusBarUtil.fullScreen(this);
        // Must come after setContentView, because the bindings look up views in the window's decor
        // view.
        ButterKnife.bind(this);
        initEventBus();
        registerTimeChange();
        // Order matters: attachPresenter in initEScreenHandler would receive null if the presenter
        // were not created first.
        initPresenter();
        initEScreenHandler();
        // Runs last, because it uses bound views and the values in Config.
        initView();
    }

    private void initEScreenHandler() {
        mEScreenHandler = new EScreenHandler();
        mEScreenHandler.attach(this);
        mEScreenHandler.attachPresenter(mPresenter);
    }

    private void registerTimeChange() {
        //注册时间改变的广播
        mTimeChangeReceiver = new EScreenTimeChangeBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // ACTION_TIME_TICK is sent once a minute and reaches only receivers registered in code, as
        // here.
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(mTimeChangeReceiver, filter);
    }

    private void initEventBus() {
        mEventBus = EventBus.getDefault();
        mEventBus.register(this);
    }

    private void initPresenter() {
        // Keeps any existing presenter and only attaches this activity as its view.
        if (mPresenter == null)
            mPresenter = new EScreenLandscapePresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        // Expects DataCacheUtil to hold a logged-in user, because getShopName is called on the
        // result without a null check.
        PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        Config config = Config.getInstance();
        // Calls the handler directly so the clock is filled at once instead of waiting for the
        // first event.
        onTimeChangeEvent(new TimeChangeEvent());
        tvShopName.setText(loginUserBean.getShopName());
        tvTableName.setText(config.getEScreenTableName());
        // The Config flags are ints, and only the value 1 means show.
        boolean showCallService = config.getEScreenShowCallService() == 1;
        boolean showSelfService = config.getEScreenShowSelfService() == 1;
        vCallService.setVisibility(showCallService ? View.VISIBLE : View.INVISIBLE);
        vSelfService.setVisibility(showSelfService ? View.VISIBLE : View.INVISIBLE);
        // set margin
        ViewGroup.MarginLayoutParams l1 = (ViewGroup.MarginLayoutParams) vCallService.getLayoutParams();
        ViewGroup.MarginLayoutParams l2 = (ViewGroup.MarginLayoutParams) vSelfService.getLayoutParams();
        // Only call service shown: self service becomes GONE and call service gets a bottom margin
        // of 0. Both shown: they keep the margin_5 gap between them. Neither shown: both stay
        // INVISIBLE and keep their space.
        if (showCallService && !showSelfService) {
            vSelfService.setVisibility(View.GONE);
            l1.bottomMargin = 0;
        } else {
            // getDimension returns pixels as a float, and the cast drops the fraction.
            l1.bottomMargin = (int) getResources().getDimension(R.dimen.margin_5);
        }
        // Reassigning the params makes the layout pick up the changed margin.
        vCallService.setLayoutParams(l1);
        if (!showCallService && showSelfService) {
            vCallService.setVisibility(View.GONE);
            l2.topMargin = 0;
        } else {
            l2.topMargin = (int) getResources().getDimension(R.dimen.margin_5);
        }
        vSelfService.setLayoutParams(l2);
    }

    private void setPrivateText(String msg) {
        // Returns early when the text is unchanged, so width and focus are not reset. A null msg
        // never matches here, because equals(null) is false.
        if (tvPrivateWelCome.getText().toString().equals(msg))
            return;
        if (!TextUtils.isEmpty(msg)) {
            flBtm.setVisibility(View.VISIBLE);
            // Width is the measured text width minus 10 pixels. For example, text measuring 300 px
            // gives a width of 290.
            int width = (int) (tvPrivateWelCome.getPaint().measureText(msg) - 10);
            ViewGroup.LayoutParams layoutParams = tvPrivateWelCome.getLayoutParams();
            layoutParams.width = width;
            tvPrivateWelCome.setLayoutParams(layoutParams);
            tvPrivateWelCome.requestFocus();
        } else
            flBtm.setVisibility(View.INVISIBLE);

        tvPrivateWelCome.setText(msg);
    }

    /**
     * All three ids come here, and the switch picks the handler action. im_login has no field and
     * is bound only for this click.
     */
    @OnClick({R.id.fl_call_service, R.id.fl_self_service, R.id.im_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_call_service:
                mEScreenHandler.showCallServiceDialog();
                break;
            case R.id.fl_self_service:
                mEScreenHandler.showSelfService();
                break;
            case R.id.im_login:
                mEScreenHandler.jumpToLogin();
                break;
        }
    }

    /**
     * MAIN thread mode runs this on the UI thread whatever thread posted the event, so it can
     * touch the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChangeEvent(TimeChangeEvent event) {
        Date systemRealNowTimeDate = TimeUtil.getSystemRealNowTimeDate();
        String time = TimeUtil.getStringByDate(systemRealNowTimeDate, "HH:mm");
        String date = TimeUtil.getStringByDate(systemRealNowTimeDate, "yyyy年MM月dd日");
        // The "E" pattern gives a short weekday name that depends on the locale. Replacing 周 with
        // 星期 turns, for example, 周二 into 星期二.
        String week = TimeUtil.getStringByDate(systemRealNowTimeDate, "E").replace("周", "星期");
        tvTime.setText(time);
        // The weekday goes on the first line and the date on the second.
        tvWeekDate.setText(week + '\n' + date);
    }

    @Override
    public EScreenLandscapePresenter getPresenter() {
        return this.mPresenter;
    }

    @Override
    public void showCallServicer() {
        mEScreenHandler.showCallServiceSuccessDialog();
    }

    @Override
    public void showQueryScreen(QueryScreenWrapModel.DataDTO screen) {
        // All reservation lines are hidden first, so each one reappears only when this response
        // has a value for it. This also clears lines left from an earlier response.
        tvBookerName.setVisibility(View.GONE);
        tvBookerTime.setVisibility(View.GONE);
        tvBookerPhone.setVisibility(View.GONE);
        // A null screen changes nothing else, and the lock, pager and welcome text keep their
        // state.
        if (screen != null) {
            // A screen state of 1 shows the lock overlay, and any other value hides it.
            vLock.setVisibility(screen.getScreenState() == 1 ? View.VISIBLE : View.GONE);
            Config config = Config.getInstance();
            QueryScreenWrapModel.DataDTO.ScreenContentDTO screenContent = screen.getScreenContent();
            // show images and videos
            mEScreenHandler.attachContent(screen);
            mEScreenHandler.showImageVideos(vpCenter);
            if (config.getEScreenShowReverseMsg() == 1) {
                // Expects both the screen content and the reserve message to be present, because
                // neither is checked for null.
                QueryScreenWrapModel.DataDTO.ScreenContentDTO.ReserveMessageDTO reserveMessage = screenContent.getReserveMessage();
                if (!TextUtils.isEmpty(reserveMessage.getBookerName())) {
                    tvBookerName.setText("预约人：" + reserveMessage.getBookerName());
                    tvBookerName.setVisibility(View.VISIBLE);
                }
                // A meal time of 0 or less counts as unset. The number is turned into a string for
                // getMealTimeText.
                if (reserveMessage.getMealTime() > 0) {
                    tvBookerTime.setText("预约时间：" + TimeUtil.getMealTimeText(reserveMessage.getMealTime() + ""));
                    tvBookerTime.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(reserveMessage.getBookerTel())) {
                    // The phone number goes through FoodOrderUtils.getPrivatePhone before it is
                    // shown.
                    tvBookerPhone.setText("联系方式：" + FoodOrderUtils.getPrivatePhone(reserveMessage.getBookerTel()));
                    tvBookerPhone.setVisibility(View.VISIBLE);
                }
            }
            String welcomeMsg = screenContent.getPrivateCustomWelcomeMessage();
            boolean showWelcomeMsg = config.getEScreenShowPrivateWelcome() == 1;
            String welcomeColor = config.getEScreenPrivateWelcomeColor();
            if (showWelcomeMsg) {
                // Color.parseColor throws on a malformed or null color string. The exception is
                // caught, so the old text color stays and the message is still set.
                try {
                    tvPrivateWelCome.setTextColor(Color.parseColor(welcomeColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setPrivateText(welcomeMsg);
            } else {
                // Passing null hides the bottom bar through setPrivateText.
                setPrivateText(null);
            }
        }
    }

    @Override
    public void onNeedRetryQueryScreen() {
        // Starts the handler's timer refresh again after the presenter reports a failed query.
        if (mEScreenHandler != null)
            mEScreenHandler.startTimerRefresh();
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the Context the view interface asks for.
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mEventBus != null)
            mEventBus.unregister(this);
        // The null check keeps unregisterReceiver from being called with a receiver that onCreate
        // never created.
        if (mTimeChangeReceiver != null)
            unregisterReceiver(mTimeChangeReceiver);
        if (mEScreenHandler != null)
            mEScreenHandler.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Passes the stop on to the handler.
        if (mEScreenHandler != null)
            mEScreenHandler.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the resume on to the handler so it can restart its work.
        if (mEScreenHandler != null)
            mEScreenHandler.onResume();
    }
}
