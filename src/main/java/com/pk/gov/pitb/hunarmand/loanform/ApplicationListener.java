package com.pk.gov.pitb.hunarmand.loanform;

/**
 * Both callbacks have empty bodies, so a plain instance ignores success and failure.
 */
public class ApplicationListener {

    public void onSuccess(String applicationId) {
    }

    public void onFailure(String errorMsg) {
    }
}
