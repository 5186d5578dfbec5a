/*
 * Response envelope whose data lists contract files, each with a long id, a name, a boolean enable
 * and an int isActive.
 */
package com.pelvatix.data.model.banquet;

import com.pelvatix.data.entity.BaseResponse;
import java.util.List;

/**
 * 门店电子合同设置（合同模板文件）。
 */
public class ElectronContractSettingWrapModel extends BaseResponse<ElectronContractSettingWrapModel.DataDTO> {

    @lombok.Data
    public static class DataDTO {
        private List<ElectronContractSettingWrapModel.DataDTO.FilesDTO> files;

        @lombok.Data
        public static class FilesDTO {
            /**
             * A long here, while the single generated contract uses an int id.
             */
            private long id;
            private String fileName;
            private boolean enable;
            private int isActive;
        }
    }
}
