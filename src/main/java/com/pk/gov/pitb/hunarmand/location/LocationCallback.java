/*
 * Receives LocationFetcher output: each new fix with the previous one, its time and provider,
 * error code 0 or 1, and provider warnings.
 */
package com.pk.gov.pitb.hunarmand.location;

import android.location.Location;

import com.google.android.gms.common.ConnectionResult;

public interface LocationCallback {
    void onLocationFound(Location location, Location previousLocation, String timeStamp, String provider);

    void onLocationError(int code, ConnectionResult error);

    void onLocationMessage(String message);
}
