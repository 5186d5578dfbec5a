/*
 * Binds BanquetOrderListModel cards from the adapter's own copy of the list and decides on every
 * bind which buttons each card shows. The choice rests on the runtime type of the listener (plain,
 * extra, check or group interface), on mCheckFrom, and on mFrom with mGroupBusinessTab. All
 * buttons share one click handler, onButtonClick, which picks the callback from the view id and
 * the listener's type; a tap on the card itself counts as detail. setCheckFrom and setFrom don't
 * rebind, so they and the listener should be set before the list.
 */
package com.pelvatix.dingduoduo.module.banquet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.place.BanquetOrderListResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.BanquetUtils;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Banquet order cards shared by the order lists, worklists, follow-up plan and group business
 * lists. Each card has the order's buttons; which ones show depends on the list (check source,
 * group entry and tab) and the buttons report through the listener set on the adapter.
 */
public class BanquetOrderRecyAdapter extends RecyclerView.Adapter<BanquetOrderRecyAdapter.ViewHolder> {

    /**
     * The buttons every list has.
     */
    public interface OnItemButtonClickedListener {
        void onReceiveClicked(View view, int position);

        void onDetailClicked(View view, int position);

        /**
         * The view's tag is the booker's phone.
         */
        void onFollowListClicked(View view, int position);

        void onModifyClicked(View view, int position);

        void onEoOrderClicked(View view, int position);

        void openPic(String url, String id);
    }

    /**
     * Shop order lists: adds assignment, progress, relations, memo and operation log.
     */
    public interface onExtraClickListener extends OnItemButtonClickedListener {
        void onAssignmentPersonClick(View view, int position);

        void onBanquetProcessClick(View view, int position);

        void onRelationshipClick(View view, int position);

        void onMemoryRecordClick(View view, int position);

        void onOperateLogClick(View view, int position);
    }

    /**
     * Review worklists: adds the resource, sale and shop check buttons.
     */
    public interface onExtraAddBanquetCheckClickListener extends onExtraClickListener {
        void onResourceCheckClicked(View view, int position);

        void onSaleCheckClicked(View view, int position);

        void onShopCheckClicked(View view, int position);
    }

    /**
     * Group business lists: adds the group check button.
     */
    public interface onGroupBanquetCheckListener extends OnItemButtonClickedListener {
        void onGroupCheckClicked(View view, int position);
    }

    private final Context mContext;
    /**
     * True for the plain order lists (by day, period or table): the card shows the order status.
     */
    private final boolean mIsOrderList;
    /**
     * Owned by the adapter: setBanquetOrderList copies into it, so the caller's list can change
     * without touching the shown cards until it is passed again.
     */
    private final List<BanquetOrderListResModel.BanquetOrderListModel> mData = new ArrayList<>();
    /**
     * Its runtime type, not just whether it is set, decides which buttons appear and which
     * callbacks run; a change only shows on the next bind.
     */
    private OnItemButtonClickedListener mListener;
    /**
     * Review worklist the cards belong to: 1 resource, 2 sale, 3 shop, 4 group, 5 business-cancel
     * check; 0 for other lists.
     */
    private int mCheckFrom;
    /**
     * Group business entry (GroupBusinessActivity from), -1 outside it.
     */
    private int mFrom = -1;
    /**
     * Group business tab: 0 group orders, 1 shop orders.
     */
    private int mGroupBusinessTab;

    public BanquetOrderRecyAdapter(Context context) {
        // Not a plain order list, so the status stays hidden unless mCheckFrom or mFrom turns it
        // on.
        this(context, false);
    }

    public BanquetOrderRecyAdapter(Context context, boolean isOrderList) {
        mContext = context;
        mIsOrderList = isOrderList;
    }

    public void setOnItemButtonClickedListener(OnItemButtonClickedListener listener) {
        mListener = listener;
    }

