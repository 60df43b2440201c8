/*
 * Backs the members step of application editing. The arguments bundle supplies the LoanApplication
 * and ApplicationListData, which onCreateView passes, along with a new PermissionHelper, to a
 * MemberFormView over the inflated members layout. Image results take two hops: onActivityResult
 * filters them into the helper, and onImagePicked forwards the outcome to the member form. That
 * form must therefore exist before any result arrives.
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
import com.pk.gov.pitb.hunarmand.applicant.personal.MemberFormView;

/**
 * Fragment to edit applications details.
 */

public class FragmentEditMember extends Fragment implements PermissionHelper.PermissionCallback {

    private LoanApplication applicationFormModel;
    private PermissionHelper fileChooser;
    private ApplicationListData applicationListData;
    /**
     * Target of onImagePicked, null until onCreateView has run.
     */
    private MemberFormView membersForm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflate view
        View rootView = inflater.inflate(R.layout.fragment_members, container, false);
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle.
        Bundle arg = getArguments();
        applicationFormModel = (LoanApplication) arg.getSerializable("application_form_model");
        applicationListData = (ApplicationListData) arg.getSerializable("ApplicationData");

        // initialize file chooser
        fileChooser = new PermissionHelper(getActivity(), this, null, this, 2);
        membersForm = new MemberFormView(rootView, getActivity(), fileChooser, applicationFormModel, applicationListData);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super.onActivityResult always runs first. The helper then sees only successful results for requests 1
        // and 2.
        if ((requestCode == PermissionHelper.REQUEST_CAMERA || requestCode == PermissionHelper.REQUEST_GALLERY)
                && resultCode == Activity.RESULT_OK && fileChooser != null) {
            // getActivity() is read again at result time rather than kept in a field.
            fileChooser.handleActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }

    @Override
    public void onImagePicked(String filePath, int requestCode, Uri uri) {
        // Forwards the picked file to the member form without changing it.
        membersForm.onImagePicked(filePath, requestCode, uri);
    }
}
