/*
 * Response envelope whose data holds one contract's fileName and int id, through Lombok accessors.
 */
package com.pelvatix.data.model.banquet;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 生成的电子合同文件。
 */
public class ElectronContractWrapModel extends BaseResponse<ElectronContractWrapModel.DataDTO> {

    @lombok.Data
    public static class DataDTO {
        private String fileName;
        private int id;
    }
}
