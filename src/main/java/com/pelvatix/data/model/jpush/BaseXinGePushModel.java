/*
 * The envelope only carries the two values. Nothing here parses msgData or checks type, so the
 * reader must decode the payload itself.
 */
package com.pelvatix.data.model.jpush;

import java.io.Serializable;

/**
 * Envelope of a notification push: its type and the JSON payload in msgData.
 */
@lombok.Data
public class BaseXinGePushModel implements Serializable {
    private String msgData;
    private int type;
}
