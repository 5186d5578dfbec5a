/*
 * Runs the pre-order dish picker: a category list, the dishes of the chosen category, and a
 * shopping bag of picked dishes whose totals sit in a bottom bar. Intent extras seed the bag and
 * the order context, and the presenter loads categories into getPreOrderDishesClassifyList. Every
 * quantity edit, whether from either list or from the make-method popup, updates the category data
 * through the presenter, then mSelectShopBagList, then refreshBottomShopBagData. Set meals and
 * temporary dishes are edited in other activities and merged back in onActivityResult. Confirming
 * either hands the bag back through setResult or submits it through the presenter, where a POS
 * dialog waits for an EventBus push before the screen closes.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.pelvatix.core.core.websocket.model.response.PosOrderStatusChangePush;
import com.pelvatix.data.model.order.MakeMethodListModel;
import com.pelvatix.data.model.preorder.DishesModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.data.model.websocket.PosErrorPushModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.SoftKeyBoardListener;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.module.order.adapter.MakeMethodGroupAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.MakeMethodItmeAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.PreOrderDishesClassifyRecyAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.PreOrderDishesDetailRecyAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.PreOrderShopBagRecyAdapter;
import com.pelvatix.dingduoduo.module.order.listener.OnMakeMethodClickListener;
import com.pelvatix.dingduoduo.module.order.presenter.PreOrderDishesPresenter;
import com.pelvatix.dingduoduo.module.order.view.PreOrderDishesView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DigitalUtil;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements PreOrderDishesView so the presenter can call back with categories, make-method lists
 * and submit results, and HasPresenter so getPresenter exposes the single presenter made in
 * onCreate.
 */
