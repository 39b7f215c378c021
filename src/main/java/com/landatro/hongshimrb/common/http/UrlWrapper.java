/*
 * Builds the request addresses the app uses. It holds a catalogue of server paths, most tagged
 * with an interface version between two ## markers, and static builders that turn a path plus
 * parallel key and value arrays into a full GET URL. getRequestUrl and getRequestMsaUrl start from
 * getBaseRequestUrl or getBaseRequestMsaUrl, which take a host from UrlUtils and add fixed app,
 * platform, partner and format fields, the cached token and, when one is stored, the login ticket.
 * Share, bind-card and health-record links instead start from addresses stored via SPUtils. The
 * report-sharing builders pack their fields into one query string, encrypt it with DesAlgorithm
 * and send the result as a single parameter value.
 */
package com.landatro.hongshimrb.common.http;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.landatro.hongshimrb.MainApplication;
import com.landatro.hongshimrb.common.AppConfig;
import com.landatro.hongshimrb.common.Constant;
import com.landatro.hongshimrb.common.UrlUtils;
import com.landatro.hongshimrb.mr.vo.DcmImg;
import com.landatro.hongshimrb.mr.vo.DocIndex;
import com.landatro.hongshimrb.utils.CacheUtils;
import com.landatro.hongshimrb.utils.DesAlgorithm;
import com.orhanobut.logger.Logger;
import com.zhuxing.frame.utils.SPUtils;

import java.net.URLEncoder;

/**
 * API工具类，用来获取请求url
 */

public class UrlWrapper {

    /**
     * Marks the interface version inside a path constant written as path + VERSION_SEPARATE +
     * version + VERSION_SEPARATE; GET_VERSION_INFO, for example, becomes
     * /app/system/get_current_version##1.0.2##. Where a version is split over two literals the
     * pieces simply join, so "1" + ".0.0.0" in SHARE_RECORD_LIST gives 1.0.0.0. The builders in
     * this class append a path exactly as they get it, marker included. Constants without the
     * marker, such as GET_DOC_STREAM, are bare paths.
     */
    public static final String VERSION_SEPARATE = "##";

    //用户注册
    public static final String REGISTER = "/app/user/register" + VERSION_SEPARATE + "1.3.2" + VERSION_SEPARATE;

    /**
     * Host name alone, with no scheme or path; the same host appears inside SERVER_URL and in the
     * fallback links of getBaseBindCardUrl and getBaseHealthRecordUrl.
     */
    public static final String SERVER_DNS = "app.mrserver.example";
    /**
     * 背景服务器路径
     */
    public static final String SERVER_URL = "http://app.mrserver.example/records-webapp";

    /**
     * Scheme and host with no path, unlike SERVER_URL, which ends in the records-webapp context.
     */
    public static final String SHARE_SERVER_URL = "http://api.mrserver.example";

    /**
     * 分享H5页面路径
     */
    public static final String SHARE_URL = "/share/share_api.php";

    //APP版本信息，更新
    public static final String GET_VERSION_INFO = "/app/system/get_current_version" + VERSION_SEPARATE + "1.0.2" + VERSION_SEPARATE;

    //更新华为推送服务的用户tag
    public static final String HUAWEI_PUSH_TAG = "/app/setHuaUserTag" + VERSION_SEPARATE + "1.3.2" + VERSION_SEPARATE;

    //删除华为推送服务的用户tag
    public static final String HUAWEI_PUSH_TAG_DELETE = "/app/deleteHuaUserTag" + VERSION_SEPARATE + "1.3.2" + VERSION_SEPARATE;

    //登录
    public static final String LOGIN = "/app/user/login" + VERSION_SEPARATE + "1.3.2" + VERSION_SEPARATE;

    //退出登录
    public static final String LOGOUT = "/app/user/logout" + VERSION_SEPARATE + "1.2.8" + VERSION_SEPARATE;

    /**
     * Bare path with no version marker, so getBaseRequestUrl puts the ? directly after /app/token.
     */
    public static final String TOKEN = "/app/token";

    public static final String ALTER_PASSWORD = "/app/user/modify_password";

    //新增就诊人
    public static final String ADD_MEMBER = "/app/patient/add" + VERSION_SEPARATE + "1.2.0" + VERSION_SEPARATE;

    //删除就诊人
    public static final String DELETE_MEMBER = "/app/patient/delete" + VERSION_SEPARATE + "1.2.0" + VERSION_SEPARATE;

    //编辑和修改就诊人姓名
    public static final String AMEND_MEMBER_NAME = "/app/patient/update" + VERSION_SEPARATE + "1.2.0" + VERSION_SEPARATE;

    //切换就诊人
    public static final String SWITCH_MEMBER = "/app/user/change" + VERSION_SEPARATE + "1.2.0" + VERSION_SEPARATE;

    //修改用户头像和性别
    public static final String MODIFY_USERICON = "/app/user/modify_headicon";

    //修改登录用户名
    public static final String MODIFY_LOGIN_NAME = "/app/user/modify_login_name";

