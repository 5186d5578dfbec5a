/*
 * Holds the three things a use case needs and gives them back unchanged. DingduoduoService builds
 * one per service, and DingduoduoUseCase reads all three values in its constructor. All use cases
 * of one service therefore share the same repositories, the same background pool and the same
 * main-thread scheduler.
 */
package com.pelvatix.core.core;

import com.pelvatix.core.domain.interactor.executor.JobExecutor;
import com.pelvatix.core.domain.interactor.executor.UiThread;
import com.pelvatix.data.repository.RepositoryFactory;

/**
 * What every use case is built with: the repositories of one service and the threads it runs on.
 */
public class Context {

    /**
     * The one RepositoryFactory of the service, which wraps the service's single RestClient.
     */
    private final RepositoryFactory mRepositoryFactory;

    private final JobExecutor mJobExecutor;

    private final UiThread mUiThread;

    public Context(RepositoryFactory repositoryFactory, JobExecutor jobExecutor, UiThread uiThread) {
        mRepositoryFactory = repositoryFactory;
        mJobExecutor = jobExecutor;
        mUiThread = uiThread;
    }

    public RepositoryFactory getRepositoryFactory() {
        return mRepositoryFactory;
    }

    public JobExecutor getJobExecutor() {
        return mJobExecutor;
    }

    public UiThread getUiThread() {
        return mUiThread;
    }
}
