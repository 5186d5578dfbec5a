/*
 * Edits the display settings of an e-door screen tied to one table, keeping each setting in an int
 * or String field that mirrors a radio group or checkbox. On open, values stored in Config are
 * shown at once, and the presenter is asked for server defaults; showDefaultSetting stores those
 * in the *Default fields and, unless a landscape save is kept, copies them into the working fields
 * and redraws. The save buttons set configState first, because saveConfig, requestSaveEDoorConfig
 * and showSaveScreenSetting all read it to choose between working and *Default values and to
 * decide what happens after the presenter reports success. The device id comes either from
 * FoodOrderUtils or from a scanned code returned to onActivityResult, which also receives the
 * picked table and the gallery image that requestUploadFile turns into the background URL.
 */
package com.pelvatix.dingduoduo.module.edoorid.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.pelvatix.data.model.edoorid.EScreenDefaultSettingModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.net.CloudService;
import com.pelvatix.data.net.RetrofitClient;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.OnOperateListener;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.module.edoorid.dialog.ColorInputDialog;
import com.pelvatix.dingduoduo.module.edoorid.dialog.SweepSuccessDialog;
import com.pelvatix.dingduoduo.module.edoorid.presenter.EScreenPresenter;
import com.pelvatix.dingduoduo.module.edoorid.view.EScreenView;
import com.pelvatix.dingduoduo.module.order.utils.FoodOrderUtils;
import com.pelvatix.dingduoduo.util.FileUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EDoorScreenSettingActivity extends BaseActivity implements HasPresenter<EScreenPresenter>, EScreenView {

    /**
     * Created by initPresenter before initView runs, because defaultConfig calls
     * requestDefaultSetting on it.
     */
    private EScreenPresenter mPresenter;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right_two)
    ImageView imHeaderRight;
    @BindView(R.id.tv_portrait_title)
    TextView tvPortraitTitle;
    @BindView(R.id.v_portrait_line)
    View tvPortraitLine;
    @BindView(R.id.im_portrait_bg)
    ImageView imPortraitBg;
    @BindView(R.id.tv_table_name)
    TextView tvTableName;

    @BindView(R.id.rg_style)
    RadioGroup rgStyle;
    @BindView(R.id.rg_image_video)
    RadioGroup rgImageVideo;
    @BindView(R.id.rg_feel_time)
    RadioGroup rgFeelTime;
    @BindView(R.id.rg_refresh_interval)
    RadioGroup rgRefreshInterval;
    @BindView(R.id.rg_call_interval)
    RadioGroup rgCallInterval;

    @BindView(R.id.cb_private_pics)
    CheckBox cbPrivatePics;
    @BindView(R.id.cb_private_videos)
    CheckBox cbPrivateVideos;
    @BindView(R.id.cb_private_welcome)
    CheckBox cbPrivateWelcome;
    @BindView(R.id.cb_order_msg)
    CheckBox cbOrderMsg;
    @BindView(R.id.cb_call_service)
    CheckBox cbCallService;
    @BindView(R.id.cb_self_service)
    CheckBox cbSelfService;
    @BindView(R.id.cb_hide_table_name)
    CheckBox cbHideTableName;
    @BindView(R.id.v_private_color)
    View imPrivateColor;
    @BindView(R.id.tv_media_from_title)
    View tvMediaFromTitle;
    @BindView(R.id.ll_media_from)
    View llMediaFromContent;
    @BindView(R.id.v_media_from_line)
    View vMediaFromLine;

    /**
     * Set by onClick just before each save path starts. The save paths and showSaveScreenSetting
     * read it later, so it must be assigned before saveConfig or requestSaveEDoorConfig runs.
     */
    private int configState; // 0 保存配置 1 保存配置并同步 2 恢复默认

    /**
     * On the plain save and restore paths this is filled from FoodOrderUtils.getDeviceId. On the
     * save-and-send path it is filled from the contents of a scan.
     */
    private String deviceId; // 设备编号

    /**
     * Zero means no table is chosen; checkParams and requestSaveEDoorConfig both refuse to go on
     * while it is 0 or below.
     */
    private int tableID; //桌台ID
    private String tableName;//桌台名称
    private int tableAreaID;//区域ID
    private String tableAreaName;//区域名称

    /**
     * Working values. The listeners set in initView write them and the show* methods read them
     * back into the controls; unless configState is 2, they are what gets saved and sent.
     */
    private int showState; //显示样式
    private int imageDisplayStrategy; //滚动图片来源 默认 0 、 1 按桌台、2 按照时间段
    private String privateCustomColor; // 私宴欢迎语颜色
    private int refreshTime; // 刷新间隔时间
    private int callServiceGapTime; // 呼叫服务间隔
    private int reserveSenseTime; // 预定感应时间
    private String bgUrl; // 背景图片

    /**
     * Each of these flags is 1 for on and anything else for off; the checkbox listeners only ever
     * write 1 or 0.
     */
    private int isShowPrivateCustomImg; // 是否显示私宴客定义图片轮播
    private int isShowPrivateCustomVideo; // 是否显示私宴客定义视频轮播
    private int isShowPrivateCustomWelcomeMessage; // 是否显示私宴欢迎语
    private int isShowReserveMessage; // 是否显示预定信息
    private int isAllowCallWaiter; // 是否允许前台呼服务员
    private int isShowExclusiveServiceTell; // 是否显示专属服务员手机号
    private int notShowTableName; // 是否不显示桌台名称

    /**
     * Server defaults filled by showDefaultSetting. They stay 0 or null until that reply arrives
     * with a model, and they replace the working values only when configState is 2.
     */
    private int showStateDefault; //显示样式
    private int imageDisplayStrategyDefault; //滚动图片来源 默认 0 、 1 按桌台、2 按照时间段
    private String privateCustomColorDefault; // 私宴欢迎语颜色
    private int refreshTimeDefault; // 刷新间隔时间
    private int callServiceGapTimeDefault; // 呼叫服务间隔
    private int reserveSenseTimeDefault; // 预定感应时间
    private int isShowPrivateCustomImgDefault; // 是否显示私宴客定义图片轮播
    private int isShowPrivateCustomVideoDefault; // 是否显示私宴客定义视频轮播
    private int isShowPrivateCustomWelcomeMessageDefault; // 是否显示私宴欢迎语
    private int isShowReserveMessageDefault; // 是否显示预定信息
    private String bgUrlDefault; // 背景图片
    private int isAllowCallWaiterDefault; // 是否允许前台呼服务员
    private int isShowExclusiveServiceTellDefault; // 是否显示专属服务员手机号
    private int notShowTableNameDefault; // 是否不显示桌台名称
    private boolean keepStoredSetting; // 打开时已有保存的横屏配置，服务器默认值只用于恢复默认

    /**
     * Read once in defaultConfig; requestSaveEDoorConfig refuses to send while it is empty.
     */
    private String userInfo;

    @Override
    protected void onCreate(@Nullable Bundle saveInstanceState) {
        // The order matters: views must be bound before initView touches them, and the presenter
        // must exist before defaultConfig asks it for defaults.
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_e_door_screen_setting);
        ButterKnife.bind(this);
        initPresenter();
        initView();
    }

    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new EScreenPresenter();
        }
        mPresenter.setView(this);
    }

    /**
     * Wires each control to its field. showAll inside defaultConfig runs before any listener is
     * attached, so that first pass does not fire them.
     */
    private void initView() {
        initTitle();
        // This must run before the two visibility calls, because showStyle inside it checks the
        // style button that setPortraitBgVisible reads.
        defaultConfig();
        setPortraitBgVisible();
        setMediaFromVisible();
        // From here on, any check() call made by showAll, such as the one in showDefaultSetting,
        // fires these handlers when the selection changes, and they rewrite the working fields
        // from the buttons.
        rgStyle.setOnCheckedChangeListener((group, checkedId) -> onStyleChanged());
        rgCallInterval.setOnCheckedChangeListener((group, checkedId) -> onCallDurationChanged());
        rgRefreshInterval.setOnCheckedChangeListener((group, checkedId) -> onRefreshDurationChanged());
        rgFeelTime.setOnCheckedChangeListener((group, checkedId) -> onFeelTimeChanged());
        rgImageVideo.setOnCheckedChangeListener((group, checkedId) -> onImageVideoFromChanged());
        cbPrivatePics.setOnCheckedChangeListener((compoundButton, b) -> isShowPrivateCustomImg = b ? 1 : 0);
        cbPrivateVideos.setOnCheckedChangeListener((compoundButton, b) -> isShowPrivateCustomVideo = b ? 1 : 0);
        cbPrivateWelcome.setOnCheckedChangeListener((compoundButton, b) -> isShowPrivateCustomWelcomeMessage = b ? 1 : 0);
        cbOrderMsg.setOnCheckedChangeListener((compoundButton, b) -> isShowReserveMessage = b ? 1 : 0);
        cbCallService.setOnCheckedChangeListener((compoundButton, b) -> isAllowCallWaiter = b ? 1 : 0);
        cbSelfService.setOnCheckedChangeListener((compoundButton, b) -> isShowExclusiveServiceTell = b ? 1 : 0);
        cbHideTableName.setOnCheckedChangeListener((compoundButton, b) -> notShowTableName = b ? 1 : 0);
        // The guard keeps getChildAt(0) from returning null. Posting defers the copy until after
        // layout, when getMeasuredWidth holds a real value rather than 0.
        if (rgRefreshInterval.getChildCount() > 0) {
            View view = rgRefreshInterval.getChildAt(0);
            // match the feel-time buttons to the measured width of the refresh buttons
            view.post(() -> {
                for (int i = 0; i < rgFeelTime.getChildCount(); i++) {
                    View view1 = rgFeelTime.getChildAt(i);
                    ViewGroup.LayoutParams layoutParams = view1.getLayoutParams();
                    layoutParams.width = view.getMeasuredWidth();
                    view1.setLayoutParams(layoutParams);
                }
            });
        }
    }

    /**
     * Loads the last saved values from Config into the working fields, asks for server defaults,
     * and shows what it has loaded straight away.
     */
    private void defaultConfig() {
        Config config = Config.getInstance();
        isAllowCallWaiter = config.getEScreenShowCallService();
        isShowExclusiveServiceTell = config.getEScreenShowSelfService();
        notShowTableName = config.getEScreenShowTableName();
        isShowPrivateCustomImg = config.getEScreenShowPrivateImage();
        isShowPrivateCustomVideo = config.getEScreenShowPrivateVideo();
        isShowPrivateCustomWelcomeMessage = config.getEScreenShowPrivateWelcome();
        isShowReserveMessage = config.getEScreenShowReverseMsg();
        imageDisplayStrategy = config.getEScreenImageVideoFrom();
        privateCustomColor = config.getEScreenPrivateWelcomeColor();
        refreshTime = config.getEScreenRefreshDuration();
        callServiceGapTime = config.getEScreenCallServiceDuration();
        reserveSenseTime = config.getEScreenReserveFeelTime();
        // A stored 0 is treated as unset and becomes 2, the same value showFeelTime falls back to.
        if (reserveSenseTime == 0) {
            reserveSenseTime = 2;
        }
        showState = config.getEScreenStyle();
        bgUrl = config.getEScreenBg();
        int tableId = config.getEScreenTableId();
        // The stored table is restored only for a positive id; otherwise tableID stays 0, so a
        // table must be chosen before saving.
        if (tableId > 0) {
            tableID = tableId;
            tableName = config.getEScreenTableName();
            tableAreaID = config.getEScreenTableAreaId();
            tableAreaName = config.getEScreenTableAreaName();
        }
        userInfo = FoodOrderUtils.getUserInfo();
        // The reply arrives in showDefaultSetting, which fills the *Default fields and, unless a
        // landscape (style 0) save is stored, overwrites the values just loaded from Config.
        keepStoredSetting = Config.getInstance().getEScreenStyle() == 0;
        mPresenter.requestDefaultSetting();
        // Shows the Config values now; if the reply replaces them, it calls showAll again.
        showAll();
    }

    /**
     * Paints the welcome-colour swatch. Color.parseColor throws on null or malformed input, and
     * the catch then replaces the field itself with the fallback colour, so a later save stores
     * that fallback.
     */
    private void showPrivateWelcomeColor() {
        try {
            int color = Color.parseColor(privateCustomColor);
            imPrivateColor.setBackgroundColor(color);
        } catch (Exception e) {
            e.printStackTrace();
            privateCustomColor = "#F9D9D9";
            imPrivateColor.setBackgroundColor(Color.parseColor(privateCustomColor));
        }
    }

    /**
     * Each box is ticked only for a value of exactly 1; any other value, such as 2, shows as
     * unticked.
     */
    private void showEScreenSelects() {
        cbPrivatePics.setChecked(isShowPrivateCustomImg == 1);
        cbPrivateVideos.setChecked(isShowPrivateCustomVideo == 1);
        cbPrivateWelcome.setChecked(isShowPrivateCustomWelcomeMessage == 1);
        cbOrderMsg.setChecked(isShowReserveMessage == 1);
        cbCallService.setChecked(isAllowCallWaiter == 1);
        cbSelfService.setChecked(isShowExclusiveServiceTell == 1);
        cbHideTableName.setChecked(notShowTableName == 1);
    }

    /**
     * Buttons map to 0, 1 and 2. No checked button (id -1) or an unknown id gives 0.
     */
    private void onImageVideoFromChanged() {
        int checkedRadioButtonId = rgImageVideo.getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.rb_show_shops) {
            imageDisplayStrategy = 0;
        } else if (checkedRadioButtonId == R.id.rb_show_tables) {
            imageDisplayStrategy = 1;
        } else if (checkedRadioButtonId == R.id.rb_show_intervals) {
            imageDisplayStrategy = 2;
        } else {
            imageDisplayStrategy = 0;
        }
    }

    /**
     * The inverse of onImageVideoFromChanged; any value outside 0 to 2 shows the shops button.
     */
    private void showImageVideoFrom() {
        if (imageDisplayStrategy == 0) {
            rgImageVideo.check(R.id.rb_show_shops);
        } else if (imageDisplayStrategy == 1) {
            rgImageVideo.check(R.id.rb_show_tables);
        } else if (imageDisplayStrategy == 2) {
            rgImageVideo.check(R.id.rb_show_intervals);
        } else {
            rgImageVideo.check(R.id.rb_show_shops);
        }
    }

    /**
     * Buttons 1 to 5 map straight to 1 to 5 seconds of value; no selection gives 2.
     */
    private void onFeelTimeChanged() {
        int checkedRadioButtonId = rgFeelTime.getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.rb_feel_time_1) {
            reserveSenseTime = 1;
        } else if (checkedRadioButtonId == R.id.rb_feel_time_2) {
            reserveSenseTime = 2;
        } else if (checkedRadioButtonId == R.id.rb_feel_time_3) {
            reserveSenseTime = 3;
        } else if (checkedRadioButtonId == R.id.rb_feel_time_4) {
            reserveSenseTime = 4;
        } else if (checkedRadioButtonId == R.id.rb_feel_time_5) {
            reserveSenseTime = 5;
        } else {
            reserveSenseTime = 2;
        }
    }

    /**
     * Values outside 1 to 5, including 0, show button 2.
     */
    private void showFeelTime() {
        if (reserveSenseTime == 1) {
            rgFeelTime.check(R.id.rb_feel_time_1);
        } else if (reserveSenseTime == 2) {
            rgFeelTime.check(R.id.rb_feel_time_2);
        } else if (reserveSenseTime == 3) {
            rgFeelTime.check(R.id.rb_feel_time_3);
        } else if (reserveSenseTime == 4) {
            rgFeelTime.check(R.id.rb_feel_time_4);
        } else if (reserveSenseTime == 5) {
            rgFeelTime.check(R.id.rb_feel_time_5);
        } else {
            rgFeelTime.check(R.id.rb_feel_time_2);
        }
    }

    /**
     * The fourth button means 5, not 4, so the stored values are 1, 2, 3 or 5. No selection also
     * gives 5.
     */
    private void onRefreshDurationChanged() {
        int checkedRadioButtonId = rgRefreshInterval.getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.rb_refresh_interval_1) {
            refreshTime = 1;
        } else if (checkedRadioButtonId == R.id.rb_refresh_interval_2) {
            refreshTime = 2;
        } else if (checkedRadioButtonId == R.id.rb_refresh_interval_3) {
            refreshTime = 3;
        } else if (checkedRadioButtonId == R.id.rb_refresh_interval_4) {
            refreshTime = 5;
        } else {
            refreshTime = 5;
        }
    }

    /**
     * Any value other than 1, 2 or 3 shows the fourth button. For example, a value of 4 shows that
     * button, and once the listener fires it is saved as 5.
     */
    private void showRefreshDuration() {
        if (refreshTime == 1) {
            rgRefreshInterval.check(R.id.rb_refresh_interval_1);
        } else if (refreshTime == 2) {
            rgRefreshInterval.check(R.id.rb_refresh_interval_2);
        } else if (refreshTime == 3) {
            rgRefreshInterval.check(R.id.rb_refresh_interval_3);
        } else if (refreshTime == 5) {
            rgRefreshInterval.check(R.id.rb_refresh_interval_4);
        } else {
            rgRefreshInterval.check(R.id.rb_refresh_interval_4);
        }
    }

    /**
     * Same mapping as the refresh interval: the fourth button and no selection both give 5.
     */
    private void onCallDurationChanged() {
        int checkedRadioButtonId = rgCallInterval.getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.rb_call_interval_1) {
            callServiceGapTime = 1;
        } else if (checkedRadioButtonId == R.id.rb_call_interval_2) {
            callServiceGapTime = 2;
        } else if (checkedRadioButtonId == R.id.rb_call_interval_3) {
            callServiceGapTime = 3;
        } else if (checkedRadioButtonId == R.id.rb_call_interval_4) {
            callServiceGapTime = 5;
        } else {
            callServiceGapTime = 5;
        }
    }

    /**
     * Unknown values such as 4 or 0 show the fourth button, so they are saved as 5 if the listener
     * fires.
     */
    private void showCallDuration() {
        if (callServiceGapTime == 1) {
            rgCallInterval.check(R.id.rb_call_interval_1);
        } else if (callServiceGapTime == 2) {
            rgCallInterval.check(R.id.rb_call_interval_2);
        } else if (callServiceGapTime == 3) {
            rgCallInterval.check(R.id.rb_call_interval_3);
        } else if (callServiceGapTime == 5) {
            rgCallInterval.check(R.id.rb_call_interval_4);
        } else {
            rgCallInterval.check(R.id.rb_call_interval_4);
        }
    }

    /**
     * Maps landscape, portrait, full landscape and full portrait to 0 to 3; no selection gives 3.
     * Then it refreshes the sections that depend on the style.
     */
    private void onStyleChanged() {
        int checkedRadioButtonId = rgStyle.getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.rb_landscape) {
            showState = 0;
        } else if (checkedRadioButtonId == R.id.rb_portrait) {
            showState = 1;
        } else if (checkedRadioButtonId == R.id.rb_landscape_full) {
            showState = 2;
        } else if (checkedRadioButtonId == R.id.rb_portrait_full) {
            showState = 3;
        } else {
            showState = 3;
        }
        // setPortraitBgVisible reads the radio group directly, while setMediaFromVisible reads the
        // showState value that was just set.
        setPortraitBgVisible();
        setMediaFromVisible();
    }

    /**
     * The media-source block is hidden only for showState 1 and shown for every other value.
     */
    private void setMediaFromVisible() {
        if (showState == 1) {
            tvMediaFromTitle.setVisibility(View.GONE);
            llMediaFromContent.setVisibility(View.GONE);
            vMediaFromLine.setVisibility(View.GONE);
        } else {
            tvMediaFromTitle.setVisibility(View.VISIBLE);
            llMediaFromContent.setVisibility(View.VISIBLE);
            vMediaFromLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any value outside 0 to 3 shows the landscape button.
     */
    private void showStyle() {
        if (showState == 0) {
            rgStyle.check(R.id.rb_landscape);
        } else if (showState == 1) {
            rgStyle.check(R.id.rb_portrait);
        } else if (showState == 2) {
            rgStyle.check(R.id.rb_landscape_full);
        } else if (showState == 3) {
            rgStyle.check(R.id.rb_portrait_full);
        } else {
            rgStyle.check(R.id.rb_landscape);
        }
    }

    /**
     * The background picker is shown only when the portrait button is checked.
     */
    private void setPortraitBgVisible() {
        int checkedRadioButtonId = rgStyle.getCheckedRadioButtonId();
        boolean portraitVisible = checkedRadioButtonId == R.id.rb_portrait;
        tvPortraitTitle.setVisibility(portraitVisible ? View.VISIBLE : View.GONE);
        tvPortraitLine.setVisibility(portraitVisible ? View.VISIBLE : View.GONE);
        imPortraitBg.setVisibility(portraitVisible ? View.VISIBLE : View.GONE);
    }

    private void initTitle() {
        tvTitle.setText(getStringRes(R.string.caption_edoorid_screen_setting));
        imHeaderRight.setVisibility(View.VISIBLE);
        imHeaderRight.setImageResource(R.drawable.ic_logo_water_marker);
    }

    /**
     * Each save path checks for a table, then sets configState before doing anything that reads
     * it.
     */
    @OnClick({R.id.ll_table_select, R.id.im_portrait_bg, R.id.ll_private_welcome_color, R.id.btn_save_and_send, R.id.tv_left, R.id.btn_save, R.id.tv_skip})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.im_portrait_bg) {
            gotoSelectPicture();
        } else if (id == R.id.ll_private_welcome_color) {
            showColorInputDialog();
        } else if (id == R.id.btn_save_and_send) {
            if (!checkParams()) {
                return;
            }
            configState = 1;
            // Nothing is saved here: the scanner result reaches onActivityResult, which fills
            // deviceId and sends the request.
            gotoSweep();
        } else if (id == R.id.tv_left) {
            onBackPressed();
        } else if (id == R.id.btn_save) {
            if (!checkParams()) {
                return;
            }
            configState = 0;
            saveConfig();
            deviceId = FoodOrderUtils.getDeviceId();
            requestSaveEDoorConfig();
        } else if (id == R.id.ll_table_select) {
            // The result comes back under request code 158 and is handled in onActivityResult.
            EScreenSelectTableActivity.start(this, 158);
        } else if (id == R.id.tv_skip) {
            if (!checkParams()) {
                return;
            }
            // configState is set to 2 before saveConfig, so Config receives the server defaults
            // instead of the edited values.
            configState = 2;
            deviceId = FoodOrderUtils.getDeviceId();
            saveConfig();
            requestSaveEDoorConfig();
        }
    }

    /**
     * super.onBackPressed finishes this screen, and then the management screen is started.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, EScreenManageSelectActivity.class));
    }

    /**
     * The dialog opens with the current colour; its callback stores the returned string and
     * repaints the swatch.
     */
    private void showColorInputDialog() {
        new ColorInputDialog(EDoorScreenSettingActivity.this, new ColorInputDialog.OnColorListener() {
            @Override
            public void onGetColor(String color) {
                privateCustomColor = color;
                imPrivateColor.setBackgroundColor(Color.parseColor(color));
            }
        }).show(privateCustomColor);
    }

    private void gotoSweep() {
        SweepActivity.start(this);
    }

    /**
     * Persists the settings. With configState 2 every display value comes from its *Default twin,
     * but the table fields always come from the current selection.
     */
    private void saveConfig() {
        Config config = Config.getInstance();
        config.setEScreenType(0);
        config.setEScreenShowCallService(configState == 2 ? isAllowCallWaiterDefault : isAllowCallWaiter);
        config.setEScreenShowSelfService(configState == 2 ? isShowExclusiveServiceTellDefault : isShowExclusiveServiceTell);
        config.setEScreenShowPrivateImage(configState == 2 ? isShowPrivateCustomImgDefault : isShowPrivateCustomImg);
        config.setEScreenShowPrivateVideo(configState == 2 ? isShowPrivateCustomVideoDefault : isShowPrivateCustomVideo);
        config.setEScreenShowPrivateWelcome(configState == 2 ? isShowPrivateCustomWelcomeMessageDefault : isShowPrivateCustomWelcomeMessage);
        config.setEScreenShowTableName(configState == 2 ? notShowTableNameDefault : notShowTableName);
        config.setEScreenShowReverseMsg(configState == 2 ? isShowReserveMessageDefault : isShowReserveMessage);
        config.setEScreenImageVideoFrom(configState == 2 ? imageDisplayStrategyDefault : imageDisplayStrategy);
        config.setEScreenPrivateWelcomeColor(configState == 2 ? privateCustomColorDefault : privateCustomColor);
        config.setEScreenRefreshDuration(configState == 2 ? refreshTimeDefault : refreshTime);
        config.setEScreenCallServiceDuration(configState == 2 ? callServiceGapTimeDefault : callServiceGapTime);
        config.setEScreenReserveFeelTime(configState == 2 ? reserveSenseTimeDefault : reserveSenseTime);
        config.setEScreenStyle(configState == 2 ? showStateDefault : showState);
        // The background is written only when the working showState is 1, even when the restore
        // path writes showStateDefault as the style.
        if (showState == 1) {
            config.setEScreenBg(configState == 2 ? bgUrlDefault : bgUrl);
        }
        config.setEScreenTableId(tableID);
        config.setEScreenTableName(tableName);
        config.setEScreenTableAreaId(tableAreaID);
        config.setEScreenTableAreaName(tableAreaName);
    }

    /**
     * Only the table choice is checked here; the user and device checks happen later in
     * requestSaveEDoorConfig.
     */
    private boolean checkParams() {
        if (tableID <= 0) {
            showToast("请选择桌台");
            return false;
        }
        return true;
    }

    /**
     * Only photoIntent is launched, with request code 111, and onActivityResult uploads the chosen
     * image.
     */
    private void gotoSelectPicture() {
        Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/*");
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        Intent photoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoIntent, 111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK, such as a cancelled picker, are ignored in this block but still
        // reach the scan parsing below.
        if (resultCode == RESULT_OK) {
            if (requestCode == 111) {
                if (data != null) {
                    Uri imgUri = data.getData();
                    if (imgUri != null) {
                        // FileUtil turns the content Uri into a file path so that the upload can
                        // read it as a File.
                        String uriString = FileUtil.getRealFilePath(this, imgUri);
                        File file = new File(uriString);
                        requestUploadFile(file);
                    }
                }
            } else if (requestCode == 158) {
                // The table arrives as a serializable extra under "table"; all four table fields
                // are replaced together and the label is updated.
                if (data != null && data.hasExtra("table")) {
                    AreaTableModel.TableModel table = (AreaTableModel.TableModel) data.getSerializableExtra("table");
                    tableID = table.getId();
                    tableName = table.getTableName();
                    tableAreaID = table.getAreaID();
                    tableAreaName = table.getAreaName();
                    showTable();
                }
            }
        }

        // This runs for every result. The zxing helper returns null for request codes other than
        // its own, so only scanner results get past the check.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null && scanResult.getContents() != null) {
            deviceId = scanResult.getContents();
            requestSaveEDoorConfig();
        }
    }

    /**
     * Checks the table, the user info and the device id in that order, showing a toast and
     * stopping at the first one missing.
     */
    private void requestSaveEDoorConfig() {
        if (tableID <= 0) {
            showToast("请选择桌台");
            return;
        }
        if (TextUtils.isEmpty(userInfo)) {
            showToast("缺少用户信息");
            return;
        }
        if (TextUtils.isEmpty(deviceId)) {
            showToast("设备id为空");
            return;
        }
        // The restore path sends the server defaults but the current table and user. The argument
        // order in both calls must match the presenter's parameter list.
        if (configState == 2) {
            mPresenter.requestSaveScreenSetting(
                    deviceId,
                    callServiceGapTimeDefault,
                    isAllowCallWaiterDefault,
                    isShowExclusiveServiceTellDefault,
                    isShowPrivateCustomImgDefault,
                    isShowPrivateCustomVideoDefault,
                    isShowPrivateCustomWelcomeMessageDefault,
                    isShowReserveMessageDefault,
                    imageDisplayStrategyDefault,
                    privateCustomColorDefault,
                    refreshTimeDefault,
                    reserveSenseTimeDefault,
                    showStateDefault,
                    tableAreaID,
                    tableAreaName,
                    tableID,
                    tableName,
                    userInfo,
                    bgUrlDefault,
                    notShowTableNameDefault
            );
        } else {
            mPresenter.requestSaveScreenSetting(
                    deviceId,
                    callServiceGapTime,
                    isAllowCallWaiter,
                    isShowExclusiveServiceTell,
                    isShowPrivateCustomImg,
                    isShowPrivateCustomVideo,
                    isShowPrivateCustomWelcomeMessage,
                    isShowReserveMessage,
                    imageDisplayStrategy,
                    privateCustomColor,
                    refreshTime,
                    reserveSenseTime,
                    showState,
                    tableAreaID,
                    tableAreaName,
                    tableID,
                    tableName,
                    userInfo,
                    bgUrl,
                    notShowTableName
            );
        }
    }

    /**
     * Sends the file as a multipart part named "upload". showLoading runs after enqueue, and both
     * callbacks hide the loading indicator again.
     */
    public void requestUploadFile(File file) {
        CloudService cloudService = RetrofitClient.getCloudService();
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("upload", file.getName(), requestFile);
        Call<String> call = cloudService.uploadFile(body);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                hideLoading();
                // An unsuccessful reply or a null body ends the upload silently, and bgUrl stays
                // as it was.
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                // The reply body is a path that is appended to a fixed base to build the image
                // URL.
                String uploadImageUrl = "http://res.example/" + response.body();
                getUploadImageUrl(uploadImageUrl);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                hideLoading();
            }
        });
        showLoading();
    }

    /**
     * Updates only the working bgUrl and the preview; nothing is persisted until a save stores it.
     */
    private void getUploadImageUrl(String url) {
        bgUrl = url;
        Log.d("TAG", "getUploadImageUrl: " + bgUrl);
        showBg();
    }

    @Override
    public EScreenPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Each *Default field gets the server value, and so does its working twin unless a stored
     * landscape save is kept. The *Default field keeps the raw value even if showAll's listeners
     * then remap the working field, e.g. a server refreshTime of 4 stays 4 in refreshTimeDefault
     * but becomes 5 in refreshTime.
     */
    @Override
    public void showDefaultSetting(EScreenDefaultSettingModel.DataDTO data) {
        // If the data or its model is null nothing changes, so the *Default fields keep their
        // initial 0 and null values.
        if (data != null) {
            EScreenDefaultSettingModel.DataDTO.ResponseModelDTO model = data.getResModel();
            if (model != null) {
                isAllowCallWaiterDefault = model.getIsAllowCallWaiter();
                isShowExclusiveServiceTellDefault = model.getIsShowExclusiveServiceTell();
                isShowPrivateCustomImgDefault = model.getIsShowPrivateCustomImg();
                isShowPrivateCustomVideoDefault = model.getIsShowPrivateCustomVideo();
                isShowPrivateCustomWelcomeMessageDefault = model.getIsShowPrivateCustomWelcomeMessage();
                notShowTableNameDefault = model.getNotShowTableName();
                isShowReserveMessageDefault = model.getIsShowReserveMessage();
                imageDisplayStrategyDefault = model.getImageDisplayStrategy();
                privateCustomColorDefault = model.getPrivateCustomColor();
                refreshTimeDefault = model.getRefreshTime();
                reserveSenseTimeDefault = model.getReserveFeelTime();
                showStateDefault = model.getShowState();
                callServiceGapTimeDefault = model.getCallServiceGapTime();
                bgUrlDefault = model.getBackgroundImg();
                // With a stored landscape save, the Config values already on screen stay as the
                // working values, and only the defaults are recorded.
                if (keepStoredSetting) {
                    return;
                }
                isAllowCallWaiter = isAllowCallWaiterDefault;
                isShowExclusiveServiceTell = isShowExclusiveServiceTellDefault;
                isShowPrivateCustomImg = isShowPrivateCustomImgDefault;
                isShowPrivateCustomVideo = isShowPrivateCustomVideoDefault;
                isShowPrivateCustomWelcomeMessage = isShowPrivateCustomWelcomeMessageDefault;
                notShowTableName = notShowTableNameDefault;
                isShowReserveMessage = isShowReserveMessageDefault;
                imageDisplayStrategy = imageDisplayStrategyDefault;
                privateCustomColor = privateCustomColorDefault;
                refreshTime = refreshTimeDefault;
                reserveSenseTime = reserveSenseTimeDefault;
                showState = showStateDefault;
                callServiceGapTime = callServiceGapTimeDefault;
                bgUrl = bgUrlDefault;
                // Redraws with the server values. Because the listeners are attached by now,
                // changed buttons fire them, which can remap values as the comment above
                // describes.
                showAll();
            }
        }
    }

    /**
     * Called after the presenter reports a successful save. A plain save or a restore opens the
     * screen and closes this one; save-and-send shows a confirmation dialog instead.
     */
    @Override
    public void showSaveScreenSetting() {
        if (configState == 0 || configState == 2) {
            FoodOrderUtils.startEScreenActivity(this);
            finishView();
        } else if (configState == 1) {
            showSweepSuccessDialog();
        }
    }

    /**
     * showStyle runs first so the style button is checked before any code reads it.
     */
    private void showAll() {
        showStyle();
        showEScreenSelects();
        showFeelTime();
        showCallDuration();
        showRefreshDuration();
        showImageVideoFrom();
        showPrivateWelcomeColor();
        showBg();
        showTable();
    }

    /**
     * A null tableName leaves the label empty.
     */
    private void showTable() {
        tvTableName.setText(tableName);
    }

    /**
     * A null or failing URL shows the take-photo drawable, both as the placeholder and as the
     * error image.
     */
    private void showBg() {
        Glide.with(this).load(bgUrl).apply(new RequestOptions()
                .placeholder(R.drawable.ic_detail_take_photo).error(R.drawable.ic_detail_take_photo)).into(imPortraitBg);
    }

    /**
     * Confirming dismisses the dialog and opens the management screen without finishing this one;
     * cancelling does nothing.
     */
    private void showSweepSuccessDialog() {
        new SweepSuccessDialog(this, new OnOperateListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(EDoorScreenSettingActivity.this, EScreenManageSelectActivity.class);
                startActivity(intent);
            }

            @Override
            public void onCancel(Dialog dialog) {

            }
        }).show();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showSavePriceTagSetting() {
    }

}
