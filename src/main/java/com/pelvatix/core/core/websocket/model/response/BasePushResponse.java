/*
 * The outer envelope of every frame received on the push socket. It keeps the payload as undecoded
 * text, so reading a push takes two steps: first the envelope, then data as a payload class.
 */
package com.pelvatix.core.core.websocket.model.response;

import lombok.Data;

/**
 * A frame from the push server. msgType 0 answers the handshake, 2 is a push; a push's payload is
 * the JSON text in data (a string, read again as BasePushData and then as the push's own class).
 */
@Data
public class BasePushResponse {

    private int msgType;

    /**
     * Push ID, a number in text form; the ACK sends it back.
     */
    private String ID;

    private String shopID;

    /**
     * True when the push is meant for the app (not only for the POS).
     */
    private boolean forClient;

    private String data;
}
