/*
 * Shows a leaderboard screen with three tabs and a week, month or all-time period switch. The top
 * three entries go into fixed podium views and the rest into a RecyclerView. A tab or period
 * change stores its choice in mTabPosition or mQueryType and calls requestRank, which asks the
 * RankPersenter for a sales or booker ranking. Results come back through the RankView callbacks
 * onSalesRank and onBookerRank. initData gates all loading on the cached login user's module
 * permissions and shows a cover button instead when rank access is not granted. The presenter must
 * exist before initView runs, because initData may request data at once.
 */
package com.pelvatix.dingduoduo.module.rank.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.rank.BookerRankListModel;
import com.pelvatix.data.model.rank.SalesRankListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.base.ui.util.TabLayoutUtil;
import com.pelvatix.dingduoduo.module.rank.adapter.BookerRankAdapter;
import com.pelvatix.dingduoduo.module.rank.adapter.SalesRankAdapter;
import com.pelvatix.dingduoduo.module.rank.persenter.RankPersenter;
import com.pelvatix.dingduoduo.module.rank.view.RankView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：排行榜
 */
public class RankFragment extends BaseFragment implements HasPresenter<RankPersenter>, RankView {

    /**
     * Assigned by the generated RankFragment_ViewBinding when onCreateView calls ButterKnife.bind,
     * and set back to null once onDestroyView unbinds.
     */
    @BindView(R.id.tl_rank)
    TabLayout tlRank;
    @BindView(R.id.rg_date_type)
    RadioGroup rgDateType;
    /**
     * Podium views: the One, Two and Three suffixes correspond to list indexes 0, 1 and 2 in both
     * rank callbacks, and each place has a letter, name, phone and order view.
     */
    @BindView(R.id.tv_letter_two)
    TextView tvLetterTwo;
    @BindView(R.id.tv_name_two)
    TextView tvNameTwo;
    @BindView(R.id.tv_phone_two)
    TextView tvPhoneTwo;
    @BindView(R.id.tv_order_two)
    TextView tvOrderTwo;
    @BindView(R.id.tv_letter_one)
    TextView tvLetterOne;
    @BindView(R.id.tv_name_one)
    TextView tvNameOne;
    @BindView(R.id.tv_phone_one)
    TextView tvPhoneOne;
    @BindView(R.id.tv_order_one)
    TextView tvOrderOne;
    @BindView(R.id.tv_letter_three)
    TextView tvLetterThree;
    @BindView(R.id.tv_name_three)
    TextView tvNameThree;
    @BindView(R.id.tv_phone_three)
    TextView tvPhoneThree;
    @BindView(R.id.tv_order_three)
    TextView tvOrderThree;
    /**
     * Holds entries from the fourth onward; every rank result sets a new adapter on it rather than
     * updating the old one.
     */
    @BindView(R.id.rv_rank)
    RecyclerView rvRank;
    /**
     * Made visible when the account lacks rank permission and hidden when it has it.
     */
    @BindView(R.id.btn_cover)
    Button btCover;

    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Created in onCreateView before the view is bound and returned by getPresenter.
     */
    private RankPersenter mPersenter;
    /**
     * 1 周排行  2 月排行 3 全部排行
     */
    private int mQueryType = 1;
    /**
     * 0、2 请求销售排行，1 请求预订人排行
     */
    private int mTabPosition = 0;

