/*
 * Carries a shop's front-desk start-up data as one response object: an offset between the local
 * clock and the shop clock, shop settings as name/value records, meal periods and their types,
 * table names, and many int switches. Lombok's @Data supplies accessors for every field except
 * where the class writes its own: toString, the derived getIsOutSale, and getRealNowTime.
 * getRealNowTime and getSystemRealNowTime both add differentTime to the local clock.
 * getRealNowTime also moves the hours just after midnight back onto the previous day when
 * supperEndTime is set, and records this in isBeforeDaySupper.
 */
package com.pelvatix.data.model.base;

import com.pelvatix.data.entity.BaseResponse;
import com.pelvatix.data.model.manage.ShopOrderSummaryModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 店铺初始化信息
 **/
@Data
public class FrontModel extends BaseResponse {

	/**
	 * 数据更新时间戳
	 */
	private long dateTime;

	/**
	 * 时间差值
	 */
	private long differentTime = 0;

	/**
	 * 实时时间戳
	 */
	private long realNowTime;

	/**
	 * 店铺参数List
	 */
	private List<ShopSettingRecord> shopSetting;

	/**
	 * 用餐时间小结
	 */
	private List<ShopOrderSummaryModel.MealTimeSummary> mealTimeSummaryList;

	/**
	 * 用餐时间段
	 */
	private List<MealtimeEntity> mealtimes;

	/**
	 * 餐段类型
	 */
	private List<MealtimeType> mealtimeTypes;

	/**
	 * 桌号Array
	 */
	private List<String> tableNames;

	/**
	 * 店铺名称
	 */
	private String shopName;

	/**
	 * 店ID
	 */
	private String shopID;

	/**
	 * 宵夜结束时间
	 *
	 * 时间如果在次日00:00~supperEndTime之间,需要处理为前一天的时间
	 *
	 * -1 表示未设置
	 */
	private int supperEndTime = -1;

	/**
	 * 前台是否显示桌号
	 */
	private int isShowTableNum;

	/**
	 * 是否发送微信短信
	 *
	 * 1 显示 0 不显示
	 */
	private int isSendWxSms;

	/**
	 * 是否开启POS点餐
	 *
	 * 1 开启 0 不开启
	 */
	private int isOpenPos;

	/**
	 * 是否真正开启POS点餐
	 *
	 * 1 开启 0 不开启
	 */
	private int isTrueOpenPos;

	/**
	 * 是否开启订后换桌操作
	 *
	 * 1 开启 0 不开启
	 */
	private int isAfterChangeTable;

	/**
	 * 是否开启订后换台操作
	 *
	 * 1 开启 0 不开启
	 */
	private int isAfterExchangeTable;

	/**
	 * 是否开启后结账操作
	 *
	 * 1 开启 0 不开启
	 */
	private int isAfterOverTable;

	/**
	 * 是否开启前结账
	 */
	private int isBeforeArrive;

	/**
	 * 是否开启订前换桌操作
	 *
	 * 1 开启 0 不开启
	 */
	private int isBeforeChangeTable;

	/**
	 * 是否开启订前换台操作
	 *
	 * 1 开启 0 不开启
	 */
	private int isBeforeExchangeTable;

	/**
	 * 退订是否发送「是否接受短信提醒」的消息
	 *
	 * 1 发送 0 不发送
	 */
	private int isCancelOrderSmsAskTag;

	/**
	 * 是否允许拆分
	 */
	private int isCanCreateSeparate;

	/**
	 * 是否允许修改订单预订人信息
	 *
	 * 0 否 1 是
	 */
	private int isAllowUpdateBooker;

	/**
	 * 是否允许取消APP订单
	 *
	 * 0 否 1 是
	 */
	private int isAllowCancelAppOrder;

	/**
	 * 是否必须选择备注
	 *
	 * 0 非必填 1 必填
	 */
	private int isNeedSelectRemarkTags;

	/**
	 * 是否需要在发送短信之前弹出短信预览
	 *
	 * 0 不需要预览 1 需要预览
	 */
	private int isShowSmsPreview;

