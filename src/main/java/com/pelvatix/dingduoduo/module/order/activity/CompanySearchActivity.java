/*
 * Shows a searchable list of agreement units and returns the one the user picks to the caller.
 * start launches it for a result with the current unit name. onCreate binds views, creates the
 * presenter and at once asks it for units matching that name. The presenter answers through
 * showListAgreementUnit, which fills the adapter. Tapping the search button repeats the request
 * with the edit text's current content. Tapping a row puts that row's unit name back into the
 * launch intent under the same key and finishes with RESULT_OK.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvatix.data.model.order.CompanyWrapModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.module.order.adapter.CompanyAdapter;
import com.pelvatix.dingduoduo.module.order.presenter.CompanySearchPresenter;
import com.pelvatix.dingduoduo.module.order.view.CompanySearchView;

import java.util.List;

public class CompanySearchActivity extends BaseActivity implements HasPresenter<CompanySearchPresenter>, CompanySearchView {
  private CompanySearchPresenter mPresenter;
  @BindView(R.id.rv_data)
  RecyclerView rvData;
  @BindView(R.id.et_search_content)
  EditText etSearch;

  private String mSearchWords;
  /**
   * Key used both for the incoming search text and for the unit name returned in the result
   * intent.
   */
  public static final String INTENT_UNIT_NAME = "intent_unit_name";

  private CompanyAdapter mCompanyAdapter;

  /**
   * The chosen unit arrives in the caller's onActivityResult under the given requestCode.
   */
  public static void start(Activity context, String unitName, int requestCode) {
    Intent intent = new Intent(context, CompanySearchActivity.class);
    intent.putExtra(INTENT_UNIT_NAME, unitName);
    context.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_company_search);
    mSearchWords = getIntent().getStringExtra(INTENT_UNIT_NAME);
    // Binding must come before initView, which reads etSearch and rvData.
    ButterKnife.bind(this);
    initPresenter();
    initView();

    mPresenter.requestListAgreementUnit(mSearchWords);
  }

  private void initPresenter() {
    // Reuses an existing presenter but always reattaches this view to it.
    if (mPresenter == null) {
      mPresenter = new CompanySearchPresenter();
    }
    mPresenter.setView(this);
  }

  private void initView() {
    initTitle();
    initRecyclerView();
    initEditText();
    // A touch outside the window closes the activity without setting a result, so the caller
    // receives RESULT_CANCELED.
    setFinishOnTouchOutside(true);
  }

  @OnClick({R.id.tv_search})
  public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.tv_search:
        //更新搜索列表
        mPresenter.requestListAgreementUnit(etSearch.getText().toString());
        break;
    }
  }

  private void initEditText() {
    etSearch.setText(mSearchWords);
    // Puts the cursor after the prefilled text.
    etSearch.setSelection(mSearchWords.length());
    // The watcher's callbacks are empty, so typing alone does not trigger a search; only the
    // search button does.
    etSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }


  private void initTitle() {

  }

  private void initRecyclerView() {
    if (mCompanyAdapter == null) {
      mCompanyAdapter = new CompanyAdapter(R.layout.item_company);
      mCompanyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
          CompanyWrapModel.DataDTO.ResModelsDTO item = mCompanyAdapter.getItem(position);
          // Reusing the launch intent as the result keeps its extras and overwrites the unit name
          // with the chosen one.
          Intent intent = getIntent();
          intent.putExtra(INTENT_UNIT_NAME, item.getUnitName());
          setResult(Activity.RESULT_OK, intent);
          finishView();
        }
      });
    }
    rvData.setAdapter(mCompanyAdapter);
  }

  @Override
  public CompanySearchPresenter getPresenter() {
    return mPresenter;
  }

  @Override
  public Context getContext() {
    return this;
  }

  @Override
  public void showListAgreementUnit(List<CompanyWrapModel.DataDTO.ResModelsDTO> list) {
    // Replaces the adapter's data with whatever list the presenter delivered for the latest
    // request.
    mCompanyAdapter.setLocalNewData(list);
  }
}
