/*
 * Once built, the header cannot change: Builder collects the username and password, build copies
 * them into final fields, and getAuthorization encodes the pair again on every call.
 */
package com.pelvatix.data.net;

import okhttp3.Credentials;

/**
 * 获取授权令牌时使用的 Basic 认证请求头
 */
public class AuthHeader {

    private final String mUsername;

    private final String mPassword;

    private AuthHeader(Builder builder) {
        mUsername = builder.mUsername;
        mPassword = builder.mPassword;
    }

    /**
     * @return "Basic " 加 base64(username:password)
     */
    public String getAuthorization() {
        return Credentials.basic(mUsername, mPassword);
    }

    public static class Builder {

        /**
         * Both credentials start as the empty string, so a builder that skips a setter still
         * produces non-null fields.
         */
        private String mUsername = "";

        private String mPassword = "";

        public Builder username(String username) {
            mUsername = username;
            return this;
        }

        public Builder password(String password) {
            mPassword = password;
            return this;
        }

        /**
         * Each call makes a new AuthHeader, so later changes to the same builder do not reach
         * headers that were already built.
         */
        public AuthHeader build() {
            return new AuthHeader(this);
        }
    }
}
