/*
 * Unlike the received pushes, this event does not extend BasePushData, so it has no type or
 * traceID. It carries full table models instead.
 */
package com.pelvatix.core.core.websocket.model.response;

import com.pelvatix.data.model.order.AreaTableModel;

import java.util.List;

import lombok.Data;

/**
 * Posted on the app's own event bus (not received from the server) when this device changed the
 * status of tables, so that table screens update at once.
 */
@Data
public class SelfOrderStatusChangePush {

    private List<AreaTableModel.TableModel> tableModelList;
}
