package com.drarilix.androidlib.mvp.base;

import java.lang.ref.WeakReference;

/**
 * Holds the attached view weakly; getView() is null before attachView and after detachView, so
 * callers check it before each use.
 */
public class BasePresenter<V> implements MvpPresenter<V> {

    private WeakReference<V> viewRef;

    @Override
    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public V getMvpView() {
        return getView();
    }
}
