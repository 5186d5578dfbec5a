/*
 * Lets the user replace their avatar with a new camera photo or one picked from the gallery. After
 * the popup, onRequestPermissionsResult starts the camera or the picker. onActivityResult then
 * turns the outcome into a local file that the presenter uploads. When the presenter reports the
 * new image path, the cached login user is updated and the screen closes with RESULT_OK. Both
 * paths write fixed-name files in the app's cache directory, so each attempt overwrites the last.
 */
package com.pelvatix.dingduoduo.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.window.TakePhotoPopWindow;
import com.pelvatix.dingduoduo.module.mine.presenter.ChangeAvatorPresenter;
import com.pelvatix.dingduoduo.module.mine.view.ChangeAvatorView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.SDCardUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 修改头像：拍照或从相册选一张图片，上传后保存为头像，返回 RESULT_OK
 */
public class ChangeAvatorActivity extends BaseActivity implements HasPresenter<ChangeAvatorPresenter>, ChangeAvatorView {

    /**
     * Activity result codes for the camera and the picker; they must differ from each other for
     * onActivityResult to tell the two sources apart.
     */
    private static final int REQUEST_CAMERA = 110;
    private static final int REQUEST_GALLERY = 111;

    private ImageView ivAvator;
    private TakePhotoPopWindow mTakePhotoPopWindow;
    private ChangeAvatorPresenter mPresenter;
    /**
     * The file the camera was told to write into; it is set just before the camera starts and
     * checked in onActivityResult.
     */
    private File mPhotoFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_avator);
        ((TextView) findViewById(R.id.tv_title)).setText(getStringRes(R.string.caption_change_avator));
        findViewById(R.id.tv_left).setOnClickListener(v -> finishView());
        ivAvator = findViewById(R.id.iv_avator);
        mTakePhotoPopWindow = new TakePhotoPopWindow(this);
        // The popup is anchored at the bottom centre of the root view; its choices come back as
        // permission results with the TakePhotoPopWindow request codes.
        findViewById(R.id.btn_select_avator).setOnClickListener(v ->
                mTakePhotoPopWindow.showAtLocation(ivAvator.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0));
        mPresenter = new ChangeAvatorPresenter();
        // The view is attached before any upload can start, so the presenter's callbacks have
        // somewhere to go.
        mPresenter.setView(this);
        PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        // With no logged-in user the model is null and Glide shows the default avatar drawable.
        // dontAnimate drops the fade so the image appears at once.
        Glide.with(this).load(loginUserBean == null ? null : loginUserBean.getHeadImgPath())
                .apply(new RequestOptions().error(R.drawable.ic_mine_default_avator).dontAnimate()).into(ivAvator);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denied permission stops both flows with a toast, and nothing is launched.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                showToast(getStringRes(R.string.dialog_no_photo_permission));
                return;
            }
        }
        if (requestCode == TakePhotoPopWindow.REQUEST_TAKE_PHOTO) {
            // A fixed name in the cache directory, so a new photo overwrites any earlier one.
            mPhotoFile = new File(getCacheDir(), "avator_photo.jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // From API 24 a file:// Uri may not leave the app: the camera gets a content Uri of the
            // app's FileProvider, with leave to write it.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, SDCardUtils.FILE_PROVIDER_AUTHORITY, mPhotoFile));
            // The read and write grants let the camera app use the content Uri it is given.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } else if (requestCode == TakePhotoPopWindow.REQUEST_SELECT_PHOTO) {
            // Picker over the shared image collection; its result carries the chosen item's
            // content Uri in data.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_GALLERY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result ends here, so no upload starts.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The camera writes the photo into mPhotoFile, not into data, because EXTRA_OUTPUT was
        // set. A missing file means no photo was taken.
        if (requestCode == REQUEST_CAMERA && mPhotoFile != null && mPhotoFile.exists()) {
            mPresenter.uploadAvator(mPhotoFile);
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            // The picked content Uri is first copied to a real file; a failed copy shows a toast
            // instead of uploading.
            File file = copyToCache(data.getData());
            if (file != null) {
                mPresenter.uploadAvator(file);
            } else {
                showToast(getStringRes(R.string.dialog_read_photo_failed));
            }
        }
    }

    /**
     * The picked image is copied to a file, since the upload sends a file.
     */
    private File copyToCache(Uri uri) {
        // Fixed cache name, overwritten on every pick.
        File file = new File(getCacheDir(), "avator_select.jpg");
        // try-with-resources closes both streams whether the copy finishes, returns early or
        // fails.
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null, in which case no copy is made.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream, writing only
            // the bytes actually read.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onAvatorChanged(String headImgPath) {
        // The cached login user gets the new path so later reads of it show the new avatar; with
        // no cached user, only the toast and the result remain.
        PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        if (loginUserBean != null) {
            loginUserBean.setHeadImgPath(headImgPath);
        }
        showToast(getStringRes(R.string.caption_change_avator_success));
        // RESULT_OK tells the screen that opened this one that the avatar changed, and it is set
        // before finish.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public ChangeAvatorPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
