/*
 * Binds a customer's anniversaries into item_anniversary rows. setAnniversaryList replaces the
 * whole list and redraws every row. Each ViewHolder wires an edit tap and a phone tap that report
 * the row's current adapter position to one OnEditClickedListener. The listener can then turn that
 * position back into a model through getItem.
 */
package com.pelvatix.dingduoduo.module.manager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A customer's anniversaries with an edit button and the contact's phone; the list screen's rows. The date is shown as lunar (flag 0) or solar (flag 1).
 */
public class AnniversaryRecyAdapter extends RecyclerView.Adapter<AnniversaryRecyAdapter.ViewHolder> {

    private final Context mContext;
    private List<CustomerMsgModel.AnniversaryModel> mList = new ArrayList<>();
    /**
     * One listener for both taps; while it is null, taps do nothing.
     */
    private OnEditClickedListener mListener;

    public interface OnEditClickedListener {
        void onClick(View view, int position);

        void onPhoneClick(View view, int position);
    }

    public AnniversaryRecyAdapter(Context context) {
        mContext = context;
    }

    public void setAnniversaryList(List<CustomerMsgModel.AnniversaryModel> list) {
        // The list is kept as passed, not copied; null becomes an empty list, so the row count is
        // never taken from null.
        mList = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    public CustomerMsgModel.AnniversaryModel getItem(int position) {
        // Returns null instead of throwing for a position outside the list, such as NO_POSITION
        // (-1).
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    public void setOnEditClickedListener(OnEditClickedListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_anniversary, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CustomerMsgModel.AnniversaryModel model = mList.get(position);
        holder.tvType.setText(model.getAnniversaryTypeName());
        TimeUtil.showAnniversaryDateType2(holder.tvDate, model.getAnniversaryFlag(), model.getAnniversaryDate());
        // Empty when there is no relation; otherwise the relation, then a full-width colon and the
        // contact name if there is one. For example, relation "R" and contact "C" give "R：C", and
        // relation "R" alone gives "R".
        holder.tvRelation.setText(TextUtils.isEmpty(model.getRelations()) ? "" : model.getRelations()
                + (TextUtils.isEmpty(model.getContactName()) ? "" : "：" + model.getContactName()));
        holder.tvPhone.setText(model.getContactNumber() != null ? model.getContactNumber() : "");
        // Null and empty numbers both hide the phone, so an empty row takes no space.
        holder.tvPhone.setVisibility(TextUtils.isEmpty(model.getContactNumber()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvType;
        TextView tvDate;
        TextView tvRelation;
        TextView tvPhone;

        ViewHolder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tv_type);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvRelation = itemView.findViewById(R.id.tv_relation);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            // The edit tap goes on tv_edit when the layout has it, and on the whole row otherwise.
            View clickView = itemView.findViewById(R.id.tv_edit) != null ? itemView.findViewById(R.id.tv_edit) : itemView;
            clickView.setOnClickListener(v -> {
                // The position is read at tap time and skipped while it is NO_POSITION, for
                // example while the row is being removed, so the listener never gets -1.
                if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mListener.onClick(v, getAdapterPosition());
                }
            });
            // The phone tap goes to its own callback, apart from the edit tap.
            tvPhone.setOnClickListener(v -> {
                if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mListener.onPhoneClick(v, getAdapterPosition());
                }
            });
        }
    }
}