    /**
     * Carries the same version, 1.2.9, as SET_NEW_PASSWORD, while MODIFY_LOGIN_NAME and
     * MODIFY_USERICON above have no version marker.
     */
    public static final String MODIFY_MOBILE = "/app/user/modify_mobile" + VERSION_SEPARATE + "1.2.9" + VERSION_SEPARATE;

    //绑卡就诊人列表
    public static final String GETINFOS = "/app/patient/getInfos" + VERSION_SEPARATE + "1.3.5" + VERSION_SEPARATE;

    //就诊记录
    public static final String CLINICRECORD = "/app/clinic_visit/list" + VERSION_SEPARATE + "1.2.2" + VERSION_SEPARATE;

    //到过的医院
    public static final String COMMON_HOSPITAL = "/app/patient/visit_hospital" + VERSION_SEPARATE + "1.2.0" + VERSION_SEPARATE;

    //医生名片
    public static final String DOCTOR_LIST = "/app/doctor/clinic_list" + VERSION_SEPARATE + "1.0.0.0"
            + VERSION_SEPARATE;

    //创建就诊记录
    public static final String CREATE_MEDICAL_RECORD = "/app/clinic_visit/create" + VERSION_SEPARATE + "1.2.0" + VERSION_SEPARATE;

    //编辑就诊记录
    public static final String EDIT_MEDICAL_RECORD = "/app/clinic_visit/update" + VERSION_SEPARATE + "1.2.0" + VERSION_SEPARATE;

    //删除就诊记录
    public static final String DELETE_CLINIC_VISIT = "/app/clinic_visit/delete";

    //按照字典表中key项获得该字典下项目的实体类列表
    public static final String QUERY_SYSTEM_DICT = "/app/dict/getDicts";

    //医院列表
    public static final String QUERY_HOSPITAL_LIST = "/app/dict/hospital_list";

    //意见反馈
    public static final String FEEDBACK = "/app/system/feedback";

    //信息提醒列表
    public static final String MESSAGE = "/app/message/p_list" + VERSION_SEPARATE + "1.0.5" + VERSION_SEPARATE;

    //信息提醒中的多份报告
    public static final String MESSAGE_GET_MULT_REPORT = "/app/message/get_docs" + VERSION_SEPARATE + "1.3.5" + VERSION_SEPARATE;

    //信息提醒已读/未读
    public static final String SET_MSG_STATE = "/app/message/set_read_state";

    //用药提醒列表
    public static final String DURG_REMIND_MSG = "/app/drug_task/get_drug_msg" + VERSION_SEPARATE + "1.2.1" + VERSION_SEPARATE;

    //信息提醒单条删除
    public static final String DELET_SINGLE_MESSAGE = "/app/message/single_delete";

    //信息提醒全部删除
    public static final String DELETE_ALL_MESSAGE = "/app/message/clear";

    //服务项目
    public static final String MODULE_ITEM = "/app/service/items" + VERSION_SEPARATE + "1.3.3" + VERSION_SEPARATE;

    //更新修改密码方式验证手机号再获取token
    public static final String SET_NEW_PASSWORD = "/app/user/forget_mobile" + VERSION_SEPARATE + "1.2.9" + VERSION_SEPARATE;

    //获取等待投票列表
    public static final String VOTE_LIST = "/mocirevote/clinicvote/getwaitingvoteclinics" + VERSION_SEPARATE + "1.0.0" + VERSION_SEPARATE;

    //诊疗报表统计
    public static final String DOCTOR_STATISTIC = "/app/doctor/statistic" + VERSION_SEPARATE + "1.2.0" + VERSION_SEPARATE;

    //病历信息长按
    public static final String STICK_TAG = "/app/tags/stick";

    //疾病库
    public static final String DISEASE_LIST = "/app/disease/list";

    //诊断编码库
    public static final String DIAGNOSIS_LIST = "/app/diagnosis/key_list";

    //发送短信验证码
    public static final String SENDMESSAGE = "/app/sendIdentifyCode" + VERSION_SEPARATE + "1.3.0" + VERSION_SEPARATE;

    //身体状况
    public static final String HEALTH_ARCHIVES = "/app/health/get_health_info" + VERSION_SEPARATE + "1.2.0" + VERSION_SEPARATE;

    //更新  身体状况
    public static final String UPDATE_HEALTH_ARCHIVES = "/app/health/update_health_info" + VERSION_SEPARATE + "1.2.0" +
            VERSION_SEPARATE;

    //健康检查报告-TimeSelect
    public static final String PHYSICAL_DOCROWKEY = "/app/medicalCheckup/get_medical_report" + VERSION_SEPARATE + "1.0.5" + VERSION_SEPARATE;

    //健康检查报告-Details
    public static final String PHYSICAL_DETAILS = "/app/medicalCheckup/get_medical_result" + VERSION_SEPARATE + "1.0.5" + VERSION_SEPARATE;

