package com.pelvatix.data.model.place;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 客房房价查询的返回，只读 code 和 message。
 */
public class BanquetRoomPriceListResModel extends BaseResponse<Object> {
}
