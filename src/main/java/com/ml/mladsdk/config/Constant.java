/*
 * Groups shared values: two base addresses, service path strings, broadcast action names, a file
 * name and integer codes. Every field is public static but not final, so any code can reassign one
 * at runtime and later readers see the new value. Since none is a compile-time constant, the
 * integer codes cannot serve as switch case labels.
 */
package com.ml.mladsdk.config;

public class Constant {
    //-------------------base-----------------------------------
    public static String BASE_SERVER_URL = "https://g1.adservice.example/g1";
    /**
     * This base ends with a slash and the server base does not, so joining each one with a path
     * gives a different result.
     */
    public static String BASE_PIC_SERVER_URL = "https://gu.adservice.example/gu/";
    //-------------------services-------------------------------------------
    public static String AD_SERVICE = "ad/request";
    public static String AD_UPLOAD_LOG = "ad/log";
    public static String INIT_SERVICE = "app/init";
    public static String AD_FEEDBACK = "user/feedback";
    public static String INVITATION_SERVICE = "user/setInvitationCode";
    public static String LOGIN_BY_BING = "user/bind";
    public static String LOGIN_SERVICE = "user/login";
    public static String REFRESH_SERVICE = "user/refresh";
    public static String SEND_VERIFYCODE = "sendVerifyCode";
    public static String TEST_SERVICE = "test/callback";
    public static String USER_BINDPHONE = "user/bindPhone";
    public static String USER_REALNAME = "user/realname";
    public static String WITHDRAWAL_PATH = "pay/cash";

    //------------------receiver---------------------
    public static String WECHAT_SHARE_SUCCESS_ACTION = "wechat_share_success_action";
    public static String WECHAT_SHARE_FAIL_ACTION = "wechat_share_fail_action";
    public static String WECHAT_AUTH_ACTION = "wechat_auth_action";
    public static String RECEIVE_ACTION = "receive_action";
    public static String SEND_ACTION = "send_action";
    public static String BING_OTHER_FAIL = "bing_other_fail";
    public static String BING_OTHER_SUCCESS = "bing_other_success";


    //-------------------file-------------------------------------------
    public static String FILE_PATH = "system_ad_log";
    /**
     * Codes run from 0 to 12 without gaps and then jump to 101 for FEEDBACKCODE; no two are equal.
     */
    public static int INITCODE = 0;
    public static int ADCODE = 1;
    public static int LOGINCODE = 2;
    public static int BINGCODE = 3;
    public static int LOOPCALLBACK = 4;
    public static int LOOPCALLBACKOTHER = 5;
    public static int WITHDRAWALCODE = 6;
    public static int WITHDRAWALLOOPCALLBACKCODE = 7;
    public static int INVITIONCODE = 8;
    public static int REFRESHCODE = 9;
    public static int REALNAME = 10;
    public static int BINDPHONE = 11;
    public static int GETCODE = 12;
    public static int FEEDBACKCODE = 101;
}
