/*
 * Holds the sign-up reply, which carries only the inherited ServerResponse status, message and
 * error fields.
 */
package com.pk.gov.pitb.hunarmand.api.response;

public class ResponseSignUp extends ServerResponse {

}
