/*
 * Activity base that receives LocationFetcher callbacks and stores each new fix in the
 * process-wide HUNARMAND.lastLocation. requestLocationUpdates creates the fetcher when location
 * permission is available; otherwise it starts the permission request. onRequestPermissionsResult
 * retries that creation after a grant on request code 2000, or shows an error dialog. onStop stops
 * updates on whatever fetcher exists.
 */
package com.pk.gov.pitb.hunarmand.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.pk.gov.pitb.hunarmand.location.LocationCallback;
import com.pk.gov.pitb.hunarmand.location.LocationFetcher;
import com.pk.gov.pitb.hunarmand.location.PermissionCallback;

public class BaseLocationActivity extends BaseActivity implements LocationCallback {

    private static final String TAG = BaseLocationActivity.class.getSimpleName();
    /**
     * Null until requestLocationUpdates succeeds. onStop null-checks it, and a later call replaces
     * it with a new fetcher.
     */
    public LocationFetcher locationTracker;

    @Override
    public void onLocationFound(Location currentLocation, Location previousLocation, String timeStamp, String provider) {
        // Other code reads this shared static, for example HUNARMAND.getLatLngString.
        HUNARMAND.lastLocation = currentLocation;
        Log.v(TAG,"NAVTTC{" +
                "mCurrentLocation="+HUNARMAND.lastLocation.toString() +
                ""+HUNARMAND.lastLocation.toString()+
                "}");
    }

    @Override
    public void onLocationMessage(String message) {
        LocationFetcher.showLocationSettingsDialog(this, message);
    }

    @Override
    public void onLocationError(int type, ConnectionResult result) {

        // Type 0 is ignored. Type 1 starts the Play services resolution screen with request code
        // 9000, but only if the result offers one; without a resolution nothing happens.
        switch (type) {
            case 0:

                break;

            case 1:

                if (result.hasResolution()) {
                    try {
                        // Let the user resolve the problem through the resolution dialog
                        result.startResolutionForResult(this, 9000);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }

                break;
        }
    }

    /**
     * On API 23 and above, the fetcher is created only if permission is already held. Otherwise
     * the permission check runs and the method returns with locationTracker unchanged. Below API
     * 23, permissions are granted at install, so the fetcher is created directly. Exceptions are
     * printed and swallowed.
     */
    public void requestLocationUpdates(Context context) {

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (LocationFetcher.hasLocationPermission(context)) {
                    locationTracker = new LocationFetcher(context, 0, this, 0, 2000L, 1000L, 1, 2);
                } else {
                    LocationFetcher.checkLocationPermission(context, new PermissionCallback() {
                        @Override
                        public void onPermissionMessage(String message) {
                            // If the permission check reports a message, the user is sent to the
                            // app settings instead.
                            LocationFetcher.openAppSettings(context);
                        }
                    });
                    return;
                }
            } else {
                locationTracker = new LocationFetcher(context, 0, this, 0, 2000L, 1000L, 1, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only request code 2000 is handled. A grant on the first result calls
        // requestLocationUpdates again, which now finds the permission and creates the fetcher. A
        // denial or an empty result shows a dialog whose button opens app settings.
        if (requestCode == 2000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestLocationUpdates(this);
            } else {
                LocationFetcher.showErrorDialog(this,
                        "Location permission is compulsory for Accessing location."
                        , new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LocationFetcher.openAppSettings(BaseLocationActivity.this);
                            }

                        }, null);
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The fetcher stays assigned after stopping, so a later requestLocationUpdates replaces it
        // rather than restarting it.
        if(locationTracker != null) {
            locationTracker.stopLocationUpdates();
        }
    }
}
