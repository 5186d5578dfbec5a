package com.pelvatix.dingduoduo.module.order.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.base.WeworkShareWrapModel;
import com.pelvatix.data.model.market.MarketActivityListModel;
import com.pelvatix.data.model.market.MarketSharePosterWrapModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.data.model.othre.ShareModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.SendSmsDialog;
import com.pelvatix.dingduoduo.base.ui.dialog.TableMarketActivityDialog;
import com.pelvatix.dingduoduo.module.common.view.WeworkShareConfigView;
import com.pelvatix.dingduoduo.module.market.action.MarketPosterAction;
import com.pelvatix.dingduoduo.module.market.action.ShareCountAction;
import com.pelvatix.dingduoduo.module.market.activity.MarketPosterActivity;
import com.pelvatix.dingduoduo.module.market.popup.SharePopupWindow;
import com.pelvatix.dingduoduo.module.market.view.MarketActivityListView;
import com.pelvatix.dingduoduo.module.market.view.MarketPosterView;
import com.pelvatix.dingduoduo.module.order.adapter.AnniversaryListAdapter;
import com.pelvatix.dingduoduo.module.order.fragment.OrderTableListFragment;
import com.pelvatix.dingduoduo.module.order.popup.TimePopupWindow;
import com.pelvatix.dingduoduo.module.order.presenter.OrderTablePresenter;
import com.pelvatix.dingduoduo.module.order.view.OrderTableView;
import com.pelvatix.dingduoduo.module.order.view.SendInvitationCountView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.EnvironmentUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.pelvatix.dingduoduo.util.WechatShareUtil;
import java.util.ArrayList;
import java.util.List;

public class OrderTableActivity extends BaseActivity implements HasPresenter<OrderTablePresenter>, OrderTableView, TimePickerView.OnTimeSelectListener, WeworkShareConfigView, SendInvitationCountView, MarketActivityListView, MarketPosterView {

    @BindView(R.id.btn_separate)
    Button btnSeparate;
    @BindView(R.id.cb_is_take_book)
    CheckBox cbIsTakeBook;
    @BindView(R.id.cv_share_table)
    CardView cvShareTable;
    private double dishesDetailAllSum;
    private int dishesDetailTypeSum;
    private double dishesEstimatePriceSum;
    private double dishesPriceSum;
    @BindView(R.id.et_customer_name)
    EditText etCustomerName;
    @BindView(R.id.et_customer_phone)
    EditText etCustomerPhone;
    private AnniversaryListAdapter mAnniversaryAdapter;
    private int mDeposit;
    private String mDepositCode;
    private int mDepositDate;
    private int mDepositPayWay;
    private int mDepositPersonID;
    private String mDepositPersonName;
    private String mDepositRemark;
    private int mIsSendWxSms;
    private int mIsShowSmsPreview;
    private int mIsShowTableNum;
    private MarketPosterAction mMarketPosterAction;
    private String mMealDate;
    private int mMealtimeTypeID;
    private OrderTableListFragment mOrderTableListFragment;
    private MarketSharePosterWrapModel.DataDTO mPosterModel;
    private OrderTablePresenter mPresenter;
    private ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> mSelectPreOrderDishesList;
    private Bitmap mShareBitmap;
    private ShareCountAction mShareCountAction;
    private SharePopupWindow mSharePopupWindow;
    private AreaTableModel.TableModel mShareTableModel;
    private String mShareUrl;
    private String mSharingContent;
    private String mSharingTheme;
    private SendSmsDialog.Builder mSmsBuilder;
    private TimePopupWindow mTimePopupWindow;
    private WeworkShareWrapModel.WeworkShareConfig mWeworkConfig;
    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;
    @BindView(R.id.tv_pay_deposit)
    TextView tvPayDeposit;
    @BindView(R.id.tv_pre_order_requirement)
    TextView tvPreOrderRequirement;
    @BindView(R.id.v_line_anniversary)
    View vLineAnniversary;
    @BindView(R.id.view_pre_order_requirement_line)
    View viewPreOrderRequirementLine;
    private boolean mIsCanChangeNameSex = false;
    private boolean mIsSeperateBtnCanShow = true;
    private int mIsTakeBook = 1;
    private String mPreOrderRequirement = "";
    private List<CustomerMsgModel.AnniversaryModel> mAnniversaryModelList = new ArrayList<>();

