/*
 * Returns celebration facilities grouped by typeName in resModels, plus the packages in
 * packageTree, each with a name and agreePrice. The order detail's celebration slots reuse
 * Facility and PackageTree.
 */
package com.pelvatix.data.model.place;

import com.pelvatix.data.entity.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * 庆典礼仪项目：按类型分组的设施以及礼仪套餐树。
 */
public class BanquetCelebrateListResModel extends BaseResponse<BanquetCelebrateListResModel.Data> {

    /**
     * This grouping type and Data do not implement Serializable, unlike Facility and PackageTree,
     * so only the leaf items can go through Java serialization.
     */
    @lombok.Data
    public static class BanquetCelebrateModel {
        private List<BanquetCelebrateListResModel.Facility> facilityList;
        private String typeName;
    }

    @lombok.Data
    public static class Data {
        private List<BanquetCelebrateListResModel.BanquetCelebrateModel> resModels;
        private List<BanquetCelebrateListResModel.PackageTree> packageTree;
    }

    @lombok.Data
    public static class Facility implements Serializable {
        private String unit;
        private String remark;
        private String facilityName;
        private int facilityCount;
        private int facilityCountOri;
        private double facilityCountInput;
        private double agreePrice;
    }

    @lombok.Data
    public static class PackageTree implements Serializable {
        private String packageName;
        private double agreePrice;
    }
}
