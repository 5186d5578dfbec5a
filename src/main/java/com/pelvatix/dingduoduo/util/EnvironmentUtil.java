/*
 * Holds a process-wide table of endpoint sets keyed by environment name and tracks which set is
 * current. The lazily created singleton fills the map in its constructor with develop, test, small
 * and online models. It picks small or online as the starting environment from
 * BuildConfig.IS_MIX_ENVIRONMENT. Callers read the current model, switch environments by name, or
 * look a model up by name, and every read goes through the same map.
 */
package com.pelvatix.dingduoduo.util;

import android.text.TextUtils;

import com.pelvatix.core.core.DingduoduoConfig;
import com.pelvatix.data.model.base.EnvironmentModel;
import com.pelvatix.dingduoduo.BuildConfig;

import java.util.HashMap;
import java.util.Map;

public class EnvironmentUtil {

    /**
     * Keyed only by the four ENVIRONMENT_ values, so a lookup with any other key returns null.
     */
    private Map<String, EnvironmentModel> mEnvironmentMap = new HashMap<>();

    /**
     * The constructor always sets this to small or online. Afterwards it is only replaced by a
     * non-empty string, which is never checked against the map keys.
     */
    private String mCurrentEnvironmentStr;

    /**
     * These statics are public and not final. The map is keyed with the values they hold when the
     * singleton is constructed.
     */
    public static String ENVIRONMENT_ONLINE = "online";
    public static String ENVIRONMENT_SMALL = "small";
    public static String ENVIRONMENT_TEST = "test";
    public static String ENVIRONMENT_DEVELOP = "develop";


    private static EnvironmentUtil INSTANCE;

