/*
 * Carries one invitation card template. Data wraps ResModel with an int isHideQR switch, a
 * background colour text, an image URL text and the invitation text, all plain Serializable Lombok
 * beans.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;

/**
 * Response of the invitation card template.
 */
public class InvitationCardTempModel extends BaseResponse<InvitationCardTempModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private ResModel resModel;
    }

    @lombok.Data
    public static class ResModel implements Serializable {
        private int isHideQR;
        private String backgroundColor;
        private String imgUrl;
        private String invitationContent;
    }
}
