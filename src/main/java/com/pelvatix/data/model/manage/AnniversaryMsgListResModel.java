/*
 * Response whose Data holds two option lists, anniversary types and relations. Each option carries
 * an id, a name and a local selected flag. Data is not Serializable, so the two lists are passed
 * on separately rather than Data itself.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 纪念日的可选类型与关系；两个列表经 Intent 传给纪念日编辑页
 */
public class AnniversaryMsgListResModel extends BaseResponse<AnniversaryMsgListResModel.Data> {

    /**
     * The misspelled anniversayWorkBookModels name is kept as it stands, because renaming the
     * field changes the property it maps to.
     */
    @lombok.Data
    public static class Data {

        /**
         * 纪念日类型
         */
        private List<AnniversaryTypeModel> anniversayWorkBookModels;

        /**
         * 与客户的关系
         */
        private List<AnniversaryRelationModel> relationWorkBookModels;
    }

    /**
     * Serializable so the options can travel through an Intent. selected starts false, so a
     * freshly loaded list has nothing chosen until the screen sets it.
     */
    @lombok.Data
    public static class AnniversaryTypeModel implements Serializable {

        private int anniversaryTypeID;

        private String anniversaryTypeName;

        /**
         * 是否选中（本地状态）
         */
        private boolean selected;
    }

    @lombok.Data
    public static class AnniversaryRelationModel implements Serializable {

        /**
         * relationsID is the value that identifies the relation, and relations is only its display
         * name.
         */
        private int relationsID;

        /**
         * 关系名称，如"本人"
         */
        private String relations;

        /**
         * 是否选中（本地状态）
         */
        private boolean selected;
    }
}
