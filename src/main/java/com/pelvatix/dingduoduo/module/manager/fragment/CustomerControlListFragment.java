/*
 * Shows one user's customer-control work for a chosen day as tabs that share a single
 * RecyclerView. The four tab headers are patrol, patrol on behalf of others, return visit and
 * track, and under the track tab a radio group picks one of three track lists. The date, user id
 * and selected tab are kept in fields, and refreshData turns them into one integer date and asks
 * the presenter for the matching list plus a day report that fills the tab ratio texts. The
 * presenter answers through the CustomerControlListView callbacks, which either push rows into an
 * adapter or continue a flow such as dialling a number. Item buttons open dialogs or activities,
 * and saved results, RESULT_OK returns and a flag set before a phone call all lead back to
 * refreshData.
 */
package com.pelvatix.dingduoduo.module.manager.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelvatix.data.model.manage.CustomerControlDayReportModel;
import com.pelvatix.data.model.manage.CustomerControlPatrolListModel;
import com.pelvatix.data.model.manage.CustomerControlReturnListModel;
import com.pelvatix.data.model.manage.CustomerControlTrackOneListModel;
import com.pelvatix.data.model.manage.CustomerControlTrackThreeListModel;
import com.pelvatix.data.model.manage.CustomerControlTrackTwoListModel;
import com.pelvatix.data.model.manage.TaskFinishRateListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.dialog.RequestConfirmDialog;
import com.pelvatix.dingduoduo.base.ui.dialog.SendInternationalSmsDialog;
import com.pelvatix.dingduoduo.base.ui.dialog.SendSmsInputDialog;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.module.banquet.activity.BanquetOrderActivity;
import com.pelvatix.dingduoduo.module.manager.activity.CustomerMsgActivity;
import com.pelvatix.dingduoduo.module.manager.activity.EvaluateDialogActivity;
import com.pelvatix.dingduoduo.module.manager.activity.InvestigateBeforeMealDialogActivity;
import com.pelvatix.dingduoduo.module.manager.adapter.CustomerControlPatrolAdapter;
import com.pelvatix.dingduoduo.module.manager.adapter.CustomerControlReturnAdapter;
import com.pelvatix.dingduoduo.module.manager.adapter.CustomerControlTrackOneAdapter;
import com.pelvatix.dingduoduo.module.manager.adapter.CustomerControlTrackThreeAdapter;
import com.pelvatix.dingduoduo.module.manager.adapter.CustomerControlTrackTwoAdapter;
import com.pelvatix.dingduoduo.module.manager.dialog.CallCheckMealDialog;
import com.pelvatix.dingduoduo.module.manager.dialog.CallTrackDialog;
import com.pelvatix.dingduoduo.module.manager.listener.OnCallCheckMealListener;
import com.pelvatix.dingduoduo.module.manager.listener.OnCallTrackListener;
import com.pelvatix.dingduoduo.module.manager.presenter.CustomerControlListPresenter;
import com.pelvatix.dingduoduo.module.manager.view.CustomerControlListView;
import com.pelvatix.dingduoduo.module.manager.widget.YearMonthDayView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import java.util.List;

/**
 * 客户管控列表Fragment
 */
public class CustomerControlListFragment extends BaseFragment implements HasPresenter<CustomerControlListPresenter>, CustomerControlListView {

    /**
     * Bundle keys written by newInstance and read back in onCreate; a year, month or day read back
     * as 0 makes initView take that part from the date view instead.
     */
    private static final String ARG_YEAR = "arg_year";
    private static final String ARG_MONTH = "arg_month";
    private static final String ARG_DAY = "arg_day";
    private static final String ARG_USER_ID = "arg_user_id";

