/*
 * Response whose Data lists ScreenStateDTO entries, one per device. Each entry ties appDeviceID to
 * a table and area and carries two int codes.
 */
package com.pelvatix.data.model.edoorid;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

import lombok.Data;

/**
 * 门牌屏状态列表
 */
public class ScreenStateListWrapModel extends BaseResponse<ScreenStateListWrapModel.DataDTO> {
    @Data public static class DataDTO {
        private List<ScreenStateDTO> resModels;

        /**
         * Both codes default to 0 when unset, which reads as a normal door screen under the field
         * comments below.
         */
        @Data public static class ScreenStateDTO {
            private String appDeviceID;
            private int tableID;
            private String tableName;
            private String tableAreaName;
            /**
             * 1 锁屏，0 正常
             */
            private int screenState;
            /**
             * 0 门牌屏，1 电子价签
             */
            private int screenType;
        }
    }
}
