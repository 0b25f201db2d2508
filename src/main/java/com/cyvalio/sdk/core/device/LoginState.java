/*
 * A single unsynchronised static flag, false until some code sets it.
 */
package com.cyvalio.sdk.core.device;

/**
 * Whether a channel login is still waiting for the SDK's own login reply.
 */
public class LoginState {
    public static boolean pending;
}
