/*
 * Walks the network interfaces to find the one named wlan0 and formats its hardware address as
 * colon-separated upper-case hex pairs.
 */
package com.cyvalio.sdk.core.util;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 读取 wlan0 的 MAC 地址，取不到时返回空字符串
 */
public class MacUtils {

    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) continue;
                byte[] bytes = ni.getHardwareAddress();
                // A null hardware address gives an empty string, as do a missing wlan0 and any
                // exception, such as a SocketException from the interface listing.
                if (bytes == null) return "";
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    if (sb.length() > 0) sb.append(':');
                    // %02X formats a negative byte as its unsigned two-digit value, so -1 becomes
                    // FF.
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // ignore
        }
        return "";
    }
}
