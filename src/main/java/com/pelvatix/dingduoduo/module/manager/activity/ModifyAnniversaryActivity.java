/*
 * Adds a new anniversary to a customer, or edits or deletes one passed in through the intent.
 * onCreate creates the presenter, builds the two popup grids, the calendar panel, the year-month
 * picker and the delete dialog, then reads the intent into mAnniversaryModel and asks the
 * presenter for the type and relation lists, which arrive in getAnniversaryMsgList. Every choice
 * the user makes in the popups, the lunar/solar radio group and the calendar panel is written
 * straight into mAnniversaryModel. The contact name, phone and remark are read from their
 * EditTexts only when Save is pressed. Save runs checkParams and then calls the presenter's add or
 * modify request, and Delete goes through a confirmation dialog. Both success callbacks return
 * RESULT_OK and close the screen.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.haibin.calendarview.CalendarView;
import com.pelvatix.data.model.manage.AnniversaryMsgListResModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.RequestConfirmDialog;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.module.manager.adapter.AnniversaryRelationRecyAdapter;
import com.pelvatix.dingduoduo.module.manager.adapter.AnniversaryTypeRecyAdapter;
import com.pelvatix.dingduoduo.module.manager.presenter.ModifyAnniversaryPresenter;
import com.pelvatix.dingduoduo.module.manager.view.ModifyAniversaryView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the view of ModifyAnniversaryPresenter and listens for both calendar-day selection and
 * year-month picker selection.
 */
