package com.pelvatix.dingduoduo.module.order.activity;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.android.flexbox.FlexboxLayout;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.StorelabelListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.base.ui.view.SwitchView;
import com.pelvatix.dingduoduo.module.common.view.WeworkShareConfigView;
import com.pelvatix.dingduoduo.module.market.view.MarketActivityListView;
import com.pelvatix.dingduoduo.module.market.view.MarketPosterView;
import com.pelvatix.dingduoduo.module.order.fragment.OrderPersonNumFragment;
import com.pelvatix.dingduoduo.module.order.fragment.OrderTableListFragment;
import com.pelvatix.dingduoduo.module.order.listener.OnTableSelectedListener;
import com.pelvatix.dingduoduo.module.order.presenter.OrderTablePresenter;
import com.pelvatix.dingduoduo.module.order.view.OrderTableView;
import com.pelvatix.dingduoduo.module.order.view.SendInvitationCountView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class OrderTableActivity extends BaseActivity implements HasPresenter<OrderTablePresenter>,
        OrderTableView, TimePickerView.OnTimeSelectListener, WeworkShareConfigView, SendInvitationCountView,
        MarketActivityListView, MarketPosterView {

    @BindView(R.id.iv_table)
    ImageView ivTable;
    @BindView(R.id.iv_nums)
    ImageView ivNums;
    @BindView(R.id.iv_child_nums)
    ImageView ivChildNums;
    @BindView(R.id.iv_table_status)
    ImageView ivTableStatus;
    @BindView(R.id.iv_nums_status)
    ImageView ivNumsStatus;
    @BindView(R.id.iv_child_nums_status)
    ImageView ivChildNumsStatus;

    @BindView(R.id.tv_tips_select_table)
    TextView tvTipsSelectTable;

    @BindView(R.id.ll_table)
    LinearLayout llTable;
    @BindView(R.id.fl_table_container)
    FrameLayout flTableContainer;
    @BindView(R.id.cv_share_table)
    CardView cvShareTable;
    @BindView(R.id.ll_nums)
    LinearLayout llNums;
    @BindView(R.id.ll_child_nums)
    LinearLayout llChildNums;
    @BindView(R.id.view_line_nums)
    View viewLineNums;
    @BindView(R.id.view_line_child_nums)
    View viewLineChildNums;
    @BindView(R.id.fl_num_container)
    FrameLayout flNumContainer;
    @BindView(R.id.fl_child_num_container)
    FrameLayout flChildNumContainer;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    @BindView(R.id.view_line_type)
    View viewLineType;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.ll_confirm)
    LinearLayout llConfirm;
    @BindView(R.id.et_table_count)
    EditText etTableCount;
    @BindView(R.id.ll_reserve)
    LinearLayout llReserve;
    @BindView(R.id.ll_wine)
    LinearLayout llWine;
    @BindView(R.id.ll_pay_deposit)
    LinearLayout llPayDeposit;
    @BindView(R.id.ll_pre_order_dishes)
    LinearLayout llPreOrderDishes;
    @BindView(R.id.ll_order_requirement)
    LinearLayout llOrderRequirement;
    @BindView(R.id.view_line_remark)
    View viewLineRemark;

    @BindView(R.id.tv_nums)
    TextView tvNums;
    @BindView(R.id.tv_child_nums)
    TextView tvChildNums;
    @BindView(R.id.sv_see_empty)
    SwitchView svSeeEmpty;
    @BindView(R.id.tv_table_msg)
    TextView tvTableMsg;
    @BindView(R.id.et_nums)
    EditText etNums;
    @BindView(R.id.et_child_nums)
    EditText etChildNums;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @BindView(R.id.fbl_select_table)
    FlexboxLayout fblSelectTable;
    @BindView(R.id.fbl_special)
    FlexboxLayout fblSpecial;
    @BindView(R.id.fbl_tag_service)
    FlexboxLayout fblTagService;

    private LayoutInflater mInflater;
    private OnTableSelectedListener mOnTableSelectedListener;
    private OrderPersonNumFragment mOrderPersonNumFragment;
    private OrderPersonNumFragment mOrderChildNumFragment;
    private OrderTableListFragment mOrderTableListFragment;
    /**
     * Kept in the same order as the chips in fblSelectTable.
     */
    private List<AreaTableModel.TableModel> mSelectTableModelList;
    private boolean mIsNumFinished = false;
    private boolean mIsChildNumFinished = false;
    /**
     * Current step of the order form: 1 selects tables, 2 edits the adult count, 3 means the adult
     * count has been confirmed.
     */
    private int mEditStep = 1;
    /**
     * 0 means no count has been entered. The views show a hint instead of a number in that case.
     */
    private int mPersonNum;
    private int mChildNum;
    /**
     * 1 while tables are chosen in line-up mode, otherwise 0. Removing any chip resets it to 0.
     */
    private int mIsLineUpMode = 0;//是否是排队模式
    private List<StorelabelListModel.StoreLabelModel> mSelectStoreLabelModelList;
    private boolean mIsShowChildrenNum;
    private boolean mHasBookingPermission = false;

    private void confirmNum() {
        hideKeyboard();
        mEditStep = 3;
        flNumContainer.setVisibility(View.GONE);
        if (mIsShowChildrenNum) {
            llChildNums.setVisibility(View.VISIBLE);
            viewLineChildNums.setVisibility(View.VISIBLE);
        }
        ivNums.setImageResource(R.drawable.ic_order_num_gray);

        // When reverse orders are allowed, the table row depends on booking permission. Otherwise
        // it is always shown after the count is confirmed.
        if (isAllowCreateReverseOrder()) {
            if (mHasBookingPermission) {
                llTable.setVisibility(View.VISIBLE);
            } else {
                llTable.setVisibility(View.GONE);
            }
        } else {
            llTable.setVisibility(View.VISIBLE);
        }
        llMessage.setVisibility(View.VISIBLE);
        llPayDeposit.setVisibility(View.VISIBLE);
        llPreOrderDishes.setVisibility(View.VISIBLE);
        llOrderRequirement.setVisibility(View.VISIBLE);
        viewLineRemark.setVisibility(View.VISIBLE);
        llType.setVisibility(View.VISIBLE);
        viewLineType.setVisibility(View.VISIBLE);
        llConfirm.setVisibility(View.GONE);
        llReserve.setVisibility(View.VISIBLE);
        etNums.setVisibility(View.GONE);
        tvNums.setVisibility(View.VISIBLE);
        String num = etNums.getText().toString().trim();
        // An empty field or a value of zero both mean "no count yet": the hint is shown and the
        // step is not marked finished. For example, "06" parses to 6 and is shown in the caption,
        // while "0" clears it. The field must hold digits that fit in an int, because
        // Integer.valueOf throws on anything else.
        if (!TextUtils.isEmpty(num) && Integer.valueOf(num) != 0) {
            mPersonNum = Integer.valueOf(etNums.getText().toString().trim());
            mIsNumFinished = true;
            ivNumsStatus.setVisibility(View.VISIBLE);
            tvNums.setText(String.format(getResources().getString(R.string.caption_order_person), String.valueOf (mPersonNum)));
        } else {
            mPersonNum = 0;
            mIsNumFinished = false;
            ivNumsStatus.setVisibility(View.GONE);
            tvNums.setText("");
            tvNums.setHint(getResources().getString(R.string.hint_order_person_num));
        }
        refreshPreOrderDishesSumMoney();
    }

    private void changeNumEdit() {
        hideKeyboard();
        mEditStep = 2;
        ivTable.setImageResource(R.drawable.ic_order_table_gray);
        flTableContainer.setVisibility(View.GONE);
        cvShareTable.setVisibility(View.GONE);
        llWine.setVisibility(View.GONE);
        llMessage.setVisibility(View.GONE);
        llPayDeposit.setVisibility(View.GONE);
        llPreOrderDishes.setVisibility(View.GONE);
        llOrderRequirement.setVisibility(View.GONE);
        viewLineRemark.setVisibility(View.GONE);
        llType.setVisibility(View.GONE);
        viewLineType.setVisibility(View.GONE);
        ivNums.setImageResource(R.drawable.ic_order_num_orange);

        flNumContainer.setVisibility(View.VISIBLE);
        // The fragment only receives the saved count once it is attached. Before that, the stored
        // value is only copied into etNums below.
        if (mOrderPersonNumFragment != null && mOrderPersonNumFragment.isAdded()) {
            mOrderPersonNumFragment.setNumber(mPersonNum);
        }

        // While the adult count is edited, the child row is collapsed. confirmNum shows it again
        // only if mIsShowChildrenNum is set.
        flChildNumContainer.setVisibility(View.GONE);
        llChildNums.setVisibility(View.GONE);
        viewLineChildNums.setVisibility(View.GONE);

        llReserve.setVisibility(View.GONE);
        llConfirm.setVisibility(View.GONE);
        btnConfirm.setText(getResources().getString(R.string.caption_order_confirm_num));
        etNums.setVisibility(View.VISIBLE);
        // A count of 0 leaves the field blank rather than showing "0", so the hint stays visible.
        if (mPersonNum != 0) {
            etNums.setText(String.valueOf(mPersonNum));
            etNums.setSelection(etNums.getText().length());
        } else {
            etNums.setText("");
        }
        tvNums.setVisibility(View.GONE);
        ivNumsStatus.setVisibility(View.GONE);
    }

    private void confirmChildNum() {
        hideKeyboard();
        flChildNumContainer.setVisibility(View.GONE);
        ivChildNums.setImageResource(R.drawable.ic_order_num_gray);
        // Unlike confirmNum, this check does not look at isAllowCreateReverseOrder, so without
        // booking permission the table row is always hidden here.
        if (mHasBookingPermission) {
            llTable.setVisibility(View.VISIBLE);
        } else {
            llTable.setVisibility(View.GONE);
        }
        llMessage.setVisibility(View.VISIBLE);
        llPayDeposit.setVisibility(View.VISIBLE);
        llPreOrderDishes.setVisibility(View.VISIBLE);
        llOrderRequirement.setVisibility(View.VISIBLE);
        viewLineRemark.setVisibility(View.VISIBLE);
        llType.setVisibility(View.VISIBLE);
        viewLineType.setVisibility(View.VISIBLE);
        llConfirm.setVisibility(View.GONE);
        llReserve.setVisibility(View.VISIBLE);
        etChildNums.setVisibility(View.GONE);
        tvChildNums.setVisibility(View.VISIBLE);
        String num = etChildNums.getText().toString().trim();
        // Same rule as for adults: empty or zero resets the child count to 0 and shows the hint
        // instead of the caption.
        if (!TextUtils.isEmpty(num) && Integer.valueOf(num) != 0) {
            mChildNum = Integer.valueOf(etChildNums.getText().toString().trim());
            mIsChildNumFinished = true;
            ivChildNumsStatus.setVisibility(View.VISIBLE);
            tvChildNums.setText(String.format(getResources().getString(R.string.caption_order_child_person), mChildNum));
        } else {
            mChildNum = 0;
            mIsChildNumFinished = false;
            ivChildNumsStatus.setVisibility(View.GONE);
            tvChildNums.setText("");
            tvChildNums.setHint(getResources().getString(R.string.hint_order_child_num));
        }
    }

    /**
     * mEditStep is left unchanged, so the step recorded before the child count was opened still
     * controls whether chips can be removed.
     */
    private void changeChildNumEdit() {
        hideKeyboard();
        ivTable.setImageResource(R.drawable.ic_order_table_gray);
        flTableContainer.setVisibility(View.GONE);
        cvShareTable.setVisibility(View.GONE);
        llWine.setVisibility(View.GONE);
        llMessage.setVisibility(View.GONE);
        llPayDeposit.setVisibility(View.GONE);
        llPreOrderDishes.setVisibility(View.GONE);
        llOrderRequirement.setVisibility(View.GONE);
        viewLineRemark.setVisibility(View.GONE);
        llType.setVisibility(View.GONE);
        viewLineType.setVisibility(View.GONE);
        ivChildNums.setImageResource(R.drawable.ic_order_num_orange);

        flChildNumContainer.setVisibility(View.VISIBLE);
        if (mOrderChildNumFragment != null && mOrderChildNumFragment.isAdded()) {
            mOrderChildNumFragment.setNumber(mChildNum);
        }

        llReserve.setVisibility(View.GONE);
        llConfirm.setVisibility(View.GONE);
        btnConfirm.setText(getResources().getString(R.string.caption_order_confirm_num));
        etChildNums.setVisibility(View.VISIBLE);
        if (mChildNum != 0) {
            etChildNums.setText(String.valueOf(mChildNum));
            etChildNums.setSelection(etChildNums.getText().length());
        } else {
            etChildNums.setText("");
        }
        tvChildNums.setVisibility(View.GONE);
        ivChildNumsStatus.setVisibility(View.GONE);
    }

    /**
     * Returns to the table step: every later section is collapsed and the chips get their clear
     * buttons back.
     */
    private void changeTableEdit() {
        hideKeyboard();
        mEditStep = 1;
        ivNums.setImageResource(R.drawable.ic_order_num_gray);
        llNums.setVisibility(View.GONE);
        viewLineNums.setVisibility(View.GONE);
        flNumContainer.setVisibility(View.GONE);
        ivChildNums.setImageResource(R.drawable.ic_order_num_gray);
        llChildNums.setVisibility(View.GONE);
        viewLineChildNums.setVisibility(View.GONE);
        flChildNumContainer.setVisibility(View.GONE);
        llWine.setVisibility(View.GONE);
        llMessage.setVisibility(View.GONE);
        llPayDeposit.setVisibility(View.GONE);
        llPreOrderDishes.setVisibility(View.GONE);
        llOrderRequirement.setVisibility(View.GONE);
        viewLineRemark.setVisibility(View.GONE);
        etNums.setVisibility(View.GONE);
        // Only the bare number is written here, without the person caption. A count of 0 keeps
        // whatever text or hint the view already had.
        if (mPersonNum != 0) tvNums.setText(String.valueOf(mPersonNum));
        tvNums.setVisibility(View.VISIBLE);
        etChildNums.setVisibility(View.GONE);
        if (mChildNum != 0) tvChildNums.setText(String.valueOf(mChildNum));
        tvChildNums.setVisibility(View.VISIBLE);
        llType.setVisibility(View.GONE);
        viewLineType.setVisibility(View.GONE);

        ivTable.setImageResource(R.drawable.ic_order_table_orange);
        flTableContainer.setVisibility(View.VISIBLE);
        cvShareTable.setVisibility(View.VISIBLE);
        llReserve.setVisibility(View.GONE);
        llConfirm.setVisibility(View.VISIBLE);
        btnConfirm.setText(getResources().getString(R.string.caption_order_confirm_table));

        ivTableStatus.setVisibility(View.GONE);
        svSeeEmpty.setVisibility(View.VISIBLE);
        tvTableMsg.setTextColor(getResources().getColor(R.color.theme_text_light));
        tvTableMsg.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvTableMsg.setText(getResources().getString(R.string.caption_order_see_empty));

        // Every chip layout must contain iv_clear_table, otherwise this loop fails on the missing
        // view.
        setFlowSelectTableEdit(true);
    }

    /**
     * Lines are joined without separators, which is harmless for JSON. If the asset cannot be
     * opened or read, the text read up to that point is returned, which may be empty.
     */
    public String getJsonFromResource(String fileName) {
        StringBuilder PlayListString = new StringBuilder();
        try {
            AssetManager am = getAssets();
            BufferedReader br = new BufferedReader(new InputStreamReader(
                    am.open(fileName)));
            String temp;
            while ((temp = br.readLine()) != null)
                PlayListString.append(temp);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return PlayListString.toString();
    }

    /**
     * 新增弹性流式布局标签view
     *
     * @param tableModel 选中的桌子
     */
    @Override
    public void addTableLabelView(final AreaTableModel.TableModel tableModel) {
        // List.contains relies on TableModel equality, so adding a table that is already selected
        // is ignored. The list never holds the same table twice.
        if (!mSelectTableModelList.contains(tableModel)) {
            final LinearLayout selectTableLayout = (LinearLayout) mInflater.inflate(R.layout.view_order_selected_table, null);
            selectTableLayout.setGravity(Gravity.CENTER);
            // The tag carries the model. The click handler and removeTableLabelView read it back
            // from the view, so every chip in fblSelectTable must hold a TableModel tag.
            selectTableLayout.setTag(tableModel);
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(getResources().getDimensionPixelSize(R.dimen.margin_8),
                    getResources().getDimensionPixelSize(R.dimen.margin_5), 0, 0);
            selectTableLayout.setLayoutParams(params);
            TextView tableText = (TextView) selectTableLayout.findViewById(R.id.iv_table_number);
            tableText.setText(tableModel.getTableName());
            selectTableLayout.setOnClickListener(v -> {
                // Chips can only be removed during the table step (mEditStep 1). In the count
                // steps their clear buttons are still present, but tapping a chip does nothing.
                if (mEditStep == 1) {
                    AreaTableModel.TableModel tableModel1 = (AreaTableModel.TableModel) v.getTag();
                    // In line-up mode, removing a chip releases the table through the line-up path
                    // and reports it as deselected with a count of 0. Otherwise the table is
                    // released and its status reset. Either way the mode drops back to 0
                    // afterwards.
                    if (mIsLineUpMode == 1) {
                        mOrderTableListFragment.changelineUpTableStatus(tableModel1, false);
                        mOnTableSelectedListener.onTableSelected(false, tableModel, 0, mIsLineUpMode);
                    } else {
                        mOrderTableListFragment.releaseTable(tableModel1);
                        mOrderTableListFragment.changeTableStatus(tableModel1, 998);
                    }
                    mSelectTableModelList.remove(tableModel1);
                    mIsLineUpMode = 0;
                    mOrderTableListFragment.changeLineUpMode(mIsLineUpMode);
                    etTableCount.setText(String.valueOf(mSelectTableModelList.size()));
                }
            });
            fblSelectTable.addView(selectTableLayout);
            mSelectTableModelList.add(tableModel);
            // The count field mirrors the size of the selection list and is rewritten after every
            // add or remove.
            etTableCount.setText(String.valueOf(mSelectTableModelList.size()));
            setEmptyTableTips();
        }
    }

    /**
     * Exactly one of the chip area and the "select a table" tip is visible, depending on whether
     * any table is selected.
     */
    private void setEmptyTableTips() {
        if (mSelectTableModelList.size() > 0) {
            fblSelectTable.setVisibility(View.VISIBLE);
            tvTipsSelectTable.setVisibility(View.GONE);
        } else {
            fblSelectTable.setVisibility(View.GONE);
            tvTipsSelectTable.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 删除某个特定标签
     *
     * @param tableModel 要删除的桌子
     */
    public void removeTableLabelView(AreaTableModel.TableModel tableModel) {
        synchronized (this) {
            int remove = 0;
            for (int i = 0; i < fblSelectTable.getChildCount(); i++) {
                AreaTableModel.TableModel model = (AreaTableModel.TableModel) fblSelectTable.getChildAt(i).getTag();
                // Matching is by id, not by object equality, so a different TableModel instance
                // for the same table still removes its chip. Every matching model leaves the list,
                // but only the view at the last matching index is removed.
                if (model.getId() == tableModel.getId()) {
                    mSelectTableModelList.remove(model);
                    remove = i;
                }
            }
            fblSelectTable.removeView(fblSelectTable.getChildAt(remove));
            setEmptyTableTips();
        }
    }

    /**
     * 设置fblSelectTable布局中所有删除标签按钮visibility
     *
     * @param isShow true标识显示,false标识隐藏
     */
    private void setFlowSelectTableEdit(boolean isShow) {
        if (isShow) {
            for (int i = 0; i < fblSelectTable.getChildCount(); i++) {
                fblSelectTable.getChildAt(i).findViewById(R.id.iv_clear_table).setVisibility(View.VISIBLE);
            }
        } else {
            for (int i = 0; i < fblSelectTable.getChildCount(); i++) {
                fblSelectTable.getChildAt(i).findViewById(R.id.iv_clear_table).setVisibility(View.GONE);
            }
        }

    }

    /**
     * 动态增加一个款式标签
     */
    private void addALabel(final StorelabelListModel.StoreLabelModel model, FlexboxLayout flexboxLayout) {
        CheckBox cb = ViewUtil.getRemarkTagCheckBox(this, model);
        cb.setTextSize(12);
        // The listener reads the model from the checkbox tag, not from the captured parameter.
        // mSelectStoreLabelModelList keeps each label at most once, whatever the order of check
        // events.
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            StorelabelListModel.StoreLabelModel model1 = (StorelabelListModel.StoreLabelModel) buttonView.getTag();
            if (isChecked) {
                if (!mSelectStoreLabelModelList.contains(model1)) {
                    mSelectStoreLabelModelList.add(model1);
                }
            } else {
                if (mSelectStoreLabelModelList.contains(model1)) {
                    mSelectStoreLabelModelList.remove(model1);
                }
            }
        });
        int check_padding = getResources().getDimensionPixelSize(R.dimen.padding_9);
        ViewCompat.setPaddingRelative(cb, check_padding, check_padding, check_padding, check_padding);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(getResources().getDimensionPixelSize(R.dimen.margin_6), 0,
                0, getResources().getDimensionPixelSize(R.dimen.margin_8));
        cb.setLayoutParams(params);

        flexboxLayout.addView(cb);
    }

    @Override
    public void showRemarkAndServiceTag(List<StorelabelListModel.StoreLabelModel> storeLabelModelList) {
        // A null or empty list leaves both tag sections exactly as they were.
        if (storeLabelModelList != null && storeLabelModelList.size() > 0) {
            List<StorelabelListModel.StoreLabelModel> specialList = new ArrayList<>();
            List<StorelabelListModel.StoreLabelModel> serviceList = new ArrayList<>();
            for (int i = 0; i < storeLabelModelList.size(); i++) {
                StorelabelListModel.StoreLabelModel storeLabelModel = storeLabelModelList.get(i);
                // Label type 0 goes to the special-requirement group and type 1 to the service
                // group. Any other type is dropped.
                if (storeLabelModel.getLabelType() == 0) {
                    specialList.add(storeLabelModel);
                } else if (storeLabelModel.getLabelType() == 1) {
                    serviceList.add(storeLabelModel);
                }

            }

            if (!specialList.isEmpty()) {
                tvTagSpecial.setVisibility(View.VISIBLE);
                fblSpecial.setVisibility(View.VISIBLE);
                for (int i = 0; i < specialList.size(); i++) {
                    addALabel(specialList.get(i), fblSpecial);
                }
            } else {
                tvTagSpecial.setVisibility(View.GONE);
                fblSpecial.setVisibility(View.GONE);
            }


            if (!serviceList.isEmpty()) {
                tvTagService.setVisibility(View.VISIBLE);
                fblTagService.setVisibility(View.VISIBLE);
                for (int i = 0; i < serviceList.size(); i++) {
                    addALabel(serviceList.get(i), fblTagService);
                }
            } else {
                tvTagService.setVisibility(View.GONE);
                fblTagService.setVisibility(View.GONE);
            }

        }

    }

}
