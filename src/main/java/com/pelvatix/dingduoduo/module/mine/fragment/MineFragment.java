/*
 * Builds the "mine" screen: a header with the cached login user's name, avatar, background,
 * unread-message badge and monthly service counts, plus a permission-filtered tab row that swaps
 * child fragments inside one container. onCreateView binds views, builds the tabs and badge, adds
 * the orders child directly, loads user data and starts two remote requests, and only then
 * attaches the tab listener. Each tab selection opens a transaction in mTransaction; addFragment
 * or swapFragment fill it before it is committed, and mLastVisibleFragment records which child to
 * hide next. Request results arrive through two inner observers, which may run after the views are
 * unbound, so view writes are null-checked.
 */
package com.pelvatix.dingduoduo.module.mine.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.mine.GetGroupAccountPromotionBackgroundImgUseCase;
import com.pelvatix.core.domain.interactor.usecase.mine.GetUserStatisticsReportUseCase;
import com.pelvatix.data.model.manage.UserStatisticsReportModel;
import com.pelvatix.data.model.mine.GroupAccountPromotionBackgroundImgModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.base.ui.util.StatusBarUtil;
import com.pelvatix.dingduoduo.base.ui.util.TabLayoutUtil;
import com.pelvatix.dingduoduo.module.mine.activity.MyCodeActivity;
import com.pelvatix.dingduoduo.module.mine.activity.PersonalMsgActivity;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

