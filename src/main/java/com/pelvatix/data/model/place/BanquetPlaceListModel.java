package com.pelvatix.data.model.place;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 宴会场地列表的返回，只读 code 和 message。
 */
public class BanquetPlaceListModel extends BaseResponse<Object> {
}
