/*
 * Shows a bottom popup with three choices, and each choice first dismisses the popup. Taking a
 * photo asks for camera and storage permissions with REQUEST_TAKE_PHOTO. Picking a photo asks for
 * storage permissions with REQUEST_SELECT_PHOTO. The activity gets the outcome in its permission
 * result callback and acts on the request code.
 */
package com.pelvatix.dingduoduo.base.ui.window;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.app.ActivityCompat;

import com.pelvatix.dingduoduo.R;

/**
 * @desc 选择图片来源的底部弹窗：拍照或从相册选择。
 * 拍照申请相机和存储权限（请求码 1004），相册申请存储权限（请求码 1005），
 * 由界面在 onRequestPermissionsResult 中打开相机或相册
 */
public class TakePhotoPopWindow extends PopupWindow {

    public static final int REQUEST_TAKE_PHOTO = 1004;
    public static final int REQUEST_SELECT_PHOTO = 1005;

    public TakePhotoPopWindow(Activity activity) {
        // Inflated with no parent, so the layout root's own size params are ignored; the popup
        // spans the full width and the content's height. The true argument makes it focusable.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_take_photo, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        setOutsideTouchable(true);
        // Along with setOutsideTouchable, a background lets a touch outside close the popup; a
        // transparent one keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.popupwindow_bottom_anim);
        view.findViewById(R.id.tv_take_photo).setOnClickListener(v -> {
            dismiss();
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_TAKE_PHOTO);
        });
        view.findViewById(R.id.tv_select_photo).setOnClickListener(v -> {
            dismiss();
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_SELECT_PHOTO);
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }
}
