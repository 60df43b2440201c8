/*
 * Edits the mortgaged property details of an application. Unlike the other edit fragments, its
 * PermissionHelper is built with PermissionHelper.MODE_DOCUMENT instead of the literal 2, and
 * onActivityResult also accepts REQUEST_DOCUMENT results. Otherwise the flow is the same: the
 * arguments give the two models, a PropertyDetailForm is built over the inflated layout with the
 * helper, and picked files come back through onImagePicked to that form.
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
import com.pk.gov.pitb.hunarmand.applicant.personal.PropertyDetailForm;

/**
 * Fragment to edit applications details.
 */

public class FragmentEditMortgageProperty extends Fragment implements PermissionHelper.PermissionCallback {

    private LoanApplication applicationFormModel;
    private PermissionHelper fileChooser;
    private ApplicationListData applicationListData;
    private PropertyDetailForm mortgagePropertyForm;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflate view
        View rootView = inflater.inflate(R.layout.fragment_mortgage_property, container, false);
        Bundle arg = getArguments();
        applicationFormModel = (LoanApplication) arg.getSerializable("application_form_model");
        applicationListData = (ApplicationListData) arg.getSerializable("ApplicationData");

        // initialize file chooser
        fileChooser = new PermissionHelper(getActivity(), this, null, this, PermissionHelper.MODE_DOCUMENT);
        // The form shares the helper that was created in document mode.
        mortgagePropertyForm = new PropertyDetailForm(rootView, getActivity(), fileChooser, applicationFormModel, applicationListData);

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three request codes pass this check, so document results reach the helper as well as
        // camera and gallery ones. Each still needs RESULT_OK and a non-null helper.
        if ((requestCode == PermissionHelper.REQUEST_CAMERA || requestCode == PermissionHelper.REQUEST_GALLERY
                || requestCode == PermissionHelper.REQUEST_DOCUMENT) && resultCode == Activity.RESULT_OK && fileChooser != null) {
            fileChooser.handleActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }

    @Override
    public void onImagePicked(String filePath, int requestCode, Uri uri) {
        // Picked files go to onImagePicked. This needs the form from view creation to exist.
        mortgagePropertyForm.onImagePicked(filePath, requestCode, uri);
    }
}
