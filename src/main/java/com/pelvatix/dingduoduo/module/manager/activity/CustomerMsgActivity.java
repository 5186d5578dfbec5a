/*
 * Shows one customer's profile, loaded by id from the launching intent, and lets staff edit it.
 * onCreate binds the views, creates the presenter, reads the intent extras, issues the first
 * requests and sets listeners, in that order. The presenter reports back through the
 * CustomerMsgView callbacks. getCustomerMsg fills the page and stores mCustomerModel, which the
 * click handlers, the classify drawer and the edit screens then read. The tag and dish callbacks
 * fill their own sections. Edit screens are opened for a result, and a returned RESULT_OK either
 * reloads the customer or passes the result up to this screen's caller.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.pelvatix.data.model.order.ClassifyListResultModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.CallPhoneDialog;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.module.manager.adapter.CustomerAnniversaryRecyAdapter;
import com.pelvatix.dingduoduo.module.manager.presenter.CustomerMsgPresenter;
import com.pelvatix.dingduoduo.module.manager.view.CustomerMsgView;
import com.pelvatix.dingduoduo.module.mine.activity.CustomerPosMessageActivity;
import com.pelvatix.dingduoduo.module.order.adapter.DetailClassifyListAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.DishLikeAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.tag.TagComAdapter;
import com.pelvatix.dingduoduo.module.order.popup.CustomerTagPopupWindow;
import com.pelvatix.dingduoduo.util.DigitalUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户详情
 */
