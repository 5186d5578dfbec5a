/*
 * The fields every typed push payload inherits. Subclasses add their own mqData shape on top of
 * them.
 */
package com.pelvatix.core.core.websocket.model.response;

import lombok.Data;

/**
 * The payload of a push: its type (the message ID that picks the push class) and the client ID of
 * the device whose operation caused it, if any.
 */
@Data
public class BasePushData {

    private int type;

    private String traceID;
}
