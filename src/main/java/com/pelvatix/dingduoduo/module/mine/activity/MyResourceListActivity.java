/*
 * Shows the logged-in shop user's customers in a paged list, filtered by an RFM radio group and a
 * label radio group, and lets the user relabel one customer from a side drawer. Every fetch goes
 * through requestMyResourceList, which builds its query from the current filter and page fields.
 * GetCustomerListObserver then hands each response to getMyCustomerList, which replaces the list
 * on page one and appends later pages. Changing either group, an OK result from the customer
 * detail screen, or a successful relabel resets to page one and refetches, while scrolling to the
 * bottom requests the next page. Adapter positions, mAllUserBookerBeans indices and mIsSelectList
 * indices must stay aligned, because the click handlers index across them.
 */
package com.pelvatix.dingduoduo.module.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.mine.ChangeCustomerTagUseCase;
import com.pelvatix.core.domain.interactor.usecase.mine.GetCustomerListUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.base.PageInfo;
import com.pelvatix.data.model.mine.MyCustomerListModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.module.manager.activity.CustomerMsgActivity;
import com.pelvatix.dingduoduo.module.mine.adapter.MyResourceListRecyAdapter;
import com.pelvatix.dingduoduo.module.mine.adapter.MyResourceTagListAdapter;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MyResourceListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rg_rfm_type)
    RadioGroup rgRfmType;
    @BindView(R.id.rg_sort_type)
    RadioGroup rgSortType;
    @BindView(R.id.rv_customer_list)
    RecyclerView rvCustomerList;
    @BindView(R.id.lv_classify)
    ListView lvClassify;
    @BindView(R.id.dl_classify)
    DrawerLayout dlClassify;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * One flag per entry of mTagList, in the same order; index i stands for label type i + 1,
     * which is how setTagSelect and the drawer click map between the two.
     */
    private List<Boolean> mIsSelectList;
    private PersonalMsgModel.LoginUserBean mLoginUserBean;

    private GetCustomerListUseCase mGetCustomerListUseCase;
    private ChangeCustomerTagUseCase mChangeCustomerTagUseCase;

    private static final int TAB_RFM_TYPE_ALL = 0;                  //全部
    private static final int TAB_RFM_TYPE_ACTIVE = 1;               //活跃
    private static final int TAB_RFM_TYPE_SLEEP = 2;                //睡眠
    private static final int TAB_RFM_TYPE_LOSE = 3;                 //流失

    /**
     * These values are sent as labelType; the drawer's three tags map only to 1..3, so a relabel
     * from this screen never sends 0.
     */
    private static final int SORT_TYPE_NO_TAG = 0;                  //无标签
    private static final int SORT_TYPE_WANT_TO = 1;                 //有意向
    private static final int SORT_TYPE_LOW_VALUE = 2;               //低价值
    private static final int SORT_TYPE_REFUSE = 3;                  //拒绝

    private int mSelectRfmType = TAB_RFM_TYPE_ALL;
    private int mSelectSortType = SORT_TYPE_NO_TAG;
    /**
     * Sent as myMember: 1 only while the member-classify tab is checked, else 0.
     */
    private int mSelectMyMember = 0;
    /**
     * Adapter position of the customer whose tag was tapped; requestChangeCustomerTag reads the
     * customer id at this index.
     */
    private int mSelectPosition;
    /**
     * 1-based page last requested; mPageCount is the page total from the latest response, and
     * loading more stops once mPageNum is no longer below it.
     */
    private int mPageNum = 1;
    private int mPageCount = 1;

    /**
     * Raised while a tab or sort change is loading so the scroll listener does not also fetch a
     * next page; each is cleared 500 ms after its change.
     */
    private boolean isChangeTab = false;
    private boolean isChangeSort = false;

    private MyResourceListRecyAdapter mAdapter;
    private MyResourceTagListAdapter mTagAdapter;

    /**
     * Holds every loaded page in order; its indices match adapter positions, which the click
     * listeners use to find the customer.
     */
    private List<MyCustomerListModel.UserBookerBeans> mAllUserBookerBeans = new ArrayList<>();
    private List<String> mTagList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_resource_list);
        ButterKnife.bind(this);
        // initView must run before initListener because the listeners are attached to mAdapter,
        // which initView creates.
        initView();
        initStateAndData();
        initListener();
    }

    private void initView() {

        tvTitle.setText(getStringRes(R.string.caption_customer_list));
        mAdapter = new MyResourceListRecyAdapter(getContext());
        rvCustomerList.setAdapter(mAdapter);
        rvCustomerList.setHasFixedSize(true);
        rvCustomerList.setItemAnimator(new DefaultItemAnimator());
        rvCustomerList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        dlClassify.setDrawerShadow(R.drawable.shape_drawer_shadow, GravityCompat.END);
        // Keeps users from swiping the drawer open; it is opened only through toggleDrawer.
        dlClassify.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // The order of these adds fixes tag positions 0, 1, 2, which stand for label types 1, 2,
        // 3, matching SORT_TYPE_WANT_TO through SORT_TYPE_REFUSE.
        mTagList.add(getStringRes(R.string.caption_resource_want_to));
        mTagList.add(getStringRes(R.string.caption_resource_low_value));
        mTagList.add(getStringRes(R.string.caption_resource_refuse));

        mIsSelectList = new ArrayList<>();
        for (int i = 0; i < mTagList.size(); i++){
            mIsSelectList.add(false);
        }
        mTagAdapter = new MyResourceTagListAdapter(this, mTagList, mIsSelectList);
        lvClassify.setAdapter(mTagAdapter);
    }

    private void initStateAndData() {
        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        requestMyResourceList();
    }

    private void initListener() {
        // Every check change first resets myMember to 0; only the member-classify tab sets it back
        // to 1, with the RFM type forced to all. Example: checking rb_sleep sends rfmTypeID 2 and
        // myMember 0, while checking rb_member_classify sends rfmTypeID 0 and myMember 1, both
        // with pageNo 1.
        rgRfmType.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            isChangeTab = true;
            mSelectMyMember = 0;
            switch (checkedId){

                case R.id.rb_all:
                    mSelectRfmType = TAB_RFM_TYPE_ALL;
                    break;
                case R.id.rb_active:
                    mSelectRfmType = TAB_RFM_TYPE_ACTIVE;
                    break;
                case R.id.rb_sleep:
                    mSelectRfmType = TAB_RFM_TYPE_SLEEP;
                    break;
                case R.id.rb_lose:
                    mSelectRfmType = TAB_RFM_TYPE_LOSE;
                    break;
                case R.id.rb_member_classify:
                    mSelectMyMember = 1;
                    mSelectRfmType = TAB_RFM_TYPE_ALL;
                    break;
                default:
                    break;
            }
            mPageNum = 1;
            requestMyResourceList();
            // Blocks the scroll listener's bottom check while the new first page loads, so a short
            // or reset list cannot trigger an extra next-page request.
            rgRfmType.postDelayed(() -> isChangeTab = false, 500);
        });
        rgSortType.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            isChangeSort = true;
            switch (checkedId){

                case R.id.rb_sort_no_tag:
                    mSelectSortType = SORT_TYPE_NO_TAG;
                    break;
                case R.id.rb_sort_want_to:
                    mSelectSortType = SORT_TYPE_WANT_TO;
                    break;
                case R.id.rb_sort_low_value:
                    mSelectSortType = SORT_TYPE_LOW_VALUE;
                    break;
                case R.id.rb_sort_refuse:
                    mSelectSortType = SORT_TYPE_REFUSE;
                    break;
                default:
                    break;
            }
            mPageNum = 1;
            requestMyResourceList();
            rgSortType.postDelayed(() -> isChangeSort = false, 500);
        });
        // Request code 105 is the one onActivityResult checks to reload the list after the detail
        // screen returns OK.
        mAdapter.setOnItemClickedListener((view, position) -> {
            Intent intent = new Intent(MyResourceListActivity.this, CustomerMsgActivity.class);
            intent.putExtra("customer_id", mAllUserBookerBeans.get(position).getId());
            startActivityForResult(intent, 105);
        });
        // Preselects the customer's current label in the drawer before opening it; a label of 0
        // leaves all three tags unselected.
        mAdapter.setOnTagClickedListener((view, position) -> {
            mSelectPosition = position;
            setTagSelect(mAllUserBookerBeans.get(position).getLabelType());
            toggleDrawer();
        });
        rvCustomerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 滑动到底部，而且不是tab切换和排序切换
                if (!recyclerView.canScrollVertically(1)
                        && !isChangeTab && !isChangeSort
                        && mPageCount > mPageNum){
                    // canScrollVertically(1) returning false means the list is at its bottom.
                    // Example: with 3 pages and page 1 loaded, successive bottom hits request page
                    // 2 and then page 3, after which mPageCount is no longer greater and loading
                    // stops.
                    mPageNum += 1;
                    requestMyResourceList();
                }
            }
        });
        // Drawer position 0..2 becomes label type 1..3. The new selection is shown right away,
        // before the server answers.
        lvClassify.setOnItemClickListener((adapterView, view, position, id) -> {
            clearSelectStatus();
            mIsSelectList.set(position, true);
            mTagAdapter.setIsSelectList(mIsSelectList);
            requestChangeCustomerTag(position + 1);
        });
    }

    /**
     * Takes the page total from the response; a response pageNo of 1 replaces the list, any other
     * page is appended. The empty text shows only when nothing is loaded at all, and the no-more
     * footer shows when the requested page equals the total. Example: pageCount 2 with page 2 just
     * loaded at 30 rows per page gives up to 60 rows and the footer.
     */
    private void getMyCustomerList(PageInfo pageInfo, List<MyCustomerListModel.UserBookerBeans> userBookerBeans){
        mPageCount = pageInfo.getPageCount();
        if (pageInfo.getPageNo() == 1){
            mAllUserBookerBeans.clear();
        }
        mAllUserBookerBeans.addAll(userBookerBeans);
        if (mAllUserBookerBeans.size() == 0){
            tvEmpty.setVisibility(View.VISIBLE);
        }else{
            tvEmpty.setVisibility(View.GONE);
        }
        if (mPageNum == mPageCount){
            mAdapter.setIsShowNoMoreData(true);
        }else{
            mAdapter.setIsShowNoMoreData(false);
        }
        mAdapter.setUserBookerBeans(mAllUserBookerBeans);
    }

    @OnClick({R.id.tv_left})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_left) {
            finishView();
        }
    }

    /**
     * 切换抽屉
     */
    private void toggleDrawer(){
        if (dlClassify.isDrawerOpen(GravityCompat.END)) {
            dlClassify.closeDrawer(GravityCompat.END);
        } else {
            dlClassify.openDrawer(GravityCompat.END);
        }
    }

    /**
     * 清除标签选中状态
     */
    private void clearSelectStatus(){
        for (int i = 0; i < mIsSelectList.size(); i++){
            mIsSelectList.set(i, false);
        }
    }

    /**
     *设置标签选中
     * @param labelType
     */
    private void setTagSelect(int labelType){
        // Index i stands for label type i + 1, so labelType 2 selects only the second tag; 0 or
        // any value above 3 clears every tag.
        for (int i = 0; i < mIsSelectList.size(); i++){
            if (i + 1 == labelType){
                mIsSelectList.set(i, true);
            }else{
                mIsSelectList.set(i, false);
            }
        }
        mTagAdapter.setIsSelectList(mIsSelectList);
    }

    /**
     * 请求我的资源接口
     */
    public void requestMyResourceList(){
        // A new use case is created on each call; onDestroy disposes whichever instance this field
        // holds.
        mGetCustomerListUseCase = App.getDingduoduoService().create(GetCustomerListUseCase.class);
        try {
            // flag 1 and the empty condition are fixed; the filters come from the fields the radio
            // listeners set, and the page size of 30 means each full page adds 30 rows.
            GetCustomerListUseCase.Params params = new GetCustomerListUseCase.Params.Builder()
                    .flag(1).condition("")
                    .myMember(mSelectMyMember)
                    .rfmTypeID(mSelectRfmType)
                    .labelType(mSelectSortType)
                    .pageNo(mPageNum).pageSize(30)
                    .shopUserID(mLoginUserBean.getId())
                    .build();
            // The loading indicator is hidden again in the observer's onNext or onError.
            mGetCustomerListUseCase.execute(new GetCustomerListObserver(), params);
            showLoading();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 请求修改客户标签
     */
    public void requestChangeCustomerTag(int labelType){
        mChangeCustomerTagUseCase = App.getDingduoduoService().create(ChangeCustomerTagUseCase.class);
        // Reads the customer at mSelectPosition, so the tag click listener must have set it since
        // the list was last replaced.
        ChangeCustomerTagUseCase.Params params = new ChangeCustomerTagUseCase.Params.Builder()
                .id(mAllUserBookerBeans.get(mSelectPosition).getId())
                .labelType(labelType).build();
        mChangeCustomerTagUseCase.execute(new ChangeCustomerTagObserver(), params);
        showLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the screen opened with code 105 reloads from page 1; any other
        // result leaves the list as it is.
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == 105){
                mPageNum = 1;
                requestMyResourceList();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Either use case may still be null if its request never ran.
        if (mGetCustomerListUseCase != null){
            mGetCustomerListUseCase.dispose();
        }
        if (mChangeCustomerTagUseCase != null){
            mChangeCustomerTagUseCase.dispose();
        }
    }

    /**
     * Gives the lambdas and inner observers the activity as a Context.
     */
    private Context getContext(){
        return this;
    }

    /**
     * Receives customer list pages and passes non-null pages on to getMyCustomerList.
     */
    private final class GetCustomerListObserver extends DefaultObserver<MyCustomerListModel>{

        @Override
        public void onNext(MyCustomerListModel o) {
            hideLoading();
            List<MyCustomerListModel.UserBookerBeans> userBookerBeans = o.getData().getUserBookerBeans();
            // A null list leaves the current rows, page total and empty view untouched.
            if (userBookerBeans != null){
                getMyCustomerList(o.getData().getPageInfo(), userBookerBeans);
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            ErrorUtil.getInstance().handle(getContext(), e);
            hideLoading();
        }
    }

    /**
     * Handles the relabel response: a success confirms it, closes the drawer and reloads.
     */
    private final class ChangeCustomerTagObserver extends DefaultObserver<CommonModel>{

        @Override
        public void onNext(CommonModel o) {
            hideLoading();
            showToast(getStringRes(R.string.dialog_common_update_success));
            if (dlClassify.isDrawerOpen(GravityCompat.END)) {
                dlClassify.closeDrawer(GravityCompat.END);
            }
            // Reloads with the current filters from page 1 so the changed label shows.
            mPageNum = 1;
            requestMyResourceList();
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            ErrorUtil.getInstance().handle(getContext(), e);
            hideLoading();
        }
    }
}
