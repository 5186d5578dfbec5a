/*
 * Shows the logged-in user's resource counts and a list of arrangement records, gated by a
 * wait-to-develop permission flag on the cached login user. Loading runs as a two-step chain.
 * requestResourceReport shows the loading indicator and fetches the counts. When the counts
 * arrive, their observer starts the arrangement request, and only that second response, or an
 * error from either request, hides the indicator. mLoginUserBean is state shared by both requests
 * and is refreshed by refreshData, while onDestroyView unbinds the views and disposes whichever
 * use cases were created.
 */
package com.pelvatix.dingduoduo.module.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.mine.GetResourceArrangeReportUseCase;
import com.pelvatix.core.domain.interactor.usecase.mine.GetResourceReportUseCase;
import com.pelvatix.data.model.mine.MyResourceArrangeListModel;
import com.pelvatix.data.model.mine.MyResourceReportModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.module.mine.activity.MyCustomerSearchActivity;
import com.pelvatix.dingduoduo.module.mine.activity.MyResourceListActivity;
import com.pelvatix.dingduoduo.module.mine.adapter.MyResourceReportRecyAdapter;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import java.util.List;

public class MyResourceFragment extends BaseFragment {

    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.tv_num_ready_develop)
    TextView tvNumReadyDevelop;
    @BindView(R.id.tv_num_sum_obtain)
    TextView tvNumSumObtain;
    @BindView(R.id.tv_num_success_develop)
    TextView tvNumSuccessDevelop;
    @BindView(R.id.rv_resource_record_list)
    RecyclerView rvResourceRecordList;
    @BindView(R.id.ll_place_demand_container)
    LinearLayout llContainer;
    /**
     * Handle returned by ButterKnife.bind in onCreateView; onDestroyView releases it, which nulls
     * the bound view fields.
     */
    Unbinder unbinder;

    private GetResourceReportUseCase mGetResourceReportUseCase;
    private GetResourceArrangeReportUseCase mGetResourceArrangeReportUseCase;
    /**
     * Last list delivered by the arrangement request, the same reference handed to the adapter.
     */
    private List<MyResourceArrangeListModel.BookerAssginStatLogModels> mResourceArrangeList;
    private MyResourceReportRecyAdapter mAdapter;
    /**
     * Cached login user, read when the view is created and again in refreshData; while it is null,
     * requestResourceReport does nothing.
     */
    private PersonalMsgModel.LoginUserBean mLoginUserBean;

    public static MyResourceFragment newInstance() {
        return new MyResourceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_develop_resource, container, false);
        // Binding has to happen before the permission check and initView, because both read the
        // bound fields.
        unbinder = ButterKnife.bind(this, view);

        // 无“待我开发”权限时隐藏数据并提示
        this.mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        // The container is hidden only when the user, its permission object and a permission value
        // of 0 are all present; a missing user or permission object leaves it visible.
        if (null != mLoginUserBean
                && null != mLoginUserBean.getModulePermission()
                && 0 == mLoginUserBean.getModulePermission().getPermissMyWaitDevelop()) {
            llContainer.setVisibility(View.GONE);
            showToast(getString(R.string.dialog_no_wait_develop_permission));
        } else {
            llContainer.setVisibility(View.VISIBLE);
        }

        initView();
        // The request runs whichever visibility was chosen above; requestResourceReport itself
        // only skips when there is no cached user.
        initStateAndData();
        initListener();
        return view;
    }

    private void initListener() {
    }

    private void initView() {
        // The adapter is created once per view; later arrangement responses only replace its list.
        mAdapter = new MyResourceReportRecyAdapter(getContext());
        rvResourceRecordList.setAdapter(mAdapter);
        rvResourceRecordList.setHasFixedSize(true);
        rvResourceRecordList.setItemAnimator(new DefaultItemAnimator());
        // With nested scrolling off, the list moves with its scrolling parent instead of scrolling
        // on its own; setHasFixedSize assumes item changes do not resize the RecyclerView.
        rvResourceRecordList.setNestedScrollingEnabled(false);
        rvResourceRecordList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    private void initStateAndData() {
        requestResourceReport();
    }

    @OnClick({R.id.tv_search, R.id.rl_customer_analyze})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // The input is trimmed, so whitespace-only text counts as empty and only shows a
                // toast.
                String searchContent = etSearchContent.getText().toString().trim();
                if (TextUtils.isEmpty(searchContent)) {
                    showToast(getStringRes(R.string.dialog_search_empty));
                    return;
                }
                Intent searchIntent = new Intent(getContext(), MyCustomerSearchActivity.class);
                searchIntent.putExtra("search_content", searchContent);
                // The target activity receives the query under "search_content" and the source tag
                // under "jump_from".
                searchIntent.putExtra("jump_from", "my_resource_fragment");
                startActivity(searchIntent);
                break;
            case R.id.rl_customer_analyze:
                startActivity(new Intent(getContext(), MyResourceListActivity.class));
                break;
        }
    }

    /**
     * Fills the three count views with the same caption format; each differs only in its source
     * count (own bookers, received bookers, IOpenMyBooker count) and its colour.
     */
    private void getMyResourceReport(MyResourceReportModel.UserResourceNumBean resourceNumBean) {

        String wait2Ct = String.valueOf(resourceNumBean.getOwnBookerCount());
        SpannableString wait2CtString = new SpannableString(String.format(getStringRes(R.string.caption_resource_order_person), wait2Ct));
        // The span end of length() - 1 leaves the last character of the formatted caption
        // unstyled; for example, a 4-character result gets the 18 dip size (true selects dip
        // units) on indices 0 to 2 only.
        wait2CtString.setSpan(new AbsoluteSizeSpan(18, true), 0, wait2CtString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        wait2CtString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_accent)), 0, wait2CtString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvNumReadyDevelop.setText(wait2CtString);

        String priorityString = String.valueOf(resourceNumBean.getReceiveBookerCount());
        SpannableString sumObtainString = new SpannableString(String.format(getStringRes(R.string.caption_resource_order_person), priorityString));
        sumObtainString.setSpan(new AbsoluteSizeSpan(18, true), 0, sumObtainString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sumObtainString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_text_content)), 0, sumObtainString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvNumSumObtain.setText(sumObtainString);

        String openRate = String.valueOf(resourceNumBean.getIOpenMyBookerCount());
        SpannableString openRateString = new SpannableString(String.format(getStringRes(R.string.caption_resource_order_person), openRate));
        openRateString.setSpan(new AbsoluteSizeSpan(18, true), 0, openRateString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        openRateString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_text_rfm_active)), 0, openRateString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvNumSuccessDevelop.setText(openRateString);

    }

    /**
     * Stores the list and passes it to the adapter; the caller has already skipped null lists.
     */
    private void getMyResourceArrangeReport(List<MyResourceArrangeListModel.BookerAssginStatLogModels> resourceArrangeList) {

        mResourceArrangeList = resourceArrangeList;
        // 为列表添加数据
        mAdapter.setResourceArrangeList(mResourceArrangeList);
    }

    /**
     * Start of the loading chain; returning early on a null user also means loading is never
     * shown.
     */
    public void requestResourceReport() {
        if (null == mLoginUserBean) {
            return;
        }
        showLoading();
        // A new use case is created on each call and stored so onDestroyView can dispose it.
        mGetResourceReportUseCase = App.getDingduoduoService().create(GetResourceReportUseCase.class);
        GetResourceReportUseCase.Params params = new GetResourceReportUseCase.Params.Builder()
                .shopUserID(mLoginUserBean.getId())
                .build();
        // Loading stays visible after this; it is hidden by the arrangement response or by an
        // error from either request.
        mGetResourceReportUseCase.execute(new GetMyResourceReportObserver(), params);
    }

    /**
     * Called from GetMyResourceReportObserver.onNext, which runs only after requestResourceReport
     * found a non-null user.
     */
    public void requestResourceArrangeReport() {
        mGetResourceArrangeReportUseCase = App.getDingduoduoService().create(GetResourceArrangeReportUseCase.class);
        GetResourceArrangeReportUseCase.Params params = new GetResourceArrangeReportUseCase.Params.Builder()
                .shopUserID(mLoginUserBean.getId())
                .build();

        mGetResourceArrangeReportUseCase.execute(new GetMyResourceArrangeReportObserver(), params);
    }

    /**
     * Reloads after a possible change of login: re-reads the cached user and repeats the
     * permission check, and when the permission is 0 it returns before any request is made.
     */
    public void refreshData() {
        this.mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        if (null != mLoginUserBean
                && null != mLoginUserBean.getModulePermission()
                && 0 == mLoginUserBean.getModulePermission().getPermissMyWaitDevelop()) {

            showToast(getString(R.string.dialog_no_wait_develop_permission));
            llContainer.setVisibility(View.GONE);
            return;
        } else {
            llContainer.setVisibility(View.VISIBLE);
        }
        requestResourceReport();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // unbind nulls the bound fields; disposing both use cases afterwards stops pending
        // observers that would otherwise write to those views.
        unbinder.unbind();
        if (mGetResourceReportUseCase != null) {
            mGetResourceReportUseCase.dispose();
        }
        if (mGetResourceArrangeReportUseCase != null) {
            mGetResourceArrangeReportUseCase.dispose();
        }
    }

    /**
     * Handles the counts response; its onNext starts the second request before updating the
     * counts.
     */
    private final class GetMyResourceReportObserver extends DefaultObserver<MyResourceReportModel> {

        @Override
        public void onNext(MyResourceReportModel data) {
            // Starting the arrangement request first means the list still loads when the counts
            // bean is null; data.getData() itself must not be null.
            requestResourceArrangeReport();

            if (null != data.getData().getUserResourceNumBean()) {
                getMyResourceReport(data.getData().getUserResourceNumBean());
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Reports the error and closes the loading indicator, so the arrangement request is
            // never started.
            ErrorUtil.getInstance().handle(getContext(), e);
            hideLoading();
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }
    }

    /**
     * Handles the arrangement response, which ends the loading chain.
     */
    private final class GetMyResourceArrangeReportObserver extends DefaultObserver<MyResourceArrangeListModel> {

        @Override
        public void onNext(MyResourceArrangeListModel data) {
            // Loading is hidden before the null check, so a response without a list still clears
            // it.
            hideLoading();

            List<MyResourceArrangeListModel.BookerAssginStatLogModels> resourceArrangeList = data.getData().getBookerAssginStatLogModels();
            // A null list leaves the adapter's previous rows in place.
            if (null != resourceArrangeList) {
                getMyResourceArrangeReport(resourceArrangeList);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            ErrorUtil.getInstance().handle(getContext(), e);
            hideLoading();
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }
    }
}
