/*
 * Returns a member's labels as a plain list of strings inside Data, with no ids or label types.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of a member's labels.
 */
public class TagModel extends BaseResponse<TagModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private List<String> memberLabelList;
    }
}
