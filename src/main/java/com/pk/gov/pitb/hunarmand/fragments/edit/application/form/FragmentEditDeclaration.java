/*
 * Shows the declaration step of an application for editing. onCreateView reads a LoanApplication
 * and an ApplicationListData from the arguments, creates a PermissionHelper and hands both models
 * and the helper to an ApplicationFormController that drives the inflated layout. Camera and
 * gallery results come back through onActivityResult and go to the helper. Picked files then
 * return through onImagePicked to the controller. The helper and controller are both created in
 * onCreateView, so both callbacks depend on the view having been created.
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
import com.pk.gov.pitb.hunarmand.applicant.personal.ApplicationFormController;

/**
 * Fragment to edit applications details.
 */

public class FragmentEditDeclaration extends Fragment implements PermissionHelper.PermissionCallback {

    private LoanApplication applicationFormModel;
    private ApplicationListData applicationListData;
    /**
     * The controller is given this same instance, and activity results are fed back into it so
     * that picked files reach this fragment's callback.
     */
    private PermissionHelper fileChooser;
    private ApplicationFormController declarationForm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflate view
        View rootView = inflater.inflate(R.layout.fragment_declaration, container, false);
        Bundle arg = getArguments();
        applicationFormModel = (LoanApplication) arg.getSerializable("application_form_model");
        applicationListData = (ApplicationListData) arg.getSerializable("ApplicationData");

        // initialize file chooser
        fileChooser = new PermissionHelper(getActivity(), this, null, this, 2);
        // Built after the helper so it receives the instance just created and not the field's
        // earlier value, which is null on first creation.
        declarationForm = new ApplicationFormController(rootView, getActivity(), fileChooser, applicationFormModel, applicationListData);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requests 1 and 2 that ended with RESULT_OK reach the helper. Cancelled or other
        // results stop after super.onActivityResult. The null check covers a result arriving before the view was
        // created.
        if ((requestCode == PermissionHelper.REQUEST_CAMERA || requestCode == PermissionHelper.REQUEST_GALLERY)
                && resultCode == Activity.RESULT_OK && fileChooser != null) {
            fileChooser.handleActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }

    @Override
    public void onImagePicked(String filePath, int requestCode, Uri uri) {
        // Passes the path, request code and Uri unchanged to the controller. The controller is
        // null until onCreateView has run.
        declarationForm.onImagePicked(filePath, requestCode, uri);
    }
}
