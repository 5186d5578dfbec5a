/*
 * Drives the version check against a stub server whose stored release record each test edits
 * first. The action gets a view whose toast is a real Toast and whose context is a plain activity,
 * so a result shows up either as a recorded toast or as an activity started from that activity.
 * checkAndWait runs the check and idles the main looper until one of the two appears; the
 * forced-release test then opens the prompt from the captured intent and clicks through to the
 * download screen.
 */
package com.pelvatix.dingduoduo.module.common.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.common.view.CheckVisionView;
import com.pelvatix.dingduoduo.module.mine.activity.LoadFileDialogActivity;
import com.pelvatix.dingduoduo.module.mine.activity.VisionUpdateDialogActivity;
import com.pelvatix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The version check: a newer release on the vendor server opens the update prompt, which leads
 * to the download; the current release only says so.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckVisionActionTest {

    private StubServer mServer;
    private Activity mActivity;
    private CheckVisionAction mAction;

    @Before
    public void setUp() throws Exception {
        mServer = StubServer.start(18089);
        // The tests rely on the action's check reading the release from this stub's store, which
        // they edit through store().update.
        mServer.routeJvmTraffic();
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mAction = new CheckVisionAction();
        mAction.setView(new CheckVisionView() {
            public void showLoading() {
            }

            public void hideLoading() {
            }

            public void showToast(String msg) {
                // A real Toast, so ShadowToast records the message that the up-to-date test reads.
                android.widget.Toast.makeText(mActivity, msg, android.widget.Toast.LENGTH_SHORT).show();
            }

            public Context getContext() {
                // Activities the action starts come from this activity, which is why the tests
                // read them from its shadow.
                return mActivity;
            }
        });
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private void checkAndWait() throws InterruptedException {
        mAction.checkVision(true);
        // Waits at most 10000 ms, idling the main looper every 20 ms for roughly 500 rounds. On
        // timeout it returns quietly, and the caller's assertions then fail.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(mActivity).peekNextStartedActivity() == null && ShadowToast.getLatestToast() == null
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void forcedNewReleaseOpensThePromptThatLeadsToTheDownload() throws Exception {
        // The seed's release, published again as a forced 3.0.0 (its date as the seed keeps it).
        JsonObject release = new JsonObject();
        release.addProperty("versionNo", "3.0.0");
        release.addProperty("isMustUpdate", 1);
        release.addProperty("downloadUrl", "http://m.main-app.example/app/3.0.0.apk");
        // Only the listed fields change on record 1; the rest, including the time shown in the
        // prompt, keep their seeded values.
        mServer.store().update("appVersions", 1, release);

        checkAndWait();
        Intent prompt = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(VisionUpdateDialogActivity.class.getName(), prompt.getComponent().getClassName());

        // Built from the captured intent, so the prompt receives exactly what the action sent.
        VisionUpdateDialogActivity dialog = Robolectric.buildActivity(VisionUpdateDialogActivity.class, prompt).setup().get();
        assertEquals("版本：3.0.0", ((TextView) dialog.findViewById(R.id.tv_version_no)).getText().toString());
        assertEquals("更新时间：2024-01-10 00:00:00", ((TextView) dialog.findViewById(R.id.tv_time)).getText().toString());
        // The cancel button is hidden for this forced release.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        dialog.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(dialog).getNextStartedActivity();
        assertEquals(LoadFileDialogActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("http://m.main-app.example/app/3.0.0.apk", download.getStringExtra("apk_url"));
        // Confirming also closes the prompt.
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aTenthMinorReleaseIsNewerThanTheCurrentOne() throws Exception {
        JsonObject release = new JsonObject();
        // Only the version changes. A two-digit middle part must still count as newer, which a
        // plain text comparison of the version strings could miss.
        release.addProperty("versionNo", "2.10.0");
        mServer.store().update("appVersions", 1, release);

        checkAndWait();
        Intent prompt = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(VisionUpdateDialogActivity.class.getName(), prompt.getComponent().getClassName());
    }

    @Test
    public void currentReleaseOnlySaysItIsUpToDate() throws Exception {
        checkAndWait();
        // The seeded release is left unchanged here, so no prompt opens and only the exact toast
        // text is expected.
        assertNull(shadowOf(mActivity).getNextStartedActivity());
        assertEquals("已是最新版本！", ShadowToast.getTextOfLatestToast());
    }
}
