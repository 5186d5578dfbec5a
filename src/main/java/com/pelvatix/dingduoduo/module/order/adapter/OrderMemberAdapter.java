/*
 * Lists an order's members by name and mobile in a RecyclerView and offers a sign-in button on
 * each row not yet signed in. The caller sets the member list and an OnSignInClickListener, and a
 * tap hands the row's model to that listener. The adapter never changes a row by itself, so the
 * new status only shows after the caller updates the data and calls setOrderMemberModelList again.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.order.OrderMemberListModel;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单会员列表：姓名、手机号，未签到的可点“签到”
 */
public class OrderMemberAdapter extends RecyclerView.Adapter<OrderMemberAdapter.MemberViewHolder> {

    private List<OrderMemberListModel.OrderMemberModel> mOrderMemberModelList = new ArrayList<>();
    private OnSignInClickListener mOnSignInClickListener;

    public void setOrderMemberModelList(List<OrderMemberListModel.OrderMemberModel> orderMemberModelList) {
        // A null list becomes an empty one, so binding and counting never see null.
        mOrderMemberModelList = orderMemberModelList == null ? new ArrayList<>() : orderMemberModelList;
        notifyDataSetChanged();
    }

    public void setOnSignInClickListener(OnSignInClickListener listener) {
        mOnSignInClickListener = listener;
    }

    @NonNull
    @Override
    public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MemberViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_member, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MemberViewHolder holder, int position) {
        OrderMemberListModel.OrderMemberModel model = mOrderMemberModelList.get(position);
        holder.tvMemberName.setText(model.getMemberName() == null ? "" : model.getMemberName());
        holder.tvMemberMobile.setText(model.getMemberMobile() == null ? "" : model.getMemberMobile());
        // Status 1 shows the signed-in label with the button disabled. Any other value, including
        // 0 or an unknown code, leaves the button tappable.
        if (model.getSignInStatus() == 1) {
            holder.tvSignIn.setText("已签到");
            holder.tvSignIn.setEnabled(false);
            // The click listener is cleared here and set in the other branch because holders are
            // reused across rows with different status. Without this, a signed-in row could keep
            // another member's handler.
            holder.tvSignIn.setOnClickListener(null);
        } else {
            holder.tvSignIn.setText("签到");
            holder.tvSignIn.setEnabled(true);
            holder.tvSignIn.setOnClickListener(v -> {
                if (mOnSignInClickListener != null) {
                    // Passes the model captured at bind time, not a position, so the listener
                    // receives the member this row showed when it was bound.
                    mOnSignInClickListener.onSignInClick(model);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mOrderMemberModelList.size();
    }

    public interface OnSignInClickListener {
        void onSignInClick(OrderMemberListModel.OrderMemberModel model);
    }

    static final class MemberViewHolder extends RecyclerView.ViewHolder {
        final TextView tvMemberName;
        final TextView tvMemberMobile;
        final TextView tvSignIn;

        MemberViewHolder(View itemView) {
            super(itemView);
            tvMemberName = itemView.findViewById(R.id.tv_member_name);
            tvMemberMobile = itemView.findViewById(R.id.tv_member_mobile);
            tvSignIn = itemView.findViewById(R.id.tv_sign_in);
        }
    }
}
