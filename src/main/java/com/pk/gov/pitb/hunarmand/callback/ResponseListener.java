/*
 * Marker interface with no methods, accepted by ResponseWrapper's constructor and bindListener.
 */
package com.pk.gov.pitb.hunarmand.callback;

public interface ResponseListener {
}
