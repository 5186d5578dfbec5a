/*
 * Keeps the JPush alias in step with the login: after login the cached user's id becomes the alias
 * the server pushes to, and on logout it is removed. The user is read from DataCacheUtil, so
 * setAlias only works once the login user has been cached there.
 */
package com.pelvatix.dingduoduo.push;

import cn.jpush.android.api.JPushInterface;

import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

/**
 * 极光推送别名管理：登录后以用户 id 为别名，使服务端能推送给该用户
 */
public class JPushManager {

    private JPushManager() {
    }

    /**
     * Returns the single instance; the holder class is only loaded on first call, which gives
     * lazy, thread-safe creation without locking.
     */
    public static JPushManager getIntents() {
        return Holder.INSTANCE;
    }

    /**
     * Sets the logged-in user's id as the push alias; does nothing before a user is cached.
     *
     * @param sequence the request number JPush reports back with the result
     */
    public void setAlias(long sequence) {
        PersonalMsgModel.LoginUserBean user = DataCacheUtil.getInstance().getLoginUserBean();
        // Without a cached user there is no id to register, and JPush needs a Context, so both
        // cases do nothing rather than fail.
        if (user == null || App.getContext() == null) {
            return;
        }
        // The sequence is passed on as an int; JPush reports the result with this same number, so
        // callers can match result to request.
        JPushInterface.setAlias(App.getContext(), (int) sequence, String.valueOf(user.getId()));
    }

    /**
     * Sequence 0 is used for every delete, so results of deletes cannot be told apart by their
     * number.
     */
    public void deleteAlias() {
        if (App.getContext() != null) {
            JPushInterface.deleteAlias(App.getContext(), 0);
        }
    }

    private static class Holder {
        private static final JPushManager INSTANCE = new JPushManager();
    }
}
