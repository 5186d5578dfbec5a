/*
 * Holds no requests of its own. Activity details and share counting go to the ActivityDetailAction
 * and ShareCountAction that the screen registered, looked up by type.
 */
package com.pelvatix.dingduoduo.module.market.presenter;

import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.module.market.action.ActivityDetailAction;
import com.pelvatix.dingduoduo.module.market.action.ShareCountAction;
import com.pelvatix.dingduoduo.module.market.view.PromotionsDetailView;

/**
 * 促销活动详情：详情、分享计数由界面添加的 Action 完成
 */
public class PromotionsDetailPresenter extends BasePresenter<PromotionsDetailView> {
    /**
     * Delegates to the ActivityDetailAction the screen added.
     */
    public void requestGetMarketingActivityDetails(String bookerTel, long marketingActivityID) {
        // Looked up on every call; it is null when the screen never added this action.
        ActivityDetailAction action = getActionByType(ActivityDetailAction.class);
        // Without the action the call does nothing, with no error and no loading indicator.
        if (action != null) {
            action.requestGetMarketingActivityDetails(bookerTel, marketingActivityID);
        }
    }

    /**
     * Delegates to the ShareCountAction the screen added.
     */
    public void requestShareCount(int sharingUserID, long marketingActivityID) {
        // Same lookup for the share counter; the user id and activity id go straight to the
        // action.
        ShareCountAction action = getActionByType(ShareCountAction.class);
        if (action != null) {
            action.requestIncreaseSharingCount(sharingUserID, marketingActivityID);
        }
    }

}