    //健康检查报告-Details-HealthAdvice
    public static final String PHYSICAL_HEALTH_ADVICE = "/app/medicalCheckup/get_medical_suggest" + VERSION_SEPARATE + "1.0.5" + VERSION_SEPARATE;

    //健康检查报告-Summary
    public static final String PHYSICAL_SUMMARY = "/app/medicalCheckup/get_medical_summary" + VERSION_SEPARATE + "1.0.5" + VERSION_SEPARATE;

    //申请分享
    public static final String ADD_SHARE_RECORD = "/app/shareCtrl/add_share_record" + VERSION_SEPARATE + "1.0.5" +
            VERSION_SEPARATE;

    //分组查询已分享记录列表
    public static final String SHARE_RECORD_LIST = "/app/shareCtrl/get_share_record_list" + VERSION_SEPARATE + "1" +
            ".0.0.0" + VERSION_SEPARATE;

    //取消分享
    public static final String STOP_SHARE = "/app/shareCtrl/stop_share" + VERSION_SEPARATE + "1.0.4" + VERSION_SEPARATE;

    //智能检索-会诊记录-就诊记录代替
    public static final String MR_VISIT_RECORD_LIST = "/app/clinic_visit/list" + VERSION_SEPARATE + "1.0.0.0" +
            VERSION_SEPARATE;

    //智能检索-会诊记录-报告类型
    public static final String MR_VISIT_RECORD_CATEGORY = "/app/doc/get_report_type" + VERSION_SEPARATE + "1.0.0.0" +
            VERSION_SEPARATE;

    //智能检索-会诊记录-就诊次报告
    public static final String MR_DOC_SELECT_BY_VIST = "/app/doc/select_by_visit" + VERSION_SEPARATE + "1.3.5" +VERSION_SEPARATE;

    //智能检索-会诊记录-报告分类
    public static final String MR_SELECT_BY_REPORTTYPE = "/app/doc/select_by_report_class"+VERSION_SEPARATE+"1"
            + ".3.5"+VERSION_SEPARATE;

    //智能检索-列表模式-字段
    public static final String MR_LISTMODE_REPORTTAG = "/app/doc/select_by_report_type"+VERSION_SEPARATE+"1.3.5"
            +VERSION_SEPARATE;

    //健康资讯
    public static final String NOTICE = "/app/getNotice"+VERSION_SEPARATE+"1.2.8"+VERSION_SEPARATE;


    //运营位管理 新版首页
    public static final String HOME_SERVICE_ALL = "/app/hospital_service/all"+VERSION_SEPARATE+"1.0.0.0"
            +VERSION_SEPARATE;

    //获取h5跳转的url
    public static final String H5 = "/app/system/get_url"+VERSION_SEPARATE+"1"
            +".0.0.0"+VERSION_SEPARATE;

    //查询常用就诊人情况
    public static final String DOCTOR_VISIT_RECORD = "/app/doctor/p_visit_list"+VERSION_SEPARATE+"1.2.2"+
            VERSION_SEPARATE;
    //运营位管理 广告页
    public static final String HOME_AD_PAGE = "/app/getAdvert"+VERSION_SEPARATE+"1.2.0"+VERSION_SEPARATE;

    /********************网络诊断统计********************/
    //查询科室诊断病历
    public static final String DIAGNOSIS_VISIT_RECORD = "/app/statistic/diagnosis_visit_record";

    //编辑或者添加自定义图片
    public static final String CUSTOM_MR_PHOTO_UPLOAD = "/app/clinic_visit/updateImgs"+VERSION_SEPARATE+
            "1.2.0"+VERSION_SEPARATE;
    //删除自定义图片
    public static final String CUSTOM_MR_PHOTO_DELETE = "/app/clinic_visit/deleteImg";
    //分类 自定义图片
    public static final String CUSTOM_MR_PHOTO_CLASSIFY = "/app/clinic_visit/updateImgReportType";

    //显示诊疗关键词接口
    public static final String DIAGNOSE_SORTLIST = "/app/clinic_visit/show_diagnosis_list"+
            VERSION_SEPARATE+"1.2.0"+VERSION_SEPARATE;

    //数据字典更新
    public static final String DICT_UPDATE_INFO = "/app/dict/get_update_info"+VERSION_SEPARATE+"1.0.2"+
            VERSION_SEPARATE;
    //判断登录状态是否失效
    public static final String CHECK_TICKET = "/app/user/ticket"+VERSION_SEPARATE+"1.3.2"+VERSION_SEPARATE;

    /**
     * Path sent by CheckTicketSimply; the stored ticket travels in the ticket= parameter that
     * getBaseRequestUrl adds, not in this path.
     */
    public static final String CHECK_TICKET_SIMPLY = "/app/checkDevice"+VERSION_SEPARATE+"1.3.2"+
            VERSION_SEPARATE;
    //获取报告html
    public static final String Get_Report_Html = "/app/doc/get_report_html"+VERSION_SEPARATE+"1.3.5"+
            VERSION_SEPARATE;
    