public class ModifyAnniversaryActivity extends BaseActivity implements
        HasPresenter<ModifyAnniversaryPresenter>, ModifyAniversaryView,
        CalendarView.OnCalendarSelectListener, TimePickerView.OnTimeSelectListener {
    private ModifyAnniversaryPresenter mPresenter;

    private LayoutInflater mInflater;
    /**
     * mJumpFrom equal to "add_anniversary" selects add mode, and any other value selects modify
     * mode. The customer phone and name are kept only to prefill the contact fields when the
     * relation chosen is the customer themself.
     */
    private String mJumpFrom, mCustomerTel, mCustomerName;
    private PopupWindow mAnniversaryTypeWindow, mAnniversaryRelationWindow;

    private AnniversaryTypeRecyAdapter mAnniversaryTypeAdapter;
    private AnniversaryRelationRecyAdapter mAnniversaryRelationAdapter;

    private RequestConfirmDialog mDialog;
    /**
     * Set only in getAnniversaryMsgList, and shared with the adapters. The select-status helpers
     * change the selected flag on these same objects before redrawing.
     */
    private List<AnniversaryMsgListResModel.AnniversaryTypeModel> mAnniversayTypeList;
    private List<AnniversaryMsgListResModel.AnniversaryRelationModel> mAnniversayRelationList;

    private TimePickerView pvTimePickerView;
    /**
     * The day under the calendar cursor, as an int in yyyyMMdd form. It is only committed into
     * mAnniversaryModel when the calendar panel's confirm is pressed, so cancelling leaves the
     * saved date unchanged.
     */
    private int mSelectDate;
    private int mCustomerId;
    private long mOrderId;
    private int mShopId;
    /**
     * The working record for this screen. It is never null after initStateAndData, and it supplies
     * the field values sent on save and the id sent on delete.
     */
    private CustomerMsgModel.AnniversaryModel mAnniversaryModel;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_anniversary_type)
    TextView tvAnniversaryType;
    @BindView(R.id.tv_anniversary_relation)
    TextView tvAnniversaryRelation;
    @BindView(R.id.tv_anniversary_date)
    TextView tvAnniversaryDate;
    @BindView(R.id.rg_anniversarydate_type)
    RadioGroup rgAnniversaryDateType;
    @BindView(R.id.et_anniversary_relation_username)
    EditText etAnniversaryRelationUserName;
    @BindView(R.id.et_anniversary_relation_userphone)
    EditText etAnniversaryRelationUserPhone;
    @BindView(R.id.et_anniversary_relation_remark)
    EditText etAnniversaryRelationRemark;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.ll_calendar)
    LinearLayout llCalendar;
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.tv_year_month)
    TextView tvYearMonth;
    @BindView(R.id.cv_meal_date)
    CalendarView cvMealDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_anniversary);
        ButterKnife.bind(this);
        // The order matters. initView configures the calendar and sets mSelectDate to today, and
        // initStateAndData may then replace it with the stored date. Listeners are attached last,
        // so the radio-group check made while loading does not fire the flag listener.
        initPresenter();
        initView();
        initStateAndData();
        initListener();
    }

    @Override
    public ModifyAnniversaryPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void initPresenter() {
        mPresenter = new ModifyAnniversaryPresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        mInflater = LayoutInflater.from(this);
        // The right-hand title text acts as the Delete button. initStateAndData hides it in add
        // mode.
        tvRightText.setText(getStringRes(R.string.caption_common_delete));
        initAnniversaryTypeWindow();
        initAnniversaryRelationWindow();
        initTimePickerDialog();
        initCalendarView();
        initConfirmDeleteDialog();
    }

    private void initStateAndData() {
        Intent intent = getIntent();
        // The shop id comes from the cached login user rather than from the intent, and it is sent
        // with every add, modify and delete request.
        mShopId = DataCacheUtil.getInstance().getLoginUserBean().getShopID();

        mJumpFrom = intent.getStringExtra("jump_from");
        mCustomerId = intent.getIntExtra("customer_id", 0);
        // A missing customer_id or order_id becomes 0 and is passed to the presenter as it is.
        mOrderId = getIntent().getLongExtra("order_id", 0l);
        mCustomerTel = intent.getStringExtra("customer_phone");
        mCustomerName = intent.getStringExtra("customer_name");
        if (mJumpFrom.equals("add_anniversary")) {
            tvRightText.setVisibility(View.GONE);
            tvTitle.setText(getStringRes(R.string.caption_customer_add_anniversary));
            mAnniversaryModel = new CustomerMsgModel.AnniversaryModel();
        } else {
            tvRightText.setVisibility(View.VISIBLE);
            tvTitle.setText(getStringRes(R.string.caption_customer_modify_anniversary));
            // Without the customer_anniversary extra, modify mode starts from an empty model, as
            // add mode does, but keeps the Delete button visible.
            if (intent.hasExtra("customer_anniversary")) {
                mAnniversaryModel = (CustomerMsgModel.AnniversaryModel) intent.getSerializableExtra("customer_anniversary");
                tvAnniversaryType.setText(TextUtils.isEmpty(mAnniversaryModel.getAnniversaryTypeName()) ? "" : mAnniversaryModel.getAnniversaryTypeName());
                tvAnniversaryRelation.setText(TextUtils.isEmpty(mAnniversaryModel.getRelations()) ? "" : mAnniversaryModel.getRelations());
                // Renders the stored date text according to the stored lunar/solar flag.
                TimeUtil.showAnniversaryDateType2(tvAnniversaryDate, mAnniversaryModel.getAnniversaryFlag(), mAnniversaryModel.getAnniversaryDate());

                // flag 0 is a lunar date, otherwise solar
                rgAnniversaryDateType.check(mAnniversaryModel.getAnniversaryFlag() == 0
                        ? R.id.rb_type_lunar : R.id.rb_type_solar);
                // This overwrites the today value set in initCalendarView, so reopening the
                // calendar starts at the stored day.
                mSelectDate = mAnniversaryModel.getAnniversaryDate();
                String dateStr = String.valueOf(mSelectDate);
                // Only an eight-digit value is split: the first four digits are the year, the next
                // two the month and the rest the day. A shorter value, such as 0, leaves the
                // calendar where it is.
                if (dateStr.length() > 7) {
                    cvMealDate.scrollToCalendar(Integer.valueOf(dateStr.substring(0, 4)),
                            Integer.valueOf(dateStr.substring(4, 6)),
                            Integer.valueOf(dateStr.substring(6)));
                }
                etAnniversaryRelationUserName.setText(mAnniversaryModel.getContactName());
                etAnniversaryRelationUserPhone.setText(mAnniversaryModel.getContactNumber());
                etAnniversaryRelationRemark.setText(mAnniversaryModel.getContactRemarks());
            }
            if (mAnniversaryModel == null) {
                mAnniversaryModel = new CustomerMsgModel.AnniversaryModel();
            }
        }
        // The lists load asynchronously. Until getAnniversaryMsgList runs, the popup adapters have
        // no items to click.
        mPresenter.requestAnniversaryMsgList();
    }

    private void initCalendarView() {
        // The calendar range, 1901 to 2098, is kept equal to the year-month picker range set in
        // initTimePickerDialog.
        cvMealDate.setRange(1901, 1, 1, 2098, 12, 31);
        cvMealDate.setBeforeTodayCanUse(true);
        cvMealDate.setIsOpenTableSummary(false);
        cvMealDate.setOnCalendarSelectListener(this);
        Calendar calendar = Calendar.getInstance();
        // The -1 converts the calendar view's month to java.util.Calendar numbering before the
        // date is formatted as yyyyMMdd.
        calendar.set(cvMealDate.getCurYear(), (cvMealDate.getCurMonth() - 1),
                cvMealDate.getCurDay());
        mSelectDate = Integer.parseInt(TimeUtil.getStringByCalendar(calendar, "yyyyMMdd"));
        tvYearMonth.setText(String.format(getStringRes(R.string.caption_year_month),
                cvMealDate.getCurYear(), cvMealDate.getCurMonth()));
    }

    private void initTimePickerDialog() {
        // java.util.Calendar months are zero-based
        Calendar minCalendar = TimeUtil.getSystemRealNowTimeCalendar();
        minCalendar.set(1901, 0, 1);
        Calendar maxCalendar = TimeUtil.getSystemRealNowTimeCalendar();
        maxCalendar.set(2098, 11, 31);
        // The type array turns on only the year and month columns, so the picker chooses a month
        // and onTimeSelect then scrolls the calendar to it.
        pvTimePickerView = new TimePickerView.Builder(this, this)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(false)
                .setSubCalSize(15)
                .setContentSize(18)
                .setSubmitColor(getResources().getColor(R.color.theme_accent))
                .setCancelColor(getResources().getColor(R.color.theme_text_light))
                .setDividerColor(getResources().getColor(R.color.theme_text_light))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setDate(TimeUtil.getSystemRealNowTimeCalendar())
                .setRangDate(minCalendar, maxCalendar)
                .setDecorView(null)
                .build();
    }

    /**
     * The dialog is built once and reused. The confirm lambda reads mAnniversaryModel when it is
     * tapped, so it uses whichever record is loaded at that time.
     */
    private void initConfirmDeleteDialog() {
        mDialog = new RequestConfirmDialog.Builder(this).setType(1)
                .setTitle(getStringRes(R.string.hint_confirm_delete_anniversary))
                .setPositiveButton(getStringRes(R.string.caption_common_confirm), (dialog, which) -> {
                    // The dialog is dismissed right after the request starts, and the screen
                    // closes only when getDeleteAnniversaryResult arrives.
                    mPresenter.requestDeleteAnniversary(mAnniversaryModel.getId(), mCustomerId,
                            mShopId, mOrderId);
                    dialog.dismiss();
                })
                .setNegativeButton(getStringRes(R.string.caption_common_cancel), (dialog, which) ->
                        dialog.dismiss())
                .setCancelableMethod(false).createDoubleButton(true, true);
    }

    /**
     * Inflates the shared bottom-sheet layout as a three-column grid of anniversary types. Cancel
     * and back only dismiss the window and change nothing in the model.
     */
    private void initAnniversaryTypeWindow() {
        View view = mInflater.inflate(R.layout.popup_anniversary_type, null);
        mAnniversaryTypeWindow = ViewUtil.getBottomPopupWindow(view);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(getStringRes(R.string.caption_customer_anniversary_type));
        RecyclerView rvAnniversayTypeList = view.findViewById(R.id.rv_anniversary_list);
        rvAnniversayTypeList.setHasFixedSize(true);
        rvAnniversayTypeList.setLayoutManager(new GridLayoutManager(this, 3));
        rvAnniversayTypeList.setItemAnimator(new DefaultItemAnimator());
        mAnniversaryTypeAdapter = new AnniversaryTypeRecyAdapter(this);
        rvAnniversayTypeList.setAdapter(mAnniversaryTypeAdapter);

        view.findViewById(R.id.tv_cancel).setOnClickListener(v ->
                mAnniversaryTypeWindow.dismiss());
        view.findViewById(R.id.btn_back).setOnClickListener(v ->
                mAnniversaryTypeWindow.dismiss());
    }

    /**
     * Builds the relation picker from the same popup layout as the type picker, with its own
     * window, title and adapter. Because the ids are the same, each popup finds its own views only
     * through its own inflated root.
     */
    private void initAnniversaryRelationWindow() {
        View view = mInflater.inflate(R.layout.popup_anniversary_type, null);
        mAnniversaryRelationWindow = ViewUtil.getBottomPopupWindow(view);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(getStringRes(R.string.caption_customer_anniversary_relation));
        RecyclerView rvAnniversayRelationList = view.findViewById(R.id.rv_anniversary_list);
        rvAnniversayRelationList.setHasFixedSize(true);
        rvAnniversayRelationList.setLayoutManager(new GridLayoutManager(this, 3));
        rvAnniversayRelationList.setItemAnimator(new DefaultItemAnimator());
        mAnniversaryRelationAdapter = new AnniversaryRelationRecyAdapter(this);
        rvAnniversayRelationList.setAdapter(mAnniversaryRelationAdapter);

        view.findViewById(R.id.tv_cancel).setOnClickListener(v ->
                mAnniversaryRelationWindow.dismiss());
        view.findViewById(R.id.btn_back).setOnClickListener(v ->
                mAnniversaryRelationWindow.dismiss());
    }

    private void initListener() {
        // Copies both the id and the name of the tapped type into the model, since checkParams
        // tests the name and the requests send both.
        mAnniversaryTypeAdapter.setOnItemClickedListener((v, position) -> {
            AnniversaryMsgListResModel.AnniversaryTypeModel typeSelectedModel =
                    mAnniversaryTypeAdapter.getItem(position);
            tvAnniversaryType.setText(TextUtils.isEmpty(typeSelectedModel.getAnniversaryTypeName()) ?
                    "" : typeSelectedModel.getAnniversaryTypeName());
            mAnniversaryModel.setAnniversaryTypeID(typeSelectedModel.getAnniversaryTypeID());
            mAnniversaryModel.setAnniversaryTypeName(typeSelectedModel.getAnniversaryTypeName());
            // Redraws the grid so that only entries matching this id and name are marked selected
            // the next time the popup opens.
            setAnniverSaryTypeSelectStatus(typeSelectedModel.getAnniversaryTypeID(),
                    typeSelectedModel.getAnniversaryTypeName());
            mAnniversaryTypeWindow.dismiss();
        });

        // Mirrors the type listener for relations. It also fills the contact fields when the
        // relation is the customer themself.
        mAnniversaryRelationAdapter.setOnItemClickedListener((v, position) -> {
            AnniversaryMsgListResModel.AnniversaryRelationModel relationSelectedModel =
                    mAnniversaryRelationAdapter.getItem(position);
            tvAnniversaryRelation.setText(TextUtils.isEmpty(relationSelectedModel.getRelations()) ?
                    "" : relationSelectedModel.getRelations());
            mAnniversaryModel.setRelationsID(relationSelectedModel.getRelationsID());
            mAnniversaryModel.setRelations(relationSelectedModel.getRelations());
            setAnniverSaryRelationSelectStatus(relationSelectedModel.getRelationsID(),
                    relationSelectedModel.getRelations());
            // the customer themself: prefill contact, skipping a masked phone number
            if ("本人".equals(relationSelectedModel.getRelations())) {
                if (!TextUtils.isEmpty(mCustomerTel) && !mCustomerTel.contains("*")) {
                    etAnniversaryRelationUserPhone.setText(mCustomerTel);
                }
                etAnniversaryRelationUserName.setText(mCustomerName);
            }
            mAnniversaryRelationWindow.dismiss();
        });

        // throttleFirst lets the first tap through and ignores further taps for one second.
        // refreshDate runs before scrollToCurrent so that the calendar jumps to the current day.
        addDisposable(RxView.clicks(tvToday)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    cvMealDate.refreshDate();
                    cvMealDate.scrollToCurrent();
                }));

        // Flag 0 or 1 is written into the model according to the checked button, and the date
        // label is redrawn at once so the shown text follows the new flag.
        rgAnniversaryDateType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_type_lunar:
                    mAnniversaryModel.setAnniversaryFlag(0);
                    break;
                case R.id.rb_type_solar:
                    mAnniversaryModel.setAnniversaryFlag(1);
                    break;
            }
            TimeUtil.showAnniversaryDateType2(tvAnniversaryDate, mAnniversaryModel.getAnniversaryFlag(),
                    mAnniversaryModel.getAnniversaryDate());
        });

        // The one-second throttle keeps a quick double tap from sending two add or modify
        // requests.
        addDisposable(RxView.clicks(btnSave)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // Nothing is sent if validation fails, and checkParams has already shown the
                    // toast for the first missing field.
                    if (checkParams()) {
                        // Add mode sends no record id. Modify mode also sends
                        // mAnniversaryModel.getId(). Both read the three EditTexts at the moment
                        // of the tap.
                        if (mJumpFrom.equals("add_anniversary")) {
                            mPresenter.requestAddAnniversary(mAnniversaryModel.getAnniversaryTypeID(),
                                    mAnniversaryModel.getAnniversaryTypeName(),
                                    mAnniversaryModel.getRelationsID(),
                                    mAnniversaryModel.getRelations(),
                                    mAnniversaryModel.getAnniversaryDate(),
                                    mAnniversaryModel.getAnniversaryFlag(),
                                    mCustomerId, mShopId, mOrderId,
                                    etAnniversaryRelationUserName.getText().toString(),
                                    etAnniversaryRelationUserPhone.getText().toString(),
                                    etAnniversaryRelationRemark.getText().toString());
                        } else {
                            mPresenter.requestModifyAnniversary(mAnniversaryModel.getAnniversaryTypeID(),
                                    mAnniversaryModel.getAnniversaryTypeName(),
                                    mAnniversaryModel.getRelationsID(),
                                    mAnniversaryModel.getRelations(),
                                    mAnniversaryModel.getAnniversaryDate(),
                                    mAnniversaryModel.getAnniversaryFlag(), mCustomerId, mShopId,
                                    mAnniversaryModel.getId(), mOrderId,
                                    etAnniversaryRelationUserName.getText().toString(),
                                    etAnniversaryRelationUserPhone.getText().toString(),
                                    etAnniversaryRelationRemark.getText().toString());
                        }
                    }
                }));
    }

    /**
     * A single ButterKnife handler for the toolbar, the three form rows and the calendar panel's
     * own buttons.
     */
    @OnClick({R.id.tv_right_text,
            R.id.ll_anniversary_type, R.id.ll_anniversary_relation, R.id.tv_year_month,
            R.id.ll_anniversary_date, R.id.btn_back, R.id.tv_cancel, R.id.tv_confirm,
            R.id.tv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
            case R.id.ll_anniversary_type:
                mAnniversaryTypeWindow.showAtLocation(llParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ll_anniversary_relation:
                mAnniversaryRelationWindow.showAtLocation(llParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_right_text:
                mDialog.show();
                break;
            // Opens the inline calendar panel. When the model already has a date, the calendar and
            // its year-month caption are moved to that day first.
            case R.id.ll_anniversary_date:
                // A date of 0 means none has been chosen, so the calendar keeps mSelectDate from
                // its last selection or today.
                if (mAnniversaryModel.getAnniversaryDate() != 0) {
                    mSelectDate = mAnniversaryModel.getAnniversaryDate();
                    String dateStr = String.valueOf(mSelectDate);
                    // This uses the same eight-digit yyyyMMdd split as in initStateAndData, and it
                    // also refreshes the year-month caption.
                    if (dateStr.length() > 7) {
                        cvMealDate.scrollToCalendar(Integer.valueOf(dateStr.substring(0, 4)),
                                Integer.valueOf(dateStr.substring(4, 6)),
                                Integer.valueOf(dateStr.substring(6)));
                        tvYearMonth.setText(String.format(getStringRes(R.string.caption_year_month),
                                Integer.valueOf(String.valueOf(dateStr).substring(0, 4)),
                                Integer.valueOf(String.valueOf(dateStr).substring(4, 6))));
                    }
                }
                llCalendar.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_confirm:
                // This is the only place the panel's choice reaches the model. The label is then
                // redrawn with the current flag.
                mAnniversaryModel.setAnniversaryDate(mSelectDate);
                TimeUtil.showAnniversaryDateType2(tvAnniversaryDate,
                        mAnniversaryModel.getAnniversaryFlag(),
                        mAnniversaryModel.getAnniversaryDate());
                llCalendar.setVisibility(View.GONE);
                break;
            // Back and cancel both close the panel and keep the previously committed date.
            case R.id.btn_back:
            case R.id.tv_cancel:
                llCalendar.setVisibility(View.GONE);
                break;
            case R.id.tv_year_month:
                // Starts the year-month picker at the calendar's current selection when there is
                // one. Otherwise the picker keeps the date set when it was built.
                if (mSelectDate != 0) {
                    pvTimePickerView.setDate(TimeUtil.getCalendarByStrDate(String.valueOf(mSelectDate)));
                }
                pvTimePickerView.show();
                break;
        }
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
    }

    /**
     * Called when a day in the calendar is selected. It updates only the pending mSelectDate and
     * the caption, not the model.
     */
    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // Relies on the calendar's string form being all digits, because Integer.valueOf throws on
        // anything else.
        mSelectDate = Integer.valueOf(calendar.toString());
        tvYearMonth.setText(String.format(getStringRes(R.string.caption_year_month),
                calendar.getYear(), calendar.getMonth()));
    }

    /**
     * Scrolls the calendar to the picked year and month but does not set mSelectDate itself, so
     * the pending date changes only through onCalendarSelect.
     */
    @Override
    public void onTimeSelect(Date date, View v) {
        String selectTime = TimeUtil.getStringByDate(date);
        cvMealDate.scrollToCalendar(TimeUtil.getYearByString(selectTime),
                TimeUtil.getMonthByString(selectTime),
                TimeUtil.getDayByString(selectTime));
    }

    /**
     * Called by the presenter with the server lists. In modify mode it marks the record's existing
     * type and relation before handing the lists to the adapters.
     */
    @Override
    public void getAnniversaryMsgList(List<AnniversaryMsgListResModel.AnniversaryTypeModel> anniversayTypeList,
                                      List<AnniversaryMsgListResModel.AnniversaryRelationModel> anniversayRelationList) {
        mAnniversayTypeList = anniversayTypeList;
        // A highlight is restored only when both the name is non-empty and the id is non-zero. An
        // empty or newly added model leaves every entry unselected as received.
        if (!TextUtils.isEmpty(mAnniversaryModel.getAnniversaryTypeName())
                && mAnniversaryModel.getAnniversaryTypeID() != 0) {
            setAnniverSaryTypeSelectStatus(mAnniversaryModel.getAnniversaryTypeID(),
                    mAnniversaryModel.getAnniversaryTypeName());
        }
        mAnniversaryTypeAdapter.setAnniversaryTypeList(mAnniversayTypeList);
        mAnniversayRelationList = anniversayRelationList;
        if (!TextUtils.isEmpty(mAnniversaryModel.getRelations())
                && mAnniversaryModel.getRelationsID() != 0) {
            setAnniverSaryRelationSelectStatus(mAnniversaryModel.getRelationsID(),
                    mAnniversaryModel.getRelations());
        }
        mAnniversaryRelationAdapter.setAnniversaryRelationList(mAnniversayRelationList);
    }

    /**
     * Must run after mAnniversayTypeList is stored. That holds both in getAnniversaryMsgList and
     * in the item click listener, because clicks can only come from rows in this list.
     */
    private void setAnniverSaryTypeSelectStatus(int anniversaryTypeID, String anniversaryTypeName) {
        for (AnniversaryMsgListResModel.AnniversaryTypeModel typeModel : mAnniversayTypeList) {
            // Both the id and the name must match. Every other entry is cleared, so a previous
            // selection never stays highlighted.
            if (typeModel.getAnniversaryTypeID() == anniversaryTypeID && typeModel.getAnniversaryTypeName().equals(anniversaryTypeName)) {
                typeModel.setSelected(true);
            } else {
                typeModel.setSelected(false);
            }
        }
        // A full refresh is used because any number of rows may have changed their selected state.
        mAnniversaryTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Works the same way for relations. It needs mAnniversayRelationList to be set and clears
     * every entry that does not match both the id and the name.
     */
    private void setAnniverSaryRelationSelectStatus(int relationID, String relation) {
        for (AnniversaryMsgListResModel.AnniversaryRelationModel relationModel : mAnniversayRelationList) {
            if (relationModel.getRelationsID() == relationID
                    && relationModel.getRelations().equals(relation)) {
                relationModel.setSelected(true);
            } else {
                relationModel.setSelected(false);
            }
        }
        mAnniversaryRelationAdapter.notifyDataSetChanged();
    }

    /**
     * Checks the fields in a fixed order: type name, relation name, date, then flag. It stops at
     * the first failure, so the user sees only one toast at a time.
     */
    private boolean checkParams() {
        if (TextUtils.isEmpty(mAnniversaryModel.getAnniversaryTypeName())) {
            showToast(getStringRes(R.string.hint_select_anniversary_type));
            return false;
        }
        if (TextUtils.isEmpty(mAnniversaryModel.getRelations())) {
            showToast(getStringRes(R.string.hint_select_anniversary_relation));
            return false;
        }
        if (mAnniversaryModel.getAnniversaryDate() == 0) {
            showToast(getStringRes(R.string.hint_select_anniversary_date));
            return false;
        }
        // The model's flag is checked against -1 to catch a lunar/solar choice that has not been
        // made.
        if (mAnniversaryModel.getAnniversaryFlag() == -1) {
            showToast(getStringRes(R.string.hint_select_anniversary_date_type));
            return false;
        }
        return true;
    }

    /**
     * Used for both add and modify success. It shows the same save-success toast and returns
     * RESULT_OK to the calling activity before finishing.
     */
    @Override
    public void getOperateAnniversaryResult(int resId) {
        showToast(getStringRes(R.string.dialog_common_save_success));
        setResult(Activity.RESULT_OK);
        finishView();
    }

    /**
     * On successful deletion it returns RESULT_OK the same way, so the caller sees the same result
     * code as for a save.
     */
    @Override
    public void getDeleteAnniversaryResult() {
        showToast(getStringRes(R.string.dialog_common_delete_success));
        setResult(Activity.RESULT_OK);
        finishView();
    }
}
