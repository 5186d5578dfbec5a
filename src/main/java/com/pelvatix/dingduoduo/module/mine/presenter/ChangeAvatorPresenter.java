/*
 * Changes the user's avatar in two chained steps. uploadAvator sends the image as a multipart file
 * through Retrofit's CloudService, and on a usable reply requestChangeAvator saves the returned
 * address through a use case. The loading indicator comes up when the upload starts. It stays up
 * until the save's observer or a failed upload hides it. On success the view receives the full
 * image address.
 */
package com.pelvatix.dingduoduo.module.mine.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.mine.ChangeAvatorUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.net.CloudService;
import com.pelvatix.data.net.RetrofitClient;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.mine.view.ChangeAvatorView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 修改头像：先上传图片文件，再把得到的地址保存为头像
 */
public class ChangeAvatorPresenter extends BasePresenter<ChangeAvatorView> {

    /**
     * The upload answers with the file's path under the resource host.
     */
    private static final String RESOURCE_HOST = "http://res.example/";

    /**
     * Created on each save and disposed in destroy; the upload call itself is not held in any
     * field.
     */
    private ChangeAvatorUseCase mChangeAvatorUseCase;

    public void uploadAvator(File file) {
        mView.showLoading();
        CloudService cloudService = RetrofitClient.getCloudService();
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The whole file becomes one part under the form field name upload, keeping the file's own
        // name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("upload", file.getName(), requestFile);
        cloudService.uploadFile(body).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // With no view attached, the upload result is dropped and no save follows.
                if (mView == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    // The reply body is a path under the resource host, so it is prefixed with
                    // RESOURCE_HOST. A body of img/a.jpg becomes the host followed by img/a.jpg.
                    requestChangeAvator(RESOURCE_HOST + response.body());
                } else {
                    // A non-2xx status or an empty body ends the flow here. Loading must be hidden
                    // now because no save will run to hide it.
                    mView.hideLoading();
                    mView.showToast("图片上传失败");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network or conversion failures of the upload end here and are reported through
                // ErrorUtil.
                if (mView != null) {
                    mView.hideLoading();
                    ErrorUtil.getInstance().handle(mView.getContext(), t);
                }
            }
        });
    }

    public void requestChangeAvator(String headImgPath) {
        mChangeAvatorUseCase = App.getDingduoduoService().create(ChangeAvatorUseCase.class);
        ChangeAvatorUseCase.Params params = new ChangeAvatorUseCase.Params.Builder()
                .headImgPath(headImgPath)
                .build();
        // The observer reads nothing from the reply, so the path is carried in to let the view
        // show the new avatar.
        mChangeAvatorUseCase.execute(new ChangeAvatorObserver(headImgPath), params);
        mView.showLoading();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mChangeAvatorUseCase != null) {
            mChangeAvatorUseCase.dispose();
        }
    }

    private class ChangeAvatorObserver extends DefaultObserver<CommonModel> {

        private final String mHeadImgPath;

        ChangeAvatorObserver(String headImgPath) {
            mHeadImgPath = headImgPath;
        }

        @Override
        public void onNext(CommonModel model) {
            if (mView != null) {
                mView.hideLoading();
                mView.onAvatorChanged(mHeadImgPath);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView != null) {
                mView.hideLoading();
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }
}
