/*
 * Reads the server addresses from stored settings, each falling back to a UrlWrapper default when
 * the setting is unset.
 */
package com.landatro.hongshimrb.common;

import com.landatro.hongshimrb.MainApplication;
import com.landatro.hongshimrb.common.http.UrlWrapper;
import com.zhuxing.frame.utils.SPUtils;

/**
 * 服务器地址，可在设置中修改
 */

public class UrlUtils {

    public static String getServerUrl() {
        return (String) SPUtils.get(MainApplication.getContext(), Constant.SERVER_URL, UrlWrapper.SERVER_URL);
    }

    public static String getMsaServerUrl() {
        // With no MSA setting the result is whatever getServerUrl gives, so it too can end at
        // UrlWrapper.SERVER_URL.
        return (String) SPUtils.get(MainApplication.getContext(), Constant.MSA_SERVER_URL, getServerUrl());
    }

    public static String getServerUrlDNS() {
        return (String) SPUtils.get(MainApplication.getContext(), Constant.SERVER_DNS, UrlWrapper.SERVER_DNS);
    }
}
