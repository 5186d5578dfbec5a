/*
 * Shows a loading dialog on a transparent window and plays an animated image in it, picking both
 * the layout and the image by comparing BuildConfig.PRODUCT against fixed names. Layout and image
 * are chosen in onCreate, and the two cancel flags are applied there as well. The setters
 * therefore only matter if they are called before the dialog is first created. After that,
 * changing a flag leaves the dialog's behaviour unchanged.
 */
package com.pelvatix.dingduoduo.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelvatix.dingduoduo.BuildConfig;
import com.pelvatix.dingduoduo.R;

/**
 * @Description : 加载中对话框
 */
public class LoadingDialog extends Dialog {
    /**
     * Defaults to false, so the dialog ignores outside touches unless the setter runs before the
     * first show.
     */
    private boolean mCancelOnTouchOutside;
    /**
     * Defaults to false, so the back key does not close the dialog unless the setter runs before
     * the first show.
     */
    private boolean mCancelOnBack;
    /**
     * Kept only as the context passed to Glide.with when the image is loaded.
     */
    private Context mContext;
    private ImageView mIvLoading;

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BuildConfig.PRODUCT is "DINGDUODUO", so the first branch always runs and every other
        // branch is never reached. The same holds for the image choice below.
        if(BuildConfig.PRODUCT.equals("DINGDUODUO")){
            setContentView(R.layout.dialog_loading);
        }else if(BuildConfig.PRODUCT.equals("KUAIDING")){
            setContentView(R.layout.dialog_loading);
        }else if(BuildConfig.PRODUCT.equals("TIANCAI")){
            setContentView(R.layout.dialog_loading_tian);
        }else if(BuildConfig.PRODUCT.equals("YANXIAOER")){
            setContentView(R.layout.dialog_loading_tian);
        }else{
            setContentView(R.layout.dialog_loading);
        }

        // These flags are read only here, once per dialog instance, so later setter calls do not
        // reach the window.
        setCanceledOnTouchOutside(mCancelOnTouchOutside);
        setCancelable(mCancelOnBack);
        Window window = getWindow();
        if (window != null) {
            // Replaces the theme's window background so that only the layout's own views are
            // visible around the spinner.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Every layout chosen above must contain iv_loading, because the Glide calls below load
        // straight into this view.
        mIvLoading = findViewById(R.id.iv_loading);
        if(BuildConfig.PRODUCT.equals("DINGDUODUO")){
            // DiskCacheStrategy.ALL caches the image on disk. TIANCAI and YANXIAOER share
            // gif_loading_tian. KUAIDING gets its own image but uses the default layout.
            Glide.with(mContext)
                    .load(R.drawable.gif_loading)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(mIvLoading);
        }else if(BuildConfig.PRODUCT.equals("TIANCAI")){
            Glide.with(mContext)
                    .load(R.drawable.gif_loading_tian)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(mIvLoading);
        }else if(BuildConfig.PRODUCT.equals("KUAIDING")){
            Glide.with(mContext)
                    .load(R.drawable.gif_loading_kuaiding)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(mIvLoading);
        }else if(BuildConfig.PRODUCT.equals("YANXIAOER")){
            Glide.with(mContext)
                    .load(R.drawable.gif_loading_tian)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(mIvLoading);
        }else{
            Glide.with(mContext)
                    .load(R.drawable.gif_loading)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(mIvLoading);
        }
    }

    public boolean isCancelOnTouchOutside() {
        return mCancelOnTouchOutside;
    }

    /**
     * Must be called before the dialog is first shown, since onCreate is the only place the flag
     * is applied.
     */
    public void setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        mCancelOnTouchOutside = cancelOnTouchOutside;
    }

    public boolean isCancelOnBack() {
        return mCancelOnBack;
    }

    public void setCancelOnBack(boolean cancelOnBack) {
        mCancelOnBack = cancelOnBack;
    }
}