public class PreOrderDishesActivity extends BaseActivity implements HasPresenter<PreOrderDishesPresenter>, PreOrderDishesView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_add_temporary_dishes)
    TextView tvAddTemporaryDishes;
    @BindView(R.id.ll_search_container)
    LinearLayout llSearchContainer;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rv_dishes_classify_list)
    RecyclerView rvDishesClassifyList;
    @BindView(R.id.rv_classify_detail_list)
    RecyclerView rvClassifyDetailList;
    @BindView(R.id.rv_shop_bag_list)
    RecyclerView rvShopBagList;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_dishes_requirement_num)
    TextView tvDishesRequirementNum;
    @BindView(R.id.et_dishes_requirement)
    EditText etDishesRequirement;
    @BindView(R.id.tv_shop_bag_point)
    TextView tvShopBagPoint;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_shop_bag_dishes_num_sum)
    TextView tvShopBagDishesNumSum;
    @BindView(R.id.tv_shop_bag_dishes_price_sum)
    TextView tvShopBagDishesPriceSum;
    @BindView(R.id.tv_shop_bag_person)
    TextView tvShopBagPerson;
    @BindView(R.id.tv_shop_bag_gross_rate)
    TextView tvShopBagGrossRate;
    @BindView(R.id.ll_bottom_text)
    LinearLayout llBottomText;
    /**
     * Scroll container holding the bag and the requirement field; it is scrolled far down when the
     * requirement field takes focus, or when the keyboard opens while that field has focus.
     */
    @BindView(R.id.sv_shop_bag_container)
    NestedScrollView svShopBagContainer;
    /**
     * The visibility of this container is the bag-open flag read by the confirm, back key,
     * keyboard-hide and bag toggle handlers; VISIBLE means the bag is on screen.
     */
    @BindView(R.id.ll_shop_bag_container)
    LinearLayout llShopBagContainer;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;
    /**
     * 分类是否选中，默认第一个选中
     */
    private List<Boolean> mIsSelectList;
    /**
     * 从哪个界面传过来的预点的
     */
    private String mJumpFrom;
    /**
     * Created in initPresenter before any other setup, because initStateAndData already sends the
     * first category request through it.
     */
    private PreOrderDishesPresenter mPresenter;
    /**
     * 所有的菜品分类列表
     */
    private List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel> mPreOrderDishesClassifyList;
    /**
     * 分类菜品列表
     */
    private List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> mPreOrderDishesDetailList;
    /**
     * 选中的预点菜品列表
     */
    private ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> mSelectShopBagList;
    /**
     * 菜品分类适配器
     */
    private PreOrderDishesClassifyRecyAdapter mClassifyAdapter;
    /**
     * 分类菜品适配器
     */
    private PreOrderDishesDetailRecyAdapter mClassifyDetailAdapter;
    /**
     * 购物车菜品适配器
     */
    private PreOrderShopBagRecyAdapter mShopBagAdapter;
    /**
     * 当前已选择的菜品分类
     */
    private PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel mSelectDishesClassify;
    /**
     * 点菜的总菜品数和总价
     */
    private DishesModel mDishesSum;
    /**
     * 预点菜品的订单ID
     */
    private int mOrderID;
    /**
     * 菜品来源
     */
    private int mDishesSource;
    /**
     * 用餐日期
     */
    private int mMealDate;
    /**
     * 用餐时段
     */
    private int mMealTime;
    /**
     * 用餐人数
     */
    private int mMealPerson;
    /**
     * 是否为预约订单
     */
    private int mIsReserveOrder;
    /**
     * 备注要求
     */
    private String mDishesRequirement;
    /**
     * 输入框是否获取焦点
     */
    private boolean isPreOrderRequirementFocused = false;
    /**
     * Built once by initMakeMethodPopupWindow and reused for every dish; onMakeMethodList fills
     * and shows it, and the confirm, cancel and back buttons dismiss it.
     */
    PopupWindow mSelectMakeMethodPopupWindow;
    /**
     * The tag of this button carries the dish model being edited; onMakeMethodList sets it and the
     * confirm handler reads it back, so confirm is only meaningful after a method list has been
     * shown.
     */
    TextView tvMakeMethodConfirm;
    /**
     * Holds every method group of the current dish; the confirm handler and the provider-1
     * price-type check both scan all of its groups, not only the one on screen.
     */
    private MakeMethodGroupAdapter mMakeMethodGroupAdapter = new MakeMethodGroupAdapter();
    RecyclerView rvMakeMethodGroup;
    /**
     * Shows the methods of one group at a time in a three-column grid; a group click swaps its
     * list.
     */
    private MakeMethodItmeAdapter mMakeMethodItmeAdapter = new MakeMethodItmeAdapter();
    RecyclerView rvMakeMethodItem;
    /**
     * Quantity row of the popup; it is visible only when the popup is opened from the middle list
     * add button, whose adapter position is then stored as its tag. Its visibility decides whether
     * confirm also writes a quantity and whether an empty method list shows a toast.
     */
    RelativeLayout rlMakeMethodDishesNum;
    TextView tvMakeMethodDishesName;
    ImageView ivMakeMethodDeleteDishes;
    /**
     * Working quantity while the popup is open; an empty text stands for zero, because the minus
     * button clears it instead of writing 0.
     */
    TextView tvMakeMethodDishesNum;
    ImageView ivMakeMethodAddDishes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_order_dishes);
        // Must run before anything touches the bound view fields.
        ButterKnife.bind(this);
        // The order matters: initView creates the adapters that initStateAndData fills, and
        // initStateAndData reads mDishesSource, which initListener checks once to decide whether
        // the add-button listener is registered.
        initPresenter();
        initView();
        initStateAndData();
        initListener();
        // Paired with the unregister in onDestroy; pushes arrive in onMessageEvent on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    private void initPresenter() {
        mPresenter = new PreOrderDishesPresenter();
        // Hands this activity to the presenter as its view, so callbacks such as
        // getPreOrderDishesClassifyList land here.
        mPresenter.setView(this);
    }

    private void initView() {
        // Default title; initStateAndData replaces it with a table-specific one when the
        // table_name extra exists.
        tvTitle.setText(getStringRes(R.string.caption_pre_order_dishes));
        initRecyclerView();
        //初始化菜品做法弹窗
        initMakeMethodPopupWindow();
        checkPosLoadingDialog();
    }

    private void initRecyclerView() {
        //菜品分类列表
        mClassifyAdapter = new PreOrderDishesClassifyRecyAdapter(this);
        // All three lists use vertical linear layouts; each adapter is kept in a field because the
        // listeners and the refresh code address them directly.
        rvDishesClassifyList.setAdapter(mClassifyAdapter);
        rvDishesClassifyList.setHasFixedSize(true);
        rvDishesClassifyList.setItemAnimator(new DefaultItemAnimator());
        rvDishesClassifyList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        //分类菜品列表
        mClassifyDetailAdapter = new PreOrderDishesDetailRecyAdapter(this);
        rvClassifyDetailList.setAdapter(mClassifyDetailAdapter);
        rvClassifyDetailList.setHasFixedSize(true);
        rvClassifyDetailList.setItemAnimator(new DefaultItemAnimator());
        rvClassifyDetailList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        //选择的预点菜品列表
        mShopBagAdapter = new PreOrderShopBagRecyAdapter(this);
        rvShopBagList.setAdapter(mShopBagAdapter);
        rvShopBagList.setHasFixedSize(true);
        // The bag list sits inside the NestedScrollView, so its own nested scrolling is switched
        // off and the outer container scrolls the bag together with the requirement field.
        rvShopBagList.setNestedScrollingEnabled(false);
        rvShopBagList.setItemAnimator(new DefaultItemAnimator());
        rvShopBagList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    private void initStateAndData() {
        // Every extra is optional. Missing ints fall back to 0, and a missing requirement leaves
        // mDishesRequirement unset until the text watcher in initListener reports the field
        // content.
        if (getIntent().hasExtra("table_name")) {
            tvTitle.setText(String.format(getStringRes(R.string.caption_pre_order_dishes_content), getIntent().getStringExtra("table_name")));
        }
        if (getIntent().hasExtra("pre_order_requirement")) {
            mDishesRequirement = getIntent().getStringExtra("pre_order_requirement");
            etDishesRequirement.setText(TextUtils.isEmpty(mDishesRequirement) ? "" : mDishesRequirement);
        }
        // mJumpFrom selects the return path: "order_table_activity" and "banquet_food_fragment"
        // get the bag back through setResult, and any other value submits through the presenter.
        mJumpFrom = getIntent().getStringExtra("jump_from");
        mOrderID = getIntent().getIntExtra("food_order_id", 0);
        mMealDate = getIntent().getIntExtra("meal_date", 0);
        mMealTime = getIntent().getIntExtra("meal_time", 0);
        mMealPerson = getIntent().getIntExtra("meal_person", 0);
        mIsReserveOrder = getIntent().getIntExtra("is_reserve_order", 0);
        mDishesSource = getIntent().getIntExtra("pre_order_source", 0);
        // The source goes to the bag adapter before its list; it also gates the add-button
        // listener and is passed into every presenter request.
        mShopBagAdapter.setDishesSource(mDishesSource);
        // The caller's bag, when sent, becomes the working list, and a missing extra gives an
        // empty list, so later code can add to it and iterate it without null checks. The same
        // object is handed to the bag adapter and is later changed in place, with
        // notifyDataSetChanged calls after each change.
        mSelectShopBagList = (ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel>) getIntent().getSerializableExtra("pre_order_select_dishes_list");
        if (mSelectShopBagList == null) {
            mSelectShopBagList = new ArrayList<>();
        }
        mShopBagAdapter.setPreOrderDishesDetailList(mSelectShopBagList);
        mPreOrderDishesClassifyList = new ArrayList<>();
        mDishesSum = new DishesModel();
        // Add-on prices are recomputed for the current meal person count before any total is
        // shown. For isSetFood 1, 2 or 3, the dish's addPriceValueSum is the sum over its package
        // details, each refreshed first; for example, details summing 2.0 and 3.5 give 5.5. Other
        // dishes refresh their own value.
        for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel entity : mSelectShopBagList) {
            if(entity.getIsSetFood() == 1 || entity.getIsSetFood() == 2 || entity.getIsSetFood() == 3){
                double labelAddPriceValueSum = 0.00;
                List<PreOrderDishesClassifyResModel.DishesPackageDetailModel> packageDetailLit = entity.getDishesPackageDetailList();
                for(PreOrderDishesClassifyResModel.DishesPackageDetailModel packageDetailEntity : packageDetailLit){
                    packageDetailEntity.refreshMakeMethodAddPrice(mMealPerson);
                    labelAddPriceValueSum += packageDetailEntity.getAddPriceValueSum();
                }
                entity.setAddPriceValueSum(labelAddPriceValueSum);
            }else{
                entity.refreshMakeMethodAddPrice(mMealPerson);
            }
        }

        // Totals are drawn from the passed-in bag right away, before the category request returns.
        refreshBottomShopBagData();
        // Only the second argument differs: 3 for the banquet caller and 0 for every other caller.
        // modifyPreOrderDishesFailed repeats the same choice.
        if (mJumpFrom.equals("banquet_food_fragment")) {
            mPresenter.requestPreOrderClassifyList(mDishesSource, 3, mOrderID, mMealDate, mMealTime, mIsReserveOrder);
        } else {
            mPresenter.requestPreOrderClassifyList(mDishesSource, 0, mOrderID, mMealDate, mMealTime, mIsReserveOrder);
        }
    }

    private void initListener() {
        //菜品分类列表的点击事件
        mClassifyAdapter.setOnItemClickedListener((view, position) -> {
            // The chosen category is stored before setNewSelectClassify, because the quantity
            // listener checks whether its id is -1, the synthetic "all" category.
            mSelectDishesClassify = mClassifyAdapter.getItem(position);
            setNewSelectClassify(position);
        });
        //分类菜品列表的菜品数量输入
        mClassifyDetailAdapter.setOnDishesNumInputListener((position, change) -> {
            // Handles a quantity typed for a dish in the middle list; only isSetFood 0 dishes are
            // handled here, and set meals go through the package editor instead. The presenter
            // applies the new value across the category lists and the filtered list and returns
            // the changed positions. The bag then follows: a non-zero quantity adds the dish when
            // the presenter finds it absent, or copies the quantity onto every bag entry with the
            // same skuIDStr, while zero removes it. The add-on price, the bag and the totals are
            // refreshed last.
            PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel model = mClassifyDetailAdapter.getItem(position);
            if (model != null && model.getIsSetFood() == 0) {
                // oldNum is captured before the presenter call, while model.getSkuQty() is read
                // again after it. For example, changing 2 to "3" compares 2 with 3 and triggers
                // the row refresh below.
                double oldNum = model.getSkuQty();
                double newNum = Double.valueOf(change);
                List<Integer> changeList = mPresenter.modifyDishesFromAllList(change, model, mPreOrderDishesClassifyList, mClassifyDetailAdapter.getFilterList());
                mClassifyAdapter.notifyDataSetChanged();
                if(newNum != oldNum){
                    //全部分类下刷新所有变更的菜品项
                    if (mSelectDishesClassify != null && mSelectDishesClassify.getId() == -1) {
                        // Only in the "all" view (id -1) is each position returned by the
                        // presenter refreshed with the "refresh" payload; in other categories no
                        // row refresh is issued here.
                        for(Integer item:changeList){
                            mClassifyDetailAdapter.notifyItemChanged(item, "refresh");
                        }
                    }
                }
                if (model.getSkuQty() != 0) {
                    if (!mPresenter.isContainsfromSelecteList(mSelectShopBagList, model)) {
                        mSelectShopBagList.add(model);
                    } else {
                        for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel entity : mSelectShopBagList) {
                            if (entity.getSkuIDStr().equals(model.getSkuIDStr())) {
                                entity.setSkuQty(model.getSkuQty());
                            }
                        }
                    }
                } else {
                    mPresenter.removeFromSelectList(mSelectShopBagList, model);
                }
                model.refreshMakeMethodAddPrice(mMealPerson);//加料加价重新计算
                mShopBagAdapter.notifyDataSetChanged();
                refreshBottomShopBagData();
            }
        });
        //套餐编辑点击跳转
        mClassifyDetailAdapter.setOnPackageEditListener((view, position) -> {
            // A set-meal edit from the middle list opens the editor in add mode (is_modify_package
            // false). isSetFood 1 goes to ModifyPackageActivity, and 2 or 3 go to
            // ModifyTempPackageActivity, which also gets the category list. Both use request code
            // 0x7C, whose result reaches refreshPacageData.
            PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel model = mClassifyDetailAdapter.getItem(position);
            if (model != null) {
                if (model.getIsSetFood() == 1) {
                    Intent intent4 = new Intent(this, ModifyPackageActivity.class);
                    intent4.putExtra("dishes_package_model", model);
                    intent4.putExtra("is_modify_package", false);
                    intent4.putExtra("order_id", mOrderID);
                    intent4.putExtra("meal_date", mMealDate);
                    intent4.putExtra("meal_time", mMealTime);
                    intent4.putExtra("is_reserve_order", mIsReserveOrder);
                    intent4.putExtra("pre_order_source", mDishesSource);
                    intent4.putExtra("meal_person", mMealPerson);
                    startActivityForResult(intent4, 0x7C);
                }else if(model.getIsSetFood() == 2 || model.getIsSetFood() == 3) {
                    Intent intent5 = new Intent(this, ModifyTempPackageActivity.class);
                    intent5.putExtra("dishes_package_model", model);
                    intent5.putExtra("is_modify_package", false);
                    intent5.putExtra("order_id", mOrderID);
                    intent5.putExtra("meal_date", mMealDate);
                    intent5.putExtra("meal_time", mMealTime);
                    intent5.putExtra("is_reserve_order", mIsReserveOrder);
                    intent5.putExtra("pre_order_source", mDishesSource);
                    intent5.putExtra("meal_person", mMealPerson);
                    intent5.putExtra("dishes_classify_list", (Serializable) getDishesClassifyModelList());
                    startActivityForResult(intent5, 0x7C);
                }
            }
        });
        //购物车重的菜品数量输入
        mShopBagAdapter.setOnDishesNumInputListener((position, change, isUpToZero) -> {
            // Handles a quantity typed inside the bag, for isSetFood 0 or 4; the category lists
            // are updated with no filter list. The entry is removed only when the text is "0" and
            // isUpToZero is set. Otherwise the value, "0" included, is stored on the entry, so
            // zero rows stay in the bag until removeZeroFromSelectList runs. An emptied bag closes
            // back to the dish lists.
            PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel model = mShopBagAdapter.getItem(position);
            if (model != null && (model.getIsSetFood() == 0 || model.getIsSetFood() == 4)) {
                mPresenter.modifyDishesFromAllList(change, model, mPreOrderDishesClassifyList, null);
                if ("0".equals(change) && isUpToZero) {
                    mPresenter.removeFromSelectList(mSelectShopBagList, model);
                    mShopBagAdapter.notifyDataSetChanged();
                    if (mSelectShopBagList.size() == 0) {
                        showPreOrderView();
                    }
                } else {
                    // Indexes mSelectShopBagList with the adapter position, which relies on the
                    // adapter showing this list in the same order.
                    mSelectShopBagList.get(position).setSkuQty(Double.valueOf(change));
                }
                // The bag is redrawn only when the add-on refresh reports a change; the totals are
                // always redrawn.
                if(model.refreshMakeMethodAddPrice(mMealPerson)) {//加料加价重新计算
                    mShopBagAdapter.notifyDataSetChanged();
                }
                refreshBottomShopBagData();
            }
        });
        //备注要求输入监听
        addDisposable(RxTextView.textChanges(etDishesRequirement).subscribe(charSequence -> {
            // The value is stored trimmed while the counter shows the raw length: typing "  less
            // salt " stores "less salt" and counts 12 characters.
            mDishesRequirement = charSequence.toString().trim();
            String num = String.format(getStringRes(R.string.caption_pre_requirement_num), charSequence.length());
            tvDishesRequirementNum.setText(num);
        }));
        //套餐编辑点击回调
        mShopBagAdapter.setOnPackageEditListener((view, position) -> {
            // A set-meal edit from the bag opens the same editors in modify mode
            // (is_modify_package true), again with request code 0x7C; the temporary-package editor
            // gets no category list on this path.
            PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel model = mShopBagAdapter.getItem(position);
            if (model != null) {
                if (model.getIsSetFood() == 1) {
                    Intent intent3 = new Intent(this, ModifyPackageActivity.class);
                    intent3.putExtra("dishes_package_model", model);
                    intent3.putExtra("is_modify_package", true);
                    intent3.putExtra("order_id", mOrderID);
                    intent3.putExtra("meal_date", mMealDate);
                    intent3.putExtra("meal_time", mMealTime);
                    intent3.putExtra("is_reserve_order", mIsReserveOrder);
                    intent3.putExtra("pre_order_source", mDishesSource);
                    intent3.putExtra("meal_person", mMealPerson);
                    startActivityForResult(intent3, 0x7C);
                }else if(model.getIsSetFood() == 2 || model.getIsSetFood() == 3) {
                    Intent intent6 = new Intent(this, ModifyTempPackageActivity.class);
                    intent6.putExtra("dishes_package_model", model);
                    intent6.putExtra("is_modify_package", true);
                    intent6.putExtra("order_id", mOrderID);
                    intent6.putExtra("meal_date", mMealDate);
                    intent6.putExtra("meal_time", mMealTime);
                    intent6.putExtra("is_reserve_order", mIsReserveOrder);
                    intent6.putExtra("pre_order_source", mDishesSource);
                    intent6.putExtra("meal_person", mMealPerson);
                    startActivityForResult(intent6, 0x7C);
                }
            }
        });
        //菜品做法的点击事件
        mShopBagAdapter.setOnMakeMethodClickListener(new OnMakeMethodClickListener() {
            @Override
            public void onClick(View view, PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel model) {
                // From the bag the quantity row is hidden, so confirm changes only the methods and
                // the remark. The presenter loads the method list and calls onMakeMethodList. The
                // package-detail overload does nothing.
                rlMakeMethodDishesNum.setVisibility(View.GONE);
                mPresenter.requestMakeMethodList(mDishesSource, 0, mMealDate, mMealTime, mOrderID, model);
            }

            @Override
            public void onClick(View view, PreOrderDishesClassifyResModel.DishesPackageDetailModel model) {

            }
        });
        //搜索框内容输入监听
        addDisposable(RxTextView.textChanges(etSearchContent).subscribe(charSequence -> {
            // Search text is trimmed and run through the middle list's filter; the filter-finished
            // listener below then toggles the empty view from the filtered size.
            mClassifyDetailAdapter.getFilter().filter(charSequence.toString().trim());
        }));
        //键盘输入事件
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // 2000 is a large offset that scrolls the bag container toward its bottom, so the
                // focused requirement field stays above the keyboard.
                if (isPreOrderRequirementFocused) {
                    svShopBagContainer.smoothScrollTo(0, 2000);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                // When the keyboard closes with the bag open, the bag rows are redrawn from their
                // models.
                if (llShopBagContainer.getVisibility() == View.VISIBLE) {
                    mShopBagAdapter.notifyDataSetChanged();
                }
            }
        });
        etDishesRequirement.setOnFocusChangeListener((view, hasfocus) -> {
            // The flag lets keyBoardShow scroll only for the requirement field; the search field
            // never sets it.
            if (hasfocus) {
                isPreOrderRequirementFocused = true;
                svShopBagContainer.smoothScrollTo(0, 2000);
            } else {
                isPreOrderRequirementFocused = false;
            }
        });
        mClassifyDetailAdapter.setOnFilterFinishedListener(() -> {
            // After each filter pass the empty view follows the filtered list, overriding the
            // unfiltered check in showOrHideEmptyView.
            if (mClassifyDetailAdapter.getFilterList().size() == 0) {
                llEmpty.setVisibility(View.VISIBLE);
            } else {
                llEmpty.setVisibility(View.GONE);

            }
        });
        // Checked once at creation, so this add-button path exists only for a non-zero source. The
        // popup opens with the quantity row showing the dish name and current quantity, and the
        // adapter position is saved as the row tag for the later row refresh. A method list
        // already cached on the model is reused; otherwise the presenter fetches one.
        if(mDishesSource != 0){
            mClassifyDetailAdapter.setOnDishesNumAddListener(position -> {
                PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel model = mClassifyDetailAdapter.getItem(position);
                if (model != null) {
                    rlMakeMethodDishesNum.setVisibility(View.VISIBLE);
                    rlMakeMethodDishesNum.setTag(position);
                    tvMakeMethodDishesName.setText(TextUtils.isEmpty(model.getMenuItemName()) ? "" : model.getMenuItemName());
                    String num = TextFormatUtil.formatDoubleNoZero(model.getSkuQty());
                    tvMakeMethodDishesNum.setText(num);
                    ivMakeMethodDeleteDishes.setVisibility(View.VISIBLE);
                    if (model.getMakeMethodGroupModelList() == null) {
                        mPresenter.requestMakeMethodList(mDishesSource, 0, mMealDate, mMealTime, mOrderID, model);
                    } else {
                        onMakeMethodList(model.getMakeMethodGroupModelList(), model);
                    }
                }
            });
        }

        // Retry reloads the POS dialog and resends the same submit. Cancel sends a cancel request
        // built from the meal date as text, the meal_time_type_id extra (0 when absent) and the
        // code 12, then closes the dialog.
        mCommonPosDialog.setOnRetryClickListener((dialog, which) -> {
                mCommonPosDialog.reloadData();
                requestModifyPreOrderDishes();
        }).setOnCancelClickListener((dialog, which) -> {
            int mealTimeTypeId = getIntent().getIntExtra("meal_time_type_id", 0);
            mPresenter.requestCancelPosOperate(String.valueOf(mMealDate),mealTimeTypeId,12);
            mCommonPosDialog.dismiss();
        });
    }

    private void initMakeMethodPopupWindow() {
        // The popup layout is inflated without a parent and wrapped by ViewUtil into a bottom
        // popup; its views are looked up once here and kept in fields.
        View view = LayoutInflater.from(this).inflate(R.layout.popup_select_make_method, null);
        mSelectMakeMethodPopupWindow = ViewUtil.getBottomPopupWindow(view);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            mSelectMakeMethodPopupWindow.dismiss();
        });
        tvMakeMethodConfirm = view.findViewById(R.id.tv_confirm);
        rlMakeMethodDishesNum = view.findViewById(R.id.rl_make_method_dishes_num);
        tvMakeMethodDishesName = view.findViewById(R.id.tv_make_method_dishes_name);
        ivMakeMethodDeleteDishes = view.findViewById(R.id.iv_make_method_delete_dishes);
        tvMakeMethodDishesNum = view.findViewById(R.id.tv_make_method_dishes_num);
        ivMakeMethodAddDishes = view.findViewById(R.id.iv_make_method_add_dishes);
        // Confirm rebuilds the dish's method data from every selected method across all groups.
        // Each name goes into a display string, followed by a type label and price for add-price
        // types 1, 2 or 3, and ends in ';'. IDs, price types and price values go into three comma
        // lists whose trailing commas are cut. For example, selected methods with ids 3 and 15 and
        // types 1 and 0 give ids "3,15" and types "1,0".
        tvMakeMethodConfirm.setOnClickListener(v -> {
            PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel model = (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel) v.getTag();
            String makeMethod = "";
            String makeMethodIDs = "";
            String addPriceType = "";
            String addPriceValue = "";
            for (MakeMethodListModel.MakeMethodGroupModel makeMethodGroupModel : mMakeMethodGroupAdapter.getGroupModelList()) {
                for (MakeMethodListModel.MakeMethodModel makeMethodModel : makeMethodGroupModel.getDetailList()) {
                    if (makeMethodModel.isSelected()) {
                        String priceAndType = ";";
                        switch (makeMethodModel.getAddPriceType()){
                            case 1:
                                priceAndType = ",固定加价," + makeMethodModel.getAddPriceValue() + "元;";
                                break;
                            case 2:
                                priceAndType = ",按数量加价," + makeMethodModel.getAddPriceValue() + "元;";
                                break;
                            case 3:
                                priceAndType = ",按人加价," + makeMethodModel.getAddPriceValue() + "元;";
                                break;
                            default:break;
                        }
                        makeMethod = makeMethod + makeMethodModel.getNotesName() +  priceAndType;
                        makeMethodIDs = makeMethodIDs + makeMethodModel.getId() + ",";
                        addPriceType = addPriceType + makeMethodModel.getAddPriceType() +",";
                        addPriceValue = addPriceValue + makeMethodModel.getAddPriceValue() +",";
                    }
                }
            }
            //去除最后的分隔符
            if(makeMethodIDs.endsWith(",")){
                makeMethodIDs = makeMethodIDs.substring(0, makeMethodIDs.length() - 1);
            }
            if(addPriceType.endsWith(",")){
                addPriceType = addPriceType.substring(0, addPriceType.length() - 1);
            }
            if(addPriceValue.endsWith(",")){
                addPriceValue = addPriceValue.substring(0, addPriceValue.length() - 1);
            }
            model.setSelectedMakingMethod(makeMethodIDs);
            model.setAddPriceType(addPriceType);
            model.setAddPriceValue(addPriceValue);
            model.refreshMakeMethodAddPrice(mMealPerson);//重新计算加料加价
            // The remark keeps the method text inside square brackets next to any free text. With
            // no method selected, bracketed text is removed, so "no ice[A;]" becomes "no ice".
            // With a lone "[" only the text before it stays, and with a lone "]" only the text
            // after it stays.
            String oldMethod = model.getMenuRemark();
            if ("".equals(makeMethod)) {
                //将老备注信息中之前备注的 [信息] 截出，并只留下原备注
                if (!TextUtils.isEmpty(oldMethod)) {
                    boolean left = oldMethod.contains("[");
                    boolean right = oldMethod.contains("]");
                    if (left) {
                        if (right) {
                            oldMethod = oldMethod.replaceAll("\\[.*?\\]", "");
                        } else {
                            oldMethod = oldMethod.substring(0, oldMethod.indexOf("["));
                        }
                    } else if (right) {
                        oldMethod = oldMethod.substring(oldMethod.indexOf("]") + 1);
                    }
                }
            } else {
                //包括做法信息的备注
                if (TextUtils.isEmpty(oldMethod)) {//老备注为空直接加做法信息
                    oldMethod = "[" + makeMethod + "]";
                } else {//老备注不为空，判断是否有做法|[]的信息。
                    boolean left = oldMethod.contains("[");
                    boolean right = oldMethod.contains("]");
                    if (left) {//有做法信息，截取老备注中的 [之前的原备注信息+新做法信息
                        if (right) {//[]都有
                            // Every bracketed span is replaced by the new one: "no ice[B;]"
                            // becomes "no ice[A;]" when A is the only selected method.
                            oldMethod = oldMethod.replaceAll("\\[.*?\\]", "[" + makeMethod + "]");
                        } else {//[]缺一个
                            oldMethod = oldMethod.substring(0, oldMethod.indexOf("[")) + "[" + makeMethod + "]";
                        }
                    } else if (right) {
                        oldMethod = "[" + makeMethod + "]" + oldMethod.substring(oldMethod.indexOf("]") + 1);
                    } else {
                        // With no brackets the new method text is appended: "no ice" becomes "no
                        // ice[A;]".
                        oldMethod = oldMethod + "[" + makeMethod + "]";
                    }
                }
            }
            model.setMenuRemark(oldMethod);
            mShopBagAdapter.notifyDataSetChanged();
            // A visible quantity row means the popup came from the middle list add button. The
            // popup quantity becomes the dish quantity, with an empty text meaning 0, and the bag
            // is synced as in the typed-quantity listener. The dish row at the saved position is
            // then refreshed.
            if (rlMakeMethodDishesNum.getVisibility() == View.VISIBLE) {
                String num = tvMakeMethodDishesNum.getText().toString().trim();
                if (num.isEmpty()) {
                    model.setSkuQty(0);
                } else {
                    model.setSkuQty(Double.valueOf(num));
                }
                model.refreshMakeMethodAddPrice(mMealPerson);//重新计算加料加价
                if (model.getSkuQty() != 0) {
                    if (!mPresenter.isContainsfromSelecteList(mSelectShopBagList, model)) {
                        mSelectShopBagList.add(model);
                    } else {
                        for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel entity : mSelectShopBagList) {
                            if (entity.getSkuIDStr().equals(model.getSkuIDStr())) {
                                entity.setSkuQty(model.getSkuQty());
                            }
                        }
                    }
                } else {
                    mPresenter.removeFromSelectList(mSelectShopBagList, model);
                }
                mShopBagAdapter.notifyDataSetChanged();
                int position = (int) rlMakeMethodDishesNum.getTag();
                mClassifyDetailAdapter.notifyItemChanged(position, "refresh");
            }
            // Totals are redrawn on both paths before the popup closes.
            refreshBottomShopBagData();
            mSelectMakeMethodPopupWindow.dismiss();
        });
        // Minus lowers the quantity by one. A result at or below zero blanks the text and hides
        // the minus button, so "1" becomes empty, while "2.5" becomes 1.5.
        ivMakeMethodDeleteDishes.setOnClickListener(v -> {
            String num = tvMakeMethodDishesNum.getText().toString().trim();
            if (!TextUtils.isEmpty(num)) {
                double input = Double.valueOf(num) - 1;
                if (input <= 0) {
                    ivMakeMethodDeleteDishes.setVisibility(View.GONE);
                    tvMakeMethodDishesNum.setText("");
                } else {
                    String count = TextFormatUtil.formatDoubleNoZero(input);
                    tvMakeMethodDishesNum.setText(count);
                }
            }
        });
        // Plus raises the quantity by one up to 9999.99: "9999" stays unchanged because 10000 is
        // over the limit, and an empty text becomes "1". The minus button is shown again in each
        // case.
        ivMakeMethodAddDishes.setOnClickListener(v -> {
            String num = tvMakeMethodDishesNum.getText().toString().trim();
            if (!TextUtils.isEmpty(num)) {
                double input = Double.valueOf(num) + 1;
                if (input <= 9999.99) {
                    String count = TextFormatUtil.formatDoubleNoZero(input);
                    tvMakeMethodDishesNum.setText(count);
                }
            } else {
                tvMakeMethodDishesNum.setText("1");
            }
            ivMakeMethodDeleteDishes.setVisibility(View.VISIBLE);
        });
        rvMakeMethodGroup = view.findViewById(R.id.rv_make_method_group);
        rvMakeMethodGroup.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvMakeMethodGroup.setAdapter(mMakeMethodGroupAdapter);
        // Clicking a group shows that group's methods in the grid; selections are stored on the
        // method models, so they survive switching groups.
        mMakeMethodGroupAdapter.setOnMakeMethodGroupClickListener((view1, groupList) -> {
            mMakeMethodItmeAdapter.setMakeMethodModelList(groupList);
        });
        rvMakeMethodItem = view.findViewById(R.id.rv_make_method_item);
        rvMakeMethodItem.setLayoutManager(new GridLayoutManager(this, 3));
        rvMakeMethodItem.setAdapter(mMakeMethodItmeAdapter);
        //POS提供方为1时多选只能选择同加价类型的做法
        mMakeMethodItmeAdapter.setOnMakeMethodItemClicketListener((button, isChecked, model) -> {
            // Only checking a box under POS provider 1 is tested; unchecking, and every other
            // provider, pass as they are. A selected method in any group whose price type differs
            // from the tapped one rejects the tap: the button is unchecked again and a toast is
            // shown. With a type-1 method selected, tapping a type-2 method is refused, while a
            // second type-1 method is accepted. The tapped model is not yet selected, so it never
            // blocks itself.
            boolean isCurrentAllow = true;
            if(isChecked && (DataCacheUtil.getInstance().getLoginUserBean().getPosProvider() == 1)){
                for (MakeMethodListModel.MakeMethodGroupModel makeMethodGroupModel : mMakeMethodGroupAdapter.getGroupModelList()) {
                    if(!isCurrentAllow){
                        break;
                    }
                    for (MakeMethodListModel.MakeMethodModel makeMethodModel : makeMethodGroupModel.getDetailList()) {
                        if (makeMethodModel.isSelected() && (makeMethodModel.getAddPriceType() != model.getAddPriceType())) {
                            isCurrentAllow = false;
                            break;
                        }
                    }
                }
            }
            if(isCurrentAllow) {
                model.setSelected(isChecked);
            }else{
                button.setChecked(false);
                showToast("只能选择同加价类型的做法");
            }
        });
        view.findViewById(R.id.btn_back).setOnClickListener(v -> {
            mSelectMakeMethodPopupWindow.dismiss();
        });
    }

    /**
     * Recomputes the bag summary and the bottom bar from mSelectShopBagList and stores the result
     * in mDishesSum, which backToOrderTable later returns. An empty or null list zeroes all four
     * sums and hides the badge, the bottom text, the per-person view and the gross-rate view.
     */
    private void refreshBottomShopBagData() {
        if (mSelectShopBagList == null || mSelectShopBagList.size() == 0) {
            mDishesSum.setDishesDetailTypeSum(0);
            mDishesSum.setDishesDetailAllSum(0);
            mDishesSum.setDishesDetailAllPriceSum(0);
            mDishesSum.setDishesDetailAllEstimatePriceSum(0);
            tvShopBagPoint.setVisibility(View.GONE);
            llBottomText.setVisibility(View.GONE);
            tvShopBagPerson.setVisibility(View.GONE);
            tvShopBagGrossRate.setVisibility(View.GONE);
        } else {
            int length = mSelectShopBagList.size();
            double numSum = 0;
            double priceSum = 0;
            double estimatePriceSum = 0;
            // For isSetFood 1, the stored skuPriceMore and estimatePrice are added as they are,
            // without multiplying by quantity or adding addPriceValueSum. Other entries add
            // quantity × price plus addPriceValueSum, and quantity × estimate. For example,
            // quantity 2, price 10, estimate 6 and add-ons 3 give a price of 23 and an estimate of
            // 12.
            for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel model : mSelectShopBagList) {
                numSum = numSum + model.getSkuQty();
                if(model.getIsSetFood() == 1){
                    priceSum = priceSum + model.getSkuPriceMore();
                    estimatePriceSum = estimatePriceSum + model.getEstimatePrice();
                }else{
                    priceSum = priceSum + model.getSkuQty() * model.getSkuPrice();
                    estimatePriceSum = estimatePriceSum + model.getSkuQty() * model.getEstimatePrice();
                    priceSum = priceSum + model.getAddPriceValueSum(); //计算加价金额
                }
            }
            mDishesSum.setDishesDetailTypeSum(length);
            mDishesSum.setDishesDetailAllSum(numSum);
            mDishesSum.setDishesDetailAllPriceSum(priceSum);
            mDishesSum.setDishesDetailAllEstimatePriceSum(estimatePriceSum);
            tvShopBagPoint.setVisibility(View.VISIBLE);
            // The badge shows the entry count, not the summed quantity: two entries with
            // quantities 3 and 4 show 2 here and 7 in the count text.
            tvShopBagPoint.setText(mPresenter.getFormatNum(length));
            llBottomText.setVisibility(View.VISIBLE);
            tvShopBagDishesNumSum.setText(String.format(getStringRes(R.string.caption_pre_order_dishes_num), TextFormatUtil.formatDoubleNoZero(numSum)));
            StringBuffer priceBuffer = new StringBuffer();
            priceBuffer.append(TextFormatUtil.formatDouble(priceSum));
            // The price text is the sale total, a slash, the ¥ sign and the estimate total, so 23
            // and 12 appear as sale/¥estimate.
            priceBuffer.append("/").append("¥").append(TextFormatUtil.formatDouble(estimatePriceSum));
            tvShopBagDishesPriceSum.setText(priceBuffer.toString());
            tvShopBagGrossRate.setVisibility(View.VISIBLE);
            // Gross margin is (sale − estimate) × 100 / sale, computed through DigitalUtil.divide
            // with 2 as its last argument; with 23 and 12 that is 1100 / 23 ≈ 47.83.
            double rate = DigitalUtil.divide((priceSum - estimatePriceSum) * 100, priceSum, 2); //(销售额-成本额)/销售额 = 毛利率%
            String rateStr = "毛利率：" + TextFormatUtil.formatDoubleNoZero(rate) + "%";
            tvShopBagGrossRate.setText(rateStr);
            // The per-person price appears only for a positive meal person count: 23 over 4 people
            // gives 5.75 each.
            if (mMealPerson > 0) {
                tvShopBagPerson.setVisibility(View.VISIBLE);
                String avePrice = "人均¥" + TextFormatUtil.formatDoubleNoZero(priceSum / mMealPerson) + " 共" + mMealPerson + "人";
                tvShopBagPerson.setText(avePrice);
            } else {
                tvShopBagPerson.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置分类列表和菜品列表
     * 点击切换不同的分类并且对过滤处理
     */
    private void setNewSelectClassify(int position) {
        // Needs mIsSelectList, so it can only run after the first category list has arrived. The
        // flags are reset so exactly one is true, the adapter is reattached with the chosen
        // category's dishes, and the current search text, if any, is applied again, so switching
        // categories keeps the filter. A category with a null dish list leaves the middle list
        // unchanged.
        hideKeyboard();
        for (int i = 0; i < mIsSelectList.size(); i++) {
            mIsSelectList.set(i, false);
        }
        mIsSelectList.set(position, true);
        mClassifyAdapter.setIsSelectList(mIsSelectList);
        PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel model = mClassifyAdapter.getItem(position);
        mPreOrderDishesDetailList = model.getMenuItemList();
        if (mPreOrderDishesDetailList != null) {
            rvClassifyDetailList.setAdapter(mClassifyDetailAdapter);
            mClassifyDetailAdapter.setPreOrderDishesDetailList(mPreOrderDishesDetailList);
            showOrHideEmptyView();
            // An empty search leaves the unfiltered list, so the empty view set by
            // showOrHideEmptyView stands; otherwise the filter-finished listener sets it.
            if (!TextUtils.isEmpty(etSearchContent.getText().toString().trim())) {
                mClassifyDetailAdapter.getFilter().filter(etSearchContent.getText().toString().trim());
            }
        }
    }

    private void showOrHideEmptyView() {
        // Judged from the unfiltered dish list of the current category.
        if (mPreOrderDishesDetailList == null || mPreOrderDishesDetailList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void getPreOrderDishesClassifyList(List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel> list) {
        // Presenter callback with the loaded categories; it also runs again after a failed submit.
        // The list object is cleared and refilled in place. The "all" category is built by the
        // presenter from the bag and the real categories before it is inserted, so it does not
        // include itself. It gets id -1, goes to index 0 and becomes the selected category, and
        // the selection flags are reset to it.
        mPreOrderDishesClassifyList.clear();
        mPreOrderDishesClassifyList.addAll(list);
        mClassifyAdapter.setPreOrderDishesClassifyList(mPreOrderDishesClassifyList);
        List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> allList = mPresenter.getAllSeparateDetailList(mSelectShopBagList, mPreOrderDishesClassifyList);
        //全部分类，ID为-1
        PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel model = new PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel();
        model.setId(-1);
        model.setMenuItemList(allList);
        model.setMenuTypeName(getStringRes(R.string.caption_pre_all_classify));
        mPreOrderDishesClassifyList.add(0, model);
        mPreOrderDishesDetailList = mPreOrderDishesClassifyList.get(0).getMenuItemList();
        // After the insert at index 0 the list is never empty, so the middle list always gets the
        // "all" dishes here.
        if (mPreOrderDishesClassifyList.size() > 0) {
            mClassifyDetailAdapter.setPreOrderDishesDetailList(mPreOrderDishesDetailList);
        }
        showOrHideEmptyView();
        mSelectDishesClassify = model;
        initClassifyListSelectStatus();
    }

    /**
     * One flag per category, with only index 0 true; for the "all" entry plus five categories that
     * is true followed by five false.
     */
    private void initClassifyListSelectStatus() {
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
    public PreOrderDishesPresenter getPresenter() {
        return mPresenter;
    }

    @OnClick({R.id.iv_search, R.id.tv_shop_bag_left, R.id.iv_delete, R.id.tv_cancel, R.id.btn_confirm, R.id.tv_shop_bag, R.id.tv_add_temporary_dishes, R.id.tv_left})
    public void onViewClicked(View view) {
        // For "order_table_activity" and "banquet_food_fragment" callers, both back and confirm
        // return the bag through setResult. Back sets that result before finishing; other callers
        // finish with no result set.
        switch (view.getId()) {
            case R.id.tv_left:         //返回
                if ("order_table_activity".equals(mJumpFrom) || "banquet_food_fragment".equals(mJumpFrom)) { //返回订单保留已选择的预点菜品
                    backToOrderTable();
                }
                finishView();
                break;
            case R.id.btn_confirm:
                hideKeyboard();
                // Zero-quantity rows are dropped on confirm only when the bag is open. Other
                // callers submit to the server, and the screen stays until
                // getModifyPreOrderDishesSuccess finishes it.
                if (llShopBagContainer.getVisibility() == View.VISIBLE) {
                    removeZeroFromSelectList();
                }
                if ("order_table_activity".equals(mJumpFrom) || "banquet_food_fragment".equals(mJumpFrom)) { //返回订单保留已选择的预点菜品
                    backToOrderTable();
                    finishView();
                }else{
                    requestModifyPreOrderDishes();
                }
                break;
            case R.id.iv_delete:       //清空搜索内容
                // Clearing the text also reruns the filter with an empty string through the search
                // watcher.
                etSearchContent.setText("");
                break;
            case R.id.iv_search:       //编辑搜索输入
                ivSearch.setVisibility(View.GONE);
                tvAddTemporaryDishes.setVisibility(View.GONE);
                llSearchContainer.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.VISIBLE);
                etSearchContent.requestFocus();
                // Focus is requested first so the soft keyboard attaches to the search field; a
                // null input manager just skips the keyboard.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(etSearchContent, InputMethodManager.SHOW_IMPLICIT);
                }
                break;
            case R.id.tv_cancel:      //取消搜索
                hideKeyboard();
                ivSearch.setVisibility(View.VISIBLE);
                tvAddTemporaryDishes.setVisibility(View.VISIBLE);
                llSearchContainer.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                // Clearing the search restores the full list through the same watcher.
                etSearchContent.setText("");
                break;
            case R.id.tv_add_temporary_dishes: //添加临时菜
                Intent intent = new Intent(this, TemporaryDishesActivity.class);
                // The temporary dish screen gets the reduced category list and answers on request
                // code 0x90.
                intent.putExtra("dishes_classify_list", (Serializable) getDishesClassifyModelList());
                startActivityForResult(intent, 0x90);
                break;
            case R.id.tv_shop_bag_left://返回预点菜，并删除菜品数量为0的选择项
                removeZeroFromSelectList();
                showPreOrderView();
                break;
            case R.id.tv_shop_bag:     //购物车打开或关闭
                showOrHideShopBagView();
                break;
        }
    }

    /**
     * Builds light category copies holding only the id string and the name, for the temporary dish
     * and temporary package screens. Under POS provider 1, only categories flagged
     * isCreateTempItem are kept. Otherwise every category but index 0, the synthetic "all" entry,
     * is kept, so ["all", A, B] gives [A, B].
     */
    private List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel> getDishesClassifyModelList() {
        List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel> list = new ArrayList<>();
        PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel categorys;
        for (int i = 0; i < mPreOrderDishesClassifyList.size(); i++) {
            PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel entity = mPreOrderDishesClassifyList.get(i);
            if(DataCacheUtil.getInstance().getLoginUserBean().getPosProvider() == 1){
                if (entity.isCreateTempItem()) {
                    categorys = new PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel();
                    categorys.setMenuTypeIDStr(entity.getMenuTypeIDStr());
                    categorys.setMenuTypeName(entity.getMenuTypeName());
                    list.add(categorys);
                }
            } else {
                if (i == 0) {
                    continue;
                }
                categorys = new PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel();
                categorys.setMenuTypeIDStr(entity.getMenuTypeIDStr());
                categorys.setMenuTypeName(entity.getMenuTypeName());
                list.add(categorys);
            }
        }
        return list;
    }

    private void requestModifyPreOrderDishes() {
        Intent intent = getIntent();
        // Reads the submit parameters from the intent on each call, so a retry from the POS dialog
        // sends the same order data. An order_status of 2001 uses the reserve request and any
        // other value uses the normal one; both carry the trimmed requirement and the whole bag.
        int orderStatus = intent.getIntExtra("order_status", 0);
        int mealTimeTypeId = intent.getIntExtra("meal_time_type_id", 0);
        int foodOrderID = intent.getIntExtra("food_order_id", 0);
        if (2001 == orderStatus) {
            mPresenter.requestModifyReservePreOrderDishes(mMealDate, mealTimeTypeId, mDishesRequirement, foodOrderID, mDishesSource, mSelectShopBagList);
        } else {
            mPresenter.requestModifyNormalPreOrderDishes(mMealDate, mealTimeTypeId, mDishesRequirement, foodOrderID, mDishesSource, mSelectShopBagList);
        }
    }


    @Override
    public void getModifyPreOrderDishesSuccess() {
        // Reached from the presenter or from the 110 push; unlike backToOrderTable, the result
        // carries no data.
        setResult(RESULT_OK, null);
        showToast(getStringRes(R.string.dialog_common_update_success));
        finishView();
    }

    @Override
    public void modifyPreOrderDishesFailed() {
        // A failed submit reloads the categories with the same arguments as at start, which
        // rebuilds the "all" list from the current bag and selects it again; the bag is kept.
        if (mJumpFrom.equals("banquet_food_fragment")) {
            mPresenter.requestPreOrderClassifyList(mDishesSource, 3, mOrderID, mMealDate, mMealTime, mIsReserveOrder);
        } else {
            mPresenter.requestPreOrderClassifyList(mDishesSource, 0, mOrderID, mMealDate, mMealTime, mIsReserveOrder);
        }

    }

    @Override
    public void onMakeMethodList(List<MakeMethodListModel.MakeMethodGroupModel> modelList, PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel model) {
        // Opens the method popup for a dish. An empty list shows a toast only when the popup was
        // requested from the bag; from the add button nothing opens.
        if (modelList.isEmpty()) {
            if (rlMakeMethodDishesNum.getVisibility() == View.GONE) {
                showToast("该菜品无相应做法");
            }
        }else{
            // The stored IDs get a leading and a trailing comma so that every ID, including the
            // first and last, can be matched as ",id,". For example, stored "3,15" becomes ",3,15,",
            // and method 15 is found as ",15,". Every method is set or cleared here, so no earlier
            // selection carries over.
            String IDs = "," + model.getSelectedMakingMethod() + ",";
            for (MakeMethodListModel.MakeMethodGroupModel makeMethodGroupModel : modelList) {
                for (MakeMethodListModel.MakeMethodModel makeMethodModel : makeMethodGroupModel.getDetailList()) {
                    if (IDs.contains("," + makeMethodModel.getId() + ",")) {
                        makeMethodModel.setSelected(true);
                    } else {
                        makeMethodModel.setSelected(false);
                    }
                }
            }
            // The dish rides along as the confirm tag. The grid starts on the first group, which
            // exists because the empty case is handled above.
            tvMakeMethodConfirm.setTag(model);
            mMakeMethodGroupAdapter.setGroupModelList(modelList);
            List<MakeMethodListModel.MakeMethodModel> modelModelList;
            if (modelList.size() > 0) {
                modelModelList = modelList.get(0).getDetailList();
            } else {
                modelModelList = new ArrayList<>();
            }
            mMakeMethodItmeAdapter.setMakeMethodModelList(modelModelList);
            // The popup is anchored to the root layout at the bottom center.
            mSelectMakeMethodPopupWindow.showAtLocation(rlParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private void showPreOrderView() {
        // Returns to the dish lists; both lists are redrawn because edits in the bag change the
        // quantities they show.
        hideKeyboard();
        llShopBagContainer.setVisibility(View.GONE);
        mClassifyAdapter.notifyDataSetChanged();
        mClassifyDetailAdapter.notifyDataSetChanged();
    }

    private void showShopBagView() {
        hideKeyboard();
        // An empty bag does not open; instead a toast asks the user to order first.
        if (mSelectShopBagList.isEmpty()) {
            showToast(getStringRes(R.string.dialog_pre_please_order_first));
        } else {
            llShopBagContainer.setVisibility(View.VISIBLE);
            mShopBagAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 点击打开或关闭显示购物车
     */
    private void showOrHideShopBagView() {
        // Closing the bag drops zero-quantity rows first.
        if (llShopBagContainer.getVisibility() == View.GONE) {
            showShopBagView();
        } else {
            removeZeroFromSelectList();
            showPreOrderView();
        }
    }

    /**
     * 返回订单界面
     */
    private void backToOrderTable() {
        // Puts the bag, the requirement, the source and the four sums from the last
        // refreshBottomShopBagData into the result; callers still finish the activity themselves.
        Intent intent = new Intent();
        intent.putExtra("pre_order_select_dishes_list", mSelectShopBagList);
        intent.putExtra("pre_order_requirement", mDishesRequirement);
        intent.putExtra("pre_order_source", mDishesSource);
        if(mDishesSum != null) {
            intent.putExtra("pre_order_dishes_detail_type_sum", mDishesSum.getDishesDetailTypeSum());
            intent.putExtra("pre_order_dishes_all_sum", mDishesSum.getDishesDetailAllSum());
            intent.putExtra("pre_order_dishes_price_sum", mDishesSum.getDishesDetailAllPriceSum());
            intent.putExtra("pre_order_dishes_estimate_price_sum", mDishesSum.getDishesDetailAllEstimatePriceSum());
        }
        setResult(RESULT_OK, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are used. 0x7C comes from either package editor and carries the
        // edited set meal; a missing extra is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0x7C:
                    if (data == null || !data.hasExtra("dishes_package_model")) {
                        break;
                    }
                    PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel resultModel = (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel) data.getSerializableExtra("dishes_package_model");
                    refreshPacageData(resultModel);
                    break;
                // 0x90 merges temporary dishes. An entry with the same skuIDStr takes the new name
                // and price and adds the quantity, so 1 plus 2 gives 3; other dishes are appended.
                // The loop runs from the end, so new dishes P then Q land in the bag as Q, P.
                case 0x90:
                    if (data != null) {
                        List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> dishesList = (List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel>) data.getSerializableExtra("temporary_dishes");
                        PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel model;
                        for (int i = dishesList.size() - 1; i >= 0; i--) {
                            model = dishesList.get(i);
                            boolean isAdd = false;
                            for (int j = 0; j < mSelectShopBagList.size(); j++) {
                                PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel entity = mSelectShopBagList.get(j);
                                if (entity.getSkuIDStr().equals(model.getSkuIDStr())) {
                                    entity.setMenuItemName(model.getMenuItemName());
                                    entity.setSkuPrice(model.getSkuPrice());
                                    entity.setSkuQty(entity.getSkuQty() + model.getSkuQty());
                                    isAdd = true;
                                    break;
                                }
                            }
                            if (!isAdd) {
                                mSelectShopBagList.add(model);
                            }
                        }
                        mShopBagAdapter.notifyDataSetChanged();
                        refreshBottomShopBagData();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 刷新套餐组数据
     */
    private void refreshPacageData(PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel resultModel) {
        // Set meals are matched by skuIDStrMore instead of skuIDStr. A non-zero quantity appends
        // the returned model or replaces each matching entry with it, and zero removes it through
        // the presenter. The presenter then syncs the package into the category lists against the
        // updated bag, and all lists and totals are redrawn.
        if (resultModel != null) {
            if (resultModel.getSkuQty() != 0.0) { //变更套餐菜品数量或选项
                if (!mPresenter.isPackagesContainsfromSelecteList(mSelectShopBagList, resultModel)) {
                    mSelectShopBagList.add(resultModel);
                } else {
                    for (int i = 0; i < mSelectShopBagList.size(); i++) {
                        PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel entity = mSelectShopBagList.get(i);
                        if (entity.getSkuIDStrMore().equals(resultModel.getSkuIDStrMore())) {
                            mSelectShopBagList.set(i, resultModel);
                        }
                    }
                }
            } else {//删除已选择套餐菜品数量为0的项
                mPresenter.removePackagesFromSelectList(mSelectShopBagList, resultModel);
            }

            // An emptied bag switches back to the dish lists.
            if (mSelectShopBagList.size() == 0) {
                showPreOrderView();
            }

            mShopBagAdapter.notifyDataSetChanged();
            mPresenter.modifyPackageFromAllList(resultModel, mPreOrderDishesClassifyList, mSelectShopBagList);
            mClassifyAdapter.notifyDataSetChanged();
            mClassifyDetailAdapter.notifyDataSetChanged();
            refreshBottomShopBagData();
        }
    }

    /**
     * 返回订单或返回预点界面，移除购物车中数量为0的已选项
     */
    public void removeZeroFromSelectList() {
        // Walks backward so removing an entry does not shift entries still to be visited: [A 0, B
        // 2, C 0] becomes [B]. Views are redrawn only when something was removed.
        int prelength = mSelectShopBagList.size();
        for (int i = prelength - 1; i > -1; i--) {
            PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel model = mSelectShopBagList.get(i);
            if (model.getSkuQty() == 0) {
                mSelectShopBagList.remove(i);
            }
        }
        if (prelength != mSelectShopBagList.size()) {
            mShopBagAdapter.notifyDataSetChanged();
            refreshBottomShopBagData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back inside the bag drops zero rows, returns to the dish lists and returns before
            // super.onKeyDown. For the two local-editing callers the bag is put into the result
            // first, and then the default back handling runs.
            case KeyEvent.KEYCODE_BACK:
                if (llShopBagContainer.getVisibility() == View.VISIBLE) { //在购物车页面，返回预点界面
                    removeZeroFromSelectList();
                    showPreOrderView();
                    return false;
                } else if ("order_table_activity".equals(mJumpFrom) || "banquet_food_fragment".equals(mJumpFrom)) { //返回订单保留已选择的预点菜品
                    backToOrderTable();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles pushes on the main thread. Type 110 counts only while the POS dialog is showing and
     * the activity is not finishing; it closes the dialog and runs the success path. Type 304
     * parses getMqData as JSON into PosErrorPushModel and shows its message even when no dialog is
     * open, closing the dialog if it is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PosOrderStatusChangePush model) {
        switch (model.getType()) {
            case 110:  //预点菜品结果推送
                if(!isFinishing() && mCommonPosDialog.isShowing()) {
                    mCommonPosDialog.dismiss();
                    getModifyPreOrderDishesSuccess();
                }
                break;
            case 304:  //错误信息推送
                Gson gson = new Gson();
                PosErrorPushModel posErrorPushModel = gson.fromJson(model.getMqData(), PosErrorPushModel.class);
                String errMsg = posErrorPushModel.getBeans().getMessage();
                showToast(errMsg);
                if(!isFinishing() && mCommonPosDialog.isShowing()) {
                    mCommonPosDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the subscriber registered at the end of onCreate.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Context getContext() {
        // Gives the presenter this activity as its context.
        return this;
    }
}
