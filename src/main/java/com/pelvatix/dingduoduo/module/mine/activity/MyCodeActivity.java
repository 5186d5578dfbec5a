/*
 * Shows a group promotion poster made of a background image, a QR code, the user's name and
 * avatar, and the group name. The user can share it to WeChat friends, to Moments, or to work
 * WeChat when a remote config enables that, or save it to the gallery. getBitmap builds the shared
 * image by drawing the clCode view's snapshot onto the background view's snapshot. The first share
 * saves that image to mFilePath on a new thread and keeps a scaled copy in mThumbBitmap, and later
 * shares reuse both. WeworkShareConfigAction, registered with MyCodePresenter, fetches the work
 * WeChat config. onGetWeworkShareConfig stores mModel and inserts that share option. onDestroy
 * deletes the saved file and recycles the thumbnail.
 */
package com.pelvatix.dingduoduo.module.mine.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pelvatix.data.model.base.WeworkShareWrapModel;
import com.pelvatix.data.model.mine.GroupAccountPromotionBackgroundImgModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.othre.ShareModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.module.common.action.WeworkShareConfigAction;
import com.pelvatix.dingduoduo.module.common.view.WeworkShareConfigView;
import com.pelvatix.dingduoduo.module.market.adapter.CommonShareAdapter;
import com.pelvatix.dingduoduo.module.mine.presenter.MyCodePresenter;
import com.pelvatix.dingduoduo.module.mine.view.MyCodeView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.SDCardUtils;
import com.pelvatix.dingduoduo.util.WechatShareUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 我的程序码
 */

