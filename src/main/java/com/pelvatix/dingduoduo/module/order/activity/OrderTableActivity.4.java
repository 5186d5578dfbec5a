package com.pelvatix.dingduoduo.module.order.activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.pelvatix.data.model.order.BanquetTypeListResModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel.DishesPackageDetailModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.base.ui.view.FlowRadioGroup;
import com.pelvatix.dingduoduo.module.common.view.WeworkShareConfigView;
import com.pelvatix.dingduoduo.module.market.view.MarketActivityListView;
import com.pelvatix.dingduoduo.module.market.view.MarketPosterView;
import com.pelvatix.dingduoduo.module.order.action.SendInvitationCountAction;
import com.pelvatix.dingduoduo.module.order.adapter.OrderBanquetTypeRecyAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.tag.TagComAdapter;
import com.pelvatix.dingduoduo.module.order.presenter.OrderTablePresenter;
import com.pelvatix.dingduoduo.module.order.view.OrderTableView;
import com.pelvatix.dingduoduo.module.order.view.SendInvitationCountView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DigitalUtil;
import java.util.ArrayList;
import java.util.List;

public class OrderTableActivity extends BaseActivity implements HasPresenter<OrderTablePresenter>,
        OrderTableView, TimePickerView.OnTimeSelectListener, WeworkShareConfigView, SendInvitationCountView,
        MarketActivityListView, MarketPosterView {

    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.iv_type_status)
    ImageView ivTypeStatus;

    private boolean mHasReversePermission = false; // 预在台权限
    private List<BanquetTypeListResModel.BanquetTypeModel> mBanquetTypeList;


    private String mBanquetType;
    private String mSelectBanquetTypeClassify;
    private String mConfirmBanquetTypeClassify;
    private String mSelectBanquetName;
    private List<Boolean> mIsBanquetSelectedList;
    private PopupWindow mBanquetPopupWindow;
    private OrderBanquetTypeRecyAdapter mOrderBanquetTypeRecyAdapter;
    FlowRadioGroup frgBanquetType;
    private LayoutInflater mInflater;

    private boolean isAllowCreateReverseOrder() {
        // Both conditions are needed: the cached front flag must be 0, and the user must hold the
        // permission.
        return DataCacheUtil.getInstance().getFrontModel().getIsNotAllowCreateReserveOrder() == 0 && mHasReversePermission;
    }

    private int mPersonNum;

    private ArrayList<PreOrderDishesClassifyDetailModel> mSelectPreOrderDishesList;

    private SendInvitationCountAction mInvitationCountAction;


    private ResModelsRecord mResModelsRecord;

    private double dishesEstimatePriceSum;

    private double dishesPriceSum;

    private int dishesDetailTypeSum;
    private double dishesDetailAllSum;

    /**
     * 请求预点菜邀请函分享统计
     */
    private void requestCountInvitation() {
        // Without an order record, no share count is requested.
        if (mResModelsRecord != null) {
            mInvitationCountAction.requestCountInvitationShare(String.valueOf(mResModelsRecord.getOrderID()));
        }
    }

    private void initPreOrderDishesView() {
        // The summary text is shown only when there are dish kinds counted; otherwise the plain
        // caption is shown.
        if (dishesDetailTypeSum != 0) {
            // The difference is expressed as a percentage of the list price, to two decimals. For
            // example, list 200 and estimate 150 gives 50 * 100 / 200 = 25.00.
            double minus = dishesPriceSum - dishesEstimatePriceSum;
            double divide = DigitalUtil.divide(minus * 100, dishesPriceSum, 2);
            tvPreOrderContent.setText(String.format(
                    getStringRes(R.string.caption_pre_order_dishes_sum),
                    dishesDetailTypeSum, TextFormatUtil.formatDoubleNoZero(dishesDetailAllSum),
                    TextFormatUtil.formatDouble(dishesPriceSum),TextFormatUtil.formatDoubleNoZero(divide)));

        } else {
            tvPreOrderContent.setText(getStringRes(R.string.caption_pre_order_dishes));
        }
    }

    private void refreshPreOrderDishesSumMoney() {
        if (mSelectPreOrderDishesList != null) {
            // The total is rebuilt from zero on each call. A null list leaves both the total and
            // the text unchanged.
            dishesPriceSum = 0;
            for (PreOrderDishesClassifyDetailModel classifyDetailModel : mSelectPreOrderDishesList) {
                dishesPriceSum += classifyDetailModel.getSkuQty() * classifyDetailModel.getSkuPrice();
                int isSetFood = classifyDetailModel.getIsSetFood();
                //判断分类
                if (isSetFood == 1 || isSetFood == 2 || isSetFood == 3) {
                    List<DishesPackageDetailModel> packageDetailList = classifyDetailModel.getDishesPackageDetailList();
                    for (DishesPackageDetailModel model : packageDetailList) {
                        // The make-method add price depends on the person count, so it is
                        // refreshed before the sum is read.
                        model.refreshMakeMethodAddPrice(mPersonNum);
                        if (isSetFood == 1) {
                            // For set food type 1, only a positive add price counts, multiplied by
                            // the real quantity of the item inside the package.
                            if (model.getAddPrice() > 0) {
                                dishesPriceSum += model.getAddPrice() * model.getSkuQtyReal();
                            }
                            // For type 1, the make-method sum is added once per item and is not
                            // multiplied by the package quantity.
                            dishesPriceSum += model.getAddPriceValueSum();
                        } else {
                            // For types 2 and 3, each item's make-method sum is multiplied by the
                            // package's own quantity.
                            dishesPriceSum += classifyDetailModel.getSkuQty() * model.getAddPriceValueSum();
                        }
                    }
                } else {
                    // Dishes that are not packages add their own make-method sum once, on top of
                    // quantity times price.
                    classifyDetailModel.refreshMakeMethodAddPrice(mPersonNum);
                    dishesPriceSum += classifyDetailModel.getAddPriceValueSum();
                }
            }
            initPreOrderDishesView();
        }
    }

    @BindView(R.id.tv_pre_order_content)
    TextView tvPreOrderContent;
    @BindView(R.id.rv_tag_list)
    RecyclerView rvTagList;
    private TagComAdapter mCustomerTagAdapter;
    /**
     * 多家人标签
     */
    private void initCustomerTag() {
        // The adapter is created only once, so repeated calls keep the same adapter and layout
        // manager.
        if (mCustomerTagAdapter == null) {
            mCustomerTagAdapter = new TagComAdapter() {
                @Override
                public int textColor() {
                    return super.textColor();
                }

                @Override
                public float textSizeSp() {
                    return super.textSizeSp();
                }

                @Override
                public int textBgSolidColor() {
                    return super.textBgSolidColor();
                }

                @Override
                public float textBgSolidCorner() {
                    return super.textBgSolidCorner();
                }
            };
            rvTagList.setLayoutManager(new FlexboxLayoutManager(this));
            rvTagList.setAdapter(mCustomerTagAdapter);
        }
    }

    @BindView(R.id.rv_dishes_like_list)
    RecyclerView rvDishesLikeList;
    private TagComAdapter mCustomerDishesLikeAdapter;

    /**
     * 多家人菜品喜好
     */
    private void initCustomerDishesLike() {
        // The adapter is created only once. It differs from the tag list only in its background
        // color.
        if (mCustomerDishesLikeAdapter == null) {
            mCustomerDishesLikeAdapter = new TagComAdapter() {
                @Override
                public int textBgSolidColor() {
                    return R.color.tag_text_solid_style03;
                }
            };
            rvDishesLikeList.setLayoutManager(new FlexboxLayoutManager(this));
            rvDishesLikeList.setAdapter(mCustomerDishesLikeAdapter);
        }
    }

    /**
     * 初始化宴会类型弹窗
     */
    private void initBanquetPopupWindow() {
        // This needs mInflater and a non-empty mBanquetTypeList whose first entry has at least one
        // child, because get(0) is called on both.
        View mContentView = mInflater.inflate(R.layout.popup_banquet_type, null);
        mBanquetPopupWindow = ViewUtil.getBottomPopupWindow(mContentView);
        frgBanquetType = mContentView.findViewById(R.id.frg_banquet_type);
        for (BanquetTypeListResModel.BanquetTypeModel banquetTypeModel : mBanquetTypeList) {
            RadioButton flowRadioButton = ViewUtil.getFlowRadioButton(this);
            flowRadioButton.setText(banquetTypeModel.getValue());
            flowRadioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    mOrderBanquetTypeRecyAdapter.setBanquetTypeList(banquetTypeModel.getChildren());
                    setBanquetSelectStatus(banquetTypeModel.getChildren());
                    // Switching a classify only changes the pending selection. mBanquetType
                    // changes only when an item is clicked.
                    mSelectBanquetTypeClassify = buttonView.getText().toString();
                }
            });
            frgBanquetType.addView(flowRadioButton);
        }

        frgBanquetType.check(0);
        RecyclerView rvBanquetTypeList = mContentView.findViewById(R.id.rv_banquet_type_list);
        rvBanquetTypeList.setHasFixedSize(true);
        rvBanquetTypeList.setLayoutManager(new GridLayoutManager(this, 3));
        rvBanquetTypeList.setItemAnimator(new DefaultItemAnimator());
        mOrderBanquetTypeRecyAdapter = new OrderBanquetTypeRecyAdapter(this);
        rvBanquetTypeList.setAdapter(mOrderBanquetTypeRecyAdapter);
        mOrderBanquetTypeRecyAdapter.setOnItemClickedListener((view, position) -> {
            // This clears every flag first, so exactly one item is marked after a click.
            for (int i = 0; i < mIsBanquetSelectedList.size(); i++) {
                mIsBanquetSelectedList.set(i, false);
            }
            mIsBanquetSelectedList.set(position, true);
            mOrderBanquetTypeRecyAdapter.setIsSelectList(mIsBanquetSelectedList);
            // The pending classify is confirmed only here, so browsing classifies without picking
            // an item keeps the earlier choice.
            mConfirmBanquetTypeClassify = mSelectBanquetTypeClassify;
            mSelectBanquetName = mOrderBanquetTypeRecyAdapter.getBanquetTypeName(position);
            // The stored value is "classify,name", for example "A" and "B" give "A,B".
            mBanquetType = mConfirmBanquetTypeClassify + "," + mSelectBanquetName;
            tvType.setText(mSelectBanquetName);
            if (TextUtils.isEmpty(mSelectBanquetName)) {
                ivTypeStatus.setVisibility(View.GONE);
            } else {
                ivTypeStatus.setVisibility(View.VISIBLE);
            }
            mBanquetPopupWindow.dismiss();
        });
        // The defaults are set explicitly: the first classify and its first child, with only index
        // 0 flagged.
        List<BanquetTypeListResModel.ChildrenEntity> defaultChildList = mBanquetTypeList.get(0).getChildren();
        mConfirmBanquetTypeClassify = mSelectBanquetTypeClassify = mBanquetTypeList.get(0).getValue();
        mSelectBanquetName = defaultChildList.get(0).getValue();
        mBanquetType = mConfirmBanquetTypeClassify + "," + mSelectBanquetName;
        tvType.setText(mSelectBanquetName);
        mOrderBanquetTypeRecyAdapter.setBanquetTypeList(defaultChildList);
        mIsBanquetSelectedList = new ArrayList<>();
        for (int i = 0; i < defaultChildList.size(); i++) {
            if (i == 0) {
                mIsBanquetSelectedList.add(true);
            } else {
                mIsBanquetSelectedList.add(false);
            }
        }
        mOrderBanquetTypeRecyAdapter.setIsSelectList(mIsBanquetSelectedList);
        mContentView.findViewById(R.id.btn_back).setOnClickListener(view -> mBanquetPopupWindow.dismiss());
        // Every dismissal resets the type icon to gray, whether it comes from Back, an item click
        // or a touch outside.
        mBanquetPopupWindow.setOnDismissListener(() -> ivType.setImageResource(R.drawable.ic_order_type_gray));
    }

    private void setBanquetSelectStatus(List<BanquetTypeListResModel.ChildrenEntity> childList) {
        // The flag list is rebuilt to the same size as the new child list, so click positions
        // index it directly.
        mIsBanquetSelectedList.clear();
        for (int i = 0; i < childList.size(); i++) {
            mIsBanquetSelectedList.add(false);
        }
        for (int i = 0; i < childList.size(); i++) {
            BanquetTypeListResModel.ChildrenEntity childrenEntity = childList.get(i);
            // mSelectBanquetName must be non-null here. Every child whose value equals it is
            // flagged, so duplicates are all marked.
            if (mSelectBanquetName.equals(childrenEntity.getValue())) {
                mIsBanquetSelectedList.set(i, true);
            }
        }
    }
}
