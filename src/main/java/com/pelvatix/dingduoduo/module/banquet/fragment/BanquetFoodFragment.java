/*
 * Shows and edits the catering part of a banquet order: the booked meal time slots with their
 * tables, set menus, liquor, gifts and pictures, plus the budget, table count, remark and computed
 * cost totals. On view creation it reads the cached order from DataCacheUtil, binds that order's
 * slot list to a RecyclerView adapter, and wires adapter callbacks. These callbacks either open a
 * confirm dialog or popup, or launch another screen through the host activity's
 * startActivityForResult. Results return through onActivityResult, which replaces the whole slot
 * list or one slot's menu, liquor or gift list, then recomputes counts and money. Most edit paths
 * first store the chosen slot in mModifyFoodTimeModel, so a later confirmation or result applies
 * to the slot picked last; refreshFoodParams writes totals, remark and slot list back into the
 * cached order.
 */
package com.pelvatix.dingduoduo.module.banquet.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.place.BanquetGiftListResModel;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.data.model.place.MealTimeModel;
import com.pelvatix.data.model.place.TableStyleModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.data.net.CloudService;
import com.pelvatix.data.net.RetrofitClient;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.dialog.DishesSourceDialog;
import com.pelvatix.dingduoduo.base.ui.dialog.ModifyNameInputDialog;
import com.pelvatix.dingduoduo.base.ui.dialog.RequestConfirmDialog;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.module.banquet.activity.BanquetGiftListActivity;
import com.pelvatix.dingduoduo.module.banquet.activity.BanquetOrderActivity;
import com.pelvatix.dingduoduo.module.banquet.activity.ModifyFoodTableActivity;
import com.pelvatix.dingduoduo.module.banquet.adapter.BanquetFoodRecyAdapter;
import com.pelvatix.dingduoduo.module.banquet.adapter.MealTimeRecyAdapter;
import com.pelvatix.dingduoduo.module.banquet.adapter.TableStyleRecyAdapter;
import com.pelvatix.dingduoduo.module.banquet.presenter.BanquetFoodPresenter;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetFoodView;
import com.pelvatix.dingduoduo.module.order.activity.PreOrderDishesActivity;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.FileUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the view of BanquetFoodPresenter, which it uses to release booked tables and to look
 * up a default meal time for a meal time type.
 */
public class BanquetFoodFragment extends BaseFragment implements HasPresenter<BanquetFoodPresenter>, BanquetFoodView {

  /**
   * Log tag used when a picture upload fails.
   */
  public static final String TAG = "BanquetFoodFragment";
  /**
   * Argument keys written by newInstance and read back in onCreate.
   */
  private final static String KEY_IS_MODIFY = "is_modify_banquet";
  private final static String KEY_IS_CAN_MODIFY = "is_can_modify_banquet";

  /**
   * True when an existing order is being edited; it decides the cover button state and whether
   * refreshBanquetTime may overwrite the order's banquet time.
   */
  private boolean mIsModify;
  /**
   * Gates every editing callback from the list adapter and is also handed to the adapter itself.
   */
  private boolean mIsCanModify;

  @BindView(R.id.ll_food_budget) LinearLayout llFoodBudget;
  @BindView(R.id.iv_hide_food_budget) ImageView ivHideFoodBudget;
  @BindView(R.id.tv_table_numbers) TextView tvTableNumbers;
  @BindView(R.id.tv_meal_msg_numbers) TextView tvMealMsgNumbers;
  @BindView(R.id.rv_meal_list) RecyclerView rvMealList;
  @BindView(R.id.tv_food_budget) TextView tvFoodBudget;
  @BindView(R.id.tv_package_consume) TextView tvPackageConsume;
  @BindView(R.id.tv_liquor_consume) TextView tvLiquorConsume;
  @BindView(R.id.tv_gift_consume) TextView tvGiftConsume;
  @BindView(R.id.tv_food_consume) TextView tvFoodConsume;
  @BindView(R.id.et_food_remark) EditText etFoodRemark;
  @BindView(R.id.ll_parent) LinearLayout llParent;
  /**
   * Made visible by initStateAndData when the order may not be edited, and hidden in every other
   * case.
   */
  @BindView(R.id.btn_cover) Button btnCover;
  @BindView(R.id.view_line) View viewLine;

  Unbinder unbinder;
  BanquetFoodRecyAdapter mBanquetFoodRecyAdapter;
  RequestConfirmDialog mConfirmDialog;
  /**
   * After initStateAndData this is never null; while the cached order has slots it is the same
   * list instance, so in-place edits also change the cached order until a result with code 131
   * swaps in a new list.
   */
  ArrayList<BanquetOrderDetailResModel.BanquetFoodTimeModel> mSelectTableTimeList;
  /**
   * Targets of the pending delete, rename or result; callbacks set them before the dialog or
   * screen that consumes them is opened.
   */
  AreaTableModel.TableModel mModifyTableModel;
  BanquetOrderDetailResModel.PicturePackageModel mModifyPackagePicModel;
  BanquetOrderDetailResModel.PicturePackageModel mModifyLiquorPicModel;
  BanquetGiftListResModel.BanquetGiftModel mModifyGiftModel;
  BanquetOrderDetailResModel.BanquetFoodTimeModel mModifyFoodTimeModel;
  PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel mModifyLiquorModel;
  PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel mModifyPackageModel;
  /**
   * Despite its name, this field is filled in initMealTimeWindow and shows the table style
   * choices.
   */
  PopupWindow mTableStyleWindow;
  private TableStyleRecyAdapter mTableStyleRecyAdapter;
  private List<TableStyleModel> mTableStyleList;

  /**
   * Filled in initTableStyleWindow and shows the meal time choices.
   */
  PopupWindow mMealTimeWindow;
  MealTimeRecyAdapter mMealTimeRecyAdapter;
  /**
   * The adapter's own list, so selection flags set here appear in the popup directly.
   */
  List<MealTimeModel> mMealTimeList;
  /**
   * Budget and planned table count as text; both start from the cached order and change through
   * modifyFoodBudget and modifyFoodTableNums.
   */
  private String mFoodBudget, mFoodTableNums;
  private LayoutInflater mInflater;

  BanquetFoodPresenter mPresenter;

