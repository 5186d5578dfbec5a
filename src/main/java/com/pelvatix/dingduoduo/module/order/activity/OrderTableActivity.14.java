package com.pelvatix.dingduoduo.module.order.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.android.flexbox.FlexboxLayout;
import com.pelvatix.data.model.manage.AnniversaryMsgListResModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.order.StorelabelListModel;
import com.pelvatix.data.model.order.TableOrderListReqModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.module.common.view.WeworkShareConfigView;
import com.pelvatix.dingduoduo.module.market.view.MarketActivityListView;
import com.pelvatix.dingduoduo.module.market.view.MarketPosterView;
import com.pelvatix.dingduoduo.module.order.adapter.DishLikeAdapter;
import com.pelvatix.dingduoduo.module.order.presenter.OrderTablePresenter;
import com.pelvatix.dingduoduo.module.order.view.OrderTableView;
import com.pelvatix.dingduoduo.module.order.view.SendInvitationCountView;
import com.pelvatix.dingduoduo.util.TimeUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderTableActivity extends BaseActivity implements HasPresenter<OrderTablePresenter>, OrderTableView,
    TimePickerView.OnTimeSelectListener, WeworkShareConfigView, SendInvitationCountView, MarketActivityListView,
    MarketPosterView {

  @BindView(R.id.rl_parent)
  RelativeLayout rlParent;
  @BindView(R.id.et_customer_name)
  EditText etCustomerName;
  @BindView(R.id.et_customer_phone)
  EditText etCustomerPhone;
  @BindView(R.id.tv_birthday)
  TextView tvBirthday;
  @BindView(R.id.rg_select_date_type)
  RadioGroup rgSelectDateType;
  private OrderTablePresenter mPresenter;
  private Bitmap mShareBitmap;
  private LayoutInflater mInflater;
  /**
   * Tables carried over from an existing booking. When it is null or empty, onDestroy releases
   * mSelectTableModelList.
   */
  private ArrayList<TableOrderListReqModel.TableOrderModel> mSelectBookTableList;
  private String mMealDate;
  private int mMealtimeTypeID;

  private PopupWindow mDishesLikWindow;

  //选择标签
  private int mLabelType = 0;//0 喜好         1 忌口        3 备注
  private PopupWindow mSelectLabelPopupWindow;
  TextView tvAddLabel;
  LinearLayout llAddLabel;
  TextView tvLabelTitle;
  EditText etLabel;
  FlexboxLayout flLabel;

  private List<StorelabelListModel.StoreLabelModel> mLikeLabelList;
  private List<StorelabelListModel.StoreLabelModel> mHateLabelList;
  private List<StorelabelListModel.StoreLabelModel> mRemarkLabelList;

  //选中的标签
  private List<CustomerMsgModel.BookerTagsModel> mSelectLikeLabelList = new ArrayList<>();//选中的喜好
  private List<CustomerMsgModel.BookerTagsModel> mSelectHateLabelList = new ArrayList<>();
  private List<CustomerMsgModel.BookerTagsModel> mSelectRemarkLabelList = new ArrayList<>();
  //选中标签的备份
  private List<CustomerMsgModel.BookerTagsModel> mSelectLikeLabelListCopy = new ArrayList<>();
  private List<CustomerMsgModel.BookerTagsModel> mSelectHateLabelListCopy = new ArrayList<>();
  private List<CustomerMsgModel.BookerTagsModel> mSelectRemarkLabelListCopy = new ArrayList<>();
  //添加标签ID
  private int mAddLikeLabelId = -1;
  private int mAddHateLabelId = -1;

  //生日
  private int mBirthdayType;
  private int mBirthday;

  //专属日
  private ArrayList<AnniversaryMsgListResModel.AnniversaryTypeModel> mAnniversaryTypeModelList;
  private ArrayList<AnniversaryMsgListResModel.AnniversaryRelationModel> mAnniversaryRelationModelList;

  private List<CustomerMsgModel.RgjMemberDishPreferenceModel> mDishPreferenceList;

  private List<AreaTableModel.TableModel> mSelectTableModelList;

  @Override
  protected void onDestroy() {
    // Tables picked on this screen are released when the screen closes, but only if the booking
    // list is null or empty and at least one table was selected.
    if ((mSelectBookTableList == null || mSelectBookTableList.size() == 0) && mSelectTableModelList.size() != 0) {
      mPresenter.requestReleaseTableList(mMealDate, mMealtimeTypeID, mSelectTableModelList, true);
    }
    // Free the share bitmap's pixels before the activity is torn down.
    if (mShareBitmap != null) {
      mShareBitmap.recycle();
    }
    // Called last, so the release request above goes out before base teardown.
    super.onDestroy();
  }

  /**
   * Builds the shared label popup once. mLabelType decides which like, avoid or remark lists each
   * button acts on.
   */
  private void initSelectLabelPopupWindow() {
    @SuppressLint("InflateParams") View view = mInflater.inflate(R.layout.popup_select_label, null);
    mSelectLabelPopupWindow = ViewUtil.getBottomPopupWindow(view);
    tvAddLabel = view.findViewById(R.id.tv_add_label);
    llAddLabel = view.findViewById(R.id.ll_add_label);
    tvAddLabel.setOnClickListener(v -> llAddLabel.setVisibility(View.VISIBLE));
    tvLabelTitle = view.findViewById(R.id.tv_label_title);
    TextView tvConfirm = view.findViewById(R.id.tv_label_confirm);
    // Confirming copies the working selection into the backup list. The backup is the confirmed
    // state that the next opening starts from.
    tvConfirm.setOnClickListener(v -> {
      switch (mLabelType) {
        case 0:
          mSelectLikeLabelListCopy.clear();
          mSelectLikeLabelListCopy.addAll(mSelectLikeLabelList);
          break;
        case 1:
          mSelectHateLabelListCopy.clear();
          mSelectHateLabelListCopy.addAll(mSelectHateLabelList);
          break;
        case 3:
          mSelectRemarkLabelListCopy.clear();
          mSelectRemarkLabelListCopy.addAll(mSelectRemarkLabelList);
          break;
        default:
          break;
      }
      initLabelView();
      mSelectLabelPopupWindow.dismiss();
    });
    etLabel = view.findViewById(R.id.et_label);
    ImageView ivAddLabel = view.findViewById(R.id.iv_add_label);
    // Empty input shows the field's hint as a toast. Only types 0 and 1 can add; the add button is
    // hidden for type 3.
    ivAddLabel.setOnClickListener(v -> {
      String customerLabel = etLabel.getText().toString();
      if (TextUtils.isEmpty(customerLabel)) {
        String message = etLabel.getHint().toString();
        showToast(message);
      } else {
        switch (mLabelType) {
          case 0:
            CustomerMsgModel.BookerTagsModel likeLabel = new CustomerMsgModel.BookerTagsModel();
            likeLabel.setId(mAddLikeLabelId);
            likeLabel.setTagType(0);
            likeLabel.setTagName(customerLabel);
            mSelectLikeLabelList.add(likeLabel);
            // Custom tags get negative ids from a separate counter per type, such as -1, -2, -3
            // for likes. This keeps them apart from store label ids.
            mAddLikeLabelId--;
            addLabel(likeLabel, mSelectLikeLabelList, true);
            break;
          case 1:
            CustomerMsgModel.BookerTagsModel hateLabel = new CustomerMsgModel.BookerTagsModel();
            hateLabel.setId(mAddHateLabelId);
            hateLabel.setTagType(1);
            hateLabel.setTagName(customerLabel);
            mSelectHateLabelList.add(hateLabel);
            mAddHateLabelId--;
            addLabel(hateLabel, mSelectHateLabelList, true);
            break;
          default:
            break;
        }
        // After a successful add, the input row is hidden and cleared, ready for the next entry.
        llAddLabel.setVisibility(View.GONE);
        etLabel.setText("");
      }
    });
    ImageView ivCancelAdd = view.findViewById(R.id.iv_cancel_add);
    // Cancel only hides and clears the input row; the selection is left as it is.
    ivCancelAdd.setOnClickListener(v -> {
      llAddLabel.setVisibility(View.GONE);
      etLabel.setText("");
    });
    flLabel = view.findViewById(R.id.fl_label);
    View btnBack = view.findViewById(R.id.btn_back);
    // Back closes the popup without updating the backup list.
    btnBack.setOnClickListener(v -> mSelectLabelPopupWindow.dismiss());
  }

  /**
   * Reset the working selection from the confirmed copy each time the popup opens, so edits left
   * unconfirmed through the back button are dropped. If the store labels for this type are still
   * null, only a load is started and the popup is not shown. All three types send the same request
   * value 5.
   */
  private void showSelectLabelPopupWindow() {
    llAddLabel.setVisibility(View.GONE);
    etLabel.setText("");
    flLabel.removeAllViews();
    switch (mLabelType) {
      case 0:
        mSelectLikeLabelList.clear();
        mSelectLikeLabelList.addAll(mSelectLikeLabelListCopy);
        if (mLikeLabelList == null) {
          showLoading();
          mPresenter.requestSpecialLabelData(5);
          return;
        }
        tvAddLabel.setVisibility(View.VISIBLE);
        tvLabelTitle.setText("选择喜好");
        etLabel.setHint("请输入喜好");
        // Match each store label against the working selection. A label shows checked when a
        // selected tag has the same labelID, and that tag is then removed from the temp copy. For
        // example, store labels with ids 1 and 2, plus a selection of labelID 2 and one custom
        // tag, give 1 unchecked, 2 checked, and the custom tag checked at the end.
        List<CustomerMsgModel.BookerTagsModel> tempLikeLabels = new ArrayList<>(mSelectLikeLabelList);
        for (StorelabelListModel.StoreLabelModel labelModel : mLikeLabelList) {
          if (tempLikeLabels.size() == 0) {
            CustomerMsgModel.BookerTagsModel bookerTagsModel = new CustomerMsgModel.BookerTagsModel();
            bookerTagsModel.setLabelID(labelModel.getId());
            bookerTagsModel.setTagName(labelModel.getName());
            bookerTagsModel.setTagType(0);
            addLabel(bookerTagsModel, mSelectLikeLabelList, false);
          } else {
            // A store label is added unchecked only after the last temp entry fails to match. The
            // temp list shrinks on each match, so the index test uses the current size.
            for (int i = 0; i < tempLikeLabels.size(); i++) {
              CustomerMsgModel.BookerTagsModel bookerTags = tempLikeLabels.get(i);
              if (bookerTags.getLabelID() == labelModel.getId()) {
                addLabel(bookerTags, mSelectLikeLabelList, true);
                tempLikeLabels.remove(bookerTags);
                break;
              } else {
                if (i == tempLikeLabels.size() - 1) {
                  CustomerMsgModel.BookerTagsModel bookerTagsModel = new CustomerMsgModel.BookerTagsModel();
                  bookerTagsModel.setLabelID(labelModel.getId());
                  bookerTagsModel.setTagName(labelModel.getName());
                  bookerTagsModel.setTagType(0);
                  addLabel(bookerTagsModel, mSelectLikeLabelList, false);
                }
              }
            }
          }
        }
        // Whatever is left in the temp list matched no store label. That covers custom tags and
        // selected labels missing from the store list, and they are appended as checked.
        for (CustomerMsgModel.BookerTagsModel bookerTags : tempLikeLabels) {
          addLabel(bookerTags, mSelectLikeLabelList, true);
        }
        break;
      case 1:
        mSelectHateLabelList.clear();
        mSelectHateLabelList.addAll(mSelectHateLabelListCopy);
        if (mHateLabelList == null) {
          showLoading();
          mPresenter.requestSpecialLabelData(5);
          return;
        }
        tvAddLabel.setVisibility(View.VISIBLE);
        tvLabelTitle.setText("选择忌口");
        etLabel.setHint("请输入忌口");
        List<CustomerMsgModel.BookerTagsModel> tempHateLabels = new ArrayList<>(mSelectHateLabelList);
        for (StorelabelListModel.StoreLabelModel labelModel : mHateLabelList) {
          if (tempHateLabels.size() == 0) {
            CustomerMsgModel.BookerTagsModel bookerTagsModel = new CustomerMsgModel.BookerTagsModel();
            bookerTagsModel.setLabelID(labelModel.getId());
            bookerTagsModel.setTagName(labelModel.getName());
            bookerTagsModel.setTagType(1);
            addLabel(bookerTagsModel, mSelectHateLabelList, false);
          } else {
            for (int i = 0; i < tempHateLabels.size(); i++) {
              CustomerMsgModel.BookerTagsModel bookerTags = tempHateLabels.get(i);
              if (bookerTags.getLabelID() == labelModel.getId()) {
                addLabel(bookerTags, mSelectHateLabelList, true);
                tempHateLabels.remove(bookerTags);
                break;
              } else {
                if (i == tempHateLabels.size() - 1) {
                  CustomerMsgModel.BookerTagsModel bookerTagsModel = new CustomerMsgModel.BookerTagsModel();
                  bookerTagsModel.setLabelID(labelModel.getId());
                  bookerTagsModel.setTagName(labelModel.getName());
                  bookerTagsModel.setTagType(1);
                  addLabel(bookerTagsModel, mSelectHateLabelList, false);
                }
              }
            }
          }
        }
        for (CustomerMsgModel.BookerTagsModel bookerTags : tempHateLabels) {
          addLabel(bookerTags, mSelectHateLabelList, true);
        }
        break;
      case 3:
        mSelectRemarkLabelList.clear();
        mSelectRemarkLabelList.addAll(mSelectRemarkLabelListCopy);
        if (mRemarkLabelList == null) {
          showLoading();
          mPresenter.requestSpecialLabelData(5);
          return;
        }
        // Remarks can only be picked from store labels, so the add entry is hidden.
        tvAddLabel.setVisibility(View.GONE);
        tvLabelTitle.setText("选择客户备注");
        List<CustomerMsgModel.BookerTagsModel> tempRemarkLabels = new ArrayList<>(mSelectRemarkLabelList);
        for (StorelabelListModel.StoreLabelModel labelModel : mRemarkLabelList) {
          if (tempRemarkLabels.size() == 0) {
            CustomerMsgModel.BookerTagsModel bookerTagsModel = new CustomerMsgModel.BookerTagsModel();
            bookerTagsModel.setLabelID(labelModel.getId());
            bookerTagsModel.setTagName(labelModel.getName());
            bookerTagsModel.setTagType(3);
            addLabel(bookerTagsModel, mSelectRemarkLabelList, false);
          } else {
            for (int i = 0; i < tempRemarkLabels.size(); i++) {
              CustomerMsgModel.BookerTagsModel bookerTags = tempRemarkLabels.get(i);
              if (bookerTags.getLabelID() == labelModel.getId()) {
                addLabel(bookerTags, mSelectRemarkLabelList, true);
                tempRemarkLabels.remove(bookerTags);
                break;
              } else {
                if (i == tempRemarkLabels.size() - 1) {
                  CustomerMsgModel.BookerTagsModel bookerTagsModel = new CustomerMsgModel.BookerTagsModel();
                  bookerTagsModel.setLabelID(labelModel.getId());
                  bookerTagsModel.setTagName(labelModel.getName());
                  bookerTagsModel.setTagType(3);
                  addLabel(bookerTagsModel, mSelectRemarkLabelList, false);
                }
              }
            }
          }
        }
        for (CustomerMsgModel.BookerTagsModel bookerTags : tempRemarkLabels) {
          addLabel(bookerTags, mSelectRemarkLabelList, true);
        }
        break;
      default:
        break;
    }
    // Reached only when the label list for the current type was already loaded.
    mSelectLabelPopupWindow.showAtLocation(rlParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
  }

  private void addLabel(CustomerMsgModel.BookerTagsModel bookerTagsModel, List<CustomerMsgModel.BookerTagsModel>
      selectLabel, boolean isChecked) {
    CheckBox checkBox = ViewUtil.getLabelCheckBox(this);
    checkBox.setText(bookerTagsModel.getTagName());
    // The model rides on the box as its tag, so one listener can work for every label.
    checkBox.setTag(bookerTagsModel);
    checkBox.setChecked(isChecked);
    // The listener is set after setChecked, so the initial checked state does not fire it. The
    // contains checks keep the list free of duplicates. This matters because a new custom tag is
    // already in the list when its box is created checked.
    checkBox.setOnCheckedChangeListener((buttonView, checkState) -> {
      CustomerMsgModel.BookerTagsModel bookerTags = (CustomerMsgModel.BookerTagsModel) buttonView.getTag();
      if (checkState) {
        if (!selectLabel.contains(bookerTags)) {
          selectLabel.add(bookerTags);
        }
      } else {
        if (selectLabel.contains(bookerTags)) {
          selectLabel.remove(bookerTags);
        }
      }
    });
    int padding = getResources().getDimensionPixelSize(R.dimen.padding_9);
    ViewCompat.setPaddingRelative(checkBox, padding, padding, padding, padding);
    FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
        FlexboxLayout.LayoutParams.WRAP_CONTENT);
    int marginBottom = getResources().getDimensionPixelSize(R.dimen.margin_8);
    params.setMargins(getResources().getDimensionPixelSize(R.dimen.margin_6), 0, 0, marginBottom);
    checkBox.setLayoutParams(params);
    flLabel.addView(checkBox);
  }

  private void initBirthdayView() {
    // A birthday of 0 means none is set, so the field is cleared instead of formatted.
    if (mBirthday == 0) {
      tvBirthday.setText("");
    } else {
      TimeUtil.showBirthDateType2(tvBirthday, mBirthdayType, mBirthday);
    }
    // Type 1 checks the solar button; every other value, including 0, checks the lunar one.
    if (mBirthdayType == 1) {
      rgSelectDateType.check(R.id.rb_solar);
    } else {
      rgSelectDateType.check(R.id.rb_lunar);
    }
  }

  /**
   * The current name and phone from the form are written into the model before it is sent. The
   * result comes back under request code 106.
   */
  private void showModifyAnniversaryDialog(CustomerMsgModel.AnniversaryModel anniversaryModel) {
    anniversaryModel.setBookerTel(etCustomerPhone.getText().toString());
    anniversaryModel.setBookerName(etCustomerName.getText().toString());
    Intent intent = new Intent(getContext(), ModifyAnniversaryDialogActivity.class);
    intent.putExtra("customer_anniversary", anniversaryModel);
    intent.putExtra("anniversary_type_list", mAnniversaryTypeModelList);
    intent.putExtra("anniversary_relation_list", mAnniversaryRelationModelList);
    startActivityForResult(intent, 106);
  }

  /**
   * The window and its adapter are built only on the first call and reused after that. The adapter
   * gets the preference list as it stands at that first call.
   */
  private void showDishesLikeWindow() {
    if (mDishesLikWindow == null) {
      @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.popup_dishes_like, null);
      mDishesLikWindow = ViewUtil.getBottomPopupWindow(view);
      TextView tvTitle = view.findViewById(R.id.tv_title);
      tvTitle.setText("菜品偏好");
      RecyclerView recyclerView = view.findViewById(R.id.rv_dishes_like_list);
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
      DishLikeAdapter dishLikeAdapter = new DishLikeAdapter(R.layout.item_dish_like, mDishPreferenceList);
      recyclerView.setAdapter(dishLikeAdapter);
      View ivCancel = view.findViewById(R.id.iv_cancel);
      ivCancel.setOnClickListener(v -> mDishesLikWindow.dismiss());
      View back = view.findViewById(R.id.btn_back);
      back.setOnClickListener(v -> mDishesLikWindow.dismiss());
    }
    mDishesLikWindow.showAtLocation(rlParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
  }

  /**
   * Codes 1 to 6 map to payment names. Any other code falls back to cash, the same as 1.
   */
  private String getDepositPayWayStr(int payWay) {
    String payWayStr = "现金";
    switch (payWay) {
      case 1:
        payWayStr = "现金";
        break;
      case 2:
        payWayStr = "刷卡";
        break;
      case 3:
        payWayStr = "微信";
        break;
      case 4:
        payWayStr = "支付宝";
        break;
      case 5:
        payWayStr = "转账";
        break;
      case 6:
        payWayStr = "银行划账";
        break;
      default:
        break;
    }
    return payWayStr;
  }

  private void initTimePicker() {
  }

  @Override
  public void addSpecialLabelView(StorelabelListModel.StoreLabelModel storeLabelModel) {
  }

  @Override
  public Context getContext() {
    return this;
  }

  @Override
  public void onTimeSelect(Date date, View v) {
  }
}
