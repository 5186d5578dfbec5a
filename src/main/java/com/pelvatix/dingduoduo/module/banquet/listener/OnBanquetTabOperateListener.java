package com.pelvatix.dingduoduo.module.banquet.listener;

/**
 * 标签页对宴会单底部按钮的操作
 */
public interface OnBanquetTabOperateListener {

    /**
     * 签约页的担保人或定金变化后，启用或停用「使用资源」按钮
     */
    void enableCreateBanquetBtn(boolean enable);
}
