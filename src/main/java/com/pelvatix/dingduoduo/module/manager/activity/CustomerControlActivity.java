/*
 * Shows a customer-management screen for one staff member and lets the user switch which staff
 * member it is filtered by. The intent supplies a starting user id, a date (year, month, day) and
 * the staff list. The list fills a one-row horizontal strip and a drop-down popup, which are given
 * the same adapter. The date and user id create the list fragment placed in fl_customer_control.
 * Picking an entry updates the selection flags and mUserId, then pushes the new id into that
 * fragment.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.base.ui.window.RecycleViewPopupWindow;
import com.pelvatix.dingduoduo.module.manager.fragment.CustomerControlListFragment;
import com.pelvatix.dingduoduo.module.order.adapter.OrderUserServiceRecyAdapter;
import com.pelvatix.dingduoduo.util.FragmentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述： 客管
 */

public class CustomerControlActivity extends BaseActivity {

    /**
     * A single adapter is passed to both the strip and the popup, so selection flags set on it
     * apply wherever it is displayed.
     */
    private OrderUserServiceRecyAdapter mServiceAdapter;
    private RecycleViewPopupWindow mRecycleViewPopupWindow;
    /**
     * Currently selected staff id; it starts from the "user_id" extra (0 when absent) and is
     * replaced by the id of each clicked entry.
     */
    private int mUserId;
    /**
     * Stays null when the intent carries no list or an empty one, because onStoreUserServiceList
     * stores only a non-empty list.
     */
    private List<StoreUserServiceListModel.StoreUserServiceModel> mUserServiceModelList;
    private CustomerControlListFragment mCustomerControlListFragment;
    @BindView(R.id.ll_person)
    LinearLayout llPerson;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_person)
    RecyclerView rvPerson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_control);
        ButterKnife.bind(this);
        initView();
        // Sets the result up front, so the calling screen receives RESULT_OK whenever this one
        // closes.
        setResult(RESULT_OK);
    }

    private void initView() {
        mUserId = getIntent().getIntExtra("user_id", 0);
        int mYear = getIntent().getIntExtra("year", 0);
        int mMonth = getIntent().getIntExtra("month", 0);
        int mDay = getIntent().getIntExtra("day", 0);
        tvTitle.setText(getStringRes(R.string.caption_customer_control));
        // One span laid out horizontally gives a single scrolling row of staff items.
        rvPerson.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        mServiceAdapter = new OrderUserServiceRecyAdapter(this);
        mServiceAdapter.setItemWidth(ViewUtil.dpToPxInt(62f));
        rvPerson.setAdapter(mServiceAdapter);
        // Rebuilds the flags so exactly one entry is selected: with three entries and position 2
        // clicked, the flags are [false, false, true] and mUserId becomes that entry's id.
        mServiceAdapter.setOnItemClickedListener((view1, position) -> {
            List<Boolean> booleanList = new ArrayList<>();
            for (int i = 0; i < mUserServiceModelList.size(); i++) {
                if (i == position) {
                    booleanList.add(true);
                } else {
                    booleanList.add(false);
                }
            }
            mServiceAdapter.setIsSelectList(booleanList);
            mUserId = mUserServiceModelList.get(position).getId();

            // When the click arrives while the popup is open, the strip scrolls to the chosen item
            // so it is visible once the popup closes.
            if (mRecycleViewPopupWindow.isShowing()) {
                rvPerson.scrollToPosition(position);
                mRecycleViewPopupWindow.dismiss();
            }
            refreshData();
        });
        // The popup is created after the listener is set but before any click can fire, so the
        // listener finds it assigned.
        mRecycleViewPopupWindow = new RecycleViewPopupWindow(this, mServiceAdapter);
        List<StoreUserServiceListModel.StoreUserServiceModel> mUserServiceListModel = (List<StoreUserServiceListModel.StoreUserServiceModel>) getIntent().getSerializableExtra("user_list");
        // Must run after mUserId is read from the intent, because the initial selection flag is
        // matched against it.
        onStoreUserServiceList(mUserServiceListModel);
        // The fragment is built once with the starting user id; later choices reach it through
        // setUserId rather than through a new fragment.
        mCustomerControlListFragment = CustomerControlListFragment.newInstance(mYear, mMonth, mDay, mUserId);
        FragmentUtil.switchFragment(getSupportFragmentManager(), R.id.fl_customer_control, null, mCustomerControlListFragment);
    }

    private void refreshData() {
        mCustomerControlListFragment.setUserId(mUserId);
    }

    @OnClick({R.id.ll_all, R.id.tv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_all:
                //门店人员选择
                mRecycleViewPopupWindow.showAsDropDown(llPerson);
                break;
            case R.id.tv_left:
                finishView();
                break;
            default:
                break;
        }
    }

    /**
     * 门店人员列表
     */
    public void onStoreUserServiceList(List<StoreUserServiceListModel.StoreUserServiceModel> mStoreUserServiceList) {
        // A missing or empty list hides the strip and leaves the adapter without data.
        if (mStoreUserServiceList == null || mStoreUserServiceList.size() <= 0) {
            rvPerson.setVisibility(View.GONE);
        } else {
            mUserServiceModelList = mStoreUserServiceList;
            List<Boolean> isSelectList = new ArrayList<>();
            for (StoreUserServiceListModel.StoreUserServiceModel serviceModel : mStoreUserServiceList) {
                // Marks every entry whose id equals mUserId: ids [5, 8, 12] with mUserId 8 give
                // [false, true, false], and no match gives all false.
                if (serviceModel.getId() == mUserId) {
                    isSelectList.add(true);
                } else {
                    isSelectList.add(false);
                }
            }
            mServiceAdapter.setStoreUserServiceList(mStoreUserServiceList);
            mServiceAdapter.setIsSelectList(isSelectList);
        }
    }
}
