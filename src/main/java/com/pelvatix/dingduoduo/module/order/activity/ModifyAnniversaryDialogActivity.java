/*
 * Lets the user edit one customer anniversary passed in through the launching intent, then hands
 * the edited model back as the activity result. onCreate binds the views. initView fills the form
 * from the model and builds two bottom popups, one for types and one for relations, whose grid
 * lists come from further intent extras. initListener then wires their item clicks and the
 * lunar/solar radio group. Each pick writes straight into the shared mAnniversaryModel and redraws
 * the matching label, but the three text fields are copied in only on confirm. Confirm runs
 * checkParams and, if it passes, returns the model under the same extra key it was read from;
 * cancel just closes.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.pelvatix.data.model.manage.AnniversaryMsgListResModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.module.manager.adapter.AnniversaryRelationRecyAdapter;
import com.pelvatix.dingduoduo.module.manager.adapter.AnniversaryTypeRecyAdapter;
import com.pelvatix.dingduoduo.module.manager.popup.CommonCalendarPopupWindow;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ModifyAnniversaryDialogActivity extends BaseActivity implements TimePickerView.OnTimeSelectListener {

    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;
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
    /**
     * Bottom popup listing anniversary types; it is built once in initAnniversaryTypeWindow and
     * reshown on each tap of the type row.
     */
    private PopupWindow mAnniversaryTypeWindow;
    private AnniversaryTypeRecyAdapter mAnniversaryTypeAdapter;
    private PopupWindow mAnniversaryRelationWindow;
    private AnniversaryRelationRecyAdapter mAnniversaryRelationAdapter;

    /**
     * Both lists are read from intent extras. The select-status helpers flip the selected flag on
     * these item objects and then notify the matching adapter.
     */
    private List<AnniversaryMsgListResModel.AnniversaryTypeModel> mAnniversayTypeList;
    private List<AnniversaryMsgListResModel.AnniversaryRelationModel> mAnniversayRelationList;

    /**
     * Working model of the anniversary being edited. It is read from the customer_anniversary
     * extra, changed by every picker and returned whole on confirm.
     */
    private CustomerMsgModel.AnniversaryModel mAnniversaryModel;

    /**
     * initView must run before initListener, because the popup adapters that initListener gives
     * click handlers are created inside initView; swapping the two calls would reach null
     * adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_anniversary_dialog);
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initView() {
        mAnniversaryModel = (CustomerMsgModel.AnniversaryModel) getIntent().getSerializableExtra("customer_anniversary");
        tvAnniversaryType.setText(TextUtils.isEmpty(mAnniversaryModel.getAnniversaryTypeName()) ? "" : mAnniversaryModel.getAnniversaryTypeName());
        tvAnniversaryRelation.setText(TextUtils.isEmpty(mAnniversaryModel.getRelations()) ? "" : mAnniversaryModel.getRelations());
        etAnniversaryRelationUserName.setText(mAnniversaryModel.getContactName());
        etAnniversaryRelationUserPhone.setText(mAnniversaryModel.getContactNumber());
        etAnniversaryRelationRemark.setText(mAnniversaryModel.getContactRemarks());

        // Shows the stored date in the form picked by the stored flag; the same call is repeated
        // whenever the flag or the date changes.
        TimeUtil.showAnniversaryDateType2(tvAnniversaryDate,mAnniversaryModel.getAnniversaryFlag(),mAnniversaryModel.getAnniversaryDate());

        // Flag 0 selects the lunar button, -1 leaves both unchecked, and any other value selects solar. This runs
        // before initListener attaches the change listener, so it writes no flag back into the
        // model.
        rgAnniversaryDateType.check(mAnniversaryModel.getAnniversaryFlag() == 0 ? R.id.rb_type_lunar
                : mAnniversaryModel.getAnniversaryFlag() == -1 ? -1 : R.id.rb_type_solar);
        // Both popup builders read mAnniversaryModel to preselect the current type and relation,
        // so they run only after the model is loaded above.
        initAnniversaryTypeWindow();
        initAnniversaryRelationWindow();
    }

    private void initListener() {


        // Picking a type copies its id and name into the model, shows the name (an empty string
        // when blank), moves the selected mark to that item and closes the popup.
        mAnniversaryTypeAdapter.setOnItemClickedListener((itemView, position) -> {
            AnniversaryMsgListResModel.AnniversaryTypeModel anniversaryTypeModel = mAnniversaryTypeAdapter.getItem(position);
            tvAnniversaryType.setText(TextUtils.isEmpty(anniversaryTypeModel.getAnniversaryTypeName()) ? "" : anniversaryTypeModel.getAnniversaryTypeName());
            mAnniversaryModel.setAnniversaryTypeID(anniversaryTypeModel.getAnniversaryTypeID());
            mAnniversaryModel.setAnniversaryTypeName(anniversaryTypeModel.getAnniversaryTypeName());
            //设置选中状态
            setAnniverSaryTypeSelectStatus(anniversaryTypeModel.getAnniversaryTypeID(), anniversaryTypeModel.getAnniversaryTypeName());
            mAnniversaryTypeWindow.dismiss();

        });

        // Picking a relation copies its id and name into the model and the label, moves the
        // selected mark, and may prefill the contact fields before closing the popup.
        mAnniversaryRelationAdapter.setOnItemClickedListener((itemView, position) -> {
            AnniversaryMsgListResModel.AnniversaryRelationModel anniversaryRelationModel = mAnniversaryRelationAdapter.getItem(position);

            tvAnniversaryRelation.setText(TextUtils.isEmpty(anniversaryRelationModel.getRelations()) ? "" : anniversaryRelationModel.getRelations());
            mAnniversaryModel.setRelationsID(anniversaryRelationModel.getRelationsID());
            mAnniversaryModel.setRelations(anniversaryRelationModel.getRelations());
            //设置选中状态
            setAnniverSaryRelationSelectStatus(anniversaryRelationModel.getRelationsID(), anniversaryRelationModel.getRelations());

            // When the relation name equals this literal, the booker's details prefill the contact
            // fields. The name is always copied. The phone is copied only when it is non-empty and
            // contains no '*' character; otherwise the phone the user typed stays.
            if ("本人".equals(anniversaryRelationModel.getRelations())) {
                String phone = mAnniversaryModel.getBookerTel();
                if (!TextUtils.isEmpty(phone) && !phone.contains("*")) {
                    etAnniversaryRelationUserPhone.setText(phone);
                }
                etAnniversaryRelationUserName.setText(mAnniversaryModel.getBookerName());
            }

            mAnniversaryRelationWindow.dismiss();
        });

        // Only the two radio ids are handled: lunar sets flag 0, solar sets flag 1, and each
        // redraws the date. This listener is attached after initView's initial check, so loading
        // the form never rewrites the flag.
        rgAnniversaryDateType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_type_lunar:
                    mAnniversaryModel.setAnniversaryFlag(0);
                    TimeUtil.showAnniversaryDateType2(tvAnniversaryDate,mAnniversaryModel.getAnniversaryFlag(),mAnniversaryModel.getAnniversaryDate());
                    break;
                case R.id.rb_type_solar:
                    mAnniversaryModel.setAnniversaryFlag(1);
                    TimeUtil.showAnniversaryDateType2(tvAnniversaryDate,mAnniversaryModel.getAnniversaryFlag(),mAnniversaryModel.getAnniversaryDate());
                    break;
            }
        });
    }

    /**
     * Builds the type popup: a three-column grid inside a bottom popup whose cancel and back
     * buttons both just dismiss it.
     */
    private void initAnniversaryTypeWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_anniversary_type, null);
        mAnniversaryTypeWindow = ViewUtil.getBottomPopupWindow(contentView);
        ((TextView) contentView.findViewById(R.id.tv_title)).setText(getStringRes(R.string.caption_customer_anniversary_type));
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_anniversary_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mAnniversaryTypeAdapter = new AnniversaryTypeRecyAdapter(this);
        recyclerView.setAdapter(mAnniversaryTypeAdapter);

        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v ->
                mAnniversaryTypeWindow.dismiss()
        );

        contentView.findViewById(R.id.btn_back).setOnClickListener(v ->
                mAnniversaryTypeWindow.dismiss()
        );

        mAnniversayTypeList = (List<AnniversaryMsgListResModel.AnniversaryTypeModel>) getIntent().getSerializableExtra("anniversary_type_list");

        // Preselects the model's current type only when it has both a non-blank name and a nonzero
        // id; otherwise no item is marked.
        if (!TextUtils.isEmpty(mAnniversaryModel.getAnniversaryTypeName()) && mAnniversaryModel.getAnniversaryTypeID() != 0) {
            //修改进入设置默认选中状态
            setAnniverSaryTypeSelectStatus(mAnniversaryModel.getAnniversaryTypeID(), mAnniversaryModel.getAnniversaryTypeName());
        }

        // The list reaches the adapter after its selected flags are set above, so the grid first
        // draws with the current type marked.
        mAnniversaryTypeAdapter.setAnniversaryTypeList(mAnniversayTypeList);
    }

    /**
     * Builds the relation popup the same way as the type popup, reusing the same layout with the
     * relation title, adapter and list extra.
     */
    private void initAnniversaryRelationWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_anniversary_type, null);
        mAnniversaryRelationWindow = ViewUtil.getBottomPopupWindow(contentView);
        ((TextView) contentView.findViewById(R.id.tv_title)).setText(getStringRes(R.string.caption_customer_anniversary_relation));
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_anniversary_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mAnniversaryRelationAdapter = new AnniversaryRelationRecyAdapter(this);
        recyclerView.setAdapter(mAnniversaryRelationAdapter);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v ->
                mAnniversaryRelationWindow.dismiss()
        );

        contentView.findViewById(R.id.btn_back).setOnClickListener(v ->
                mAnniversaryRelationWindow.dismiss()
        );

        mAnniversayRelationList = (List<AnniversaryMsgListResModel.AnniversaryRelationModel>)
                getIntent().getSerializableExtra("anniversary_relation_list");

        if (!TextUtils.isEmpty(mAnniversaryModel.getRelations()) && mAnniversaryModel.getRelationsID() != 0) {
            //修改进入设置默认选中状态
            setAnniverSaryRelationSelectStatus(mAnniversaryModel.getRelationsID(), mAnniversaryModel.getRelations());
        }

        mAnniversaryRelationAdapter.setAnniversaryRelationList(mAnniversayRelationList);
    }

    /**
     * Routes the five bound clicks. The type and relation rows reopen their prebuilt popups at the
     * bottom of rlParent. The date row hides the keyboard before opening the calendar.
     */
    @OnClick({R.id.ll_anniversary_type, R.id.ll_anniversary_relation, R.id.ll_anniversary_date, R.id.tv_confirm, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_anniversary_type:
                mAnniversaryTypeWindow.showAtLocation(rlParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ll_anniversary_relation:
                mAnniversaryRelationWindow.showAtLocation(rlParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ll_anniversary_date:
                hideKeyboard();
                showBirthDayPopupWindow();
                break;
            case R.id.tv_confirm:
                hideKeyboard();
                // The three text fields are copied into the model only after validation passes.
                // The result reuses the customer_anniversary key that initView read.
                if (checkParams()) {
                    Intent intent = new Intent();
                    mAnniversaryModel.setContactName(etAnniversaryRelationUserName.getText().toString());
                    mAnniversaryModel.setContactNumber(etAnniversaryRelationUserPhone.getText().toString());
                    mAnniversaryModel.setContactRemarks(etAnniversaryRelationRemark.getText().toString());
                    intent.putExtra("customer_anniversary", mAnniversaryModel);
                    setResult(RESULT_OK, intent);
                    finishView();
                }
                break;
            case R.id.tv_cancel:
                finishView();
                break;
            default:
                break;
        }
    }

    /**
     * Creates a new calendar popup on each tap. It is limited to the range below and opens at the
     * stored date, or at the current time when the date is 0.
     */
    private void showBirthDayPopupWindow() {

        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 2 makes both bounds 1 March, in 1900 and 2099.
        startDate.set(1900, 2, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 2, 1);

        // The int date is turned into its decimal string, which TimeUtil parses back into a
        // Calendar.
        Calendar defaultCal = mAnniversaryModel.getAnniversaryDate() != 0 ?
                TimeUtil.getCalendarByStrDate(String.valueOf(mAnniversaryModel.getAnniversaryDate())) :
                TimeUtil.getSystemRealNowTimeCalendar();
        CommonCalendarPopupWindow calendarPop = new CommonCalendarPopupWindow(this, new CommonCalendarPopupWindow.OnDateConfirmListener() {
            @Override
            public void onDateSelect(int data) {
                // The chosen date replaces the model's value and is redrawn with the current flag,
                // so a later flag change reformats this same date.
                mAnniversaryModel.setAnniversaryDate(data);
                TimeUtil.showAnniversaryDateType2(tvAnniversaryDate,mAnniversaryModel.getAnniversaryFlag(),mAnniversaryModel.getAnniversaryDate());
            }
        }, startDate, endDate, defaultCal);

        calendarPop.showAtLocation(rlParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Checks in a fixed order and stops at the first miss: type name, relation name, a nonzero
     * date, then a flag other than -1. For example, a model with a type and a relation but date 0
     * shows only the date hint and returns false.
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
        if (mAnniversaryModel.getAnniversaryFlag() == -1) {
            showToast(getStringRes(R.string.hint_select_anniversary_date_type));
            return false;
        }
        return true;
    }

    /**
     * Marks the one item whose id and name both match as selected and clears all others, then
     * refreshes the grid; with no match every item ends up unselected.
     */
    private void setAnniverSaryTypeSelectStatus(int id, String name) {
        for (AnniversaryMsgListResModel.AnniversaryTypeModel typeModel : mAnniversayTypeList) {
            if (typeModel.getAnniversaryTypeID() == id && typeModel.getAnniversaryTypeName().equals(name)) {
                typeModel.setSelected(true);
            } else {
                typeModel.setSelected(false);
            }
        }
        mAnniversaryTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Relation counterpart of the type selector, with the same rule that both id and name must
     * match, and the same refresh.
     */
    private void setAnniverSaryRelationSelectStatus(int id, String name) {
        for (AnniversaryMsgListResModel.AnniversaryRelationModel relationModel : mAnniversayRelationList) {
            if (relationModel.getRelationsID() == id && relationModel.getRelations().equals(name)) {
                relationModel.setSelected(true);
            } else {
                relationModel.setSelected(false);
            }
        }
        mAnniversaryRelationAdapter.notifyDataSetChanged();
    }

    private void initTimePicker() {
    }

    @Override
    public void onTimeSelect(Date date, View v) {
    }


}
