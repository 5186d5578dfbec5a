package com.pelvatix.dingduoduo.module.order.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.OrderDetailButtonModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.module.common.view.WeworkShareConfigView;
import com.pelvatix.dingduoduo.module.order.adapter.DepositRecyAdapter;
import com.pelvatix.dingduoduo.module.order.presenter.OrderDetailPresenter;
import com.pelvatix.dingduoduo.module.order.view.OrderDetailView;
import com.pelvatix.dingduoduo.module.order.view.SendInvitationCountView;
import com.pelvatix.dingduoduo.util.PermissionUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Order detail screen. It fills its sections from mOrderDetailModel and uses the presenter for
 * lookups and filtering.
 */
public class OrderDetailActivity extends BaseActivity implements HasPresenter<OrderDetailPresenter>, OrderDetailView,
        WeworkShareConfigView, SendInvitationCountView {
    @BindView(R.id.ll_restaurant_msg)
    LinearLayout llRestaurantMsg;
    @BindView(R.id.tv_order_from)
    TextView tvOrderFrom;
    @BindView(R.id.tv_restaurant_name)
    TextView tvRestaurantName;
    @BindView(R.id.tv_receive_order)
    TextView tvReceiveOrder;
    @BindView(R.id.ll_receive_container)
    LinearLayout llReceiveContainer;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.iv_customer_icon)
    ImageView ivCustomerIcon;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_customer_sex)
    TextView tvCustomerSex;
    @BindView(R.id.tv_customer_classify)
    TextView tvCustomerClassify;
    @BindView(R.id.tv_customer_classify_name)
    TextView tvCustomerClassifyName;
    @BindView(R.id.tv_consume_average)
    TextView tvConsumeAverage;
    @BindView(R.id.tv_table_msg)
    TextView tvTableMsg;
    @BindView(R.id.ll_customer_msg)
    LinearLayout llCustomerMsg;
    @BindView(R.id.tv_add_table)
    TextView tvAddTable;
    @BindView(R.id.tv_table_count)
    TextView tvTableCount;
    @BindView(R.id.tv_price_tandard)
    TextView tvPriceTandard;
    @BindView(R.id.tv_follow_person)
    TextView tvFollowPerson;
    @BindView(R.id.tv_recept_person)
    TextView tvReceptPerson;
    @BindView(R.id.ll_follow_recept_person)
    LinearLayout llFollowReceptPerson;
    @BindView(R.id.tv_table_eat_date)
    TextView tvTableEatDate;
    @BindView(R.id.tv_table_arrange)
    TextView tvTableArrange;
    @BindView(R.id.tv_table_banquet)
    TextView tvTableBanquet;
    @BindView(R.id.tv_banquet_watery)
    TextView tvBanquetWatery;
    @BindView(R.id.tv_table_order_date)
    TextView tvTableOrderDate;
    @BindView(R.id.tv_unit_name)
    TextView tvUnitName;
    @BindView(R.id.ll_table_msg)
    LinearLayout llTableMsg;
    @BindView(R.id.tv_table_special)
    TextView tvTableSpecial;
    @BindView(R.id.tv_table_service)
    TextView tvTableService;
    @BindView(R.id.rl_requirement_msg)
    RelativeLayout rlRequirementMsg;
    private PersonalMsgModel.LoginUserBean mLoginUserBean;
    private boolean mIsHidePhone;
    private OrderDetailPresenter mPresenter;
    private List<OrderDetailButtonModel> mButtonList = new ArrayList<>();
    private ResModelsRecord mOrderDetailModel;
    private DepositRecyAdapter mDepositRecyAdapter;
    private boolean isAddTableShow;

    /**
     * Shows the shop name and a line combining the service user's name with the order type label
     * from the presenter.
     */
    private void showRestaurantMsg() {
        llRestaurantMsg.setVisibility(View.VISIBLE);
        tvRestaurantName.setText(mOrderDetailModel.getShopName());
        tvReceiveOrder.setText(String.format(getStringRes(R.string.caption_detail_receive_msg),
                mOrderDetailModel.getUserSeviceName(), mPresenter.getOrderType(mOrderDetailModel.getOrderType())));
    }

    private void showCustomerMsg() {
        // A booker ID of 0 means the order has no booker, and the whole customer block is hidden.
        if (mOrderDetailModel.getBookerID() != 0) {
            llCustomerMsg.setVisibility(View.VISIBLE);
            tvCustomerClassify.setText(mOrderDetailModel.getBookerTypeName());
            tvCustomerClassifyName.setText(mOrderDetailModel.getRealRfmTypeName());
            // The classify list is requested each time the customer block is shown.
            mPresenter.requestClassifyList();
            tvCustomerName.setText(mOrderDetailModel.getBookerName());
            // Gender 0 is treated as male. Any other value is treated as female.
            ivCustomerIcon.setImageResource(mOrderDetailModel.getBookerGender() == 0
                    ? R.drawable.ic_detail_customer_male : R.drawable.ic_detail_customer_female);
            tvCustomerSex.setText(mOrderDetailModel.getBookerGender() == 0
                    ? getStringRes(R.string.caption_order_customer_male) : getStringRes(R.string.caption_order_customer_female));
            tvCustomerClassify.setText(mOrderDetailModel.getBookerTypeName());
            // The phone number starts out shown in full.
            mIsHidePhone = false;
            // The first button holds the booker's phone number, so mButtonList must already have
            // an entry. On an empty list, get(0) throws.
            mButtonList.get(0).setText(mOrderDetailModel.getBookerTel());

            ResModelsRecord.BookerOrderStatVO bookerOrderStatVO = mOrderDetailModel.getBookerOrderStatVO();
            if (bookerOrderStatVO != null) {
                // The averages are shown only when there is at least one active order. With none,
                // the view keeps its previous visibility.
                if (bookerOrderStatVO.getActiveOrderCount() > 0) {
                    tvConsumeAverage.setVisibility(View.VISIBLE);
                    String personCount = TextFormatUtil.formatDouble(bookerOrderStatVO.getActivePerPersonConsume());
                    String tableCount = TextFormatUtil.formatDouble(bookerOrderStatVO.getActivePerTableConsume());
                    tvConsumeAverage.setText(String.format(getStringRes(R.string.caption_detail_customer_cost_msg1),
                            String.valueOf(bookerOrderStatVO.getActiveDay()), String.valueOf(bookerOrderStatVO.getActiveOrderCount()),
                            personCount, tableCount));
                }

                if (!TextUtils.isEmpty(bookerOrderStatVO.getRecentMealTableName())) {
                    tvTableMsg.setVisibility(View.VISIBLE);
                    String tableName = bookerOrderStatVO.getRecentMealTableName();
                    // Shorten long table names, measured by GBK byte length
                    try {
                        // In GBK, Chinese characters take 2 bytes and ASCII takes 1. So 9 Chinese
                        // characters (18 bytes) get shortened, while 16 ASCII characters do not.
                        if (tableName.getBytes("GBK").length > 16) {
                            tableName = String.format(getStringRes(R.string.caption_mine_order_name_more),
                                    TextFormatUtil.getCharLimitString(tableName, 16));
                        }
                    } catch (UnsupportedEncodingException e) {
                        // If GBK is unavailable, the full table name is shown unshortened.
                        e.printStackTrace();
                    }
                    tvTableMsg.setText(String.format(getStringRes(R.string.caption_detail_customer_cost_msg2),
                            String.valueOf(bookerOrderStatVO.getRecentMealDays()), String.valueOf(bookerOrderStatVO.getRecentMealPeople()),
                            tableName, bookerOrderStatVO.getRecentUserServiceName()));
                }
                // The served-order count row appears only for a non-zero count. A zero count
                // leaves the container's visibility unchanged.
                if (bookerOrderStatVO.getServiceOrderCount() != 0) {
                    llReceiveContainer.setVisibility(View.VISIBLE);
                    tvOrderNum.setText(String.format(getStringRes(R.string.caption_mine_order_num), String.valueOf(bookerOrderStatVO.getServiceOrderCount())));
                }
            }
        } else {
            llCustomerMsg.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the table section from mOrderDetailModel and mLoginUserBean. Both must be set before
     * this runs.
     */
    private void showTableMsg() {
        llTableMsg.setVisibility(View.VISIBLE);
        String time = mOrderDetailModel.getMealTime();
        // Hide the add-table entry first, so it shows only when one of the branches below makes it
        // visible.
        tvAddTable.setVisibility(View.GONE);
        // Group type 1 shows the entry whenever isAddTableShow is set, without checking the
        // per-order permissions below.
        if (1 == mLoginUserBean.getGroupType() && isAddTableShow) {
            tvAddTable.setVisibility(View.VISIBLE);
        } else {
            int orderStatus = mOrderDetailModel.getOrderStatus();
            // Otherwise all of these must hold: the user has table permission or is the service,
            // follow or reception user; the add-table module permission is 1; the status is 1001
            // or 1002; and isAddTableShow is set.
            if ((PermissionUtil.isHaveTablePermission(mOrderDetailModel.getLinkTableNames()) ||
                    mLoginUserBean.getId() == mOrderDetailModel.getUserSeviceID()
                    || mLoginUserBean.getId() == mOrderDetailModel.getOrderFollowUser()
                    || mLoginUserBean.getId() == mOrderDetailModel.getOrderReceiveUser())
                    && mLoginUserBean.getModulePermission().getPermissAddTable() == 1
                    && (1001 == orderStatus || 1002 == orderStatus)) {
                if (isAddTableShow) {
                    tvAddTable.setVisibility(View.VISIBLE);
                }
            }
        }
        // The meal time is left-padded to 4 digits and split into hour and minute. For example,
        // "930" becomes "0930", giving "09" and "30".
        tvTableEatDate.setText(String.format(getStringRes(R.string.caption_detail_time_and_person),
                TimeUtil.getDateTextWithWeek(String.valueOf(mOrderDetailModel.getMealDate())), TimeUtil.addZeroLeft(time, 4).substring(0, 2),
                TimeUtil.addZeroLeft(time, 4).substring(2), mOrderDetailModel.getPeople()));
        if (!TextUtils.isEmpty(mOrderDetailModel.getTableName())) {
            tvTableArrange.setVisibility(View.VISIBLE);
            SpannableString arrangeStr = new SpannableString(String.format(getStringRes(R.string.caption_detail_arrange_table), mOrderDetailModel.getTableName()));
            // The first 7 characters of the formatted caption are the grey label and the rest is
            // the bold value. This assumes the string resource starts with a 7-character label. If
            // the formatted text is shorter than 7, setSpan throws IndexOutOfBoundsException.
            arrangeStr.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            arrangeStr.setSpan(new StyleSpan(Typeface.BOLD), 7, arrangeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTableArrange.setText(arrangeStr);
        } else {
            tvTableArrange.setVisibility(View.GONE);
        }

        tvTableCount.setText(mOrderDetailModel.getSetTableCount() + "桌");
        // Price standard type 1 is per person. Every other value is per table.
        tvPriceTandard.setText(mOrderDetailModel.getPriceStandard() + (mOrderDetailModel.getPriceStandardType() == 1 ? "元/人" : "元/桌"));

        String followPerson = mOrderDetailModel.getOrderFollowUserName();
        String receptPerson = mOrderDetailModel.getOrderReceiveUserName();
        // The container is hidden only when both names are empty. Otherwise each name line is
        // shown or hidden on its own.
        if (TextUtils.isEmpty(followPerson) && TextUtils.isEmpty(receptPerson)) {
            llFollowReceptPerson.setVisibility(View.GONE);
        } else {
            llFollowReceptPerson.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(followPerson)) {
                tvFollowPerson.setVisibility(View.VISIBLE);
                SpannableString followStr = new SpannableString(String.format(getStringRes(R.string.caption_detail_follow_person),
                        TextFormatUtil.getCharLimitString(followPerson, 20)));
                // The follow and reception captions use a 6-character label prefix.
                followStr.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                followStr.setSpan(new StyleSpan(Typeface.BOLD), 6, followStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvFollowPerson.setText(followStr);
            } else {
                tvFollowPerson.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(receptPerson)) {
                tvReceptPerson.setVisibility(View.VISIBLE);
                SpannableString receptStr = new SpannableString(String.format(getStringRes(R.string.caption_detail_recept_person),
                        TextFormatUtil.getCharLimitString(receptPerson, 20)));
                receptStr.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                receptStr.setSpan(new StyleSpan(Typeface.BOLD), 6, receptStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvReceptPerson.setText(receptStr);
            } else {
                tvReceptPerson.setVisibility(View.GONE);
            }
        }

        SpannableString banquetStr;
        // With no banquet type, the simple-meal caption is used instead.
        if (TextUtils.isEmpty(mOrderDetailModel.getBanquetTypeName())) {
            banquetStr = new SpannableString(String.format(getStringRes(R.string.caption_detail_banquet),
                    getStringRes(R.string.caption_simple_eat)));
        } else {
            if (mOrderDetailModel.getBanquetTypeName().contains(",")) {
                // For a comma-separated banquet type, only the second entry is shown. For example,
                // "A,B" shows "B".
                String[] banquetSplitStr = mOrderDetailModel.getBanquetTypeName().split(",");
                banquetStr = new SpannableString(String.format(getStringRes(R.string.caption_detail_banquet),
                        banquetSplitStr[1]));
            } else {
                banquetStr = new SpannableString(String.format(getStringRes(R.string.caption_detail_banquet),
                        mOrderDetailModel.getBanquetTypeName()));
            }
        }
        banquetStr.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        banquetStr.setSpan(new StyleSpan(Typeface.BOLD), 7, banquetStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTableBanquet.setText(banquetStr);

        String waterLable = mOrderDetailModel.getWaterLabel();
        int waterLableDo = mOrderDetailModel.getWaterLabelIsDo();
        int waterLableArrive = mOrderDetailModel.getWaterLabelIsArrived();
        // The water label line appears only when a label is present.
        if (!TextUtils.isEmpty(waterLable)) {
            tvBanquetWatery.setVisibility(View.VISIBLE);
            SpannableString banquetWatery;
            // The template is chosen by how many of the do and arrived flags equal 1. Each flag
            // adds its own caption to the label.
            if (waterLableDo == 1 && waterLableArrive == 1) {
                banquetWatery = new SpannableString(String.format(getStringRes(R.string.caption_detail_banquet_watery3), waterLable,
                        getStringRes(R.string.caption_detail_banquet_watery_do), getStringRes(R.string.caption_detail_banquet_watery_arrive)));
            } else if (waterLableDo == 1) {
                banquetWatery = new SpannableString(String.format(getStringRes(R.string.caption_detail_banquet_watery2), waterLable,
                        getStringRes(R.string.caption_detail_banquet_watery_do)));
            } else if (waterLableArrive == 1) {
                banquetWatery = new SpannableString(String.format(getStringRes(R.string.caption_detail_banquet_watery2), waterLable,
                        getStringRes(R.string.caption_detail_banquet_watery_arrive)));
            } else {
                banquetWatery = new SpannableString(String.format(getStringRes(R.string.caption_detail_banquet_watery1), waterLable));
            }
            banquetWatery.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            banquetWatery.setSpan(new StyleSpan(Typeface.BOLD), 7, banquetWatery.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvBanquetWatery.setText(banquetWatery);
        } else {
            tvBanquetWatery.setVisibility(View.GONE);
        }

        List<ResModelsRecord.DepositModel> depositList = mOrderDetailModel.getDepositList();
        List<ResModelsRecord.DepositModel> mDepositMoney;
        // Null and empty deposit lists both give the adapter an empty list, so it never receives
        // null.
        if (depositList == null || depositList.size() == 0) {
            mDepositMoney = new ArrayList<>();
        } else {
            // Zero-amount deposits are filtered out by the presenter before display.
            mDepositMoney = mPresenter.removeZeroDeposit(depositList);
        }
        mDepositRecyAdapter.setDepositList(mDepositMoney);

        SpannableString unitStr = new SpannableString(String.format(getStringRes(R.string.caption_detail_customer_unit),
                mOrderDetailModel.getUnitName() == null ? "" : mOrderDetailModel.getUnitName()));
        unitStr.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        unitStr.setSpan(new StyleSpan(Typeface.BOLD), 7, unitStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvUnitName.setText(unitStr);

        String orderTime = TimeUtil.getDateTextNoLunar(String.valueOf(mOrderDetailModel.getCreateTime()));
        SpannableString orderTimeStr = new SpannableString(String.format(getStringRes(R.string.caption_detail_order_time), orderTime));
        orderTimeStr.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The bold span ends at the date's length plus the 7-character label, not at the string's
        // end. Any text the template adds after the date stays unstyled.
        orderTimeStr.setSpan(new StyleSpan(Typeface.BOLD), 7, orderTime.length() + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTableOrderDate.setText(orderTimeStr);

        SpannableString orderFromStr = new SpannableString(String.format(getStringRes(R.string.caption_detail_order_from),
                mOrderDetailModel.getUserSeviceName(), mPresenter.getOrderType(mOrderDetailModel.getOrderType())));
        // This caption's grey label is 5 characters long, unlike the 7-character labels elsewhere
        // in this method.
        orderFromStr.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        orderFromStr.setSpan(new StyleSpan(Typeface.BOLD), 5, orderFromStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvOrderFrom.setText(orderFromStr);
    }

    private void showRequirementMsg() {
        rlRequirementMsg.setVisibility(View.VISIBLE);
        // A null requirement becomes an empty string rather than "null".
        tvTableSpecial.setText(mOrderDetailModel.getRequirement() == null ? "" : mOrderDetailModel.getRequirement());
        tvTableService.setText(getRequirementStr(mOrderDetailModel.getOrderTagModels()));
    }
}
