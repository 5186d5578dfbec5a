/*
 * Lists banquet gifts; the order detail's food section reuses BanquetGiftModel for its gift list.
 */
package com.pelvatix.data.model.place;

import com.pelvatix.data.entity.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * 宴会礼品列表。
 */
public class BanquetGiftListResModel extends BaseResponse<BanquetGiftListResModel.Data> {

    @lombok.Data
    public static class BanquetGiftModel implements Serializable {
        private int giftID;
        private String giftName;
        private int giftSign;
        private double agreePrice;
        private int giftCount;
        /**
         * selected stays false when the payload leaves it out, and giftID and id are separate
         * ints.
         */
        private boolean selected;
        private int id;
    }

    @lombok.Data
    public static class Data {
        private List<BanquetGiftListResModel.BanquetGiftModel> resModel;
    }
}
