/*
 * Hosts the mortgage property page, giving the LoanApplication from the arguments and a
 * PermissionHelper to a PropertyDetailsForm. Unlike the other form fragments here, it builds the
 * helper with PermissionHelper.MODE_DOCUMENT instead of the literal 2, and it also accepts
 * REQUEST_DOCUMENT results. Successful results go to the helper, which returns picked files here
 * as onImagePicked for the form.
 */
package com.pk.gov.pitb.hunarmand.fragments.application.form;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.loanform.LoanApplication;
import com.pk.gov.pitb.hunarmand.utility.PermissionHelper;
import com.pk.gov.pitb.hunarmand.application.PropertyDetailsForm;

public class FragmentMortgageProperty extends Fragment implements PermissionHelper.PermissionCallback {
    private PermissionHelper requestHelper;
    private PropertyDetailsForm mortgagePropertyView;
    private LoanApplication formModel;

    public FragmentMortgageProperty() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mortgage_property, container, false);
        // The arguments must hold a LoanApplication under "application_form_model"; if there are
        // no arguments, this throws.
        formModel = (LoanApplication) getArguments().getSerializable("application_form_model");
        requestHelper = new PermissionHelper(getActivity(), this, null, this, PermissionHelper.MODE_DOCUMENT);
        mortgagePropertyView = new PropertyDetailsForm(view, getActivity(), requestHelper, formModel);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera, gallery and document results are forwarded only with RESULT_OK; anything else is
        // ignored.
        if ((requestCode == PermissionHelper.REQUEST_CAMERA
                || requestCode == PermissionHelper.REQUEST_GALLERY
                || requestCode == PermissionHelper.REQUEST_DOCUMENT)
                && resultCode == Activity.RESULT_OK) {
            if (requestHelper != null) requestHelper.handleActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }

    @Override
    public void onImagePicked(String filePath, int requestCode, Uri uri) {
        // mortgagePropertyView exists only once onCreateView has run.
        mortgagePropertyView.onImagePicked(filePath, requestCode, uri);
    }
}
