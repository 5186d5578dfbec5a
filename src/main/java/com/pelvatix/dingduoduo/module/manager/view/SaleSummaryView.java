package com.pelvatix.dingduoduo.module.manager.view;

/**
 * The sales summary screen. The year and month fragments load their own data, so the screen
 * itself receives nothing from its presenter.
 */
public interface SaleSummaryView {
}
