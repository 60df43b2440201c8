/*
 * Lets a user edit the guarantor details of an application. onCreateView pulls the application
 * model and list data from the fragment arguments and builds a PermissionHelper with this fragment
 * as its callback and the argument 2. It then gives both models and the helper to a GuarantorForm
 * bound to the inflated layout. Successful camera or gallery results are routed from
 * onActivityResult into the helper, and files reported back through onImagePicked go to the
 * GuarantorForm.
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
import com.pk.gov.pitb.hunarmand.applicant.personal.GuarantorForm;

/**
 * Fragment to edit applications details.
 */

public class FragmentEditGuarantor extends Fragment implements PermissionHelper.PermissionCallback {

    private LoanApplication applicationFormModel;
    private ApplicationListData applicationListData;
    private PermissionHelper fileChooser;
    /**
     * Kept so that onImagePicked can reach the form. It is only set once the view is created.
     */
    private GuarantorForm guarantorForm;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflate view
        View rootView = inflater.inflate(R.layout.fragment_guarantor, container, false);
        Bundle arg = getArguments();
        applicationFormModel = (LoanApplication) arg.getSerializable("application_form_model");
        applicationListData = (ApplicationListData) arg.getSerializable("ApplicationData");

        // initialize file chooser
        fileChooser = new PermissionHelper(getActivity(), this, null, this, 2);
        guarantorForm = new GuarantorForm(rootView, getActivity(), fileChooser, applicationFormModel, applicationListData);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is passed on only when it is a camera or gallery request, the user completed it
        // and the helper exists. A cancelled pick stops here.
        if ((requestCode == PermissionHelper.REQUEST_CAMERA || requestCode == PermissionHelper.REQUEST_GALLERY)
                && resultCode == Activity.RESULT_OK && fileChooser != null) {
            fileChooser.handleActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }

    @Override
    public void onImagePicked(String filePath, int requestCode, Uri uri) {
        // Hands the callback's file path, request code and Uri straight to the guarantor form.
        guarantorForm.onImagePicked(filePath, requestCode, uri);
    }
}
