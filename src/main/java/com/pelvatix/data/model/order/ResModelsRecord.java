/*
 * Holds one reservation or table-card record as a flat, serializable set of fields, plus five
 * nested value types: customer statistics, order tags, pre-order totals, table-change details and
 * payment entries. Every field is private, starts at Java's default of 0, 0.0 or null, and is
 * written by a plain setter and read by a plain getter. Two derived getters build display text:
 * getRealRfmTypeName joins up to three customer-type names into one bracketed label, and
 * getBanquetTypeStr picks one part of a comma-separated value. A record can hold further records
 * of its own type in linkTableList and linkTableListShow. Each type defines equals, hashCode and
 * toString over all of its own fields, so any setter call changes equality and hash.
 */
package com.pelvatix.data.model.order;

import android.text.TextUtils;

import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain data holder with no constructor beyond the implicit one, so a new instance has every int
 * at 0, every double at 0.0 and every reference at null until a setter runs. No setter checks its
 * argument. A coded int such as orderStatus, orderType or queueType therefore accepts values
 * outside the set listed in its field comment, and readers get back exactly what was stored.
 * Because equals and hashCode read every field, a record used as a HashMap key or HashSet element
 * must not be changed through a setter while it is stored there, or lookups will miss it.
 */
public class ResModelsRecord implements Serializable {
    //**************空位卡片
    private int isShowInnvitation;//是否显示邀请翻牌按钮，1是，0否
    /**
     * shopID through areaName have no logic in this class beyond storage. Like every field, they
     * take part in equals, hashCode and toString, so two records for the same booking that differ
     * only in area or shop name compare unequal.
     */
    private int shopID;
    private String shopName;
    private int userServiceShopID;
    private String userServiceShopName;
    private int areaID;
    private String areaName;
    //**************预订模块**************
    private String banquetTypeName;  //宴会类型
    private int bookerGender;  //同 小程序端，预订客户性别；1.女士 2.男士
    private int bookerID;  //预订客户ID
    private String bookerName;  //预订客户名称
    private String bookerTel;  //联系电话
    private int bookerTypeID;  //预订客户类型ID
    /**
     * Third piece of the label built by getRealRfmTypeName. That method leaves it out when it is
     * null, empty, or exactly equal to the string 无标签, so such a value never shows in the
     * bracketed label.
     */
    private String bookerTypeName;  //预订客户类型名称
    /**
     * Opens the bracketed label from getRealRfmTypeName whenever it is non-empty. For example, "A"
     * alone yields "[A]".
     */
    private String rfmTypeName;//重要价值 重要发展 一般价值 一般发展 重要保持 一般保持 重要挽留 一般挽留 新客
    /**
     * Second piece of the getRealRfmTypeName label. It is joined to rfmTypeName with a hyphen, or
     * opens the bracket itself when rfmTypeName is empty. For example, sub-type "B" with
     * rfmTypeName "A" gives "[A-B]", and with no rfmTypeName gives "[B]".
     */
    private String rfmSubTypeName;//次级客户类型名八大
    private String bookerCompany;  //预订客户公司
    private String licensePlate;  //车牌号
    /**
     * Has the same element type as bookerTagModels, but the two lists are held, set and compared
     * separately. Equality needs both to match, and filling one never fills the other.
     */
    private List<CustomerMsgModel.BookerTagsModel> bookerTags;  //预订客户标签
    private List<CustomerMsgModel.AnniversaryModel> bookerAnniversaryModels;  //周年纪念
    private String bookerRemark;  //预订客户备注
    /**
     * Only stored as an int. Nothing in this class converts it or reads birthdayFlag to interpret
     * it. Both values are compared on their own in equals, so a record with the same day under a
     * different flag is unequal.
     */
    private int birthday;  //预订客户生日，日期型时间戳，根据 birthdayFlag 判断按农历还是公历算
    private int birthdayFlag;  //日历类型 0:公历 1:农历
    private String createTime;  //yyyy-MM-dd HH:mm:ss
    /**
     * Kept as an int, while the record-level amount is a double and DepositModel.amount is an int.
     * This class never derives any of the three from another, so they can disagree if set
     * independently.
     */
    private int deposit;  //定金
    private int id;
    private int linkTableNum;  //并台数量
    /**
     * mealDate and mealTimeTypeID are plain ints compared by value. currentMealDate and
     * currentMealTimeTypeID below are separate fields that nothing here copies or compares against
     * these two.
     */
    private int mealDate;  //用餐日期
    private String mealTime;  //yyyy-MM-dd HH:mm:ss
    private int mealTimeTypeID;  //就餐时段ID
    private int currentMealDate;//当前时间(改为餐段日期YYYYMMDD)（UTF8时间戳）
    private int currentMealTimeTypeID;//当前时间（改为餐段ID）（00：00～24：00）
    // *************开单模块***********
    private int orderID;  //订单ID
    private int orderItemID;  //餐台订单明细编号
    private int orderStatus;  //预订单状态；1.有效 2.无效 8.已转翻台 9.已到店
    private int orderType;  //系统类型；预约(1) 登记(2) 预留(3) WEB预约（4） 微信预定(5)
    private int people;  //人数
    private int childrenNum;  //儿童数
    private String requirement;  //备注要求
    private int tableID;  //餐台ID
    private String tableName;  //餐台名称
    /**
     * Holds the joined name string. linkTableNames keeps names as a list and linkTableNum keeps a
     * count. No code in this class keeps the three in step: setting one leaves the other two
     * unchanged.
     */
    private String tableNames;  //餐台名称，合并的餐台时，记录名称用“/”分隔
    private String tableTypeName;  //餐台类型
    private int userSeviceID;//预订服务客户经理ID
    private String userSeviceName;//预订服务客户经理名称
    private String userSeviceMobile;//预订服务客户经理手机号
    private String userSevicePosition;//预订服务客户经理职位(*1:员工 ；2:兼职 ；3:经理 ；4:副总 ；5:总经理 ；6:老板｜董事长)
    /**
     * ChangeTableInfoRecord is a non-static inner class, so any instance stored here was created
     * from some enclosing ResModelsRecord and carries a hidden reference to it. Java serialization
     * writes that enclosing record along with the instance.
     */
    private ChangeTableInfoRecord changeTableInfo;  //开台线上转线下换台信息
    private List<String> linkTableNames;  //并台名称
    private List<CustomerMsgModel.BookerTagsModel> bookerTagModels;  //预订客户标签
    private int isHaveOrderPersonalize;//  是否存在预订订制 0:否 1:是
    private int isHaveMenu;//  是否存在预订菜单	0:否（未选过菜品） 1:是
    private int isPosOpenTable;//  餐台来源是否是pos开台的，0否 1是
    private int isOrderPosOpenTable;//  订单来源是否是pos开台的，0否 1是
    private int orderBookerVisitCount;  //预订客户回访次数
    private int reserveNumber;  //订台标记 非0：已订台 0：未订台
    //空位卡片和列表的排序字段+分组字段
    private int areaSortKey;
    private int tableSortKey;
    /**
     * Stored as given. Nothing in this class derives it from userSeviceName or any other name
     * field, so changing a name through its setter leaves this value as it was.
     */
    private String userServiceNameFirstLetter;

    /*******预约页面********/
    private BookerOrderStatVO bookerOrderStatVO;//客卡模块，客户标签，预约订单模块，客户信息及统计
    private List<OrderTagModel> orderTagModels;//客卡模块，客户标签，标签筛选
    private OrderPersonalTailorModel.OrderPersonalTailor bookOrderPersonalize;  //预订定制
    private List<CustomerFeedBackListModel.CustomerFeedBackModel> bookOrderVisits;//客卡模块，订单跟进，回访记录
    private String menuRemark;//备注
    private int menuSource;

    /**
     * Declared as the concrete ArrayList rather than List. Its setter and getter use the same
     * type, so callers must pass an ArrayList and not another List implementation.
     */
    private ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> orderMenuItemList;//开台的预点菜菜品列表
    /**
     * Another inner-class instance, PreOrderSummary, tied to an enclosing record in the same way
     * as bookerOrderStatVO. It is compared through PreOrderSummary.equals when records are
     * compared.
     */
    private PreOrderSummary orderMenuItemSum;//预点菜汇总数据

    //***预约信息****
    private int queueType;//0:未排队 1:排队确认 2:排队入座 3:确认过号 11:启用排队（针对餐厅而言）
    private int isRealPay;//  是否支付服务费  0 未支付   1支付
    /**
     * DepositModel is a static nested class, so its entries need no enclosing record. List
     * equality compares entries in order, so the same payments in a different order make two
     * records unequal.
     */
    private List<DepositModel> depositList;//支付流水列表

    //跟进状态
    private int lastVisitStatus;//最后跟进状态ID：1:待跟进 2:跟进中 8:已成单 9:已失败
    //客户经理
    private int orderSeviceUserIsAgent;	// Integer	是否是客户经理：1:客户经理 0：不是
    private int orderFollowUser;	//	Integer	当前跟进人（客户经理）ID
    private String orderFollowUserName;	//	String	当前跟进人（客户经理）名称
    //订台客服
    private int orderReceiveUser;	// Integer	当前接收客服ID
    private String orderReceiveUserName;	// String	当前接收客服名称
    //水牌
    private String waterLabel;	// String	水牌内容
    private int waterLabelIsArrived;	// Integer	水牌是否到店：0否1是
    private int waterLabelIsDo;	// Integer	水牌是否已点：0否1是
    private int placeOrderID;
    private int isConfirm;	//Integer	是否已确认 取消：0，确认：1，清台：2
    private int isImportant;	//Integer	是否重要
    private int priceStandard;
    private int priceStandardType;
    private int setTableCount;
    private String unitName;
    private int isSendSms;
    private String outerOrderID;
    private int isAgree;
    private String createUser;
    /**
     * A double, unlike the int amount inside DepositModel. equals compares it with Double.compare,
     * so 0.0 and -0.0 count as different and two NaN values count as equal. hashCode hashes the
     * same bit pattern, which keeps the two methods consistent.
     */
    private double amount;
    /**
     * payWay through depositRemark repeat fields that DepositModel also has at entry level;
     * receiveUserName exists only on DepositModel. These record-level copies are independent
     * values: setting one here never changes an entry in depositList, and the reverse also holds.
     */
    private int payWay;
    private String receiptCode;
    private int receiveUserID;
    private int receiveDate;
    private String depositRemark;
    private List<String> memberLabelList;	// 会员标签字符串列表
    private List<String> memberDishPreferenceList;	// 会员菜品喜好字符串列表
    //他家记录返回的会员属性
    private List<CustomerMsgModel.RgjMemberDishPreferenceModel> rongguanjiaMemberDishPreferenceList;
    private CustomerMsgModel.RgjMemberModel rongguanjiaMemberModel;
    private int useMemberType;//会员类型 0普通会员 1是华云 2是融管家 3财务酒后
    private String shopTel;
    private String detailAddress;
    /**
     * A double, compared with Double.compare and hashed from its bits, in the same way as amount.
     */
    private double totalDishes;
    private String cardLevelName;
    private String cardNO;
    private int standardTableCount;

    //*****桌台信息*****
    private int actualTableCount;
    /**
     * The list holds records of this same class. equals, hashCode and toString each call into
     * every element, so they recurse through nested records. A list that contains this record
     * itself, directly or through nested lists, would make those calls recurse without end until
     * the stack overflows.
     */
    private List<ResModelsRecord> linkTableList;
    /**
     * A second list of the same type, kept apart from linkTableList. Nothing here copies or
     * filters one into the other. Both recurse in equals, hashCode and toString under the same
     * no-cycle rule.
     */
    private List<ResModelsRecord> linkTableListShow;

    //******************字段记录***********************
    private String newMealTime;



