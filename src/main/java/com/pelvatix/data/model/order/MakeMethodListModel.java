/*
 * Carries dish making methods in two levels. Data lists MakeMethodGroupModel groups by name, each
 * with a detailList of MakeMethodModel entries holding an id, notesName, an int addPriceType and a
 * double addPriceValue.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the dish making-method list: groups of methods with their surcharges.
 */
public class MakeMethodListModel extends BaseResponse<MakeMethodListModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private List<MakeMethodGroupModel> resModels;
    }

    @lombok.Data
    public static class MakeMethodGroupModel implements Serializable {
        private String groupName;
        private List<MakeMethodModel> detailList;
    }

    @lombok.Data
    public static class MakeMethodModel implements Serializable {
        /**
         * As a primitive boolean it starts false, so a row is unselected unless set.
         */
        private boolean selected;
        private int addPriceType;
        private double addPriceValue;
        private String notesName;
        private int id;
    }
}
