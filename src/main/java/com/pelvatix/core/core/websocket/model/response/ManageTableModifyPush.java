/*
 * Names one user by userID and lists, by table name rather than by ID, the tables that user holds
 * now. manageAllDesk is sent alongside the list.
 */
package com.pelvatix.core.core.websocket.model.response;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 管理台位变更 of one user: the tables the user manages now.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ManageTableModifyPush extends BasePushData {

    private long userID;

    private List<String> tableNames;

    /**
     * 1 when the user manages every table
     */
    private int manageAllDesk;
}
