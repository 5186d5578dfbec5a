/*
 * Lists the shop's customers in a RecyclerView with customer rows and one trailing "no more data"
 * row. Each bind asks isHidePhone, which checks the cached login user, whether the phone must be
 * masked, and stores the answer as the row's tag. The click listener can then read that tag from
 * the clicked view. The screen sets the data with setManageCustomerList and the footer flag with
 * setIsShowNoMoreData.
 */
package com.pelvatix.dingduoduo.module.manager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.manage.ManageCustomeListModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's customers: name, gender, phone, classification and layer, owner, tables and amount.
 * A user who may only handle his own orders sees other staff's customers with a masked phone; the
 * row's tag (Boolean) tells the click listener whether the phone is hidden. A last row says there
 * is no more data once the last page is in.
 */
public class ManageCustomerListRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CUSTOMER = 0;
    private static final int TYPE_NO_MORE = 1;

    private final Context mContext;
    private List<ManageCustomeListModel.UserBookerBeans> mList = new ArrayList<>();
    private boolean mIsShowNoMoreData;
    private OnItemClickedListener mOnItemClickedListener;

    public interface OnItemClickedListener {
        void onClick(View view, int position);
    }

    public ManageCustomerListRecyAdapter(Context context) {
        mContext = context;
    }

    /**
     * The caller's list is used directly, with null becoming an empty list. Every row is rebound,
     * which also re-evaluates the masking against the current login user.
     */
    public void setManageCustomerList(List<ManageCustomeListModel.UserBookerBeans> list) {
        mList = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Only the flag changes, without a notify. Calling it before setManageCustomerList lets that
     * method's refresh pick it up.
     */
    public void setIsShowNoMoreData(boolean isShowNoMoreData) {
        mIsShowNoMoreData = isShowNoMoreData;
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        mOnItemClickedListener = onItemClickedListener;
    }

    /**
     * Masks the phone only when a login user is cached, has module permissions, has the
     * only-own-orders flag equal to 1, and does not own the customer. Without a cached user or
     * permissions, no phone is masked.
     */
    private boolean isHidePhone(ManageCustomeListModel.UserBookerBeans bean) {
        PersonalMsgModel.LoginUserBean user = DataCacheUtil.getInstance().getLoginUserBean();
        return user != null && user.getModulePermission() != null
                && user.getModulePermission().getPermissOnlyOperateMineOrder() == 1
                && bean.getBookerOwnerID() != user.getId();
    }

    @Override
    public int getItemViewType(int position) {
        return position < mList.size() ? TYPE_CUSTOMER : TYPE_NO_MORE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_NO_MORE) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_manager_no_more_data, parent, false)) {
            };
        }
        return new CustomerViewHolder(inflater.inflate(R.layout.item_manage_customer_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (!(viewHolder instanceof CustomerViewHolder)) {
            return;
        }
        CustomerViewHolder holder = (CustomerViewHolder) viewHolder;
        ManageCustomeListModel.UserBookerBeans bean = mList.get(position);
        // The tag is set on every bind, because a recycled view must not keep the previous
        // customer's Boolean.
        boolean hidePhone = isHidePhone(bean);
        holder.itemView.setTag(hidePhone);
        holder.tvName.setText(bean.getBookerName());
        // A gender of 1 shows the female icon, and any other value shows the male one.
        holder.ivSex.setImageResource(bean.getBookerGender() == 1 ? R.drawable.ic_detail_customer_female : R.drawable.ic_detail_customer_male);
        String phone = bean.getPhone() != null ? bean.getPhone() : "";
        // Masking applies only to phones longer than 7 characters. It keeps the first three,
        // writes four stars, and keeps everything from index 7. So "13812345678" becomes
        // "138****5678", and a 7-character phone stays unmasked.
        if (hidePhone && phone.length() > 7) {
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
        }
        holder.tvPhone.setText(phone);
        // Empty or null classification and layer names fall back to their "no classification"
        // captions.
        holder.tvClassify.setText(TextUtils.isEmpty(bean.getBookerTypeName())
                ? mContext.getString(R.string.caption_customer_no_vip_classify) : bean.getBookerTypeName());
        holder.tvRfm.setText(TextUtils.isEmpty(bean.getRfmTypeName())
                ? mContext.getString(R.string.caption_no_rfm_classify) : bean.getRfmTypeName());
        holder.tvOwner.setText(bean.getBookerOwnerName() != null ? bean.getBookerOwnerName() : "");
        // The table count and amount captions are joined by two spaces, and the amount is
        // formatted by TextFormatUtil.formatDouble.
        holder.tvConsume.setText(String.format(mContext.getString(R.string.caption_mine_table_num), String.valueOf(bean.getSuccessOrderTableCount()))
                + "  " + String.format(mContext.getString(R.string.caption_mine_cost_num), TextFormatUtil.formatDouble(bean.getConsumeAmount())));
    }

    @Override
    public int getItemCount() {
        // The footer row exists only when the flag is set and there is at least one customer, so
        // an empty list shows nothing.
        return mList.size() + (mIsShowNoMoreData && !mList.isEmpty() ? 1 : 0);
    }

    class CustomerViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivSex;
        TextView tvPhone;
        TextView tvClassify;
        TextView tvRfm;
        TextView tvOwner;
        TextView tvConsume;

        CustomerViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivSex = itemView.findViewById(R.id.iv_sex);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tvClassify = itemView.findViewById(R.id.tv_classify);
            tvRfm = itemView.findViewById(R.id.tv_rfm);
            tvOwner = itemView.findViewById(R.id.tv_owner);
            tvConsume = itemView.findViewById(R.id.tv_consume);
            // Footer rows use a plain holder without this listener, so only customer rows report
            // taps. The position is checked against NO_POSITION before it is passed on.
            itemView.setOnClickListener(v -> {
                if (mOnItemClickedListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mOnItemClickedListener.onClick(v, getAdapterPosition());
                }
            });
        }
    }
}
