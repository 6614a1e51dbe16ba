// Stand-in for the Umeng social share SDK (com.umeng.socialize.bean) SHARE_MEDIA: the share targets
// the app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, SINA, QQ, WEIXIN_CIRCLE, QZONE, SMS
}
