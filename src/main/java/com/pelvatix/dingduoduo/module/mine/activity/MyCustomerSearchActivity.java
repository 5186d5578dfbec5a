/*
 * Shows the logged-in shop user's customers that match a search term, loading them one page of 30
 * at a time. From the list the user can text, call or open any customer. A search starts either
 * from the search_content extra in onCreate or from the search button; both paths call
 * requestMyCustomerList, and its observer hands each page to getMyCustomerList. Paging state lives
 * in mPageNum and mPageCount: a new search or a return from the details screen resets to page 1,
 * which replaces the list, while scrolling to the bottom requests the next page, which is
 * appended. Call and SMS actions go through a permission check, and its result callback retries
 * the same action with the number stored in mCustomerPhone.
 */
package com.pelvatix.dingduoduo.module.mine.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.mine.GetCustomerListUseCase;
import com.pelvatix.data.model.base.PageInfo;
import com.pelvatix.data.model.mine.MyCustomerListModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.module.manager.activity.CustomerMsgActivity;
import com.pelvatix.dingduoduo.module.mine.adapter.MyCustomerListRecyAdapter;
import com.pelvatix.dingduoduo.module.mine.listener.OnCustomerClickedListener;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MyCustomerSearchActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_customer_list)
    RecyclerView rvCustomerList;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * mJumpFrom decides which request parameters requestMyCustomerList builds. mSearchContent is
     * the last term sent, taken either from the intent or from the search box.
     */
    private String mJumpFrom, mSearchContent;
    private PersonalMsgModel.LoginUserBean mLoginUserBean;
    /**
     * Phone number of the customer last tapped for SMS or call, kept so the permission callback
     * can retry with it.
     */
    private String mCustomerPhone;
    /**
     * mPageNum is the last page requested. mPageCount is the total page count from the last
     * response that had a non-null customer list. Both start at 1, so no further page is fetched
     * before a first result arrives.
     */
    private int mPageNum = 1, mPageCount = 1;
    /**
     * Rows gathered across all loaded pages. The adapter is handed this list, and click positions
     * are looked up in it.
     */
    private List<MyCustomerListModel.UserBookerBeans> mShowUserBookerBeans = new ArrayList<>();
    private LinearLayoutManager mManager;
    private MyCustomerListRecyAdapter mAdapter;
    private GetCustomerListUseCase mGetCustomerListUseCase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_customer_search);
        // Must come before initView and the rest, since the view fields are null until binding
        // runs.
        ButterKnife.bind(this);
        initView();
        initStateAndData();
        initListener();
    }

    private void initView() {
        tvTitle.setText(getStringRes(R.string.caption_common_search_result));
        mAdapter = new MyCustomerListRecyAdapter(getContext());
        rvCustomerList.setAdapter(mAdapter);
        rvCustomerList.setHasFixedSize(true);
        rvCustomerList.setItemAnimator(new DefaultItemAnimator());
        mManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvCustomerList.setLayoutManager(mManager);
    }

    private void initStateAndData() {
        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        mShowUserBookerBeans = new ArrayList<>();
        mJumpFrom = getIntent().getStringExtra("jump_from");
        mSearchContent = getIntent().getStringExtra("search_content");
        // The search runs automatically only when a non-empty term was passed; otherwise the list
        // stays empty until the search button is used.
        if (!TextUtils.isEmpty(mSearchContent) && getIntent().hasExtra("search_content")) {
            etSearchContent.setText(mSearchContent);
            // Places the cursor after the prefilled text.
            etSearchContent.setSelection(mSearchContent.length());
            requestMyCustomerList(mPageNum);
        }
    }

    private void initListener() {
        mAdapter.setOnItemClickedListener(new OnCustomerClickedListener() {
            @Override
            public void onSmsClick(View view, int position) {
                // position comes from the adapter and is used as an index into
                // mShowUserBookerBeans.
                mCustomerPhone = mShowUserBookerBeans.get(position).getPhone();
                sendSms();
            }

            @Override
            public void onCallClick(View view, int position) {
                mCustomerPhone = mShowUserBookerBeans.get(position).getPhone();
                toCall();
            }

            @Override
            public void onClick(View v, int position) {
                Intent intent = new Intent(MyCustomerSearchActivity.this, CustomerMsgActivity.class);
                intent.putExtra("customer_id", mShowUserBookerBeans.get(position).getId());
                // Request code 105 is matched in onActivityResult, which reloads from page 1 when
                // the details screen returns RESULT_OK.
                startActivityForResult(intent, 105);
            }
        });
        rvCustomerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                boolean isSlidingToLast = !recyclerView.canScrollVertically(1);// 1表示是否能向下滚动  false表示已经滚动到底部
                // Loads the next page only while pages remain. For example, with mPageCount 3,
                // reaching the bottom requests page 2 and then page 3; at page 3 the check 3 > 3
                // fails, so scrolling stops fetching.
                if (isSlidingToLast && mPageCount > mPageNum) {
                    mPageNum++;
                    requestMyCustomerList(mPageNum);
                }
            }
        });
    }

    //去打电话
    private void toCall() {
        // Request code 1002 is matched in onRequestPermissionsResult, which calls toCall again
        // once CALL_PHONE is granted.
        if (checkPermission(Manifest.permission.CALL_PHONE, 1002)) {
            // ACTION_CALL places the call directly instead of opening the dialer, which is why
            // CALL_PHONE is checked first.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mCustomerPhone));
            startActivity(intent);
        }
    }

    //发送短信
    private void sendSms() {
        // Request code 1003 pairs with the SEND_SMS branch of onRequestPermissionsResult.
        if (checkPermission(Manifest.permission.SEND_SMS, 1003)) {
            // An smsto: URI with ACTION_SENDTO opens a messaging app addressed to the stored
            // number.
            Uri smsToUri = Uri.parse("smsto:" + mCustomerPhone);
            Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            intent.putExtra("sms_body", "");
            startActivity(intent);
        }
    }

    @OnClick({R.id.tv_left, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回上一页面
            case R.id.tv_left:
                finishView();
                break;

            //搜索匹配对应的顾客
            case R.id.tv_search:
                // The text is trimmed, so a term made only of spaces counts as empty and no
                // request is sent.
                mSearchContent = etSearchContent.getText().toString().trim();
                if (TextUtils.isEmpty(mSearchContent)) {
                    showToast(getStringRes(R.string.dialog_search_empty));
                    return;
                }
                // A new search always restarts at page 1, so the response replaces the old rows
                // instead of adding to them.
                mPageNum = 1;
                requestMyCustomerList(mPageNum);
                break;
        }
    }

    /**
     * 获取我的顾客列表数据
     */
    private void getMyCustomerList(PageInfo pageInfo, List<MyCustomerListModel.UserBookerBeans> userBookerBeans) {
        // The total page count is taken from every response, so a new search can make it smaller
        // or larger.
        mPageCount = pageInfo.getPageCount();
        // The page number in the response, not mPageNum, decides whether to clear: page 1 replaces
        // the list, and any later page appends.
        if (pageInfo.getPageNo() == 1) {
            mShowUserBookerBeans.clear();
        }
        mShowUserBookerBeans.addAll(userBookerBeans);
        // The empty message shows only when no rows are held after merging.
        if (mShowUserBookerBeans.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
        // The footer flag compares the requested page with the total. With mPageCount 3 it is on
        // after page 3 and off after pages 1 and 2.
        if (mPageNum == mPageCount) {
            mAdapter.setIsShowNoMoreData(true);
        } else {
            mAdapter.setIsShowNoMoreData(false);
        }
        // The whole accumulated list is passed each time, not just the new page.
        mAdapter.setUserBookerBeans(mShowUserBookerBeans);
    }

    /**
     * 加载我的顾客列表数据
     */
    public void requestMyCustomerList(int pageNum) {
        // A new use case is created for each request; the field keeps only the latest one, which
        // onDestroy disposes.
        mGetCustomerListUseCase = App.getDingduoduoService().create(GetCustomerListUseCase.class);
        try {
            GetCustomerListUseCase.Params params = null;
            //从我的资源跳转时附加flag和labelType
            if (mJumpFrom.equals("my_resource_fragment")) {
                params = new GetCustomerListUseCase.Params.Builder().condition(mSearchContent).flag(1)
                        .labelType(4).orderNum(0).pageNo(pageNum).pageSize(30).shopUserID(mLoginUserBean.getId()).build();
            } else {
                params = new GetCustomerListUseCase.Params.Builder().condition(mSearchContent).orderNum(0)
                        .pageNo(pageNum).pageSize(30).shopUserID(mLoginUserBean.getId()).build();
            }
            // The observer hides the loading indicator in onNext or onError.
            mGetCustomerListUseCase.execute(new GetCustomerListObserver(), params);
            showLoading();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return refreshes; backing out of the details screen without it leaves
        // the list as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 105:
                    mPageNum = 1;
                    requestMyCustomerList(mPageNum);
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1002:
                // The grant is checked both in the result array and again with checkSelfPermission
                // before retrying. A denial or an empty result array shows a toast instead.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)) {
                    toCall();
                } else {
                    showToast(getStringRes(R.string.dialog_please_open_call_permission));
                }
                break;

            case 1003:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && (ActivityCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED)) {
                    sendSms();
                } else {
                    showToast(getStringRes(R.string.dialog_please_open_sms_permission));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is null when no request was ever sent, for example when the screen was opened
        // without search_content and closed without searching.
        if (mGetCustomerListUseCase != null) {
            mGetCustomerListUseCase.dispose();
        }
    }

    private Context getContext() {
        return this;
    }

    private final class GetCustomerListObserver extends DefaultObserver<MyCustomerListModel> {

        @Override
        public void onNext(MyCustomerListModel appInfo) {
            // Loading is hidden for any response, but a null customer list leaves the rows, the
            // empty message and the page count unchanged.
            hideLoading();
            List<MyCustomerListModel.UserBookerBeans> userBookerBeans = appInfo.getData().getUserBookerBeans();
            if (userBookerBeans != null) {
                getMyCustomerList(appInfo.getData().getPageInfo(), userBookerBeans);
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // ErrorUtil reports the failure using this activity as the context, and the loading
            // indicator is then hidden.
            ErrorUtil.getInstance().handle(getContext(), e);
            hideLoading();
        }
    }
}
