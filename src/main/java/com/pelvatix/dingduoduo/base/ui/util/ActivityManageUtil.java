/*
 * Reads process and task information through ActivityManager. getProcessName prefers the static
 * API 28 call and otherwise matches this process's pid. isForeground builds on
 * getTopActivityClassName by comparing class names. When the information is unavailable, the
 * methods return "" or false.
 */
package com.pelvatix.dingduoduo.base.ui.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

/**
 * 进程与任务栈信息：当前进程名、栈顶界面
 */
public class ActivityManageUtil {

    private ActivityManageUtil() {
    }

    /**
     * The name of the process this code runs in; "" when it cannot be found.
     */
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Application.getProcessName exists only from API 28 (P); a null result still falls
            // through to the pid search.
            String name = Application.getProcessName();
            if (name != null) {
                return name;
            }
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            // Matching on Process.myPid picks out the calling process among the listed ones.
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return "";
    }

    /**
     * The full class name of the activity on top of this app's task, or "" when unknown.
     */
    public static String getTopActivityClassName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // Only the most recent task is requested; since API 21 the system limits the result to
            // the caller's own tasks.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty()) {
                ComponentName top = tasks.get(0).topActivity;
                if (top != null) {
                    return top.getClassName();
                }
            }
        }
        return "";
    }

    /**
     * Whether the activity with this simple class name is on top of the task.
     */
    public static boolean isForeground(Context context, String className) {
        String top = getTopActivityClassName(context);
        // Either the full name or a simple name after a dot matches. For top "com.x.MainActivity",
        // both "MainActivity" and the full name match, while "Activity" does not, because
        // ".Activity" is not a suffix.
        return top.equals(className) || top.endsWith("." + className);
    }
}
