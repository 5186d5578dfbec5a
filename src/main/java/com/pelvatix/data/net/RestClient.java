/*
 * Builds one Retrofit CloudService from a RestClientConfig, on an OkHttp client with 15-second
 * timeouts, Gson conversion and the RxJava2 call adapter. A single interceptor rewrites every
 * outgoing request. It reads the token, device and auth values from mConfig at send time, so later
 * changes to the shared config apply to later calls without a rebuild. Construct a client, then
 * call getCloudService for the API.
 */
package com.pelvatix.data.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelvatix.data.util.DataUtil;
import com.readystatesoftware.chuck.ChuckInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {

    /**
     * Read by the interceptor on every request rather than copied at build time, so edits to this
     * config reach requests sent afterwards.
     */
    private RestClientConfig mConfig;

    private CloudService mCloudService;

    /**
     * With no Context, the Chuck inspection interceptor is not installed.
     */
    public RestClient(RestClientConfig config) {
        init(config, null);
    }

    public RestClient(RestClientConfig config, Context context) {
        init(config, context);
    }

    /**
     * Order matters: the OkHttp client must exist before Retrofit takes it, and CloudService is
     * created from Retrofit last.
     */
    private void init(final RestClientConfig config, Context context) {
        mConfig = config;
        // <editor-fold desc="GsonBuilder">
        Gson gson = new GsonBuilder().create();
        // </editor-fold>

        // <editor-fold desc="OkHttpClient">
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    Request.Builder newRequestBuilder;
                    HttpUrl newHttpUrl = request.url();
                    // The query parameters are added only for a non-empty token; otherwise the URL
                    // is unchanged. Example: with token "t", ".../list?id=5" becomes
                    // ".../list?id=5&accessToken=t&plat=1".
                    if (!TextUtils.isEmpty(mConfig.getAccessToken())) {
                        newHttpUrl = request.url()
                                .newBuilder()
                                .addQueryParameter("accessToken", mConfig.getAccessToken())
                                .addQueryParameter("plat","1")
                                .build();
                    }

                    // Method and body are carried over, so only the URL and headers differ from
                    // the original request.
                    newRequestBuilder = request.newBuilder()
                            .url(newHttpUrl)
                            .method(request.method(), request.body());


                    if (mConfig.getDeviceHeader() != null) {
                        newRequestBuilder.addHeader("device", mConfig.getDeviceHeader().getJson());
                    }

                    // Authorization is sent only when an auth header object exists, even on the
                    // branch that sends getAuthToken. The DataUtil flag then picks the value:
                    // false sends the config's auth token, true sends the header's
                    // getAuthorization result.
                    if (mConfig.getAuthHeader() != null) {
                        if (!DataUtil.getInstance().getIsRequestAuthToken()) {
                            newRequestBuilder.addHeader("Authorization", mConfig.getAuthToken());
                        } else {
                            newRequestBuilder.addHeader("Authorization", mConfig.getAuthHeader().getAuthorization());
                        }

                    }
                    Request newRequest = newRequestBuilder.build();

                    return chain.proceed(newRequest);
                })
                .connectTimeout(CONNECT_TIMEOUT_SECOND, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECOND, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT_SECOND, TimeUnit.SECONDS);

        // It is added after the rewriting interceptor, so chain.proceed hands it the rewritten
        // request, with the query parameters and headers already applied.
        if (context != null) {
            builder.addInterceptor(new ChuckInterceptor(context));
        }
        OkHttpClient okHttpClient = builder.build();
        // </editor-fold>

        // <editor-fold desc="Retrofit">
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(mConfig.getBaseUrl())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // Enqueued calls (the uploads) answer on the main thread, as Retrofit's Android
                // platform does on a device; on a plain JVM it would answer on OkHttp's thread.
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build();
        // </editor-fold>

        mCloudService = retrofit.create(CloudService.class);
    }

    /**
     * Set once in init, so every call returns the same instance.
     */
    public CloudService getCloudService() {
        return mCloudService;
    }

    /**
     * Connect, read and write each time out after 15 seconds.
     */
    private static final int CONNECT_TIMEOUT_SECOND = 15;
    private static final int READ_TIMEOUT_SECOND = 15;
    private static final int WRITE_TIMEOUT_SECOND = 15;
}