	/**
	 * 桌台列表中是否显示订单信息
	 *
	 * 1 显示 0 不显示
	 */
	private int isShowTableOrderMsg;

	/**
	 * 是否开启排队模式
	 *
	 * 1 开启 0 不开启
	 */
	private int isOpenLineUpMode;

	/**
	 * 是否管理所有桌台
	 */
	private int manageAllDesk;

	/**
	 * 是否使用第三方菜单
	 *
	 * 1 启用 0 不启用
	 */
	private int isUseThirdMenu;

	/**
	 * 是否接受预订
	 *
	 * 1 开启 0 不开启
	 */
	private int isTakeBook;

	/**
	 * 是否不跟随来电
	 */
	private int isNotFollowWatchPhone;

	/**
	 * 是否不接收来电
	 */
	private int isNotReceptWatchPhone;

	/**
	 * 是否可升级为宴会
	 *
	 * 1 开启 0 不开启
	 */
	private int upgradeToBanquetList;

	/**
	 * 是否显示包房标签页
	 *
	 * 1 显示 0 不显示
	 */
	private int isShowRoomTab;

	/**
	 * 是否显示庆祝标签页
	 *
	 * 1 显示 0 不显示
	 */
	private int isShowCelebrateTab;

	/**
	 * 是否显示签到标签页
	 *
	 * 1 显示 0 不显示
	 */
	private int isShowSignTab;

	/**
	 * 是否显示准备标签页
	 *
	 * 1 显示 0 不显示
	 */
	private int isShowPrepareTab;

	/**
	 * 一个订单对应一个客户
	 *
	 * 1 是 0 否
	 */
	private int oneOrderToCust;

	/**
	 * 一个桌台对应一个订单
	 *
	 * 1 是 0 否
	 */
	private int oneTableToOrder;

	/**
	 * 预订信息中是否能增加桌位
	 */
	private int isOrderAddTable;

	/**
	 * POS订单中是否能增加桌位
	 */
	private int isPosorderAddTable;

	/**
	 * 是否不允许修改宴会菜单
	 *
	 * 1 不允许修改 0 允许修改
	 */
	private int isNotModFeastMenu;

	/**
	 * 是否是处理后的前一天宵夜时间
	 */
	private boolean isBeforeDaySupper = false;

	/**
	 * isOpenDepositePay
	 * 是否启用订金支付
	 *
	 * 1 启用
	 *
	 * 0 不启用
	 */
	private int isOpenDepositePay;

	/**
	 * 是否自动排号
	 */
	private int isNumberAutomatic;

	/**
	 * 当前排号（排队）----与isNumberAutomatic相关
	 */
	private int queueOrderNum;

	/**
	 * 宴会订单需要的桌区
	 */
	private String isNeedFeastTableArea;

	/**
	 * 前台桌区
	 */
	private String isFrontTableArea;

	/**
	 * 是否开启领酒验证码
	 *
	 * 启用 1 不启用 0
	 */
	private int isOpenTakeWineCaptcha;

	/**
	 * 是否开启存酒审核开关
	 *
	 * 启用 1 不启用 0
	 */
	private int isOpenStoreWineAudit;

	/**
	 * 是否需要显示设置桌台数量
	 * 0 否  1 是
	 */
	private int isShowSetTableCount;

	/**
	 * 是否需要显示价格标准
	 * 0 否  1 是
	 */
	private int isShowPriceStandard;

	/**
	 * 是否显示订单跟进人
	 */
	private int isShowOrderFollowUser;

	/**
	 * 是否显示接待人
	 */
	private int isShowOrderReceiveUser;

	/**
	 * 是否显示水印
	 * 0 否  1 是
	 */
	private int isShowWaterLabel;

	/**
	 * 是否显示顾客喜好
	 * 0 否  1 是
	 */
	private int isShowBookerLike;
	/**
	 * 是否显示顾客忌讳
	 * 0 否  1 是
	 */
	private int isShowBookerAvoid;
	/**
	 * 是否显示顾客备注
	 * 0 否  1 是
	 */
	private int isShowBookerRemark;
	/**
	 * 是否显示生日日期
	 * 0 否  1 是
	 */
	private int isShowBookerBirthday;
	/**
	 * 是否显示纪念日
	 * 0 否  1 是
	 */
	private int isShowBookerAnniversary;

