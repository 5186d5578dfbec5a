/*
 * Saves price tag settings to the cloud repository. The caller sets any of fourteen string fields
 * on Params.Builder, build() wraps the builder's map in Params, and buildUseCaseObservable sends
 * that map to savePriceTagSetting and maps each response through Precondition.checkSuccess. Only
 * the fields that were set travel in the request. Every value is a string, so the caller must
 * format any number or color before passing it in.
 */
package com.pelvatix.core.domain.interactor.usecase.edoorid;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.edoorid.SavePriceTagSettingWrapModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class SavePriceTagSettingUseCase extends DingduoduoUseCase<SavePriceTagSettingWrapModel, SavePriceTagSettingUseCase.Params> {

    public SavePriceTagSettingUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<SavePriceTagSettingWrapModel> buildUseCaseObservable(Params params) {
        // The map is passed as built; its keys are exactly the setters that were called, and
        // nothing is added here.
        return mRepositoryFactory.getCloudRepository()
                .savePriceTagSetting(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one key; a key never set is not sent.
     */
    public static final class Params {

        /**
         * This map is shared with the Builder that created it, because build() does not copy it.
         */
        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * Each setter returns the same Builder, so calls chain. Setting a key again overwrites
             * it: appDeviceID("7") then appDeviceID("9") leaves "9".
             */
            public Builder appDeviceID(String appDeviceID) {
                params.put("appDeviceID", appDeviceID);
                return this;
            }

            public Builder electronPriceTagDesc(String electronPriceTagDesc) {
                params.put("electronPriceTagDesc", electronPriceTagDesc);
                return this;
            }

            public Builder electronPriceTagNameColor(String electronPriceTagNameColor) {
                params.put("electronPriceTagNameColor", electronPriceTagNameColor);
                return this;
            }

            public Builder electronPriceTagPriceColor(String electronPriceTagPriceColor) {
                params.put("electronPriceTagPriceColor", electronPriceTagPriceColor);
                return this;
            }

            /**
             * The strategy value is forwarded exactly as the caller wrote it; this class checks
             * neither its form nor its range.
             */
            public Builder imageDisplayStrategy(String imageDisplayStrategy) {
                params.put("imageDisplayStrategy", imageDisplayStrategy);
                return this;
            }

            public Builder menuItem(String menuItem) {
                params.put("menuItem", menuItem);
                return this;
            }

            public Builder showState(String showState) {
                params.put("showState", showState);
                return this;
            }

            public Builder tableAreaID(String tableAreaID) {
                params.put("tableAreaID", tableAreaID);
                return this;
            }

            public Builder tableAreaName(String tableAreaName) {
                params.put("tableAreaName", tableAreaName);
                return this;
            }

            public Builder tableID(String tableID) {
                params.put("tableID", tableID);
                return this;
            }

            public Builder tableName(String tableName) {
                params.put("tableName", tableName);
                return this;
            }

            public Builder userInfo(String userInfo) {
                params.put("userInfo", userInfo);
                return this;
            }

            public Builder refreshTime(String refreshTime) {
                params.put("refreshTime", refreshTime);
                return this;
            }

            public Builder electronPriceTagImage(String electronPriceTagImage) {
                params.put("electronPriceTagImage", electronPriceTagImage);
                return this;
            }

            /**
             * Returns a Params backed by this builder's map, so setter calls made after build()
             * also show up in that Params; use one Builder per request.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
