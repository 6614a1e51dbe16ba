/*
 * One shared instance holds the listener list. post sends every event to the default EventBus
 * first. Only after that, and only for LoginEntity events, it calls onLoginSuccess on a snapshot
 * of the listeners.
 */
package com.drarilix.finance.custom.event;

import com.drarilix.finance.entity.LoginEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件总线：事件交给 EventBus，登录事件另外通知已注册的 EventListener
 */
public class AppEventBus {

    private static final AppEventBus INSTANCE = new AppEventBus();

    private final List<EventListener> listeners = new ArrayList<>();

    private AppEventBus() {
    }

    public static AppEventBus getInstance() {
        return INSTANCE;
    }

    public synchronized void register(EventListener listener) {
        // Null and already registered listeners are ignored, so a listener is called once per
        // login event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(EventListener listener) {
        listeners.remove(listener);
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
        if (event instanceof LoginEntity) {
            // The snapshot is copied under the lock and iterated outside it, so a listener may
            // register or unregister during onLoginSuccess without a
            // ConcurrentModificationException.
            List<EventListener> copy;
            synchronized (this) {
                copy = new ArrayList<>(listeners);
            }
            for (EventListener listener : copy) {
                listener.onLoginSuccess((LoginEntity) event);
            }
        }
    }
}
