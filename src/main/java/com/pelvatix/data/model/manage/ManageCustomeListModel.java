package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;
import com.pelvatix.data.model.base.PageInfo;

import java.util.List;

/**
 * 分页的店铺客户列表
 */
public class ManageCustomeListModel extends BaseResponse<ManageCustomeListModel.Data> {

    @lombok.Data
    public static class Data {

        private PageInfo pageInfo;

        private List<UserBookerBeans> userBookerBeans;
    }

    /**
     * 一位客户
     */
    @lombok.Data
    public static class UserBookerBeans {

        /**
         * 客户ID
         */
        private int id;
    }
}