	/**
	 * 是否显示车牌号
	 * 0 否  1 是
	 */
	private int isShowLicensePlate;

	/**
	 * 是否发送结帐短信
	 * 0 否  1 是
	 */
	private int isSendCheckOrderSms;

	/**
	 * 是否开启手机验证
	 */
	private int isOpenMobileVerify;

	/**
	 * 是否开启宴会餐饮总计
	 * 1 开启 0 关闭
	 */
	private int openBanquetCateringTotal;

	/**
	 * 短信发送方式
	 */
	private int sendMsgType;

	/**
	 * 是否显示顾客信息
	 * 0不显示，1显示
	 */
	private int isShowCustomerInformation;

	/**
	 * 是否启用国际短信发送功能
	 * 0 否 1 是
	 */
	private int isSendInternationalSms;

	/**
	 * 是否展示儿童人数
	 * 0不显示，1显示
	 */
	private int isShowChildrenNum;

	/**
	 * 是否开通用餐后回访短信
	 * 1 是  0 否
	 */
	private int isOpenAfterMealVisitSms;

	/**
	 * 是否开启酒店
	 * 1是  0 否
	 */
	private int isOpenHotel;

	/**
	 * 是否默认以担保人登录
	 */
	private int isOpenDefaultLoginAsGuarantor;

	/**
	 * 是否开启宴会资源分配
	 * 0 关闭 1 开启
	 */
	private int isOpenFeastResAssign;

	/**
	 * 是否开启宴会销售审核
	 */
	private int isOpenFeastSalesReview;

	/**
	 * 是否开启宴会固定价格控制
	 * 0 否 1是
	 */
	private int isOpenFeastFixedPriceControl;

	/**
	 * 是否发送桌台图片
	 * 1是  0 否
	 */
	private int isSendTableImg;

	/**
	 * 是否开启外卖单模式
	 * 1是  0 否
	 */
	private int isOpenTakeoutOrderPattern;

	/**
	 * 是否显示桌台最低消费金额
	 * 1是  0 否
	 */
	private int isShowTableMinConsumptionAmount;

	/**
	 * 是否不允许创建预定单
	 * 1不允许创建预定单  0可以创建预定单
	 */
	private int isNotAllowCreateReserveOrder;

	/**
	 * 宴会订单是否需要验证桌台
	 * 0不检查  1检查
	 */
	private int isNeedCheckTableForFeastOrder;

    /**
     * 是否隐藏桌台营销二维码
     * 1 隐藏  0 不隐藏
     */
    private int isHideTableMarketingQR;


