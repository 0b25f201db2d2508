/*
 * Checks an 18-character ID number in three stages and returns the first one that fails: the
 * pattern, then a real birth date that is not in the future, then the weighted check digit.
 */
package com.cyvalio.sdk.core.params;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 18 位居民身份证号校验：格式、出生日期与末位校验码
 */
public class IdCardChecker {

    public static final int VALID = 0;
    public static final int ERROR_FORMAT = 1;
    public static final int ERROR_BIRTHDAY = 2;
    public static final int ERROR_CHECK_CODE = 3;

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private final String idCode;

    public IdCardChecker(String idCode) {
        // Trimming and upper-casing let a lower-case x check digit pass; null becomes an empty
        // string, which fails the format check.
        this.idCode = idCode == null ? "" : idCode.trim().toUpperCase(Locale.ROOT);
    }

    /** 0 表示有效，其余为错误类型 */
    public int validate() {
        if (!idCode.matches("\\d{17}[0-9X]")) {
            return ERROR_FORMAT;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        // Non-lenient parsing rejects an impossible day such as 30 February instead of rolling it
        // into March.
        format.setLenient(false);
        try {
            Date birthday = format.parse(idCode.substring(6, 14));
            if (birthday.after(new Date())) {
                return ERROR_BIRTHDAY;
            }
        } catch (ParseException e) {
            return ERROR_BIRTHDAY;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCode.charAt(i) - '0') * WEIGHTS[i];
        }
        // A weighted sum of 189 leaves 189 % 11 = 2, so the last character must be X.
        return CHECK_CODES[sum % 11] == idCode.charAt(17) ? VALID : ERROR_CHECK_CODE;
    }
}
