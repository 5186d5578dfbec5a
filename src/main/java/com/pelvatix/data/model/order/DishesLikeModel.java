/*
 * Carries a member's dish preferences as two lists: RgjMemberDishPreferenceModel entries from
 * CustomerMsgModel, each with a unit name and a preference text, and plain preference texts.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of a member's dish preferences.
 */
public class DishesLikeModel extends BaseResponse<DishesLikeModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private List<CustomerMsgModel.RgjMemberDishPreferenceModel> rongguanjiaMemberDishPreferenceList;
        private List<String> memberDishPreferenceList;
    }
}
