/*
 * Carries the user's claimed coupons by reusing ActivityDetailWrapModel's Ticket type, so that
 * type's claimant phone and receive time apply here.
 */
package com.pelvatix.data.model.market;

import com.pelvatix.data.entity.BaseResponse;
import java.util.List;

/**
 * 已领取的券列表
 */
public class TicketWrapModel extends BaseResponse<TicketWrapModel.Data> {
    @lombok.Data
    public static class Data {
        private List<ActivityDetailWrapModel.DataDTO.ResModelDTO.Ticket> resModels;
    }
}
