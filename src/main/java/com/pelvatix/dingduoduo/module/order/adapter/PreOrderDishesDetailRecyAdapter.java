/*
 * Lists pre-order dishes in a searchable RecyclerView, where each row shows a category title,
 * image, price line, remark and an editable quantity. The whole list is kept in mSourceList, and
 * the rows come from mFilterList, which getFilter replaces with the dishes whose name or mnemonic
 * code contains the typed text. For single items, the plus and minus buttons rewrite the quantity
 * EditText. Its TextWatcher checks and trims the value, then reports it through
 * OnDishesNumInputListener. Package items (isSetFood 1 to 3) cannot be typed into; their buttons
 * hand off to OnPackageEditListener instead.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.module.order.listener.OnRecyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PreOrderDishesDetailRecyAdapter extends RecyclerView.Adapter<PreOrderDishesDetailRecyAdapter.ContentViewHolder>
        implements Filterable {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The full list as last set; filtering reads from it and never changes it.
     */
    private List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> mSourceList = new ArrayList<>();
    /**
     * The rows currently displayed; binding, getItem and the click handlers all index this list,
     * not mSourceList.
     */
    private List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> mFilterList = new ArrayList<>();
    private OnRecyItemClickListener mOnItemClickedListener;
    private OnDishesNumInputListener mOnDishesNumInputListener;
    private OnDishesNumAddListener mOnDishesNumAddListener;
    private OnFilterFinishedListener mOnFilterFinishedListener;
    private OnPackageEditListener mOnPackageEditListener;
    private OnOperatedListener mOnOperatedListener;

    public void setOnOperatedListener(OnOperatedListener onOperatedListener) {
        mOnOperatedListener = onOperatedListener;
    }

    /**
     * Fired before a plus or minus tap is handled, for package and single items alike, as long as
     * the row still has an adapter position.
     */
    public interface OnOperatedListener {
        void onOperated();
    }

    public void setOnPackageEditListener(OnPackageEditListener onPackageEditListener) {
        mOnPackageEditListener = onPackageEditListener;
    }

    /**
     * Called instead of changing the quantity when a plus or minus tap hits a package item; view
     * is the tapped button.
     */
    public interface OnPackageEditListener {
        void onPackageEdit(View view, int position);
    }

    public void setOnFilterFinishedListener(OnFilterFinishedListener onFilterFinishedListener) {
        mOnFilterFinishedListener = onFilterFinishedListener;
    }

    /**
     * Called after each filter pass has replaced the displayed list and refreshed the
     * RecyclerView.
     */
    public interface OnFilterFinishedListener {
        void onFinished();
    }

    public void setOnDishesNumAddListener(OnDishesNumAddListener onDishesNumAddListener) {
        mOnDishesNumAddListener = onDishesNumAddListener;
    }

    /**
     * Called after every plus tap on a single item, including when the value is already too large
     * to grow.
     */
    public interface OnDishesNumAddListener {
        void onDishesNumAdd(int position);
    }

    public void setOnDishesNumInputListener(OnDishesNumInputListener onDishesNumInputListener) {
        mOnDishesNumInputListener = onDishesNumInputListener;
    }

    /**
     * Receives the checked quantity text for a row; an emptied field arrives as "0".
     */
    public interface OnDishesNumInputListener {
        void onDishesNumInput(int position, String dishesNum);
    }

    public void setOnItemClickedListener(OnRecyItemClickListener onItemClickedListener) {
        mOnItemClickedListener = onItemClickedListener;
    }

    /**
     * Both fields point at the same list object, so a new list also ends any active search until
     * the filter runs again. The list must not be null.
     */
    public void setPreOrderDishesDetailList(List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> list) {
        this.mSourceList = list;
        this.mFilterList = list;
        notifyDataSetChanged();
    }

    public PreOrderDishesDetailRecyAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_pre_dishes_classify_detail, parent, false);
        return new ContentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {

    }

    /**
     * RecyclerView calls this three-argument form for every bind, so all row setup lives here. A
     * non-empty payloads list means a partial refresh requested with a payload.
     */
    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, final int position, @NonNull List<Object> payloads) {

        final PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel model = this.mFilterList.get(position);
        // Holders are recycled, so every optional view and the enabled state are reset before the
        // model decides what to show.
        holder.ivDeleteDishes.setVisibility(View.GONE);
        holder.tvClassifyName.setVisibility(View.GONE);
        holder.tvDishesRequirement.setVisibility(View.GONE);
        holder.viewOccupy.setVisibility(View.GONE);
        holder.etDishesNum.setEnabled(true);

        if (model.isShowClassifyTitle()) {
            holder.tvClassifyName.setVisibility(View.VISIBLE);
        } else {
            holder.tvClassifyName.setVisibility(View.GONE);
        }
        holder.tvClassifyName.setText(TextUtils.isEmpty(model.getMenuTypeName()) ? "" : model.getMenuTypeName());
        holder.tvDishesName.setText(TextUtils.isEmpty(model.getMenuItemName()) ? "" : model.getMenuItemName());

        // Builds the price line in two steps. First comes the formatted SKU price followed by the
        // estimate-price caption filled with the estimate price. Then that text and the unit
        // (empty when missing) go into the pre-dishes price caption.
        StringBuffer formatPrice = new StringBuffer();
        formatPrice.append(TextFormatUtil.formatDouble(model.getSkuPrice()))
                .append(String.format(mContext.getResources().getString(R.string.caption_estimate_price),
                        TextFormatUtil.formatDouble(model.getEstimatePrice())));
        String formatText = String.format(mContext.getResources().getString(R.string.caption_pre_dishes_price), formatPrice.toString(),
                TextUtils.isEmpty(model.getSkuUnit()) ? "" : model.getSkuUnit());
        holder.tvDishesPrice.setText(formatText);

        if (payloads.isEmpty()) {
            //局部刷新不刷新图片
            Glide.with(mContext).load(model.getImgUrl())
                    .apply(new RequestOptions().error(R.drawable.ic_pre_order_dishes_default).dontAnimate())
                    .into(holder.ivDishesImage);
        }

        //套餐或者子套餐或者半价子套餐
        if (model.getIsSetFood() == 1 || model.getIsSetFood() == 2 || model.getIsSetFood() == 3) {
            holder.etDishesNum.setEnabled(false);
            // The displayed package quantity is capped at 9999, so a value of 12000 shows as 9999
            // while the model keeps 12000.
            if (model.getSkuQtyMore() != 0) {
                String dishesNum = String.valueOf(model.getSkuQtyMore() <= 9999 ? model.getSkuQtyMore() : 9999);
                holder.etDishesNum.setText(dishesNum);
                holder.ivDeleteDishes.setVisibility(View.VISIBLE);
            } else {
                holder.etDishesNum.setText("");
                holder.ivDeleteDishes.setVisibility(View.GONE);
            }
        } else {
            //单品
            holder.etDishesNum.setEnabled(true);
            // Each setText in this method also runs the holder's TextWatcher, so binding itself
            // can call onDishesNumInput. For an empty single item, it also clears that item's
            // remark and cooking choices before the remark check below.
            if (model.getSkuQty() != 0) {
                String dishesNum = TextFormatUtil.formatDoubleNoZero(model.getSkuQty());
                holder.etDishesNum.setText(dishesNum);
                // Puts the cursor after the last character so further typing appends.
                holder.etDishesNum.setSelection(dishesNum.length());
                holder.ivDeleteDishes.setVisibility(View.VISIBLE);
            } else {
                holder.etDishesNum.setText("");
                holder.ivDeleteDishes.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(model.getMenuRemark())) {
                holder.tvDishesRequirement.setVisibility(View.VISIBLE);
                holder.tvDishesRequirement.setText(model.getMenuRemark());
            }
        }

        // The top spacer appears only on the first row, and only when that row has no category
        // title above it.
        if (position == 0 && holder.tvClassifyName.getVisibility() == View.GONE) {
            holder.viewOccupy.setVisibility(View.VISIBLE);
        } else {
            holder.viewOccupy.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return this.mFilterList.size();
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new Filter. Android's Filter runs performFiltering off the main
        // thread and publishResults back on it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> resultList;
                // An empty query restores the full list object itself, not a copy.
                if (charString.isEmpty()) {
                    resultList = mSourceList;
                } else {
                    // Matching is a case-insensitive substring test, so typing "gb" keeps a dish
                    // whose mnemonic code is "GBJD" even if its name lacks it. Dishes with neither
                    // field set never match.
                    String lowStr = charString.toLowerCase();
                    List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> filteredList = new ArrayList<>();
                    for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel model : mSourceList) {
                        //搜索菜名或者助记码
                        if ((model.getMenuItemName() != null && model.getMenuItemName().toLowerCase().contains(lowStr))
                                || (model.getMenuMnemonicCode() != null && model.getMenuMnemonicCode().toLowerCase().contains(lowStr))) {
                            filteredList.add(model);
                        }
                    }
                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swapping the displayed list can change every position, so a full refresh runs
                // before the listener is told.
                mFilterList = (List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel>) results.values;
                notifyDataSetChanged();
                if (mOnFilterFinishedListener != null) {
                    mOnFilterFinishedListener.onFinished();
                }
            }
        };
    }

    /**
     * Returns null for a position past the end of the displayed list.
     */
    public PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel getItem(int position) {
        return position < this.mFilterList.size() ? this.mFilterList.get(position) : null;
    }

    /**
     * Returns the displayed list itself, so changes made by callers affect the rows.
     */
    public List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> getFilterList() {
        return this.mFilterList;
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_classify_name)
        TextView tvClassifyName;
        @BindView(R.id.iv_dishes_image)
        ImageView ivDishesImage;
        @BindView(R.id.tv_dishes_name)
        TextView tvDishesName;
        @BindView(R.id.tv_dishes_price)
        TextView tvDishesPrice;
        @BindView(R.id.et_dishes_num)
        EditText etDishesNum;
        @BindView(R.id.iv_delete_dishes)
        ImageView ivDeleteDishes;
        @BindView(R.id.iv_add_dishes)
        ImageView ivAddDishes;
        @BindView(R.id.tv_dishes_requirement)
        TextView tvDishesRequirement;
        @BindView(R.id.view_occupy)
        View viewOccupy;

        ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Reports the row's adapter position at click time rather than the position from bind,
            // which can be stale after the list changes.
            itemView.setOnClickListener(v -> {
                if (mOnItemClickedListener != null) {
                    mOnItemClickedListener.onClick(v, getAdapterPosition());
                }
            });

            etDishesNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The checks below rewrite the field and return, and setText runs this watcher
                    // again, so only the corrected text is reported. A leading dot clears the
                    // field, which then takes the empty path.
                    String dishesNum = s.toString().trim();
                    if (dishesNum.startsWith(".")) {
                        etDishesNum.setText("");
                        return;
                    }
                    if (TextUtils.isEmpty(dishesNum)) {
                        ivDeleteDishes.setVisibility(View.GONE);
                        dishesNum = "0";
                        PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel model = getItem(getAdapterPosition());
                        //单品时则清空规格等所有缓存数据
                        if (model.getIsSetFood() == 0) {
                            model.setMenuRemark("");
                            model.setSelectedMakingMethod("");
                            model.setAddPriceType("");
                            model.setAddPriceValue("");
                            tvDishesRequirement.setVisibility(View.GONE);
                        }
                    } else {
                        ivDeleteDishes.setVisibility(View.VISIBLE);
                        // Above the limit, the last typed character is dropped: "10000" becomes
                        // "1000".
                        if (Double.valueOf(dishesNum) > 9999.99) {
                            dishesNum = dishesNum.substring(0, dishesNum.length() - 1);
                            etDishesNum.setText(dishesNum);
                            return;
                        }
                        //只保留数字小数点后两位小数
                        int index = dishesNum.indexOf(".");
                        // More than two decimals are cut to two. In "12.345" the dot is at index 2
                        // and 6 - 2 = 4 > 3, so the text becomes "12.34". The index > 0 test skips
                        // a dot at the start, which is handled above.
                        if (index > 0 && dishesNum.length() - index > 3) {
                            dishesNum = dishesNum.substring(0, index + 3);
                            etDishesNum.setText(dishesNum);
                            return;
                        }
                    }
                    if (mOnDishesNumInputListener != null) {
                        mOnDishesNumInputListener.onDishesNumInput(getAdapterPosition(), dishesNum);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            ivDeleteDishes.setOnClickListener(v -> {
                // Taps that arrive while the row has no adapter position, such as during removal,
                // are ignored.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                if (mOnOperatedListener != null) {
                    mOnOperatedListener.onOperated();
                }
                if (getItem(getAdapterPosition()).getIsSetFood() == 1
                        || getItem(getAdapterPosition()).getIsSetFood() == 2
                        || getItem(getAdapterPosition()).getIsSetFood() == 3) {
                    if (mOnPackageEditListener != null) {
                        mOnPackageEditListener.onPackageEdit(v, getAdapterPosition());
                    }
                } else {
                    // A single item steps down by one and the field clears at zero or below, so
                    // "0.5" becomes empty rather than "-0.5". An already empty field is left
                    // alone, and the new text reaches the listener through the TextWatcher.
                    String dishesNum = etDishesNum.getText().toString().trim();
                    if (!TextUtils.isEmpty(dishesNum)) {
                        double newNum = Double.valueOf(dishesNum) - 1;
                        if (newNum <= 0) {
                            etDishesNum.setText("");
                        } else {
                            dishesNum = TextFormatUtil.formatDoubleNoZero(newNum);
                            etDishesNum.setText(dishesNum);
                            etDishesNum.setSelection(dishesNum.length());
                        }
                    }
                }
            });

            ivAddDishes.setOnClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                if (mOnOperatedListener != null) {
                    mOnOperatedListener.onOperated();
                }

                if (getItem(getAdapterPosition()).getIsSetFood() == 1
                        || getItem(getAdapterPosition()).getIsSetFood() == 2
                        || getItem(getAdapterPosition()).getIsSetFood() == 3) {
                    if (mOnPackageEditListener != null) {
                        mOnPackageEditListener.onPackageEdit(v, getAdapterPosition());
                    }
                } else {
                    // An empty field starts at "1". Otherwise the value grows by one unless it
                    // would pass 9999.99, so 9999.5 stays as it is.
                    String dishesNum = etDishesNum.getText().toString().trim();
                    if (!TextUtils.isEmpty(dishesNum)) {
                        double newNum = Double.valueOf(dishesNum) + 1;
                        if (newNum <= 9999.99) {
                            dishesNum = TextFormatUtil.formatDoubleNoZero(newNum);
                            etDishesNum.setText(dishesNum);
                            etDishesNum.setSelection(dishesNum.length());
                        }
                    } else {
                        etDishesNum.setText("1");
                        etDishesNum.setSelection(1);
                    }
                    if (mOnDishesNumAddListener != null) {
                        mOnDishesNumAddListener.onDishesNumAdd(getAdapterPosition());
                    }
                }
            });
        }
    }
}