    //获取报告内容接口
    public static final String GET_DOC_STREAM = "/app/doc/stream";
    /**
     * Versioned path that getDocStreamUrl(DocIndex) uses with four parameters, while the bare
     * GET_DOC_STREAM above serves getDocStreamUrl(String, String, String) with three.
     */
    public static final String GET_DOC_STREAM_ARRAY = "/app/doc/stream_array" + VERSION_SEPARATE + "1.2.7" +
            VERSION_SEPARATE;

    /**
     * Used by both getDcmImgStream overloads, which send the image rowkey under the key docrowkey.
     */
    public static final String GET_DCM_IMG_STREAM = "/app/dcm/image/stream";
    //图片地址
    public static final String ATTENTION_ICON = "/app/get_image";


    //影像序列
    public static final String DCM_GROUP_BY_SERIALID = "/app/dcm/getSerialIdGroup" + VERSION_SEPARATE + "1.0.0" + VERSION_SEPARATE;
    public static final String DCM_INFO_BY_SERIAL = "/app/dcm/getSerialIdDcmInfo" + VERSION_SEPARATE + "1.0.0" + VERSION_SEPARATE;

    /**
     * 关注公众号
     */
    public static final String ATTENTIONS = "/app/user/getAttentions" + VERSION_SEPARATE + "1.0.0.0" + VERSION_SEPARATE;

    /**
     * 拼接url头
     *
     * @param path API具体路径
     */
    public static String getBaseRequestUrl(String path) {

        // The token is appended whatever its value; a null from CacheUtils becomes the text null
        // in the URL, because StringBuffer.append writes a null String that way.
        String token = CacheUtils.getToken();  //token也需要携带的
        // The ticket is read from the store under the key "ticket" with "" as the default, so a
        // missing entry counts as empty.
        String ticket = (String) SPUtils.get(MainApplication.getContext(), "ticket", "");

        // The host comes from UrlUtils.getServerUrl on every call, so a changed server address
        // applies to the next URL built. The path is always followed by ? and the fixed fields, so
        // a query always exists and callers add further pairs with a leading &. Example: the path
        // /app/token gives
        // <server>/app/token?app=<APP>&plat=AD&partner=jh100000&format=json&token=<token>.
        StringBuffer sBuffer = new StringBuffer(UrlUtils.getServerUrl());
        //添加API
        sBuffer.append(path + "?");
        //添加app
        sBuffer.append("app=").append(AppConfig.APP)
                .append("&plat=").append("AD")
                .append("&partner=").append("jh100000")
                .append("&format=json")
                .append("&token=").append(token);

        // ticket= is added only for a non-empty ticket; without one the URL ends at the token
        // value.
        if (!TextUtils.isEmpty(ticket))
            sBuffer.append("&ticket=").append(ticket);
        return sBuffer.toString();
    }

    /**
     * Appends each key and value pair to the base URL with a leading &, since the base already
     * holds a query. Values are URL-encoded with Constant.URIEncoding and a null value becomes
     * empty; keys are written as given. Example: keys {"imageName"} and values {"a b.png"} add
     * &imageName=a+b.png, because URLEncoder turns a space into +.
     */
    public static String getRequestUrl(String path, String[] paramKey, String[] paramValue) {
        StringBuffer sBuffer = new StringBuffer(getBaseRequestUrl(path));
        // A null or empty key array leaves the base URL unchanged.
        if (paramKey != null && paramKey.length > 0) {
            try {
                for (int i = 0; i < paramKey.length; i++) {
                    // paramValue is read at the key's index, so it needs at least as many entries
                    // as paramKey.
                    sBuffer.append("&" + paramKey[i] + "=").append(URLEncoder.encode(paramValue[i] == null ? "" : paramValue[i], Constant.URIEncoding));
                }
            } catch (Exception e) {
                // Any exception ends the loop, such as an out-of-range value index or an unknown
                // charset name. Pairs already appended stay, and the partial URL is still
                // returned.
                e.printStackTrace();
            }
        }

        // Only the path goes to the log, not the finished URL, so the token and ticket values are
        // not in this line.
        Logger.i("=====get: " + path);
        return sBuffer.toString();
    }


