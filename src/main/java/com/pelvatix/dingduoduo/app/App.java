/*
 * Sets up process-wide state when the app starts in its main process: it stores the application
 * context, builds the core service from a config saved in shared preferences, and initializes
 * image loading, crash reporting, push and WeChat sharing. Other code reaches this state through
 * static getters, so those return null until onCreate has run in the main process. The core
 * service can be rebuilt from a new config, and its current config can be written back under the
 * same preferences key used to load it. A second service for a fixed server and a video caching
 * proxy are created lazily on first request.
 */
package com.pelvatix.dingduoduo.app;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import androidx.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.pelvatix.core.core.DingduoduoConfig;
import com.pelvatix.core.core.DingduoduoService;
import com.pelvatix.core.domain.interactor.executor.JobExecutor;
import com.pelvatix.core.domain.interactor.executor.UiThread;
import com.pelvatix.data.net.DeviceHeader;
import com.pelvatix.dingduoduo.BuildConfig;
import com.pelvatix.dingduoduo.base.ui.util.ActivityManageUtil;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.util.CrashUtil;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DeviceInfoUtil;
import com.pelvatix.dingduoduo.util.SDCardUtils;
import com.pelvatix.dingduoduo.util.SpUtil;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.Map;

public class App extends MultiDexApplication {

    private static final String LOG_TAG = "App";

    private static Context sContext;

    private static DingduoduoService sDingduoduoService;

    /**
     * Built on the first getTfzService call and kept for the life of the process; unlike the core
     * service it is never rebuilt from a saved config.
     */
    private static DingduoduoService mTfzService;

    private static IWXAPI sWechatApi;

    public static IWXAPI getWechatApi() {
        return sWechatApi;
    }

    private HttpProxyCacheServer proxy;

    /**
     * Creates the proxy once per application instance and reuses it afterwards; the cast assumes
     * the application context is this App class.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        App app = (App) context.getApplicationContext();
        HttpProxyCacheServer proxy = app.proxy;
        return proxy == null ? (app.proxy = app.newProxy()) : proxy;
    }

    /**
     * Cached videos are written to a Videos subdirectory under the app directory that SDCardUtils
     * provides.
     */
    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer.Builder(this)
                .cacheDirectory(new File(SDCardUtils.getAppDirectoryChildPath("Videos")))
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Application.onCreate runs in every process of the app, so setup is limited to the
        // process named after the package; in any other process sContext stays null and the static
        // getters return null.
        String currentProcessName = ActivityManageUtil.getProcessName(this);
        if (currentProcessName.equals(getPackageName())) {
            sContext = getApplicationContext();
            // Must come after sContext is assigned, because the service is built with
            // getContext().
            initDingduoduoService();

            //初始化 fresco
            Fresco.initialize(this);

            //混合环境用本地崩溃记录，其它环境初始化 Bugly SDK
            if (BuildConfig.IS_MIX_ENVIRONMENT) {
                CrashUtil.getInstance().init(this);
            } else {
                initBugly();
            }

            //是否开启推送日志
            boolean isJPushDebugMode = false;
            //极光推送
            JPushInterface.setDebugMode(isJPushDebugMode);
            JPushInterface.init(this);

            initWechatShare();

            //使用空的 VmPolicy，允许 file:// URI 对外暴露
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                builder.detectFileUriExposure();
            }
        }
    }

    /**
     * Returns false and clears the service when no config has been saved yet, so
     * isDingduoduoConfigReady then reports false.
     */
    public static boolean initDingduoduoService() {
        return initDingduoduoService(loadConfig());
    }

    /**
     * Replaces any previous service, and passing null clears it; the new service captures
     * getContext(), which is null if this runs before onCreate has set it.
     */
    public static boolean initDingduoduoService(DingduoduoConfig config) {
        if (config != null) {
            sDingduoduoService = new DingduoduoService(config, new JobExecutor(), UiThread.getInstance(), getContext());
            return true;
        }
        sDingduoduoService = null;
        return false;
    }

    public static boolean isDingduoduoConfigReady() {
        return null != sDingduoduoService;
    }

    private static DingduoduoConfig loadConfig() {
        // Uses the same preferences key as saveConfig, so a saved config is picked up on the next
        // init.
        return SpUtil.getObject("com.ainong.pay.misc.ainong_config", DingduoduoConfig.class);
    }

    /**
     * Does nothing when no service exists, which leaves any previously saved config untouched.
     */
    public static void saveConfig() {
        if (null != sDingduoduoService) {
            SpUtil.putObject("com.ainong.pay.misc.ainong_config", sDingduoduoService.getDingduoduoConfig());
        }
    }

    public static Context getContext() {
        return sContext;
    }

    //获取订多多核心服务
    public static DingduoduoService getDingduoduoService() {
        return sDingduoduoService;
    }

    /**
     * The server is chosen by whether this is the mixed-environment build, and the config carries
     * only that server.
     */
    public static DingduoduoService getTfzService() {
        if (null == mTfzService) {
            String tfzServer = BuildConfig.IS_MIX_ENVIRONMENT
                    ? "https://dohko.api.vendor.example"
                    : "https://api.vendor.example";
            DingduoduoConfig tfzConfig = new DingduoduoConfig.Builder().server(tfzServer).build();
            mTfzService = new DingduoduoService(tfzConfig, new JobExecutor(), UiThread.getInstance(), getContext());
        }
        return mTfzService;
    }

    //获取核心库设置信息
    public static DingduoduoConfig getDingduoduoConfig() {
        return null == sDingduoduoService ? null : sDingduoduoService.getDingduoduoConfig();
    }

    /**
     * Falls back to building a header from device info when no core service exists, for example
     * before any config has been saved.
     */
    public static DeviceHeader getDeviceHeader() {
        return null != sDingduoduoService
                ? sDingduoduoService.getConfig().getDeviceHeader()
                : DeviceInfoUtil.buildDeviceHeader(sContext);
    }

    //初始化 Bugly SDK
    private void initBugly() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {

            //崩溃时保存数据缓存
            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                                       String errorMessage, String errorStackTrace) {
                // Persists the in-memory data cache to preferences at crash time; synchronized
                // keeps two crash callbacks from writing at once.
                SpUtil.putObject(Config.KEY_DATA_CACHE_UTIL, DataCacheUtil.getInstance());
                return super.onCrashHandleStart(crashType, errorType, errorMessage, errorStackTrace);
            }

        });
        Beta.autoCheckUpgrade = false;
        // The false argument is Bugly's debug flag; automatic upgrade checks are switched off on
        // the line before.
        Bugly.init(getApplicationContext(), BuildConfig.BUGLY_APP_ID, false, strategy);
    }

    private void initWechatShare() {
        // The true argument asks the WeChat SDK to check the app signature.
        sWechatApi = WXAPIFactory.createWXAPI(this, BuildConfig.WECHAT_APP_ID, true);
        // 将该app注册到微信
        sWechatApi.registerApp(BuildConfig.WECHAT_APP_ID);
    }
}
