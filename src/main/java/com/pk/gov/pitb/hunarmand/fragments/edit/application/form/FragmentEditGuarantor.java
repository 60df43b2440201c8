package com.pk.gov.pitb.hunarmand.fragments.edit.application.form;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.f;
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

public class FragmentEditGuarantor extends f implements PermissionHelper.PermissionCallback {

    private LoanApplication applicationFormModel;
    private ApplicationListData applicationListData;
    private PermissionHelper fileChooser;
    private GuarantorForm guarantorForm;
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflate view
        View rootView = inflater.inflate(R.layout.fragment_guarantor, container, false);
        // The arguments bundle is dereferenced directly. Absent keys leave the models null rather
        // than failing here.
        Bundle arg = i();
        applicationFormModel = (LoanApplication) arg.getSerializable("application_form_model");
        applicationListData = (ApplicationListData) arg.getSerializable("application_list_data");

        // initialize file chooser
        fileChooser = new PermissionHelper(d(), this, null, this, 2);
        // Depends on fileChooser from the line above; the form keeps the same helper that later
        // delivers picked files.
        guarantorForm = new GuarantorForm(rootView, d(), fileChooser, applicationFormModel, applicationListData);
        return rootView;
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        super.a(requestCode, resultCode, data);
        // Results other than requests 1 or 2 with RESULT_OK never reach the helper, so cancelling
        // a pick changes nothing.
        if ((requestCode == 1 || requestCode == 2)
                && resultCode == Activity.RESULT_OK && fileChooser != null) {
            fileChooser.handleActivityResult(d(), requestCode, resultCode, data);
        }
    }

    @Override
    public void onFileSelected(String filePath, int requestCode, Uri uri) {
        // Requires guarantorForm, which exists only once the view has been created.
        guarantorForm.onImageSelected(filePath, requestCode, uri);
    }
}
