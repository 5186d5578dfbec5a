/*
 * Shows an invitation card for one booking and exports it as a single image. onCreate binds the
 * views and asks the presenter for a card template. On a new thread it also builds a QR code whose
 * white pixels are made transparent. onInvitationCardTemp then applies the template's colour,
 * background image and placeholder-filled HTML text. Share and save clicks capture the scroll view
 * into mBitmap and paint the QR code onto it, then write it to a fixed file or the media store off
 * the main thread. The capture and its thumbnail are cached in fields, reused by later clicks and
 * recycled in onDestroy.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.pelvatix.data.model.base.WeworkShareWrapModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.InvitationCardTempModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.base.ui.view.viewcapture.VerticalScrollCaptureHelper;
import com.pelvatix.dingduoduo.module.common.action.WeworkShareConfigAction;
import com.pelvatix.dingduoduo.module.common.view.WeworkShareConfigView;
import com.pelvatix.dingduoduo.module.order.presenter.InvitationCardPresenter;
import com.pelvatix.dingduoduo.module.order.view.InvitationCardView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DigitalUtil;
import com.pelvatix.dingduoduo.util.EnvironmentUtil;
import com.pelvatix.dingduoduo.util.SDCardUtils;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.pelvatix.dingduoduo.util.WechatShareUtil;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * Serves as the presenter's InvitationCardView, which receives the template, and as the
 * WeworkShareConfigView for the action that initPresenter adds to the same presenter.
 */
