/*
 * Lists a customer's stored wine for one of two tabs. Tab "1" shows the remaining count together
 * with select, delete and take controls, and every other tab shows only the taken count. Which
 * items are selected is kept in mSelectWineList, which the caller owns. This adapter only reads
 * that list and asks the listener's onSelect to change it. The -/+ buttons change the model's take
 * number directly and then call onNumberChanged.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvatix.data.model.order.WineListModel.WineModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.module.order.listener.OnWineClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored wine and items of a customer. On the deposit tab ("1") an item can be selected, its take
 * count changed with -/+ (up to what remains) and deleted; the take tab ("2") only lists.
 */
public class WineListAdapter extends RecyclerView.Adapter<WineListAdapter.ViewHolder> {

    /**
     * Only read here, through contains, which relies on WineModel's equals. Membership changes
     * happen in the listener's onSelect.
     */
    private final List<WineModel> mSelectWineList;
    private List<WineModel> mWineModelList = new ArrayList<>();
    /**
     * The deposit tab is the default until setWineModelList supplies a tab.
     */
    private String mTabType = "1";
    private OnWineClickListener mOnWineClickListener;

    public WineListAdapter(List<WineModel> selectWineList) {
        mSelectWineList = selectWineList;
    }

    public void setWineModelList(String tabType, List<WineModel> wineModelList) {
        mTabType = tabType;
        mWineModelList = wineModelList == null ? new ArrayList<>() : wineModelList;
        notifyDataSetChanged();
    }

    public void setOnWineClickListener(OnWineClickListener onWineClickListener) {
        mOnWineClickListener = onWineClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wine_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WineModel wineModel = mWineModelList.get(position);
        // Any tab value other than "1", including null, is treated as the take tab.
        boolean isDeposit = "1".equals(mTabType);
        holder.tvWineName.setText(wineModel.getBrandName() == null ? "" : wineModel.getBrandName());
        holder.tvStoreTime.setText(wineModel.getStoreTime() == null ? "" : wineModel.getStoreTime());
        holder.tvNumber.setText(isDeposit
                ? "剩余：" + TextFormatUtil.formatDoubleNoZero(wineModel.getRemainNumber())
                : "取出：" + TextFormatUtil.formatDoubleNoZero(wineModel.getTakeNumber()));
        // When there is no image URL, the Glide load is cleared and the drawable dropped.
        // Otherwise a recycled row could keep the previous wine's picture or a load still in
        // progress.
        if (wineModel.getImageUrl() != null && !wineModel.getImageUrl().isEmpty()) {
            Glide.with(holder.itemView.getContext()).load(wineModel.getImageUrl()).into(holder.ivWine);
        } else {
            Glide.with(holder.itemView.getContext()).clear(holder.ivWine);
            holder.ivWine.setImageDrawable(null);
        }
        holder.cbSelect.setVisibility(isDeposit ? View.VISIBLE : View.GONE);
        holder.ivDelete.setVisibility(isDeposit ? View.VISIBLE : View.GONE);
        holder.llTake.setVisibility(isDeposit ? View.VISIBLE : View.GONE);
        // The old listener is removed before setChecked. Otherwise restoring the state of a
        // recycled checkbox would fire the listener captured for its previous item.
        holder.cbSelect.setOnCheckedChangeListener(null);
        holder.cbSelect.setChecked(mSelectWineList.contains(wineModel));
        holder.tvTakeNumber.setText(TextFormatUtil.formatDoubleNoZero(wineModel.getTakeNumber()));

        holder.cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only a change that disagrees with the list reaches onSelect. A check state that
            // already matches the list is ignored, so the item is not toggled twice.
            if (mOnWineClickListener != null && isChecked != mSelectWineList.contains(wineModel)) {
                mOnWineClickListener.onSelect(wineModel);
                mOnWineClickListener.onNumberChanged();
            }
        });
        holder.ivMinus.setOnClickListener(v -> {
            // The take count never goes below 0, and lowering it never deselects the item.
            if (wineModel.getTakeNumber() > 0) {
                wineModel.setTakeNumber(wineModel.getTakeNumber() - 1);
                holder.tvTakeNumber.setText(TextFormatUtil.formatDoubleNoZero(wineModel.getTakeNumber()));
                if (mOnWineClickListener != null) mOnWineClickListener.onNumberChanged();
            }
        });
        holder.ivPlus.setOnClickListener(v -> {
            // The take count is capped at the remaining count. For example, with 3 remaining and 3
            // to take, plus does nothing.
            if (wineModel.getTakeNumber() < wineModel.getRemainNumber()) {
                wineModel.setTakeNumber(wineModel.getTakeNumber() + 1);
                holder.tvTakeNumber.setText(TextFormatUtil.formatDoubleNoZero(wineModel.getTakeNumber()));
                // Giving a take count selects the item.
                if (!mSelectWineList.contains(wineModel)) {
                    // setChecked fires the checkbox listener above, which finds the item not yet
                    // selected and calls onSelect and onNumberChanged. onNumberChanged is then
                    // called once more below.
                    holder.cbSelect.setChecked(true);
                }
                if (mOnWineClickListener != null) mOnWineClickListener.onNumberChanged();
            }
        });
        holder.ivDelete.setOnClickListener(v -> {
            // The row is not removed here; removing it from the list is left to the listener.
            if (mOnWineClickListener != null) mOnWineClickListener.onDelete(wineModel);
        });
    }

    @Override
    public int getItemCount() {
        return mWineModelList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbSelect;
        ImageView ivWine;
        /**
         * These fields are typed as View, so the layout may use any view class for these controls.
         */
        View ivDelete, ivMinus, ivPlus;
        TextView tvWineName, tvStoreTime, tvNumber, tvTakeNumber;
        View llTake;

        ViewHolder(View itemView) {
            super(itemView);
            cbSelect = itemView.findViewById(R.id.cb_select);
            ivWine = itemView.findViewById(R.id.iv_wine);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            ivMinus = itemView.findViewById(R.id.iv_minus);
            ivPlus = itemView.findViewById(R.id.iv_plus);
            tvWineName = itemView.findViewById(R.id.tv_wine_name);
            tvStoreTime = itemView.findViewById(R.id.tv_store_time);
            tvNumber = itemView.findViewById(R.id.tv_number);
            tvTakeNumber = itemView.findViewById(R.id.tv_take_number);
            llTake = itemView.findViewById(R.id.ll_take);
        }
    }
}
