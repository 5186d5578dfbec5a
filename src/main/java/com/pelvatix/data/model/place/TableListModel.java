package com.pelvatix.data.model.place;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 宴会桌台列表的返回，只读 code 和 message。
 */
public class TableListModel extends BaseResponse<Object> {
}
