/*
 * Callback of the guest room picker, which receives the list of banquet rooms.
 */
package com.pelvatix.dingduoduo.module.banquet.view;

import com.pelvatix.data.model.place.BanquetRoomListResModel;

import java.util.List;

import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * 选择客房页的回调
 */
public interface ModifyBanquetRoomView extends BaseView {

    void getBanquetRoomList(List<BanquetRoomListResModel.BanquetRoomModel> list);
}
