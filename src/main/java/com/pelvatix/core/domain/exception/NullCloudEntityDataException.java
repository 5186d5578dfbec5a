/*
 * An unchecked exception, so it can be thrown from an Observable.map function and surface in
 * onError.
 */
package com.pelvatix.core.domain.exception;

/**
 * The server answered without the entity the caller needs (no response body, or no data block
 * where one is required).
 */
public class NullCloudEntityDataException extends RuntimeException {

    public NullCloudEntityDataException(String message) {
        super(message);
    }
}
