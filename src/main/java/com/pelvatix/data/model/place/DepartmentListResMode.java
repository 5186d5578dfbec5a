/*
 * Wraps a list of departments in a Data class that becomes BaseResponse's type parameter; each
 * department is an int id with a name.
 */
package com.pelvatix.data.model.place;

import com.pelvatix.data.entity.BaseResponse;
import java.util.List;

/**
 * 筹办部门列表。
 */
public class DepartmentListResMode extends BaseResponse<DepartmentListResMode.Data> {

    @lombok.Data
    public static class Data {
        private List<DepartmentListResMode.DepartmentModel> resModels;
    }

    @lombok.Data
    public static class DepartmentModel {
        private int id;
        private String departmentName;
    }
}
