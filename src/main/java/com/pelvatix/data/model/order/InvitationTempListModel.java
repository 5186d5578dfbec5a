/*
 * Carries the invitation templates: Data lists InvitationTempModel entries, each with a
 * thumbnailUrl and an imgUrl text, and every level is Serializable.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the invitation template list.
 */
public class InvitationTempListModel extends BaseResponse<InvitationTempListModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private List<InvitationTempModel> resModels;
    }

    @lombok.Data
    public static class InvitationTempModel implements Serializable {
        private String thumbnailUrl;
        private String imgUrl;
    }
}
