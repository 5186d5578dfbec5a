/*
 * Opens the agreement-unit search screen on the stub server's data, logged in as boss. The
 * INTENT_UNIT_NAME extra triggers a search as soon as the screen starts. Typed text is searched
 * only when tv_search is clicked, and the tapped unit's name comes back under the same key with
 * RESULT_OK.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.order.OrderTestSupport;
import com.pelvatix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Searching an agreement unit while ordering: the name passed in is searched at once, a new name
 * on the search button, and the tapped unit goes back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanySearchActivityTest {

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

    @Test
    public void searchListsTheMatchingUnitsAndReturnsThePickedOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanySearchActivity.class)
                .putExtra(CompanySearchActivity.INTENT_UNIT_NAME, "Blue");
        Activity activity = Robolectric.buildActivity(CompanySearchActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_data);
        // Two units in the stub data match Blue.
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.et_search_content)).setText("Lake");
        // Clicking the search button sends the new text, and one unit matches Lake.
        activity.findViewById(R.id.tv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());

        // The list is laid out first, because getChildAt sees only bound rows.
        OrderTestSupport.layout(list);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Lakeside Weddings",
                shadowOf(activity).getResultIntent().getStringExtra(CompanySearchActivity.INTENT_UNIT_NAME));
    }
}
