/*
 * Turns system clock broadcasts into a TimeChangeEvent on the default EventBus, so subscribers
 * redraw the time.
 */
package com.pelvatix.dingduoduo.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvatix.dingduoduo.module.edoorid.event.TimeChangeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 电子门牌的时间广播：系统每分钟的 TIME_TICK（及时间修改）转为 TimeChangeEvent，刷新屏上时钟
 */
public class EScreenTimeChangeBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A minute tick, a manual time change or a time zone change each post one new event; other
        // actions are ignored. TIME_TICK reaches only receivers registered in code.
        if (Intent.ACTION_TIME_TICK.equals(action) || Intent.ACTION_TIME_CHANGED.equals(action)
                || Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
            EventBus.getDefault().post(new TimeChangeEvent());
        }
    }
}