    public void setCheckFrom(int checkFrom) {
        // No rebind here; onBindViewHolder and onButtonClick read the value when they run.
        mCheckFrom = checkFrom;
    }

    public void setFrom(int from) {
        mFrom = from;
    }

    public void setIsGroupBusinessTab(int tab) {
        mGroupBusinessTab = tab;
        // Rebinds so the receive button follows the new tab.
        notifyDataSetChanged();
    }

    public void setBanquetOrderList(List<BanquetOrderListResModel.BanquetOrderListModel> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public BanquetOrderListResModel.BanquetOrderListModel getItem(int position) {
        if (position < 0 || position >= mData.size()) return null;
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_banquet_order_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BanquetOrderListResModel.BanquetOrderListModel model = mData.get(position);
        holder.tvBookerName.setText(model.getBookerName());
        String phone = model.getBookerTel() == null ? "" : model.getBookerTel();
        // With hiding on, a number of 11 or more digits keeps its first three and last four, e.g.
        // 12345678901 becomes 123****8901. One of 7 to 10 digits keeps only the last four, e.g.
        // 1234567 becomes ****4567. Shorter numbers show unmasked.
        if (model.isHidePhone() && phone.length() >= 11) {
            phone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        } else if (model.isHidePhone() && phone.length() >= 7) {
            phone = "****" + phone.substring(phone.length() - 4);
        }
        holder.tvBookerPhone.setText(phone);
        holder.tvBanquetType.setText(model.getBanquetTypeStr());
        holder.tvBanquetDate.setText(model.getMealDate() > 0
                ? TimeUtil.getDateTextByFormatTransform(String.valueOf(model.getMealDate()), "yyyyMMdd", "yyyy-MM-dd")
                : "");
        holder.tvTableCount.setText(String.format(mContext.getString(R.string.caption_banquet_card_table_count),
                model.getTotalNumberOfTablesSum()));
        holder.tvUserService.setText(model.getUserSeviceName());
        holder.tvShopName.setText(model.getShopName());
        // The shop name shows only inside group business (mFrom 0 or more) and only when present.
        holder.tvShopName.setVisibility(TextUtils.isEmpty(model.getShopName()) || mFrom < 0 ? View.GONE : View.VISIBLE);
        holder.tvOrderStatus.setText(getStatusName(model.getOrderStatus()));
        // The status shows for plain order lists, for any check worklist and for any group
        // business entry.
        holder.tvOrderStatus.setVisibility(mIsOrderList || mCheckFrom > 0 || mFrom >= 0 ? View.VISIBLE : View.GONE);
        List<String> followContents = model.getFollowContentList();
        String follow = "";
        if (followContents != null && !followContents.isEmpty()) {
            follow = followContents.get(0);
        }
        // The recent follow date comes first with one space before the first content. Without a
        // date only the content shows, and an empty result hides the line.
        if (!TextUtils.isEmpty(model.getRecentlyFollowDateStr())) {
            follow = model.getRecentlyFollowDateStr() + " " + (follow == null ? "" : follow);
        }
        holder.tvFollowContent.setText(follow);
        holder.tvFollowContent.setVisibility(TextUtils.isEmpty(follow) ? View.GONE : View.VISIBLE);

        // The group interface doesn't extend onExtraClickListener, so group lists never show the
        // five extra buttons.
        boolean extra = mListener instanceof onExtraClickListener;
        boolean groupList = mListener instanceof onGroupBanquetCheckListener;
        holder.btnAssignment.setVisibility(extra ? View.VISIBLE : View.GONE);
        holder.btnProgress.setVisibility(extra ? View.VISIBLE : View.GONE);
        holder.btnRelationship.setVisibility(extra ? View.VISIBLE : View.GONE);
        holder.btnMemo.setVisibility(extra ? View.VISIBLE : View.GONE);
        holder.btnLog.setVisibility(extra ? View.VISIBLE : View.GONE);
        // Leads (2001) are received; the others are followed up, edited and worked on.
        holder.btnReceive.setVisibility((model.getOrderStatus() == 2001 && !groupList)
                || (groupList && mFrom == 0 && mGroupBusinessTab == 0) ? View.VISIBLE : View.GONE);
        // Shown for every status of 3001 or above, in whichever list the card is.
        holder.btnEoOrder.setVisibility(model.getOrderStatus() >= 3001 ? View.VISIBLE : View.GONE);
        // A check worklist needs both mCheckFrom above 0 and a listener of the check type; group
        // lists show their check button only for entry 3.
        if (mCheckFrom > 0 && mListener instanceof onExtraAddBanquetCheckClickListener) {
            holder.btnCheck.setVisibility(View.VISIBLE);
            holder.btnCheck.setText(getCheckName());
        } else if (groupList && mFrom == 3) {
            holder.btnCheck.setVisibility(View.VISIBLE);
            holder.btnCheck.setText(R.string.caption_banquet_card_group_check);
        } else {
            holder.btnCheck.setVisibility(View.GONE);
        }
        // The tag holds the unmasked phone, so onFollowListClicked gets the full number even when
        // the card shows it masked.
        holder.btnFollowList.setTag(model.getBookerTel());
    }

    /**
     * Any value other than 1, 2, 4 and 5, including 3, shows the shop check caption.
     */
    private String getCheckName() {
        switch (mCheckFrom) {
            case 1:
                return mContext.getString(R.string.caption_banquet_card_resource_check);
            case 2:
                return mContext.getString(R.string.caption_banquet_card_sale_check);
            case 4:
                return mContext.getString(R.string.caption_banquet_group_check_title);
            case 5:
                return mContext.getString(R.string.caption_business_cancel_check_title);
            default:
                return mContext.getString(R.string.caption_banquet_card_shop_check);
        }
    }

    /**
     * Unlisted statuses are passed to BanquetUtils.isOrderAreBusiness: true shows the 2001
     * caption, false the generic other caption.
     */
    private String getStatusName(int orderStatus) {
        switch (orderStatus) {
            case 2001:
                return mContext.getString(R.string.caption_banquet_status_2001);
            case 2002:
                return mContext.getString(R.string.caption_banquet_status_2002);
            case 3001:
                return mContext.getString(R.string.caption_banquet_status_3001);
            case 3002:
                return mContext.getString(R.string.caption_banquet_status_3002);
            default:
                return BanquetUtils.isOrderAreBusiness(orderStatus)
                        ? mContext.getString(R.string.caption_banquet_status_2001)
                        : mContext.getString(R.string.caption_banquet_status_other);
        }
    }

    private void onButtonClick(View v, int position) {
        // NO_POSITION means the card left the list between bind and click, so nothing is reported.
        if (mListener == null || position == RecyclerView.NO_POSITION) return;
        int id = v.getId();
        if (id == R.id.btn_card_detail) {
            mListener.onDetailClicked(v, position);
        } else if (id == R.id.btn_card_modify) {
            mListener.onModifyClicked(v, position);
        } else if (id == R.id.btn_card_follow_list) {
            mListener.onFollowListClicked(v, position);
        } else if (id == R.id.btn_card_receive) {
            mListener.onReceiveClicked(v, position);
        } else if (id == R.id.btn_card_eo_order) {
            mListener.onEoOrderClicked(v, position);
        } else if (id == R.id.btn_card_check) {
            // The group listener is tested first. For the check type, mCheckFrom 1 and 2 pick
            // resource and sale, and every other value, including 4 and 5, goes to
            // onShopCheckClicked.
            if (mListener instanceof onGroupBanquetCheckListener) {
                ((onGroupBanquetCheckListener) mListener).onGroupCheckClicked(v, position);
            } else if (mListener instanceof onExtraAddBanquetCheckClickListener) {
                onExtraAddBanquetCheckClickListener l = (onExtraAddBanquetCheckClickListener) mListener;
                if (mCheckFrom == 1) {
                    l.onResourceCheckClicked(v, position);
                } else if (mCheckFrom == 2) {
                    l.onSaleCheckClicked(v, position);
                } else {
                    l.onShopCheckClicked(v, position);
                }
            }
        } else if (mListener instanceof onExtraClickListener) {
            // Reached only for the five extra button ids; a plain or group listener never gets
            // these calls, and for those listeners the buttons are hidden.
            onExtraClickListener l = (onExtraClickListener) mListener;
            if (id == R.id.btn_card_assignment) {
                l.onAssignmentPersonClick(v, position);
            } else if (id == R.id.btn_card_progress) {
                l.onBanquetProcessClick(v, position);
            } else if (id == R.id.btn_card_relationship) {
                l.onRelationshipClick(v, position);
            } else if (id == R.id.btn_card_memo) {
                l.onMemoryRecordClick(v, position);
            } else if (id == R.id.btn_card_log) {
                l.onOperateLogClick(v, position);
            }
        }
    }

    /**
     * Not static, so its click lambdas can call the owning adapter's onButtonClick and read its
     * mListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvBookerName;
        TextView tvBookerPhone;
        TextView tvOrderStatus;
        TextView tvBanquetType;
        TextView tvBanquetDate;
        TextView tvTableCount;
        TextView tvUserService;
        TextView tvShopName;
        TextView tvFollowContent;
        TextView btnDetail;
        TextView btnModify;
        TextView btnFollowList;
        TextView btnReceive;
        TextView btnEoOrder;
        TextView btnCheck;
        TextView btnAssignment;
        TextView btnProgress;
        TextView btnRelationship;
        TextView btnMemo;
        TextView btnLog;

        ViewHolder(View itemView) {
            super(itemView);
            tvBookerName = itemView.findViewById(R.id.tv_card_booker_name);
            tvBookerPhone = itemView.findViewById(R.id.tv_card_booker_phone);
            tvOrderStatus = itemView.findViewById(R.id.tv_card_order_status);
            tvBanquetType = itemView.findViewById(R.id.tv_card_banquet_type);
            tvBanquetDate = itemView.findViewById(R.id.tv_card_banquet_date);
            tvTableCount = itemView.findViewById(R.id.tv_card_table_count);
            tvUserService = itemView.findViewById(R.id.tv_card_user_service);
            tvShopName = itemView.findViewById(R.id.tv_card_shop_name);
            tvFollowContent = itemView.findViewById(R.id.tv_card_follow_content);
            btnDetail = itemView.findViewById(R.id.btn_card_detail);
            btnModify = itemView.findViewById(R.id.btn_card_modify);
            btnFollowList = itemView.findViewById(R.id.btn_card_follow_list);
            btnReceive = itemView.findViewById(R.id.btn_card_receive);
            btnEoOrder = itemView.findViewById(R.id.btn_card_eo_order);
            btnCheck = itemView.findViewById(R.id.btn_card_check);
            btnAssignment = itemView.findViewById(R.id.btn_card_assignment);
            btnProgress = itemView.findViewById(R.id.btn_card_progress);
            btnRelationship = itemView.findViewById(R.id.btn_card_relationship);
            btnMemo = itemView.findViewById(R.id.btn_card_memo);
            btnLog = itemView.findViewById(R.id.btn_card_log);
            // One listener serves all eleven buttons, and the position is read at click time so a
            // moved card reports its current place.
            View.OnClickListener click = v -> onButtonClick(v, getAdapterPosition());
            for (View b : new View[]{btnDetail, btnModify, btnFollowList, btnReceive, btnEoOrder, btnCheck,
                    btnAssignment, btnProgress, btnRelationship, btnMemo, btnLog}) {
                b.setOnClickListener(click);
            }
            // A tap anywhere else on the card also counts as detail.
            itemView.setOnClickListener(v -> {
                if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mListener.onDetailClicked(v, getAdapterPosition());
                }
            });
        }
    }
}
