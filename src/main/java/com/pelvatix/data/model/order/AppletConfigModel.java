/*
 * Carries one int switch in a payload type named Config rather than Data; Lombok generates
 * getIsShowAppletOrderAddress for it.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;

/**
 * Response telling whether the mini program order address is shown.
 */
public class AppletConfigModel extends BaseResponse<AppletConfigModel.Config> {

    @lombok.Data
    public static class Config implements Serializable {
        private int isShowAppletOrderAddress;
    }
}
