/*
 * Shows the banquet board for one meal type on one date for one service person. It fills a
 * two-level expandable list and a row of totals: empty, opportunity, locked and signed order
 * counts plus three table figures. newInstance packs the three query values into arguments, and
 * onCreate reads them back. onCreateView binds the views, builds the adapter, creates the
 * presenter and sends the first request. The showDayData view callback then rebuilds the list and
 * the totals. The expand-all button and the adapter's state callback keep the caption and the list
 * in step. The request runs again after updateParams and after a successful return from the order
 * screen.
 */
package com.pelvatix.dingduoduo.module.banquet.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelvatix.data.model.place.BanquetDataDayModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.base.ui.util.BanquetUtils;
import com.pelvatix.dingduoduo.base.ui.view.FixLinearLayoutManager;
import com.pelvatix.dingduoduo.module.banquet.activity.BanquetOrderActivity;
import com.pelvatix.dingduoduo.module.banquet.adapter.BanquetDataDayTypeAdapter;
import com.pelvatix.dingduoduo.module.banquet.presenter.BanquetDataDayTypePresenter;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetDataDayTypeView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import java.util.ArrayList;
import java.util.List;

public class BanquetDataDayTypeFragment extends BaseFragment implements HasPresenter<BanquetDataDayTypePresenter>,
        BanquetDataDayTypeView {
    /**
     * Argument keys, shared by newInstance for writing and by onCreate for reading, so the two
     * must stay in sync.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.tv_empty_count)
    TextView tvEmptyCount;
    @BindView(R.id.tv_wanna_count)
    TextView tvWannaCount;
    @BindView(R.id.tv_lock_count)
    TextView tvLockCount;
    @BindView(R.id.tv_sign_count)
    TextView tvSignCount;
    @BindView(R.id.tv_expanded_all)
    TextView tvExpandAll;
    @BindView(R.id.tv_set_table_all_num)
    TextView tvSetTableAllNum;
    @BindView(R.id.tv_set_table_num)
    TextView tvSetTableNum;
    @BindView(R.id.tv_prepare_table_num)
    TextView tvPrepareTableNum;
    @BindView(R.id.ll_set_table_all_num)
    LinearLayout llSetTableAllNum;
    @BindView(R.id.ll_set_table_num)
    LinearLayout llSetTableNum;
    @BindView(R.id.ll_prepare_table_num)
    LinearLayout llPrepareTableNum;
    /**
     * Created in onCreateView, so requestData can run only after the view exists.
     */
    private BanquetDataDayTypePresenter mPresenter;
    private BanquetDataDayTypeAdapter mAdapter;
    /**
     * Non-null only between onCreateView and onDestroyView. updateParams uses that to tell whether
     * the views and the presenter exist.
     */
    private Unbinder mUnbinder;
    private long mMealTimeTypeID;
    private String mStatDate;
    private long mUserServiceID;


    public BanquetDataDayTypeFragment() {
        // Required empty public constructor
    }

    /**
     * For example, newInstance(2, date, 5) stores 2, date and 5 under param1, param2 and param3,
     * and onCreate copies them into the three fields.
     */
    public static BanquetDataDayTypeFragment newInstance(long mealTimeTypeID, String statDate, long userServiceID) {
        BanquetDataDayTypeFragment fragment = new BanquetDataDayTypeFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_PARAM1, mealTimeTypeID);
        args.putString(ARG_PARAM2, statDate);
        args.putLong(ARG_PARAM3, userServiceID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the meal type and user stay 0 and the date stays null, and those
        // values go into the first request.
        if (getArguments() != null) {
            this.mMealTimeTypeID = getArguments().getLong(ARG_PARAM1);
            this.mStatDate = getArguments().getString(ARG_PARAM2);
            this.mUserServiceID = getArguments().getLong(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banquet_data_day_meal_type, container, false);
        // Binding must come first because initView touches bound views, and initPresenter must
        // come before requestData because the request goes through the presenter.
        mUnbinder = ButterKnife.bind(this, view);
        initView();
        initPresenter();
        requestData();
        return view;
    }

    private void initView() {
        llSetTableAllNum.setVisibility(View.VISIBLE);
        llSetTableNum.setVisibility(View.VISIBLE);
        llPrepareTableNum.setVisibility(View.VISIBLE);
        rvData.setLayoutManager(new FixLinearLayoutManager(requireContext()));
        // The adapter starts with no rows. It receives the meal type so it can show that type, and
        // showDayData fills the rows later.
        mAdapter = new BanquetDataDayTypeAdapter(null, mMealTimeTypeID);
        // 设置展开监听
        mAdapter.setExpandStateChangeListener(new BanquetDataDayTypeAdapter.OnItemExpandStateChangeListener() {
            @Override
            public void onItemExpandStateChange(int state) {
                showExpandState(state);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on rv_status opens the details of the tapped board item. A tap on
                // tv_add_choice opens order creation only when the permission flag allows it.
                switch (view.getId()) {
                    case R.id.rv_status:
                        BanquetDataDayModel.DataDTO.ResModelsDTO.MealTimeTypeBoardItemListDTO detailBean = (BanquetDataDayModel.DataDTO.ResModelsDTO.MealTimeTypeBoardItemListDTO) adapter.getItem(position);
                        BanquetUtils.showMealTypeDetails(detailBean, BanquetDataDayTypeFragment.this);
                        break;
                    case R.id.tv_add_choice:
                        // The create screen opens only when this flag is 0. Any other value makes
                        // the tap do nothing.
                        if (DataCacheUtil.getInstance().getLoginUserBean().
                                getModulePermission().getPermissUnableCreateBanquetOrder() == 0) {
                            jumpBanquetOrder(true);
                        }
                        break;
                }
            }
        });
        rvData.setAdapter(mAdapter);
    }


    /**
     * With flag true the order screen gets status 2001 and is_create_business true, and with false
     * it gets 2002 and false. It always opens as a new order, not an edit, under request code 138.
     */
    private void jumpBanquetOrder(boolean flag) {
        Intent intent = new Intent(getActivity(), BanquetOrderActivity.class);
        intent.putExtra("is_modify_banquet", false);
        if (flag)
            intent.putExtra("banquet_order_status", 2001);
        else
            intent.putExtra("banquet_order_status", 2002);
        intent.putExtra("is_create_business", flag);
        startActivityForResult(intent, 138);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads, and only for request codes 138 and 139. Cancelled results and
        // other codes leave the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 138:// 创建宴会成功
                case 139:
                    requestData();
                    break;
            }
        }
    }

    private void requestData() {
        // The latest stored date and user are used, so a change from updateParams is included.
        mPresenter.requestBanquetDataDay(mMealTimeTypeID, mStatDate, mUserServiceID);
    }

    private void initPresenter() {
        mPresenter = new BanquetDataDayTypePresenter();
        mPresenter.setView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check keeps a second onDestroyView from calling unbind twice, which would
        // throw.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @OnClick({R.id.tv_expanded_all})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_expanded_all:
                // The adapter's current state decides the action, so the button toggles without
                // the fragment keeping its own flag.
                expandAllOrNot(mAdapter.getState());
                break;
        }
    }


    /**
     * State 0 shows the all-expanded caption, and states 1 and 2 both show the collapse caption.
     * Any other value leaves the text unchanged.
     */
    private void showExpandState(int state) {
        if (state == 0) {
            tvExpandAll.setText(getResources().getString(R.string.caption_banquet_data_all_expanded));
        } else if (state == 1) {
            tvExpandAll.setText(getResources().getString(R.string.caption_banquet_data_all_collapse));
        } else if (state == 2) {
            tvExpandAll.setText(getResources().getString(R.string.caption_banquet_data_all_collapse));
        }
    }

    /**
     * State 0 expands every group, while 1 or 2 collapses every group, and other values do
     * nothing. This pairs with showExpandState, so the button does what its caption shows.
     */
    private void expandAllOrNot(int state) {
        if (state == 2) {
            mAdapter.collapseAll();
        } else if (state == 0) {
            mAdapter.expandAll();
        } else if (state == 1) {
            mAdapter.collapseAll();
        }
    }

    @Override
    public BanquetDataDayTypePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void showDayData(BanquetDataDayModel.DataDTO data) {
        // The list returns to the top before the new rows replace the old ones.
        rvData.scrollTo(0, 0);
        mAdapter.setNewData(transFormData(data));
        // Called after setNewData so the expand state is worked out from the new rows rather than
        // the old ones.
        mAdapter.onExpandStateChange();
        // The sum block must be present; each count is shown as plain decimal text.
        BanquetDataDayModel.DataDTO.SumDTO sumData = data.getSum();
        tvEmptyCount.setText(String.valueOf(sumData.getEmptyOrderCount()));
        tvWannaCount.setText(String.valueOf(sumData.getOpportunityOrderCount()));
        tvLockCount.setText(String.valueOf(sumData.getLockOrderCount()));
        tvSignCount.setText(String.valueOf(sumData.getSignOrderCount()));
        tvSetTableAllNum.setText(String.valueOf(sumData.getTotalNumberAndTableCountSum()));
        tvSetTableNum.setText(String.valueOf(sumData.getTotalSetTableCountSum()));
        tvPrepareTableNum.setText(String.valueOf(sumData.getTotalNumberOfTablesSum()));
    }


    /**
     * Each resource model becomes one top-level row, and its board items become its children only
     * when their meal type ID is 2 or 3. For example, items with IDs 1, 2 and 3 give a row with
     * two children. Neither the model list nor any item list may be null.
     */
    private List<MultiItemEntity> transFormData(BanquetDataDayModel.DataDTO bean) {
        List<MultiItemEntity> dataList = new ArrayList<>();
        List<BanquetDataDayModel.DataDTO.ResModelsDTO> resModels = bean.getResModels();
        for (int i = 0; i < resModels.size(); i++) {
            BanquetDataDayModel.DataDTO.ResModelsDTO resModel = resModels.get(i);
            List<BanquetDataDayModel.DataDTO.ResModelsDTO.MealTimeTypeBoardItemListDTO> mealTimeTypeBoardItemList = resModel.getMealTimeTypeBoardItemList();
            // 第2层：只添加餐次类型为2或3的子项
            for (int j = 0; j < mealTimeTypeBoardItemList.size(); j++) {
                BanquetDataDayModel.DataDTO.ResModelsDTO.MealTimeTypeBoardItemListDTO boardItem = mealTimeTypeBoardItemList.get(j);
                if (boardItem.getMealTimeTypeID() == 2 || boardItem.getMealTimeTypeID() == 3) {
                    resModel.addSubItem(boardItem);
                }
            }
            dataList.add(resModel);
        }
        return dataList;
    }


    /**
     * The new user ID arrives as an int and is stored widened to long, while the meal type stays
     * the same. Before the views exist, the values are only stored.
     */
    public void updateParams(String statDate, int userServiceID) {
        this.mStatDate = statDate;
        this.mUserServiceID = userServiceID;
        if (mUnbinder != null) {
            requestData();
        }
    }
}
