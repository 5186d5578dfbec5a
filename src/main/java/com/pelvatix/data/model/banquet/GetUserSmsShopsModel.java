/*
 * Response envelope nested three deep: data holds one userShops object, whose shopList gives each
 * shop's int shopID and shopName.
 */
package com.pelvatix.data.model.banquet;

import com.pelvatix.data.entity.BaseResponse;
import java.util.List;

/**
 * 集团账号可查看的门店列表。
 */
public class GetUserSmsShopsModel extends BaseResponse<GetUserSmsShopsModel.DataDTO> {

    @lombok.Data
    public static class DataDTO {
        private GetUserSmsShopsModel.DataDTO.UserShopsDTO userShops;

        @lombok.Data
        public static class UserShopsDTO {
            /**
             * The list sits here, one level below data, so callers go through getUserShops()
             * first.
             */
            private List<GetUserSmsShopsModel.DataDTO.UserShopsDTO.ShopListDTO> shopList;

            @lombok.Data
            public static class ShopListDTO {
                private int shopID;
                private String shopName;
            }
        }
    }
}
