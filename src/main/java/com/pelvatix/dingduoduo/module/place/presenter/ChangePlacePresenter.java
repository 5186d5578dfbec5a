package com.pelvatix.dingduoduo.module.place.presenter;

/**
 * 更换场地：与约场地首页同一张预约表，选中的场地带回场地单
 */
public class ChangePlacePresenter extends PlaceFragmentPresenter {
}
