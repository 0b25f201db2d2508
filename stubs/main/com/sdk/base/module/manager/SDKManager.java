package com.sdk.base.module.manager;

import android.content.Context;

/** Stand-in for the China Unicom SDK's connection manager; the stand-in holds no connection. */
public class SDKManager {
    public static void releaseConnect(Context context) {
    }
}
