/*
 * Wraps a string in a text/plain RequestBody, the form that sendMembers' text parts take.
 */
package com.pk.gov.pitb.hunarmand.network;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PlainTextBodies {
    public static RequestBody toPlainTextBody(String body) {
        return RequestBody.create(MediaType.parse("text/plain"), body);
    }
}
