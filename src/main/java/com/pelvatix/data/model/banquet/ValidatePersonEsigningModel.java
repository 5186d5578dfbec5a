/*
 * Response carrying a DataDTO with two int fields, balance and isLegal. It is plain data, and both
 * fields read 0 until they are set.
 */
package com.pelvatix.data.model.banquet;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 个人电子签章认证结果。
 */
public class ValidatePersonEsigningModel extends BaseResponse<ValidatePersonEsigningModel.DataDTO> {

    @lombok.Data
    public static class DataDTO {
        private int balance;
        private int isLegal;
    }
}
