package com.drarilix.finance.callback;

import com.drarilix.androidlib.net.HttpCallback;

/**
 * The app's request callback; dispatch and hooks are HttpCallback's.
 */
public class RequestFailureCallback<T> extends HttpCallback<T> {
}
