/*
 * Checks the request and page addresses UrlWrapper builds from stored settings by exact string
 * comparison, so parameter order and encoding are part of what is tested. Settings go into the
 * app's preferences before each test, and Robolectric gives each test a fresh application, so a
 * page not stored in a test is absent. Encrypted links are checked by DES-decrypting their
 * parameter with the same key and comparing the plain text.
 */
package com.landatro.hongshimrb.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.landatro.hongshimrb.MainApplication;
import com.landatro.hongshimrb.common.AppConfig;
import com.landatro.hongshimrb.common.Constant;
import com.landatro.hongshimrb.mr.vo.DcmImg;
import com.landatro.hongshimrb.mr.vo.DocIndex;
import com.zhuxing.frame.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.Base64;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

@RunWith(RobolectricTestRunner.class)
public class UrlWrapperTest {

    private static final String SERVER = "http://127.0.0.1:8090/records-webapp";
    /**
     * Suffix that every built request URL is expected to carry right after the path, ending in the
     * stored token.
     */
    private static final String QUERY = "?app=" + AppConfig.APP + "&plat=AD&partner=jh100000&format=json&token=tok";
    private static final String PAGE = "http://127.0.0.1:8092/page";
    /**
     * Lenient JSON with single quotes and unquoted keys, which fastjson accepts; reportUrl points
     * at the page base.
     */
    private static final String REPORT = "{hospitalNo:'H01',resourceFlag:2,fileType:'pdf',docRowkey:'row1',"
            + "dataResource:1,reportType:3,reportUrl:'" + PAGE + "',visitId:'v1',patientId:'p1',reportNo:'r9'}";

    private Context context;

    @Before
    public void storeSettings() {
        context = MainApplication.getContext();
        SPUtils.put(context, Constant.SERVER_URL, SERVER);
        SPUtils.put(context, "token", "tok");
    }

    private static JSONObject reportJson() {
        return JSONObject.parseObject(REPORT);
    }

    private static DocIndex report() {
        // Fastjson fills DocIndex through its setters, so report() and reportJson() describe the
        // same report.
        return reportJson().toJavaObject(DocIndex.class);
    }

