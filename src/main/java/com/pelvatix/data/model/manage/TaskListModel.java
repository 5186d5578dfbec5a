/*
 * Carries one page of TaskModel rows together with the PageInfo used to request further pages.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;
import com.pelvatix.data.model.base.PageInfo;

import java.util.List;

/**
 * 分页的任务列表（我的、我创建的、员工的任务）
 */
public class TaskListModel extends BaseResponse<TaskListModel.Data> {

    @lombok.Data
    public static class Data {

        private PageInfo pageInfo;

        private List<TaskModel> resModels;
    }
}
