/*
 * Holds paging position and totals, as used beside the customer list in ManageCustomeListModel.
 */
package com.pelvatix.data.model.base;

import lombok.Data;

/**
 * 分页信息
 */
@Data
public class PageInfo {
    private int pageNo;
    private int pageCount;
    private int totalSize;
}
