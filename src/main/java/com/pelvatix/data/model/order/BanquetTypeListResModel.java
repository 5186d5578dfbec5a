/*
 * Carries banquet types as a two-level tree. Data holds feastVOS, each BanquetTypeModel having its
 * own value text and a children list of ChildrenEntity values. Every level is Serializable, so the
 * whole tree can pass through Java serialization.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the banquet type list: type classes, each with its child types.
 */
public class BanquetTypeListResModel extends BaseResponse<BanquetTypeListResModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private List<BanquetTypeModel> feastVOS;
    }

    @lombok.Data
    public static class BanquetTypeModel implements Serializable {
        private List<ChildrenEntity> children;
        private String value;
    }

    @lombok.Data
    public static class ChildrenEntity implements Serializable {
        private String value;
    }
}
