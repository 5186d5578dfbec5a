/*
 * Carries the dish unit list: Data holds UnitModel entries whose id is text, not an int like most
 * IDs here, each paired with a name.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the dish unit list used for temporary dishes.
 */
public class DishesUnitModel extends BaseResponse<DishesUnitModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private List<UnitModel> resModels;
    }

    @lombok.Data
    public static class UnitModel implements Serializable {
        private String id;
        private String name;
    }
}