  /**
   * Totals from the latest calculateMoney run; refreshFoodParams copies them into the cached
   * order.
   */
  private double mPackageConsume;
  private double mLiquorConsume;
  private double mGiftConsume;
  private double mFoodConsume;
  private ModifyNameInputDialog.Builder mModifyNameBuilder;
  private DishesSourceDialog.Builder mDishesSourceBuilder;
  /**
   * Picture group selector: 1 means set menu pictures; createInputDialog treats every other value
   * as liquor, while getUploadImageUrl handles only 1 and 2.
   */
  int mPicType;
  /**
   * Chooses the branch the shared confirm dialog runs; it must be set before
   * mConfirmDialog.show().
   */
  int mDeleteType;

  /**
   * Missing arguments leave both flags false in onCreate.
   */
  public static BanquetFoodFragment newInstance(boolean isModify, boolean isCanModify) {
    BanquetFoodFragment fragment = new BanquetFoodFragment();
    Bundle args = new Bundle();
    args.putBoolean(KEY_IS_MODIFY, isModify);
    args.putBoolean(KEY_IS_CAN_MODIFY, isCanModify);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mIsModify = getArguments().getBoolean(KEY_IS_MODIFY);
      mIsCanModify = getArguments().getBoolean(KEY_IS_CAN_MODIFY);
    }
  }

  /**
   * Order matters: views are bound before anything touches them, and initView creates the adapters
   * that initStateAndData and initListener both use.
   */
  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_banquet_food, container, false);
    unbinder = ButterKnife.bind(this, view);
    initPresenter();
    initView();
    initStateAndData();
    initListener();
    return view;
  }

  private void initPresenter() {
    mPresenter = new BanquetFoodPresenter();
    mPresenter.setView(BanquetFoodFragment.this);
  }

  /**
   * mInflater is created first because both popup builders inflate their content with it.
   */
  private void initView() {
    mInflater = LayoutInflater.from(getActivity());
    initRecyclerView();

    initConfirmDeleteDialog();

    initTableStyleWindow();
    initMealTimeWindow();
  }

  private void initRecyclerView() {
    mBanquetFoodRecyAdapter = new BanquetFoodRecyAdapter(getActivity(), mIsCanModify);
    rvMealList.setAdapter(mBanquetFoodRecyAdapter);
    rvMealList.setHasFixedSize(true);
    // Nested scrolling is off so the list moves with the surrounding scroll container instead of
    // scrolling on its own.
    rvMealList.setNestedScrollingEnabled(false);
    rvMealList.setItemAnimator(new DefaultItemAnimator());
    rvMealList.setLayoutManager(new LinearLayoutManager(getActivity(),
        LinearLayoutManager.VERTICAL, false));
  }

  /**
   * Built once and reused for every delete; the positive action reads mDeleteType and the target
   * fields only at click time, so each caller sets them just before showing the dialog.
   */
  private void initConfirmDeleteDialog() {
    mConfirmDialog = new RequestConfirmDialog.Builder(getActivity())
        .setType(1)
        .setTitle(getStringRes(R.string.caption_common_confirm_delete))
        .setPositiveButton(getStringRes(R.string.caption_common_confirm), (dialog, which) -> {
          switch (mDeleteType) {
            // Removes the whole slot: its tables are released through the presenter first, then
            // the slot is dropped and counts, money, banquet time and resources are refreshed.
            case 1:
              //1、释放所有台位
              mPresenter.requestReleaseTableList(String.valueOf(mModifyFoodTimeModel.getMealDate()),
                  mModifyFoodTimeModel.getMealTimeTypeID(), mModifyFoodTimeModel.getTableItemModels());
              //2、删除该时段
              if (mSelectTableTimeList != null) {
                mSelectTableTimeList.remove(mModifyFoodTimeModel);
              }
              refreshListStatus();
              calculateTableCount();
              calculateMoney();
              refreshBanquetTime();
              onResourcesChange();
              break;
            case 2:
              mPresenter.releaseTable(mModifyFoodTimeModel.getMealDate(),
                  mModifyFoodTimeModel.getMealTimeTypeID(), mModifyTableModel);
              // Iterates a copy so entries can be removed from the real list without a
              // ConcurrentModificationException; a table matches only when both id and tableID are
              // equal.
              ArrayList<AreaTableModel.TableModel> mCopyList = new ArrayList<>(mModifyFoodTimeModel.getTableItemModels());
              for (AreaTableModel.TableModel model : mCopyList) {
                if (model.getId() == mModifyTableModel.getId()
                    && model.getTableID() == mModifyTableModel.getTableID()) {
                  mModifyFoodTimeModel.getTableItemModels().remove(model);
                }
              }
              // A slot left with no tables is removed from the list as well.
              if (mModifyFoodTimeModel.getTableItemModels() != null) {
                if (mModifyFoodTimeModel.getTableItemModels().size() == 0 && mSelectTableTimeList != null) {
                  mSelectTableTimeList.remove(mModifyFoodTimeModel);
                }
              }
              refreshListStatus();
              calculateTableCount();
              calculateMoney();
              refreshBanquetTime();
              onResourcesChange();
              break;
            case 3:
              // A set menu entry matches by skuIDStrMore when the target has one, otherwise by
              // skuIDStr; every matching entry is removed, not just the first.
              ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> setMealCopyList = new ArrayList<>(mModifyFoodTimeModel.getSetMealList());
              for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel model : setMealCopyList) {
                if (TextUtils.isEmpty(mModifyPackageModel.getSkuIDStrMore())) {
                  if (model.getSkuIDStr().equals(mModifyPackageModel.getSkuIDStr())) {
                    mModifyFoodTimeModel.getSetMealList().remove(model);
                  }
                } else {
                  if (model.getSkuIDStrMore().equals(mModifyPackageModel.getSkuIDStrMore())) {
                    mModifyFoodTimeModel.getSetMealList().remove(model);
                  }
                }
              }
              break;
            case 4:
              // Same matching rule as the set menu case, applied to the slot's wine list.
              ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> wineCopyList = new ArrayList<>(mModifyFoodTimeModel.getWineList());
              for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel model : wineCopyList) {
                if (TextUtils.isEmpty(mModifyLiquorModel.getSkuIDStrMore())) {
                  if (model.getSkuIDStr().equals(mModifyLiquorModel.getSkuIDStr())) {
                    mModifyFoodTimeModel.getWineList().remove(model);
                  }
                } else {
                  if (mModifyLiquorModel.getSkuIDStrMore().equals(model.getSkuIDStrMore())) {
                    mModifyFoodTimeModel.getWineList().remove(model);
                  }
                }
              }
              break;
            case 5:
              // Every gift with the target's giftID is removed.
              ArrayList<BanquetGiftListResModel.BanquetGiftModel> mGiftCopyList = new ArrayList<>(mModifyFoodTimeModel.getOrderGiftList());
              for (BanquetGiftListResModel.BanquetGiftModel model : mGiftCopyList) {
                if (model.getGiftID() == mModifyGiftModel.getGiftID()) {
                  mModifyFoodTimeModel.getOrderGiftList().remove(model);
                }
              }
              break;
            case 6:
              // Pictures are removed through List.remove(Object), meaning the first element equal
              // to the target.
              mModifyFoodTimeModel.getWineImgList().remove(mModifyLiquorPicModel);
              break;
            case 7:
              mModifyFoodTimeModel.getSetMealImgList().remove(mModifyPackagePicModel);
              break;
            default:
              break;
          }
          // Runs after every branch, so cases 1 and 2 recompute money twice; the extra pass gives
          // the same totals.
          mBanquetFoodRecyAdapter.notifyDataSetChanged();
          calculateMoney();
          dialog.dismiss();
        }).setNegativeButton(getStringRes(R.string.caption_common_cancel),
            ((dialog, which) -> dialog.dismiss())).setCancelableMethod(false)
        .createDoubleButton(true, true);
  }

  /**
   * Builds a fresh rename dialog on every call; mPicType 1 renames the set menu picture and any
   * other value the liquor picture. An empty input keeps the dialog open and shows a toast.
   */
  final void createInputDialog() {
    mModifyNameBuilder = new ModifyNameInputDialog.Builder(getActivity());
    mModifyNameBuilder.setTitle("修改名称");
    if (mPicType == 1) {
      mModifyNameBuilder.setInputText(mModifyPackagePicModel.getImgName());
    } else {
      mModifyNameBuilder.setInputText(mModifyLiquorPicModel.getImgName());
    }
    mModifyNameBuilder.setPositiveButton(getStringRes(R.string.caption_common_confirm),
        (dialog, which) -> {
          String inputText = mModifyNameBuilder.getInputText();
          if (!TextUtils.isEmpty(inputText)) {
            if (mPicType == 1) {
              mModifyPackagePicModel.setImgName(inputText);
            } else {
              mModifyLiquorPicModel.setImgName(inputText);
            }
            mBanquetFoodRecyAdapter.notifyDataSetChanged();
            dialog.dismiss();
          } else {
            showToast("请输入名称");
          }
        });
    mModifyNameBuilder.setNegativeButton(getString(R.string.caption_common_cancel),
        ((dialog, which) -> dialog.dismiss()));

    mModifyNameBuilder.setCancelableMethod(false);
    mModifyNameBuilder.createDoubleButton().show();
  }

  /**
   * Builds the meal time popup, despite the method name: a five-column grid whose adapter list is
   * kept in mMealTimeList, and whose cancel and back views both dismiss it.
   */
  private void initTableStyleWindow() {
    View contentView = mInflater.inflate(R.layout.popup_meal_type, null);
    mMealTimeWindow = ViewUtil.getBottomPopupWindow(contentView);
    TextView tvTitle = contentView.findViewById(R.id.tv_title);
    tvTitle.setText(getStringRes(R.string.caption_food_meal_time));
    RecyclerView rvTableType = contentView.findViewById(R.id.rv_meal_type_list);
    rvTableType.setHasFixedSize(true);
    rvTableType.setLayoutManager(new GridLayoutManager(getActivity(), 5));
    rvTableType.setItemAnimator(new DefaultItemAnimator());
    mMealTimeRecyAdapter = new MealTimeRecyAdapter(getActivity());
    mMealTimeList = mMealTimeRecyAdapter.getMealTimeList();
    rvTableType.setAdapter(mMealTimeRecyAdapter);

    contentView.findViewById(R.id.tv_cancel).setOnClickListener(view ->
        mMealTimeWindow.dismiss());
    contentView.findViewById(R.id.btn_back).setOnClickListener(view ->
        mMealTimeWindow.dismiss());
  }

  /**
   * Builds the table style popup, despite the method name: a three-column grid backed by
   * mTableStyleRecyAdapter.
   */
  private void initMealTimeWindow() {
    View contentView = mInflater.inflate(R.layout.popup_meal_type, null);
    mTableStyleWindow = ViewUtil.getBottomPopupWindow(contentView);

    TextView tvTitle = contentView.findViewById(R.id.tv_title);
    tvTitle.setText(getStringRes(R.string.caption_food_table_style));
    RecyclerView rvTableType = contentView.findViewById(R.id.rv_meal_type_list);
    rvTableType.setHasFixedSize(true);
    rvTableType.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    rvTableType.setItemAnimator(new DefaultItemAnimator());
    mTableStyleRecyAdapter = new TableStyleRecyAdapter(getActivity());
    rvTableType.setAdapter(mTableStyleRecyAdapter);

    contentView.findViewById(R.id.tv_cancel).setOnClickListener(view ->
        mTableStyleWindow.dismiss());
    contentView.findViewById(R.id.btn_back).setOnClickListener(view ->
        mTableStyleWindow.dismiss());
  }

  /**
   * Loads the cached order into the form, fills the fixed table style choices, computes totals and
   * decides whether the cover button blocks editing.
   */
  private void initStateAndData() {
    BanquetOrderDetailResModel.BanquetOrderDetailModel mCurrentBanquetOrderModel =
        DataCacheUtil.getInstance().getCurrentBanquetOrderModel();

    mSelectTableTimeList = mCurrentBanquetOrderModel.getBookOrderModels();
    // An empty or absent slot list is replaced by a new list, and the list and divider are hidden.
    if (mSelectTableTimeList == null || mSelectTableTimeList.size() == 0) {
      mSelectTableTimeList = new ArrayList<>();
      rvMealList.setVisibility(View.GONE);
      viewLine.setVisibility(View.GONE);
    } else {
      rvMealList.setVisibility(View.VISIBLE);
      viewLine.setVisibility(View.VISIBLE);
    }
    calculateTableCount();

    mBanquetFoodRecyAdapter.setBanquetFoodList(mSelectTableTimeList);

    mFoodBudget = mCurrentBanquetOrderModel.getFoodBudget();
    mFoodTableNums = String.valueOf(mCurrentBanquetOrderModel.getFoodPlanTableCount());
    tvFoodBudget.setText(TextUtils.isEmpty(mFoodBudget) ? "" : mFoodBudget);
    tvTableNumbers.setText(TextUtils.isEmpty(mFoodTableNums) ? "" : mFoodTableNums);
    etFoodRemark.setText(TextUtils.isEmpty(mCurrentBanquetOrderModel.getFoodRemark()) ?
        "" : mCurrentBanquetOrderModel.getFoodRemark());
    // Three fixed table styles, all unselected until a slot's style is matched in
    // setTableStyleSelectStatus.
    mTableStyleList = new ArrayList<>();
    TableStyleModel mStyleModel01 = new TableStyleModel();
    mStyleModel01.setSelected(false);
    mStyleModel01.setTableStyle("中式餐");
    TableStyleModel mStyleModel02 = new TableStyleModel();
    mStyleModel02.setSelected(false);
    mStyleModel02.setTableStyle("西式餐");
    TableStyleModel mStyleModel03 = new TableStyleModel();
    mStyleModel03.setSelected(false);
    mStyleModel03.setTableStyle("自助餐");
    mTableStyleList.add(mStyleModel01);
    mTableStyleList.add(mStyleModel02);
    mTableStyleList.add(mStyleModel03);
    mTableStyleRecyAdapter.setTableStyleList(mTableStyleList);

    calculateMoney();

    // The host activity is read only when editing is allowed on an existing order.
    BanquetOrderActivity activity = (BanquetOrderActivity) getActivity();
    // Cover rules: a new order hides it; an existing order that may not be changed shows it;
    // otherwise it shows only when mNoPermissionModifyOpportunityFood is 1 and the order status is
    // at most 2002.
    if (mIsModify) {
      //edit modify
      if (!mIsCanModify) {
        //can't edit
        btnCover.setVisibility(View.VISIBLE);
      } else {
        if (activity.mNoPermissionModifyOpportunityFood == 1) {
          if (mCurrentBanquetOrderModel.getOrderStatus() <= 2002) {
            //previous confirm
            btnCover.setVisibility(View.VISIBLE);
          } else {
            btnCover.setVisibility(View.GONE);
          }
        } else {
          btnCover.setVisibility(View.GONE);
        }
      }
    } else {
      btnCover.setVisibility(View.GONE);
    }
  }

  /**
   * Connects adapter callbacks and popup item clicks to the shared target fields, dialogs and
   * result-producing screens.
   */
  private void initListener() {
    mBanquetFoodRecyAdapter.setOnFoodModifyListener(new BanquetFoodRecyAdapter.OnFoodModifyListener() {
      @Override
      public void onModifyPackagePic(PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel modifyPackageModel) {
        // Only stores the set menu item; the confirm dialog's case 3 later reads it.
        mModifyPackageModel = modifyPackageModel;
      }

      @Override
      public void onModifyLiquorPic(PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel modifyLiquorModel) {
        mModifyLiquorModel = modifyLiquorModel;
      }

      @Override
      public void requestUploadLiquorPic() {
      }

      @Override
      public void onDeleteLiquorPic(BanquetOrderDetailResModel.PicturePackageModel modifyPackagePicModel) {
        mModifyLiquorPicModel = modifyPackagePicModel;
        // Type and target are set before show() because the dialog reads them when the positive
        // button is pressed.
        mDeleteType = 6;
        mConfirmDialog.show();
      }

      @Override
      public void requestUploadPackagePic() {
      }

      @Override
      public void onDeletePackagePic(BanquetOrderDetailResModel.PicturePackageModel modifyPackagePicModel) {
        mModifyPackagePicModel = modifyPackagePicModel;
        mDeleteType = 7;
        mConfirmDialog.show();
      }

      @Override
      public void onModifyGift(BanquetGiftListResModel.BanquetGiftModel modifyGiftModel) {
        mModifyGiftModel = modifyGiftModel;
      }

      @Override
      public void onDeleteGift(BanquetGiftListResModel.BanquetGiftModel modifyGiftModel) {
        mModifyGiftModel = modifyGiftModel;
        mDeleteType = 5;
        mConfirmDialog.show();
      }

      // Opens the dish picker with the slot's wine list under request code 133; that result
      // replaces the wine list.
      @Override
      public void onModifyLiquorTable(BanquetOrderDetailResModel.BanquetFoodTimeModel modifyFoodTimeModel) {
        if (mIsCanModify) {
          // A null table count text blocks menu, liquor and gift editing with a toast.
          if (mFoodTableNums == null) {
            showToast("请先填写预算行头数");
            return;
          }
          mModifyFoodTimeModel = modifyFoodTimeModel;
          jumpPreOrderDishesAct(mModifyFoodTimeModel.getMenuSource(), mModifyFoodTimeModel.getWineList(),
              mModifyFoodTimeModel.getMenuRemark(), 133);
        } else {
          showToast("无权限修改此条订单！");
        }
      }

      // Opens the dish picker with the slot's set menu list under request code 132; that result
      // replaces the set menu list.
      @Override
      public void onModifyFood(BanquetOrderDetailResModel.BanquetFoodTimeModel modifyFoodTimeModel) {
        if (mIsCanModify) {
          if (mFoodTableNums == null) {
            showToast("请先填写预算行头数");
            return;
          }
          mModifyFoodTimeModel = modifyFoodTimeModel;
          jumpPreOrderDishesAct(mModifyFoodTimeModel.getMenuSource(), mModifyFoodTimeModel.getSetMealList(),
              mModifyFoodTimeModel.getMenuRemark(), 132);
        } else {
          showToast("无权限修改此条订单！");
        }
      }

      // The popup is opened with the slot's current table mode preselected.
      @Override
      public void onModifyTableStyle(BanquetOrderDetailResModel.BanquetFoodTimeModel modifyFoodTimeModel) {
        if (mIsCanModify) {
          mModifyFoodTimeModel = modifyFoodTimeModel;
          setTableStyleSelectStatus(mModifyFoodTimeModel.getTableMode());
          mTableStyleWindow.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        } else {
          showToast("无权限修改此条订单！");
        }
      }

      @Override
      public void onSourceInfo(String sourceTitle, String sourceContent) {
        // The builder is created once and reused, with a new title, content and dialog each time.
        if (mDishesSourceBuilder == null) {
          mDishesSourceBuilder = new DishesSourceDialog.Builder(getActivity());
        }

        mDishesSourceBuilder.setTitle(sourceTitle);
        mDishesSourceBuilder.setContent(sourceContent);
        DishesSourceDialog dishesSourceDialog = mDishesSourceBuilder.create();
        dishesSourceDialog.show();
      }

      // Unlike the other callbacks, this one does not store the slot; result 131 replaces the
      // whole slot list instead.
      @Override
      public void onModifyTable(BanquetOrderDetailResModel.BanquetFoodTimeModel modifyFoodTimeModel) {
        if (mIsCanModify) {
          // The meal time type comes from the host activity; when that yields 0, TimeUtil's
          // default meal time model supplies it.
          int mealTimeTypeId = 0;
          if (getActivity() != null && getActivity() instanceof BanquetOrderActivity) {
            mealTimeTypeId = ((BanquetOrderActivity) getActivity()).getMealTimeTypeID();
          }
          if (mealTimeTypeId == 0) {
            mealTimeTypeId = TimeUtil.getDefaultMealTimeModel().getMealTimeTypeID();
          }
          String defaultTime = mPresenter.getDefaultMealTime(mealTimeTypeId);
          String date = String.valueOf(modifyFoodTimeModel.getMealDate());

          String dateDefault = String.valueOf(DataCacheUtil.getInstance()
              .getCurrentBanquetOrderModel().getBanquetTime());
          // When a banquet time is set, the date becomes that day plus the first four characters
          // of the default meal time, matching the yyyyMMddHHmm pattern: an 8-digit day and
          // "1130..." give day + "1130".
          if (!TextUtils.isEmpty(dateDefault)) {
            String mealTime = defaultTime.substring(0, 4);
            date = dateDefault + mealTime;
          }
          int week = TimeUtil.getWeekDay(date, "yyyyMMddHHmm");

          Intent intent = new Intent(getActivity(), ModifyFoodTableActivity.class);
          // Only the first eight characters, the yyyyMMdd day, are sent as the date.
          intent.putExtra("OrderFragment.extra_date", date.substring(0, 8));
          intent.putExtra("OrderFragment.extra_mealtimetypeid", modifyFoodTimeModel.getMealTimeTypeID());
          intent.putExtra("OrderFragment.extra_default_meal_time", defaultTime);
          // The whole slot list is passed so the table picker can return it edited under code 131.
          intent.putExtra("select_table_time_list", mSelectTableTimeList);
          intent.putExtra("OrderFragment.extra_week", week);
          getActivity().startActivityForResult(intent, 131);
        } else {
          showToast("无权限修改此条订单！");
        }
      }

      // The popup is opened with the slot's current meal time preselected.
      @Override
      public void onModifyMealTime(BanquetOrderDetailResModel.BanquetFoodTimeModel modifyFoodTimeModel) {
        if (mIsCanModify) {
          mModifyFoodTimeModel = modifyFoodTimeModel;
          setMealTimeSelectStatus(mModifyFoodTimeModel.getMealTime());
          mMealTimeWindow.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        } else {
          showToast("无权限修改此条订单！");
        }
      }

      @Override
      public void onModifyLiquorPic(BanquetOrderDetailResModel.BanquetFoodTimeModel modifyFoodTimeModel) {

      }

      @Override
      public void onModifyPackagePic(BanquetOrderDetailResModel.BanquetFoodTimeModel modifyFoodTimeModel) {

      }

      @Override
      public void onModifyLiquor(BanquetOrderDetailResModel.BanquetFoodTimeModel modifyFoodTimeModel) {
      }

      // Opens the gift list with the slot's gifts under request code 134; that result replaces the
      // slot's gift list.
      @Override
      public void onModifyGift(BanquetOrderDetailResModel.BanquetFoodTimeModel modifyFoodTimeModel) {
        if (mIsCanModify) {
          if (mFoodTableNums == null) {
            showToast("请先填写预算行头数");
            return;
          }
          mModifyFoodTimeModel = modifyFoodTimeModel;
          getActivity().startActivityForResult(new Intent(getActivity(), BanquetGiftListActivity.class)
              .putExtra("select_gift_list", mModifyFoodTimeModel.getOrderGiftList()), 134);
        } else {
          showToast("无权限修改此条订单！");
        }
      }

      @Override
      public void onHideSetMeal(int skuIDMore, int isHide) {

      }

      // The new price is not applied here; totals are recomputed from the models, and only after
      // some slot has been chosen.
      @Override
      public void onChangeSkuPrice(int skuID, double newPrice) {
        if (mModifyFoodTimeModel == null) {
          return;
        }
        calculateMoney();
      }

      @Override
      public void onChangeSkuIsHot(int skuID, int isHot) {

      }
    });

    // Picking a style updates the popup selection, the chosen slot and the list; the popup closes
    // even when no slot is targeted.
    mTableStyleRecyAdapter.setOnItemClickedListener(((view, position) -> {
      TableStyleModel model = mTableStyleRecyAdapter.getItem(position);
      if (model != null && mModifyFoodTimeModel != null) {
        setTableStyleSelectStatus(model.getTableStyle());
        mModifyFoodTimeModel.setTableMode(model.getTableStyle());
        mBanquetFoodRecyAdapter.notifyDataSetChanged();
      }
      mTableStyleWindow.dismiss();
    }));
    // Same flow as the table style popup, for the meal time.
    mMealTimeRecyAdapter.setOnItemClickedListener(((view, position) -> {
      MealTimeModel model = mMealTimeRecyAdapter.getItem(position);
      if (model != null && mModifyFoodTimeModel != null) {
        setMealTimeSelectStatus(model.getMealTime());
        mModifyFoodTimeModel.setMealTime(model.getMealTime());
        mBanquetFoodRecyAdapter.notifyDataSetChanged();
      }
      mMealTimeWindow.dismiss();
    }));
  }

  /**
   * The arrow toggles the budget section between shown and hidden and swaps its icon to match.
   */
  @OnClick({R.id.iv_hide_food_budget, R.id.tv_add_meal_table})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_hide_food_budget:
        if (llFoodBudget.getVisibility() == View.VISIBLE) {
          llFoodBudget.setVisibility(View.GONE);
          ivHideFoodBudget.setImageResource(R.drawable.ic_banquet_arrow_right);
        } else {
          llFoodBudget.setVisibility(View.VISIBLE);
          ivHideFoodBudget.setImageResource(R.drawable.ic_banquet_arrow_down);
        }
        break;
      // Adds slots: the table picker opens on the order's banquet day, in yyyyMMdd form, using the
      // same meal time type fallback as onModifyTable, and returns the list under code 131.
      case R.id.tv_add_meal_table:
        String mealDate = String.valueOf(DataCacheUtil.getInstance()
            .getCurrentBanquetOrderModel().getBanquetTime());

        // mealtime_type 直接取当前页面的id
        int defaultMealTimeId = 0;
        if (getActivity() != null && getActivity() instanceof BanquetOrderActivity){
          defaultMealTimeId = ((BanquetOrderActivity) getActivity()).getMealTimeTypeID();
        }
        if(defaultMealTimeId == 0){
          defaultMealTimeId = TimeUtil.getDefaultMealTimeModel().getMealTimeTypeID();
        }

        String defaultMealTime = mPresenter.getDefaultMealTime(defaultMealTimeId);
        int week = TimeUtil.getWeekDay(mealDate, "yyyyMMdd");
        getActivity().startActivityForResult(
            new Intent(getActivity(), ModifyFoodTableActivity.class)
                .putExtra("OrderFragment.extra_date", mealDate)
                .putExtra("OrderFragment.extra_mealtimetypeid", defaultMealTimeId)
                .putExtra("OrderFragment.extra_default_meal_time", defaultMealTime)
                .putExtra("select_table_time_list", mSelectTableTimeList)
                .putExtra("OrderFragment.extra_week", week), 131);
        break;
      default:
        break;
    }
  }

  /**
   * Requires mModifyFoodTimeModel to be set; requestCode decides which list of that slot the
   * result replaces. startActivityForResult is called on the host activity, so the result reaches
   * the activity first.
   */
  final void jumpPreOrderDishesAct(int dishesKind, ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> list,
                                   String menuRemark, int requestCode) {
    Intent intent = new Intent(getActivity(), PreOrderDishesActivity.class);
    intent.putExtra("jump_from", "banquet_food_fragment");
    intent.putExtra("meal_date", mModifyFoodTimeModel.getMealDate());
    intent.putExtra("meal_time", mModifyFoodTimeModel.getMealTime());
    mModifyFoodTimeModel.getTableItemModels();
    intent.putExtra("meal_person", mModifyFoodTimeModel.getMealPerson());
    intent.putExtra("pre_order_select_dishes_list", list);
    intent.putExtra("pre_order_requirement", menuRemark);
    intent.putExtra("pre_order_source", dishesKind);
    getActivity().startActivityForResult(intent, requestCode);
  }

  /**
   * Exactly one style is selected when its text equals tableStyle; with no match, or a null style,
   * none are selected.
   */
  final void setTableStyleSelectStatus(String tableStyle) {
    for (TableStyleModel model : mTableStyleList) {
      if (model.getTableStyle().equals(tableStyle)) {
        model.setSelected(true);
      } else {
        model.setSelected(false);
      }
    }
    mTableStyleRecyAdapter.notifyDataSetChanged();
  }

  /**
   * Selects the meal time equal to mealTime and clears all others.
   */
  final void setMealTimeSelectStatus(int mealTime) {
    for (MealTimeModel model : mMealTimeList) {
      if (model.getMealTime() == mealTime) {
        model.setSelected(true);
      } else {
        model.setSelected(false);
      }
    }
    mMealTimeRecyAdapter.notifyDataSetChanged();
  }

  /**
   * Shows the list and divider only while the slot list has entries.
   */
  private void refreshListStatus() {
    if (mSelectTableTimeList.isEmpty()) {
      rvMealList.setVisibility(View.GONE);
      viewLine.setVisibility(View.GONE);
    } else {
      rvMealList.setVisibility(View.VISIBLE);
      viewLine.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Walks the slots and replaces the candidate date whenever TimeUtil.comPareTime(candidate, next)
   * is true; an empty list leaves the banquet time unchanged.
   */
  private void refreshBanquetTime() {
    if (!mSelectTableTimeList.isEmpty()) {
      int firstBookTimeModel = mSelectTableTimeList.get(0).getMealDate();
      for (BanquetOrderDetailResModel.BanquetFoodTimeModel model : mSelectTableTimeList) {
        if (TimeUtil.comPareTime(firstBookTimeModel, model.getMealDate())) {
          firstBookTimeModel = model.getMealDate();
        }
      }
      BanquetOrderActivity activity = (BanquetOrderActivity) getActivity();
      // The result is written to the cached order for a new order, or when
      // mNoPermissionModifyOpportunityDate is 0.
      if (!mIsModify || activity.mNoPermissionModifyOpportunityDate == 0) {
        DataCacheUtil.getInstance().getCurrentBanquetOrderModel()
            .setBanquetTime(firstBookTimeModel);
      }
    }
  }

  /**
   * Recomputes all four totals from scratch over every slot and shows them. With the shop flag
   * getOpenBanquetCateringTotal equal to 1, food total is the sum over tables of setTableCount
   * times priceStandard; otherwise it is package + liquor + gifts.
   */
  final void calculateMoney() {
    mPackageConsume = 0;
    mLiquorConsume = 0;
    mGiftConsume = 0;
    mFoodConsume = 0;
    boolean isUseFoodTotal = DataCacheUtil.getInstance().getFrontModel()
        .getOpenBanquetCateringTotal() == 1;
    for (BanquetOrderDetailResModel.BanquetFoodTimeModel model : mSelectTableTimeList) {
      int totalTableCount = 0;
      if (model.getTableItemModels() != null) {
        for (AreaTableModel.TableModel tableModel : model.getTableItemModels()) {
          // Example: table entries with setTableCount 3 and 2 give totalTableCount 5; with
          // foodSetMealType 1 and foodPriceStandard 800 the package cost is 4000.
          totalTableCount += tableModel.getSetTableCount();
          if (isUseFoodTotal) {
            mFoodConsume = mFoodConsume + tableModel.getSetTableCount() * tableModel.getPriceStandard();
          }
        }
      }
      // Type 1 prices the menu per table; any other type sums the chosen dishes through
      // calculateDishesConsume.
      if (model.getFoodSetMealType() == 1) {
        mPackageConsume = mPackageConsume + totalTableCount * model.getFoodPriceStandard();
      } else {
        mPackageConsume += calculateDishesConsume(model.getSetMealList(), model.getMealPerson());
      }
      if (model.getWineSetMealType() == 1) {
        mLiquorConsume = mLiquorConsume + totalTableCount * model.getWinePriceStandard();
      } else {
        mLiquorConsume += calculateDishesConsume(model.getWineList(), model.getMealPerson());
      }
      if (model.getOrderGiftList() != null) {
        for (BanquetGiftListResModel.BanquetGiftModel giftModel : model.getOrderGiftList()) {
          // Only gifts with giftSign 2 add agreePrice times giftCount; every other gift costs
          // nothing here.
          if (giftModel.getGiftSign() == 2) {
            mGiftConsume = mGiftConsume + giftModel.getAgreePrice() * giftModel.getGiftCount();
          }
        }
      }
    }

    // Example: package 4000, liquor 1000 and gifts 300 give a food total of 5300 when the shop
    // flag is off.
    if (!isUseFoodTotal) {
      mFoodConsume = mPackageConsume + mLiquorConsume + mGiftConsume;
    }

    tvPackageConsume.setText(TextFormatUtil.formatDouble(mPackageConsume));
    tvLiquorConsume.setText(TextFormatUtil.formatDouble(mLiquorConsume));
    tvGiftConsume.setText(TextFormatUtil.formatDouble(mGiftConsume));
    tvFoodConsume.setText(TextFormatUtil.formatDouble(mFoodConsume));
  }

  /**
   * Counts table entries rather than setTableCount values: slots with 2 and 3 entries show 5. An
   * empty list is replaced by a new one and the plain caption is shown.
   */
  private void calculateTableCount() {
    if (mSelectTableTimeList == null || mSelectTableTimeList.size() == 0) {
      mSelectTableTimeList = new ArrayList<>();
      tvMealMsgNumbers.setText(getStringRes(R.string.caption_food_msg));
    } else {
      int tableCount = 0;
      for (BanquetOrderDetailResModel.BanquetFoodTimeModel model : mSelectTableTimeList) {
        if (model.getTableItemModels() != null) {
          for (AreaTableModel.TableModel modelInner : model.getTableItemModels()) {
            tableCount++;
          }
        }
      }
      tvMealMsgNumbers.setText(String.format(getStringRes(R.string.caption_food_msg_numbers), tableCount));
    }
  }

  /**
   * Sums price times quantity for each item, plus add-on prices. It also refreshes each model's
   * make-method add price for mealPerson, so the models themselves change during the calculation.
   */
  private double calculateDishesConsume(ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> setMealList,
      int mealPerson) {
    double consume = 0;
    if (setMealList != null) {
      for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel model : setMealList) {
        consume = consume + model.getSkuPrice() * model.getSkuQty();
        // Plain dishes add only their own make-method surcharge; set dishes add surcharges from
        // every package detail inside them.
        if (model.getIsSetFood() == 0) {
          //fresh makeMethod price
          model.refreshMakeMethodAddPrice(mealPerson);

          consume = consume + model.getAddPriceValueSum();
        } else {
          if (model.getSetFoodList() != null) {
            for (PreOrderDishesClassifyResModel.DishesPackageClassifyModel classifyModel : model.getSetFoodList()) {
              if (classifyModel.getItems() != null) {
                for (PreOrderDishesClassifyResModel.DishesPackageDetailModel detailModel : classifyModel.getItems()) {
                  if (detailModel.getAddPrice() > 0 && detailModel.getNumber() > 0) {
                    // Example: addPrice 10, skuQty 2, number 3 adds 60 when the price rises with
                    // quantity, otherwise a flat 10 when skuQty is above 0.
                    if (detailModel.getIsRaiseByQty() == 1) {
                      consume = consume + detailModel.getAddPrice() * detailModel.getSkuQty() * detailModel.getNumber();
                    } else {
                      if (detailModel.getSkuQty() > 0) {
                        consume = consume + detailModel.getAddPrice();
                      }
                    }
                  }
                  //fresh makeMethod price
                  detailModel.refreshMakeMethodAddPrice(mealPerson);

                  consume = consume + detailModel.getAddPriceValueSum();
                }
              }
            }
          }
        }
      }
    }
    return consume;
  }

  /**
   * Updates only the field and label; nothing is written to the cached order here.
   */
  public void modifyFoodBudget(String foodBudget) {
    mFoodBudget = foodBudget;
    tvFoodBudget.setText(foodBudget);
  }

  public void modifyFoodTableNums(String foodTableNums) {
    mFoodTableNums = foodTableNums;
    tvTableNumbers.setText(foodTableNums);
  }

  /**
   * Copies the last computed totals, the remark and the current slot list into the cached order;
   * this is needed because result 131 installs a new list instance.
   */
  public void refreshFoodParams() {
    BanquetOrderDetailResModel.BanquetOrderDetailModel mCurrentBanquetOrderModel =
        DataCacheUtil.getInstance().getCurrentBanquetOrderModel();
    mCurrentBanquetOrderModel.setSetMenuFeeTotal(mPackageConsume);
    mCurrentBanquetOrderModel.setWineFeeTotal(mLiquorConsume);
    mCurrentBanquetOrderModel.setGiftFeeTotal(mGiftConsume);
    mCurrentBanquetOrderModel.setFoodFeeTotal(mFoodConsume);
    mCurrentBanquetOrderModel.setFoodRemark(etFoodRemark.getText().toString());
    mCurrentBanquetOrderModel.setBookOrderModels(mSelectTableTimeList);
  }

  /**
   * Any denied permission marks the request as not granted; for request 1005 a grant opens the
   * image picker under code 111, otherwise a toast asks for permission.
   */
  @Override public void onRequestPermissionsResult(int requestCode,
      @NonNull String[] permissions, @NonNull int[] grantResults) {
    boolean isGrant = true;
    for (int grantResult : grantResults) {
      if (grantResult != PackageManager.PERMISSION_GRANTED) {
        isGrant = false;
      }
    }
    if (requestCode == 1005) {
      if (isGrant) {
        Intent intent = new Intent(Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        getActivity().startActivityForResult(intent, 111);
      } else {
        showToast(getStringRes(R.string.dialog_please_open_save_permission));
      }
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  /**
   * Tells the host activity to check table resources for the current slots, when the host is a
   * BanquetOrderActivity.
   */
  private void onResourcesChange() {
    if (getActivity() instanceof BanquetOrderActivity) {
      ((BanquetOrderActivity) getActivity()).requestTableExitResources(mSelectTableTimeList);
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      // A picked image is resolved to a file path and uploaded.
      case 111:
        if (data != null && data.getData() != null) {
          Uri uri = data.getData();
          if (uri != null) {
            String realFilePathFromUri = FileUtil.getRealFilePath(getActivity(), uri);
            File file = new File(realFilePathFromUri);
            requestUploadFile(file);
          }
        }
        break;
      //选择的台位信息
      case 131:
        // The returned list replaces the local list and the adapter's list, every slot takes its
        // menu source from the shop front model, and counts, money, visibility, banquet time and
        // resources are refreshed.
        if (data != null && data.hasExtra("select_table_time_list")) {
          mSelectTableTimeList = (ArrayList<BanquetOrderDetailResModel.BanquetFoodTimeModel>)
              data.getSerializableExtra("select_table_time_list");
          for (BanquetOrderDetailResModel.BanquetFoodTimeModel timeModel : mSelectTableTimeList) {
            timeModel.setMenuSource(DataCacheUtil.getInstance().getFrontModel().getIsUseThirdMenu());
          }
          Log.e("test_food", "mSelectTableTimeList: " + new Gson().toJson(mSelectTableTimeList));
          mBanquetFoodRecyAdapter.setBanquetFoodList(mSelectTableTimeList);

          calculateTableCount();
          calculateMoney();
          refreshListStatus();
          refreshBanquetTime();
          onResourcesChange();
        }
        break;
      case 132:
        if (data != null && data.hasExtra("pre_order_select_dishes_list")) {
          ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> packageList = (ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel>)
              data.getSerializableExtra("pre_order_select_dishes_list");
          String requirement = data.getStringExtra("pre_order_requirement");
          int source = data.getIntExtra("pre_order_source", 0);
          Log.e("test_food", "packageList: " + new Gson().toJson(packageList));

          // Results are ignored when no slot has been chosen.
          if (mModifyFoodTimeModel != null) {
            mModifyFoodTimeModel.setMenuSource(source);
            mModifyFoodTimeModel.setMenuRemark(requirement);
            mModifyFoodTimeModel.setSetMealList(packageList);
            mBanquetFoodRecyAdapter.notifyDataSetChanged();

            calculateMoney();
          }
        }
        break;
      case 133:
        if (data != null && data.hasExtra("pre_order_select_dishes_list")) {
          ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> packageList = (ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel>)
              data.getSerializableExtra("pre_order_select_dishes_list");
          String requirement = data.getStringExtra("pre_order_requirement");
          int source = data.getIntExtra("pre_order_source", 0);
          Log.e("test_food", "liquorList: " + new Gson().toJson(packageList));

          if (mModifyFoodTimeModel != null) {
            mModifyFoodTimeModel.setMenuSource(source);
            mModifyFoodTimeModel.setMenuRemark(requirement);
            mModifyFoodTimeModel.setWineList(packageList);
            mBanquetFoodRecyAdapter.notifyDataSetChanged();

            calculateMoney();
          }
        }
        break;
      case 134:
        if (data != null && data.hasExtra("select_gift_list")) {
          ArrayList<BanquetGiftListResModel.BanquetGiftModel> giftList = (ArrayList<BanquetGiftListResModel.BanquetGiftModel>) data
              .getSerializableExtra("select_gift_list");
          Log.e("test_food", "giftList: " + new Gson().toJson(giftList));

          if (mModifyFoodTimeModel != null) {
            mModifyFoodTimeModel.setOrderGiftList(giftList);
            mBanquetFoodRecyAdapter.notifyDataSetChanged();

            calculateMoney();
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Uploads the file as multipart field "upload". Loading is shown after enqueueing and hidden by
   * both callbacks; a successful non-empty body is prefixed with a fixed base address and added as
   * a picture.
   */
  public void requestUploadFile(final File file) {
    CloudService service = RetrofitClient.getCloudService();
    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
    MultipartBody.Part body = MultipartBody.Part.createFormData("upload", file.getName(), requestFile);
    Call<String> call = service.uploadFile(body);
    final String imgName = file.getName();
    call.enqueue(new Callback<String>() {
      @Override public void onResponse(Call<String> call, Response<String> response) {
        hideLoading();
        if (response.isSuccessful() && !TextUtils.isEmpty(response.body())) {
          String url = "http://res.example/" + response.body();
          getUploadImageUrl(url, imgName);
        }
      }

      @Override public void onFailure(Call<String> call, Throwable t) {
        Log.e(TAG, String.valueOf(t.getMessage()));
        hideLoading();
      }
    });

    showLoading();
  }

  /**
   * Adds the uploaded picture to the chosen slot's set menu images for mPicType 1 or to its wine
   * images for 2, creating the list if absent; other values add nothing but still refresh the
   * list.
   */
  public void getUploadImageUrl(String url, String imgName) {
    if (mModifyFoodTimeModel != null) {
      if (mPicType == 1) {
        ArrayList<BanquetOrderDetailResModel.PicturePackageModel> setMealImgList = mModifyFoodTimeModel.getSetMealImgList();
        if (setMealImgList == null) {
          setMealImgList = new ArrayList<>();
        }
        BanquetOrderDetailResModel.PicturePackageModel packageModel = new BanquetOrderDetailResModel.PicturePackageModel();
        packageModel.setImgUrl(url);
        packageModel.setImgName(imgName);
        setMealImgList.add(packageModel);
        mModifyFoodTimeModel.setSetMealImgList(setMealImgList);
      } else if (mPicType == 2) {
        ArrayList<BanquetOrderDetailResModel.PicturePackageModel> wineImgList = mModifyFoodTimeModel.getWineImgList();
        if (wineImgList == null) {
          wineImgList = new ArrayList<>();
        }
        BanquetOrderDetailResModel.PicturePackageModel liquorModel = new BanquetOrderDetailResModel.PicturePackageModel();
        liquorModel.setImgUrl(url);
        liquorModel.setImgName(imgName);
        wineImgList.add(liquorModel);
        mModifyFoodTimeModel.setWineImgList(wineImgList);
      }
      mBanquetFoodRecyAdapter.notifyDataSetChanged();
    }
  }

  @Override public BanquetFoodPresenter getPresenter() {
    return mPresenter;
  }

  /**
   * Releases the ButterKnife bindings made in onCreateView.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
  /**
   * Looks for the setting named isNotModFeastMenu, parses its trimmed value as an integer and
   * passes it to the adapter; a non-numeric value makes Integer.valueOf throw
   * NumberFormatException.
   */
  @Override
  public void refreshShopSetting(List<FrontModel.ShopSettingRecord> list) {
    if (list != null) {
      for (int i = 0; i < list.size(); i++) {
        if (list.get(i).getName().equals("isNotModFeastMenu")) {
          int isNotModFeastMenu = Integer.valueOf(list.get(i).getValue().trim());
          mBanquetFoodRecyAdapter.setIsNotModFeastMenu(isNotModFeastMenu);
        }
      }
    }
  }
}
