package com.landatro.hongshimrb.common;

/**
 * 应用配置
 */

public class AppConfig {

    //请求参数app，应用标识
    public static final String APP = "hongshimrb";
}