	/**
	 * Reads every field through its getter, so printing the object calls getRealNowTime, which
	 * recomputes realNowTime from the clock and may change isBeforeDaySupper. The printed
	 * realNowTime is therefore the value at printing time, not the one last set. Because this
	 * method takes the place of the Lombok-generated toString, any new field must be added here by
	 * hand.
	 */
	@Override
	public String toString() {
		// getRealNowTime runs earlier in this concatenation than isBeforeDaySupper(), so the
		// printed flag reflects that call. The flag's getter has no getIs prefix because the
		// boolean field's name already starts with "is".
		return "FrontModel(dateTime=" + getDateTime() + ", differentTime=" + getDifferentTime() + ", realNowTime=" + getRealNowTime() + ", shopSetting=" + getShopSetting() + ", mealTimeSummaryList=" + getMealTimeSummaryList() + ", mealtimes=" + getMealtimes() + ", mealtimeTypes=" + getMealtimeTypes() + ", tableNames=" + getTableNames() + ", shopName=" + getShopName() + ", shopID=" + getShopID() + ", supperEndTime=" + getSupperEndTime() + ", isShowTableNum=" + getIsShowTableNum() + ", isSendWxSms=" + getIsSendWxSms() + ", isOpenPos=" + getIsOpenPos() + ", isTrueOpenPos=" + getIsTrueOpenPos() + ", isAfterChangeTable=" + getIsAfterChangeTable() + ", isAfterExchangeTable=" + getIsAfterExchangeTable() + ", isAfterOverTable=" + getIsAfterOverTable() + ", isBeforeArrive=" + getIsBeforeArrive() + ", isBeforeChangeTable=" + getIsBeforeChangeTable() + ", isBeforeExchangeTable=" + getIsBeforeExchangeTable() + ", isCancelOrderSmsAskTag=" + getIsCancelOrderSmsAskTag() + ", isCanCreateSeparate=" + getIsCanCreateSeparate() + ", isAllowUpdateBooker=" + getIsAllowUpdateBooker() + ", isAllowCancelAppOrder=" + getIsAllowCancelAppOrder() + ", isNeedSelectRemarkTags=" + getIsNeedSelectRemarkTags() + ", isShowSmsPreview=" + getIsShowSmsPreview() + ", isShowTableOrderMsg=" + getIsShowTableOrderMsg() + ", isOpenLineUpMode=" + getIsOpenLineUpMode() + ", manageAllDesk=" + getManageAllDesk() + ", isUseThirdMenu=" + getIsUseThirdMenu() + ", isTakeBook=" + getIsTakeBook() + ", isNotFollowWatchPhone=" + getIsNotFollowWatchPhone() + ", isNotReceptWatchPhone=" + getIsNotReceptWatchPhone() + ", upgradeToBanquetList=" + getUpgradeToBanquetList() + ", isShowRoomTab=" + getIsShowRoomTab() + ", isShowCelebrateTab=" + getIsShowCelebrateTab() + ", isShowSignTab=" + getIsShowSignTab() + ", isShowPrepareTab=" + getIsShowPrepareTab() + ", oneOrderToCust=" + getOneOrderToCust() + ", oneTableToOrder=" + getOneTableToOrder() + ", isOrderAddTable=" + getIsOrderAddTable() + ", isPosorderAddTable=" + getIsPosorderAddTable() + ", isNotModFeastMenu=" + getIsNotModFeastMenu() + ", isBeforeDaySupper=" + isBeforeDaySupper() + ", isOpenDepositePay=" + getIsOpenDepositePay() + ", isNumberAutomatic=" + getIsNumberAutomatic() + ", queueOrderNum=" + getQueueOrderNum() + ", isNeedFeastTableArea=" + getIsNeedFeastTableArea() + ", isFrontTableArea=" + getIsFrontTableArea() + ", isOpenTakeWineCaptcha=" + getIsOpenTakeWineCaptcha() + ", isOpenStoreWineAudit=" + getIsOpenStoreWineAudit() + ", isShowSetTableCount=" + getIsShowSetTableCount() + ", isShowPriceStandard=" + getIsShowPriceStandard() + ", isShowOrderFollowUser=" + getIsShowOrderFollowUser() + ", isShowOrderReceiveUser=" + getIsShowOrderReceiveUser() + ", isShowWaterLabel=" + getIsShowWaterLabel() + ", isShowBookerLike=" + getIsShowBookerLike() + ", isShowBookerAvoid=" + getIsShowBookerAvoid() + ", isShowBookerRemark=" + getIsShowBookerRemark() + ", isShowBookerBirthday=" + getIsShowBookerBirthday() + ", isShowBookerAnniversary=" + getIsShowBookerAnniversary() + ", isShowLicensePlate=" + getIsShowLicensePlate()
				+ ", isSendCheckOrderSms=" + getIsSendCheckOrderSms() + ", isOpenMobileVerify=" + getIsOpenMobileVerify()
				+ ", openBanquetCateringTotal=" + getOpenBanquetCateringTotal() + ", sendMsgType=" + getSendMsgType() + ", isShowCustomerInformation=" + getIsShowCustomerInformation() + ", isSendInternationalSms=" + getIsSendInternationalSms() + ", isShowChildrenNum=" + getIsShowChildrenNum() + ", isOpenAfterMealVisitSms=" + getIsOpenAfterMealVisitSms() + ", isOpenHotel=" + getIsOpenHotel() + ", isOpenDefaultLoginAsGuarantor=" + getIsOpenDefaultLoginAsGuarantor() + ", isOpenFeastResAssign=" + getIsOpenFeastResAssign() + ", isOpenFeastSalesReview=" + getIsOpenFeastSalesReview() + ", isOpenFeastFixedPriceControl=" + getIsOpenFeastFixedPriceControl() + ", isSendTableImg=" + getIsSendTableImg() + ", isOpenTakeoutOrderPattern=" + getIsOpenTakeoutOrderPattern() + ", isShowTableMinConsumptionAmount=" + getIsShowTableMinConsumptionAmount() + ", isNotAllowCreateReserveOrder=" + getIsNotAllowCreateReserveOrder() + ", isNeedCheckTableForFeastOrder=" + getIsNeedCheckTableForFeastOrder() + ", isHideTableMarketingQR=" + getIsHideTableMarketingQR() + ")";
	}