    /** The parameter string that a link carries DES-encrypted. */
    private static String decrypt(String url) throws Exception {
        // 10 is the length of parameter=; URL-decoding undoes the escaping of Base64 characters
        // such as plus and slash.
        String parameter = URLDecoder.decode(url.substring(url.indexOf("parameter=") + 10), "UTF-8");
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("CHANGEME".getBytes("UTF-8"))));
        // The standard decoder fits the unwrapped, standard-alphabet output of DesAlgorithm.
        return new String(cipher.doFinal(Base64.getDecoder().decode(parameter)), "UTF-8");
    }

    @Test
    public void requestUrlCarriesSettingsTicketAndEncodedParameters() {
        SPUtils.put(context, "ticket", "t1");
        // Expects the stored ticket right after the common suffix, a space encoded as plus and an
        // ampersand as %26.
        assertEquals(SERVER + UrlWrapper.LOGIN + QUERY + "&ticket=t1&name=a+b%26c",
                UrlWrapper.getRequestUrl(UrlWrapper.LOGIN, new String[]{"name"}, new String[]{"a b&c"}));
    }

    @Test
    public void unsetServerFallsBackToTheRecordsServerAndNoTicketIsSent() {
        SPUtils.remove(context, Constant.SERVER_URL);
        // With the server setting gone, UrlWrapper.SERVER_URL is the base, and with no ticket
        // stored no ticket parameter follows.
        assertEquals(UrlWrapper.SERVER_URL + UrlWrapper.TOKEN + QUERY, UrlWrapper.getBaseRequestUrl(UrlWrapper.TOKEN));
    }

    @Test
    public void msaUrlUsesItsOwnServerElseTheServerAddress() {
        // No MSA setting exists yet, so the MSA address falls back to the stored server address.
        assertEquals(SERVER + UrlWrapper.NOTICE + QUERY + "&page=1",
                UrlWrapper.getRequestMsaUrl(UrlWrapper.NOTICE, new String[]{"page"}, new String[]{"1"}));
        SPUtils.put(context, Constant.MSA_SERVER_URL, "http://127.0.0.1:8091/msa");
        assertEquals("http://127.0.0.1:8091/msa" + UrlWrapper.NOTICE + QUERY, UrlWrapper.getBaseRequestMsaUrl(UrlWrapper.NOTICE));
    }

    @Test
    public void headIconAddsTimeStampOnlyWhenUpdating() {
        String icon = SERVER + UrlWrapper.ATTENTION_ICON + QUERY + "&imageName=me.png";
        assertEquals(icon, UrlWrapper.getHeadIcon("me.png", false));
        // Only the updating call appends a timeMillis of one or more digits, so the exact value is
        // not checked.
        assertTrue(UrlWrapper.getHeadIcon("me.png", true).matches(Pattern.quote(icon) + "&timeMillis=\\d+"));
    }

    @Test
    public void docStreamUrlAsksForTheRowKeysStreamArray() {
        // The DocIndex form asks for the stream array and adds fileType, which the three-string
        // form below leaves out.
        assertEquals(SERVER + UrlWrapper.GET_DOC_STREAM_ARRAY + QUERY + "&docrowkey=row1&hospitalNo=H01&resourceFlag=2&fileType=pdf",
                UrlWrapper.getDocStreamUrl(report()));
    }

    @Test
    public void docStreamUrlPrefersTheLocalCopyAndIsEmptyWithoutRowKey() {
        DocIndex local = report();
        local.setLocalTempPath("/sdcard/report.pdf");
        assertEquals("/sdcard/report.pdf", UrlWrapper.getDocStreamUrl(local));
        // A bare DocIndex has no row key and no local path, so the result is empty.
        assertEquals("", UrlWrapper.getDocStreamUrl(new DocIndex()));
    }

    @Test
    public void pictureReportUrlNeedsAllThreeParts() {
        assertEquals(SERVER + UrlWrapper.GET_DOC_STREAM + QUERY + "&docrowkey=row1&hospitalNo=H01&resourceFlag=2",
                UrlWrapper.getDocStreamUrl("H01", "2", "row1"));
        // An empty resourceFlag string is enough to give an empty result.
        assertEquals("", UrlWrapper.getDocStreamUrl("H01", "", "row1"));
    }

    @Test
    public void dcmImageUrlFromImageOrRowKey() {
        DcmImg image = new DcmImg();
        image.setImgRowkey("img1");
        String expected = SERVER + UrlWrapper.GET_DCM_IMG_STREAM + QUERY + "&docrowkey=img1&hospitalNo=H01";
        assertEquals(expected, UrlWrapper.getDcmImgStream(image, "H01"));
        assertEquals(expected, UrlWrapper.getDcmImgStream("img1", "H01"));
        // Both overloads give the same address; an image without a row key gives an empty one.
        assertEquals("", UrlWrapper.getDcmImgStream(new DcmImg(), "H01"));
    }

    @Test
    public void shareUrlGoesToTheStoredSharePage() {
        SPUtils.put(context, Constant.SHARE_PAGE, PAGE);
        // Share parameters go straight after the stored page, with no common suffix, token or
        // ticket.
        assertEquals(PAGE + "?id=7&to=a+b", UrlWrapper.getShareUrl(new String[]{"id", "to"}, new String[]{"7", "a b"}));
    }

    @Test
    public void bindCardUrlAddsOrListsCards() {
        SPUtils.put(context, Constant.BIND_CARD, PAGE);
        assertEquals(PAGE + "?partner=jh100000&action=card_list_add&patientId=p1&hospitalNo=H01",
                UrlWrapper.getBindCardUrl(true, new String[]{"patientId", "hospitalNo"}, new String[]{"p1", "H01"}));
        // The base form is expected to end with a bare ampersand, where parameters would follow.
        assertEquals(PAGE + "?partner=jh100000&action=card_list&", UrlWrapper.getBaseBindCardUrl(false));
    }

    @Test
    public void unsetCardOrHealthPageGivesTheDefaultPageWithItsAction() {
        // The built-in default card and health page, used when neither is stored, already has a
        // query, so each action is joined with an ampersand.
        String page = "http://app.mrserver.example/records-webapp/patientapi/api.php?partner=jh100000";
        assertEquals(page + "&action=card_list_add&patientId=p1&hospitalNo=H01",
                UrlWrapper.getBindCardUrl(true, new String[]{"patientId", "hospitalNo"}, new String[]{"p1", "H01"}));
        assertEquals(page + "&action=health_index&patientId=p1",
                UrlWrapper.getHealthRecordUrl(new String[]{"patientId"}, new String[]{"p1"}));
    }

    @Test
    public void healthRecordUrlGoesToTheStoredPage() {
        SPUtils.put(context, Constant.HEALTH_RECORD, PAGE);
        assertEquals(PAGE + "?partner=jh100000&action=health_index&patientId=p1",
                UrlWrapper.getHealthRecordUrl(new String[]{"patientId"}, new String[]{"p1"}));
    }

    @Test
    public void recipeUrlCarriesTheEncryptedParameters() throws Exception {
        SPUtils.put(context, Constant.RECIPE_REPORT, PAGE);
        String url = UrlWrapper.getRecipeShowUrl(context, "v1", "p1", "H01");
        // The recipe link carries only the encrypted parameter; decrypting it gives the plain
        // fields plus hpData and isApp.
        assertTrue(url.startsWith(PAGE + "?parameter="));
        assertEquals("visitId=v1&patientId=p1&hospitalNo=H01&hpData=0&isApp=1", decrypt(url));
    }

    @Test
    public void recipeUrlIsEmptyWithoutThePage() {
        // The recipe page is not stored in this test, so no link is built.
        assertEquals("", UrlWrapper.getRecipeShowUrl(context, "v1", "p1", "H01"));
    }

    @Test
    public void h5ReportUrlCarriesTheEncryptedParameters() throws Exception {
        // The expected base equals the report's reportUrl, with no page setting stored.
        String url = UrlWrapper.getSingleH5ReportUrl(report());
        assertTrue(url.startsWith(PAGE + "?parameter="));
        assertEquals("visitId=v1&patientId=p1&hospitalNo=H01&hpData=0&reportNo=r9", decrypt(url));
    }

    @Test
    public void pictureReportShareUrlFromReportOrJson() throws Exception {
        SPUtils.put(context, Constant.SHARE_PAGE, PAGE);
        SPUtils.put(context, Constant.SERVER_DNS, "127.0.0.1");
        // ip_server comes from the stored server name, and the values follow the report's fields
        // in this exact order.
        String params = "ip_server=127.0.0.1&hospitalNo=H01&app=" + AppConfig.APP + "&pageVersion=1.0.0&resourceFlag=2"
                + "&fileType=pdf&docrowkey=row1&partner=jh100000&dataResource=1&reportType=3&share_id=s1";
        String url = UrlWrapper.getSinglePictureReportUrlToShare(report(), "s1");
        assertTrue(url.startsWith(PAGE + "?parameter="));
        // The DocIndex form is expected to end with a second pageVersion that the JSON form does
        // not carry.
        assertEquals(params + "&pageVersion=1.0.0", decrypt(url));
        assertEquals(params, decrypt(UrlWrapper.getSinglePictureReportUrlToShare(reportJson(), "s1")));
    }

    @Test
    public void h5ReportShareUrlFromReportOrJson() throws Exception {
        String params = "visitId=v1&patientId=p1&hospitalNo=H01&app=" + AppConfig.APP
                + "&pageVersion=1.0.1&hpData=0&reportNo=r9&share_id=s1";
        String url = UrlWrapper.getSingleH5ReportUrlToShare(report(), "s1");
        assertTrue(url.startsWith(PAGE + "?parameter="));
        assertEquals(params, decrypt(url));
        // Unlike the picture share, both forms here give the same parameters, with pageVersion
        // 1.0.1.
        assertEquals(params, decrypt(UrlWrapper.getSingleH5ReportUrlToShare(reportJson(), "s1")));
    }
}
