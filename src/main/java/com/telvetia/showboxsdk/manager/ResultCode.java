/*
 * Status codes for service commands: SUCCESS is zero and every failure is negative.
 */
package com.telvetia.showboxsdk.manager;

public class ResultCode {
    public static final int SUCCESS = 0;
    public static final int ERROR = -1;
    public static final int ERROR_BUSY = -2;
    public static final int ERROR_PRIVACY = -3;
    public static final int ERROR_NOT_P = -4;
    public static final int ERROR_LIGHT_SHOW_OPENED = -5;
}
