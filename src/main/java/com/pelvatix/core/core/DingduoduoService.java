/*
 * Builds the whole core stack of one server from a config: the config feeds a RestClient, the
 * RestClient feeds a RepositoryFactory, and that factory plus the two thread sources form the
 * shared Context. Use cases are then made by reflection on that Context. The config stays
 * reachable under two types.
 */
package com.pelvatix.core.core;

import com.pelvatix.core.domain.interactor.DingduoduoUseCase;
import com.pelvatix.core.domain.interactor.executor.JobExecutor;
import com.pelvatix.core.domain.interactor.executor.UiThread;
import com.pelvatix.data.net.RestClient;
import com.pelvatix.data.net.RestClientConfig;
import com.pelvatix.data.repository.RepositoryFactory;

/**
 * The core service for one server: one RestClient on the config's base URL, and use cases created
 * on it. The config object is the client's RestClientConfig, read on every request.
 */
public class DingduoduoService {

    private final DingduoduoConfig mDingduoduoConfig;

    private final Context mContext;

    public DingduoduoService(DingduoduoConfig config, JobExecutor jobExecutor, UiThread uiThread,
                             android.content.Context appContext) {
        mDingduoduoConfig = config;
        // The client gets the config object itself, not a copy, so later changes to the config
        // reach it.
        RestClient restClient = new RestClient(config, appContext);
        mContext = new Context(new RepositoryFactory(restClient), jobExecutor, uiThread);
    }

    /**
     * Builds the use case through its (Context) constructor.
     */
    public <U extends DingduoduoUseCase<?, ?>> U create(Class<U> useCaseClass) {
        try {
            // Needs a public constructor that takes exactly Context. A missing constructor, an
            // abstract class or a constructor that throws all end as IllegalArgumentException.
            // Every call returns a new instance.
            return useCaseClass.getConstructor(Context.class).newInstance(mContext);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + useCaseClass.getName(), e);
        }
    }

    public DingduoduoConfig getDingduoduoConfig() {
        return mDingduoduoConfig;
    }

    /**
     * The same object as getDingduoduoConfig, typed for callers that only need the client
     * settings.
     */
    public RestClientConfig getConfig() {
        return mDingduoduoConfig;
    }
}
