/*
 * Shows a customer's deposited ("1") and taken ("2") wine records, found by an 11-digit phone
 * number, and lets staff take, delete or add deposits. Both lists are fetched through
 * WineMessagePresenter, which calls back into the WineMessageView methods here: onWineList,
 * onTakeWineList, onDeleteWine, getCustomerMsg and onWinesQrCode. Per-tab flags record whether a
 * list still needs fetching, so switching tabs reuses a loaded list. Editing the phone or pressing
 * reset calls resetView, which drops every cached list, selection and customer field. The search
 * button doubles as a reset button once a list has loaded, and its caption tells the two roles
 * apart.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.order.WineListModel;
import com.pelvatix.data.model.order.WineListModel.WineModel;
import com.pelvatix.data.model.order.WinesQrCodeModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.LocalDialog;
import com.pelvatix.dingduoduo.base.ui.util.EditTextUtil;
import com.pelvatix.dingduoduo.base.ui.util.TabLayoutUtil;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.module.order.adapter.WineListAdapter;
import com.pelvatix.dingduoduo.module.order.dialog.TakeWineDialog;
import com.pelvatix.dingduoduo.module.order.listener.OnTakeWineClickListener;
import com.pelvatix.dingduoduo.module.order.listener.OnWineClickListener;
import com.pelvatix.dingduoduo.module.order.presenter.WineMessagePresenter;
import com.pelvatix.dingduoduo.module.order.view.WineMessageView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DigitalUtil;

import java.util.ArrayList;
import java.util.List;

public class WineMessageActivity extends BaseActivity implements HasPresenter<WineMessagePresenter>, WineMessageView {

    @BindView(R.id.rv_wine)
    RecyclerView rvWine;//列表

    @BindView(R.id.tv_title)
    TextView tvTitle;//标题
    @BindView(R.id.tv_right_text)
    TextView tvRight;//右侧文本

    @BindView(R.id.tv_empty)
    TextView tvEmpty;//空
    @BindView(R.id.bt_take)
    Button btTake;//取酒
    @BindView(R.id.et_phone)
    EditText etPhone;//电话号码
    @BindView(R.id.tv_search)
    TextView tvSearch;//查询
    @BindView(R.id.v_split)
    View vSplit;
    @BindView(R.id.tv_wine_qrcode)
    TextView tvWineQrcode;
    @BindView(R.id.tl_wine)
    TabLayout tlWine;//二级tab选择

    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.tv_name_phone)
    TextView tvNamePhone;//姓名电话

    /**
     * Created in initPresenter before initView runs, because initView already sends requests
     * through it.
     */
    WineMessagePresenter mPresenter;
    private TakeWineDialog mTakeWinDialog;//取酒弹窗
    private PopupWindow mWineQrCodeWindow;//小程序二维码窗口
    private ImageView ivWineQrCode;//小程序二维码

    /**
     * The number used in every request. It starts from the intent extra, is replaced by the typed
     * text on search and is nulled by resetView.
     */
    private String mPhone;//电话号码
    private String mPhoneShow;//显示电话号码
    private String mName;//姓名
    /**
     * Read from the logged-in user and sent as the operator in requestTakeWineList.
     */
    private String mModUser;//店员名字
    /**
     * True until a non-null deposited list arrives in onWineList. While true, selecting tab 0
     * refetches and the empty text asks for a phone number instead of saying nothing was found.
     */
    private boolean mIsRequestAddWineList = true;//是否需要请求存酒列表
    private boolean mIsRequestTakeWineList = true;

    /**
     * Reassigned to the presenter's list in onWineList, so it holds whatever list object the
     * presenter delivered.
     */
    private List<WineModel> mAddWineList = new ArrayList<>();
    private List<WineModel> mTakeWineList = new ArrayList<>();

    /**
     * Wines ticked in the adapter, toggled by onSelect. It is passed to the adapter's constructor
     * and sent whole to requestTakeWineList.
     */
    List<WineModel> mSelectWineList = new ArrayList<>();

    private WineListAdapter mWineListAdapter = new WineListAdapter(mSelectWineList);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_message);
        ButterKnife.bind(this);
        // The full number goes into mPhone for requests; the separate "hide" extra is only for
        // display in etPhone and the name/phone line.
        mPhone = getIntent().getStringExtra("customer_phone");
        mPhoneShow = getIntent().getStringExtra("customer_phone_hide");
        mName = getIntent().getStringExtra("customer_name");
        mModUser = DataCacheUtil.getInstance().getLoginUserBean().getRealName();

        initPresenter();
        // initView requests the QR code with showWindow false, so that callback only changes
        // visibility and never needs the window that initWineQrCodeWindow creates next.
        initView();
        initWineQrCodeWindow();
    }

    private void initPresenter() {
        mPresenter = new WineMessagePresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        tvTitle.setText("存取酒信息");
        tvRight.setText("添加存酒");
        TabLayoutUtil.setIndicator(tlWine, 50, 50);
        tlWine.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {//存酒
                    // Fetch only when the list is stale and the phone is complete; otherwise
                    // redraw from the cached list, e.g. a null or 10-digit phone just shows the
                    // prompt text.
                    if (mIsRequestAddWineList && mPhone != null && mPhone.length() == 11) {
                        mAddWineList.clear();
                        mPresenter.requestWineList(mPhone, "1");
                    } else {
                        showWineList("1");
                    }
                } else {//取酒
                    if (mIsRequestTakeWineList && mPhone != null && mPhone.length() == 11) {
                        mTakeWineList.clear();
                        mPresenter.requestWineList(mPhone, "2");
                    } else {
                        showWineList("2");
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The hidden number is set before the TextWatcher below is attached, so this setText does
        // not trigger resetView and wipe the phone taken from the intent.
        if (!TextUtils.isEmpty(mPhoneShow)) {
            etPhone.setText(mPhoneShow);
            etPhone.setSelection(mPhoneShow.length());
        }
        EditTextUtil.setPhoneInputLimit(etPhone, 18);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit makes the old results invalid: the caption goes back to search and
                // resetView clears phone, name, lists and selection.
                tvSearch.setText(getStringRes(R.string.caption_search));
                tvRight.setVisibility(View.GONE);
                resetView();
                // Search is enabled only at exactly 11 characters, the same length the tab
                // listener requires before fetching.
                if (s.length() == 11) {
                    tvSearch.setEnabled(true);
                } else {
                    tvSearch.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mWineListAdapter.setOnWineClickListener(new OnWineClickListener() {
            @Override
            public void onSelect(WineModel wineItem) {
                // Tapping a wine toggles it: a wine already in the selection is removed, and any
                // other is added.
                if (mSelectWineList.contains(wineItem)) {
                    mSelectWineList.remove(wineItem);
                } else {
                    mSelectWineList.add(wineItem);
                }
            }

            @Override
            public void onNumberChanged() {
                //点击加减按钮更新总数量
                int tempNumber = 0;
                for (WineModel wineModel : mSelectWineList) {
                    tempNumber += wineModel.getTakeNumber();
                }
                if (tempNumber > 0) {
                    btTake.setEnabled(true);
                } else {
                    btTake.setEnabled(false);
                }
            }

            @Override
            public void onDelete(WineModel wineItem) {
                // The id is copied so that the confirm callback deletes the wine that was tapped.
                // onDeleteWine later removes the item from the lists.
                long tempId = wineItem.wineId;
                LocalDialog.getInstance().showConfirmDialog(getContext(), "是否确定删除该酒信息？", v -> mPresenter.deleteWine(tempId));
            }
        });
        rvWine.setLayoutManager(new LinearLayoutManager(this));
        rvWine.setAdapter(mWineListAdapter);
        // Tab 0 is selected, and the deposited list is also requested directly when the intent
        // phone has 11 digits.
        tlWine.getTabAt(0).select();
        if (!TextUtils.isEmpty(mPhone) && mPhone.length() == 11) {
            mPresenter.requestWineList(mPhone, "1");
        }

        mTakeWinDialog = new TakeWineDialog(this);
        mTakeWinDialog.setOnTakeWineClickListener(new OnTakeWineClickListener() {
            @Override
            public void onTakeClick(String takeName, String takeItem, String takePlace, boolean sendCode, String code) {
                // The bartender name is always required; a code is required only when the dialog
                // says a code was sent.
                if (TextUtils.isEmpty(takeName)) {
                    showToast("请输入提取酒吧员");
                } else if (sendCode && TextUtils.isEmpty(code)) {
                    showToast("请输入提取验证码");
                } else {
                    // Sends the whole selection with the full phone; the dialog closes at once
                    // without waiting for onTakeWineList.
                    mPresenter.requestTakeWineList(mSelectWineList, mModUser, takeName, takeItem, takePlace, code, mPhone);
                    mTakeWinDialog.dismiss();
                }
            }

            @Override
            public void onSendTakeWineCode() {
                mPresenter.sendTakeWineCode(mPhone);
            }
        });

        //请求商城小程序二维码
        mPresenter.requestWinesQrCode(false);
    }

    /**
     * 商城小程序二维码窗口
     */
    private void initWineQrCodeWindow() {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_wine_qrcode, null);
        // The window is built once and reused; each display only reloads the image in
        // onWinesQrCode.
        mWineQrCodeWindow = ViewUtil.getBottomPopupWindow(view);
        ivWineQrCode = view.findViewById(R.id.iv_qr_code);
        view.findViewById(R.id.btn_back).setOnClickListener(v -> mWineQrCodeWindow.dismiss());
        view.findViewById(R.id.iv_close_window).setOnClickListener(v -> mWineQrCodeWindow.dismiss());
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public WineMessagePresenter getPresenter() {
        return mPresenter;
    }

    @OnClick({R.id.tv_left, R.id.tv_right_text, R.id.tv_search, R.id.bt_take, R.id.tv_wine_qrcode})
    public void onClick(View view) {
        // All five ids bound with @OnClick arrive here and are told apart by view id.
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
            case R.id.tv_right_text: //添加存酒
                Intent intent = new Intent(this, AddWineActivity.class);
                intent.putExtra("customer_phone", mPhone);
                intent.putExtra("customer_name", mName);
                // Request code 145 is matched in onActivityResult to reload the deposited list
                // after a successful add.
                startActivityForResult(intent, 145);
                break;
            case R.id.tv_search: //查询/重置
                // resetView nulls mPhone, so on search it is read back from etPhone right after.
                resetView();
                // The caption picks the action: the search caption queries the selected tab, and
                // any other caption (reset, set after a load) clears etPhone, whose TextWatcher
                // restores the search caption.
                if (getStringRes(R.string.caption_search).equals(tvSearch.getText().toString())) {
                    mPhone = etPhone.getText().toString();
                    mPresenter.requestWineList(mPhone, tlWine.getTabAt(0).isSelected() ? "1" : "2");
                } else {
                    etPhone.setText("");
                }
                break;
            case R.id.bt_take: //取酒
                if (mSelectWineList.size() > 0) {
                    for (WineModel wineModel : mSelectWineList) {
                        // A single over-limit wine blocks the whole take, e.g. take 3 with 2
                        // remaining shows the toast and returns before the dialog opens.
                        if (wineModel.getTakeNumber() > wineModel.getRemainNumber()) {
                            showToast("取酒数量不能超过已存数量");
                            return;
                        }
                    }
                    mTakeWinDialog.show();
                } else {
                    showToast("请选择取酒信息");
                }
                break;
            case R.id.tv_wine_qrcode: //显示商城小程序二维码
                // Passing true makes onWinesQrCode load the image and open the bottom window.
                mPresenter.requestWinesQrCode(true);
                break;
            default:
                break;
        }
    }

    /**
     * Puts the screen back in the "not queried" state: flags true so the empty text asks for a
     * phone, and the selected tab is redrawn from the cleared lists.
     */
    private void resetView() {
        mPhone = null;
        mPhoneShow = null;
        mName = null;
        mIsRequestAddWineList = true;
        mIsRequestTakeWineList = true;
        tvRight.setVisibility(View.GONE);
        tvNamePhone.setVisibility(View.GONE);
        mSelectWineList.clear();
        mAddWineList.clear();
        mTakeWineList.clear();
        showWineList(tlWine.getTabAt(0).isSelected() ? "1" : "2");
    }

    @Override //商城小程序二维码
    public void onWinesQrCode(WinesQrCodeModel qrCodeModel, boolean showWindow) {
        // The QR entry and its divider appear only when the response reports an applet product.
        if (qrCodeModel.getData().isHaveWxAppletProduct()) {
            vSplit.setVisibility(View.VISIBLE);
            tvWineQrcode.setVisibility(View.VISIBLE);
        } else {
            vSplit.setVisibility(View.GONE);
            tvWineQrcode.setVisibility(View.GONE);
        }
        if (showWindow) {
            Glide.with(getContext()).load(qrCodeModel.getData().getQrCodeImgUrl()).into(ivWineQrCode);
            mWineQrCodeWindow.showAtLocation(llParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void onWineList(String tabType, List<WineListModel.WineModel> wineList, String customerName) {
        // A null list leaves the stale flag and the search caption unchanged, so the tab will
        // fetch again next time; a non-null list, even empty, counts as loaded.
        if ("1".equals(tabType)) {
            if (wineList != null) {
                mIsRequestAddWineList = false;
                mAddWineList = wineList;
                tvSearch.setText(getStringRes(R.string.caption_reset));
            }
        } else {
            if (wineList != null) {
                mIsRequestTakeWineList = false;
                mTakeWineList = wineList;
                tvSearch.setText(getStringRes(R.string.caption_reset));
            }
        }
        showWineList(tabType);
        // When the response carries no customer name, the name line is hidden and a separate
        // lookup by phone is made, answered in getCustomerMsg.
        if (!TextUtils.isEmpty(customerName)) {
            mName = customerName;
            // After a manual search mPhoneShow is null, so the full number is shown instead of the
            // hidden one.
            mPhoneShow = mPhoneShow == null ? mPhone : mPhoneShow;
            tvRight.setVisibility(View.VISIBLE);
            tvNamePhone.setVisibility(View.VISIBLE);
            tvNamePhone.setText("姓名：" + mName + "        电话：" + mPhoneShow);
        } else {
            tvRight.setVisibility(View.GONE);
            tvNamePhone.setVisibility(View.GONE);
            mPresenter.requestCustomerMsgByPhone(mPhone);
        }
    }

    @Override
    public void onTakeWineList(List<WineModel> wineList) {
        // Each returned wine's remaining count is reduced by its take count through
        // DigitalUtil.subtract before the deposited list is redrawn.
        for (WineModel wineModel : wineList) {
            wineModel.setRemainNumber(DigitalUtil.
                    subtract(wineModel.getRemainNumber(), wineModel.getTakeNumber()));
        }
        mSelectWineList.clear();
        showWineList("1");
        // Marking the taken list stale makes the next switch to tab 2 refetch it so that the new
        // take appears.
        mIsRequestTakeWineList = true;
    }

    @Override
    public void onDeleteWine(WineModel item) {
        // The item is removed from both the deposited list and the selection so that a deleted
        // wine cannot still be taken.
        mAddWineList.remove(item);
        mSelectWineList.remove(item);
        showWineList("1");
    }

    @Override
    public void onSendTakeWineCodeSuccess() {
        // Changes the send-code control in the dialog once the presenter reports that the code was
        // sent.
        mTakeWinDialog.setTvSendCodeStyle(false);
    }

    /**
     * Redraws the adapter and empty state for one tab from the cached lists without any request.
     */
    private void showWineList(String tabType) {
        if ("1".equals(tabType)) {
            // The take button is visible only on the deposited tab with at least one record; tab 2
            // always hides it.
            if (mAddWineList.size() > 0) {
                tvEmpty.setVisibility(View.GONE);
                btTake.setVisibility(View.VISIBLE);
            } else {
                tvEmpty.setVisibility(View.VISIBLE);
                if (mIsRequestAddWineList) {
                    tvEmpty.setText("请输入手机号查询到您的存酒信息");
                } else {
                    tvEmpty.setText("暂未查询到您的存酒信息");
                }
                btTake.setVisibility(View.GONE);
            }
            mWineListAdapter.setWineModelList(tabType, mAddWineList);
        } else {
            btTake.setVisibility(View.GONE);
            if (mTakeWineList.size() > 0) {
                tvEmpty.setVisibility(View.GONE);
            } else {
                tvEmpty.setVisibility(View.VISIBLE);
                if (mIsRequestTakeWineList) {
                    tvEmpty.setText("请输入手机号查询到您的取酒信息");
                } else {
                    tvEmpty.setText("暂未查询到您的取酒信息");
                }
            }
            mWineListAdapter.setWineModelList(tabType, mTakeWineList);
        }
    }

    @Override
    public void getCustomerMsg(CustomerMsgModel.CustomerModel customerModel) {
        // A null customer leaves the name line hidden, as onWineList set it.
        if (customerModel != null) {
            mName = customerModel.getBookerName();
            mPhoneShow = mPhoneShow == null ? mPhone : mPhoneShow;
            // An empty booker name falls back to "会员" followed by the displayed phone.
            mName = TextUtils.isEmpty(mName) ? ("会员" + mPhoneShow) : mName;
            tvRight.setVisibility(View.VISIBLE);
            tvNamePhone.setVisibility(View.VISIBLE);
            tvNamePhone.setText("姓名：" + mName + "        电话：" + mPhoneShow);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 145) {//添加存酒
                mIsRequestAddWineList = true;
                // On tab 0 the list is refetched directly; otherwise selecting tab 0 fires the
                // listener, which refetches because the flag was just set true.
                if (tlWine.getSelectedTabPosition() == 0) {
                    mAddWineList.clear();
                    mPresenter.requestWineList(mPhone, "1");
                } else {
                    tlWine.getTabAt(0).select();
                }
            }
        }
    }
}
