/*
 * Models the response that lists a venue's areas and their tables. The base response wraps a Data
 * object holding area models, and each area carries its own list of table models. Both area and
 * table implement MultiItemEntity, reporting TYPE_AREA and TYPE_TABLE, so an adapter that uses
 * item types can show them in one list. Lombok generates the accessors, and Gson fills the fields
 * from JSON.
 */
package com.pelvatix.data.model.order;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.pelvatix.data.entity.BaseResponse;
import com.pelvatix.data.model.banquet.TableDateWrapModel;

import java.io.Serializable;
import java.util.List;

public class AreaTableModel extends BaseResponse<AreaTableModel.Data> {
    /**
     * 已占用
     */
    public static final int TYPE_OCCUPY = 0;
    /**
     * 区域
     */
    public static final int TYPE_AREA = 1;
    /**
     * 台位
     */
    public static final int TYPE_TABLE = 2;

    /**
     * Returns fixed text, so printing the response never prints the wrapped data; Data has its own
     * Lombok toString.
     */
    @Override
    public String toString() {
        return "AreaTableModel()";
    }

    @lombok.Getter
    @lombok.Setter
    @lombok.ToString
    public static class Data {
        private List<AreaModel> areaModels;
    }

    @lombok.Data
    public static class AreaModel implements MultiItemEntity {
        private String areaName;
        private String createTime;
        private String createUser;
        private int id;
        private String modTime;
        private String modUser;
        private int sequence;
        /**
         * Gson reads the list from either the "tableBeans" or the "tables" key, but always writes
         * it back as "tableBeans".
         */
        @SerializedName(value = "tableBeans", alternate = {"tables"})
        private List<TableModel> tableBeans;

        public AreaModel() {
        }

        public AreaModel(String areaName) {
            this.areaName = areaName;
        }

        /**
         * Leaves tableBeans null, so callers must set or null-check the list before using it.
         */
        public AreaModel(String areaName, String createTime, String createUser, int id, String modTime, String modUser,
                int sequence) {
            this.areaName = areaName;
            this.createTime = createTime;
            this.createUser = createUser;
            this.id = id;
            this.modTime = modTime;
            this.modUser = modUser;
            this.sequence = sequence;
        }

        /**
         * A fixed type, so a multi-type adapter always picks the area layout for this item.
         */
        @Override
        public int getItemType() {
            return TYPE_AREA;
        }
    }

    @lombok.Data
    public static class TableModel implements Serializable, MultiItemEntity {
        private int areaID;
        /**
         * The string fields set to empty text stay empty when their key is missing from the JSON.
         */
        private String areaName = "";
        private String tableName = "";
        private int id;
        private int peopleMax;
        private int peopleMin;
        private int status;
        private int tableID;
        private int bookPeople;
        private int bookerGender;
        private int bookerID;
        private String bookerName = "";
        private String bookerTel = "";
        private int orderID;
        private int orderStatus;
        private int orderItemID;
        private int orderCount;
        private String userServiceName = "";
        private String orderFollowUserName;
        private String orderReceiveUserName;
        private String bookerSource;
        private String planUserName;
        private String supervisorName;
        private double deposit;
        private int isContainFoodMenu;
        private int isContainRite;
        private int standardTableCount;
        private int actualTableCount;
        private String banquetType;
        private int queueType;
        private List<TableDateWrapModel.DataDTO.MealDateDTO> mealDateList;
        private int isNewBooker;
        private int rfmTypeID;
        private int isImportant;
        private String lockTableReason;
        private int lastVisitStatus;
        private int isHaveOrderPersonalize;
        private int placeOrderID;
        private int isPreviousMealTypeBook;
        private int isSendInvitation;
        private double tableMinConsumptionAmount;
        private int screenState;
        private int priceStandard;
        private int setTableCount;
        /**
         * Starts at 10 whenever the key is missing.
         */
        private int people = 10;
        private String salesLabelColor;
        /**
         * Lombok names the accessors for these boolean fields isBottomOccupy() and
         * setBottomOccupy(), while Gson uses the full field name as the JSON key.
         */
        private boolean isBottomOccupy = false;
        private boolean isLineUpMode = false;

        @Override
        public int getItemType() {
            return TYPE_TABLE;
        }
    }
}
