/*
 * Callbacks of the customer memo screen, covering the memo list, an uploaded image and the adding
 * or deleting of memos.
 */
package com.pelvatix.dingduoduo.module.manager.view;

import com.pelvatix.data.model.manage.CustomerMemoListModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.io.File;

/**
 * Customer memos: the list, an uploaded image's address, and the results of adding or deleting.
 */
public interface CustomerMemoView extends BaseView {

    void onUploadImageUrl(File file, String url);

    void onAddCustomerMemo();

    void onCustomerMemoList(CustomerMemoListModel model);

    /**
     * Returns the deleted memo itself, so the screen can drop that row.
     */
    void onDeleteCustomerMemo(CustomerMemoListModel.ResModel resModel);
}
