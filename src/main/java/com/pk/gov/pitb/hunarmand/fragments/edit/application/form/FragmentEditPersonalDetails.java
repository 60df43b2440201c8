/*
 * Edits the applicant's personal details. onCreateView takes the LoanApplication and
 * ApplicationListData from the arguments, creates a PermissionHelper, and builds a
 * PersonalInfoForm over the inflated layout with both models and the helper. onActivityResult
 * passes successful camera and gallery results into the helper. onImagePicked then sends the
 * resulting path and Uri to the form, so the form must already exist when a result arrives.
 */
package com.pk.gov.pitb.hunarmand.fragments.edit.application.form;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.api.response.ApplicationListData;
import com.pk.gov.pitb.hunarmand.loanform.LoanApplication;
import com.pk.gov.pitb.hunarmand.utility.PermissionHelper;
import com.pk.gov.pitb.hunarmand.applicant.personal.PersonalInfoForm;

/**
 * Fragment to edit applications details.
 */

public class FragmentEditPersonalDetails extends Fragment implements PermissionHelper.PermissionCallback {

    private LoanApplication applicationFormModel;
    private ApplicationListData applicationListData;
    private PermissionHelper fileChooser;
    private PersonalInfoForm personalDetailsForm;
    /**
     * Held in a field, but no method here reads it after onCreateView returns.
     */
    private View rootView;

    /**
     * Only calls super, so resuming the fragment does not reload or refresh the form.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflate view
        rootView = inflater.inflate(R.layout.fragment_personal_details, container, false);
        // The arguments must be set before the view is created, because a null bundle throws here.
        Bundle arg = getArguments();
        applicationFormModel = (LoanApplication) arg.getSerializable("application_form_model");
        applicationListData = (ApplicationListData) arg.getSerializable("ApplicationData");

        // initialize file chooser
        fileChooser = new PermissionHelper(getActivity(), this, null, this, 2);

        // The form takes the helper just created. Building the form first would hand it the
        // field's earlier value, null on first creation.
        personalDetailsForm = new PersonalInfoForm(rootView, getActivity(), fileChooser, applicationFormModel, applicationListData);

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for requests 1 and 2 are handed on. Others end after super.onActivityResult.
        if ((requestCode == PermissionHelper.REQUEST_CAMERA || requestCode == PermissionHelper.REQUEST_GALLERY)
                && resultCode == Activity.RESULT_OK && fileChooser != null) {
            // getActivity() supplies the context used when handling the result.
            fileChooser.handleActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }

    @Override
    public void onImagePicked(String filePath, int requestCode, Uri uri) {
        personalDetailsForm.onImagePicked(filePath, requestCode, uri);
    }
}