    @Override
    public void refreshShopSetting(List<FrontModel.ShopSettingRecord> fsr) {

        // A null list leaves every setting at its current value.
        if (fsr == null) ;

        else {
            for (int j = 0; j < fsr.size(); j++) {
                if (fsr.get(j).getName().equals("isCreateFITOrder")) {//设置能否拆桌按钮
                    // A value that is not an integer throws NumberFormatException, which ends the
                    // whole settings pass.
                    int isCanSeperate = Integer.valueOf(fsr.get(j).getValue().trim()).intValue();
                    DataCacheUtil.getInstance().getFrontModel().setIsCanCreateSeparate(isCanSeperate);

                    // A value of 0 always hides the separate button. Any other value shows it only
                    // while mIsSeperateBtnCanShow allows.
                    if (isCanSeperate == 0) {
                        btnSeparate.setVisibility(View.GONE);
                    } else {
                        if (mIsSeperateBtnCanShow) {
                            btnSeparate.setVisibility(View.VISIBLE);
                        }
                    }
                }

                if (fsr.get(j).getName().equals("isShowSmsContent")) {
                    mIsShowSmsPreview = Integer.valueOf(fsr.get(j).getValue().trim()).intValue();
                }
                if (fsr.get(j).getName().equals("smsSendWithTable")) {//默认显示桌台名
                    mIsShowTableNum = Integer.valueOf(fsr.get(j).getValue().trim()).intValue();
                }
                if (fsr.get(j).getName().equals("isSendSmsByWx")) {
                    mIsSendWxSms = Integer.valueOf(fsr.get(j).getValue().trim()).intValue();
                }
                if (fsr.get(j).getName().equals("isAllowUpdateBooker")) {
                    int isCanChangeNameSex = Integer.valueOf(fsr.get(j).getValue().trim()).intValue();
                    mIsCanChangeNameSex = isCanChangeNameSex == 1;
                }
                if (fsr.get(j).getName().equals("isShowTableStatus")) {
                    // The setting's value is not read; its mere presence triggers the table status
                    // refresh.
                    mOrderTableListFragment.refreshTableStatus();
                }
                if (fsr.get(j).getName().equals("isAllowSubscription")) {
                    int isShowTakeBook = Integer.valueOf(fsr.get(j).getValue().trim()).intValue();
                    if (isShowTakeBook == 1) {
                        cbIsTakeBook.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE keeps the checkbox's layout space. Take-book is forced to 0 so
                        // the hidden box's default of 1 no longer applies.
                        cbIsTakeBook.setVisibility(View.INVISIBLE);
                        mIsTakeBook=0;
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean isGranted = true;
        // A single denied permission marks the whole request as not granted. An empty result array
        // leaves isGranted true.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                isGranted = false;
            }
        }
        if (requestCode == 1002) {
            if (isGranted) {
                // The picked contact comes back through onActivityResult with request code 101.
                startActivityForResult(new Intent(OrderTableActivity.this, ContactListActivity.class), 101);
            } else {
                showToast(getStringRes(R.string.dialog_please_open_contact_permission));
            }
        } else if (requestCode == 1003) {
            // The first result and a fresh SEND_SMS check must both be granted before the order is
            // sent.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {

                String smsContent = mSmsBuilder.getInputText();
                // The two calls differ only in the sixth argument, which follows the carry
                // checkbox of the SMS dialog.
                if (mSmsBuilder.getIsCarryChecked()) {
                    requestNormalOrder(1, 1, 0, "", 0, 1, smsContent);
                } else {
                    requestNormalOrder(1, 1, 0, "", 0, 0, smsContent);
                }
            } else {
                showToast(getStringRes(R.string.dialog_please_open_sms_permission));
            }
        }
        // The base class is called after this handling, for every request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns are applied; a cancelled screen leaves all fields as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                if (data != null) {
                    String contactName = data.getStringExtra("customer_name");
                    String contactPhone = data.getStringExtra("customer_phone");
                    // An empty or missing contact field clears the edit text, so no old value
                    // survives.
                    if (!TextUtils.isEmpty(contactName)) {
                        etCustomerName.setText(contactName);
                    } else {
                        etCustomerName.setText("");
                    }

                    if (!TextUtils.isEmpty(contactPhone)) {
                        etCustomerPhone.setText(contactPhone);
                    } else {
                        etCustomerPhone.setText("");
                    }
                }
            } else if (requestCode == 106) {
                CustomerMsgModel.AnniversaryModel anniversaryModel = (CustomerMsgModel.AnniversaryModel)
                        data.getSerializableExtra("customer_anniversary");
                int anniversaryListSize = mAnniversaryModelList.size();
                // The loop below does not run on an empty list, so the first anniversary has to be
                // added here.
                if (anniversaryListSize == 0) {
                    mAnniversaryModelList.add(anniversaryModel);
                    mAnniversaryAdapter.setAnniversaryList(mAnniversaryModelList);
                    vLineAnniversary.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < anniversaryListSize; i++) {
                    CustomerMsgModel.AnniversaryModel anniversary = mAnniversaryModelList.get(i);
                    if (anniversary.getId() == anniversaryModel.getId()) {
                        anniversary.setAnniversaryFlag(anniversaryModel.getAnniversaryFlag());
                        anniversary.setAnniversaryDate(anniversaryModel.getAnniversaryDate());
                        anniversary.setAnniversaryTypeID(anniversaryModel.getAnniversaryTypeID());
                        anniversary.setAnniversaryTypeName(anniversaryModel.getAnniversaryTypeName());
                        anniversary.setBookerID(anniversaryModel.getBookerID());
                        anniversary.setRelations(anniversaryModel.getRelations());
                        anniversary.setRelationsID(anniversaryModel.getRelationsID());
                        anniversary.setContactName(anniversaryModel.getContactName());
                        anniversary.setContactNumber(anniversaryModel.getContactNumber());
                        anniversary.setContactRemarks(anniversaryModel.getContactRemarks());
                        mAnniversaryAdapter.setAnniversaryList(mAnniversaryModelList);
                        break;
                    } else if (i == (anniversaryListSize - 1)) {
                        mAnniversaryModelList.add(anniversaryModel);
                        mAnniversaryAdapter.setAnniversaryList(mAnniversaryModelList);
                        vLineAnniversary.setVisibility(View.VISIBLE);
                    }
                }

            } else if (requestCode == 126) {
                if (data != null) {
                    ResModelsRecord.DepositModel depositModel = (ResModelsRecord.DepositModel) data.getSerializableExtra("deposit_model");
                    mDeposit = depositModel.getAmount();
                    mDepositPayWay = depositModel.getPayWay();
                    mDepositCode = depositModel.getReceiptCode();
                    mDepositPersonID = depositModel.getReceiveUserID();
                    mDepositPersonName = depositModel.getReceiveUserName();
                    mDepositDate = depositModel.getReceiveDate();
                    mDepositRemark = depositModel.getDepositRemark();
                    // A non-zero deposit picks the format with or without a receipt code,
                    // depending on whether one was returned. A zero deposit shows only the amount.
                    if (mDeposit != 0) {
                        if (TextUtils.isEmpty(mDepositCode)) {
                            tvPayDeposit.setText(String.format(getStringRes(R.string.caption_order_pay_deposit_content5),
                                    getDepositPayWayStr(depositModel.getPayWay()),
                                    mDeposit,
                                    depositModel.getReceiveUserName(),
                                    getReceiveDateStr(depositModel.getReceiveDate()),
                                    depositModel.getDepositRemark()));
                        } else {
                            tvPayDeposit.setText(String.format(getStringRes(R.string.caption_order_pay_deposit_content6),
                                    getDepositPayWayStr(depositModel.getPayWay()),
                                    mDeposit,
                                    mDepositCode,
                                    depositModel.getReceiveUserName(),
                                    getReceiveDateStr(depositModel.getReceiveDate()),
                                    depositModel.getDepositRemark()));
                        }
                    } else {
                        tvPayDeposit.setText(String.format(getStringRes(R.string.caption_order_pay_deposit_content1), mDeposit));
                    }
                }
            } else if (requestCode == 153) {

                String companyName = data.getStringExtra("intent_unit_name");

                setClearCompany(companyName);
            } else if (requestCode == 121) {
                if (data != null) {
                    mSelectPreOrderDishesList = (ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel>)
                            data.getSerializableExtra("pre_order_select_dishes_list");

                    dishesDetailTypeSum = data.getIntExtra("pre_order_dishes_detail_type_sum", 0);
                    // Missing extras default to 0, so an empty selection shows zero sums.
                    dishesDetailAllSum = data.getDoubleExtra("pre_order_dishes_all_sum", 0);
                    dishesPriceSum = data.getDoubleExtra("pre_order_dishes_price_sum", 0);
                    dishesEstimatePriceSum = data.getDoubleExtra("pre_order_dishes_estimate_price_sum", 0);
                    initPreOrderDishesView();
                    mPreOrderRequirement = data.getStringExtra("pre_order_requirement");
                    // An empty or null requirement hides both the text and its divider line.
                    if (!TextUtils.isEmpty(mPreOrderRequirement)) {
                        tvPreOrderRequirement.setVisibility(View.VISIBLE);
                        viewPreOrderRequirementLine.setVisibility(View.VISIBLE);
                        tvPreOrderRequirement.setText(String.format(getStringRes(R.string.caption_pre_order_requirement),
                                mPreOrderRequirement));
                    } else {
                        tvPreOrderRequirement.setVisibility(View.GONE);
                        viewPreOrderRequirementLine.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    // A receive date of 0 means today
    private String getReceiveDateStr(int receiveDate) {
        if (receiveDate == 0) {
            receiveDate = Integer.parseInt(TimeUtil.getRealNowTimeString("yyyyMMdd"));
        }
        // Converts a yyyyMMdd integer to yyyy-MM-dd text.
        return TimeUtil.getDateTextByFormatTransform(
                String.valueOf(receiveDate), "yyyyMMdd", "yyyy-MM-dd");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean isRefresh = intent.getBooleanExtra("is_refresh", false);
        if (isRefresh) {
            // mMealDate must hold a numeric date string here, or Integer.valueOf throws.
            mOrderTableListFragment.requestTableAreaListData(Integer.valueOf(mMealDate), mMealtimeTypeID);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mTimePopupWindow != null && mTimePopupWindow.isShowing()) {
                mTimePopupWindow.dismiss();
                // Skipping super keeps the activity open, so the first back press only closes the
                // time popup.
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public OrderTablePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onGetWeworkShareConfig(WeworkShareWrapModel.WeworkShareConfig config) {
        // A visible share card means this config was requested for a table share, so the link goes
        // straight to WeCom. Otherwise the config is kept for the invitation input dialog.
        if (cvShareTable.getVisibility() == View.VISIBLE) {
            if (config == null) {
                showToast(getStringRes(R.string.no_supoort_wework_share));
                return;
            }
            if (!config.isActiveOfAndroid()) {
                showToast(getStringRes(R.string.no_supoort_wework_share));
                return;
            }
            WeworkShareWrapModel.WeworkShareConfig.ModelDTO weWorkDataDTO = config.getModel();
            String agentId = weWorkDataDTO.getAgentID();
            String corpID = weWorkDataDTO.getCorpID();
            String schema = weWorkDataDTO.getSchema();
            WechatShareUtil.sendMessageToWorkWx(WechatShareUtil.getWWMediaLink(mSharingTheme, mSharingContent, mShareUrl, mShareBitmap, corpID, agentId), schema, null);

        } else {
            // A null config becomes an empty one, so the dialog path never stores null.
            mWeworkConfig = config == null ? new WeworkShareWrapModel.WeworkShareConfig() : config;
            createInputDialog();
        }
    }

    @Override
    public void showQueryMarketingSharePoster(MarketSharePosterWrapModel.DataDTO data) {
        mPosterModel = data;
        // The poster keeps the current share URL. A non-null poster turns on the create-picture
        // option and null turns it off. The popup may not exist yet, which is why it is checked.
        if (data != null) {
            data.setShareUrl(mShareUrl);
            if (mSharePopupWindow != null) {
                mSharePopupWindow.addCreatePictureShareModel();
            }

        } else {
            if (mSharePopupWindow != null) {
                mSharePopupWindow.removeCreatePictureShareModel();
            }
        }
    }

    @Override
    public void onMarketActivityList(MarketActivityListModel model) {
        // The data and resModel levels are read without null checks; only the activity list may be
        // null.
        List<MarketActivityListModel.MarketActivityModel> datas = model.getData().getResModel().getMarketingActivityList();

        MarketActivityListModel.MarketActivityModel activityModel = null;
        if (datas != null) {
            for (MarketActivityListModel.MarketActivityModel item : datas) {
                List<Integer> tables = item.getTableIdList();
                // The first activity whose table id list contains the shared table wins.
                // Activities with a null table list are skipped.
                if (tables != null && tables.contains(mShareTableModel.getTableID())) {
                    activityModel = item;
                    break;
                }
            }
        }

        // No activity covers this table, so the dialog names the table and no share popup is
        // built.
        if (activityModel == null) {
            TableMarketActivityDialog dialog = new TableMarketActivityDialog(getContext());
            dialog.show(mShareTableModel.getTableName());
            return;
        }

        String idStr = activityModel.getIdStr();
        String thumbnailUrl = activityModel.getThumbnailUrl();
        String sharingChannel = activityModel.getSharingChannel();
        mSharingTheme = activityModel.getSharingTheme();
        mSharingContent = activityModel.getSharingContent();

        PersonalMsgModel.LoginUserBean mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();

        String baseWechatShareUrl = EnvironmentUtil.getInstance().getCurrentEnvironmentModel().getBaseWechatShareUrl();
        // The share link carries group, shop, activity and sharing-user ids. The same URL is
        // copied onto the poster when it arrives.
        mShareUrl = baseWechatShareUrl + "marketcenter?groupID=" + mLoginUserBean.getGroupID()
                + "&shopID=" + mLoginUserBean.getShopID() + "&marketingActivityID=" + idStr
                + "&sharingUserID=" + mLoginUserBean.getId();

        mSharePopupWindow = new SharePopupWindow(getContext(), new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShareModel shareModel = (ShareModel) adapter.getItem(position);
                // The thumbnail is loaded on every click, and sharing runs only inside
                // onResourceReady. If the image never loads, nothing is shared and nothing is
                // counted.
                Glide.with(getContext()).asBitmap().load(thumbnailUrl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The thumbnail is kept in a field because the WeCom path sends it later,
                        // from onGetWeworkShareConfig.
                        mShareBitmap = WechatShareUtil.createBitmapThumbnail(resource, false);
                        // The share is counted as soon as the bitmap is ready, before the channel
                        // is known. It is counted even when the picture option does nothing
                        // because mPosterModel is null.
                        requestShareCount(Long.parseLong(idStr));
                        switch (shareModel.getType()) {
                            case CREATE_PICTURE:
                                if (mPosterModel != null) {
                                    // Theme and content are blanked for the poster image. With
                                    // isHideTableMarketingQR == 1 the URL is blanked too.
                                    mPosterModel.setSharingTheme("");
                                    mPosterModel.setSharingContent("");
                                    if (DataCacheUtil.getInstance().getFrontModel().getIsHideTableMarketingQR() == 1) {
                                        mPosterModel.setShareUrl("");
                                    }
                                    MarketPosterActivity.start(getContext(), mPosterModel, 1L, sharingChannel);
                                }
                                break;
                            case WEWORK:
                                requestWeworkConfig();
                                break;
                            case WECHAT_FRIEND:
                                // scene 0: chat session
                                WechatShareUtil.shareWebToWechatFriend(mSharingTheme, mSharingContent, mShareBitmap, mShareUrl, 0);
                                break;
                            case WECHAT_FRIEND_CIRCLE:
                                // scene 1: moments timeline
                                WechatShareUtil.shareWebToWechatFriend(mSharingTheme, mSharingContent, mShareBitmap, mShareUrl, 1);
                                break;
                            default:
                                break;
                        }
                        // The popup closes only after the chosen share has been started.
                        if (mSharePopupWindow != null) {
                            mSharePopupWindow.dismiss();
                        }
                    }
                });

            }
        });
        // The popup opens with the channel list only. The create-picture option is added or
        // removed later, when the poster query sent below answers in
        // showQueryMarketingSharePoster.
        mSharePopupWindow.showAtLocation(rlParent, Gravity.CENTER, 0, 0);
        List<ShareModel> shareModels = WechatShareUtil.createShareModelsFromChannels(sharingChannel);
        mSharePopupWindow.updateShareModel(shareModels);

        mMarketPosterAction.requestQueryMarketingSharePoster(idStr, "1");
    }

    private void requestShareCount(long marketingActivityID) {
        PersonalMsgModel.LoginUserBean mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        // With no cached login user the share is not counted; the share itself still goes ahead.
        if (mLoginUserBean != null) {
            int sharingUserId = mLoginUserBean.getId();
            mShareCountAction.requestIncreaseSharingCount(sharingUserId, marketingActivityID);
        }
    }
}
