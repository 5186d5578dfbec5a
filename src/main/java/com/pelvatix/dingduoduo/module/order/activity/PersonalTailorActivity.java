/*
 * Shows and edits the personal tailoring details of one order. The screen reads an order record
 * from the launching intent, fills a header from it, then loads the saved tailoring data through a
 * use case into four text fields, an image grid and a single video slot. Each picked image or
 * video is uploaded on its own through a Retrofit multipart call, and the returned address goes
 * into the lists that the save request later sends. Images are kept in two parallel lists, one
 * sent to the server and one shown with a trailing add tile, and the two must stay in step.
 * EventBus pushes for the same meal date and meal period can close the screen or reload its data.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.pelvatix.core.core.websocket.model.response.OrderStatusChangePush;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.detail.GetPersonalTailorUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.detail.ModifyPersonalTailorUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.order.ModifyOrderStatusModel;
import com.pelvatix.data.model.order.OrderPersonalTailorModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.data.model.websocket.OrderTailorBackPushModel;
import com.pelvatix.data.model.websocket.TableArrivePushModel;
import com.pelvatix.data.net.CloudService;
import com.pelvatix.data.net.RetrofitClient;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.EditTextUtil;
import com.pelvatix.dingduoduo.common.WebActivity;
import com.pelvatix.dingduoduo.module.order.adapter.DetailTailorImageRecyAdapter;
import com.pelvatix.dingduoduo.module.order.view.GridItemDivider;
import com.pelvatix.dingduoduo.util.FileUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人定制
 */
