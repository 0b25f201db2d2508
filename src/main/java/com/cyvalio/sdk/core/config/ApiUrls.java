/*
 * Builds the backend request URLs. A static block fills two region-to-host maps, and the current
 * GlobalConfig.region picks one host from each as the class loads. Each RequestType then appends
 * its numeric code and extraQuery to one of the resulting base URLs. The host choice and
 * SdkBaseInfo.currentId are fixed at class load, so setting the region afterwards changes nothing
 * here.
 */
package com.cyvalio.sdk.core.config;

import com.cyvalio.sdk.common.enums.RegionType2;
import com.cyvalio.sdk.core.device.SdkBaseInfo;
import com.cyvalio.sdk.core.util.MiscUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiUrls {
    public static String lastUrl;
    private static Map<RegionType2, String> inlandUrls = new HashMap();
    private static Map<RegionType2, String> hkUrls = new HashMap();

    // the host maps must be filled before the base URLs below are resolved
    static {
        inlandUrls.put(RegionType2.INLAND, MiscUtils.hexToString("68747470733a2f2f6170692e796d746e65742e636f6d"));
        inlandUrls.put(RegionType2.HONG_KONG, MiscUtils.hexToString("68747470733a2f2f617069732e636d736a746563682e636f6d"));
        hkUrls.put(RegionType2.INLAND, MiscUtils.hexToString("68747470733a2f2f68622e796d746e65742e636f6d"));
        hkUrls.put(RegionType2.HONG_KONG, MiscUtils.hexToString("68747470733a2f2f617069732e636d736a746563682e636f6d"));
    }

    /**
     * If the region has no entry, the host is null and the URLs below begin with the text "null".
     */
    public static final String inlandBaseUrl = inlandUrls.get(GlobalConfig.region);
    public static final String hkBaseUrl = hkUrls.get(GlobalConfig.region);
    public static final String baseApiUrl = (inlandBaseUrl + "/api/a?v=" + SdkBaseInfo.currentId);
    public static final String baseApiUrlAlt = (inlandBaseUrl + "/api/a?v=" + SdkBaseInfo.currentId);
    public static final String hkApiUrl = (hkBaseUrl + "/api/a?v=" + SdkBaseInfo.currentId);
    /**
     * Appended raw after "&z=" on every request URL and read at call time, so updates reach later
     * URLs. Left empty, a URL ends in "&z=".
     */
    public static String extraQuery = "";
    /**
     * The pay pages' host: the address setting below when it is set as the class loads.
     */
    public static final String PAY_BASE_URL_INLAND = System.getProperty("mqaw.api.base", inlandBaseUrl);

    /**
     * The backend's address is a setting: the system property mqaw.api.base (e.g.
     * http://127.0.0.1:8080), when set, stands for every region's host. Read as each URL is built.
     */
    private static String address(String url, String host) {
        String base = System.getProperty("mqaw.api.base");
        // Swaps the leading host for the override by cutting host's length off the front of url.
        // With override B, url "H/api/a?v=1" and host H, the result is "B/api/a?v=1". A null host
        // is measured as "null", four characters, which matches the "null" prefix that
        // concatenation put in url.
        return base == null ? url : base + url.substring(String.valueOf(host).length());
    }

    /**
     * Each constant carries the request code sent as the r parameter. The codes are not
     * contiguous; for example, USER_LOGIN gives "&r=3".
     */
    public enum RequestType {
        GAME_LOGIN(1),
        GET_GENERATED_ACCOUNT(2),
        USER_LOGIN(3),
        USER_REGISTER(4),
        ONE_KEY_GAME(5),
        GET_VERIFY_CODE(6),
        MODIFY_PASSWORD(7),
        BIND_UNBIND_PHONE(8),
        GAME_QUIT(9),
        GAME_ROLE_INFO(10),
        REAL_NAME_AUTH(11),
        FIND_PASSWORD(12),
        DESTROY_ACCOUNT(13),
        REQ_CUSTOMER_SERVICE(14),
        REQ_THIRD_AUTH(30),
        REQ_THIRD_INFO(32),
        REQ_GIFT_BAG_CENTER(40),
        REQ_GIFT_BAG_EXCHANGE(41),
        REQ_GIFT_BAG_ITEM_RECEIVE(42),
        REQ_GIFT_BAG_BALANCE(43),
        REQ_ACTIVITY_GIFT_BAG_LIST(44),
        REQ_ACTIVITY_GIFT_BAG_RECEIVE(45),
        REQ_ACTIVITY_COUPON(46),
        REQ_EXCHANGE_CODE(47),
        GET_PAYLIST(51),
        GET_CHARGE(52),
        RETURN_CHARGERESULT(53),
        QUERY_CHARGE_RESULT_(54),
        REQ_ONLINE_TIME(62),
        REQ_NOTICE(64),
        UPLOAD_EVENT(65);
        
        private int requestCode;

        private RequestType(int requestCode) {
            this.requestCode = requestCode;
        }

        public String getHkRequestUrl() {
            return address(ApiUrls.hkApiUrl, ApiUrls.hkBaseUrl) + "&r=" + this.requestCode + "&z=" + ApiUrls.extraQuery;
        }

        /**
         * Built from baseApiUrlAlt, which is assembled exactly like baseApiUrl, so it yields the
         * same string as getInlandRequestUrl.
         */
        public String getRequestUrl() {
            return address(ApiUrls.baseApiUrlAlt, ApiUrls.inlandBaseUrl) + "&r=" + this.requestCode + "&z=" + ApiUrls.extraQuery;
        }

        public String getInlandRequestUrl() {
            return address(ApiUrls.baseApiUrl, ApiUrls.inlandBaseUrl) + "&r=" + this.requestCode + "&z=" + ApiUrls.extraQuery;
        }
    }
}
