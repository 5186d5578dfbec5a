/*
 * The base of every server use case. The constructor copies the repositories and both schedulers
 * out of the shared Context, a subclass supplies only buildUseCaseObservable, and execute wires
 * that stream to the two threads and records the subscription. One CompositeDisposable per
 * instance ties every execution to a single dispose call.
 */
package com.pelvatix.core.domain.interactor;

import com.pelvatix.core.core.Context;
import com.pelvatix.core.domain.interactor.executor.JobExecutor;
import com.pelvatix.core.domain.interactor.executor.UiThread;
import com.pelvatix.data.repository.RepositoryFactory;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

/**
 * One server call: subclasses build the Observable from their Params, execute runs it on the job
 * pool and delivers to the observer on the main thread. dispose cancels every running execution
 * and every later one.
 */
public abstract class DingduoduoUseCase<T, Params> {

    protected final RepositoryFactory mRepositoryFactory;

    private final JobExecutor mJobExecutor;

    private final UiThread mUiThread;

    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public DingduoduoUseCase(Context context) {
        mRepositoryFactory = context.getRepositoryFactory();
        mJobExecutor = context.getJobExecutor();
        mUiThread = context.getUiThread();
    }

    public abstract Observable<T> buildUseCaseObservable(Params params);

    public void execute(DisposableObserver<T> observer, Params params) {
        // buildUseCaseObservable itself runs on the caller's thread. Only the subscription moves
        // to the job pool, and every callback is switched to the main thread.
        Observable<T> observable = buildUseCaseObservable(params)
                .subscribeOn(mJobExecutor.getScheduler())
                .observeOn(mUiThread.getScheduler());
        // subscribeWith returns the same observer, and it is tracked here. Finished executions
        // stay in the composite until dispose.
        mDisposables.add(observable.subscribeWith(observer));
    }

    /**
     * The guard makes repeated calls do nothing. After dispose the instance cannot run again, so
     * get a new one from DingduoduoService.create.
     */
    public void dispose() {
        if (!mDisposables.isDisposed()) {
            mDisposables.dispose();
        }
    }
}
