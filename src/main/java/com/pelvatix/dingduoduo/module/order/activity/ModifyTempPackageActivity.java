/*
 * Lets the user edit a temporary set-meal package (name, unit, unit price, quantity and the dishes
 * it contains) and hands the edited package model back to the caller as the activity result.
 * onCreate builds the presenter, views, intent state and listeners in that order. The package
 * model and the item list of its first set-food group are shared state: the text watchers, adapter
 * callbacks, make-method popup and child-activity results all change them, and refreshPackageData
 * recomputes the shown total after each change. Confirm validates the inputs and returns the model
 * with RESULT_OK, and deleting returns it with quantity 0.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.order.MakeMethodListModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.RequestConfirmDialog;
import com.pelvatix.dingduoduo.base.ui.util.SoftKeyBoardListener;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.module.order.adapter.MakeMethodGroupAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.MakeMethodItmeAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.TempPackageDishesRecyAdapter;
import com.pelvatix.dingduoduo.module.order.listener.OnMakeMethodClickListener;
import com.pelvatix.dingduoduo.module.order.presenter.ModifyTempPackagePresenter;
import com.pelvatix.dingduoduo.module.order.view.ModifyTempPackageView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DeviceInfoUtil;
import com.pelvatix.dingduoduo.util.FloatInputFilter;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for ModifyTempPackagePresenter: it starts detail and make-method requests and
 * receives their answers through getPackageClassifyList and onMakeMethodList.
 */
