/*
 * Lets the user pick gifted dishes for a banquet from a list fetched from the server, then returns
 * the picks to the caller. onCreate binds the views, sets up the adapter, reads the mode and any
 * earlier picks from the intent, and then starts the request. The observer normalises the fetched
 * items and hands them to getBanquetGiftList. Taps toggle an item's selected flag and keep
 * mSelectGiftList in step, matching entries by gift id. Save is refused while nothing is picked;
 * otherwise the list goes back under select_gift_list.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.place.GetBanquetGiftListUseCase;
import com.pelvatix.data.model.place.BanquetGiftListResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.module.banquet.adapter.BanquetFoodAddGiftRecyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 修改赠送菜品
 */
public class ModifyFoodGiftActivity extends BaseActivity {
  /**
   * True when the caller passed earlier picks to restore. It is read once, in initStateAndData.
   */
  private boolean mIsModify;

  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_right_text)
  TextView tvRightText;
  @BindView(R.id.rv_gift_list)
  RecyclerView rvGiftList;
  @BindView(R.id.tv_empty)
  TextView tvEmpty;

  private BanquetFoodAddGiftRecyAdapter mAdapter;
  private GetBanquetGiftListUseCase mGetBanquetGiftListUseCase;

  /**
   * Gifts shown in the list. It is never left null once a response has arrived.
   */
  private List<BanquetGiftListResModel.BanquetGiftModel> mGiftList;
  /**
   * Picked gifts, newest first. This list is sent back as the activity result.
   */
  private ArrayList<BanquetGiftListResModel.BanquetGiftModel> mSelectGiftList;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_modify_food_gift);
    ButterKnife.bind(this);
    initView();
    initStateAndData();
    initListener();
  }

  private void initView() {
    tvTitle.setText(getStringRes(R.string.caption_food_gift));
    tvRightText.setVisibility(View.VISIBLE);
    tvRightText.setText(getStringRes(R.string.caption_common_save));

    initRecyclerView();
  }

  private void initRecyclerView() {
    mAdapter = new BanquetFoodAddGiftRecyAdapter(this);
    rvGiftList.setAdapter(mAdapter);
    rvGiftList.setHasFixedSize(true);
    rvGiftList.setNestedScrollingEnabled(false);
    rvGiftList.setItemAnimator(new DefaultItemAnimator());
    rvGiftList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
  }

  private void initStateAndData() {
    mGiftList = new ArrayList<>();
    // The adapter gets an empty list at once, so it has data to draw before the request answers.
    mAdapter.setGiftList(mGiftList);
    mIsModify = getIntent().getBooleanExtra("is_modify_gift", false);
    if (mIsModify) {
      mSelectGiftList = (ArrayList<BanquetGiftListResModel.BanquetGiftModel>) getIntent().getSerializableExtra("select_gift_list");
    } else {
      mSelectGiftList = new ArrayList<>();
    }
    requestBanquetGiftList();
  }

  private void initListener() {
    // The adapter's own item object is toggled and stored, so mGiftList and mSelectGiftList share
    // the same instances.
    mAdapter.setOnItemClickedListener((view, position) -> {
      BanquetGiftListResModel.BanquetGiftModel giftModel = mAdapter.getItem(position);

      if (giftModel != null) {
        giftModel.setSelected(!giftModel.isSelected());
        mAdapter.notifyDataSetChanged();
        addOrRemoveFromList(giftModel);
      }
    });
  }

  @OnClick({R.id.tv_left, R.id.tv_right_text})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_left:
        // Back leaves without setting any result.
        hideKeyboard();
        finishView();
        break;
      case R.id.tv_right_text:
        if (verifyParams()) {
          Intent intent = new Intent();
          // The result uses the same extra key the activity reads on start, so a caller can pass
          // it back in to edit the picks again.
          intent.putExtra("select_gift_list", mSelectGiftList);
          setResult(RESULT_OK, intent);
          hideKeyboard();
          finishView();
        }
        break;
      default:
    }
  }

  /**
   * 校验一些参数
   */
  private boolean verifyParams() {
    if (mSelectGiftList.isEmpty()) {
      showToast(getStringRes(R.string.dialog_select_gift));
      return false;
    }

    return true;
  }

  /**
   * 将选中的赠送菜品添加到或者移除列表
   */
  private void addOrRemoveFromList(BanquetGiftListResModel.BanquetGiftModel giftModel) {
    // A pick is added only if no entry with the same gift id is present. It goes to index 0, so
    // the latest pick comes first.
    if (giftModel.isSelected()) {
      boolean isInList = false;
      for (BanquetGiftListResModel.BanquetGiftModel model : mSelectGiftList) {
        if (giftModel.getGiftID() == model.getGiftID()) {
          isInList = true;
        }
      }

      if (!isInList) {
        giftModel.setAgreePrice(giftModel.getAgreePrice());
        mSelectGiftList.add(0, giftModel);
      }
    } else {
      // Looping over a copy lets matching entries be removed from mSelectGiftList without a
      // ConcurrentModificationException.
      ArrayList<BanquetGiftListResModel.BanquetGiftModel> giftList = new ArrayList<>(mSelectGiftList);
      for (BanquetGiftListResModel.BanquetGiftModel model : giftList) {
        if (giftModel.getGiftID() == model.getGiftID()) {
          removeGiftFromSelect(model, mSelectGiftList);
        }
      }
    }
  }

  /**
   * 从已选择列表中移除赠菜
   */
  public void removeGiftFromSelect(BanquetGiftListResModel.BanquetGiftModel giftModel,
                                   ArrayList<BanquetGiftListResModel.BanquetGiftModel> selectGiftList) {
    // Every entry with the matching gift id is removed, not just the first, and a copy serves as
    // the loop source.
    ArrayList<BanquetGiftListResModel.BanquetGiftModel> giftList = new ArrayList<>(selectGiftList);
    for (BanquetGiftListResModel.BanquetGiftModel model : giftList) {
      if (model.getGiftID() == giftModel.getGiftID()) {
        selectGiftList.remove(model);
      }
    }
  }

  /**
   * 设置赠送菜品列表数据
   */
  private void getBanquetGiftList(List<BanquetGiftListResModel.BanquetGiftModel> giftList) {
    mGiftList = giftList;
    // A null or empty response is replaced by an empty list, and the empty hint is shown.
    if (mGiftList != null && mGiftList.size() != 0) {
      tvEmpty.setVisibility(View.GONE);
    } else {
      mGiftList = new ArrayList<>();
      tvEmpty.setVisibility(View.VISIBLE);
    }

    // 恢复选择状态
    if (mIsModify) {
      resumeSelectStatus();
    }
    // Selection is restored before the adapter receives the list, so picked items appear ticked on
    // the first draw.
    mAdapter.setGiftList(mGiftList);
  }

  /**
   * 恢复数据选择状态
   */
  private void resumeSelectStatus() {
    // Rebuilds the picks from the fetched objects. For each fetched gift whose id matches an
    // earlier pick, the pick's agreed price, count and sign are copied over. For example, earlier
    // picks with ids 3 and 7 and fetched ids 1, 3 and 5 leave only gift 3 picked. Gift 7 is
    // dropped, and the order follows the fetched list.
    ArrayList<BanquetGiftListResModel.BanquetGiftModel> selectedList = new ArrayList<>();
    for (BanquetGiftListResModel.BanquetGiftModel giftModel : mGiftList) {
      for (BanquetGiftListResModel.BanquetGiftModel selectModel : mSelectGiftList) {
        if (giftModel.getGiftID() == selectModel.getGiftID()) {
          giftModel.setSelected(true);
          giftModel.setAgreePrice(selectModel.getAgreePrice());
          giftModel.setGiftCount(selectModel.getGiftCount());
          giftModel.setGiftSign(selectModel.getGiftSign());
          selectedList.add(giftModel);
        }
      }
    }
    // Replacing the list makes later taps act on the same objects the adapter shows.
    mSelectGiftList = selectedList;
  }

  /**
   * BanquetGiftList（获取宴会赠品列表）
   */
  public void requestBanquetGiftList() {
    // The use case is kept so onDestroy can dispose of it; each call replaces the previous
    // instance.
    mGetBanquetGiftListUseCase = App.getDingduoduoService().create(GetBanquetGiftListUseCase.class);
    GetBanquetGiftListUseCase.Params params = new GetBanquetGiftListUseCase.Params.Builder()
      .flag(1).build();
    mGetBanquetGiftListUseCase.execute(new GetBanquetGiftListObserver(), params);
    showLoading();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mGetBanquetGiftListUseCase != null) {
      mGetBanquetGiftListUseCase.dispose();
    }
  }

  @SuppressWarnings("ConstantConditions")
  private final class GetBanquetGiftListObserver extends DefaultObserver<BanquetGiftListResModel> {
    @Override
    public void onNext(BanquetGiftListResModel banquetGiftListResModel) {
      hideLoading();
      if (banquetGiftListResModel.getData() != null && banquetGiftListResModel.getData().getResModel() != null) {
        for (BanquetGiftListResModel.BanquetGiftModel giftModel : banquetGiftListResModel.getData().getResModel()) {
          // The server id is copied into giftID, which is the key that all selection matching
          // uses.
          giftModel.setGiftID(giftModel.getId());
          // A gift sign of 0 is replaced by 2 before the items reach the list.
          if (giftModel.getGiftSign() == 0) {
            giftModel.setGiftSign(2);
          }
        }
        getBanquetGiftList(banquetGiftListResModel.getData().getResModel());
      } else {
        // Missing data or a missing list is treated like an empty response.
        getBanquetGiftList(new ArrayList<>());
      }
    }

    @Override
    public void onComplete() {
      super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
      super.onError(e);
      // Loading is hidden on error as well, and ErrorUtil decides how to report the failure.
      hideLoading();
      ErrorUtil.getInstance().handle(ModifyFoodGiftActivity.this, e);
    }
  }

}
