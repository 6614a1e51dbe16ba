/*
 * Holds app-wide constants (preference and intent keys, type codes, a request code and server URLs
 * fixed once at class load) plus the mutable statics enabled, cookie and userId, which any code
 * may set.
 */
package com.drarilix.androidlib.util;

public class AppConfig2 {

    public static final String emailKey = "Email";

    public static final String cachePath = "/data/data/com.drarilix/cache/";
    public static final String spDirName = "app_sp";
    public static final String sharedPreferencesName = "SharedPreferences";

    public static final String loginCallbackKey = "is_login_activity_go_cback";
    public static final int typeDefault = 0;
    public static final int typeOne = 1;
    public static final int typeTwo = 2;

    public static final String emptyString = "";

    public static final String noticeMsgKey = "notice_msg_key";

    public static final int requestCode = 1001;

    public static final String deviceTypeKey = "deviceType";

    public static boolean enabled = true;


    /**
     * A JVM system property, if set, overrides the URL. Otherwise AppConfig.isDebug() picks the
     * address, and it is read only once, when the class initializes.
     */
    public static final String apiBaseUrl = System.getProperty("finance.api.url", AppConfig.isDebug() ?
            "http://203.0.113.10:8012/api/" : "https://gw.service.example/api/");
    public static final String webBaseUrl = System.getProperty("finance.web.url", AppConfig.isDebug() ?
        "http://203.0.113.10:81" : "https://m.service.example");
    /**
     * The page URLs are built from webBaseUrl, so webBaseUrl must be declared above them for
     * static initialization to see its value.
     */
    public static final String helpUrl = webBaseUrl + "/help.html?id=";
    public static final String registerAgreementUrl = webBaseUrl + "/register_agreement.html";
    public static final String limitUrl = webBaseUrl + "/limit.html";
    /** 分享注册页：用时再接上当前的用户名（PrefUtil 的 "user_name"）。 */
    public static final String registerUrl = webBaseUrl + "/register.html?id=";

    public static final String needCallbackKey = "NeedCallback";

    /**
     * cookie and userId start empty and are plain shared statics, changed by whoever assigns them.
     */
    public static String cookie = "";
    public static String userId = "";
}