public class PersonalTailorActivity extends BaseActivity {
    public static final String TAG = PersonalTailorActivity.class.getSimpleName();
    /**
     * Sentinel URL for the add tile in the grid. The adapter compares a cell's path with it to
     * tell the add tile from a real image.
     */
    public static final String TAG_ADD = "select";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_restaurant_name)
    TextView tvRestaurantName;
    @BindView(R.id.tv_table_eat_date)
    TextView tvTableEatDate;
    @BindView(R.id.tv_table_arrange)
    TextView tvTableArrange;
    @BindView(R.id.et_banquet_theme)
    EditText etBanquetTheme;
    @BindView(R.id.et_custom_door_num)
    EditText etCustomDoorNum;
    @BindView(R.id.et_sand_table)
    EditText etSandTable;
    @BindView(R.id.et_welcome_screen)
    EditText etWelcomeScreen;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_take_photo)
    ImageView ivTakePhoto;
    @BindView(R.id.rv_image_list)
    RecyclerView rvImageList;

    private DetailTailorImageRecyAdapter mAdapter;
    private ModifyPersonalTailorUseCase mModifyPersonalTailorUseCase;
    private GetPersonalTailorUseCase mGetPersonalTailorUseCase;
    private EventBus mEventBus;

    /**
     * Order record taken from the intent extra "order_detail_item"; stays null if the extra is
     * missing.
     */
    private ResModelsRecord mOrderDetailModel;
    /**
     * Images sent to the server on save, in the same order as the real images in the show list
     * below.
     */
    private List<OrderPersonalTailorModel.ImagePaths> mImagePathList;
    /**
     * Images shown in the grid: the entries of the list above plus one TAG_ADD tile at the end
     * while there are fewer than six images.
     */
    private List<OrderPersonalTailorModel.ImagePaths> mImagePathShowList;
    /**
     * Holds at most one video. Replaced by the server's list on load and cleared by the delete
     * icon.
     */
    private List<OrderPersonalTailorModel.ImagePaths> mVideoPathList;

    private int mPlaceOrderID;
    /**
     * Id of the saved tailoring record, sent back on save; stays 0 until the load returns a
     * record.
     */
    private int mId;

    /**
     * Set to 1 before picking an image and 2 before picking a video. Both pickers share request
     * code 111, so getUploadImageUrl reads this to know where the uploaded URL belongs.
     */
    private int mOperateType;

    /**
     * Kept so onDestroy can cancel an upload still in flight.
     */
    private Call<String> mUploadCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_tailor);

        // Binding must run before initView, which uses the bound views.
        ButterKnife.bind(this);

        // initView creates mAdapter first, because initListener and the load observer both use it.
        initView();
        initStateAndData();
        initListener();
    }

    /**
     * Sets up a two-column image grid with nested scrolling turned off and a limit of 100 on each
     * of the four text inputs.
     */
    private void initView() {
        //title
        tvTitle.setText(getStringRes(R.string.caption_detail_custom));
        //recyclerview
        mAdapter = new DetailTailorImageRecyAdapter(getContext());
        rvImageList.setAdapter(mAdapter);
        rvImageList.setHasFixedSize(true);
        rvImageList.addItemDecoration(new GridItemDivider(this));
        rvImageList.setNestedScrollingEnabled(false);
        rvImageList.setLayoutManager(new GridLayoutManager(this, 2));

        //edittext
        EditTextUtil.setEditTextMaxLengthAndNoSpace(etBanquetTheme, 100);
        EditTextUtil.setEditTextMaxLengthAndNoSpace(etCustomDoorNum, 100);
        EditTextUtil.setEditTextMaxLengthAndNoSpace(etSandTable, 100);
        EditTextUtil.setEditTextMaxLengthAndNoSpace(etWelcomeScreen, 100);
        ivTakePhoto.setImageResource(R.drawable.ic_detail_take_photo);
    }

    /**
     * Registers for EventBus once, creates the image and video lists, starts the load request and
     * fills the header from the order record. If the extra is missing it returns before any
     * request or header text.
     */
    private void initStateAndData() {
        if (mEventBus == null) {
            mEventBus = EventBus.getDefault();
            mEventBus.register(this);
        }

        mImagePathList = new ArrayList<>(); //选取的图片list
        mImagePathShowList = new ArrayList<>();
        mVideoPathList = new ArrayList<>();

        //获取订单详情数据
        mOrderDetailModel = (ResModelsRecord) getIntent().getSerializableExtra("order_detail_item");
        if (mOrderDetailModel == null) {
            return;
        }
        mPlaceOrderID = mOrderDetailModel.getPlaceOrderID();
        //请求个人定制数据
        requestPersonalTailor(mOrderDetailModel.getMealDate(), mOrderDetailModel.getOrderID(), mPlaceOrderID);

        //餐厅名称
        tvRestaurantName.setText(mOrderDetailModel.getShopName());
        //用餐日期 + 星期 + 餐段
        String mealTime = mOrderDetailModel.getMealTime();
        // The meal time is zero-padded to four characters and split into its first two characters
        // and the rest, so a padded value of 1130 gives 11 and 30 for the format.
        String textTimeAndMeal = String.format(getStringRes(R.string.caption_detail_time_and_meal),
                TimeUtil.getDateTextWithWeek(String.valueOf(mOrderDetailModel.getMealDate())),
                TimeUtil.addZeroLeft(mealTime, 4).substring(0, 2),
                TimeUtil.addZeroLeft(mealTime, 4).substring(2),
                TimeUtil.getMealTimeType(mOrderDetailModel.getMealTimeTypeID()));
        tvTableEatDate.setText(textTimeAndMeal);

        //预约包厢-->没有预约包厢就显示安排服务人员
        String tableName = mOrderDetailModel.getTableName();
        if (!TextUtils.isEmpty(tableName)) {
            // Long table names are cut to their first eight characters before being put into the
            // "more" format string, so a ten-character name keeps only its first eight.
            if (tableName.length() > 8) {
                tableName = String.format(getStringRes(R.string.caption_mine_order_name_more), tableName.substring(0, 8));
            }
            tvTableArrange.setText(String.format(getStringRes(R.string.caption_detail_reserve_table), tableName,
                    mOrderDetailModel.getUserSeviceName()));
        } else {
            tvTableArrange.setText(String.format(getStringRes(R.string.caption_detail_server_people),
                    mOrderDetailModel.getUserSeviceName()));
        }
    }

    private void initListener() {
        mAdapter.setOnItemClickedListener(new DetailTailorImageRecyAdapter.OnItemClickedListener() {
            @Override
            public void onClick(View view, int position) {
                // Launches the image picker for the add tile and shows any other cell's URL in
                // WebActivity.
                if (TAG_ADD.equals(mAdapter.getImagePath(position))) { //点击了添加图标--->图片选择
                    mOperateType = 1;
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, 111);
                } else {  //点击了图片--->查看图片
                    Intent intent = new Intent(PersonalTailorActivity.this, WebActivity.class);
                    intent.putExtra("title", "装饰图片");
                    intent.putExtra("web_url", mAdapter.getImagePath(position));
                    startActivity(intent);
                }
            }

            @Override
            public void onDeleteClick(View view, int position) {
                // Positions match in both lists because the add tile is always last. With six
                // images the grid has no add tile, so after removing one the tile is put back at
                // the end; below six it is already there.
                if (mImagePathList.size() == 6) {
                    mImagePathList.remove(position);
                    mImagePathShowList.remove(position);
                    mImagePathShowList.add(new OrderPersonalTailorModel.ImagePaths().setUrl(TAG_ADD));
                } else {
                    mImagePathList.remove(position);
                    mImagePathShowList.remove(position);
                }
                mAdapter.setImagePathList(mImagePathShowList);
            }
        });
    }

    @OnClick({R.id.tv_left, R.id.btn_confirm, R.id.iv_take_photo, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
            // Sends the trimmed field text with the current image and video lists; mId is 0 if no
            // saved record was loaded.
            case R.id.btn_confirm: //提交修改
                hideKeyboard();
                String theme = etBanquetTheme.getText().toString().trim();
                String doorplate = etCustomDoorNum.getText().toString().trim();
                String sandTable = etSandTable.getText().toString().trim();
                String welcomeScreen = etWelcomeScreen.getText().toString().trim();
                requestModifyPersonalTailor(mPlaceOrderID,
                        mId,
                        mOrderDetailModel.getMealDate(),
                        mOrderDetailModel.getMealTimeTypeID(),
                        mOrderDetailModel.getBookerID(),
                        mOrderDetailModel.getOrderID(),
                        theme,
                        doorplate,
                        sandTable,
                        welcomeScreen,
                        mImagePathList);
                break;
            // Clearing the list lets the next tap on the thumbnail open the picker again.
            case R.id.iv_delete: //删除视频
                mVideoPathList.clear();
                ivDelete.setVisibility(View.GONE);
                ivTakePhoto.setImageResource(R.drawable.ic_detail_take_photo);
                break;
            case R.id.iv_take_photo: //视频添加
                // With no video a tap picks one; with a video it shows the first URL in
                // WebActivity.
                if (mVideoPathList.isEmpty()) {
                    mOperateType = 2;
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("video/*");
                    startActivityForResult(intent, 111);
                } else {
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("title", "装饰视频");
                    intent.putExtra("web_url", mVideoPathList.get(0).getUrl());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pickers use request code 111; mOperateType, set before launch, tells the result
        // apart later.
        if (resultCode == RESULT_OK && requestCode == 111) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    String path = FileUtil.getRealFilePath(this, uri);
                    File file = new File(path);
                    // Integer division rounds the size down to whole megabytes, so a 30.9 MB file
                    // counts as 30 and is uploaded, while a 31 MB file is refused.
                    long fileSize = file.length() / 1024 / 1024;
                    if (fileSize > 30) { //上限设置为30M
                        showToast("文件大小超过上限");
                    } else {
                        //上传文件
                        requestUploadFile(file);
                    }
                } else {
                    Log.e(TAG, "ERROR:NULL URI");
                }
            }
        }
    }

    /**
     * 获取个人定制信息
     */
    public void getPersonalTailor(OrderPersonalTailorModel.OrderPersonalTailor personalTailor) {
        mId = personalTailor.getId();
        etBanquetTheme.setText(personalTailor.getTheme() == null ? "" : personalTailor.getTheme());
        etCustomDoorNum.setText(personalTailor.getDoorplate() == null ? "" : personalTailor.getDoorplate());
        etSandTable.setText(personalTailor.getSandTable() == null ? "" : personalTailor.getSandTable());
        etWelcomeScreen.setText(personalTailor.getWelcomeScreen() == null ? "" : personalTailor.getWelcomeScreen());

        mImagePathList.clear();
        mImagePathShowList.clear();
        mImagePathList.addAll(personalTailor.getImagePaths()); //为了传接口
        mImagePathShowList.addAll(personalTailor.getImagePaths());

        // The add tile is added only below six images: four images give a show list of five
        // entries with the tile last, while six images give no tile.
        if (mImagePathShowList.size() < 6) {
            mImagePathShowList.add(new OrderPersonalTailorModel.ImagePaths().setUrl(TAG_ADD));
        }
        mAdapter.setImagePathList(mImagePathShowList);

        //视频
        mVideoPathList = personalTailor.getVideoPaths();
        if (!mVideoPathList.isEmpty()) {
            ivDelete.setVisibility(View.VISIBLE);
            Glide.with(this).load(mVideoPathList.get(0).getUrl())
                    .apply(new RequestOptions()
                            .error(R.drawable.ic_detail_take_photo)
                            .dontAnimate()).into(ivTakePhoto);
        }
    }

    /**
     * Called after an upload succeeds. The URL is added to the image lists or the video list,
     * depending on which picker started the upload.
     */
    public void getUploadImageUrl(File file, String url) {
        if (mOperateType == 1) {
            mImagePathList.add(new OrderPersonalTailorModel.ImagePaths().setUrl(url).setFile(file)); //--->自己传给接口的数据

            // The show list ends with the add tile, so inserting at size - 1 keeps the tile last:
            // two images plus the tile (size 3) insert at index 2. At size 6 (five images plus the
            // tile) the tile is dropped and the sixth image is appended, so no add tile remains.
            if (mImagePathShowList.size() < 6) {
                //这里-->为了处理选取图片展示顺序永远是在"添加icon"之前
                mImagePathShowList.add(mImagePathShowList.size() - 1, new OrderPersonalTailorModel.ImagePaths().setUrl(url));
            } else {
                mImagePathShowList.remove(mImagePathShowList.size() - 1);
                mImagePathShowList.add(new OrderPersonalTailorModel.ImagePaths().setUrl(url));
            }
            mAdapter.setImagePathList(mImagePathShowList);

        } else if (mOperateType == 2) {
            // The video thumbnail is loaded from the local file rather than the uploaded URL, with
            // the camera icon shown if loading fails.
            mVideoPathList.add(new OrderPersonalTailorModel.ImagePaths().setUrl(url));
            ivDelete.setVisibility(View.VISIBLE);
            Glide.with(this).load(file).apply(new RequestOptions()
                    .error(R.drawable.ic_detail_take_photo)
                    .dontAnimate()).into(ivTakePhoto);
        }
    }

    /**
     * 请求个人定制信息
     */
    public void requestPersonalTailor(int mealDate, int orderID, int placeOrderID) {
        mGetPersonalTailorUseCase = App.getDingduoduoService().create(GetPersonalTailorUseCase.class);
        GetPersonalTailorUseCase.Params params =
                new GetPersonalTailorUseCase.Params.Builder()
                        .flag(placeOrderID == 0 ? 0 : 1)
                        .placeOrderID(placeOrderID)
                        .mealDate(mealDate)
                        .orderID(orderID)
                        .build();
        mGetPersonalTailorUseCase.execute(new GetPersonalTailorObserver(), params);
        showLoading();
    }

    /**
     * 请求修改个人定制信息
     */
    public void requestModifyPersonalTailor(int placeOrderID,
                                            int id,
                                            int mealDate,
                                            int mealTimeTypeID,
                                            int bookerID,
                                            int orderID,
                                            String theme,
                                            String doorplate,
                                            String sandTable,
                                            String welcomeScreen,
                                            List<OrderPersonalTailorModel.ImagePaths> imagePaths) {

        // Building the params can throw JSONException. It is only printed, and no request or
        // loading indicator starts.
        try {
            mModifyPersonalTailorUseCase = App.getDingduoduoService().create(ModifyPersonalTailorUseCase.class);
            ModifyPersonalTailorUseCase.Params params =
                    new ModifyPersonalTailorUseCase.Params.Builder()
                            .flag(placeOrderID == 0 ? 0 : 1)
                            .placeOrderID(placeOrderID)
                            .id(id)
                            .mealDate(mealDate)
                            .mealTimeTypeID(mealTimeTypeID)
                            .bookerID(bookerID)
                            .orderID(orderID)
                            .theme(theme)
                            .doorplate(doorplate)
                            .sandTable(sandTable)
                            .welcomeScreen(welcomeScreen)
                            .imagePaths(imagePaths)  //上传的图片列表
                            .videoPaths(mVideoPathList) //上传视频列表
                            .sourceWay(1)
                            .build();
            mModifyPersonalTailorUseCase.execute(new ModifyPersonalTailorObserver(), params);
            showLoading();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 单张上传图片
     */
    public void requestUploadFile(File imageFile) {
        CloudService service = RetrofitClient.getCloudService();
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
        MultipartBody.Part body = MultipartBody.Part.createFormData("upload", imageFile.getName(), requestFile);
        Call<String> call = service.uploadFile(body);
        mUploadCall = call;

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
                hideLoading(); //结束loading

                //返回的图片路径
                if (response.isSuccessful() && response.body() != null) {
                    getUploadImageUrl(imageFile, "http://res.cdn.example/" + response.body()); //增加图片url前缀
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e(TAG, String.valueOf(t.getMessage()));
                hideLoading();
            }
        });
        // The loading indicator is shown after enqueue, and both callbacks hide it.
        showLoading();
    }

    /**
     * Delivered on the main thread, so views may be touched directly. Only pushes whose meal date
     * and meal period match this order are used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderStatusChangePush push) {
        switch (push.getType()) {
            // Types 5 and 6 close the screen when any of the pushed order item IDs equals this
            // order item's id.
            case 5:
            case 6:
                TableArrivePushModel arriveModel = new Gson().fromJson(push.getMqData(), TableArrivePushModel.class);
                if (mOrderDetailModel != null
                        && mOrderDetailModel.getMealDate() == arriveModel.getMealDate()
                        && mOrderDetailModel.getMealTimeTypeID() == arriveModel.getMealTimeTypeID()
                        && arriveModel.getBeans() != null) {
                    List<Integer> ids = arriveModel.getBeans().getOrderItemIDs(); //订单明细ID
                    for (Integer id : ids) {
                        if (id == mOrderDetailModel.getId()) {
                            finishView();
                        }
                    }
                }
                break;
            // Type 105 reloads the tailoring data when the push lists this order item's id.
            case 105:
                OrderTailorBackPushModel backPushModel = new Gson().fromJson(push.getMqData(), OrderTailorBackPushModel.class);
                if (mOrderDetailModel != null
                        && mOrderDetailModel.getMealDate() == backPushModel.getMealDate()
                        && mOrderDetailModel.getMealTimeTypeID() == backPushModel.getMealTimeTypeID()
                        && backPushModel.getBeans() != null) {

                    List<ModifyOrderStatusModel.OrderLinkTableMqBeansEntity> orders = backPushModel.getBeans().getOrderLinkTableMqBeans();
                    for (ModifyOrderStatusModel.OrderLinkTableMqBeansEntity id : orders) {
                        if (id.getId() == mOrderDetailModel.getId()) {
                            requestPersonalTailor(mOrderDetailModel.getMealDate(), mOrderDetailModel.getOrderID(), mPlaceOrderID);
                        }
                    }
                }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGetPersonalTailorUseCase != null) {
            mGetPersonalTailorUseCase.dispose();
        }

        if (mModifyPersonalTailorUseCase != null) {
            mModifyPersonalTailorUseCase.dispose();
        }

        if (mUploadCall != null) {
            mUploadCall.cancel();
        }

        if (mEventBus != null && mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
    }

    /**
     * On a successful save, shows a toast, returns RESULT_OK to the caller and closes the screen.
     */
    private final class ModifyPersonalTailorObserver extends DefaultObserver<CommonModel> {
        @Override
        public void onNext(CommonModel commonModel) {
            hideLoading();
            showToast(getStringRes(R.string.dialog_common_save_success));
            setResult(RESULT_OK, null);
            finishView();
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            hideLoading();
            ErrorUtil.getInstance().handle(getContext(), e);
        }
    }

    /**
     * A load that returns no record leaves the cleared lists empty, so only the add tile is shown.
     */
    private final class GetPersonalTailorObserver extends DefaultObserver<OrderPersonalTailorModel> {
        @Override
        public void onNext(OrderPersonalTailorModel orderPersonalTailorModel) {
            hideLoading();
            if (orderPersonalTailorModel.getData().getResModel() != null) {
                getPersonalTailor(orderPersonalTailorModel.getData().getResModel());
            } else {
                mImagePathShowList.add(new OrderPersonalTailorModel.ImagePaths().setUrl(TAG_ADD));
                mAdapter.setImagePathList(mImagePathShowList);
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            hideLoading();
            ErrorUtil.getInstance().handle(getContext(), e);
        }
    }

    /**
     * Returns the activity itself as the Context passed to the adapter and the error handler.
     */
    public Context getContext() {
        return this;
    }
}
