package com.pelvatix.dingduoduo.module.order.activity;
import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.pelvatix.data.model.manage.AnniversaryMsgListResModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.BanquetTypeListResModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.data.model.order.StorelabelListModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.module.common.view.WeworkShareConfigView;
import com.pelvatix.dingduoduo.module.manager.activity.CustomerEvaluationActivity;
import com.pelvatix.dingduoduo.module.manager.popup.CommonCalendarPopupWindow;
import com.pelvatix.dingduoduo.module.market.view.MarketActivityListView;
import com.pelvatix.dingduoduo.module.market.view.MarketPosterView;
import com.pelvatix.dingduoduo.module.order.adapter.CustomerCardRecyAdapter;
import com.pelvatix.dingduoduo.module.order.popup.CustomerTagPopupWindow;
import com.pelvatix.dingduoduo.module.order.presenter.OrderTablePresenter;
import com.pelvatix.dingduoduo.module.order.view.OrderTableView;
import com.pelvatix.dingduoduo.module.order.view.SendInvitationCountView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OrderTableActivity extends BaseActivity implements HasPresenter<OrderTablePresenter>,
        OrderTableView, TimePickerView.OnTimeSelectListener, WeworkShareConfigView, SendInvitationCountView, MarketActivityListView, MarketPosterView {


    @BindView(R.id.iv_card_fold)
    ImageView ivCardFold;
    @BindView(R.id.ll_department)
    View llDepartment;
    @BindView(R.id.ll_position)
    View llPosition;
    @BindView(R.id.btn_sex_cover)
    Button btnSexCover;
    @BindView(R.id.ll_customer_name)
    LinearLayout llCustomerName;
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
    EditText etOrderRemain;
    @BindView(R.id.fl_child_num_container)
    FrameLayout flChildNumContainer;
    @BindView(R.id.fl_num_container)
    FrameLayout flNumContainer;
    @BindView(R.id.ll_customer_card)
    LinearLayout llCustomerCard;
    @BindView(R.id.ll_order)
    LinearLayout llCustomerOrder;
    @BindView(R.id.ll_wine)
    LinearLayout llWine;
    @BindView(R.id.rg_select_sex)
    RadioGroup rgSelectSex;
    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    TextView tvClear;
    TextView tvConfirm;
    @BindView(R.id.tv_customer_all_tag)
    TextView tvCustomerAllTag;
    TextView tvWindowTitle;


    private String mCustomerPhone;
    private String mCustomerName;
    private int mCustomerSex;
    private int mPersonNum;
    private List<CustomerMsgModel.CustomerCardModel> mCustomerCardList;
    private List<CustomerMsgModel.CustomerCardModel> mSingleCustomerCardList;
    private boolean mIsCustomerCardFold = true;
    private CustomerCardRecyAdapter mCustomerCardRecyAdapter;
    private OrderTablePresenter mPresenter;
    private String mMealDate;
    private String mMealTime;
    private int mDeposit;
    private String mCustomerSpecial;
    private List<AreaTableModel.TableModel> mSelectTableModelList;
    private int mBirthdayType;
    private int mBirthday;
    private List<StorelabelListModel.StoreLabelModel> mSelectStoreLabelModelList;

    private int mEditStep = 1;
    private int mIsShowTableNum;
    private int mIsSendWxSms;
    private int mIsSendLocalSms;
    private String mRequestID;


    private PopupWindow mUserServicePopupWindow;
    private PopupWindow mUserServicePopupWindowTwo;


    private int mPersonType = 1;

    private int mIsLineUpMode = 0;

    private int mIsShowSmsPreview;

    private PersonalMsgModel.LoginUserBean mLoginUserBean;

    private String mCustomerCompany = "";


    private int mUserServiceID;
    private String mUserServiceName;
    private String mUserSeviceMobile;
    private int mDepositDate;
    private String mDepositCode;
    private String mDepositRemark;
    private int mDepositPersonID;
    private String mDepositPersonName;
    private int mDepositPayWay;
    private String mBanquetType;
    private int mMealtimeTypeID;
    private List<BanquetTypeListResModel.BanquetTypeModel> mBanquetTypeList;
    private String mPreOrderRequirement = "";
    private int mDishesSource;
    private ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> mSelectPreOrderDishesList;
    private int mLabelType = 0;
    private int mAnniversaryId = -1;
    private ArrayList<AnniversaryMsgListResModel.AnniversaryTypeModel> mAnniversaryTypeModelList;
    private ArrayList<AnniversaryMsgListResModel.AnniversaryRelationModel> mAnniversaryRelationModelList;
    private List<String> mCustomerTagAll;

    /**
     * 客户信息联动
     *
     * @param oldCompany
     */
    private void setDepartmentAndPosition(String oldCompany) {
        // Department and position can only be edited while a company is present. Clearing the
        // company also empties both, so they never outlive the company they belong to.
        boolean isValid = !TextUtils.isEmpty(oldCompany);
        llDepartment.setEnabled(isValid);
        llPosition.setEnabled(isValid);
        etCustomerDepartment.setEnabled(isValid);
        etCustomerPosition.setEnabled(isValid);
        if (!isValid) {
            etCustomerDepartment.setText("");
            etCustomerPosition.setText("");
        }
    }

    /**
     * Rebuilds the company field as "company department position", keeping only the text before
     * the first space of the old value as the company. For example, old "Acme Sales Clerk" with
     * "Sales" and "Lead" gives "Acme Sales Lead", and with an empty department gives "Acme Lead".
     * An empty old value leaves the field untouched.
     */
    private void setCompany(String old, String departCom, String position) {
        if (TextUtils.isEmpty(old)) {
            return;
        }
        StringBuilder newCompany = new StringBuilder(old.split(" ")[0]);
        // A separator is added only before a non-empty part, so empty parts never leave double or
        // trailing spaces.
        if (!TextUtils.isEmpty(departCom)) {
            newCompany.append(" ");
        }
        newCompany.append(departCom);
        if (!TextUtils.isEmpty(position)) {
            newCompany.append(" ");
        }
        newCompany.append(position);
        // The field is written only when the composed text differs, so an unchanged value never
        // resets the text or drops focus.
        if (!newCompany.toString().equals(old)) {
            etCustomerCompany.setText(newCompany.toString());
            etCustomerCompany.clearFocus();
        }
    }


    /**
     * 监听公司名称变化
     *
     * @param oldCompany
     */
    private void setClearCompany(String oldCompany) {
        // Each field is compared before it is written, so fields that already hold the target
        // value are left untouched. Department and position are always emptied, then re-enabled or
        // disabled by the company value.
        String oldCompanyStr = etCustomerCompany.getText().toString();
        String oldDepartment = etCustomerDepartment.getText().toString();
        String oldPosition = etCustomerPosition.getText().toString();
        if (!oldCompanyStr.equals(oldCompany)) {
            etCustomerCompany.setText(oldCompany);
        }
        if (!oldDepartment.equals("")) {
            etCustomerDepartment.setText("");
        }
        if (!oldPosition.equals("")) {
            etCustomerPosition.setText("");
        }
        setDepartmentAndPosition(oldCompany);
    }


    @OnClick({R.id.ll_time, R.id.ll_nums, R.id.ll_child_nums, R.id.ll_type, R.id.ll_table, R.id.iv_contact, R.id.ll_birthday, R.id.ll_real_company, R.id.rl_user_service, R.id.rl_follow_person, R.id.rl_recept_person, R.id.btn_confirm, R.id.ll_pay_deposit, R.id.ll_pre_order_dishes, R.id.tv_left, R.id.ll_like, R.id.ll_hate, R.id.rl_evaluation, R.id.ll_wine, R.id.btn_remain, R.id.iv_card_fold, R.id.tv_customer_card_count, R.id.tv_auto_fit, R.id.ll_customer_remark, R.id.tv_to_dishes_like_detail, R.id.iv_add_anniversary, R.id.tv_customer_all_tag})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_remain:
                // A table must be chosen first. The picker opens only if its popup already exists,
                // with mPersonType 1 selecting the user-service role.
                if (mSelectTableModelList.size() != 0) {
                    mPersonType = 1;
                    if (mUserServicePopupWindow != null) {
                        tvClear.setVisibility(View.GONE);
                        tvConfirm.setVisibility(View.VISIBLE);
                        tvWindowTitle.setText(getStringRes(R.string.hint_order_select_user_service));
                        etOrderRemain.setVisibility(View.VISIBLE);
                        changeUserServiceEdit();
                    }
                } else {
                    showToast(getResources().getString(R.string.hint_order_please_select_table));
                }
                break;
            case R.id.tv_auto_fit:
                // Fills the customer with the logged-in user. With no mobile, the phone is cleared
                // and the customer-linked panels (wine, order, cards) are hidden and reset to the
                // editable name state.
                if (!TextUtils.isEmpty(mLoginUserBean.getMobile())) {
                    etCustomerPhone.setText(mLoginUserBean.getMobile());
                    etCustomerPhone.setSelection(etCustomerPhone.getText().length());
                } else {
                    etCustomerName.setEnabled(true);
                    etCustomerName.setTextColor(getResources().getColor(R.color.theme_text_title));
                    llCustomerName.setBackground(getResources().getDrawable(R.drawable.shape_bg_round_gray_stroke));
                    btnSexCover.setVisibility(View.GONE);
                    etCustomerPhone.setText("");
                    llWine.setVisibility(View.GONE);
                    llCustomerOrder.setClickable(false);
                    llCustomerCard.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(mLoginUserBean.getRealName())) {
                    etCustomerName.setText(mLoginUserBean.getRealName());
                    etCustomerName.setSelection(mLoginUserBean.getRealName().length());
                } else {
                    etCustomerName.setText("");
                }
                // A sex of 0 maps to male; any other value maps to female.
                rgSelectSex.check(mLoginUserBean.getSex() == 0 ? R.id.rb_male : R.id.rb_female);
                break;
            case R.id.iv_card_fold:
            case R.id.tv_customer_card_count:
                // When folded, the adapter shows the single-card list; when unfolded, it shows the
                // full card list. Icon and flag flip together.
                if (mIsCustomerCardFold) {
                    mIsCustomerCardFold = false;
                    ivCardFold.setImageResource(R.drawable.ic_dishes_arrow_down);
                    mCustomerCardRecyAdapter.setBookerCardList(mCustomerCardList);
                } else {
                    mIsCustomerCardFold = true;
                    ivCardFold.setImageResource(R.drawable.ic_dishes_arrow_right);
                    mCustomerCardRecyAdapter.setBookerCardList(mSingleCustomerCardList);
                }
                break;
            case R.id.btn_confirm:
                hideKeyboard();
                // Confirmation only acts while editing is at step 1.
                if (mEditStep == 1) {// 从第一步进
                    confirmTable();
                }
                break;
            case R.id.rl_user_service:
                // Group types 1 and 4 use the shared person picker; every other group uses the
                // second popup.
                if (mLoginUserBean.getGroupType() == 1 || mLoginUserBean.getGroupType() == 4) {
                    mPersonType = 1;
                    if (mUserServicePopupWindow != null) {
                        tvClear.setVisibility(View.GONE);
                        tvConfirm.setVisibility(View.GONE);
                        tvWindowTitle.setText(getStringRes(R.string.hint_order_select_user_service));
                        etOrderRemain.setVisibility(View.GONE);
                        changeUserServiceEdit();
                    }
                } else {
                    if (mUserServicePopupWindowTwo != null) {
                        mUserServicePopupWindowTwo.showAtLocation(rlParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
                break;
            case R.id.ll_table:
                changeTableEdit();
                break;
            case R.id.ll_real_company:
                String realCompanyStr = etCustomerCompany.getText().toString().split(" ")[0];//去掉部门,职位，只留公司
                CompanySearchActivity.start(this, "", 153);
                break;
            case R.id.ll_type:
                // The type editor opens only once a non-empty banquet type list has loaded.
                if (mBanquetTypeList != null && mBanquetTypeList.size() > 0) {
                    changeTypeEdit();
                }

                break;
            case R.id.iv_contact:
                // Both permissions must be granted before the contact list opens; otherwise
                // request code 1002 asks for them.
                if (checkPermissions(new String[]{
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.READ_CALL_LOG
                }, 1002)) {
                    startActivityForResult(new Intent(OrderTableActivity.this, ContactListActivity.class), 101);
                }
                break;
            case R.id.ll_time:
                showTimePopup();
                break;
            case R.id.ll_nums:
                // A tap either confirms the open number editor or opens it.
                if (flNumContainer.getVisibility() == View.VISIBLE) {
                    confirmNum();
                } else {
                    changeNumEdit();
                }

                break;
            case R.id.ll_child_nums:
                // Same toggle as the adult count, for children.
                if (flChildNumContainer.getVisibility() == View.VISIBLE) {
                    confirmChildNum();
                } else {
                    changeChildNumEdit();
                }
                break;
            case R.id.ll_birthday:
                // 日期选择
                hideKeyboard();
                showBirthDayPopupWindow();
                break;
            case R.id.rl_follow_person:
                // mPersonType 2 is the follow person and 3 the reception person. Unlike the
                // user-service picker, both show the clear action.
                mPersonType = 2;
                if (mUserServicePopupWindow != null) {
                    tvClear.setVisibility(View.VISIBLE);
                    tvConfirm.setVisibility(View.GONE);
                    tvWindowTitle.setText(getStringRes(R.string.hint_order_select_follow_person));
                    etOrderRemain.setVisibility(View.GONE);
                    changeUserServiceEdit();
                }
                break;
            case R.id.rl_recept_person:
                mPersonType = 3;
                if (mUserServicePopupWindow != null) {
                    tvClear.setVisibility(View.VISIBLE);
                    tvConfirm.setVisibility(View.GONE);
                    tvWindowTitle.setText(getStringRes(R.string.hint_order_select_recept_person));
                    etOrderRemain.setVisibility(View.GONE);
                    changeUserServiceEdit();
                }
                break;
            case R.id.ll_pay_deposit:
                Intent depositIntent = new Intent(this, PayDepositActivity.class);
                // The current deposit state is packed into a DepositModel, so the payment screen
                // opens pre-filled. Its result returns under request code 126.
                ResModelsRecord.DepositModel depositModel = new ResModelsRecord.DepositModel();
                depositModel.setAmount(mDeposit);
                depositModel.setPayWay(mDepositPayWay);
                depositModel.setReceiptCode(mDepositCode);
                depositModel.setReceiveUserID(mDepositPersonID);
                depositModel.setReceiveUserName(mDepositPersonName);
                depositModel.setReceiveDate(mDepositDate);
                depositModel.setDepositRemark(mDepositRemark);
                depositIntent.putExtra("deposit_model", depositModel);
                startActivityForResult(depositIntent, 126);
                break;
            case R.id.ll_wine:
                // A trimmed, non-empty phone is required. The same value goes into both phone
                // extras.
                String phone = etCustomerPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast(getResources().getString(R.string.hint_order_please_input_phone));
                    return;
                }
                Intent intent = new Intent(this, WineMessageActivity.class);
                intent.putExtra("customer_phone", phone);
                intent.putExtra("customer_phone_hide", phone);
                startActivity(intent);
                break;
            case R.id.rl_evaluation:
                String customerPhoneStr = etCustomerPhone.getText().toString().trim();
                if (TextUtils.isEmpty(customerPhoneStr)) {
                    showToast(getResources().getString(R.string.hint_order_please_input_phone));
                    return;
                }
                Intent phoneIntent = new Intent(this, CustomerEvaluationActivity.class);
                phoneIntent.putExtra("customer_phone", customerPhoneStr);
                startActivity(phoneIntent);
                break;
            case R.id.ll_pre_order_dishes:
                // When dishes were already picked under a menu source other than the store's
                // current setting, a dialog decides what happens. Otherwise the current setting is
                // adopted and the selection list opens directly.
                if (!mSelectPreOrderDishesList.isEmpty() && mDishesSource != DataCacheUtil.getInstance().getFrontModel().getIsUseThirdMenu()) {
                    createDishesSourceDialog(mDishesSource, DataCacheUtil.getInstance().getFrontModel().getIsUseThirdMenu());
                } else {
                    mDishesSource = DataCacheUtil.getInstance().getFrontModel().getIsUseThirdMenu();
                    jumpPreOrderDishesAct(mDishesSource);
                }
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.ll_like:
                mLabelType = 0;
                showSelectLabelPopupWindow();
                break;
            case R.id.ll_hate:
                mLabelType = 1;
                showSelectLabelPopupWindow();
                break;
            case R.id.ll_customer_remark:
                mLabelType = 3;
                showSelectLabelPopupWindow();
                break;
            case R.id.tv_to_dishes_like_detail:
                showDishesLikeWindow();
                break;
            case R.id.iv_add_anniversary:
                CustomerMsgModel.AnniversaryModel model = new CustomerMsgModel.AnniversaryModel();
                model.setAnniversaryFlag(1);
                // New anniversaries get negative ids (-1, -2, ...), and the counter moves down on
                // every tap. Unsaved entries therefore stay distinct from each other and from ids
                // of stored records.
                model.setId(mAnniversaryId--);
                // The dialog needs the type and relation lists. If either is still null, they are
                // requested first and the pending model is passed along with the request.
                if (mAnniversaryTypeModelList == null || mAnniversaryRelationModelList == null) {
                    mPresenter.requestAnniversaryMsgList(model);
                } else {
                    showModifyAnniversaryDialog(model);
                }
                break;
            case R.id.tv_customer_all_tag:
                // With no tags loaded, nothing opens.
                if (mCustomerTagAll == null || mCustomerTagAll.isEmpty()) {
                    return;
                }
                CustomerTagPopupWindow popupWindow = new CustomerTagPopupWindow(this);
                popupWindow.showAtLocation(tvCustomerAllTag, Gravity.BOTTOM, 0, 0);
                popupWindow.updateData(mCustomerTagAll);
                break;
            default:
                break;
        }
    }

    private void showBirthDayPopupWindow() {
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.set(Calendar.YEAR, 1900);
        // Calendar months are zero-based, so 2 is March and the earliest date is 1 March 1900. The
        // latest selectable date is the current real time.
        minCalendar.set(Calendar.MONTH, 2);
        minCalendar.set(Calendar.DAY_OF_MONTH, 1);
        Calendar nowCalendar = TimeUtil.getSystemRealNowTimeCalendar();
        Calendar showCalendar;
        // A birthday of 0 means unset; any other value is handed to TimeUtil as its decimal digit
        // string.
        if (mBirthday != 0) {
            showCalendar = TimeUtil.getCalendarByStrDate(String.valueOf(mBirthday));
        } else {
            showCalendar = TimeUtil.getSystemRealNowTimeCalendar();
        }
        CommonCalendarPopupWindow commonCalendarPopupWindow = new CommonCalendarPopupWindow(this,
                birthday -> {
                    mBirthday = birthday;
                    TimeUtil.showBirthDateType2(tvBirthday, mBirthdayType, mBirthday);
                }, minCalendar, nowCalendar, showCalendar);
        commonCalendarPopupWindow.setOnDateClearListener(() -> {
            // Clearing resets to 0, the same unset marker that the display and the calendar check
            // use.
            mBirthday = 0;
            tvBirthday.setText("");
        });
        commonCalendarPopupWindow.showAtLocation(rlParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 跳转至餐前点菜列表
     */
    private void jumpPreOrderDishesAct(int source) {
        jumpPreOrderDishesAct(source, mSelectPreOrderDishesList);
    }

    /**
     * 跳转至餐前点菜列表
     */
    private void jumpPreOrderDishesAct(int source, ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> selectPreOrderDishesList) {
        Intent preOrderDishesIntent = new Intent(this, PreOrderDishesActivity.class);
        // Only the first selected table's name is passed; with no table the extra is omitted.
        if (!mSelectTableModelList.isEmpty()) {
            preOrderDishesIntent.putExtra("table_name", mSelectTableModelList.get(0).getTableName());
        }
        preOrderDishesIntent.putExtra("jump_from", "order_table_activity");
        // 用餐日期
        preOrderDishesIntent.putExtra("meal_date", Integer.valueOf(mMealDate));
        // 用餐时间
        preOrderDishesIntent.putExtra("meal_time", Integer.valueOf(mMealTime.replace(":", "")));
        // 就餐人数
        preOrderDishesIntent.putExtra("meal_person", mPersonNum);
        preOrderDishesIntent.putExtra("pre_order_select_dishes_list", selectPreOrderDishesList);
        preOrderDishesIntent.putExtra("pre_order_requirement", mPreOrderRequirement);
        preOrderDishesIntent.putExtra("pre_order_source", source);
        // The result comes back to this activity under request code 121.
        startActivityForResult(preOrderDishesIntent, 121);
    }

    private void checkSmsPreviewPermission() {
        // A preview is requested only when previews are enabled and a table is chosen. Every other
        // case falls through to the same choice as when previews are off.
        if (mIsShowSmsPreview == 1) {
            if (!mSelectTableModelList.isEmpty()) {
                mPresenter.requestSmsPreView(mRequestID, mIsLineUpMode, mBanquetType, mPersonNum, mCustomerSex, mCustomerName, mCustomerPhone, mCustomerCompany,
                        mDeposit, Integer.valueOf(mMealDate), Integer.valueOf(mMealTime.replace(":", "")), mMealtimeTypeID,
                        mCustomerSpecial, mUserServiceID, mUserServiceName, mUserSeviceMobile, mSelectTableModelList, mSelectStoreLabelModelList,
                        mPreOrderRequirement, mDishesSource, mSelectPreOrderDishesList);

            } else {
                // When table number, WeChat SMS and local SMS are all off, there is nothing to
                // enter, so the international SMS check runs directly. Otherwise the input dialog
                // collects those choices first.
                if (mIsShowTableNum == 0 && mIsSendWxSms == 0 && mIsSendLocalSms == 0) {
                    checkInternationalSmsPermission(1, 0, 0, 1, "");
                } else {
                    createInputDialog();
                }
            }
        } else {
            if (mIsShowTableNum == 0 && mIsSendWxSms == 0 && mIsSendLocalSms == 0) {
                checkInternationalSmsPermission(1, 0, 0, 1, "");
            } else {
                createInputDialog();
            }
        }
    }

}
