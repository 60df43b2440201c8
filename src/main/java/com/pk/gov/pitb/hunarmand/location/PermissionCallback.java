/*
 * Receives the rationale text from LocationFetcher.checkLocationPermission instead of a permission
 * request.
 */
package com.pk.gov.pitb.hunarmand.location;

public interface PermissionCallback {
    void onPermissionMessage(String message);
}