    /**
     * Non-static inner class holding customer statistics. Each instance keeps a hidden reference
     * to the ResModelsRecord that created it, and Java serialization writes that record too.
     * equals and hashCode cover only the ten fields below, so statistics objects from different
     * records compare equal when their values match.
     */
    public class BookerOrderStatVO implements Serializable{
        private List<CustomerMsgModel.CustomerCardModel> cardList;  //会员卡列表
        /**
         * This class stores the value as set and never computes it from the formula in the
         * comment; the totals that formula needs are not fields here.
         */
        private double activePerPersonConsume; //总平均消费=总金额/(总就餐人数-总儿童数)
        private int activeOrderCount; //活跃各场
        private String recentMealTableName; //最近一次消费的点菜情况:餐台名称-例：1号桌
        private String recentUserServiceName; //最近一次消费的点菜情况：预订服务客户经理名称
        private int serviceOrderCount; //该客户经理服务订单数
        private double activePerTableConsume; //各场平均消费（总餐标）
        private int activeDay; //活跃天数
        private int recentMealDays; //最近就餐时间折算天数 联系程度
        private int recentMealPeople; //最近就餐人数 联系程度

        /**
         * equals calls other.canEqual(this) in addition to its own instanceof test. A subclass
         * that adds fields can override this to accept only its own type, so a plain instance then
         * refuses equality with it in both directions and equals stays symmetric.
         */
        protected boolean canEqual(final Object other) {
            return other instanceof BookerOrderStatVO;
        }

