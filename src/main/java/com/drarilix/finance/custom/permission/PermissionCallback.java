package com.drarilix.finance.custom.permission;

import java.util.List;

/**
 * 运行时权限申请结果。callers override one pair; the requester calls onRequestAllow /
 * onRequestRefuse, which fall through to onGranted / onDenied when not overridden.
 */
public interface PermissionCallback {

    default void onGranted() {
    }

    default void onDenied(List<String> deniedPermissions) {
    }

    default void onRequestAllow() {
        onGranted();
    }

    default void onRequestRefuse(List<String> deniedPermissions) {
        onDenied(deniedPermissions);
    }
}