    /**
     * Creates the presenter first, then inflates and binds, then wires listeners. initView can
     * reach requestRank through initData, which needs both the presenter and the bound views, so
     * this order matters.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initPersenter();
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_rank, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initPersenter() {
        mPersenter = new RankPersenter();
        mPersenter.setView(this);
    }

    private void initView() {
        TabLayoutUtil.setIndicator(tlRank, 15, 15);
        // Only a real change of tab reloads; reselecting the current tab does nothing.
        tlRank.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position selects one of requestRank's cases 0, 1 or 2.
                mTabPosition = tab.getPosition();
                requestRank();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Each period button stores its query type (week 1, month 2, all 3) and reloads the
        // current tab. Any other checked id leaves the state unchanged and sends no request.
        rgDateType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_week:
                    mQueryType = 1;
                    requestRank();
                    break;
                case R.id.rb_month:
                    mQueryType = 2;
                    requestRank();
                    break;
                case R.id.rb_all:
                    mQueryType = 3;
                    requestRank();
                    break;
            }
        });

        rvRank.setLayoutManager(new LinearLayoutManager(getContext()));

        // Runs after both listeners are attached, so a tab selection made inside initData goes
        // through onTabSelected.
        initData();
    }

    /**
     * Returns early when no login user is cached or btCover is null, which happens before binding
     * or after unbinding, so a call outside the view's lifetime does nothing. Rank access requires
     * getPermissRank() == 1; a null permission object or any other value shows the cover and a
     * toast instead of requesting.
     */
    public void initData() {
        PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        if (loginUserBean == null || btCover == null) return;
        PersonalMsgModel.ModulePermission modulePermission = loginUserBean.getModulePermission();
        if (modulePermission != null && modulePermission.getPermissRank() == 1) {
            btCover.setVisibility(View.GONE);
            // When booker rankings are forbidden, the second child of the TabLayout's first child,
            // taken as the booker tab's view, is hidden; otherwise it is shown again.
            if (modulePermission.getPermissNotAllowViewBookerRank() == 1) {
                // 无权查看预订人排行时隐藏该标签
                if (mTabPosition == 1) {
                    // Selecting tab 0 fires onTabSelected, which sets mTabPosition to 0 and
                    // requests sales data, so only one request is made on this path.
                    tlRank.getTabAt(0).select();
                } else {
                    requestRank();
                }
                ((ViewGroup) tlRank.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
            } else {
                ((ViewGroup) tlRank.getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
                requestRank();
            }
        } else {
            btCover.setVisibility(View.VISIBLE);
            // No request is sent here, so the lists keep whatever they showed before.
            showToast("该账号无排行榜权限");
        }
    }

    /**
     * Tabs 0 and 2 both call requestSalesRank with the current period and differ only in the
     * second argument (0 or 1); tab 1 calls requestBookerRank. A position outside 0 to 2 sends
     * nothing.
     */
    private void requestRank() {
        switch (mTabPosition) {
            case 0:
                mPersenter.requestSalesRank(mQueryType, 0);
                break;
            case 1:
                mPersenter.requestBookerRank(mQueryType);
                break;
            case 2:
                mPersenter.requestSalesRank(mQueryType, 1);
                break;
        }
    }

    @Override
    public RankPersenter getPresenter() {
        return mPersenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view field to null through the generated binding; a second unbind
        // throws IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Index 0, 1 and 2 fill the One, Two and Three podium views, and entries from index 3 go to a
     * new SalesRankAdapter that also receives type. Null or empty input blanks every podium view
     * and sets an empty adapter. Example: five entries put indexes 0 to 2 on the podium and
     * subList(3, 5), two rows, in the list.
     */
    @Override
    public void onSalesRank(int type, List<SalesRankListModel.SalesRankModel> list) {
        if (list == null || list.isEmpty()) {
            tvLetterOne.setText("");
            tvNameOne.setText("");
            tvPhoneOne.setText("");
            tvOrderOne.setText("");
            tvLetterTwo.setText("");
            tvNameTwo.setText("");
            tvPhoneTwo.setText("");
            tvOrderTwo.setText("");
            tvLetterThree.setText("");
            tvNameThree.setText("");
            tvPhoneThree.setText("");
            tvOrderThree.setText("");
            rvRank.setAdapter(new SalesRankAdapter(type, new ArrayList<>()));
            return;
        }

        SalesRankListModel.SalesRankModel rankModelOne = list.get(0);
        // The letter view shows the first character of the name, so "Li" gives "L". A null or
        // empty name blanks both views instead of calling substring on it.
        if (TextUtils.isEmpty(rankModelOne.getShopUserName())) {
            tvLetterOne.setText("");
            tvNameOne.setText("");
        } else {
            tvLetterOne.setText(rankModelOne.getShopUserName().substring(0, 1));
            tvNameOne.setText(rankModelOne.getShopUserName());
        }
        tvPhoneOne.setText(rankModelOne.getMobile());
        // The count and amount are joined into one string, so 12 orders and 350 give "12单 ￥350".
        tvOrderOne.setText(rankModelOne.getOrderCount() + "单 ￥" + rankModelOne.getSalesAmount());

        // With a single entry, places two and three are blanked here and the list is emptied.
        if (list.size() > 1) {
            SalesRankListModel.SalesRankModel rankModelTwo = list.get(1);
            if (TextUtils.isEmpty(rankModelTwo.getShopUserName())) {
                tvLetterTwo.setText("");
                tvNameTwo.setText("");
            } else {
                tvLetterTwo.setText(rankModelTwo.getShopUserName().substring(0, 1));
                tvNameTwo.setText(rankModelTwo.getShopUserName());
            }
            tvPhoneTwo.setText(rankModelTwo.getMobile());
            tvOrderTwo.setText(rankModelTwo.getOrderCount() + "单 ￥" + rankModelTwo.getSalesAmount());
        } else {
            tvLetterTwo.setText("");
            tvNameTwo.setText("");
            tvPhoneTwo.setText("");
            tvOrderTwo.setText("");
            tvLetterThree.setText("");
            tvNameThree.setText("");
            tvPhoneThree.setText("");
            tvOrderThree.setText("");
            rvRank.setAdapter(new SalesRankAdapter(type, new ArrayList<>()));
        }

        // Only when a third entry exists does the list get the remaining rows; two entries leave
        // place three blank.
        if (list.size() > 2) {
            SalesRankListModel.SalesRankModel rankModelThree = list.get(2);
            if (TextUtils.isEmpty(rankModelThree.getShopUserName())) {
                tvLetterThree.setText("");
                tvNameThree.setText("");
            } else {
                tvLetterThree.setText(rankModelThree.getShopUserName().substring(0, 1));
                tvNameThree.setText(rankModelThree.getShopUserName());
            }
            tvPhoneThree.setText(rankModelThree.getMobile());
            tvOrderThree.setText(rankModelThree.getOrderCount() + "单 ￥" + rankModelThree.getSalesAmount());

            // With exactly three entries, subList(3, 3) is empty, so the list shows no rows.
            rvRank.setAdapter(new SalesRankAdapter(type, list.subList(3, list.size())));
        } else {
            tvLetterThree.setText("");
            tvNameThree.setText("");
            tvPhoneThree.setText("");
            tvOrderThree.setText("");
            rvRank.setAdapter(new SalesRankAdapter(type, new ArrayList<>()));
        }
    }

    /**
     * Uses the same podium and list layout as onSalesRank, but shows the booker name and consume
     * amount and puts entries from index 3 into a BookerRankAdapter.
     */
    @Override
    public void onBookerRank(List<BookerRankListModel.BookerRankModel> list) {
        if (list == null || list.isEmpty()) {
            tvLetterOne.setText("");
            tvNameOne.setText("");
            tvPhoneOne.setText("");
            tvOrderOne.setText("");
            tvLetterTwo.setText("");
            tvNameTwo.setText("");
            tvPhoneTwo.setText("");
            tvOrderTwo.setText("");
            tvLetterThree.setText("");
            tvNameThree.setText("");
            tvPhoneThree.setText("");
            tvOrderThree.setText("");
            rvRank.setAdapter(new BookerRankAdapter(new ArrayList<>()));
            return;
        }

        BookerRankListModel.BookerRankModel rankModelOne = list.get(0);
        // A null or empty booker name blanks the letter and name views, so substring is never
        // called on it.
        if (TextUtils.isEmpty(rankModelOne.getBookerName())) {
            tvLetterOne.setText("");
            tvNameOne.setText("");
        } else {
            tvLetterOne.setText(rankModelOne.getBookerName().substring(0, 1));
            tvNameOne.setText(rankModelOne.getBookerName());
        }
        tvPhoneOne.setText(rankModelOne.getMobile());
        // Example: 5 orders and a consume amount of 80 give "5单 ￥80".
        tvOrderOne.setText(rankModelOne.getOrderCount() + "单 ￥" + rankModelOne.getConsumeAmount());

        // With one booker entry, places two and three are cleared and the list is set empty.
        if (list.size() > 1) {
            BookerRankListModel.BookerRankModel rankModelTwo = list.get(1);
            if (TextUtils.isEmpty(rankModelTwo.getBookerName())) {
                tvLetterTwo.setText("");
                tvNameTwo.setText("");
            } else {
                tvLetterTwo.setText(rankModelTwo.getBookerName().substring(0, 1));
                tvNameTwo.setText(rankModelTwo.getBookerName());
            }
            tvPhoneTwo.setText(rankModelTwo.getMobile());
            tvOrderTwo.setText(rankModelTwo.getOrderCount() + "单 ￥" + rankModelTwo.getConsumeAmount());
        } else {
            tvLetterTwo.setText("");
            tvNameTwo.setText("");
            tvPhoneTwo.setText("");
            tvOrderTwo.setText("");
            tvLetterThree.setText("");
            tvNameThree.setText("");
            tvPhoneThree.setText("");
            tvOrderThree.setText("");
            rvRank.setAdapter(new BookerRankAdapter(new ArrayList<>()));
        }

        if (list.size() > 2) {
            BookerRankListModel.BookerRankModel rankModelThree = list.get(2);
            if (TextUtils.isEmpty(rankModelThree.getBookerName())) {
                tvLetterThree.setText("");
                tvNameThree.setText("");
            } else {
                tvLetterThree.setText(rankModelThree.getBookerName().substring(0, 1));
                tvNameThree.setText(rankModelThree.getBookerName());
            }
            tvPhoneThree.setText(rankModelThree.getMobile());
            tvOrderThree.setText(rankModelThree.getOrderCount() + "单 ￥" + rankModelThree.getConsumeAmount());

            // Entries from index 3 to the end fill the list below the podium.
            rvRank.setAdapter(new BookerRankAdapter(list.subList(3, list.size())));
        } else {
            tvLetterThree.setText("");
            tvNameThree.setText("");
            tvPhoneThree.setText("");
            tvOrderThree.setText("");
            rvRank.setAdapter(new BookerRankAdapter(new ArrayList<>()));
        }
    }

}
