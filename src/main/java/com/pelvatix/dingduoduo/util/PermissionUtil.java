/*
 * Answers yes/no questions about what the logged-in user may do, then opens system settings
 * screens for permissions. Each call reads the cached login user, with its module permission
 * flags, and the cached shop settings. A flag counts as set only when it equals 1. Every business
 * check returns false while the cached user or settings are missing, so nothing is granted before
 * they are loaded.
 */
package com.pelvatix.dingduoduo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;

import java.util.List;

/**
 * 业务权限判断（按登录用户的模块权限和门店设置）与系统权限设置页跳转
 */
public class PermissionUtil {

    private PermissionUtil() {
    }

    private static PersonalMsgModel.LoginUserBean getUser() {
        return DataCacheUtil.getInstance().getLoginUserBean();
    }

    /**
     * Returns null when no user is cached or the user carries no permission object.
     */
    private static PersonalMsgModel.ModulePermission getPermission() {
        PersonalMsgModel.LoginUserBean user = getUser();
        return user == null ? null : user.getModulePermission();
    }

    /**
     * 是否有下单权限
     */
    public static boolean isHaveCreateOrderPermission() {
        PersonalMsgModel.ModulePermission permission = getPermission();
        return permission != null && permission.getPermissCreateOrder() == 1;
    }

    /**
     * 是否可管理该订单：可管理全部用户或有订单管理权限，或本人是订单的客服、联台人、接单人
     */
    public static boolean isHaveManageOrderPermission(int userServiceId, int followUserId, int receiveUserId) {
        PersonalMsgModel.LoginUserBean user = getUser();
        if (user == null) {
            return false;
        }
        PersonalMsgModel.ModulePermission permission = user.getModulePermission();
        // Either the user-level manage-all flag or the module flag read by getPermissManageFood
        // grants access without looking at the people on the order.
        if (user.getManageAllUser() == 1 || (permission != null && permission.getPermissManageFood() == 1)) {
            return true;
        }
        int id = user.getId();
        // Otherwise the user must hold one of the three roles on the order. User id 7 with
        // followUserId 7 passes, while 7 against 3, 5 and 9 fails.
        return id == userServiceId || id == followUserId || id == receiveUserId;
    }

    /**
     * 是否管理订单的台位：门店设置管理全部台位，或订单的任一台位在本人负责的台位中
     */
    public static boolean isHaveTablePermission(List<String> linkTableNames) {
        FrontModel frontModel = DataCacheUtil.getInstance().getFrontModel();
        if (frontModel == null) {
            return false;
        }
        if (frontModel.getManageAllDesk() == 1) {
            return true;
        }
        List<String> myTables = frontModel.getTableNames();
        // A null list on either side, or an empty order list, grants nothing. Otherwise one shared
        // table name, compared with equals, is enough.
        if (myTables == null || linkTableNames == null) {
            return false;
        }
        for (String tableName : linkTableNames) {
            if (myTables.contains(tableName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 本人是否为订单的联台人或接单人
     */
    public static boolean isHaveFollowReceptPermission(int followUserId, int receiveUserId) {
        PersonalMsgModel.LoginUserBean user = getUser();
        return user != null && (user.getId() == followUserId || user.getId() == receiveUserId);
    }

    /**
     * 本人作为联台人（或接单人）而门店不允许联台人（或客服）更改订单时为 true
     */
    public static boolean isNotModifyOrderFollowReceptPermission(int followUserId, int receiveUserId) {
        PersonalMsgModel.LoginUserBean user = getUser();
        PersonalMsgModel.ModulePermission permission = getPermission();
        // With no user or permission data there is no restriction to report, so the answer is
        // false, meaning modification is not blocked.
        if (user == null || permission == null) {
            return false;
        }
        return (permission.getPermitssNotAllowFollowuserModOrder() == 1 && user.getId() == followUserId)
                || (permission.getPermitssNotAllowReceiveuserModOrder() == 1 && user.getId() == receiveUserId);
    }

    /**
     * 是否可显示悬浮窗（来电弹屏）
     */
    public static boolean checkAlertWindowPermission(Context context) {
        // Below Android 6.0 the overlay permission is granted at install time, so the check passes
        // without asking.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * Opens the system screen that grants the overlay permission; the result comes back with
     * requestCode.
     */
    public static void requestAlertWindowPermission(Activity activity, int requestCode) {
        // On older versions nothing is started and no result arrives for requestCode. On those
        // versions checkAlertWindowPermission already returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Opens this app's page in the system settings.
     */
    public static void goToSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