    /**
     * The first call builds the instance and its whole map; later calls return that same instance.
     */
    public static EnvironmentUtil getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EnvironmentUtil();
        }
        return INSTANCE;
    }

    private EnvironmentUtil() {
        // Mixed-environment builds start on the model stored under "small", and all other builds
        // start on "online".
        if (BuildConfig.IS_MIX_ENVIRONMENT) {
            mCurrentEnvironmentStr = ENVIRONMENT_SMALL;
        } else {
            mCurrentEnvironmentStr = ENVIRONMENT_ONLINE;
        }

        EnvironmentModel devModel;
        EnvironmentModel testModel;
        EnvironmentModel preModel;
        EnvironmentModel onLineModel;

        // Endpoints are chosen by the product flavor baked in at build time
        if ("BRAND_MAIN".equals("BRAND_A")) {
            // Every branch builds its four models with the same five positional constructor
            // arguments. The fifth argument is an empty string in some branches.
            devModel = new EnvironmentModel("http://api.dev.shop.brand-a.example:8089",
                    "http://dohko.login.brand-a.example/",
                    "ws://dev-push.main-app.example",
                    "http://dev.m.brand-a.example/",
                    "WECHAT_APP_ID_A_DEV");
            testModel = new EnvironmentModel("http://api.test.shop.brand-a.example/",
                    "http://dohko.login.brand-a.example/",
                    "ws://dev-push.main-app.example",
                    "http://intest.m.brand-a.example/",
                    "WECHAT_APP_ID_A_DEV");
            preModel = new EnvironmentModel("http://pre.api.shop.brand-a.example/",
                    "http://pre.login.brand-a.example/",
                    "ws://push.main-app.example:9009",
                    "http://pre.m.brand-a.example/",
                    "WECHAT_APP_ID_A");
            onLineModel = new EnvironmentModel("http://api.shop.brand-a.example/",
                    "http://login.brand-a.example/",
                    "ws://push.main-app.example:9009",
                    "http://m.brand-a.example/",
                    "WECHAT_APP_ID_A");
        } else if ("BRAND_MAIN".equals("BRAND_B")) {
            devModel = new EnvironmentModel("http://dev.shop.brand-b.example:8089/",
                    "http://dohko.login.brand-b.example/",
                    "ws://dev-push.main-app.example",
                    "http://dev-m.brand-b.example/",
                    "");
            testModel = new EnvironmentModel("http://api.test.shop.brand-b.example/",
                    "http://dohko.login.brand-b.example/",
                    "ws://dev-push.main-app.example",
                    "http://intest-m.brand-b.example/",
                    "");
            preModel = new EnvironmentModel("http://pre.api.shop.brand-b.example/",
                    "http://pre.login.brand-b.example/",
                    "ws://push.main-app.example:9009",
                    "http://pre.m.brand-b.example/",
                    "");
            onLineModel = new EnvironmentModel("http://api.shop.brand-b.example/",
                    "http://login.brand-b.example/",
                    "ws://push.main-app.example:9009",
                    "http://m.brand-b.example/",
                    "");
        } else if ("BRAND_MAIN".equals("BRAND_C")) {
            devModel = new EnvironmentModel("http://api.dev.shop.brand-c.example:8089/",
                    "http://dohko.login.brand-c.example/",
                    "ws://dev-push.main-app.example",
                    "https://tq.vendor.example/",
                    "");
            testModel = new EnvironmentModel("http://intest.shop.brand-c.example:8089/",
                    "http://dohko.login.brand-c.example/",
                    "ws://dev-push.main-app.example",
                    "https://tq.vendor.example/",
                    "");
            preModel = new EnvironmentModel("http://pre.api.shop.brand-c.example/",
                    "http://pre.login.brand-c.example/",
                    "ws://push.main-app.example:9009",
                    "https://tq.vendor.example/",
                    "");
            onLineModel = new EnvironmentModel("http://api.shop.brand-c.example/",
                    "http://login.brand-c.example/",
                    "ws://push.main-app.example:9009",
                    "https://tq.vendor.example/",
                    "");
        } else if ("BRAND_MAIN".equals("BRAND_D")) {
            // This branch takes its first and fourth develop arguments from DingduoduoConfig
            // constants instead of literals.
            devModel = new EnvironmentModel(DingduoduoConfig.BASE_SERVICE_DOMAIN_DEV_YXE,
                    "http://passport-login.dohko.brand-d.example/",
                    "ws://dev-push.main-app.example",
                    DingduoduoConfig.BASE_WECHAT_SHARE_DEV_YXE,
                    "WECHAT_APP_ID_MAIN_DEV");
            testModel = new EnvironmentModel("http://book3-shop-api.dohko.brand-d.example/",
                    "http://passport-login.dohko.brand-d.example/",
                    "ws://dev-push.main-app.example",
                    "http://intest.m.brand-d.example/",
                    "WECHAT_APP_ID_MAIN_DEV");
            preModel = new EnvironmentModel("http://pre.api.shop.brand-d.example/",
                    "http://pre.login.brand-d.example/",
                    "ws://push.main-app.example:9009",
                    "http://pre.m.brand-d.example/",
                    "WECHAT_APP_ID_MAIN");
            onLineModel = new EnvironmentModel("http://api.shop.brand-d.example/",
                    "http://login.brand-d.example/",
                    "ws://push.main-app.example:9009",
                    "http://m.brand-d.example/",
                    "WECHAT_APP_ID_MAIN");
        } else {
            // The final else supplies all four models whenever none of the earlier string
            // comparisons match.
            devModel = new EnvironmentModel("http://dev.shop.main-app.example:8089/",
                    "http://dohko.login.main-app.example/",
                    "ws://dev-push.main-app.example",
                    "https://dev-m.main-app.example/",
                    "WECHAT_APP_ID_MAIN_DEV");
            testModel = new EnvironmentModel("http://api.test.shop.main-app.example/",
                    "http://dohko.login.main-app.example/",
                    "ws://dev-push.main-app.example",
                    "https://intest-m.main-app.example/",
                    "WECHAT_APP_ID_MAIN_DEV");
            preModel = new EnvironmentModel("http://pre.api.shop.main-app.example/",
                    "http://pre.login.main-app.example/",
                    "ws://push.main-app.example:9009",
                    "http://pre.m.main-app.example/",
                    "WECHAT_APP_ID_MAIN");
            onLineModel = new EnvironmentModel("http://api.shop.main-app.example/",
                    "http://login.main-app.example/",
                    "ws://push.main-app.example:9009",
                    "https://m.main-app.example/",
                    "WECHAT_APP_ID_MAIN");
        }

        // The pre model is stored under ENVIRONMENT_SMALL, so the key "small" selects the pre set.
        // There is no separate "pre" key.
        mEnvironmentMap.put(ENVIRONMENT_DEVELOP, devModel);
        mEnvironmentMap.put(ENVIRONMENT_TEST, testModel);
        mEnvironmentMap.put(ENVIRONMENT_SMALL, preModel);
        mEnvironmentMap.put(ENVIRONMENT_ONLINE, onLineModel);
    }

    /**
     * Returns the environment name, not the model; use getCurrentEnvironmentModel to get the
     * endpoints.
     */
    public String getCurrentEnvironmentStr() {
        return mCurrentEnvironmentStr;
    }

    /**
     * A null or empty name is ignored and the previous environment is kept. For example, passing
     * "" while on "online" leaves "online" in place. Passing an unknown name such as "staging" is
     * accepted, and after that getCurrentEnvironmentModel returns null.
     */
    public void setCurrentEnvironmentStr(String environmentStr) {
        if (!TextUtils.isEmpty(environmentStr)) {
            mCurrentEnvironmentStr = environmentStr;
        }
    }

    /**
     * The model is looked up in the map on every call, so a change made with
     * setCurrentEnvironmentStr takes effect on the next read.
     */
    public EnvironmentModel getCurrentEnvironmentModel() {
        return mEnvironmentMap.get(mCurrentEnvironmentStr);
    }

    /**
     * A null or empty name falls back to the current model. For example, passing null while the
     * current name is "small" returns the pre model. A non-empty unknown name returns null instead
     * of the current model.
     */
    public EnvironmentModel getEnvironmentModelByStr(String environmentStr) {
        if (TextUtils.isEmpty(environmentStr)) {
            return getCurrentEnvironmentModel();
        }
        return mEnvironmentMap.get(environmentStr);
    }
}
