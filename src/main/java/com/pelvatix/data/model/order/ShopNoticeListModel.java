/*
 * Carries the shop notices as a list of ShopNoticeModel, each holding only its text, under the
 * singular key resModel rather than resModels.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the shop notice list.
 */
public class ShopNoticeListModel extends BaseResponse<ShopNoticeListModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private List<ShopNoticeModel> resModel;
    }

    @lombok.Data
    public static class ShopNoticeModel implements Serializable {
        private String content;
    }
}
