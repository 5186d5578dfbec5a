/*
 * Lists online orders and decides, row by row, which actions to offer from the order's status, its
 * channel and whether it is the order being taken. Callers hand in the order list, the tables to
 * choose from and the id of the order being taken. The adapter keeps the table picked in the radio
 * group in mCheckedTable, and every button forwards the record to OnOrderClicketListener. Taking
 * is two steps: btTake reports the order, and once the caller sets that order id and the table
 * list and rebinds, the row shows table choices and btConfirmTake accepts on the picked table. The
 * setters do not notify, so callers refresh the list themselves.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.order.listener.OnOrderClicketListener;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Online orders (WeChat, Meituan, Alipay…). A waiting order can be taken, cancelled or rejected; the
 * order being taken (mOrderId) lists the tables to pick from and is accepted on the picked table.
 */
public class OnlineOrderAdapter extends RecyclerView.Adapter<OnlineOrderAdapter.ViewHolder> {

    /**
     * Any status other than these two counts as waiting, both for the status label and for which
     * buttons are shown.
     */
    public static final int STATUS_CANCELED = 2003;
    public static final int STATUS_RECEIVED = 2004;
    /**
     * Meituan orders: rejected with a reason and changed by the channel.
     */
    public static final int ORDER_TYPE_MT = 6;

    private List<ResModelsRecord> mOnlineOrderList = new ArrayList<>();
    /**
     * Tables offered while an order is being taken. Only the row whose id equals mOrderId lists
     * them.
     */
    private List<AreaTableModel.TableModel> mSelectTableModelList = new ArrayList<>();
    private OnOrderClicketListener mOnOrderClicketListener;
    /**
     * Id of the order being taken; 0 when none.
     */
    private int mOrderId;
    /**
     * Table picked in the radio group for the order being taken; null until one is checked.
     */
    private AreaTableModel.TableModel mCheckedTable;

    public void setOnlineOrderList(List<ResModelsRecord> onlineOrderList) {
        // Stores the list as given without notifying, so the caller must refresh the view.
        mOnlineOrderList = onlineOrderList;
    }

    public void setSelectTableModelList(List<AreaTableModel.TableModel> selectTableModelList) {
        mSelectTableModelList = selectTableModelList;
    }

    public void setOnOnlineOrderClicketListener(OnOrderClicketListener onOrderClicketListener) {
        mOnOrderClicketListener = onOrderClicketListener;
    }

    public void setOrderId(int orderId) {
        // Clearing the pick keeps a table chosen for one order from being confirmed for another.
        mOrderId = orderId;
        mCheckedTable = null;
    }

    public int getOrderId() {
        return mOrderId;
    }

    /**
     * Maps the order type to a channel label. For example, ORDER_TYPE_MT (6) gives "美团", and any
     * type not listed gives "线上".
     */
    static String getChannelName(int orderType) {
        switch (orderType) {
            case 5:
                return "微信";
            case ORDER_TYPE_MT:
                return "美团";
            case 7:
                return "支付宝";
            case 8:
                return "口碑";
            default:
                return "线上";
        }
    }

