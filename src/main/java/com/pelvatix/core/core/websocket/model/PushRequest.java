/*
 * Builds the outgoing frames the client sends on the push socket. Each static factory fills the
 * same identity fields (shop, client, user, device type) through one private helper and sets the
 * message type. Only forAck also sets ID, so handshake and heartbeat frames leave it null. Lombok
 * generates the accessors, and for the field ID these are named getID and setID.
 */
package com.pelvatix.core.core.websocket.model;

import lombok.Data;

/**
 * A frame the app sends to the push server, as JSON: the handshake after connecting, the
 * heartbeat, and the ACK of a received push (which carries the push's ID).
 */
@Data
public class PushRequest {

    public static final int MSG_TYPE_HAND_SHAKE = 0;
    public static final int MSG_TYPE_HEART_BEAT = 1;
    /**
     * There is no 2 here, because BasePushResponse uses msgType 2 for a push that arrives from the
     * server.
     */
    public static final int MSG_TYPE_ACK = 3;

    private int msgType;

    /**
     * ID of the acknowledged push; null in handshake and heartbeat.
     */
    private String ID;

    private String shopID;

    private String clientID;

    private long userID;

    /**
     * 1 for the app
     */
    private int deviceType;

    /**
     * The shared body of every factory. The caller supplies deviceType as given, and no default is
     * filled in here.
     */
    private static PushRequest create(int msgType, String shopID, String clientID, long userID, int deviceType) {
        PushRequest request = new PushRequest();
        request.setMsgType(msgType);
        request.setShopID(shopID);
        request.setClientID(clientID);
        request.setUserID(userID);
        request.setDeviceType(deviceType);
        return request;
    }

    public static PushRequest forHandShake(String shopID, String clientID, long userID, int deviceType) {
        return create(MSG_TYPE_HAND_SHAKE, shopID, clientID, userID, deviceType);
    }

    public static PushRequest forHeartBeat(String shopID, String clientID, long userID, int deviceType) {
        return create(MSG_TYPE_HEART_BEAT, shopID, clientID, userID, deviceType);
    }

    public static PushRequest forAck(String pushID, String shopID, String clientID, long userID, int deviceType) {
        PushRequest request = create(MSG_TYPE_ACK, shopID, clientID, userID, deviceType);
        // Set after create, because only an ACK names the push it confirms. The value is the ID
        // text taken from BasePushResponse.
        request.setID(pushID);
        return request;
    }
}
