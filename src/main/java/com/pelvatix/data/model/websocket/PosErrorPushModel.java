/*
 * Holds only a nested Beans with an int error type and a message; it has no meal date or meal time
 * fields.
 */
package com.pelvatix.data.model.websocket;

import lombok.Data;

/**
 * POS 错误推送（type 304）：错误类型及错误信息
 */
@Data
public class PosErrorPushModel {

    private Beans beans;

    @Data
    public static class Beans {

        /**
         * 错误类型，6 为需提示用户的错误
         */
        private int type;

        private String message;
    }
}
