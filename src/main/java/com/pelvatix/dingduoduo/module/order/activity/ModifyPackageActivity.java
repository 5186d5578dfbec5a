/*
 * Lets the user edit a set-meal package before it goes back to the calling screen: the package
 * count, how many of each item each choice group holds, and the cooking methods of each item. The
 * package model arrives as a serializable intent extra. A new package uses its own group list,
 * while an existing one is fetched again and its old selections are merged into the fresh
 * structure. Each count or method change mutates the shared group and item models, reruns one of
 * the price passes to recompute limits, selectability and the total, then has the list adapter
 * redraw. Confirm checks the group counts and returns the model under the same extra key with
 * RESULT_OK, and the delete dialogs can return it with quantity 0 instead.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.detail.GetPackageClassifyDetailUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetMakeMethodListUseCase;
import com.pelvatix.data.model.order.MakeMethodListModel;
import com.pelvatix.data.model.order.MakeMethodListModel.MakeMethodGroupModel;
import com.pelvatix.data.model.order.MakeMethodListModel.MakeMethodModel;
import com.pelvatix.data.model.preorder.PackageClassifyDetailResModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel.DishesPackageDetailModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.RequestConfirmDialog;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.module.order.adapter.MakeMethodGroupAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.MakeMethodItmeAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.PackageClassifyListAdapter;
import com.pelvatix.dingduoduo.module.order.dialog.AddDishesDialog;
import com.pelvatix.dingduoduo.module.order.listener.OnMakeMethodClickListener;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DeviceInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐详情修改页面
 */
public class ModifyPackageActivity extends BaseActivity {