	/**
	 * 排队模式与外卖单模式同时开启时为1，否则为0
	 */
	public int getIsOutSale() {
		// Derived value with no backing field. It is 1 only when both isOpenLineUpMode and
		// isOpenTakeoutOrderPattern equal exactly 1; any other value in either field, such as 2,
		// gives 0.
		return this.isOpenLineUpMode == 1 && this.isOpenTakeoutOrderPattern == 1 ? 1 : 0;
	}

	/**
	 * @return 系统时间加上时间差
	 */
	public long getSystemRealNowTime() {
		// Shop clock without the late-night shift. For example, a differentTime of -60000 puts it
		// one minute behind the local clock. differentTime defaults to 0, so until it is set this
		// equals System.currentTimeMillis().
		return System.currentTimeMillis() + differentTime;
	}

	/**
	 * 订单时间 在0时至supperEndTime之间时获取前一天的日期
	 * @return 门店时间
	 */
	public long getRealNowTime() {
		// Overwrites the field on every call, so a value passed to the Lombok setter is discarded
		// the next time this getter runs.
		realNowTime = System.currentTimeMillis() + differentTime;
		// -1 is the default and means no late-night end time is set. In that case the shifted
		// clock is returned unchanged and isBeforeDaySupper keeps its previous value.
		if (supperEndTime != -1) { // 设置过宵夜时间
			// supperEndTime is compared with hour and minute packed as HHmm, so 400 stands for
			// 04:00 and 2400 for the end of the day. Values outside 0 to 400 other than 2400, such
			// as 2300, skip the adjustment and leave isBeforeDaySupper untouched.
			if (supperEndTime == 2400 || (supperEndTime >= 0 && supperEndTime <= 400)) {
				Date currentTime = getDateByLong(realNowTime);
				// Formatting as "HHmm" and parsing drops leading zeros, so 01:30 becomes 130 and
				// 00:05 becomes 5. Despite its name, the variable holds hours and minutes
				// together, not just the hour.
				int hour = getStringByFormat("HHmm", currentTime);
				// The calendar starts from the local clock, not from the shifted time. Its hour,
				// minute and second are later copied from the shifted time, while its millisecond
				// field stays as read from the local clock.
				Calendar calendar = Calendar.getInstance();
				// With 2400, only the minute 00:00 matches, because the packed value must be 0.
				// Otherwise any time up to supperEndTime matches: with supperEndTime 200, 01:30
				// gives 130 and matches, while 02:01 gives 201 and stays on the current day. The
				// hour >= 0 test always holds for parsed HHmm values.
				if ((supperEndTime == 2400 && hour == 0) || (supperEndTime != 2400 && hour >= 0 && hour <= supperEndTime)) {
					// Going back one day also crosses month boundaries, because the default
					// lenient Calendar normalises day 0 to the last day of the previous month.
					calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 1);
					// Worked case: with supperEndTime 200 and a shifted time of 01:30:15 on day D,
					// the result is 01:30:15 on day D-1. Late-night times are thereby counted
					// toward the previous day.
					calendar.set(Calendar.HOUR_OF_DAY, getStringByFormat("HH", currentTime));
					calendar.set(Calendar.MINUTE, getStringByFormat("mm", currentTime));
					calendar.set(Calendar.SECOND, getStringByFormat("ss", currentTime));
					currentTime = calendar.getTime();
					// Only this method and the Lombok setter change the flag. Callers should
					// therefore read isBeforeDaySupper() after calling getRealNowTime for it to
					// match the current time.
					isBeforeDaySupper = true;
				} else {
					isBeforeDaySupper = false;
				}
				// In the no-match branch, currentTime still holds the shifted instant, so
				// realNowTime ends up with the same value it had on entry.
				realNowTime = currentTime.getTime();
			}
		}
		return realNowTime;
	}

	/**
	 * 获取Date
	 */
	private Date getDateByLong(long milliSeconds) {
		return new Date(milliSeconds);
	}

	/**
	 * Formats the date in the default time zone with a new SimpleDateFormat on each call, then
	 * parses the digits as an int. The pattern must yield only digits, as "HH", "mm", "ss" and
	 * "HHmm" do, or parseInt throws NumberFormatException.
	 */
	static int getStringByFormat(String formart, Date d) {
		return Integer.parseInt(new SimpleDateFormat(formart).format(d));
	}

	/**
	 * Holds one shop setting as name, value and remark strings. Its accessors, equals and hashCode
	 * are written out by hand and compare all three fields, with two nulls counting as equal.
	 */
	public static class ShopSettingRecord {

		private String name;
		private String value;
		private String remark;

		public void setName(String name) {
			this.name = name;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public void setValue(String value) {
			this.value = value;
		}

		@Override
		public String toString() {
			return "FrontModel.ShopSettingRecord(name=" + getName() + ", value=" + getValue() + ", remark=" + getRemark() + ")";
		}

		protected boolean canEqual(Object other) {
			return other instanceof ShopSettingRecord;
		}

		@Override
		public boolean equals(Object o) {
			if (o == this) return true;
			if (!(o instanceof ShopSettingRecord)) return false;
			ShopSettingRecord other = (ShopSettingRecord) o;
			// Asking the other object's canEqual makes the check symmetric. A subclass that
			// overrides canEqual to reject plain records is unequal to them in both directions.
			if (!other.canEqual(this)) return false;
			final Object this$name = getName();
			final Object other$name = other.getName();
			if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
			final Object this$value = getValue();
			final Object other$value = other.getValue();
			if (this$value == null ? other$value != null : !this$value.equals(other$value)) return false;
			final Object this$remark = getRemark();
			final Object other$remark = other.getRemark();
			if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
			return true;
		}

		@Override
		public int hashCode() {
			// Each field is mixed in with multiplier 59, and a null field counts as 43. A record
			// with all three fields null therefore hashes to ((1*59+43)*59+43)*59+43 = 357642.
			final int PRIME = 59;
			int result = 1;
			final Object $name = getName();
			result = result * PRIME + ($name == null ? 43 : $name.hashCode());
			final Object $value = getValue();
			result = result * PRIME + ($value == null ? 43 : $value.hashCode());
			final Object $remark = getRemark();
			result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
			return result;
		}

		public String getName() {
			return this.name;
		}

		public String getValue() {
			return this.value;
		}

		public String getRemark() {
			return this.remark;
		}
	}

	/**
	 * Pairs a meal-period type id with its display name. It has a no-argument constructor
	 * alongside the two-argument one, and Lombok adds accessors, equals, hashCode and toString.
	 */
	@Data
	public static class MealtimeType {
		private int mealtimeTypeID;
		private String mealTimeTypeName;

		public MealtimeType() {
		}

		public MealtimeType(int mealtimeTypeID, String mealTimeTypeName) {
			this.mealtimeTypeID = mealtimeTypeID;
			this.mealTimeTypeName = mealTimeTypeName;
		}
	}

	/**
	 * One meal-period row: the ids, weekday, start and end times and isActive are plain ints
	 * filled through Lombok setters. This class checks none of their ranges.
	 */
	@Data
	public static class MealtimeEntity {
		private int id;
		private int weekday;
		private int startTime;
		private int endTime;
		private int mealtimeTypeID;
		private int isActive;
	}
}
