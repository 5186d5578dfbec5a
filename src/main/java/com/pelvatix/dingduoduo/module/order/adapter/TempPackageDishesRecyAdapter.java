/*
 * Shows the dishes of a temporary package, each row with a name, a price line, an editable
 * quantity and a make-method button. This adapter never writes a quantity into the model itself.
 * Typing, minus and plus all report the position and the new quantity as text to
 * OnDishesNumInputListener. Minus and plus then request a redraw, which shows whatever quantity
 * the model holds when the row rebinds. The mBinding flag keeps the text watcher quiet while
 * onBindViewHolder sets the quantity.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.module.order.listener.OnMakeMethodClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Dishes of a temporary package with their quantity. Typing reports the new quantity; minus at 1
 * reports "0" with the remove flag set, so the dish leaves the package.
 */
public class TempPackageDishesRecyAdapter extends RecyclerView.Adapter<TempPackageDishesRecyAdapter.ViewHolder> {

    public interface OnDishesNumInputListener {
        void onDishesNumInput(int position, String number, boolean isRemove);
    }

    private final LayoutInflater mInflater;
    private List<PreOrderDishesClassifyResModel.DishesPackageDetailModel> mDetailList = new ArrayList<>();
    /**
     * A value of 0 hides the make-method button on every row, and any other value shows it.
     */
    private int mDishesSource;
    private OnDishesNumInputListener mOnDishesNumInputListener;
    private OnMakeMethodClickListener mOnMakeMethodClickListener;

    public TempPackageDishesRecyAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setDishesSource(int dishesSource) {
        mDishesSource = dishesSource;
    }

    public void setPreOrderDishesDetailList(List<PreOrderDishesClassifyResModel.DishesPackageDetailModel> detailList) {
        // A null list becomes empty. Otherwise the given list is stored, and the click handlers
        // read quantities from it.
        mDetailList = detailList == null ? new ArrayList<>() : detailList;
        notifyDataSetChanged();
    }

    public PreOrderDishesClassifyResModel.DishesPackageDetailModel getItem(int position) {
        return mDetailList.get(position);
    }

    public void setOnDishesNumInputListener(OnDishesNumInputListener onDishesNumInputListener) {
        mOnDishesNumInputListener = onDishesNumInputListener;
    }

    public void setOnMakeMethodClickListener(OnMakeMethodClickListener onMakeMethodClickListener) {
        mOnMakeMethodClickListener = onMakeMethodClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_temp_package_dishes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PreOrderDishesClassifyResModel.DishesPackageDetailModel model = mDetailList.get(position);
        // Setting the text fires afterTextChanged right away. The flag must be set before that, so
        // the bound quantity is not reported back as if the user had typed it.
        holder.mBinding = true;
        holder.tvDishesName.setText(model.getMenuItemName());
        // The price line is "¥" plus the formatted price, followed by "/" and the unit only when a
        // unit exists. A positive make-method surcharge is then appended after two spaces.
        String price = "¥" + TextFormatUtil.formatDoubleNoZero(model.getSkuPrice()) + (model.getSkuUnit() == null ? "" : "/" + model.getSkuUnit());
        if (model.getAddPriceValueSum() > 0) {
            price += "  做法+" + TextFormatUtil.formatDoubleNoZero(model.getAddPriceValueSum());
        }
        holder.tvDishesPrice.setText(price);
        holder.etDishesNum.setText(TextFormatUtil.formatDoubleNoZero(model.getSkuQty()));
        // The flag is cleared only after the quantity text is set, so edits made afterwards reach
        // the listener.
        holder.mBinding = false;
        holder.btMakeMethod.setVisibility(mDishesSource != 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mDetailList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDishesName, tvDishesPrice;
        EditText etDishesNum;
        ImageView ivDeleteDishes, ivAddDishes;
        Button btMakeMethod;
        /**
         * True only while onBindViewHolder sets the quantity text into etDishesNum.
         */
        boolean mBinding;

        ViewHolder(View itemView) {
            super(itemView);
            tvDishesName = itemView.findViewById(R.id.tv_dishes_name);
            tvDishesPrice = itemView.findViewById(R.id.tv_dishes_price);
            etDishesNum = itemView.findViewById(R.id.et_dishes_num);
            ivDeleteDishes = itemView.findViewById(R.id.iv_delete_dishes);
            ivAddDishes = itemView.findViewById(R.id.iv_add_dishes);
            btMakeMethod = itemView.findViewById(R.id.bt_make_method);
            etDishesNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int position = getAdapterPosition();
                    // An emptied field is not reported, so the model keeps its old quantity until
                    // a non-empty value is typed. A stale position (NO_POSITION) is also dropped.
                    if (mBinding || position == RecyclerView.NO_POSITION || TextUtils.isEmpty(s)) return;
                    if (mOnDishesNumInputListener != null) {
                        // No redraw is requested here, so the field the user is editing is not
                        // rebound while they type.
                        mOnDishesNumInputListener.onDishesNumInput(position, s.toString(), false);
                    }
                }
            });
            ivDeleteDishes.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION || mOnDishesNumInputListener == null) return;
                // The cast truncates a fractional quantity. For example, 2.5 becomes 2, and minus
                // then reports "1".
                int qty = (int) mDetailList.get(position).getSkuQty();
                // Any quantity of 2 or more, after truncation, is reduced by one and redrawn. A
                // quantity of 1, 0, or a fraction under 2 instead reports "0" with the remove
                // flag, and the row is not redrawn here.
                if (qty > 1) {
                    mOnDishesNumInputListener.onDishesNumInput(position, String.valueOf(qty - 1), false);
                    notifyItemChanged(position);
                } else {
                    mOnDishesNumInputListener.onDishesNumInput(position, "0", true);
                }
            });
            ivAddDishes.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION || mOnDishesNumInputListener == null) return;
                int qty = (int) mDetailList.get(position).getSkuQty();
                // For example, a quantity of 3 reports "4" and then redraws the row. There is no
                // upper limit.
                mOnDishesNumInputListener.onDishesNumInput(position, String.valueOf(qty + 1), false);
                notifyItemChanged(position);
            });
            btMakeMethod.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && mOnMakeMethodClickListener != null) {
                    // The listener receives the detail model object itself, not a copy.
                    mOnMakeMethodClickListener.onClick(v, mDetailList.get(position));
                }
            });
        }
    }
}