public class MyCodeActivity extends BaseActivity implements HasPresenter<MyCodePresenter>, MyCodeView, WeworkShareConfigView {

    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.rv_share_types)
    RecyclerView rvShareTypes;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.cl_code)
    ConstraintLayout clCode;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Presenter for this screen; the work WeChat config action is added to it in initPresenter.
     */
    private MyCodePresenter mPresenter;
    private CommonShareAdapter mShareAdapter;
    /**
     * Backing list for the share grid; starts with two WeChat entries, and a third may be inserted
     * later.
     */
    private List<ShareModel> mShareModelList = new ArrayList<>();
    private WeworkShareConfigAction mWeworkAction;
    /**
     * Set once the poster has been written to disk; onDestroy deletes it through this reference.
     */
    private File mFile;
    /**
     * The timestamp is fixed when the activity is created, so every share from this screen
     * instance writes to and reads from the same path.
     */
    private String mFileName = "code_temporary_" + System.currentTimeMillis() + ".png";
    private String mFilePath = SDCardUtils.getAppImageDirectoryPath() + File.separator + mFileName;
    /**
     * Non-null means the poster is already saved and scaled; both share methods use it as the
     * cache flag to skip recapturing.
     */
    private Bitmap mThumbBitmap;
    /**
     * Set only in onGetWeworkShareConfig; the WEWORK item appears only after that, so
     * shareToWorkWechat can read it.
     */
    private WeworkShareWrapModel.WeworkShareConfig.ModelDTO mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_code);
        ButterKnife.bind(this);
        initPresenter();
        initView();
    }

    private void initPresenter() {
        mPresenter = new MyCodePresenter();
        // Two views are wired: this activity receives presenter callbacks and, through
        // mWeworkAction, the share config result.
        mPresenter.setView(this);
        mWeworkAction = new WeworkShareConfigAction();
        mWeworkAction.setView(this);
        mPresenter.addAction(mWeworkAction);
    }

    private void initView() {
        PersonalMsgModel.LoginUserBean userBean = DataCacheUtil.getInstance().getLoginUserBean();
        // With no cached login user the name and avatar keep their layout defaults.
        if (userBean != null) {
            tvName.setText(userBean.getRealName());
            Glide.with(this).load(userBean.getHeadImgPath()).apply(new RequestOptions().dontAnimate().circleCrop().error(R.drawable.ic_order_default_avator)).into(ivHead);
        }
        mShareAdapter = new CommonShareAdapter(R.layout.item_share_type);
        mShareAdapter.setOnItemClickListener((adapter, view, position) -> {
            ShareModel shareModel = mShareAdapter.getItem(position);
            switch (shareModel.getType()) {
                case WECHAT_FRIEND:
                    // The integer is the scene passed on to shareImageToWechat: 0 for a friend
                    // chat and 1 for Moments.
                    shareWechat(0);
                    break;
                case WECHAT_FRIEND_CIRCLE:
                    shareWechat(1);
                    break;
                case WEWORK:
                    shareToWorkWechat();
                    break;
                default:
                    break;
            }
        });
        mShareModelList.add(new ShareModel("微信", R.drawable.icon_wechat, ShareModel.ShareType.WECHAT_FRIEND));
        mShareModelList.add(new ShareModel("朋友圈", R.drawable.icon_wechat_moments, ShareModel.ShareType.WECHAT_FRIEND_CIRCLE));
        // Only the two WeChat options are shown at first; work WeChat is inserted at index 2 if
        // the config enables it.
        mShareAdapter.setNewData(mShareModelList);
        rvShareTypes.setLayoutManager(new GridLayoutManager(this, 4));
        rvShareTypes.setAdapter(mShareAdapter);

        Serializable serializable = getIntent().getSerializableExtra("intent_group_account_promotion_code");
        // The extra is cast directly, so the caller must pass this Data type under this key.
        GroupAccountPromotionBackgroundImgModel.Data data = (GroupAccountPromotionBackgroundImgModel.Data) serializable;
        tvGroupName.setText(data.getGroupName());
        Glide.with(this)
                .load(data.getPromotionImgShowType() == 1 ? data.getCustomizedPromotionImgUrl() : data.getDefaultPromotionImgUrl())
                .apply(new RequestOptions().dontAnimate().error(R.drawable.bg_my_code))
                .into(ivBackground);
        // Center-crop first, then round the corners, so the rounding applies to the cropped
        // square.
        MultiTransformation<Bitmap> transformation = new MultiTransformation<>(new CenterCrop(), new RoundedCorners(this.getResources().getDimensionPixelOffset(R.dimen.common_item_height_5)));
        Glide.with(this).load(data.getPromotionQRCodeUrl()).apply(new RequestOptions().dontAnimate().transform(transformation).error(R.drawable.shape_white_corner5)).into(ivCode);
        // The result arrives asynchronously in onGetWeworkShareConfig.
        mWeworkAction.requestGetWeworkShareConfig();
    }

    /**
     * Shares the poster as an image to WeChat; type 0 is a friend chat and 1 is Moments.
     */
    private void shareWechat(int type) {
        if (mThumbBitmap != null) {
            WechatShareUtil.shareImageToWechat(mThumbBitmap, mFilePath, type, false);
        } else {
            showLoading();
            // Captured before switching threads because getBitmap reads the views' drawing caches.
            Bitmap bitmap = getBitmap();
            addDisposable(Flowable.create((FlowableEmitter<Integer> emitter) -> {
                //把bitmap存到本地
                SDCardUtils.saveBitmapToSDcard(bitmap, mFilePath);
                mFile = new File(mFilePath);
                mThumbBitmap = WechatShareUtil.scaleBitmap(bitmap, 65536);
                //需要回收bitmap
                if (mThumbBitmap != bitmap) bitmap.recycle();
                emitter.onNext(0);
                emitter.onComplete();
            }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(next -> {
                WechatShareUtil.shareImageToWechat(mThumbBitmap, mFilePath, type, false);
                hideLoading();
            }, throwable -> hideLoading()));
        }
    }

    @OnClick({R.id.iv_return, R.id.ll_share, R.id.ll_save, R.id.iv_close, R.id.rl_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finishView();
                break;
            case R.id.iv_close:
            // Tapping the dimmed share panel itself closes it, just as the close icon does.
            case R.id.rl_share:
                rlShare.setVisibility(View.GONE);
                break;
            case R.id.ll_share:
                rlShare.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_save:
                // Captures a fresh composite on every tap; insertImage returns null when saving
                // fails, and isEmpty covers that, so the toast appears only on success.
                String url = MediaStore.Images.Media.insertImage(getContentResolver(), getBitmap(), "程序码", "我的程序码");
                if (!TextUtils.isEmpty(url)) showToast("保存成功");
                break;
            default:
                break;
        }
    }

    /**
     * 共享到企业微信
     */
    private void shareToWorkWechat() {
        // Follows the same cache-or-create flow as shareWechat; the schema, corp ID and agent ID
        // from the remote config identify the work WeChat target.
        if (mThumbBitmap != null) {
            String schema = mModel.getSchema();
            String corpID = mModel.getCorpID();
            String agentID = mModel.getAgentID();
            WechatShareUtil.sendMessageToWorkWx(WechatShareUtil.getWWMediaImage(mFileName, mFilePath, mThumbBitmap, corpID, schema, agentID), schema, null);
        } else {
            showLoading();
            Bitmap bitmap = getBitmap();
            addDisposable(Flowable.create((FlowableEmitter<Integer> emitter) -> {
                //把bitmap存到本地
                SDCardUtils.saveBitmapToSDcard(bitmap, mFilePath);
                mFile = new File(mFilePath);
                mThumbBitmap = WechatShareUtil.scaleBitmap(bitmap, 65536);
                //需要回收bitmap
                if (mThumbBitmap != bitmap) bitmap.recycle();
                emitter.onNext(0);
                emitter.onComplete();
            }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(next -> {
                String schema = mModel.getSchema();
                String corpID = mModel.getCorpID();
                String agentID = mModel.getAgentID();
                WechatShareUtil.sendMessageToWorkWx(WechatShareUtil.getWWMediaImage(mFileName, mFilePath, mThumbBitmap, corpID, schema, agentID), schema, null);
                hideLoading();
            }, throwable -> hideLoading()));
        }
    }

    /**
     * Copies each view's drawing cache with createBitmap before turning the cache off, because
     * disabling the cache releases the bitmap it returned.
     */
    public Bitmap getBitmap() {
        ivBackground.setDrawingCacheEnabled(true);
        ivBackground.buildDrawingCache();
        Bitmap background = Bitmap.createBitmap(ivBackground.getDrawingCache());
        ivBackground.setDrawingCacheEnabled(false);

        clCode.setDrawingCacheEnabled(true);
        clCode.buildDrawingCache();
        Bitmap codeBitmap = Bitmap.createBitmap(clCode.getDrawingCache());
        clCode.setDrawingCacheEnabled(false);

        Canvas canvas = new Canvas(background);
        // The code card is drawn at clCode's left and top offset within its parent, layered over
        // the background.
        canvas.drawBitmap(codeBitmap, clCode.getLeft(), clCode.getTop(), new Paint());
        canvas.save();
        canvas.restore();

        // The code snapshot is no longer needed once drawn; the returned background bitmap belongs
        // to the caller.
        codeBitmap.recycle();
        return background;
    }

    @Override
    public MyCodePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onGetWeworkShareConfig(WeworkShareWrapModel.WeworkShareConfig value) {
        // The option is added only when the config is active for Android and carries a model;
        // otherwise the grid keeps its two WeChat entries.
        if (value != null && value.isActiveOfAndroid() && value.getModel() != null) {
            mModel = value.getModel();
            mShareAdapter.addData(2, new ShareModel(WechatShareUtil.SHARE_WEWORK, R.drawable.icon_work_wechat, ShareModel.ShareType.WEWORK));
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the temporary poster file written by the first share and frees the thumbnail.
        if (mFile != null && mFile.exists()) mFile.delete();
        if (mThumbBitmap != null) mThumbBitmap.recycle();
    }
}
