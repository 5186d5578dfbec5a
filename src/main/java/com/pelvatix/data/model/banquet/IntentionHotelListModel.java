/*
 * Response envelope whose data lists entries that hold only an otherIntentionHotel string.
 */
package com.pelvatix.data.model.banquet;

import com.pelvatix.data.entity.BaseResponse;
import java.util.List;

/**
 * 客户意向的其他酒店列表。
 */
public class IntentionHotelListModel extends BaseResponse<IntentionHotelListModel.Data> {

    @lombok.Data
    public static class Data {
        private List<IntentionHotelListModel.IntentionHotelModel> resModels;
    }

    @lombok.Data
    public static class IntentionHotelModel {
        private String otherIntentionHotel;
    }
}
