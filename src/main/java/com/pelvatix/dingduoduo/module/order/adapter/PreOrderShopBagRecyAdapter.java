/*
 * Shows the dishes in a pre-order shopping bag as a RecyclerView list and turns edits in each row
 * back into data. onBindViewHolder fills a row from one detail model of the list given to
 * setPreOrderDishesDetailList. The holder's listeners then either write changes straight into
 * those same model objects (assist number, remark) or report them through the registered callbacks
 * (dish count, package edit, make method, row click). Each of the two number fields keeps a
 * Boolean tag. The +/- buttons set it to true, and the text watcher reads it and resets it, so the
 * watcher can tell a button step from typing. setDishesSource switches the make-method button and
 * the add-price label per row.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.module.order.listener.OnMakeMethodClickListener;
import com.pelvatix.dingduoduo.module.order.listener.OnRecyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PreOrderShopBagRecyAdapter extends RecyclerView.Adapter<PreOrderShopBagRecyAdapter.ContentViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Starts empty so getItemCount returns 0 before any data is set. After that it holds the
     * caller's list itself, and the row listeners mutate its models in place.
     */
    private List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> mPreOrderDishesDetailList = new ArrayList<>();
    private OnRecyItemClickListener mOnItemClickedListener;
    private OnDishesNumInputListener mOnDishesNumInputListener;
    private OnPackageEditListener mOnPackageEditListener;
    private OnMakeMethodClickListener mOnMakeMethodClickListener;
    /**
     * Zero, the default, hides the make-method button and add-price label on every row. Any other
     * value shows them.
     */
    private int mDishesSource;

    public void setOnItemClickedListener(OnRecyItemClickListener onItemClickedListener) {
        mOnItemClickedListener = onItemClickedListener;
    }

    public void setOnDishesNumInputListener(OnDishesNumInputListener onDishesNumInputListener) {
        mOnDishesNumInputListener = onDishesNumInputListener;
    }

    public void setOnPackageEditListener(OnPackageEditListener onPackageEditListener) {
        mOnPackageEditListener = onPackageEditListener;
    }

    /**
     * The list reference is kept, not copied, and every row is rebound.
     */
    public void setPreOrderDishesDetailList(List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> preOrderDishesDetailList) {
        mPreOrderDishesDetailList = preOrderDishesDetailList;
        notifyDataSetChanged();
    }

    public PreOrderShopBagRecyAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(mInflater.inflate(R.layout.item_pre_shop_bag, parent, false));
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {

        // Holders are recycled, so the enabled state and the nested list visibility are reset
        // first. Only set-food rows turn them back on below.
        PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel preOrderDishesClassifyDetailModel = mPreOrderDishesDetailList.get(position);
        holder.etDishesNum.setEnabled(true);
        holder.rvPackageDetailList.setVisibility(View.GONE);

        holder.tvDishesName.setText((TextUtils.isEmpty(preOrderDishesClassifyDetailModel.getMenuItemName()) ? "" : preOrderDishesClassifyDetailModel.getMenuItemName()));
        holder.tvSinglePrice.setText("¥" + TextFormatUtil.formatDouble(preOrderDishesClassifyDetailModel.getSinglePrice()));
        // Builds the formatted SKU price followed by the estimate-price caption. Both are then
        // inserted, together with the unit (empty when missing), into the row's price caption.
        StringBuffer sbDishesPrice = new StringBuffer()
                .append(TextFormatUtil.formatDouble(preOrderDishesClassifyDetailModel.getSkuPrice()))
                .append(String.format(mContext.getResources().getString(R.string.caption_estimate_price), TextFormatUtil.formatDouble(preOrderDishesClassifyDetailModel.getEstimatePrice())));
        holder.tvDishesPrice.setText(String.format(mContext.getResources().getString(R.string.caption_pre_dishes_price),
                sbDishesPrice, TextUtils.isEmpty(preOrderDishesClassifyDetailModel.getSkuUnit()) ? "" : preOrderDishesClassifyDetailModel.getSkuUnit()));
        // The tag must be false before setText, for two reasons. The watcher unboxes it and would
        // fail on a null tag. It also makes the bound value pass the typed-input path and reach
        // mOnDishesNumInputListener with flag false.
        holder.etDishesNum.setTag(false);
        // A zero quantity shows an empty field and hides the minus icon. Any other quantity is
        // shown through formatDoubleNoZero.
        if (preOrderDishesClassifyDetailModel.getSkuQty() != 0) {
            holder.etDishesNum.setText(TextFormatUtil.formatDoubleNoZero(preOrderDishesClassifyDetailModel.getSkuQty()));
            holder.ivDeleteDishes.setVisibility(View.VISIBLE);
        } else {
            holder.etDishesNum.setText("");
            holder.ivDeleteDishes.setVisibility(View.GONE);
        }

        holder.etDishesAssistNum.setTag(false);
        // The assist-quantity block appears only when the model has an assist unit. In that case a
        // non-positive assist number is displayed as "0".
        if (TextUtils.isEmpty(preOrderDishesClassifyDetailModel.getAssistUnit())) {
                holder.rlDishesAssistNum.setVisibility(View.GONE);
            } else {
                holder.rlDishesAssistNum.setVisibility(View.VISIBLE);
                holder.tvDishesAssistNum.setText(String.format(mContext.getResources().getString(R.string.caption_pre_dishes_assist_num), preOrderDishesClassifyDetailModel.getAssistUnit()));
                if (preOrderDishesClassifyDetailModel.getAssistNumber() > 0) {
                holder.etDishesAssistNum.setText(TextFormatUtil.formatDoubleNoZero(preOrderDishesClassifyDetailModel.getAssistNumber()));
            } else {
                holder.etDishesAssistNum.setText("0");
            }
        }

        // Set-food types 1, 2 and 3 cannot have their count typed. They show a nested list of the
        // package items whose quantity is non-zero instead, and the nested adapter also receives
        // the type and the row's quantity.
        if (preOrderDishesClassifyDetailModel.getIsSetFood() == 1 || preOrderDishesClassifyDetailModel.getIsSetFood() == 2 || preOrderDishesClassifyDetailModel.getIsSetFood() == 3) {
            holder.etDishesNum.setEnabled(false);
            holder.rvPackageDetailList.setVisibility(View.VISIBLE);
            holder.mAdapter.setIsSetFood(preOrderDishesClassifyDetailModel.getIsSetFood());
            holder.mAdapter.setSkuQty(preOrderDishesClassifyDetailModel.getSkuQty());
            holder.mAdapter.setPreOrderDishesDetailList(getDishesPackageDetailList(preOrderDishesClassifyDetailModel));
        }

        // The tag is set before the text so that the remark watcher, fired by this setText, writes
        // into this row's model rather than the model previously bound to the recycled holder.
        holder.etDishesRequirement.setTag(preOrderDishesClassifyDetailModel);
        holder.etDishesRequirement.setText(preOrderDishesClassifyDetailModel.getMenuRemark());

        if (mDishesSource != 0) {
            // The make-method button is offered only for ordinary dishes (isSetFood 0), while the
            // add-price sum is shown for every row.
            if (preOrderDishesClassifyDetailModel.getIsSetFood() == 0) {
                holder.btMakeMethod.setVisibility(View.VISIBLE);
            } else {
                holder.btMakeMethod.setVisibility(View.GONE);
            }
            holder.tvAddPrice.setVisibility(View.VISIBLE);
            holder.tvAddPrice.setText("+" + TextFormatUtil.formatDoubleNoZero(preOrderDishesClassifyDetailModel.getAddPriceValueSum()));
        } else {
            holder.btMakeMethod.setVisibility(View.GONE);
            holder.tvAddPrice.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mPreOrderDishesDetailList.size();
    }

    /**
     * 根据position获取对应的Item
     */
    public PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel getItem(int position) {
        PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel itemData = null;
        if (position == -1) {
            return null;
        } else if (position < mPreOrderDishesDetailList.size()) {
            itemData = mPreOrderDishesDetailList.get(position);
        }
        return itemData;
    }

    /**
     * Inner (non-static) class, so its listeners can reach the adapter's list, callbacks and
     * notify methods. Each holder owns one nested adapter for package items, and the bind step
     * refills it.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_dishes_name)
        TextView tvDishesName;
        @BindView(R.id.tv_single_price)
        TextView tvSinglePrice;
        @BindView(R.id.tv_dishes_price)
        TextView tvDishesPrice;
        @BindView(R.id.et_dishes_num)
        EditText etDishesNum;
        @BindView(R.id.iv_delete_dishes)
        ImageView ivDeleteDishes;
        @BindView(R.id.iv_add_dishes)
        ImageView ivAddDishes;
        @BindView(R.id.rl_dishes_assist_num)
        RelativeLayout rlDishesAssistNum;
        @BindView(R.id.tv_dishes_assist_num)
        TextView tvDishesAssistNum;
        @BindView(R.id.iv_delete_dishes_assist_num)
        ImageView ivDeleteDishesAssistNum;
        @BindView(R.id.iv_add_dishes_assist_num)
        ImageView ivAddDishesAssistNum;
        @BindView(R.id.et_dishes_assist_num)
        EditText etDishesAssistNum;
        @BindView(R.id.cb_select)
        CheckBox cbSelect;
        @BindView(R.id.rv_package_detail_list)
        RecyclerView rvPackageDetailList;
        @BindView(R.id.et_dishes_requirement)
        EditText etDishesRequirement;
        @BindView(R.id.bt_make_method)
        Button btMakeMethod;
        @BindView(R.id.tv_addPrice)
        TextView tvAddPrice;

        PackageDetailShopBagAdapter mAdapter;

        ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mAdapter = new PackageDetailShopBagAdapter(mContext);
            rvPackageDetailList.setAdapter(mAdapter);
            rvPackageDetailList.setHasFixedSize(true);
            // Nested scrolling is disabled so the package list does not scroll on its own inside
            // the outer list.
            rvPackageDetailList.setNestedScrollingEnabled(false);
            rvPackageDetailList.setItemAnimator(new DefaultItemAnimator());
            rvPackageDetailList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

            itemView.setOnClickListener(v -> {
                if (mOnItemClickedListener != null) {
                    mOnItemClickedListener.onClick(v, getAdapterPosition());
                }
            });

            // When the count field loses focus, the row is rebound, so the field shows the model's
            // value again. The -1 check skips holders no longer attached to a position.
            etDishesNum.setOnFocusChangeListener((view, hasFocus) -> {
                if (!hasFocus) {
                    int position = getAdapterPosition();
                    if (position != -1) {
                        notifyItemChanged(position);
                    }
                }
            });
            etDishesNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A leading dot clears the field. That setText re-enters this watcher with
                    // empty text, which is then reported as "0".
                    String text = s.toString().trim();
                    if (text.startsWith(".")) {
                        etDishesNum.setText("");
                        etDishesNum.setTag(false);
                        return;
                    }

                    boolean isTextChanged = (boolean) etDishesNum.getTag();

                    // Empty text is reported as "0". Typed text (flag false) is clamped before
                    // reporting. Button-made text (flag true) skips the clamp.
                    if (TextUtils.isEmpty(text)) {
                        text = "0";
                    } else if (!isTextChanged) {
                        // Values above 9999.99 lose their last character. For example, "10000"
                        // becomes "1000". The nested setText re-runs this watcher, which reports
                        // the shortened value, and the outer call then returns without reporting.
                        if (Double.valueOf(text) > 9999.99) {
                            text = text.substring(0, text.length() - 1);
                            etDishesNum.setText(text);
                            etDishesNum.setTag(false);
                            return;
                        }
                        if (text.indexOf(".") > 0) {
                            // More than two decimals are cut to two. For "12.345", the dot is at
                            // index 2 and the length is 6, so 6 - 2 = 4 > 3, and substring(0, 5)
                            // gives "12.34".
                            if (text.length() - text.indexOf(".") > 3) {
                                text = text.substring(0, text.indexOf(".") + 3);
                                etDishesNum.setText(text);
                                etDishesNum.setTag(false);
                                return;
                            }
                        }
                    }


                    // The listener receives the row position, the cleaned text and whether the
                    // change came from a button.
                    if (mOnDishesNumInputListener != null) {
                        mOnDishesNumInputListener.onDishesNumInput(getAdapterPosition(), text, isTextChanged);
                    }

                    // Resetting the flag means the next change counts as typing unless a button
                    // sets it again.
                    etDishesNum.setTag(false);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            etDishesAssistNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String text = s.toString().trim();
                    // Uses the same cleaning rules as the dish count. Instead of calling a
                    // listener, the result is parsed and stored directly in the row's model as its
                    // assist number.
                    if (text.startsWith(".")) {
                        etDishesAssistNum.setText("");
                        etDishesAssistNum.setTag(false);
                        return;
                    }

                    boolean isTextChanged = (boolean) etDishesAssistNum.getTag();

                    if (TextUtils.isEmpty(text)) {
                        text = "0";
                    } else if (!isTextChanged) {
                        if (Double.valueOf(text) > 9999.99) {
                            text = text.substring(0, text.length() - 1);
                            etDishesAssistNum.setText(text);
                            etDishesAssistNum.setTag(false);
                            return;
                        }
                        if (text.indexOf(".") > 0) {
                            if (text.length() - text.indexOf(".") > 3) {
                                text = text.substring(0, text.indexOf(".") + 3);
                                etDishesAssistNum.setText(text);
                                etDishesAssistNum.setTag(false);
                                return;
                            }
                        }
                    }

                    PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel preOrderDishesClassifyDetailModel = mPreOrderDishesDetailList.get(getAdapterPosition());
                    preOrderDishesClassifyDetailModel.setAssistNumber(Double.valueOf(text));

                    etDishesAssistNum.setTag(false);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            ivDeleteDishes.setOnClickListener(v -> {
                // For set-food types 1, 2 and 3, the minus button does not edit the field. It
                // hands the row to mOnPackageEditListener and stops.
                if (getItem(getAdapterPosition()).getIsSetFood() == 1 || getItem(getAdapterPosition()).getIsSetFood() == 2 || getItem(getAdapterPosition()).getIsSetFood() == 3) {
                    if (mOnPackageEditListener != null) {
                        mOnPackageEditListener.onPackageEdit(v, getAdapterPosition());
                    }
                    return;
                }
                // Marks the coming setText as a button step, so the watcher skips clamping and
                // reports flag true.
                etDishesNum.setTag(true);
                String text = etDishesNum.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    double v1 = Double.valueOf(text) - 1;
                    // Going to zero or below empties the field rather than showing 0, and the
                    // watcher reports that as "0". For example, "1.5" becomes 0.5 and stays, while
                    // "1" becomes empty.
                    if (v1 <= 0) {
                        etDishesNum.setText("");
                    } else {
                        String s = TextFormatUtil.formatDoubleNoZero(v1);
                        etDishesNum.setText(s);
                        // Keeps the cursor at the end of the new text.
                        etDishesNum.setSelection(s.length());
                    }
                }
            });

            ivAddDishes.setOnClickListener(v -> {
                if (getItem(getAdapterPosition()).getIsSetFood() == 1 || getItem(getAdapterPosition()).getIsSetFood() == 2 || getItem(getAdapterPosition()).getIsSetFood() == 3) {
                    if (mOnPackageEditListener != null) {
                        mOnPackageEditListener.onPackageEdit(v, getAdapterPosition());
                    }
                    return;
                }
                etDishesNum.setTag(true);
                String text = etDishesNum.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    double v1 = Double.valueOf(text) + 1;
                    // A step that would exceed 9999.99 is ignored. For example, 9999 + 1 = 10000
                    // leaves the field unchanged. An empty field becomes "1".
                    if (v1 <= 9999.99) {
                        String s = TextFormatUtil.formatDoubleNoZero(v1);
                        etDishesNum.setText(s);
                        etDishesNum.setSelection(s.length());
                    }
                } else {
                    etDishesNum.setText("1");
                    etDishesNum.setSelection(1);
                }
            });

            ivDeleteDishesAssistNum.setOnClickListener(v -> {
                etDishesAssistNum.setTag(true);
                String text = etDishesAssistNum.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    double v1 = Double.valueOf(text) - 1;
                    // Unlike the dish count, the assist quantity bottoms out at the literal "0"
                    // instead of an empty field.
                    if (v1 <= 0) {
                        etDishesAssistNum.setText("0");
                    } else {
                        String s = TextFormatUtil.formatDoubleNoZero(v1);
                        etDishesAssistNum.setText(s);
                        etDishesAssistNum.setSelection(s.length());
                    }
                }
            });

            ivAddDishesAssistNum.setOnClickListener(v -> {
                etDishesAssistNum.setTag(true);
                String text = etDishesAssistNum.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    double v1 = Double.valueOf(text) + 1;
                    // Uses the same 9999.99 ceiling as the dish count, and empty text jumps to
                    // "1".
                    if (v1 <= 9999.99) {
                        String s = TextFormatUtil.formatDoubleNoZero(v1);
                        etDishesAssistNum.setText(s);
                        etDishesAssistNum.setSelection(s.length());
                    }
                }else {
                    etDishesAssistNum.setText("1");
                    etDishesAssistNum.setSelection(1);
                }
            });

            etDishesRequirement.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The tag is the model bound in onBindViewHolder, so every keystroke copies
                    // the full remark text into that model.
                    if (etDishesRequirement.getTag() != null) {
                        PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel detailModel = (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel) etDishesRequirement.getTag();
                        detailModel.setMenuRemark(s.toString());
                    }
                }
            });

            btMakeMethod.setOnClickListener(v -> {
                if (mOnMakeMethodClickListener != null) {
                    // Passes the bound model itself, not the position, to the make-method
                    // callback.
                    mOnMakeMethodClickListener.onClick(v, getItem(getAdapterPosition()));
                }
            });
        }
    }

    public void setOnMakeMethodClickListener(OnMakeMethodClickListener onMakeMethodClickListener) {
        mOnMakeMethodClickListener = onMakeMethodClickListener;
    }

    public void setDishesSource(int dishesSource) {
        mDishesSource = dishesSource;
    }

    /**
     * Flattens every group of the set-food list into one list, keeping only items with a non-zero
     * quantity. A null set-food list yields an empty list.
     */
    private List<PreOrderDishesClassifyResModel.DishesPackageDetailModel> getDishesPackageDetailList(PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel preOrderDishesClassifyDetailModel) {
        List<PreOrderDishesClassifyResModel.DishesPackageDetailModel> dishesPackageDetailList = new ArrayList<>();
        if (preOrderDishesClassifyDetailModel.getSetFoodList() != null) {
            for (PreOrderDishesClassifyResModel.DishesPackageClassifyModel dishesPackageClassifyModel : preOrderDishesClassifyDetailModel.getSetFoodList()) {
                for (PreOrderDishesClassifyResModel.DishesPackageDetailModel dishesPackageDetailModel : dishesPackageClassifyModel.getItems()) {
                    if (dishesPackageDetailModel.getSkuQty() != 0) {
                        dishesPackageDetailList.add(dishesPackageDetailModel);
                    }
                }
            }
        }

        return dishesPackageDetailList;
    }

    //购物车添加菜品数量事件
    public interface OnDishesNumInputListener {
        /**
         * position is the holder's adapter position. num is the cleaned text, with empty mapped to
         * "0". isTextChanged is true only when the +/- buttons produced the change.
         */
        void onDishesNumInput(int position, String num, boolean isTextChanged);
    }

    //购物车套餐设置菜品事件
    public interface OnPackageEditListener {
        /**
         * Called instead of a count change when the +/- button is pressed on a set-food row of
         * type 1, 2 or 3. view is the tapped icon.
         */
        void onPackageEdit(View view, int position);
    }
}
