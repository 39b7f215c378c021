/*
 * Holds the key names under which settings are stored in SharedPreferences and read back through
 * SPUtils, as UrlUtils does; URIEncoding alone is a charset name, not a key.
 */
package com.landatro.hongshimrb.common;

/**
 * 常量，SharedPreferences中的key
 */

public class Constant {

    public static final String URIEncoding = "UTF-8";

    //分享页面地址
    public static final String SHARE_PAGE = "share_page";

    //绑定医疗卡页面地址
    public static final String BIND_CARD = "bind_card";

    //健康记录页面地址
    public static final String HEALTH_RECORD = "health_record";

    //处方页面地址
    public static final String RECIPE_REPORT = "recipe_report";

    //服务器地址
    public static final String SERVER_URL = "server_url";

    //MSA服务器地址
    public static final String MSA_SERVER_URL = "msa_server_url";

    //服务器域名
    public static final String SERVER_DNS = "server_dns";
}
