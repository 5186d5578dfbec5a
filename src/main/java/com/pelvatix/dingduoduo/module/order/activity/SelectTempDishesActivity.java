/*
 * Lets the user pick dishes by classify into a bag and hands that bag back to the caller as the
 * activity result. onCreate binds views, creates the presenter, reads the intent extras and asks
 * the presenter for the classify list. The presenter answers through
 * getPreOrderDishesClassifyList, which puts an extra "all" classify with id -1 at the front and
 * selects it. Quantity edits in the detail adapter update the bag list and the bottom summary bar.
 * btn_confirm returns the bag, while leaving after any edit first asks for confirmation through a
 * dialog.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.RequestConfirmDialog;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.module.order.adapter.PreOrderDishesClassifyRecyAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.PreOrderDishesDetailRecyAdapter;
import com.pelvatix.dingduoduo.module.order.presenter.SelectTempDishesPresenter;
import com.pelvatix.dingduoduo.module.order.view.SelectTempDishesView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;

public class SelectTempDishesActivity extends BaseActivity implements HasPresenter<SelectTempDishesPresenter>
        , SelectTempDishesView {

    /**
     * Payload passed with notifyItemChanged for the changed rows of the "all" classify.
     */
    private static final String REFRESH_CLASSIFY_DETATL_LIST = "refresh";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.ll_search_container)
    LinearLayout llSearchContainer;
    @BindView(R.id.rv_dishes_classify_list)
    RecyclerView rvDishesClassifyList;
    @BindView(R.id.rv_classify_detail_list)
    RecyclerView rvClassifyDetailList;
    @BindView(R.id.tv_classify_detail_amount)
    TextView tvClassifyDetailAmount;
    @BindView(R.id.tv_shop_bag_dishes_price_sum)
    TextView tvShopBagDishesPriceSum;
    @BindView(R.id.rl_consume)
    RelativeLayout rlConsume;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * One flag per entry of mPreOrderDishesClassifyList, with only the highlighted classify set to
     * true; it stays null until initClassifyListSelectStatus runs after the classify list arrives.
     */
    private List<Boolean> mIsSelectList;

    /**
     * The bag: dishes whose quantity is nonzero, newest first. It is seeded from the incoming
     * extra and returned under the same key on confirm.
     */
    private ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> mSelectShopBagList;
    /**
     * Classifies from the presenter, plus the synthetic "all" classify at index 0 once loaded.
     */
    private List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel> mPreOrderDishesClassifyList;
    private List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> mPreOrderDishesDetailList;
    /**
     * Currently chosen classify; an id of -1 means the "all" classify.
     */
    private PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel mSelectDishesClassify;
    private PreOrderDishesClassifyRecyAdapter mClassifyAdapter;
    private PreOrderDishesDetailRecyAdapter mClassifyDetailAdapter;
    private SelectTempDishesPresenter mPresenter;
    private Intent mCarryIntent;
    /**
     * Set by the detail adapter's operated listener. Once it is true, tv_left and the back key
     * show mConfirmDialog instead of finishing.
     */
    private boolean mIsOperated = false;
    private RequestConfirmDialog mConfirmDialog;
    /**
     * These five values come from intent extras, default to 0 when absent, and are passed
     * unchanged to the classify request.
     */
    private int mDishesSource;
    private int mOrderID;
    private int mMealDate;
    private int mMealTime;
    private int mIsReserveOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be bound before initView uses them, the presenter must exist
        // before initStateAndData sends the request, and initView creates the adapters that
        // initListener attaches to.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_temp_dishes);
        ButterKnife.bind(this);
        initPresenter();
        initView();
        initStateAndData();
        initListener();
    }

    private void initPresenter() {
        mPresenter = new SelectTempDishesPresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        tvTitle.setText(getStringRes(R.string.caption_temp_package_dishes_select));
        initRecyclerView();
        initConfirmDeleteDialog();
    }

    private void initRecyclerView() {
        mClassifyAdapter = new PreOrderDishesClassifyRecyAdapter(this);
        rvDishesClassifyList.setAdapter(mClassifyAdapter);
        rvDishesClassifyList.setHasFixedSize(true);
        rvDishesClassifyList.setItemAnimator(new DefaultItemAnimator());
        rvDishesClassifyList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        mClassifyDetailAdapter = new PreOrderDishesDetailRecyAdapter(this);
        rvClassifyDetailList.setAdapter(mClassifyDetailAdapter);
        rvClassifyDetailList.setHasFixedSize(true);
        rvClassifyDetailList.setItemAnimator(new DefaultItemAnimator());
        rvClassifyDetailList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    private void initConfirmDeleteDialog() {
        // Shown only when leaving after an edit. The positive button finishes without the result
        // that btn_confirm sets, and the negative button only dismisses.
        mConfirmDialog = new RequestConfirmDialog.Builder(this)
                .setType(1)
                .setTitle(getStringRes(R.string.hint_confirm_return_remind))
                .setPositiveButton(getStringRes(R.string.caption_common_confirm), (dialog, which) -> {
                    finishView();
                    dialog.dismiss();
                })
                .setNegativeButton(getStringRes(R.string.caption_common_cancel), (dialog, which) -> dialog.dismiss())
                .setCancelableMethod(false)
                .createDoubleButton(true, true);
    }

    private void initStateAndData() {
        mCarryIntent = getIntent();

        // A table name replaces the default title set in initView.
        if (mCarryIntent.hasExtra("table_name")) {
            tvTitle.setText(String.format(getStringRes(R.string.caption_pre_order_dishes_content),
                    mCarryIntent.getStringExtra("table_name")));
        }

        mDishesSource = mCarryIntent.getIntExtra("pre_order_source", 0);
        // A missing extra yields null, which is replaced by an empty list below so later code can
        // add to it.
        mSelectShopBagList = (ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel>)
                mCarryIntent.getSerializableExtra("pre_order_select_dishes_list");
        mOrderID = mCarryIntent.getIntExtra("order_id", 0);
        mMealDate = mCarryIntent.getIntExtra("meal_date", 0);
        mMealTime = mCarryIntent.getIntExtra("meal_time", 0);
        mIsReserveOrder = mCarryIntent.getIntExtra("is_reserve_order", 0);

        if (mSelectShopBagList == null) {
            mSelectShopBagList = new ArrayList<>();
        }

        // Created empty here so the presenter callback can clear and refill it.
        mPreOrderDishesClassifyList = new ArrayList<>();
        mPresenter.requestPreOrderClassifyList(mDishesSource, mOrderID, mMealDate, mMealTime, mIsReserveOrder);
    }

    private void initListener() {

        // Records the tapped classify before rebuilding the detail list, because the quantity
        // listener checks its id.
        mClassifyAdapter.setOnItemClickedListener((v, position) -> {
            mSelectDishesClassify = mClassifyAdapter.getItem(position);
            setNewSelectClassify(position);
        });

        mClassifyDetailAdapter.setOnDishesNumInputListener((position, edtText) -> {
            PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel selectDishesModel =
                    mClassifyDetailAdapter.getItem(position);
            // Rows with a nonzero getIsSetFood() are ignored and leave the bag unchanged.
            if (selectDishesModel == null || selectDishesModel.getIsSetFood() != 0) {
                return;
            }
            double oldNumber = selectDishesModel.getSkuQty();
            // edtText must parse as a double, since Double.valueOf throws NumberFormatException on
            // empty or non-numeric text.
            double editNumber = Double.valueOf(edtText);
            // The presenter applies the new quantity across the classify lists and the filtered
            // rows, and returns the detail row indices that changed.
            List<Integer> changedDetailItems = mPresenter.modifyDishesFromAllList(edtText,
                    selectDishesModel, mPreOrderDishesClassifyList, mClassifyDetailAdapter.getFilterList());

            mClassifyAdapter.notifyDataSetChanged();

            // id -1 is the "all" classify, whose list may hold the same dish more than once
            if (editNumber != oldNumber && mSelectDishesClassify != null
                    && mSelectDishesClassify.getId() == -1) {
                for (int changedItemIndex : changedDetailItems) {
                    mClassifyDetailAdapter.notifyItemChanged(changedItemIndex, REFRESH_CLASSIFY_DETATL_LIST);
                }
            }

            // A nonzero quantity adds or updates the bag entry, and zero removes it. Example: with
            // a bag of [A×2], setting B to 3 gives [B×3, A×2], and setting A to 0 then leaves
            // [B×3].
            if (selectDishesModel.getSkuQty() != 0) {
                if (!mPresenter.isContainsfromSelecteList(mSelectShopBagList, selectDishesModel)) {
                    mSelectShopBagList.add(0, selectDishesModel);
                } else {
                    // Every bag entry whose skuIDStr matches receives the new quantity.
                    for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel shopBagModel : mSelectShopBagList) {
                        if (shopBagModel.getSkuIDStr().equals(selectDishesModel.getSkuIDStr())) {
                            shopBagModel.setSkuQty(selectDishesModel.getSkuQty());
                        }
                    }
                }
            } else {
                mPresenter.removeFromSelectList(mSelectShopBagList, selectDishesModel);
            }

            refreshBottomShopBagData();

        });

        // Each text change filters the detail list by the trimmed text. The subscription goes
        // through addDisposable, so BaseActivity holds it.
        addDisposable(RxTextView.textChanges(etSearchContent)
                .subscribe(s -> mClassifyDetailAdapter.getFilter().filter(s.toString().trim())));

        // After filtering, the empty view follows the filtered result rather than the full list.
        mClassifyDetailAdapter.setOnFilterFinishedListener(() -> {
            if (mClassifyDetailAdapter.getFilterList().size() == 0) {
                llEmpty.setVisibility(View.VISIBLE);
            } else {
                llEmpty.setVisibility(View.GONE);
            }

        });

        mClassifyDetailAdapter.setOnOperatedListener(() -> mIsOperated = true);
    }

    /**
     * Hides the bar when the bag is empty. Otherwise it shows the kind count (bag entries), the
     * piece count (summed quantities) and the total of quantity × price. Example: A 2 × 10.5 and B
     * 1 × 4 give 2 kinds, 3 pieces and 25.0.
     */
    private void refreshBottomShopBagData() {
        if (mSelectShopBagList == null || mSelectShopBagList.size() == 0) {
            rlConsume.setVisibility(View.GONE);
        } else {
            rlConsume.setVisibility(View.VISIBLE);

            int shopBagkindNum = mSelectShopBagList.size();
            int shopBagDishesNum = 0;
            double shopBagDishesPriceSum = 0;
            for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel model : mSelectShopBagList) {
                shopBagDishesNum += model.getSkuQty();
                shopBagDishesPriceSum += model.getSkuQty() * model.getSkuPrice();
            }

            tvClassifyDetailAmount.setText(String.format(getStringRes(R.string.caption_temp_package_consume), shopBagkindNum, shopBagDishesNum));
            tvShopBagDishesPriceSum.setText(TextFormatUtil.formatDouble(shopBagDishesPriceSum));
        }
    }

    /**
     * Needs mIsSelectList to be loaded and position to be within it. Exactly one flag ends up
     * true.
     */
    private void setNewSelectClassify(int position) {
        hideKeyboard();
        for (int i = 0; i < mIsSelectList.size(); i++) {
            mIsSelectList.set(i, false);
        }
        mIsSelectList.set(position, true);
        mClassifyAdapter.setIsSelectList(mIsSelectList);
        // A null menu list leaves the previous detail rows and empty view in place.
        mPreOrderDishesDetailList = mClassifyAdapter.getItem(position).getMenuItemList();
        if (mPreOrderDishesDetailList != null) {
            rvClassifyDetailList.setAdapter(mClassifyDetailAdapter);
            mClassifyDetailAdapter.setPreOrderDishesDetailList(mPreOrderDishesDetailList);

            showOrHideEmptyView();

            // Reapplies a nonblank query so the new classify shows only matches for the text
            // already in the search box.
            if (!TextUtils.isEmpty(etSearchContent.getText().toString().trim())) {
                mClassifyDetailAdapter.getFilter().filter(etSearchContent.getText().toString().trim());
            }
        }
    }

    /**
     * Judges the unfiltered list of the current classify.
     */
    private void showOrHideEmptyView() {
        if (mPreOrderDishesDetailList == null || mPreOrderDishesDetailList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void getPreOrderDishesClassifyList(List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel> preOrderDishesClassifyList) {
        // Copied into the existing list so the reference stays the same one used throughout the
        // activity.
        mPreOrderDishesClassifyList.clear();
        mPreOrderDishesClassifyList.addAll(preOrderDishesClassifyList);

        mClassifyAdapter.setPreOrderDishesClassifyList(mPreOrderDishesClassifyList);

        // The "all" classify's items are built by the presenter from the bag and the server
        // classifies.
        List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> mPreOrderAllDishesList =
                mPresenter.getAllSeparateDetailList(mSelectShopBagList, mPreOrderDishesClassifyList);

        PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel additionClassify =
                new PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel();
        additionClassify.setId(-1);
        additionClassify.setMenuItemList(mPreOrderAllDishesList);
        additionClassify.setMenuTypeName(getStringRes(R.string.caption_pre_all_classify));
        // Inserted at index 0, so the flags built below mark it as the selected classify.
        mPreOrderDishesClassifyList.add(0, additionClassify);
        mPreOrderDishesDetailList = mPreOrderDishesClassifyList.get(0).getMenuItemList();

        if (mPreOrderDishesClassifyList.size() > 0) {
            mClassifyDetailAdapter.setPreOrderDishesDetailList(mPreOrderDishesDetailList);
        }

        showOrHideEmptyView();

        // Matches the highlighted index 0, so quantity edits start under the "all" classify rules.
        mSelectDishesClassify = additionClassify;
        initClassifyListSelectStatus();

    }

    private void initClassifyListSelectStatus() {
        // Rebuilt in full on each load, with one entry per classify and only index 0 true.
        mIsSelectList = new ArrayList<>();
        for (int i = 0; i < mPreOrderDishesClassifyList.size(); i++) {
            if (i == 0) {
                mIsSelectList.add(true);
            } else {
                mIsSelectList.add(false);
            }
        }
        mClassifyAdapter.setIsSelectList(mIsSelectList);
    }

    @Override
    public SelectTempDishesPresenter getPresenter() {
        return mPresenter;
    }


    @OnClick({R.id.tv_left, R.id.iv_search, R.id.tv_cancel, R.id.iv_delete, R.id.btn_confirm})
    public void onViewClicked(View view) {
        // tv_left leaves (asking first after edits), iv_search opens the search box with the
        // keyboard, tv_cancel closes it and clears the query, iv_delete clears the query, and
        // btn_confirm returns the bag.
        switch (view.getId()) {
            case R.id.tv_left:
                hideKeyboard();
                if (mIsOperated) {
                    mConfirmDialog.show();
                } else {
                    finishView();
                }
                break;
            case R.id.iv_search:
                ivSearch.setVisibility(View.GONE);
                llSearchContainer.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.VISIBLE);
                etSearchContent.requestFocus();
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(etSearchContent, InputMethodManager.SHOW_IMPLICIT);
                }
                break;
            case R.id.tv_cancel:
                hideKeyboard();
                ivSearch.setVisibility(View.VISIBLE);
                llSearchContainer.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                // Clearing the text fires the textChanges subscription, which filters with an
                // empty query.
                etSearchContent.setText("");
                break;
            case R.id.iv_delete:
                etSearchContent.setText("");
                break;
            case R.id.btn_confirm:
                hideKeyboard();
                Intent returnCarryIntent = new Intent();
                // Returned under the same key it was read from, so the caller can pass it back in
                // on the next launch.
                returnCarryIntent.putExtra("pre_order_select_dishes_list", mSelectShopBagList);
                setResult(RESULT_OK, returnCarryIntent);
                finishView();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The dialog only opens after an edit; otherwise the key is passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && mIsOperated) {
            mConfirmDialog.show();
            // Returning true consumes the back press, so the screen stays open until a dialog
            // button decides.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hands the activity itself to the presenter as the view's context.
     */
    @Override
    public Context getContext() {
        return this;
    }

}
