/*
 * Takes a snapshot of display metrics, hardware, memory, storage, CPU and status strings, build
 * time and timezone offset when constructed. toJson sends these under keys "a" to "l", and
 * fromJson does nothing.
 */
package com.cyvalio.sdk.core.device;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.cyvalio.sdk.core.util.HardwareUtils;
import com.cyvalio.sdk.core.util.StatusUtils;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class DevExtInfo implements JsonInfo {
    private final String tag = "DevExt";

    private final String keyA = "a";
    private final String keyB = "b";
    private final String keyC = "c";
    private final String keyD = "d";
    private final String keyE = "e";
    private final String keyF = "f";
    private final String keyG = "g";
    private final String keyH = "h";
    private final String keyI = "i";
    private final String keyJ = "j";
    private final String keyK = "k";
    private final String keyL = "l";

    public int densityDpi = 0;
    public int screenWidth = 0;
    public int screenHeight = 0;
    public String hardwareInfo;
    public String memoryInfo;

    public String brand;

    public String model;
    public String storageInfo;
    public String cpuInfo;
    public String extraStatus;
    public String buildTime;
    public String timeZoneOffset;

    public DevExtInfo(Context context) {
        // Width and height come from the default display in its current orientation, so the same
        // device reports them swapped after a rotation.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        densityDpi = dm.densityDpi;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // The "" + prefix turns a null result into the text "null". memoryInfo and storageInfo get
        // no such prefix, so a null there drops the key from the JSON.
        hardwareInfo = "" + HardwareUtils.getHardwareInfo();
        memoryInfo = HardwareUtils.getMemoryInfo(context);
        brand = Build.BRAND;
        model = Build.MODEL;
        storageInfo = HardwareUtils.getStorageInfo(context);
        cpuInfo = "" + HardwareUtils.getCpuInfo(context);
        extraStatus = StatusUtils.getExtraStatus(context) + "";
        // Build.TIME is a millisecond epoch value, sent as a decimal string.
        buildTime = Build.TIME + "";
        // The raw offset is in milliseconds and excludes daylight saving. For UTC+8 it gives
        // "28800000".
        timeZoneOffset = TimeZone.getDefault().getRawOffset() + "";
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject result = new JSONObject();
            result.put(keyA, densityDpi);
            result.put(keyB, screenWidth);
            result.put(keyC, screenHeight);
            result.put(keyD, hardwareInfo);
            result.put(keyE, memoryInfo);
            result.put(keyF, brand);
            result.put(keyG, model);
            result.put(keyH, storageInfo);
            result.put(keyI, cpuInfo);
            result.put(keyJ, extraStatus);
            result.put(keyK, buildTime);
            result.put(keyL, timeZoneOffset);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }

    @Override
    public void fromJson(JSONObject jsonObject) {

    }

    @Override
    public String getTypeName() {
        return "DevExt";
    }
}
