package com.pelvatix.dingduoduo.module.order.activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.StorelabelListModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.EditTextUtil;
import com.pelvatix.dingduoduo.base.ui.view.SwitchView;
import com.pelvatix.dingduoduo.module.common.view.WeworkShareConfigView;
import com.pelvatix.dingduoduo.module.market.action.MarketActivityListAction;
import com.pelvatix.dingduoduo.module.market.view.MarketActivityListView;
import com.pelvatix.dingduoduo.module.market.view.MarketPosterView;
import com.pelvatix.dingduoduo.module.order.fragment.OrderPersonNumFragment;
import com.pelvatix.dingduoduo.module.order.fragment.OrderTableListFragment;
import com.pelvatix.dingduoduo.module.order.listener.OnReservePosResponseListener;
import com.pelvatix.dingduoduo.module.order.listener.OnTableSelectedListener;
import com.pelvatix.dingduoduo.module.order.presenter.OrderTablePresenter;
import com.pelvatix.dingduoduo.module.order.view.OrderTableView;
import com.pelvatix.dingduoduo.module.order.view.SendInvitationCountView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DeviceInfoUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Desc 桌位列表页面
 */
public class OrderTableActivity extends BaseActivity implements HasPresenter<OrderTablePresenter>, OrderTableView, TimePickerView.OnTimeSelectListener, WeworkShareConfigView, SendInvitationCountView, MarketActivityListView, MarketPosterView {
    @BindView(R.id.cb_is_take_book)
    CheckBox cbIsTakeBook; //是否需要位台卡
    @BindView(R.id.btn_remain)
    Button btnRemain;
    @BindView(R.id.btn_reserve)
    Button btnReserve;
    @BindView(R.id.btn_reserve_and_msg)
    Button btnReserveAndMsg; //预订,发短信
    @BindView(R.id.btn_separate)
    Button btnSeparate;
    @BindView(R.id.cv_share_table)
    CardView cvShareTable;
    @BindView(R.id.et_child_nums)
    EditText etChildNums;
    @BindView(R.id.et_customer_company)
    EditText etCustomerCompany;
    @BindView(R.id.et_customer_department)
    EditText etCustomerDepartment;
    @BindView(R.id.et_customer_name)
    EditText etCustomerName;
    @BindView(R.id.et_customer_phone)
    EditText etCustomerPhone;
    @BindView(R.id.et_customer_position)
    EditText etCustomerPosition;
    @BindView(R.id.et_customer_special)
    EditText etCustomerSpecial;
    @BindView(R.id.et_nums)
    EditText etNums;

