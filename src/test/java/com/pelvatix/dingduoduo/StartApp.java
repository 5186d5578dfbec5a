/*
 * Walks the app from its first activity through up to ten screens, one at a time, doing between
 * screens what the system would do. For each activity it lets pending work finish, saves a
 * screenshot, performs the one user action the screen expects if any and screenshots again. It
 * then builds whichever activity the current one asked to start. The answered and shot fields
 * carry state from one screen to the next.
 */
package com.pelvatix.dingduoduo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.pelvatix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/**
 * The README's start, not a test (its name keeps it out of `mvn verify`): starts the stub cloud server,
 * then MainActivity under Robolectric, and plays Android's part and no more: it answers the permission
 * prompt, runs the main looper, starts each activity the app starts and saves a screenshot of each screen
 * under target/start/. The guide's button is pressed as a user would; given an account
 * (-Dstart.company, -Dstart.user, -Dstart.password) it is typed into the login screen and login pressed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

    private final File dir = new File("target/start");
    private int shot;
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        server.routeJvmTraffic();
        dir.mkdirs();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cap is ten screens, and the walk also stops once no activity is built.
        for (int screen = 0; screen < 10 && activity != null; screen++) {
            settle(activity);
            save(activity);
            if (act(activity)) {
                settle(activity);
                save(activity);
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The walk ends when the screen started nothing or started an implicit intent, which
            // names no class to build.
            if (next == null || next.getComponent() == null) break;
            System.out.println("start: " + activity.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The started intent is passed on, so the next activity sees the extras it was sent.
            activity = Robolectric.buildActivity(cls, next).setup().get();
        }
        server.stop();
    }

    /** What a user does on the screen: leave the guide, or type the given account and press login. */
    private boolean act(Activity activity) {
        View guide = activity.findViewById(R.id.btn_login_now);
        // A visible guide button wins, and pressing it counts as this screen's action.
        if (guide != null && guide.isShown()) return guide.performClick();
        View login = activity.findViewById(R.id.btn_login);
        String user = System.getProperty("start.user");
        // Without a start.user property, or on a screen lacking the login fields, nothing is typed
        // and no second screenshot is taken.
        if (login == null || user == null || !(activity.findViewById(R.id.et_user_account) instanceof EditText)) return false;
        ((EditText) activity.findViewById(R.id.et_group_account)).setText(System.getProperty("start.company", "pelvatix"));
        ((EditText) activity.findViewById(R.id.et_user_account)).setText(user);
        ((EditText) activity.findViewById(R.id.et_password)).setText(System.getProperty("start.password", ""));
        // The group account falls back to a default and the password to an empty string when their
        // properties are unset.
        return login.performClick();
    }

    /** Answers a permission prompt (all granted), then runs the main looper while requests come back. */
    private void settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // getLastRequestedPermission keeps returning the latest request, so comparing it with
            // answered makes each prompt be answered only once.
            if (request != null && request != answered) {
                answered = request;
                // Permissions are granted on the shadow application first, so later permission
                // checks pass. Then the result the prompt would have returned is delivered to the
                // activity.
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            }
            // Forty rounds advance the looper by 4 seconds of clock time in total. The 50 ms real
            // sleeps, about 2 seconds overall, give background request threads time to post their
            // results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap cannot make a zero-size bitmap, so a window not yet laid out is skipped.
        if (root.getWidth() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The pre-increment numbers shots from 1 in walk order, for example 01-MainActivity.png
        // and then 02-MainActivity.png after the screen's action.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: screenshot " + file);
    }
}
