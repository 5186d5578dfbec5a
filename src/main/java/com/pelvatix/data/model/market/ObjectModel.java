package com.pelvatix.data.model.market;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 只需判断成败的接口返回（发送验证码、参加活动、增加分享次数）；data 不被读取
 */
public class ObjectModel extends BaseResponse<Object> {
}
