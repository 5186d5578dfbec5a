/*
 * Lists one day's meal orders with booker, phone, host and total, and heads the first order of
 * each meal period with the period name. It keeps two lists: mList holds the rows shown, and
 * mGroupList holds the whole day for getManageTablePermission. The login user cached in
 * DataCacheUtil decides both whether a booker's phone is masked and whether an order may be
 * opened. The masking choice is left on each row view as a tag for the click handler.
 */
package com.pelvatix.dingduoduo.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.pelvatix.data.model.mine.MyOrderDayReportOrderListModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DigitalUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * 餐食订单日报：每单的顾客、接待人和金额，按餐段分组
 */
public class MyFoodOrderDayReportRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private List<MyOrderDayReportOrderListModel.DayReportOrderModel> mList = new ArrayList<>();
    private OnItemClickedListener mOnItemClickedListener;
    private List<MyOrderDayReportOrderListModel.DayReportOrderModel> mGroupList = new ArrayList<>();

    public MyFoodOrderDayReportRecyAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept by reference; a null list shows nothing.
     */
    public void setDayReportOrderList(List<MyOrderDayReportOrderListModel.DayReportOrderModel> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        mOnItemClickedListener = listener;
    }

    public MyOrderDayReportOrderListModel.DayReportOrderModel getItem(int position) {
        // Returns null outside the shown list, including for RecyclerView.NO_POSITION (-1).
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    /**
     * The whole day's orders, before the tab filter, used for the table permission check.
     */
    public void setGroupDayReportOrderList(List<MyOrderDayReportOrderListModel.DayReportOrderModel> list) {
        // No notify is sent, since this list is never drawn; it only feeds
        // getManageTablePermission.
        mGroupList = list == null ? new ArrayList<>() : list;
    }

    /**
     * True when the login user may open every order of the shop (not limited to his own orders)
     * and the order is one of the day's orders.
     */
    public boolean getManageTablePermission(int orderID) {
        PersonalMsgModel.LoginUserBean user = DataCacheUtil.getInstance().getLoginUserBean();
        // Access is denied when there is no login user, no module permission record, or an
        // own-orders-only flag equal to 1; any other flag value passes on to the order check.
        if (user == null || user.getModulePermission() == null
                || user.getModulePermission().getPermissOnlyOperateMineOrder() == 1) {
            return false;
        }
        // A linear scan of the whole day's orders. An order ID not found there is denied even for
        // a manager, and an empty group list denies every order.
        for (MyOrderDayReportOrderListModel.DayReportOrderModel model : mGroupList) {
            if (model.getOrderID() == orderID) {
                return true;
            }
        }
        return false;
    }

    /**
     * The phone is hidden when the account protects phones and the order is not the user's own.
     */
    private boolean isHidePhone(MyOrderDayReportOrderListModel.DayReportOrderModel model) {
        PersonalMsgModel.LoginUserBean user = DataCacheUtil.getInstance().getLoginUserBean();
        // For example, a user with ID 7 and phone protection on sees masked phones on orders
        // served by user 9, but full phones on his own orders.
        return user != null && user.getIsProtectPhone() == 1 && user.getId() != model.getUserSeviceID();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_food_order_day_order_list, parent, false)) {
        };
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        MyOrderDayReportOrderListModel.DayReportOrderModel model = mList.get(position);
        // The meal period heads the first order of each period (see addFirstTimeTag).
        View tvMealType = itemView.findViewById(R.id.tv_meal_type);
        // Visibility is set on every bind because a recycled row may still show the heading of an
        // earlier order.
        tvMealType.setVisibility(model.isFirstTime() ? View.VISIBLE : View.GONE);
        setText(itemView, R.id.tv_meal_type, TimeUtil.getMealTimeTypeOld(model.getEatType()));
        boolean hidePhone = isHidePhone(model);
        // A booker ID of 0 marks a walk-in, shown as 散客 instead of a name; an unmasked null phone
        // is shown as blank.
        setText(itemView, R.id.tv_name, (model.getBookerID() == 0 ? "散客" : model.getBookerName()) + "  "
                + (hidePhone ? DigitalUtil.phoneHide(model.getBookerTel()) : (model.getBookerTel() == null ? "" : model.getBookerTel())));
        setText(itemView, R.id.tv_receiver, model.getUserSeviceName());
        setText(itemView, R.id.tv_total_amount, "￥" + TextFormatUtil.formatDoubleNoZero(model.getTotalAmount()));
        // The tag tells the click handler whether the customer screen must hide the phone.
        itemView.setTag(hidePhone);
        // The tapped position is read at tap time, so it follows later changes to the list.
        itemView.setOnClickListener(v -> {
            if (mOnItemClickedListener != null) {
                mOnItemClickedListener.onClick(v, holder.getAdapterPosition());
            }
        });
    }

    private static void setText(View itemView, int id, CharSequence text) {
        ((TextView) itemView.findViewById(id)).setText(text);
    }

    public interface OnItemClickedListener {
        void onClick(View view, int position);
    }
}