    @BindView(R.id.sc_important)
    Switch scImportant; //is important
    @BindView(R.id.rg_select_date_type)
    RadioGroup rgSelectDateType;
    @BindView(R.id.rg_select_sex)
    RadioGroup rgSelectSex;
    @BindView(R.id.sv_container)
    NestedScrollView svContainer;
    @BindView(R.id.sv_see_empty)
    SwitchView svSeeEmpty;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_requirement_num)
    TextView tvRequirementNum;

    private int mBirthday;
    private int mBirthdayType;
    private String mCardLevelName;
    private String mCardNO;
    private int mChildNum;
    private int mCustomerSex;
    private boolean mHasOwnWxMiniProgram;
    private PersonalMsgModel.LoginUserBean mLoginUserBean;
    private int mMaxRemarkNum;
    private String mMealDate;
    private String mMealTime;
    private int mMealtimeTypeID;
    private OnTableSelectedListener mOnTableSelectedListener;
    private OrderPersonNumFragment mOrderChildNumFragment;
    private OrderPersonNumFragment mOrderPersonNumFragment;
    private OrderTableListFragment mOrderTableListFragment;
    private int mPersonNum;
    private OrderTablePresenter mPresenter;
    private ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> mSelectPreOrderDishesList;
    private List<StorelabelListModel.StoreLabelModel> mSelectStoreLabelModelList;
    private List<AreaTableModel.TableModel> mSelectTableModelList;
    private boolean mIsCanChangeNameSex = false;

    private AreaTableModel.TableModel mShareTableModel;
    private int mIsLineUpMode = 0; //排队模式标识
    private boolean mIsImportant;
    private int mIsTakeBook = 1; //是否带台卡 1 是,0 否
    private String mRequestID;
    private int mRequestType; //1预订,2预订并发短信,3 分单
    private MarketActivityListAction mMarketActivityListAction;

    /**
     * Resets selection lists and sex to their defaults and starts the initial presenter requests.
     * mLoginUserBean, mPresenter and btnRemain must already be set.
     */
    private void initStateAndData() {
        mHasOwnWxMiniProgram = "DINGDUODUO".equals("DINGDUODUO") || "DINGDUODUO".equals("TIANCAI") || "DINGDUODUO".equals("YANXIAOER");
        // The booker's name and sex may be edited only when the front config flag equals 1.
        mIsCanChangeNameSex = DataCacheUtil.getInstance().getFrontModel().getIsAllowUpdateBooker() == 1;
        mCustomerSex = 0;
        mSelectTableModelList = new ArrayList<>();
        mSelectStoreLabelModelList = new ArrayList<>();
        mSelectPreOrderDishesList = new ArrayList<>();
        mPresenter.requestSpecialLabelData(0);
        // The store user service list is loaded for group types 1, 2 and 4, or whenever the remain
        // button is visible when this runs.
        if (mLoginUserBean.getGroupType() == 1 || mLoginUserBean.getGroupType() == 4 || mLoginUserBean.getGroupType() == 2 || btnRemain.getVisibility() == View.VISIBLE) {
            mPresenter.requestStoreUserServiceList();
        }
        mPresenter.requestBanquetTypeList();
    }

    /**
     * Wires all input, selection, order-button and POS-dialog callbacks.
     */
    private void initListener() {
        // Without a table list fragment, table selection and POS response callbacks are not
        // registered.
        if (mOrderTableListFragment != null) {
            mOrderTableListFragment.setOnAutoSelectTableListener(this::confirmTable);
            mOnTableSelectedListener = new OnTableSelectedListener() {
                @Override
                public void onTableSelected(boolean isSelect, AreaTableModel.TableModel tableModel, int tableId, int isLineUp) {
                    // Line-up mode is overwritten on every select or deselect event, so it
                    // reflects the latest event.
                    mIsLineUpMode = isLineUp;
                    if (isSelect) {
                        addTableLabelView(tableModel);
                    } else {
                        removeTableLabelView(tableModel);
                    }
                }

                @Override
                public List<AreaTableModel.TableModel> getSelectTableList() {
                    // This returns the live selection list itself, so the fragment reads the same
                    // list that addTableLabelView and removeTableLabelView change.
                    return mSelectTableModelList;
                }

                @Override
                public void onLineUpSelected() {
                    confirmTable();
                }
            };
            mOrderTableListFragment.setOnTableSelectedListener(mOnTableSelectedListener);
        }
        etNums.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field means 0 people. The dish total is recomputed on every edit,
                // including when the field is cleared.
                if (s.length() > 0) {
                    mPersonNum = Integer.valueOf(s.toString());
                } else {
                    mPersonNum = 0;
                }
                refreshPreOrderDishesSumMoney();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etNums.setOnEditorActionListener((v, actionId, event) -> {
            // Send, Done and a hardware Enter key-down all confirm the count. The event is null
            // for plain IME actions, hence the check. Returning true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_SEND ||
                    actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                confirmNum();
                hideKeyboard();
                return true;
            }
            return false;
        });

        etChildNums.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mChildNum = Integer.valueOf(s.toString());
                } else {
                    mChildNum = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etChildNums.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND ||
                    actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                //处理事件
                confirmChildNum();
                hideKeyboard();
                return true;
            }
            return false;
        });

        mOrderPersonNumFragment.setOnNumItemSelectedListener(personNum -> {
            mPersonNum = personNum;

            // A count of 0 shows as an empty field rather than "0". setText also fires the
            // TextWatcher above, which sets mPersonNum again from the text.
            if (mPersonNum != 0) {
                etNums.setText(String.valueOf(mPersonNum));
                // Keeps the cursor at the end of the new text.
                etNums.setSelection(etNums.getText().length());
            } else {
                etNums.setText("");
            }
            confirmNum();
            hideKeyboard();
            // After a pick from the number list, the page scrolls back to the top.
            svContainer.scrollTo(0, 0);
        });


        mOrderChildNumFragment.setOnNumItemSelectedListener(childNum -> {
            mChildNum = childNum;

            if (mChildNum != 0) {
                etChildNums.setText(String.valueOf(mChildNum));
                etChildNums.setSelection(etChildNums.getText().length());
            } else {
                etChildNums.setText("");
            }
            confirmChildNum();
            hideKeyboard();
            svContainer.scrollTo(0, 0);
        });

        svSeeEmpty.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // The SwitchView does not flip itself here; the listener sets its visual state
                // before filtering the table list.
                view.toggleSwitch(true);
                mOrderTableListFragment.isSeeOnlyEmpty(true);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.toggleSwitch(false);
                mOrderTableListFragment.isSeeOnlyEmpty(false);
            }
        });
        //客户性别 单选按钮
        rgSelectSex.setOnCheckedChangeListener((group, checkedId) -> {
            // 1 is female and 0 is male. Any other checked ID leaves the value unchanged, and 0 is
            // the initial value.
            switch (checkedId) {
                case R.id.rb_female:
                    mCustomerSex = 1;
                    break;
                case R.id.rb_male:
                    mCustomerSex = 0;
                    break;
            }
        });
        //is important
        scImportant.setOnCheckedChangeListener((buttonView, isChecked) -> mIsImportant = isChecked);
        //输入手机号码之后,自动查询客户信息
        addDisposable(RxTextView.textChanges(etCustomerPhone)
                .debounce(400, TimeUnit.MILLISECONDS)
                .filter(charSequence -> {
                    // Card level and card number from the previous phone number are cleared on
                    // every debounced change, including ones too short to trigger a lookup. Lookup
                    // needs at least 4 characters.
                    mCardLevelName = null;
                    mCardNO = null;
                    return charSequence.length() > 3;
                }).subscribe(charSequence -> etCustomerName.post(() -> {
                    // This re-reads the field instead of using the emitted value, so it sends
                    // whatever the field holds when the post runs.
                    mPresenter.requestCustomerMsgByPhone(etCustomerPhone.getText().toString().trim());
                    mPresenter.requestCustomerTag(etCustomerPhone.getText().toString().trim()); //获取客户标签
                })));

        //是否带台卡
        cbIsTakeBook.setOnCheckedChangeListener((buttonView, isChecked) -> mIsTakeBook = isChecked ? 1 : 0);

        etCustomerSpecial.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length against mMaxRemarkNum.
                tvRequirementNum.setText(String.format(getStringRes(R.string.caption_order_requirement_num_input), s.length(), mMaxRemarkNum));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        addDisposable(RxView.clicks(btnSeparate)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    // A separate order needs at least one selected table. verifyParams() is not
                    // applied here.
                    if (mSelectTableModelList.size() != 0) {
                        mRequestType = 3;
                        mRequestID = DeviceInfoUtil.getNewUUID();
                        mPresenter.requestCreateSeparateOrder(mRequestID, getPersonNum()
                                , Integer.valueOf(mMealDate), Integer.valueOf(mMealTime.replace(":", "")), mMealtimeTypeID, mSelectTableModelList);
                    } else {
                        showToast(getResources().getString(R.string.hint_order_please_select_table));
                    }
                })
        );

        addDisposable(RxView.clicks(btnReserve)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    if (verifyParams()) {
                        mRequestType = 1;
                        mRequestID = DeviceInfoUtil.getNewUUID();
                        // With tables selected, a normal order is created. With no table, a
                        // pre-reserve order is created instead.
                        if (mSelectTableModelList.size() > 0) {
                            requestNormalOrder(0, 0, 0, "", 0, 0, "");
                        } else {
                            requestPreReverseOrder(0, "", 0, 0, "");
                        }
                    }
                })
        );

        addDisposable(RxView.clicks(btnReserveAndMsg)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    if (verifyParams()) {
                        mRequestType = 2;
                        mRequestID = DeviceInfoUtil.getNewUUID();
                        checkSmsPreviewPermission();
                    }
                })
        );

        if (mOrderTableListFragment != null) {
            mOrderTableListFragment.setOnPosResponseListener(new OnReservePosResponseListener() {
                @Override
                public void onPosResponse(String messageId) {
                    // A POS response only takes effect while the POS dialog is showing. A response
                    // that arrives after the dialog was dismissed or cancelled is ignored.
                    if (mCommonPosDialog.isShowing()) {
                        mCommonPosDialog.dismiss();
                        if (mRequestType == 1 || mRequestType == 2) {
                            showToast(App.getContext().getResources().getString(R.string.hint_normal_order_create_success));
                            // The WeChat message is sent only for reserve types 1 and 2 and only
                            // when a message ID came back.
                            if (!TextUtils.isEmpty(messageId)) {
                                sendWechatSms(messageId);
                            }
                        } else if (mRequestType == 3) {
                            showToast(App.getContext().getResources().getString(R.string.hint_separate_order_create_success));
                        }
                        backToHomeActivity();
                    }
                }

                @Override
                public void onRequestError(String callMsg) {
                    // No toast or dismiss is attempted once the activity is finishing.
                    if (!isFinishing()) {
                        showToast(callMsg);
                        if (mCommonPosDialog != null) {
                            mCommonPosDialog.dismiss();
                        }
                    }
                }
            });
        }
        // Retry repeats the last request according to mRequestType. Type 2 goes back through the
        // SMS preview permission check. Type 3 resends the same mRequestID rather than a new one.
        mCommonPosDialog.setOnRetryClickListener((dialog, which) -> {
            mCommonPosDialog.reloadData();

            if (mRequestType == 1) {
                requestNormalOrder(0, 0, 0, "", 0, 0, "");
            } else if (mRequestType == 2) {
                checkSmsPreviewPermission();
            } else if (mRequestType == 3) {
                mPresenter.requestCreateSeparateOrder(mRequestID, getPersonNum()
                        , Integer.valueOf(mMealDate), Integer.valueOf(mMealTime.replace(":", "")), mMealtimeTypeID, mSelectTableModelList);
            }
        }).setOnCancelClickListener((dialog, which) -> {
            // Cancelling tells the server to drop the pending POS operation for this meal date and
            // meal time type, then closes the dialog.
            mPresenter.requestCancelPosOperate(mMealDate, mMealtimeTypeID, 1);
            mCommonPosDialog.dismiss();
        });

        //公历,农历切换
        rgSelectDateType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int id = rgSelectDateType.getCheckedRadioButtonId();
                // The solar button maps to 1 and anything else to 0. The birthday label is redrawn
                // only when a birthday has been set (greater than 0).
                mBirthdayType = id == R.id.rb_solar ? 1 : 0;
                if (mBirthday > 0) {
                    TimeUtil.showBirthDateType2(tvBirthday, mBirthdayType, mBirthday);
                }
            }
        });

        //公司,部门,职位输入联动
        etCustomerCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String companyStr = s.toString();
                // Editing the company updates department and position. Editing either of those
                // rebuilds the company from all three fields.
                setDepartmentAndPosition(companyStr);
            }
        });
        //处理公司输入字符数与空格限制
        etCustomerCompany.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Spaces are blocked only while the field has focus. After focus leaves, only the
                // length limit remains.
                if (hasFocus) {
                    EditTextUtil.setEditTextMaxLengthAndNoSpace(etCustomerCompany, getResources().getInteger(R.integer.input_company_count));
                } else {
                    EditTextUtil.setEditTextMaxLength(etCustomerCompany, getResources().getInteger(R.integer.input_company_count));
                }
            }
        });
        etCustomerDepartment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String companyStr = etCustomerCompany.getText().toString();
                String departmentStr = s.toString();
                String positionStr = etCustomerPosition.getText().toString();
                setCompany(companyStr, departmentStr, positionStr);
            }
        });
        etCustomerPosition.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String companyStr = etCustomerCompany.getText().toString();
                String departmentStr = etCustomerDepartment.getText().toString();
                String positionStr = s.toString();
                setCompany(companyStr, departmentStr, positionStr);
            }
        });

        // Drag-or-tap handler for the share card. It returns true for every event so that this
        // view keeps receiving the ACTION_MOVE and ACTION_UP events of the gesture.
        cvShareTable.setOnTouchListener(new View.OnTouchListener() {
            //	记录按下时的坐标及view的位置
            int downY;
            int downX;
            int left;
            int top;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    //	刚按下去
                    case MotionEvent.ACTION_DOWN:
//			记录按下那一刻的横，纵坐标(相对于屏幕)
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();

//			获得view的 left top
                        left = v.getLeft();
                        top = v.getTop();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float delatX = event.getRawX() - downX;
                        float delatY = event.getRawY() - downY;

                        int newLeft = (int) (left + delatX);
                        int newRight = newLeft + v.getWidth();

                        int newTop = (int) (top + delatY);
                        int newBottom = newTop + v.getHeight();
//			获得view最终的显示位置
                        v.layout(newLeft, newTop, newRight, newBottom);
                        break;
                    case MotionEvent.ACTION_UP:
                        int upX = (int) event.getRawX();
                        int upY = (int) event.getRawY();
                        //	移动距离很小视为点击
                        if (Math.abs(upX - downX) < 5 && Math.abs(upY - downY) < 5) {
                            if (mSelectTableModelList.isEmpty()) {
                                showToast(getResources().getString(R.string.hint_order_please_select_table));
                            } else {
                                // Only the first selected table is used for sharing, even when
                                // several are selected.
                                mShareTableModel = mSelectTableModelList.get(0);
                                String tableName = mShareTableModel.getTableName();
                                String mTodayTime = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
                                // Today's date is passed as both the start and the end of the
                                // range.
                                mMarketActivityListAction.requestMarketActivityList(tableName, 30, -1, 1, mTodayTime, mTodayTime, 2, 1, 100);
                            }
                        } else {
                            //	按拖动距离更新margin,固定最终位置
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                            // A layout() call during ACTION_MOVE only lasts until the next layout
                            // pass, so the final position is stored as margins. For example, a
                            // drag 40 px right and 20 px up lowers rightMargin by 40 and raises
                            // bottomMargin by 20. Left and top margins are reset to 0.
                            layoutParams.setMargins(0, 0, layoutParams.rightMargin - (upX - downX), layoutParams.bottomMargin - (upY - downY));
                            v.setLayoutParams(layoutParams);
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }
}
