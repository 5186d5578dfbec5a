/*
 * Background service that listens for the phone ringing and posts the caller's number on the
 * EventBus as a CallEvent and a CallInEvent. The listener is registered in onCreate and removed in
 * onDestroy. onStartCommand only moves the service to the foreground on Android 8 and later, using
 * a minimal-importance notification, and asks to be restarted if it is killed.
 */
package com.pelvatix.dingduoduo.base.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.order.event.CallEvent;
import com.pelvatix.dingduoduo.module.order.event.CallInEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 来电监听服务：来电响铃时发出 CallEvent 与 CallInEvent（含来电号码），订单页据此显示立即预订，首页弹出来电客户信息
 */
public class PhoneStateService extends Service {

    private static final String CHANNEL_ID = "phone_state";
    private static final int NOTIFICATION_ID = 1001;

    private TelephonyManager mTelephonyManager;

    /**
     * Kept as a field so the same listener can be unregistered in onDestroy.
     */
    private final PhoneStateListener mListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            // Only ringing with a number is reported; idle, off-hook, and ringing with an empty
            // number post nothing.
            if (state == TelephonyManager.CALL_STATE_RINGING && !TextUtils.isEmpty(phoneNumber)) {
                // The Order tab offers booking for the number at once; the call card's lookup
                // adds the customer's name and appellation when it has them.
                EventBus.getDefault().post(new CallEvent(phoneNumber, null, null));
                EventBus.getDefault().post(new CallInEvent(phoneNumber));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (mTelephonyManager != null) {
            // Without phone-state permission the registration throws SecurityException; this is
            // logged, and the service keeps running with no call events.
            try {
                mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started with startForegroundService from API 26, so it must go to the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose ID already exists does not add a second one, so this may
            // run on every start.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.notification_phone_state_channel), NotificationManager.IMPORTANCE_MIN));
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_notification_small)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.notification_phone_state_text))
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        }
        // START_STICKY asks the system to recreate the service after it is killed, passing a null
        // intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mTelephonyManager != null) {
            // LISTEN_NONE unregisters the listener, so no events are posted once the service is
            // gone.
            mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