public class MineFragment extends BaseFragment {
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.iv_avator)
    ImageView ivAvator;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R.id.tv_table_count)
    TextView tvTableCount;
    @BindView(R.id.tv_person_count)
    TextView tvPersonCount;
    @BindView(R.id.tl_mine)
    TabLayout tlMine;
    @BindView(R.id.tv_message_num)
    TextView tvMessageNum;
    @BindView(R.id.ll_mine_code)
    LinearLayout llMineCode;

    /**
     * Kept in fields so onDestroyView can dispose the most recent request; each request method
     * replaces the field with a fresh use case.
     */
    private GetUserStatisticsReportUseCase mGetUserStatisticsReportUseCase;
    /**
     * Shared by onTabSelected, initFragment, addFragment and swapFragment; it is only valid
     * between beginTransaction and the commit that follows it.
     */
    private FragmentTransaction mTransaction;
    /**
     * The child currently shown. It is hidden in the same transaction that adds or shows the next
     * child, so at most one child is visible at a time.
     */
    private Fragment mLastVisibleFragment;
    /**
     * Each child field stays null until its tab is first selected; only the orders child is
     * created up front in initFragment.
     */
    private MyOrdersFragment mMyOrdersFragment;
    private MyBonusFragment mMyBonusFragment;
    private MyCustomersFragment mMyCustomersFragment;
    private MyCustomerAnniversaryFragment mMyCustomerAnniversaryFragment;
    private MyResourceFragment mMyResourceFragment;
    private MyTaskFragment mMyTaskFragment;
    private MyCustomerControlFragment mMyCustomerControlFragment;
    private PersonalMsgModel.LoginUserBean mLoginUserBean;
    private GetGroupAccountPromotionBackgroundImgUseCase mGetGroupAccountPromotionBackgroundImgUseCase;

    /**
     * These values are tab tags, not tab positions; tabTags maps each position to its tag.
     */
    private final int TAB_MY_ORDERS = 0;
    private final int TAB_MY_BONUS = 1;
    private final int TAB_MY_CUSTOMERS = 2;
    private final int TAB_MY_CUSTOMERS_ANNIVERSARY = 3;
    private final int TAB_MY_RESOURCE = 4;
    private final int TAB_MY_TASK = 5;
    private final int TAB_CUSTOMER_CONTROL = 6;
    /**
     * tabTitle, tabDrawTop and tabTags are parallel arrays indexed by position 0 to 6. For
     * example, position 1 has the task title, the order icon and tag TAB_MY_TASK (5), while
     * position 2 has tag TAB_MY_BONUS (1). The titles are resolved during construction through
     * getStringRes.
     */
    private final String[] tabTitle = new String[]{
            getStringRes(R.string.caption_my_orders),
            getStringRes(R.string.caption_my_task),
            getStringRes(R.string.caption_my_bonus),
            getStringRes(R.string.caption_my_customers),
            getStringRes(R.string.caption_customers_anniversary),
            getStringRes(R.string.caption_resource_to_develop),
            getStringRes(R.string.caption_customer_control)
    };
    private int[] tabDrawTop = new int[]{
            R.drawable.selector_mine_tab_order,
            R.drawable.selector_mine_tab_order,
            R.drawable.selector_mine_tab_bonus,
            R.drawable.selector_mine_tab_customer,
            R.drawable.selector_mine_tab_customer,
            R.drawable.selector_mine_tab_resource,
            R.drawable.selector_mine_tab_customer_control
    };
    private final int[] tabTags = {
            TAB_MY_ORDERS,
            TAB_MY_TASK,
            TAB_MY_BONUS,
            TAB_MY_CUSTOMERS,
            TAB_MY_CUSTOMERS_ANNIVERSARY,
            TAB_MY_RESOURCE,
            TAB_CUSTOMER_CONTROL
    };
    Unbinder unbinder;
    public static MineFragment newInstance() {
        return new MineFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order of steps matters: views must be bound before the init methods touch them.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, view);

        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), null);
        initView();
        // TabLayout selects the first added tab without firing the listener, because the listener
        // is only attached in initListener afterwards. For that reason the orders child, which
        // sits at position 0, is added here directly.
        initFragment();
        initStateAndData();
        initListener();
        return view;
    }

    private void initView() {
        initTabLayout();
        initMessageNum();
    }

    /**
     * Shows the cached unread count on the badge. A count of 0 or less hides it, 150 shows "99+"
     * and 42 shows "42". The null check lets this run safely after the view is unbound.
     */
    public void initMessageNum() {
        if (tvMessageNum != null) {
            int count = DataCacheUtil.getInstance().getMessageNum();
            if (count < 1) {
                tvMessageNum.setVisibility(View.GONE);
            } else {
                if (count > 99) {
                    tvMessageNum.setVisibility(View.VISIBLE);
                    tvMessageNum.setText("99+");
                } else {
                    tvMessageNum.setVisibility(View.VISIBLE);
                    tvMessageNum.setText(count + "");
                }
            }
        }
    }

    private void initTabLayout() {
        // Without a cached user, the method returns early and leaves any existing tabs unchanged.
        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        if (mLoginUserBean == null) {
            return;
        }
        PersonalMsgModel.ModulePermission modules = mLoginUserBean.getModulePermission();
        // Clears the old tabs first, so that a rebuild from refreshData does not duplicate them.
        tlMine.removeAllTabs();
        for (int i = 0; i < 7; i++) {
            //我的奖金
            if (i == 2) {
                if (modules.getPermissMyBonusDetail() == 0 && modules.getPermissMyBonusRanking() == 0) {
                    //明细权限和排名权限都没有，tab不展示
                    continue;
                }
            }
            // Position 6, customer control, appears only when its permission is non-zero.
            if (i == 6) {
                if (modules.getPermitssMyBookerControlManage() == 0) {
                    continue;
                }
            }
            TabLayout.Tab tab = tlMine.newTab();
            View tabView = LayoutInflater.from(getContext()).inflate(R.layout.view_tablayout, null);
            TextView tabTitleTv = tabView.findViewById(R.id.tv_tab_title);
            tabTitleTv.setText(tabTitle[i]);
            Drawable drawableTop = getResources().getDrawable(tabDrawTop[i]);
            tabTitleTv.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);
            tab.setCustomView(tabView);
            // The tag, not the position, is what onTabSelected switches on, so skipped tabs do not
            // shift which child a tab opens.
            tlMine.addTab(tab.setTag(tabTags[i]));
        }
        // With all 7 tabs present the row scrolls; with one tab skipped, 6 tabs fit in fixed mode.
        if (tlMine.getTabCount() > 6) {
            tlMine.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tlMine.setTabMode(TabLayout.MODE_FIXED);
        }
        // Posted so the indicator is adjusted after the tab layout has been laid out.
        tlMine.post(() -> TabLayoutUtil.setIndicator(tlMine, 1, 1));
    }

    private void initFragment() {
        mTransaction = getChildFragmentManager().beginTransaction();
        mMyOrdersFragment = MyOrdersFragment.newInstance();
        addFragment(mMyOrdersFragment);
        // commitAllowingStateLoss does not throw if the host state is already saved, but the
        // change may then be lost on restore.
        mTransaction.commitAllowingStateLoss();
    }

    public void initStateAndData() {
        // Expects a cached login user: getRealName here, and getId in requestUserStatisticsReport,
        // are called on it without a null check.
        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        if (tvUserName != null) {
            tvUserName.setText(mLoginUserBean.getRealName());
        }
        if (ivAvator != null) {
            // The avatar is drawn circle-cropped and falls back to the default avatar if loading
            // fails. The background uses one drawable both as placeholder and as error image.
            Glide.with(getContext()).load(mLoginUserBean.getHeadImgPath()).apply(new RequestOptions().dontAnimate().circleCrop().error(R.drawable.ic_order_default_avator)).into(ivAvator);
        }
        if (ivBackground != null) {
            Glide.with(getContext()).load(mLoginUserBean.getAppHeadImgPath()).apply(new RequestOptions().dontAnimate().placeholder(R.drawable.bg_order_header).error(R.drawable.bg_order_header)).into(ivBackground);
        }
        requestUserStatisticsReport();
        requstGroupAccountPromotionBackgroundImg();
    }

    private void initListener() {
        tlMine.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A fresh transaction is needed for every selection, because a committed
                // transaction cannot be reused.
                mTransaction = getChildFragmentManager().beginTransaction();
                // The tag is the Integer set in initTabLayout; it is turned into a String and
                // parsed back to an int for the switch.
                int tag = Integer.parseInt(String.valueOf(tab.getTag()));
                switch (tag) {
                    case TAB_MY_ORDERS:
                        // The first selection creates and adds the child. Later selections only
                        // show it and call refreshData, so a child's state survives tab switches.
                        if (mMyOrdersFragment == null) {
                            mMyOrdersFragment = MyOrdersFragment.newInstance();
                            addFragment(mMyOrdersFragment);
                        } else {
                            swapFragment(mMyOrdersFragment);
                            mMyOrdersFragment.refreshData();
                        }
                        break;
                    case TAB_MY_BONUS:
                        if (mMyBonusFragment == null) {
                            mMyBonusFragment = MyBonusFragment.newInstance();
                            addFragment(mMyBonusFragment);
                        } else {
                            swapFragment(mMyBonusFragment);
                            mMyBonusFragment.refreshData();
                        }
                        break;
                    case TAB_MY_CUSTOMERS:
                        if (mMyCustomersFragment == null) {
                            mMyCustomersFragment = MyCustomersFragment.newInstance();
                            addFragment(mMyCustomersFragment);
                        } else {
                            swapFragment(mMyCustomersFragment);
                            mMyCustomersFragment.refreshData();
                        }
                        break;
                    case TAB_MY_CUSTOMERS_ANNIVERSARY:
                        if (mMyCustomerAnniversaryFragment == null) {
                            mMyCustomerAnniversaryFragment = new MyCustomerAnniversaryFragment();
                            addFragment(mMyCustomerAnniversaryFragment);
                        } else {
                            swapFragment(mMyCustomerAnniversaryFragment);
                            mMyCustomerAnniversaryFragment.refreshData();
                        }
                        break;
                    case TAB_MY_RESOURCE:
                        if (mMyResourceFragment == null) {
                            mMyResourceFragment = MyResourceFragment.newInstance();
                            addFragment(mMyResourceFragment);
                        } else {
                            swapFragment(mMyResourceFragment);
                            mMyResourceFragment.refreshData();
                        }
                        break;
                    case TAB_MY_TASK:
                        if (mMyTaskFragment == null) {
                            mMyTaskFragment = new MyTaskFragment();
                            addFragment(mMyTaskFragment);
                        } else {
                            swapFragment(mMyTaskFragment);
                            mMyTaskFragment.refreshData();
                        }
                        break;
                    case TAB_CUSTOMER_CONTROL:
                        if (mMyCustomerControlFragment == null) {
                            mMyCustomerControlFragment = MyCustomerControlFragment.newInstance();
                            addFragment(mMyCustomerControlFragment);
                        } else {
                            swapFragment(mMyCustomerControlFragment);
                            mMyCustomerControlFragment.refreshData();
                        }
                        break;
                    default:
                        break;
                }
                // Commits whatever add, hide or show operations the switch placed into
                // mTransaction.
                mTransaction.commitAllowingStateLoss();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @OnClick({R.id.iv_avator, R.id.tv_user_name, R.id.ll_mine_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_avator:
            case R.id.tv_user_name:
                // Started from the host activity, so the result for request code 113 is delivered
                // to the activity's onActivityResult, not to this fragment's.
                getActivity().startActivityForResult(new Intent(getContext(), PersonalMsgActivity.class), 113);
                break;
            case R.id.ll_mine_code:
                // The tag holds the promotion data only after a response with the applet flag set,
                // so a click before that does nothing.
                if (llMineCode.getTag() != null) {
                    Intent intent = new Intent(getContext(), MyCodeActivity.class);
                    intent.putExtra("intent_group_account_promotion_code", (GroupAccountPromotionBackgroundImgModel.Data) llMineCode.getTag());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Must be called with an open mTransaction. It hides the previous child and adds the new one
     * to fl_frag_container; children are hidden, never removed.
     */
    private void addFragment(Fragment fragment) {
        if (mLastVisibleFragment != null) {
            mTransaction.hide(mLastVisibleFragment);
        }
        mTransaction.add(R.id.fl_frag_container, fragment);
        mLastVisibleFragment = fragment;
    }

    /**
     * Like addFragment, but for a child already added earlier. It only changes visibility inside
     * the open transaction.
     */
    private void swapFragment(Fragment fragment) {
        if (mLastVisibleFragment != null) {
            mTransaction.hide(mLastVisibleFragment);
        }

        mTransaction.show(fragment);
        mLastVisibleFragment = fragment;
    }

    /**
     * Writes the three monthly counts. Each view is null-checked because the response may arrive
     * after onDestroyView has unbound the views.
     */
    public void getUserStatisticsReport(UserStatisticsReportModel.UserReportModel data) {
        if (tvOrderCount != null) {
            tvOrderCount.setText(String.valueOf(data.getServiceOrderCount()));
        }
        if (tvTableCount != null) {
            tvTableCount.setText(String.valueOf(data.getServiceOrderTableCount()));
        }
        if (tvPersonCount != null) {
            tvPersonCount.setText(String.valueOf(data.getServiceOrderPeopleCount()));
        }
    }


    public void requestUserStatisticsReport() {
        // Uses the id of the login user cached by initStateAndData.
        mGetUserStatisticsReportUseCase = App.getDingduoduoService().create(GetUserStatisticsReportUseCase.class);
        GetUserStatisticsReportUseCase.Params params = new GetUserStatisticsReportUseCase.Params.Builder()
                .shopUserID(mLoginUserBean.getId())
                .build();
        mGetUserStatisticsReportUseCase.execute(new GetUserStatisticsReportObserver(), params);
    }

    public void requstGroupAccountPromotionBackgroundImg() {
        // Hidden first, so the code entry only reappears if the new response qualifies. A user
        // with no group id (0 or less) never sends the request.
        llMineCode.setVisibility(View.GONE);
        if (mLoginUserBean == null || mLoginUserBean.getGroupUserID() <= 0) {
            return;
        }
        mGetGroupAccountPromotionBackgroundImgUseCase = App.getDingduoduoService().create(GetGroupAccountPromotionBackgroundImgUseCase.class);
        GetGroupAccountPromotionBackgroundImgUseCase.Params params = new GetGroupAccountPromotionBackgroundImgUseCase.Params.Builder()
                .id(mLoginUserBean.getGroupUserID())
                .build();
        mGetGroupAccountPromotionBackgroundImgUseCase.execute(new GroupAccountPromotionBackgroundImgObserver(), params);
    }

    private void onGroupAccountPromotionBackgroundImg(GroupAccountPromotionBackgroundImgModel.Data data) {
        // Only a flag value of 1 shows the entry. The data is stored on the view's tag for
        // onViewClicked to pass to MyCodeActivity.
        if (data.getIsHaveWxAppletProduct() == 1) {
            llMineCode.setVisibility(View.VISIBLE);
            llMineCode.setTag(data);
        }
    }

    /**
     * Reloads the cached user and redraws the avatar. Unlike initStateAndData, it does not
     * null-check ivAvator, so it must be called while the view is bound.
     */
    public void refreshAvator() {
        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        Glide.with(getContext()).load(mLoginUserBean.getHeadImgPath()).apply(new RequestOptions().dontAnimate().circleCrop().error(R.drawable.ic_order_default_avator)).into(ivAvator);

    }

    /**
     * Rebuilds the tabs from the currently cached permissions. It then refreshes at most one
     * existing child, chosen by comparing the selected tab position with the indices 0 to 4, and
     * finally re-requests the promotion-code data.
     */
    public void refreshData() {
        initTabLayout();
        if (mMyOrdersFragment != null && tlMine.getSelectedTabPosition() == 0) {
            mMyOrdersFragment.refreshData();
        }
        if (mMyBonusFragment != null && tlMine.getSelectedTabPosition() == 1) {
            mMyBonusFragment.refreshData();
        }
        if (mMyCustomersFragment != null && tlMine.getSelectedTabPosition() == 2) {
            mMyCustomersFragment.refreshData();
        }
        if (mMyCustomerAnniversaryFragment != null && tlMine.getSelectedTabPosition() == 3) {
            mMyCustomerAnniversaryFragment.refreshData();
        }
        if (mMyResourceFragment != null && tlMine.getSelectedTabPosition() == 4) {
            mMyResourceFragment.refreshData();
        }
        requstGroupAccountPromotionBackgroundImg();
    }

    @Override
    public String getStringRes(int id) {
        return App.getContext().getString(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops further callbacks into this fragment's views once they are gone.
        if (mGetUserStatisticsReportUseCase != null) {
            mGetUserStatisticsReportUseCase.dispose();
        }
        if (mGetGroupAccountPromotionBackgroundImgUseCase != null) {
            mGetGroupAccountPromotionBackgroundImgUseCase.dispose();
        }
        // After unbind, all bound view fields are null, which is what the null checks elsewhere
        // guard against.
        unbinder.unbind();
    }

    private final class GetUserStatisticsReportObserver extends DefaultObserver<UserStatisticsReportModel> {

        @Override
        public void onNext(UserStatisticsReportModel userStatisticsReportModel) {
            // A response without a monthly stat bean leaves the counts unchanged.
            if (userStatisticsReportModel.getData().getShopUserMonthStatBean() != null) {
                getUserStatisticsReport(userStatisticsReportModel.getData().getShopUserMonthStatBean());
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            // Runs the base error handling first, then shows the error through ErrorUtil.
            super.onError(e);
            ErrorUtil.getInstance().handle(getContext(), e);
        }
    }


    private class GroupAccountPromotionBackgroundImgObserver extends DefaultObserver<GroupAccountPromotionBackgroundImgModel> {

        @Override
        public void onNext(GroupAccountPromotionBackgroundImgModel groupAccountPromotionBackgroundImgModel) {
            // Errors are not overridden here, so they are handled only by DefaultObserver.
            super.onNext(groupAccountPromotionBackgroundImgModel);
            onGroupAccountPromotionBackgroundImg(groupAccountPromotionBackgroundImgModel.getData());
        }
    }
}
