/*
 * Wraps a list of department staff. Data's resModels holds UserModel rows, and each row has an id,
 * a real name, a status, a group type and its department by id and by name.
 */
package com.pelvatix.data.model.place;

import com.pelvatix.data.entity.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * 部门人员列表。
 */
public class DepartmentUserListResModel extends BaseResponse<DepartmentUserListResModel.Data> {

    @lombok.Data
    public static class Data {
        private List<DepartmentUserListResModel.UserModel> resModels;
    }

    /**
     * Serializable, and holds only primitives and Strings; selected starts as false.
     */
    @lombok.Data
    public static class UserModel implements Serializable {
        private boolean selected;
        private String realName;
        private int status;
        private int groupType;
        private int departmentID;
        private String departmentName;
        private int id;
    }
}
