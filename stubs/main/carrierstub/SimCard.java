/*
 * Numbers shorter than seven characters are dropped and a leading +86 is stripped, so mask always
 * gets at least four characters; each accessCode holds a fresh random nonce, so two codes for one
 * number differ.
 */
package carrierstub;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.util.UUID;

/**
 * Stand-in helper shared by the carrier SDK stand-ins (China Mobile, Unicom, Telecom): the SIM the
 * device holds (its operator code and line number, which a test or run gives the device through
 * TelephonyManager), the masked number the login pages show, and the opaque access code a carrier
 * hands out for that number. The code is Base64 (URL-safe) of "number:nonce", so the backend
 * stand-in can exchange it for the number as the carrier's gateway would.
 */
public final class SimCard {
    private SimCard() {
    }

    /** "1" China Mobile, "2" China Unicom, "3" China Telecom, "0" none or unknown. */
    public static String carrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null) {
            return "0";
        }
        switch (op) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return "1";
            case "46001": case "46006": case "46009":
                return "2";
            case "46003": case "46005": case "46011":
                return "3";
            default:
                return "0";
        }
    }

    /** The SIM's line number, or null when the device has none. */
    public static String number(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String n = tm == null ? null : tm.getLine1Number();
        if (n == null || n.length() < 7) {
            return null;
        }
        return n.startsWith("+86") ? n.substring(3) : n;
    }

    public static String mask(String number) {
        return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    public static String accessCode(String number) {
        String raw = number + ":" + UUID.randomUUID().toString().replace("-", "");
        return Base64.encodeToString(raw.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** Carrier SDKs answer on the main thread, after the call has returned. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