        /**
         * Returns true for the same object. Otherwise it needs a BookerOrderStatVO that accepts
         * this one through canEqual, with every field equal: reference fields by null-safe equals,
         * doubles by Double.compare, and ints by value. It stops at the first field that differs.
         */
        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof BookerOrderStatVO)) return false;
            final BookerOrderStatVO other = (BookerOrderStatVO) o;
            if (!other.canEqual(this)) return false;
            final Object this$cardList = this.getCardList();
            final Object other$cardList = other.getCardList();
            // Null-safe comparison: two nulls match, a null and a non-null do not, and otherwise
            // the list's own equals decides. List equality compares size and then each element in
            // order.
            if (this$cardList == null ? other$cardList != null : !this$cardList.equals(other$cardList))
                return false;
            // Double.compare is used instead of == so that NaN equals NaN and 0.0 differs from
            // -0.0. That agrees with doubleToLongBits in hashCode, so equal objects always get
            // equal hashes.
            if (Double.compare(this.getActivePerPersonConsume(), other.getActivePerPersonConsume()) != 0)
                return false;
            if (this.getActiveOrderCount() != other.getActiveOrderCount()) return false;
            final Object this$recentMealTableName = this.getRecentMealTableName();
            final Object other$recentMealTableName = other.getRecentMealTableName();
            if (this$recentMealTableName == null ? other$recentMealTableName != null : !this$recentMealTableName.equals(other$recentMealTableName))
                return false;
            final Object this$recentUserServiceName = this.getRecentUserServiceName();
            final Object other$recentUserServiceName = other.getRecentUserServiceName();
            if (this$recentUserServiceName == null ? other$recentUserServiceName != null : !this$recentUserServiceName.equals(other$recentUserServiceName))
                return false;
            if (this.getServiceOrderCount() != other.getServiceOrderCount()) return false;
            if (Double.compare(this.getActivePerTableConsume(), other.getActivePerTableConsume()) != 0)
                return false;
            if (this.getActiveDay() != other.getActiveDay()) return false;
            if (this.getRecentMealDays() != other.getRecentMealDays()) return false;
            if (this.getRecentMealPeople() != other.getRecentMealPeople()) return false;
            return true;
        }

        /**
         * Folds every field into one int, in the same order that equals checks them, starting from
         * 1 and multiplying by 59 before each addition. Any two objects that equals accepts
         * produce the same result, because each step uses only values that equals compares.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $cardList = this.getCardList();
            // A null list contributes the constant 43 instead of a hash, so null and an empty list
            // hash differently. An empty list contributes 1 under the List hashCode contract.
            result = result * PRIME + ($cardList == null ? 43 : $cardList.hashCode());
            final long $activePerPersonConsume = Double.doubleToLongBits(this.getActivePerPersonConsume());
            // Folds the 64-bit pattern of the double into 32 bits by XOR of its high and low
            // halves. For 1.0 the bits are 0x3FF0000000000000: the high half 0x3FF00000 XOR the
            // low half 0 gives 0x3FF00000, which is 1072693248. A value of 0.0 contributes 0.
            result = result * PRIME + (int) ($activePerPersonConsume >>> 32 ^ $activePerPersonConsume);
            result = result * PRIME + this.getActiveOrderCount();
            final Object $recentMealTableName = this.getRecentMealTableName();
            result = result * PRIME + ($recentMealTableName == null ? 43 : $recentMealTableName.hashCode());
            final Object $recentUserServiceName = this.getRecentUserServiceName();
            result = result * PRIME + ($recentUserServiceName == null ? 43 : $recentUserServiceName.hashCode());
            result = result * PRIME + this.getServiceOrderCount();
            final long $activePerTableConsume = Double.doubleToLongBits(this.getActivePerTableConsume());
            result = result * PRIME + (int) ($activePerTableConsume >>> 32 ^ $activePerTableConsume);
            result = result * PRIME + this.getActiveDay();
            result = result * PRIME + this.getRecentMealDays();
            result = result * PRIME + this.getRecentMealPeople();
            return result;
        }

        public void setActiveDay(int activeDay) {
            this.activeDay = activeDay;
        }

        public void setActiveOrderCount(int activeOrderCount) {
            this.activeOrderCount = activeOrderCount;
        }

        public void setActivePerPersonConsume(double activePerPersonConsume) {
            this.activePerPersonConsume = activePerPersonConsume;
        }

        public void setActivePerTableConsume(double activePerTableConsume) {
            this.activePerTableConsume = activePerTableConsume;
        }

        public void setCardList(List<CustomerMsgModel.CustomerCardModel> cardList) {
            this.cardList = cardList;
        }

        public void setRecentMealDays(int recentMealDays) {
            this.recentMealDays = recentMealDays;
        }

        public void setRecentMealPeople(int recentMealPeople) {
            this.recentMealPeople = recentMealPeople;
        }

        public void setRecentMealTableName(String recentMealTableName) {
            this.recentMealTableName = recentMealTableName;
        }

        public void setRecentUserServiceName(String recentUserServiceName) {
            this.recentUserServiceName = recentUserServiceName;
        }

        public void setServiceOrderCount(int serviceOrderCount) {
            this.serviceOrderCount = serviceOrderCount;
        }

        /**
         * Lists every field by name, using the getters. cardList appears through its own toString,
         * so the text depends on the element type's toString. The prefix names the enclosing
         * class.
         */
        public String toString() {
            return "ResModelsRecord.BookerOrderStatVO(cardList=" + this.getCardList() + ", activePerPersonConsume=" + this.getActivePerPersonConsume() + ", activeOrderCount=" + this.getActiveOrderCount() + ", recentMealTableName=" + this.getRecentMealTableName() + ", recentUserServiceName=" + this.getRecentUserServiceName() + ", serviceOrderCount=" + this.getServiceOrderCount() + ", activePerTableConsume=" + this.getActivePerTableConsume() + ", activeDay=" + this.getActiveDay() + ", recentMealDays=" + this.getRecentMealDays() + ", recentMealPeople=" + this.getRecentMealPeople() + ")";
        }

        public List<CustomerMsgModel.CustomerCardModel> getCardList() {
            return this.cardList;
        }

        public double getActivePerPersonConsume() {
            return this.activePerPersonConsume;
        }

        public int getActiveOrderCount() {
            return this.activeOrderCount;
        }

        public String getRecentMealTableName() {
            return this.recentMealTableName;
        }

        public String getRecentUserServiceName() {
            return this.recentUserServiceName;
        }

        public int getServiceOrderCount() {
            return this.serviceOrderCount;
        }

        public double getActivePerTableConsume() {
            return this.activePerTableConsume;
        }

        public int getActiveDay() {
            return this.activeDay;
        }

        public int getRecentMealDays() {
            return this.recentMealDays;
        }

        public int getRecentMealPeople() {
            return this.recentMealPeople;
        }
    }

    /**
     * Non-static inner class for one order tag. Like the other inner classes, each instance holds
     * a reference to an enclosing record, which Java serialization also writes. Equality covers
     * all ten fields, including the two time strings and the user names, so the same tag id read
     * at two different modification times compares unequal.
     */
    public class OrderTagModel implements Serializable {
        private String createTime;	// String	创建时间
        private String modTime;	// String	修改时间
        private String modUser;
        private int groupID;	// 	标签分组id
        private int labelType;	//Integer	标签分组表:组类型
        private String name;
        private String createUser;	//	String	创建人
        private int id;
        private int shopID;
        private int isHidden;	//Integer	隐藏标示 1:隐藏
        /**
         * Same symmetry hook as in BookerOrderStatVO: equals asks the other object to accept this
         * one before comparing fields.
         */
        protected boolean canEqual(final Object other) {
            return other instanceof OrderTagModel;
        }

        /**
         * Matching id alone is not enough. All ten fields, strings and ints alike, must match for
         * true. String fields use null-safe equals, and comparison stops at the first difference.
         */
        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof OrderTagModel)) return false;
            final OrderTagModel other = (OrderTagModel) o;
            if (!other.canEqual(this)) return false;
            final Object this$createTime = this.getCreateTime();
            final Object other$createTime = other.getCreateTime();
            if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
                return false;
            final Object this$modTime = this.getModTime();
            final Object other$modTime = other.getModTime();
            if (this$modTime == null ? other$modTime != null : !this$modTime.equals(other$modTime))
                return false;
            final Object this$modUser = this.getModUser();
            final Object other$modUser = other.getModUser();
            if (this$modUser == null ? other$modUser != null : !this$modUser.equals(other$modUser))
                return false;
            if (this.getGroupID() != other.getGroupID()) return false;
            if (this.getLabelType() != other.getLabelType()) return false;
            final Object this$name = this.getName();
            final Object other$name = other.getName();
            if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
            final Object this$createUser = this.getCreateUser();
            final Object other$createUser = other.getCreateUser();
            if (this$createUser == null ? other$createUser != null : !this$createUser.equals(other$createUser))
                return false;
            if (this.getId() != other.getId()) return false;
            if (this.getShopID() != other.getShopID()) return false;
            if (this.getIsHidden() != other.getIsHidden()) return false;
            return true;
        }

        /**
         * With every field at its default, the steps run 1*59+43=102 for null createTime,
         * 102*59+43=6061 for null modTime, then 357642 for null modUser. Later multiplications
         * pass Integer.MAX_VALUE and wrap silently, which int arithmetic allows.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $createTime = this.getCreateTime();
            result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
            final Object $modTime = this.getModTime();
            result = result * PRIME + ($modTime == null ? 43 : $modTime.hashCode());
            final Object $modUser = this.getModUser();
            result = result * PRIME + ($modUser == null ? 43 : $modUser.hashCode());
            result = result * PRIME + this.getGroupID();
            result = result * PRIME + this.getLabelType();
            final Object $name = this.getName();
            result = result * PRIME + ($name == null ? 43 : $name.hashCode());
            final Object $createUser = this.getCreateUser();
            result = result * PRIME + ($createUser == null ? 43 : $createUser.hashCode());
            result = result * PRIME + this.getId();
            result = result * PRIME + this.getShopID();
            result = result * PRIME + this.getIsHidden();
            return result;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public void setGroupID(int groupID) {
            this.groupID = groupID;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsHidden(int isHidden) {
            this.isHidden = isHidden;
        }

        public void setLabelType(int labelType) {
            this.labelType = labelType;
        }

        public void setModTime(String modTime) {
            this.modTime = modTime;
        }

        public void setModUser(String modUser) {
            this.modUser = modUser;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShopID(int shopID) {
            this.shopID = shopID;
        }

        /**
         * Builds the text from the getters in field order. Null strings print as the word null.
         */
        public String toString() {
            return "ResModelsRecord.OrderTagModel(createTime=" + this.getCreateTime() + ", modTime=" + this.getModTime() + ", modUser=" + this.getModUser() + ", groupID=" + this.getGroupID() + ", labelType=" + this.getLabelType() + ", name=" + this.getName() + ", createUser=" + this.getCreateUser() + ", id=" + this.getId() + ", shopID=" + this.getShopID() + ", isHidden=" + this.getIsHidden() + ")";
        }

        public String getCreateTime() {
            return this.createTime;
        }

        public String getModTime() {
            return this.modTime;
        }

        public String getModUser() {
            return this.modUser;
        }

        public int getGroupID() {
            return this.groupID;
        }

        public int getLabelType() {
            return this.labelType;
        }

        public String getName() {
            return this.name;
        }

        public String getCreateUser() {
            return this.createUser;
        }

        public int getId() {
            return this.id;
        }

        public int getShopID() {
            return this.shopID;
        }

        public int getIsHidden() {
            return this.isHidden;
        }
    }
    //****************预点菜部分使用*********************
    public class PreOrderSummary implements Serializable {        // 合计的菜品回复
        /**
         * PreOrderSummary is a non-static inner class with three doubles and one int. Each
         * instance is tied to an enclosing record, as with the other inner classes. The doubles
         * are compared with Double.compare and hashed from their bits.
         */
        private double skuAmount;
        private int skuID;
        private double skuQty;
        private double estimateAmount;
        /**
         * Symmetry hook used by equals, as in the other nested types.
         */
        protected boolean canEqual(final Object other) {
            return other instanceof PreOrderSummary;
        }
        /**
         * Compares skuAmount, skuQty and estimateAmount with Double.compare and skuID by value.
         * Amounts that differ only by rounding, such as 0.1+0.2 against 0.3, are therefore
         * unequal.
         */
        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof PreOrderSummary)) return false;
            final PreOrderSummary other = (PreOrderSummary) o;
            if (!other.canEqual(this)) return false;
            if (Double.compare(this.getSkuAmount(), other.getSkuAmount()) != 0) return false;
            if (this.getSkuID() != other.getSkuID()) return false;
            if (Double.compare(this.getSkuQty(), other.getSkuQty()) != 0) return false;
            if (Double.compare(this.getEstimateAmount(), other.getEstimateAmount()) != 0) return false;
            return true;
        }
        /**
         * With all four fields at zero, the steps go 59, 3481, 205379 and then 12117361, because
         * each zero double contributes 0 after folding its bits.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final long $skuAmount = Double.doubleToLongBits(this.getSkuAmount());
            result = result * PRIME + (int) ($skuAmount >>> 32 ^ $skuAmount);
            result = result * PRIME + this.getSkuID();
            final long $skuQty = Double.doubleToLongBits(this.getSkuQty());
            result = result * PRIME + (int) ($skuQty >>> 32 ^ $skuQty);
            final long $estimateAmount = Double.doubleToLongBits(this.getEstimateAmount());
            result = result * PRIME + (int) ($estimateAmount >>> 32 ^ $estimateAmount);
            return result;
        }
        public void setEstimateAmount(double estimateAmount) {
            this.estimateAmount = estimateAmount;
        }
        public void setSkuAmount(double skuAmount) {
            this.skuAmount = skuAmount;
        }
        public void setSkuID(int skuID) {
            this.skuID = skuID;
        }
        public void setSkuQty(double skuQty) {
            this.skuQty = skuQty;
        }
        /**
         * Prints doubles with Java's default double-to-string form, so 3 prints as 3.0.
         */
        public String toString() {
            return "ResModelsRecord.PreOrderSummary(skuAmount=" + this.getSkuAmount() + ", skuID=" + this.getSkuID() + ", skuQty=" + this.getSkuQty() + ", estimateAmount=" + this.getEstimateAmount() + ")";
        }
        public double getSkuAmount() {
            return this.skuAmount;
        }
        public int getSkuID() {
            return this.skuID;
        }
        public double getSkuQty() {
            return this.skuQty;
        }
        public double getEstimateAmount() {
            return this.estimateAmount;
        }

    }
    /**
     * Non-static inner class with two strings. Each instance is tied to an enclosing record, and
     * that record is serialized along with it. Equality and hash depend only on the two strings.
     */
    public class ChangeTableInfoRecord implements Serializable {    // 开台线上转线下换台信息
        private String changeTableName;	//String	原门店餐台名称
        private String changeTableUser;	//String	开台用户
        /**
         * Symmetry hook for equals, as in the other nested types.
         */
        protected boolean canEqual(final Object other) {
            return other instanceof ChangeTableInfoRecord;
        }
        /**
         * Both strings must match under null-safe equals. Two instances with both fields null are
         * equal.
         */
        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof ChangeTableInfoRecord)) return false;
            final ChangeTableInfoRecord other = (ChangeTableInfoRecord) o;
            if (!other.canEqual(this)) return false;
            final Object this$changeTableName = this.getChangeTableName();
            final Object other$changeTableName = other.getChangeTableName();
            if (this$changeTableName == null ? other$changeTableName != null : !this$changeTableName.equals(other$changeTableName))
                return false;
            final Object this$changeTableUser = this.getChangeTableUser();
            final Object other$changeTableUser = other.getChangeTableUser();
            if (this$changeTableUser == null ? other$changeTableUser != null : !this$changeTableUser.equals(other$changeTableUser))
                return false;
            return true;
        }
        /**
         * Both fields null give 1*59+43=102, then 102*59+43=6061. With changeTableName "A" (hash
         * 65) and changeTableUser null, the steps give 124 and then 7359.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $changeTableName = this.getChangeTableName();
            result = result * PRIME + ($changeTableName == null ? 43 : $changeTableName.hashCode());
            final Object $changeTableUser = this.getChangeTableUser();
            result = result * PRIME + ($changeTableUser == null ? 43 : $changeTableUser.hashCode());
            return result;
        }
        public void setChangeTableName(String changeTableName) {
            this.changeTableName = changeTableName;
        }
        public void setChangeTableUser(String changeTableUser) {
            this.changeTableUser = changeTableUser;
        }
        /**
         * Null fields print as null inside the parentheses.
         */
        public String toString() {
            return "ResModelsRecord.ChangeTableInfoRecord(changeTableName=" + this.getChangeTableName() + ", changeTableUser=" + this.getChangeTableUser() + ")";
        }
        public String getChangeTableName() {
            return this.changeTableName;
        }
        public String getChangeTableUser() {
            return this.changeTableUser;
        }
    }
    //*****************支付流水部分使用*********
    public static class DepositModel implements Serializable {
        /**
         * DepositModel is the only static nested type here, so entries can be created without a
         * ResModelsRecord and are serialized on their own. Its amount is an int, unlike the
         * record-level double amount; no code here converts one into the other.
         */
        private int amount;
        private int id;
        private int orderID;
        private int payWay;
        private String receiptCode;
        private int receiveUserID;
        private String receiveUserName;
        private int receiveDate;
        private String depositRemark;
        /**
         * Symmetry hook for equals, as in the other nested types.
         */
        protected boolean canEqual(final Object other) {
            return other instanceof DepositModel;
        }
        /**
         * Compares the four int fields first, then receiptCode, receiveUserID, receiveUserName,
         * receiveDate and depositRemark. Two entries with the same id but a different remark are
         * unequal, so list comparisons on depositList see them as different payments.
         */
        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof DepositModel)) return false;
            final DepositModel other = (DepositModel) o;
            if (!other.canEqual(this)) return false;
            if (this.getAmount() != other.getAmount()) return false;
            if (this.getId() != other.getId()) return false;
            if (this.getOrderID() != other.getOrderID()) return false;
            if (this.getPayWay() != other.getPayWay()) return false;
            final Object this$receiptCode = this.getReceiptCode();
            final Object other$receiptCode = other.getReceiptCode();
            if (this$receiptCode == null ? other$receiptCode != null : !this$receiptCode.equals(other$receiptCode))
                return false;
            if (this.getReceiveUserID() != other.getReceiveUserID()) return false;
            final Object this$receiveUserName = this.getReceiveUserName();
            final Object other$receiveUserName = other.getReceiveUserName();
            if (this$receiveUserName == null ? other$receiveUserName != null : !this$receiveUserName.equals(other$receiveUserName))
                return false;
            if (this.getReceiveDate() != other.getReceiveDate()) return false;
            final Object this$depositRemark = this.getDepositRemark();
            final Object other$depositRemark = other.getDepositRemark();
            if (this$depositRemark == null ? other$depositRemark != null : !this$depositRemark.equals(other$depositRemark))
                return false;
            return true;
        }
        /**
         * With every field at its default, the sum is 59, 3481, 205379 and 12117361 after the four
         * ints, then 714924342 after the null receiptCode. The next multiplication by 59 passes
         * Integer.MAX_VALUE and wraps.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getAmount();
            result = result * PRIME + this.getId();
            result = result * PRIME + this.getOrderID();
            result = result * PRIME + this.getPayWay();
            final Object $receiptCode = this.getReceiptCode();
            result = result * PRIME + ($receiptCode == null ? 43 : $receiptCode.hashCode());
            result = result * PRIME + this.getReceiveUserID();
            final Object $receiveUserName = this.getReceiveUserName();
            result = result * PRIME + ($receiveUserName == null ? 43 : $receiveUserName.hashCode());
            result = result * PRIME + this.getReceiveDate();
            final Object $depositRemark = this.getDepositRemark();
            result = result * PRIME + ($depositRemark == null ? 43 : $depositRemark.hashCode());
            return result;
        }
        public void setAmount(int amount) {
            this.amount = amount;
        }
        public void setDepositRemark(String depositRemark) {
            this.depositRemark = depositRemark;
        }
        public void setId(int id) {
            this.id = id;
        }
        public void setOrderID(int orderID) {
            this.orderID = orderID;
        }
        public void setPayWay(int payWay) {
            this.payWay = payWay;
        }
        public void setReceiptCode(String receiptCode) {
            this.receiptCode = receiptCode;
        }
        public void setReceiveDate(int receiveDate) {
            this.receiveDate = receiveDate;
        }
        public void setReceiveUserID(int receiveUserID) {
            this.receiveUserID = receiveUserID;
        }
        public void setReceiveUserName(String receiveUserName) {
            this.receiveUserName = receiveUserName;
        }
        /**
         * Lists all nine fields by name through the getters.
         */
        public String toString() {
            return "ResModelsRecord.DepositModel(amount=" + this.getAmount() + ", id=" + this.getId() + ", orderID=" + this.getOrderID() + ", payWay=" + this.getPayWay() + ", receiptCode=" + this.getReceiptCode() + ", receiveUserID=" + this.getReceiveUserID() + ", receiveUserName=" + this.getReceiveUserName() + ", receiveDate=" + this.getReceiveDate() + ", depositRemark=" + this.getDepositRemark() + ")";
        }
        public int getAmount() {
            return this.amount;
        }
        public int getId() {
            return this.id;
        }
        public int getOrderID() {
            return this.orderID;
        }
        public int getPayWay() {
            return this.payWay;
        }
        public String getReceiptCode() {
            return this.receiptCode;
        }
        public int getReceiveUserID() {
            return this.receiveUserID;
        }
        public String getReceiveUserName() {
            return this.receiveUserName;
        }
        public int getReceiveDate() {
            return this.receiveDate;
        }
        public String getDepositRemark() {
            return this.depositRemark;
        }

    }
    /**
     * The getters below return stored values directly. For list and object fields this is the same
     * reference the record holds, so changes a caller makes through it show up in this record's
     * equals, hashCode and toString.
     */
    public int getIsShowInnvitation() {
        return this.isShowInnvitation;
    }

    public int getShopID() {
        return this.shopID;
    }

    public String getShopName() {
        return this.shopName;
    }

    public int getUserServiceShopID() {
        return this.userServiceShopID;
    }

    public String getUserServiceShopName() {
        return this.userServiceShopName;
    }

    public int getAreaID() {
        return this.areaID;
    }

    public String getAreaName() {
        return this.areaName;
    }

    public String getBanquetTypeName() {
        return this.banquetTypeName;
    }

    public int getBookerGender() {
        return this.bookerGender;
    }

    public int getBookerID() {
        return this.bookerID;
    }

    public String getBookerName() {
        return this.bookerName;
    }

    public String getBookerTel() {
        return this.bookerTel;
    }

    public int getBookerTypeID() {
        return this.bookerTypeID;
    }

    public String getBookerTypeName() {
        return this.bookerTypeName;
    }

    public String getRfmTypeName() {
        return this.rfmTypeName;
    }

    public String getRfmSubTypeName() {
        return this.rfmSubTypeName;
    }

    public String getBookerCompany() {
        return this.bookerCompany;
    }

    public String getLicensePlate() {
        return this.licensePlate;
    }

    /**
     * Returns the list reference itself. Adding to it changes this record's hash, so it must not
     * be modified while the record sits in a hash-based collection.
     */
    public List<CustomerMsgModel.BookerTagsModel> getBookerTags() {
        return this.bookerTags;
    }

    public List<CustomerMsgModel.AnniversaryModel> getBookerAnniversaryModels() {
        return this.bookerAnniversaryModels;
    }

    public String getBookerRemark() {
        return this.bookerRemark;
    }

    public int getBirthday() {
        return this.birthday;
    }

    public int getBirthdayFlag() {
        return this.birthdayFlag;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public int getDeposit() {
        return this.deposit;
    }

    public int getId() {
        return this.id;
    }

    public int getLinkTableNum() {
        return this.linkTableNum;
    }

    public int getMealDate() {
        return this.mealDate;
    }

    public String getMealTime() {
        return this.mealTime;
    }

    public int getMealTimeTypeID() {
        return this.mealTimeTypeID;
    }

    public int getCurrentMealDate() {
        return this.currentMealDate;
    }

    public int getCurrentMealTimeTypeID() {
        return this.currentMealTimeTypeID;
    }

    public int getOrderID() {
        return this.orderID;
    }

    public int getOrderItemID() {
        return this.orderItemID;
    }

    public int getOrderStatus() {
        return this.orderStatus;
    }

    public int getOrderType() {
        return this.orderType;
    }

    public int getPeople() {
        return this.people;
    }

    public int getChildrenNum() {
        return this.childrenNum;
    }

    public String getRequirement() {
        return this.requirement;
    }

    public int getTableID() {
        return this.tableID;
    }

    public String getTableName() {
        return this.tableName;
    }

    public String getTableNames() {
        return this.tableNames;
    }

    public String getTableTypeName() {
        return this.tableTypeName;
    }

    public int getUserSeviceID() {
        return this.userSeviceID;
    }

    public String getUserSeviceName() {
        return this.userSeviceName;
    }

    public String getUserSeviceMobile() {
        return this.userSeviceMobile;
    }

    public String getUserSevicePosition() {
        return this.userSevicePosition;
    }

    public ChangeTableInfoRecord getChangeTableInfo() {
        return this.changeTableInfo;
    }

    public List<String> getLinkTableNames() {
        return this.linkTableNames;
    }

    public List<CustomerMsgModel.BookerTagsModel> getBookerTagModels() {
        return this.bookerTagModels;
    }

    public int getIsHaveOrderPersonalize() {
        return this.isHaveOrderPersonalize;
    }

    public int getIsHaveMenu() {
        return this.isHaveMenu;
    }

    public int getIsPosOpenTable() {
        return this.isPosOpenTable;
    }

    public int getIsOrderPosOpenTable() {
        return this.isOrderPosOpenTable;
    }

    public int getOrderBookerVisitCount() {
        return this.orderBookerVisitCount;
    }

    public int getReserveNumber() {
        return this.reserveNumber;
    }

    public int getAreaSortKey() {
        return this.areaSortKey;
    }

    public int getTableSortKey() {
        return this.tableSortKey;
    }

    public String getUserServiceNameFirstLetter() {
        return this.userServiceNameFirstLetter;
    }

    public BookerOrderStatVO getBookerOrderStatVO() {
        return this.bookerOrderStatVO;
    }

    public List<OrderTagModel> getOrderTagModels() {
        return this.orderTagModels;
    }

    public OrderPersonalTailorModel.OrderPersonalTailor getBookOrderPersonalize() {
        return this.bookOrderPersonalize;
    }

    public List<CustomerFeedBackListModel.CustomerFeedBackModel> getBookOrderVisits() {
        return this.bookOrderVisits;
    }

    public String getMenuRemark() {
        return this.menuRemark;
    }

    public int getMenuSource() {
        return this.menuSource;
    }

    /**
     * Returns the ArrayList held by the record, typed as ArrayList to match the field and setter.
     */
    public ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> getOrderMenuItemList() {
        return this.orderMenuItemList;
    }

    public PreOrderSummary getOrderMenuItemSum() {
        return this.orderMenuItemSum;
    }

    public int getQueueType() {
        return this.queueType;
    }

    public int getIsRealPay() {
        return this.isRealPay;
    }

    public List<DepositModel> getDepositList() {
        return this.depositList;
    }

    public int getLastVisitStatus() {
        return this.lastVisitStatus;
    }

    public int getOrderSeviceUserIsAgent() {
        return this.orderSeviceUserIsAgent;
    }

    public int getOrderFollowUser() {
        return this.orderFollowUser;
    }

    public String getOrderFollowUserName() {
        return this.orderFollowUserName;
    }

    public int getOrderReceiveUser() {
        return this.orderReceiveUser;
    }

    public String getOrderReceiveUserName() {
        return this.orderReceiveUserName;
    }

    public String getWaterLabel() {
        return this.waterLabel;
    }

    public int getWaterLabelIsArrived() {
        return this.waterLabelIsArrived;
    }

    public int getWaterLabelIsDo() {
        return this.waterLabelIsDo;
    }

    public int getPlaceOrderID() {
        return this.placeOrderID;
    }

    public int getIsConfirm() {
        return this.isConfirm;
    }

    public int getIsImportant() {
        return this.isImportant;
    }

    public int getPriceStandard() {
        return this.priceStandard;
    }

    public int getPriceStandardType() {
        return this.priceStandardType;
    }

    public int getSetTableCount() {
        return this.setTableCount;
    }

    public String getUnitName() {
        return this.unitName;
    }

    public int getIsSendSms() {
        return this.isSendSms;
    }

    public String getOuterOrderID() {
        return this.outerOrderID;
    }

    public int getIsAgree() {
        return this.isAgree;
    }

    public String getCreateUser() {
        return this.createUser;
    }

    public double getAmount() {
        return this.amount;
    }

    public int getPayWay() {
        return this.payWay;
    }

    public String getReceiptCode() {
        return this.receiptCode;
    }

    public int getReceiveUserID() {
        return this.receiveUserID;
    }

    public int getReceiveDate() {
        return this.receiveDate;
    }

    public String getDepositRemark() {
        return this.depositRemark;
    }

    public List<String> getMemberLabelList() {
        return this.memberLabelList;
    }

    public List<String> getMemberDishPreferenceList() {
        return this.memberDishPreferenceList;
    }

    public List<CustomerMsgModel.RgjMemberDishPreferenceModel> getRongguanjiaMemberDishPreferenceList() {
        return this.rongguanjiaMemberDishPreferenceList;
    }

    public CustomerMsgModel.RgjMemberModel getRongguanjiaMemberModel() {
        return this.rongguanjiaMemberModel;
    }

    public int getUseMemberType() {
        return this.useMemberType;
    }

    public String getShopTel() {
        return this.shopTel;
    }

    public String getDetailAddress() {
        return this.detailAddress;
    }

    public double getTotalDishes() {
        return this.totalDishes;
    }

    public String getCardLevelName() {
        return this.cardLevelName;
    }

    public String getCardNO() {
        return this.cardNO;
    }

    public int getStandardTableCount() {
        return this.standardTableCount;
    }

    public int getActualTableCount() {
        return this.actualTableCount;
    }

    /**
     * Returns the nested record list as stored. Elements are full records, so a change to one of
     * them also changes this record's hash and equality.
     */
    public List<ResModelsRecord> getLinkTableList() {
        return this.linkTableList;
    }

    public List<ResModelsRecord> getLinkTableListShow() {
        return this.linkTableListShow;
    }

    public String getNewMealTime() {
        return this.newMealTime;
    }

    /**
     * 获取真实的顾客类型
     */
    public String getRealRfmTypeName(){
        // The builder stays empty until some part qualifies. Its length is then used both to
        // choose between opening "[" and a joining "-" and to decide whether to close with "]".
        StringBuilder builder=new StringBuilder();
        // TextUtils.isEmpty is true for both null and "", so neither opens the label.
        if (!TextUtils.isEmpty(rfmTypeName)){
            builder.append("[");
            builder.append(rfmTypeName);
        }
        // If rfmTypeName already opened the label, the builder is non-empty and a hyphen is added.
        // Otherwise this part opens it. For example, rfmTypeName "A" and rfmSubTypeName "B" give
        // "[A-B".
        if (!TextUtils.isEmpty(rfmSubTypeName)){
            // The length check is what tells this part whether an earlier part exists. Moving it
            // out of the isEmpty test would add stray hyphens or brackets.
            if (builder.length()>0){
                builder.append("-");
                builder.append(rfmSubTypeName);
            }else {
                builder.append("[");
                builder.append(rfmSubTypeName);
            }
        }
        // Skipped when empty or exactly equal to 无标签; any other text, including that word with
        // extra spaces, is appended. With "A", "B" and "C", the full result is "[A-B-C]". With
        // only "C" it is "[C]".
        if (!TextUtils.isEmpty(bookerTypeName) && !"无标签".equals(bookerTypeName)){
            if (builder.length()>0){
                builder.append("-");
                builder.append(bookerTypeName);
            }else {
                builder.append("[");
                builder.append(bookerTypeName);
            }
        }
        // Closes the bracket only if something was written, so when all three parts are skipped
        // the method returns "" and never "[]".
        if (builder.length()>0){
            builder.append("]");
        }
        // Possible results are "", "[X]", "[X-Y]" or "[X-Y-Z]". The parts are appended as they
        // are, with no escaping, so a part that itself contains "-" or "]" reads ambiguously.
        return builder.toString();
    }

    /**
     * 获取banquetTypeName
     * @return 宴会标签
     */
    public String getBanquetTypeStr() {
        // A null value returns "", so callers never get null back from this method.
        if (banquetTypeName==null){
            return "";
        }
        // contains tests for a literal comma. The split below uses "," as a regular expression,
        // which also matches only a literal comma, so the two agree.
        if (banquetTypeName.contains(",")){
            // The limit -1 keeps trailing empty strings, so any string containing a comma splits
            // into at least two parts and index 1 always exists. "a,b,c" gives "b", ",b" gives
            // "b", "a," gives "", and "," gives "".
            return banquetTypeName.split(",", -1)[1];
        }else{
            return banquetTypeName;
        }
    }




    /**
     * Symmetry hook for the record's equals, as in the nested types.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ResModelsRecord;
    }

    /**
     * Compares every field in declaration order, stopping at the first difference. Ints are
     * compared by value, the two doubles with Double.compare, and every reference through a
     * null-safe equals. Lists are compared element by element in order, and nested objects through
     * their own equals.
     */
    @Override
    public boolean equals(final Object o) {
        // Identity check first, so comparing a record with itself returns at once without walking
        // its lists.
        if (o == this) return true;
        if (!(o instanceof ResModelsRecord)) return false;
        final ResModelsRecord other = (ResModelsRecord) o;
        // Asking the other side to accept this object keeps equals symmetric if a subclass
        // overrides canEqual.
        if (!other.canEqual(this)) return false;
        if (this.getIsShowInnvitation() != other.getIsShowInnvitation()) return false;
        if (this.getShopID() != other.getShopID()) return false;
        final Object this$shopName = this.getShopName();
        final Object other$shopName = other.getShopName();
        // Null-safe pattern repeated for every reference field: two nulls match, null against
        // non-null fails, and otherwise String or List equals decides.
        if (this$shopName == null ? other$shopName != null : !this$shopName.equals(other$shopName))
            return false;
        if (this.getUserServiceShopID() != other.getUserServiceShopID()) return false;
        final Object this$userServiceShopName = this.getUserServiceShopName();
        final Object other$userServiceShopName = other.getUserServiceShopName();
        if (this$userServiceShopName == null ? other$userServiceShopName != null : !this$userServiceShopName.equals(other$userServiceShopName))
            return false;
        if (this.getAreaID() != other.getAreaID()) return false;
        final Object this$areaName = this.getAreaName();
        final Object other$areaName = other.getAreaName();
        if (this$areaName == null ? other$areaName != null : !this$areaName.equals(other$areaName))
            return false;
        final Object this$banquetTypeName = this.getBanquetTypeName();
        final Object other$banquetTypeName = other.getBanquetTypeName();
        if (this$banquetTypeName == null ? other$banquetTypeName != null : !this$banquetTypeName.equals(other$banquetTypeName))
            return false;
        if (this.getBookerGender() != other.getBookerGender()) return false;
        if (this.getBookerID() != other.getBookerID()) return false;
        final Object this$bookerName = this.getBookerName();
        final Object other$bookerName = other.getBookerName();
        if (this$bookerName == null ? other$bookerName != null : !this$bookerName.equals(other$bookerName))
            return false;
        final Object this$bookerTel = this.getBookerTel();
        final Object other$bookerTel = other.getBookerTel();
        if (this$bookerTel == null ? other$bookerTel != null : !this$bookerTel.equals(other$bookerTel))
            return false;
        if (this.getBookerTypeID() != other.getBookerTypeID()) return false;
        final Object this$bookerTypeName = this.getBookerTypeName();
        final Object other$bookerTypeName = other.getBookerTypeName();
        if (this$bookerTypeName == null ? other$bookerTypeName != null : !this$bookerTypeName.equals(other$bookerTypeName))
            return false;
        final Object this$rfmTypeName = this.getRfmTypeName();
        final Object other$rfmTypeName = other.getRfmTypeName();
        if (this$rfmTypeName == null ? other$rfmTypeName != null : !this$rfmTypeName.equals(other$rfmTypeName))
            return false;
        final Object this$rfmSubTypeName = this.getRfmSubTypeName();
        final Object other$rfmSubTypeName = other.getRfmSubTypeName();
        if (this$rfmSubTypeName == null ? other$rfmSubTypeName != null : !this$rfmSubTypeName.equals(other$rfmSubTypeName))
            return false;
        final Object this$bookerCompany = this.getBookerCompany();
        final Object other$bookerCompany = other.getBookerCompany();
        if (this$bookerCompany == null ? other$bookerCompany != null : !this$bookerCompany.equals(other$bookerCompany))
            return false;
        final Object this$licensePlate = this.getLicensePlate();
        final Object other$licensePlate = other.getLicensePlate();
        if (this$licensePlate == null ? other$licensePlate != null : !this$licensePlate.equals(other$licensePlate))
            return false;
        final Object this$bookerTags = this.getBookerTags();
        final Object other$bookerTags = other.getBookerTags();
        // List equality needs the same size and pairwise-equal elements in the same order, so the
        // same tags in a different order make the records unequal.
        if (this$bookerTags == null ? other$bookerTags != null : !this$bookerTags.equals(other$bookerTags))
            return false;
        final Object this$bookerAnniversaryModels = this.getBookerAnniversaryModels();
        final Object other$bookerAnniversaryModels = other.getBookerAnniversaryModels();
        if (this$bookerAnniversaryModels == null ? other$bookerAnniversaryModels != null : !this$bookerAnniversaryModels.equals(other$bookerAnniversaryModels))
            return false;
        final Object this$bookerRemark = this.getBookerRemark();
        final Object other$bookerRemark = other.getBookerRemark();
        if (this$bookerRemark == null ? other$bookerRemark != null : !this$bookerRemark.equals(other$bookerRemark))
            return false;
        if (this.getBirthday() != other.getBirthday()) return false;
        if (this.getBirthdayFlag() != other.getBirthdayFlag()) return false;
        final Object this$createTime = this.getCreateTime();
        final Object other$createTime = other.getCreateTime();
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
            return false;
        if (this.getDeposit() != other.getDeposit()) return false;
        if (this.getId() != other.getId()) return false;
        if (this.getLinkTableNum() != other.getLinkTableNum()) return false;
        if (this.getMealDate() != other.getMealDate()) return false;
        final Object this$mealTime = this.getMealTime();
        final Object other$mealTime = other.getMealTime();
        if (this$mealTime == null ? other$mealTime != null : !this$mealTime.equals(other$mealTime))
            return false;
        if (this.getMealTimeTypeID() != other.getMealTimeTypeID()) return false;
        if (this.getCurrentMealDate() != other.getCurrentMealDate()) return false;
        if (this.getCurrentMealTimeTypeID() != other.getCurrentMealTimeTypeID()) return false;
        if (this.getOrderID() != other.getOrderID()) return false;
        if (this.getOrderItemID() != other.getOrderItemID()) return false;
        if (this.getOrderStatus() != other.getOrderStatus()) return false;
        if (this.getOrderType() != other.getOrderType()) return false;
        if (this.getPeople() != other.getPeople()) return false;
        if (this.getChildrenNum() != other.getChildrenNum()) return false;
        final Object this$requirement = this.getRequirement();
        final Object other$requirement = other.getRequirement();
        if (this$requirement == null ? other$requirement != null : !this$requirement.equals(other$requirement))
            return false;
        if (this.getTableID() != other.getTableID()) return false;
        final Object this$tableName = this.getTableName();
        final Object other$tableName = other.getTableName();
        if (this$tableName == null ? other$tableName != null : !this$tableName.equals(other$tableName))
            return false;
        final Object this$tableNames = this.getTableNames();
        final Object other$tableNames = other.getTableNames();
        if (this$tableNames == null ? other$tableNames != null : !this$tableNames.equals(other$tableNames))
            return false;
        final Object this$tableTypeName = this.getTableTypeName();
        final Object other$tableTypeName = other.getTableTypeName();
        if (this$tableTypeName == null ? other$tableTypeName != null : !this$tableTypeName.equals(other$tableTypeName))
            return false;
        if (this.getUserSeviceID() != other.getUserSeviceID()) return false;
        final Object this$userSeviceName = this.getUserSeviceName();
        final Object other$userSeviceName = other.getUserSeviceName();
        if (this$userSeviceName == null ? other$userSeviceName != null : !this$userSeviceName.equals(other$userSeviceName))
            return false;
        final Object this$userSeviceMobile = this.getUserSeviceMobile();
        final Object other$userSeviceMobile = other.getUserSeviceMobile();
        if (this$userSeviceMobile == null ? other$userSeviceMobile != null : !this$userSeviceMobile.equals(other$userSeviceMobile))
            return false;
        final Object this$userSevicePosition = this.getUserSevicePosition();
        final Object other$userSevicePosition = other.getUserSevicePosition();
        if (this$userSevicePosition == null ? other$userSevicePosition != null : !this$userSevicePosition.equals(other$userSevicePosition))
            return false;
        final Object this$changeTableInfo = this.getChangeTableInfo();
        final Object other$changeTableInfo = other.getChangeTableInfo();
        // Delegates to ChangeTableInfoRecord.equals, which looks only at the two name strings and
        // not at which record encloses each instance.
        if (this$changeTableInfo == null ? other$changeTableInfo != null : !this$changeTableInfo.equals(other$changeTableInfo))
            return false;
        final Object this$linkTableNames = this.getLinkTableNames();
        final Object other$linkTableNames = other.getLinkTableNames();
        if (this$linkTableNames == null ? other$linkTableNames != null : !this$linkTableNames.equals(other$linkTableNames))
            return false;
        final Object this$bookerTagModels = this.getBookerTagModels();
        final Object other$bookerTagModels = other.getBookerTagModels();
        if (this$bookerTagModels == null ? other$bookerTagModels != null : !this$bookerTagModels.equals(other$bookerTagModels))
            return false;
        if (this.getIsHaveOrderPersonalize() != other.getIsHaveOrderPersonalize()) return false;
        if (this.getIsHaveMenu() != other.getIsHaveMenu()) return false;
        if (this.getIsPosOpenTable() != other.getIsPosOpenTable()) return false;
        if (this.getIsOrderPosOpenTable() != other.getIsOrderPosOpenTable()) return false;
        if (this.getOrderBookerVisitCount() != other.getOrderBookerVisitCount()) return false;
        if (this.getReserveNumber() != other.getReserveNumber()) return false;
        if (this.getAreaSortKey() != other.getAreaSortKey()) return false;
        if (this.getTableSortKey() != other.getTableSortKey()) return false;
        final Object this$userServiceNameFirstLetter = this.getUserServiceNameFirstLetter();
        final Object other$userServiceNameFirstLetter = other.getUserServiceNameFirstLetter();
        if (this$userServiceNameFirstLetter == null ? other$userServiceNameFirstLetter != null : !this$userServiceNameFirstLetter.equals(other$userServiceNameFirstLetter))
            return false;
        final Object this$bookerOrderStatVO = this.getBookerOrderStatVO();
        final Object other$bookerOrderStatVO = other.getBookerOrderStatVO();
        // Delegates to BookerOrderStatVO.equals, which checks ten fields and compares its two
        // doubles with Double.compare.
        if (this$bookerOrderStatVO == null ? other$bookerOrderStatVO != null : !this$bookerOrderStatVO.equals(other$bookerOrderStatVO))
            return false;
        final Object this$orderTagModels = this.getOrderTagModels();
        final Object other$orderTagModels = other.getOrderTagModels();
        if (this$orderTagModels == null ? other$orderTagModels != null : !this$orderTagModels.equals(other$orderTagModels))
            return false;
        final Object this$bookOrderPersonalize = this.getBookOrderPersonalize();
        final Object other$bookOrderPersonalize = other.getBookOrderPersonalize();
        if (this$bookOrderPersonalize == null ? other$bookOrderPersonalize != null : !this$bookOrderPersonalize.equals(other$bookOrderPersonalize))
            return false;
        final Object this$bookOrderVisits = this.getBookOrderVisits();
        final Object other$bookOrderVisits = other.getBookOrderVisits();
        if (this$bookOrderVisits == null ? other$bookOrderVisits != null : !this$bookOrderVisits.equals(other$bookOrderVisits))
            return false;
        final Object this$menuRemark = this.getMenuRemark();
        final Object other$menuRemark = other.getMenuRemark();
        if (this$menuRemark == null ? other$menuRemark != null : !this$menuRemark.equals(other$menuRemark))
            return false;
        if (this.getMenuSource() != other.getMenuSource()) return false;
        final Object this$orderMenuItemList = this.getOrderMenuItemList();
        final Object other$orderMenuItemList = other.getOrderMenuItemList();
        if (this$orderMenuItemList == null ? other$orderMenuItemList != null : !this$orderMenuItemList.equals(other$orderMenuItemList))
            return false;
        final Object this$orderMenuItemSum = this.getOrderMenuItemSum();
        final Object other$orderMenuItemSum = other.getOrderMenuItemSum();
        if (this$orderMenuItemSum == null ? other$orderMenuItemSum != null : !this$orderMenuItemSum.equals(other$orderMenuItemSum))
            return false;
        if (this.getQueueType() != other.getQueueType()) return false;
        if (this.getIsRealPay() != other.getIsRealPay()) return false;
        final Object this$depositList = this.getDepositList();
        final Object other$depositList = other.getDepositList();
        if (this$depositList == null ? other$depositList != null : !this$depositList.equals(other$depositList))
            return false;
        if (this.getLastVisitStatus() != other.getLastVisitStatus()) return false;
        if (this.getOrderSeviceUserIsAgent() != other.getOrderSeviceUserIsAgent()) return false;
        if (this.getOrderFollowUser() != other.getOrderFollowUser()) return false;
        final Object this$orderFollowUserName = this.getOrderFollowUserName();
        final Object other$orderFollowUserName = other.getOrderFollowUserName();
        if (this$orderFollowUserName == null ? other$orderFollowUserName != null : !this$orderFollowUserName.equals(other$orderFollowUserName))
            return false;
        if (this.getOrderReceiveUser() != other.getOrderReceiveUser()) return false;
        final Object this$orderReceiveUserName = this.getOrderReceiveUserName();
        final Object other$orderReceiveUserName = other.getOrderReceiveUserName();
        if (this$orderReceiveUserName == null ? other$orderReceiveUserName != null : !this$orderReceiveUserName.equals(other$orderReceiveUserName))
            return false;
        final Object this$waterLabel = this.getWaterLabel();
        final Object other$waterLabel = other.getWaterLabel();
        if (this$waterLabel == null ? other$waterLabel != null : !this$waterLabel.equals(other$waterLabel))
            return false;
        if (this.getWaterLabelIsArrived() != other.getWaterLabelIsArrived()) return false;
        if (this.getWaterLabelIsDo() != other.getWaterLabelIsDo()) return false;
        if (this.getPlaceOrderID() != other.getPlaceOrderID()) return false;
        if (this.getIsConfirm() != other.getIsConfirm()) return false;
        if (this.getIsImportant() != other.getIsImportant()) return false;
        if (this.getPriceStandard() != other.getPriceStandard()) return false;
        if (this.getPriceStandardType() != other.getPriceStandardType()) return false;
        if (this.getSetTableCount() != other.getSetTableCount()) return false;
        final Object this$unitName = this.getUnitName();
        final Object other$unitName = other.getUnitName();
        if (this$unitName == null ? other$unitName != null : !this$unitName.equals(other$unitName))
            return false;
        if (this.getIsSendSms() != other.getIsSendSms()) return false;
        final Object this$outerOrderID = this.getOuterOrderID();
        final Object other$outerOrderID = other.getOuterOrderID();
        if (this$outerOrderID == null ? other$outerOrderID != null : !this$outerOrderID.equals(other$outerOrderID))
            return false;
        if (this.getIsAgree() != other.getIsAgree()) return false;
        final Object this$createUser = this.getCreateUser();
        final Object other$createUser = other.getCreateUser();
        if (this$createUser == null ? other$createUser != null : !this$createUser.equals(other$createUser))
            return false;
        // Double.compare rather than ==, so NaN amounts match each other and 0.0 differs from
        // -0.0, the same rule hashCode follows through doubleToLongBits.
        if (Double.compare(this.getAmount(), other.getAmount()) != 0) return false;
        if (this.getPayWay() != other.getPayWay()) return false;
        final Object this$receiptCode = this.getReceiptCode();
        final Object other$receiptCode = other.getReceiptCode();
        if (this$receiptCode == null ? other$receiptCode != null : !this$receiptCode.equals(other$receiptCode))
            return false;
        if (this.getReceiveUserID() != other.getReceiveUserID()) return false;
        if (this.getReceiveDate() != other.getReceiveDate()) return false;
        final Object this$depositRemark = this.getDepositRemark();
        final Object other$depositRemark = other.getDepositRemark();
        if (this$depositRemark == null ? other$depositRemark != null : !this$depositRemark.equals(other$depositRemark))
            return false;
        final Object this$memberLabelList = this.getMemberLabelList();
        final Object other$memberLabelList = other.getMemberLabelList();
        if (this$memberLabelList == null ? other$memberLabelList != null : !this$memberLabelList.equals(other$memberLabelList))
            return false;
        final Object this$memberDishPreferenceList = this.getMemberDishPreferenceList();
        final Object other$memberDishPreferenceList = other.getMemberDishPreferenceList();
        if (this$memberDishPreferenceList == null ? other$memberDishPreferenceList != null : !this$memberDishPreferenceList.equals(other$memberDishPreferenceList))
            return false;
        final Object this$rongguanjiaMemberDishPreferenceList = this.getRongguanjiaMemberDishPreferenceList();
        final Object other$rongguanjiaMemberDishPreferenceList = other.getRongguanjiaMemberDishPreferenceList();
        if (this$rongguanjiaMemberDishPreferenceList == null ? other$rongguanjiaMemberDishPreferenceList != null : !this$rongguanjiaMemberDishPreferenceList.equals(other$rongguanjiaMemberDishPreferenceList))
            return false;
        final Object this$rongguanjiaMemberModel = this.getRongguanjiaMemberModel();
        final Object other$rongguanjiaMemberModel = other.getRongguanjiaMemberModel();
        if (this$rongguanjiaMemberModel == null ? other$rongguanjiaMemberModel != null : !this$rongguanjiaMemberModel.equals(other$rongguanjiaMemberModel))
            return false;
        if (this.getUseMemberType() != other.getUseMemberType()) return false;
        final Object this$shopTel = this.getShopTel();
        final Object other$shopTel = other.getShopTel();
        if (this$shopTel == null ? other$shopTel != null : !this$shopTel.equals(other$shopTel))
            return false;
        final Object this$detailAddress = this.getDetailAddress();
        final Object other$detailAddress = other.getDetailAddress();
        if (this$detailAddress == null ? other$detailAddress != null : !this$detailAddress.equals(other$detailAddress))
            return false;
        if (Double.compare(this.getTotalDishes(), other.getTotalDishes()) != 0) return false;
        final Object this$cardLevelName = this.getCardLevelName();
        final Object other$cardLevelName = other.getCardLevelName();
        if (this$cardLevelName == null ? other$cardLevelName != null : !this$cardLevelName.equals(other$cardLevelName))
            return false;
        final Object this$cardNO = this.getCardNO();
        final Object other$cardNO = other.getCardNO();
        if (this$cardNO == null ? other$cardNO != null : !this$cardNO.equals(other$cardNO))
            return false;
        if (this.getStandardTableCount() != other.getStandardTableCount()) return false;
        if (this.getActualTableCount() != other.getActualTableCount()) return false;
        final Object this$linkTableList = this.getLinkTableList();
        final Object other$linkTableList = other.getLinkTableList();
        // Compares nested records by calling this same method on each element, so the comparison
        // recurses through every nested level. A record reachable from its own linkTableList would
        // recurse until the stack overflows.
        if (this$linkTableList == null ? other$linkTableList != null : !this$linkTableList.equals(other$linkTableList))
            return false;
        final Object this$linkTableListShow = this.getLinkTableListShow();
        final Object other$linkTableListShow = other.getLinkTableListShow();
        if (this$linkTableListShow == null ? other$linkTableListShow != null : !this$linkTableListShow.equals(other$linkTableListShow))
            return false;
        final Object this$newMealTime = this.getNewMealTime();
        final Object other$newMealTime = other.getNewMealTime();
        if (this$newMealTime == null ? other$newMealTime != null : !this$newMealTime.equals(other$newMealTime))
            return false;
        // Reached only when every field matched. No field is left out of the comparison.
        return true;
    }

    /**
     * Mirrors equals field for field in the same order, so records that equals accepts always hash
     * alike. Each step multiplies the running value by 59 and adds an int, a folded double, or 43
     * for a null reference. Any overflow wraps around silently.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getIsShowInnvitation();
        result = result * PRIME + this.getShopID();
        final Object $shopName = this.getShopName();
        result = result * PRIME + ($shopName == null ? 43 : $shopName.hashCode());
        result = result * PRIME + this.getUserServiceShopID();
        final Object $userServiceShopName = this.getUserServiceShopName();
        result = result * PRIME + ($userServiceShopName == null ? 43 : $userServiceShopName.hashCode());
        result = result * PRIME + this.getAreaID();
        final Object $areaName = this.getAreaName();
        result = result * PRIME + ($areaName == null ? 43 : $areaName.hashCode());
        final Object $banquetTypeName = this.getBanquetTypeName();
        result = result * PRIME + ($banquetTypeName == null ? 43 : $banquetTypeName.hashCode());
        result = result * PRIME + this.getBookerGender();
        result = result * PRIME + this.getBookerID();
        final Object $bookerName = this.getBookerName();
        result = result * PRIME + ($bookerName == null ? 43 : $bookerName.hashCode());
        final Object $bookerTel = this.getBookerTel();
        result = result * PRIME + ($bookerTel == null ? 43 : $bookerTel.hashCode());
        result = result * PRIME + this.getBookerTypeID();
        final Object $bookerTypeName = this.getBookerTypeName();
        result = result * PRIME + ($bookerTypeName == null ? 43 : $bookerTypeName.hashCode());
        final Object $rfmTypeName = this.getRfmTypeName();
        result = result * PRIME + ($rfmTypeName == null ? 43 : $rfmTypeName.hashCode());
        final Object $rfmSubTypeName = this.getRfmSubTypeName();
        result = result * PRIME + ($rfmSubTypeName == null ? 43 : $rfmSubTypeName.hashCode());
        final Object $bookerCompany = this.getBookerCompany();
        result = result * PRIME + ($bookerCompany == null ? 43 : $bookerCompany.hashCode());
        final Object $licensePlate = this.getLicensePlate();
        result = result * PRIME + ($licensePlate == null ? 43 : $licensePlate.hashCode());
        final Object $bookerTags = this.getBookerTags();
        result = result * PRIME + ($bookerTags == null ? 43 : $bookerTags.hashCode());
        final Object $bookerAnniversaryModels = this.getBookerAnniversaryModels();
        result = result * PRIME + ($bookerAnniversaryModels == null ? 43 : $bookerAnniversaryModels.hashCode());
        final Object $bookerRemark = this.getBookerRemark();
        result = result * PRIME + ($bookerRemark == null ? 43 : $bookerRemark.hashCode());
        result = result * PRIME + this.getBirthday();
        result = result * PRIME + this.getBirthdayFlag();
        final Object $createTime = this.getCreateTime();
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        result = result * PRIME + this.getDeposit();
        result = result * PRIME + this.getId();
        result = result * PRIME + this.getLinkTableNum();
        result = result * PRIME + this.getMealDate();
        final Object $mealTime = this.getMealTime();
        result = result * PRIME + ($mealTime == null ? 43 : $mealTime.hashCode());
        result = result * PRIME + this.getMealTimeTypeID();
        result = result * PRIME + this.getCurrentMealDate();
        result = result * PRIME + this.getCurrentMealTimeTypeID();
        result = result * PRIME + this.getOrderID();
        result = result * PRIME + this.getOrderItemID();
        result = result * PRIME + this.getOrderStatus();
        result = result * PRIME + this.getOrderType();
        result = result * PRIME + this.getPeople();
        result = result * PRIME + this.getChildrenNum();
        final Object $requirement = this.getRequirement();
        result = result * PRIME + ($requirement == null ? 43 : $requirement.hashCode());
        result = result * PRIME + this.getTableID();
        final Object $tableName = this.getTableName();
        result = result * PRIME + ($tableName == null ? 43 : $tableName.hashCode());
        final Object $tableNames = this.getTableNames();
        result = result * PRIME + ($tableNames == null ? 43 : $tableNames.hashCode());
        final Object $tableTypeName = this.getTableTypeName();
        result = result * PRIME + ($tableTypeName == null ? 43 : $tableTypeName.hashCode());
        result = result * PRIME + this.getUserSeviceID();
        final Object $userSeviceName = this.getUserSeviceName();
        result = result * PRIME + ($userSeviceName == null ? 43 : $userSeviceName.hashCode());
        final Object $userSeviceMobile = this.getUserSeviceMobile();
        result = result * PRIME + ($userSeviceMobile == null ? 43 : $userSeviceMobile.hashCode());
        final Object $userSevicePosition = this.getUserSevicePosition();
        result = result * PRIME + ($userSevicePosition == null ? 43 : $userSevicePosition.hashCode());
        final Object $changeTableInfo = this.getChangeTableInfo();
        result = result * PRIME + ($changeTableInfo == null ? 43 : $changeTableInfo.hashCode());
        final Object $linkTableNames = this.getLinkTableNames();
        result = result * PRIME + ($linkTableNames == null ? 43 : $linkTableNames.hashCode());
        final Object $bookerTagModels = this.getBookerTagModels();
        result = result * PRIME + ($bookerTagModels == null ? 43 : $bookerTagModels.hashCode());
        result = result * PRIME + this.getIsHaveOrderPersonalize();
        result = result * PRIME + this.getIsHaveMenu();
        result = result * PRIME + this.getIsPosOpenTable();
        result = result * PRIME + this.getIsOrderPosOpenTable();
        result = result * PRIME + this.getOrderBookerVisitCount();
        result = result * PRIME + this.getReserveNumber();
        result = result * PRIME + this.getAreaSortKey();
        result = result * PRIME + this.getTableSortKey();
        final Object $userServiceNameFirstLetter = this.getUserServiceNameFirstLetter();
        result = result * PRIME + ($userServiceNameFirstLetter == null ? 43 : $userServiceNameFirstLetter.hashCode());
        final Object $bookerOrderStatVO = this.getBookerOrderStatVO();
        result = result * PRIME + ($bookerOrderStatVO == null ? 43 : $bookerOrderStatVO.hashCode());
        final Object $orderTagModels = this.getOrderTagModels();
        result = result * PRIME + ($orderTagModels == null ? 43 : $orderTagModels.hashCode());
        final Object $bookOrderPersonalize = this.getBookOrderPersonalize();
        result = result * PRIME + ($bookOrderPersonalize == null ? 43 : $bookOrderPersonalize.hashCode());
        final Object $bookOrderVisits = this.getBookOrderVisits();
        result = result * PRIME + ($bookOrderVisits == null ? 43 : $bookOrderVisits.hashCode());
        final Object $menuRemark = this.getMenuRemark();
        result = result * PRIME + ($menuRemark == null ? 43 : $menuRemark.hashCode());
        result = result * PRIME + this.getMenuSource();
        final Object $orderMenuItemList = this.getOrderMenuItemList();
        result = result * PRIME + ($orderMenuItemList == null ? 43 : $orderMenuItemList.hashCode());
        final Object $orderMenuItemSum = this.getOrderMenuItemSum();
        result = result * PRIME + ($orderMenuItemSum == null ? 43 : $orderMenuItemSum.hashCode());
        result = result * PRIME + this.getQueueType();
        result = result * PRIME + this.getIsRealPay();
        final Object $depositList = this.getDepositList();
        result = result * PRIME + ($depositList == null ? 43 : $depositList.hashCode());
        result = result * PRIME + this.getLastVisitStatus();
        result = result * PRIME + this.getOrderSeviceUserIsAgent();
        result = result * PRIME + this.getOrderFollowUser();
        final Object $orderFollowUserName = this.getOrderFollowUserName();
        result = result * PRIME + ($orderFollowUserName == null ? 43 : $orderFollowUserName.hashCode());
        result = result * PRIME + this.getOrderReceiveUser();
        final Object $orderReceiveUserName = this.getOrderReceiveUserName();
        result = result * PRIME + ($orderReceiveUserName == null ? 43 : $orderReceiveUserName.hashCode());
        final Object $waterLabel = this.getWaterLabel();
        result = result * PRIME + ($waterLabel == null ? 43 : $waterLabel.hashCode());
        result = result * PRIME + this.getWaterLabelIsArrived();
        result = result * PRIME + this.getWaterLabelIsDo();
        result = result * PRIME + this.getPlaceOrderID();
        result = result * PRIME + this.getIsConfirm();
        result = result * PRIME + this.getIsImportant();
        result = result * PRIME + this.getPriceStandard();
        result = result * PRIME + this.getPriceStandardType();
        result = result * PRIME + this.getSetTableCount();
        final Object $unitName = this.getUnitName();
        result = result * PRIME + ($unitName == null ? 43 : $unitName.hashCode());
        result = result * PRIME + this.getIsSendSms();
        final Object $outerOrderID = this.getOuterOrderID();
        result = result * PRIME + ($outerOrderID == null ? 43 : $outerOrderID.hashCode());
        result = result * PRIME + this.getIsAgree();
        final Object $createUser = this.getCreateUser();
        result = result * PRIME + ($createUser == null ? 43 : $createUser.hashCode());
        // Folds the double amount by XOR of its high and low 32 bits. A zero amount adds 0, and
        // 1.0 adds 1072693248 before later steps.
        final long $amount = Double.doubleToLongBits(this.getAmount());
        result = result * PRIME + (int) ($amount >>> 32 ^ $amount);
        result = result * PRIME + this.getPayWay();
        final Object $receiptCode = this.getReceiptCode();
        result = result * PRIME + ($receiptCode == null ? 43 : $receiptCode.hashCode());
        result = result * PRIME + this.getReceiveUserID();
        result = result * PRIME + this.getReceiveDate();
        final Object $depositRemark = this.getDepositRemark();
        result = result * PRIME + ($depositRemark == null ? 43 : $depositRemark.hashCode());
        final Object $memberLabelList = this.getMemberLabelList();
        result = result * PRIME + ($memberLabelList == null ? 43 : $memberLabelList.hashCode());
        final Object $memberDishPreferenceList = this.getMemberDishPreferenceList();
        result = result * PRIME + ($memberDishPreferenceList == null ? 43 : $memberDishPreferenceList.hashCode());
        final Object $rongguanjiaMemberDishPreferenceList = this.getRongguanjiaMemberDishPreferenceList();
        result = result * PRIME + ($rongguanjiaMemberDishPreferenceList == null ? 43 : $rongguanjiaMemberDishPreferenceList.hashCode());
        final Object $rongguanjiaMemberModel = this.getRongguanjiaMemberModel();
        result = result * PRIME + ($rongguanjiaMemberModel == null ? 43 : $rongguanjiaMemberModel.hashCode());
        result = result * PRIME + this.getUseMemberType();
        final Object $shopTel = this.getShopTel();
        result = result * PRIME + ($shopTel == null ? 43 : $shopTel.hashCode());
        final Object $detailAddress = this.getDetailAddress();
        result = result * PRIME + ($detailAddress == null ? 43 : $detailAddress.hashCode());
        final long $totalDishes = Double.doubleToLongBits(this.getTotalDishes());
        result = result * PRIME + (int) ($totalDishes >>> 32 ^ $totalDishes);
        final Object $cardLevelName = this.getCardLevelName();
        result = result * PRIME + ($cardLevelName == null ? 43 : $cardLevelName.hashCode());
        final Object $cardNO = this.getCardNO();
        result = result * PRIME + ($cardNO == null ? 43 : $cardNO.hashCode());
        result = result * PRIME + this.getStandardTableCount();
        result = result * PRIME + this.getActualTableCount();
        final Object $linkTableList = this.getLinkTableList();
        // Hashes each nested record in turn through this same method, so the hash covers every
        // nested level and recurses on a self-containing list in the same way equals does.
        result = result * PRIME + ($linkTableList == null ? 43 : $linkTableList.hashCode());
        final Object $linkTableListShow = this.getLinkTableListShow();
        result = result * PRIME + ($linkTableListShow == null ? 43 : $linkTableListShow.hashCode());
        final Object $newMealTime = this.getNewMealTime();
        result = result * PRIME + ($newMealTime == null ? 43 : $newMealTime.hashCode());
        // Any int is a valid result, including negative ones, because the repeated multiplications
        // overflow and wrap.
        return result;
    }

    /**
     * Setters assign the argument as given, with no copy, check or side effect. For list and
     * object arguments the caller and the record share the same reference afterwards. Each call
     * changes equality and hash.
     */
    public void setActualTableCount(int actualTableCount) {
        this.actualTableCount = actualTableCount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAreaID(int areaID) {
        this.areaID = areaID;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAreaSortKey(int areaSortKey) {
        this.areaSortKey = areaSortKey;
    }

    /**
     * The stored value feeds getBanquetTypeStr directly, so a value with a comma changes what that
     * method shows to the part after the first comma.
     */
    public void setBanquetTypeName(String banquetTypeName) {
        this.banquetTypeName = banquetTypeName;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public void setBirthdayFlag(int birthdayFlag) {
        this.birthdayFlag = birthdayFlag;
    }

    public void setBookOrderPersonalize(OrderPersonalTailorModel.OrderPersonalTailor bookOrderPersonalize) {
        this.bookOrderPersonalize = bookOrderPersonalize;
    }

    public void setBookOrderVisits(List<CustomerFeedBackListModel.CustomerFeedBackModel> bookOrderVisits) {
        this.bookOrderVisits = bookOrderVisits;
    }

    public void setBookerAnniversaryModels(List<CustomerMsgModel.AnniversaryModel> bookerAnniversaryModels) {
        this.bookerAnniversaryModels = bookerAnniversaryModels;
    }

    public void setBookerCompany(String bookerCompany) {
        this.bookerCompany = bookerCompany;
    }

    public void setBookerGender(int bookerGender) {
        this.bookerGender = bookerGender;
    }

    public void setBookerID(int bookerID) {
        this.bookerID = bookerID;
    }

    public void setBookerName(String bookerName) {
        this.bookerName = bookerName;
    }

    public void setBookerOrderStatVO(BookerOrderStatVO bookerOrderStatVO) {
        this.bookerOrderStatVO = bookerOrderStatVO;
    }

    public void setBookerRemark(String bookerRemark) {
        this.bookerRemark = bookerRemark;
    }

    public void setBookerTagModels(List<CustomerMsgModel.BookerTagsModel> bookerTagModels) {
        this.bookerTagModels = bookerTagModels;
    }

    public void setBookerTags(List<CustomerMsgModel.BookerTagsModel> bookerTags) {
        this.bookerTags = bookerTags;
    }

    public void setBookerTel(String bookerTel) {
        this.bookerTel = bookerTel;
    }

    public void setBookerTypeID(int bookerTypeID) {
        this.bookerTypeID = bookerTypeID;
    }

    /**
     * The label from getRealRfmTypeName changes at once. Passing 无标签, null or "" drops this part
     * from the label.
     */
    public void setBookerTypeName(String bookerTypeName) {
        this.bookerTypeName = bookerTypeName;
    }

    public void setCardLevelName(String cardLevelName) {
        this.cardLevelName = cardLevelName;
    }

    public void setCardNO(String cardNO) {
        this.cardNO = cardNO;
    }

    public void setChangeTableInfo(ChangeTableInfoRecord changeTableInfo) {
        this.changeTableInfo = changeTableInfo;
    }

    public void setChildrenNum(int childrenNum) {
        this.childrenNum = childrenNum;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setCurrentMealDate(int currentMealDate) {
        this.currentMealDate = currentMealDate;
    }

    public void setCurrentMealTimeTypeID(int currentMealTimeTypeID) {
        this.currentMealTimeTypeID = currentMealTimeTypeID;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    /**
     * The list is stored as given. Later additions by the caller appear in this record, and the
     * record-level payWay, receiptCode and similar fields are not updated from it.
     */
    public void setDepositList(List<DepositModel> depositList) {
        this.depositList = depositList;
    }

    public void setDepositRemark(String depositRemark) {
        this.depositRemark = depositRemark;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsAgree(int isAgree) {
        this.isAgree = isAgree;
    }

    public void setIsConfirm(int isConfirm) {
        this.isConfirm = isConfirm;
    }

    public void setIsHaveMenu(int isHaveMenu) {
        this.isHaveMenu = isHaveMenu;
    }

    public void setIsHaveOrderPersonalize(int isHaveOrderPersonalize) {
        this.isHaveOrderPersonalize = isHaveOrderPersonalize;
    }

    public void setIsImportant(int isImportant) {
        this.isImportant = isImportant;
    }

    public void setIsOrderPosOpenTable(int isOrderPosOpenTable) {
        this.isOrderPosOpenTable = isOrderPosOpenTable;
    }

    public void setIsPosOpenTable(int isPosOpenTable) {
        this.isPosOpenTable = isPosOpenTable;
    }

    public void setIsRealPay(int isRealPay) {
        this.isRealPay = isRealPay;
    }

    public void setIsSendSms(int isSendSms) {
        this.isSendSms = isSendSms;
    }

    public void setIsShowInnvitation(int isShowInnvitation) {
        this.isShowInnvitation = isShowInnvitation;
    }

    public void setLastVisitStatus(int lastVisitStatus) {
        this.lastVisitStatus = lastVisitStatus;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    /**
     * Stored by reference. Passing a list that contains this record creates the self-reference
     * that makes equals, hashCode and toString recurse without end.
     */
    public void setLinkTableList(List<ResModelsRecord> linkTableList) {
        this.linkTableList = linkTableList;
    }

    public void setLinkTableListShow(List<ResModelsRecord> linkTableListShow) {
        this.linkTableListShow = linkTableListShow;
    }

    public void setLinkTableNames(List<String> linkTableNames) {
        this.linkTableNames = linkTableNames;
    }

    public void setLinkTableNum(int linkTableNum) {
        this.linkTableNum = linkTableNum;
    }

    public void setMealDate(int mealDate) {
        this.mealDate = mealDate;
    }

    public void setMealTime(String mealTime) {
        this.mealTime = mealTime;
    }

    public void setMealTimeTypeID(int mealTimeTypeID) {
        this.mealTimeTypeID = mealTimeTypeID;
    }

    public void setMemberDishPreferenceList(List<String> memberDishPreferenceList) {
        this.memberDishPreferenceList = memberDishPreferenceList;
    }

    public void setMemberLabelList(List<String> memberLabelList) {
        this.memberLabelList = memberLabelList;
    }

    public void setMenuRemark(String menuRemark) {
        this.menuRemark = menuRemark;
    }

    public void setMenuSource(int menuSource) {
        this.menuSource = menuSource;
    }

    public void setNewMealTime(String newMealTime) {
        this.newMealTime = newMealTime;
    }

    public void setOrderBookerVisitCount(int orderBookerVisitCount) {
        this.orderBookerVisitCount = orderBookerVisitCount;
    }

    public void setOrderFollowUser(int orderFollowUser) {
        this.orderFollowUser = orderFollowUser;
    }

    public void setOrderFollowUserName(String orderFollowUserName) {
        this.orderFollowUserName = orderFollowUserName;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public void setOrderItemID(int orderItemID) {
        this.orderItemID = orderItemID;
    }

    /**
     * Requires an ArrayList to match the field's concrete type; a List of another kind will not
     * compile here.
     */
    public void setOrderMenuItemList(ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> orderMenuItemList) {
        this.orderMenuItemList = orderMenuItemList;
    }

    public void setOrderMenuItemSum(PreOrderSummary orderMenuItemSum) {
        this.orderMenuItemSum = orderMenuItemSum;
    }

    public void setOrderReceiveUser(int orderReceiveUser) {
        this.orderReceiveUser = orderReceiveUser;
    }

    public void setOrderReceiveUserName(String orderReceiveUserName) {
        this.orderReceiveUserName = orderReceiveUserName;
    }

    public void setOrderSeviceUserIsAgent(int orderSeviceUserIsAgent) {
        this.orderSeviceUserIsAgent = orderSeviceUserIsAgent;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderTagModels(List<OrderTagModel> orderTagModels) {
        this.orderTagModels = orderTagModels;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOuterOrderID(String outerOrderID) {
        this.outerOrderID = outerOrderID;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public void setPeople(int people) {
        this.people = people;
    }

    public void setPlaceOrderID(int placeOrderID) {
        this.placeOrderID = placeOrderID;
    }

    public void setPriceStandard(int priceStandard) {
        this.priceStandard = priceStandard;
    }

    public void setPriceStandardType(int priceStandardType) {
        this.priceStandardType = priceStandardType;
    }

    public void setQueueType(int queueType) {
        this.queueType = queueType;
    }

    public void setReceiptCode(String receiptCode) {
        this.receiptCode = receiptCode;
    }

    public void setReceiveDate(int receiveDate) {
        this.receiveDate = receiveDate;
    }

    public void setReceiveUserID(int receiveUserID) {
        this.receiveUserID = receiveUserID;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public void setReserveNumber(int reserveNumber) {
        this.reserveNumber = reserveNumber;
    }

    /**
     * Affects the middle part of the getRealRfmTypeName label. An empty value removes it, and the
     * hyphens adjust because that method checks the builder's length.
     */
    public void setRfmSubTypeName(String rfmSubTypeName) {
        this.rfmSubTypeName = rfmSubTypeName;
    }

    /**
     * Affects the opening part of the getRealRfmTypeName label. When empty, the sub-type or the
     * booker type name opens the bracket instead.
     */
    public void setRfmTypeName(String rfmTypeName) {
        this.rfmTypeName = rfmTypeName;
    }

    public void setRongguanjiaMemberDishPreferenceList(List<CustomerMsgModel.RgjMemberDishPreferenceModel> rongguanjiaMemberDishPreferenceList) {
        this.rongguanjiaMemberDishPreferenceList = rongguanjiaMemberDishPreferenceList;
    }

    public void setRongguanjiaMemberModel(CustomerMsgModel.RgjMemberModel rongguanjiaMemberModel) {
        this.rongguanjiaMemberModel = rongguanjiaMemberModel;
    }

    public void setSetTableCount(int setTableCount) {
        this.setTableCount = setTableCount;
    }

    public void setShopID(int shopID) {
        this.shopID = shopID;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopTel(String shopTel) {
        this.shopTel = shopTel;
    }

    public void setStandardTableCount(int standardTableCount) {
        this.standardTableCount = standardTableCount;
    }

    public void setTableID(int tableID) {
        this.tableID = tableID;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Only this string changes. linkTableNames and linkTableNum keep their old values.
     */
    public void setTableNames(String tableNames) {
        this.tableNames = tableNames;
    }

    public void setTableSortKey(int tableSortKey) {
        this.tableSortKey = tableSortKey;
    }

    public void setTableTypeName(String tableTypeName) {
        this.tableTypeName = tableTypeName;
    }

    public void setTotalDishes(double totalDishes) {
        this.totalDishes = totalDishes;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setUseMemberType(int useMemberType) {
        this.useMemberType = useMemberType;
    }

    public void setUserServiceNameFirstLetter(String userServiceNameFirstLetter) {
        this.userServiceNameFirstLetter = userServiceNameFirstLetter;
    }

    public void setUserServiceShopID(int userServiceShopID) {
        this.userServiceShopID = userServiceShopID;
    }

    public void setUserServiceShopName(String userServiceShopName) {
        this.userServiceShopName = userServiceShopName;
    }

    public void setUserSeviceID(int userSeviceID) {
        this.userSeviceID = userSeviceID;
    }

    public void setUserSeviceMobile(String userSeviceMobile) {
        this.userSeviceMobile = userSeviceMobile;
    }

    public void setUserSeviceName(String userSeviceName) {
        this.userSeviceName = userSeviceName;
    }

    public void setUserSevicePosition(String userSevicePosition) {
        this.userSevicePosition = userSevicePosition;
    }

    public void setWaterLabel(String waterLabel) {
        this.waterLabel = waterLabel;
    }

    public void setWaterLabelIsArrived(int waterLabelIsArrived) {
        this.waterLabelIsArrived = waterLabelIsArrived;
    }

    public void setWaterLabelIsDo(int waterLabelIsDo) {
        this.waterLabelIsDo = waterLabelIsDo;
    }

    /**
     * Writes every field by name through the getters, in declaration order. Nested lists and
     * objects print through their own toString, so nested records in linkTableList and
     * linkTableListShow print in full and recurse under the same no-cycle rule as equals. Null
     * fields print as null.
     */
    public String toString() {
        return "ResModelsRecord(isShowInnvitation=" + this.getIsShowInnvitation() + ", shopID=" + this.getShopID() + ", shopName=" + this.getShopName() + ", userServiceShopID=" + this.getUserServiceShopID() + ", userServiceShopName=" + this.getUserServiceShopName() + ", areaID=" + this.getAreaID() + ", areaName=" + this.getAreaName() + ", banquetTypeName=" + this.getBanquetTypeName() + ", bookerGender=" + this.getBookerGender() + ", bookerID=" + this.getBookerID() + ", bookerName=" + this.getBookerName() + ", bookerTel=" + this.getBookerTel() + ", bookerTypeID=" + this.getBookerTypeID() + ", bookerTypeName=" + this.getBookerTypeName() + ", rfmTypeName=" + this.getRfmTypeName() + ", rfmSubTypeName=" + this.getRfmSubTypeName() + ", bookerCompany=" + this.getBookerCompany() + ", licensePlate=" + this.getLicensePlate() + ", bookerTags=" + this.getBookerTags() + ", bookerAnniversaryModels=" + this.getBookerAnniversaryModels() + ", bookerRemark=" + this.getBookerRemark() + ", birthday=" + this.getBirthday() + ", birthdayFlag=" + this.getBirthdayFlag() + ", createTime=" + this.getCreateTime() + ", deposit=" + this.getDeposit() + ", id=" + this.getId() + ", linkTableNum=" + this.getLinkTableNum() + ", mealDate=" + this.getMealDate() + ", mealTime=" + this.getMealTime() + ", mealTimeTypeID=" + this.getMealTimeTypeID() + ", currentMealDate=" + this.getCurrentMealDate() + ", currentMealTimeTypeID=" + this.getCurrentMealTimeTypeID() + ", orderID=" + this.getOrderID() + ", orderItemID=" + this.getOrderItemID() + ", orderStatus=" + this.getOrderStatus() + ", orderType=" + this.getOrderType() + ", people=" + this.getPeople() + ", childrenNum=" + this.getChildrenNum() + ", requirement=" + this.getRequirement() + ", tableID=" + this.getTableID() + ", tableName=" + this.getTableName() + ", tableNames=" + this.getTableNames() + ", tableTypeName=" + this.getTableTypeName() + ", userSeviceID=" + this.getUserSeviceID() + ", userSeviceName=" + this.getUserSeviceName() + ", userSeviceMobile=" + this.getUserSeviceMobile() + ", userSevicePosition=" + this.getUserSevicePosition() + ", changeTableInfo=" + this.getChangeTableInfo() + ", linkTableNames=" + this.getLinkTableNames() + ", bookerTagModels=" + this.getBookerTagModels() + ", isHaveOrderPersonalize=" + this.getIsHaveOrderPersonalize() + ", isHaveMenu=" + this.getIsHaveMenu() + ", isPosOpenTable=" + this.getIsPosOpenTable() + ", isOrderPosOpenTable=" + this.getIsOrderPosOpenTable() + ", orderBookerVisitCount=" + this.getOrderBookerVisitCount() + ", reserveNumber=" + this.getReserveNumber() + ", areaSortKey=" + this.getAreaSortKey() + ", tableSortKey=" + this.getTableSortKey() + ", userServiceNameFirstLetter=" + this.getUserServiceNameFirstLetter() + ", bookerOrderStatVO=" + this.getBookerOrderStatVO() + ", orderTagModels=" + this.getOrderTagModels() + ", bookOrderPersonalize=" + this.getBookOrderPersonalize() + ", bookOrderVisits=" + this.getBookOrderVisits() + ", menuRemark=" + this.getMenuRemark() + ", menuSource=" + this.getMenuSource() + ", orderMenuItemList=" + this.getOrderMenuItemList() + ", orderMenuItemSum=" + this.getOrderMenuItemSum() + ", queueType=" + this.getQueueType() + ", isRealPay=" + this.getIsRealPay() + ", depositList=" + this.getDepositList() + ", lastVisitStatus=" + this.getLastVisitStatus() + ", orderSeviceUserIsAgent=" + this.getOrderSeviceUserIsAgent() + ", orderFollowUser=" + this.getOrderFollowUser() + ", orderFollowUserName=" + this.getOrderFollowUserName() + ", orderReceiveUser=" + this.getOrderReceiveUser() + ", orderReceiveUserName=" + this.getOrderReceiveUserName() + ", waterLabel=" + this.getWaterLabel() + ", waterLabelIsArrived=" + this.getWaterLabelIsArrived() + ", waterLabelIsDo=" + this.getWaterLabelIsDo() + ", placeOrderID=" + this.getPlaceOrderID() + ", isConfirm=" + this.getIsConfirm() + ", isImportant=" + this.getIsImportant() + ", priceStandard=" + this.getPriceStandard() + ", priceStandardType=" + this.getPriceStandardType() + ", setTableCount=" + this.getSetTableCount() + ", unitName=" + this.getUnitName() + ", isSendSms=" + this.getIsSendSms() + ", outerOrderID=" + this.getOuterOrderID() + ", isAgree=" + this.getIsAgree() + ", createUser=" + this.getCreateUser() + ", amount=" + this.getAmount() + ", payWay=" + this.getPayWay() + ", receiptCode=" + this.getReceiptCode() + ", receiveUserID=" + this.getReceiveUserID() + ", receiveDate=" + this.getReceiveDate() + ", depositRemark=" + this.getDepositRemark() + ", memberLabelList=" + this.getMemberLabelList() + ", memberDishPreferenceList=" + this.getMemberDishPreferenceList() + ", rongguanjiaMemberDishPreferenceList=" + this.getRongguanjiaMemberDishPreferenceList() + ", rongguanjiaMemberModel=" + this.getRongguanjiaMemberModel() + ", useMemberType=" + this.getUseMemberType() + ", shopTel=" + this.getShopTel() + ", detailAddress=" + this.getDetailAddress() + ", totalDishes=" + this.getTotalDishes() + ", cardLevelName=" + this.getCardLevelName() + ", cardNO=" + this.getCardNO() + ", standardTableCount=" + this.getStandardTableCount() + ", actualTableCount=" + this.getActualTableCount() + ", linkTableList=" + this.getLinkTableList() + ", linkTableListShow=" + this.getLinkTableListShow() + ", newMealTime=" + this.getNewMealTime() + ")";
    }

}
