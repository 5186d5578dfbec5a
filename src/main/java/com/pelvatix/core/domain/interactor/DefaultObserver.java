/*
 * Because onError is empty, a subclass that does not override it drops Precondition and network
 * failures with no trace.
 */
package com.pelvatix.core.domain.interactor;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer with empty callbacks, so subclasses override only what they need.
 */
public class DefaultObserver<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
