/*
 * Callback interface that receives an int count from a countdown.
 */
package com.drarilix.finance.business.mine.presenter;

public interface CountdownCallback {
    void onCountdown(int count);
}
