/*
 * Renders a list of order records as RecyclerView rows and lets a row expand its linked-table
 * orders in place. The adapter holds the current row list, and each click either expands the
 * clicked row's linked orders or passes the click to the registered listener. onBindViewHolder
 * first resets every recycled view to a known state, then fills in the status-specific header
 * through one of four show*OrderData helpers, then runs a fixed series of blocks that each decide
 * the final text and visibility of one detail line. Phone masking is computed per row from the
 * cached login user. The optional OnUiStyle callback controls whether the customer-classification
 * prefix is highlighted.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DigitalUtil;
import com.pelvatix.dingduoduo.util.PermissionUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps two pieces of expansion state alongside the row list: the linked-table records currently
 * inserted into the list, and the order id whose row is shown highlighted because of them.
 */
public class OrderQueryRecyAdapter extends RecyclerView.Adapter<OrderQueryRecyAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Row source for getItemCount and binding; starts empty so the adapter can be attached before
     * any data arrives.
     */
    private List<ResModelsRecord> mOrderList = new ArrayList<>();
    private OnItemClickedListener mOnItemClickedListener;
    private LayoutInflater mInflater;
    private OnUiStyle mOnUiStyle;
    /**
     * Holds the exact list instance last inserted by an expansion; it is compared by reference,
     * not by content, when deciding whether a click should expand again.
     */
    private List<ResModelsRecord> mIsOpenLinkTableList = new ArrayList<>();
    /**
     * Order id of the row whose linked tables are currently expanded; -1 means no row is expanded,
     * and no row can match it in the highlight check.
     */
    private int mIsOpenLinkTableOrderId = -1;

    public OrderQueryRecyAdapter(Context context) {
        this.mContext = context;
        // The inflater is created once from the constructor's context and reused for every row in
        // onCreateViewHolder.
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        // May be left unset; clicks that do not trigger an expansion are then dropped silently.
        mOnItemClickedListener = onItemClickedListener;
    }

    /**
     * Replaces the data and clears the expansion state so that no stale linked rows or highlight
     * carry over. The given list itself is kept, not copied, so later expansions insert into and
     * remove from the caller's list.
     */
    public void setOrderList(List<ResModelsRecord> orderList) {
        mIsOpenLinkTableList = new ArrayList<>();
        mIsOpenLinkTableOrderId = -1;
        mOrderList = orderList;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but attachToRoot false, because RecyclerView
        // attaches the row itself.
        View view = mInflater.inflate(R.layout.item_order_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Binding reads from mOrderList, which can include linked-table rows inserted by an
        // expansion, so positions are not stable across clicks.
        ResModelsRecord orderModel = mOrderList.get(position);
        // The listener captures this bind's orderModel and position. A row with linked orders that
        // is not already expanded is expanded instead of reporting the click. Any other row,
        // including the one already expanded, reports the click to the listener.
        holder.mItemView.setOnClickListener(v -> {
            List<ResModelsRecord> linkTableListShow = orderModel.getLinkTableListShow();
            // 展开当前联台订单并收起之前展开的联台订单
            if (linkTableListShow != null && !linkTableListShow.isEmpty()) {
                // Reference comparison: if this row's linked list is the one already inserted,
                // nothing is expanded again and the click falls through to the listener.
                if (linkTableListShow != mIsOpenLinkTableList) {
                    mIsOpenLinkTableOrderId = orderModel.getOrderID();
                    // Linked orders are inserted immediately after the clicked row first. Only
                    // then are the previously expanded records removed, one remove(Object) call
                    // each, so opening a second row collapses the first in the same click.
                    mOrderList.addAll(position + 1, linkTableListShow);
                    for (ResModelsRecord model : mIsOpenLinkTableList) {
                        mOrderList.remove(model);
                    }
                    mIsOpenLinkTableList = linkTableListShow;
                    // A full refresh is used because the inserts and removals can shift many
                    // positions at once.
                    notifyDataSetChanged();
                    // Returning here means the expanding click is not also reported to
                    // mOnItemClickedListener.
                    return;
                }
            }
            if (mOnItemClickedListener != null) {
                mOnItemClickedListener.onClick(v, position);
            }
        });
        holder.tvBanquetIcon.setVisibility(View.GONE);
        // The banquet badge shows for any non-zero place-order id; the line above hides it first
        // so a recycled row does not keep it.
        if (orderModel.getPlaceOrderID() != 0) {
            holder.tvBanquetIcon.setVisibility(View.VISIBLE);
        }
        // These values are read up front; banquetTypeName can be trimmed further down before it is
        // formatted.
        int orderStatus = orderModel.getOrderStatus(); // 订台状态
        String banquetTypeName = orderModel.getBanquetTypeName(); // 宴会类型
        String bookerTypeName = orderModel.getBookerTypeName(); // 顾客分类
        String bookerTel = orderModel.getBookerTel(); // 顾客电话

        /********************************控件默认状态设置****************************************/

        //恢复默认背景颜色
        holder.mItemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        // From here to the colour resets, every optional view is hidden, cleared or restored to
        // its default. Without this, a recycled holder would keep the previous row's visibility,
        // text, icon and colours, because later blocks only touch the views they need.
        holder.ivCustomerIcon.setVisibility(View.GONE);
        holder.tvCustomerMoblie.setVisibility(View.GONE);
        holder.llBanquetMoney.setVisibility(View.GONE);
        holder.tvVipNotice.setVisibility(View.GONE);
        holder.tvBanquetWatery.setVisibility(View.GONE);
        holder.tvCustomerCompany.setVisibility(View.GONE);
        holder.tvCustomerLicensePlate.setVisibility(View.GONE);
        holder.tvCustomerUnit.setVisibility(View.GONE);
        holder.tvPriceStandard.setVisibility(View.GONE);
        holder.tvTableCount.setVisibility(View.GONE);
        holder.tvCustomerLike.setVisibility(View.GONE);
        holder.tvCustomerHate.setVisibility(View.GONE);
        holder.tvCustomerRequest.setVisibility(View.GONE);
        holder.tvConnectTable.setVisibility(View.GONE);
        holder.rlFollowPerson.setVisibility(View.GONE);
        holder.rlReceptPerson.setVisibility(View.GONE);
        holder.ivIsSendSms.setVisibility(View.GONE);
        //清空内容
        holder.tvOrderNumber.setText("");
        holder.tvTime.setText("");
        holder.tvPerson.setText("");
        holder.tvCustomerName.setText("");
        holder.tvCustomerMoblie.setText("");
        holder.tvClassifyBanquetDeposit.setText("");
        holder.tvVipNotice.setText("");
        holder.tvBanquetWatery.setText("");
        holder.tvCustomerCompany.setText("");
        holder.tvCustomerLicensePlate.setText("");
        holder.tvCustomerUnit.setText("");
        holder.tvConnectTable.setText("");
        //恢复默认图标
        holder.ivCustomerIcon.setImageResource(R.drawable.ic_detail_customer_female);
        //恢复字体颜色
        holder.tvOrderNumber.setTextColor(mContext.getResources().getColor(R.color.theme_text_content));
        holder.tvTime.setTextColor(mContext.getResources().getColor(R.color.theme_text_light));

        // Status selects the header rendering. 1001 uses the booker layout without cancel styling.
        // 1002 is built inline with green table name and arrival caption. 1003 uses the cancel
        // styling and picks the helper by booker id. Unknown statuses keep the defaults set above.
        switch (orderStatus) {
            case 1001:
                showSimpleOrderData(holder, orderModel, false);
                break;
            case 1002:
                holder.tvOrderNumber.setTextColor(mContext.getResources().getColor(R.color.green_61));
                holder.tvOrderNumber.setText(orderModel.getTableName() == null ? "" : orderModel.getTableName());
                holder.tvTime.setTextColor(mContext.getResources().getColor(R.color.green_61));
                holder.tvTime.setText(getStringRes(R.string.caption_order_already_arrive));
                holder.tvPerson.setText(String.format(
                        getStringRes(R.string.caption_order_person_surround),
                        String.valueOf(orderModel.getPeople())));
                // A booker id of 0 shows the separate caption in place of a customer and hides the
                // customer views. Any other id shows the booker's name, the phone (masked where
                // needed) and the SMS marker.
                if (orderModel.getBookerID() == 0) {
                    holder.ivCustomerIcon.setVisibility(View.GONE);
                    holder.tvCustomerMoblie.setVisibility(View.GONE);
                    holder.tvCustomerName.setText(getStringRes(R.string.caption_order_separate));
                    holder.llBanquetMoney.setVisibility(View.GONE);
                    holder.tvVipNotice.setVisibility(View.GONE);
                    holder.tvBanquetWatery.setVisibility(View.GONE);
                    holder.tvCustomerCompany.setVisibility(View.GONE);
                    holder.tvCustomerLicensePlate.setVisibility(View.GONE);
                    holder.tvCustomerUnit.setVisibility(View.GONE);
                } else {
                    holder.ivCustomerIcon.setVisibility(View.VISIBLE);
                    holder.tvCustomerMoblie.setVisibility(View.VISIBLE);
                    holder.tvCustomerName.setText(orderModel.getBookerName());
                    showCustomerMoblie(holder, orderModel);
                    if (orderModel.getIsSendSms() == 1) {
                        holder.ivIsSendSms.setVisibility(View.VISIBLE);
                    }
                    holder.llBanquetMoney.setVisibility(View.VISIBLE);
                    holder.tvVipNotice.setVisibility(View.VISIBLE);
                    holder.tvBanquetWatery.setVisibility(View.VISIBLE);
                    holder.tvCustomerCompany.setVisibility(View.VISIBLE);
                    holder.tvCustomerLicensePlate.setVisibility(View.VISIBLE);
                    holder.tvCustomerUnit.setVisibility(View.VISIBLE);
                }
                break;
            case 1003:
                // Booker id 0 selects the separate layout, -1 the remain layout, and any other id
                // the booker layout; isCanceled true gives red text and the cancel caption instead
                // of the meal time.
                if (orderModel.getBookerID() == 0) {
                    showSeparateOrderData(holder, orderModel, true);
                } else if (-1 == orderModel.getBookerID()) {
                    showRemainOrderData(holder, orderModel, true);
                } else {
                    showSimpleOrderData(holder, orderModel, true);
                }
                break;
        }
        // A second switch on the same status: 1006 follows the same booker-id rule as 1003 but
        // without cancel styling, and 1007 always uses the remain layout.
        switch (orderStatus) {
            case 1006:
                if (orderModel.getBookerID() == 0) {
                    showSeparateOrderData(holder, orderModel, false);
                } else if (-1 == orderModel.getBookerID()) {
                    showRemainOrderData(holder, orderModel, false);
                } else {
                    showSimpleOrderData(holder, orderModel, false);
                }
                break;
            case 1007:
                showRemainOrderData(holder, orderModel, false);
                break;
        }
        /********************************预定状态********************************************/
        switch (orderStatus) {
            // Status 2001 is the only case that shows a zero-padded reserve number instead of the
            // table name.
            case 2001:
                showReserveOrderData(holder, orderModel);
                break;
        }

        // 性别
        if (orderModel.getBookerGender() == 0) {
            // Gender 0 gets the male icon and every other value the female icon; this overrides
            // the default icon set during the reset.
            holder.ivCustomerIcon.setImageResource(R.drawable.ic_detail_customer_male);
        } else {
            holder.ivCustomerIcon.setImageResource(R.drawable.ic_detail_customer_female);
        }

        // 制单人
        holder.tvUserName.setText(String.format(
                getStringRes(R.string.caption_order_create_user),
                TextFormatUtil.getCharLimitString(orderModel.getUserSeviceName(), 20)));
        // The creator line above limits the service user's name through TextFormatUtil to 20
        // characters. The follow and receive rows are each shown only when a name is present,
        // independently of status.
        if (!TextUtils.isEmpty(orderModel.getOrderFollowUserName())) {
            holder.rlFollowPerson.setVisibility(View.VISIBLE);
            holder.tvFollowPerson.setText(orderModel.getOrderFollowUserName());
        } else {
            holder.rlFollowPerson.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(orderModel.getOrderReceiveUserName())) {
            holder.rlReceptPerson.setVisibility(View.VISIBLE);
            holder.tvReceptPerson.setText(orderModel.getOrderReceiveUserName());
        } else {
            holder.rlReceptPerson.setVisibility(View.GONE);
        }
        // 分类宴会押金
        StringBuilder customerClassifyBuilder = new StringBuilder();
        // Builds one line from up to three parts separated by full-width spaces: customer
        // classification, banquet type and deposits. A null classification name falls back to the
        // no-VIP caption.
        String bookerMsg = "";
        if (bookerTypeName == null) {
            bookerMsg = String.format(getStringRes(R.string.dialog_detail_arrange_table),
                    getStringRes(R.string.caption_customer_no_vip_classify));
        } else {
            bookerMsg = String.format(getStringRes(R.string.dialog_detail_arrange_table),
                    bookerTypeName);
        }
        if (!TextUtils.isEmpty(bookerMsg)) {
            customerClassifyBuilder.append(bookerMsg).append("　");
        }
        String banquetMsg = "";
        // Banquet types containing the simple-eat caption are omitted. A comma-separated value
        // keeps only its second field, e.g. "a,b" becomes "b". Because split uses limit -1, a
        // value of "a," gives an empty field.
        if (!TextUtils.isEmpty(banquetTypeName) && !banquetTypeName.contains(getStringRes(R.string.caption_simple_eat))) {
            if (banquetTypeName.contains(",")) {
                banquetTypeName = banquetTypeName.split(",", -1)[1];
            }
            banquetMsg = String.format(getStringRes(R.string.caption_order_banquet_type), banquetTypeName);
        }
        if (!TextUtils.isEmpty(banquetMsg)) {
            customerClassifyBuilder.append(banquetMsg).append("　");
        }
        StringBuilder moneyBuilder = new StringBuilder();
        // When a deposit list exists it is used exclusively. An empty list therefore adds no money
        // text even if getDeposit() is positive; the plain deposit is used only when the list is
        // null.
        List<ResModelsRecord.DepositModel> depositList = orderModel.getDepositList();
        int deposit = orderModel.getDeposit();
        if (null != depositList) {
            for (int i = 0; i < depositList.size(); i++) {
                ResModelsRecord.DepositModel depositModel = depositList.get(i);
                // The first zero-amount entry ends the loop, so later entries after a zero are
                // never shown.
                if (0 == depositModel.getAmount()) {
                    break;
                }
                if (i < (depositList.size() - 1)) {
                    if (TextUtils.isEmpty(depositModel.getReceiptCode())) {
                        moneyBuilder.append(String.format(getStringRes(R.string.caption_order_reserve_money),
                                String.valueOf(depositModel.getAmount())));
                        moneyBuilder.append("　");
                    } else {
                        moneyBuilder.append(String.format(getStringRes(R.string.caption_order_reserve_money1),
                                String.valueOf(depositModel.getAmount()), depositModel.getReceiptCode()));
                        moneyBuilder.append("　");
                    }
                } else {
                    if (TextUtils.isEmpty(depositModel.getReceiptCode())) {
                        moneyBuilder.append(String.format(getStringRes(R.string.caption_order_reserve_money),
                                String.valueOf(depositModel.getAmount())));
                    } else {
                        moneyBuilder.append(String.format(getStringRes(R.string.caption_order_reserve_money1),
                                String.valueOf(depositModel.getAmount()), depositModel.getReceiptCode()));
                    }
                }
            }
        } else {
            if (deposit > 0) {
                moneyBuilder.append(String.format(getStringRes(R.string.caption_order_reserve_money),
                        deposit));
            }
        }
        if (!TextUtils.isEmpty(moneyBuilder.toString())) {
            customerClassifyBuilder.append(moneyBuilder.toString());
        }
        // The classification text is always appended first, so the span from 0 to
        // bookerMsg.length() covers exactly that prefix. It is coloured only when an OnUiStyle is
        // set and reports true.
        SpannableString spannableString = new SpannableString(customerClassifyBuilder);
        if (mOnUiStyle != null && mOnUiStyle.isClassifyLight() && !TextUtils.isEmpty(bookerMsg)) {
            ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme_text_accent));
            spannableString.setSpan(span, 0, bookerMsg.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        holder.tvClassifyBanquetDeposit.setText(spannableString);
        //个性化
        holder.tvPersonalTag.setVisibility(View.GONE);
        holder.tvReturnTag.setVisibility(View.GONE);
        holder.tvPreOrder.setVisibility(View.GONE);
        // Each of the three badges is hidden by default above and shown only when its flag or
        // count is non-zero. The return badge shows the last visit status name, which is empty for
        // codes outside 1 to 4.
        if (orderModel.getIsHaveOrderPersonalize() == 0) {
            holder.tvPersonalTag.setVisibility(View.GONE);
        } else {
            holder.tvPersonalTag.setVisibility(View.VISIBLE);
        }
        if (orderModel.getOrderBookerVisitCount() == 0) {
            holder.tvReturnTag.setVisibility(View.GONE);
        } else {
            holder.tvReturnTag.setVisibility(View.VISIBLE);
            holder.tvReturnTag.setText(String.format(
                    getStringRes(R.string.caption_query_customer_return),
                    getStatusName(orderModel.getLastVisitStatus())));
        }
        if (orderModel.getIsHaveMenu() == 0) {
            holder.tvPreOrder.setVisibility(View.GONE);
        } else {
            holder.tvPreOrder.setVisibility(View.VISIBLE);
        }
        // The badge container is hidden when all three badges ended up hidden, so an empty strip
        // takes no space.
        if (holder.tvPersonalTag.getVisibility() == View.GONE &&
                holder.tvReturnTag.getVisibility() == View.GONE &&
                holder.tvPreOrder.getVisibility() == View.GONE) {
            holder.llPersonalReturnTag.setVisibility(View.GONE);
        } else {
            holder.llPersonalReturnTag.setVisibility(View.VISIBLE);
        }
        //顾客要求
        String requirement = orderModel.getRequirement();
        // Free-text requirement and order tags are combined. With a requirement, the tag text is
        // appended after two spaces inside the requirement template. Without one, the tag text
        // alone is shown. With neither, the line is hidden. This final visibility replaces
        // whatever the status helper set.
        List<ResModelsRecord.OrderTagModel> orderTagModels = orderModel.getOrderTagModels();
        String orderTagModelStr = getRequirementStr(orderTagModels);
        if (!TextUtils.isEmpty(requirement)) {
            holder.tvVipNotice.setVisibility(View.VISIBLE);
            holder.tvVipNotice.setText(String.format(
                    getStringRes(R.string.caption_order_customer_requirement),
                    requirement + "  " + orderTagModelStr));
        } else {
            if (!TextUtils.isEmpty(orderTagModelStr)) {
                holder.tvVipNotice.setVisibility(View.VISIBLE);
                holder.tvVipNotice.setText(orderTagModelStr);
            } else {
                holder.tvVipNotice.setVisibility(View.GONE);
                holder.tvVipNotice.setText("");
            }
        }

        //水牌
        String waterLabel = orderModel.getWaterLabel();
        // Two flags choose the template. Both equal to 1 uses the three-part template with both
        // suffixes, exactly one uses the two-part template with that suffix, and neither uses the
        // label-only template. An empty label hides the line regardless of status.
        int waterLabelIsDo = orderModel.getWaterLabelIsDo();
        int waterLabelIsArrived = orderModel.getWaterLabelIsArrived();
        if (!TextUtils.isEmpty(waterLabel)) {
            holder.tvBanquetWatery.setVisibility(View.VISIBLE);
            if (waterLabelIsDo == 1 && waterLabelIsArrived == 1) {
                holder.tvBanquetWatery.setText(String.format(
                        getStringRes(R.string.caption_detail_banquet_watery3),
                        waterLabel,
                        getStringRes(R.string.caption_detail_banquet_watery_do),
                        getStringRes(R.string.caption_detail_banquet_watery_arrive)));
            } else if (waterLabelIsDo == 1) {
                holder.tvBanquetWatery.setText(String.format(
                        getStringRes(R.string.caption_detail_banquet_watery2),
                        waterLabel,
                        getStringRes(R.string.caption_detail_banquet_watery_do)));
            } else if (waterLabelIsArrived == 1) {
                holder.tvBanquetWatery.setText(String.format(
                        getStringRes(R.string.caption_detail_banquet_watery2),
                        waterLabel,
                        getStringRes(R.string.caption_detail_banquet_watery_arrive)));
            } else {
                holder.tvBanquetWatery.setText(String.format(
                        getStringRes(R.string.caption_detail_banquet_watery1),
                        waterLabel));
            }
        } else {
            holder.tvBanquetWatery.setVisibility(View.GONE);
        }
        // 公司
        if (!TextUtils.isEmpty(orderModel.getBookerCompany())) {
            // Company, licence plate and unit each show only when their value is non-empty. These
            // blocks decide final visibility, overriding the VISIBLE or GONE set earlier by the
            // status branch.
            holder.tvCustomerCompany.setVisibility(View.VISIBLE);
            holder.tvCustomerCompany.setText(String.format(
                    getStringRes(R.string.caption_detail_customer_company),
                    orderModel.getBookerCompany()));
        } else {
            holder.tvCustomerCompany.setVisibility(View.GONE);
        }
        // 车牌
        if (!TextUtils.isEmpty(orderModel.getLicensePlate())) {
            holder.tvCustomerLicensePlate.setVisibility(View.VISIBLE);
            holder.tvCustomerLicensePlate.setText(String.format(
                    getStringRes(R.string.caption_detail_customer_license_plate),
                    orderModel.getLicensePlate()));
        } else {
            holder.tvCustomerLicensePlate.setVisibility(View.GONE);
        }
        // 单位
        if (!TextUtils.isEmpty(orderModel.getUnitName())) {
            holder.tvCustomerUnit.setVisibility(View.VISIBLE);
            holder.tvCustomerUnit.setText(String.format(
                    getStringRes(R.string.caption_detail_customer_unit),
                    orderModel.getUnitName()));
        } else {
            holder.tvCustomerUnit.setVisibility(View.GONE);
        }
        // 联台订单
        if (orderModel.getLinkTableNum() > 1) {
            // Rows with more than one linked table list them in brackets with their count, e.g.
            // names A01 and A02 give 2 and "[A01][A02]". The row whose expansion is currently open
            // gets the green background, which the reset restores to white on every other bind.
            if (mIsOpenLinkTableOrderId == orderModel.getOrderID()) {
                holder.mItemView.setBackgroundColor(mContext.getResources().getColor(R.color.green_e1));
            }
            holder.tvConnectTable.setVisibility(View.VISIBLE);
            StringBuilder tableNameBuilder = new StringBuilder();
            for (String tableName : orderModel.getLinkTableNames()) {
                tableNameBuilder.append("[").append(tableName).append("]");
            }
            holder.tvConnectTable.setText(String.format(
                    getStringRes(R.string.caption_order_connect_tables),
                    orderModel.getLinkTableNames().size(), tableNameBuilder.toString()));
        } else {
            holder.tvConnectTable.setVisibility(View.GONE);
        }
        // 餐标
        int priceStandard = orderModel.getPriceStandard();
        // A per-person unit is appended when the price type is 1, and a per-table unit for any
        // other type. A standard of 0 or less hides the line.
        if (priceStandard > 0) {
            holder.tvPriceStandard.setVisibility(View.VISIBLE);
            holder.tvPriceStandard.setText(new StringBuilder()
                    .append(String.format(getStringRes(R.string.caption_detail_price_standard),
                            priceStandard))
                    .append(orderModel.getPriceStandardType() == 1 ? "元/人" : "元/桌")
                    .toString());
        } else {
            holder.tvPriceStandard.setVisibility(View.GONE);
        }
        // 桌数
        int setTableCount = orderModel.getSetTableCount();
        // The table count is shown only when positive.
        if (setTableCount > 0) {
            holder.tvTableCount.setVisibility(View.VISIBLE);
            holder.tvTableCount.setText(String.format(
                    getStringRes(R.string.caption_detail_table_count),
                    setTableCount));
        } else {
            holder.tvTableCount.setVisibility(View.GONE);
        }

        // Customer tags are listed only when the cached front model's show-customer-information
        // flag is 0. Tag types 0, 1 and 2 go to the like, hate and request lines, each name
        // followed by a space, and other types are ignored. A line stays hidden (from the reset)
        // when it collected nothing.
        if (DataCacheUtil.getInstance().getFrontModel().getIsShowCustomerInformation() == 0) {
            List<CustomerMsgModel.BookerTagsModel> bookerTags = orderModel.getBookerTags();
            if (bookerTags != null) {
                StringBuilder customerLikeBuilder = new StringBuilder();
                StringBuilder customerHateBuilder = new StringBuilder();
                StringBuilder customerRequestBuilder = new StringBuilder();
                for (CustomerMsgModel.BookerTagsModel model : bookerTags) {
                    if (model.getTagType() == 0) {
                        customerLikeBuilder.append(model.getTagName()).append(" ");
                    } else if (model.getTagType() == 1) {
                        customerHateBuilder.append(model.getTagName()).append(" ");
                    } else if (model.getTagType() == 2) {
                        customerRequestBuilder.append(model.getTagName()).append(" ");
                    }
                }
                if (customerLikeBuilder.length() > 0) {
                    holder.tvCustomerLike.setVisibility(View.VISIBLE);
                    holder.tvCustomerLike.setText(String.format(
                            getStringRes(R.string.caption_detail_customer_like),
                            customerLikeBuilder.toString()));
                }
                if (customerHateBuilder.length() > 0) {
                    holder.tvCustomerHate.setVisibility(View.VISIBLE);
                    holder.tvCustomerHate.setText(String.format(
                            getStringRes(R.string.caption_detail_customer_hate),
                            customerHateBuilder.toString()));
                }
                if (customerRequestBuilder.length() > 0) {
                    holder.tvCustomerRequest.setVisibility(View.VISIBLE);
                    holder.tvCustomerRequest.setText(String.format(
                            getStringRes(R.string.caption_detail_customer_request),
                            customerRequestBuilder.toString()));
                }
            }
        } else {
            holder.tvCustomerLike.setVisibility(View.GONE);
            holder.tvCustomerHate.setVisibility(View.GONE);
            holder.tvCustomerRequest.setVisibility(View.GONE);
        }

        // The dish amount is shown only when positive, formatted through TextFormatUtil. The view
        // is not part of the reset, so both branches set its visibility explicitly.
        double totalDishes = orderModel.getTotalDishes();
        if (totalDishes > 0) {
            holder.tvTotalDishes.setVisibility(View.VISIBLE);
            holder.tvTotalDishes.setText("[菜品金额]￥" + TextFormatUtil.formatDoubleNoZero(totalDishes));
        } else {
            holder.tvTotalDishes.setVisibility(View.GONE);
        }
    }

    /**
     * Starts from the full number and replaces it with the DigitalUtil masked form according to
     * the login user's protect-phone mode. With no cache instance or no login user, the full
     * number is shown.
     */
    private void showCustomerMoblie(@NonNull MyViewHolder holder, ResModelsRecord orderModel) {
        String bookerTel = orderModel.getBookerTel();
        if (DataCacheUtil.getInstance() != null && DataCacheUtil.getInstance().getLoginUserBean() != null) {
            PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
            int groupType = loginUserBean.getGroupType();
            switch (loginUserBean.getIsProtectPhone()) {
                // Mode 0 masks unless the user's group type is 1, the user has permission on one
                // of the linked tables, the user is the order's service user, or the user has
                // follow/receive permission on the order.
                case 0:
                    if (groupType != 1 && !PermissionUtil.isHaveTablePermission(orderModel.getLinkTableNames()) &&
                            loginUserBean.getId() != orderModel.getUserSeviceID()
                            && !PermissionUtil.isHaveFollowReceptPermission(orderModel.getOrderFollowUser(), orderModel.getOrderReceiveUser())) {
                        bookerTel = DigitalUtil.phoneHide(orderModel.getBookerTel());
                    }
                    break;
                // Mode 1 masks for every group type except 1.
                case 1:
                    if (groupType != 1) {
                        bookerTel = DigitalUtil.phoneHide(bookerTel);
                    }
                    break;
                // Mode 2 checks ownership by role. Group types 2 and 3 compare the login id with
                // the order's service, follow and receive users, and group 4 compares its
                // book-platform user id instead. The number is masked only when none of them
                // match, and other group types see it unmasked, as do any modes other than 0 to 2.
                case 2:
                    if (groupType == 2 || groupType == 3) {
                        int id = loginUserBean.getId();
                        if (orderModel.getUserSeviceID() != id && orderModel.getOrderFollowUser() != id && orderModel.getOrderReceiveUser() != id) {
                            bookerTel = DigitalUtil.phoneHide(bookerTel);
                        }
                    } else if (groupType == 4) {
                        int bookPlatUserID = loginUserBean.getBookPlatUserID();
                        if (orderModel.getUserSeviceID() != bookPlatUserID && orderModel.getOrderFollowUser() != bookPlatUserID && orderModel.getOrderReceiveUser() != bookPlatUserID) {
                            bookerTel = DigitalUtil.phoneHide(bookerTel);
                        }
                    }
                    break;
            }
        }
        holder.tvCustomerMoblie.setText(bookerTel);
    }

    /**
     * Renders an order with no booker: table name, time or cancel caption, and head count, with
     * the customer views hidden and the separate caption in place of a name.
     */
    private void showSeparateOrderData(@NonNull MyViewHolder holder, ResModelsRecord orderModel, boolean isCanceled) {
        holder.tvOrderNumber.setText(orderModel.getTableName() == null ? "" : orderModel.getTableName());
        if (isCanceled) {
            holder.tvOrderNumber.setTextColor(mContext.getResources().getColor(R.color.red_fa));
            holder.tvTime.setTextColor(mContext.getResources().getColor(R.color.red_fa));
            holder.tvTime.setText(getStringRes(R.string.caption_order_already_cancel));
        } else {
            holder.tvOrderNumber.setTextColor(mContext.getResources().getColor(R.color.theme_text_content));
            holder.tvTime.setTextColor(mContext.getResources().getColor(R.color.theme_text_light));
            // The meal time is left-padded to four characters and split after the second, e.g. a
            // padded "0930" yields "09" and "30" for the time template.
            holder.tvTime.setText(String.format(getStringRes(R.string.caption_order_time),
                    TimeUtil.addZeroLeft(orderModel.getMealTime(), 4).substring(0, 2),
                    TimeUtil.addZeroLeft(orderModel.getMealTime(), 4).substring(2)));
        }
        holder.tvPerson.setText(String.format(
                getStringRes(R.string.caption_order_person_surround),
                String.valueOf(orderModel.getPeople())));
        holder.ivCustomerIcon.setVisibility(View.GONE);
        holder.tvCustomerMoblie.setVisibility(View.GONE);
        holder.tvCustomerName.setText(getStringRes(R.string.caption_order_separate));
        holder.llBanquetMoney.setVisibility(View.GONE);
        holder.tvVipNotice.setVisibility(View.GONE);
        holder.tvBanquetWatery.setVisibility(View.GONE);
        holder.tvCustomerCompany.setVisibility(View.GONE);
        holder.tvCustomerUnit.setVisibility(View.GONE);
    }

    /**
     * Same layout as the separate case but labelled with the remain caption; used for booker id -1
     * and for status 1007.
     */
    private void showRemainOrderData(@NonNull MyViewHolder holder, ResModelsRecord orderModel, boolean isCanceled) {
        holder.tvOrderNumber.setText(orderModel.getTableName() == null ? "" : orderModel.getTableName());
        if (isCanceled) {
            holder.tvOrderNumber.setTextColor(mContext.getResources().getColor(R.color.red_fa));
            holder.tvTime.setTextColor(mContext.getResources().getColor(R.color.red_fa));
            holder.tvTime.setText(getStringRes(R.string.caption_order_already_cancel));
        } else {
            holder.tvOrderNumber.setTextColor(mContext.getResources().getColor(R.color.theme_text_content));
            holder.tvTime.setTextColor(mContext.getResources().getColor(R.color.theme_text_light));
            holder.tvTime.setText(String.format(
                    getStringRes(R.string.caption_order_time),
                    TimeUtil.addZeroLeft(orderModel.getMealTime(), 4).substring(0, 2),
                    TimeUtil.addZeroLeft(orderModel.getMealTime(), 4).substring(2)));
        }
        holder.tvPerson.setText(String.format(
                getStringRes(R.string.caption_order_person_surround),
                String.valueOf(orderModel.getPeople())));
        holder.ivCustomerIcon.setVisibility(View.GONE);
        holder.tvCustomerMoblie.setVisibility(View.GONE);
        holder.tvCustomerName.setText(getStringRes(R.string.caption_order_remain));
        holder.llBanquetMoney.setVisibility(View.GONE);
        holder.tvVipNotice.setVisibility(View.GONE);
        holder.tvBanquetWatery.setVisibility(View.GONE);
        holder.tvCustomerCompany.setVisibility(View.GONE);
        holder.tvCustomerUnit.setVisibility(View.GONE);
    }

    /**
     * Renders an order with a booker: name (empty when null), phone through showCustomerMoblie,
     * SMS marker when flagged, and the customer detail views made visible.
     */
    private void showSimpleOrderData(@NonNull MyViewHolder holder, ResModelsRecord orderModel, boolean isCanceled) {
        holder.tvOrderNumber.setText(orderModel.getTableName() == null ? "" : orderModel.getTableName());
        if (isCanceled) {
            holder.tvOrderNumber.setTextColor(mContext.getResources().getColor(R.color.red_fa));
            holder.tvTime.setTextColor(mContext.getResources().getColor(R.color.red_fa));
            holder.tvTime.setText(getStringRes(R.string.caption_order_already_cancel));
        } else {
            holder.tvOrderNumber.setTextColor(mContext.getResources().getColor(R.color.theme_text_content));
            holder.tvTime.setTextColor(mContext.getResources().getColor(R.color.theme_text_light));
            holder.tvTime.setText(String.format(
                    getStringRes(R.string.caption_order_time),
                    TimeUtil.addZeroLeft(orderModel.getMealTime(), 4).substring(0, 2),
                    TimeUtil.addZeroLeft(orderModel.getMealTime(), 4).substring(2)));
        }
        holder.tvPerson.setText(String.format(
                getStringRes(R.string.caption_order_person_surround),
                String.valueOf(orderModel.getPeople())));
        holder.ivCustomerIcon.setVisibility(View.VISIBLE);
        holder.tvCustomerMoblie.setVisibility(View.VISIBLE);
        holder.tvCustomerName.setText(orderModel.getBookerName() == null ? "" : orderModel.getBookerName());
        showCustomerMoblie(holder, orderModel);
        if (orderModel.getIsSendSms() == 1) {
            holder.ivIsSendSms.setVisibility(View.VISIBLE);
        }
        holder.llBanquetMoney.setVisibility(View.VISIBLE);
        holder.tvVipNotice.setVisibility(View.VISIBLE);
        holder.tvBanquetWatery.setVisibility(View.VISIBLE);
        holder.tvCustomerCompany.setVisibility(View.VISIBLE);
        holder.tvCustomerUnit.setVisibility(View.VISIBLE);
    }

    /**
     * Renders status 2001 rows. The reserve number is zero-padded to three digits, e.g. 7 becomes
     * "007", 42 becomes "042", and 123 or longer is left as is. The time and customer details
     * follow the booker layout.
     */
    private void showReserveOrderData(@NonNull MyViewHolder holder, ResModelsRecord orderModel) {
        holder.tvOrderNumber.setTextColor(mContext.getResources().getColor(R.color.theme_text_content));
        String strNumber = String.valueOf(orderModel.getReserveNumber());
        if (strNumber.length() == 1) {
            holder.tvOrderNumber.setText(String.format(getStringRes(R.string.caption_order_reserve_number), "00" + strNumber));
        } else if (strNumber.length() == 2) {
            holder.tvOrderNumber.setText(String.format(getStringRes(R.string.caption_order_reserve_number), "0" + strNumber));
        } else {
            holder.tvOrderNumber.setText(String.format(getStringRes(R.string.caption_order_reserve_number), strNumber));
        }
        holder.tvTime.setTextColor(mContext.getResources().getColor(R.color.theme_text_light));
        holder.tvTime.setText(String.format(getStringRes(R.string.caption_order_time),
                TimeUtil.addZeroLeft(orderModel.getMealTime(), 4).substring(0, 2),
                TimeUtil.addZeroLeft(orderModel.getMealTime(), 4).substring(2)));
        holder.tvPerson.setText(String.format(
                getStringRes(R.string.caption_order_person_surround),
                String.valueOf(orderModel.getPeople())));
        holder.ivCustomerIcon.setVisibility(View.VISIBLE);
        holder.tvCustomerMoblie.setVisibility(View.VISIBLE);
        holder.tvCustomerName.setText(orderModel.getBookerName());
        showCustomerMoblie(holder, orderModel);
        if (orderModel.getIsSendSms() == 1) {
            holder.ivIsSendSms.setVisibility(View.VISIBLE);
        }
        holder.llBanquetMoney.setVisibility(View.VISIBLE);
        holder.tvVipNotice.setVisibility(View.VISIBLE);
        holder.tvBanquetWatery.setVisibility(View.VISIBLE);
        holder.tvCustomerCompany.setVisibility(View.VISIBLE);
        holder.tvCustomerUnit.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // The count includes any linked-table rows currently inserted by an expansion.
        return mOrderList.size();
    }

    /**
     * Resolves strings through the adapter's context, so templates follow that context's
     * configuration.
     */
    public String getStringRes(int resId) {
        return mContext.getResources().getString(resId);
    }

    /**
     * Receives the clicked view and the position captured at bind time.
     */
    public interface OnItemClickedListener {
        void onClick(View view, int position);
    }

    /**
     * ButterKnife fills the annotated fields in the constructor, so every field is ready before
     * the first onBindViewHolder call uses it.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_customer_icon)
        ImageView ivCustomerIcon;
        @BindView(R.id.tv_order_number)
        TextView tvOrderNumber;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_person)
        TextView tvPerson;
        @BindView(R.id.tv_customer_name)
        TextView tvCustomerName;
        @BindView(R.id.tv_customer_moblie)
        TextView tvCustomerMoblie;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_banquet_icon)
        TextView tvBanquetIcon;
        @BindView(R.id.ll_banquet_money)
        LinearLayout llBanquetMoney;
        @BindView(R.id.tv_vip_notice)
        TextView tvVipNotice;
        @BindView(R.id.tv_banquet_watery)
        TextView tvBanquetWatery;
        @BindView(R.id.tv_customer_company)
        TextView tvCustomerCompany;
        @BindView(R.id.tv_customer_license_plate)
        TextView tvCustomerLicensePlate;
        @BindView(R.id.tv_customer_unit)
        TextView tvCustomerUnit;
        @BindView(R.id.ll_item_view)
        LinearLayout mItemView;
        @BindView(R.id.iv_is_send_sms)
        ImageView ivIsSendSms;
        @BindView(R.id.tv_classify_banquet_deposit)
        TextView tvClassifyBanquetDeposit;
        @BindView(R.id.tv_personal_tag)
        TextView tvPersonalTag;
        @BindView(R.id.tv_return_tag)
        TextView tvReturnTag;
        @BindView(R.id.tv_pre_order)
        TextView tvPreOrder;
        @BindView(R.id.ll_personal_return_tag)
        LinearLayout llPersonalReturnTag;
        @BindView(R.id.tv_connect_table)
        TextView tvConnectTable;
        @BindView(R.id.tv_price_standard)
        TextView tvPriceStandard;
        @BindView(R.id.tv_table_count)
        TextView tvTableCount;
        @BindView(R.id.tv_customer_like)
        TextView tvCustomerLike;
        @BindView(R.id.tv_customer_hate)
        TextView tvCustomerHate;
        @BindView(R.id.tv_customer_request)
        TextView tvCustomerRequest;
        @BindView(R.id.tv_follow_person)
        TextView tvFollowPerson;
        @BindView(R.id.tv_recept_person)
        TextView tvReceptPerson;
        @BindView(R.id.rl_follow_person)
        RelativeLayout rlFollowPerson;
        @BindView(R.id.rl_recept_person)
        RelativeLayout rlReceptPerson;
        @BindView(R.id.tv_total_dishes)
        TextView tvTotalDishes;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnUiStyle(OnUiStyle onUiStyle) {
        // May be set or cleared at any time; the callback is queried on each bind, so already
        // bound rows change only when rebound.
        this.mOnUiStyle = onUiStyle;
    }

    /**
     * Lets the host decide whether the customer-classification prefix is drawn in the accent
     * colour.
     */
    public interface OnUiStyle {
        boolean isClassifyLight();
    }


    /**
     * Joins tag names with spaces, trims the result and places it in the special-service template.
     * A null or empty list returns "" so callers can hide the line.
     */
    private String getRequirementStr(List<ResModelsRecord.OrderTagModel> orderTagModels) {
        StringBuilder requirementBuilder = new StringBuilder();
        if (orderTagModels != null && orderTagModels.size() > 0) {
            for (ResModelsRecord.OrderTagModel model : orderTagModels) {
                requirementBuilder.append(model.getName()).append(" ");
            }
            String special = App.getContext().getResources().getString(R.string.caption_detail_special_service2);
            String requirement = String.format(special, requirementBuilder.toString().trim());
            return requirementBuilder.length() == 0 ? "" : requirement;
        } else {
            return "";
        }
    }

    /**
     * Maps last-visit status codes 1 to 4 to their feedback captions and returns "" for any other
     * code, which leaves the return badge with an empty status.
     */
    private String getStatusName(int status) {
        String statusName = "";
        switch (status) {
            case 1:
                statusName = getStringRes(R.string.caption_detail_feed_back_confirm);
                break;
            case 2:
                statusName = getStringRes(R.string.caption_detail_feed_back_not_attach);
                break;
            case 3:
                statusName = getStringRes(R.string.caption_detail_feed_back_wait);
                break;
            case 4:
                statusName = getStringRes(R.string.caption_detail_feed_back_cancel);
                break;
        }
        return statusName;
    }

}
