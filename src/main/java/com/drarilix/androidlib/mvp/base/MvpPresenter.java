package com.drarilix.androidlib.mvp.base;

/**
 * Presenter of a view of type V. The activity and fragment bases attach their view after creating
 * the presenter and detach it when they are destroyed.
 */
public interface MvpPresenter<V> {

    default void attachView(V view) {
    }

    default void detachView() {
    }
}
