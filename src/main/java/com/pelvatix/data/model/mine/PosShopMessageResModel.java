/*
 * Carries the shop's POS binding: Data wraps one PosShopMessageModel holding the bound flag and
 * two int IDs, whose Lombok getters are isFlag, getHLLGroupID and getHLLShopID.
 */
package com.pelvatix.data.model.mine;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 门店绑定的POS信息
 */
public class PosShopMessageResModel extends BaseResponse<PosShopMessageResModel.Data> {
    @lombok.Data public static class Data {
        private PosShopMessageModel resModel;
    }

    @lombok.Data public static class PosShopMessageModel {
        /**
         * 是否已绑定
         */
        private boolean flag;

        private int HLLGroupID;

        private int HLLShopID;
    }
}
