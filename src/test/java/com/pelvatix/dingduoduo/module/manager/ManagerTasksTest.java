/*
 * Covers the task centre under Robolectric against a stub server logged in as the boss. task()
 * inserts a task row straight into the store for a given executor and status. The UI tests drive
 * the create, confirm and execute flows by clicking views and idling the main looper. Results are
 * checked by reading the stored task rows back: confirming must store status 1, and executing must
 * store 2 together with the result text.
 */
package com.pelvatix.dingduoduo.module.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.manager.activity.CreateTaskActivity;
import com.pelvatix.dingduoduo.module.manager.activity.HomeTaskActivity;
import com.pelvatix.dingduoduo.module.manager.fragment.ManagerTaskFragment;
import com.pelvatix.dingduoduo.module.order.OrderTestSupport;
import com.pelvatix.stubserver.Store;
import com.pelvatix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * The task centre against the stub server: the month summary counts the stored tasks, a task
 * created for the logged-in user shows in his list, confirming and executing it store its status
 * and result, and a task without a name is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerTasksTest {

    /**
     * Today as a yyyyMMdd int, the format of taskExecuteDate.
     */
    private static final int TODAY = Integer.parseInt(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));

    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = OrderTestSupport.startAndLogin("boss");
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    /**
     * Every inserted task is of type 9, dated today, created by 1001, for shop 101; only the
     * executor and status vary.
     */
    private void task(long executor, int status) {
        JsonObject t = new JsonObject();
        t.addProperty("shopID", 101);
        t.addProperty("taskName", "Call guests");
        t.addProperty("taskContent", "Call last week's guests");
        t.addProperty("taskType", 9);
        t.addProperty("taskTypeName", "临时任务");
        t.addProperty("taskExecuteDate", TODAY);
        t.addProperty("executorID", executor);
        t.addProperty("createUserID", 1001);
        t.addProperty("taskStatus", status);
        mServer.store().insert("tasks", t);
    }

    /** The view of the first row of the list, once the row is laid out with it. */
    private static View firstRow(RecyclerView list, int id) {
        // A RecyclerView has child views only after a layout pass, so each poll lays the list out
        // again before looking for the row's view.
        OrderTestSupport.waitFor(() -> {
            OrderTestSupport.layout(list);
            return list.getChildCount() > 0 && list.getChildAt(0).findViewById(id) != null;
        });
        return list.getChildAt(0).findViewById(id);
    }

    /**
     * Runs the click and then all queued main-thread work, so dialogs, popups and toasts it posts
     * exist when the caller looks for them.
     */
    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void monthSummaryCountsTheStoredTasks() {
        // Two tasks, one with status 0 and one with status 2. The count is 2, one is finished, and
        // 1 / 2 shows as 50.0%.
        task(1003, 0);
        task(1004, 2);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ManagerTaskFragment fragment = new ManagerTaskFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TextView count = fragment.getView().findViewById(R.id.tv_task_number_value);
        OrderTestSupport.waitFor(() -> "2".contentEquals(count.getText()));
        assertEquals("2", count.getText().toString());
        assertEquals("1", ((TextView) fragment.getView().findViewById(R.id.tv_finish_number_value)).getText().toString());
        assertEquals("50.0%", ((TextView) fragment.getView().findViewById(R.id.tv_finish_percent)).getText().toString());
    }

    @Test
    public void taskWithoutNameIsRefusedAndNothingIsSent() {
        // Row count before the attempt; the refused create must leave it unchanged.
        int before = mServer.store().table("tasks").size();
        Activity activity = Robolectric.buildActivity(CreateTaskActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_task_content)).setText("Check the wine stock");
        click(activity.findViewById(R.id.tv_create_task));
        // Content is filled but the name is left empty, so the activity refuses with a toast and
        // the stored count stays the same.
        assertEquals("请填写任务名称", ShadowToast.getTextOfLatestToast());
        assertEquals(before, mServer.store().table("tasks").size());
    }

    @Test
    public void createdTaskShowsInTheExecutorsListAndExecutingRecordsTheResult() throws Exception {
        Activity create = Robolectric.buildActivity(CreateTaskActivity.class).setup().get();
        // the fields say what they take, and the executor row asks for a pick until one is made
        assertEquals("任务名称", String.valueOf(((EditText) create.findViewById(R.id.et_task_name)).getHint()));
        assertEquals("任务内容", String.valueOf(((EditText) create.findViewById(R.id.et_task_content)).getHint()));
        assertEquals("请选择", ((TextView) create.findViewById(R.id.tv_executor)).getText().toString());
        ((EditText) create.findViewById(R.id.et_task_name)).setText("Wine stock");
        ((EditText) create.findViewById(R.id.et_task_content)).setText("Check the wine stock");
        click(create.findViewById(R.id.ll_executor));
        // The executor popup is kept in a private field with no accessor, so the test reads it by
        // reflection and polls until it is non-null.
        Field field = CreateTaskActivity.class.getDeclaredField("mUserServicePopupWindow");
        field.setAccessible(true);
        OrderTestSupport.waitFor(() -> {
            try {
                return field.get(create) != null;
            } catch (IllegalAccessException e) {
                // An access failure counts as not ready, so the poll tries again.
                return false;
            }
        });
        View popup = ((PopupWindow) field.get(create)).getContentView();
        RecyclerView users = popup.findViewById(R.id.rv_user_service_list);
        // Lays out the staff list so its first child row exists to be clicked.
        OrderTestSupport.layout(users);
        click(users.getChildAt(0)); // the first staff member is the logged-in boss (1001)
        click(popup.findViewById(R.id.tv_confirm));
        click(create.findViewById(R.id.tv_create_task));
        // Waits until the create screen finishes before looking up the stored task.
        OrderTestSupport.waitFor(create::isFinishing);
        JsonObject created = mServer.store().first("tasks", t -> "Wine stock".equals(Store.str(t, "taskName")));
        assertNotNull(created);
        // The task must be stored with executor 1001, the staff member picked in the popup.
        assertEquals(1001, Store.num(created, "executorID"));

        Activity home = Robolectric.buildActivity(HomeTaskActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.rv_task);
        // The logged-in boss is the executor, so the new task shows in his home task list.
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() >= 1);
        click(firstRow(list, R.id.tv_confirm));
        // Confirming the first row must store status 1 for the created task, read back by its
        // store id.
        OrderTestSupport.waitFor(() -> Store.num(mServer.store().get("tasks", Store.num(created, "id")), "taskStatus") == 1);
        assertEquals(1, Store.num(mServer.store().get("tasks", Store.num(created, "id")), "taskStatus"));

        click(firstRow(list, R.id.tv_execute));
        // Execute opens a dialog for the result text; the latest shown dialog is that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_result)).setText("All counted");
        click(dialog.findViewById(R.id.tv_confirm));
        // Confirming the dialog must store status 2 and the typed result as taskExecuteContent.
        OrderTestSupport.waitFor(() -> Store.num(mServer.store().get("tasks", Store.num(created, "id")), "taskStatus") == 2);
        JsonObject done = mServer.store().get("tasks", Store.num(created, "id"));
        assertEquals(2, Store.num(done, "taskStatus"));
        assertEquals("All counted", Store.str(done, "taskExecuteContent"));
    }
}
