/*
 * AppEventBus.post calls onLoginSuccess on each registered listener for every LoginEntity posted.
 */
package com.drarilix.finance.custom.event;

import com.drarilix.finance.entity.LoginEntity;

/**
 * AppEventBus 的监听者
 */
public interface EventListener {

    void onLoginSuccess(LoginEntity loginEntity);
}
