/*
 * Receives request outcomes from ApiCallback: onError for failures and onSuccess for response
 * bodies.
 */
package com.pk.gov.pitb.hunarmand.network;

import com.pk.gov.pitb.hunarmand.api.response.ServerResponse;

public interface ServerResponseListener{
    void onError(ServerResponse error);

    void onSuccess(ServerResponse response);
}
