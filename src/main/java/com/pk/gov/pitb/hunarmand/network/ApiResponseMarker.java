/*
 * An empty interface that types can implement purely as a marker.
 */
package com.pk.gov.pitb.hunarmand.network;

public interface ApiResponseMarker {

}
