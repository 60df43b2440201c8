/*
 * Obtains device locations from the Play Services fused provider, the platform LocationManager, or
 * both, and reports them through a LocationCallback. The constructor ends by calling setMode, so
 * requests start as soon as an instance exists. Fixes from either source pass through
 * chooseBetterLocation and then maybeUpdateLocation, which share lastLocation, so a fix reaches
 * onLocationFound only when its coordinates differ from the last one reported. A failed Play
 * Services connection or a null fused fix switches to the LocationManager path.
 * stopLocationUpdates ends both sources.
 */
package com.pk.gov.pitb.hunarmand.location;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.pk.gov.pitb.hunarmand.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LocationFetcher implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener {

    private static final String TAG = LocationFetcher.class.getSimpleName();
    public int sourceMode;
    public int requestMode;          // 0 for single mode, otherwise continuous mode
    /**
     * Provider states read by checkLocationProviders on each setMode call.
     */
    boolean gpsEnabled, networkEnabled;
    private long interval;           // Time in intervals
    /**
     * lastLocation is the most recently reported fix and the reference for new ones; location is
     * the fix reported before it, and updateLocation sets both.
     */
    private Location location, lastLocation;
    private int providerRequirement = 0;  // 1: warn when no provider is enabled, 2: GPS required, 3: network required
    private Context context;
    private int priority; // Providers for LocationManager updates: 2 for GPS, 1 for network, otherwise both
    /**
     * Fetched again by checkLocationProviders and initLocation, and set to null after a
     * single-mode fix and by stopLocationUpdates.
     */
    private LocationManager locationManager;
    /**
     * Built once by startLocationRequests and reused on later starts.
     */
    private GoogleApiClient apiClient;
    /**
     * Stored by startLocationRequests and read by requestFusedLocationUpdates, which may run later
     * from onConnected.
     */
    private LocationRequest locationRequest;
    private LocationListener locationListener;
    private LocationCallback callback;
    private long fastestInterval;
    /**
     * Provider and formatted time of the last reported fix; getLastKnownLocation also overwrites
     * provider with the network provider.
     */
    private String provider, timestamp;

    /**
     * setMode must stay last because it reads priority, requestMode, the intervals,
     * providerRequirement and callback and starts requests at once.
     */
    public LocationFetcher(Context context, int requestMode, LocationCallback callback, int priority, long interval, long fastestInterval,
                           int providerRequirement, int sourceMode) {
        this.context = context;
        this.priority = priority;
        this.providerRequirement = providerRequirement;
        this.interval = interval;
        this.fastestInterval = fastestInterval;
        this.callback = callback;
        this.sourceMode = sourceMode;
        this.requestMode = requestMode;
        setMode(sourceMode);
    }

    /**
     * The context must be an Activity. When a rationale should be shown, as after an earlier
     * denial, only the callback message is sent and nothing is requested; otherwise the system
     * dialog is requested with code 2000 and its result goes to the activity.
     */
    @TargetApi(23)
    public static void checkLocationPermission(Context context, PermissionCallback callback) {
        Activity activity = (Activity) context;
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            callback.onPermissionMessage("Location permission is compulsory for Accessing location.");
        } else {
            activity.requestPermissions(
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    2000);
        }
    }

    /**
     * Non-cancellable dialog whose positive button opens the system location settings and whose
     * negative button finishes the activity, so the context must be an Activity; any exception
     * while building or showing it is logged.
     */
    public static void showLocationSettingsDialog(final Context context, String error) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(error);
            builder.setCancelable(false);


            builder.setPositiveButton(context.getResources().getString(R.string.setting),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        }
                    });

            builder.setNegativeButton(context.getResources().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            ((Activity) context).finish();
                        }
                    });

            builder.create().show();

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

    }

    /**
     * The listeners come from the caller; a BadTokenException, thrown when the context's window is
     * no longer valid, is printed and the dialog is skipped.
     */
    public static void showErrorDialog(Context context, String error, DialogInterface.OnClickListener positiveButtonListener, DialogInterface.OnClickListener negativeButtonListener) {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setCancelable(false);
            alertDialog.setTitle("Error");
            alertDialog.setMessage(error);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(R.string.setting), positiveButtonListener);
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.cancel), negativeButtonListener);
            alertDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when fine location is granted; coarse permission alone gives false.
     */
    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Two nulls count as equal, so fixes without a provider name compare as the same provider.
     */
    private boolean equalsNullSafe(String a, String b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }


    /**
     * Opens this app's system details screen through a package: URI; NEW_TASK lets a non-Activity
     * context start it, and the other two flags keep it out of the back stack and recent tasks.
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    /**
     * previousLocation becomes location and currentLocation becomes lastLocation. The timestamp
     * comes from the fix's own time rather than the clock, formatted as yyyy-MM-dd HH:mm:ss in the
     * device time zone.
     */
    private void updateLocation(Location currentLocation, Location previousLocation) {

        location = previousLocation;
        lastLocation = currentLocation;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        timestamp = dateFormat.format(new Date(lastLocation.getTime()));
        provider = currentLocation.getProvider();
        callback.onLocationFound(lastLocation, location, timestamp, currentLocation.getProvider());

    }

    /**
     * Coordinates are compared exactly, so a newer fix at the same latitude and longitude is not
     * reported. When chooseBetterLocation kept the previous fix, the argument is lastLocation
     * itself, so nothing is reported.
     */
    private void maybeUpdateLocation(Location currentLocation, Location previousLocation) {
        if (currentLocation != null) {
            // Update the location if it is a new location (different from the last location)
            if (previousLocation == null || (previousLocation.getLatitude() != currentLocation.getLatitude() ||
                    previousLocation.getLongitude() != currentLocation.getLongitude())) {
                updateLocation(currentLocation, previousLocation);
            }
        }
    }

    /**
     * Single mode uses only high accuracy with the request's default intervals and asks for one
     * update. Continuous mode also applies interval and fastestInterval.
     */
    private void startLocationRequests() {
        LocationRequest locationRequest;
        if (requestMode == 0) {      //If single location request required
            locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setNumUpdates(1);
        } else {
            locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setFastestInterval(fastestInterval);
            locationRequest.setInterval(interval);
        }
        // Kept in the field because onConnected may request updates after this method returns.
        this.locationRequest = locationRequest;

        // This object serves as both the connection callback and the fused location listener.
        if (apiClient == null) {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
            builder.addConnectionCallbacks(this);
            builder.addOnConnectionFailedListener(this);
            builder.addApi(LocationServices.API);
            apiClient = builder.build();
        }

        connectAndRequestUpdates();
    }

    /**
     * Fetches the system service again because single mode sets locationManager to null after the
     * first fix. A listener left registered by an earlier start is removed before the new one
     * replaces it.
     */
    private void initLocation() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }

        // Create listeners
        createLocationListener();

        // Start listening
        startLocationListener();

    }


    /**
     * Always true, so the early returns it guards in setMode, startLocationListener and
     * stopLocationUpdates never happen.
     */
    private boolean canRequestLocation() {
        return true;
    }

    private void createLocationListener() {
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location loc) {
                // A null fix falls back to the network provider's last known fix, which is
                // reported only if present and new.
                if (loc == null) {
                    loc = getLastKnownLocation();
                    if (loc != null) {
                        maybeUpdateLocation(loc, lastLocation);

                    }
                } else {
                    loc = chooseBetterLocation(loc, lastLocation);
                    maybeUpdateLocation(loc, lastLocation);
                }
                // In single mode the listener is removed after its first callback whether or not
                // anything was reported; the null check skips removal once the manager has been
                // cleared.
                if (requestMode == 0 && locationManager != null) {
                    locationManager.removeUpdates(locationListener);
                    locationManager = null;
                }
            }

            @Override
            public void onProviderDisabled(String provider) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        };
    }

    /**
     * A fix more than two minutes newer wins, and one more than two minutes older loses. Within
     * that window a lower getAccuracy wins; otherwise the newer fix wins if it is no less
     * accurate, or if it is from the same provider and at most 200 m worse. Example: previous 20
     * m, current 50 m and 10 s newer gives a delta of 30, so current is kept only if the providers
     * match; at 300 m the delta of 280 exceeds 200 and previous is kept.
     */
    protected Location chooseBetterLocation(Location currentLocation, Location previousLocation) {
        if (previousLocation == null)
            return currentLocation;

        long timeDiffMillis = currentLocation.getTime() - previousLocation.getTime();
        int TWO_MINUTES = 2 * 60 * 1000;

        boolean isSignificantlyNewer = timeDiffMillis > TWO_MINUTES;
        boolean isSignificantlyOlder = timeDiffMillis < -TWO_MINUTES;
        boolean isNewer = timeDiffMillis > 0;

        if (isSignificantlyNewer) {
            return currentLocation;
        } else if (isSignificantlyOlder) {
            return previousLocation;
        }

        // The cast truncates to whole meters, so differences under 1 m either way count as equal.
        int accuracyDeltaMeters = (int) (currentLocation.getAccuracy() - previousLocation.getAccuracy());
        boolean isLessAccurate = accuracyDeltaMeters > 0;
        boolean isMoreAccurate = accuracyDeltaMeters < 0;
        boolean isSignificantlyLessAccurate = accuracyDeltaMeters > 200;

        boolean isFromSameProvider = equalsNullSafe(currentLocation.getProvider(), previousLocation.getProvider());

        if (isMoreAccurate)
            return currentLocation;
        else if (isNewer && !isLessAccurate)
            return currentLocation;
        else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider)
            return currentLocation;
        else
            return previousLocation;
    }

    /**
     * For the fused source, disconnecting the client is the only step; the platform listener is
     * removed and the manager cleared, and exceptions from removal are logged.
     */
    public void stopLocationUpdates() {
        if (this.apiClient != null) {
            if (this.apiClient.isConnected()) {
                this.apiClient.disconnect();
            }
        }

        if (locationManager != null && locationListener != null) {
            if (!canRequestLocation())
                return;
            try {
                locationManager.removeUpdates(locationListener);
                locationManager = null;
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.i(TAG, "Connection suspended");
    }


    /**
     * Reports error code 1, then falls back to LocationManager even in mode 0; in mode 2
     * initLocation first removes the listener that is already registered.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        this.callback.onLocationError(1, result);
        initLocation();
    }

    /**
     * Needs locationManager and locationListener set, as initLocation does. A minimum time and
     * distance of 0 ask for every update. Exceptions such as a SecurityException without
     * permission are logged, and then no updates arrive.
     */
    public void startLocationListener() {
        if (!canRequestLocation()) {
            return;
        }
        try {
            if (this.priority == 2) {
                this.locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER, 0, 0, this.locationListener);
            } else if (this.priority == 1) {
                this.locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER, 0, 0, this.locationListener);
            } else {
                this.locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER, 0, 0, this.locationListener);
                this.locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER, 0, 0, this.locationListener);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    // 0: fused provider only, 1: LocationManager only, 2: both
    public void setMode(int mode) {
        if (!canRequestLocation()) {
            return;
        }
        // Only sends messages; the requests below start even when both providers are off.
        checkLocationProviders();
        switch (mode) {
            case 0:
                // Without usable Play Services, mode 0 starts no source and any other mode value
                // starts nothing.
                if (isPlayServicesAvailable()) {
                    startLocationRequests();
                }
                break;
            case 1:
                initLocation();
                break;
            case 2:
                if (isPlayServicesAvailable()) {
                    startLocationRequests();
                }
                // Mode 2 starts the platform listener whether or not Play Services is available.
                initLocation();
                break;
        }
    }

    /**
     * Sends at most one message: requirement 1 with both providers off gives the enable text; both
     * off otherwise, GPS off with requirement 2, or network off with requirement 3 gives the
     * provider text. Example: requirement 1 with only GPS off sends nothing.
     */
    public void checkLocationProviders() {
        locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!gpsEnabled && !networkEnabled && providerRequirement == 1) {
            this.callback.onLocationMessage(context.getResources().getString(R.string.location_not_fetched_enable));
        } else if ((!gpsEnabled && !networkEnabled) || (!gpsEnabled && providerRequirement == 2) || (!networkEnabled && providerRequirement == 3)) {
            this.callback.onLocationMessage(context.getResources().getString(R.string.location_provider));
        }
    }


    /**
     * connect() is asynchronous, so on a new client the fused request normally starts here.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        requestFusedLocationUpdates();
    }

    /**
     * Always asks the network provider, whatever the priority. On API 23 and above it returns null
     * without fine or coarse permission; any exception, including a null locationManager, is
     * logged and gives null.
     */
    public Location getLastKnownLocation() {
        provider = LocationManager.NETWORK_PROVIDER;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            return locationManager.getLastKnownLocation(provider);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Only SUCCESS gives true; SERVICE_VERSION_UPDATE_REQUIRED also sends onLocationError code 0
     * with a null result, and other failures return false silently.
     */
    public boolean isPlayServicesAvailable() {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        if (resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            callback.onLocationError(0, null);
            return false;
        }
        return (resultCode == ConnectionResult.SUCCESS);
    }

    /**
     * isConnected is true right after connect() only if the client was already connected, as on a
     * repeated start; otherwise onConnected makes the request.
     */
    public void connectAndRequestUpdates() {
        apiClient.connect();

        if (apiClient.isConnected()) {
            requestFusedLocationUpdates();
        }
    }

    /**
     * Fused fixes arrive in onLocationChanged below; locationRequest must already be set.
     */
    protected void requestFusedLocationUpdates() {
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
    }

    /**
     * A null fused fix starts the LocationManager path; other fixes take the same
     * choose-then-report steps as the platform listener, so both sources share lastLocation.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (location == null) {
            initLocation();
        } else {
            Location loc = chooseBetterLocation(location, lastLocation);
            maybeUpdateLocation(loc, lastLocation);
        }
    }
}