    /**
     * Only the two final statuses have their own label. Everything else, including unknown codes,
     * reads "待接单".
     */
    static String getStatusName(int orderStatus) {
        switch (orderStatus) {
            case STATUS_CANCELED:
                return "已取消";
            case STATUS_RECEIVED:
                return "已接单";
            default:
                return "待接单";
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ResModelsRecord record = mOnlineOrderList.get(position);
        holder.tvChannel.setText(getChannelName(record.getOrderType()));
        holder.tvStatus.setText(getStatusName(record.getOrderStatus()));
        holder.tvBooker.setText((record.getBookerName() == null ? "" : record.getBookerName()) + "  "
                + (record.getBookerTel() == null ? "" : record.getBookerTel()));
        // A non-empty new meal time takes precedence over the original one.
        String mealTime = record.getNewMealTime() == null || record.getNewMealTime().isEmpty() ? record.getMealTime() : record.getNewMealTime();
        holder.tvMealTime.setText(TimeUtil.getDateTextByFormatTransform(String.valueOf(record.getMealDate()), "yyyyMMdd", "yyyy-MM-dd")
                + "  " + (mealTime == null ? "" : mealTime));
        holder.tvPeople.setText(record.getPeople() + "人  " + (record.getTableTypeName() == null ? "" : record.getTableTypeName()));
        holder.tvRequirement.setText(record.getRequirement() == null ? "" : record.getRequirement());
        holder.tvTable.setText(record.getTableNames() == null ? "" : record.getTableNames());

        // An order is waiting unless it is cancelled or received. It is being taken only when
        // mOrderId is non-zero and equals the record id, so a record with id 0 never matches.
        boolean isWaiting = record.getOrderStatus() != STATUS_CANCELED && record.getOrderStatus() != STATUS_RECEIVED;
        boolean isMt = record.getOrderType() == ORDER_TYPE_MT;
        boolean isTaking = isWaiting && mOrderId != 0 && mOrderId == record.getId();
        // A booked Meituan order the channel changed and the shop has not answered yet (isAgree 1;
        // 0 once answered, as OnlineOrderPresenter and the change push leave it).
        boolean hasChange = isMt && record.getIsAgree() == 1 && record.getOrderID() > 0 && record.getOrderStatus() != STATUS_CANCELED;
        // Example: a waiting Meituan order that is not being taken shows btTake and btReject but
        // not btCancel. Once mOrderId matches its id, btTake hides and llTake shows the table
        // choices.
        holder.llOperate.setVisibility(isWaiting || hasChange ? View.VISIBLE : View.GONE);
        holder.btTake.setVisibility(isWaiting && !isTaking ? View.VISIBLE : View.GONE);
        holder.btCancel.setVisibility(isWaiting && !isMt ? View.VISIBLE : View.GONE);
        holder.btReject.setVisibility(isWaiting && isMt ? View.VISIBLE : View.GONE);
        holder.btChange.setVisibility(hasChange ? View.VISIBLE : View.GONE);

        holder.llTake.setVisibility(isTaking ? View.VISIBLE : View.GONE);
        // The listener is detached before the old radio buttons are removed and the new ones
        // checked, so rebuilding the group never writes mCheckedTable.
        holder.rgTable.setOnCheckedChangeListener(null);
        holder.rgTable.removeAllViews();
        if (isTaking) {
            for (int i = 0; i < mSelectTableModelList.size(); i++) {
                AreaTableModel.TableModel tableModel = mSelectTableModelList.get(i);
                RadioButton radioButton = new RadioButton(holder.itemView.getContext());
                // RadioGroup tracks the checked button by view id, so each generated button needs
                // a unique id for single choice to work.
                radioButton.setId(View.generateViewId());
                radioButton.setText(tableModel.getAreaName() + " " + tableModel.getTableName());
                radioButton.setTag(tableModel);
                holder.rgTable.addView(radioButton);
                // This is an identity check: the pick is restored only while the same TableModel
                // instance is still in the list. A new list of equal tables shows nothing checked,
                // even though mCheckedTable stays set.
                if (tableModel == mCheckedTable) {
                    radioButton.setChecked(true);
                }
            }
            // Attached after the rebuild, so only the user's own choice updates the pick.
            holder.rgTable.setOnCheckedChangeListener((group, checkedId) -> {
                View checked = group.findViewById(checkedId);
                mCheckedTable = checked == null ? null : (AreaTableModel.TableModel) checked.getTag();
            });
        }

        holder.btTake.setOnClickListener(v -> {
            if (mOnOrderClicketListener != null) {
                // The position is read at click time, so it reflects moves made since the bind.
                mOnOrderClicketListener.onTakeOrder(record, holder.getAdapterPosition());
            }
        });
        holder.btCancel.setOnClickListener(v -> {
            if (mOnOrderClicketListener != null) {
                mOnOrderClicketListener.onCancelOrder(record);
            }
        });
        holder.btReject.setOnClickListener(v -> {
            if (mOnOrderClicketListener != null) {
                mOnOrderClicketListener.onRejectOrder(record);
            }
        });
        holder.btChange.setOnClickListener(v -> {
            if (mOnOrderClicketListener != null) {
                mOnOrderClicketListener.onOrderChangeToMt(record);
            }
        });
        holder.tvMealTime.setOnClickListener(v -> {
            // isWaiting is captured at bind time, so a time change is offered only for orders that
            // were waiting when the row was drawn.
            if (mOnOrderClicketListener != null && isWaiting) {
                mOnOrderClicketListener.onTimeClicket(record);
            }
        });
        holder.btAddTable.setOnClickListener(v -> {
            if (mOnOrderClicketListener != null) {
                mOnOrderClicketListener.onAddTableToOrder(record);
            }
        });
        holder.btConfirmTake.setOnClickListener(v -> {
            // Without a picked table, the take stops with a toast and nothing is sent.
            if (mCheckedTable == null) {
                android.widget.Toast.makeText(v.getContext(), "请选择台位", android.widget.Toast.LENGTH_SHORT).show();
                return;
            }
            if (mOnOrderClicketListener != null) {
                // Accepts on the picked table, passing the record's people count and an empty
                // string as the last argument.
                mOnOrderClicketListener.onAddTableToWx(record, mCheckedTable, record.getPeople(), "");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list set through setOnlineOrderList counts as empty here.
        return mOnlineOrderList == null ? 0 : mOnlineOrderList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvChannel, tvStatus, tvBooker, tvMealTime, tvPeople, tvRequirement, tvTable;
        LinearLayout llOperate, llTake;
        Button btTake, btCancel, btReject, btChange, btAddTable, btConfirmTake;
        RadioGroup rgTable;

        ViewHolder(View itemView) {
            super(itemView);
            tvChannel = itemView.findViewById(R.id.tv_channel);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvBooker = itemView.findViewById(R.id.tv_booker);
            tvMealTime = itemView.findViewById(R.id.tv_meal_time);
            tvPeople = itemView.findViewById(R.id.tv_people);
            tvRequirement = itemView.findViewById(R.id.tv_requirement);
            tvTable = itemView.findViewById(R.id.tv_table);
            llOperate = itemView.findViewById(R.id.ll_operate);
            llTake = itemView.findViewById(R.id.ll_take);
            btTake = itemView.findViewById(R.id.bt_take);
            btCancel = itemView.findViewById(R.id.bt_cancel);
            btReject = itemView.findViewById(R.id.bt_reject);
            btChange = itemView.findViewById(R.id.bt_change);
            btAddTable = itemView.findViewById(R.id.bt_add_table);
            btConfirmTake = itemView.findViewById(R.id.bt_confirm_take);
            rgTable = itemView.findViewById(R.id.rg_table);
        }
    }
}
