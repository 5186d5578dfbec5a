/*
 * It has a single method, so it can be passed as a lambda.
 */
package com.pelvatix.dingduoduo.module.manager.listener;

/**
 * An image in a list was tapped; gets the image address.
 */
public interface OnImageClickListener {

    void onClick(String url);
}
