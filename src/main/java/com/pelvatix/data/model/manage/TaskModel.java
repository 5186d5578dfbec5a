/*
 * Describes one task as parsed from the response and offers a helper that turns a task type code
 * into a display label.
 */
package com.pelvatix.data.model.manage;

import lombok.Data;

/**
 * 一条任务
 */
@Data
public class TaskModel {

    /**
     * 任务类型：临时任务
     */
    public static final int TYPE_TEMPORARY = 9;

    private long id;

    /**
     * 任务状态：1 已确认，2 执行成功，3 执行失败
     */
    private int taskStatus;

    /**
     * 执行结果说明
     */
    private String taskExecuteContent;

    /**
     * 任务名称、内容、类型、执行日期（yyyyMMdd）、执行人和创建人
     */
    private String taskName;
    private String taskContent;
    private int taskType;
    private int taskExecuteDate;
    private String executorName;
    private String createUserName;

    /**
     * 任务类型的名称；0 表示不限类型
     */
    public String getTaskTypeStr(int taskType) {
        // Reads the argument, not the taskType field. So 0 gives the all-tasks label,
        // TYPE_TEMPORARY (9) gives the temporary label, and any other code gives the generic
        // label.
        switch (taskType) {
            case 0:
                return "全部任务";
            case TYPE_TEMPORARY:
                return "临时任务";
            default:
                return "任务";
        }
    }
}
