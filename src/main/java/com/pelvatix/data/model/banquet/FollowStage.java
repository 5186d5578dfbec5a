/*
 * Lombok data class pairing a stage id with its name.
 */
package com.pelvatix.data.model.banquet;

/**
 * 宴会跟进阶段：type 为阶段 id（越大越靠后），name 为显示名称。
 */
@lombok.Data
@lombok.NoArgsConstructor
@lombok.AllArgsConstructor
public class FollowStage {
    private int type; // 阶段 id，越大越靠后
    private String name; // 阶段名称

    /**
     * 新建商机的默认阶段：初次接洽
     */
    public static final FollowStage PRELIMINARY_CONTACT = new FollowStage(1, "初次接洽");
}
