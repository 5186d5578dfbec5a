/*
 * Tests the customer picker that reads the phone's data, using one fake ContentProvider for both
 * the contacts and call-log authorities. The provider returns every row for any query. Filtering
 * by search text, stripping spaces from numbers and dropping repeated call-log numbers therefore
 * all happen in the activity, and the row counts check exactly that. A tapped row ends the screen
 * with RESULT_OK, with the name and number as extras.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.order.OrderTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Picking the customer from the phone: contacts (searchable by name or number) and the call log,
 * served by the device's content providers; the picked name and number go back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactListActivityTest {

    /** The phone's data: contacts as name/number rows, the call log newest first. */
    public static class PhoneProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor uses the caller's projection as its columns but fills every row with two
            // values. It works only if the query asks for the name column and then the number
            // column. Selection, arguments and sort order are ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getAuthority().equals(CallLog.AUTHORITY)) {
                // Call-log rows: one unnamed number that appears twice and one named number. The
                // repeat must collapse, leaving two rows with the unnamed number first.
                cursor.addRow(new Object[]{"", "13900000077"});
                cursor.addRow(new Object[]{"Zhou Ning", "13900000003"});
                cursor.addRow(new Object[]{"", "13900000077"});
            } else {
                // This contact's number contains spaces, which the screen must strip before
                // returning it.
                cursor.addRow(new Object[]{"Zhou Ning", "139 0000 0003"});
                cursor.addRow(new Object[]{"Chen Jing", "13900000001"});
                cursor.addRow(new Object[]{"Alice", "13700000005"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // The same provider class is registered once under each authority, so contacts and
        // call-log queries both reach it; query tells them apart by authority.
        for (String authority : new String[]{ContactsContract.AUTHORITY, CallLog.AUTHORITY}) {
            ProviderInfo info = new ProviderInfo();
            info.authority = authority;
            Robolectric.buildContentProvider(PhoneProvider.class).create(info);
        }
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickingAContactReturnsItsNameAndNumber() {
        Activity activity = Robolectric.buildActivity(ContactListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_contact_list);
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.et_search)).setText("Zhou");
        // Setting the text filters the list on its own, with no button press. Of the three
        // contacts, only Zhou Ning matches.
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        OrderTestSupport.layout(list);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Zhou Ning", shadowOf(activity).getResultIntent().getStringExtra("customer_name"));
        // The spaced 139 0000 0003 comes back as 13900000003.
        assertEquals("13900000003", shadowOf(activity).getResultIntent().getStringExtra("customer_phone"));
    }

    @Test
    public void theCallLogListsEachNumberOnce() {
        Activity activity = Robolectric.buildActivity(ContactListActivity.class).setup().get();
        // The call-log radio switches the list to the call-log source.
        activity.findViewById(R.id.rb_call_log).performClick();
        RecyclerView list = activity.findViewById(R.id.rv_contact_list);
        OrderTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());

        OrderTestSupport.layout(list);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first row is the unnamed number, which is returned as the phone.
        assertEquals("13900000077", shadowOf(activity).getResultIntent().getStringExtra("customer_phone"));
    }
}