    /**
     * Date strip bound by ButterKnife in onCreateView; every date the user picks reaches initDate
     * through its change listener.
     */
    @BindView(R.id.ymdv_date)
    YearMonthDayView ymdvDate;
    /**
     * The four tab layouts are included headers that each hold tv_title, tv_ratio, v_background,
     * v_line and v_triangle, which setTabText and setTabSelect look up by id.
     */
    @BindView(R.id.inc_tab_one)
    ConstraintLayout clTabOne;
    @BindView(R.id.inc_tab_one_copy)
    ConstraintLayout clTabOneCopy;
    @BindView(R.id.inc_tab_two)
    ConstraintLayout clTabTwo;
    @BindView(R.id.inc_tab_three)
    ConstraintLayout clTabThree;
    /**
     * Visible only while the track tab is selected; its checked button decides which of the three
     * track adapters and requests refreshData uses.
     */
    @BindView(R.id.rg_track)
    RadioGroup rgTrack;
    @BindView(R.id.rv_customer_control)
    RecyclerView rvCustomerControl;

    private Unbinder unbinder;
    /**
     * Header currently highlighted, null until the first switchTab; refreshData compares it by
     * reference with the four bound layouts to choose what to load.
     */
    private ConstraintLayout mSelecetTab;
    /**
     * Each adapter is built once in initView and swapped into rvCustomerControl by refreshData;
     * the patrol adapter serves both the patrol tab and the patrol-on-behalf tab.
     */
    private CustomerControlPatrolAdapter mCustomerControlPatrolAdapter;
    private CustomerControlReturnAdapter mCustomerControlReturnAdapter;
    private CustomerControlTrackOneAdapter mCustomerControlTrackOneAdapter;
    private CustomerControlTrackTwoAdapter mCustomerControlTrackTwoAdapter;
    private CustomerControlTrackThreeAdapter mCustomerControlTrackThreeAdapter;
    /**
     * Both dialogs are created at the end of initView and reused for every row, with the row data
     * passed in on each show call.
     */
    private CallCheckMealDialog mCallCheckMealDialog;
    private CallTrackDialog mCallTrackDialog;
    /**
     * Return-visit row whose SMS button was tapped last; the SMS steps that run after the
     * presenter returns the text read the row from here.
     */
    private CustomerControlReturnListModel.ResModel mReturnResModel;
    /**
     * Builder of the SMS input dialog currently shown; the send button reads the typed text and
     * the carry checkbox back from it.
     */
    private SendSmsInputDialog.Builder mSmsBuilder;

    private CustomerControlListPresenter mPresenter;
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * User whose lists and day report are requested; set from the arguments and later replaced
     * through setUserId.
     */
    private int mUserId;
    /**
     * Set from the presenter callbacks just before dialling; when true, onResume reloads, so the
     * lists refresh once the user comes back from the call.
     */
    private boolean mIsRefreshData;
    /**
     * Number chosen for the next call, stored before the permission check so that toCall can dial
     * it after the presenter answers.
     */
    private String mPhone;
    /**
     * SMS text received from the presenter, prefilled into the input dialog and used as the body
     * for the local messaging app.
     */
    private String mSmsContent;

    public static CustomerControlListFragment newInstance(int year, int month, int day, int userId) {
        CustomerControlListFragment fragment = new CustomerControlListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_YEAR, year);
        args.putInt(ARG_MONTH, month);
        args.putInt(ARG_DAY, day);
        args.putInt(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the date fields stay 0, and initView then takes each part from the
        // date view.
        if (getArguments() != null) {
            mYear = getArguments().getInt(ARG_YEAR);
            mMonth = getArguments().getInt(ARG_MONTH);
            mDay = getArguments().getInt(ARG_DAY);
            mUserId = getArguments().getInt(ARG_USER_ID);
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_control_list, container, false);
        // Views must be bound before initView, which uses every bound field.
        unbinder = ButterKnife.bind(this, view);

        // The presenter is created first because initDayList and refreshData do nothing while
        // mPresenter is null, and initView calls both.
        initPresenter();
        initView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload only when a call flow has set the flag; an ordinary resume keeps the current
        // list.
        if(mIsRefreshData) {
            refreshData();
        }
    }

