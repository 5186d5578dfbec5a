/*
 * Carries the company search. Its payload type is named DataDTO, with the row type ResModelsDTO
 * nested inside it, and each row holds only unitName.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the agreement unit (company) search.
 */
public class CompanyWrapModel extends BaseResponse<CompanyWrapModel.DataDTO> {

    @lombok.Data
    public static class DataDTO implements Serializable {
        private List<DataDTO.ResModelsDTO> resModels;

        @lombok.Data
        public static class ResModelsDTO implements Serializable {
            private String unitName;
        }
    }
}
