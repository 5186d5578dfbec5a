/*
 * A payload whose mqData is kept as a raw Gson tree. The decision about its model is left to each
 * screen.
 */
package com.pelvatix.core.core.websocket.model.response;

import com.google.gson.JsonElement;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A push whose mqData each screen parses itself into the model its type calls for. mqData may
 * arrive as an object or as JSON text; getMqData gives it as JSON text either way.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RawMqDataPush extends BasePushData {

    private JsonElement mqData;

    public String getMqData() {
        if (mqData == null || mqData.isJsonNull()) {
            return null;
        }
        // A JSON string primitive yields its unquoted content, so mqData sent as text comes back
        // as the inner JSON. An object or array is serialized again with toString.
        return mqData.isJsonPrimitive() ? mqData.getAsString() : mqData.toString();
    }
}
