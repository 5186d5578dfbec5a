/*
 * Returns one page of banquet order rows, the row type shared with the follow plan list, with
 * pageInfo for paging.
 */
package com.pelvatix.data.model.place;

import com.pelvatix.data.entity.BaseResponse;
import com.pelvatix.data.model.base.PageInfo;
import java.util.List;

/**
 * 宴会首页各入口的订单列表（分页）。
 */
public class BanquetHomeOrderListResModel extends BaseResponse<BanquetHomeOrderListResModel.Data> {

    @lombok.Data
    public static class Data {
        private List<BanquetOrderListResModel.BanquetOrderListModel> resModels;
        private PageInfo pageInfo;
    }
}
