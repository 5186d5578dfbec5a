/*
 * An unchecked exception thrown by Precondition from inside Observable.map.
 */
package com.pelvatix.core.domain.exception;

/**
 * The server answered, but its envelope reports a failure: the envelope's code is kept for callers
 * that react to particular codes, and its message becomes the exception message shown to the user.
 */
public class RequestFailedException extends RuntimeException {

    /**
     * Kept as the envelope's text, so compare it as a string, not as a number.
     */
    private final String mCode;

    public RequestFailedException(String code, String message) {
        super(message);
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }
}
