/*
 * Constructing a factory creates the single CloudRepositoryImpl and then points RetrofitClient at
 * the same RestClient, so creating a second factory replaces the static client for every
 * RetrofitClient caller.
 */
package com.pelvatix.data.repository;

import com.pelvatix.data.net.RestClient;
import com.pelvatix.data.net.RetrofitClient;
import com.pelvatix.data.repository.cloud.CloudRepository;
import com.pelvatix.data.repository.cloud.CloudRepositoryImpl;

/**
 * 仓库的唯一来源：用同一个 RestClient 创建云端仓库，并让 RetrofitClient 使用它
 */
public class RepositoryFactory {

    private final CloudRepository mCloudRepository;

    public RepositoryFactory(RestClient restClient) {
        mCloudRepository = new CloudRepositoryImpl(restClient);
        RetrofitClient.init(restClient);
    }

    public CloudRepository getCloudRepository() {
        return mCloudRepository;
    }
}
