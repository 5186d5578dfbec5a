/*
 * Response envelope whose data holds logList, entries of createTime, operator and content, all
 * strings with Lombok accessors.
 */
package com.pelvatix.data.model.banquet;

import com.pelvatix.data.entity.BaseResponse;
import java.util.List;

/**
 * 宴会单操作日志。
 */
public class FeasOrderLogWrapModel extends BaseResponse<FeasOrderLogWrapModel.DataDTO> {

    @lombok.Data
    public static class DataDTO {
        private List<FeasOrderLogWrapModel.DataDTO.LogListDTO> logList;

        @lombok.Data
        public static class LogListDTO {
            private String createTime;
            private String operator;
            private String content;
        }
    }
}
