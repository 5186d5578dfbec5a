package com.pelvatix.dingduoduo.module.order.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.order.TableOrderListReqModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.base.ui.view.FlowRadioGroup;
import com.pelvatix.dingduoduo.module.common.view.WeworkShareConfigView;
import com.pelvatix.dingduoduo.module.market.view.MarketActivityListView;
import com.pelvatix.dingduoduo.module.market.view.MarketPosterView;
import com.pelvatix.dingduoduo.module.order.adapter.OrderUserServiceRecyAdapter;
import com.pelvatix.dingduoduo.module.order.fragment.OrderPersonNumFragment;
import com.pelvatix.dingduoduo.module.order.fragment.OrderTableListFragment;
import com.pelvatix.dingduoduo.module.order.presenter.OrderTablePresenter;
import com.pelvatix.dingduoduo.module.order.view.OrderTableView;
import com.pelvatix.dingduoduo.module.order.view.SendInvitationCountView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DeviceInfoUtil;
import com.jakewharton.rxbinding2.view.RxView;
import java.util.ArrayList;
import java.util.List;

/**
 * Order screen for choosing tables, adult and child counts, and the user service, follow and
 * recept persons. It also receives the presenter's callbacks for several views.
 */
public class OrderTableActivity extends BaseActivity implements HasPresenter<OrderTablePresenter>, OrderTableView,
    TimePickerView.OnTimeSelectListener, WeworkShareConfigView, SendInvitationCountView, MarketActivityListView, MarketPosterView {

  @BindView(R.id.fl_table_container) FrameLayout flTableContainer;
  @BindView(R.id.cv_share_table) CardView cvShareTable;
  @BindView(R.id.ll_table) LinearLayout llTable;
  @BindView(R.id.tv_user_service) TextView tvUserService;
  @BindView(R.id.tv_follow_person) TextView tvFollowPerson;
  @BindView(R.id.tv_recept_person) TextView tvReceptPerson;

  private OrderTablePresenter mPresenter;

  private OrderTableListFragment mOrderTableListFragment;
  private OrderPersonNumFragment mOrderPersonNumFragment;
  private OrderPersonNumFragment mOrderChildNumFragment;

  private List<StoreUserServiceListModel.StoreUserServiceModel> mStoreUserServiceList;

  private PopupWindow mUserServicePopupWindow;
  private PopupWindow mUserServicePopupWindowTwo;

  FlowRadioGroup frgFirstLetters;
  EditText etOrderRemain;

  private String mMealDate;
  private String mMealTime;

  private int mMealtimeTypeID = 0;
  // 1: user service, 2: follow person, 3: recept person
  private int mPersonType = 1;

  TextView tvWindowTitle;
  TextView tvClear;
  TextView tvConfirm;
  private String mSelectFollowPersonLetter;
  private String mConfirmFollowPersonLetter;
  private String mSelectReceptPersonLetter;
  private String mConfirmReceptPersonLetter;
  private String mSelectUserServiceLetter;
  private String mConfirmUserServiceLetter;

  private List<AreaTableModel.TableModel> mSelectTableModelList;
  private ArrayList<TableOrderListReqModel.TableOrderModel> mSelectBookTableList;

  private LayoutInflater mInflater;

  private String mUserServiceName;
  private String mUserSeviceMobile;
  private String mUserSevicePosition;
  private int mUserServiceID;

  private String mRequestID;

  private int mUserServiceShopID;
  private String mUserServiceShopName;
  private int mFollowPersonID;
  private String mFollowPersonName;
  private int mReceptPersonID;
  private String mReceptPersonName;
  private List<Boolean> mIsUserServiceSelectedList;
  private OrderUserServiceRecyAdapter mOrderUserServiceRecyAdapter;
  private PersonalMsgModel.LoginUserBean mLoginUserBean;

  private boolean mHasBookingPermission = false;

  /**
   * Builds the shared picker popup used for all three roles. mPersonType decides which fields a
   * pick writes, and the letter buttons filter the staff grid.
   */
  private void initUserServicePopupWindow() {
    View userServiceView = mInflater.inflate(R.layout.popup_user_service, null);
    mUserServicePopupWindow = ViewUtil.getBottomPopupWindow(userServiceView);

    tvClear = (TextView) userServiceView.findViewById(R.id.tv_clear);
    tvConfirm = (TextView) userServiceView.findViewById(R.id.tv_confirm);
    tvWindowTitle = (TextView) userServiceView.findViewById(R.id.tv_title);
    tvWindowTitle.setText(getStringRes(R.string.hint_order_select_user_service));
    etOrderRemain = (EditText) userServiceView.findViewById(R.id.et_order_remain);
    RecyclerView rvUserServiceList = (RecyclerView) userServiceView.findViewById(R.id.rv_user_service_list);
    rvUserServiceList.setHasFixedSize(true);
    // Staff are shown three per row.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
    rvUserServiceList.setLayoutManager(gridLayoutManager);
    rvUserServiceList.setItemAnimator(new DefaultItemAnimator());


    mOrderUserServiceRecyAdapter = new OrderUserServiceRecyAdapter(OrderTableActivity.this);
    rvUserServiceList.setAdapter(mOrderUserServiceRecyAdapter);
    mOrderUserServiceRecyAdapter.setOnItemClickedListener((view, position) -> {
      // Single choice: every flag is cleared, then only the tapped one is set. The position
      // indexes the currently filtered list, whose size setUserServiceSelectStatus matched to
      // these flags.
      for (int i = 0; i < mIsUserServiceSelectedList.size(); i++) {
        mIsUserServiceSelectedList.set(i, false);
      }
      mIsUserServiceSelectedList.set(position, true);
      mOrderUserServiceRecyAdapter.setIsSelectList(mIsUserServiceSelectedList);

      switch (mPersonType) {
        case 1:
          mUserServiceName = mOrderUserServiceRecyAdapter.getUserServiceName(position);
          mUserServiceID = mOrderUserServiceRecyAdapter.getUserServiceID(position);
          mUserSeviceMobile = mOrderUserServiceRecyAdapter.getUserSeviceMobile(position);
          mUserSevicePosition = mOrderUserServiceRecyAdapter.getUserSevicePosition(position);
          mUserServiceShopID = mOrderUserServiceRecyAdapter.getUserServiceShopID(position);
          mUserServiceShopName = mOrderUserServiceRecyAdapter.getUserServiceShopName(position);

          // Stores the letter filter that was active when this person was picked, kept apart from
          // the other two roles.
          mConfirmUserServiceLetter = mSelectUserServiceLetter;
          tvUserService.setText(TextUtils.isEmpty(mUserServiceName) ? "" : mUserServiceName);
          // With the confirm button shown, a pick in role 1 only records the choice and keeps the
          // popup open; the confirm tap sends the remain order. Roles 2 and 3 always close on
          // pick.
          if (tvConfirm.getVisibility() != View.VISIBLE) {
            mUserServicePopupWindow.dismiss();
          }
          break;
        case 2:
          mFollowPersonName = mOrderUserServiceRecyAdapter.getUserServiceName(position);
          mFollowPersonID = mOrderUserServiceRecyAdapter.getUserServiceID(position);
          mConfirmFollowPersonLetter = mSelectFollowPersonLetter;
          if (!TextUtils.isEmpty(mFollowPersonName)) {
            tvFollowPerson.setTextColor(getResources().getColor(R.color.theme_text_title));
            tvFollowPerson.setText(mFollowPersonName);
          } else {
            tvFollowPerson.setTextColor(getResources().getColor(R.color.theme_text_hint));
            tvFollowPerson.setText(getStringRes(R.string.caption_order_not_mandatory));
          }
          mUserServicePopupWindow.dismiss();
          break;
        case 3:
          mReceptPersonName = mOrderUserServiceRecyAdapter.getUserServiceName(position);
          mReceptPersonID = mOrderUserServiceRecyAdapter.getUserServiceID(position);
          mConfirmReceptPersonLetter = mSelectReceptPersonLetter;
          if (!TextUtils.isEmpty(mReceptPersonName)) {
            tvReceptPerson.setTextColor(getResources().getColor(R.color.theme_text_title));
            tvReceptPerson.setText(mReceptPersonName);
          } else {
            tvReceptPerson.setTextColor(getResources().getColor(R.color.theme_text_hint));
            tvReceptPerson.setText(getStringRes(R.string.caption_order_not_mandatory));
          }
          mUserServicePopupWindow.dismiss();
          break;
        default:

          break;
      }
    });

    frgFirstLetters = (FlowRadioGroup) userServiceView.findViewById(R.id.frg_user_service_letters);
    //整体第一个首字母状态
    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.setMargins(((int) ViewUtil.dpToPx(0)),
        ((int) ViewUtil.dpToPx(0)),
        ((int) 0),
        ((int) 0));

    RadioButton firstLetterRadioButton = getNewUserServiceRadioButton();
    firstLetterRadioButton.setText(getStringRes(R.string.caption_order_all));
    // Id 0 lets check(0) below select "all". The letter buttons get no explicit id, so this must
    // stay the only button with id 0.
    firstLetterRadioButton.setId(0);
    firstLetterRadioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (isChecked) {
        // "All" shows the unfiltered list, while each letter button asks the presenter for the
        // subset starting with that letter.
        List<StoreUserServiceListModel.StoreUserServiceModel> storeUserServiceList = mStoreUserServiceList;
        mOrderUserServiceRecyAdapter.setStoreUserServiceList(storeUserServiceList);
        setUserServiceSelectStatus(storeUserServiceList);

        switch (mPersonType) {
          case 1:
            mSelectUserServiceLetter = buttonView.getText().toString();
            break;
          case 2:
            mSelectFollowPersonLetter = buttonView.getText().toString();
            break;
          case 3:
            mSelectReceptPersonLetter = buttonView.getText().toString();
            break;
          default:
            break;
        }

      }
    });

    frgFirstLetters.addView(firstLetterRadioButton, params);

    // One radio button per first letter returned by the presenter. Its label doubles as the filter
    // key and the remembered letter.
    List<String> userServiceFirstLetterList = mPresenter.getUserServiceFirstLetterList(mStoreUserServiceList);
    for (int i = 0; i < userServiceFirstLetterList.size(); i++) {
      RadioButton rb = getNewUserServiceRadioButton();

      rb.setText(userServiceFirstLetterList.get(i));
      rb.setOnCheckedChangeListener((buttonView, isChecked) -> {
        if (isChecked) {
          List<StoreUserServiceListModel.StoreUserServiceModel> storeUserServiceList = mPresenter.getUserServiceListByFirstLetter(buttonView.getText().toString(), mStoreUserServiceList);
          mOrderUserServiceRecyAdapter.setStoreUserServiceList(storeUserServiceList);
          setUserServiceSelectStatus(storeUserServiceList);

          switch (mPersonType) {
            case 1:
              mSelectUserServiceLetter = buttonView.getText().toString();
              break;
            case 2:
              mSelectFollowPersonLetter = buttonView.getText().toString();
              break;
            case 3:
              mSelectReceptPersonLetter = buttonView.getText().toString();
              break;
            default:
              break;
          }
        }
      });

      frgFirstLetters.addView(rb, params);
    }
    // Checking "all" fires its listener, which fills the adapter and rebuilds the selection flags.
    // That is why mStoreUserServiceList, mPresenter and mOrderUserServiceRecyAdapter must be set
    // before this line.
    frgFirstLetters.check(0);

    // Clear only resets the follow and recept persons, to ID 0 and an empty name, so the label
    // falls back to the optional hint. In role 1 nothing is reset, but the popup still closes.
    addDisposable(RxView.clicks(tvClear)
        .subscribe(o -> {

          switch (mPersonType) {
            case 2:
              mFollowPersonID = 0;
              mFollowPersonName = "";
              tvFollowPerson.setTextColor(getResources().getColor(R.color.theme_text_hint));
              tvFollowPerson.setText(TextUtils.isEmpty(mFollowPersonName) ? getStringRes(R.string.caption_order_not_mandatory) : mFollowPersonName);
              break;
            case 3:
              mReceptPersonID = 0;
              mReceptPersonName = "";
              tvReceptPerson.setTextColor(getResources().getColor(R.color.theme_text_hint));
              tvReceptPerson.setText(TextUtils.isEmpty(mReceptPersonName) ? getStringRes(R.string.caption_order_not_mandatory) : mReceptPersonName);
              break;
            default:
              break;
          }
          mUserServicePopupWindow.dismiss();
        }));

    addDisposable(RxView.clicks(tvConfirm)
        .subscribe(o -> {
          // A fresh request ID is made on every confirm tap, so each tap is sent as a separate
          // request.
          mRequestID = DeviceInfoUtil.getNewUUID();
          String userServiceRemain = etOrderRemain.getText().toString();

          // Both values must be digit strings, or Integer.valueOf throws NumberFormatException.
          // The meal time loses its colon first, so "18:30" is sent as 1830.
          mPresenter.requestCreateRemainOrder(
              mRequestID, getPersonNum(),
              Integer.valueOf(mMealDate), Integer.valueOf(mMealTime.replace(":", "")),
              mMealtimeTypeID, userServiceRemain, mUserServiceShopID, mUserServiceShopName,
              mUserServiceID, mUserSeviceMobile, mUserServiceName, mUserSevicePosition,
              mSelectTableModelList
          );

          mUserServicePopupWindow.dismiss();
        }));

    userServiceView.findViewById(R.id.btn_back).setOnClickListener(v -> mUserServicePopupWindow.dismiss());
  }

  /**
   * Second picker with a fixed two-entry list: the logged-in user, preselected, and a "no owner"
   * entry. Clear, confirm and the remark field are hidden, so a pick sets the user service at once
   * and closes.
   */
  private void initUserServicePopupWindowTwo() {
    View userServiceView = mInflater.inflate(R.layout.popup_user_service, null);
    mUserServicePopupWindowTwo = ViewUtil.getBottomPopupWindow(userServiceView);

    userServiceView.findViewById(R.id.tv_clear).setVisibility(View.GONE);
    userServiceView.findViewById(R.id.tv_confirm).setVisibility(View.GONE);
    ((TextView) userServiceView.findViewById(R.id.tv_title)).setText(getStringRes(R.string.hint_order_select_user_service));
    userServiceView.findViewById(R.id.et_order_remain).setVisibility(View.GONE);
    RecyclerView rvUserServiceList = (RecyclerView) userServiceView.findViewById(R.id.rv_user_service_list);
    rvUserServiceList.setHasFixedSize(true);
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
    rvUserServiceList.setLayoutManager(gridLayoutManager);
    rvUserServiceList.setItemAnimator(new DefaultItemAnimator());


    // This adapter is local to the second popup, so its selections never touch
    // mIsUserServiceSelectedList.
    OrderUserServiceRecyAdapter orderUserServiceRecyAdapter = new OrderUserServiceRecyAdapter(OrderTableActivity.this);
    rvUserServiceList.setAdapter(orderUserServiceRecyAdapter);

    List<StoreUserServiceListModel.StoreUserServiceModel> list = new ArrayList<>();
    StoreUserServiceListModel.StoreUserServiceModel me = new StoreUserServiceListModel.StoreUserServiceModel();
    me.setRealName(mLoginUserBean.getRealName());
    me.setId(mLoginUserBean.getId());
    me.setMobile(mLoginUserBean.getMobile());
    me.setPosition(mLoginUserBean.getPosition());
    me.setShopID(mLoginUserBean.getShopID());
    me.setShopName(mLoginUserBean.getShopName());
    StoreUserServiceListModel.StoreUserServiceModel unknow = new StoreUserServiceListModel.StoreUserServiceModel();
    unknow.setRealName(getStringRes(R.string.hint_order_no_ower));
    // The "no owner" entry carries the login user's BookPlatUserID as its ID, with empty mobile
    // and position, but keeps the user's shop.
    unknow.setId(mLoginUserBean.getBookPlatUserID());
    unknow.setMobile("");
    unknow.setPosition("");
    unknow.setShopID(mLoginUserBean.getShopID());
    unknow.setShopName(mLoginUserBean.getShopName());
    list.add(me);
    list.add(unknow);
    // The flags line up with the list order: index 0 is the login user, index 1 is "no owner".
    List<Boolean> isSelectList = new ArrayList<>();
    isSelectList.add(true);
    isSelectList.add(false);
    orderUserServiceRecyAdapter.setIsSelectList(isSelectList);
    orderUserServiceRecyAdapter.setStoreUserServiceList(list);
    orderUserServiceRecyAdapter.setOnItemClickedListener((view, position) -> {
      for (int i = 0; i < isSelectList.size(); i++) {
        isSelectList.set(i, false);
      }
      isSelectList.set(position, true);
      orderUserServiceRecyAdapter.setIsSelectList(isSelectList);

      mUserServiceName = orderUserServiceRecyAdapter.getUserServiceName(position);
      mUserServiceID = orderUserServiceRecyAdapter.getUserServiceID(position);
      mUserSeviceMobile = orderUserServiceRecyAdapter.getUserSeviceMobile(position);
      mUserSevicePosition = orderUserServiceRecyAdapter.getUserSevicePosition(position);
      mUserServiceShopID = orderUserServiceRecyAdapter.getUserServiceShopID(position);
      mUserServiceShopName = orderUserServiceRecyAdapter.getUserServiceShopName(position);

      tvUserService.setText(TextUtils.isEmpty(mUserServiceName) ? "" : mUserServiceName);
      mUserServicePopupWindowTwo.dismiss();
    });

    userServiceView.findViewById(R.id.btn_back).setOnClickListener(v -> mUserServicePopupWindowTwo.dismiss());
  }

  /**
   * Builds one letter filter button: 6dp horizontal and 10dp vertical padding, 12sp text, and text
   * color taken from a state list so it follows the checked state.
   */
  private RadioButton getNewUserServiceRadioButton() {
    RadioButton newRadioButton = new RadioButton(this);
    newRadioButton.setButtonDrawable(ContextCompat.getDrawable(this, R.drawable.shape_rb_bg_null));
    newRadioButton.setPadding(((int) ViewUtil.dpToPx(6)),
        ((int) ViewUtil.dpToPx(10)),
        ((int) ViewUtil.dpToPx(6)),
        ((int) ViewUtil.dpToPx(10)));
    newRadioButton.setTextColor(ContextCompat.getColorStateList(this, R.color.selector_text_common_radio_button_accent));
    newRadioButton.setTextSize(12f);

    return newRadioButton;
  }

  /**
   * Rebuilds the selection flags so there is one per entry in the shown list, all false on an
   * empty list. An entry is marked only when both its name and ID match the current choice for
   * mPersonType.
   */
  private void setUserServiceSelectStatus(List<StoreUserServiceListModel.StoreUserServiceModel> storeUserServiceList) {
    if (null == mIsUserServiceSelectedList) {
      mIsUserServiceSelectedList = new ArrayList<>();
    }

    mIsUserServiceSelectedList.clear();
    for (int i = 0; i < storeUserServiceList.size(); i++) {
      mIsUserServiceSelectedList.add(false);
    }

    for (int i = 0; i < storeUserServiceList.size(); i++) {
      String userServiceName;
      StoreUserServiceListModel.StoreUserServiceModel storeUserService = storeUserServiceList.get(i);
      // An entry without a real name is compared by its outside channel name instead.
      if (TextUtils.isEmpty(storeUserService.getRealName())) {
        userServiceName = storeUserService.getOutsideChannelName();
      } else {
        userServiceName = storeUserService.getRealName();
      }
      switch (mPersonType) {
        case 1:
          if (userServiceName.equals(mUserServiceName) && mUserServiceID == storeUserService.getId()) {
            mIsUserServiceSelectedList.set(i, true);
          }
          break;
        case 2:
          if (userServiceName.equals(mFollowPersonName) && mFollowPersonID == storeUserService.getId()) {
            mIsUserServiceSelectedList.set(i, true);
          }
          break;
        case 3:
          if (userServiceName.equals(mReceptPersonName) && mReceptPersonID == storeUserService.getId()) {
            mIsUserServiceSelectedList.set(i, true);
          }
          break;
        default:
          break;
      }

    }

    mOrderUserServiceRecyAdapter.setIsSelectList(mIsUserServiceSelectedList);
  }

  /**
   * The same fragment class is added twice, once for the adult count and once for the child count.
   * The table area is set up after both.
   */
  private void initFragment() {
    FragmentManager fragmentManager = getSupportFragmentManager();
    mOrderPersonNumFragment = OrderPersonNumFragment.newInstance();
    fragmentManager.beginTransaction()
        .add(R.id.fl_num_container, mOrderPersonNumFragment)
        .commit();

    mOrderChildNumFragment = OrderPersonNumFragment.newInstance();
    fragmentManager.beginTransaction()
        .add(R.id.fl_child_num_container, mOrderChildNumFragment)
        .commit();

    showOrHideTableArea();
  }

  /**
   * Table-area visibility. With booking, separate-create and remain permissions all off and
   * reverse orders not allowed, only the table list shows. For an express order the list and share
   * card hide, and the submit row shows only with booking permission. Otherwise everything shows.
   */
  private void showOrHideTableArea() {
    boolean isCanRecept = (DataCacheUtil.getInstance().getFrontModel().getIsCanCreateSeparate() == 1);
    boolean hasRemainPermission = (mLoginUserBean.getModulePermission().getPermissRemain() == 1);

    FragmentManager fragmentManager = getSupportFragmentManager();
    if (!mHasBookingPermission && !isCanRecept && !hasRemainPermission && !isAllowCreateReverseOrder()) {//后台没有开放下快速订单权限
      flTableContainer.setVisibility(View.VISIBLE);
      cvShareTable.setVisibility(View.GONE);
      llTable.setVisibility(View.GONE);
    } else {
      // Reads the intent extras directly, so this screen expects to be started with extras
      // present.
      boolean isExpressOrder = getIntent().getExtras().getBoolean("OrderFragment.express_order");
      if (isExpressOrder) {
        flTableContainer.setVisibility(View.GONE);
        cvShareTable.setVisibility(View.GONE);
        if (mHasBookingPermission) {//拥有预约权限，需要展示提交按钮
          llTable.setVisibility(View.VISIBLE);
        } else {
          llTable.setVisibility(View.GONE);
        }
      } else {
        flTableContainer.setVisibility(View.VISIBLE);
        cvShareTable.setVisibility(View.VISIBLE);
        llTable.setVisibility(View.VISIBLE);
      }
    }

    // The table list fragment is added in every branch, even when its container is hidden. It also
    // parses mMealDate, which must therefore be numeric here.
    mOrderTableListFragment = OrderTableListFragment.newInstance(Integer.valueOf(mMealDate),
        mMealtimeTypeID, "order_table_activity", mSelectBookTableList);
    fragmentManager.beginTransaction()
        .add(R.id.fl_table_container, mOrderTableListFragment)
        .commit();
    // The lambda reads the field at call time, so the fragment always gets the current selection
    // list, even after it is replaced.
    mOrderTableListFragment.setGetActDataListener(() -> mSelectTableModelList);
  }

}
