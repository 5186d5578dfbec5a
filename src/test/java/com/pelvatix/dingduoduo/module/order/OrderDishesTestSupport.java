/*
 * Finds list rows by the text they show, clicks inside them, searches view trees for visible text
 * and reads the message of the latest dialog. findRow scrolls through a RecyclerView one position
 * at a time, laying the screen out on each pass, because only attached rows can be inspected.
 */
package com.pelvatix.dingduoduo.module.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.dingduoduo.R;

import org.robolectric.shadows.ShadowDialog;

/**
 * Helpers of the pre-order, online order and wine screen tests: rows found by the text they show,
 * and the message of the error dialog the app shows for a refused request.
 */
public final class OrderDishesTestSupport {

    private OrderDishesTestSupport() {
    }

    /** Clicks a view of the row of a list that shows the text in its view textId. */
    public static void clickInRow(View root, int listId, int textId, String text, int viewId) {
        // Throws the AssertionError of findRow when no row matches; the idle then runs what the
        // click posted.
        findRow(root, listId, textId, text).findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of a list that shows the text in its view textId. */
    public static View findRow(View root, int listId, int textId, String text) {
        RecyclerView list = root.findViewById(listId);
        // A list without an adapter counts as empty but is still scanned once.
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        // Rows are looked for page by page, scrolling the list as a user would.
        for (int position = 0; position <= count; position++) {
            OrderTestSupport.layout(root);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                TextView label = row.findViewById(textId);
                // Matches on contains, so a label only needs to include the text; the first
                // matching attached row wins.
                if (label != null && label.getText().toString().contains(text)) {
                    return row;
                }
            }
            if (position < count) list.scrollToPosition(position);
        }
        throw new AssertionError("no row showing " + text);
    }

    public static void clickInRow(Activity activity, int listId, int textId, String text, int viewId) {
        clickInRow(activity.getWindow().getDecorView(), listId, textId, text, viewId);
    }

    /** The content of the latest shown dialog (the error dialog's tv_content), or "" when none. */
    public static String latestDialogContent() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty string means there is no dialog, it is no longer showing, or it has no
        // tv_content.
        if (dialog == null || !dialog.isShowing()) return "";
        TextView content = dialog.findViewById(R.id.tv_content);
        return content == null ? "" : content.getText().toString();
    }

    /** Whether a view under root shows the text. */
    public static boolean shows(View root, String text) {
        // Visibility is checked on the TextView itself only, not on its parents.
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE
                && ((TextView) root).getText().toString().contains(text)) return true;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Depth-first; stops at the first view that shows the text.
            for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }
}
