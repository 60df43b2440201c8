package com.pk.gov.pitb.hunarmand.utility;

/**
 * Server addresses, filled from the native library when the application starts.
 * fileBaseUrl is the base of uploaded files ("uploads/..."), apiBaseUrl the API's base URL.
 */
public class RequestConstants {
    public static String fileBaseUrl;
    public static String attachmentsUrl;
    public static String apiBaseUrl;
}
