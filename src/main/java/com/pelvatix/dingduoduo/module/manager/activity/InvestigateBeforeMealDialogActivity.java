/*
 * Lets a user record or view an investigation for one order: a pass or fail result, a typed reason
 * for a fail, up to six photos and a leader's advice. initView reads the order from the launching
 * intent. The order's history flag and the login user's two permissions then decide whether the
 * result and photo controls and the leader-advice field are editable or read-only. Once
 * permissions are granted, onRequestPermissionsResult starts the camera or the gallery picker;
 * onActivityResult hands the chosen file to the presenter for upload, and the URL comes back in
 * onUploadImageUrl. The confirm button sends everything to the presenter, whose success callback
 * closes the screen with RESULT_OK.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvatix.data.model.manage.CustomerControlPatrolListModel;
import com.pelvatix.data.model.manage.ImageModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.window.TakePhotoPopWindow;
import com.pelvatix.dingduoduo.common.WebActivity;
import com.pelvatix.dingduoduo.module.manager.adapter.ImageRecyAdapter;
import com.pelvatix.dingduoduo.module.manager.presenter.InvestigateBeforeMealPresenter;
import com.pelvatix.dingduoduo.module.manager.view.InvestigateBeforeMealView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.FileUtil;
import com.pelvatix.dingduoduo.util.SDCardUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InvestigateBeforeMealDialogActivity extends BaseActivity implements HasPresenter<InvestigateBeforeMealPresenter>, InvestigateBeforeMealView {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.rg_feed_result_top)
    RadioGroup rgFeedResultTop;
    @BindView(R.id.rb_feed_confirm)
    RadioButton rbFeedConfirm;
    @BindView(R.id.rb_feed_not_attach)
    RadioButton rbFeedNotAttach;
    @BindView(R.id.rg_feed_result_bottom)
    RadioGroup rgFeedResultBottom;
    @BindView(R.id.et_result)
    EditText etResult;
    @BindView(R.id.tv_call)
    TextView tvCall;
    @BindView(R.id.ll_image_list)
    LinearLayout llImageList;
    @BindView(R.id.rv_image_list)
    RecyclerView rvImageList;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.et_leader_advice)
    EditText etLeaderAdvice;
    @BindView(R.id.tv_leader_advice_title)
    TextView tvLeaderAdviceTitle;

    /**
     * Bottom popup shown when the empty image tile is tapped.
     */
    private TakePhotoPopWindow mTakePhotoPopWindow;
    private InvestigateBeforeMealPresenter mPresenter;

    private CustomerControlPatrolListModel.ResModel mResModel;

    private ImageRecyAdapter mImageRecyAdapter;

    /**
     * Backs the image grid: uploaded images, each with a URL, followed by one placeholder entry
     * with no URL while the screen is editable and fewer than six images are held. The delete and
     * upload handlers rely on the placeholder, when present, being the last entry.
     */
    private List<ImageModel> mImageModelList;

    private int mInvestigateResult = 1;//调查结果 1 合格 2不合格

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_investigate_before_meal);
        // Views must be bound after setContentView and before initView, which uses them straight
        // away.
        ButterKnife.bind(this);
        initPresenter();
        initView();
    }

    private void initPresenter() {
        mPresenter = new InvestigateBeforeMealPresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        mTakePhotoPopWindow = new TakePhotoPopWindow(this);

        tvResult.setText("调查结果");
        rbFeedConfirm.setText("合格");
        rbFeedNotAttach.setText("不合格");
        // Selecting fail (2) shows the reason field and selecting pass (1) hides it; this also
        // runs for the check() calls below whenever they change the selection.
        rgFeedResultTop.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_feed_confirm:
                    mInvestigateResult = 1;
                    etResult.setVisibility(View.GONE);
                    break;
                case R.id.rb_feed_not_attach:
                    mInvestigateResult = 2;
                    etResult.setVisibility(View.VISIBLE);
                    break;
            }
        });
        rgFeedResultBottom.setVisibility(View.GONE);

        etResult.setHint(getString(R.string.hint_input_investigate_result));
        tvCall.setVisibility(View.GONE);
        llImageList.setVisibility(View.VISIBLE);

        mImageRecyAdapter = new ImageRecyAdapter(R.layout.item_order_detail_tailor_image);
        mImageRecyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_delete:
                    // Removes the tile, then appends a placeholder only if the new last entry has
                    // a URL, which happens when the grid was full with six images. Example: with
                    // six images, deleting one leaves five whose last has a URL, so a placeholder
                    // is added. With five images plus a placeholder, the placeholder stays last
                    // and nothing is added.
                    mImageModelList.remove(position);
                    if (!TextUtils.isEmpty(mImageModelList.get(mImageModelList.size() - 1).getImgUrl())) {
                        mImageModelList.add(new ImageModel());
                    }
                    mImageRecyAdapter.notifyDataSetChanged();
                    break;
            }
        });
        mImageRecyAdapter.setOnItemClickListener((adapter, view, position) -> {
            String imgUrl = mImageModelList.get(position).getImgUrl();
            // An empty URL marks the placeholder, so tapping it opens the photo popup; tapping a
            // real image opens its URL in WebActivity.
            if (TextUtils.isEmpty(imgUrl)) {
                mTakePhotoPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                Intent intent = new Intent(InvestigateBeforeMealDialogActivity.this, WebActivity.class);
                intent.putExtra("title", "调查图片");
                intent.putExtra("web_url", imgUrl);
                startActivity(intent);
            }
        });

        rvImageList.setAdapter(mImageRecyAdapter);
        rvImageList.setLayoutManager(new GridLayoutManager(this, 2));

        // The launching intent must carry the order under this key; each URL already stored on it
        // becomes an image entry below.
        mResModel = (CustomerControlPatrolListModel.ResModel)
                getIntent().getSerializableExtra("controlpatrol_model");
        mImageModelList = new ArrayList<>();
        if (mResModel.getImgUrls() != null) {
            for (String imgUrl : mResModel.getImgUrls()) {
                ImageModel model = new ImageModel();
                model.setImgUrl(imgUrl);
                mImageModelList.add(model);
            }
        }

        mInvestigateResult = mResModel.getInvestigateType();
        // A type of 0 is treated as pass (1), with the current login user shown as investigator
        // and no date; any other type shows the stored investigator and time.
        if (mInvestigateResult == 0) {
            mInvestigateResult = 1;
            tvName.setText("调查人：" + DataCacheUtil.getInstance().getLoginUserBean().getRealName());
            tvDate.setVisibility(View.GONE);
        } else {
            tvName.setText("调查人：" + mResModel.getInvestigateUser());
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setText("调查时间：" + mResModel.getInvestigateTime());
        }
        // Fail restores the stored reason text; any other value checks pass and clears the field,
        // which the listener then hides.
        if (mInvestigateResult == 2) {
            rgFeedResultTop.check(R.id.rb_feed_not_attach);
            etResult.setText(mResModel.getInvestigation());
        } else {
            rgFeedResultTop.check(R.id.rb_feed_confirm);
            etResult.setText("");
        }

        // Each permission counts only when its value is exactly 1.
        boolean allowEditLeaderAdvice = (DataCacheUtil.getInstance().getLoginUserBean().getModulePermission().getPermitssAllowEditAdviceOfLeaders() == 1);
        boolean allowEditInvestigate = (DataCacheUtil.getInstance().getLoginUserBean().getModulePermission().getPermitssAllowOrderInvestigation() == 1);
        // An order whose isHis is 1 is always read-only; otherwise allowEditInvestigate decides
        // whether the result, the photos and the confirm button can be used.
        if (mResModel.getIsHis() != 1) {
            if(allowEditInvestigate){
                rbFeedConfirm.setEnabled(true);
                rbFeedNotAttach.setEnabled(true);
                etResult.setEnabled(true);


                // The placeholder is appended only when editing is allowed and fewer than six
                // images are stored, so six stored images leave no add tile.
                if (mImageModelList.size() < 6) mImageModelList.add(new ImageModel());
                mImageRecyAdapter.setCanDelete(true);
                tvConfirm.setVisibility(View.VISIBLE);
            }else{
                rbFeedConfirm.setEnabled(false);
                rbFeedNotAttach.setEnabled(false);
                etResult.setEnabled(false);
                mImageRecyAdapter.setCanDelete(false);
                tvConfirm.setVisibility(View.GONE);
            }

        } else {
            rbFeedConfirm.setEnabled(false);
            rbFeedNotAttach.setEnabled(false);
            etResult.setEnabled(false);
            mImageRecyAdapter.setCanDelete(false);
            tvConfirm.setVisibility(View.GONE);
        }
        // The list is handed to the adapter only after the placeholder decision, so the first
        // render already includes it.
        mImageRecyAdapter.setNewData(mImageModelList);

        // Because this runs after the block above, a user who may edit the leader advice but not
        // the investigation still gets the confirm button that the block hid.
        if (mResModel.getIsHis() != 1&&allowEditLeaderAdvice) {
            etLeaderAdvice.setEnabled(true);
            etLeaderAdvice.setTextColor(getColorRes(R.color.theme_text_title));
            tvConfirm.setVisibility(View.VISIBLE);
        } else {
            etLeaderAdvice.setEnabled(false);
            etLeaderAdvice.setTextColor(getColorRes(R.color.theme_text_light));
        }
        etLeaderAdvice.setText(mResModel.getLeadersOpinions());
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finishView();
                break;
            case R.id.tv_confirm:
                // Pass always sends the fixed pass text; fail sends whatever was typed.
                String result = mInvestigateResult == 1 ? "合格" : etResult.getText().toString();
                List<String> urls = new ArrayList<>();
                // Only entries with a URL are sent, which leaves out the placeholder.
                for (ImageModel model : mImageModelList) {
                    if (!TextUtils.isEmpty(model.getImgUrl())) {
                        urls.add(model.getImgUrl());
                    }
                }
                // Only a fail with an empty reason can stop here, since pass always has text.
                if (TextUtils.isEmpty(result)) {
                    showToast("请输入调查结果");
                    return;
                }
                // On success the presenter calls onUpdateInvestigateBefroMeal, which closes the
                // screen.
                mPresenter.updateInvestigateBefroMeal(mResModel.getOrderID(), mInvestigateResult, result, urls, etLeaderAdvice.getText().toString());
                break;
        }
    }

    @Override
    public InvestigateBeforeMealPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed camera and gallery results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 110:
                // The camera intent built in onRequestPermissionsResult writes to this fixed name;
                // renaming the file to the current time in milliseconds keeps the next capture
                // from overwriting it.
                File file = new File(SDCardUtils.getAppImageDirectoryPath() + File.separator + "photo_file_name.jpg");
                File rename = new File(SDCardUtils.getAppImageDirectoryPath() + File.separator + System.currentTimeMillis() + ".jpg");
                file.renameTo(rename);
                mPresenter.requestUploadFile(rename);
                break;
            case 111:
                if (data == null) {
                    return;
                }
                Uri selectedImage = data.getData();
                if (selectedImage == null) {
                    return;
                }
                // The gallery returns a content URI, which FileUtil turns into a file path for the
                // upload.
                String filePath = FileUtil.getRealFilePath(getContext(), selectedImage);
                File f = new File(filePath);
                mPresenter.requestUploadFile(f);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean hasPermission = true;
        // Permission counts as granted only if every result is granted; an empty result array
        // leaves it true.
        for (int grantRes : grantResults) {
            hasPermission = hasPermission && (grantRes == PackageManager.PERMISSION_GRANTED);
        }
        // 1004: camera permission, 1005: storage permission for picking an image
        if (requestCode == TakePhotoPopWindow.REQUEST_TAKE_PHOTO) {
            if (hasPermission) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri = Uri.fromFile(new File(SDCardUtils.getAppImageDirectoryPath(), "photo_file_name.jpg"));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, 110);
            } else {
                showToast(getStringRes(R.string.dialog_please_open_camera_save_permission));
            }
        } else if (requestCode == TakePhotoPopWindow.REQUEST_SELECT_PHOTO) {
            if (hasPermission) {
                Intent intent =
                        new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 111);
            } else {
                showToast(getStringRes(R.string.dialog_please_open_save_permission));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onUploadImageUrl(File file, String url) {
        ImageModel model = new ImageModel();
        model.setImgUrl(url);
        model.setFile(file);

        // New images go just before the last entry, the placeholder, while that entry's index is
        // below 5; at six entries the new image replaces the placeholder. Example: [a, b,
        // placeholder] gives lastIndex 2, so the image is inserted at 2 and the placeholder moves
        // to 3. [a, b, c, d, e, placeholder] gives lastIndex 5, so set(5) overwrites the
        // placeholder and the grid holds six images.
        int lastIndex = mImageModelList.size() - 1;
        if (lastIndex < 5) {
            mImageModelList.add(lastIndex, model);
        } else {
            mImageModelList.set(5, model);
        }
        mImageRecyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUpdateInvestigateBefroMeal() {
        // RESULT_OK tells the launching screen that the investigation was saved.
        setResult(RESULT_OK);
        finishView();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
