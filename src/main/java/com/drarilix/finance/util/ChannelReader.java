/*
 * Reads the distribution channel that the walle library wrote into the installed APK. Each public
 * method first takes the APK path from the application info, then has walle parse that file; an
 * empty path yields null, or the given default in getChannelOrDefault. Nothing is cached, so every
 * call reads the APK again.
 */
package com.drarilix.finance.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.walle.ChannelInfo;

import java.io.File;
import java.util.Map;

public final class ChannelReader {

    private ChannelReader() {
    }

    /**
     * 获取渠道信息
     *
     * @param context Context
     * @return 渠道信息
     */
    @Nullable
    public static String getChannel(@NonNull final Context context) {
        // Falls back to an empty string when no channel info can be read; a null can still come
        // from the channel info itself, as the annotation allows.
        return getChannelOrDefault(context, "");
    }

    /**
     * 获取渠道信息
     *
     * @param context        Context
     * @param defaultChannel 读不到渠道信息时返回的默认值
     * @return 渠道信息
     */
    @Nullable
    public static String getChannelOrDefault(@NonNull final Context context, @NonNull final String defaultChannel) {
        ChannelInfo channelInfo = getChannelInfo(context);
        return channelInfo != null ? channelInfo.getChannel() : defaultChannel;
    }

    /**
     * 获取渠道信息
     *
     * @param context Context
     * @return 渠道信息
     */
    @Nullable
    public static ChannelInfo getChannelInfo(@NonNull final Context context) {
        String apkPath = getApkPath(context);
        // The library class has the same simple name as this one, so it is referred to by its full
        // package name.
        return TextUtils.isEmpty(apkPath)
                ? null
                : com.meituan.android.walle.ChannelReader.get(new File(apkPath));
    }

    /**
     * 从APK的渠道信息中读取指定key对应的值
     *
     * @param context         Context
     * @param payloadInfoItem payloadInfo的key
     * @return payloadInfo的value
     */
    @Nullable
    public static String getPayloadValue(@NonNull final Context context, @NonNull String payloadInfoItem) {
        Map<String, String> map = getPayloadMap(context);
        // Returns null both when no map could be read and when the key is absent, so callers
        // cannot tell those two cases apart.
        return map == null ? null : map.get(payloadInfoItem);
    }

    /**
     * 读取APK中的渠道信息键值对
     *
     * @param context Context
     * @return payloadInfo中的所有键值对
     */
    @Nullable
    public static Map<String, String> getPayloadMap(@NonNull final Context context) {
        String apkPath = getApkPath(context);
        return TextUtils.isEmpty(apkPath)
                ? null
                : com.meituan.android.walle.ChannelReader.getMap(new File(apkPath));
    }

    @Nullable
    private static String getApkPath(@NonNull final Context context) {
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            return applicationInfo == null ? null : applicationInfo.sourceDir;
        } catch (Throwable ignore) {
            return null;
        }
    }
}
