/*
 * Static guards for the server envelope, used as method references in map, as every banquet use
 * case here does with checkSuccess. Each guard returns its argument unchanged, so guards can be
 * chained in a row. An exception thrown inside map reaches the observer's onError on the main
 * thread.
 */
package com.pelvatix.core.domain.check;

import android.text.TextUtils;

import com.pelvatix.core.domain.exception.NullCloudEntityDataException;
import com.pelvatix.core.domain.exception.RequestFailedException;
import com.pelvatix.data.entity.BaseResponse;

/**
 * Checks applied to every response with Observable.map before an observer sees it. A failed check
 * throws, so the stream ends in onError with the exception.
 */
public final class Precondition {

    private Precondition() {
    }

    /**
     * A missing response becomes NullCloudEntityDataException; an envelope whose code is not the
     * success code becomes RequestFailedException with that code and the server's message.
     */
    public static <T extends BaseResponse> T checkSuccess(T response) {
        // Checked first, so the isSuccess call below cannot hit null.
        if (response == null) {
            throw new NullCloudEntityDataException("null response");
        }
        // The code travels as text into RequestFailedException, so observers can branch on
        // specific codes.
        if (!response.isSuccess()) {
            throw new RequestFailedException(response.getCode(), response.getMessage());
        }
        return response;
    }

    /**
     * For operations that may be refused after a successful envelope: a response that brings no
     * data but a message carries the refusal in that message, and fails like a bad code.
     */
    public static <T extends BaseResponse> T checkMessageSuccess(T response) {
        // For example, null data with message "x" fails, and null data with a null or empty
        // message passes. Data that is present passes whatever the message. A null response is not
        // handled here and throws NullPointerException at getData, so chain this after
        // checkSuccess.
        if (response.getData() == null && !TextUtils.isEmpty(response.getMessage())) {
            throw new RequestFailedException(response.getCode(), response.getMessage());
        }
        return response;
    }

    /**
     * For callers that read the data block without a null check.
     */
    public static <T extends BaseResponse> T checkDataNotNull(T response) {
        // Like the method above, this needs a non-null response, so it belongs after checkSuccess.
        if (response.getData() == null) {
            throw new NullCloudEntityDataException("null data");
        }
        return response;
    }
}
