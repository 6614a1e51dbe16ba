/*
 * Maps an investment status code to an icon resource id through a single shared instance, created
 * on the first getInstance call. Both lookups take the same four codes and return 0 for anything
 * else.
 */
package com.drarilix.finance.common;

import com.drarilix.finance.R;

public class StatusIconMapper {
    private static final class IconHolder {
        public static final StatusIconMapper INSTANCE = new StatusIconMapper();
    }

    private StatusIconMapper() {
    }

    public static final StatusIconMapper getInstance() {
        return IconHolder.INSTANCE;
    }

    /***
     * 投资状态对应的图标：1-持有中，2-审核中，3-转让中，4-已退出，其他返回0
     */
    public int getStatusIcon(String status) {
        int icon = 0;
        switch (status) {
            case "1":
                icon = R.drawable.icon_holding;
                break;
            case "2":
                icon = R.drawable.icon_under_review;
                break;
            case "3":
                icon = R.drawable.icon_transfering;
                break;
            case "4":
                icon = R.drawable.icon_quited;
                break;
            default:
                break;
        }
        return icon;
    }

    /**
     * Same codes as getStatusIcon, mapped to mipmap mark icons; code "3" uses icon_mark_outing.
     * Unknown codes return 0, and a null code throws.
     */
    public int getStatusMarkIcon(String status) {
        int icon = 0;
        switch (status) {
            case "1":
                icon = R.mipmap.icon_mark_holding;
                break;
            case "2":
                icon = R.mipmap.icon_mark_under_review;
                break;
            case "3":
                icon = R.mipmap.icon_mark_outing;
                break;
            case "4":
                icon = R.mipmap.icon_mark_quited;
                break;
            default:
                break;
        }
        return icon;
    }
}
