/*
 * Gives the selection screen's presenter only the screen's Context.
 */
package com.pelvatix.dingduoduo.module.edoorid.view;

import android.content.Context;

public interface EScreenManageSelectView {

    Context getContext();
}
