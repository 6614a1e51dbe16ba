// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk) MiPushClient: the push service is not
// rebuilt; subscribed topics are recorded and can be read back with getAllTopic.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class MiPushClient {
    private static final Set<String> TOPICS = new LinkedHashSet<>();

    private MiPushClient() {
    }

    public static void subscribe(Context context, String topic, String category) {
        synchronized (TOPICS) {
            TOPICS.add(topic);
        }
    }

    public static List<String> getAllTopic(Context context) {
        synchronized (TOPICS) {
            return new ArrayList<>(TOPICS);
        }
    }
}
