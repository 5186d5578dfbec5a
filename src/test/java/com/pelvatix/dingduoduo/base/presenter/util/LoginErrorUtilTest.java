/*
 * Drives the LoginErrorUtil singleton against a plain AppCompatActivity and reads the dialog it
 * shows through ShadowDialog.getLatestDialog. The first test covers server failures: an ordinary
 * error code shows the server's message, and the invalid-token code shows the occupied notice
 * instead. The second test covers a null failure, treated as a network error. It clicks the retry
 * button and runs the main looper so the button's new state can be read.
 */
package com.pelvatix.dingduoduo.base.presenter.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvatix.core.domain.exception.RequestFailedException;
import com.pelvatix.dingduoduo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * How a failed sign-in request is shown to the user: the server's message, a taken-over session,
 * and a network error whose retry button switches to its retrying state.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginErrorUtilTest {

    private AppCompatActivity mActivity;

    @Before
    public void setUp() {
        // The activity is fully set up (created, started, resumed) so that dialogs can attach to
        // its window.
        mActivity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Reads the text of a TextView in the dialog; a missing id would make this throw rather than
     * return empty.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void serverFailuresShowTheirMessageOrTheTakenOverNotice() {
        // An ordinary error code yields the service-failed title with the server's own message as
        // the content.
        LoginErrorUtil.getInstance().handle(mActivity, new RequestFailedException("10010003", "密码错误"), true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(mActivity.getString(R.string.caption_service_failed), text(dialog, R.id.tv_title));
        assertEquals("密码错误", text(dialog, R.id.tv_content));
        // A server failure must not set the network-error flag on the shared instance.
        assertFalse(LoginErrorUtil.getInstance().getIsNetworkError());

        // With the invalid-token code the server's message ("x") is ignored and the occupied
        // notice is shown.
        LoginErrorUtil.getInstance().handle(mActivity,
                new RequestFailedException(LoginErrorUtil.ERROR_CODE_AINONG_INVALID_TOKEN, "x"), false);
        assertEquals(mActivity.getString(R.string.dialog_common_login_occupied),
                text(ShadowDialog.getLatestDialog(), R.id.tv_content));
    }

    @Test
    public void networkErrorOffersARetryThatTurnsIntoRetrying() {
        // A null exception is handled as a network failure and sets the flag.
        LoginErrorUtil.getInstance().handle(mActivity, null, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(LoginErrorUtil.getInstance().getIsNetworkError());
        assertEquals(mActivity.getString(R.string.msg_network_error), text(dialog, R.id.tv_content));
        TextView positive = dialog.findViewById(R.id.tv_positive);
        assertEquals(mActivity.getString(R.string.caption_common_retry), positive.getText().toString());

        // The retry click alone is not checked; the looper is idled first so that work the click
        // posts has run.
        positive.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mActivity.getString(R.string.caption_common_retrying), positive.getText().toString());
        // The button is also disabled while retrying, so a second tap cannot start another retry.
        assertFalse(positive.isEnabled());
    }
}
