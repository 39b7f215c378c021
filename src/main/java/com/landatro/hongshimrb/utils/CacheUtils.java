/*
 * Reads the stored login token, giving an empty string when none has been saved.
 */
package com.landatro.hongshimrb.utils;

import com.landatro.hongshimrb.MainApplication;
import com.zhuxing.frame.utils.SPUtils;

/**
 * 登录信息缓存
 */

public class CacheUtils {

    public static String getToken() {
        return (String) SPUtils.get(MainApplication.getContext(), "token", "");
    }
}