public class InvitationCardActivity extends BaseActivity implements HasPresenter<InvitationCardPresenter>, InvitationCardView, WeworkShareConfigView {
    @Override
    public Context getContext() {
        return this;
    }

    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.nsv_container)
    NestedScrollView nsvContainer;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;

    private InvitationCardPresenter mPresenter;
    /**
     * The full captured card with the QR code drawn in. It stays null until the first share or
     * save click, and each later path that finds it set reuses it.
     */
    private Bitmap mBitmap;
    /**
     * A scaled copy of mBitmap used as the share thumbnail. Both share methods set it right after
     * writing mFilePath, so a non-null value also means the file exists.
     */
    private Bitmap mThumBitmap;

    private ResModelsRecord mOrderDetailModel;
    private boolean mIsHidePhone;

    private WeworkShareConfigAction mWeworkShareConfigAction;
    /**
     * Null until onGetWeworkShareConfig accepts a config; shareToWework treats null as the signal
     * to fetch one first.
     */
    private WeworkShareWrapModel.WeworkShareConfig.ModelDTO mWeworkShareConfig;

    private String mFileName = "invitation_card_temporary.png";
    /**
     * Every share overwrites this one path. It is computed once, when the activity instance is
     * constructed.
     */
    private String mFilePath = SDCardUtils.getAppImageDirectoryPath() + File.separator + mFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_card);
        ButterKnife.bind(this);
        // initPresenter must run before initView, because initView calls
        // mPresenter.requestInvitationCardTemp.
        initPresenter();
        initView();
    }

    private void initPresenter() {
        mPresenter = new InvitationCardPresenter();
        mWeworkShareConfigAction = new WeworkShareConfigAction();
        mWeworkShareConfigAction.setView(this);
        mPresenter.addAction(mWeworkShareConfigAction);
        mPresenter.setView(this);
    }

    private void initView() {
        tvTitle.setText("图片预览");
        // getCodeUrl and onInvitationCardTemp both call methods on this model, so the intent has
        // to carry it under order_detail_item.
        mOrderDetailModel = (ResModelsRecord) getIntent().getSerializableExtra("order_detail_item");
        mIsHidePhone = getIntent().getBooleanExtra("is_hide_phone", false);

        mPresenter.requestInvitationCardTemp();

        // The QR encoding and the pixel loop run on a new thread. The result is delivered on the
        // main thread, where it can be set on ivCode.
        addDisposable(Flowable
                .create((FlowableEmitter<Bitmap> emitter) -> {
                    Bitmap codeBitmap = encodeAsBitmap(getCodeUrl());
                    int codeBitmapWidth = codeBitmap.getWidth();
                    int codeBitmapHeight = codeBitmap.getHeight();
                    int[] codeBitmapPixs = new int[codeBitmapWidth * codeBitmapHeight];
                    codeBitmap.getPixels(codeBitmapPixs, 0, codeBitmapWidth, 0, 0, codeBitmapWidth, codeBitmapHeight);
                    for (int i = 0; i < codeBitmapPixs.length; i++) {
                        // Only fully opaque white (Color.WHITE) turns transparent, so the card
                        // background shows between the dark modules.
                        if (codeBitmapPixs[i] == Color.WHITE) codeBitmapPixs[i] = Color.TRANSPARENT;
                    }
                    codeBitmap.setPixels(codeBitmapPixs, 0, codeBitmapWidth, 0, 0, codeBitmapWidth, codeBitmapHeight);
                    emitter.onNext(codeBitmap);
                    emitter.onComplete();
                }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        codeBitmap -> {
                            // Crop away the 10% margin on each side of the QR code
                            int width = (int) (0.8 * codeBitmap.getWidth());
                            // The code is square, so one width serves both axes. For a 300 px
                            // code, width is 240 and count is 30, which keeps pixels 30 to 269 on
                            // each axis.
                            int count = (int) (0.1 * codeBitmap.getWidth());
                            ivCode.setImageBitmap(Bitmap.createBitmap(codeBitmap, count, count, width, width, null, false));
                            // The crop is a new bitmap, so the full-size code is no longer needed
                            // once it is set.
                            codeBitmap.recycle();
                        },
                        Throwable::printStackTrace)
        );
    }

    @OnClick({R.id.tv_left, R.id.ll_share_wechat, R.id.ll_share_wework, R.id.ll_save_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
            case R.id.ll_share_wechat:
                shareToWechat();
                break;
            case R.id.ll_share_wework:
                shareToWework();
                break;
            case R.id.ll_save_img:
                saveImage();
                break;
            default:
                break;
        }
    }

    private void shareToWework() {
        // Without a config the share is deferred: the action fetches it, and
        // onGetWeworkShareConfig calls this method again once an active config arrives.
        if (mWeworkShareConfig == null) {
            mWeworkShareConfigAction.requestGetWeworkShareConfig();
        } else {
            if (mThumBitmap == null) {
                showLoading();
                // Capture has to come before drawCodeBitmap, which paints onto mBitmap. Both read
                // views, so they stay on the main thread; only the file write and the scaling move
                // to the new thread.
                createViewCaptureBitmap();
                drawCodeBitmap();
                addDisposable(
                        Flowable
                                .create((FlowableEmitter<Integer> emitter) -> {
                                    saveBitmapToFile();
                                    // This is assigned on the worker thread and read in the
                                    // main-thread callback, which runs only after onNext.
                                    mThumBitmap = WechatShareUtil.scaleBitmap(mBitmap, 64 * 1024);
                                    emitter.onNext(0);
                                    emitter.onComplete();
                                }, BackpressureStrategy.BUFFER)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        result -> {
                                            WechatShareUtil.sendMessageToWorkWx(
                                                    WechatShareUtil.getWWMediaImage(mFileName, mFilePath, mThumBitmap, mWeworkShareConfig.getCorpID(), mWeworkShareConfig.getSchema(), mWeworkShareConfig.getAgentID()),
                                                    mWeworkShareConfig.getSchema(),
                                                    null);
                                            hideLoading();
                                        },
                                        throwable -> hideLoading())
                );
            } else {
                // Reuses the file and thumbnail from an earlier click without recapturing the
                // card.
                WechatShareUtil.sendMessageToWorkWx(
                        WechatShareUtil.getWWMediaImage(mFileName, mFilePath, mThumBitmap, mWeworkShareConfig.getCorpID(), mWeworkShareConfig.getSchema(), mWeworkShareConfig.getAgentID()),
                        mWeworkShareConfig.getSchema(),
                        null);
            }
        }
    }

    private void shareToWechat() {
        // Uses the same build-once pattern as shareToWework and the same mThumBitmap, so a
        // thumbnail built by either share method is reused here.
        if (mThumBitmap == null) {
            showLoading();
            createViewCaptureBitmap();
            drawCodeBitmap();
            addDisposable(
                    Flowable
                            .create((FlowableEmitter<Integer> emitter) -> {
                                saveBitmapToFile();
                                mThumBitmap = WechatShareUtil.scaleBitmap(mBitmap, 64 * 1024);
                                emitter.onNext(0);
                                emitter.onComplete();
                            }, BackpressureStrategy.BUFFER)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    result -> {
                                        WechatShareUtil.shareImageToWechat(mThumBitmap, mFilePath, 0, false);
                                        hideLoading();
                                    },
                                    throwable -> hideLoading())

            );
        } else {
            WechatShareUtil.shareImageToWechat(mThumBitmap, mFilePath, 0, false);
        }
    }

    private void createViewCaptureBitmap() {
        // mBitmap becomes the canvas that drawCodeBitmap draws into and that both the save path
        // and the share paths read.
        mBitmap = new VerticalScrollCaptureHelper<>().scrollCapture(nsvContainer);
    }

    /**
     * This runs only when the code is visible and set. A template that hides the code leaves it
     * INVISIBLE, and then nothing is drawn.
     */
    private void drawCodeBitmap() {
        if (ivCode.getVisibility() == View.VISIBLE && ivCode.getDrawable() != null) {
            ivCode.setDrawingCacheEnabled(true);
            ivCode.buildDrawingCache();
            // The copy is taken before the drawing cache is disabled, because disabling it
            // discards the cached bitmap.
            Bitmap codeBitmap = Bitmap.createBitmap(ivCode.getDrawingCache());
            ivCode.setDrawingCacheEnabled(false);
            Canvas canvas = new Canvas(mBitmap);
            // The code is drawn at ivCode's left edge, with its bottom at 96% of the taller
            // container. For example, containers of 2000 and 1800 px and a 200 px view give y =
            // 1920 - 200 = 1720.
            canvas.drawBitmap(codeBitmap, ivCode.getLeft(), (int) (0.96 * Math.max(nsvContainer.getHeight(), rlContainer.getHeight())) - ivCode.getHeight(), new Paint());
            canvas.save();
            canvas.restore();
        }
    }

    private void saveBitmapToFile() {
        // The share calls hand the image over by this path, so this write must finish before they
        // run.
        SDCardUtils.saveBitmapToSDcard(mBitmap, mFilePath);
    }

    private void saveImage() {
        // Only the first save captures the card. Later saves insert the same mBitmap again,
        // including one that a share built.
        if (mBitmap == null) {
            showLoading();
            createViewCaptureBitmap();
            drawCodeBitmap();
            addDisposable(
                    Flowable
                            .create((FlowableEmitter<String> emitter) -> {
                                // insertImage returns the new item's URI as a string, or null when
                                // the insert fails. The empty check turns that into the failure
                                // toast.
                                String result = MediaStore.Images.Media.insertImage(getContentResolver(), mBitmap, "邀请卡", "邀请卡");
                                emitter.onNext(result);
                                emitter.onComplete();
                            }, BackpressureStrategy.BUFFER)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    result -> {
                                        showToast(!TextUtils.isEmpty(result) ? "保存成功" : "保存失败");
                                        hideLoading();
                                    },
                                    throwable -> {
                                        showToast("保存失败");
                                        hideLoading();
                                    }));
        } else {
            // With the bitmap already built, the insert runs directly on the main thread.
            String result = MediaStore.Images.Media.insertImage(getContentResolver(), mBitmap, "邀请卡", "邀请卡");
            showToast(!TextUtils.isEmpty(result) ? "保存成功" : "保存失败");
        }
    }

    /**
     * Returns a square QR code sized by the common_item_width_90 dimension, truncated to int px.
     * It returns null when encoding throws either caught exception.
     */
    private Bitmap encodeAsBitmap(String url) {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        BitMatrix bitMatrix;
        Bitmap bitmap = null;
        try {
            bitMatrix = multiFormatWriter.encode(url, BarcodeFormat.QR_CODE,
                    (int) getResources().getDimension(R.dimen.common_item_width_90),
                    (int) getResources().getDimension(R.dimen.common_item_width_90));
            BarcodeEncoder encoder = new BarcodeEncoder();
            bitmap = encoder.createBitmap(bitMatrix);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            return null;
        }
        return bitmap;
    }

    /**
     * Builds the link encoded in the QR code from the environment's base share URL, the logged-in
     * user's shop and group IDs, and the cached mp ID.
     */
    private String getCodeUrl() {
        PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        String mpId = DataCacheUtil.getInstance().getMpID();
        String mealDate = String.valueOf(mOrderDetailModel.getMealDate());

        // Order type 4 sends orderID=0 and puts the record's own id in reserveID; any other type
        // sends the record's orderID and no reserveID. isSerchHis is 1 when TimeUtil.isTodayBefore
        // holds for the meal date and 0 otherwise, and a null mp ID becomes an empty value. For
        // example, a type-4 record with id 57 yields result?orderID=0&reserveID=57&shopID=…
        return mOrderDetailModel.getOrderType() == 4 ?
                EnvironmentUtil.getInstance().getCurrentEnvironmentModel().getBaseWechatShareUrl()
                        + "result?orderID=" + 0
                        + "&reserveID=" + mOrderDetailModel.getId()
                        + "&shopID=" + loginUserBean.getShopID()
                        + "&isSerchHis=" + (TimeUtil.isTodayBefore(mealDate) ? 1 : 0)
                        + "&groupID=" + loginUserBean.getGroupID()
                        + "&mpID=" + (mpId == null ? "" : mpId)
                :
                EnvironmentUtil.getInstance().getCurrentEnvironmentModel().getBaseWechatShareUrl()
                        + "result?orderID=" + mOrderDetailModel.getOrderID()
                        + "&shopID=" + loginUserBean.getShopID()
                        + "&isSerchHis=" + (TimeUtil.isTodayBefore(mealDate) ? 1 : 0)
                        + "&groupID=" + loginUserBean.getGroupID()
                        + "&mpID=" + (mpId == null ? "" : mpId);
    }

    private static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    public InvitationCardPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onGetWeworkShareConfig(WeworkShareWrapModel.WeworkShareConfig weworkShareConfig) {
        // A null config and one not active for Android end the same way: a toast, with
        // mWeworkShareConfig left null, so the next click asks again.
        if (weworkShareConfig == null) {
            showToast(getStringRes(R.string.no_supoort_wework_share));
            return;
        }

        if (!weworkShareConfig.isActiveOfAndroid()) {
            showToast(getStringRes(R.string.no_supoort_wework_share));
            return;
        }

        mWeworkShareConfig = weworkShareConfig.getModel();
        // Now that the config is stored, this call takes shareToWework's non-null branch.
        shareToWework();
    }

    @Override
    public void onInvitationCardTemp(InvitationCardTempModel invitationCardTempModel) {

        // With no ResModel, none of the template is applied and the inflated layout stays as it
        // is.
        InvitationCardTempModel.ResModel resModel = invitationCardTempModel.getData().getResModel();

        if (resModel != null) {
            // INVISIBLE rather than GONE keeps the space the code takes in the layout.
            if (resModel.getIsHideQR() == 1) ivCode.setVisibility(View.INVISIBLE);

            String color = resModel.getBackgroundColor();
            if (!TextUtils.isEmpty(color)) {
                // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException on strings it cannot parse.
                nsvContainer.setBackgroundColor(Color.parseColor(color));
                rlContainer.setBackgroundColor(Color.parseColor(color));
            }

            String image = resModel.getImgUrl();
            // Glide calls onResourceReady only when the load succeeds, so a failed load leaves
            // ivBackground unchanged.
            if (!TextUtils.isEmpty(image))
                Glide.with(this)
                        .load(image)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                ivBackground.setImageDrawable(resource);
                            }
                        });

            String content = resModel.getInvitationContent();
            if (!TextUtils.isEmpty(content)) {

                // Each placeholder is replaced literally, and a missing value is replaced with an
                // empty string.
                content = content.replace("#餐厅名称#", emptyIfNull(mOrderDetailModel.getShopName()));
                String mealDate = String.valueOf(mOrderDetailModel.getMealDate());
                // The meal date is turned to text in yyyyMMdd form. The placeholder becomes,
                // joined by spaces, the reformatted date, the weekday name with its prefix
                // swapped, the meal type and the meal time.
                content = content.replace("#就餐时间#", TimeUtil.getDateTextByFormatTransform(mealDate, "yyyyMMdd", "yyyy年M月d日")
                        + " " + TimeUtil.getDateTextByFormatTransform(mealDate, "yyyyMMdd", "E").replace("周", "星期")
                        + " " + TimeUtil.getMealTimeType(mOrderDetailModel.getMealTimeTypeID())
                        + " " + TimeUtil.getMealTimeText(mOrderDetailModel.getMealTime()));
                content = content.replace("#就餐人数#", mOrderDetailModel.getPeople() + "人");
                // Area and table names are joined by one space only when both exist. Area A with
                // table 12 gives "A 12", table 12 alone gives "12", and neither gives an empty
                // string.
                String location = "";
                if (mOrderDetailModel.getAreaName() != null)
                    location += mOrderDetailModel.getAreaName();
                if (mOrderDetailModel.getTableName() != null) {
                    if (!location.isEmpty())
                        location += " ";
                    location += mOrderDetailModel.getTableName();
                }
                content = content.replace("#就餐位置#", location);
                content = content.replace("#姓名#", emptyIfNull(mOrderDetailModel.getBookerName()));
                // Gender 0 selects the first title; any other value selects the second.
                content = content.replace("#性别#", mOrderDetailModel.getBookerGender() == 0 ? "先生" : "女士");
                // When mIsHidePhone is set, the booker's number passes through
                // DigitalUtil.phoneHide before it is inserted.
                content = content.replace("#联系方式#", emptyIfNull(mIsHidePhone ? DigitalUtil.phoneHide(mOrderDetailModel.getBookerTel()) : mOrderDetailModel.getBookerTel()));
                String phone = mOrderDetailModel.getShopTel();

                // If the service name differs from the literal compared here, the name and the
                // service mobile are shown; otherwise the shop's phone is shown.
                content = content.replace("#专属服务#", emptyIfNull(!"预订台".equals(mOrderDetailModel.getUserSeviceName()) ? mOrderDetailModel.getUserSeviceName() + " " + mOrderDetailModel.getUserSeviceMobile() : phone));
                content = content.replace("#店铺地址#", mOrderDetailModel.getDetailAddress() == null ? "" : mOrderDetailModel.getDetailAddress());

                // The filled text is rendered as HTML in a WebView built in code. Its transparent
                // background lets the card colour and background image show through.
                WebView webView = new WebView(this);
                webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                webView.setBackgroundColor(getColorRes(R.color.transparent));

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The dp margins are converted to px, and the WebView is then added to
                // rlContainer, so the captured card includes the text.
                layoutParams.leftMargin = ViewUtil.dpToPxInt(20);
                layoutParams.rightMargin = ViewUtil.dpToPxInt(20);
                layoutParams.topMargin = ViewUtil.dpToPxInt(220);
                layoutParams.bottomMargin = ViewUtil.dpToPxInt(100);

                rlContainer.addView(webView, layoutParams);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles both cached bitmaps; after this they must not be drawn or shared.
        if (mBitmap != null) mBitmap.recycle();
        if (mThumBitmap != null) mThumBitmap.recycle();
    }

}
