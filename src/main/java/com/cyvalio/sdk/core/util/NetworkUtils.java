/*
 * Opens preconfigured HTTP connections and reads the active network's state through
 * ConnectivityManager. Every state query first checks the ACCESS_NETWORK_STATE permission and
 * treats a missing permission like a missing manager. It then answers false or null instead of
 * throwing, and exceptions that do occur are printed and give the same answers.
 */
package com.cyvalio.sdk.core.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;

import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtils {

    /**
     * Only configures the connection; nothing is sent until the caller connects or opens a stream.
     * Any exception is swallowed. The result is null when the URL cannot be parsed or opened, and
     * otherwise a connection with whatever settings were applied before the failure. One timeout,
     * in milliseconds, covers both connecting and each read.
     */
    public static HttpURLConnection openConnection2(final Context context, final String url, final int timeoutMs) {
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setReadTimeout(timeoutMs);
            httpURLConnection.setConnectTimeout(timeoutMs);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setRequestProperty("content-type", "application/octet-stream");
            httpURLConnection.setRequestProperty("csd-g", "1");
            httpURLConnection.setRequestProperty("csd-ae", "1");
            httpURLConnection.setDoOutput(true);
        } catch (Exception e) {
            // ignored; returns whatever connection was created so far
        }
        return httpURLConnection;
    }

    private static boolean isCmwapNetwork(Context context) {
        ConnectivityManager connectivityManager;
        // Without the permission the manager is never fetched, and the method answers false.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } else {
            connectivityManager = null;
        }
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        if (activeNetworkInfo == null) {
            return false;
        }
        String extraInfo = activeNetworkInfo.getExtraInfo();
        if (extraInfo == null) {
            return false;
        }
        // Compares the active network's extra info, ignoring case, against three fixed names. Any
        // other value, or no info at all, gives false.
        if ("cmwap".equalsIgnoreCase(extraInfo) || "3gwap".equalsIgnoreCase(extraInfo) || "uniwap".equalsIgnoreCase(extraInfo)) {
            return true;
        }
        return false;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager;
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            } else {
                connectivityManager = null;
            }
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // A network that is still connecting also counts as connected.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager;
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            } else {
                connectivityManager = null;
            }
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return false;
            }
            // Only type 1 gives true; type 6 and every other type give false. The connection state
            // is not checked.
            if (activeNetworkInfo.getType() == 1) {
                return true;
            }
            if (activeNetworkInfo.getType() == 6) {
                return false;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getNetworkName(Context context) {
        NetworkInfo activeNetworkInfo;
        ConnectivityManager connectivityManager;
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            } else {
                connectivityManager = null;
            }
            if (connectivityManager != null) {
                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            } else {
                activeNetworkInfo = null;
            }
            if (activeNetworkInfo == null) {
                return null;
            }
            String extraInfo = activeNetworkInfo.getExtraInfo();
            // Quotes are stripped, so a quoted value like "abc" comes back as abc. An empty extra
            // info falls through to the type name.
            if (extraInfo != null && extraInfo.length() > 0) {
                return extraInfo.replace("\"", "");
            }
            return activeNetworkInfo.getTypeName().replace("\"", "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
