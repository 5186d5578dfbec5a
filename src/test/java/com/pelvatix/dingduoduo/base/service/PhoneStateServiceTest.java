/*
 * Registers the test as an EventBus subscriber and starts PhoneStateService through Robolectric.
 * It then drives the shadow TelephonyManager through an off-hook state and then a ringing state.
 * Only the ringing state should produce a CallInEvent, so exactly one number is expected.
 */
package com.pelvatix.dingduoduo.base.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.pelvatix.dingduoduo.module.order.event.CallInEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** An incoming call rings: the service posts the caller's number for the home screen. */
@RunWith(RobolectricTestRunner.class)
public class PhoneStateServiceTest {

    /**
     * Collects each posted number in order, so a duplicate or extra event would show up in the
     * list.
     */
    private final List<String> mPhones = new ArrayList<>();

    @Subscribe
    public void onCallIn(CallInEvent event) {
        mPhones.add(event.getPhone());
    }

    @Test
    public void ringingCallIsPostedWithItsNumber() {
        // Registers before the service starts, so no event posted at start-up is missed.
        EventBus.getDefault().register(this);
        // create and startCommand let the service begin listening to call state before any state
        // is set.
        Robolectric.buildService(PhoneStateService.class).create().startCommand(0, 1);
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Off-hook is not a ringing call; the final assertion expects this number to be absent.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "13800000009");
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800000001");
        // Unregisters before asserting, so the default bus does not keep this instance for later
        // tests even when the assertion fails.
        EventBus.getDefault().unregister(this);
        assertEquals(List.of("13800000001"), mPhones);
    }
}
