/*
 * Carries an order's personal tailoring as one OrderPersonalTailor inside Data. Its image and
 * video lists share the ImagePaths element, which pairs a remote url with an optional local file.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of an order's personal tailoring: theme, screens and images.
 */
public class OrderPersonalTailorModel extends BaseResponse<OrderPersonalTailorModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private OrderPersonalTailor resModel;
    }

    /**
     * chain = true makes each generated setter return this, so a url and a file can be set in one
     * chained expression.
     */
    @lombok.Data
    @lombok.experimental.Accessors(chain = true)
    public static class ImagePaths implements Serializable {
        private String url;
        /**
         * Because the field is transient, Java serialization skips it, so a deserialized copy has
         * it as null.
         */
        private transient java.io.File file;  //本地选取的文件，只在本机使用，不随请求发送
    }

    @lombok.Data
    public static class OrderPersonalTailor implements Serializable {
        private String theme;
        private String doorplate;
        private String sandTable;
        private String welcomeScreen;
        private int id;
        private List<ImagePaths> imagePaths;
        private List<ImagePaths> videoPaths;
    }
}
