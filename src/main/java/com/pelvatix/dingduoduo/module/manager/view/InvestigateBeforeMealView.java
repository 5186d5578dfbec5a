/*
 * Callbacks of the before-meal investigation screen.
 */
package com.pelvatix.dingduoduo.module.manager.view;

import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.io.File;

/**
 * The before-meal investigation: an uploaded photo's address and the saved result.
 */
public interface InvestigateBeforeMealView extends BaseView {

    /**
     * Returns the local file together with its uploaded address, so the screen can match the two.
     */
    void onUploadImageUrl(File file, String url);

    void onUpdateInvestigateBefroMeal();
}
