/*
 * Lets the user add, edit or delete one guest in a guest list passed in through the intent, and
 * returns the updated list as the activity result. onCreate binds views, reads the add or modify
 * mode and fills the form, then installs listeners that keep the sex and key-guest state in
 * fields. Saving reads the text fields in checkParams, which also rejects a second groom or bride
 * through hasGroomOrBride. It then updates the guest with the matching id or appends a new one; a
 * key guest is moved to the front and every other guest loses the key flag.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.place.GuestModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.EditTextUtil;
import com.pelvatix.dingduoduo.base.ui.view.SwitchView;
import com.pelvatix.dingduoduo.module.banquet.popup.GuestTypeSelectPopupWindow;
import com.pelvatix.dingduoduo.util.DeviceInfoUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 新增/修改宾客信息
 */

public class ModifyBanquetGuestActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.et_guest_name)
    EditText etGuestName;
    @BindView(R.id.rg_select_sex)
    RadioGroup rgSelectSex;
    @BindView(R.id.et_guest_phone)
    EditText etGuestPhone;
    @BindView(R.id.et_guest_identity)
    EditText etGuestIdentity;
    @BindView(R.id.sv_sign_main_guest)
    SwitchView svSignMainGuest;
    @BindView(R.id.btn_cover)
    Button btnCover;
    @BindView(R.id.tv_delete_guest)
    TextView tvDeleteGuest;

    // 弹出框
    private GuestTypeSelectPopupWindow mGuestTypeSelectPopupWidow;

    /**
     * Set once from the intent extra; false means a new guest is being added and the delete button
     * is hidden.
     */
    private boolean mIsModify;
    private int mIsMainGuest; // 是不是主宾
    private String mGuestName;
    /**
     * Identifies the guest inside mGuestList; for a new guest it is a fresh UUID, and modify and
     * delete find the entry by comparing ids with it.
     */
    private String mGuestID;
    /**
     * 0 for male and 1 for female, matching the radio-group listener; in modify mode it is also
     * used as the child index of the radio group.
     */
    private int mGuestSex;
    private String mGuestPhone;
    private String mGuestIdentity;
    /**
     * The identity the edited guest had when the screen opened; hasGroomOrBride uses it to spot a
     * guest switching between groom and bride.
     */
    private String mOriginGuestIdentity;
    private ArrayList<GuestModel> mGuestList; // 上个界面传递过来的客人信息
    private GuestModel mModifyGuestModel; // 上个界面传递过来的需要修改的单个宾客

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_banquet_guest);
        // Views must be bound before initView and initStateAndData touch them, and the state must
        // be loaded before the listeners start writing into the fields.
        ButterKnife.bind(this);
        initView();
        initStateAndData();
        initListener();
    }

    private void initView() {
        tvRightText.setVisibility(View.VISIBLE);
        tvRightText.setText(getStringRes(R.string.caption_common_save));
        // The shared edit-text helper caps name and phone at 20 characters and identity at 18.
        EditTextUtil.setEditTextMaxLengthAndNoSpace(etGuestName, 20);
        EditTextUtil.setEditTextMaxLengthAndNoSpace(etGuestPhone, 20);
        EditTextUtil.setEditTextMaxLengthAndNoSpace(etGuestIdentity, 18);
    }

    /**
     * 判断 是新增还是修改状态
     * 修改状态需要展示客人姓名，手机号，身份等
     */
    private void initStateAndData() {
        // If the extra is missing, the screen defaults to add mode.
        mIsModify = getIntent().getBooleanExtra("is_modify_guest", false);

        if (mIsModify) {
            tvTitle.setText(getStringRes(R.string.caption_modify_guest));
            tvDeleteGuest.setVisibility(View.VISIBLE);

            // In modify mode the intent must carry this guest model, because the next lines read
            // from it without a null check.
            mModifyGuestModel = (GuestModel) getIntent().getSerializableExtra("modify_guest_model");

            mGuestID = mModifyGuestModel.getGuestId();

            mGuestName = mModifyGuestModel.getGuestName();
            etGuestName.setText(TextUtils.isEmpty(mGuestName) ? "" : mGuestName);

            // The stored sex value is used directly as a child index, so 0 checks the first child
            // and 1 the second. initListener runs afterwards, so checking the button here does not
            // reach the sex listener.
            mGuestSex = mModifyGuestModel.getGuestSex();
            ((RadioButton) rgSelectSex.getChildAt(mGuestSex)).setChecked(true);

            mGuestPhone = mModifyGuestModel.getMobile();
            etGuestPhone.setText(TextUtils.isEmpty(mGuestPhone) ? "" : mGuestPhone);

            mGuestIdentity = mModifyGuestModel.getIdentity();
            mOriginGuestIdentity = mGuestIdentity;
            etGuestIdentity.setText(TextUtils.isEmpty(mGuestIdentity) ? "" : mGuestIdentity);

            mIsMainGuest = mModifyGuestModel.getIsKeyGuest();

            // For a key guest, both switch colors are set to the light text color, the switch is
            // turned on and the cover button is shown.
            if (mIsMainGuest == 1) {
                svSignMainGuest.setColor(getColorRes(R.color.theme_text_light), getColorRes(R.color.theme_text_light));
                svSignMainGuest.toggleSwitch(true);
                btnCover.setVisibility(View.VISIBLE);
            } else {
                svSignMainGuest.toggleSwitch(false);
                btnCover.setVisibility(View.GONE);
            }

        } else {
            tvTitle.setText(getStringRes(R.string.caption_add_guest));
            tvDeleteGuest.setVisibility(View.GONE);

            // A new guest gets a locally made UUID as its id and defaults to male (0).
            mGuestID = DeviceInfoUtil.getNewUUID();
            mGuestSex = 0;
        }

        // The list is read in both modes. Without this extra an empty list is used, so adding then
        // returns a list holding only the new guest.
        mGuestList = (ArrayList<GuestModel>) getIntent().getSerializableExtra("guest_list");
        if (mGuestList == null) {
            mGuestList = new ArrayList<>();
        }
    }

    private void initListener() {
        svSignMainGuest.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // The listener moves the switch itself and copies the state into mIsMainGuest,
                // which checkParams and the save methods read.
                view.toggleSwitch(true);
                mIsMainGuest = 1;
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.toggleSwitch(false);
                mIsMainGuest = 0;
            }
        });

        // Any other checked id leaves mGuestSex unchanged.
        rgSelectSex.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_male:
                    mGuestSex = 0;
                    break;
                case R.id.rb_female:
                    mGuestSex = 1;
                    break;
            }
        });

    }

    @OnClick({R.id.tv_left, R.id.tv_right_text, R.id.tv_delete_guest, R.id.iv_select_guest_identity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
            case R.id.tv_right_text:
                // Nothing is saved or returned unless validation passes. The list is changed in
                // place and sent back under the same key it arrived with.
                if (checkParams()) {
                    // 设置新增或修改单个宾客
                    if (mIsModify) {
                        modifyGuest();
                    } else {
                        addNewGuest();
                    }
                    // 回传参数
                    Intent intent = new Intent();
                    intent.putExtra("guest_list", mGuestList);
                    setResult(Activity.RESULT_OK, intent);

                    showToast(getStringRes(R.string.dialog_common_save_success));
                    hideKeyboard();
                    finishView();
                }
                break;
            case R.id.tv_delete_guest:
                // Delete runs without validation and returns the list without the current guest;
                // this button is shown only in modify mode.
                deleteGuest();
                // 回传参数
                Intent intent = new Intent();
                intent.putExtra("guest_list", mGuestList);
                setResult(Activity.RESULT_OK, intent);

                showToast(getStringRes(R.string.dialog_common_delete_success));
                hideKeyboard();
                finishView();
                break;
            case R.id.iv_select_guest_identity:
                showGuestTypePopupWindow();
                break;
            default:
                break;
        }
    }

    /**
     * 显示选择客人身份弹窗
     */
    private void showGuestTypePopupWindow() {
        mGuestTypeSelectPopupWidow = new GuestTypeSelectPopupWindow(this,
                etGuestIdentity.getText().toString(), (adapter, view, position) -> {
            // The popup receives the current identity text. Tapping an item that would duplicate a
            // groom or bride shows a toast and leaves the popup open.
            String title = adapter.getItem(position);
            // 先检查是否已存在新郎/新娘身份
            if (hasGroomOrBride(title, mGuestList)) {
                showToast(getStringRes(R.string.tips_groom_or_bride_more_than_one));
                return;
            }
            mGuestTypeSelectPopupWidow.dismiss();
            etGuestIdentity.setText(title);
            // Puts the cursor after the chosen title.
            etGuestIdentity.setSelection(title != null ? title.length() : 0);
        });
        mGuestTypeSelectPopupWidow.showAtLocation(etGuestIdentity, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 检查是否已存在新郎/新娘身份
     *
     * @param title     目前选择的身份
     * @param guestList 已有的宾客列表
     *
     * @return true-给出提示，false-不给提示
     */
    private boolean hasGroomOrBride(String title, ArrayList<GuestModel> guestList) {
        // 1, 修改时选择的不是新郎新娘
        if (mIsModify && !"新郎".equals(title) && !"新娘".equals(title)) return false;

        // 2, 选择新郎，检查宾客列表中已存在的身份
        if ("新郎".equals(title) && guestList != null && !guestList.isEmpty()) {
            // In modify mode the edited guest is itself in the list. A match is flagged when it is
            // another guest or when the original identity was the other title of the pair. Example:
            // editing the original "新娘" (bride) to choose "新郎" (groom) while another guest is "新郎"
            // returns true.
            for (GuestModel guestModel : guestList) {
                // Scans every guest; in add mode the first existing groom is enough to flag a
                // duplicate.
                if ("新郎".equals(guestModel.getIdentity())) {
                    // 新增
                    if (!mIsModify) {
                        return true;
                    }

                    // 修改（已经存在新娘，再选择新郎）
                    if ("新娘".equals(mOriginGuestIdentity) || !TextUtils.equals(mGuestID, guestModel.getGuestId())) {
                        // Example: if the edited guest is already the groom under the same id and
                        // its original identity is not bride, its own entry does not count and the
                        // loop continues.
                        return true;
                    }

                }
            }
        }

        // 3, 选择新娘，检查宾客列表中已存在的身份
        if ("新娘".equals(title) && guestList != null && !guestList.isEmpty()) {
            // Mirrors the groom branch with the two titles swapped.
            for (GuestModel guestModel : guestList) {
                if ("新娘".equals(guestModel.getIdentity())) {
                    // 新增
                    if (!mIsModify) {
                        return true;
                    }
                    // 修改（已经存在新郎，再选择新娘）
                    if ("新郎".equals(mOriginGuestIdentity) || !TextUtils.equals(mGuestID, guestModel.getGuestId())) {
                        return true;
                    }
                }
            }
        }

        // Any title other than groom or bride, including an empty or null one, ends here with
        // false.
        return false;
    }

    /**
     * 保存参数的正确性
     */
    public boolean checkParams() {

        // The text fields are read at click time, so the saved values are whatever is on screen
        // then, not values captured earlier.
        mGuestName = etGuestName.getText().toString();

        mGuestPhone = etGuestPhone.getText().toString();

        mGuestIdentity = etGuestIdentity.getText().toString();

        // A key guest needs both a name and a phone; any other guest needs at least one of name,
        // phone or identity.
        if (mIsMainGuest == 1) {
            if (TextUtils.isEmpty(mGuestName)) {
                showToast(getStringRes(R.string.dialog_input_guest_name));
                return false;
            }

            if (TextUtils.isEmpty(mGuestPhone)) {
                showToast(getStringRes(R.string.dialog_input_guest_phone));
                return false;
            }
        } else {
            if (TextUtils.isEmpty(mGuestName) && TextUtils.isEmpty(mGuestPhone) && TextUtils.isEmpty(mGuestIdentity)) {
                showToast(getStringRes(R.string.dialog_input_guest_msg));
                return false;
            }
        }

        // The identity field is an EditText, so text that did not come from the popup is checked
        // here as well.
        if (hasGroomOrBride(mGuestIdentity, mGuestList)) {
            showToast(getStringRes(R.string.tips_groom_or_bride_more_than_one));
            return false;
        }

        return true;
    }

    /**
     * 点击保存后，添加新的单个宾客
     */
    private void addNewGuest() {
        GuestModel tmpGuestModel = new GuestModel();
        tmpGuestModel.setGuestId(mGuestID);
        tmpGuestModel.setGuestName(mGuestName);
        tmpGuestModel.setGuestSex(mGuestSex);
        tmpGuestModel.setMobile(mGuestPhone);
        tmpGuestModel.setIdentity(mGuestIdentity);

        tmpGuestModel.setIsKeyGuest(mIsMainGuest);

        // 添加的为主宾，要将其他的客人置为非主宾
        if (mIsMainGuest == 1) {
            // Only one key guest is kept: every existing guest is cleared before the new one goes
            // to index 0, so [A(key), B] becomes [new(key), A, B] with A no longer key.
            for (GuestModel guestModel : mGuestList) {
                guestModel.setIsKeyGuest(0);
            }
            // 添加新的主宾，并置于首位
            mGuestList.add(0, tmpGuestModel);
        } else {
            // A guest that is not a key guest is appended at the end.
            mGuestList.add(tmpGuestModel);
        }
    }

    /**
     * 点击保存后，修改单个宾客
     */
    private void modifyGuest() {
        // 是否是主宾的区别是，更新的0还是1
        if (mIsMainGuest == 1) {
            // Holds the index of the edited guest for the swap below, and stays 0 if no id
            // matches, which makes the swap a no-op. Because this is a swap and not a move, [A, B,
            // C] with C edited becomes [C, B, A].
            int i = 0;
            // 客户变主宾，其他客户都不是主宾
            for (int index = 0; index < mGuestList.size(); index++) {
                GuestModel guestModel = mGuestList.get(index);
                if (guestModel.getGuestId().equals(mGuestID)) {
                    guestModel.setGuestName(mGuestName);
                    guestModel.setGuestSex(mGuestSex);
                    guestModel.setMobile(mGuestPhone);
                    guestModel.setIdentity(mGuestIdentity);
                    guestModel.setIsKeyGuest(1);
                    i = index;
                } else {
                    guestModel.setIsKeyGuest(0);
                }
            }
            // 主宾置于首位
            Collections.swap(mGuestList, 0, i);
        } else {
            // 客户设置不为主宾
            for (GuestModel guestModel : mGuestList) {
                // Only the guest with the same id changes; the other guests keep their key flags.
                if (guestModel.getGuestId().equals(mGuestID)) {
                    guestModel.setGuestName(mGuestName);
                    guestModel.setGuestSex(mGuestSex);
                    guestModel.setMobile(mGuestPhone);
                    guestModel.setIdentity(mGuestIdentity);
                    guestModel.setIsKeyGuest(0);
                }
            }
        }
    }

    private void deleteGuest() {
        // Iterates over a copy so that removing from mGuestList does not break the loop. Each
        // match is removed with List.remove(Object), which drops the first element equal to it.
        ArrayList<GuestModel> copyGuestList = new ArrayList<>(mGuestList);
        for (GuestModel guestModel : copyGuestList) {
            if (guestModel.getGuestId().equals(mGuestID)) {
                mGuestList.remove(guestModel);
            }
        }
    }
}
