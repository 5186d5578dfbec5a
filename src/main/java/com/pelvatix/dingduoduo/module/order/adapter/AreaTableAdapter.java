/*
 * Flattens a list of areas and their tables into one grid list and binds each cell for an order
 * screen. setAreaModelList must run first: it emits each area header, then its tables, then
 * placeholder items whose item type is 0, so each area's tables fill whole rows of four. convert
 * binds by item type; a table cell is first reset to a default look, because holders are recycled,
 * and is then styled by its status code, by a display flag cached in DataCacheUtil's front model,
 * by line-up mode, by its order count and by its invitation flag. createBaseViewHolder reads the
 * same flag once per new holder to fix the cell height and the order-number text size, so holders
 * created earlier keep the old size. For some statuses convert also writes back into the table
 * models.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.common.Const;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class AreaTableAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Registers one layout per item type; each item's getItemType picks which layout a cell
     * inflates.
     */
    public AreaTableAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(AreaTableModel.TYPE_OCCUPY, R.layout.item_order_table_occupy);
        addItemType(AreaTableModel.TYPE_AREA, R.layout.item_order_area);
        addItemType(AreaTableModel.TYPE_TABLE, R.layout.item_order_table_content);
    }

    /**
     * 设置桌位数据
     *
     * @param data 桌位数据
     */
    public void setAreaModelList(List<AreaTableModel.AreaModel> data) {
        // Order matters: the isBottom check in convert depends on each area header being followed
        // directly by its tables and padding.
        List<MultiItemEntity> totalItems = new ArrayList<>();
        for (AreaTableModel.AreaModel areaModel : data) {
            totalItems.add(areaModel);
            // An area with a null table list adds only its header, with no padding after it.
            if (areaModel.getTableBeans() != null) {
                for (AreaTableModel.TableModel tableModel : areaModel.getTableBeans()) {
                    totalItems.add(tableModel);
                }
                // 用占位项补齐每行4个
                int num = (4 - areaModel.getTableBeans().size() % 4);
                // Example: 6 tables gives 6 % 4 = 2, so num = 2 and two placeholders complete the
                // second row. With 8 tables or an empty list, num is 4 and no padding row is
                // added.
                if (num < 4) for (int i = 0; i < num; i++) {
                    // Each placeholder is a new lambda instance reporting item type 0 and carrying
                    // no data.
                    MultiItemEntity space = () -> 0;
                    totalItems.add(space);
                }
            }
        }
        // Replaces the adapter's whole data set. A null argument would throw NullPointerException
        // in the for-each above, before this call is reached.
        setNewData(totalItems);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        // Area and table items are cast by their type, so an item's getItemType must match its
        // class.
        switch (item.getItemType()) {
            case AreaTableModel.TYPE_OCCUPY:
                break;
            case AreaTableModel.TYPE_AREA:
                AreaTableModel.AreaModel area = (AreaTableModel.AreaModel) item;
                holder.setText(R.id.tv_area, area.getAreaName());
                break;
            case AreaTableModel.TYPE_TABLE:
                AreaTableModel.TableModel table = (AreaTableModel.TableModel) item;
                // Falls back to getId when tableID is 0. This writes into the model, so later
                // readers of getTableID see the copied value.
                if (table.getTableID() == 0) {
                    table.setTableID(table.getId());
                }
                holder.setText(R.id.tv_table_name, TextFormatUtil.getCharLimitString(table.getTableName(), 10));
                holder.setTextColor(R.id.tv_table_name, mContext.getResources().getColor(R.color.black));
                // From here to the layout-param reset, every view that a later branch may change
                // is put back to its default. A recycled cell would otherwise keep the previous
                // table's marks, colours and texts. In this holder setGone(id, true) shows a view
                // and false makes it GONE, while setVisible switches between VISIBLE and INVISIBLE
                // and keeps the space.
                holder.setGone(R.id.tv_person_num, true);
                holder.setTextColor(R.id.tv_person_num, mContext.getResources().getColor(R.color.theme_text_title));
                holder.setText(R.id.tv_person_num, String.format(mContext.getResources().getString(R.string.caption_order_table_num)
                        , table.getPeopleMin(), table.getPeopleMax()));
                ((TextView) holder.getView(R.id.tv_person_num)).setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_10));
                holder.setGone(R.id.tv_lock_reason, false);
                // 用餐信息
                holder.setGone(R.id.ll_user_service_name, false);
                holder.setTextColor(R.id.tv_user_service_name, mContext.getResources().getColor(R.color.theme_text_title));
                holder.setTextColor(R.id.tv_user_service_reserve, mContext.getResources().getColor(R.color.theme_text_title));
                holder.setText(R.id.tv_user_service_name, "");
                // 姓名性别
                holder.setGone(R.id.ll_name_sex, false);
                holder.setTextColor(R.id.tv_customer_name, mContext.getResources().getColor(R.color.theme_text_title));
                holder.setText(R.id.tv_customer_name, "");
                holder.setTextColor(R.id.tv_customer_name, mContext.getResources().getColor(R.color.theme_text_title));
                holder.setText(R.id.tv_customer_sex, "");

                holder.setGone(R.id.iv_table_status, false);
                holder.getView(R.id.iv_table_status_back).setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_round_gray_stroke_table));

                // 订单数量显示
                holder.setGone(R.id.tv_order_num, false);
                holder.setText(R.id.tv_order_num, "");
                //底部信息
                holder.setGone(R.id.cl_bottom_mark, false);
                holder.setText(R.id.tv_booker_mark, "");
                holder.setText(R.id.tv_order_mark, "");
                holder.setVisible(R.id.iv_import_mark, false);
                holder.setGone(R.id.iv_previous_meal_type_book, false);//上一餐/日预定标识
                holder.setGone(R.id.iv_state_invitation, false);//宴请函右上角标识

                holder.setGone(R.id.tv_reference_price, false);
                ((TextView) holder.getView(R.id.tv_table_name)).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                // 后面紧跟区域标题或位于列表末尾时，视为区域最后一行
                boolean isBottom;
                // indexOf finds this model's position by a linear scan of the data list. The loop
                // reads up to index + 4, which is always below size because index < size - 4.
                int index = getData().indexOf(table);
                if (index < getData().size() - 4) {
                    isBottom = false;
                    // Scans this cell and the four after it for an area header. Example: header 0,
                    // tables 1 to 6, placeholders 7 and 8, header 9. Table 5 scans 5 to 9, finds
                    // the header and is bottom. Table 4 scans 4 to 8 and is not. Cells among the
                    // last four items are always bottom.
                    for (int i = index; i < index + 5; i++) {
                        if (getData().get(i).getItemType() == AreaTableModel.TYPE_AREA) {
                            isBottom = true;
                            break;
                        }
                    }
                } else {
                    isBottom = true;
                }

                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.getView(R.id.rl_container).getLayoutParams();
                if (isBottom) {
                    // The last row of an area gets no bottom margin. The other rows reuse the
                    // right margin as their bottom spacing.
                    layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, 0);
                } else {
                    layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.rightMargin);
                }
                holder.getView(R.id.rl_container).setLayoutParams(layoutParams);

                // Each handled status tints its background shape with a colour string from Const
                // through Color.parseColor, which throws IllegalArgumentException on a malformed
                // colour. Statuses not listed keep the gray stroke background set above.
                switch (table.getStatus()) {
                    case 997:
                        holder.setGone(R.id.iv_table_status, false);
                        GradientDrawable solidQueryDrawable = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_table_query_back);
                        solidQueryDrawable.setColor(Color.parseColor(Const.colorQuery));
                        holder.getView(R.id.iv_table_status_back).setBackground(solidQueryDrawable);
                        holder.setTextColor(R.id.tv_table_name, mContext.getResources().getColor(R.color.black));
                        holder.setTextColor(R.id.tv_person_num, mContext.getResources().getColor(R.color.theme_text_light));
                        // Shows the previous meal or day mark only for flag 1; otherwise the reset
                        // above keeps it hidden.
                        if (table.getIsPreviousMealTypeBook() == 1) {//是否上一餐/日预定
                            holder.setGone(R.id.iv_previous_meal_type_book, true);
                        }
                        break;
                    case 998:
                    case 1003:
                        // Clears the booker phone, the booked people count and the invitation flag
                        // on the model. Later in this bind the person text then falls back to the
                        // min to max range with no phone suffix, and the invitation mark stays
                        // hidden.
                        table.setBookerTel("");
                        table.setBookPeople(0);

                        table.setIsSendInvitation(0);

                        holder.setGone(R.id.iv_table_status, false);
                        GradientDrawable solidEmptyDrawable = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_bg_round_gray_stroke_table);
                        solidEmptyDrawable.setColor(Color.parseColor(Const.colorEmpty));
                        holder.getView(R.id.iv_table_status_back).setBackground(solidEmptyDrawable);
                        holder.setTextColor(R.id.tv_table_name, mContext.getResources().getColor(R.color.black));
                        holder.setTextColor(R.id.tv_person_num, mContext.getResources().getColor(R.color.theme_text_light));

                        if (table.getIsPreviousMealTypeBook() == 1) {//是否上一餐/日预定
                            holder.setGone(R.id.iv_previous_meal_type_book, true);
                        }
                        // Only statuses 998, 1003, 1005 and 1006 call this, so only those cells
                        // can show a reference price.
                        setReferencePrice(holder, table.getTableMinConsumptionAmount());
                        break;
                    case 999:
                        holder.setGone(R.id.iv_table_status, false);
                        GradientDrawable solidOccupyDrawable = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_table_occupt_back);
                        solidOccupyDrawable.setColor(Color.parseColor(Const.colorOccupy));
                        holder.getView(R.id.iv_table_status_back).setBackground(solidOccupyDrawable);
                        holder.setTextColor(R.id.tv_table_name, mContext.getResources().getColor(R.color.white));
                        holder.setTextColor(R.id.tv_person_num, mContext.getResources().getColor(R.color.white));
                        break;
                    case 1001:
                        // Statuses 1000, 1001, 1002, 1005, 1006 and 1007 show a status icon; 997,
                        // 998, 999 and 1003 hide it.
                        holder.setGone(R.id.iv_table_status, true);
                        holder.setImageResource(R.id.iv_table_status, R.drawable.ic_order_table_reserve);
                        GradientDrawable solidReserveDrawable = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_table_reserve_back);
                        solidReserveDrawable.setColor(Color.parseColor(Const.colorReserve));
                        holder.getView(R.id.iv_table_status_back).setBackground(solidReserveDrawable);
                        break;
                    case 1002:
                        holder.setGone(R.id.iv_table_status, true);
                        holder.setImageResource(R.id.iv_table_status, R.drawable.ic_order_table_arrive);
                        GradientDrawable solidArriveDrawable = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_table_arrive_back);
                        solidArriveDrawable.setColor(Color.parseColor(Const.colorArrive));
                        holder.getView(R.id.iv_table_status_back).setBackground(solidArriveDrawable);
                        break;
                    case 1000:
                        holder.setGone(R.id.iv_table_status, true);
                        holder.setImageResource(R.id.iv_table_status, R.drawable.ic_order_table_lock);
                        GradientDrawable solidLockDrawable = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_table_lock_back);
                        solidLockDrawable.setColor(Color.parseColor(Const.colorLock));
                        holder.getView(R.id.iv_table_status_back).setBackground(solidLockDrawable);
                        String lockReason = table.getLockTableReason();
                        // An empty or null reason leaves the lock text hidden, as set by the
                        // reset.
                        if (!TextUtils.isEmpty(lockReason)) {
                            holder.setGone(R.id.tv_lock_reason, true);
                            // Only one line break is inserted, after the fifth character. Example:
                            // an 8-character reason shows 5 + 3, and a 12-character one shows 5 +
                            // 7.
                            if (lockReason.length() > 5) {
                                holder.setText(R.id.tv_lock_reason, lockReason.substring(0, 5) + "\n" + lockReason.substring(5));
                            } else {
                                holder.setText(R.id.tv_lock_reason, lockReason);
                            }
                        }
                        break;
                    case 1005:
                    case 1006:
                        table.setBookerTel("");
                        table.setBookPeople(0);

                        table.setIsSendInvitation(0);

                        holder.setGone(R.id.iv_table_status, true);
                        holder.setImageResource(R.id.iv_table_status, R.drawable.ic_order_table_clean);
                        GradientDrawable solidCleanDrawable = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_table_clean_back);
                        solidCleanDrawable.setColor(Color.parseColor(Const.colorClean));
                        holder.getView(R.id.iv_table_status_back).setBackground(solidCleanDrawable);
                        holder.setTextColor(R.id.tv_table_name, mContext.getResources().getColor(R.color.black));
                        holder.setTextColor(R.id.tv_person_num, mContext.getResources().getColor(R.color.theme_text_light));
                        if (table.getIsPreviousMealTypeBook() == 1) {//是否上一餐/日预定
                            holder.setGone(R.id.iv_previous_meal_type_book, true);
                        }
                        setReferencePrice(holder, table.getTableMinConsumptionAmount());
                        break;
                    case 1007:
                        holder.setGone(R.id.iv_table_status, true);
                        holder.setImageResource(R.id.iv_table_status, R.drawable.ic_order_table_reserve);
                        GradientDrawable solidRemainDrawable = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_table_remain_back);
                        solidRemainDrawable.setColor(Color.parseColor(Const.colorRemain));
                        holder.getView(R.id.iv_table_status_back).setBackground(solidRemainDrawable);
                        break;
                    default:
                        break;
                }
                // Booker, service and mark details are filled in only when this cached flag is 1.
                // With any other value those views keep their reset defaults.
                if (DataCacheUtil.getInstance().getFrontModel().getIsShowTableOrderMsg() == 1) {

                    // Status 1002 with bookerID 0 shows only the separate caption in the name row.
                    // It hides the service row and the person count.
                    if (table.getStatus() == 1002 && table.getBookerID() == 0) {//散客
                        holder.setGone(R.id.ll_user_service_name, false);
                        holder.setGone(R.id.ll_name_sex, true);
                        holder.setText(R.id.tv_customer_name, mContext.getResources().getString(R.string.caption_order_separate));
                        holder.setText(R.id.tv_customer_sex, "");
                        holder.setGone(R.id.tv_person_num, false);
                    } else {
                        if (!TextUtils.isEmpty(table.getUserServiceName())) {
                            holder.setGone(R.id.ll_user_service_name, true);
                            try {
                                // The width rule counts GBK bytes, where a Chinese character takes
                                // 2 bytes and ASCII takes 1. Past 10 bytes (more than five Chinese
                                // characters) the view gets width 0 and weight 1 and fills the
                                // remaining row space; shorter names wrap their content. If GBK is
                                // unavailable, the params from the last bind stay and the text is
                                // still set.
                                if (table.getUserServiceName().getBytes("GBK").length > 10) {
                                    LinearLayout.LayoutParams userServiceParam = (LinearLayout.LayoutParams) (holder.getView(R.id.tv_user_service_name)).getLayoutParams();
                                    userServiceParam.width = 0;
                                    userServiceParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    userServiceParam.weight = 1;
                                    holder.getView(R.id.tv_user_service_name).setLayoutParams(userServiceParam);
                                } else {
                                    LinearLayout.LayoutParams userServiceParam = (LinearLayout.LayoutParams) (holder.getView(R.id.tv_user_service_name)).getLayoutParams();
                                    userServiceParam.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    userServiceParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    userServiceParam.weight = 0;
                                    holder.getView(R.id.tv_user_service_name).setLayoutParams(userServiceParam);
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            holder.setText(R.id.tv_user_service_name, table.getUserServiceName());
                        } else {
                            holder.setGone(R.id.ll_user_service_name, false);
                        }
                        if (!TextUtils.isEmpty(table.getBookerName())) {
                            holder.setGone(R.id.ll_name_sex, true);
                            try {
                                // Same rule with a 6-byte limit. Example: three Chinese characters
                                // are 6 bytes and wrap, while four are 8 bytes and get the
                                // weighted width.
                                if (table.getBookerName().getBytes("GBK").length > 6) {
                                    LinearLayout.LayoutParams customerNameParam = (LinearLayout.LayoutParams) (holder.getView(R.id.tv_customer_name)).getLayoutParams();
                                    customerNameParam.width = 0;
                                    customerNameParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    customerNameParam.weight = 1;
                                    holder.getView(R.id.tv_customer_name).setLayoutParams(customerNameParam);
                                } else {
                                    LinearLayout.LayoutParams customerNameParam = (LinearLayout.LayoutParams) (holder.getView(R.id.tv_customer_name)).getLayoutParams();
                                    customerNameParam.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    customerNameParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    customerNameParam.weight = 0;
                                    holder.getView(R.id.tv_customer_name).setLayoutParams(customerNameParam);
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            holder.setText(R.id.tv_customer_name, table.getBookerName());
                            // Gender 0 selects the male caption; any other value selects the
                            // female one.
                            holder.setText(R.id.tv_customer_sex, String.format(mContext.getResources().getString(R.string.caption_order_customer_sex),
                                    table.getBookerGender() == 0 ?
                                            mContext.getResources().getString(R.string.caption_order_customer_male) :
                                            mContext.getResources().getString(R.string.caption_order_customer_female)));
                            // The mark view is shown whenever a booker name exists, but its text
                            // stays empty unless one of the cases below sets it. Only those cases
                            // make the bottom bar visible.
                            holder.setGone(R.id.tv_booker_mark, true);
                            // The new-booker mark takes priority; the RFM type is read only when
                            // isNewBooker is not 1.
                            if (table.getIsNewBooker() == 1) {
                                holder.setGone(R.id.cl_bottom_mark, true);
                                holder.setText(R.id.tv_booker_mark, "新");
                            } else {
                                // RFM types 1 to 3 each set a one-character mark. Other values
                                // leave the mark empty and do not show the bottom bar.
                                switch (table.getRfmTypeID()) {
                                    case 1:
                                        holder.setGone(R.id.cl_bottom_mark, true);
                                        holder.setText(R.id.tv_booker_mark, "活");
                                        break;
                                    case 2:
                                        holder.setGone(R.id.cl_bottom_mark, true);
                                        holder.setText(R.id.tv_booker_mark, "睡");
                                        break;
                                    case 3:
                                        holder.setGone(R.id.cl_bottom_mark, true);
                                        holder.setText(R.id.tv_booker_mark, "失");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } else {
                            holder.setGone(R.id.ll_name_sex, false);
                        }

                        // Status 1007 hides the person text. Every other case in this branch shows
                        // it and rebuilds it from booking data.
                        if (table.getStatus() == 1007) {
                            holder.setGone(R.id.tv_person_num, false);
                        } else {
                            holder.setGone(R.id.tv_person_num, true);
                            String phoneNoStr = table.getBookerTel();
                            // Keeps only the last four digits behind a slash. Example: an 11-digit
                            // number ending in 1234 gives "/1234", and "123" gives "/123".
                            if (TextUtils.isEmpty(phoneNoStr)) {
                                phoneNoStr = "";
                            } else if (phoneNoStr.length() > 4) {
                                phoneNoStr = "/" + phoneNoStr.substring(phoneNoStr.length() - 4);
                            } else {
                                phoneNoStr = "/" + phoneNoStr;
                            }
                            String personNumStr = "";
                            // A nonzero booked people count replaces the table's min to max
                            // capacity text.
                            if (table.getBookPeople() != 0) {
                                personNumStr = String.format(mContext.getResources().getString(R.string.caption_order_person), String.valueOf(table.getBookPeople()));
                            } else {
                                personNumStr = String.format(mContext.getResources().getString(R.string.caption_order_table_num), table.getPeopleMin(), table.getPeopleMax());
                            }
                            // Only the phone suffix is bold. Example: a 3-character person text
                            // plus "/1234" is 8 characters long, so the span covers 3 to 8.
                            if (!"".equals(phoneNoStr)) {
                                SpannableString spannableString = new SpannableString(personNumStr + phoneNoStr);
                                spannableString.setSpan(new StyleSpan(Typeface.BOLD), spannableString.length() - phoneNoStr.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                holder.setText(R.id.tv_person_num, spannableString);
                            } else {
                                holder.setText(R.id.tv_person_num, personNumStr);
                            }
                        }

                    }

                    // These marks are independent; each one that applies forces the bottom bar
                    // visible.
                    if (table.getIsHaveOrderPersonalize() == 1) {
                        holder.setGone(R.id.cl_bottom_mark, true);
                        holder.setText(R.id.tv_order_mark, "私");//私房标识
                    }
                    if (table.getIsImportant() == 1) {
                        holder.setGone(R.id.cl_bottom_mark, true);
                        holder.setVisible(R.id.iv_import_mark, true);//重要标识
                    }
                    // Status 1 shows the right icon and 2 to 4 show the wrong icon. Any other
                    // value makes the check INVISIBLE, which keeps its space. This view is set
                    // only inside the flag branch, not in the reset above.
                    switch (table.getLastVisitStatus()) {
                        case 1:
                            //正确标签
                            holder.setGone(R.id.cl_bottom_mark, true);
                            holder.setVisible(R.id.iv_check, true);
                            holder.setImageResource(R.id.iv_check, R.drawable.icon_reight);
                            break;
                        case 2:
                        case 3:
                        case 4:
                            //错误标签
                            holder.setGone(R.id.cl_bottom_mark, true);
                            holder.setVisible(R.id.iv_check, true);
                            holder.setImageResource(R.id.iv_check, R.drawable.icon_wrong);
                            break;
                        default:
                            //无标签
                            holder.setVisible(R.id.iv_check, false);
                            break;
                    }
                }
                // Runs after all status and detail styling, so in line-up mode statuses 1001, 1002
                // and 1007 end up in the occupy colour with white text and no status icon.
                if (table.isLineUpMode()) {
                    switch (table.getStatus()) {
                        case 1001:
                        case 1002:
                        case 1007:
                            holder.setGone(R.id.iv_table_status, false);
                            GradientDrawable solidOccupyReserveDrawable = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_table_occupt_back);
                            solidOccupyReserveDrawable.setColor(Color.parseColor(Const.colorOccupy));
                            holder.getView(R.id.iv_table_status_back).setBackground(solidOccupyReserveDrawable);
                            holder.setTextColor(R.id.tv_table_name, mContext.getResources().getColor(R.color.white));
                            holder.setTextColor(R.id.tv_person_num, mContext.getResources().getColor(R.color.white));
                            holder.setTextColor(R.id.tv_user_service_name, mContext.getResources().getColor(R.color.white));
                            holder.setTextColor(R.id.tv_user_service_reserve, mContext.getResources().getColor(R.color.white));
                            holder.setTextColor(R.id.tv_customer_name, mContext.getResources().getColor(R.color.white));
                            holder.setTextColor(R.id.tv_customer_name, mContext.getResources().getColor(R.color.white));
                            break;
                    }
                }
                // A single order shows no count; only counts above 1 show the number.
                if (table.getOrderCount() > 1) {
                    holder.setGone(R.id.tv_order_num, true);
                    holder.setText(R.id.tv_order_num, String.valueOf(table.getOrderCount()));
                }

                // For statuses 998, 1003, 1005 and 1006 the flag was already zeroed earlier in
                // this bind, so the mark stays hidden for them.
                if (table.getIsSendInvitation() == 1) {
                    if((table.getStatus() != 1005) && (table.getStatus() != 1006)){
                        holder.setGone(R.id.iv_state_invitation, true);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the price only when the cached flag is 1 and the amount is positive. Otherwise the
     * view stays GONE from the reset in convert.
     */
    private void setReferencePrice(BaseViewHolder holder, double minConsumption) {

        if (DataCacheUtil.getInstance().getFrontModel().getIsShowTableMinConsumptionAmount() == 1 && minConsumption > 0) {
            holder.setGone(R.id.tv_reference_price, true);
            holder.setText(R.id.tv_reference_price, "参考价¥" + TextFormatUtil.formatDoubleNoZero(minConsumption));
        }

    }

    /**
     * Runs only when a new holder is created, not on each bind, so the sizes set here last for the
     * holder's lifetime.
     */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        BaseViewHolder baseViewHolder = super.createBaseViewHolder(view);
        // Layouts without an order-number view return null here, which the check below skips.
        TextView tv_order_num = baseViewHolder.getView(R.id.tv_order_num);

        if (tv_order_num != null) {
            if (DataCacheUtil.getInstance().getFrontModel().getIsShowTableOrderMsg() == 1) {
                // setTextSize(float) uses sp units, so this is 65sp in detail mode and 37sp
                // otherwise.
                tv_order_num.setTextSize(65);
            } else {
                tv_order_num.setTextSize(37);
            }
        }

        // Chooses by the root view's id: table cells register their click here and then
        // deliberately fall through to share the height rule with placeholder cells. Roots with
        // other ids keep their layout height and get no click listener.
        switch (view.getId()) {
            case R.id.rl_container:
                baseViewHolder.addOnClickListener(R.id.rl_container);
                // 继续设置高度
            case R.id.rl_occupy:
                ViewGroup.LayoutParams containerParams = view.getLayoutParams();
                if (DataCacheUtil.getInstance().getFrontModel().getIsShowTableOrderMsg() == 1) {
                    // Detail mode gives cells 82dp so the booker rows fit; otherwise they are
                    // 43dp.
                    containerParams.height = (int) ViewUtil.dpToPx(82);
                } else {
                    containerParams.height = (int) ViewUtil.dpToPx(43);
                }
                view.setLayoutParams(containerParams);
                break;
        }
        return baseViewHolder;
    }

}