    /**
     * Root layout of the screen; the cooking-method popup is shown against it at the bottom
     * centre.
     */
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_package_name)
    TextView tvPackageName;
    @BindView(R.id.tv_package_num)
    TextView tvPackageNum;
    @BindView(R.id.tv_package_price)
    TextView tvPackagePrice;
    @BindView(R.id.tv_package_price_sum)
    TextView tvPackagePriceSum;
    @BindView(R.id.lv_package_detail_list)
    ExpandableListView lvPackageDetailList;
    /**
     * Kept in a field so onDestroy can dispose it; a new instance is created on every request.
     */
    private GetPackageClassifyDetailUseCase mGetPackageClassifyDetailUseCase;
    private PackageClassifyListAdapter mAdapter;
    /**
     * Package count shown in tvPackageNum. The plus and minus buttons keep it between 1 and 99; on
     * the modify path it is the returned model's SkuQty truncated to int.
     */
    private int mPackageNum;
    private RequestConfirmDialog mDeleteDialog;
    private RequestConfirmDialog mNotContainsDialog;
    /**
     * Read from the intent. When true, the package structure is fetched from the service, the
     * delete dialog returns a result, and confirm keeps the existing SkuIDStrMore instead of
     * creating a new one.
     */
    private boolean mIsModifyPackage;
    /**
     * Group list that the price passes, the adapter and verifyParams all work on. It stays null
     * until data is loaded, and each of those methods checks for null first.
     */
    private List<PreOrderDishesClassifyResModel.DishesPackageClassifyModel> mDishesPackageClassifyList;
    /**
     * Model handed back to the caller. On the modify path it is replaced by the model from the
     * service in getPackageClassifyList.
     */
    private PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel mDishesPackageModel;
    /**
     * Running total written by the three price passes: base price times count, plus item add
     * prices, plus cooking-method add prices.
     */
    private double mPackagePrinceSum;
    private int mOrderID;
    private int mMealDate;
    private int mMealTime;
    private int mIsReserveOrder;
    /**
     * Menu source from the intent; value 2 changes how minus removes items and how the merge
     * treats groups, and it is sent as the input source of the cooking-method request.
     */
    private int mDishesSource;
    /**
     * Passed to each item's refreshMakeMethodAddPrice so that method prices can depend on the
     * diner count.
     */
    private int mMealPerson;
    private GetMakeMethodListUseCase mGetMakeMethodListUseCase;
    /**
     * Both adapters exist from construction, so initMakeMethodPopupWindow can attach listeners
     * before any method data has arrived.
     */
    private MakeMethodGroupAdapter mMakeMethodGroupAdapter = new MakeMethodGroupAdapter();
    private MakeMethodItmeAdapter mMakeMethodItmeAdapter = new MakeMethodItmeAdapter();
    /**
     * Popup and its views are built once in initMakeMethodPopupWindow and reused for every item
     * whose methods are edited.
     */
    PopupWindow mSelectMakeMethodPopupWindow;
    RecyclerView rvMakeMethodGroup;
    RecyclerView rvMakeMethodItem;
    TextView tvMakeMethodConfirm;
    private AddDishesDialog mAddDishesDialog ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initStateAndData writes titles and counts into them.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_modify_package);
        ButterKnife.bind(this);


        // initView creates mAdapter, which initStateAndData and initListener both use, so it has
        // to run first.
        initView();
        initStateAndData();
        initListener();
    }


    private void initView() {
        // One adapter instance serves the whole screen; it is attached to the list only once the
        // group list is known.
        mAdapter = new PackageClassifyListAdapter(ModifyPackageActivity.this);

        initConfirmDeleteDialog();

        initPackageNotContainsDialog();

        initMakeMethodPopupWindow();
        initAddDishesDialog();
    }

    private void initConfirmDeleteDialog() {
        // Confirmation shown when minus is tapped while the package count is 1.
        mDeleteDialog = new RequestConfirmDialog.Builder(this)
                .setType(1)
                .setTitle(getStringRes(R.string.hint_confirm_delete_package))
                .setPositiveButton(getStringRes(R.string.caption_common_confirm),
                        (dialog, which) -> {
                            // Only an existing package is returned, with quantity 0, so the caller
                            // can drop it; a new package simply closes with no result, so nothing
                            // is added.
                            if (mIsModifyPackage) {
                                mDishesPackageModel.setSkuQty(0);
                                Intent intent = new Intent();
                                intent.putExtra("dishes_package_model", mDishesPackageModel);
                                setResult(RESULT_OK, intent);
                            }
                            finishView();
                            dialog.dismiss();
                        })
                .setNegativeButton(getStringRes(R.string.caption_common_cancel),
                        (dialog, which) -> {
                            dialog.dismiss();
                        }).setCancelableMethod(false)
                .createDoubleButton(true, true);
    }

    private void initPackageNotContainsDialog() {
        // Shown when the service returns no package model for the requested id.
        mNotContainsDialog = new RequestConfirmDialog.Builder(this)
                .setType(1)
                .setTitle(getStringRes(R.string.hint_package_not_contains))
                .setPositiveButton(getStringRes(R.string.hint_delete_package_and_close),
                        (dialog, which) -> {
                            dialog.dismiss();
                            // The positive button always returns the model with quantity 0; the
                            // negative button closes without setting a result.
                            mDishesPackageModel.setSkuQty(0);
                            Intent intent = new Intent();
                            intent.putExtra("dishes_package_model", mDishesPackageModel);
                            setResult(RESULT_OK, intent);
                            finishView();
                        })
                .setNegativeButton(getStringRes(R.string.caption_common_close),
                        (dialog, which) -> {
                            dialog.dismiss();
                            finishView();
                        }).setCancelableMethod(false)
                .createDoubleButton(true, true);
    }



    private void initMakeMethodPopupWindow() {
        // The layout is inflated without a parent, since ViewUtil.getBottomPopupWindow takes the
        // view as the popup content.
        View popView = LayoutInflater.from(this).inflate(R.layout.popup_select_make_method, null);

        mSelectMakeMethodPopupWindow = ViewUtil.getBottomPopupWindow(popView);

        View cancel = popView.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(v -> {
            mSelectMakeMethodPopupWindow.dismiss();
        });

        tvMakeMethodConfirm = (TextView) popView.findViewById(R.id.tv_confirm);
        tvMakeMethodConfirm.setOnClickListener(v -> {
            // The tag is set in onMakeMethodList to the item whose methods were requested, so
            // confirm writes to that item.
            DishesPackageDetailModel detail = (DishesPackageDetailModel) v.getTag();
            String modelName = "";
            String ids = "";
            String addPriceTypes = "";
            String addPriceValues = "";

            // Walks every group, not only the one on screen, so picks made across groups are all
            // kept. The four strings grow in step: methods with ids 7 and 9 give ids "7,9," and
            // two entries each in the type and value lists.
            for (MakeMethodGroupModel modelGroup : mMakeMethodGroupAdapter.getGroupModelList()) {
                for (MakeMethodModel model : modelGroup.getDetailList()) {
                    if (!model.isSelected()) {
                        continue;
                    }
                    int addPriceType = model.getAddPriceType();
                    // Any add-price type other than 1, 2 or 3 keeps this default, so the method
                    // contributes only its name followed by ";".
                    String addpricetxt = ";";
                    switch (addPriceType) {
                        case 1:
                            addpricetxt = ",固定加价," + model.getAddPriceValue() + "元" + ";";
                            break;
                        case 2:
                            addpricetxt = ",按数量加价," + model.getAddPriceValue() + "元" + ";";
                            break;
                        case 3:
                            addpricetxt = ",按人加价," + model.getAddPriceValue() + "元" + ";";
                            break;
                    }
                    // Each selected method appends its name, then either just ";" or a label, its
                    // add value and a unit, ending in ";"; modelName therefore always ends with
                    // ";" when anything is selected.
                    modelName = modelName + model.getNotesName() + addpricetxt;
                    ids = ids + model.getId() + ",";

                    addPriceTypes = addPriceTypes + model.getAddPriceType() + ",";

                    addPriceValues = addPriceValues + model.getAddPriceValue() + ",";
                }
            }


            // 移除末尾的逗号
            String methodIds = ids.endsWith(",") ? ids.substring(0, ids.length() - 1) : ids;
            // With nothing selected all three strings stay empty, so the item's method id, type
            // and value fields are cleared to "".
            String addPriceTypesKey = addPriceTypes.endsWith(",") ? addPriceTypes.substring(0, addPriceTypes.length() - 1) : addPriceTypes;
            String addPriceValuesKey = addPriceValues.endsWith(",") ? addPriceValues.substring(0, addPriceValues.length() - 1) : addPriceValues;


            // The three comma lists stay index-aligned: the n-th id matches the n-th type and the
            // n-th value.
            detail.setSelectedMakingMethod(methodIds);
            detail.setAddPriceType(addPriceTypesKey);
            detail.setAddPriceValue(addPriceValuesKey);



            // 设置备注信息
            String menuRemark = detail.getMenuRemark();
            // With no methods selected, the bracketed method part is removed from the remark.
            // "less oil[A;]" becomes "less oil", "x[abc" (no closing bracket) becomes "x", and
            // "abc]x" (no opening bracket) becomes "x".
            if ("".equals(modelName)) {
                if (!TextUtils.isEmpty(menuRemark)) {
                    boolean hasLeftBrackets = menuRemark.contains("[");
                    boolean hasRightBrackets = menuRemark.contains("]");
                    if (hasLeftBrackets) {  //有[
                        if (hasRightBrackets) {   //有]
                            // The non-greedy pattern removes every bracketed span, not just the
                            // first.
                            menuRemark = menuRemark.replaceAll("\\[.*?\\]", "");
                        } else {
                            menuRemark = menuRemark.substring(0, menuRemark.indexOf("["));
                        }
                    } else {               //没有[
                        if (hasRightBrackets) {   //有]
                            menuRemark = menuRemark.substring(menuRemark.indexOf("]") + 1);
                        }
                    }
                }
            } else {
                // With methods selected, an empty remark becomes "[A;]". An existing bracket pair
                // is replaced, so "less oil[old;]" becomes "less oil[A;]", and a remark with no
                // brackets gets "[A;]" appended.
                if (TextUtils.isEmpty(menuRemark)) {
                    menuRemark = "[" + modelName + "]";
                } else {
                    boolean hasLeftBrackets = menuRemark.contains("[");
                    boolean hasRightBrackets = menuRemark.contains("]");

                    if (hasLeftBrackets) {  //有[
                        if (hasRightBrackets) {   //有]
                            // Every bracketed span is replaced, so "[a]x[b]" becomes "[A;]x[A;]".
                            menuRemark = menuRemark.replaceAll("\\[.*?\\]", "[" + modelName + "]");
                        } else {
                            menuRemark = menuRemark.substring(0, menuRemark.indexOf("[")) + "[" + modelName + "]";
                        }
                    } else {               //没有[
                        if (hasRightBrackets) {   //有]
                            menuRemark = "[" + modelName + "]" + menuRemark.substring(menuRemark.indexOf("]") + 1);
                        } else {
                            menuRemark = menuRemark + "[" + modelName + "]";
                        }
                    }
                }
            }

            detail.setMenuRemark(menuRemark);

            // Passing false recomputes the total with the new method prices while leaving counts
            // and SkuQtyMore as they are.
            refreshPackageData(false);
            mAdapter.notifyDataSetChanged();
            mSelectMakeMethodPopupWindow.dismiss();
        });


        rvMakeMethodGroup = (RecyclerView) popView.findViewById(R.id.rv_make_method_group);
        rvMakeMethodGroup.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvMakeMethodGroup.setAdapter(mMakeMethodGroupAdapter);
        // Tapping a group shows that group's methods in the grid; the selection flags live on the
        // shared models, so switching groups keeps picks.
        mMakeMethodGroupAdapter.setOnMakeMethodGroupClickListener((v, model) -> {
            mMakeMethodItmeAdapter.setMakeMethodModelList(model);
        });


        rvMakeMethodItem = (RecyclerView) popView.findViewById(R.id.rv_make_method_item);
        // Methods are laid out in three columns.
        rvMakeMethodItem.setLayoutManager(new GridLayoutManager(this, 3));
        rvMakeMethodItem.setAdapter(mMakeMethodItmeAdapter);
        mMakeMethodItmeAdapter.setOnMakeMethodItemClicketListener((button, isChecked, model) -> {
            // 该POS下只能选择同一加价类型的做法
            if (isChecked && DataCacheUtil.getInstance().getLoginUserBean().getPosProvider() == 1 ) {

                // ok turns false at the first selected method with a different type, and the
                // labelled breaks stop both loops. Example: a type 1 method is selected and a type
                // 2 one is tapped, so the button is unchecked again and the model stays
                // unselected.
                boolean ok = true;

                OUTER:
                for (MakeMethodGroupModel modelGroup : mMakeMethodGroupAdapter.getGroupModelList()) {
                    if (ok) {
                        for (MakeMethodModel modelMake : modelGroup.getDetailList()) {
                            if (!modelMake.isSelected()) {
                                continue;
                            }
                            if (modelMake.getAddPriceType() != model.getAddPriceType()) {
                                ok = false;
                                break OUTER;
                            }
                        }
                    } else {
                        break OUTER;
                    }
                }
                if(ok){
                    model.setSelected(isChecked);
                }else {
                    button.setChecked(false);
                    showToast("只能选择同加价类型的做法");
                }

            }else{
                // For other providers, or when unchecking, the model simply follows the button
                // state.
                model.setSelected(isChecked);
            }



        });

        View back = popView.findViewById(R.id.btn_back);
        // The back button dismisses the popup without applying anything, like cancel.
        back.setOnClickListener(v -> {
            mSelectMakeMethodPopupWindow.dismiss();
        });
    }

    private void initAddDishesDialog() {
        mAddDishesDialog = new AddDishesDialog(getContext());
        // The callback's model is not used; the price pass reads the shared group list and the
        // adapter redraws from it.
        mAddDishesDialog.setOnAddDishesClickListener(model -> {
            refreshPackageData(false);
            mAdapter.notifyDataSetChanged();
        });
    }


    private void initStateAndData() {
        Intent intent = getIntent();
        // Without this extra nothing is initialised, so mDishesPackageModel and the group list
        // stay null.
        if (intent.hasExtra("dishes_package_model")) {
            mDishesPackageModel = (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel)
                    intent.getSerializableExtra("dishes_package_model");
            mOrderID = getIntent().getIntExtra("order_id", 0);
            mMealDate = getIntent().getIntExtra("meal_date", 0);
            mMealTime = getIntent().getIntExtra("meal_time", 0);
            mIsReserveOrder = getIntent().getIntExtra("is_reserve_order", 0);
            mIsModifyPackage = intent.getBooleanExtra("is_modify_package", false);
            mDishesSource = getIntent().getIntExtra("pre_order_source", 0);
            mMealPerson=getIntent().getIntExtra("meal_person", 0);
            // A null or empty item name is shown as "".
            String menuItemName = TextUtils.isEmpty(mDishesPackageModel.getMenuItemName()) ? "" : mDishesPackageModel.getMenuItemName();
            tvTitle.setText(menuItemName);
            tvPackageName.setText(menuItemName);
            // An existing package fills its views later in getPackageClassifyList, after the
            // service replies.
            if (mIsModifyPackage) {
                requestPackageClassifyDetail(mDishesPackageModel.getSkuIDStr(),
                        mOrderID, mMealDate, mMealTime, mIsReserveOrder);
            } else {
                // A new package always starts at count 1, written into the model because the price
                // pass reads SkuQty.
                mPackageNum = 1;
                mDishesPackageModel.setSkuQty(mPackageNum);
                tvPackageNum.setText(String.valueOf(mPackageNum));
                tvPackagePrice.setText(String.format(getStringRes(R.string.caption_pre_dishes_price),
                        TextFormatUtil.formatDouble(mDishesPackageModel.getSkuPrice()), TextUtils.isEmpty(mDishesPackageModel.getSkuUnit())
                                ? "" : mDishesPackageModel.getSkuUnit()));
                mDishesPackageClassifyList = mDishesPackageModel.getSetFoodList();
                // init true copies the base counts into the *More fields and SkuQty into
                // SkuQtyMore. The adapter and onNumAdd read those fields, so this runs before the
                // adapter gets the list.
                refreshPackageData(true);
                if (mDishesPackageClassifyList != null) {
                    mAdapter.setPackageClassifyList(mDishesPackageClassifyList);
                    lvPackageDetailList.setAdapter(mAdapter);
                    // Every group is expanded so all items are visible at once.
                    for (int i = 0; i < mDishesPackageClassifyList.size(); i++) {
                        lvPackageDetailList.expandGroup(i);
                    }

                }
            }
            // The source is given to the adapter on both paths, before any service reply.
            mAdapter.setDishesSource(mDishesSource);
        }
    }

    private void initListener() {
        mAdapter.setOnNumEditListener(new PackageClassifyListAdapter.OnNumEditListener() {
            @Override
            public void onNumAdd(int groupPosition, int childPosition) {
                // Plus on an item row: the increase is allowed only if the group still has room
                // and the dish is under its own limit.
                PreOrderDishesClassifyResModel.DishesPackageClassifyModel classifyModel = mAdapter.getClassifyItem(groupPosition);
                PreOrderDishesClassifyResModel.DishesPackageDetailModel detailModel = mAdapter.getDetailItem(groupPosition, childPosition);
                if (classifyModel == null || detailModel == null) {
                    return;
                }
                // Groups of type 0 and groups already at their limit (ChooseCountMore for type 1,
                // MaxChooseCountMore for type 2) ignore plus without any message.
                if (!((classifyModel.getIsChoosed() == 1
                        && classifyModel.getAlreadyChoosedNum() < classifyModel.getChooseCountMore())
                        || (classifyModel.getIsChoosed() == 2
                        && classifyModel.getAlreadyChoosedNum() < classifyModel.getMaxChooseCountMore()))) {
                    return;
                }
                // SkuQty is handled as a double in the model and truncated to int here.
                int qty = (int) detailModel.getSkuQty();
                // num adds this row's own quantity once for each item in the group that shares its
                // menu item id.
                int num = 0;
                for (PreOrderDishesClassifyResModel.DishesPackageDetailModel item : classifyModel.getItems()) {
                    if (item.getMenuItemIDStr().equals(detailModel.getMenuItemIDStr())) {
                        num += (int) detailModel.getSkuQty();
                    }
                }
                // LimitedQty 0 means no per-dish limit. Example: LimitedQty 3, quantity 2 and one
                // matching row give num 2, so the quantity becomes 3.
                if (detailModel.getLimitedQty() == 0 || num < detailModel.getLimitedQty()) {
                    // The three quantities move together: SkuQty, SkuQtyMore, and SkuQtyReal as
                    // SkuQty times Number. For example, quantity 2 becomes 3 with Number 2, giving
                    // SkuQtyReal 6.
                    detailModel.setSkuQty(qty + 1);
                    detailModel.setSkuQtyMore(detailModel.getSkuQtyMore() + 1);
                    detailModel.setSkuQtyReal(detailModel.getSkuQty() * detailModel.getNumber());
                    refreshPackageData(false);
                    mAdapter.notifyDataSetChanged();
                } else {
                    showToast("该菜品已达上限");
                }
            }

            @Override
            public void onNumDelete(int groupPosition, int childPosition) {
                PreOrderDishesClassifyResModel.DishesPackageClassifyModel classifyModel = mAdapter.getClassifyItem(groupPosition);
                PreOrderDishesClassifyResModel.DishesPackageDetailModel detailModel = mAdapter.getDetailItem(groupPosition, childPosition);
                // Only the item is checked for null here; the group is used without a check.
                if (detailModel == null) {
                    return;
                }
                int qty = (int) detailModel.getSkuQty();
                // Items in type 0 groups can never be decreased.
                if (classifyModel.getIsChoosed() == 1 || classifyModel.getIsChoosed() == 2) {
                    // For source 2, a row at quantity 1 (or less) is removed from the group's list
                    // instead of being set to zero.
                    if (mDishesSource == 2) {
                        if (qty > 1) {
                            detailModel.setSkuQty(qty - 1);
                            detailModel.setSkuQtyMore(detailModel.getSkuQtyMore() - 1);
                            detailModel.setSkuQtyReal(detailModel.getSkuQty() * detailModel.getNumber());
                            refreshPackageData(false);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // A required item is removed only when num is above 1; a single
                            // required row at quantity 1 gives num 1 and shows a toast instead.
                            if (detailModel.getIsRequired() == 1) {
                                int num = 0;
                                for (PreOrderDishesClassifyResModel.DishesPackageDetailModel item : classifyModel.getItems()) {
                                    if (item.getMenuItemIDStr().equals(detailModel.getMenuItemIDStr())) {
                                        num += (int) detailModel.getSkuQty();
                                    }
                                }
                                if (num > 1) {
                                    classifyModel.getItems().remove(detailModel);
                                    refreshPackageData(false);
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    showToast("该菜品为必选");
                                }
                            } else {
                                classifyModel.getItems().remove(detailModel);
                                refreshPackageData(false);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (qty > 0) {
                        detailModel.setSkuQty(qty - 1);
                        detailModel.setSkuQtyMore(detailModel.getSkuQtyMore() - 1);
                        detailModel.setSkuQtyReal(detailModel.getSkuQty() * detailModel.getNumber());
                        refreshPackageData(false);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        mAdapter.setOnMakeMethodClickListener(new OnMakeMethodClickListener() {
            @Override
            public void onClick(View view, DishesPackageDetailModel dishesPackageDetailModel) {
                // Requests the cooking methods for the tapped item with menu type 0; the reply
                // opens the popup through MakeMethodListObserver.
                requestMakeMethodList(mDishesSource, 0, mMealDate, mMealTime, mOrderID, dishesPackageDetailModel);
            }

            @Override
            public void onClick(View view, PreOrderDishesClassifyDetailModel dishesDetailModel) {

            }

        });
        mAdapter.setOnAddDishesClickListener(model -> {
            // The adapter's group or item model is passed to the dialog, whose callback triggers a
            // price refresh.
            mAddDishesDialog.show(model);
        });
    }

    @OnClick({R.id.iv_delete_dishes, R.id.iv_add_dishes, R.id.btn_confirm, R.id.tv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_dishes:
                // The package count stops at 99.
                if (mPackageNum < 99) {
                    mPackageNum++;
                    // The count is written into the model before editPackageNum, because every
                    // price pass reads getSkuQty.
                    mDishesPackageModel.setSkuQty(mPackageNum);
                    tvPackageNum.setText(String.valueOf(mPackageNum));
                    editPackageNum();
                }
                break;
            case R.id.iv_delete_dishes:
                if (mPackageNum > 1) {
                    mPackageNum--;
                    mDishesPackageModel.setSkuQty(mPackageNum);
                    tvPackageNum.setText(String.valueOf(mPackageNum));
                    editPackageNum();
                } else if (mPackageNum == 1) {
                    mDeleteDialog.show();
                }
                break;
            case R.id.btn_confirm:
                // The model is returned only if every group count passes verifyParams.
                if (verifyParams()) {
                    // The last computed total is stored again so that the returned model carries
                    // it.
                    mDishesPackageModel.setSkuPriceMore(mPackagePrinceSum);
                    if (!mIsModifyPackage) {
                        // Only a new package gets a fresh SkuIDStrMore; an edited one keeps the
                        // value copied over in getPackageClassifyList.
                        mDishesPackageModel.setSkuIDStrMore(DeviceInfoUtil.getNewUUID());
                    }
                    Intent intent = new Intent();
                    intent.putExtra("dishes_package_model", mDishesPackageModel);
                    setResult(RESULT_OK, intent);
                    finishView();
                }
                break;
            case R.id.tv_left:
                // The back button closes without setting a result.
                finishView();
                break;
        }
    }



    /**
     * Recomputes each group's selected count, each item's canChoose flag and the package total.
     * When init is true, it first seeds the *More fields from the base values; it never scales
     * limits by the package count.
     */
    private void refreshPackageData(boolean init) {
        if (mDishesPackageClassifyList != null) {
            // The total starts as base price times count, for example 20 × 2 = 40.
            mPackagePrinceSum = mDishesPackageModel.getSkuPrice() * mDishesPackageModel.getSkuQty();
            double sumAddPublicPrice = 0;
            for (PreOrderDishesClassifyResModel.DishesPackageClassifyModel classifyModel : mDishesPackageClassifyList) {
                if (init) {
                    // Only on the initial pass are the working limits reset to the base limits and
                    // the item string rebuilt by toItemsStr.
                    classifyModel.setChooseCountMore(classifyModel.getChooseCount());
                    classifyModel.setMinChooseCountMore(classifyModel.getMinChooseCount());
                    classifyModel.setMaxChooseCountMore(classifyModel.getMaxChooseCount());
                    classifyModel.toItemsStr();
                }
                List<PreOrderDishesClassifyResModel.DishesPackageDetailModel> detailList = classifyModel.getItems();
                if (detailList != null) {
                    // selectNumMax holds the type 1 limit and selectNumMix the type 2 maximum.
                    int selectNumMax = classifyModel.getChooseCountMore();
                    int selectNumMix = classifyModel.getMaxChooseCountMore();
                    int selectNum = 0;
                    for (PreOrderDishesClassifyResModel.DishesPackageDetailModel detailModel : detailList) {
                        // Compound assignment adds the double SkuQty to an int, so each step
                        // truncates.
                        selectNum += detailModel.getSkuQty();
                    }
                    if (classifyModel.getIsChoosed() == 0) {
                        // A type 0 group always reports its fixed count as already chosen, so it
                        // looks full to onNumAdd and matches its count in verifyParams.
                        classifyModel.setAlreadyChoosedNum(classifyModel.getChooseCountMore());
                    } else {
                        classifyModel.setAlreadyChoosedNum(selectNum);
                    }
                    for (PreOrderDishesClassifyResModel.DishesPackageDetailModel detailModel : detailList) {
                        // Once a group reaches its limit, every row in it, selected or not,
                        // becomes unselectable. Example: type 1, ChooseCountMore 2 and quantities
                        // 1 and 1 give selectNum 2, so canChoose is false.
                        if ((classifyModel.getIsChoosed() == 1 && selectNum >= selectNumMax)
                                || (classifyModel.getIsChoosed() == 2 && selectNum >= selectNumMix)) {
                            detailModel.setCanChoose(false);
                        } else {
                            detailModel.setCanChoose(true);
                        }
                        if (init) {
                            // The initial pass derives SkuQtyMore and SkuQtyReal from SkuQty and
                            // Number; later passes keep whatever the click handlers set.
                            detailModel.setSkuQtyMore((int) detailModel.getSkuQty());
                            detailModel.setSkuQtyReal(detailModel.getSkuQtyMore() * detailModel.getNumber());
                        }
                        // Per-quantity add prices multiply by SkuQtyReal; the others are added
                        // once when SkuQtyReal is above 0. Example: add price 3 with SkuQtyReal 2
                        // adds 6 (per quantity) or 3 (once).
                        if (detailModel.getAddPrice() > 0) {
                            if (detailModel.getIsRaiseByQty() == 1) {
                                mPackagePrinceSum += detailModel.getAddPrice() * detailModel.getSkuQtyReal();
                            } else {
                                if (detailModel.getSkuQtyReal() > 0) {
                                    mPackagePrinceSum += detailModel.getAddPrice();
                                }
                            }
                        }
                        // 公共做法加价
                        detailModel.refreshMakeMethodAddPrice(mMealPerson);
                        // Each item's method add price goes both into the total and into a
                        // separate sum, which is stored on the package model.
                        sumAddPublicPrice = sumAddPublicPrice + detailModel.getAddPriceValueSum();

                        mPackagePrinceSum += detailModel.getAddPriceValueSum();
                    }
                }
            }
            mDishesPackageModel.setSkuPriceMore(mPackagePrinceSum); //套餐价格=套餐单价*数量+加价
            mDishesPackageModel.setAddPriceValueSum(sumAddPublicPrice);

            // The shown total is the same value stored in SkuPriceMore.
            tvPackagePriceSum.setText(TextFormatUtil.formatDouble(mPackagePrinceSum));
        }
    }

    /**
     * Same calculation as refreshPackageData, but when the package follows the count, every group
     * limit is scaled by the package count. A fixed group's items then get SkuQtyMore equal to
     * their per-package quantity times the package count. Example: ChooseCount 2 with a package
     * count of 3 gives a limit of 6.
     */
    private void editInitPackageData() {
        if (mDishesPackageClassifyList != null) {
            // Used once after the fetched structure is merged; the base price times the already
            // copied count starts the total.
            mPackagePrinceSum = mDishesPackageModel.getSkuPrice() * mDishesPackageModel.getSkuQty();
            double sumAddPublicPrice = 0;
            for (PreOrderDishesClassifyResModel.DishesPackageClassifyModel classifyModel : mDishesPackageClassifyList) {
                // The package quantity is cast to int, so any fractional part is dropped before
                // scaling. A package that does not follow the count keeps unscaled values.
                int scale = mDishesPackageModel.getIsNotFollowAmount() == 0 ? (int) mDishesPackageModel.getSkuQty() : 1;
                classifyModel.setChooseCountMore(classifyModel.getChooseCount() * scale);
                classifyModel.setMinChooseCountMore(classifyModel.getMinChooseCount() * scale);
                classifyModel.setMaxChooseCountMore(classifyModel.getMaxChooseCount() * scale);
                List<PreOrderDishesClassifyResModel.DishesPackageDetailModel> detailList = classifyModel.getItems();
                if (detailList != null) {
                    int selectNumMax = classifyModel.getChooseCountMore();
                    int selectNumMix = classifyModel.getMaxChooseCountMore();
                    int selectNum = 0;
                    for (PreOrderDishesClassifyResModel.DishesPackageDetailModel detailModel : detailList) {
                        selectNum += detailModel.getSkuQty();
                    }
                    // A type 0 group reports its scaled fixed count as already chosen.
                    if (classifyModel.getIsChoosed() == 0) {
                        classifyModel.setAlreadyChoosedNum(classifyModel.getChooseCountMore());
                    } else {
                        classifyModel.setAlreadyChoosedNum(selectNum);
                    }
                    for (PreOrderDishesClassifyResModel.DishesPackageDetailModel detailModel : detailList) {
                        if ((classifyModel.getIsChoosed() == 1 && selectNum >= selectNumMax)
                                || (classifyModel.getIsChoosed() == 2 && selectNum >= selectNumMix)) {
                            detailModel.setCanChoose(false);
                        } else {
                            detailModel.setCanChoose(true);
                        }
                        // Fixed rows are scaled by the package count, while choice rows keep
                        // SkuQtyMore equal to their own truncated SkuQty. Example: a fixed row
                        // with SkuQty 1, scale 3 and Number 2 gets SkuQtyMore 3 and SkuQtyReal 6.
                        if (classifyModel.getIsChoosed() == 0) {
                            detailModel.setSkuQtyMore((int) detailModel.getSkuQty() * scale);
                            detailModel.setSkuQtyReal(detailModel.getSkuQtyMore() * detailModel.getNumber());
                        } else {
                            detailModel.setSkuQtyMore((int) detailModel.getSkuQty());
                            detailModel.setSkuQtyReal(detailModel.getSkuQty() * detailModel.getNumber());
                        }
                        if (detailModel.getAddPrice() > 0) {
                            if (detailModel.getIsRaiseByQty() == 1) {
                                mPackagePrinceSum += detailModel.getAddPrice() * detailModel.getSkuQtyReal();
                            } else {
                                if (detailModel.getSkuQtyReal() > 0) {
                                    mPackagePrinceSum += detailModel.getAddPrice();
                                }
                            }
                        }
                        // 公共做法加价
                        detailModel.refreshMakeMethodAddPrice(mMealPerson);
                        sumAddPublicPrice = sumAddPublicPrice + detailModel.getAddPriceValueSum();

                        mPackagePrinceSum += detailModel.getAddPriceValueSum();
                    }
                }
            }
            mDishesPackageModel.setSkuPriceMore(mPackagePrinceSum);    //套餐价格=套餐单价*数量+加价
            mDishesPackageModel.setAddPriceValueSum(sumAddPublicPrice);
            tvPackagePriceSum.setText(TextFormatUtil.formatDouble(mPackagePrinceSum));
        }
    }


    /**
     * Called after the package count changes. With IsNotFollowAmount == 0, limits and fixed-item
     * quantities are rescaled, so a full choice group can become selectable again. Example:
     * ChooseCount 2, count 1→2, two picks gives a limit of 4 and canChoose true. Otherwise groups
     * and items are left as they are, and the total is recomputed with their add prices.
     */
    private void editPackageNum() {
        if (mDishesPackageClassifyList != null) {
            // Base price times the new count; on the non-following branch refreshPackageData
            // overwrites this value with its own recomputation.
            mPackagePrinceSum = mDishesPackageModel.getSkuPrice() * mDishesPackageModel.getSkuQty();

            // Only a package that follows the count rescales limits and fixed rows; choice rows
            // keep their quantities, so rescaling can reopen or close a group.
            if (mDishesPackageModel.getIsNotFollowAmount() == 0) {
                double sumAddPriceValueSum = 0;
                for (PreOrderDishesClassifyResModel.DishesPackageClassifyModel classifyModel : mDishesPackageClassifyList) {
                    classifyModel.setChooseCountMore(classifyModel.getChooseCount() * (int) mDishesPackageModel.getSkuQty());
                    classifyModel.setMinChooseCountMore(classifyModel.getMinChooseCount() * (int) mDishesPackageModel.getSkuQty());
                    classifyModel.setMaxChooseCountMore(classifyModel.getMaxChooseCount() * (int) mDishesPackageModel.getSkuQty());
                    List<PreOrderDishesClassifyResModel.DishesPackageDetailModel> detailList = classifyModel.getItems();
                    if (detailList != null) {
                        int selectNumMax = classifyModel.getChooseCountMore();
                        int selectNumMix = classifyModel.getMaxChooseCountMore();
                        int selectNum = 0;
                        for (PreOrderDishesClassifyResModel.DishesPackageDetailModel detailModel : detailList) {
                            selectNum += detailModel.getSkuQty();
                        }
                        if (classifyModel.getIsChoosed() == 0) {
                            classifyModel.setAlreadyChoosedNum(classifyModel.getChooseCountMore());
                        } else {
                            classifyModel.setAlreadyChoosedNum(selectNum);
                        }
                        for (PreOrderDishesClassifyResModel.DishesPackageDetailModel detailModel : detailList) {
                            if ((classifyModel.getIsChoosed() == 1 && selectNum >= selectNumMax)
                                    || (classifyModel.getIsChoosed() == 2 && selectNum >= selectNumMix)) {
                                detailModel.setCanChoose(false);
                            } else {
                                detailModel.setCanChoose(true);
                            }

                            if (classifyModel.getIsChoosed() == 0) {
                                // Fixed rows are resized to their per-package quantity times the
                                // new count, for example 1 × 3 = 3, and SkuQtyReal follows.
                                detailModel.setSkuQtyMore((int) detailModel.getSkuQty() * (int) mDishesPackageModel.getSkuQty());
                                detailModel.setSkuQtyReal(detailModel.getSkuQtyMore() * detailModel.getNumber());
                            }

                            if (detailModel.getAddPrice() > 0) {
                                if (detailModel.getIsRaiseByQty() == 1) {
                                    mPackagePrinceSum += detailModel.getAddPrice() * detailModel.getSkuQtyReal();
                                } else {
                                    if (detailModel.getSkuQtyReal() > 0) {
                                        mPackagePrinceSum += detailModel.getAddPrice();
                                    }
                                }
                            }

                            // 公共做法加价
                            detailModel.refreshMakeMethodAddPrice(mMealPerson);
                            sumAddPriceValueSum += detailModel.getAddPriceValueSum();

                            mPackagePrinceSum += detailModel.getAddPriceValueSum();
                        }
                    }
                }

                // The method add-price sum is stored here for this branch; the other branch stores
                // it inside refreshPackageData.
                mDishesPackageModel.setAddPriceValueSum(sumAddPriceValueSum);
                // canChoose flags may have changed, so the list redraws; the non-following branch
                // does not notify the adapter.
                mAdapter.notifyDataSetChanged();
            } else {
                refreshPackageData(false);
            }

            // Written again after either branch so the model and the label agree with the latest
            // total.
            mDishesPackageModel.setSkuPriceMore(mPackagePrinceSum);    //套餐价格=套餐单价*数量+加价
            tvPackagePriceSum.setText(TextFormatUtil.formatDouble(mPackagePrinceSum));
        }
    }

    private boolean verifyParams() {
        if (mDishesPackageClassifyList != null) {
            // Type 1 groups need exactly ChooseCountMore, type 2 groups need a count between
            // MinChooseCountMore and MaxChooseCountMore inclusive, and type 0 groups are not
            // checked.
            for (PreOrderDishesClassifyResModel.DishesPackageClassifyModel classifyModel : mDishesPackageClassifyList) {
                // Example: a type 2 group with min 1, max 3 and nothing chosen fails and shows the
                // count error.
                if ((classifyModel.getIsChoosed() == 1
                        && classifyModel.getAlreadyChoosedNum() != classifyModel.getChooseCountMore())
                        || (classifyModel.getIsChoosed() == 2
                        && (classifyModel.getAlreadyChoosedNum() < classifyModel.getMinChooseCountMore()
                        || classifyModel.getAlreadyChoosedNum() > classifyModel.getMaxChooseCountMore()))) {
                    showToast(getStringRes(R.string.dialog_package_detail_num_error));
                    return false;
                }
            }
            return true;
        } else {
            // An unloaded or missing group list blocks confirm with its own message.
            showToast(getStringRes(R.string.dialog_package_dishes_list_null));
            return false;
        }
    }
    private void getPackageClassifyList(PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel detailModel) {
        //detailModel=null表示套餐已下架
        if (detailModel == null) {
            mNotContainsDialog.show();
        } else {
            // The fresh model inherits the caller's line id and count, so the returned model still
            // refers to the same order line.
            detailModel.setSkuIDStrMore(mDishesPackageModel.getSkuIDStrMore());
            String menuItemName = TextUtils.isEmpty(detailModel.getMenuItemName()) ? "" : detailModel.getMenuItemName();
            tvTitle.setText(menuItemName);
            tvPackageName.setText(menuItemName);
            detailModel.setSkuQty(mDishesPackageModel.getSkuQty());
            // The package count shown comes from the old model's quantity, truncated to int.
            mPackageNum = (int) detailModel.getSkuQty();
            tvPackageNum.setText(String.valueOf(mPackageNum));
            tvPackagePrice.setText(String.format(getStringRes(R.string.caption_pre_dishes_price),
                    TextFormatUtil.formatDouble(detailModel.getSkuPrice()), TextUtils.isEmpty(detailModel.getSkuUnit())
                            ? "" : detailModel.getSkuUnit()));
            // The merge must run before mDishesPackageModel is replaced, because it reads the old
            // model's count, IsNotFollowAmount and old group list.
            mDishesPackageClassifyList = getNewPackageClassifyList(detailModel.getSetFoodList(), mDishesPackageModel.getSetFoodList());
            mDishesPackageModel = detailModel;
            // From here on the fresh model is used; its count was copied above, so scaling uses
            // the old count with the new IsNotFollowAmount.
            editInitPackageData();
            if (mDishesPackageClassifyList != null) {
                mAdapter.setPackageClassifyList(mDishesPackageClassifyList);
                lvPackageDetailList.setAdapter(mAdapter);
                for (int i = 0; i < mDishesPackageClassifyList.size(); i++) {
                    lvPackageDetailList.expandGroup(i);
                }
            }
        }
    }

    /**
     * 获取新的套餐结构列表
     *
     * @param newList 新的套餐分类列表
     * @param oldList 旧的套餐分类列表
     * @return 合并了旧选择数据的新列表
     */
    private List<PreOrderDishesClassifyResModel.DishesPackageClassifyModel> getNewPackageClassifyList(List<PreOrderDishesClassifyResModel.DishesPackageClassifyModel> newList,
                                                                                                      List<PreOrderDishesClassifyResModel.DishesPackageClassifyModel> oldList) {
        //newClassifyModel表示新的套餐结构分类模型，oldClassifyModel表示旧的套餐结构分类模型
        for (PreOrderDishesClassifyResModel.DishesPackageClassifyModel newClassifyModel : newList) {
            // For source 2, each fresh group rebuilds its item string before merging.
            if (mDishesSource == 2) {
                List<PreOrderDishesClassifyResModel.DishesPackageDetailModel> detailModels = new ArrayList<>();
                detailModels.addAll(newClassifyModel.getItems());
                newClassifyModel.toItemsStr();
            }
            // Groups are paired by MatchGroupName and only the first matching old group is used;
            // fresh groups with no match keep the service's values.
            for (PreOrderDishesClassifyResModel.DishesPackageClassifyModel oldClassifyModel : oldList) {
                if (oldClassifyModel.getMatchGroupName().equals(newClassifyModel.getMatchGroupName())) {
                    // For a package that follows the count, matched groups get limits scaled by
                    // the old package count, for example ChooseCount 2 × 3 = 6.
                    if (mDishesPackageModel.getIsNotFollowAmount() == 0) {
                        newClassifyModel.setChooseCountMore(newClassifyModel.getChooseCount() * (int) mDishesPackageModel.getSkuQty());
                        newClassifyModel.setMinChooseCountMore(newClassifyModel.getMinChooseCount() * (int) mDishesPackageModel.getSkuQty());
                        newClassifyModel.setMaxChooseCountMore(newClassifyModel.getMaxChooseCount() * (int) mDishesPackageModel.getSkuQty());
                    }
                    //newDetailModel表示新的套餐模型，oldDetailModel表示旧的套餐模型
                    for (PreOrderDishesClassifyResModel.DishesPackageDetailModel oldDetailModel : oldClassifyModel.getItems()) {
                        for (PreOrderDishesClassifyResModel.DishesPackageDetailModel newDetailModel : newClassifyModel.getItems()) {
                            // Items are paired by SkuIDStr; fresh items with no old counterpart
                            // keep the service's quantities.
                            if (oldDetailModel.getSkuIDStr().equals(newDetailModel.getSkuIDStr())) {
                                if (newClassifyModel.getIsChoosed() == 0) {
                                    if (mDishesPackageModel.getIsNotFollowAmount() == 0) {
                                        // A fixed row that follows the count gets the fresh
                                        // per-package quantity times the package count, but
                                        // SkuQtyReal is built from the old SkuQtyMore. Example:
                                        // fresh SkuQty 1 and count 2 give SkuQtyMore 2; an old
                                        // SkuQtyMore of 2 and Number 3 give SkuQtyReal 6.
                                        newDetailModel.setSkuQtyMore((int) newDetailModel.getSkuQty() * (int) mDishesPackageModel.getSkuQty());
                                        newDetailModel.setSkuQtyReal(oldDetailModel.getSkuQtyMore() * newDetailModel.getNumber());
                                    } else {
                                        // A fixed row that does not follow the count keeps the old
                                        // quantities exactly.
                                        newDetailModel.setSkuQty(oldDetailModel.getSkuQty());
                                        newDetailModel.setSkuQtyMore(oldDetailModel.getSkuQtyMore());
                                        newDetailModel.setSkuQtyReal(oldDetailModel.getSkuQtyMore() * newDetailModel.getNumber());
                                    }
                                } else {
                                    // Choice rows keep the user's old quantity, with SkuQtyMore
                                    // being its truncated value.
                                    newDetailModel.setSkuQty(oldDetailModel.getSkuQty());
                                    newDetailModel.setSkuQtyMore((int) oldDetailModel.getSkuQty());
                                    newDetailModel.setSkuQtyReal(oldDetailModel.getSkuQty() * newDetailModel.getNumber());
                                }
                                // The remark and the three method fields are carried over, so
                                // method picks and their prices survive the refetch.
                                newDetailModel.setMenuRemark(oldDetailModel.getMenuRemark());
                                newDetailModel.setSelectedMakingMethod(oldDetailModel.getSelectedMakingMethod());
                                newDetailModel.setAddPriceValue(oldDetailModel.getAddPriceValue());
                                newDetailModel.setAddPriceType(oldDetailModel.getAddPriceType());
                                break;
                            }
                        }
                    }
                    break;
                }
            }
        }
        // The fresh list is returned after being changed in place.
        return newList;
    }

    public void requestPackageClassifyDetail(String packageOrSubSkuIDStr, int orderID,
                                             int mealDate, int mealTime, int isReserveOrder) {
        // GetPackageClassifyDetailUseCase is created from the app service; the reply arrives in
        // GetPreOrderClassifyListObserver, which hides the loading view.
        mGetPackageClassifyDetailUseCase = App.getDingduoduoService().create(GetPackageClassifyDetailUseCase.class);
        mGetPackageClassifyDetailUseCase.execute(new GetPreOrderClassifyListObserver(),
                new GetPackageClassifyDetailUseCase.Params.Builder()
                        .setFoodIDStr(packageOrSubSkuIDStr)
                        .orderID(orderID)
                        .mealDate(mealDate)
                        .mealTime(mealTime)
                        .isReserveOrder(isReserveOrder)
                        .build());
        showLoading();
    }


    public void requestMakeMethodList(int enterWay, int queryWhichMenuType, int mealDate, int mealTime, int orderID, DishesPackageDetailModel model) {
        // enterWay is sent as the input menu source; the observer remembers the item so the reply
        // can be bound to it.
        mGetMakeMethodListUseCase = App.getDingduoduoService().create(GetMakeMethodListUseCase.class);
        mGetMakeMethodListUseCase.execute(new MakeMethodListObserver(model),
                new GetMakeMethodListUseCase.Params.Builder()
                        .inputMenuSource(enterWay)
                        .queryWhichMenuType(queryWhichMenuType)
                        .mealDate(mealDate)
                        .mealTime(mealTime)
                        .orderID(orderID)
                        .menuItemIDStr(model.getMenuItemIDStr())
                        .build());
        showLoading();
    }


    public void onMakeMethodList(List<MakeMethodListModel.MakeMethodGroupModel> makeMethodGroupModelList, DishesPackageDetailModel model) {
        // An empty method list only shows a toast and does not open the popup.
        if (makeMethodGroupModelList.isEmpty()) {
            showToast("该菜品无相应做法");
        } else {
            // The item is stored on the confirm button so that the confirm handler can write the
            // result back to it.
            tvMakeMethodConfirm.setTag(model);
            mMakeMethodGroupAdapter.setGroupModelList(makeMethodGroupModelList);
            // The grid starts with the first group's methods; the list is known to be non-empty
            // here.
            List<MakeMethodModel> modelList = makeMethodGroupModelList.size() > 0 ? makeMethodGroupModelList.get(0).getDetailList() : new ArrayList<>();
            mMakeMethodItmeAdapter.setMakeMethodModelList(modelList);
            mSelectMakeMethodPopupWindow.showAtLocation(llParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Handles the package structure reply by passing its model, which may be null, to
     * getPackageClassifyList.
     */
    private final class GetPreOrderClassifyListObserver extends DefaultObserver<PackageClassifyDetailResModel> {
        @Override
        public void onNext(PackageClassifyDetailResModel response) {
            hideLoading();
            getPackageClassifyList(response.getData().getResModel());
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            // On failure the loading view is hidden and the error goes to ErrorUtil; the screen
            // keeps its current state.
            super.onError(e);
            hideLoading();
            ErrorUtil.getInstance().handle(getContext(), e);
        }
    }


    private final class MakeMethodListObserver extends DefaultObserver<MakeMethodListModel> {
        /**
         * The item whose methods were requested, kept until the reply arrives.
         */
        private DishesPackageDetailModel mDishesPackageDetailModel;

        public MakeMethodListObserver(DishesPackageDetailModel dishesPackageDetailModel) {
            mDishesPackageDetailModel = dishesPackageDetailModel;
        }

        @Override
        public void onNext(MakeMethodListModel response) {

            // 设置选中的做法
            String alreadySelectedId = "," + mDishesPackageDetailModel.getSelectedMakingMethod() + ",";

            for (MakeMethodGroupModel modelGroup : response.getData().getResModels()) {

                for (MakeMethodModel model : modelGroup.getDetailList()) {
                    if (alreadySelectedId.contains("," + model.getId() + ",")) {
                        model.setSelected(true);
                    } else {
                        model.setSelected(false);
                    }
                }
            }

            // The selection flags are set before the data is given to the adapters, so the popup
            // opens with the item's current methods checked.
            hideLoading();
            onMakeMethodList(response.getData().getResModels(),mDishesPackageDetailModel);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            hideLoading();
            ErrorUtil.getInstance().handle(getContext(), e);
        }
    }

    /**
     * Lets the inner observers pass the activity as a Context, since their own this is the
     * observer.
     */
    private Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each use case is disposed only if a request created it.
        if (mGetPackageClassifyDetailUseCase != null) {
            mGetPackageClassifyDetailUseCase.dispose();
        }
        if (mGetMakeMethodListUseCase != null) {
            mGetMakeMethodListUseCase.dispose();
        }
    }
}
