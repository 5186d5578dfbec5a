/*
 * Saves screen settings to the cloud repository. The caller sets any of twenty string fields on
 * Params.Builder, covering flags, colors, timings, a background image and table data. build()
 * wraps that builder's map in Params, and buildUseCaseObservable passes the map to
 * saveScreenSetting and maps each response through Precondition.checkSuccess. Keys that were never
 * set are absent from the map, so a request carries only the fields that were set.
 */
package com.pelvatix.core.domain.interactor.usecase.edoorid;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.check.Precondition;
import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.data.model.edoorid.SaveScreenSettingWrapModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class SaveScreenSettingUseCase extends DingduoduoUseCase<SaveScreenSettingWrapModel, SaveScreenSettingUseCase.Params> {

    public SaveScreenSettingUseCase(Context context) {
        super(context);
    }

    @Override
    public Observable<SaveScreenSettingWrapModel> buildUseCaseObservable(Params params) {
        // Each response goes through checkSuccess, and subscribers receive what it returns;
        // nothing here retries the call or alters the request.
        return mRepositoryFactory.getCloudRepository()
                .saveScreenSetting(params.mParamsMap)
                .map(Precondition::checkSuccess);
    }

    /**
     * Each Builder method sets one key; a key never set is not sent.
     */
    public static final class Params {

        /**
         * This is the same map instance the Builder filled; Params itself never writes to it.
         */
        private final Map<String, String> mParamsMap;

        private Params(Map<String, String> paramsMap) {
            mParamsMap = paramsMap;
        }

        public static class Builder {
            private final Map<String, String> params = new HashMap<>();

            /**
             * Setters chain by returning this Builder; a repeated key keeps the last value passed.
             */
            public Builder appDeviceID(String appDeviceID) {
                params.put("appDeviceID", appDeviceID);
                return this;
            }

            public Builder callServiceGapTime(String callServiceGapTime) {
                params.put("callServiceGapTime", callServiceGapTime);
                return this;
            }

            /**
             * The is... flags take strings, so the caller chooses the exact text sent for true or
             * false; nothing here converts a boolean.
             */
            public Builder isAllowCallWaiter(String isAllowCallWaiter) {
                params.put("isAllowCallWaiter", isAllowCallWaiter);
                return this;
            }

            public Builder isShowExclusiveServiceTell(String isShowExclusiveServiceTell) {
                params.put("isShowExclusiveServiceTell", isShowExclusiveServiceTell);
                return this;
            }

            public Builder isShowPrivateCustomImg(String isShowPrivateCustomImg) {
                params.put("isShowPrivateCustomImg", isShowPrivateCustomImg);
                return this;
            }

            public Builder isShowPrivateCustomVideo(String isShowPrivateCustomVideo) {
                params.put("isShowPrivateCustomVideo", isShowPrivateCustomVideo);
                return this;
            }

            public Builder isShowPrivateCustomWelcomeMessage(String isShowPrivateCustomWelcomeMessage) {
                params.put("isShowPrivateCustomWelcomeMessage", isShowPrivateCustomWelcomeMessage);
                return this;
            }

            public Builder isShowReserveMessage(String isShowReserveMessage) {
                params.put("isShowReserveMessage", isShowReserveMessage);
                return this;
            }

            public Builder imageDisplayStrategy(String imageDisplayStrategy) {
                params.put("imageDisplayStrategy", imageDisplayStrategy);
                return this;
            }

            public Builder privateCustomColor(String privateCustomColor) {
                params.put("privateCustomColor", privateCustomColor);
                return this;
            }

            /**
             * Timing values such as refreshTime and callServiceGapTime are plain strings too;
             * their unit and range are not checked in this class.
             */
            public Builder refreshTime(String refreshTime) {
                params.put("refreshTime", refreshTime);
                return this;
            }

            public Builder reserveFeelTime(String reserveFeelTime) {
                params.put("reserveFeelTime", reserveFeelTime);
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

            public Builder backgroundImg(String backgroundImg) {
                params.put("backgroundImg", backgroundImg);
                return this;
            }

            /**
             * A null argument is stored as a key with a null value rather than left out, since
             * HashMap accepts null values.
             */
            public Builder notShowTableName(String notShowTableName) {
                params.put("notShowTableName", notShowTableName);
                return this;
            }

            /**
             * No copy is taken, so keep one Builder per request: setting more keys after build()
             * changes the Params already returned.
             */
            public Params build() {
                return new Params(params);
            }
        }
    }
}