    /**
     * Appends pairs the same way as getRequestUrl, with the same rules on null values and array
     * lengths, but builds on getBaseRequestMsaUrl and so on the host from
     * UrlUtils.getMsaServerUrl.
     */
    public static String getRequestMsaUrl(String path, String[] paramKey, String[] paramValue) {
        StringBuffer sBuffer = new StringBuffer(getBaseRequestMsaUrl(path));
        if (paramKey != null && paramKey.length > 0) {
            try {
                for (int i = 0; i < paramKey.length; i++) {
                    sBuffer.append("&" + paramKey[i] + "=").append(URLEncoder.encode(paramValue[i] == null ? "" : paramValue[i], Constant.URIEncoding));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Logger.i("=====get: " + path);
        return sBuffer.toString();
    }

    /**
     * Adds the same fixed fields, token and optional ticket as getBaseRequestUrl; only the host
     * source differs.
     */
    public static String getBaseRequestMsaUrl(String path) {

        String token = CacheUtils.getToken();  //token也需要携带的
        String ticket = (String) SPUtils.get(MainApplication.getContext(), "ticket", "");

        StringBuffer sBuffer = new StringBuffer(UrlUtils.getMsaServerUrl());
        //添加API
        sBuffer.append(path + "?");
        //添加app
        sBuffer.append("app=").append(AppConfig.APP)
                .append("&plat=").append("AD")
                .append("&partner=").append("jh100000")
                .append("&format=json")
                .append("&token=").append(token);

        if (!TextUtils.isEmpty(ticket))
            sBuffer.append("&ticket=").append(ticket);
        return sBuffer.toString();
    }

    /**
     * 获取图片头像接口
     *
     */
    public static String getHeadIcon(String imageName,boolean isUpdate) {
        // imageName passes through getRequestUrl, so it is URL-encoded and a null name becomes
        // imageName= with an empty value.
        String path = getRequestUrl(UrlWrapper.ATTENTION_ICON, new String[]{"imageName"}, new String[]{imageName});
        // With isUpdate the current time in milliseconds is appended, so each call's URL differs
        // from the previous one and anything keyed on the full address sees a new one.
        if(isUpdate){
            path += "&timeMillis="+System.currentTimeMillis();
        }
        return path;
    }

    /**
     * 根据docRowkey获取报告内容
     */
    public static String getDocStreamUrl(DocIndex docIndex) {
        // The result is the empty string both for a null docIndex and for an index with neither a
        // local path nor a rowkey.
        String path = "";
        if (docIndex != null) {
            path = docIndex.getLocalTempPath();
            // A local copy takes precedence: when its path is set, no server URL is built and the
            // rowkey is not checked.
            if (!TextUtils.isEmpty(path)) { //如果本地存有报告返回path路径
                return path;
            }
           if(!TextUtils.isEmpty(docIndex.getDocRowkey())){
               Logger.i("isExistFlag : " + docIndex.getExistFlag() + "docRowkey: " + docIndex.getDocRowkey());
               // resourceFlag must be non-null here, because intValue() is called on it outside
               // any try. Its number goes in as text, so 2 becomes resourceFlag=2. A null
               // hospitalNo or fileType is sent as an empty value by getRequestUrl.
               path = UrlWrapper.getRequestUrl(UrlWrapper
                               .GET_DOC_STREAM_ARRAY,
                       new String[]{"docrowkey", "hospitalNo", "resourceFlag", "fileType"}, new String[]{docIndex
                               .getDocRowkey(), docIndex.getHospitalNo(), "" + docIndex.getResourceFlag().intValue(), docIndex
                               .getFileType()});
           } else {
               path = "";
           }
        }
        return path;

    }

    /**
     * 获取图片格式报告图片路径
     *
     * @param hospitalNo
     * @param resourceFlag
     * @param docrowKey
     * @return
     */
    public static String getDocStreamUrl(String hospitalNo, String resourceFlag, String docrowKey) {
        String path = "";
        // All three arguments must be non-empty; if any is null or empty, no URL is built and ""
        // is returned.
        if (!TextUtils.isEmpty(hospitalNo) && !TextUtils.isEmpty(resourceFlag) && !TextUtils.isEmpty(docrowKey)) {
            // Uses the bare GET_DOC_STREAM path and, unlike the DocIndex overload, sends no
            // fileType.
            path = UrlWrapper.getRequestUrl(UrlWrapper
                    .GET_DOC_STREAM, new String[]{"docrowkey", "hospitalNo", "resourceFlag", }, new String[]{docrowKey, hospitalNo,
                    resourceFlag});
        }
        return path;
    }

    public static String getDcmImgStream(DcmImg dcmImg, String hospitalNo) {
        String path = "";
        // A null image or an empty rowkey gives ""; hospitalNo is not checked, and a null one is
        // sent as an empty value.
        if (dcmImg != null && !TextUtils.isEmpty(dcmImg.getImgRowkey())) {
            path = getRequestUrl(GET_DCM_IMG_STREAM, new String[]{"docrowkey",
                    "hospitalNo"}, new String[]{dcmImg.getImgRowkey(), hospitalNo});
        }
        return path;
    }

    public static String getDcmImgStream(String mImgRowkey, String hospitalNo) {
        String path = "";
        // Same rule as the DcmImg overload, with the rowkey passed in directly.
        if (!TextUtils.isEmpty(mImgRowkey)) {
            path = getRequestUrl(GET_DCM_IMG_STREAM, new String[]{"docrowkey",
                    "hospitalNo"}, new String[]{mImgRowkey, hospitalNo});
        }
        return path;
    }


    public static String getBaseShareUrl() {
        // The share page address is read from the store under Constant.SHARE_PAGE; when nothing is
        // stored, the base is just ?.
        String share_server_url = (String) SPUtils.get(MainApplication.getContext(), Constant.SHARE_PAGE, "");
        StringBuffer sBuffer = new StringBuffer(share_server_url);
        sBuffer.append("?");
        return sBuffer.toString();
    }

    /**
     * Because getBaseShareUrl ends in ?, the first pair gets no separator and later ones get &.
     * Example: keys {"parameter"} with value "a b" yield <share page>?parameter=a+b. Null values
     * become empty, and an exception stops the loop, keeping the pairs already added.
     */
    public static String getShareUrl(String[] paramKey, String[] paramValue) {
        StringBuffer sBuffer = new StringBuffer(getBaseShareUrl());
        if (paramKey != null && paramKey.length > 0) {
            try {
                for (int i = 0; i < paramKey.length; i++) {
                    sBuffer.append((i > 0 ? "&" : "") + paramKey[i] + "=").append(URLEncoder.encode(paramValue[i] == null ? "" : paramValue[i], Constant.URIEncoding));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Logger.i("分享链接:" + sBuffer.toString());
        return sBuffer.toString();
    }

    public static String getBaseBindCardUrl(boolean isBind) {
        // A stored bind-card address replaces the built-in fallback. Both branches end with &, so
        // getBindCardUrl adds its first pair without a separator.
        String phpServer = (String) SPUtils.get(MainApplication.context, Constant.BIND_CARD, "");
        String result = "";
        if (TextUtils.isEmpty(phpServer)) {
            result = "http://app.mrserver.example/records-webapp/patientapi/api.php?partner=jh100000&action="
                    + (isBind ? "card_list_add&" : "card_list&");
        } else {
            StringBuffer stringBuffer = new StringBuffer(phpServer);
            stringBuffer.append("?partner=jh100000");
            if (isBind) {
                stringBuffer.append("&action=card_list_add&");
            } else {
                stringBuffer.append("&action=card_list&");
            }
            result = stringBuffer.toString();
        }

        return result;
    }

    public static String getBaseHealthRecordUrl() {
        // Follows the same pattern as getBaseBindCardUrl with the fixed action health_index; an
        // empty stored value falls back to the built-in address.
        String phpServer = (String) SPUtils.get(MainApplication.context, Constant.HEALTH_RECORD, "");
        String result = "";
        if (TextUtils.isEmpty(phpServer)) {
            result = "http://app.mrserver.example/records-webapp/patientapi/api.php?partner=jh100000&action=health_index&";
        } else {
            StringBuffer stringBuffer = new StringBuffer(phpServer);
            stringBuffer.append("?partner=jh100000");
            stringBuffer.append("&action=health_index&");
            result = stringBuffer.toString();
        }
        return result;
    }

    /**
     * Pairs are joined with & from the second one on, since the base already ends in &. Example:
     * keys {"a","b"} and values {"1", null} give <base>a=1&b=. The finished URL, every parameter
     * value included, goes to the log.
     */
    public static String getBindCardUrl(boolean isBind, String[] paramKey, String[] paramValue) {
        String baseUrl = getBaseBindCardUrl(isBind);
        StringBuffer sBuffer = new StringBuffer(baseUrl);
        if (paramKey != null && paramKey.length > 0) {
            try {
                for (int i = 0; i < paramKey.length; i++) {
                    sBuffer.append((i > 0 ? "&" : "") + paramKey[i] + "=").append(URLEncoder.encode(paramValue[i] == null ? "" : paramValue[i], Constant.URIEncoding));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Logger.i("绑定医疗卡地址:" + sBuffer.toString());
        return sBuffer.toString();
    }


    /**
     * Uses the same joining rule as getBindCardUrl, applied to the health-record base.
     */
    public static String getHealthRecordUrl(String[] paramKey, String[] paramValue) {
        String baseUrl = getBaseHealthRecordUrl();
        StringBuffer sBuffer = new StringBuffer(baseUrl);
        if (paramKey != null && paramKey.length > 0) {
            try {
                for (int i = 0; i < paramKey.length; i++) {
                    sBuffer.append((i > 0 ? "&" : "") + paramKey[i] + "=").append(URLEncoder.encode(paramValue[i] == null ? "" : paramValue[i], Constant.URIEncoding));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Logger.i("健康记录地址:" + sBuffer.toString());
        return sBuffer.toString();
    }

    public static String getRecipeShowUrl(Context context, String visitId, String patientId, String hospitalNo) {

        // Without a report page address stored under Constant.RECIPE_REPORT, the method returns ""
        // and nothing is encrypted.
        String url = (String) SPUtils.get(context, Constant.RECIPE_REPORT, "");

        String realUrl = "";

        if (!TextUtils.isEmpty(url)) {
            try {
                // Field values are joined raw, without URL encoding, and a null id is written as
                // the text null. The whole string is encoded only once, after encryption.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("visitId=").append(visitId);
                stringBuilder.append("&patientId=").append(patientId);
                stringBuilder.append("&hospitalNo=").append(hospitalNo);
                stringBuilder.append("&hpData=0");
                stringBuilder.append("&isApp=1");
                String params = stringBuilder.toString();
                Logger.i("===============params: " + params);
                // The plain query string is encrypted with DesAlgorithm under a fixed key, and the
                // cipher text becomes the single value of parameter.
                String paramsDes = DesAlgorithm.encrypt(params, "CHANGEME"); //加密
                Logger.i("===================params.des: " + paramsDes);

                // The cipher text is URL-encoded as UTF-8 because it is placed straight after
                // ?parameter= with no other encoding step. realUrl is set only here, so an
                // exception from encryption or encoding leaves the result as "".
                realUrl = url + "?parameter=" + URLEncoder.encode(paramsDes, "UTF-8");

                Logger.i("=====================realUrl: " + realUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return realUrl;
    }

    public static String getSingleH5ReportUrl(DocIndex docIndex) {
        // docIndex must be non-null, because getReportUrl is called before any check and outside
        // the try.
        String url = docIndex.getReportUrl();

        String realUrl = "";

        if (!TextUtils.isEmpty(url)) {
            try {
                StringBuilder stringBuilder = new StringBuilder();
                // Uses the same field layout as getRecipeShowUrl, except that reportNo replaces
                // isApp=1 and every value comes from docIndex.
                stringBuilder.append("visitId=").append(docIndex.getVisitId());
                stringBuilder.append("&patientId=").append(docIndex.getPatientId());
                stringBuilder.append("&hospitalNo=").append(docIndex.getHospitalNo());
                stringBuilder.append("&hpData=0");
                stringBuilder.append("&reportNo=").append(docIndex.getReportNo());
                String params = stringBuilder.toString();
                Logger.i("=============单张处方分享加密前params: " + params);
                String paramsDes = DesAlgorithm.encrypt(params, "CHANGEME"); //加密
                Logger.i("===================单张处方分享des加密后params.des: " + paramsDes);

                realUrl = url + "?parameter=" + URLEncoder.encode(paramsDes, "UTF-8");

                Logger.i("=====================单张处方realUrl: " + realUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return realUrl;
    }

    /**
     * 获取单张图片报告的分享链接
     *
     * @param docIndex
     * @return
     */
    public static String getSinglePictureReportUrlToShare(DocIndex docIndex, String share_id) {
        // Every step, including reading docIndex, is inside the try, so a null docIndex or a
        // failed encryption returns "" instead of throwing.
        String result = "";
        try {
            StringBuffer stringBuffer = new StringBuffer();
            // ip_server carries the server host from UrlUtils.getServerUrlDNS.
            stringBuffer.append("ip_server=").append(UrlUtils.getServerUrlDNS());
            stringBuffer.append("&hospitalNo=").append(docIndex.getHospitalNo());
            stringBuffer.append("&app=").append(AppConfig.APP);
            stringBuffer.append("&pageVersion=").append("1.0.0");
            // String.valueOf turns a null resourceFlag into the text null rather than throwing.
            stringBuffer.append("&resourceFlag=").append(String.valueOf(docIndex.getResourceFlag()));
            stringBuffer.append("&fileType=").append(docIndex.getFileType());
            stringBuffer.append("&docrowkey=").append(docIndex.getDocRowkey());
            stringBuffer.append("&partner=").append("jh100000");
            stringBuffer.append("&dataResource=").append(docIndex.getDataResource());
            stringBuffer.append("&reportType=").append(docIndex.getReportType());
            stringBuffer.append("&share_id=").append(share_id);
            stringBuffer.append("&pageVersion=1.0.0");
            String params = stringBuffer.toString();
            Logger.i("=============单张图片报告分享加密前params: " + params);
            String paramsDes = DesAlgorithm.encrypt(params, "CHANGEME"); //加密
            Logger.i("===================单张图片报告分享des加密后params.des: " + paramsDes);

            // The cipher text goes through getShareUrl, which prefixes the stored share page and
            // URL-encodes the value with Constant.URIEncoding under the key parameter.
            result = getShareUrl(new String[]{"parameter"}, new String[]{paramsDes});
            Logger.i("=====================单张图片报告realUrl: " + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds the same kind of encrypted share link as the DocIndex overload from a JSON object's
     * fields. A null jsonObject throws inside the try, so the result is "".
     */
    public static String getSinglePictureReportUrlToShare(JSONObject jsonObject, String share_id) {
        String result = "";
        try {
            // fastjson's getString and getInteger return null for absent keys, and those nulls end
            // up as the text null in the query.
            String hospitalNo = jsonObject.getString("hospitalNo");
            Integer resourceFlag = jsonObject.getInteger("resourceFlag");
            String fileType = jsonObject.getString("fileType");
            String docRowkey = jsonObject.getString("docRowkey");
            Integer dataResource = jsonObject.getInteger("dataResource");
            Integer reportType = jsonObject.getInteger("reportType");

            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("ip_server=").append(UrlUtils.getServerUrlDNS());
            stringBuffer.append("&hospitalNo=").append(hospitalNo);
            stringBuffer.append("&app=").append(AppConfig.APP);
            stringBuffer.append("&pageVersion=").append("1.0.0");
            stringBuffer.append("&resourceFlag=").append(String.valueOf(resourceFlag));
            stringBuffer.append("&fileType=").append(fileType);
            stringBuffer.append("&docrowkey=").append(docRowkey);
            stringBuffer.append("&partner=").append("jh100000");
            stringBuffer.append("&dataResource=").append(dataResource);
            stringBuffer.append("&reportType=").append(reportType);
            stringBuffer.append("&share_id=").append(share_id);
            String params = stringBuffer.toString();
            Logger.i("=============单张图片报告分享加密前params: " + params);
            String paramsDes = DesAlgorithm.encrypt(params, "CHANGEME"); //加密
            Logger.i("===================单张图片报告分享des加密后params.des: " + paramsDes);

            result = getShareUrl(new String[]{"parameter"}, new String[]{paramsDes});
            Logger.i("=====================单张图片报告分享realUrl: " + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取H5类型的报告的分享链接，去掉ip_server参数
     *
     * @param docIndex
     * @return
     */
    public static String getSingleH5ReportUrlToShare(DocIndex docIndex, String share_id) {
        // docIndex must be non-null, because getReportUrl is read outside the try; an empty report
        // URL returns "".
        String url = docIndex.getReportUrl();

        String realUrl = "";

        if (!TextUtils.isEmpty(url)) {
            try {
                StringBuilder stringBuilder = new StringBuilder();
                // Compared with getSingleH5ReportUrl, this adds app, pageVersion=1.0.1 and
                // share_id to the encrypted fields.
                stringBuilder.append("visitId=").append(docIndex.getVisitId());
                stringBuilder.append("&patientId=").append(docIndex.getPatientId());
                stringBuilder.append("&hospitalNo=").append(docIndex.getHospitalNo());
                stringBuilder.append("&app=").append(AppConfig.APP);
                stringBuilder.append("&pageVersion=").append("1.0.1");
                stringBuilder.append("&hpData=0");
                stringBuilder.append("&reportNo=").append(docIndex.getReportNo());
                stringBuilder.append("&share_id=").append(share_id);
                String params = stringBuilder.toString();
                Logger.i("=============单张处方分享加密前params: " + params);
                String paramsDes = DesAlgorithm.encrypt(params, "CHANGEME"); //加密
                Logger.i("===================单张处方分享des加密后params.des: " + paramsDes);

                // The link is the report's own URL, not the stored share page, with the
                // URL-encoded cipher text as parameter.
                realUrl = url + "?parameter=" + URLEncoder.encode(paramsDes, "UTF-8");

                Logger.i("=====================单张处方realUrl: " + realUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return realUrl;
    }

    public static String getSingleH5ReportUrlToShare(JSONObject jsonObject, String shareId) {
        // JSON variant of the method above. jsonObject is read before the try, so a null one
        // throws to the caller; absent keys give null values, written as the text null.
        String url = jsonObject.getString("reportUrl");

        String realUrl = "";

        if (!TextUtils.isEmpty(url)) {
            try {
                String visitId = jsonObject.getString("visitId");
                String patientId = jsonObject.getString("patientId");
                String hospitalNo = jsonObject.getString("hospitalNo");
                String reportNo = jsonObject.getString("reportNo");
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("visitId=").append(visitId);
                stringBuilder.append("&patientId=").append(patientId);
                stringBuilder.append("&hospitalNo=").append(hospitalNo);
                stringBuilder.append("&app=").append(AppConfig.APP);
                stringBuilder.append("&pageVersion=").append("1.0.1");
                stringBuilder.append("&hpData=0");
                stringBuilder.append("&reportNo=").append(reportNo);
                stringBuilder.append("&share_id=").append(shareId);
                String params = stringBuilder.toString();
                Logger.i("=============单张处方分享加密前params: " + params);
                String paramsDes = DesAlgorithm.encrypt(params, "CHANGEME"); //加密
                Logger.i("===================单张处方分享des加密后params.des: " + paramsDes);

                realUrl = url + "?parameter=" + URLEncoder.encode(paramsDes, "UTF-8");

                Logger.i("=====================单张处方realUrl: " + realUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return realUrl;
    }

    /**
     * 向服务器确认ticket是否有效
     */
    public static void CheckTicketSimply() {
        // This is the same stored ticket that getBaseRequestUrl adds; with none stored, no request
        // is sent.
        String ticket = (String) SPUtils.get(MainApplication.getContext(), "ticket", "");
        if (!TextUtils.isEmpty(ticket)) {
            // Empty key and value arrays make getRequestUrl add nothing past the base query, so
            // the request carries only the fixed fields, the token and the ticket. The reply goes
            // to a BaseEntryResponse created with Constant.URIEncoding.
            HttpHelper.get(getRequestUrl(UrlWrapper.CHECK_TICKET_SIMPLY, new String[]{}, new
                                    String[]{}),
                    new BaseEntryResponse(Constant.URIEncoding) {
                    });
        }
    }
}
