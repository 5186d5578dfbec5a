/*
 * Holds one filter option; id is a boxed Integer, so an option can carry a null value.
 */
package com.pelvatix.data.model.manage;

import lombok.Data;

/**
 * 客户列表的筛选项（自定义分类、渠道）：id 为筛选值，name 为显示名
 */
@Data
public class ManageCustomerFilterModel {

    private Integer id;

    private String name;
}
