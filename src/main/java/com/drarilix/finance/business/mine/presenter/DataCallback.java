/*
 * Callback interface delivering a map of string data and second ticks.
 */
package com.drarilix.finance.business.mine.presenter;

import java.util.HashMap;

public interface DataCallback {

    void onDataLoaded(HashMap<String, String> map);

    void onTick(int second);
}
