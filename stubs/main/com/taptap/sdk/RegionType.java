package com.taptap.sdk;

/** Stand-in for the TapTap login SDK's service region. */
public enum RegionType {
    CN, IO
}
