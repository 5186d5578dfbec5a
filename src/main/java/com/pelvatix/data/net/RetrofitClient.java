/*
 * A static holder that has to be initialised before use; RepositoryFactory calls init, and the
 * volatile field makes the latest RestClient visible to other threads.
 */
package com.pelvatix.data.net;

/**
 * 供界面直接调用（如上传文件）的 CloudService：取最近一次创建仓库时使用的 RestClient，
 * 因而带有相同的服务地址、令牌和请求头
 */
public class RetrofitClient {

    private static volatile RestClient sRestClient;

    private RetrofitClient() {
    }

    public static void init(RestClient restClient) {
        sRestClient = restClient;
    }

    public static CloudService getCloudService() {
        if (sRestClient == null) {
            throw new IllegalStateException("RetrofitClient used before a RestClient was set");
        }
        return sRestClient.getCloudService();
    }
}
