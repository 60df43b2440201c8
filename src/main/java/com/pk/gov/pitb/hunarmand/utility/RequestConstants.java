package com.pk.gov.pitb.hunarmand.utility;

/**
 * Server addresses, filled from the native library when the application starts.
 * defaultInputType is the base of uploaded files ("uploads/..."), localInputType the API's base URL.
 */
public class RequestConstants {
    public static String defaultInputType;
    public static String inputType;
    public static String localInputType;
}
