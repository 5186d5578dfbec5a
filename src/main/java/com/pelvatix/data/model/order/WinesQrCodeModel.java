/*
 * Returns the wine QR code image url together with the haveWxAppletProduct flag, which stays false
 * when the payload leaves it out.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;

/**
 * Response of the stored wine QR code.
 */
public class WinesQrCodeModel extends BaseResponse<WinesQrCodeModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private boolean haveWxAppletProduct;
        private String qrCodeImgUrl;
    }
}
