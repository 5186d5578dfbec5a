/*
 * Extends the order-saving callback, so modifyFinished also ends a save made from this screen. It
 * adds callbacks for the order detail, the resource occupancy check, the deposit waiver, the
 * status change, and orders sharing the same number.
 */
package com.pelvatix.dingduoduo.module.banquet.view;

import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.data.model.place.BanquetOrderListResModel;

import java.util.List;


/**
 * 宴会单（BanquetOrderActivity）的回调：详情、资源占用、免定金、审核状态和同号宴会单；保存商机后同样以 modifyFinished 结束
 */
public interface BanquetOrderView extends ModifyBanquetOrderView {

    void getBanquetOrderDetail(BanquetOrderDetailResModel.BanquetOrderDetailModel bocDetailModel);

    /**
     * @param type    0 桌台，1 场地
     * @param isLocks 1 表示资源已被占用
     */
    void showIsResourceExits(int type, int isLocks);

    void showPermitPayDeposit();

    void showModStatus();

    void onBanquetOrderList(List<BanquetOrderListResModel.BanquetOrderListModel> bolModels);
}
