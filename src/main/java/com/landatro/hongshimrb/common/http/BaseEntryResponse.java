/*
 * Handles a request's answer on the caller's side: it decodes the body with the given charset,
 * logs its code and msg, and drops the stored ticket when code is 401. HttpHelper calls onResponse
 * or onFailure on the main thread.
 */
package com.landatro.hongshimrb.common.http;

import com.alibaba.fastjson.JSONObject;
import com.landatro.hongshimrb.MainApplication;
import com.orhanobut.logger.Logger;
import com.zhuxing.frame.utils.SPUtils;

/**
 * 接口返回处理：按编码解析JSON(code, msg)，ticket失效时清除本地ticket
 */

public abstract class BaseEntryResponse {

    //ticket已失效
    private static final String CODE_TICKET_INVALID = "401";

    private final String encoding;

    public BaseEntryResponse(String encoding) {
        this.encoding = encoding;
    }

    void onResponse(byte[] body) {
        try {
            JSONObject json = JSONObject.parseObject(new String(body, encoding));
            Logger.i("=====response code: " + json.getString("code") + " msg: " + json.getString("msg"));
            if (CODE_TICKET_INVALID.equals(json.getString("code"))) {
                SPUtils.remove(MainApplication.getContext(), "ticket");
            }
        } catch (Exception e) {
            // Bodies that cannot be decoded or are not JSON land here, so the ticket is removed
            // only after a readable 401.
            Logger.e(e, "=====response not readable");
        }
    }

    void onFailure(String url, Exception e) {
        Logger.e(e, "=====request failed: " + url);
    }
}
