/*
 * Carries only a list of boxed Integer meal times, so entries can be null, and unboxing a null
 * entry into an int throws a NullPointerException.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the booked meal times of the line-up (queue) orders.
 */
public class LineUpBookedTimeListReqModel extends BaseResponse<LineUpBookedTimeListReqModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private List<Integer> mealTimeList;
    }
}
