/*
 * Lets a user write a memo about one customer, with text and up to six photos, save it, and browse
 * or delete earlier memos. The customer arrives in the intent as a serializable model, and its id
 * and phone drive the requests to CustomerMemoPresenter. The presenter answers through
 * onUploadImageUrl, onAddCustomerMemo, onCustomerMemoList and onDeleteCustomerMemo. Permission
 * results carrying TakePhotoPopWindow's request codes start the camera or the gallery.
 * onActivityResult then uploads the chosen file, and onUploadImageUrl adds its URL to mImageList.
 * That list ends with an empty placeholder entry while fewer than six photos are attached, and
 * tapping the placeholder opens the photo window.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.manage.CustomerMemoListModel;
import com.pelvatix.data.model.manage.ImageModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.CallPhoneDialog;
import com.pelvatix.dingduoduo.base.ui.dialog.RequestConfirmDialog;
import com.pelvatix.dingduoduo.base.ui.window.TakePhotoPopWindow;
import com.pelvatix.dingduoduo.common.WebActivity;
import com.pelvatix.dingduoduo.module.manager.adapter.CustomerMemoAdapter;
import com.pelvatix.dingduoduo.module.manager.adapter.ImageRecyAdapter;
import com.pelvatix.dingduoduo.module.manager.presenter.CustomerMemoPresenter;
import com.pelvatix.dingduoduo.module.manager.view.CustomerMemoView;
import com.pelvatix.dingduoduo.util.DigitalUtil;
import com.pelvatix.dingduoduo.util.FileUtil;
import com.pelvatix.dingduoduo.util.SDCardUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CustomerMemoActivity extends BaseActivity implements HasPresenter<CustomerMemoPresenter>, CustomerMemoView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_customer_icon)
    ImageView ivCustomerIcon;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_customer_sex)
    TextView tvCustomerSex;
    @BindView(R.id.tv_customer_phone)
    TextView tvCustomerPhone;
    @BindView(R.id.tv_customer_classify)
    TextView tvCustomerClassify;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_content_number)
    TextView tvContentNumber;
    @BindView(R.id.rv_image_list)
    RecyclerView rvImageList;
    @BindView(R.id.rv_memo_list)
    RecyclerView rvMemoList;

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.nsv_container)
    NestedScrollView nsvContainer;

    private ImageRecyAdapter mImageRecyAdapter;
    private CustomerMemoAdapter mMemoAdapter;
    private CustomerMemoPresenter mPresenter;
    /**
     * Backing list of the image grid: the attached photos in order, followed by a placeholder
     * ImageModel with no URL while fewer than six are attached.
     */
    private List<ImageModel> mImageList;
    private TakePhotoPopWindow mTakePhotoPopWindow;

    /**
     * Memo rows handed to mMemoAdapter; delete looks up the tapped memo here by adapter position,
     * and the delete callback removes it from here.
     */
    private List<CustomerMemoListModel.ResModel> mCustomerMemoList = new ArrayList<>();

    private CustomerMsgModel.CustomerModel mCustomerModel;
    /**
     * Defaults to 0 when the intent has no order_id, and is passed unchanged with each new memo.
     */
    private long mOrderId;
    private String mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_memo);
        ButterKnife.bind(this);
        initPresenter();
        initView();
    }

    private void initPresenter() {
        mPresenter = new CustomerMemoPresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        tvTitle.setText("+备忘录");
        mTakePhotoPopWindow = new TakePhotoPopWindow(this);
        // The intent must carry customer_msg_model, because the name, gender, phone, class and
        // every request below read this model.
        mCustomerModel = (CustomerMsgModel.CustomerModel) getIntent().getSerializableExtra("customer_msg_model");
        mOrderId = getIntent().getLongExtra("order_id", 0);
        tvCustomerName.setText(mCustomerModel.getBookerName());
        // Gender 0 picks the male icon and caption; any other value picks female.
        ivCustomerIcon.setImageResource(mCustomerModel.getBookerGender() == 0 ? R.drawable.ic_detail_customer_male : R.drawable.ic_detail_customer_female);
        tvCustomerSex.setText(mCustomerModel.getBookerGender() == 0 ? getStringRes(R.string.caption_order_customer_male) : getStringRes(R.string.caption_order_customer_female));
        // A null phone becomes an empty string, so mPhone is never null in later requests or in
        // the call URI.
        mPhone = mCustomerModel.getPhone() == null ? "" : mCustomerModel.getPhone();
        // ButterKnife.bind has already run, so this later setClickable(false) is what stops a tap
        // on a masked number from opening the call dialog.
        if (getIntent().getBooleanExtra("is_hide_phone", false)) {
            tvCustomerPhone.setText(DigitalUtil.phoneHide(mPhone));
            tvCustomerPhone.setClickable(false);
        } else {
            tvCustomerPhone.setText(mPhone);
            tvCustomerPhone.setClickable(true);
        }
        tvCustomerClassify.setText(mCustomerModel.getRealRfmTypeName());
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fills the counter caption with the current text length and the fixed limit of
                // 200.
                tvContentNumber.setText(String.format(getStringRes(R.string.caption_order_requirement_num_input), charSequence.length(), 200));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mImageList = new ArrayList<>();
        // Starts with only the placeholder, so the grid first shows a single entry that opens the
        // photo window when tapped.
        mImageList.add(new ImageModel());
        mImageRecyAdapter = new ImageRecyAdapter(R.layout.item_order_detail_tailor_image);
        mImageRecyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_delete) {
                // Removing one photo from a full list of six leaves five and no placeholder, so
                // the check on the new last item adds one back. When a placeholder was already
                // present, the last item has no URL and nothing is added.
                mImageList.remove(position);
                if (!TextUtils.isEmpty(mImageList.get(mImageList.size() - 1).getImgUrl())) {
                    mImageList.add(new ImageModel());
                }
                mImageRecyAdapter.notifyDataSetChanged();
            }
        });
        mImageRecyAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // An item without a URL is the placeholder and opens the photo window at the bottom;
            // an item with a URL opens in WebActivity for viewing.
            String imgageUrl = mImageList.get(position).getImgUrl();
            if (TextUtils.isEmpty(imgageUrl)) {
                mTakePhotoPopWindow.showAtLocation(llRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                Intent intent = new Intent(CustomerMemoActivity.this, WebActivity.class);
                intent.putExtra("title", "调查图片");
                intent.putExtra("web_url", imgageUrl);
                startActivity(intent);
            }
        });
        // Three columns, so six items fill two rows.
        rvImageList.setLayoutManager(new GridLayoutManager(this, 3));
        rvImageList.setAdapter(mImageRecyAdapter);
        mImageRecyAdapter.setNewData(mImageList);


        mMemoAdapter = new CustomerMemoAdapter(R.layout.item_customer_memo);
        mMemoAdapter.setOnImageClickListener(imagePath -> {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("title", "调查图片");
            intent.putExtra("web_url", imagePath);
            startActivity(intent);
        });
        mMemoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_delete) {
                new RequestConfirmDialog.Builder(getContext())
                        .setType(1)
                        .setTitle(getStringRes(R.string.caption_common_confirm_delete))
                        .setPositiveButton(getStringRes(R.string.caption_common_confirm), (dialog, which) -> {
                            // position is captured when the delete icon is tapped, and the memo is
                            // looked up with it when the user confirms.
                            mPresenter.requestDeleteCustomerMemo(mCustomerMemoList.get(position));
                            dialog.dismiss();
                        })
                        .setNegativeButton(getStringRes(R.string.caption_common_cancel), (dialog, which) -> dialog.dismiss())
                        .setCancelableMethod(false)
                        .createDoubleButton(true, true).show();
            }
        });
        rvMemoList.setLayoutManager(new LinearLayoutManager(this));
        rvMemoList.setAdapter(mMemoAdapter);
        // Loads earlier memos by customer id and phone as soon as the screen is built.
        mPresenter.requestCustomerMemoList(mCustomerModel.getId(), mPhone);
    }

    @OnClick({R.id.tv_left, R.id.tv_customer_phone, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
            case R.id.tv_customer_phone:
                createCallPhoneDialog();
                break;
            case R.id.tv_save:
                String content = etContent.getText().toString().trim();
                // A size under 2 means the list holds only the placeholder, so no photo is
                // attached; with empty text as well, there is nothing to save.
                if (TextUtils.isEmpty(content) && mImageList.size() < 2) {
                    showToast("请输入内容或上传图片");
                    return;
                }
                final List<String> stringList = new ArrayList<>();
                // Collects only real URLs, which skips the placeholder; with six photos, all six
                // are sent.
                for (ImageModel model : mImageList) {
                    if (!TextUtils.isEmpty(model.getImgUrl())) {
                        stringList.add(model.getImgUrl());
                    }
                }
                mPresenter.requestAddCustomerMemo(mCustomerModel.getId(), content, mOrderId, stringList);
                break;
        }
    }

    @Override
    public CustomerMemoPresenter getPresenter() {
        return mPresenter;
    }

    private void createCallPhoneDialog() {
        new CallPhoneDialog.Builder(this)
                .setTitle(mPhone)
                .setPositiveButton(getStringRes(R.string.caption_detail_call), (dialog, which) -> {
                    if (checkPermission(Manifest.permission.CALL_PHONE, 1002)) {
                        // The call starts only if checkPermission reports that CALL_PHONE is held
                        // with request code 1002; the dialog closes either way.
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhone)));
                    }
                    dialog.dismiss();
                })
                .setNegativeButton(getString(R.string.caption_common_cancel), (dialog, which) -> {
                    dialog.dismiss();
                })
                .setCancelableMethod(false)
                .createDoubleButton()
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks and captures are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // picked from the photo album
            case 111:
                if (data != null) {
                    Uri localUri = data.getData();
                    if (localUri != null) {
                        // The gallery returns a content Uri, so it is turned into a file path
                        // before upload.
                        String realFilePath = FileUtil.getRealFilePath(this, localUri);
                        File file = new File(realFilePath);
                        mPresenter.requestUploadFile(file);
                    }
                }
                break;
            // taken with the camera
            case 110:
                // The camera wrote to the fixed photo_file_name.jpg passed as EXTRA_OUTPUT.
                // Renaming it to the current time in milliseconds frees that name for the next
                // capture, and the renamed file is uploaded.
                File file = new File(SDCardUtils.getAppImageDirectoryPath() + File.separator + "photo_file_name.jpg");
                File file1 = new File(SDCardUtils.getAppImageDirectoryPath() + File.separator + System.currentTimeMillis() + ".jpg");
                file.renameTo(file1);
                mPresenter.requestUploadFile(file1);
                break;
            default:
                break;
        }

    }

    @Override
    public void onUploadImageUrl(File file, String url) {
        // index is the placeholder's position. Below 5, the photo goes in before it: [A, +] gives
        // index 1 and becomes [A, new, +]. At 5, with five photos plus the placeholder, the
        // placeholder itself is replaced: [A..E, +] becomes [A..E, F], six photos and no
        // placeholder.
        int index = mImageList.size() - 1;
        ImageModel imageModel = new ImageModel();
        imageModel.setFile(file);
        imageModel.setImgUrl(url);
        if (index < 5) {
            mImageList.add(index, imageModel);
        } else {
            mImageList.set(5, imageModel);
        }
        mImageRecyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAddCustomerMemo() {
        showToast("保存成功！");
        // Marks the result OK for the caller, resets the text and photos to the single
        // placeholder, and reloads the memo list so the new memo appears.
        setResult(RESULT_OK, null);
        etContent.setText("");
        mImageList.clear();
        mImageList.add(new ImageModel());
        mImageRecyAdapter.notifyDataSetChanged();
        mPresenter.requestCustomerMemoList(mCustomerModel.getId(), mPhone);
    }

    @Override
    public void onCustomerMemoList(CustomerMemoListModel model) {
        // A reply with null logData leaves the memos already shown untouched.
        if (model.getData().getLogData() != null) {
            mCustomerMemoList.clear();
            mCustomerMemoList.addAll(model.getData().getLogData());
            mMemoAdapter.setNewData(mCustomerMemoList);
        }
    }

    @Override
    public void onDeleteCustomerMemo(CustomerMemoListModel.ResModel resModel) {
        // Removes the memo the presenter reports as deleted and redraws the list.
        mCustomerMemoList.remove(resModel);
        mMemoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // True only if every result is granted; an empty result array leaves it true.
        boolean isSuc = true;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED)
                isSuc = false;
        }
        // camera permission
        if (requestCode == TakePhotoPopWindow.REQUEST_TAKE_PHOTO) {
            if (isSuc) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the photo to this fixed file, which the 110 branch of
                // onActivityResult renames and uploads.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile
                        (new File(SDCardUtils.getAppImageDirectoryPath(),
                                "photo_file_name.jpg")));
                startActivityForResult(intent, 110);
            } else {
                showToast(getStringRes(R.string.dialog_please_open_camera_save_permission));
            }
        // album permission
        } else if (requestCode == TakePhotoPopWindow.REQUEST_SELECT_PHOTO) {
            if (isSuc) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 111);
            } else {
                showToast(getStringRes(R.string.dialog_please_open_save_permission));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
