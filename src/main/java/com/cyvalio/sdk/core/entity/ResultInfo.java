/*
 * Bare result holder with public fields and no accessors or checks.
 */
package com.cyvalio.sdk.core.entity;

public class ResultInfo {
    public String message;
    public String code;
    public boolean success;
    public String data;
}
