/*
 * Carries the calendar of special days. settingList lists the levels with their name and colour.
 * gooddayList and mergeGooddays both hold Goodday entries, each an int setDate with a level and a
 * Setting each for day, lunch and dinner.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the auspicious-day calendar: day levels with their colours and the days set.
 */
public class CalendarGooddaysResModel extends BaseResponse<CalendarGooddaysResModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private List<Setting> settingList;
        private List<Goodday> gooddayList;
        private List<Goodday> mergeGooddays;
    }

    @lombok.Data
    public static class Goodday implements Serializable {
        private int setDate;
        private int level;
        private Setting daySetting;
        private Setting lunchSetting;
        private Setting dinnerSetting;
    }

    @lombok.Data
    public static class Setting implements Serializable {
        private int level;
        private String levelName;
        private String colour;
    }
}
