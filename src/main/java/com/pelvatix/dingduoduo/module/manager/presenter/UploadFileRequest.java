/*
 * Sends one local file to the cloud service as a multipart upload. On success it turns the
 * returned relative path into a full address under RESOURCE_HOST and passes the file and the
 * address to the caller's callback. The BaseView supplier is read when the upload starts and again
 * when the reply arrives, and the loading box is shown and hidden around the call.
 */
package com.pelvatix.dingduoduo.module.manager.presenter;

import com.pelvatix.data.net.CloudService;
import com.pelvatix.data.net.RetrofitClient;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.io.File;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uploads an image as the multipart field "upload", as the other screens of the app do: the
 * response body is the file's path under the resource host, and the full address goes to the
 * callback together with the local file.
 */
final class UploadFileRequest {

    private static final String RESOURCE_HOST = "http://res.example/";

    private UploadFileRequest() {
    }

    static void upload(File file, Supplier<? extends BaseView> view, BiConsumer<File, String> onUploaded) {
        BaseView baseView = view.get();
        // With no view at the start, nothing is uploaded and the callback never runs.
        if (baseView == null) {
            return;
        }
        baseView.showLoading();
        CloudService cloudService = RetrofitClient.getCloudService();
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("upload", file.getName(), requestFile);
        cloudService.uploadFile(body).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                BaseView current = view.get();
                // If the view is gone by the time the reply arrives, the result is dropped and the
                // callback is not called.
                if (current == null) {
                    return;
                }
                current.hideLoading();
                // A non-success status or an empty body counts as failure, and only a toast is
                // shown. For example, a body of "a/b.jpg" gives RESOURCE_HOST + "a/b.jpg".
                if (response.isSuccessful() && response.body() != null) {
                    onUploaded.accept(file, RESOURCE_HOST + response.body());
                } else {
                    current.showToast("图片上传失败");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                BaseView current = view.get();
                if (current == null) {
                    return;
                }
                current.hideLoading();
                ErrorUtil.getInstance().handle(current.getContext(), t);
            }
        });
    }
}