    private void initPresenter() {
        mPresenter = new CustomerControlListPresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        // Every date change goes through initDate, which rebuilds the day list only when the month
        // changes and then refreshes.
        ymdvDate.setIsShowAllMonth(false);
        ymdvDate.setOnDateChangeListener((year, month, day) -> {
            initDate(year, month, day);
        });

        // Each part falls back on its own: with year 0 and month 3 passed in, the view keeps its
        // own year and that year is copied into mYear, while month 3 is pushed into the view.
        if (mYear != 0) {
            ymdvDate.setYear(mYear);
        } else {
            mYear = ymdvDate.getYear();
        }
        if (mMonth != 0) {
            ymdvDate.setMonth(mMonth);
        } else {
            mMonth = ymdvDate.getMonth();
        }
        if (mDay != 0) {
            ymdvDate.setDay(mDay);
        } else {
            mDay = ymdvDate.getDay();
        }

        // Runs after all three date fields are settled so the day list matches the year and month
        // shown.
        initDayList();

        // Only the titles are set here; the ratio texts are filled later by
        // onCustomerControlDayReport.
        setTabText(clTabOne, R.id.tv_title, getStringRes(R.string.caption_patrol));
        setTabText(clTabOneCopy, R.id.tv_title, getStringRes(R.string.caption_replace_other_patrol));
        setTabText(clTabTwo, R.id.tv_title, getStringRes(R.string.caption_return));
        setTabText(clTabThree, R.id.tv_title, getStringRes(R.string.caption_track));

        rvCustomerControl.setLayoutManager(new LinearLayoutManager(getContext()));

        // The return adapter below reuses this same item layout, so its rows have tv_patrol,
        // tv_phone_check and tv_sms_check buttons too.
        mCustomerControlPatrolAdapter = new CustomerControlPatrolAdapter(R.layout.item_customer_control_patrol);
        // The empty-data view is attached to every adapter, so any tab with no rows shows the same
        // placeholder.
        mCustomerControlPatrolAdapter.setEmptyView(R.layout.layout_empty_data, rvCustomerControl);
        mCustomerControlPatrolAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CustomerControlPatrolListModel.ResModel resModel = (CustomerControlPatrolListModel.ResModel) adapter.getItem(position);
            switch (view.getId()) {
                case R.id.tv_investigation:
                    Intent intent = new Intent(getContext(), InvestigateBeforeMealDialogActivity.class);
                    intent.putExtra("controlpatrol_model", resModel);
                    // Request code 155, like 108 and 151, triggers refreshData in onActivityResult
                    // when the result is RESULT_OK.
                    startActivityForResult(intent, 155);
                    break;
                case R.id.tv_patrol:
                    Intent patrol = new Intent(getContext(), CustomerMsgActivity.class);
                    // The booker id is cast to int for the customer_id extra.
                    patrol.putExtra("customer_id", (int) resModel.getBookerID());
                    patrol.putExtra("order_id", resModel.getOrderID());
                    startActivityForResult(patrol, 108);
                    break;
                case R.id.tv_phone_check:
                    // The dialog reports back through the listener set in initCallCheckMealDialog,
                    // which handles both calling and saving feedback.
                    mCallCheckMealDialog.show(resModel);
                    break;
                case R.id.tv_sms_check:
                    // A confirmation dialog is shown first; nothing is sent unless the user
                    // confirms it.
                    showConfirmSendCheckMealSmsDialog(resModel);
                    break;
                default:
                    break;
            }
        });

        mCustomerControlReturnAdapter = new CustomerControlReturnAdapter(R.layout.item_customer_control_patrol);
        mCustomerControlReturnAdapter.setEmptyView(R.layout.layout_empty_data, rvCustomerControl);
        mCustomerControlReturnAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CustomerControlReturnListModel.ResModel resModel = (CustomerControlReturnListModel.ResModel) adapter.getItem(position);
            switch (view.getId()) {
                case R.id.tv_patrol:
                    // Both buttons open EvaluateDialogActivity and differ only in which of its
                    // tabs is selected first.
                    jumpEvaluate(R.id.rb_history_evaluate, resModel);
                    break;
                case R.id.tv_phone_check:
                    jumpEvaluate(R.id.rb_create_evaluate, resModel);
                    break;
                case R.id.tv_sms_check:
                    // Stored because onAfterMealVisitSmsContent receives only the text, while
                    // toLocalSms and the system-SMS send still need this row.
                    mReturnResModel = resModel;
                    mPresenter.requestAfterMealVisitSmsContent(resModel);
                    break;
                default:
                    break;
            }
        });

        mCustomerControlTrackOneAdapter = new CustomerControlTrackOneAdapter(R.layout.item_customer_control_track_one);
        mCustomerControlTrackOneAdapter.setEmptyView(R.layout.layout_empty_data, rvCustomerControl);
        mCustomerControlTrackOneAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CustomerControlTrackOneListModel.ResModel resModel = (CustomerControlTrackOneListModel.ResModel) adapter.getItem(position);
            switch (view.getId()) {
                case R.id.tv_create_business:
                    // true selects the business-creation path in jumpBanquetOrder; the two later
                    // track adapters pass false to create an order instead.
                    jumpBanquetOrder(true);
                    break;
                case R.id.tv_phone_track:
                    // The track dialog is filled with the row's id, phone, track result and
                    // leaders' opinions, and its buttons are handled in initCallTrackDialog.
                    mCallTrackDialog.show(resModel.getId(), resModel.getBookerTel(), resModel.getTrackResult(), resModel.getLeadersOpinions());
                    break;
                default:
                    break;
            }
        });

        mCustomerControlTrackTwoAdapter = new CustomerControlTrackTwoAdapter(R.layout.item_customer_control_track_two);
        mCustomerControlTrackTwoAdapter.setEmptyView(R.layout.layout_empty_data, rvCustomerControl);
        mCustomerControlTrackTwoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_create_order:
                    jumpBanquetOrder(false);
                    break;
                case R.id.tv_phone_track:
                    // The row is cast only in this branch because the create-order button does not
                    // use it.
                    CustomerControlTrackTwoListModel.ResModel resModel = (CustomerControlTrackTwoListModel.ResModel) adapter.getItem(position);
                    mCallTrackDialog.show(resModel.getId(), resModel.getBookerTel(), resModel.getTrackResult(), resModel.getLeadersOpinions());
                    break;
                default:
                    break;
            }
        });

        mCustomerControlTrackThreeAdapter = new CustomerControlTrackThreeAdapter(R.layout.item_customer_control_track_three);
        mCustomerControlTrackThreeAdapter.setEmptyView(R.layout.layout_empty_data, rvCustomerControl);
        mCustomerControlTrackThreeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_create_order:
                    jumpBanquetOrder(false);
                    break;
                case R.id.tv_phone_track:
                    CustomerControlTrackThreeListModel.ResModel resModel = (CustomerControlTrackThreeListModel.ResModel) adapter.getItem(position);
                    mCallTrackDialog.show(resModel.getId(), resModel.getBookerTel(), resModel.getTrackResult(), resModel.getLeadersOpinions());
                    break;
                default:
                    break;
            }
        });

        // Any change of the checked button reloads the list; refreshData reads the checked id only
        // while the track tab is selected.
        rgTrack.setOnCheckedChangeListener((group, checkedId) -> {
            refreshData();
        });

        // mSelecetTab is still null here, so this highlights tab one and performs the first data
        // load.
        switchTab(clTabOne);

        initCallCheckMealDialog();
        initCallTrackDialog();
    }

    /**
     * The tab id tells the evaluate screen which tab to open first; on RESULT_OK, request code 151
     * makes onActivityResult reload the list.
     */
    private void jumpEvaluate(@IdRes int tabId, CustomerControlReturnListModel.ResModel resModel) {
        Intent intent = new Intent(getActivity(), EvaluateDialogActivity.class);
        intent.putExtra("evaluate_dialog_tab_id", tabId);
        intent.putExtra("return_model", resModel);
        startActivityForResult(intent, 151);
    }

    private void jumpBanquetOrder(boolean isCreateBusiness) {
        // 如果是创建商机，传递2001，否则传递2002
        Intent intent = new Intent(getActivity(), BanquetOrderActivity.class);
        intent.putExtra("is_modify_banquet", false);
        if(isCreateBusiness) {
            intent.putExtra("banquet_order_status", 2001);
        } else {
            intent.putExtra("banquet_order_status", 2002);
        }
        intent.putExtra("is_create_business", isCreateBusiness);
        // Started through the host activity, so the result goes to the activity; this fragment's
        // onActivityResult has no case for 138.
        getActivity().startActivityForResult(intent, 138);
    }

    private void initCallCheckMealDialog() {
        mCallCheckMealDialog = new CallCheckMealDialog(getContext());
        mCallCheckMealDialog.setOnCallCheckMealListener(new OnCallCheckMealListener() {
            @Override
            public void onCall(CustomerControlPatrolListModel.ResModel resModel) {
                // Number stored first so that toCall can dial it once the presenter answers.
                mPhone = resModel.getBookerTel();
                boolean isOpenedPermission = checkPermission(Manifest.permission.CALL_PHONE, 1002);
                if(isOpenedPermission) {
                    // The presenter's answer arrives in onUpdateCheckTime, whose sourceType 2
                    // branch stores the refresh flag and dials mPhone.
                    mPresenter.updateCheckTime(1, 2, resModel.getOrderID(), resModel.getMealDate());
                }
            }

            @Override
            public void onSave(CustomerControlPatrolListModel.ResModel resModel, String note, int type, String others) {
                // When the presenter finishes, onAddCustomerFeedBack closes this dialog and
                // reloads the list.
                mPresenter.requestAddCustomerFeedBack(resModel.getBookerID(), resModel.getMealDate(),
                        resModel.getMealTimeTypeID(), resModel.getOrderID(), others, type, note);
            }
        });
    }

    private void initCallTrackDialog() {
        mCallTrackDialog = new CallTrackDialog(getContext());
        mCallTrackDialog.setOnCallTrackListener(new OnCallTrackListener() {
            @Override
            public void onCall(long trackId, String phone) {
                mPhone = phone;
                boolean isOpenedPermission = checkPermission(Manifest.permission.CALL_PHONE, 1002);
                if(isOpenedPermission) {
                    // onUpdateTrackTime later stores the refresh flag and dials mPhone.
                    mPresenter.updateTrackTime(trackId);
                } else {
                    showToast(getStringRes(R.string.dialog_please_open_call_permission));
                }
            }

            @Override
            public void onSave(long trackId, String trackResult, String leadersOpinions) {
                // onUpdateTrackResult closes the dialog and reloads the list once the presenter
                // confirms.
                mPresenter.updateTrackResult(trackId, trackResult, leadersOpinions);
            }
        });
    }

    /**
     * Two steps: the user confirms sending, then checkInternationalSmsPermission may ask which
     * variant to send before the presenter is called.
     */
    private void showConfirmSendCheckMealSmsDialog(CustomerControlPatrolListModel.ResModel resModel) {
        new RequestConfirmDialog.Builder(getContext())
                .setType(1)
                .setTitle("确认发送核餐短信？")
                .setPositiveButton(getStringRes(R.string.caption_common_confirm), (dialog, which) -> {
                    // When international SMS is off, the listener is called directly with a null
                    // dialog and BUTTON_POSITIVE, which is why the positive branch checks dialog1
                    // for null.
                    checkInternationalSmsPermission((dialog1, which1) -> {
                        switch (which1) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // Each button passes its own code string and flag to the presenter
                                // as given; the negative button is reachable only from the choice
                                // dialog.
                                mPresenter.sendCheckMealSms(resModel, "86", 0);
                                if (dialog1 != null) {
                                    dialog1.dismiss();
                                }
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                mPresenter.sendCheckMealSms(resModel, "853", 1);
                                dialog1.dismiss();
                                break;
                            default:
                                break;
                        }
                    });
                    // The confirm dialog closes as soon as the next step starts, whether or not a
                    // choice dialog is shown.
                    dialog.dismiss();
                })
                .setNegativeButton(getStringRes(R.string.caption_common_cancel), (dialog, which) -> {
                    dialog.dismiss();
                })
                .setCancelableMethod(false)
                .createDoubleButton(true, true)
                .show();
    }

    /**
     * Moving from day 5 to day 6 of the same month only stores the day and reloads; changing the
     * month or year also rebuilds the day list first.
     */
    public void initDate(int year, int month, int day) {
        if (year != mYear || month != mMonth) {
            mYear = year;
            mMonth = month;
            initDayList();
        }
        mDay = day;

        refreshData();
    }

    private void initDayList() {
        if (mPresenter != null) {
            // The presenter builds the day entries for the month, which the strip shows before
            // scrolling to the selected day.
            List<TaskFinishRateListModel.TaskFinishRateModel> dayList = mPresenter.getDayList(mYear, mMonth);
            ymdvDate.setTaskFinishRateModelList(dayList);
            ymdvDate.scrollToDay();
        }
    }

    /**
     * The given id must resolve to a TextView inside the header, because the result of
     * findViewById is cast directly.
     */
    private void setTabText(ViewGroup view, int id, String text) {
        ((TextView)view.findViewById(id)).setText(text);
    }

    /**
     * Selected headers get the red background, accent text and visible line and triangle; all
     * others get the gray background with those two views hidden.
     */
    private void setTabSelect(ViewGroup view, boolean isSelect) {
        View vBackground = view.findViewById(R.id.v_background);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvRatio = view.findViewById(R.id.tv_ratio);
        View vLine = view.findViewById(R.id.v_line);
        View vTriangle = view.findViewById(R.id.v_triangle);

        if (isSelect) {
            vBackground.setBackgroundResource(R.drawable.shape_bg_round_red_solid);
            tvTitle.setTextColor(getColorRes(R.color.theme_text_accent));
            tvRatio.setTextColor(getColorRes(R.color.theme_text_accent));
            vLine.setVisibility(View.VISIBLE);
            vTriangle.setVisibility(View.VISIBLE);
        } else {
            vBackground.setBackgroundResource(R.drawable.shape_bg_round_gray_trans);
            tvTitle.setTextColor(getColorRes(R.color.theme_text_title));
            tvRatio.setTextColor(getColorRes(R.color.theme_text_title));
            vLine.setVisibility(View.GONE);
            vTriangle.setVisibility(View.GONE);
        }
    }

    /**
     * Each header click is routed to switchTab with the matching bound layout.
     */
    @OnClick({R.id.inc_tab_one, R.id.inc_tab_one_copy, R.id.inc_tab_two, R.id.inc_tab_three})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.inc_tab_one:
                switchTab(clTabOne);
                break;
            case R.id.inc_tab_one_copy:
                switchTab(clTabOneCopy);
                break;
            case R.id.inc_tab_two:
                switchTab(clTabTwo);
                break;
            case R.id.inc_tab_three:
                switchTab(clTabThree);
                break;
        }
    }

    private void switchTab(ConstraintLayout clTab) {
        if (mSelecetTab != null) {
            // Clicking the tab that is already selected returns here without reloading.
            if (mSelecetTab == clTab) {
                return;
            }
            // The old header is unhighlighted before the new one is stored, so only one header
            // looks selected.
            setTabSelect(mSelecetTab, false);
        }
        mSelecetTab = clTab;
        setTabSelect(mSelecetTab, true);

        // The track radio group is shown only under the track tab, which is the only tab whose
        // refresh reads it.
        if (clTab == clTabThree) {
            rgTrack.setVisibility(View.VISIBLE);
        } else {
            rgTrack.setVisibility(View.GONE);
        }
        refreshData();
    }

    @Override
    public CustomerControlListPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * Stores the user and reloads; if called before onCreateView, refreshData does nothing because
     * mPresenter is still null.
     */
    public void setUserId(int userId) {
        mUserId = userId;

        refreshData();
    }

    public void refreshData() {
        if (mPresenter != null) {
            // The date is packed into one integer, for example month 7 and day 5 add 705 to the
            // year times 10000.
            int date = mYear * 10000 + mMonth * 100 + mDay;
            if (mSelecetTab == clTabOne) {
                rvCustomerControl.setAdapter(mCustomerControlPatrolAdapter);
                // Tab one passes the user as the first id with zeros after it, while the on-behalf
                // tab passes 0 first and the user in both later places.
                mPresenter.requestCustomerControlPatrolList(mUserId, 0, 0, date);
            } else if (mSelecetTab == clTabOneCopy) {
                rvCustomerControl.setAdapter(mCustomerControlPatrolAdapter);
                mPresenter.requestCustomerControlPatrolList(0, mUserId, mUserId, date);
            } else if (mSelecetTab == clTabTwo) {
                rvCustomerControl.setAdapter(mCustomerControlReturnAdapter);
                mPresenter.requestCustomerControlReturnList(mUserId, date);
            } else if (mSelecetTab == clTabThree) {
                // If no radio button is checked the id is -1, so the default branch keeps the
                // previous adapter and requests no list.
                switch (rgTrack.getCheckedRadioButtonId()) {
                    case R.id.rb_one:
                        rvCustomerControl.setAdapter(mCustomerControlTrackOneAdapter);
                        mPresenter.requestCustomerControlTrackOneList(mUserId, date);
                        break;
                    case R.id.rb_two:
                        rvCustomerControl.setAdapter(mCustomerControlTrackTwoAdapter);
                        mPresenter.requestCustomerControlTrackTwoList(mUserId, date);
                        break;
                    case R.id.rb_three:
                        rvCustomerControl.setAdapter(mCustomerControlTrackThreeAdapter);
                        mPresenter.requestCustomerControlTrackThreeList(mUserId, date);
                        break;
                    default:
                        break;
                }
            }
            // The day report is requested for every tab, so the ratio texts follow the date and
            // user whichever tab is open.
            mPresenter.requestCustomerControlDayReport(mUserId, date);
        }
    }

    /**
     * A new builder is made each time SMS text arrives, replacing the previous one in mSmsBuilder.
     */
    private void createInputDialog() {
        mSmsBuilder = new SendSmsInputDialog.Builder(getContext());
        mSmsBuilder.setTitle(getStringRes(R.string.caption_detail_send_sms_to_customer));
        mSmsBuilder.setIsShowCloseIcon(true);
        mSmsBuilder.setSmsContent(mSmsContent);
        mSmsBuilder.setNegativeTextColor(getColorRes(R.color.theme_accent));
        mSmsBuilder.setPositiveTextColor(getColorRes(R.color.theme_accent));
        mSmsBuilder.setPositiveButton(getStringRes(R.string.caption_detail_local_sms),  (dialog, which) -> {
            // The local path opens the device's messaging app; request code 1003 lets
            // onRequestPermissionsResult carry on with it once the permission is granted.
            boolean isOpenedPermission = checkPermission(Manifest.permission.SEND_SMS, 1003);
            if(isOpenedPermission) {
                toLocalSms();
            } else {
                showToast(getStringRes(R.string.dialog_please_open_sms_permission));
            }
            dialog.dismiss();
        });

        mSmsBuilder.setNegativeButton(getString(R.string.caption_detail_system_sms), (dialog, which) -> {
            // The text and checkbox are read before any dialog is dismissed, and the lambdas below
            // keep these local copies.
            String content = mSmsBuilder.getInputText();
            int isCarry = mSmsBuilder.getIsCarryChecked() ? 1 : 0;
            checkInternationalSmsPermission((dialog1, which1) -> {
                switch (which1) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // The variant settings mirror the check-meal SMS flow, with the typed
                        // text, carry flag and stored return row added.
                        mPresenter.sendAfterMealVisitSms(0, "86", content, isCarry, mReturnResModel);
                        if (dialog1 != null) {
                            dialog1.dismiss();
                        }
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        mPresenter.sendAfterMealVisitSms(1, "853", content, isCarry, mReturnResModel);
                        dialog1.dismiss();
                        break;
                    default:
                        break;
                }
            });
            dialog.dismiss();
        });
        mSmsBuilder.setCancelableMethod(false);
        mSmsBuilder.createDoubleButton().show();
        // The dismiss listener is attached after the dialog has been created and shown, and it
        // clears the builder's disposables whichever button closes the dialog.
        mSmsBuilder.getDialog().setOnDismissListener(dialog -> {
            if (mSmsBuilder != null) {
                mSmsBuilder.cleaDisposable();
            }
        });
    }

    /**
     * Depends on mReturnResModel having been set by the return-visit SMS button; the message body
     * is mSmsContent as received from the presenter.
     */
    private void toLocalSms() {
        mPresenter.updateCheckTime(2, 1, mReturnResModel.getId(), mReturnResModel.getMealDate());
        Uri uri = Uri.parse("smsto:" + mReturnResModel.getBookerTel());
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", mSmsContent);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the SMS request code is handled here; every result is still passed on to super.
        if(requestCode == 1003) {
            // Checks both the result array and the current permission state before opening the
            // messaging app.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {
                toLocalSms();
            } else {
                showToast(getStringRes(R.string.dialog_please_open_sms_permission));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    private void checkInternationalSmsPermission(DialogInterface.OnClickListener clickListener) {
        // The cached front model decides the path: a value of 1 shows the choice dialog, and any
        // other value acts as an immediate positive click.
        if (DataCacheUtil.getInstance().getFrontModel().getIsSendInternationalSms() == 1) {
            new SendInternationalSmsDialog.Builder(getContext())
                    .setClickListener(clickListener)
                    .createDialog()
                    .show();
        } else {
            clickListener.onClick(null, DialogInterface.BUTTON_POSITIVE);
        }
    }

    @Override
    public void onAfterMealVisitSmsContent(String smsContent) {
        // The text is stored before the dialog is built because createInputDialog reads
        // mSmsContent for its prefill.
        mSmsContent = smsContent;
        createInputDialog();
    }

    @Override
    public void onCustomerControlReturnList(List<CustomerControlReturnListModel.ResModel> resModelList) {
        // Replaces the adapter's rows with the new list; the list is shown only if this adapter is
        // the one attached at the time.
        mCustomerControlReturnAdapter.setNewData(resModelList);
    }

    @Override
    public void onCustomerControlPatrolList(List<CustomerControlPatrolListModel.ResModel> resModelList) {
        mCustomerControlPatrolAdapter.setNewData(resModelList);
    }

    @Override
    public void onCustomerControlTrackOneList(List<CustomerControlTrackOneListModel.ResModel> resModelList) {
        mCustomerControlTrackOneAdapter.setNewData(resModelList);
    }

    @Override
    public void onCustomerControlTrackTwoList(List<CustomerControlTrackTwoListModel.ResModel> resModelList) {
        mCustomerControlTrackTwoAdapter.setNewData(resModelList);
    }

    @Override
    public void onCustomerControlTrackThreeList(List<CustomerControlTrackThreeListModel.ResModel> resModelList) {
        mCustomerControlTrackThreeAdapter.setNewData(resModelList);
    }

    @Override
    public void onCustomerControlDayReport(CustomerControlDayReportModel.ResModel resModel) {
        // Each ratio reads done/total, so 3 done of 8 shows "3/8"; the on-behalf tab gets no
        // ratio.
        setTabText(clTabOne, R.id.tv_ratio, resModel.getAlreadyPatrolRoomCount() + "/" + resModel.getPatrolRoomCount());
        setTabText(clTabTwo, R.id.tv_ratio, resModel.getAlreadyReturnVisitCount() + "/" + resModel.getReturnVisitCount());
        setTabText(clTabThree, R.id.tv_ratio, resModel.getAlreadyTrackCount() + "/" + resModel.getTrackCount());
    }

    @Override
    public void onUpdateCheckTime(boolean isRefreshData , int sourceType) {
        // sourceType 1 only reloads, sourceType 2 stores the flag and dials, and any other value
        // is ignored.
        if (sourceType == 1) {
            refreshData();
        } else if (sourceType == 2) {
            mIsRefreshData = isRefreshData;
            toCall();
        }
    }

    @Override
    public void onAddCustomerFeedBack() {
        // The feedback dialog stays open until the presenter confirms the save.
        mCallCheckMealDialog.dismiss();
        refreshData();
    }

    @Override
    public void onUpdateTrackResult() {
        mCallTrackDialog.dismiss();
        refreshData();
    }

    @Override
    public void onUpdateTrackTime(boolean isRefreshData) {
        // The flag decides whether onResume reloads when the user comes back from the call.
        mIsRefreshData = isRefreshData;
        toCall();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the investigation, customer and evaluate screens reloads; cancelled
        // results and other codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 155:
                case 108:
                case 151:
                    refreshData();
                    break;
                default:
                    break;
            }
        }
    }

    private void toCall() {
        Uri uri = Uri.parse("tel:" + mPhone);
        // ACTION_CALL places the call directly rather than opening the dialer, so it needs the
        // CALL_PHONE permission that callers check before reaching here.
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        startActivity(intent);
    }
}
