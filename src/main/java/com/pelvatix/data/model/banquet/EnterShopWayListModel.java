/*
 * Response envelope whose data lists entries that hold only an enterShop string.
 */
package com.pelvatix.data.model.banquet;

import com.pelvatix.data.entity.BaseResponse;
import java.util.List;

/**
 * 宴会进店方式列表。
 */
public class EnterShopWayListModel extends BaseResponse<EnterShopWayListModel.Data> {

    @lombok.Data
    public static class Data {
        private List<EnterShopWayListModel.EnterShopWayModel> resModels;
    }

    @lombok.Data
    public static class EnterShopWayModel {
        private String enterShop;
    }
}
