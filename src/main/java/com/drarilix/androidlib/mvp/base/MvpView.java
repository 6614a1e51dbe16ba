package com.drarilix.androidlib.mvp.base;

/**
 * A view that presenters are attached to; every view can show a message to the user.
 */
public interface MvpView {

    void showMessage(String message);
}
