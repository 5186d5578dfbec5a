/*
 * Opens PayDepositActivity against a stub server logged in as boss, which setUp starts fresh
 * before each test and tearDown stops after draining the main looper. The test passes a deposit
 * with pay way 3, waits for the server-issued code to fill the code field, types an amount and
 * remark, saves, and reads the DepositModel back from the result intent.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.pelvatix.data.model.order.ResModelsRecord;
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
 * Recording a deposit while ordering: with automatic numbering the server issues a pay code,
 * and the entered amount, way and code go back to the order screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PayDepositActivityTest {

    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        // Shop 101 numbers deposits automatically (isNumberAutomatic 1).
        mServer = OrderTestSupport.startAndLogin("boss");
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        mServer.stop();
    }

    @Test
    public void aNewDepositGetsAPayCodeAndReturnsTheEnteredAmount() {
        ResModelsRecord.DepositModel deposit = new ResModelsRecord.DepositModel();
        deposit.setPayWay(3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayDepositActivity.class).putExtra("deposit_model", deposit);
        Activity activity = Robolectric.buildActivity(PayDepositActivity.class, intent).setup().get();
        EditText code = activity.findViewById(R.id.et_deposit_code);
        OrderTestSupport.waitFor(() -> code.getText().length() > 0);
        // Opening the screen requested exactly one pay code.
        assertEquals(1, mServer.store().table("payCodes").size());
        String payCode = code.getText().toString();
        // The prefix carries the shop id, 101.
        assertTrue(payCode.startsWith("PAY101"));

        ((EditText) activity.findViewById(R.id.et_deposit)).setText("500");
        ((EditText) activity.findViewById(R.id.et_deposit_remark)).setText("cashdesk");
        activity.findViewById(R.id.btn_save).performClick();
        // Idling lets the save click set the result before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ResModelsRecord.DepositModel result = (ResModelsRecord.DepositModel)
                shadowOf(activity).getResultIntent().getSerializableExtra("deposit_model");
        assertEquals(500, result.getAmount());
        assertEquals(3, result.getPayWay());
        // The saved model keeps the code the server issued, unchanged.
        assertEquals(payCode, result.getReceiptCode());
        // The remark typed on the screen comes back as depositRemark.
        assertEquals("cashdesk", result.getDepositRemark());
    }
}
