/*
 * Shows a share poster built from a serialized model: a background image, a QR code made from the
 * share URL, a theme and content text. Share buttons appear according to a comma-separated channel
 * list. Sharing to WeChat or work WeChat renders the poster view to a bitmap, then saves it to a
 * file and scales a thumbnail on a background thread. The share itself then runs on the main
 * thread, and later shares reuse the thumbnail and file. For work WeChat, the
 * WeworkShareConfigAction is asked for config first, and onGetWeworkShareConfig stores the model
 * before sharing. The save button inserts a fresh rendering into the media store, and onDestroy
 * deletes the file and recycles the thumbnail.
 */
package com.pelvatix.dingduoduo.module.market.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelvatix.data.model.base.WeworkShareWrapModel;
import com.pelvatix.data.model.market.MarketSharePosterWrapModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.module.common.action.WeworkShareConfigAction;
import com.pelvatix.dingduoduo.module.common.view.WeworkShareConfigView;
import com.pelvatix.dingduoduo.module.market.presenter.MarketPosterPresenter;
import com.pelvatix.dingduoduo.module.market.view.MarketPosterPreviewView;
import com.pelvatix.dingduoduo.util.QrCodeUtils;
import com.pelvatix.dingduoduo.util.SDCardUtils;
import com.pelvatix.dingduoduo.util.WechatShareUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class MarketPosterActivity extends BaseActivity implements HasPresenter<MarketPosterPresenter>, MarketPosterPreviewView, WeworkShareConfigView {




    /**
     * These keys must match between start and onCreate. The area-id key is a literal shared with
     * MarketHistoryActivity.
     */
    private static final String INTENT_POSTER = "intent_poster";
    private static final String INTENT_SHARE_CHANNEL = "intent_share_channel";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_bg)
    ImageView imBg;
    @BindView(R.id.im_code)
    ImageView imCode;
    @BindView(R.id.tv_theme)
    TextView tvTheme;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.cl_root)
    View clRoot;
    @BindView(R.id.tv_share_wechat)
    TextView tvShareWechat;
    @BindView(R.id.tv_share_wechat_circle)
    TextView tvShareWechatCircle;
    @BindView(R.id.tv_share_wework)
    TextView tvShareWework;


    /**
     * Null when the extra is absent, in which case initDataAndState skips all poster content.
     */
    private MarketSharePosterWrapModel.DataDTO mPosterModel;
    private String mShareChannel;


    /**
     * Set only by onGetWeworkShareConfig, and read by every work-WeChat share.
     */
    private WeworkShareWrapModel.WeworkShareConfig.ModelDTO mModel;
    private long mMarketingAreaID;

    /**
     * Non-null once the file has been written, and used as the "already rendered" flag by both
     * share paths.
     */
    private Bitmap mThumbBitmap;
    /**
     * The name is fixed with the current time when the instance is created, so every share from
     * this screen writes and reuses one path.
     */
    private String mFileName = "poster_temporary_"+System.currentTimeMillis()+".png";
    private String mFilePath = SDCardUtils.getAppImageDirectoryPath() + File.separator+mFileName;
    private File mFile;

    private MarketPosterPresenter mPresenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_poster);
        ButterKnife.bind(this);
        mPosterModel = (MarketSharePosterWrapModel.DataDTO) getIntent().getSerializableExtra(INTENT_POSTER);
        mMarketingAreaID = getIntent().getLongExtra("intent_marketing_area_id", 0);
        mShareChannel = getIntent().getStringExtra(INTENT_SHARE_CHANNEL);
        initPresenter();
        initView();
    }

    public static void start(Context context, MarketSharePosterWrapModel.DataDTO posterModel, long marketingAreaID, String shareChannel) {
        Intent intent = new Intent(context, MarketPosterActivity.class);
        intent.putExtra(INTENT_POSTER, posterModel);
        intent.putExtra(INTENT_SHARE_CHANNEL, shareChannel);
        intent.putExtra("intent_marketing_area_id", marketingAreaID);
        context.startActivity(intent);
    }

    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new MarketPosterPresenter();
            // The action is registered with the presenter only once, and this activity receives
            // its callbacks. requestWeworkShareConfig finds it again by class.
            WeworkShareConfigAction action = new WeworkShareConfigAction();
            action.setView(this);
            mPresenter.addAction(action);
        }
        mPresenter.setView(this);
    }

    private void initView() {
        initTitle();
        initDataAndState();
    }

    private void requestWeworkShareConfig() {
        mPresenter.getActionByType(WeworkShareConfigAction.class).requestGetWeworkShareConfig();
    }
    private Bitmap buildBitmap(){
        // The bitmap captures what clRoot currently draws, so images that load late appear only in
        // renderings made after they load.
        clRoot.setDrawingCacheEnabled(true);
        clRoot.buildDrawingCache();
        return  Bitmap.createBitmap(clRoot.getDrawingCache());
    }

    private  void buildImageFileAndShareWework(){
        // A non-null thumbnail means an earlier share already wrote the file, so the share is sent
        // at once with the schema, corp id and agent id from mModel.
        if(mThumbBitmap!=null){
            String schema = mModel.getSchema();
            String corpId = mModel.getCorpID();
            String agentId = mModel.getAgentID();

            WechatShareUtil.sendMessageToWorkWx(WechatShareUtil.getWWMediaImage(mFileName, mFilePath, mThumbBitmap, corpId, schema, agentId), schema, null);
        }else {
            // The loading indicator is hidden on both success and error.
            showLoading();
            Bitmap bitmap = buildBitmap();
            // Saving and scaling run on a new thread, and the result is delivered on the main
            // thread. The subscription is registered through addDisposable.
            addDisposable(Flowable.create((FlowableOnSubscribe<Integer>) emitter -> {
                SDCardUtils.saveBitmapToSDcard(bitmap,mFilePath);
                mFile = new File(mFilePath);
                // Thumbnail is bounded by 64 * 1024 = 65536; the full bitmap is recycled unless it is
                // the thumbnail itself (it already fits), as only the file and thumbnail are used afterwards.
                mThumbBitmap = WechatShareUtil.scaleBitmap(bitmap, 64 * 1024);
                if (mThumbBitmap != bitmap) bitmap.recycle();
                // The emitted 0 only signals that the file and thumbnail are ready, and its value
                // is not used.
                emitter.onNext(0);
                emitter.onComplete();
            }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                        String schema = mModel.getSchema();
                        String corpId = mModel.getCorpID();
                        String agentId = mModel.getAgentID();
                        WechatShareUtil.sendMessageToWorkWx(WechatShareUtil.getWWMediaImage(mFileName, mFilePath, mThumbBitmap, corpId, schema, agentId), schema, null);
                        hideLoading();
                    }, throwable -> hideLoading()));
        }
    }

    private void initDataAndState(){
        if(mPosterModel!=null){
            // If the load fails, the error drawable depends on the area: 3 gets the out-sale image
            // and any other area gets the market image.
            Glide.with(this).load(getSharePosterUrl()).apply(new RequestOptions().dontAnimate().error(mMarketingAreaID==3?R.drawable.ic_poster_outsale:R.drawable.ic_poster_market)).into(imBg);
            if(TextUtils.isEmpty(mPosterModel.getShareUrl())){
                // INVISIBLE hides the QR view but keeps its space in the layout.
                imCode.setVisibility(View.INVISIBLE);
            }else{
                // Posting delays the work until after layout, so the measured size is known and
                // the QR bitmap matches the view.
                imCode.post(() -> {
                    Bitmap bitmap = QrCodeUtils.createQRCode(mPosterModel.getShareUrl(), imCode.getMeasuredWidth(), imCode.getMeasuredHeight(), 0);
                    imCode.setImageBitmap(bitmap);
                });
            }
            tvTheme.setText(mPosterModel.getSharingTheme());
            tvContent.setText(mPosterModel.getSharingContent());
        }
        // For example, "1,3" with area 1 shows the circle and work-WeChat buttons, while with area
        // 3 only the circle button shows. Unknown tokens are ignored.
        if(!TextUtils.isEmpty(mShareChannel)){
            String[] data = mShareChannel.split(",");
            for(String s : data){
                if("1".equals(s)){
                    tvShareWechatCircle.setVisibility(View.VISIBLE);
                }else if("2".equals(s)){
                    tvShareWechat.setVisibility(View.VISIBLE);
                }else if("3".equals(s) && (mMarketingAreaID==1 || mMarketingAreaID==2)){
                    tvShareWework.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The activity poster URL wins when it is non-empty. Otherwise the poster URL is used only
     * when its status is 1, and anything else gives "". A null model also gives "".
     */
    private String getSharePosterUrl() {
        String url = "";
        if (mPosterModel != null) {
            url = mPosterModel.getActivityPosterUrl();
            if (!TextUtils.isEmpty(url)) {

            } else if (mPosterModel.getPosterUrlStatus() == 1) {
                url = mPosterModel.getPosterUrl();
            } else {
                url = "";
            }
        }
        return url;
    }

    /**
     * One handler serves every button. The work-WeChat case only starts the config request, and
     * sharing follows in onGetWeworkShareConfig.
     */
    @OnClick({R.id.tv_left, 2131296496, R.id.tv_share_wechat, R.id.tv_share_wechat_circle, R.id.tv_share_wework, R.id.tv_share_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
            case R.id.tv_share_wechat:
                shareWechat(0);
                break;
            case R.id.tv_share_save:
                // A fresh rendering is made here, separate from the cached thumbnail and file.
                Bitmap bitmap = buildBitmap();
                String url = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "程序码", "我的程序码");
                // insertImage returns the new image's URL, and the toast appears only when that
                // URL is non-empty. A failed save shows nothing.
                if (!TextUtils.isEmpty(url)) {
                    showToast("保存成功");
                }
                break;
            case R.id.tv_share_wechat_circle:
                shareWechat(1);
                break;
            case R.id.tv_share_wework:
                requestWeworkShareConfig();
                break;
        }
    }

    /**
     *
     * @param shareType 分享类型, 0: 会话，1：朋友圈
     */
    private void shareWechat(int shareType){
        // Reuses the thumbnail and file when present. Otherwise it runs the same background
        // save-and-scale as the work-WeChat path before sharing.
        if(mThumbBitmap!=null){
            WechatShareUtil.shareImageToWechat(mThumbBitmap, mFilePath, shareType, false);
        }else{
            showLoading();
            Bitmap bitmap = buildBitmap();
            addDisposable(Flowable.create((FlowableOnSubscribe<Integer>) emitter -> {
                SDCardUtils.saveBitmapToSDcard(bitmap,mFilePath);
                mFile = new File(mFilePath);
                mThumbBitmap = WechatShareUtil.scaleBitmap(bitmap, 64 * 1024);
                if (mThumbBitmap != bitmap) bitmap.recycle();
                emitter.onNext(0);
                emitter.onComplete();
            }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(flows -> {
                WechatShareUtil.shareImageToWechat(mThumbBitmap, mFilePath, shareType, false);
                hideLoading();
            }, throwable -> hideLoading()));
        }
    }


    private void initTitle() {
        tvTitle.setText(getStringRes(R.string.caption_market_marketposter));
    }


    @Override
    public MarketPosterPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onGetWeworkShareConfig(WeworkShareWrapModel.WeworkShareConfig config) {
        // A null config and a config inactive on Android get the same "unsupported" toast.
        if (config == null) {
            showToast(getStringRes(R.string.no_supoort_wework_share));
        } else {
            if (!config.isActiveOfAndroid()) {
                showToast(getStringRes(R.string.no_supoort_wework_share));
            } else {
                // The model must be stored before buildImageFileAndShareWework, which reads its
                // schema, corp id and agent id.
                mModel = config.getModel();
                buildImageFileAndShareWework();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The file exists only if a share wrote it, so it is deleted only in that case.
        if (mFile != null && mFile.exists()) {
            mFile.delete();
        }
        if (mThumbBitmap != null) {
            mThumbBitmap.recycle();
        }
    }
}
