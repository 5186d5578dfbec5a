/*
 * getJson serializes the four Lombok-managed fields with a new Gson on each call, so later setter
 * changes appear in the next JSON.
 */
package com.pelvatix.data.net;

import com.google.gson.Gson;

import lombok.Data;

/**
 * 设备信息，以 JSON 放在每个请求的 device 请求头中
 */
@Data
public class DeviceHeader {

    /**
     * 设备唯一标识
     */
    private String uid;

    private String model;

    private String osVersion;

    private String appVersion;

    public String getJson() {
        return new Gson().toJson(this);
    }
}