public class CustomerMsgActivity extends BaseActivity implements HasPresenter<CustomerMsgPresenter>, CustomerMsgView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_customer_classify)
    TextView tvCustomerClassify;
    @BindView(R.id.iv_customer_icon)
    ImageView ivCustomerIcon;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_customer_sex)
    TextView tvCustomerSex;
    @BindView(R.id.tv_customer_phone)
    TextView tvCustomerPhone;
    @BindView(R.id.ll_birth)
    LinearLayout llBirth;
    @BindView(R.id.tv_customer_birthday)
    TextView tvCustomerBirthday;
    @BindView(R.id.tv_customer_rfm)
    TextView tvCustomerRfm;
    @BindView(R.id.ll_last)
    LinearLayout llLast;
    @BindView(R.id.tv_customer_last_date)
    TextView tvCustomerLastDate;
    @BindView(R.id.tv_customer_last_num)
    TextView tvCustomerLastNum;
    @BindView(R.id.tv_customer_last_server)
    TextView tvCustomerLastServer;
    @BindView(R.id.tv_customer_like)
    TextView tvCustomerLike;
    @BindView(R.id.tv_customer_hate)
    TextView tvCustomerHate;
    @BindView(R.id.tv_customer_service)
    TextView tvCustomerService;
    @BindView(R.id.tv_customer_order_num)
    TextView tvCustomerOrderNum;
    @BindView(R.id.lv_classify)
    ListView lvClassify;
    @BindView(R.id.dl_classify)
    DrawerLayout dlClassify;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.view_line_2)
    View viewLine2;
    @BindView(R.id.view_line_3)
    View viewLine3;
    @BindView(R.id.view_line_4)
    View viewLine4;
    @BindView(R.id.view_line_5)
    View viewLine5;
    @BindView(R.id.view_line_6)
    View viewLine6;
    @BindView(R.id.view_line_7)
    View viewLine7;
    @BindView(R.id.rl_customer_dishes_like)
    RelativeLayout rlCustomerDishesLike;
    @BindView(R.id.rl_customer_tag)
    RelativeLayout rlCustomerTag;
    @BindView(R.id.rv_dishes_like_list)
    RecyclerView rvDishesLikeList;
    @BindView(R.id.rv_tag_list)
    RecyclerView rvTagList;
    /**
     * Holds the anniversary rows; getCustomerMsg feeds it at most five items.
     */
    @BindView(R.id.rv_customer_anniversary_list)
    RecyclerView rvCustomerRememberList;
    @BindView(R.id.ll_customer_like)
    LinearLayout llLike;
    @BindView(R.id.ll_customer_hate)
    LinearLayout llHate;
    @BindView(R.id.ll_customer_service)
    LinearLayout llService;
    @BindView(R.id.ll_customer_order)
    LinearLayout llOrder;
    @BindView(R.id.tv_add_memo)
    TextView tvAddMemo;
    @BindView(R.id.tv_customer_order_resume)
    TextView tvCustomerOrderResume;
    @BindView(R.id.tv_dishes_like)
    TextView tvDishesLike;
    @BindView(R.id.tv_to_dishes_like_detail)
    TextView tvToDishesLikeDetail;

    /**
     * Created in initPresenter before any request is made, and returned by getPresenter.
     */
    private CustomerMsgPresenter mPresenter;
    /**
     * Backs the classify ListView inside the end-side drawer; getClassifyModelList supplies both
     * its rows and their selection flags.
     */
    private DetailClassifyListAdapter mAdapter;
    private CustomerAnniversaryRecyAdapter mAnniversaryAdapter;

    /**
     * Created lazily by initCustomerDishesLike the first time a non-empty dish list arrives, then
     * reused.
     */
    private TagComAdapter mCustomerDishesLikeAdapter;
    /**
     * Created lazily by initCustomerTag the first time a non-empty tag list arrives, then reused.
     */
    private TagComAdapter mCustomerTagAdapter;
    /**
     * Stays null until getCustomerMsg receives a model; the classify tap, anniversary and order
     * branches return early while it is null.
     */
    private CustomerMsgModel.CustomerModel mCustomerModel;

    /*** 保存客户分类模型列表 */
    private List<ClassifyListResultModel.ClassifyModel> mClassifyModelList = new ArrayList<>();
    /**
     * Parallel to mClassifyModelList index by index, true for the selected row; it is rebuilt in
     * getClassifyModelList and is null before that runs.
     */
    private List<Boolean> mIsSelectList;//是否选中
    /*** 客户 id */
    private int mBookerID;
    /**
     * Read from the "order_id" extra with a default of 0 and forwarded to every edit screen and to
     * the classify change.
     */
    private long mOrderId;
    /**
     * The unmasked number from the model; dialing, the POS message screen and the evaluation
     * screen all use it even when the shown text is masked.
     */
    private String mPhoneNum;
    /*** 准备拨打的电话 */
    private String mPhoneToCall;
    /*** 是否需要隐藏客户手机号 */
    private boolean mIsHidePhone = false;
    /**
     * The full tag list; the inline tag list shows only its first ten entries, while the tag popup
     * receives all of them.
     */
    private List<String> mCustomerTagAll;

    /**
     * Built on the first showDishesLikeWindow call and reused after that.
     */
    private PopupWindow mDishesLikWindow;

    /**
     * Set by showCustomerDishesLike and handed to the popup adapter when the popup is first built.
     */
    private List<CustomerMsgModel.RgjMemberDishPreferenceModel> mDishPreferenceList;

    /**
     * Supplies this activity as the Context required by the CustomerMsgView contract.
     */
    @Override
    public Context getContext() {
        return CustomerMsgActivity.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_msg);
        // Binding must come first, because initView and the listeners dereference the bound views.
        ButterKnife.bind(CustomerMsgActivity.this);
        // The presenter has to exist before initStateAndData, which issues requests through it.
        initPresenter();
        initView();
        initStateAndData();
        initListener();
    }

    private void initPresenter() {
        mPresenter = new CustomerMsgPresenter();
        mPresenter.setView(CustomerMsgActivity.this);
    }

    /**
     * The "is_hide_pos_customer_consume_message" extra defaults to false, so both the POS message
     * link and the add-memo button are shown unless the caller passes true.
     */
    private void initView() {
        tvTitle.setText(getStringRes(R.string.caption_detail_custom_msg));
        if (getIntent().getBooleanExtra("is_hide_pos_customer_consume_message", false)) {
            tvRightText.setVisibility(View.GONE);
            tvAddMemo.setVisibility(View.GONE);
        } else {
            tvRightText.setVisibility(View.VISIBLE);
            tvRightText.setText(getStringRes(R.string.caption_pos_customer_consume_message));
            tvAddMemo.setVisibility(View.VISIBLE);
        }
        dlClassify.setDrawerShadow(R.drawable.shape_drawer_shadow, Gravity.END);
        // Locked closed, the drawer cannot be opened by swiping; only toggleDrawer opens or closes
        // it, in code.
        dlClassify.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mAdapter = new DetailClassifyListAdapter(CustomerMsgActivity.this);
        lvClassify.setAdapter(mAdapter);

        mAnniversaryAdapter = new CustomerAnniversaryRecyAdapter(CustomerMsgActivity.this);
        mAnniversaryAdapter.setOnItemClickedListener(new CustomerAnniversaryRecyAdapter.OnItemClickedListener() {
            // Row taps are ignored; only the phone icon inside a row does anything.
            @Override
            public void onClick(View view, int position) {
            }

            @Override
            public void onPhoneClick(View view, int position) {
                // Dials the anniversary's own contact number, which may differ from the customer's
                // number; an empty number is dropped inside createCallPhoneDialog.
                CustomerMsgModel.AnniversaryModel anniversaryModel = mAnniversaryAdapter.getItem(position);
                createCallPhoneDialog(anniversaryModel.getContactNumber());
            }
        });
        rvCustomerRememberList.setAdapter(mAnniversaryAdapter);
        rvCustomerRememberList.setHasFixedSize(true);
        rvCustomerRememberList.setItemAnimator(new DefaultItemAnimator());
        // Turned off so this list moves with the enclosing scroll instead of scrolling on its own.
        rvCustomerRememberList.setNestedScrollingEnabled(false);
        rvCustomerRememberList.setLayoutManager(new LinearLayoutManager(CustomerMsgActivity.this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Nothing is requested unless the intent carries "customer_id"; the order id is read in the
     * same branch, so it stays 0 without a customer id.
     */
    private void initStateAndData() {
        if (getIntent().hasExtra("customer_id")) {
            mOrderId = getIntent().getLongExtra("order_id", 0);
            mBookerID = getIntent().getIntExtra("customer_id", 0);
            mPresenter.getCustomerMsg(mBookerID);

            // "message_is_read" defaults to true, so the status update is sent only when the
            // caller explicitly passes false.
            if (!getIntent().getBooleanExtra("message_is_read", true)) {
                mPresenter.modifyMessageStatus(mBookerID);
            }

        }

        // getCustomerMsg reads mIsHidePhone when it masks the number, and this flag is set only
        // after the customer request above has been issued.
        if (getIntent().hasExtra("is_hide_phone")) {
            mIsHidePhone = getIntent().getBooleanExtra("is_hide_phone", false);
        }

    }

    /**
     * A tap before the customer has loaded does nothing. Otherwise the tapped row becomes the only
     * selected one, and the change is sent to the presenter. For example, tapping row 2 of four
     * gives [false, false, true, false]. getClassifyModified then updates the label and closes the
     * drawer.
     */
    private void initListener() {
        lvClassify.setOnItemClickListener((parent, view, position, id) -> {
            if (mCustomerModel == null) {
                return;
            }
            clearSelectStatus();
            mIsSelectList.set(position, true);
            mAdapter.setIsSelectList(mIsSelectList);

            mPresenter.modifyCustomerClassify(mClassifyModelList.get(position), mBookerID,
                    mCustomerModel.getBookerName(), mOrderId);
        });
    }

    /**
     * Creates the tag adapter once, with a flexbox layout so that tags wrap onto new lines. It
     * differs from the dish adapter only in its background color resource.
     */
    private void initCustomerTag() {
        if (mCustomerTagAdapter == null) {
            mCustomerTagAdapter = new TagComAdapter() {
                @Override
                public int[] textMargin() {
                    return new int[]{0, 7, 5, 0};
                }

                @Override
                public int textBgSolidColor() {
                    return R.color.tag_text_solid_style02;
                }

                @Override
                public float textSizeSp() {
                    return 12f;
                }
            };
            rvTagList.setLayoutManager(new FlexboxLayoutManager(this));
            rvTagList.setAdapter(mCustomerTagAdapter);
        }
    }

    /**
     * Creates the dish-preference adapter once, in the same way as initCustomerTag but with the
     * style03 background color.
     */
    private void initCustomerDishesLike() {
        if (mCustomerDishesLikeAdapter == null) {
            mCustomerDishesLikeAdapter = new TagComAdapter() {
                @Override
                public int[] textMargin() {
                    return new int[]{0, 7, 5, 0};
                }

                @Override
                public int textBgSolidColor() {
                    return R.color.tag_text_solid_style03;
                }

                @Override
                public float textSizeSp() {
                    return 12f;
                }
            };
            rvDishesLikeList.setLayoutManager(new FlexboxLayoutManager(this));
            rvDishesLikeList.setAdapter(mCustomerDishesLikeAdapter);
        }
    }

    /**
     * Handles every tappable view on the page. The request codes used here are matched in
     * onActivityResult: 106, 107 and 108 reload the customer, while 156 only passes the result
     * upward.
     */
    @OnClick({R.id.tv_left, R.id.tv_right_text, R.id.ll_evaluation,
            R.id.tv_to_dishes_like_detail, R.id.tv_customer_phone,
            R.id.tv_customer_classify, R.id.rl_customer_order, R.id.rl_customer_anniversary,
            R.id.rl_customer_like, R.id.rl_customer_hate, R.id.rl_customer_service, R.id.tv_add_memo,
            R.id.tv_modify, R.id.rl_customer_tag})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
            case R.id.tv_right_text:
                // Passes the raw number rather than the shown text, so the POS screen receives it
                // even when the number is masked here.
                intent = new Intent(CustomerMsgActivity.this, CustomerPosMessageActivity.class);
                intent.putExtra("customer_phone", mPhoneNum);
                startActivity(intent);
                break;
            case R.id.tv_customer_classify:
                toggleDrawer();
                break;
            case R.id.tv_to_dishes_like_detail:
                showDishesLikeWindow();
                break;
            case R.id.rl_customer_anniversary:
                if (mCustomerModel == null) {
                    return;
                }
                intent = new Intent(CustomerMsgActivity.this, AnniversaryListActivity.class);
                intent.putExtra("customer_id", mCustomerModel.getId());
                intent.putExtra("customer_name", mCustomerModel.getBookerName());
                intent.putExtra("customer_phone", mCustomerModel.getPhone());
                intent.putExtra("customer_sex", mCustomerModel.getBookerGender());
                intent.putExtra("order_id", mOrderId);
                // Request code 106 makes onActivityResult reload the customer, so the anniversary
                // list shown here reflects any change made there.
                startActivityForResult(intent, 106);
                break;
            case R.id.rl_customer_order:
                if (mCustomerModel == null) {
                    return;
                }
                intent = new Intent(CustomerMsgActivity.this, OrderStatisticsActivity.class);
                intent.putExtra("customer_id", mCustomerModel.getId());
                intent.putExtra("customer_name", mCustomerModel.getBookerName());
                intent.putExtra("customer_sex", mCustomerModel.getBookerGender());
                intent.putExtra("customer_statistics", mCustomerModel.getSuccessOrderTableCount());
                startActivity(intent);
                break;
            case R.id.rl_customer_like:
                intent = new Intent(CustomerMsgActivity.this, CustomerEditHobbiesActivity.class);
                intent.putExtra("customer_msg_model", mCustomerModel);
                // Hobby types 0, 1 and 2 match the tag types that getCustomerMsg sorts into the
                // like, hate and service rows; all three branches share request code 107.
                intent.putExtra("customer_hobby_type", 0);
                intent.putExtra("order_id", mOrderId);
                startActivityForResult(intent, 107);
                break;
            case R.id.rl_customer_hate:
                intent = new Intent(CustomerMsgActivity.this, CustomerEditHobbiesActivity.class);
                intent.putExtra("customer_msg_model", mCustomerModel);
                intent.putExtra("customer_hobby_type", 1);
                intent.putExtra("order_id", mOrderId);
                startActivityForResult(intent, 107);
                break;
            case R.id.rl_customer_service:
                intent = new Intent(CustomerMsgActivity.this, CustomerEditHobbiesActivity.class);
                intent.putExtra("customer_msg_model", mCustomerModel);
                intent.putExtra("customer_hobby_type", 2);
                intent.putExtra("order_id", mOrderId);
                startActivityForResult(intent, 107);
                break;
            case R.id.tv_add_memo:
                intent = new Intent(CustomerMsgActivity.this, CustomerMemoActivity.class);
                intent.putExtra("customer_msg_model", mCustomerModel);
                intent.putExtra("is_hide_phone", mIsHidePhone);
                intent.putExtra("order_id", mOrderId);
                // Request code 156 only passes RESULT_OK to this screen's caller; the customer is
                // not reloaded.
                startActivityForResult(intent, 156);
                break;
            case R.id.tv_modify:
                intent = new Intent(CustomerMsgActivity.this, CustomerEditMsgActivity.class);
                intent.putExtra("customer_msg_model", mCustomerModel);
                intent.putExtra("is_hide_phone", mIsHidePhone);
                intent.putExtra("order_id", mOrderId);
                startActivityForResult(intent, 108);
                break;
            case R.id.tv_customer_phone:
                // When mIsHidePhone is true, getCustomerMsg makes this view non-clickable, so this
                // branch is then not reached from a tap on it.
                createCallPhoneDialog(mPhoneNum);
                break;
            case R.id.ll_evaluation:
                intent = new Intent(CustomerMsgActivity.this, CustomerEvaluationActivity.class);
                intent.putExtra("customer_phone", mPhoneNum);
                // Sends both the raw number and the text as shown, which is the masked form when
                // mIsHidePhone is true.
                intent.putExtra("customer_phone_hide", tvCustomerPhone.getText().toString());
                startActivity(intent);
                break;
            case R.id.rl_customer_tag:
                // The popup opens only after showCustomerTagList has stored at least one tag.
                if (mCustomerTagAll == null || mCustomerTagAll.isEmpty()) {
                    return;
                }
                CustomerTagPopupWindow window = new CustomerTagPopupWindow(this);
                window.showAtLocation(rvTagList, Gravity.BOTTOM, 0, 0);

                // The data is pushed after the window is shown, and each tap builds a new window.
                window.updateData(mCustomerTagAll);
                break;
            default:
                break;
        }
    }

    /**
     * Shared by the classify label tap and getClassifyModified. Because a change starts from a tap
     * inside the open drawer, the call in getClassifyModified closes it.
     */
    private void toggleDrawer() {
        if (dlClassify.isDrawerOpen(Gravity.END)) {
            dlClassify.closeDrawer(Gravity.END);
        } else {
            dlClassify.openDrawer(Gravity.END);
        }
    }

    /**
     * Resets every flag in place, so the adapter's reference to the same list remains valid. It
     * requires getClassifyModelList to have run first.
     */
    private void clearSelectStatus() {
        for (int i = 0; i < mIsSelectList.size(); i++) {
            mIsSelectList.set(i, false);
        }
    }

    /**
     * Copies the received list into the field by clearing and refilling it, rather than replacing
     * it. Each row is then marked by comparing its name with the customer's current type name. For
     * example, names [A, B, C] with current type B give [false, true, false]. Two rows with an
     * equal name would both be marked. mCustomerModel is dereferenced for every row, so this
     * callback expects the customer to be loaded already.
     */
    @Override
    public void getClassifyModelList(List<ClassifyListResultModel.ClassifyModel> classifyModelList) {
        mClassifyModelList.clear();
        mClassifyModelList.addAll(classifyModelList);
        mIsSelectList = new ArrayList<>();
        for (int i = 0; i < classifyModelList.size(); i++) {
            if (classifyModelList.get(i).getBookTypeName().equals(mCustomerModel.getBookerTypeName())) {
                mIsSelectList.add(true);
            } else {
                mIsSelectList.add(false);
            }
        }
        mAdapter.setClassifyModelList(mClassifyModelList);
        mAdapter.setIsSelectList(mIsSelectList);
    }

    @Override
    public void getCustomerMsg(CustomerMsgModel.CustomerModel customerModel) {
        // The drawer is made visible before the null check, so it is shown even when the reply
        // carries no customer.
        dlClassify.setVisibility(View.VISIBLE);
        mCustomerModel = customerModel;
        if (mCustomerModel == null) {
            return;
        }
        tvCustomerName.setText(mCustomerModel.getBookerName());
        // Gender 0 selects the male icon and label; any other value selects the female ones.
        ivCustomerIcon.setImageResource(mCustomerModel.getBookerGender() == 0 ? R.drawable.ic_detail_customer_male : R.drawable.ic_detail_customer_female);
        tvCustomerSex.setText(mCustomerModel.getBookerGender() == 0 ? getStringRes(R.string.caption_order_customer_male) : getStringRes(R.string.caption_order_customer_female));

        mPhoneNum = customerModel.getPhone();
        // When masked, the view shows DigitalUtil.phoneHide's form and becomes non-clickable;
        // mPhoneNum keeps the full number either way.
        if (mIsHidePhone) {
            tvCustomerPhone.setText(DigitalUtil.phoneHide(mPhoneNum));
            tvCustomerPhone.setClickable(false);
        } else {
            tvCustomerPhone.setText(mPhoneNum);
        }

        // Both tag requests are keyed by phone number, so a customer without one never gets a tag
        // or dish section.
        if (!TextUtils.isEmpty(mPhoneNum)) {
            mPresenter.requestCustomerTag(mPhoneNum);
            mPresenter.requestCustomerDishesLike(mPhoneNum);
        }

        // A birthday of 0 leaves the birthday row as it is; this method only ever switches the row
        // to visible.
        if (customerModel.getBirthday() != 0) {
            llBirth.setVisibility(View.VISIBLE);
            TimeUtil.showBirthDate(tvCustomerBirthday, customerModel.getBirthdayFlag(), customerModel.getBirthday());
        }
        if (TextUtils.isEmpty(customerModel.getRfmTypeName())) {
            tvCustomerRfm.setText(getStringRes(R.string.caption_no_rfm_classify));
        } else {
            tvCustomerRfm.setText(String.format(getStringRes(R.string.caption_rfm_classify), customerModel.getRfmTypeName()));
        }
        tvCustomerClassify.setText(customerModel.getBookerTypeName());

        // The last-meal row needs both a non-zero day count and a table name. Names longer than
        // eight characters are cut to their first eight and wrapped in the "more" format; for
        // example, a 10-character name keeps characters 0 to 7.
        if (customerModel.getRecentMealDays() != 0 &&
                !TextUtils.isEmpty(customerModel.getRecentMealTableName())) {
            llLast.setVisibility(View.VISIBLE);
            tvCustomerLastDate.setText(String.format(getStringRes(R.string.caption_detail_day_before), customerModel.getRecentMealDays()));
            String tableName = customerModel.getRecentMealTableName();
            if (tableName.length() > 8) {
                tableName = String.format(getStringRes(R.string.caption_mine_order_name_more), tableName.substring(0, 8));
            }
            tvCustomerLastNum.setText(String.format(getStringRes(R.string.caption_last_people_num),
                    customerModel.getRecentMealPeople(), tableName));

            // When there is no server name, the separator line before it is hidden as well as the
            // text being cleared.
            if (TextUtils.isEmpty(customerModel.getRecentUserServiceName())) {
                tvCustomerLastServer.setText("");
                viewLine.setVisibility(View.GONE);
            } else {
                tvCustomerLastServer.setText(String.format(getStringRes(R.string.caption_last_server),
                        customerModel.getRecentUserServiceName()));
            }

        }
        List<CustomerMsgModel.AnniversaryModel> anniversaryList = customerModel.getBookerAnniversarys();
        if (anniversaryList == null || anniversaryList.size() == 0) {
            viewLine6.setVisibility(View.GONE);
            mAnniversaryAdapter.setAnniversaryList(new ArrayList<>());
        } else {
            // Only the first five anniversaries are shown; for example, seven entries become
            // entries 0 to 4. The full list is available on the anniversary screen.
            if (anniversaryList.size() > 5) {
                anniversaryList = anniversaryList.subList(0, 5);
            }
            viewLine6.setVisibility(View.VISIBLE);
            mAnniversaryAdapter.setAnniversaryList(anniversaryList);

        }
        List<CustomerMsgModel.BookerTagsModel> bookerTagsModels = mCustomerModel.getBookerTags();

        StringBuilder builderLike = new StringBuilder();
        StringBuilder builderHate = new StringBuilder();
        StringBuilder builderService = new StringBuilder();
        // Joins tag names with a full-width comma into one string per type. For example, types [0,
        // 1, 0] with names [a, b, c] give like "a，c" and hate "b". The service row, with no names,
        // is then hidden along with its separator. Unknown types are skipped.
        for (CustomerMsgModel.BookerTagsModel model : bookerTagsModels) {
            switch (model.getTagType()) {
                case 0:
                    if (builderLike.length() == 0) {
                        builderLike.append(model.getTagName());
                    } else {
                        builderLike.append("，");
                        builderLike.append(model.getTagName());
                    }
                    break;
                case 1:
                    if (builderHate.length() == 0) {
                        builderHate.append(model.getTagName());
                    } else {
                        builderHate.append("，");
                        builderHate.append(model.getTagName());
                    }
                    break;
                case 2:
                    if (builderService.length() == 0) {
                        builderService.append(model.getTagName());
                    } else {
                        builderService.append("，");
                        builderService.append(model.getTagName());
                    }
                    break;
                default:
                    break;
            }

        }
        if (builderLike.length() != 0) {
            llLike.setVisibility(View.VISIBLE);
            viewLine2.setVisibility(View.VISIBLE);
        } else {
            llLike.setVisibility(View.GONE);
            viewLine2.setVisibility(View.GONE);
        }
        tvCustomerLike.setText(builderLike.toString());
        if (builderHate.length() != 0) {
            llHate.setVisibility(View.VISIBLE);
            viewLine3.setVisibility(View.VISIBLE);
        } else {
            llHate.setVisibility(View.GONE);
            viewLine3.setVisibility(View.GONE);
        }
        tvCustomerHate.setText(builderHate.toString());
        if (builderService.length() != 0) {
            llService.setVisibility(View.VISIBLE);
            viewLine4.setVisibility(View.VISIBLE);
        } else {
            llService.setVisibility(View.GONE);
            viewLine4.setVisibility(View.GONE);
        }
        tvCustomerService.setText(builderService.toString());

        tvCustomerOrderNum.setText(String.valueOf(mCustomerModel.getSuccessOrderTableCount()));
        // The order row and its summary appear only when the successful order count is non-zero;
        // the count text is set in either case.
        if (mCustomerModel.getSuccessOrderTableCount() != 0) {
            llOrder.setVisibility(View.VISIBLE);
            viewLine5.setVisibility(View.VISIBLE);
            tvCustomerOrderResume.setText(mCustomerModel.getUserServiceData());
        } else {
            llOrder.setVisibility(View.GONE);
            viewLine5.setVisibility(View.GONE);
        }
    }

    /**
     * Empty numbers open no dialog. The number is kept in mPhoneToCall so that
     * onRequestPermissionsResult can still dial it after the user grants permission.
     */
    private void createCallPhoneDialog(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        mPhoneToCall = phoneNumber;
        new CallPhoneDialog.Builder(CustomerMsgActivity.this).setTitle(mPhoneToCall)
                .setPositiveButton(getStringRes(R.string.caption_detail_call),
                        (dialog, which) -> {
                            // The call starts here only when checkPermission returns true. Code
                            // 1002 is the one onRequestPermissionsResult matches to retry the
                            // call, and the dialog closes either way.
                            if (checkPermission(Manifest.permission.CALL_PHONE,
                                    1002)) {
                                CustomerMsgActivity.this.startActivity(new Intent(Intent.ACTION_CALL,
                                        Uri.parse("tel:" + mPhoneToCall)));
                            }
                            dialog.dismiss();

                        })
                .setNegativeButton(getString(R.string.caption_common_cancel), (dialog, which) -> dialog.dismiss())
                .setCancelableMethod(false)
                .createDoubleButton().show();
    }

    /**
     * Keeps the cached model in step with the new type, so later edit screens and the next
     * getClassifyModelList selection see the change. The new name is also returned to this
     * screen's caller as "customer_classify".
     */
    @Override
    public void getClassifyModified(ClassifyListResultModel.ClassifyModel classifyModel) {
        tvCustomerClassify.setText(classifyModel.getBookTypeName());
        if (mCustomerModel != null) {
            mCustomerModel.setBookerTypeName(classifyModel.getBookTypeName());
            mCustomerModel.setBookerTypeID(classifyModel.getId());
        }
        toggleDrawer();
        Intent intent = new Intent();
        intent.putExtra("customer_classify", classifyModel.getBookTypeName());
        setResult(RESULT_OK, intent);
    }

    /**
     * An empty or null list hides the section and leaves mCustomerTagAll as it was. Otherwise only
     * the first ten tags are shown inline; for example, 14 tags show 10 here, and the tag popup
     * gets all 14.
     */
    @Override
    public void showCustomerTagList(List<String> list) {
        if (list == null || list.isEmpty()) {
            rlCustomerTag.setVisibility(View.GONE);
            viewLine7.setVisibility(View.GONE);
        } else {
            rlCustomerTag.setVisibility(View.VISIBLE);
            viewLine7.setVisibility(View.VISIBLE);
            initCustomerTag();
            mCustomerTagAdapter.setNewData(list.subList(0, Math.min(list.size(), 10)));
            mCustomerTagAll = list;
        }
    }


    /**
     * Shows dish tags as a wrapped list of at most ten entries and hides the single-line text and
     * the detail link.
     */
    @Override
    public void showCustomerDishesLikeList(List<String> list) {
        if (list == null || list.isEmpty()) {
            rlCustomerDishesLike.setVisibility(View.GONE);
        } else {
            rlCustomerDishesLike.setVisibility(View.VISIBLE);
            rvDishesLikeList.setVisibility(View.VISIBLE);
            tvToDishesLikeDetail.setVisibility(View.GONE);
            tvDishesLike.setVisibility(View.GONE);
            initCustomerDishesLike();
            mCustomerDishesLikeAdapter.setNewData(list.subList(0, Math.min(list.size(), 10)));
        }
    }

    /**
     * Shows only the first preference as a unit name and preference pair and reveals the detail
     * link to the full list. Because this and showCustomerDishesLikeList toggle the same views,
     * whichever callback runs last decides what the section shows.
     */
    @Override
    public void showCustomerDishesLike(List<CustomerMsgModel.RgjMemberDishPreferenceModel> modelList) {
        if (modelList != null && !modelList.isEmpty()) {
            mDishPreferenceList = modelList;
            rlCustomerDishesLike.setVisibility(View.VISIBLE);
            tvToDishesLikeDetail.setVisibility(View.VISIBLE);
            tvDishesLike.setVisibility(View.VISIBLE);
            rvDishesLikeList.setVisibility(View.GONE);
            CustomerMsgModel.RgjMemberDishPreferenceModel firstModel = modelList.get(0);
            tvDishesLike.setText(firstModel.getBusinessUnitName() + " " + firstModel.getFoodPreference());
        } else {
            rlCustomerDishesLike.setVisibility(View.GONE);
        }
    }

    /**
     * Only RESULT_OK is acted on. A reload triggered by codes 106 to 108 reruns getCustomerMsg
     * over the whole page, and each handled code marks this screen's own result as OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 108:
                case 107:
                case 106:
                    mPresenter.getCustomerMsg(mBookerID);
                    setResult(RESULT_OK, null);
                    break;
                case 156:
                    setResult(RESULT_OK, null);
                    break;
                default:
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Code 1002 comes from the call dialog. Permission is checked again through ActivityCompat
        // before dialing the number that the dialog stored.
        if (requestCode == 1002) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                this.startActivity(new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + mPhoneToCall)));
            } else {
                showToast(getStringRes(R.string.dialog_please_open_call_permission));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public CustomerMsgPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * The popup is built once, with whatever mDishPreferenceList holds at that moment; both its
     * close icon and its back button only dismiss it, and later calls reopen the same window.
     */
    private void showDishesLikeWindow() {
        if (mDishesLikWindow == null) {
            View customView = LayoutInflater.from(this).inflate(R.layout.popup_dishes_like, null);
            mDishesLikWindow = ViewUtil.getBottomPopupWindow(customView);

            ((TextView) customView.findViewById(R.id.tv_title)).setText("菜品偏好");

            RecyclerView rvDetailList = customView.findViewById(R.id.rv_dishes_like_list);
            rvDetailList.setLayoutManager(new LinearLayoutManager(this));
            DishLikeAdapter adapter = new DishLikeAdapter(R.layout.item_dish_like, mDishPreferenceList);
            rvDetailList.setAdapter(adapter);

            customView.findViewById(R.id.iv_cancel).setOnClickListener(view -> {
                mDishesLikWindow.dismiss();
            });

            customView.findViewById(R.id.btn_back).setOnClickListener(view -> {
                mDishesLikWindow.dismiss();
            });

        }

        // Anchored to the drawer layout, so the popup appears at the bottom of the screen,
        // centered horizontally.
        mDishesLikWindow.showAtLocation(dlClassify, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
