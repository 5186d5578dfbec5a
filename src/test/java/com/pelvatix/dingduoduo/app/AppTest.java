/*
 * Checks the App that Robolectric builds from the manifest, whose onCreate has already run before
 * each test. One test checks what onCreate leaves in place when no config has been saved. The
 * other saves a config, clears it, and restores it through the no-argument initDingduoduoService.
 * App keeps its config in static state, so the order of calls in that test matters.
 */
package com.pelvatix.dingduoduo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.pelvatix.core.core.DingduoduoConfig;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The application as the manifest declares it: App.onCreate sets up the app, and a saved config
 * brings the core service back.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void onCreateSetsUpTheAppWithoutASavedConfig() {
        // Robolectric creates the manifest's application class, so the cast only holds while the
        // manifest declares App.
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getContext());
        assertTrue(JPushInterface.initialized);
        assertNotNull(App.getWechatApi());
        assertFalse(App.isDingduoduoConfigReady());
    }

    @Test
    public void savedConfigMakesTheServiceReady() {
        // Only the server URL is set; the access token is added after init, through the live
        // config.
        DingduoduoConfig config = new DingduoduoConfig.Builder().server("http://api.shop.main-app.example/").build();
        assertTrue(App.initDingduoduoService(config));
        App.getDingduoduoConfig().setAccessToken("token-1");
        // Saving has to come before the clear below, or the no-argument init has nothing to
        // restore.
        App.saveConfig();
        // Passing null leaves no config, which the next assertion confirms before the restore is
        // tried.
        App.initDingduoduoService(null);
        assertFalse(App.isDingduoduoConfigReady());

        // Without an argument the config comes back from what saveConfig stored, with both the
        // base URL and the token set earlier.
        assertTrue(App.initDingduoduoService());
        assertTrue(App.isDingduoduoConfigReady());
        assertEquals("http://api.shop.main-app.example/", App.getDingduoduoConfig().getBaseUrl());
        assertEquals("token-1", App.getDingduoduoConfig().getAccessToken());
    }
}