public class ModifyTempPackageActivity extends BaseActivity implements HasPresenter<ModifyTempPackagePresenter>,
        ModifyTempPackageView
{


    /**
     * Root layout, used here only as the anchor when the make-method popup is shown at the bottom
     * of the screen.
     */
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.et_temp_name)
    EditText etTempName;
    @BindView(R.id.et_temp_unit)
    EditText etTempUnit;
    @BindView(R.id.et_temp_price)
    EditText etTempPrice;
    /**
     * Package count field; typing in it and the plus/minus buttons both drive mPackageNum and the
     * model's quantity.
     */
    @BindView(R.id.et_temp_amount)
    EditText etTempAmount;
    @BindView(R.id.rv_temp_dishes_list)
    RecyclerView rvTempDishesList;
    /**
     * Shows mPackagePrinceSum, formatted by TextFormatUtil.
     */
    @BindView(R.id.tv_package_price_sum)
    TextView tvPackagePriceSum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Header button that opens the temporary dish picker; initStateAndData shows it only for
     * packages whose isSetFood is 2.
     */
    @BindView(R.id.tv_right_text)
    TextView tvRightText;

    private TempPackageDishesRecyAdapter mAdapter;
    /**
     * Package being edited, read from and returned under the same "dishes_package_model" extra; it
     * stays null when the caller passes no such extra.
     */
    private PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel mDishesPackageModel;
    /**
     * The plus and minus buttons keep this between 1 and 99; typed text sets it directly, and an
     * empty field gives 0.
     */
    private int mPackageNum;
    /**
     * Package total, quantity times unit price plus the summed add-on prices of all items; it is
     * mirrored into the model's skuPriceMore.
     */
    private double mPackagePrinceSum;
    private ModifyTempPackagePresenter mPresenter;
    /**
     * Same list object as the items of the model's first set-food group; whenever it is replaced,
     * the new list is written back into that group so the returned model carries it.
     */
    private ArrayList<PreOrderDishesClassifyResModel.DishesPackageDetailModel> mDishesPackageDetailList;
    private RequestConfirmDialog mDeleteDialog;
    private RequestConfirmDialog mNotContainsDialog;
    /**
     * These three values and mOrderID are only forwarded to the presenter and to the child
     * activities.
     */
    private int mIsReserveOrder;
    private int mMealDate;
    private int mMealTime;
    /**
     * True when an existing package is edited: its details are then checked with the presenter,
     * its quantity is kept and no new skuIDStrMore is generated on confirm.
     */
    private boolean mIsModifyPackage;
    private int mOrderID;
    /**
     * Source 2 locks the name and unit fields; the value is also handed to the adapter, the dish
     * picker and the make-method request.
     */
    private int mDishesSource;
    /**
     * Passed to refreshMakeMethodAddPrice whenever a dish's add-on price is recalculated.
     */
    private int mMealPerson;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Views are bound before initView uses them, and the presenter exists before
        // initStateAndData may call it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_temp_package);
        ButterKnife.bind(this);
        initPresenter();
        initView();
        initStateAndData();
        // Listeners come last because RxTextView.textChanges emits the field's current text on
        // subscribe, so the first emission already sees the filled-in fields and a loaded model;
        // in the edit case this first emission is what sets mPackageNum from the amount field.
        initListener();
    }
    //                                      Make Method PopupWindow Params 做法
    private MakeMethodGroupAdapter mMakeMethodGroupAdapter = new MakeMethodGroupAdapter();
    private MakeMethodItmeAdapter mMakeMethodItmeAdapter = new MakeMethodItmeAdapter();
    RecyclerView rvMakeMethodGroup;
    RecyclerView rvMakeMethodItem;
    TextView tvMakeMethodConfirm;
    PopupWindow mSelectMakeMethodPopupWindow;
    /**
     * Filled from the intent and forwarded unchanged to TemporaryDishesActivity.
     */
    private List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel> mDishesClassifyList = new ArrayList<>();//菜品分类与菜品数据

    private void initPresenter()
    {
        mPresenter = new ModifyTempPackagePresenter();
        mPresenter.setView(this);
    }

    private void initView()
    {
        // The header right text is restyled as a padded, rounded orange button with wrap-content
        // height and a right margin; the cast assumes its parent is a RelativeLayout.
        tvTitle.setText(getStringRes(R.string.caption_temp_package));
        tvRightText.setText("临时菜品");
        tvRightText.setTextColor(getColorRes(R.color.theme_text_white));
        tvRightText.setBackgroundResource(R.drawable.shape_bg_round_orange_solid);
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_5);
        tvRightText.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvRightText.getLayoutParams();
        layoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.setMargins(0, 0,getResources().getDimensionPixelSize(R.dimen.margin_10), 0);
        tvRightText.setLayoutParams(layoutParams);

        // FloatInputFilter limits what can be typed here; the price watcher parses the text with
        // Double.valueOf.
        etTempPrice.setFilters(new InputFilter[] {new FloatInputFilter()});

        initRecyclerView();
        initConfirmDeleteDialog();
        initPackageNotContainsDialog();
        initMakeMethodPopupWindow();
    }

    private void initRecyclerView()
    {
        mAdapter = new TempPackageDishesRecyAdapter(this);
        rvTempDishesList.setAdapter(mAdapter);
        rvTempDishesList.setHasFixedSize(true);
        rvTempDishesList.setItemAnimator(new DefaultItemAnimator());
        rvTempDishesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    private void initConfirmDeleteDialog()
    {
        // For an existing package, confirming returns it with quantity 0 so the caller can drop
        // it; for a new one the screen closes without setting a result.
        mDeleteDialog = new RequestConfirmDialog.Builder(this)
                .setType(1)
                .setTitle(getStringRes(R.string.hint_confirm_delete_package))
                .setPositiveButton(getStringRes(R.string.caption_common_confirm), (dialog, which) ->
                {
                    if (mIsModifyPackage)
                    {
                        // Quantity 0 is the signal that the package was deleted.
                        mDishesPackageModel.setSkuQty(0);
                        Intent intent = new Intent();
                        intent.putExtra("dishes_package_model", mDishesPackageModel);
                        setResult(RESULT_OK, intent);
                    }
                    finishView();
                    dialog.dismiss();
                })
                .setNegativeButton(getStringRes(R.string.caption_common_cancel), (dialog, which) -> dialog.dismiss())
                .setCancelableMethod(false)
                .createDoubleButton(true, true);
    }

    private void initPackageNotContainsDialog()
    {
        // Shown when the presenter finds no details for the package: the positive button returns
        // it with quantity 0, and the negative one just closes with no result.
        mNotContainsDialog = new RequestConfirmDialog.Builder(this)
                .setType(1)
                .setTitle(getStringRes(R.string.hint_package_not_contains))
                .setPositiveButton(getStringRes(R.string.hint_delete_package_and_close), (dialog, which) ->
                {
                    dialog.dismiss();
                    mDishesPackageModel.setSkuQty(0);
                    Intent intent = new Intent();
                    intent.putExtra("dishes_package_model", mDishesPackageModel);
                    setResult(RESULT_OK, intent);
                    finishView();
                })
                .setNegativeButton(getStringRes(R.string.caption_common_close), (dialog, which) ->
                {
                    dialog.dismiss();
                    finishView();
                })
                .setCancelableMethod(false)
                .createDoubleButton(true, true);
    }

    private void initStateAndData()
    {
        Intent intent = getIntent();
        // Read before the presence check, so the classify list is taken even when no package model
        // was passed.
        mDishesClassifyList = (List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel>) getIntent().getSerializableExtra("dishes_classify_list");
        // All remaining setup depends on the package model; without it the fields keep their
        // defaults.
        if (intent.hasExtra("dishes_package_model"))
        {
            mDishesPackageModel = (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel) intent.getSerializableExtra("dishes_package_model");

            if(mDishesPackageModel.getIsSetFood()==2){
                tvRightText.setVisibility(View.VISIBLE);
            }else{
                tvRightText.setVisibility(View.GONE);
            }
            mOrderID = getIntent().getIntExtra("order_id", 0);
            mMealDate = getIntent().getIntExtra("meal_date", 0);
            mMealTime = getIntent().getIntExtra("meal_time", 0);
            mIsModifyPackage = intent.getBooleanExtra("is_modify_package", false);
            mIsReserveOrder = getIntent().getIntExtra("is_reserve_order", 0);
            mDishesSource = getIntent().getIntExtra("pre_order_source", 0);
            mMealPerson = getIntent().getIntExtra("meal_person",0);
            // Source 2 disables name and unit editing; isSetFood 3 below disables them too,
            // whatever the source.
            if (mDishesSource == 2)
            {
                etTempName.setEnabled(false);
                etTempUnit.setEnabled(false);
            }
            else
            {
                etTempName.setEnabled(true);
                etTempUnit.setEnabled(true);
            }

            mAdapter.setDishesSource(mDishesSource);
            // A null or empty name is shown as an empty field.
            etTempName.setText(TextUtils.isEmpty(mDishesPackageModel.getMenuItemName()) ? "" : mDishesPackageModel.getMenuItemName());

            if (mDishesPackageModel.getIsSetFood()==3)
            {
                etTempName.setEnabled(false);
            }

            etTempUnit.setText(TextUtils.isEmpty(mDishesPackageModel.getSkuUnit()) ? "" : mDishesPackageModel.getSkuUnit());
            if (mDishesPackageModel.getIsSetFood()==3)
            {
                etTempUnit.setEnabled(false);
            }
            // The formatted price is parsed back into the model by the price watcher once
            // listeners are attached.
            etTempPrice.setText(TextFormatUtil.formatDouble(mDishesPackageModel.getSkuPrice()));
            // Editing asks the presenter for current details (only a null answer is acted on, in
            // getPackageClassifyList); a new package starts at quantity 1.
            if (mIsModifyPackage)
            {
                mPresenter.requestPackageClassifyDetail(mDishesPackageModel.getSkuIDStr(), mOrderID, mMealDate, mMealTime, mIsReserveOrder);
            }
            else
            {
                mPackageNum = 1;
                mDishesPackageModel.setSkuQty(mPackageNum);
            }
            // The cast drops any fraction, e.g. a quantity of 2.0 is shown as "2".
            etTempAmount.setText(String.valueOf((int) mDishesPackageModel.getSkuQty()));

            // Only the first set-food group's item list is edited and shown.
            if (mDishesPackageModel.getSetFoodList() != null && mDishesPackageModel.getSetFoodList().size() > 0)
            {
                mDishesPackageDetailList = (ArrayList<PreOrderDishesClassifyResModel.DishesPackageDetailModel>) mDishesPackageModel.getSetFoodList().get(0).getItems();
                if (mDishesPackageDetailList == null) mDishesPackageDetailList = new ArrayList<>();

                if (!mIsModifyPackage)
                {
                    // For a new package of type 2 or 3, each item's quantity is multiplied by its
                    // number, e.g. quantity 1 with number 3 becomes 3; edited packages keep their
                    // stored quantities.
                    if (mDishesPackageModel.getIsSetFood() == 2 || mDishesPackageModel.getIsSetFood() == 3)
                    {
                        for (PreOrderDishesClassifyResModel.DishesPackageDetailModel dishesPackageDetailModel : mDishesPackageDetailList)
                        {
                            dishesPackageDetailModel.setSkuQty(dishesPackageDetailModel.getSkuQty() * dishesPackageDetailModel.getNumber());
                        }
                    }
                }

                mAdapter.setPreOrderDishesDetailList(mDishesPackageDetailList);
            }
            else
            {
                // With no groups present, an empty placeholder group is added so later code can
                // rely on getSetFoodList().get(0) existing.
                PreOrderDishesClassifyResModel.DishesPackageClassifyModel dishesPackageClassifyModel = new PreOrderDishesClassifyResModel.DishesPackageClassifyModel();
                ArrayList<PreOrderDishesClassifyResModel.DishesPackageDetailModel> detailModels = new ArrayList<>();
                dishesPackageClassifyModel.setMatchGroupName("套餐分类名称");
                dishesPackageClassifyModel.setItems(detailModels);
                mDishesPackageModel.getSetFoodList().add(dishesPackageClassifyModel);
                mDishesPackageDetailList = (ArrayList<PreOrderDishesClassifyResModel.DishesPackageDetailModel>) mDishesPackageModel.getSetFoodList().get(0).getItems();
                mAdapter.setPreOrderDishesDetailList(mDishesPackageDetailList);
            }
            // Computes the initial total from the loaded quantity, price and item add-ons.
            refreshPackageData();
        }
    }

    private void initListener()
    {
        // Price watcher: empty text counts as price 0, and the total is recomputed on every
        // change.
        addDisposable(RxTextView.textChanges(etTempPrice).subscribe(charSequence ->
        {
            if (TextUtils.isEmpty(charSequence))
            {
                mDishesPackageModel.setSkuPrice(0);
            }
            else
            {
                mDishesPackageModel.setSkuPrice(Double.valueOf(charSequence.toString()));
            }
            refreshPackageData();
        }));
        addDisposable(RxTextView.textChanges(etTempAmount).subscribe(charSequence ->
        {
            // matches needs the whole string to match, so only a lone "0" is cleared; "05" passes
            // through. Clearing the field fires this watcher again with empty text, which sets the
            // quantity to 0.
            if (charSequence.toString().trim().matches("^0"))
            {
                etTempAmount.setText("");
                return;
            }
            if (TextUtils.isEmpty(charSequence))
            {
                mPackageNum = 0;
            }
            else
            {
                // Integer.valueOf parses the typed count.
                mPackageNum = Integer.valueOf(charSequence.toString());
            }
            mDishesPackageModel.setSkuQty(mPackageNum);
            refreshPackageData();
        }));

        // Row quantity callback: "0" with the tag set removes the dish; any other value is copied
        // into the three quantity fields, and the list and total refresh only when
        // refreshMakeMethodAddPrice reports a change.
        mAdapter.setOnDishesNumInputListener((position, number,tag) ->
        {
            PreOrderDishesClassifyResModel.DishesPackageDetailModel dishesPackageDetailModel = mAdapter.getItem(position);
            if("0".equals(number) && tag ){
                mDishesPackageDetailList.remove(dishesPackageDetailModel);
                mAdapter.notifyDataSetChanged();
                refreshPackageData();
            }else {
                dishesPackageDetailModel.setSkuQty(Double.valueOf(number));
                dishesPackageDetailModel.setSkuQtyMore(Double.valueOf(number));
                dishesPackageDetailModel.setSkuQtyReal(dishesPackageDetailModel.getSkuQtyMore());
                if (dishesPackageDetailModel.refreshMakeMethodAddPrice(mMealPerson))
                {
                    mAdapter.notifyDataSetChanged();
                    refreshPackageData();
                }
            }
        });

        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener()
        {
            @Override
            public void keyBoardShow(int height)
            {
            }

            @Override
            public void keyBoardHide(int height)
            {
                // Rebinds the rows when the keyboard hides so quantities typed into them are
                // redrawn.
                mAdapter.notifyDataSetChanged();
            }
        });

        mAdapter.setOnMakeMethodClickListener(new OnMakeMethodClickListener() {
            @Override
            public void onClick(View itemView, PreOrderDishesClassifyResModel.DishesPackageDetailModel itemModel) {
                // The presenter's answer comes back in onMakeMethodList together with this same
                // item.
                mPresenter.requestMakeMethodList(mDishesSource,0,mMealDate, mMealTime,mOrderID,itemModel);
            }

            // Left empty; rows in this screen use the DishesPackageDetailModel overload above.
            @Override
            public void onClick(View itemView, PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel itemModel) {

            }
        });

    }

    /**
     * Single handler for the header buttons, the plus and minus controls, the add-dishes entry and
     * confirm.
     */
    @OnClick({R.id.tv_left, R.id.iv_add_temp, R.id.iv_delete_temp, R.id.tv_add_temp_dishes, R.id.btn_confirm,R.id.tv_right_text})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_confirm:
                if (verifyParams())
                {
                    // skuAmount excludes add-ons, e.g. quantity 2 at price 15 gives 30, while
                    // skuPriceMore gets the full total from refreshPackageData.
                    mDishesPackageModel.setSkuAmount(mDishesPackageModel.getSkuQty() * mDishesPackageModel.getSkuPrice());
                    mDishesPackageModel.setMenuItemName(etTempName.getText().toString().trim());
                    mDishesPackageModel.setSkuUnit(etTempUnit.getText().toString().trim());
                    mDishesPackageModel.setSkuPriceMore(mPackagePrinceSum);
                    if(mIsModifyPackage == false){
                        // A new package gets a fresh UUID as skuIDStrMore; an edited one keeps the
                        // id it came with.
                        mDishesPackageModel.setSkuIDStrMore(DeviceInfoUtil.getNewUUID());
                    }

                    Intent intent = new Intent();
                    intent.putExtra("dishes_package_model", mDishesPackageModel);
                    setResult(RESULT_OK, intent);
                    hideKeyboard();
                    finishView();
                }
                break;
            case R.id.tv_right_text://临时菜品
                Intent intent = new Intent(this, TemporaryDishesActivity.class);
                intent.putExtra("dishes_classify_list", (Serializable) mDishesClassifyList);
                // The picked temporary dishes come back under request code 144 and are merged in
                // onActivityResult.
                startActivityForResult(intent, 144);

                break;
            case R.id.tv_left:
                finishView();
                break;
            case R.id.iv_add_temp:
                // Plus is capped at 99; setSelection moves the cursor to the end, and setText also
                // fires the amount watcher.
                if (mPackageNum < 99)
                {
                    mPackageNum++;
                    mDishesPackageModel.setSkuQty(mPackageNum);
                    etTempAmount.setText(String.valueOf(mPackageNum));
                    etTempAmount.setSelection(String.valueOf(mPackageNum).length());
                    refreshPackageData();
                }
                break;
            case R.id.iv_delete_temp:
                // Minus stops at 1, and at exactly 1 it asks whether to delete the package; with
                // an empty field (count 0) it does nothing.
                if (mPackageNum > 1)
                {
                    mPackageNum--;
                    mDishesPackageModel.setSkuQty(mPackageNum);
                    etTempAmount.setText(String.valueOf(mPackageNum));
                    etTempAmount.setSelection(String.valueOf(mPackageNum).length());
                    refreshPackageData();
                }
                else if (mPackageNum == 1)
                {
                    mDeleteDialog.show();
                }
                break;
            case R.id.tv_add_temp_dishes:
                Intent addDishesIntent = new Intent(ModifyTempPackageActivity.this, SelectTempDishesActivity.class);
                addDishesIntent.putExtra("pre_order_source", mDishesSource);
                // Current items are converted to dish models so the picker can show them; its
                // result (code 125) replaces the whole list.
                addDishesIntent.putExtra("pre_order_select_dishes_list", mPresenter.chansformPackageToDishes(mDishesPackageDetailList));
                addDishesIntent.putExtra("order_id", mOrderID);
                addDishesIntent.putExtra("meal_date", mMealDate);
                addDishesIntent.putExtra("meal_time", mMealTime);
                addDishesIntent.putExtra("is_reserve_order", mIsReserveOrder);
                startActivityForResult(addDishesIntent, 125);
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order, and the first failure shows its toast and returns false; a price equal
     * to zero, such as "0.00", counts as missing.
     */
    private boolean verifyParams()
    {
        if (TextUtils.isEmpty(etTempName.getText().toString().trim()))
        {
            showToast(getStringRes(R.string.dialog_please_input_temp_name));
            return false;
        }
        if (TextUtils.isEmpty(etTempUnit.getText().toString().trim()))
        {
            showToast(getStringRes(R.string.dialog_please_input_temp_unit));
            return false;
        }
        String prince = etTempPrice.getText().toString().trim();
        if (TextUtils.isEmpty(prince) || Double.valueOf(prince) == 0)
        {
            showToast(getStringRes(R.string.dialog_please_input_temp_price));
            return false;
        }
        if (TextUtils.isEmpty(etTempAmount.getText().toString().trim()))
        {
            showToast(getStringRes(R.string.dialog_please_input_temp_amount));
            return false;
        }
        // A package with no dishes cannot be confirmed.
        if (mDishesPackageDetailList.isEmpty())
        {
            showToast(getStringRes(R.string.dialog_please_select_dishes));
            return false;
        }
        return true;
    }

    /**
     * Sums each item's add-on total and adds it to quantity times price, e.g. quantity 2 at 10
     * with add-ons 3 and 2 gives 25; the sum and total are both stored on the model and the total
     * is shown.
     */
    private void refreshPackageData()
    {
        double totalAddPriceValueSum = 0;
        for (PreOrderDishesClassifyResModel.DishesPackageDetailModel dishesPackageDetailModel : mDishesPackageDetailList)
        {
            totalAddPriceValueSum += dishesPackageDetailModel.getAddPriceValueSum();
        }
        mDishesPackageModel.setAddPriceValueSum(totalAddPriceValueSum);
        mPackagePrinceSum = mDishesPackageModel.getSkuQty() * mDishesPackageModel.getSkuPrice() + totalAddPriceValueSum;
        mDishesPackageModel.setSkuPriceMore(mPackagePrinceSum);
        tvPackagePriceSum.setText(TextFormatUtil.formatDouble(mPackagePrinceSum));
    }

    /**
     * Only a null answer is handled, by offering to delete or close; a non-null answer changes
     * nothing.
     */
    @Override
    public void getPackageClassifyList(PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel dishesClassifyDetailModel)
    {
        if (dishesClassifyDetailModel == null)
        {
            mNotContainsDialog.show();
        }
    }

    @Override
    public void onMakeMethodList(List<MakeMethodListModel.MakeMethodGroupModel> makeMethodGroupModels,PreOrderDishesClassifyResModel.DishesPackageDetailModel dishesClassifyModel) {
        // Empty result: a toast tells the user this dish has no making methods, and no popup
        // opens.
        if (makeMethodGroupModels.isEmpty())
        {
            showToast("该菜品无相应做法");
        }
        else
        {
            // The target item is stored on the confirm button's tag so the confirm handler knows
            // which dish to update.
            tvMakeMethodConfirm.setTag(dishesClassifyModel);
            mMakeMethodGroupAdapter.setGroupModelList(makeMethodGroupModels);

            // Starts on the first group's methods; the size check is always true here because the
            // empty case was handled above.
            List<MakeMethodListModel.MakeMethodModel> methodModelList = makeMethodGroupModels.size() > 0 ? makeMethodGroupModels.get(0).getDetailList() : new ArrayList<>();
            mMakeMethodItmeAdapter.setMakeMethodModelList(methodModelList);
            mSelectMakeMethodPopupWindow.showAtLocation(llParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                // Dish picker result: the picked dishes become the new item list, written back
                // into group 0, and the total is recomputed.
                case 125:
                    if (data != null && data.hasExtra("pre_order_select_dishes_list"))
                    {
                        ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> selectList = (ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel>) data.getSerializableExtra("pre_order_select_dishes_list");
                        mDishesPackageDetailList = mPresenter.chansformDishesToPackage(selectList);
                        mAdapter.setPreOrderDishesDetailList(mDishesPackageDetailList);
                        mDishesPackageModel.getSetFoodList().get(0).setItems(mDishesPackageDetailList);
                        refreshPackageData();
                    }
                    break;
                // Temporary dish result: each dish is matched to an existing item by skuIDStr and
                // merged (name and price replaced, quantities added) or else inserted at the
                // front.
                case 144:
                    if (data != null) {
                        ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> selectList = (ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel>)data.getSerializableExtra("temporary_dishes");

                        List<PreOrderDishesClassifyResModel.DishesPackageDetailModel> changeStateList = mPresenter.chansformDishesToPackage(selectList);
                        // Walking backwards while inserting at index 0 keeps the picked order,
                        // e.g. new dishes A, B are inserted as B then A, so the list starts A, B.
                        for (int i = selectList.size()-1; i >= 0; i--) {

                            PreOrderDishesClassifyResModel.DishesPackageDetailModel addDishes = changeStateList.get(i);
                            boolean isPackage = false;

                            for(int j = 0;j<mDishesPackageDetailList.size();j++){
                                PreOrderDishesClassifyResModel.DishesPackageDetailModel rightDishes = mDishesPackageDetailList.get(j);
                                if(addDishes.getSkuIDStr().equals(rightDishes.getSkuIDStr())){
                                    rightDishes.setMenuItemName(addDishes.getMenuItemName());
                                    rightDishes.setSkuPrice(addDishes.getSkuPrice());
                                    rightDishes.setSkuQty(addDishes.getSkuQty()+rightDishes.getSkuQty());
                                    isPackage = true;
                                    break;
                                }
                            }

                            if(isPackage == false){
                                mDishesPackageDetailList.add(0, addDishes);
                            }

                        }
                        // 存入菜品数组
                        mAdapter.setPreOrderDishesDetailList(mDishesPackageDetailList);
                        mDishesPackageModel.getSetFoodList().get(0).setItems(mDishesPackageDetailList);
                    }
                    break;
            }
        }
    }

    /**
     * Builds the bottom popup for choosing making methods; its group list switches the method
     * grid, and confirm writes the choices into the tagged dish.
     */
    private void initMakeMethodPopupWindow()
    {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_select_make_method, null);
        mSelectMakeMethodPopupWindow = ViewUtil.getBottomPopupWindow(contentView);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> mSelectMakeMethodPopupWindow.dismiss());
        tvMakeMethodConfirm = contentView.findViewById(R.id.tv_confirm);
        tvMakeMethodConfirm.setOnClickListener(v ->
        {
            // Tag set by onMakeMethodList.
            PreOrderDishesClassifyResModel.DishesPackageDetailModel dishesPackageDetailModel = (PreOrderDishesClassifyResModel.DishesPackageDetailModel) v.getTag();

            String methodName = "";
            String methodNames = "";
            String addPriceTypes = "";
            String addPriceValues = "";
            // Collects every selected method across all groups in group order, e.g. ids 5 and 8
            // with types 1 and 2 and values 2 and 1 give "5,8", "1,2" and "2,1", plus a display
            // text of each method name with its add-price note.
            for (MakeMethodListModel.MakeMethodGroupModel makeMethodGroupModel : mMakeMethodGroupAdapter.getGroupModelList())
            {
                for (MakeMethodListModel.MakeMethodModel makeMethodModel : makeMethodGroupModel.getDetailList())
                {
                    if (makeMethodModel.isSelected())
                    {
                        String addPriceText = "";
                        switch (makeMethodModel.getAddPriceType())//加价类型1-固定加价2-按数量加价3-按人加价
                        {
                            case 1:
                                addPriceText = ",固定加价," + makeMethodModel.getAddPriceValue() + "元;";
                                break;
                            case 2:
                                addPriceText = ",按数量加价," + makeMethodModel.getAddPriceValue() + "元;";
                                break;
                            case 3:
                                addPriceText = ",按人加价," + makeMethodModel.getAddPriceValue() + "元;";
                                break;
                            default:
                                addPriceText = ";";
                        }
                        methodName = methodName + makeMethodModel.getNotesName() + addPriceText;
                        methodNames = methodNames + makeMethodModel.getId() + ",";
                        addPriceTypes = addPriceTypes + makeMethodModel.getAddPriceType() + ",";
                        addPriceValues = addPriceValues + makeMethodModel.getAddPriceValue() + ",";
                    }
                }
            }
            // Drops the trailing comma left by each list.
            if (methodNames.endsWith(","))
            {
                methodNames = methodNames.substring(0, methodNames.length() - 1);
            }
            if (addPriceTypes.endsWith(","))
            {
                addPriceTypes = addPriceTypes.substring(0, addPriceTypes.length() - 1);
            }
            if (addPriceValues.endsWith(","))
            {
                addPriceValues = addPriceValues.substring(0, addPriceValues.length() - 1);
            }

            dishesPackageDetailModel.setSelectedMakingMethod(methodNames);
            dishesPackageDetailModel.setAddPriceType(addPriceTypes);
            dishesPackageDetailModel.setAddPriceValue(addPriceValues);

            // The remark keeps the method text inside square brackets, and the rest is the
            // free-text remark.
            String menuRemark = dishesPackageDetailModel.getMenuRemark();

            // No methods selected: bracketed text is removed; with both brackets every [...] pair
            // goes, with only "[" the text from it onward is cut, and with only "]" just what
            // follows it is kept, e.g. "spicy[a;]" becomes "spicy".
            if ("".equals(methodName))
            {

                if (!TextUtils.isEmpty(menuRemark))
                {
                    boolean hasOpenBracket = menuRemark.contains("[");
                    boolean hasCloseBracket = menuRemark.contains("]");
                    if (hasOpenBracket)
                    {
                        if (hasCloseBracket)
                        {
                            menuRemark = menuRemark.replaceAll("\\[.*?\\]", "");
                        }
                        else
                        {
                            menuRemark = menuRemark.substring(0, menuRemark.indexOf("["));
                        }
                    }
                    else
                    {
                        if (hasCloseBracket)
                            menuRemark = menuRemark.substring(menuRemark.indexOf("]") + 1);
                    }
                }

            }
            else
            {
                // Methods selected: an empty remark becomes just the bracket, and otherwise the
                // bracketed part is replaced or the new bracket appended, e.g. "less salt" becomes
                // "less salt[...]".
                if (TextUtils.isEmpty(menuRemark)){
                    menuRemark = "["+methodName+"]";
                }else {
                    boolean hasOpenBracket = menuRemark.contains("[");
                    boolean hasCloseBracket = menuRemark.contains("]");
                    if(hasOpenBracket){
                        if(hasCloseBracket){
                            // replaceAll swaps every bracketed segment, not only the first, for
                            // the new one.
                            menuRemark = menuRemark.replaceAll("\\[.*?\\]","["+methodName+"]");
                        }else{
                            menuRemark = menuRemark.substring(0, menuRemark.indexOf("["));
                            menuRemark = menuRemark + "["+methodName+"]";
                        }
                    }else{
                        if(hasCloseBracket){
                            menuRemark = "["+methodName+"]" + menuRemark.substring(menuRemark.indexOf("]")+1);
                        }else{
                            menuRemark = menuRemark + "["+methodName+"]";
                        }
                    }
                }
            }

            dishesPackageDetailModel.setMenuRemark(menuRemark);

            // The total is recomputed only when the dish's add-on price changed, but the rows are
            // redrawn every time.
            if(dishesPackageDetailModel.refreshMakeMethodAddPrice(mMealPerson)){
                refreshPackageData();
            }
            mAdapter.notifyDataSetChanged();
            mSelectMakeMethodPopupWindow.dismiss();
        });
        rvMakeMethodGroup = contentView.findViewById(R.id.rv_make_method_group);
        rvMakeMethodGroup.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvMakeMethodGroup.setAdapter(mMakeMethodGroupAdapter);
        // Picking a group shows that group's methods in the three-column grid.
        mMakeMethodGroupAdapter.setOnMakeMethodGroupClickListener((itemView, methodModelList) -> mMakeMethodItmeAdapter.setMakeMethodModelList(methodModelList));
        rvMakeMethodItem = contentView.findViewById(R.id.rv_make_method_item);
        rvMakeMethodItem.setLayoutManager(new GridLayoutManager(this, 3));
        rvMakeMethodItem.setAdapter(mMakeMethodItmeAdapter);
        mMakeMethodItmeAdapter.setOnMakeMethodItemClicketListener((button, isChecked, methodModel) ->
        {
            boolean canSelect = true;

            // When checking a method while the login user's posProvider is 1, any already selected
            // method in any group with a different add-price type blocks it; unchecking is always
            // allowed. For example, with a type-1 method selected, checking a type-2 one is
            // refused.
            if (isChecked && DataCacheUtil.getInstance().getLoginUserBean().getPosProvider() == 1) {
                for (MakeMethodListModel.MakeMethodGroupModel makeMethodGroupModel : mMakeMethodGroupAdapter.getGroupModelList())
                {
                    if(canSelect == false){
                        break;
                    }
                    for (MakeMethodListModel.MakeMethodModel makeMethodModel : makeMethodGroupModel.getDetailList())
                    {
                        if (makeMethodModel.isSelected())
                        {
                            if (makeMethodModel.getAddPriceType() != methodModel.getAddPriceType())
                            {
                                canSelect = false;
                                break;
                            }
                        }
                    }
                }
            }

            if (canSelect)
            {
                methodModel.setSelected(isChecked);
            }
            else
            {
                // The model was not updated, so the checkbox is reset to match it.
                button.setChecked(false);
                showToast("只能选择同加价类型的做法");
            }
        });

        // The back button closes the popup just like cancel, with no changes applied.
        contentView.findViewById(R.id.btn_back).setOnClickListener(view -> {
            mSelectMakeMethodPopupWindow.dismiss();
        });
    }

    @Override
    public ModifyTempPackagePresenter getPresenter()
    {
        return mPresenter;
    }

    /**
     * The activity itself serves as the view's context.
     */
    @Override
    public Context getContext()
    {
        return this;
    }

    /**
     * Only passes to the base class; the disposables were handed to addDisposable.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
}
