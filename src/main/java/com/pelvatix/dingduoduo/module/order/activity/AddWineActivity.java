/*
 * Collects one or more stored-wine records for a customer whose phone and name come from the
 * launching intent, then hands the whole list to AddWinePresenter. The screen starts with one
 * prefilled row, and the header's right button appends more rows to the same list the adapter
 * shows. A row's date or image click stores that row in mWineModel. The date picker callback and
 * the photo flow later write into that row. The photo flow runs from permission result to camera
 * or gallery, then to the crop activity and a multipart upload. The returned name is appended to
 * the row's image list. On a successful save the presenter calls onAddWineList, which returns
 * RESULT_OK and closes the screen.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.pelvatix.data.model.order.WineListModel.WineModel;
import com.pelvatix.data.net.CloudService;
import com.pelvatix.data.net.RetrofitClient;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.window.TakePhotoPopWindow;
import com.pelvatix.dingduoduo.module.order.adapter.AddWineAdapter;
import com.pelvatix.dingduoduo.module.order.listener.OnAddWineClickListener;
import com.pelvatix.dingduoduo.module.order.presenter.AddWinePresenter;
import com.pelvatix.dingduoduo.module.order.view.AddWineView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.SDCardUtils;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddWineActivity extends BaseActivity implements HasPresenter<AddWinePresenter>, AddWineView, TimePickerView.OnTimeSelectListener {

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRight;
    @BindView(R.id.rv_wine)
    RecyclerView rvWine;

    /**
     * Created in initPresenter before initView, so it is set before any click can reach the save
     * button.
     */
    private AddWinePresenter mPresenter;
    private TimePickerView pvDatePicker;
    private AddWineAdapter mAddWineAdapter;
    /**
     * The adapter is built on this same list object, so appending here and calling
     * notifyDataSetChanged is enough to show a new row.
     */
    private List<WineModel> mWineList = new ArrayList<>();
    private String mPhone, mName;
    private String mCreateUser;
    /**
     * The row most recently chosen for date or image editing; onTimeSelect and the upload callback
     * both write to it and do nothing while it is null.
     */
    private WineModel mWineModel;
    private TakePhotoPopWindow mTakePhotoPopWindow;
    /**
     * Set by cropPhoto and read back when result 112 arrives, because the cropped image is read
     * from this file rather than from the returned intent.
     */
    private Uri mCropUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_wine);
        ButterKnife.bind(this);
        initPresenter();
        initView();
    }

    private void initPresenter() {
        mPresenter = new AddWinePresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        // Phone, name and the logged-in user's real name are copied into every new row, including
        // rows added later from the header button.
        mPhone = getIntent().getStringExtra("customer_phone");
        mName = getIntent().getStringExtra("customer_name");
        mCreateUser = DataCacheUtil.getInstance().getLoginUserBean().getRealName();

        tvTitle.setText("存酒信息");
        tvRight.setText("添加存酒");
        tvRight.setVisibility(View.VISIBLE);

        mTakePhotoPopWindow = new TakePhotoPopWindow(this);
        rvWine.setLayoutManager(new LinearLayoutManager(this));
        WineModel wineModel = new WineModel();
        // Store time is kept as a 14-digit "yyyyMMddHHmmss" string, e.g. 20240305143000 for
        // 14:30:00 on 5 March 2024.
        wineModel.setStoreTime(TimeUtil.getSystemRealNowTimeString("yyyyMMddHHmmss"));
        wineModel.setBookerTel(mPhone);
        wineModel.setBookerName(mName);
        wineModel.setCreateUser(mCreateUser);
        mWineList.add(wineModel);
        mAddWineAdapter = new AddWineAdapter(mWineList);
        mAddWineAdapter.setOnAddWineClickListener(new OnAddWineClickListener() {
            @Override
            public void onDateClick(WineModel wineModel) {
                mWineModel = wineModel;
                // Opens the shared picker at the row's own stored time, so each row edits its own
                // value.
                pvDatePicker.setDate(TimeUtil.getCalendarByStrDate(mWineModel.getStoreTime()));
                pvDatePicker.show();
            }

            @Override
            public void onAddImage(WineModel wineModel) {
                mWineModel = wineModel;
                // The popup handles the camera or gallery choice; its results come back through
                // onRequestPermissionsResult below.
                mTakePhotoPopWindow.showAtLocation(llRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        rvWine.setAdapter(mAddWineAdapter);

        initDatePicker();
    }

    private void initDatePicker() {
        Calendar startDate = TimeUtil.getSystemRealNowTimeCalendar();
        // Calendar months are zero-based, so this is 1 January 2000; only year, month and day
        // change and the current time of day stays. The range ends at the current moment, so a
        // future store time cannot be picked.
        startDate.set(2000, 0, 1);
        Calendar endDate = TimeUtil.getSystemRealNowTimeCalendar();
        pvDatePicker = new TimePickerView.Builder(this, this)
                .setType(new boolean[]{true, true, true, true, true, true})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)

                .setSubCalSize(15)
                .setContentSize(18)
                .setSubmitColor(getResources().getColor(R.color.theme_accent))
                .setCancelColor(getResources().getColor(R.color.theme_text_light))
                .setDividerColor(getResources().getColor(R.color.theme_text_light))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setDate(TimeUtil.getSystemRealNowTimeCalendar())
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
    }

    @OnClick({R.id.tv_left, R.id.tv_right_text, R.id.bt_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_text:
                WineModel wineModel = new WineModel();
                wineModel.setStoreTime(TimeUtil.getSystemRealNowTimeString("yyyyMMddHHmmss"));
                wineModel.setBookerTel(mPhone);
                wineModel.setBookerName(mName);
                wineModel.setCreateUser(mCreateUser);
                mWineList.add(wineModel);
                mAddWineAdapter.notifyDataSetChanged();

                break;
            case R.id.bt_save:
                // Rows are checked in list order and the first row with an empty brand name or a
                // zero quantity stops the save with a toast, so nothing is sent unless every row
                // passes.
                if (mWineList.size() > 0) {
                    for (WineModel wm : mWineList) {
                        if (TextUtils.isEmpty(wm.getBrandName())) {
                            showToast("请填写品种名称");
                            return;
                        }
                        if (wm.getNumber() == 0) {
                            showToast("请填写存酒数量");
                            return;
                        }
                    }

                    mPresenter.requestAddWineList(mWineList);
                } else {
                    // Only reached when the list has no rows.
                    showToast("请添加存酒信息");
                }
                break;
            case R.id.tv_left:
                finishView();
                break;
        }
    }

    @Override
    public AddWinePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onAddWineList(List<WineModel> wineList) {
        // An empty result intent; the caller only learns that the save succeeded.
        setResult(RESULT_OK, new Intent());
        finishView();
    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Goes false if any entry is denied. An empty grantResults array leaves it true because
        // the loop never runs.
        boolean permissionGranted = true;
        boolean allPermissionsGranted = false;
        for (int iCount = 0; iCount < grantResults.length; iCount++) {
            if (grantResults[iCount] != PackageManager.PERMISSION_GRANTED) {
                permissionGranted = false;
            }
        }
        if (requestCode == TakePhotoPopWindow.REQUEST_TAKE_PHOTO) {
            allPermissionsGranted = permissionGranted;
            if (allPermissionsGranted) {
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes to a fixed file in the app image directory; result 110 reads
                // that same path back.
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(SDCardUtils.getAppImageDirectoryPath(), "photo_file_name.jpg")));
                startActivityForResult(openCameraIntent, 110);
            } else {
                showToast(getStringRes(R.string.dialog_please_open_camera_save_permission));
            }
        } else if (requestCode == TakePhotoPopWindow.REQUEST_SELECT_PHOTO) {
            allPermissionsGranted = permissionGranted;
            if (allPermissionsGranted) {
                // Request codes 110, 111 and 112 pair each started activity with its case in
                // onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 111);
            } else {
                showToast(getStringRes(R.string.dialog_please_open_save_permission));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 110:
                    // Same fixed path the camera intent was told to write to, so the captured
                    // photo is passed on to cropping.
                    Uri cropOutUri = Uri.fromFile(new File(SDCardUtils.getAppImageDirectoryPath() + File.separator + "photo_file_name.jpg"));
                    cropPhoto(cropOutUri);
                    break;
                case 111:
                    if (data != null && data.getData() != null) {
                        cropPhoto(data.getData());
                    }
                    break;
                case 112:
                    // The bitmap comes from mCropUri, not from the intent, but the case still
                    // needs a non-null intent before it runs.
                    if (data != null) {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(mCropUri));
                            if (bitmap != null) {
                                // Re-saves the cropped bitmap to the fixed photo path, replacing
                                // any earlier camera photo, and uploads that file. The bitmap is
                                // recycled once the upload has been queued, since the request
                                // reads the saved file.
                                String fileName = SDCardUtils.saveBitmapToSDcard(bitmap, SDCardUtils.getAppImageDirectoryPath() + File.separator + "photo_file_name.jpg");
                                requestUploadFile(new File(fileName));
                                bitmap.recycle();
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Asks an external crop activity for a 300×300 result written to crop.jpg in the app image
     * directory. The URI is kept in mCropUri so result 112 can read it.
     */
    public void cropPhoto(Uri fileUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(fileUri, "image/*");
        intent.putExtra("crop", "true");
        // Huawei/Honor devices get a near-square aspect ratio instead of 1:1
        if ("huawei".equalsIgnoreCase(Build.BRAND) || "honor".equalsIgnoreCase(Build.BRAND)) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        mCropUri = Uri.parse("file:///" + SDCardUtils.getAppImageDirectoryPath() + "/crop.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropUri);
        startActivityForResult(intent, 112);
    }


    public void requestUploadFile(File file) {
        // Every path out of the callback below calls hideLoading.
        showLoading();
        CloudService loginService = RetrofitClient.getCloudService();
        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);

// MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("upload", file.getName(), requestFile);
        loginService.uploadFile(body).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                hideLoading();
                // An unsuccessful response or an empty body is dropped without any message and the
                // row is left unchanged.
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                String url = "http://res.files.example/" + response.body();
                if (mWineModel != null) {
                    // URLs are stored as one comma-terminated string: with imageUrl null and body
                    // "a.jpg" the result is the host prefix plus "a.jpg,", and a second upload
                    // appends its own URL and comma after that. The row used is whichever was
                    // selected when the response arrives.
                    mWineModel.setImageUrl((mWineModel.getImageUrl() == null ? "" : mWineModel.getImageUrl()) + url + ",");
                    mAddWineAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                hideLoading();
                ErrorUtil.getInstance().handle(getContext(), t);
            }
        });
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        if (mWineModel != null) {
            // Stores the picked date in the same 14-digit format used for new rows.
            mWineModel.setStoreTime(TimeUtil.getStringByDate(date, "yyyyMMddHHmmss"));
            mAddWineAdapter.notifyDataSetChanged();
        }
    }
}
