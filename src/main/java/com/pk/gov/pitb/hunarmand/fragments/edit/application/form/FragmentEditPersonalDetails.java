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
import com.pk.gov.pitb.hunarmand.applicant.personal.PersonalInfoForm;

/**
 * Fragment to edit applications details.
 */

public class FragmentEditPersonalDetails extends f implements PermissionHelper.PermissionCallback {

    private LoanApplication applicationFormModel;
    private ApplicationListData applicationListData;
    private PermissionHelper fileChooser;
    private PersonalInfoForm personalDetailsForm;
    private View rootView;

    @Override
    public void Q() {
        super.Q();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflate view
        rootView = inflater.inflate(R.layout.fragment_personal_details, container, false);
        // The bundle is used without a null check. Absent keys yield null models.
        Bundle arg = i();
        applicationFormModel = (LoanApplication) arg.getSerializable("application_form_model");
        applicationListData = (ApplicationListData) arg.getSerializable("application_list_data");

        // initialize file chooser
        fileChooser = new PermissionHelper(d(), this, null, this, 2);

        // Built after the helper so it is handed that instance rather than null.
        personalDetailsForm = new PersonalInfoForm(rootView, d(), fileChooser, applicationFormModel, applicationListData);

        return rootView;
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        super.a(requestCode, resultCode, data);
        // Only successful results for requests 1 and 2 are handed on. Others end after super.a.
        if ((requestCode == 1 || requestCode == 2)
                && resultCode == Activity.RESULT_OK && fileChooser != null) {
            fileChooser.handleActivityResult(d(), requestCode, resultCode, data);
        }
    }

    @Override
    public void onFileSelected(String filePath, int requestCode, Uri uri) {
        // Assumes view creation already assigned personalDetailsForm.
        personalDetailsForm.onImageSelected(filePath, requestCode, uri);
    }
}
