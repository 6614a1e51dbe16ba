/*
 * Declares a one-method callback that returns a result code and a message.
 */
package com.drarilix.finance.business.assets.presenter;

public interface DataCallback {
    void onResult(String code, String msg);
}
