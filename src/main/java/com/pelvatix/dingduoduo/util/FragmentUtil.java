/*
 * One static helper changes which fragment is visible in a container in a single transaction. The
 * caller keeps track of the current fragment and passes it back as from on the next switch.
 */
package com.pelvatix.dingduoduo.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Fragment 切换：隐藏当前的，显示（首次则添加）目标的，已添加的 Fragment 保留状态
 */
public class FragmentUtil {

    private FragmentUtil() {
    }

    /**
     * @param from the fragment shown now, may be null
     */
    public static void switchFragment(FragmentManager fm, int containerId, Fragment from, Fragment to) {
        // Switching to the fragment already shown would hide it and then show it again, so that
        // case is skipped.
        if (to == null || from == to) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        if (from != null) {
            transaction.hide(from);
        }
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(containerId, to);
        }
        // This does not throw once the host state is saved, but the switch may then be lost if the
        // activity is recreated.
        transaction.commitAllowingStateLoss();
    }
}
